// Stand-in for Google's ads library (outside code): an ad request that is never sent.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

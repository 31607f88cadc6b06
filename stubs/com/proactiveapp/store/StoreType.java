// Replacement of the maker's store library type (outside code, not served by any registry): the
// store the app was installed from.
package com.proactiveapp.store;

public enum StoreType {
    GOOGLE_PLAY, SAMSUNG_APPS, AMAZON
}

package com.dorsanex;

/** String resource ids under the names the code reads them by (see R.string). */
public final class DetailIds {
  public static final int account_signed_in = R.string.account_signed_in;
  public static final int account_linked = R.string.account_linked;
  public static final int account_registered = R.string.account_registered;
  public static final int account_activated_unregistered = R.string.account_activated_unregistered;
  public static final int account_unregistered = R.string.account_unregistered;
}

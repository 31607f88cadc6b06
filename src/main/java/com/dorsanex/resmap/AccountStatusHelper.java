/*
 * Derives an account's status from its registered, signed-in, linked and activated flags, both as
 * yes/no checks and as a status resource id. getAccountStatusResId handles the case with none of
 * the three flags set itself and otherwise defers to the priority order in getStatusResId.
 */
package com.dorsanex.resmap;

import com.proactiveapp.netaccount.LinkedAccount;
import com.dorsanex.DetailIds;

public class AccountStatusHelper {
  public static boolean isUnregistered(LinkedAccount account) {
    return !account.isRegistered() && !account.isSignedIn() && !account.isLinked();
  }

  /**
   * True when registered, or when none of the three flags is set; false only for an account that
   * is signed in or linked but not registered.
   */
  public static boolean isAllowed(LinkedAccount account) {
    if (account.isRegistered() || account.isSignedIn() || account.isLinked()) {
      if (account.isRegistered()) return true;
      return false;
    } else {
      return true;
    }
  }

  public static boolean isNotSignedIn(LinkedAccount account) {
    return !account.isSignedIn() && !account.isLinked();
  }

  /**
   * Signed in outranks linked, which outranks registered: an account that is both linked and
   * registered gives account_linked.
   */
  private static int getStatusResId(LinkedAccount account) {
    if (account.isSignedIn()) {
      return DetailIds.account_signed_in;
    } else if (account.isLinked()) {
      return DetailIds.account_linked;
    } else if (account.isRegistered()) {
      return DetailIds.account_registered;
    } else {
      return 0;
    }
  }

  /**
   * The activated flag matters only when no other flag is set, and that case is caught before
   * getStatusResId is called, so its 0 result is never returned from here.
   */
  public static int getAccountStatusResId(LinkedAccount account) {
    if (account.isActivated()) {
      if (!account.isRegistered() && !account.isSignedIn() && !account.isLinked()) {
        return DetailIds.account_activated_unregistered;
      } else {
        return getStatusResId(account);
      }
    }
    if (!account.isRegistered() && !account.isSignedIn() && !account.isLinked()) {
      return DetailIds.account_unregistered;
    } else {
      return getStatusResId(account);
    }
  }
}

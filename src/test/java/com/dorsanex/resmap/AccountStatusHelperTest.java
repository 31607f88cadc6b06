/*
 * Plain JUnit checks of AccountStatusHelper, which maps the four LinkedAccount flags to a status
 * string resource and to allowed, unregistered and not-signed-in answers.
 */
package com.dorsanex.resmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorsanex.R;
import com.proactiveapp.netaccount.LinkedAccount;
import org.junit.Test;

public class AccountStatusHelperTest {

  /**
   * Builds an account with the four flags in the order registered, signed in, linked, activated.
   */
  private static LinkedAccount account(boolean registered, boolean signedIn, boolean linked, boolean activated) {
    LinkedAccount account = new LinkedAccount();
    account.setRegistered(registered);
    account.setSignedIn(signedIn);
    account.setLinked(linked);
    account.setActivated(activated);
    return account;
  }

  @Test
  public void statusFollowsSignedInLinkedRegisteredPriority() {
    // Signed in wins over linked, and linked over registered; an account with only the activated
    // flag gets its own unregistered text.
    assertEquals(R.string.account_signed_in, AccountStatusHelper.getAccountStatusResId(account(true, true, true, false)));
    assertEquals(R.string.account_linked, AccountStatusHelper.getAccountStatusResId(account(true, false, true, true)));
    assertEquals(R.string.account_registered, AccountStatusHelper.getAccountStatusResId(account(true, false, false, false)));
    assertEquals(R.string.account_unregistered, AccountStatusHelper.getAccountStatusResId(account(false, false, false, false)));
    assertEquals(R.string.account_activated_unregistered, AccountStatusHelper.getAccountStatusResId(account(false, false, false, true)));
  }

  @Test
  public void allowedOnlyWhenRegisteredOrWithoutFlags() {
    // An account with no flags is allowed, as is a registered one that is signed in; signed in or
    // linked without registration is refused.
    assertTrue(AccountStatusHelper.isAllowed(account(false, false, false, false)));
    assertTrue(AccountStatusHelper.isAllowed(account(true, true, false, false)));
    assertFalse(AccountStatusHelper.isAllowed(account(false, true, false, false)));
    assertFalse(AccountStatusHelper.isAllowed(account(false, false, true, false)));
    assertTrue(AccountStatusHelper.isUnregistered(account(false, false, false, true)));
    assertFalse(AccountStatusHelper.isUnregistered(account(true, false, false, false)));
    // isNotSignedIn holds for a registered account that is not signed in, but not for one that is
    // only linked.
    assertTrue(AccountStatusHelper.isNotSignedIn(account(true, false, false, false)));
    assertFalse(AccountStatusHelper.isNotSignedIn(account(false, false, true, false)));
  }
}

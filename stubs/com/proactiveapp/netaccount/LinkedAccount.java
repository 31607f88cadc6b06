// Replacement of the account server's account record (outside code, not served by any registry):
// an account as the local NetAccountManager replacement keeps it, with its status flags.
package com.proactiveapp.netaccount;

public class LinkedAccount {
  long id;
  String accountName = "";
  String displayName = "";
  boolean sharedWithMe;
  private boolean registered;
  private boolean signedIn;
  private boolean linked;
  private boolean activated;

  public boolean isRegistered() {
    return registered;
  }

  public void setRegistered(boolean registered) {
    this.registered = registered;
  }

  public boolean isSignedIn() {
    return signedIn;
  }

  public void setSignedIn(boolean signedIn) {
    this.signedIn = signedIn;
  }

  public boolean isLinked() {
    return linked;
  }

  public void setLinked(boolean linked) {
    this.linked = linked;
  }

  public boolean isActivated() {
    return activated;
  }

  public void setActivated(boolean activated) {
    this.activated = activated;
  }

  /** The share's id on the server. */
  public long getId() {
    return id;
  }

  /** The other account's e-mail. */
  public String getAccountName() {
    return accountName;
  }

  /** Never null; empty when the other account has no display name. */
  public String getDisplayName() {
    return displayName;
  }

  /** The display name, or the account name when there is none. */
  public String getName() {
    return displayName.isEmpty() ? accountName : displayName;
  }

  /** True when the other account shares its document with this one. */
  public boolean isSharedWithMe() {
    return sharedWithMe;
  }

  @Override
  public String toString() {
    return (sharedWithMe ? "shared by " : "shared with ") + accountName + " #" + id;
  }
}

// Replacement of the account server's account record (outside code, not served by any registry):
// an account as the local NetAccountManager replacement keeps it, with its status flags.
package com.proactiveapp.netaccount;

public class LinkedAccount {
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
}

/* Plain stand-in for Facebook Account Kit, a sign-in service that was shut down: no session is opened through it, so logOut has none to end. */
package com.facebook.accountkit;

public final class AccountKit {

    /**
     * This body does nothing, whereas Account Kit's own logOut ends the current account session.
     */
    public static void logOut() {
    }
}

package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service), which can't be had here.
 * Only the members the app calls; logging out has nothing to clear.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}

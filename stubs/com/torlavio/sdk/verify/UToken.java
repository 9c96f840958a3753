package com.torlavio.sdk.verify;

/**
 * Stand-in for the game SDK core's auth result (the host that loads this plug-in; no registry serves it).
 */
public class UToken {
    private final boolean suc;
    private final String userID;

    public UToken(boolean suc, String userID) {
        this.suc = suc;
        this.userID = userID;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }
}

package com.torlavio.sdk.verify;

/**
 * Stand-in for the game SDK core's auth result (the host that loads this plug-in; no registry serves it).
 */
public class UToken {
    private final boolean suc;

    public UToken(boolean suc) {
        this.suc = suc;
    }

    public boolean isSuc() {
        return suc;
    }
}

package com.torlavio.sdk;

/**
 * Stand-in for the game SDK core's plug-in type (the host that loads this plug-in; no registry serves it).
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}

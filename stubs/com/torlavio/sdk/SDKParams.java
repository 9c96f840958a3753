package com.torlavio.sdk;

import java.util.Properties;

/**
 * Stand-in for the game SDK core's SDK params (the host that loads this plug-in; no registry serves
 * it): the keys of the settings file.
 */
public class SDKParams extends Properties {
    public String getString(String key) {
        return getProperty(key);
    }
}

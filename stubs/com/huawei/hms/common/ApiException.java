package com.huawei.hms.common;

/**
 * Replacement for HMS Core's API error (HMS Push can't be had here): a failed HMS call.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}

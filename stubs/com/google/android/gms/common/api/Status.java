// Stand-in for Play services' result status (a code; 0 or less means success).
package com.google.android.gms.common.api;

import unnamed.Result;

public final class Status implements Result {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    /** The status code. */
    public int getStatusCode() {
        return code;
    }

    /** True on success: a code of 0 or less. */
    public boolean isSuccess() {
        return code <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}

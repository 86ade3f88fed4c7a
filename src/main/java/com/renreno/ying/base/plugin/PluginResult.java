/*
 * Carries an integer code and an untyped message from a plugin to its PluginResultHandler; both
 * stay mutable after construction.
 */
package com.renreno.ying.base.plugin;

public class PluginResult {
    private int code;
    private Object mRawMessage;

    public PluginResult(int code, Object message) {
        this.code = code;
        this.mRawMessage = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getmRawMessage() {
        return mRawMessage;
    }

    public void setmRawMessage(Object mRawMessage) {
        this.mRawMessage = mRawMessage;
    }
}

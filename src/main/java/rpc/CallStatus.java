/*
 * An immutable call outcome; isOk tests for code 0, and toString gives, for example,
 * "Status{code=5, description=x}".
 */
package rpc;

// How a call ended: code 0 is OK.
public final class CallStatus {
    public final int code;
    public final String description;

    public CallStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", description=" + description + "}";
    }
}

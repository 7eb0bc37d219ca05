/*
 * A boolean result paired with a message that explains it; both fields are public, and
 * LocationHelper changes them in place.
 */
package com.belronix.generic;

public class VerboseBoolean {
    public boolean bool = true;
    public String msg = "";

    public VerboseBoolean(boolean bool, String msg) {
        this.bool = bool;
        this.msg = msg;
    }

    // Some of the common cases.
    public VerboseBoolean() {
        this(true, "");
    }

    public VerboseBoolean(boolean bool) {
        this(bool, "");
    }

    public boolean isEqual(VerboseBoolean vb) {
        return bool == vb.bool && msg.equals(vb.msg);
    }

    /**
     * Copies the argument, not this object.
     */
    public VerboseBoolean clone(VerboseBoolean vb) {
        return new VerboseBoolean(vb.bool, vb.msg);
    }
}

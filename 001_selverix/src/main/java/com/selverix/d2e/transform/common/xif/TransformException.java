/*
 * Checked exception for transform failures, optionally carrying a message.
 */
package com.selverix.d2e.transform.common.xif;

public class TransformException extends Exception {

    public TransformException() {
    }

    public TransformException(String s) {
        super(s);
    }
}

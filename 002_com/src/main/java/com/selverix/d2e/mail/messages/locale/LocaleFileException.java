/*
 * Checked exception carrying only a message; the SAX locale reader throws it when parsing a locale
 * file fails.
 */
package com.selverix.d2e.mail.messages.locale;

public class LocaleFileException extends Exception {
    public LocaleFileException(String message) {
        super(message);
    }
}

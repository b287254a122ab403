package com.selverix.d2e.mail.messages.locale;

import com.selverix.d2e.io.IoUtility;

/**
 * Reads a locale file of message texts into a MessageLocalizer.
 */
public interface ILocaleFileReader
{
    /**
     * Fills the localizer from the locale file read through ioUtility; any failure is thrown as
     * LocaleFileException.
     */
    void parse(MessageLocalizer localizer, IoUtility ioUtility) throws LocaleFileException;
}

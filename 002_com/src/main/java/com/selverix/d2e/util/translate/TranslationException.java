package com.selverix.d2e.util.translate;

/**
 * This class is the Exception that will be thrown if anything goes wrong
 * with a StringTranslation operation.
 */
public class TranslationException extends Exception
{
    /**
     * Carries no message; callers that need to explain the failure should use the String
     * constructor.
     */
    public TranslationException()
    {
        super();
    }

    /**
     * @param  sMessage  String
     */
    public TranslationException(String sMessage)
    {
        super(sMessage);
    }
}

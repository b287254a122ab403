/*
 * Declares 36 no-argument methods that each return a String, grouped in 18 pairs where a
 * ...MessageText method and the matching ...MessageHelp method belong to one message kind. The
 * interface holds no state and fixes no call order, so a caller may ask for any text or help
 * string on its own.
 */
package com.selverix.d2e.parm.i18n;

/**
 * Has no public modifier, so only types in the same package can implement or refer to it.
 */
interface IPoRetriever
{

    /**
     * Each pair lists its text method first and its help method second; new kinds should keep that
     * order.
     */
    public abstract String retrieveUnknownParmMessageText();

    public abstract String retrieveUnknownParmMessageHelp();

    public abstract String retrieveUnknownObjectMessageText();

    public abstract String retrieveUnknownObjectMessageHelp();

    public abstract String retrieveUnknownElementMessageText();

    public abstract String retrieveUnknownElementMessageHelp();

    public abstract String retrieveInvalidBooleanMessageText();

    public abstract String retrieveInvalidBooleanMessageHelp();

    public abstract String retrieveInvalidIntMessageText();

    public abstract String retrieveInvalidIntMessageHelp();

    public abstract String retrieveInvalidFloatMessageText();

    public abstract String retrieveInvalidFloatMessageHelp();

    public abstract String retrieveInvalidEnumMessageText();

    public abstract String retrieveInvalidEnumMessageHelp();

    public abstract String retrieveInvalidFileDefMessageText();

    public abstract String retrieveInvalidFileDefMessageHelp();

    public abstract String retrieveInvalidMinMessageText();

    public abstract String retrieveInvalidMinMessageHelp();

    public abstract String retrieveInvalidMaxMessageText();

    public abstract String retrieveInvalidMaxMessageHelp();

    /**
     * A kind of its own, apart from the min and max pairs above.
     */
    public abstract String retrieveInvalidMinMaxMessageText();

    public abstract String retrieveInvalidMinMaxMessageHelp();

    public abstract String retrieveInvalidParserMessageText();

    public abstract String retrieveInvalidParserMessageHelp();

    public abstract String retrieveInvalidGeneratorMessageText();

    public abstract String retrieveInvalidGeneratorMessageHelp();

    public abstract String retrieveMissingRequiredParmMessageText();

    public abstract String retrieveMissingRequiredParmMessageHelp();

    public abstract String retrieveInvalidComponentMessageText();

    public abstract String retrieveInvalidComponentMessageHelp();

    public abstract String retrieveInvalidREMessageText();

    public abstract String retrieveInvalidREMessageHelp();

    public abstract String retrieveValueOutOfRangeMessageText();

    public abstract String retrieveValueOutOfRangeMessageHelp();

    public abstract String retrieveInvalidResolvedValueMessageText();

    /**
     * No method has a default body, so an implementer must supply all 36.
     */
    public abstract String retrieveInvalidResolvedValueMessageHelp();
}

/*
 * Reports problems met while reading parameter objects by building a typed message object and
 * handing it to an ISelverixLogger, but only when the logger says that kind's channel is enabled.
 * A caller may call test first to avoid preparing arguments. The short issue overload forwards a
 * null cause to the long one. The long one checks the channel again, builds the message, attaches
 * the cause if there is one, and logs it. The format methods skip the logger entirely and return
 * the text from the message class's static format; no method keeps any state between calls.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parm.messages.InvalidBooleanMessage;
import com.selverix.d2e.parm.messages.InvalidComponentMessage;
import com.selverix.d2e.parm.messages.InvalidEnumMessage;
import com.selverix.d2e.parm.messages.InvalidFileDefMessage;
import com.selverix.d2e.parm.messages.InvalidFloatMessage;
import com.selverix.d2e.parm.messages.InvalidGeneratorMessage;
import com.selverix.d2e.parm.messages.InvalidIntMessage;
import com.selverix.d2e.parm.messages.InvalidMaxMessage;
import com.selverix.d2e.parm.messages.InvalidMinMaxMessage;
import com.selverix.d2e.parm.messages.InvalidMinMessage;
import com.selverix.d2e.parm.messages.InvalidParserMessage;
import com.selverix.d2e.parm.messages.MissingRequiredParmMessage;
import com.selverix.d2e.parm.messages.UnknownElementMessage;
import com.selverix.d2e.parm.messages.UnknownObjectMessage;
import com.selverix.d2e.parm.messages.UnknownParmMessage;
import com.selverix.d2e.parm.messages.ValueOutOfRangeMessage;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * Static helpers that report parameter-object problems through an ISelverixLogger. Each message kind
 * has four members: test (is the channel enabled), issue without a cause, issue with a cause, and
 * format (build the text without logging). Each kind uses its own channel name with the "(Po)"
 * suffix.
 */
public final class PoMessages
{
    /**
     * Asks the logger whether the warning channel "UnknownParm(Po)" is on. The channel string is
     * the only key the logger receives, so editing it moves this kind under a different logger
     * setting.
     */
    public static  boolean testUnknownParm(ISelverixLogger log)
    {
        return log.isWarningEnabled("UnknownParm(Po)");
    }
    
    /**
     * Forwards a null Throwable, which the four-argument form treats as having no related
     * exception, so both forms log the same message when no cause exists.
     */
    public static  void issueUnknownParm(ISelverixLogger log, String parmName,String lineNumber)
    {
        issueUnknownParm(log, parmName,lineNumber, null);
    }

    public static  void issueUnknownParm(ISelverixLogger log, String parmName,String lineNumber, Throwable t)
    {
        // The channel is checked here even if the caller already called test, so the message
        // object is allocated only when it will be logged; with the channel off the call returns
        // and does nothing.
        if(testUnknownParm(log))
        {
            UnknownParmMessage msg = new UnknownParmMessage(parmName,lineNumber);
            // A null cause is never passed to setRelatedException, so a message issued without a
            // cause carries none.
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    /**
     * Returns the same text the issued message would carry, via the message class's static format,
     * without consulting any logger, so it yields text even while the channel is disabled.
     */
    public static  String formatUnknownParm(String parmName,String lineNumber)
    {
        return UnknownParmMessage.format(parmName,lineNumber);
    }    
    
    public static  boolean testUnknownObject(ISelverixLogger log)
    {
        return log.isWarningEnabled("UnknownObject(Po)");
    }
    
    /**
     * Takes the object type and line number in that order; the line number is a String, so the
     * caller passes it already as text.
     */
    public static  void issueUnknownObject(ISelverixLogger log, String objectType,String lineNumber)
    {
        issueUnknownObject(log, objectType,lineNumber, null);
    }

    /**
     * Same gate, build, attach and log sequence as the other kinds, keyed to "UnknownObject(Po)".
     */
    public static  void issueUnknownObject(ISelverixLogger log, String objectType,String lineNumber, Throwable t)
    {
        if(testUnknownObject(log))
        {
            UnknownObjectMessage msg = new UnknownObjectMessage(objectType,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatUnknownObject(String objectType,String lineNumber)
    {
        return UnknownObjectMessage.format(objectType,lineNumber);
    }    
    
    public static  boolean testUnknownElement(ISelverixLogger log)
    {
        return log.isWarningEnabled("UnknownElement(Po)");
    }
    
    /**
     * Same two-string shape as the other unknown kinds: element name first, line number second.
     */
    public static  void issueUnknownElement(ISelverixLogger log, String elementName,String lineNumber)
    {
        issueUnknownElement(log, elementName,lineNumber, null);
    }

    public static  void issueUnknownElement(ISelverixLogger log, String elementName,String lineNumber, Throwable t)
    {
        if(testUnknownElement(log))
        {
            UnknownElementMessage msg = new UnknownElementMessage(elementName,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatUnknownElement(String elementName,String lineNumber)
    {
        return UnknownElementMessage.format(elementName,lineNumber);
    }    
    
    public static  boolean testInvalidBoolean(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidBoolean(Po)");
    }
    
    /**
     * The value is passed through as the String the caller holds, after the parameter name and
     * before the line number.
     */
    public static  void issueInvalidBoolean(ISelverixLogger log, String parmName,String parmValue,String lineNumber)
    {
        issueInvalidBoolean(log, parmName,parmValue,lineNumber, null);
    }

    /**
     * A non-null t is attached before logging; a null t gives exactly the result of the
     * four-argument form.
     */
    public static  void issueInvalidBoolean(ISelverixLogger log, String parmName,String parmValue,String lineNumber, Throwable t)
    {
        if(testInvalidBoolean(log))
        {
            InvalidBooleanMessage msg = new InvalidBooleanMessage(parmName,parmValue,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidBoolean(String parmName,String parmValue,String lineNumber)
    {
        return InvalidBooleanMessage.format(parmName,parmValue,lineNumber);
    }    
    
    public static  boolean testInvalidInt(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidInt(Po)");
    }
    
    /**
     * Same argument order as the boolean kind: name, value, line number, all as Strings.
     */
    public static  void issueInvalidInt(ISelverixLogger log, String parmName,String parmValue,String lineNumber)
    {
        issueInvalidInt(log, parmName,parmValue,lineNumber, null);
    }

    public static  void issueInvalidInt(ISelverixLogger log, String parmName,String parmValue,String lineNumber, Throwable t)
    {
        // Only the "InvalidInt(Po)" warning channel controls this kind, independently of the other
        // kinds' channels.
        if(testInvalidInt(log))
        {
            InvalidIntMessage msg = new InvalidIntMessage(parmName,parmValue,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidInt(String parmName,String parmValue,String lineNumber)
    {
        return InvalidIntMessage.format(parmName,parmValue,lineNumber);
    }    
    
    public static  boolean testInvalidFloat(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidFloat(Po)");
    }
    
    /**
     * Same name, value, line-number order as the int and boolean kinds; the three are
     * interchangeable at the call site except for the channel and message class chosen.
     */
    public static  void issueInvalidFloat(ISelverixLogger log, String parmName,String parmValue,String lineNumber)
    {
        issueInvalidFloat(log, parmName,parmValue,lineNumber, null);
    }

    public static  void issueInvalidFloat(ISelverixLogger log, String parmName,String parmValue,String lineNumber, Throwable t)
    {
        if(testInvalidFloat(log))
        {
            InvalidFloatMessage msg = new InvalidFloatMessage(parmName,parmValue,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidFloat(String parmName,String parmValue,String lineNumber)
    {
        return InvalidFloatMessage.format(parmName,parmValue,lineNumber);
    }    
    
    public static  boolean testInvalidEnum(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidEnum(Po)");
    }
    
    /**
     * Same shape as the other value kinds, routed through the "InvalidEnum(Po)" channel.
     */
    public static  void issueInvalidEnum(ISelverixLogger log, String parmName,String parmValue,String lineNumber)
    {
        issueInvalidEnum(log, parmName,parmValue,lineNumber, null);
    }

    public static  void issueInvalidEnum(ISelverixLogger log, String parmName,String parmValue,String lineNumber, Throwable t)
    {
        if(testInvalidEnum(log))
        {
            InvalidEnumMessage msg = new InvalidEnumMessage(parmName,parmValue,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidEnum(String parmName,String parmValue,String lineNumber)
    {
        return InvalidEnumMessage.format(parmName,parmValue,lineNumber);
    }    
    
    public static  boolean testInvalidFileDef(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidFileDef(Po)");
    }
    
    /**
     * Here the second string is free message text rather than a parameter value, and it still sits
     * before the line number.
     */
    public static  void issueInvalidFileDef(ISelverixLogger log, String fileName,String message,String lineNumber)
    {
        issueInvalidFileDef(log, fileName,message,lineNumber, null);
    }

    public static  void issueInvalidFileDef(ISelverixLogger log, String fileName,String message,String lineNumber, Throwable t)
    {
        if(testInvalidFileDef(log))
        {
            InvalidFileDefMessage msg = new InvalidFileDefMessage(fileName,message,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidFileDef(String fileName,String message,String lineNumber)
    {
        return InvalidFileDefMessage.format(fileName,message,lineNumber);
    }    
    
    public static  boolean testInvalidMin(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidMin(Po)");
    }
    
    /**
     * The bound goes between the value and the line number; since every argument is a String, a
     * swapped bound and value still compiles.
     */
    public static  void issueInvalidMin(ISelverixLogger log, String parmName,String parmValue,String min,String lineNumber)
    {
        issueInvalidMin(log, parmName,parmValue,min,lineNumber, null);
    }

    public static  void issueInvalidMin(ISelverixLogger log, String parmName,String parmValue,String min,String lineNumber, Throwable t)
    {
        if(testInvalidMin(log))
        {
            InvalidMinMessage msg = new InvalidMinMessage(parmName,parmValue,min,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidMin(String parmName,String parmValue,String min,String lineNumber)
    {
        return InvalidMinMessage.format(parmName,parmValue,min,lineNumber);
    }    
    
    public static  boolean testInvalidMax(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidMax(Po)");
    }
    
    /**
     * Mirrors issueInvalidMin, with max in the bound position and its own "InvalidMax(Po)"
     * channel.
     */
    public static  void issueInvalidMax(ISelverixLogger log, String parmName,String parmValue,String max,String lineNumber)
    {
        issueInvalidMax(log, parmName,parmValue,max,lineNumber, null);
    }

    public static  void issueInvalidMax(ISelverixLogger log, String parmName,String parmValue,String max,String lineNumber, Throwable t)
    {
        if(testInvalidMax(log))
        {
            InvalidMaxMessage msg = new InvalidMaxMessage(parmName,parmValue,max,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidMax(String parmName,String parmValue,String max,String lineNumber)
    {
        return InvalidMaxMessage.format(parmName,parmValue,max,lineNumber);
    }    
    
    public static  boolean testInvalidMinMax(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidMinMax(Po)");
    }
    
    /**
     * Takes both bounds, min before max, between the value and the line number.
     */
    public static  void issueInvalidMinMax(ISelverixLogger log, String parmName,String parmValue,String min,String max,String lineNumber)
    {
        issueInvalidMinMax(log, parmName,parmValue,min,max,lineNumber, null);
    }

    /**
     * Same gate, build, attach and log sequence as the single-bound kinds.
     */
    public static  void issueInvalidMinMax(ISelverixLogger log, String parmName,String parmValue,String min,String max,String lineNumber, Throwable t)
    {
        if(testInvalidMinMax(log))
        {
            InvalidMinMaxMessage msg = new InvalidMinMaxMessage(parmName,parmValue,min,max,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidMinMax(String parmName,String parmValue,String min,String max,String lineNumber)
    {
        return InvalidMinMaxMessage.format(parmName,parmValue,min,max,lineNumber);
    }    
    
    public static  boolean testInvalidParser(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidParser(Po)");
    }
    
    /**
     * Takes only the value and line number, with no parameter name; the generator and component
     * kinds share this shape.
     */
    public static  void issueInvalidParser(ISelverixLogger log, String parmValue,String lineNumber)
    {
        issueInvalidParser(log, parmValue,lineNumber, null);
    }

    public static  void issueInvalidParser(ISelverixLogger log, String parmValue,String lineNumber, Throwable t)
    {
        if(testInvalidParser(log))
        {
            InvalidParserMessage msg = new InvalidParserMessage(parmValue,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidParser(String parmValue,String lineNumber)
    {
        return InvalidParserMessage.format(parmValue,lineNumber);
    }    
    
    public static  boolean testInvalidGenerator(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidGenerator(Po)");
    }
    
    /**
     * Same value and line-number shape as the parser kind, logged on its own
     * "InvalidGenerator(Po)" channel.
     */
    public static  void issueInvalidGenerator(ISelverixLogger log, String parmValue,String lineNumber)
    {
        issueInvalidGenerator(log, parmValue,lineNumber, null);
    }

    public static  void issueInvalidGenerator(ISelverixLogger log, String parmValue,String lineNumber, Throwable t)
    {
        if(testInvalidGenerator(log))
        {
            InvalidGeneratorMessage msg = new InvalidGeneratorMessage(parmValue,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidGenerator(String parmValue,String lineNumber)
    {
        return InvalidGeneratorMessage.format(parmValue,lineNumber);
    }    
    
    public static  boolean testMissingRequiredParm(ISelverixLogger log)
    {
        return log.isWarningEnabled("MissingRequiredParm(Po)");
    }
    
    /**
     * The only kind without a line number: the message is built from the parameter name alone.
     */
    public static  void issueMissingRequiredParm(ISelverixLogger log, String parmName)
    {
        issueMissingRequiredParm(log, parmName, null);
    }

    /**
     * Apart from taking no line number, behaves like the other issue methods: channel check, then
     * build, optional cause, log.
     */
    public static  void issueMissingRequiredParm(ISelverixLogger log, String parmName, Throwable t)
    {
        if(testMissingRequiredParm(log))
        {
            MissingRequiredParmMessage msg = new MissingRequiredParmMessage(parmName);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatMissingRequiredParm(String parmName)
    {
        return MissingRequiredParmMessage.format(parmName);
    }    
    
    public static  boolean testInvalidComponent(ISelverixLogger log)
    {
        return log.isWarningEnabled("InvalidComponent(Po)");
    }
    
    /**
     * Same value and line-number shape as the parser and generator kinds.
     */
    public static  void issueInvalidComponent(ISelverixLogger log, String parmValue,String lineNumber)
    {
        issueInvalidComponent(log, parmValue,lineNumber, null);
    }

    public static  void issueInvalidComponent(ISelverixLogger log, String parmValue,String lineNumber, Throwable t)
    {
        if(testInvalidComponent(log))
        {
            InvalidComponentMessage msg = new InvalidComponentMessage(parmValue,lineNumber);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    public static  String formatInvalidComponent(String parmValue,String lineNumber)
    {
        return InvalidComponentMessage.format(parmValue,lineNumber);
    }    
    
    /**
     * The only channel checked with isErrorEnabled instead of isWarningEnabled, so whether it is
     * issued follows the logger's error-level setting for "ValueOutOfRange(Po)" rather than a
     * warning-level one.
     */
    public static  boolean testValueOutOfRange(ISelverixLogger log)
    {
        return log.isErrorEnabled("ValueOutOfRange(Po)");
    }
    
    /**
     * The order differs from InvalidMinMax: value comes before the property name, and there is no
     * line number. Swapping value and propertyName still compiles because both are Strings.
     */
    public static  void issueValueOutOfRange(ISelverixLogger log, String value,String propertyName,String min,String max)
    {
        issueValueOutOfRange(log, value,propertyName,min,max, null);
    }

    /**
     * Passes all four strings to the message in the order received; the cause is attached only
     * when non-null, as in the other kinds.
     */
    public static  void issueValueOutOfRange(ISelverixLogger log, String value,String propertyName,String min,String max, Throwable t)
    {
        if(testValueOutOfRange(log))
        {
            ValueOutOfRangeMessage msg = new ValueOutOfRangeMessage(value,propertyName,min,max);
            if(t != null)
                msg.setRelatedException(t);
            log.log(msg);
        }
    }
    
    /**
     * Uses the same value, propertyName, min, max order as the issue methods, so text built here
     * matches what a logged message would show.
     */
    public static  String formatValueOutOfRange(String value,String propertyName,String min,String max)
    {
        return ValueOutOfRangeMessage.format(value,propertyName,min,max);
    }
}

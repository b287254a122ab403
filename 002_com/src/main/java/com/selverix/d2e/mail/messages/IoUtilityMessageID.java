/*
 * Message ids for IoUtility resource errors, each built with class name IoUtility and type ERROR.
 * MessageID equality and hash code use only the number, so these 22000-range numbers must not
 * collide with ids in other classes.
 */
package com.selverix.d2e.mail.messages;

public class IoUtilityMessageID extends MessageID {

  /**
   * Private constructors keep the set of ids fixed to the static constants below.
   */
  private IoUtilityMessageID() {
    super();
  }

  private IoUtilityMessageID(int newNumber, MessageType newType,
      String newName) {
    super(newNumber, newType, newName, "IoUtility");
  }

  /**
   * Resource file loading error.
   */
  public static final IoUtilityMessageID RESOURCE_FILE_ERROR = new IoUtilityMessageID(
      22000, MessageType.ERROR, "RESOURCE_FILE_ERROR");

  /**
   * Resource file entry error.
   */
  public static final IoUtilityMessageID RESOURCE_ENTRY_ERROR = new IoUtilityMessageID(
      22001, MessageType.ERROR, "RESOURCE_ENTRY_ERROR");
}

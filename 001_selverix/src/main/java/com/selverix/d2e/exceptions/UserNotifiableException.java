/*
 * Checked exception that keeps the original Message for display to the user, while its exception
 * text is the localized brief form of that message.
 */
package com.selverix.d2e.exceptions;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;

public class UserNotifiableException extends Exception {
    
	private Message message;
    public UserNotifiableException(Message message) {
        super(MessageLocalizer.getInstance().formatBriefMessage(message));
		this.message = message;
    }
    
    public Message getUserMessage(){
		return message;
    }
}

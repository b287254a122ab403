/*
 * Describes the comment-recording parameter group through IParmInfo: a fixed name, a description
 * saying all comment data is ignored by default, and five property descriptors taken from
 * CommentRecordingOptionsParmHandler.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CommentRecordingOptions implements IParmInfo
{
	private static final String infoName = "com.selverix.d2e.transform.component.meta.parser.parm.CommentRecordingOptions";
	private static final String infoDescription = "These parameters are used to tell the MetaParser " +
		"which types of comments should be turned into XifCommentElements.  " +
		"By default, all comment type data is ignored.";
	/**
	 * getProperties hands out this same array every time, so a change a caller makes to its slots
	 * is seen by every later caller.
	 */
	private static final PropertyInfo[] properties = {
		CommentRecordingOptionsParmHandler.recordAllCommentsInfo,
		CommentRecordingOptionsParmHandler.recordHex03CommentsInfo,
		CommentRecordingOptionsParmHandler.recordDjdeCommentsInfo,
		CommentRecordingOptionsParmHandler.recordPostMetaRecordCommentsInfo,
		CommentRecordingOptionsParmHandler.recordOtextParametersInfo
	};

	public String getDescription()
	{
		return infoDescription;
	}

	public String getName()
	{
		return infoName;
	}

	public PropertyInfo[] getProperties()
	{
		return properties;
	}
}

package com.selverix.framework.util.message;

import java.util.regex.Pattern;

public class MessageFilterParm extends MessageFilterParmHandler
{

	///
	//
	// Constants
	//
	///
	public static final String STAR = "*";
	public static final String DOT_STAR = ".*";
	/**
	 * Message text is split on the platform line separator, so a text pattern is tried against
	 * each line on its own.
	 */
	public static final Pattern LINE_SEPARATOR_PATTERN;

	static
	{
		String lineSeparatorStr = System.getProperty("line.separator");
		LINE_SEPARATOR_PATTERN = Pattern.compile(lineSeparatorStr);
	}


	/***
	 * Returns true if the passed message should be filtered. Otherwise returns false to allow user to receive the message.
	 */
	public boolean isFiltered(BaseMessage message)
	{
		boolean isFiltered = false;

		// A disabled filter never filters anything, whatever its entries are.
		if (getEnabled())
		{
			int count = getFilterEntryCount();
			MessageFilterEntryParm[] entries = new MessageFilterEntryParm[count];
			for (int x = 0; x < count; x++)
			{
				entries[x] = getFilterEntry(x);
			}

			isFiltered = isFiltered(entries, message);
		}

		return isFiltered;
	}

	/***
	 * Returns true if the passed message should be filtered. Otherwise returns false to allow user to receive the message.
	 */
	public boolean isFiltered(MessageFilterEntryParm[] filterEntries, BaseMessage message)
	{
		boolean isFiltered = false;

		int count = filterEntries.length;
		for (int i = 0; i < count; i++)
		{
			MessageFilterEntryParm filterEntry = filterEntries[i];

			MessageTypeEnum fltMsgType = filterEntry.getMessageType();

			// Check if the message type matches the filter message type.
			if (fltMsgType != MessageTypeEnum.NONE)
			{
				// A specific type matches when the severity name equals the enum's string form.
				if (fltMsgType == MessageTypeEnum.ANY || message.getSeverity().getName().equals(fltMsgType.toString()))
				{
					String fltMsgFrom = filterEntry.getCategoryName();
					String msgFrom = message.getPartOf();


					Pattern pattern = null;
					boolean matched = false;

					// "*", ".*", an empty string or an exact literal match all count as a match
					// without using the regex. Only other values go to the compiled pattern, which
					// must match the whole category.
					if (fltMsgFrom.equals(STAR) || fltMsgFrom.equals(DOT_STAR) || msgFrom.equals(fltMsgFrom) || fltMsgFrom.isEmpty())
					{
						matched = true;
					}
					else
					{
						pattern = filterEntry.getCategoryNamePattern();
						matched = pattern.matcher(msgFrom).matches();
					}

					if (matched)
					{
						// Check if the message name matches the filter message name.
						String fltMsgName = filterEntry.getMessageName();
						String msgName = message.getName();

						matched = false;
						// The same shortcut rules apply as for the category, but here they are
						// checked against the message name.
						if (fltMsgName.equals(STAR) || fltMsgName.equals(DOT_STAR) || msgName.equals(fltMsgName) || fltMsgName.isEmpty())
						{
							matched = true;
						}
						else
						{
							pattern = filterEntry.getMessageNamePattern();
							matched = pattern.matcher(msgName).matches();
						}

						if (matched)
						{
							// Check if the message text matches the filter message text.
							String fltMsgText = filterEntry.getMessageText();
							if (fltMsgText.equals(STAR) || fltMsgText.equals(DOT_STAR) || fltMsgText.isEmpty())
							{
								// The filter message text matches any text, so consider it a match.
								isFiltered = true;
							}
							else
							{
								String msgText = message.getLocalizedMessage();
								// A text filter found as a plain substring anywhere in the text
								// matches at once. If it is not found, the regex must fully match
								// at least one line. For example, ".*Arial-Bold.*" matches a line
								// that contains Arial-Bold.
								if (msgText.indexOf(fltMsgText) < 0)
								{
									pattern = filterEntry.getMessageTextPattern();
									String[] msgTextLines = LINE_SEPARATOR_PATTERN.split(msgText);
									for (int j = 0; j < msgTextLines.length; j++)
									{
										if (pattern.matcher(msgTextLines[j]).matches())
										{
											isFiltered = true;
											break;
										}
									}
								}
								else
								{
									isFiltered = true;
								}
							}

							// This filter entry matched, we don't need to check others so just return.
							if (isFiltered)
								return isFiltered;
						}
					}
				}
			}
		}

		return isFiltered;
	}
}

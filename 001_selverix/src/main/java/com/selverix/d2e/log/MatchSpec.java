package com.selverix.d2e.log;

import com.selverix.d2e.util.EnumerationValue;

/**
 * <code>MatchSpec</code> provides a mechanism which can be used by
 * a component to control when a particular message is recorded  
 * or reported by a MessageLog scope
 */
public class MatchSpec
{
	/**
	 * The numeric codes only tell the three modes apart; a plain MatchSpec starts in NO_MATCH.
	 */
	public static final MatchModeEnum NO_MATCH = new MatchModeEnum(1, "No matching performed");  
	public static final MatchModeEnum MESSAGE_ID_MATCH = new MatchModeEnum(2, "Match based on MessageID");  
	public static final MatchModeEnum MESSAGE_ID_AND_ARGS_MATCH = new MatchModeEnum(3, "Match based on MessageID and arguments");
	
	/**
	 * Shared copy of MatchSpec which matches against message ID only,
	 * meaning that any arguments are ignored in the matching algorithm
	 */
	public static final MatchSpec MESSAGE_ID_MATCH_SPEC = new MatchSpec(5, MESSAGE_ID_MATCH);

	/**
	 * Shared copy of MatchSpec which matches against message ID and arguments,
	 * meaning that all arguments must match in addition to the message ID
	 * in the matching algorithm
	 */
	public static final MatchSpec ARGS_MATCH_SPEC = new MatchSpec(5, MESSAGE_ID_AND_ARGS_MATCH);
	  
	private int code = 0;
	private MatchModeEnum mode = NO_MATCH;
	
	/**
	 * Initializing constructor that permits full initialization of
	 * the matching rules.
	 */
	public MatchSpec(int reportRequirement, MatchModeEnum matchMode) 
	{
		// The repeat requirement is stored as given with no range check, so zero or a negative
		// count is kept as it is.
		code = reportRequirement;
		mode = matchMode; 
	}
	
	/**
	 * Access the repeat code used in the matching algorithm, which provides an explicit repeat count.
	 */
	public int getCode()
	{
		return code;
	}

	/**
	 * Access the current matching mode of this rule.
	 */
	public MatchModeEnum getMode()
	{
		return mode;
	}
	
	
	 
	/**
	 * Enumeration values used to detect if/how arguments are used in the matching algorithm
	 */
	static public class MatchModeEnum
		extends EnumerationValue
	{
		/**
		 * The constructor is private, so the three constants above are the only modes that can
		 * exist.
		 */
		private MatchModeEnum(int code, String description)
		{
			super(code, description);
		}		
	}
}

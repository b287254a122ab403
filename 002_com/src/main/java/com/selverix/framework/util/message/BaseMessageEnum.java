package com.selverix.framework.util.message;

/**
 * Message enumerator.
 *
 */
public abstract class BaseMessageEnum
{
    // Attributes
    
    private String m_name;
    private String m_description;
    
    /**
     *  Constructor.
     * 
     * @param name its name constant
     * @param description a description of it
     */
    public BaseMessageEnum(
        final String name,
        final String description) {
        
        // Name and description are stored as given, with no null check.
        super();
        this.m_name = name;
        this.m_description = description;
    }
    
    /**
     * Gets the name of this Enum instance.
     * 
     * @return The name of this Enum instance
     */
    public String getName() {
		return m_name;
	}
    
    /**
     * Gets the description of this Enum instance.
     * 
     * @return The description of this Enum instance
     */
    public String getDescription() {
		return m_description;
	}
    

    /** @see java.lang.Object#toString() */
    public String toString() {
    	
        // Null name or description append as the text "null". The superclass toString adds the
        // class name and hash code after the closing parenthesis.
        return new StringBuffer()
            .append(m_name)
            .append(" (")
            .append(m_description)
            .append(") ")
            .append(super.toString())
            .toString();
    }
    
    /**
     * Returns the localized substitution text of this message enum.
     * 
     * @return The localized substitution text of this messsage enum
     */
    public abstract String getLocalizedSubstitutionText();

    /**
     * Returns the localized help of this message enum.
     * 
     * @return The localized help of this messsage enum
     */
    public abstract String getLocalizedHelp();
}

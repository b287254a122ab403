package com.selverix.framework.util.ibmod;

/**
 * This class encapsulates one document item.  The item consists of the
 * filename, offset and length associated with the document location, plus
 * the metadata, which consists of one or more field names and values.  Although
 * This class is optimized for those applications that have a small number
 * of metadata fields, if the number of metadata fields reaches into the
 * thousands, think through your solution, performance, and memory utilization
 * very closely before implementing!
 * <p>
 */

public class IbmOdDocItem
{

	/**
	 * Names and values are parallel arrays: values[j] belongs to names[j]. toOdIndex writes one
	 * value per name, so values must be at least as long as names.
	 */
	private String[] m_propertyNames;
	private String[] m_propertyValues;
	private String m_sourceFilename;
	/**
	 * An offset or length of -1 means the index gave none, and toOdIndex then leaves that line
	 * out.
	 */
	private long m_sourceOffset;
	private long m_sourceLength;

	/**
	 * Constructor
	 *
	 * @param sourceFilename path\filename of the source.
	 * @param propertyNames Property (field) names
	 * @param propertyValues Property (field) values
	 * @param offset byte offset of associated value
	 * @param length length (in bytes) of length of value
	 *
	 */

	public IbmOdDocItem(String sourceFilename,
						String[] propertyNames,
						String[] propertyValues,
						long offset,
						long length)
	{
		m_sourceFilename = sourceFilename;
		// The arrays are kept, not copied. The loader hands one names array to successive items
		// with the same field names, so changing it changes all of those items.
		m_propertyNames = propertyNames;
		m_propertyValues = propertyValues;
		m_sourceOffset = offset;
		m_sourceLength = length;
	}

	/**
	 * Get property (field) names.
	 *
	 * @return property (field) names
	 */

	public String[] getPropertyNames()
	{
		return m_propertyNames;
	}

	/**
	 * Get property (field) values.
	 *
	 * @return property (field) values.
	 */

	public String[] getPropertyValues()
	{
		return m_propertyValues;
	}

	/**
	 * Get the source (filename). This info is only valid in the context of
	 * the list that is holding this item.
	 *
	 * @return source filename
	 */

	public String getSourceFilename()
	{
		return m_sourceFilename;
	}

	/**
	 * Get the source offset.
	 *
	 * @return offset
	 */

	public long getSourceOffset()
	{
		return m_sourceOffset;
	}

	/**
	 * Get the source length
	 *
	 * @return length
	 */

	public long getSourceLength()
	{
		return m_sourceLength;
	}

	/**
	 * Sets the source of this document item.
	 *
	 * @param sourceFilename path and filename
	 * @param offset offset of data
	 * @param length length of data
	 */

	public void setSource(String sourceFilename,
						  long offset,
						  long length)
	{
		m_sourceFilename = sourceFilename;
		m_sourceOffset = offset;
		m_sourceLength = length;
	}
}

/*
 * An abstract unit of work that carries one page's XifPage data, its owning document, the
 * generator component it belongs to and its sequence number. Subclasses supply translate, which
 * GeneratorTranslatorThread calls before passing the page to getGenerator().addPage. singlePage is
 * fixed in the constructor from the page data, and PageWriter uses it to open that page's
 * generator before writing. pageBuffer is filled in later through setPageBuffer.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public abstract class TransformPage
{


	private static final DebugContext logger = Debug.getDC( "com.selverix.d2e.transform.common.led");


	protected XifPage pageData;
	protected AbstractMetaComponent generator = null;
	protected LayerOrder pageBuffer;
	protected boolean singlePage = false;
	protected BaseGenerator document;

	private boolean closed = false;
	private int pageNumber;


	/**
	 * pageData must be non-null, since the constructor reads its page count.
	 */
	public TransformPage( BaseGenerator document, XifPage pageData, AbstractMetaComponent generator, int pageNumber)
	{
		DebugContext	myLogger	=	logger;

		myLogger.entry();

		this.document = document;
		this.pageData = pageData;
		this.generator = generator;
		this.pageNumber = pageNumber;
		// Only a count of exactly 1 marks the page as single; 0 or 2 leaves singlePage false.
		if( pageData.getPageCount() == 1)
		{
			singlePage = true;
		}

		if( logger.isEnabled( 9))
		{
			myLogger.log( 9, toString());
		}
		myLogger.exit();
	}

	public AbstractMetaComponent getGenerator()
	{
		return generator;
	}

	public BaseGenerator getDocument()
	{
		return document;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}
	
	public int getPageCount()
	{
		return pageData.getPageCount();
	}

	public XifPage getPageData()
	{
		return pageData;
	}


	public boolean isSinglePage()
	{
		return singlePage;
	}

	public void setPageBuffer( LayerOrder pageBuffer)
	{
		this.pageBuffer = pageBuffer;
	}

	public LayerOrder getPageBuffer()
	{
		return pageBuffer;
	}

	/**
	 * Subclasses may throw any Exception; GeneratorTranslatorThread catches it and reports it as a
	 * generation failure.
	 */
	public abstract void translate( PlaceholderTransform context)
		throws Exception;


	public String toString()
	{
		StringBuffer	buff	= new StringBuffer();

		return buff.toString();
	}
}

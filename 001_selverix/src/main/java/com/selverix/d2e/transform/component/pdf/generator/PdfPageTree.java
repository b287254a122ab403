package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfPages;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * Manages the entries in the /Kids array
 */
class PdfPageTree 
{
	private	static	final	DebugContext	debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.bg");
	private	static	final	DebugContext	addDebugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTree.add");
	private	static	final	DebugContext	writeDebugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTree.write");
	private	static	final	DebugContext	expandDebugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTree.expandList");
	private	int				blockSize;
	private	PdfDocumentWriter		xref;
	private	PdfPages[]	nodes = null;
	private	PdfPages	lastNode = null;
	private	int				lastIndex;
	private	int				capacity = 0;
	private	int				entryCount;


/**
 * Creates a PdfPageTree.
 * @param blockSize An int indicating the block size for items in the Kids array
 * @param xref		The PdfDocumentWriter for this document.  When writing the PdfPages objects this
 *					writes them to the output, so it needs a cross reference to that output.
 */
	PdfPageTree(
		PdfDocumentWriter	xref,
		int	blockSize)
 	{
	  	debugContext.entry();
		this.xref = xref;
		this.blockSize = blockSize;
	  	lastIndex = -1;
		// Starting at blockSize makes the first addEntry create the first node.
		entryCount = blockSize;
	  	if (debugContext.isEnabled(9)) debugContext.log (9, this.toString ());
	  	debugContext.exit();
	}

	/**
	 * Adds an entry to the tree
	 * @param key	The key for the entry, which is the PDF reference number of the page
	 * @return		An integer giving the object number of the tree node
	 */
	int addEntry(int key)
	{
		addDebugContext.entry();
	
		/**
		 * If the block is full or this is the first node, create a new node.
		 */
		if (this.entryCount == this.blockSize)
		{
			entryCount = 0;
			lastIndex++;
			/**
			 * If the nodes list is full, expand it.
			 */
			if (lastIndex == capacity) grow();
			// Object numbers are allocated in the order nodes fill, one per blockSize entries.
			nodes[lastIndex] = new PdfPages(xref.allocateObjectNumber(), blockSize, xref);
		}
		nodes[lastIndex].addKid(key);
		this.entryCount++;
		int objectNumber = nodes[lastIndex].getObjectNumber();

		addDebugContext.exit();
		return objectNumber;
	}

	int lookup(int pageNumber)
	/**
	 * Retrieves the key for a page number
	 * @param pageNumber	The page number to resolve.  This number is zero based.  Should be less than the total number
	 *			of pages
	 * @return			An int containing the object key for the page, or -1 if there is none.
	 */
	{
		// With blockSize 10, page 23 is kid 3 of node 2.
		int	nodeNumber = pageNumber / blockSize;
		// Throws NullPointerException if no entry was ever added, since nodes is still null.
		if (nodeNumber >= nodes.length|| nodes[nodeNumber] == null) return -1;
		return nodes[nodeNumber].getKid(pageNumber % blockSize);
	}

	int	getLastOffset()
	/**
	 * Returns the object number of the root node, or 0 if the tree has not been built.
	 */
	{
		if (lastNode != null)	return lastNode.getObjectNumber();
		return 0;
	}


	public	String toString()
	/**
	 * Returns a string representation of this object
	 * @return	An empty string
	 */
	{
		StringBuffer	bfrNewObject	= new StringBuffer();
		return bfrNewObject.toString();
	}

	void buildTree() throws IOException
	/**
	 * Builds the upper levels of the page tree above the existing nodes and writes
	 * every node to the document.
	 */
	{
		writeDebugContext.entry();
		int nodeStart = 0;
		
		// Each pass groups the nodes from nodeStart to the current last index into new parent
		// nodes of at most blockSize kids, until a single root remains; with one leaf node the
		// loop is skipped and that node becomes the root.
		while (nodeStart < lastIndex)
		{
			int nodeEnd = lastIndex;
			while (nodeStart <= nodeEnd)
			{
				lastIndex++;
				if (lastIndex == capacity) grow();
				// Parent nodes take numbers from nextObjectNumber, while leaf nodes were given
				// theirs by allocateObjectNumber.
				int objectNumber = xref.nextObjectNumber();
				PdfPages	node = new PdfPages(objectNumber, blockSize, xref);
				nodes[lastIndex] = node;
				int	count = 0;
				for (int	i = 0;
					i < blockSize && nodeStart <= nodeEnd;
					i++, nodeStart++)
				{
					PdfPages	targetNode = nodes[nodeStart];
					objectNumber = targetNode.getObjectNumber();
					// A negative number is a placeholder that must be resolved before the parent
					// records it as a kid.
					if (objectNumber < 0)
					{
						objectNumber = xref.getOrAssignNumber(objectNumber);
						targetNode.setObjectNumber(objectNumber);
					}
					node.addKid(targetNode.getObjectNumber());
					// A child is written only after its parent's number is set as its parent, so
					// the written node includes that link.
					targetNode.setParent(node.getObjectNumber());
					count += targetNode.getCount();

					/**
					 * Write the finished child node as an indirect object.
					 */
					PdfIndirectObject object = new PdfIndirectObject (targetNode.getObjectNumber(), targetNode);
					xref.writeObject(object);
				}
				node.setCount(count);
			}
		}
		lastNode = nodes[lastIndex];
		PdfIndirectObject object = new PdfIndirectObject (lastNode.getObjectNumber(), lastNode);
		xref.writeObject(object);
	
		writeDebugContext.exit();
	}

	private	void grow()
	{
		writeDebugContext.entry();
		PdfPages[] newNodes;
		if (nodes == null)
		{
			capacity = 100;
			newNodes = new PdfPages[capacity];
		}
		else
		{
			// Capacity goes 100, 200, 400, 800, 1600, then grows by 2000 each time.
			if (capacity < 1000) capacity *= 2;
			else capacity += 2000;
			newNodes = new PdfPages[capacity];
			System.arraycopy(nodes, 0, newNodes, 0, nodes.length);
		}
		nodes = newNodes;
		writeDebugContext.exit();
	}
}

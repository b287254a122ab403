/*
 * Opens a PDF from a seekable stream and gives access to its objects, pages, resources and
 * outlines. loadXref must be called first: it scans the start of the file for a linearization
 * dictionary, finds the startxref offset in the last bytes, builds the chain of xref sections,
 * then resolves the catalog and the root /Pages node, and sets up decryption when the trailer has
 * /Encrypt. getObject and resolve walk that xref chain and decrypt each object once. The page
 * iterators, the page-number lookup and resource inheritance all walk the page tree through
 * resolve, using visited sets to stop on cycles.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.LinearizedHeader;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncryptionDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNull;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.reader.ObjectCache;
import com.selverix.d2e.transform.component.pdf.parser.reader.ObjectStreamUtil;
import com.selverix.d2e.transform.component.pdf.parser.reader.PageTreeNode;
import com.selverix.d2e.transform.component.pdf.parser.reader.PdfReaderStub;
import com.selverix.d2e.transform.component.pdf.parser.reader.XrefStreamReader;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Stack;

public class PdfDocumentReader {

  /**
   * The constructor casts this to D2EFilterInputStream for the length and for seeking, so any
   * other stream type fails there.
   */
  D2EInputStream inputStream;
  long           length;
  /**
   * Shared scratch buffer: the scan of the file head fills all 2048 bytes, and the trailer search
   * reuses its first 256.
   */
  byte[]         buffer = new byte[2048];

  /**
   * Set when the file head holds a /Linearized dictionary; loadXref clears it again when the file
   * has grown past the linearized length, and its final value goes to fixOffsets.
   */
  boolean         usesXrefStream  = false;
  boolean         parsed          = false;

  XrefStreamReader xrefReader;
  PdfReaderStub   readerStub;
  ObjectStreamUtil objectStreamUtil;
  ObjectCache      objectCache;
  byte[]          encryptionKey;
  PdfEncryptionDictionary encryptionDict = null;
  LinearizedHeader       linearizedHeader;
  PdfDictionary            catalog;
  PdfDictionary            pagesDict;
  /**
   * Taken from the linearization dictionary when there is one, otherwise from /Count of the root
   * pages node once the xref is loaded.
   */
  int             pageCount;

  /**
   * Parser state passed to every parseObjectWithState call; clearStacks empties it between scans
   * so leftovers from one scan cannot leak into the next.
   */
  Stack           arrayStack = new Stack();
  Stack           operandStack = new Stack();
  Stack           markerStack = new Stack();

  /**
   * Empty by default; both setters also turn null into an empty string, so initEncryption never
   * gets a null password.
   */
  String ownerPassword = "";
  String userPassword  = "";

  public PdfDocumentReader( D2EInputStream stream ) throws IOException {
    this.inputStream = stream;
    this.length      = ((D2EFilterInputStream)stream).getLength();

    // The cache is handed to every XrefStreamReader built in loadXref, so all sections of the
    // chain share it.
    this.objectCache       = new ObjectCache(200000, 500);
  }

  public void setUserPassword(String password )
  {
	  if( password == null ) password = "";
	  userPassword = password;
  }

  public void setOwnerPassword( String password )
  {
	  if( password == null ) password = "";
	  ownerPassword = password;
  }

  /**
   * Order matters: findFirstXrefOffset reads the head from the current stream position before
   * findStartXref seeks near the end.
   */
  public void loadXref() throws IOException, PdfParserException {
    long firstXrefOffset = findFirstXrefOffset();
    long startXrefOffset = findStartXref();

    XrefStreamReader current;

    // Plain file: start at the section named by startxref and keep loading older sections while
    // the current one reports a length.
    if( !usesXrefStream ) {
      xrefReader = current = new XrefStreamReader(inputStream,
                                                  startXrefOffset,
                                                  firstXrefOffset,
                                                  objectCache);
      while( current.hasLength() ) {
        current.loadPrev(inputStream, current.getMinOffset());
        current = current.getPrev();
      }
    }
    else {

      // the file extends past its linearized length, so the whole
      // xref chain has to be walked
      boolean scanDoc = false;
      // A linearized file whose real length exceeds the declared /L by more than 120 bytes has
      // been updated, so pageCount is zeroed to be re-read from /Count and the chain is treated as
      // a normal one.
      if( ( length - linearizedHeader.getFileLength() ) > 120 )
      {
        pageCount = 0;
        scanDoc = true;
        usesXrefStream = false;
      }

      if( scanDoc )
      {
        xrefReader = current = new XrefStreamReader(inputStream,
                                                    startXrefOffset,
                                                    length,
                                                    objectCache);

        long nextStartOffset = 0;

        // Follows the chain until a section has no length or a start offset of 0; the last
        // section's minimum offset is then used to load its predecessor once more after the loop.
        while( current.hasLength() && (current.getStartOffset() != 0) )
        {
          long offset = current.getMinOffset();

          current.loadPrev(inputStream, offset);
          nextStartOffset = current.getMinOffset();
          current = current.getPrev();
        }
        current.loadPrev(inputStream, nextStartOffset);
      }
      else
      {
        // Unchanged linearized file: only the main section and the first-page section are linked,
        // with the file length as the bound.
        current = new XrefStreamReader(inputStream,
                                       startXrefOffset,
                                       firstXrefOffset,
                                       objectCache);
        current.loadPrev(inputStream, length);
        xrefReader = current;
      }

    }

    // Any failure while fixing offsets, checked or not, becomes a PdfParserException that carries
    // the original message.
    try
    {
      xrefReader.fixOffsets(usesXrefStream);
    }
    catch( Exception ex )
    {
      throw new PdfParserException("Invaid xref table. Detailed message: " +
                                   ex.getMessage() );
    }

    catalog  = (PdfDictionary) resolve(xrefReader.getTrailer().get(PdfName.ROOT));
    pagesDict = (PdfDictionary) resolve(catalog.get(PdfName.PAGES));

    // Zero here means no usable linearization count, as for plain files or updated linearized
    // ones.
    if( pageCount == 0 )
    {
      pageCount = ((PdfNumberInt)pagesDict.get(PdfName.COUNT)).getIntValue();
    }

    PdfDictionary trailer = xrefReader.getTrailer();

    // An /Encrypt entry that is an explicit null counts as unencrypted.
    if( trailer.containsKey(PdfName.ENCRYPT) &&
       (!(trailer.get(PdfName.ENCRYPT) instanceof PdfNull) ) )
    {
      PdfDictionary enc = (PdfDictionary) resolve( trailer.get(PdfName.ENCRYPT) );

      initEncryption( trailer );
    }
  }

  public boolean isEncrypted()
  {
	  return( encryptionDict != null );
  }

  /**
   * With no /ID array this returns early and leaves encryptionDict null, so isEncrypted reports
   * false and getObject decrypts nothing.
   */
  private void initEncryption( PdfDictionary trailer )
  throws IOException, PdfParserException
  {
	  if(!trailer.containsKey(PdfName.ID) ) return;

      // The first /ID string feeds the key computation done by computeEncryption.
      encryptionKey = ((PdfString)((PdfArray)trailer.get(PdfName.ID)).getItem(0)).getBytes();

      PdfDictionary enc = (PdfDictionary) resolve( trailer.get(PdfName.ENCRYPT) );

      encryptionDict = PdfEncryptionDictionary.create( enc, ownerPassword,
    		                                               userPassword );
      // Both checked exceptions from key computation are wrapped with the same message so callers
      // only handle PdfParserException.
      try
      {
		encryptionDict.computeEncryption( encryptionKey );
	  }
      catch( NoSuchAlgorithmException ex )
      {
    	  throw new PdfParserException("Decryption error. Details: " +
                                       ex.getMessage() );
	  }
      catch( UnsupportedEncodingException ex )
      {
    	  throw new PdfParserException("Decryption error. Details: " +
                                       ex.getMessage() );
	  }

      // From revision 3 on only the first 16 bytes of U are defined; the rest is any padding.
      byte[] ownU = ((PdfString)encryptionDict.get(PdfName.U)).getBytes();
      byte[] fileU = ((PdfString)enc.get( PdfName.U )).getBytes();
      // For R of 3 or more, only 16 bytes are compared; for example a 32-byte computed U and a
      // 32-byte stored U match when bytes 0 to 15 agree. Below revision 3 the whole computed value
      // must match, and a stored U shorter than the checked length is rejected.
      int checked = ((PdfNumberInt)encryptionDict.get(PdfName.R)).getIntValue() >= 3 ? 16 : ownU.length;
      if( fileU.length < checked || !java.util.Arrays.equals(ownU, 0, checked, fileU, 0, checked) )
      {
    	  throw new PdfParserException("Incorrect passwords supplied.");
      }
  }

  public void close() throws IOException {
    inputStream.close();
  }

  private void clearStacks() {
    operandStack.clear();
    arrayStack.clear();
    markerStack.clear();
  }

  /**
   * Returns the file length for a plain file; for a linearized file it returns the offset that the
   * head scan takes as the end of the first-page xref data.
   */
  private long findFirstXrefOffset() throws IOException, PdfParserException
  {
    PdfObject obj;
    int[] pos = new int[1];
    int cnum = 3;
    boolean objmode = false;

    // Only this first buffer is scanned, so the linearization dictionary and first xref must
    // appear within these bytes.
    inputStream.read(buffer, 0, buffer.length);

    pos[0] = 0;

    // Parses tokens until the first dictionary after an obj keyword, an endobj, or any other
    // non-operation once inside an object; only that first dictionary is checked for /Linearized.
    while( true )
    {
      obj = PdfObjectParser.parseObjectWithState(buffer, buffer.length, pos,
                                          cnum, operandStack, arrayStack,
                                          markerStack );

      if( (obj instanceof PdfDictionary) && objmode )
      {
        PdfDictionary dict = (PdfDictionary)obj;

        if( dict.containsKey(PdfName.LINEARIZED) )
        {
          linearizedHeader = LinearizedHeader.fromDictionary( dict );
          usesXrefStream = true;
        }

        break;
      }

      if( obj instanceof PdfOperation )
      {
        ContentOperator cop = ((PdfOperation)obj).getOperator();

        if( cop.equals( ContentOperator.OBJ_KEYWORD ) )
        {
          objmode = true;
          // The mode value handed to the parser starts at 3; its low bit flips at each obj keyword
          // and bit 1 flips in the second scan.
          cnum ^= 0x01;
        }
        else if (cop.equals(ContentOperator.ENDOBJ_KEYWORD) ) {
          break;
        }
      }
      else if( objmode )
      {
        break;
      }
    }

    if( usesXrefStream )
    {
      // page count as given by the linearization dictionary
      pageCount = linearizedHeader.getPageCount(); 

      boolean xrefFound = false;
      // Scanning resumes from where the first loop stopped, with fresh parser state, so pos keeps
      // its position in the buffer.
      int firstContent = pos[0];
      int lastContent = 0;

      clearStacks();
      cnum = 3;

      while( true )
      {
        obj = PdfObjectParser.parseObjectWithState(buffer, buffer.length, pos,
                                                   cnum, operandStack,
                                                   arrayStack, markerStack);

        // Only operations matter here; bare operands are collected on the stacks until their
        // operator arrives.
        if(!(obj instanceof PdfOperation) )
        {
          continue;
        }

        // The first xref or obj keyword marks where xref data begins; an xref keyword also records
        // the buffer position after it.
        if( !xrefFound )
        {
          if( ((PdfOperation)obj).getOperator().equals(ContentOperator.XREF_KEYWORD) )
          {
            firstContent = pos[0];
            xrefFound = true;
          }
          else if( ((PdfOperation)obj).getOperator().equals(ContentOperator.OBJ_KEYWORD) )
          {
            cnum ^= 0x02;
            xrefFound = true;
          }

          continue;
        }

        int firstXrefOffset = 0;
        
        // For this operator the second-to-last operand is taken as the offset; values at or before
        // the recorded start are skipped and scanning goes on.
        if( (obj instanceof PdfOperation) &&
            ((PdfOperation)obj).getOperator().equals(ContentOperator.END_PATH) )
        {
          ArrayList operands = ((PdfOperation)obj).getOperands();
          PdfNumberInt linindex = (PdfNumberInt) operands.get(operands.size() - 2);
          if( linindex.getIntValue() <= firstContent ) continue;

          firstXrefOffset = linindex.getIntValue();
        }
        else if( ((PdfOperation)obj).getOperand(0) instanceof PdfStream ) {
          PdfDictionary streamDict = ((PdfStream)((PdfOperation)obj).getOperand(0)).getDictionary();
          // For a stream operand the offset is the position after it plus its /Length plus 18; for
          // example position 1000 and /Length 500 give 1518.
          firstXrefOffset = pos[0] + ((PdfNumberInt)streamDict.get(PdfName.LENGTH)).getIntValue() + 18;
        }
        else {
          continue;
        }

        return(firstXrefOffset);
      }
    }
    return(length);
  }

  /**
   * Looks only at the last 256 bytes of the file, so the startxref keyword, its number and %%EOF
   * must all lie within them.
   */
  private long findStartXref() throws IOException, PdfParserException {

    ((D2EFilterInputStream)inputStream).seekTo(length - 256);
    int result = inputStream.read(buffer, 0, 256 );

    clearStacks();

    try {
      // Allows any whitespace between the keyword, the digits and %%EOF; the first match in the
      // tail is used.
      RE pattern = new RE("startxref\\s+(\\d+)\\s+%%EOF");
      REMatch match = null;
      String trailer = new String(buffer, 0, result);

      if( (match = pattern.getMatch(trailer)) != null) {
        return Long.parseLong(trailer.substring(match.getSubStartIndex(1), match.getSubEndIndex(1)));
      }
    }
    catch (REException e) {
    }

    // Reached both when the pattern is not found and when building it fails.
    throw new IOException("Can't find file trailer.");
  }

  /**
   * Loads pdf objects from cross reference stream by their reference number.
   * @param objNumber object reference numer.
   * @return a pdf object.
   * @throws java.io.IOException
   * @throws PdfParserException
   */

  public synchronized PdfObject getObject(int objNumber)
  throws IOException, PdfParserException {
    // Searches from the newest xref section backwards and stops at the first section that returns
    // the object or at one with no length.
    XrefStreamReader current = xrefReader;
    PdfObject object;

    object = null;

    do {
      object = current.getObject( inputStream, objNumber );

      if( (object == null) &&  current.hasLength() )
      {
        current = current.getPrev();
      }
      else
      {
        break;
      }

    } while( true );

    // Strings and streams inside objects are run through encryptContents with the per-object key;
    // markFinal and isFinal keep an object from being processed twice when it is returned again.
    if(( encryptionDict != null) &&
       ( object.isIndirectAllowed() ) &&
       ( !object.isFinal() ) )
    {
      object.encryptContents( encryptionDict.objectKey(objNumber) );
      object.markFinal();
    }

    return object;
  }

  /**
   * Resolves indirect object reference and returns resolved object.
   * @param obj PDF object.
   * @return resolved PDF object.
   * @throws java.io.IOException
   * @throws PdfParserException
   */

  public synchronized PdfObject resolve(PdfObject obj) throws IOException, PdfParserException {
    // Resolves one level only: if the stored object is itself a reference, it is returned
    // unchanged.
    if (obj instanceof IndirectReference) {
      return getObject(((IndirectReference)obj).getObjectNumber());
    }

    return obj;
  }

  /**
   * Returns an iterator for page objects in pdf document.
   * @return page iterator.
   * @throws java.io.IOException
   * @throws PdfParserException
   */

  public Iterator getPageIterator() throws IOException, PdfParserException {
    PdfArray pageChildren = (PdfArray)resolve(pagesDict.get(PdfName.KIDS));

    return new PageIterator(pageChildren.getItems().listIterator());
  }

  /**
   * <b>Iterator implementation for pdf objects, which have /Pages
   * entry in document catalog object.</b>
   * The main purpose of the class is to traverse over page directory tree,
   * finding all the page leaves.
   */

  class PageIterator implements Iterator {

    /**
     * The iterator over the kids of the node being walked.
     */
    ListIterator current  = null;
    /**
     * Parent-level iterators saved while descending; each already points past the child that was
     * entered, so popping one resumes with that child's next sibling.
     */
    Stack        pending  = new Stack();
    /**
     * Object numbers of /Pages nodes already entered, used to end the walk when the tree points
     * back at one of them.
     */
    Set          visited  = new HashSet();

    PageIterator( ListIterator kids ) {
      current = kids;
    }

    /**
     * Checks if there are any more page leaves in the directory tree.
     * @return true if iterator has more pages.
     */

    public boolean hasNext() {
      // Pops exhausted parent iterators until one has items left; this only checks list positions,
      // so next may still return null for a node it cannot load or a node already visited.
      if( current.hasNext() ) {
        return true;
      }

      if (pending.size() > 0) {
        while (pending.size() > 0) {
          current = (ListIterator)pending.pop();

          if( current.hasNext() ) {
            return true;
          }
        }

      }

      return false;  //page tree traversal has ended
    }

    /**
     * Pulls next page object from directory hierarchy.
     * @return dictionary , which represents a page object.
     */

    public Object next() {
      try {
        // Same unwinding as hasNext, so next also works when it is called without hasNext first.
        if (!current.hasNext()) {
          if (pending.size() == 0) {
            return null; //there are no more pending nodes
          }

          while (pending.size() > 0) {
            current = (ListIterator)pending.pop();

            if (current.hasNext()) {
              break;
            }
          }

          if (! current.hasNext()) {
            return null;
          }
        }

        IndirectReference nodeRef = (IndirectReference)current.next();
        PdfDictionary node = (PdfDictionary)resolve(nodeRef);

        // An intermediate /Pages node: save the current position, switch to its kids and recurse
        // until a leaf is reached or the walk ends.
        if( ((PdfName)node.get(PdfName.TYPE)).equals(PdfName.PAGES)) {
          if( !visited.add(new Integer(nodeRef.getObjectNumber())) ) {
            return null;  //page tree refers back to a node already traversed
          }
          //it's page parent - traverse deeper in the tree
          pending.push(current);
          current = ((PdfArray)PdfDocumentReader.this.resolve(node.get(PdfName.KIDS))).getItems().listIterator();
          return next();
        }

        // Any node whose /Type is not /Pages is returned as a page.
        return node;
      }
      catch (IOException io) {
        // Load and parse errors end the walk by returning null instead of throwing.
        return null;  //couldnt load the next page reference for some reason
      }
      catch (PdfParserException ex) {
        return null;
      }
    }

    public void remove() {
    }

    /**
     * Used by getPageIterator(int) to build the stack of resume points before the walk starts.
     */
    public void pushIterator( ListIterator iterator ) {
      pending.push( iterator );
    }

    public void popIterator() {
      // Makes the most recently pushed iterator current; the others stay on the stack as resume
      // points in the parent levels.
      current = (ListIterator)pending.pop();
    }
  }

  /**
   * Returns an iterator for page objects in pdf document.
   * Iterator will start right where specified page is.
   * If page number provided is beyond document page count,
   * this method returns null.
   * @return page iterator.
   * @throws java.io.IOException
   * @throws PdfParserException
   */

  public Iterator getPageIterator( int sectionStart ) throws IOException, PdfParserException {
    // Negative values count from the end: with 10 pages, -1 gives page 10 and -3 gives page 8.
    if( sectionStart < 0 )
    {
      sectionStart = pageCount + sectionStart + 1;
    }

    if( (sectionStart < 1) || (sectionStart > pageCount) )
    {
      return null;
    }

    int currentPage = 0;
    PdfArray node   = (PdfArray)resolve(pagesDict.get(PdfName.KIDS));
    int pagesLeft   = pageCount;
    // Starts with no current iterator; popIterator at the end supplies one.
    PageIterator parentNode = new PageIterator(null);
    boolean leafReached = false;
    Set visitedNodes = new HashSet();

    /**
     * In order to locate the page, the page tree is scanned
     * as long as needed. All intermediate parent nodes are
     * pushed as list iterators to keep the iterator state.
     */

    do {
      List children = node.getItems();
      boolean descended = false;

      // When the page is in this range and pagesLeft equals the number of kids, the kids are
      // treated as leaves and the iterator is placed directly: with currentPage 4 and sectionStart
      // 7 it starts at index 2.
      if( (currentPage < sectionStart) &&
          ((currentPage + pagesLeft) >= sectionStart) )
      {
        //hopefully, the desired page is in this tree
        if( pagesLeft == children.size() )
        {
          parentNode.pushIterator(children.listIterator(sectionStart - currentPage - 1));
          break;
        }
      }

      // Otherwise kids are scanned in order, adding each /Pages child's /Count or 1 per leaf to
      // currentPage until the target is covered.
      for (int i = 0; i < children.size(); i++)
      {
        IndirectReference childRef = (IndirectReference)children.get(i);
        PdfDictionary fragment = (PdfDictionary)resolve(childRef);

        if( ((PdfName)fragment.get(PdfName.TYPE)).equals(PdfName.PAGES))
        {
          int pagesInChild = ((PdfNumberInt)fragment.get(PdfName.COUNT)).getIntValue();

          // Example: root kids with counts 4 and 6 and target 7: the first adds 4, the second
          // covers pages 5 to 10, so the walk descends there with pagesLeft 6.
          if (sectionStart <= (currentPage + pagesInChild))
          {
            if( !visitedNodes.add(new Integer(childRef.getObjectNumber())) )
            {
              throw new PdfParserException("Invalid page tree.");
            }
            // the desired page is in this subtree
            parentNode.pushIterator(children.listIterator(i + 1));
            node = (PdfArray)resolve(fragment.get(PdfName.KIDS));
            pagesLeft = ((PdfNumberInt)fragment.get(PdfName.COUNT)).getIntValue();
            descended = true;
            break;
          }
          else
          {
            currentPage += pagesInChild;
          }
        }
        else
        {
          if( sectionStart == ++currentPage )
          {
            // The iterator is placed at this leaf, so the first call to next returns the requested
            // page.
            parentNode.pushIterator(children.listIterator(i));
            leafReached = true;
            break;
          }
        }
      }

      // A pass that neither descends nor finds the page means the /Count values do not match the
      // kids, so the tree is rejected.
      if( !leafReached && !descended )
      {
        throw new PdfParserException("Invalid page tree.");
      }
    } while (!leafReached);
    parentNode.popIterator();
    return parentNode;
  }

  /**
   * Returns the page's resources; a page without its own /Resources gets a new dictionary on the
   * page itself, filled from the nearest ancestor that has one.
   */
  public PdfDictionary inheritResources(PdfDictionary pageNode )
  throws IOException, PdfParserException {
    if( pageNode == null ) return null;
    PdfDictionary pathPiece = pageNode;

    if( !pageNode.containsKey(PdfName.RESOURCES) ){
      Set visited = new HashSet();
      while( (!pathPiece.containsKey(PdfName.RESOURCES)) &&
              pathPiece.containsKey(PdfName.PARENT) )
      {
        // walk up the parent chain until a node with resources is found
        PdfObject parentRef = pathPiece.get(PdfName.PARENT);
        // Stops climbing if a parent reference repeats, which would otherwise loop forever on a
        // cyclic tree.
        if( (parentRef instanceof IndirectReference) &&
            !visited.add(new Integer(((IndirectReference)parentRef).getObjectNumber())) )
        {
          break;
        }
        pathPiece = (PdfDictionary)resolve(parentRef);
      }

      // The page dictionary is changed in place, so a later call finds /Resources directly; with
      // no ancestor resources the page keeps an empty dictionary.
      pageNode.put(PdfName.RESOURCES, new PdfDictionary());
      if( (pathPiece != pageNode ) && pathPiece.containsKey(PdfName.RESOURCES )) {
        mergeDictionaries((PdfDictionary)resolve(pathPiece.get(PdfName.RESOURCES)),
                          (PdfDictionary)pageNode.get(PdfName.RESOURCES));
      }
    }

    return (PdfDictionary)resolve(pageNode.get(PdfName.RESOURCES));
  }

  /**
   * Deep copies PDF object.
   * Copying of indirect references is correctly managed.
   * @param source source pdf object.
   * @return new object, which is copy of source.
   * @throws java.io.IOException
   * @throws PdfParserException
   */

  public PdfObject copyObject( PdfObject source ) throws IOException, PdfParserException {
    PdfObject target = null;

    if (source instanceof PdfString) {
      target = new PdfString(((PdfString)source).getBytes());
    }
    else if (source instanceof PdfName) {
      target = new PdfName(((PdfName)source).getName());
    }
    else if (source instanceof IndirectReference) {
      IndirectReference ref = (IndirectReference)source;
      target = new IndirectReference(ref.getObjectNumber(), ref.getGeneration());
    }
    else if (source instanceof PdfArray) {
      target = new PdfArray();

      PdfArray src = (PdfArray)source;

      for (int i = 0; i < src.itemCount(); i++) {
        ((PdfArray)target).addItem(copyObject(src.getItem(i)));
      }
    }
    else if (source instanceof PdfDictionary) {
      target = new PdfDictionary();

      Enumeration enumer = ((PdfDictionary)source).keys();
      PdfName key;

      while (enumer.hasMoreElements()) {
        key = (PdfName)enumer.nextElement();
        ((PdfDictionary)target).put(key, copyObject(((PdfDictionary)source).get(key)));
      }
    }
    else if (source instanceof PdfBoolean) {
      // Booleans and null reuse the shared constants instead of new instances.
      if ((PdfBoolean)source == PdfBoolean.TRUE) {
        target = PdfBoolean.TRUE;
      }
      else {
        target = PdfBoolean.FALSE;
      }
    }
    else if (source instanceof PdfNull) {
      target = PdfNull.NULL;
    }
    else if (source instanceof PdfNumberInt) {
      target = new PdfNumberInt(((PdfNumberInt)source).getIntValue());
    }
    else if (source instanceof PdfNumberDouble) {
      target = new PdfNumberDouble(((PdfNumberDouble)source).getValue());
    }
    else if (source instanceof PdfReal) {
      target = new PdfReal(((PdfReal)source).getValue());
    }
    else if (source instanceof PdfStream) {
      PdfDictionary targetMap = (PdfDictionary) copyObject( ((PdfStream)source).getDictionary() );

      PdfDictionary trellis = ((PdfStream)source).getDictionary();
      // An indirect /Length is resolved and stored as a direct number in the copy, so the copy
      // does not depend on the source's object table.
      if( trellis.get(PdfName.LENGTH) instanceof IndirectReference )
      {
        PdfNumberInt stemLength = (PdfNumberInt) this.resolve( trellis.get(PdfName.LENGTH) );
        targetMap.put( PdfName.LENGTH, new PdfNumberInt( stemLength.getIntValue() ) );
      }

      target = new PdfStream(null, targetMap, null);

      ((PdfStream)target).setData(((PdfStream)source).getData());
    }

    return target;
  }

  /**
   * Copies the parent's entries into the child, leaving /ProcSet out.
   */
  private void mergeDictionaries( PdfDictionary parent, PdfDictionary child ) throws IOException, PdfParserException {
    Enumeration enumParent = parent.keys();

    while ( enumParent.hasMoreElements() ) {
      PdfName key = (PdfName)enumParent.nextElement();

      if (key.equals(PdfName.PROC_SET)) {
        continue;
      }

      // Entries missing from the child are deep-copied from the parent.
      if (!child.containsKey(key)) {
          child.put(key, copyObject(parent.get(key)));
      }
      else {
          // For an entry present in both, each value is resolved as a dictionary and the parent's
          // sub-entries are put into the child's dictionary as is, replacing child entries with
          // the same name.
          PdfDictionary parRes = (PdfDictionary)resolve(parent.get(key));
          PdfDictionary chldRes = (PdfDictionary)resolve(child.get(key));

          Enumeration enumResources = parRes.keys();
          while (enumResources.hasMoreElements() ) {
            PdfName resourceKey = (PdfName)enumResources.nextElement();
            chldRes.put( resourceKey, parRes.get(resourceKey));
          }
      }
    }
  }

  public int getPageCount() {
    return pageCount;
  }

  /**
   * Takes the object number of a page and returns its 1-based position in the document by climbing
   * the /Parent chain.
   */
  public int getPageNumber( int pageIndex ) throws IOException, PdfParserException {
    PdfDictionary node = (PdfDictionary)getObject(pageIndex);
    PdfDictionary fixPoint = null;
    int cpage = 1;
    int startRef = pageIndex;
    Set visited = new HashSet();
    visited.add(new Integer(startRef));

    while( node.containsKey(PdfName.PARENT) ) {
      fixPoint = (PdfDictionary) resolve(node.get(PdfName.PARENT));
      ((PdfNumberInt)fixPoint.get(PdfName.COUNT)).getIntValue();

      // count the pages that precede this node among its siblings
      PdfArray kids = (PdfArray) resolve( fixPoint.get(PdfName.KIDS) );
      int itemCount = kids.itemCount();

      // Counts the kids before the current node: a /Pages sibling adds its /Count, a leaf adds 1.
      // For kids of a /Pages node with count 3, a leaf, then the target, the sum is 1 + 3 + 1 = 5.
      for( int i = 0; i < itemCount; i++ )
      {
        IndirectReference ref = (IndirectReference) kids.getItem(i);
        if( ref.getObjectNumber() == startRef ) break;

        PdfDictionary sibling = (PdfDictionary) resolve(ref);

        if( ((PdfName)sibling.get(PdfName.TYPE)).equals(PdfName.PAGES) )
        {
          cpage += ((PdfNumberInt)sibling.get(PdfName.COUNT)).getIntValue();
        }
        else
        {
          cpage++;
        }
      }

      // /Parent must be an indirect reference here; a repeated parent number means the chain
      // loops, and it is reported as an invalid tree.
      startRef = ((IndirectReference)node.get(PdfName.PARENT)).getObjectNumber();
      if( !visited.add(new Integer(startRef)) )
      {
        throw new PdfParserException("Invalid page tree.");
      }
      node = fixPoint;
    }

    return cpage;
  }

  /**
   * Returns null when the catalog has no /Outlines; otherwise wraps the outline root with this
   * reader so that referenced objects can be resolved later.
   */
  public PageTreeNode getOutlines() throws IOException, PdfParserException
  {
    if( !catalog.containsKey(PdfName.OUTLINES) ) return null;

    PdfDictionary outlines = (PdfDictionary) resolve(catalog.get(PdfName.OUTLINES));

    return new PageTreeNode( outlines, this );
  }

 }

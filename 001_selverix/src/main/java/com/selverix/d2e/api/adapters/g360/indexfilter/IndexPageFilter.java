package com.selverix.d2e.api.adapters.g360.indexfilter;

import com.selverix.d2e.api.adapters.g360.indexparser.IndexDefinition;
import com.selverix.d2e.api.adapters.g360.indexparser.IndexResolver;
import com.selverix.d2e.api.adapters.g360.indexparser.IndexResult;
import com.selverix.d2e.api.mask.common.PatternCompiler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.pagefilter.PageLocator;
import com.selverix.d2e.transform.common.pagefilter.Region;
import com.selverix.d2e.transform.common.xif.Offsets;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.index.IndexDocument;
import com.selverix.d2e.transform.common.xif.index.IndexHandler;
import com.selverix.d2e.transform.common.xif.index.IndexSource;

import java.io.FileReader;

/**
 * IndexHandler implementation that resolves the index values found on each page.
 */
public class IndexPageFilter implements IndexHandler
{

  private IndexDefinition[] indexDefinitions;
  private FileReader        reader;
  private ParmHandler       parmHandler;

  private PatternCompiler   maskSet;

  private static final String PI_FIELD_KEY      = "PI_FIELD_NAME";
  private static final String MASK_KEY          = "MASK";
  private static final String COLUMN_KEY        = "COLUMN";
  private static final String WIDTH_KEY         = "WIDTH";
  private static final String STARTLINE_KEY     = "STARTLINE";
  private static final String ENDLINE_KEY       = "ENDLINE";
  private static final String MAXCOUNT_KEY      = "MAXCOUNT";
  private static final String STEP_KEY          = "STEP";
  private static final String TYPE_KEY          = "TYPE";
  private static final String MULTIPLE_OFFSET_KEY = "MULTIPLE_OFFSET";
  private static final String MULTIPLE_STEP_KEY = "MULTIPLE_STEP";

  /**
   * IndexPageFilter constructor
   */
  public IndexPageFilter()
  {
  }

  /**
   * Only the parameter handler is kept; the index source is ignored.
   */
  public void onStart(IndexSource indexSource, ParmHandler parmHandler)
  {
    this.parmHandler = parmHandler;
  }

  /**
   * The definitions and the mask set must be set before the first flush, because the resolver
   * reads both and a null definitions array fails as soon as it is read.
   */
  public void onFlush(XifPage page, IndexDocument index)
  {
    // get the offsets from the page
    Offsets[] offsets = page.getMetaLineDataElements();
    // build a lookup table for column offsets
    int[] lookup = buildColumnLookup(offsets);
    // create an index resolver to perform the lookups
    IndexResolver resolver = new IndexResolver();
    // set its mask set
    resolver.setMaskSet(maskSet);
    // resolve the index found on the page
    IndexResult indexResult = resolver.resolve(offsets, lookup, indexDefinitions);
    // check for matches
    if (indexResult != null)
    {
      // Nothing is added when no definition matched, since the resolver returns null in that case.
      index.addObject("pageIndex", indexResult);
    }

  }

  public void onDocumentBegin(IndexDocument document)
  {
    // not currently used
  }

  public void onTextAdded(XifPage page, IndexDocument document, String text)
  {
    // not currently used
  }

  public void onTextPairAdded(XifPage page, IndexDocument document, String first, String second, String third)
  {
    // not currently used
  }

  public void onDocumentSized(IndexDocument document)
  {
    // not currently used
  }

  public void onRefAdded(PageLocator locator, IndexDocument document, String fieldName, String refType)
  {
    // not currently used
  }

  public void onEnd(IndexSource indexSource)
  {
    // not currently used
  }

  public void onRefWithInfo(PageLocator locator, IndexDocument document, String fieldName, Region region)
  {
    // not currently used
  }

  /**
   * Builds an array lookup that facilitates converting column numbers into cell IDs. The index of the lookup is the
   * column number of the cell; the value at each array index is the corresponding cell ID. If a column number doesn't
   * contain text, its value is set to be -1; this notates that the column should be ignored during processing.
   *
   * @param offsets the Offsets[] array for the page to build the lookup for
   * @return int[], an array whose values are cell IDs and whose index is column number
   */
  private int[] buildColumnLookup(Offsets[] offsets)
  {

    if (offsets.length == 0)
    {
      return new int[0];
    }

    // initialize the column lookup table; the length of the lookup table is the last column of the last offset
    int lookup[] = new int[offsets[offsets.length - 1].getHorizontalOffset() + 1];

    // set all of the lookup table values to indicate that the cell is "empty"
    for (int x = 0; x < lookup.length; x++)
    {
      lookup[x] = -1;
    }

    // Starting from zero means a cell in column 0 is never recorded, and that slot stays at -1.
    int last = 0;
    int horizontal;

    // loop through all of the text-containing cells as represented by the offsets array
    for (int i = 0; i < offsets.length; i++)
    {
      // get the horizontal offset for the current cell
      horizontal = offsets[i].getHorizontalOffset();
      // Only the first cell of each run of equal columns is recorded, so a slot holds the ID of
      // the column's first cell. Example: columns 3,3,5 give lookup[3]=0 and lookup[5]=2.
      if (horizontal == last)
      {
        // same column as the previous cell
        continue;
      }
      // place the current cell's ID into the lookup at the column position
      lookup[horizontal] = i;
      last = horizontal;
    }

    return lookup;

  }

  /**
   * @param indexDefinitions The indexDefinitions to set.
   */
  public void setIndexDefinitions(IndexDefinition[] indexDefinitions)
  {
    this.indexDefinitions = indexDefinitions;
  }

  /**
   *
   * @param maskSet The PatternCompiler to set
   */
  public void setMaskSet(PatternCompiler maskSet)
  {
    this.maskSet = maskSet;
  }

  /**
   *
   * @return PatternCompiler
   */
  public PatternCompiler getMaskSet()
  {
    return this.maskSet;
  }

}

/*
 * Decides which comment categories get recorded and passes a few settings on to the comment
 * recording options and tuning handlers reached through the inherited MetaParserParmHandler
 * accessors. isCommentTypeEnabled reads the recording options on each call, and complete finishes
 * the metacode origin table. The class keeps no state of its own beyond its static constants.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class CommentParmHandler extends MetaParserParmHandler
{

  private final static DebugContext completeContext =
     Debug.getDC(CommentParmHandler.class, "Complete");

// CommentType constants for this class

   public final static CommentType djdeComments = new CommentType(1, "Djde Comments");
   /**
    * Each category is one shared instance, and isCommentTypeEnabled tests categories by reference
    * (==), not by value.
    */
   public final static CommentType otextStrings = new CommentType(2, "Otext strings");
   public final static CommentType zeroThreeComments = new CommentType(3, "0x03 Comments");
   public final static CommentType postZeroOneComments = new CommentType(4, "Post 0x01 Comments");


  public boolean isCommentTypeEnabled(CommentType ct)
  {
    // Stays false when no recording options handler exists or when no flag matches the category.
    boolean commentTypeEnabled = false;
    CommentRecordingOptionsParmHandler cpo = ((MetaParserParmHandler)this).getCommentRecordingOptions();
    if (cpo != null)
    {
      // Recording all comments overrides the per-category flags. For example, otextStrings with
      // record-all off and record-Otext on gives true, and with both off gives false.
      if (cpo.getRecordAllComments())
        commentTypeEnabled = true;
      else if (ct == djdeComments && cpo.getRecordDjdeComments()) //do these individually
        commentTypeEnabled = true;
      else if (ct == zeroThreeComments && cpo.getRecordHex03Comments())
        commentTypeEnabled = true;
      else if (ct == otextStrings && cpo.getRecordOtextParameters())
        commentTypeEnabled = true;
      else if (ct == postZeroOneComments && cpo.getRecordPostMetaRecordComments())
        commentTypeEnabled = true;
    }
    return commentTypeEnabled;
  }

  /**
   * Complete the metacode origin table.
   */
  public void complete()
  {
    DebugContext dc = completeContext;
    dc.entry();
    MetacodeOriginTableParm mot = ((MetaParserParmHandler)this).getMetacodeOriginTable();
    // The origin table does the completing, and the debug context only traces entry and exit.
    mot.complete();
    dc.exit();
  }// end complete


  public CommentParmHandler()
  {
  }// end constructor


  /**
   * Set the maximum number of simultaneous translators that
   * can be active concurrently.
   *
   * @param ntxl the number of translators.
   *
   */
  public void setMaxThreads(int ntxl)
      throws ParmException

  {  
    ((TuningParmHandler)((MetaParserParmHandler)this).getTuning()).setTranslatorCount(ntxl);
  }


  /**
   * Both setters write straight through to the recording options handler that isCommentTypeEnabled
   * later reads.
   */
  public void setRecordDjdeComments(boolean val)
      throws ParmException

  {
    ((CommentRecordingOptionsParmHandler)((MetaParserParmHandler)this).getCommentRecordingOptions()).setRecordDjdeComments(val);
  }

  public void setRecordHex03Comments(boolean val)
      throws ParmException

  {
    ((CommentRecordingOptionsParmHandler)((MetaParserParmHandler)this).getCommentRecordingOptions()).setRecordHex03Comments(val);
  }

  public static class CommentType extends EnumerationValue
  {
    /**
     * The constructor is private, so instances can be made only inside CommentParmHandler, and the
     * identity checks depend on that.
     */
    private CommentType(int order, String name)
    {
      super(order, name);
    }
  }


}// end CommentParmHandler

/*
 * Adds no members; its behaviour all comes from CommentRecordingOptionsParmHandler.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

public class PhysicalPageParmHandler3
  extends CommentRecordingOptionsParmHandler
{
}

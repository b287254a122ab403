/*
 * Turns an Expressions value into a new CommentEntry whose match expression is that text, and
 * appends it to the entry list.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.ParmException;

public class ExpressionCommentsParmHandler extends IndexCommentsParmHandler {

   public void addExpression(String value)
      throws ParmException {
      CommentEntry ce = new CommentEntry();
      ce.setMatchExpression(value);
      addCommentEntry(ce);
   }


}

package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;

/**
 * Extends <code>AfpParserParmHandler</code> with the <code>FdResGroupOut</code> parameter, which is passed on to the
 * resource group option.
 */
public class ResourceFileDefParm extends AfpParserParmHandler {
  /**
   * Set the value of the <code>FdResGroupOut</code> parameter
   *
   * @param fd The <code>FileDefList</code>
   * @throws ParmException
   */
  public void setFdResGroupOut(FileDefList fd) throws ParmException {
    this.getResGroupOption().setFdResGroupOut(fd);
  }
}

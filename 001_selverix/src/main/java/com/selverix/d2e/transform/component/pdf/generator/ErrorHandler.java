package com.selverix.d2e.transform.component.pdf.generator;

/**
 * <p> 
 * Receives exceptions thrown while PDF resources are written.
 * </p>
 * @see ResourceWriter
 */
public interface ErrorHandler {

  /**
   * <p>
   * This method is responsible for processing a error generated during the
   * resource writing process.
   * </p>
   * 
   *@param ExceptionStat
   *          An exception which caused the error.
   * @param resourceName
   *          The id of the resource that was being processed.
   */
  public void reportError(Exception ExceptionStat, String resourceName);

}

/*
 * Makes the abstract IO cache handler instantiable and adds its element name constant.
 */
package com.selverix.d2e.system.parm;

public class IoCacheParm extends IoCacheParmHandler
{

  public final static String XML_ELEMENT = "iocache";

}

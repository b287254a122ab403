/*
 * Concrete subclass, so the abstract TIFF parser parameter handler can be instantiated.
 */
package com.selverix.d2e.transform.component.tif.parser.parm;

public class TiffParserParmHandlerImpl extends TiffParserParmHandler {

}

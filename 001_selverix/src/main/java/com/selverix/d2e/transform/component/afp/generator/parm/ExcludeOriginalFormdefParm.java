package com.selverix.d2e.transform.component.afp.generator.parm;

/**
* This JavaBean component encapsulates the Parameters
* specified in the ExcludeOriginalFormdef Parameter Group.
*/
public class ExcludeOriginalFormdefParm extends ExcludeOriginalFormdefParmHandler {


}

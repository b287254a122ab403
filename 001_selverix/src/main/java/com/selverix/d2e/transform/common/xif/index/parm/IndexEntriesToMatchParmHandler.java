package com.selverix.d2e.transform.common.xif.index.parm;

/**
 * Parameters for define which index entries should be matched
 *
 */
public class IndexEntriesToMatchParmHandler extends AbstractIndexEntriesToMatchParmHandler 
{

}

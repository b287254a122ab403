package com.selverix.d2e.util.repositoryindex.parm;

/**
* IndexBuilderParm holds the parameter data for IndexBuilderParmHandler, which controls the IndexBuilderParmHandler behavior and functionality.
*/
public class IndexBuilderParm extends IndexBuilderParmHandler
{

}

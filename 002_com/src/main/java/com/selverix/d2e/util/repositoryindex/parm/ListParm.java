package com.selverix.d2e.util.repositoryindex.parm;

/**
* ListParm holds the parameter data for ListParmHandler, which controls the ListParmHandler behavior and functionality.
*/
public class ListParm extends ListParmHandler
{

}

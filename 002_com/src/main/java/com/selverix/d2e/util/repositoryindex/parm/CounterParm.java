package com.selverix.d2e.util.repositoryindex.parm;

/**
* CounterParm holds the parameter data for CounterParmHandler, which controls the CounterParmHandler behavior and functionality.
*/
public class CounterParm extends CounterParmHandler
{

}

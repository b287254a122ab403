package com.selverix.d2e.system.parm;

/**
  * The output IORES file parameter object.
  */
public class OutputCollectionParm extends OutputCollectionParmHandler
{
}

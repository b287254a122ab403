/*
 * Keeps the parsing inherited from FontSpecAssignment and only overrides createValue, so this
 * keyword holds no value until one is parsed.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Parse a default font value; no default value is created.
 */
public class DefaultValueParser extends FontSpecAssignment
{
   protected DefaultValueParser(JslKeyword keyword)
   {
      super(keyword);
   }


   public JslValue createValue(JslOptions options)
   {
      return(null);
   }
}

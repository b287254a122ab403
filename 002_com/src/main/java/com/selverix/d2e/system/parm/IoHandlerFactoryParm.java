package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.ParmException;

/**
 * Parameter block for an IO handler factory, which takes name and value pairs.
 */
public class IoHandlerFactoryParm extends IoHandlerFactoryParmHandler
{

 /**
  *
  *   adds a Parameter by its name and value
  *
  *   @param name
  *          the parameter name
  *   @param value
  *          the value of the parameter
  *
 **/

  public void addParameter(String name, String value) throws ParmException
  {

    ParameterParm parameter = new ParameterParm();
    parameter.setName(name);
    parameter.setValue(value);

    // Each call builds a new ParameterParm and hands it to putParameter; what a repeated name does
    // depends on putParameter.
    putParameter(parameter);

  }

}

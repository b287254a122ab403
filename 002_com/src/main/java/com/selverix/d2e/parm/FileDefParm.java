/*
 * FileDef parameter whose setter turns the text "null", in any case, into an empty factory
 * instance.
 */
package com.selverix.d2e.parm;

public class FileDefParm extends FileDefParmHandler
{
    public void setIoHandlerFactoryInstance (String newInstance) throws ParmException
    {
        if (newInstance.equalsIgnoreCase ("null")) newInstance = "";
        super.setIoHandlerFactoryInstance (newInstance);
    }
}

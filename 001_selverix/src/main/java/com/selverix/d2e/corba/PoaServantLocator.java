/*
 * Supplies servants to a POA on demand: preinvoke builds a new JobSubmitterServant for every
 * request and passes it the configured delimiters, so no parsed state carries over between calls;
 * postinvoke only traces.
 */
package com.selverix.d2e.corba;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import org.omg.CORBA.LocalObject;
import org.omg.PortableServer.ForwardRequest;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantLocator;
import org.omg.PortableServer.ServantLocatorPackage.CookieHolder;

public class PoaServantLocator extends LocalObject
	                           implements ServantLocator { 

	/**
	 * Delimiter set given to each new servant; it is a single space by default and can be replaced
	 * through setDelimiters before requests arrive.
	 */
	private String delimiters = " ";

    private static final DebugContext preinvokeDebug =
        Debug.getDC("com.selverix.d2e.inputmonitors.corba.PoaServantLocator.preinvoke");
    private static final DebugContext postinvokeDebug =
        Debug.getDC("com.selverix.d2e.inputmonitors.corba.PoaServantLocator.postinvoke");

    public Servant preinvoke(byte[] oid, POA adapter, 
                             String operation, CookieHolder cookie) 
                             throws ForwardRequest { 
        Servant servant = null;
        preinvokeDebug.entry();        
        try { 
            servant = new JobSubmitterServant(); 
			JobSubmitterServant jss = (JobSubmitterServant)servant;
			jss.setDelimiters(this.delimiters);
            preinvokeDebug.exit();
            return servant;
        } catch (Exception ex) { 
            preinvokeDebug.exception(ex);        
        } 
        preinvokeDebug.exit();        
        return null;
    }
  
    public void postinvoke(byte[] oid, POA adapter, String operation,
                           Object cookie, Servant servant) {
        postinvokeDebug.entry();        
        postinvokeDebug.exit();        
    }   

	public void setDelimiters(String delim) {
		this.delimiters = delim;
	}
	public String getDelimiters() {
		return this.delimiters ;
	}
}

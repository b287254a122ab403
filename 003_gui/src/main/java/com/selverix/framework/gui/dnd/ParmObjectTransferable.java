/*
 * Wraps one ParmHandler so AWT drag-and-drop or a clipboard can carry it, offered under two
 * flavors: one built from the ParmHandler class and one JVM-local object reference. Whatever
 * flavor is asked for, getTransferData hands back the same stored handler.
 */
package com.selverix.framework.gui.dnd;

import com.selverix.d2e.parm.ParmHandler;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ParmObjectTransferable implements Transferable, ClipboardOwner {

	public static DataFlavor parmFlavor = null;
	public static DataFlavor localParmFlavor = null;
	private static DataFlavor supportedFlavors[] = null;
	
	private ParmHandler m_parm;
	
	static  {
	 
		// If building a flavor throws, the error is only printed and the fields after it stay
		// null, so getTransferDataFlavors can then return null.
		try {
		
		parmFlavor = new DataFlavor(ParmHandler.class, "Non local Parm Object");
		localParmFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=com.selverix.d2e.parm.ParmHandler", "Local Parm Object");
		supportedFlavors = new DataFlavor[] {parmFlavor, localParmFlavor};
		
		} catch (Exception ex) {
			
			System.err.println(ex);
			
		}
		
	}
	
	public ParmObjectTransferable(ParmHandler parm) {
		
		m_parm = parm;
		
	}			
			
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		return m_parm;
	}
	
	public DataFlavor[] getTransferDataFlavors() {
		return supportedFlavors;
	}

	/**
	 * Flavors are compared by reference against the two static instances, so only those exact
	 * objects are accepted.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		System.out.println("Are we getting here?");
		boolean result = false;
		if (flavor == parmFlavor) {
			result = true;
		}
		if (flavor == localParmFlavor) {
			result = true;
		}
		return result;
	}
	
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		
	}

}

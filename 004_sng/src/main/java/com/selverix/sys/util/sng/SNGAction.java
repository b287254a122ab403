/*
 * Writes the serial number stored in the installer variable SERIALNUM to serialnum.txt when
 * installing, in the directory that $SERIALNUMDIR$ resolves to, or in the install directory when
 * that resolves to an empty string.
 */
package com.selverix.sys.util.sng;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SNGAction extends CustomCodeAction {
	public static final String SN_VAR = "SERIALNUM";
    public static final String SN_DIR = "$SERIALNUMDIR$";
    public static final String SN_FILENAME = "serialnum.txt";

	public void install(InstallerProxy ip) throws InstallException {
		try {
			String serialnumdir = "";
		    serialnumdir = ip.substitute(SN_DIR);
		    if (serialnumdir.equals(""))
		        serialnumdir = ip.substitute("$USER_INSTALL_DIR$");
			
			String serialnumfile = serialnumdir + File.separator +
	                SN_FILENAME;
			File logFile = new File(serialnumfile);
			
			// FileOutputStream creates or truncates the file, so each run replaces any earlier
			// serial number.
			FileOutputStream out = new FileOutputStream(logFile);
			PrintStream ps = new PrintStream(out);
			
			String serialnum = (String) ip.getVariable(SN_VAR);
			ps.print(serialnum);
			
			// Closing the PrintStream first flushes its buffered text to the file before the
			// underlying stream is closed.
			ps.close();
			out.close();
			
		} catch (IOException e) {}	
	}

	public void uninstall(UninstallerProxy up) throws InstallException {
		
	}

	public String getInstallStatusMessage() {
		return "";
	}

	public String getUninstallStatusMessage() {
		return "";
	}

}

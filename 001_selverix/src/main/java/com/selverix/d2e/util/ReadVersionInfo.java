/*
 * Reads a serialized VersionInfo from a class-path resource and prints its label, date and
 * description. setInit must run before getVersionInfo returns anything. Any I/O, class or
 * null-stream failure during the read is caught and leaves the field null.
 */
package com.selverix.d2e.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class ReadVersionInfo {

	private VersionInfo versionInfo = null;


	public void setInit() {
		try {
			// A missing resource yields a null stream; the failure this causes is caught below and
			// versionInfo stays null.
			InputStream is = this.getClass().getClassLoader().getResourceAsStream("com/selverix/d2e/install/BuildInfo.class");
			ObjectInputStream ois = new ObjectInputStream(is);
			Object obj = ois.readObject();
			versionInfo = (VersionInfo)obj;
			ois.close();
		} catch (FileNotFoundException fe) {
			fe.getLocalizedMessage();
		} catch (IOException ie) {
			ie.getLocalizedMessage();	
		} catch (ClassNotFoundException ce) {
			ce.getLocalizedMessage();
		} catch(NullPointerException e) {
		}
	}


	public VersionInfo getVersionInfo() {
		return versionInfo;
	}


	public static void main ( String[] arg ) {

		final ReadVersionInfo readFile = new ReadVersionInfo();
		readFile.setInit();

		final VersionInfo fileBuildInfo = readFile.getVersionInfo();

		// Null here means setInit could not read the resource.
		if(fileBuildInfo == null)
			System.out.println("The version info is not available !");
		else {

			System.out.println("Version     = "+fileBuildInfo.getLabel());
			System.out.println("Date        = "+fileBuildInfo.getDate());
			System.out.println("Description = "+fileBuildInfo.getDesc());
		}


	}

}

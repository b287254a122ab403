/*
 * Holds up to four build strings taken in order from an argument array: version, compile time,
 * label and description. It is serializable so that it can be stored and read back.
 */
package com.selverix.d2e.util;

import java.io.Serializable;

public class VersionInfo implements Serializable {

	private String version;
	private String compileTime;
	private String label;
	private String desc;

	public VersionInfo( String[] buildArg ) {
		// Only the first four entries are used: five arguments give argNum 4, while two set
		// version and compileTime and leave label and desc null.
		int argNum = 4;
		if(buildArg.length < 4)
			argNum = buildArg.length;
		if( argNum == 1)
			version = buildArg[0];
		else if( argNum==2 ) {
			version = buildArg[0];
			compileTime = buildArg[1];
		} else if( argNum==3 ) {
			version = buildArg[0];
			compileTime = buildArg[1];
			label = buildArg[2];
		} else if( argNum==4 ) {
			version = buildArg[0];
			compileTime = buildArg[1];
			label = buildArg[2];
			desc = buildArg[3];
		} else if(argNum == 0) {
			System.out.println(" At least one argument is required !");
			// An empty array ends the whole JVM with status -1 rather than throwing.
			System.exit(-1);
		}
	}

	public String getVersion() {
		return version;
	}

	public String getDate() {
		return compileTime;
	}

	public String getLabel() {
		return label;
	}

	public String getDesc() {
		return desc;
	}

	public String toString() {
		return version.concat(".").concat(compileTime).concat(".").concat(label).concat(".").concat(desc);
	}

}

/*
 * Prints the package name and the manifest's specification and implementation attributes for the
 * package containing ReadVersionInfo, once, from main.
 */
package com.alravik;

public class ReadVersionInfo {
	 public void print(){
	        //Get the class's package
	        Package thisPackage = ReadVersionInfo.class.getPackage();

	        //Get the information that we want
	        System.out.println("Name:\t\t\t" + thisPackage.getName());
	        // These getters return null when the attribute is unknown, such as when no JAR
	        // manifest declares it, and string concatenation then prints "null".
	        System.out.println("Specification-Version:\t" + thisPackage.getSpecificationVersion());
	        System.out.println("Specification-Title:\t" + thisPackage.getSpecificationTitle());
	        System.out.println("Implementation-Vendor:\t" + thisPackage.getImplementationVendor());
	        System.out.println("Implementation-Version:\t" + thisPackage.getImplementationVersion());
	        System.out.println("Implementation-Title:\t" + thisPackage.getImplementationTitle());
	    }

	 
	 public static void main(String[] args){
     ReadVersionInfo versionInfo = new ReadVersionInfo();

     versionInfo.print();
 }
}

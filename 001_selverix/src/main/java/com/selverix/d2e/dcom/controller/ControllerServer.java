/*
 * Registers a JVM name with J-Integra and launches a batch file whose output is echoed to the
 * console. main starts the polling thread and then registers the name; startBatchFile stores the
 * launched process in static fields that run reads every 50 ms.
 */
package com.selverix.d2e.dcom.controller;

import com.linar.jintegra.Jvm;

import java.io.File;
import java.io.IOException;

public class ControllerServer implements Runnable {

 	public static final String suffix = "CSERV";
 	
 	private static Thread  thread;
 	private static String  batchFile;
	private static String  jvmName;
	private static Process batchProcess;

	public ControllerServer() {
		 //if only jvm name is given assume file name is "current working dir"\Jd2e.bat
		 batchFile = System.getProperty("user.dir"); 
		 batchFile = batchFile + File.separatorChar + "Jd2e.bat";
	}

 public static void main(String[] argv) {
 	 thread = new Thread(new ControllerServer());
 	 thread.start();
      // The polling thread is already running here, so a bad argument count still ends the process
      // through System.exit.
      if (argv.length < 1 || argv.length > 2) {
          System.out.println("Usage: ControllerServer <JvmName> [<batchfile>]");
          System.out.println("<JvmName> the suffix " +suffix +" will be added");
          System.out.println("<batchfile> the path to the batch file is optional");
          System.exit(1);
      }
      jvmName   = argv[0];
      // For example, the argument D2E registers the name D2ECSERV.
      jvmName   = jvmName + suffix;
      if (argv.length==2)
         batchFile    = argv[1];
      Jvm.register(jvmName); //register jvmname at jintegra
      System.out.println("Registered Controller Server with JIntegra");
  }
 
 public boolean startBatchFile(String filearg){
 	// An empty argument keeps the current path, which is Jd2e.bat in the working directory or the
 	// second command-line argument; a missing file returns false without launching anything.
 	if (filearg.length()>0) batchFile = filearg;
 	File f = new File(batchFile);
 	if(!f.exists())
 	   return false;
 	Runtime r = Runtime.getRuntime();
 	try {
 		System.out.println("Starting batch File "+f.getAbsolutePath());
 		String[] cmd = new String[1];
 		cmd[0] = f.getAbsolutePath();
 		batchProcess = r.exec(cmd);
    	batchProcess.getErrorStream().close();
    	return true;
 	} catch (IOException e){
 		return false;
 	}
 }

 public void run() {
 	while(!Thread.interrupted()){
 		try{
	     	Thread.sleep(50);  
	     	// Reads only the bytes already available, so the read does not wait for further
	     	// output.
	     	if(batchProcess!=null && batchProcess.getInputStream().available()>0){
	     		byte[] b = new byte[batchProcess.getInputStream().available()];
	     		batchProcess.getInputStream().read(b);
	     		System.out.println(new String (b));
	     	}
 		}catch(InterruptedException e){
 			System.out.println(e);
 		}catch(IOException e){
 			System.out.println(e);
 		}
  	}
 }
}

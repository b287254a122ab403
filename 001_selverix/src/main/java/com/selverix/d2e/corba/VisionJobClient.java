package com.selverix.d2e.corba;

import java.util.ArrayList;

import org.omg.CORBA.ORB;

/**
 * Submits a single job through CORBA. The job is described by the
 * -appl, -input, -output and -report arguments; arguments starting with
 * -ORB are passed, together with their following value, to the ORB.
 * The VisionJob object is resolved through the NameService under the
 * name "VisionNameService".
 **/
public class VisionJobClient extends Thread {

	/**
	 * Values are taken from the process arguments by parseArguments when run starts.
	 */
	private String[] args = null;
 
    private static int activeThreads = 0;
    private int threadId = 0;

	private static final int MAX_JOBS = 10;
	private static final boolean VERBOSE = false;
	private static final int RETRY_COUNT = 3;

	private String applName = "";
	private String inputFile = "";
	private String outputFile = "";
	private String reportFile = "";
	private String[] orbArgs;
	private ArrayList orbOptions = null;

	private VisionJobClient(String[] args, int id) {
		this.args = args;
		this.threadId = id;
	}

	public static void launch(String args[]) {
		VisionJobClient client = new VisionJobClient(args, 0);
		// run is called directly, so the job is submitted on the caller's thread.
		client.run();
	}

    public void run()
    {
		parseArguments(args);

		// Arguments are joined with '|', e.g. "-appl=A|-input=in|-output=|-report=" when no output
		// or report is given. The servant's delimiter set must contain '|' to split this into
		// separate arguments.
		String commandLine = "-appl=" + applName + 
						     "|-input=" + inputFile + 
						     "|-output=" + outputFile +
							 "|-report=" + reportFile;

		try 
		{
			// add the ORB options to the array of args
			orbArgs = new String[orbOptions == null ? 0 : orbOptions.size()];
			if (orbOptions != null)
			{
				orbOptions.toArray(orbArgs);
			}


			// The ORB's management layer stops at JDK 17's generic signatures unless told to
			// pass over them.
			System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
			// Initialize the ORB.
			org.omg.CORBA.ORB orb = ORB.init(orbArgs, System.getProperties());

			// Look up the NameService
			org.omg.CORBA.Object obj = orb.resolve_initial_references("NameService");
			if (obj == null) 
			{
				throw new RuntimeException();
			}

			// Attempt to resolve the VisionNameService
			org.omg.CosNaming.NamingContextOperations nc = 
						org.omg.CosNaming.NamingContextHelper.narrow(obj);
			if (nc == null) 
			{
				throw new RuntimeException(); 
			}

			// Resolve the ID
			String id = "VisionNameService";
			String kind = "";
			String[] name = {id, kind};
			// name holds id/kind pairs, and each pair becomes one NameComponent, so two entries
			// give a path of length one.
			org.omg.CosNaming.NameComponent path[] = new org.omg.CosNaming.NameComponent[name.length / 2];
			for (int i = 0; i < name.length / 2; i++) {
				path[i] = new org.omg.CosNaming.NameComponent();
				path[i].id = name[i * 2];
				path[i].kind = name[i * 2 + 1];
			}

			// Resolve the object reference in naming
			obj = nc.resolve(path);
			JobSubmitter submitter = VisionJobHelper.narrow(obj);
			System.out.println("\nClient: Obtained the remote object reference");


			System.out.println("Client: Invoking the remote operation ...");
			System.out.println("Submitting Command: " + commandLine);
			int rc = submitter.submitJob(commandLine);

			System.out.println("rc = " + rc);
			System.out.println("Completed Thread " + threadId); 
		} 
		catch (Exception ex)
		{
			System.err.println("\nClient: Caught exception - " + ex);
			ex.printStackTrace();
		}
		activeThreads--;
    } 

	// Parse the -xxx arguments.
	private void parseArguments(String[] args) 
	{
		for (int i = 0; i < args.length; i++)
		{

			String arg = args[i];
			
			// Arguments without a leading '-' are ignored.
			if (arg.charAt(0) == '-')
			{
				String argKey;
				String argValue;

				int splitLocation = arg.indexOf("=");
				// A key with no '=' gets an empty value, as in the servant's parser.
				if (splitLocation == -1) {
					arg = arg + "=";
					splitLocation = arg.length() - 1;
				}

				argKey = arg.substring(1, splitLocation);
				argValue = "";

				if (argKey.equals("appl"))
				{
					applName = arg.substring(splitLocation + 1);
					argValue = applName;
				}
				else if (argKey.equals("input"))
				{
					inputFile = arg.substring(splitLocation + 1);
					argValue = inputFile;
				}
				else if (argKey.equals("output"))
				{
					outputFile = arg.substring(splitLocation + 1);
					argValue = outputFile;
				}
				else if (argKey.equals("report"))
				{
					reportFile = arg.substring(splitLocation + 1);
					argValue = reportFile;
				} 
				else if (argKey.startsWith("ORB"))
				{

					if (orbOptions == null)
					{
						orbOptions = new ArrayList();
					}

					// Add the ORB arguments in the same format as 
					//   jvm style arguments to pass them to the ORB
					//   constructor in the correct format.
			    
					orbOptions.add("-"+argKey);
					// The pre-increment consumes the value so it is not parsed again as an
					// argument.
					orbOptions.add(args[++i]);
				}

			} // if argument

		} // for each argument
	}

}

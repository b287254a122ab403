package com.selverix.d2e.inputmonitors;

import com.selverix.d2e.corba.VisionJobHelper;
import com.selverix.d2e.corba.PoaServantLocator;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextOperations;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;
import org.omg.PortableServer.POAPackage.InvalidPolicy;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.RequestProcessingPolicyValue;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 * Input listener that registers a servant locator based CORBA object with the
 * name service and runs the ORB to serve requests.
 */
public class InputCorbaListener implements InputListener, MailSubscriber, ReportListener, Runnable {

   private final String listenerName = "InputCorbaListener";
   private InputMonitor jobSource;
   private String[] nameParts; // Parts appended to the description of this entity
   private String separator = " ";
   // Parameters parsed from the configuration string
   private InputCorbaListenerParmHandler parameters = null;
   private ORB orb;
   private boolean started = false;
   private Thread serverThread;
   private boolean shutdownRequested = false;

   private Vector pendingCommands;

   private Vector commandHistory;
   private Vector messageQueue = new Vector();
   private Hashtable handlers;

   private Hashtable jobTable;
   
   private static final int    NO_ERROR                                    = 0;
   private static final int    ERROR                                       = -1;
   private static final int    ERROR_NAMING                                = -2;
   private static final int    ERROR_BINDING                               = -3;
   private static final int    ERROR_CONTEXT                               = -4;
   private static final int    ERROR_SYSTEM                                = -101;
   private static final int    ERROR_CONFIG                                = -102;

   private final static DebugContext setSourceDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.setSource");
   private final static DebugContext shutdownDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.shutdown");
   private final static DebugContext getNextCommandDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.getNextCommand");
   private final static DebugContext runDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.run");
   private final static DebugContext getNextMessageDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.getNextMessage");
   private final static DebugContext readConfigDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.readConfig");
   private final static DebugContext processMessageDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.processMessage");
   private final static DebugContext submitJobDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.submitJob");
   private final static DebugContext randomNameDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.randomName");
   private final static DebugContext waitForMessageDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.waitForMessage");
   private final static DebugContext shutdownRequestDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.shutdownRequest");
   private final static DebugContext shutdownNowDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.shutdownNow");
   private final static DebugContext getJobStatusDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.getJobStatus");
   private final static DebugContext getJobManagerStatusDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.getJobManagerStatus");
   private final static DebugContext stopJobDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.stopJob");
   private final static DebugContext pauseJobDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.pauseJob");
   private final static DebugContext resumeJobDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.resumeJob");
   private final static DebugContext resetSystemDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.resetSystem");
   private final static DebugContext addMessageDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputCorbaListener.addMessage");

   /**
    * Get a name for this entity: the listener name followed by its name parts.
    */
   public String describe() {
      StringBuffer s = new StringBuffer("InputCorbaListener");
      for (int i = 0; i < nameParts.length; i++) {
         s.append(nameParts[i]);
      }
      return s.toString();
   }

   /**
    * Configure this input listener and run the ORB
    * 
    * @param source
    *            The manager of this input listener
    * @param args
    *            The listener configuration string
    */
   public void configure(InputMonitor source, String args) throws SelverixException {
      setSourceDebug.entry();
      if (setSourceDebug.isEnabled(5)) setSourceDebug.log(5,args);
      jobSource = source;
      parseConfig(args);

      // The ORB is built from the configured option string, split on spaces with quoted runs
      // joined, plus the JVM system properties. It serves its own naming service on loopback, at
      // the initial port the options give the clients.
      String[] orbArgs = splitArguments(parameters.getORBOptions());
      String host = InetAddress.getLoopbackAddress().getHostAddress();
      String port = orbOption(orbArgs, "-ORBInitialPort", "900");
      Properties orbProperties = new Properties();
      orbProperties.putAll(System.getProperties());
      orbProperties.setProperty("org.omg.CORBA.ORBInitialHost", host);
      orbProperties.setProperty("org.omg.CORBA.ORBInitialPort", port);
      orbProperties.setProperty("com.sun.corba.ee.ORBServerHost", host);
      orbProperties.setProperty("com.sun.corba.ee.ORBServerPort", port);
      // The ORB's management layer stops at JDK 17's generic signatures unless told to pass over
      // them.
      System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
      this.orb =  ORB.init(orbArgs, orbProperties);
      new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb);

      POA rootPOA = null;
      org.omg.CORBA.Object naming = null;
      try {
         rootPOA = (POA) orb.resolve_initial_references("RootPOA");
         naming = orb.resolve_initial_references("NameService");
      }
      catch (InvalidName e1) {
         setSourceDebug.exception(e1);
         throw new SelverixException(e1, "Could not resolve intiial references for NameService");
      }

      // A null NameService reference is rejected here so the narrow below never runs on null.
      if (naming == null) { throw new SelverixException(new NullPointerException("Can not narrow Naming Context since NameService object is null"),
                                                       "Can not narrow Naming Context since NameService object is null"); }
      NamingContextOperations nc = NamingContextHelper.narrow(naming);
      if (nc == null) { throw new SelverixException(new NullPointerException("Could not narrow Naming Context. NamingContext is null"),
                                                   "Could not narrow Naming Context. NamingContext is null"); }

      String[] nameservice = new String[] { "VisionNameService", "" };

      // The base list is empty, so the context loop below never runs and the reference is bound in
      // the root naming context.
      String[] base = new String[] {};
      /* create or resolve the naming contexts */
      NameComponent[] NContext = new NameComponent[1];
      // The base list holds id/kind pairs, so an odd trailing entry is ignored; each pair descends
      // one level, binding a new context or resolving an existing one.
      for (int i = 0; i < base.length / 2; i++) {
         NContext[0] = new NameComponent();
         NContext[0].id = base[2 * i]; // Context Name
         NContext[0].kind = base[2 * i + 1]; // Context Type
         try {
            nc = nc.bind_new_context(NContext);
         }
         catch (AlreadyBound e) {
            // This context has been bound and thus we should resolve the
            // context
            org.omg.CORBA.Object current = null;
            try {
               current = nc.resolve(NContext);
            }
            catch (NotFound e1) {
               setSourceDebug.exception(e1);
               throw new SelverixException(e1, "The name does not ideantify a binding.");
            }
            catch (CannotProceed e1) {
               setSourceDebug.exception(e1);
               throw new SelverixException(e1, "The implementation has given up for some reason.");
            }
            catch (org.omg.CosNaming.NamingContextPackage.InvalidName e1) {
               setSourceDebug.exception(e1);
               throw new SelverixException(e1, "Name of the Naming Context is invalid");
            }
            if (current == null) { throw new SelverixException(new NullPointerException("Can not resolve The NameComponent"), "Can not resolve The NameComponent"); }
            nc = NamingContextHelper.narrow(current);
            if (nc == null) { throw new SelverixException(new NullPointerException("Can not narrow the NameContext"), "Can not narrow the NameContext"); }
         }
         catch (NotFound e) {
            setSourceDebug.exception(e);
            throw new SelverixException(e, "The name does not ideantify a binding.");
         }
         catch (CannotProceed e) {
            setSourceDebug.exception(e);
            throw new SelverixException(e, "The implementation has given up for some reason.");
         }
         catch (org.omg.CosNaming.NamingContextPackage.InvalidName e) {
            setSourceDebug.exception(e);
            throw new SelverixException(e, "Name of the Naming Context is invalid");
         }
      }
      // create the new name component for binding
      NContext = new NameComponent[1];
      NContext[0] = new NameComponent();
      NContext[0].id = nameservice[0];
      NContext[0].kind = nameservice[1];

      // Create the child POA
      Policy[] ImpPolicy = new Policy[2];
      // This POA has a non-retain policy
      ImpPolicy[0] = rootPOA.create_servant_retention_policy(ServantRetentionPolicyValue.NON_RETAIN);
      // This POA has to use a servant manager
      ImpPolicy[1] = rootPOA.create_request_processing_policy(RequestProcessingPolicyValue.USE_SERVANT_MANAGER);
      if (setSourceDebug.isEnabled(5)) setSourceDebug.log(5, "Server: Set POA policy as NON_RETAIN and USE_SERVANT_MANAGER");

      POA Imp = null;
      try {
         // The name is fixed, so a second configure on the same ORB fails with
         // AdapterAlreadyExists.
         Imp = rootPOA.create_POA("VisionJobPoa", null, ImpPolicy);
      }
      catch (InvalidPolicy e2) {
         setSourceDebug.exception(e2);
         throw new SelverixException(e2, e2.getLocalizedMessage());
      }
      catch (AdapterAlreadyExists e2) {
         setSourceDebug.exception(e2);
         throw new SelverixException(e2, e2.getLocalizedMessage());
      }
      try {
         // Requests to the POA are held until its manager is activated.
         Imp.the_POAManager().activate();
      }
      catch (AdapterInactive e2) {
         setSourceDebug.exception(e2);
         throw new SelverixException(e2, e2.getLocalizedMessage());
      }
      if (setSourceDebug.isEnabled(5)) setSourceDebug.log(5, "Server: Created and activated child POA \"" + Imp.the_name() + "\"");
      // Instantiate the servant locator and bind it to the child POA
      PoaServantLocator servantlocator = new PoaServantLocator();
      // The locator needs the command delimiter before any request reaches it.
      servantlocator.setDelimiters(parameters.getCommandDelimeter());

      org.omg.CORBA.Object ref = null;

      try {
         // The servant manager must be set before the reference is used, or incoming requests find
         // no servant.
         Imp.set_servant_manager(servantlocator);
         if (setSourceDebug.isEnabled(5)) setSourceDebug.log(5, "Server: Associated the servant manager of type servant locator with \"" + Imp.the_name() + "\"");
         // Create the object reference based on an object id which is unknown
         // to the POA (as servant locator type is not pre-registered to POA).
         // The POA Object Adapter will have to pass control to the associated
         // servant locator in order to find the servant.
         ref = Imp.create_reference(VisionJobHelper.id());
         if (setSourceDebug.isEnabled(5)) setSourceDebug.log(5, "Server: Created a CORBA object reference from id \"" + VisionJobHelper.id() + "\"");
      }
      catch (WrongPolicy e1) {
         setSourceDebug.exception(e1);
         throw new SelverixException(e1, e1.getLocalizedMessage());
      }

      // Now we are ready to bind the target handler reference in the name
      // service
      try {
         // The NameService is resolved again here, so the binding goes into the root context
         // rather than one reached by the loop above.
         nc = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
         // rebind replaces any existing binding under the same name, so a restarted listener takes
         // over the entry without an AlreadyBound error.
         nc.rebind(NContext, ref);
         if (setSourceDebug.isEnabled(5)) setSourceDebug.log(5, "Server: Exported the CORBA object reference to NameService");
      }
      catch (InvalidName e1) {
         setSourceDebug.exception(e1);
         throw new SelverixException(e1, e1.getLocalizedMessage());
      }
      catch (NotFound e1) {
         setSourceDebug.exception(e1);
         throw new SelverixException(e1, e1.getLocalizedMessage());
      }
      catch (CannotProceed e1) {
         setSourceDebug.exception(e1);
         throw new SelverixException(e1, e1.getLocalizedMessage());
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName e1) {
         setSourceDebug.exception(e1);
         throw new SelverixException(e1, e1.getLocalizedMessage());
      }

      if (setSourceDebug.isEnabled(5)) setSourceDebug.log(5, "Server: Ready and waiting for requests ...");

      // orb.run blocks until the ORB is shut down, so it runs on the listener's own thread.
      serverThread = new Thread(this, describe());
      serverThread.setDaemon(true);
      started = true;
      serverThread.start();
   }

   public void run() {
      runDebug.entry();
      orb.run();
      runDebug.exit();
   }

   /**
    * Returns the thread that runs the ORB.
    */
   public Thread getListenerThread() {
      return serverThread;
   }

   /**
    * The shutdown given to by the input source manager
    */
   public void shutdown() {
      shutdownDebug.entry();
      if (started) {
         shutdownRequested = true;
         serverThread.interrupt();
         // The false argument makes shutdown return without waiting for requests in progress to
         // finish.
         orb.shutdown(false);
      }
      shutdownDebug.exit();
   }

   public void deliver(Message msg) {
     this.messageQueue.addElement(msg);
   }
   public void close() {}
   public String getDescription() {
     return this.describe();
   }
   /**
    * Returns null at once when the queue is empty rather than waiting.
    */
   public Message take() throws InterruptedException {
     Message msg = null;
     if ( messageQueue.size() > 0 )
     {
       msg = (Message) messageQueue.firstElement();
       messageQueue.removeElementAt(0);
     }
     return msg;
   }
   public String getName2() {
     return this.describe();
   }
   public boolean isActive() {
     // Active only means a message is queued, not that the ORB is running.
     return ( messageQueue.size() > 0 );
   }


   public void writeBaseMessage(BaseMessage msg) throws Exception {}

   /**
    * Parameters are filled only when the first comma-separated token starts with the listener
    * name; otherwise they stay null and configure fails when it reads the ORB options.
    */
   private void parseConfig(String args) {
      readConfigDebug.entry();

      // Values pulled off the configuration string
      StringTokenizer argt = new StringTokenizer(args, ",");

      BooleanParser booleanParser = new BooleanParser();
      IntegerParser integerParser = new IntegerParser();

      // Only the second token is handed to the parameter reader, so any text after a further comma
      // is dropped.
      if ((argt.hasMoreTokens()) && (argt.nextToken().startsWith(listenerName))) {
         parameters = new InputCorbaListenerParmHandler();
         nameParts = new String[0];
         if (argt.hasMoreTokens()) {
            String p = argt.nextToken();
            nameParts = new String[] { ",", p };
            try {
               ParmObjectReader.importParmObject(p, parameters, null);
            }
            catch (Exception e6) {
               System.out.println("An exception occurred while parsing the InputCorbaListener parameters...");
               e6.printStackTrace();
               throw new SelverixRuntimeException(e6, "Error reading in config file");
            }
         }
      }

      readConfigDebug.exit();
   }
   /**
    * Returns the value of an ORB option given as "-Option value" or "-Optionvalue".
    */
   private static String orbOption(String[] args, String option, String defaultValue) {
      for (int i = 0; i < args.length; i++) {
         if (args[i].equals(option) && i + 1 < args.length) return args[i + 1];
         if (args[i].startsWith(option) && args[i].length() > option.length()) return args[i].substring(option.length());
      }
      return defaultValue;
   }

   public CommandRecord nextJob() throws SelverixException {
     return null;
   }
   /**
    * Splits the option string on spaces and rejoins quoted runs. For example, -a "x y" -b gives
    * -a, "x y" and -b, with the spaces inside the quotes put back.
    */
   private String[] splitArguments(String option) {
	      String[] out=null;
	      StringTokenizer st = new StringTokenizer(option," ");
	      out = new String[st.countTokens()];
	      ArrayList args = new ArrayList();
		  boolean inQuotes = false;		   
		   int i=0;
		   while (st.hasMoreTokens()) {
		     String s = st.nextToken();
		     int k = s.indexOf('"');
		     // A token that holds an opening quote but not its closing quote starts a joined run,
		     // so "x" alone stays a single token.
		     if ( k != -1 )
		     {
		        // join tokens up to the one holding the closing quote
		        inQuotes = s.indexOf('"', k + 1) == -1;
		        String joiner = s;
		        while ( inQuotes )
		        {
		          // An unmatched quote makes nextToken throw NoSuchElementException once the
		          // tokens run out.
		          s = st.nextToken();
		          if ( s.indexOf('"') != -1 )
		          {
		            inQuotes = false;
		          }
		          joiner = joiner + " " + s;
		        }
		        args.add(joiner);
		     }
		     else
		     {
		        args.add(s);
		     }
		   }
		  out = null;
		  out = new String[args.size()];
		  out = (String[])args.toArray(out);
		  return (out);		   
   }

} // InputCorbaListener

package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.Variant;

import java.io.Serializable;

/**
 * Dispatch-based proxy for the SystemStopListener event sink; every call goes through late-bound invoke by name
 * or dispatch id.
 */
public class SystemStopListenerProxy extends Dispatch implements SystemStopListener, Serializable {
    /**
     * Set once in the static initializer to the loaded SystemStopListener class.
     */
    public static final Class CI;
    static final int NO_FLAGS = 0;
    /**
     * Declared without an initializer, so it is null when the static block runs and the load
     * always happens on first initialization.
     */
    static Class eventSinkInterfaceClass;
    /**
     * Same pattern for this class itself; see loadClass for why loading it from its own static
     * block does not recurse.
     */
    static Class eventSinkImplClass;
   
   static {
      // ComInitializer.initialize() runs before the interface is registered, so the COM runtime is
      // set up before any InterfaceDesc entry exists.
      ComInitializer.initialize();
      // CI is resolved once and cached in eventSinkInterfaceClass, so later reads reuse the same
      // Class object; a missing class surfaces as NoClassDefFoundError during class
      // initialization.
      CI = eventSinkInterfaceClass == null ? (eventSinkInterfaceClass = SystemStopListenerProxy.loadClass("com.selverix.d2e.dcom.callbacks.SystemStopListener")) : eventSinkInterfaceClass;
      // Registers this class under the given interface id with no flags, so incoming calls on that
      // id are mapped to SystemStopListenerProxy; this happens once, when the class is first loaded.
      InterfaceDesc.add("5744ffe0-86fa-4cdf-9d2c-d50b775333d6", eventSinkImplClass == null ? (eventSinkImplClass = SystemStopListenerProxy.loadClass("com.selverix.d2e.dcom.callbacks.SystemStopListenerProxy")) : eventSinkImplClass, null, NO_FLAGS, null);
   }

   /**
    * Returns the version string.
    */
   protected String getVersion()
   {
      // Every dispatch class in this package returns this same string.
      return "1.4.1";
   }

   //------------------------------------------------------------------
   //Constructors.
   //------------------------------------------------------------------
   public SystemStopListenerProxy(String server, String progId, AuthInfo ai) throws java.net.UnknownHostException, java.io.IOException
   {
      // The fixed id passed here is the standard IDispatch interface id, so the remote object is
      // reached through late binding, not a custom vtable.
      super(server, "00020400-0000-0000-C000-000000000046", progId, ai);
   }
   public SystemStopListenerProxy()
   {
      super();
   }
   public SystemStopListenerProxy(Object stub) throws java.io.IOException
   {
      // Uses the IDispatch id, not the id registered in the static block, so calls through this
      // proxy stay late-bound.
      super(stub, "00020400-0000-0000-C000-000000000046");
   }
   protected SystemStopListenerProxy(Object stub, String iid) throws java.io.IOException
   {
      // Lets a subclass bind to a different interface id.
      super(stub, iid);
   }
   /**
    * The anonymous flag is never read; this always connects with a null AuthInfo.
    */
   public SystemStopListenerProxy(String server, String progId, boolean anonymous) throws java.net.UnknownHostException, java.io.IOException
   {
      super(server, "00020400-0000-0000-C000-000000000046", progId, (AuthInfo) null);
   }
   protected SystemStopListenerProxy(String clsId, String ifaceId, String progId, AuthInfo ai) throws java.io.IOException
   {
      super(clsId, ifaceId, progId, ai);
   }

   /**
    * Method: void addListener()
    * <p>Add a listener for an asynchronous event.
    * 
    * @param name The name of the outgoing event interface.
    * @param listener The event listener interface.
    * @param handlesClass The class that handles the event interface.
    * @throws IOException Thrown if communication fails.
    */
   public void addListener(String name, Object listener, Object handlesClass) throws java.io.IOException
   {
      super.addListener(name, listener, handlesClass);
   }
   /**
    * Method: void removeListener()
    * <p>Remove a listener for an asynchronous event.
    * 
    * @param name The name of the outgoing event interface.
    * @param listener The event listener interface.
    * @throws IOException Thrown if communication fails.
    */
   public void removeListener(String name, Object listener) throws java.io.IOException
   {
      super.removeListener(name, listener);
   }

   /**
    * Method: getPropertyByName()
    * <p>Get the value of the specified property.
    * 
    * @param name The name of the property to be retrieved.
    * @throws NoSuchFieldException Thrown if this Dispatch object does not have the property requested.
    * @throws IOException Thrown if communication fails.
    * @throws com.linar.jintegra.AutomationException Thrown if there is an exception on the server.
    */
   public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, AutomationException
   {
      // An empty array: the property get sends no arguments.
      Variant[] params = new Variant[0];
      // Flag 2L marks a property get; the Variant returned by invoke is unwrapped to a plain Java
      // object.
      return super.invoke(name, super.getDispatchIdOfName(name), 2L, params).getVARIANT();
   }

   /**
    * Method: getPropertyByName()
    * <p>Get the value of the specified property, passing one argument.
    * 
    * @param name The name of the property.
    * @param newValue The argument passed with the call.
    * @throws NoSuchFieldException Thrown if this Dispatch object does not have the property requested.
    * @throws IOException Thrown if communication fails.
    * @throws com.linar.jintegra.AutomationException Thrown if there is an exception on the server.
    */
   public Object getPropertyByName(String name, Object newValue) throws NoSuchFieldException, java.io.IOException, AutomationException
   {
      Variant[] params = new Variant[1];
      // A null argument is sent as type 10 with code 0x80020004, the COM form of an omitted
      // optional parameter, since a Java null cannot be wrapped as a value.
      if (newValue == null)
         params[0] = new Variant("rhs", 10, 0x80020004L);
      else
         params[0] = new Variant("rhs", 12, newValue);
      // Still flag 2L, so this is a property get carrying one argument.
      return super.invoke(name, super.getDispatchIdOfName(name), 2L, params).getVARIANT();
   }

   /**
    * Method: void invokeMethodByName()
    * <p>Invoke the specified method.
    * 
    * @param name The name of the method to be invoked.
    * @param params An array of parameter objects.
    * @return Returns the return value of the method.
    * @throws NoSuchMethodException Thrown if this Dispatch object does not have the specified method.
    * @throws IOException Thrown if communication fails.
    * @throws com.linar.jintegra.AutomationException Thrown if there is an exception on the server.
    */
   public Object invokeMethodByName(String name, Object[] params) throws NoSuchMethodException, java.io.IOException, AutomationException
   {
      // A null params array throws NullPointerException here, before any name lookup.
      Variant[] variantParams = new Variant[params.length];
      for (int i = 0; i < params.length; ++i) {
         // Arguments are named p0, p1 and so on by position; non-null values go as type 12.
         if (params[i] == null)
            variantParams[i] = new Variant("p" + i, 10, 0x80020004L);
         else
            variantParams[i] = new Variant("p" + i, 12, params[i]);
      }
      
      // The try also wraps invoke, but only NoSuchFieldException is converted; IOException and
      // AutomationException pass through unchanged.
      try {
         // Flag 1L marks a method call, unlike the 2L property get used above.
         return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParams).getVARIANT();
      }
      catch (NoSuchFieldException e) {
         // A missing name comes back from the dispatch id lookup as NoSuchFieldException; it is
         // rethrown as NoSuchMethodException so the error suits a method call.
         throw new NoSuchMethodException("There is no method called " + name);
      }
   }
   /**
    * A null event is accepted, since the parameter is never read.
    */
   public void onSystemStopped(com.selverix.d2e.dcom.callbacks.SystemStopEvent event) throws java.io.IOException, com.linar.jintegra.AutomationException
   {
      Variant[] params = new Variant[0];
      // Uses the fixed dispatch id 1 with no name lookup and sends no arguments, so the event
      // object never reaches the remote side.
      invoke("systemStopped", 1, 1L, params);
   }

   /**
    * Helper method to load the specified class.
    */
   static Class loadClass(String clazz)
   {
      try {
         // Class.forName also initializes the class; when this loads SystemStopListenerProxy from
         // its own static block, the JVM sees initialization already in progress on this thread
         // and returns without re-running it.
         return Class.forName(clazz);
      }
      catch (ClassNotFoundException e) {
         // Turns the checked exception into an Error so it can be thrown from the static
         // initializer.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}

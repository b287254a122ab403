package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;

public interface ComponentApi {

    /** Component type codes */
    public static final ComponentType CONSUMER = new ComponentType(0, "consumer");
    public static final ComponentType PRODUCER = new ComponentType(1, "producer");
    public static final ComponentType BOTH = new ComponentType(2, "both");

    /** Component category codes*/
    public static final ComponentCategory PARSER = new ComponentCategory(0, "parser");
    public static final ComponentCategory GENERATOR = new ComponentCategory(1, "generator");
    public static final ComponentCategory XFT = new ComponentCategory(2, "xft");
    public static final ComponentCategory TOOL = new ComponentCategory(3, "tool");
    public static final ComponentCategory USER = new ComponentCategory(4, "user");

    /*
     * Returns name of this component.
     * @return String       name of this component
     */
    String getName3();

   /*
    * Returns the type name of this component.
    * @return String    the type name of this component
    */
    String getTypeName();


   /*
    * Returns the type of this component
    * according to the allowable types
    * in ComponentType.
    * @return ComponentType    the type
    */
   ComponentType getComponentType();

   /*
    * Returns the category of this component
    * according to the allowable categories
    * in ComponentCategory.
    * @return ComponentCategory    the category
    */
   ComponentCategory getComponentCategory();

   /*
    * Gets the description for this component.
    * @return String
    */
    String getDescription();

   
   /** Performs all the necessary configuration for this component. */
   void configure(String name, ParmHandler parms, ComponentManager context) 
     throws ComponentException;
   
   /** Function that signifies the start of a process transaction.
    * Gives the component a chance to do any necessary setup stuff.
    */
   void start3();

   /** Function that signifies the end of a process transaction.
    * Gives the component a chance to do any necessary cleanup stuff.
    */
   void finish();

   /** Function that signifies the pausing of a job.
    * Use this function to pause the task.
    */
   void pause();

   /**
    * Signals the stopping of a job.
    */
   void stop();

   /*
    * Returns the number of outputs that is supplied
    * by this component.
    * @return int
    */
   int getOutputCount();

   /** Returns the result object for this component */
   ComponentResult getResult();

   /** Returns the ParmHandler for the parameters of this Component */
   ComponentParmHandler2 getParmSet();

    /** Component type */
    public static class ComponentType {

        private int code;
        private String label;

        private ComponentType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }
    }

    /** Component category */
    public static class ComponentCategory {

        private int code;
        private String label;

        private ComponentCategory(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }
    }

}

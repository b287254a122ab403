/*
 * Command-line driver that builds the main logger and creates the "default" environment with it.
 * The environment loads a system configuration, and the system loads one component file. A local
 * flag picks between two paths: start the component through system.startComponent, or run a job on
 * it through system.runJob. Either path first gets a job ticket from the component and sets job
 * variable "x" to "20". Any Throwable is printed, and "Done!" follows in every case.
 */
package com.selverix.framework;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.IStartableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.util.message.ISelverixLogger;

public class Main
{
    public static void main(String[] args)
    {
        try
        {
            Debug.handleDebugArg(args);
            
            // The same logger goes to the environment and is used for the not-startable or
            // not-runnable messages below.
            ISelverixLogger xLogger = Defaults.constructMainLogger();
            
            String environmentName = "default";
            String systemConfigName = "default.xSystemConfig";
            
            String componentFilename = "simpleProcessHelloWorld.xSimpleProcessConfig";
            // This second assignment replaces the first, so the sampleDirEvent file is the one
            // loaded.
            componentFilename = "sampleDirEvent.xDirEvent";
            int expectedRetCode = 0;
            // true takes the IStartableComponent path; false takes the IRunableComponent path.
            boolean startComponent = true;
            
    
            // The environment loads the system configuration with null as its first argument. If
            // the result is not an ISystem, the cast throws ClassCastException, which the catch
            // below reports.
            ISystem system = (ISystem)EnvironmentFactory.newEnvironment( environmentName, xLogger ).loadComponent( null, systemConfigName );
           
            IComponent component = system.loadComponent( componentFilename );
    
            if (startComponent)
            {
                if (component instanceof IStartableComponent)
                {
                    IStartableComponent startableComponent = (IStartableComponent)component;
      
                    // The ticket comes from the component itself, and then goes back to the system
                    // that loaded it.
                    JobTicket jobTicket = startableComponent.newJobTicket();
        
                    // ""+20 turns the int into the String "20".
                    jobTicket.setJobVar("x",""+20);
        
                    system.startComponent(jobTicket);
                }
                else
                {
                    xLogger.log(
                            "Cannot start component " + componentFilename
                            + " because it is not Startable" );
                }
            }
            else
            {
                // A component that does not implement the required interface is not started or
                // run; only a log line is written.
                if (component instanceof IRunableComponent)
                {
                    IRunableComponent runableComponent = (IRunableComponent)component;
                    
                    JobTicket jobTicket = runableComponent.newJobTicket();
            
                    jobTicket.setJobVar("x",""+20);
                    
                    system.runJob( jobTicket );
                }
                else
                {
                    xLogger.log(
                            "Cannot run component " + componentFilename
                            + " because it is not Runable" );
                }
            }
        }
        catch ( Throwable t )
        {
            // Any failure, including errors, is printed here and execution goes on to "Done!".
            t.printStackTrace();
        }
        say("Done!");
    }
    
    /**
     * o must be non-null, since its toString() is called directly.
     */
    private static void say(Object o)
    {
        System.out.println(o.toString());
    }
}

/*
 * Supplies fixed metadata for a component record through the IParmInfo interface: a name, a
 * description and an ordered array of property descriptors. All three values are static constants,
 * so every instance returns the same objects. The property array is built once, from descriptors
 * held as static fields on ComponentParmHandler.
 */
package com.selverix.d2e.parm;

public class ComponentParmInfo
        implements IParmInfo
{
//-----------------------------------------------------------------------------------------------------------------
// Public Methods.
//-----------------------------------------------------------------------------------------------------------------

        public String getDescription()
        {
                return componentDescription;
        }

        public String getName()
        {
                return componentName;
        }

        public PropertyInfo[] getProperties()
        {
                // Returns the shared static array itself rather than a copy, so a caller that
                // writes into it changes what every later caller sees.
                return componentProperties;
        }

//-----------------------------------------------------------------------------------------------------------------


//-----------------------------------------------------------------------------------------------------------------
// Members
//-----------------------------------------------------------------------------------------------------------------

        private static final String componentName = "com.selverix.d2e.parm.Component" ;
        private static final String componentDescription = "Component Record" ;

        /**
         * Thirteen descriptors, in the order that callers of getProperties receive them; a
         * property added to the component record needs its descriptor added here as well.
         */
        private static final PropertyInfo[] componentProperties = {
                ComponentParmHandler.nameInfo, 
                ComponentParmHandler.partInfo, 
                ComponentParmHandler.descriptionInfo,
                ComponentParmHandler.typeInfo,
                ComponentParmHandler.iconInfo,
                ComponentParmHandler.classMainInfo,
                ComponentParmHandler.classParmInfo,
                ComponentParmHandler.packageInfo,
                ComponentParmHandler.commonPackageInfo,
                ComponentParmHandler.tabNameInfo,
                ComponentParmHandler.xftRequiredInfo,
                ComponentParmHandler.showParametersInfo,
                ComponentParmHandler.flagsInfo
        };

//-----------------------------------------------------------------------------------------------------------------
}

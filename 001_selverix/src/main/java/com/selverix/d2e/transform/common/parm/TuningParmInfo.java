/*
 * Supplies fixed metadata for the tuning parameter set: a name, an empty description and the five
 * PropertyInfo entries that TuningParmHandler defines. TuningParmHandler keeps one instance as
 * INFO.
 */
package com.selverix.d2e.transform.common.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TuningParmInfo implements IParmInfo
    {

        private static final String className = "com.selverix.d2e.transform.common.parm.Tuning";
        private static final String description = "";
        /**
         * The order matches the fields in TuningParmHandler. getProperties returns this same
         * array, not a copy, so callers must not change it.
         */
        private static final PropertyInfo properties[] =
        {
            TuningParmHandler.translatorCountInfo, TuningParmHandler.ioThreadCountInfo, TuningParmHandler.inputQueueSizeInfo, TuningParmHandler.outputQueueSizeInfo, TuningParmHandler.fdStatsInfo
        };


        public String getDescription()
        {
            return description;
        }

        public String getName()
        {
            return className;
        }

        public PropertyInfo[] getProperties()
        {
            return properties;
        }

        public TuningParmInfo()
        {
        }
    }

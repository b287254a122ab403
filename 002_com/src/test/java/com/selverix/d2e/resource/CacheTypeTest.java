package com.selverix.d2e.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CacheTypeTest
{
    /** An application cache type belongs to the application's cache, not the system cache. */
    @Test
    public void appTypesAreAppLevelNotSysLevel() throws Exception
    {
        for (String name : new String[] { "App", "AppPersistent" })
        {
            CacheType type = CacheType.parseString(name);
            assertTrue(name, type.isApp());
            assertFalse(name, type.isSys());
        }
        assertTrue(CacheType.parseString("SysPersistent").isSys());
        assertFalse(CacheType.parseString("Sys").isApp());
    }
}

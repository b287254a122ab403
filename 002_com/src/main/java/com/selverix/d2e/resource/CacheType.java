package com.selverix.d2e.resource;

import java.io.Serializable;

/**
 * Describes the type of cache a resource object can
 * be stored in.
 * 
 */
public class CacheType implements Serializable
   {
   /**
    * Used the denote a SYS-level cache type
    */
   private final static int TYPE_SYS = 0;

   /**
    * Used the denote an APP-level cache type
    */
   private final static int TYPE_APP = 1;

   /**
    * Used the denote a JOB-level cache type
    */
   private final static int TYPE_JOB = 2;

   /**
    * CacheType. Can be used to denote JOB level cacheByReplaceable.
    */
   public static final CacheType JOB = new CacheType(0, TYPE_JOB, false, "Job");

   /**
    * CacheType. Can be used to denote APP level cacheByReplaceable.
    */
   public static final CacheType APP = new CacheType(1, TYPE_APP, false, "App");

   /**
    * CacheType. Can be used to denote persistent APP level cacheByReplaceable.
    */
   public static final CacheType APPPERSISTENT = new CacheType(2, TYPE_APP, true, "AppPersistent");

   /**
    * CacheType. Can be used to denote SYSTEM level cacheByReplaceable.
    */
   public static final CacheType SYS = new CacheType(3, TYPE_SYS, false, "Sys");

   /**
    * CacheType. Can be used to denote persistent SYSTEM level cacheByReplaceable.
    */
   public static final CacheType SYSPERSISTENT = new CacheType(4, TYPE_SYS, true, "SysPersistent");

   /**
    * The ID of this type
    */
   private int m_id;

   /**
    * The type of this type
    */
   private int m_type;

   /**
    * The description of this type
    */
   private String m_description;

   /**
    * Is the cache type persistent
    */
   private boolean m_persistent;

   /**
    * Constructor
    * 
    * @param id
    * @param type
    * @param persistent
    * @param description
    */
   private CacheType(int id, int type, boolean persistent, String description)
      {
      m_id = id;
      m_type = type;
      m_persistent = persistent;
      m_description = description;
      }

   /**
    * @return true if this cache type is persistent
    */
   public boolean isPersitent()
      {
      return m_persistent;
      }

   /**
    * @return true if this is a JOB-level cache type
    */
   public boolean isJob()
      {
      // m_type is shared by several constants, so this holds for JOB only, whatever its m_id.
      return (m_type == TYPE_JOB);
      }

   /**
    * @return true if this is an APP-level cache type
    */
   public boolean isApp()
      {
      return (m_type == TYPE_APP);
      }

   /**
    * @return true if this is a SYS-level cache type
    */
   public boolean isSys()
      {
      return (m_type == TYPE_SYS);
      }

   /**
    * @see Object#toString()
    */
   public String toString()
      {
      return m_description;
      }

   /**
    * Get the equivalent non persistent CacheType
    * 
    * @return the CacheType which is the non-persistent equivalent of this object
    */
   public CacheType getNonPersistent()
      {
      // Identity comparison works because the constructor is private and only the five constants
      // exist in this class; a deserialized copy would not match and would be returned unchanged.
      if (this == APPPERSISTENT)
         return APP;
      if (this == SYSPERSISTENT)
         return SYS;
      return this;
      }

   /**
    * Given a String representation can return the CacheType associated with it
    * 
    * @param cacheType
    * @return the CacheType associated with the cacheType
    * @throws Exception
    */
   public static CacheType parseString(String cacheType) throws Exception
      {
      // Matching is case-insensitive against the descriptions, so "sys" and "SYS" both give SYS. A
      // null argument throws NullPointerException here.
      if (cacheType.equalsIgnoreCase(JOB.m_description))
         return JOB;
      else
         if (cacheType.equalsIgnoreCase(APP.m_description))
            return APP;
         else
            if (cacheType.equalsIgnoreCase(APPPERSISTENT.m_description))
               return APPPERSISTENT;
            else
               if (cacheType.equalsIgnoreCase(SYS.m_description))
                  return SYS;
               else
                  if (cacheType.equalsIgnoreCase(SYSPERSISTENT.m_description))
                     return SYSPERSISTENT;
                  else
                     if (cacheType.length() == 0)
                        return JOB;
                     else
                        throw new Exception("Invalid cache type '" + cacheType + "'");
      }
   }

package com.selverix.d2e.resource;

import java.util.Vector;

/**
 * Describes the state of a {@link IStatefulResource} object.
 * 
 */
public class ResourceState
   {
   /**
    * A collection of all load-time exceptions. Null until there are one or more
    * exceptions.
    */
   private Vector m_loadExceptions;

   /**
    * Add an exception to the set.
    * 
    * @param exception
    *           the exception to add to the set
    */
   public void addException(Throwable exception)
      {
      // If this is the first time we've seen an exception then allocate a vector
      // that will hold (at least) one exception. Most of the time we won't ever
      // see an exception so we won't allocate unless necessary.
      if (m_loadExceptions == null)
         m_loadExceptions = new Vector();
      // Inserting at index 0 keeps the newest exception first, so getException(0) returns the
      // latest one added.
      m_loadExceptions.add(0, exception);
      }// addException

   /**
    * Return true if there is at least one exception.
    * 
    * @return true if at least one exception exists.
    */
   public boolean hasException()
      {
      return ((m_loadExceptions != null) && (!m_loadExceptions.isEmpty()));
      }// hasException

   /**
    * Return a specific exception.
    * 
    * @param index
    *           the index, from 0 to the number of exceptions (represented by
    *           {@link #getExceptionCount()}, -1).
    * @return the specific exception at the index provided. If the index is is
    *         invalid (e.g., a large number that is >= the number of
    *         exceptions) then an unchecked exception will be thrown.
    */
   public Throwable getException(int index)
      {
      // Throws NullPointerException when no exception was ever added, since the vector is only
      // allocated by addException.
      return ((Throwable) m_loadExceptions.get(index));
      }// getException

   /**
    * Return the number of exceptions. Will return a zero if no exceptions
    * exist.
    * 
    * @return the number of exceptions.
    */
   public int getExceptionCount()
      {
      if (m_loadExceptions != null)
         return (m_loadExceptions.size());
      return 0;
      }// getExceptionCount

   /**
    * Return a human-readable string representing all of the loading errors.
    * Used for processing and diagnostic purposes.
    * 
    * @return a string describing all errors seen during loading. An empty
    *         string is returned if no errors exist.
    */
   public String allErrorsDesc()
      {
      if (m_loadExceptions != null)
         {
         StringBuffer buf = new StringBuffer();
         String LINE_SEPARATOR = System.getProperty("line.separator");
         for (int i = 0; i < m_loadExceptions.size(); i++)
            {
            buf.append(((Throwable) m_loadExceptions.get(i)).getMessage());
            // The separator goes only between messages, so a single exception yields just its
            // message with no trailing line break. A null message is appended as "null".
            if (i < m_loadExceptions.size() - 1)
               buf.append(LINE_SEPARATOR);
            }
         return buf.toString();
         }
      return "";
      }
   }// ResourceState

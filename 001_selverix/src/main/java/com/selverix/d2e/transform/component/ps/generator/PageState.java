package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * The PageState describes the PostScript page environment.
 *
 */
public class PageState implements Cloneable
{
   /**
    * Debug context for construction. The other contexts here are named after class and method, but
    * this one is not.
    */
   private static final DebugContext debugInit =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.cc");

   private static final DebugContext debugReset =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator."
         + "PsPageState.reset");

   private static final DebugContext debugUpdate =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator."
         + "PsPageState.update");

   private int pageSizeX;
   private int pageSizeY;
   private DuplexMode plexMode;
   private String inputTray;

   /**
    * Construct an empty PageState.
    */
   public PageState()
   {
      // Zero sizes and null mode and tray are the same values that reset() sets.
      this(0, 0, null, null);
   }//end of ctor

   /**
    * Construct a filled PageState.
    * @param pX - int, the 'X' size of the PostScript page
    * @param pY - int, the 'Y' size of the PostScript page
    * @param xp - DuplexMode, the page plex mode
    * @param xit - String, the input tray
    */
   public PageState(int pX, int pY, DuplexMode xp, String xit)
   {
      DebugContext dc = debugInit;

      dc.entry();

      this.pageSizeX = pX;
      this.pageSizeY = pY;
      this.plexMode = xp;
      this.inputTray = xit;

      if (dc.isEnabled(9))
         dc.log(9, this.toString());
      dc.exit();

   }//end of ctor

   /**
    * Clone a PageState.
    * @return 'Object' clone of this object
    */
   @Override
   public Object clone()
   {
      try
      {
         // The shallow copy from super.clone() already carries the ints and the plexMode
         // reference. Only the tray string gets its own new instance.
         PageState ps = (PageState)super.clone();
         ps.inputTray = (this.inputTray == null)
            ? null : new String(this.inputTray);
         return ps;
      }//end of try
      catch (CloneNotSupportedException x)
      {
         // This is only reached if Cloneable were dropped from the class declaration. Callers
         // would then get null back.
         return null;
      }//end of catch
   }//end of 'method' clone

   /**
    * Get the input tray.
    * @return the String form for the input tray
    */
   public String getInputTray()
      { return this.inputTray; }

   /**
    * Get the page size 'X' dimension.
    * @return the 'X' size of the page
    */
   public int getPageSizeX()
      { return this.pageSizeX; }

   /**
    * Get the page size 'Y' dimension.
    * @return the 'Y' size of the page
    */
   public int getPageSizeY()
      { return this.pageSizeY; }

   /**
    * Get the duplex mode.
    * @return the 'DuplexMode' instance
    */
   public DuplexMode getPlexMode()
      { return this.plexMode; }

   /**
    * Reset this PageState to its initial default values.
    */
   public void reset()
   {
      DebugContext dc = debugReset;

      dc.entry();

      // Both sizes go back to 0, matching what the no-argument constructor sets.
      int i = 0;
      int j = 0;

      this.pageSizeX = i;
      this.pageSizeY = j;
      this.plexMode = null;
      this.inputTray = (String)null;

      dc.exit();

   }//end of method reset

   /**
    * Determine the changes to the PageState attributes required to
    * implement the specified (new) page state, and create a PageState
    * instance which reflects ONLY the new changes required to switch
    * from the present page state to the supplied new one.
    * @param xp - XifPage, the new page state
    * @return PageState, the 'delta' page state
    */
   public PageState delta(XifPage xp)
   {
      // This updates this state to match xp. It also returns a PageState that holds only the
      // fields that changed.
      DebugContext dc = debugUpdate;

      dc.entry();

      int iFsizeX, oFsizeX;
      // The X size is taken from the page id and the Y size from the page sequence. A zero in the
      // result means "unchanged". So a real change to 0 cannot be told apart from no change.
      iFsizeX = xp.getPageId();
      if (this.pageSizeX == iFsizeX)
         oFsizeX = 0;
      else
      {
         oFsizeX = iFsizeX;
         this.pageSizeX = iFsizeX;
      }
      int iFsizeY, oFsizeY;
      iFsizeY = xp.getPageSequence();
      if (this.pageSizeY == iFsizeY)
         oFsizeY = 0;
      else
      {
         oFsizeY = iFsizeY;
         this.pageSizeY = iFsizeY;
      }

      DuplexMode iDuplexMode, oDuplexMode;
      iDuplexMode = xp.getPlexMode();
      // A missing plex mode counts as SIMPLEX. The first call, while plexMode is still null,
      // always reports it as a change.
      if (iDuplexMode == null)
         iDuplexMode = DuplexMode.SIMPLEX;
      // Modes are compared by identity, so this relies on each DuplexMode value being a single
      // shared instance.
      if (this.plexMode != null
       && this.plexMode == iDuplexMode)
         oDuplexMode = null;
      else
      {
         oDuplexMode = iDuplexMode;
         this.plexMode = iDuplexMode;
      }

      String iInputTray, oInputTray;
      iInputTray = xp.getTrayMode();
      // A null current tray always counts as a change, even when xp also has no tray. In that case
      // a null is returned, so the caller cannot see the difference from "no change".
      if (this.inputTray != null
       && this.inputTray.equals(iInputTray))
         oInputTray = null;
      else
      {
         oInputTray = iInputTray;
         this.inputTray = iInputTray;
      }

      dc.exit();

      // The delta is built with the full constructor, so it is logged like any new state.
      return new PageState(oFsizeX, oFsizeY, oDuplexMode, oInputTray);

   }//end of method delta

   /**
    * Inherited from Object.
    */
   @Override
   public String toString()
   {
      StringBuffer sb = new StringBuffer();

      sb.append("pageSizeX=");
      sb.append(this.pageSizeX);
      sb.append(", pageSizeY=");
      sb.append(this.pageSizeY);
      sb.append(", plexMode=");
      sb.append(this.plexMode);
      sb.append(", inputTray=");
      sb.append(this.inputTray);

      return sb.toString();

   }//end of method toString

}//end of class PageState

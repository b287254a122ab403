/*
 * Adds constant forms, configured as conditions, to the pages of a document event stream, and
 * checks the product license before setup. configure must run first: it verifies the license, then
 * builds one ConstantFormBuilder per condition. process then buffers each page's events in
 * pendingLists[1]. When the next page, end-of-file or end-of-document marker arrives, splitEvents
 * attaches each matching condition's form to that buffered page or to a new page placed before or
 * after it. The result is forwarded downstream. The fields flushing and sequence are shared
 * between process and splitEvents: one tells conditions the final page is being released, the
 * other numbers the pages.
 */
package com.selverix.d2e.xdc.component.cprint;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentSetupException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.cprint.parm.DefaultTextParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.WhenParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.PageLocationEnum;
import com.selverix.d2e.xdc.component.cprint.parm.ConditionParmInfoImpl;
import com.selverix.d2e.xdc.component.cprint.parm.PlacementEnum;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.LinkedList;

public class ConstantPrint extends AbstractComponent
{

   /**
    * Debug context wrapped around configure with entry and exit calls.
    */
   private static final DebugContext initDebug =
      Debug.getDC( "com.selverix.d2e.xdc.component.ctext.ConstantPrint.init" );

   /**
    * Debug context wrapped around each process call.
    */
   private static final DebugContext processEventDebug =
      Debug.getDC( "com.selverix.d2e.xdc.component.ctext.ConstantPrint.processEvent" );

   /**
    * descriptive name of the component
    */
   public static final String COMPONENT_NAME = "ConstantPrint";
   /**
    * Condition settings cast from the handler passed to configure; splitEvents reads each
    * condition's when-rule from it by the same index as conditions.
    */
   private ConditionParmInfoImpl config;

   /**
    * One builder per configured condition, in configuration order, so conditions[i] matches
    * config.getCondition(i).
    */
   ConstantFormBuilder[] conditions = null;
   /**
    * Two-slot buffer: slot 1 collects the events of the page still open, slot 0 holds the previous
    * page's events while they are split and released.
    */
   private LinkedList[] pendingLists = null;
   /**
    * True only while the last buffered page is being split at end of file or end of document; it
    * is passed to each builder's appliesToPage.
    */
   private boolean flushing = false;
   /**
    * Next page count for numberFrames; a DOCUMENT binder resets it to 1.
    */
   private int sequence = 1;
   /**
    * backFlag values handed to ModalElement: FLAG_ON only for BACKGROUND placement.
    */
   private static final int FLAG_OFF = 0;
   private static final int FLAG_ON = 1;
   /**
    * Counter for generated names of conditions without a name. It is a field, so the numbering
    * continues if configure runs again on the same instance.
    */
   private int unnamedCount = 0;

   public ConstantPrint()
   {
      // empty on purpose
   }


   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#getComponentCategory()
    */
   public ComponentApi.ComponentCategory getComponentCategory()
   {
      return ComponentApi.TOOL;
   }


   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#getTypeName()
    */
   public String getTypeName()
   {
      return ConstantPrint.COMPONENT_NAME;
   }


   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#getDescription()
    */
   public String getDescription()
   {
      return "Adds constant text and images to a page";
   }


   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#getResult()
    */
   public ComponentResult getResult()
   {
      // No result object is produced; all output goes to the downstream component.
      return null;
   }

   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#configure(String, ParmHandler, com.selverix.d2e.xdc.common.ComponentManager)
    */
   public void configure(
      String stepName,
      ParmHandler parms,
      ComponentManager context )
      throws ComponentException
   {
      DebugContext dc = initDebug;
      dc.entry();
      // Runs first so that parmSet and context are set before the license check and the builder
      // loading below use them.
      super.initialize( stepName, context );

      try
      {
         // Any failure, including InvalidLicenseException, is rethrown as a
         // ComponentSetupException, so no builders are created for an unlicensed part.
         verifyLicense( super.parmSet );
      }
      catch ( Exception err )
      { // return exception or abort sequence ?
         throw new ComponentSetupException( err );
      }

      config = (ConditionParmInfoImpl)parms;
      conditions = new ConstantFormBuilder[
         config.getConditionCount()];
      // Both slots start empty; process creates slot 1 lazily on its first call.
      pendingLists = new LinkedList[2];
      pendingLists[0] = null;
      pendingLists[1] = null;
      for ( int i = 0 ; i < conditions.length ; i++ )
      {
         DefaultTextParmHandler dtph = config.getCondition( i );
         String name = dtph.getName();
         // An empty name becomes "condition" plus the counter, e.g. the first and second unnamed
         // conditions become condition1 and condition2.
         if ( name.length() == 0 )
         {
            name = new StringBuffer().append( "condition" ).append( ++unnamedCount ).toString();
         }

         conditions[i] = new ConstantFormBuilder( name, dtph );
         // Each builder loads its form content from the shared form-definition image before any
         // event is processed.
         conditions[i].load( context, config.getFdImage() );
      }

      dc.exit();
   }


   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#process(com.selverix.d2e.xdc.common.ComponentKind, com.selverix.d2e.xdc.common.ConnectableComponent)
    */
   public void process( ComponentKind event, ConnectableComponent out )
   {
      DebugContext dc = processEventDebug;
      dc.entry();
      // Creates the buffer on the first call and again after END_OF_DOCUMENT has set both slots to
      // null.
      if ( pendingLists[1] == null )
      {
         pendingLists[1] = new LinkedList();
      }

      // A null event is the end of input: it is passed on unchanged and the manager is told this
      // component is done, without flushing the buffer.
      if ( event == null )
      {
         super.downstream.process( event, this );
         super.context.componentFinished( this );
      }
      else if ( event.getKind() == ComponentKind.BINDER_TYPE )
      {
         XifBinder curr_binder = (XifBinder) event;
         if ( curr_binder.getBinderType() == XifBinder.DOCUMENT )
         {
            // A new document restarts page numbering; the binder is buffered so it goes out ahead
            // of the first page's content.
            sequence = 1;
            pendingLists[1].add( event );
         }
         else if ( curr_binder.getBinderType() == XifBinder.PAGE )
         {
            // A new page closes the previous one. The buffer moves to slot 0 and is split, and a
            // fresh buffer starts with this page binder, which is held back until the page after
            // it arrives.
            if ( ((XifPage) curr_binder).isEndOfFile() == false )
            {
               pendingLists[0] = pendingLists[1];
               LinkedList[] list = splitEvents( pendingLists[0] );
               pendingLists[1] = new LinkedList();
               pendingLists[1].add( event );

               LinkedList pending = null;
               // Emits the before page, the original events, then the after page, skipping slots
               // that are null.
               for ( int j = 0 ; j < list.length ; j++ )
               {
                  if ( list[j] != null )
                  {
                     pending = list[j];
                     Object[] objArray = pending.toArray();
                     for ( int i = 0 ; i < objArray.length ; i++ )
                        super.downstream.process( (ComponentKind) objArray[i], this );
                  }
               }
            }
            else
            {
               // the last page still pending goes on before the end of file marker
               flushing = true;
               // Splits the final buffered page with flushing set, so conditions can match the
               // last page before the end-of-file marker goes out.
               LinkedList[] list = splitEvents( pendingLists[1] );
               for ( int j = 0 ; j < list.length ; j++ )
               {
                  if ( list[j] != null )
                  {
                     Object[] objArray = list[j].toArray();
                     for ( int i = 0 ; i < objArray.length ; i++ )
                        super.downstream.process( (ComponentKind) objArray[i], this );
                  }
               }
               // Clears the buffer so any later event recreates it instead of re-sending this
               // page.
               pendingLists[1] = null;
               flushing = false;
               super.downstream.process( event, this );
               super.context.componentFinished( this );
            }
         }
         else if ( curr_binder.getBinderType() == XifBinder.END_OF_DOCUMENT )
         {
            // End of document flushes the last page the same way as end of file, but the marker
            // itself is buffered and sent after the split lists.
            flushing = true;

            pendingLists[0] = pendingLists[1];
            pendingLists[1] = new LinkedList();
            pendingLists[1].add( event );

            // The end-of-document list holds only the marker and is forwarded unchanged below.
            LinkedList[] list = splitEvents( pendingLists[0] );

            LinkedList pending = null;
            for ( int j = 0 ; j < list.length ; j++ )
            {
               if ( list[j] != null )
               {
                  pending = list[j];
                  Object[] objArray = pending.toArray();
                  for ( int i = 0 ; i < objArray.length ; i++ )
                     super.downstream.process( (ComponentKind) objArray[i], this );
               }
            }

            pending = pendingLists[1];
            Object[] objArray = pending.toArray();
            for ( int i = 0 ; i < objArray.length ; i++ )
               super.downstream.process( (ComponentKind) objArray[i], this );

            // Resets both slots; the next process call creates a new buffer for a following
            // document.
            pendingLists[0] = null;
            pendingLists[1] = null;
            flushing = false;
         }
      }
      else
      {
         // Any other event belongs to the page being buffered and waits until that page is closed.
         pendingLists[1].add( event );
      }

      dc.exit();
   }


   /**
    * Returns three lists: a new before page or null, the original list with the ON forms added to
    * its first page, and a new after page or null. If the list holds no XifPage, nothing is
    * numbered or added.
    */
   private LinkedList[] splitEvents( LinkedList originalList )
   {
      LinkedList[] split = new LinkedList[3];
      split[0] = null;
      split[1] = originalList;
      split[2] = null;

      XifPage[] activePage = new XifPage[3];
      activePage[0] = null; // Before
      // The first XifPage in the buffer is the page the conditions are tested against; typically
      // this is the page binder that opened the buffer.
      activePage[1] = findFirstFrame( originalList );
      if ( activePage[1] == null )
      {
         return split; // no work to be done
      }
      activePage[2] = null; // After

      // For each pattern verify if it applies to the right frame
      for ( int i = 0 ; i < conditions.length ; i++ )
      {
         // Every matching condition is applied, so one page can receive several ON forms and
         // several conditions can share one before or after page.
         if ( conditions[i].appliesToPage( activePage[1], flushing ) )
         {
            WhenParmHandler when =
               config.getCondition( i ).getWhen();
            if ( when.getPageLocation() == PageLocationEnum.ON )
            {
               addConstantItem( i, activePage[1] );
            }
            else if ( when.getPageLocation() == PageLocationEnum.BEFORE )
            {
               // The extra page is created once, on the first matching BEFORE condition, and later
               // BEFORE conditions add to it.
               if ( activePage[0] == null )
               {
                  // The new page copies the active page's id and sequence, and addConstantItem
                  // builds the form from them.
                  activePage[0] = super.transformSource.toPage( -1 );
                  // set the page id to that of the active page
                  activePage[0].setPageId( activePage[1].getPageId() );
                  activePage[0].setPageSequence( activePage[1].getPageSequence() );
                  split[0] = new LinkedList();
                  split[0].add( activePage[0] );
               }
               addConstantItem( i, activePage[0] );
            }
            else if ( when.getPageLocation() == PageLocationEnum.AFTER )
            {
               // Same as BEFORE, but the page goes into slot 2 so it is emitted after the active
               // page's events.
               if ( activePage[2] == null )
               {
                  activePage[2] = super.transformSource.toPage( -1 );
                  // set the page id to that of the active page
                  activePage[2].setPageId( activePage[1].getPageId() );
                  activePage[2].setPageSequence( activePage[1].getPageSequence() );
                  split[2] = new LinkedList();
                  split[2].add( activePage[2] );
               }
               addConstantItem( i, activePage[2] );
            }
         }
      }

      // Numbers the pages in emission order. With sequence at 1 and both extra pages present,
      // before gets 1, the active page 2 and after 3, and sequence ends at 4.
      numberFrames( activePage );

      return split;
   }


   /**
    * Scans in list order and stops at the first XifPage; returns null for an empty list or one
    * without pages.
    */
   private XifPage findFirstFrame( LinkedList list )
   {
      XifPage result = null;
      Object[] objArray = list.toArray();
      for ( int i = 0 ; i < objArray.length ; i++ )
      {
         if ( objArray[i] instanceof XifPage )
         {
            result = (XifPage) objArray[i];
            break;
         }
      }
      return result;
   }


   /**
    * Skips null slots, so sequence only advances for pages that exist.
    */
   private void numberFrames( XifPage[] activePage )
   {
      for ( int i = 0 ; i < activePage.length ; i++ )
      {
         if ( activePage[i] != null )
         {
            activePage[i].setPageCount( sequence++ );
         }
      }
   }


   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#finish()
    */
   public void finish()
   {
      // Tells the manager this component is finished; any buffered events are not flushed here.
      super.context.componentFinished( this );
   }


   /**
    * @see com.selverix.d2e.xdc.common.ComponentApi#toString()
    */
   public String toString()
   {
      // Always returns an empty string.
      return new StringBuffer().toString();

   }


   /**
    * Internal function to deal with license checking.
    *
    * @throws Exception if something went awry.
    */
   private final void verifyLicense( ComponentParmHandler2 parmHandler )
      throws Exception
   {
      // setup environment info
      String localHost = HostAddress.getHostAddress();
      String os = "";


      // The license comes from the running process. Checks run in this order: checksum, host,
      // platform, expiry, then component part; the first failure throws InvalidLicenseException.
      LicenseParmHandler licenseParmHandler =
         D2eProcess.getInstance().getProcessInfo().getLicense();

      // now start looking at the span of the license itself.
      MessageDigest digest = null;

      try
      {
         // The digest input is a fixed prefix followed by the license fields in a set order:
         // product, customer, eval flag, config id, audit flag, hosts, platforms, components, day,
         // month, year. Any change to this order changes the digest.
         digest = MessageDigest.getInstance( "SHA" );

         StringBuffer checkBuff = new StringBuffer( "acme" );
         checkBuff.append( licenseParmHandler.getProduct() );
         checkBuff.append( licenseParmHandler.getCustomer() );
         checkBuff.append( BooleanParser.toString( licenseParmHandler.getEval() ) );
         checkBuff.append( licenseParmHandler.getConfigId() );
         checkBuff.append( BooleanParser.toString( licenseParmHandler.isAuditRequired() ) );

         int size = licenseParmHandler.getHostCount();

         for ( int i = 0 ; i < size ; i++ )
         {
            checkBuff.append( licenseParmHandler.getHost( i ) );
         }

         size = licenseParmHandler.getPlatformCount();
         for ( int i = 0 ; i < size ; i++ )
         {
            checkBuff.append( licenseParmHandler.getPlatform( i ) );
         }

         size = licenseParmHandler.getComponentsCount();
         for ( int i = 0 ; i < size ; i++ )
         {
            checkBuff.append( licenseParmHandler.getComponents( i ) );
         }

         checkBuff.append( licenseParmHandler.getDate().getDay() );
         checkBuff.append( licenseParmHandler.getDate().getMonth() );
         checkBuff.append( licenseParmHandler.getDate().getYear() );

         byte[] results = null;
         try
         {
            // Hashes the UTF-8 bytes; an encoding failure is reported as a corrupt license.
            results = digest.digest( checkBuff.toString().getBytes( "UTF-8" ) );
         }
         catch ( UnsupportedEncodingException err )
         {
            LoggedMessage message =
               new LoggedMessage(
                  LicenseMessages.LICENSE_CORRUPT,
                  err.toString() );
            throw new InvalidLicenseException( message );
         }

         // The stored checksum is a hex string that is converted to bytes and compared with the
         // computed digest using MessageDigest.isEqual.
         if ( !MessageDigest.isEqual(
            results,
            Translate.hexStringToBytes( licenseParmHandler.getChecksum() ) ) )
         {
            LoggedMessage message =
               new LoggedMessage( LicenseMessages.LICENSE_CORRUPT );
            throw new InvalidLicenseException( message );
         }

      }
      catch ( NoSuchAlgorithmException err )
      { // legal to throw this exception ?
         LoggedMessage message =
            new LoggedMessage(
               LicenseMessages.LICENSE_CORRUPT,
               err.toString() );
         throw new InvalidLicenseException( message );
      }

      // Now that the license checks out, we verify that we meet all the
      // requirements to use the license.

      int size = licenseParmHandler.getHostCount();
      // An empty host list allows every host; otherwise the local host address must equal one
      // entry exactly.
      boolean good = (size == 0);
      for ( int i = 0 ; !good && i < size ; i++ )
      {
         good = localHost.equals( licenseParmHandler.getHost( i ) );
      }

      if ( !good )
      {
         StringBuffer buff = new StringBuffer();
         for ( int i = 0 ; i < size ; i++ )
         {
            buff.append( new StringBuffer().append( licenseParmHandler.getHost( i ) ).append( ", " ).toString() );
         }
         // Removes the trailing ", " from the host list. This is reached only when size is above
         // zero, because size zero sets good to true.
         buff.delete( buff.length() - 2, buff.length() );
         LoggedMessage message =
            new LoggedMessage(
               LicenseMessages.INVALID_HOST,
               buff.toString(),
               localHost );
         throw new InvalidLicenseException( message );
      }

      //  Catch all wrapper just in case
      try
      {
         // If reading os.name throws, os keeps its initial empty string.
         os = System.getProperty( "os.name" );
      }
      catch ( Exception jxl )
      {
         // something strange is happening, risk of serious error here
         // when property doesn't exist.
      }

      // Next we need to compare the current platform against the
      // license.
      size = licenseParmHandler.getPlatformCount();
      // Same rule as hosts: no platforms listed means any platform matches, otherwise os.name must
      // equal one entry.
      good = (size == 0);
      for ( int i = 0 ; !good && i < size ; i++ )
      {
         good = os.equals( licenseParmHandler.getPlatform( i ) );
      }

      if ( !good )
      {
         StringBuffer buff = new StringBuffer();
         for ( int i = 0 ; i < size ; i++ )
         {
            buff.append( new StringBuffer().append( licenseParmHandler.getPlatform( i ) ).append( ", " ).toString() );
         }
         buff.delete( buff.length() - 2, buff.length() );

         LoggedMessage message =
            new LoggedMessage(
               LicenseMessages.INVALID_PLATFORM,
               buff.toString(),
               os );
         throw new InvalidLicenseException( message );
      }

      // Check time value vs expiry date
      Calendar expires = Calendar.getInstance();
      DateParmHandler date = licenseParmHandler.getDate();
      // Calendar.set changes only the date fields, so the current time of day is kept; the license
      // fails once the current time passes that instant.
      expires.set( date.getYear(), date.getMonth(), date.getDay() );

      long nowTime = Calendar.getInstance().getTime().getTime();
      long expireTime = expires.getTime().getTime();

      if ( expireTime - nowTime < 0 )
      {
         LoggedMessage message =
            new LoggedMessage( LicenseMessages.LICENSE_EXPIRED );
         throw new InvalidLicenseException( message );
      }

      // Finally check that the part number is validated
      size = licenseParmHandler.getComponentsCount();
      // Unlike hosts and platforms, an empty component list matches nothing, so the part must be
      // listed explicitly.
      good = false;

      // The part comes from this component's own parameter set, cast to ComponentParmHandler.
      String part = ((ComponentParmHandler)parmHandler).getPart();
      for ( int i = 0 ; !good && i < size ; i++ )
      {
         good = part.equals( licenseParmHandler.getComponents( i ) );
      }

      if ( !good )
      {
         LoggedMessage message =
            new LoggedMessage(
               LicenseMessages.FEATURE_NOT_LICENCED,
               part );
         throw new InvalidLicenseException( message );
      }
   }

   /**
    * Builds the constant form of condition i for the given page and attaches it to that page.
    */
   private void addConstantItem( int i, XifPage activePage )
   {
      ConstantFormBuilder builder = conditions[i];
      int pageId = activePage.getPageId();
      int pageSequence = activePage.getPageSequence();
      // The page id and sequence come from the target page, which is either the active page or an
      // extra page copied from it.
      FormElement constant = builder.createConstantForm( super.context, pageId, pageSequence );

      PlacementEnum placement =
         builder.getPrintDef().getPlacement();

      int backFlag = FLAG_OFF;
      if ( placement == PlacementEnum.BACKGROUND )
      {
         backFlag = FLAG_ON;
      }

      // Wraps the form at offset 0,0 with the default color; backFlag is 1 only for BACKGROUND
      // placement and 0 otherwise.
      ModalElement form =
         new ModalElement(
            0,
            0,
            pageId,
            pageSequence,
            MfctColor.DEFAULT_COLOR,
            constant,
            (short) 0,
            backFlag );
      // The reference travels downstream with the page, because the page object itself is in one
      // of the emitted lists.
      activePage.addConstantFormRef( form );

   }

}

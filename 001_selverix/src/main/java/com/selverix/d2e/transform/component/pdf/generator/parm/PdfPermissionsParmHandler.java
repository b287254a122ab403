/*
 * Collects separate PDF permission switches and maps them onto the encryption options of the
 * parent handler. Each setter reads getEncryptionStrength() when called, so the strength must be
 * set first. At BIT_40 most switches go straight to getOptions40Bit(); at other strengths several
 * are buffered in local fields and marked dirty. complete() then folds those buffered fields into
 * one ChangesAllowedEnum and one PrintingEnum on getOptions128Bit(), so it must run after the
 * setters.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;

/**
* Derived class implementation for parmobject PdfPermissions.
*/
public class PdfPermissionsParmHandler extends EncryptionParmHandler {

   //------------------------------------------------------------------------
   // Instance Fields
   //------------------------------------------------------------------------
   private boolean changesAllowedDirty = false;
   /**
    * These start true and matter only once a setter sets changesAllowedDirty; without that flag
    * complete() leaves the 128-bit changesAllowed value as it was.
    */
   private boolean allowAssembly = true;
   private boolean allowChange = true;
   private boolean allowFormFilling = true;
   private boolean allowNotes = true;

   /**
    * Same pattern for printing: if neither print setter buffered a value, complete() leaves the
    * printing setting untouched.
    */
   private boolean printingDirty = false;
   private boolean allowPrint = true;
   private boolean allowHiResPrint = true;

   //------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------

   public void setAllowAccessibility(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_128)
         getOptions128Bit().setAllowAccessibility(allow);
   }

   /**
    * Ignored unless the strength is BIT_128; assembly only decides the result in complete() when
    * change, notes and form filling are all off.
    */
   public void setAllowAssembly(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_128) {
         allowAssembly = allow;
         changesAllowedDirty = true;
      }
   }

   /**
    * Every strength other than BIT_40 is buffered here, not only BIT_128.
    */
   public void setAllowChange(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_40)
         getOptions40Bit().setAllowChange(allow);
      else {
         allowChange = allow;
         changesAllowedDirty = true;
      }
   }

   public void setAllowFormFilling(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_128) {
         allowFormFilling = allow;
         changesAllowedDirty = true;
      }
   }

   /**
    * Turning high-resolution printing off leaves plain printing as it is, so complete() ends up at
    * LOW_RESOLUTION if printing is allowed and at NOT_ALLOWED if it is not, in either call order.
    */
   public void setAllowHiResPrint(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_128) {
         allowHiResPrint = allow;
         printingDirty = true;
      }
   }

   public void setAllowNotes(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_40)
         getOptions40Bit().setAllowNotes(allow);
      else {
         allowNotes = allow;
         changesAllowedDirty = true;
      }
   }

   public void setAllowPrint(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_40)
         getOptions40Bit().setAllowPrint(allow);
      else {
         allowPrint = allow;
         printingDirty = true;
      }
   }

   public void setAllowSelect(boolean allow) throws ParmException {
      if (getEncryptionStrength() == EncryptionStrengthEnum.BIT_40)
         getOptions40Bit().setAllowSelect(allow);
      else
         getOptions128Bit().setAllowSelect(allow);
   }

   /**
    * Tests run in order and the first match wins: allowChange false with allowNotes true gives
    * COMMENT_AUTHORING, while allowChange true with allowNotes false fails both early tests and
    * gives FORM_FIELD_FILL. Both settings share one try, so a ParmException while setting
    * changesAllowed is swallowed and also skips the printing step.
    */
   public void complete() {
      try {
         // Configure changesAllowed
         if (changesAllowedDirty) {
            if (allowChange && allowNotes)
               getOptions128Bit().setChangesAllowed(ChangesAllowedEnum.GENERAL_EDITING);
            else if (allowNotes)
               getOptions128Bit().setChangesAllowed(ChangesAllowedEnum.COMMENT_AUTHORING);
            else if (!allowChange && !allowFormFilling) {
               // Reached only when change, notes and form filling are all off.
               if (allowAssembly)
                  getOptions128Bit().setChangesAllowed(ChangesAllowedEnum.DOCUMENT_ASSEMBLY);
               else
                  getOptions128Bit().setChangesAllowed(ChangesAllowedEnum.NONE);
            }
            else
               getOptions128Bit().setChangesAllowed(ChangesAllowedEnum.FORM_FIELD_FILL);
         }

         // Configure printing
         if (printingDirty) {
            if (allowPrint && allowHiResPrint)
               getOptions128Bit().setPrinting(PrintingEnum.FULLY_ALLOWED);
            else if (allowPrint)
               getOptions128Bit().setPrinting(PrintingEnum.LOW_RESOLUTION);
            else
               getOptions128Bit().setPrinting(PrintingEnum.NOT_ALLOWED);
         }
      }
      catch (ParmException e) {
         // ignored
      }
   }

}

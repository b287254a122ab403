/*
 * Wires PCL output into a shared generator framework and refuses to build unless the process
 * license passes every check. The constructor runs the base setup and then verifyLicense, which
 * throws InvalidLicenseException at the first failed check, so a generator object exists only for
 * a valid license. The factory methods supply a writer for each document, a page object for each
 * page and the coordinate spaces. The settings getters read output files, statistics files, thread
 * counts and queue sizes from the parameter handler.
 */
package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.pcl.generator.parm.BasePclGeneratorParmHandler;
import com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class PclGenerator extends BaseGenerator
{

  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.xj");
  private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclGenerator.init");
  private static final DebugContext summaryDebugContext = Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.PclGenerator.issueReportSummary");

  /**
   * Creates a PCL generator.
   * @param handler the parameter handler with the current parameter settings.
   */
  public PclGenerator(ComponentParmHandler2 handler) throws Exception {

    super(handler);

    // The license check throws before the debug entry is logged, so a rejected license leaves no
    // entry or exit trace for this constructor.
    verifyLicense(handler);

    debugContext.entry();
    if (debugContext.isEnabled(9)) debugContext.log(9, toString());

    debugContext.exit();
  }

  public PclGeneratorParmHandler getParms() {
    // Casts the inherited handler, so a handler of any other type fails here with
    // ClassCastException.
    return (PclGeneratorParmHandler) parmHandler;
  }

  public void configure(String documentName, ParmHandler parmHandler, ComponentManager componentManager) throws ComponentException {
    initDebugContext.entry();
    super.configure(documentName, parmHandler, componentManager);
    initDebugContext.exit();
  }


  public void reset() {
    summaryDebugContext.entry();
    super.reset();
    summaryDebugContext.exit();
  }

  /**
   * This method overrides Object.toString
   */
  public String toString() {
    return (new StringBuffer()).toString();
  }

  protected AbstractMetaComponent createDocument(XifDocument xifDocument, int docId, ObjectQueue pageQueue) {
    return new PclWriter(this, xifDocument, docId, pageQueue);
  }

  protected TransformPage createPage(XifPage page, AbstractMetaComponent parentDoc, int pageIndex) {
    return new PclPage(this, page, (PclWriter)parentDoc, pageIndex);
  }

  protected PlaceholderTransform createTranslator() {
    return new PclCoordinateSpaces();
  }

  protected FileDefList getOutputFileDefs() {
    return ((BasePclGeneratorParmHandler)getParms()).getFdOutput();
  }

  protected FileDefList getStatsFileDefs() {
    return ((TuningParmHandler)((BasePclGeneratorParmHandler)getParms()).getTuning()).getFdStats();
  }

  protected boolean isSinglePass() {
    return ((BasePclGeneratorParmHandler)getParms()).getNoTranslate();
  }

  protected int getTranslatorCountSetting() {
    int n = ((BasePclGeneratorParmHandler)getParms()).getTuning().getTranslatorCount();
    // Negative counts fall back to one thread, but zero passes through unchanged: -3 gives 1,
    // while 0 gives 0.
    if (n < 0) n = 1;
    return n;
  }

  protected int getWriterCountSetting() {
    int n = ((BasePclGeneratorParmHandler)getParms()).getTuning().getIOThreadCount();
    // Follows the same rule as the translator count: any value below zero becomes 1.
    if (n < 0) n = 1;
    return n;
  }

  protected int getInputQueueCapacity() {
    // Queue sizes are passed through without a range check.
    return ((BasePclGeneratorParmHandler)getParms()).getTuning().getInputQueueSize();
  }

  protected int getOutputQueueCapacity() {
    return ((BasePclGeneratorParmHandler)getParms()).getTuning().getOutputQueueSize();
  }


  /**
     Validate license
     @throws InvalidLicenseException if something is wrong with our license
  */

  private final void verifyLicense(ComponentParmHandler2 handler) throws Exception
  {
    Calendar            cal;
    Calendar            calSys;
    // The host address is read up front; the host check later compares it as a string against each
    // licensed host.
    String              ip = HostAddress.getHostAddress();
    String              foo = "";
    D2eProcess.getInstance();
    LicenseParmHandler licenseParmHandler = D2eProcess.getProcessInfo().getLicense();

    // Compute checksum and compare with the license checksum

    try
    {
      byte[] b1, b2;
      // The checksum is a SHA digest of the license fields joined in a fixed order: the leading
      // literal, product, customer, eval flag, config id and audit flag, then every host, platform
      // and component, then the date as day, month and year. Changing any field, or this order,
      // changes the digest and makes the comparison below fail.
      MessageDigest d = MessageDigest.getInstance("SHA");
      StringBuffer  acc = new StringBuffer();
      int           i, l;

      acc.append("acmesoft");
      acc.append(licenseParmHandler.getProduct());
      acc.append(licenseParmHandler.getCustomer());
      acc.append(BooleanParser.toString(licenseParmHandler.getEval()));
      acc.append(licenseParmHandler.getConfigId());
      acc.append(BooleanParser.toString(licenseParmHandler.isAuditRequired()));

      l = licenseParmHandler.getHostCount();
      for(i=0; i<l; i++)
      {
        acc.append(licenseParmHandler.getHost(i));
      }

      l = licenseParmHandler.getPlatformCount();
      for(i=0; i<l; i++)
      {
        acc.append(licenseParmHandler.getPlatform(i));
      }

      l = licenseParmHandler.getComponentsCount();
      for(i=0; i<l; i++)
      {
        acc.append(licenseParmHandler.getComponents(i));
      }

      acc.append(licenseParmHandler.getDate().getDay());
      acc.append(licenseParmHandler.getDate().getMonth());
      acc.append(licenseParmHandler.getDate().getYear());

      try
    {
        // Hashes the UTF-8 bytes of the joined text; if the UTF-8 charset is missing, the error is
        // reported as a corrupt license.
        b1 = d.digest(acc.toString().getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException ex)
    {
      LoggedMessage msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, ex.toString());
      throw new InvalidLicenseException(msg);
    }



    // The stored checksum is hex text, so it is turned into bytes for MessageDigest.isEqual to
    // compare with the computed digest; digests of different lengths also compare unequal.
    b2 = Translate.hexStringToBytes(licenseParmHandler.getChecksum());

    if (! MessageDigest.isEqual(b1, b2))
    {
      LoggedMessage msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
      throw new InvalidLicenseException(msg);
    }

  }
  catch (NoSuchAlgorithmException e)
  {
    LoggedMessage msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e.toString());
    throw new InvalidLicenseException(msg);
  }

  // Check host

  int   i, l;
  boolean ok = false;

  l = licenseParmHandler.getHostCount();
  // An empty host list allows any host; otherwise the address must exactly equal one listed entry.
  if( l == 0 )
  {
    ok = true;
  }
  else
  {
    for(i=0; i<l; i++)
    {
      if (ip.equals(licenseParmHandler.getHost(i)))
      {
        ok = true;
        break;
      }
    }
  }

  if (!ok)
  {
    StringBuffer acc = new StringBuffer();

    for(int j=0; j<l; j++)
    {
      acc.append(licenseParmHandler.getHost(j) + ", ");
    }
    // Removes the trailing comma and space; the list is not empty here, because an empty host list
    // has already set ok.
    acc.delete(acc.length()-2, acc.length());

    LoggedMessage msg = new LoggedMessage(LicenseMessages.INVALID_HOST, acc.toString(), ip);
    throw new InvalidLicenseException(msg);
  }

  try
  {
    foo = System.getProperty("os.name");
  }
  catch (Exception e)
  {
    // ignored; the platform name stays empty
  }

  // Check platform

  ok = false;

  l = licenseParmHandler.getPlatformCount();
  // Uses the same rule as the host check: with no licensed platforms any OS name passes; otherwise
  // os.name must match one entry exactly, including case.
  if( l == 0 )
  {
    ok = true;
  }
  else
  {
    for(i=0; i<l; i++)
    {
      if(foo.equals(licenseParmHandler.getPlatform(i)))
      {
        ok = true;
        break;
      }
    }
  }
  if (!ok)
  {

    StringBuffer acc = new StringBuffer();

    for(int j=0; j<l; j++)
    {
      acc.append(licenseParmHandler.getPlatform(j) + ", ");
    }
    acc.delete(acc.length()-2, acc.length());


    LoggedMessage msg = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, acc.toString(), foo);
    throw new InvalidLicenseException(msg);
  }

  // Check date
  cal = Calendar.getInstance();
  // Only year, month and day are replaced, so cal keeps the time of day at which it was created.
  cal.set(licenseParmHandler.getDate().getYear(), licenseParmHandler.getDate().getMonth(), licenseParmHandler.getDate().getDay());

  calSys = Calendar.getInstance();
  // For a license dated today, both readings carry the same time of day taken a moment apart, so
  // the check passes only if they fall in the same millisecond.
  if (cal.getTime().getTime() - calSys.getTime().getTime() < 0)
  {
    LoggedMessage msg = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
    throw new InvalidLicenseException(msg);
  }

  // Check if the components/feature is in the license

  ok = false;
  l = licenseParmHandler.getComponentsCount();
  // Unlike the host and platform lists, an empty component list rejects every part; the part name
  // comes from the handler passed to the constructor, cast to ComponentParmHandler.
  foo = ((ComponentParmHandler)handler).getPart();
  for(i=0; i<l; i++)
  {
    if (foo.equals(licenseParmHandler.getComponents(i)))
    {
      ok = true;
      break;
    }
  }

  if (!ok)
  {
    LoggedMessage msg = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, foo);
    throw new InvalidLicenseException(msg);
  }
}

}

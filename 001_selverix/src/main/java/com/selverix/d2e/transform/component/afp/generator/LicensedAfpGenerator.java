/*
 * Builds an AFP generator that refuses to start unless the process license passes its checks. The
 * constructor runs verifyLicense right after the base constructor. configure then fetches the I/O
 * utility from the context and creates the resource handler, which finish and onStopped close. The
 * remaining overrides give BaseGenerator its document and page generators, and the file
 * definitions, queue sizes and thread counts read from the AfpGeneratorParmHandler behind
 * parmHandler. resourceLoader is assigned only in configure, so finish and onStopped require
 * configure to have run first.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;

import java.security.MessageDigest;
import java.util.Calendar;

public class LicensedAfpGenerator extends BaseGenerator {


  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.bf");

  private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.AfpGenerator.init");

  private static final DebugContext summaryDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.AfpGenerator.issueReportSummary");


  private AfpResourceHandler resourceLoader;
  private IoUtility ioUtility;



  public LicensedAfpGenerator(ComponentParmHandler2 parms) throws Exception {
    super(parms);

    // The license check runs before any debug logging, so a failed check throws out of the
    // constructor and no generator is built.
    verifyLicense(parms);
    
    final DebugContext dc = debugContext;
    dc.entry();
    if (dc.isEnabled(9)) {
      dc.log(9, toString());
    }
    dc.exit();
  }


  public AfpResourceHandler getResourceLoader() {
    // Stays null until configure has run.
    return resourceLoader;
  }
  
  public FeedMapFinder getGeneratorParms() {
    // The cast requires the inherited parmHandler to be a FeedMapFinder; the getters below go on
    // to cast it to AfpGeneratorParmHandler.
    return (FeedMapFinder) parmHandler;
  }

  public IoUtility getIoUtility() {
    return ioUtility;
  }
  

  public void configure(String partName, ParmHandler parms, ComponentManager cm) throws ComponentException {
    
    final DebugContext dc = initDebugContext;
    dc.entry();
    
    super.configure(partName, parms, cm);
    
    // ioUtility is assigned before the resource handler is built with this generator, so
    // getIoUtility already returns it at that point.
    this.ioUtility = context.getIoUtility();
    resourceLoader = new AfpResourceHandler(this);
    
    dc.exit();
  }


  public void reset() {
    final DebugContext dc = summaryDebugContext;
    dc.entry();

    super.reset();
    
    dc.exit();
  }


  public String toString() {
    final StringBuffer b = new StringBuffer();
    return b.toString();
  }

  //~ Methods ..................................................................................................................................


  protected AbstractMetaComponent createDocument(XifDocument doc, int docNum, ObjectQueue queue) {
    return new AfpGenerator(this, doc, docNum, queue);
  }


  protected TransformPage createPage(XifPage from, AbstractMetaComponent parent, int pageNum) {
    // The parent is cast to AfpGenerator, which is the type createDocument returns.
    return new AfpPageGenerator(this, from, (AfpGenerator) parent, pageNum, context.getTransform());
  }


  protected FileDefList getOutputFileDefs() {
    return ((AfpGeneratorParmHandler) this.getGeneratorParms()).getFdOutput();
  }


  protected FileDefList getStatsFileDefs() {
    final TuningParmHandler tuning = (TuningParmHandler) ((AfpGeneratorParmHandler) this.getGeneratorParms()).getTuning();
    return tuning.getFdStats();
  }


  protected boolean isSinglePass() {
    // Single-pass mode is chosen exactly when the NoTranslate parameter is set.
    return ((AfpGeneratorParmHandler) this.getGeneratorParms()).getNoTranslate();
  }


  protected int getTranslatorCountSetting() {
    final int ret = ((AfpGeneratorParmHandler) this.getGeneratorParms()).getTuning().getTranslatorCount();
    // Only negative counts fall back to 1: -1 becomes 1, 0 stays 0 and 4 stays 4. The same rule
    // applies to the writer count below.
    return (ret < 0) ? 1 : ret;
  }


  protected int getWriterCountSetting() {
    final int ret = ((AfpGeneratorParmHandler) this.getGeneratorParms()).getTuning().getIOThreadCount();
    return (ret < 0) ? 1 : ret;
  }


  protected int getInputQueueCapacity() {
    return ((AfpGeneratorParmHandler) this.getGeneratorParms()).getTuning().getInputQueueSize();
  }


  protected int getOutputQueueCapacity() {
    return ((AfpGeneratorParmHandler) this.getGeneratorParms()).getTuning().getOutputQueueSize();
  }


  public void finish() {
    super.finish();
    // The base finish runs before the resource handler is closed; onStopped uses the same order.
    this.resourceLoader.close();
  }


  public void onStopped() {
    super.onStopped();
    this.resourceLoader.close();
  }  
  

  private final void verifyLicense(ComponentParmHandler2 parms) throws Exception {

      // The host address and the OS name are gathered for the host and platform checks that follow
      // the checksum check.
      final String ipAddress = HostAddress.getHostAddress();
      String osName = "";

      final LicenseParmHandler licenseParms = D2eProcess.getInstance().getProcessInfo().getLicense();

      try {
        final java.security.MessageDigest d = java.security.MessageDigest.getInstance("SHA");
  
        // The checksum input is this fixed prefix, followed by product, customer, eval flag,
        // config id, audit flag, every host, platform and component, and the date's day, month and
        // year, all concatenated without separators.
        final StringBuffer buffer = new StringBuffer("selverix");
        buffer.append(licenseParms.getProduct());
        buffer.append(licenseParms.getCustomer());
        buffer.append(BooleanParser.toString(licenseParms.getEval()));
        buffer.append(licenseParms.getConfigId());
        buffer.append(BooleanParser.toString(licenseParms.isAuditRequired()));
  
        int num;
        int i;
  
  
        num = licenseParms.getHostCount();
        for (i = 0; i < num; i++) {
          buffer.append(licenseParms.getHost(i));
        }
  
  
        num = licenseParms.getPlatformCount();
        for (i = 0; i < num; i++) {
          buffer.append(licenseParms.getPlatform(i));
        }
  
  
        num = licenseParms.getComponentsCount();
        for (i = 0; i < num; i++) {
          buffer.append(licenseParms.getComponents(i));
        }
  
        buffer.append(licenseParms.getDate().getDay());
        buffer.append(licenseParms.getDate().getMonth());
        buffer.append(licenseParms.getDate().getYear());

        byte[] digest = null;

        try {
          // The digest is computed over the UTF-8 bytes of that concatenation.
          digest = d.digest(buffer.toString().getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException uee) {
          final LoggedMessage m = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, uee.toString());
          throw new InvalidLicenseException(m);
        }
  
        // MessageDigest.isEqual compares the computed digest with the license's hex checksum. Any
        // mismatch, including a different length, throws LICENSE_CORRUPT.
        if (!MessageDigest.isEqual(digest, Translate.hexStringToBytes(licenseParms.getChecksum()))) {
          final LoggedMessage m = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
          throw new InvalidLicenseException(m);
        }
      } catch (java.security.NoSuchAlgorithmException nsae) {
        // A JVM without the SHA algorithm is also reported as a corrupt license.
        final LoggedMessage m = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, nsae.toString());
        throw new InvalidLicenseException(m);
      }
  
  
  
      /* check the hosts field */
      final int loopTo2 = licenseParms.getHostCount();
      // An empty host list accepts any host; otherwise the local address must exactly equal one
      // listed entry.
      boolean validHost = (loopTo2 == 0) ? true : false;
  
      for (int i = 0; i < loopTo2; i++) {
        if (ipAddress.equals(licenseParms.getHost(i))) {
          validHost = true;
          break;
        }
      }
  
      if (!validHost) {
        final StringBuffer b = new StringBuffer();
        for (int i = 0; i < loopTo2; i++) {
          b.append(licenseParms.getHost(i) + ", ");
        }
        // This point is reached only with at least one listed host, so the trailing ", " is always
        // present to trim. For example, hosts a and b give "a, b".
        b.delete(b.length() - 2, b.length());
        final LoggedMessage m = new LoggedMessage(LicenseMessages.INVALID_HOST, b.toString(), ipAddress);
        throw new InvalidLicenseException(m);
      }
  
  
      /* check the platform field */
      try {
        // If reading the property throws, osName keeps its initial value.
        osName = System.getProperty("os.name");
      } catch (Exception e) {
        // ignore
      }
  
      final int loopTo3 = licenseParms.getPlatformCount();
      // The same rule as for hosts applies: an empty platform list accepts any OS name.
      boolean validPlatform = (loopTo3 == 0) ? true : false;
  
      for (int i = 0; i < loopTo3; i++) {
        if (osName.equals(licenseParms.getPlatform(i))) {
          validPlatform = true;
          break;
        }
      }
  
      if (!validPlatform) {
        final StringBuffer b = new StringBuffer();
        for (int i = 0; i < loopTo3; i++) {
          b.append(licenseParms.getPlatform(i) + ", ");
        }
        b.delete(b.length() - 2, b.length());
        final LoggedMessage m = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, b.toString(), osName);
        throw new InvalidLicenseException(m);
      }
  
  
      /* check the date field */
      final Calendar licenseCalendar = Calendar.getInstance();
      final DateParmHandler dateParms = licenseParms.getDate();
      licenseCalendar.set(dateParms.getYear(), dateParms.getMonth(), dateParms.getDay());
      final long now = Calendar.getInstance().getTime().getTime();
      final long licenseTime = licenseCalendar.getTime().getTime();
      final long diff = licenseTime - now;
  
      // A license time earlier than the current time throws LICENSE_EXPIRED.
      if (diff < 0) {
        final LoggedMessage m = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
        throw new InvalidLicenseException(m);
      }
  
      /* check the components field */
      final int loopTo4 = licenseParms.getComponentsCount();
      // Unlike hosts and platforms, an empty component list rejects every part, because
      // validFeature starts out false.
      boolean validFeature = false;
  
      // The part name comes from the parms given to the constructor, cast to ComponentParmHandler.
      final String partName = ((ComponentParmHandler) parms).getPart();
  
      for (int i = 0; i < loopTo4; i++) {
        if (partName.equals(licenseParms.getComponents(i))) {
          validFeature = true;
          break;
        }
      }
  
      if (!validFeature) {
        final LoggedMessage m = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, partName);
        throw new InvalidLicenseException(m);
      }
   

  }


}

package com.selverix.d2e.xdc.component.bestview;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentConfigException;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.bestview.parm.BestRotationEnum;
import com.selverix.d2e.xdc.component.bestview.parm.BestViewedRotationHandler;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * This Component takes each page and sets its rotation depending upon the
 * orientation that has the most text elements or text characters, or to a fixed
 * rotation, as configured.
 *
 */
public class BestViewedRotation extends AbstractComponent {
    /** The debug context */
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.xdc.component.BestViewedRotation");

    /** init DebugContext */
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.BestViewedRotation.init");

    /** processEvent DebugContext */
    private static final DebugContext processEventContext = Debug.getDC(
            "com.selverix.d2e.xdc.component.BestViewedRotation.processEvent");

    /** Component name. */
    public final static String NAME = "BestViewedRotation";

    private BestViewedRotationHandler parmHandler;

    int imageCount;

    /**
     * {@inheritDoc} This method validates the license and stores the parms of this component.
     *
     * @param name the name of the component
     * @param parmSet the object holding the parms
     * @param manager object passed by the XDC Manager to allow the component to send
     *        log messages
     *
     * @exception ComponentConfigException Thrown if there a problem with the license or the parms
     */
    public void configure(String name, ParmHandler parmSet, ComponentManager manager) throws ComponentException {
        // Name and manager are stored first; the license check and the parm cast both run before
        // the component is usable.
        initContext.entry();

        initialize(name, manager);
        try {
        	// Any license or cast failure becomes a ComponentConfigException, and initContext.exit
        	// is not reached.
        	validateLicense(super.parmSet);
        	
            this.parmHandler = (BestViewedRotationHandler)parmSet;

        } catch (Exception e) {
            throw new ComponentConfigException(e);
        }

        initContext.exit();
    }

    /**
     * No result is produced.
     *
     * @return null
     */
    public ComponentResult getResult() {
        return null;
    }

    /**
     * {@inheritDoc} We are a component that does Page Rotation.
     *
     * @return String the type of the component
     */
    public String getDescription() {
        return "Determines the best viewing rotation";
    }

    /**
     * {@inheritDoc} We are a component that does Tool.
     *
     * @return String the type of the component
     */
    public ComponentApi.ComponentCategory getComponentCategory() {
        return ComponentApi.TOOL;
    }

    public String getTypeName() {
        return NAME;
    }

    /**
     * {@inheritDoc} This method sets the rotation of each page and passes every
     * event on downstream.
     *
     * @param object - the parsed stream event object
     * @param upstream - the upstream component we are receiving events from.
     */
    public void process(ComponentKind object, ConnectableComponent upstream) {
        processEventContext.entry();

        try {
            // A null event signals end of input. The component finishes, and null is still
            // forwarded downstream below.
            if (object == null) {
                // some end of file condition has occurred.
                finish();
            } else if (object.getKind() == ComponentKind.BINDER_TYPE) {
                // we only operate on binder types of object; ignore other objects.
                XifBinder binder = (XifBinder)object;

                // A new document restarts the page count.
                if (binder.getBinderType() == XifBinder.DOCUMENT) {
                    imageCount = 0;
                } else if (binder.getBinderType() == XifBinder.PAGE) {
                	// The end-of-file page is neither counted nor rotated; it only reports the
                	// component finished and is still forwarded.
                	if (((XifPage) binder).isEndOfFile()) {
                		context.componentFinished(this);
                	} else {
	                	imageCount++; 
	                    setRotation((XifPage)binder); 
                	}
                }
            } 

            // Always pass the object on.
            downstream.process(object, this);

        } catch (Throwable e) {
            // Errors are logged as job errors and not rethrown. If the failure happens before the
            // downstream call, the event is not forwarded.
            processEventContext.exception(e);

            // Log that it was an error.
            Message msg = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
            context.logJobError(this, msg, e);
        }

        processEventContext.exit();
    }

    /**
     * Fixed settings pass 90, 180 or 270 to setPageNumber. The two text-based settings compute the
     * value, and any other setting passes 0.
     */
    private void setRotation(XifPage upxPage) {
        BestRotationEnum rotationEnum = parmHandler.getBestRotation();
        if (rotationEnum.equals(BestRotationEnum.RIGHT_90)) {
            upxPage.setPageNumber(90);
        } else if (rotationEnum.equals(BestRotationEnum.RIGHT_180)) {
            upxPage.setPageNumber(180);
        } else if (rotationEnum.equals(BestRotationEnum.RIGHT_270)) {
            upxPage.setPageNumber(270);
        } else if (rotationEnum.equals(BestRotationEnum.AS_PER_TEXT_ELEMENT)) {
            int rotVal = computeRotationByCount(upxPage);
            upxPage.setPageNumber(rotVal);
        } else if (rotationEnum.equals(BestRotationEnum.AS_PER_CHARACTER_COUNT)){
        	upxPage.setPageNumber(computeRotationByScore(upxPage));
        } else {
        	upxPage.setPageNumber(0);
        }
    }

    /**
     * Counts text elements in each of the four directions; a null list counts as zero.
     */
    private int computeRotationByCount(XifPage upxPage) {
    	int r0 = 0;
    	int r90 = 0;
    	int r180 = 0;
    	int r270 = 0;
    	int rotVal = 0;
    	
    	
    	int max = 0;
        ArrayList textElementList;
        
        boolean isincludeFormData = parmHandler.getIncludeFormData();
        
        textElementList = upxPage.getFormTextElementsByDirection(0, isincludeFormData, true);
        if (textElementList != null) {
        	r0 = textElementList.size();
        }
        textElementList = upxPage.getFormTextElementsByDirection(90, isincludeFormData, true);
        if (textElementList != null) {
        	r90 = textElementList.size();
        }
        textElementList = upxPage.getFormTextElementsByDirection(180, isincludeFormData, true);
        if (textElementList != null) {
        	r180 = textElementList.size();
        }
        textElementList = upxPage.getFormTextElementsByDirection(270, isincludeFormData, true);
        if (textElementList != null) {
        	r270 = textElementList.size();
        }
    	
        max = Math.max(r0, r90);
    	max = Math.max(max, r180);
    	max = Math.max(max, r270);

    	// The value passed is the opposite turn: most text at 90 gives 270, and at 270 gives 90.
    	// Ties go to the first match in the order 90, 180, 270. For example, r0=4, r90=4, r180=1
    	// gives 270. Direction 0 wins only when strictly largest, and an empty page gives 0.
    	if (max == 0) {
    		rotVal = 0;
    	} else if (max == r90) {
    		rotVal = 270;
    	} else if (max == r180) {
    		rotVal = 180;
    	} else if (max == r270) {
    		rotVal = 90;
    	} else {
    		rotVal = 0;
    	}
    	
     	return rotVal;
    }
    
    /**
     * Same selection as computeRotationByCount, but weighted by character totals instead of
     * element counts. For example, r0=120, r90=30 gives 0.
     */
    private int computeRotationByScore(XifPage upxPage) {
    	int r0 = 0, r90 = 0, r180 = 0, r270 = 0, max = 0;
        
        int rotVal = 0;
        boolean isincludeFormData = parmHandler.getIncludeFormData();

        r0 = upxPage.getTextCharactersForDirectionInternal(0,  isincludeFormData, true);
        r90 = upxPage.getTextCharactersForDirectionInternal(90, isincludeFormData, true);
        r180 = upxPage.getTextCharactersForDirectionInternal(180, isincludeFormData, true);
        r270 = upxPage.getTextCharactersForDirectionInternal(270, isincludeFormData, true);

        max = Math.max(r0, r90);
    	max = Math.max(max, r180);
    	max = Math.max(max, r270);

        if (max == 0) {
    		rotVal = 0;
    	} else if (max == r90) {
    		rotVal = 270; // if entire page rotated by 90 degrees clockwise we need to 
    		              //rotate this counter clockwise to fix
    	} else if (max == r180) {
    		rotVal = 180;
    	} else if (max == r270) {
    		rotVal = 90;// if entire page rotated by 90 degrees clockwise we need to 
		                 //rotate this clockwise to fix
    	} else {
    		rotVal = 0;
    	}
        
    	return rotVal;
    }
    /**
     * {@inheritDoc} Tells the context that this component is finished.
     */
    public void finish() {
    	// Called for a null event; the end-of-file page calls componentFinished directly.
    	context.componentFinished(this);
    }

    /**
     * Validates the license.
     *
     * @param parmDefinition the definition of the component they are trying to use
     * @throws Exception if there is a problem
     */
    @SuppressWarnings("unused")
    private final void validateLicense(ComponentParmHandler2 parmDefinition) throws Exception {
        // Checks, in order, checksum, host, platform, expiry date and component part, stopping at
        // the first failure with an InvalidLicenseException.
        LicenseParmHandler license;

        boolean foundHost = false;

        boolean foundOS = false;

        String machineName = HostAddress.getHostAddress();
        String os = "";

        // Load the license
    	D2eProcess.getInstance();
        license = D2eProcess.getProcessInfo().getLicense();

        try {
            // Validate the checksum of the license
            final MessageDigest digester = MessageDigest.getInstance("SHA");
            // The fields are appended in a fixed order. Changing the order, the prefix or the
            // boolean and date formatting makes every issued checksum stop matching.
            final StringBuffer buffer = new StringBuffer("exampleco");

            buffer.append(license.getProduct());
            buffer.append(license.getCustomer());
            buffer.append(BooleanParser.toString(license.getEval()));
            buffer.append(license.getConfigId());
            buffer.append(BooleanParser.toString(license.isAuditRequired()));

            for (int i = 0, c = license.getHostCount(); i < c; i++) {
                buffer.append(license.getHost(i));
            }

            for (int i = 0, c = license.getPlatformCount(); i < c; i++) {
                buffer.append(license.getPlatform(i));
            }

            for (int i = 0, c = license.getComponentsCount(); i < c; i++) {
                buffer.append(license.getComponents(i));
            }

            buffer.append(license.getDate().getDay());
            buffer.append(license.getDate().getMonth());
            buffer.append(license.getDate().getYear());

            byte[] digest = null;

            try {
                // Hashed as UTF-8 so the digest does not depend on the platform default charset.
                digest = digester.digest(buffer.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e.toString()));
            }

            // The stored checksum is a hex string; it is compared with MessageDigest.isEqual
            // against the computed digest bytes.
            if (!MessageDigest.isEqual(digest, Translate.hexStringToBytes(license.getChecksum()))) {
                throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_CORRUPT));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e.toString()));
        }

        // validate license by host name
        foundHost = license.getHostCount() == 0;

        for (int i = 0, c = license.getHostCount(); !foundHost && i < c; i++) {
            // Exact, case-sensitive match against the local host address.
            foundHost = machineName.equals(license.getHost(i));
        }

        if (!foundHost) {
            final StringBuffer hosts = new StringBuffer();

            for (int i = 0, c = license.getHostCount(); i < c; i++) {
                hosts.append(license.getHost(i) + ", ");
            }

            // Strips the trailing ", ". This runs only when at least one host exists, so the
            // buffer is never empty here.
            hosts.delete(hosts.length() - 2, hosts.length());

            throw new InvalidLicenseException(new LoggedMessage(
                    LicenseMessages.INVALID_HOST, hosts.toString(), machineName));
        }

        // Validate the license by platform
        try {
            // If the property cannot be read, os stays empty and matches no listed platform.
            os = System.getProperty("os.name");
        } catch (Exception e) {
            // if we cannot get the property the os stays empty and matches no
            // licensed platform.
        }

        // An empty platform list allows any platform.
        foundOS = license.getPlatformCount() == 0;

        for (int i = 0, c = license.getPlatformCount(); !foundOS && i < c; i++) {
            foundOS = os.equals(license.getPlatform(i));
        }

        if (!foundOS) {
            final StringBuffer platforms = new StringBuffer();

            for (int i = 0, c = license.getPlatformCount(); i < c; i++) {
                platforms.append(license.getPlatform(i) + ", ");
            }

            // Reached only with at least one platform, so there is always a trailing ", " to
            // strip.
            platforms.delete(platforms.length() - 2, platforms.length());

            throw new InvalidLicenseException(new LoggedMessage(
                    LicenseMessages.INVALID_PLATFORM, platforms.toString(), os));
        }

        // Validate License Date
        final Calendar calendar = Calendar.getInstance();
        final DateParmHandler dp = license.getDate();
        // Only the date fields are set; the time of day stays at now. The license is treated as
        // expired once that moment has passed.
        calendar.set(dp.getYear(), dp.getMonth(), dp.getDay());

        final long today = Calendar.getInstance().getTime().getTime();

        if ((calendar.getTime().getTime() - today) < 0) {
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.LICENSE_EXPIRED));
        }

        // Validate component is licenced
        boolean foundLicense = false;
        final int c = license.getComponentsCount();

        final String part = ((ComponentParmHandler)parmDefinition).getPart();
        for (int i = 0; i < c; i++) {
            // The component's part name must match a licensed entry exactly, including case.
            if (part.equals(license.getComponents(i))) {
                foundLicense = true;
                break;
            }
        }

        if (!foundLicense) {
            throw new InvalidLicenseException(new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, part));
        }
    }
}

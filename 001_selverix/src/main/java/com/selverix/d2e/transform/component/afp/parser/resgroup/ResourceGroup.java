package com.selverix.d2e.transform.component.afp.parser.resgroup;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.component.afp.common.font.CodePageHeader;
import com.selverix.d2e.transform.component.afp.common.font.CodePage;
import com.selverix.d2e.transform.component.afp.common.font.FontNameRecord;
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.common.font.CodedFontHeader;
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.formdef.FormDef;
import com.selverix.d2e.transform.component.afp.parser.formdef.FormDefName;
import com.selverix.d2e.transform.component.afp.parser.overlay.Overlay;
import com.selverix.d2e.transform.component.afp.parser.overlay.OverlayBmo;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefResource;
import com.selverix.d2e.transform.component.afp.parser.pagedef.BeginPageDef;
import com.selverix.d2e.transform.component.afp.parser.pageseg.PageSegmentResource;
import com.selverix.d2e.transform.component.afp.parser.pageseg.PageSegmentHeader;
import com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResOptionsParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.OptionsEnum;
import com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.PositionParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents an AFP resource group and the inline resources it contains.
 */

public class ResourceGroup implements ResourceProvider
{
    private static final DebugContext log = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.fkn");
    private static final DebugContext addObjectLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.Resgroup.addObject");
    private static final DebugContext removeObjectLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.Resgroup.removeObject");
    private static final DebugContext saveIfNeededLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.Resgroup.saveIfNeeded");
    private static final DebugContext tryResourceFromDiskLog = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.Resgroup.tryResourceFromDisk");
    public final static int DEBUG_ID = 3;
    public static final int INFO_LEVEL = 5;
    public static final int TRACE_LEVEL = 6;
    public static final int CHARSET_TYPE = 0x40; // 64
    public static final int CODEPAGE_TYPE = 0x41; // 65
    public static final int CODED_FONT_TYPE = 0x42; // 66
    public static final int GROUP_TYPE_G = 0x92; // 146
    public static final int GROUP_TYPE_H = 0xA8; // 168
    public static final int PAGE_SEGMENT_TYPE = 0xfb; // 251
    public static final int OVERLAY_TYPE = 0xfc; // 252
    public static final int PAGE_DEF_TYPE = 0xfd; // 253
    public static final int FORM_DEF_TYPE = 0xfe; // 254
    private final ResourceGroupName reader;
    private final ResourceRef writer;
    private final HashMap resources = new HashMap();
    private PositionParmHandler parms;
    private IoUtility ioUtility;
    private boolean inlinePending = true;
    private String pendingName;
    private AfpParser context;
    private AfpRecord session;
    private boolean skipped = false;
    private IResource resource;

    /**
     * Parses a resource group from the current session position. It reads records until the end of
     * the group, end of file or an I/O error. Each inline object is then parsed and stored,
     * fetched from the resource cache, or skipped, depending on the skip-inline options.
     */
    public ResourceGroup(AfpParser context, AfpRecord session, PositionParmHandler parms, IoUtility ioUtility) throws UserNotifiableException
    {
        super();

        log.entry();
        // Depth is captured once so every log call and putObject in this group uses the group's
        // nesting level.
        final int depth = session.getDepth();

        this.parms = parms;
        this.ioUtility = ioUtility;

        // Built while the session is still on the begin record of the group, before any further
        // record is read.
        reader = new ResourceGroupName(session);

        session.processNops();

        String name = "";

        // NOP records are parsed while inside the group. This is switched back off once the group
        // ends.
        session.setParseNops(true);

        // read the first record of the group
        session.readNextRecord();
        final SkipInlineResOptionsParmHandler skipOptions = ((AfpParserParmHandler) context.getJobParms()).getSkipInlineResOptions();
        final boolean skipInlineRes = ((AfpParserParmHandler) context.getJobParms()).isSkipInlineRes();

        // All three end conditions must stay. Without the EOF and I/O error checks, a group with
        // no end record would loop forever.
        while ((session.currentSfid != StructuredFieldId.END_RESOURCE_GROUP) && (session.currentSfid != StructuredFieldId.END_OF_FILE_MARKER)
                && (session.currentSfid != StructuredFieldId.IO_ERROR_MARKER))
        {
            // By default, inline objects are used unless skipping is switched on. With skipping
            // on, useInline starts false and only the disk-first check can make it true again.
            boolean useInline = !skipInlineRes;
            if (session.currentSfid == StructuredFieldId.BEGIN_RESOURCE)
            {
                final ResourceHeader header = new ResourceHeader(session);
                // The name from a resource wrapper applies to the object inside it until the
                // wrapper ends. An object outside a wrapper sees an empty name and takes its name
                // from its own begin record.
                name = header.getName();
            }
            else if (session.currentSfid == StructuredFieldId.END_RESOURCE)
            {
                final ResourceName endResource = new ResourceName(session);
                // Clears the wrapper name so the next bare object does not inherit it.
                name = "";
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_MEDIUM_OVERLAY)
            {
                // The disk check only happens in disk-first mode. useInline becomes true when the
                // overlay is not found on disk.
                if (skipInlineRes)
                {
                    OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineOverlays()).getOptions();
                    ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineOverlays()).getOptions();
                    
                    if (option==OptionsEnum.DISK_FIRST)
                    {
                        useInline = !tryResourceFromDisk(context, session, name, OVERLAY_TYPE);
                    }
                }

                OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineOverlays()).getOptions();
                
                // The inline object is skipped when skipping is on and the option is either true
                // or disk-first with the file found. For the cache options, this test fails and
                // the object goes on to the cache paths below.
                if ((!useInline) && ((!skipInlineRes) || (option==OptionsEnum.TRUE_VALUE) || (option==OptionsEnum.DISK_FIRST)))
                {
                    session.skipToSfid(StructuredFieldId.END_MEDIUM_OVERLAY);
                }
                else
                {

                    Overlay overlay = null;
                    // Used in the failure report if the name cannot be read.
                    String resourceName = "unknown";
                    try
                    {
                        resourceName = name;
                        if (resourceName.equals(""))
                        {
                            final OverlayBmo bmo = new OverlayBmo(session);
                            resourceName = bmo.getName();  // get name from BMO
                        }

                        // Export and capture are set up before the skip request and before any
                        // overlay record is consumed.
                        saveIfNeeded(session, OVERLAY_TYPE, resourceName);
                        session.requestSkip();

                        option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineOverlays()).getOptions();
                        ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineOverlays()).getOptions();
                        
                        // Cache by name: the cache key is the bare resource name, so the first
                        // inline copy seen for a name is the one reused for the whole job.
                        if ((option==OptionsEnum.CACHE_BY_NAME) && (skipInlineRes))
                        {
                            // These fields must be set before checkout because getResource, called
                            // back from inside checkout, reads them.
                            this.context = context;
                            this.session = session;
                            this.pendingName = resourceName;
                            final SelverixJob system = context.getSystem();
                            // Set true before checkout. getResource sets it false only if it
                            // actually parsed the inline records.
                            inlinePending = true;

                            overlay = (Overlay) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), resourceName,
                                    this);

                            if (inlinePending)
                            {
                                // inline data not consumed, skip it
                                session.skipToSfid(StructuredFieldId.END_MEDIUM_OVERLAY);
                            }
                            // Keeps the flag true between objects, so a later checkout that never
                            // calls back is still seen as not consumed.
                            inlinePending = true; // reset for the next resource
                        }
                        else if ((option==OptionsEnum.CACHE_BY_CHECKSUM) && (skipInlineRes))
                        {
                            // Cache by checksum: the whole object is buffered first so its CRC can
                            // be added to the name. Same-named overlays with different content
                            // then get different cache entries.
                            session.bufferUntilSfid(StructuredFieldId.END_MEDIUM_OVERLAY);
                            // For example, name "O1X" with a CRC of 12345 gives the key
                            // "O1X12345".
                            final String uniqueName = resourceName + session.getCrcValue();
                            // Replay mode makes the following reads, including those inside
                            // getResource, come from the buffered records.
                            session.setReplaying(true);
                            this.context = context;
                            this.session = session;
                            this.pendingName = uniqueName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;

                            overlay = (Overlay) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), uniqueName,
                                    this);

                            if (inlinePending)
                            {
                                // inline data not consumed, replay the
                                // buffered records
                                session.restoreBuffered();
                            }
                            inlinePending = true; // reset for the next resource

                            // Put uniqueName to the versions map

                            context.getResourceVersions().put(resourceName, uniqueName);

                        }
                        else
                        { // parse the inline overlay
                            // Neither cache option applies, so the overlay is parsed inline and
                            // stored only in this group.
                            overlay = new Overlay(session, resourceName, context.getLogger());
                            putObject(OVERLAY_TYPE, resourceName, overlay, depth);
                        }

                    }
                    catch (UserNotifiableException ne)
                    {
                        // A user-notifiable error logs both the stack trace and its user message.
                        // Parsing of the group continues.
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { ExceptionUtil.getStackTrace(ne) }));
                        context.getLogger().logMessage(ne.getUserMessage());
                    }
                    catch (Exception e)
                    {
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
                    }
                    finally
                    {
                        // Runs on any failure or a null from the cache. It reports the resource as
                        // unusable and moves past its end record so the outer loop resumes on the
                        // next object.
                        if (overlay == null)
                        {
                            session.reportMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Overlay", resourceName,
                                    session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                            session.skipToSfid(StructuredFieldId.END_MEDIUM_OVERLAY);
                        }
                    }
                }
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_PAGE_SEGMENT)
            {
                // Same decision flow as for overlays, using the page-segment skip option and end
                // record.
                if (skipInlineRes)
                {
                    OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageSegs()).getOptions();
                    ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageSegs()).getOptions();
                    
                    if (option==OptionsEnum.DISK_FIRST)
                    {
                        useInline = !tryResourceFromDisk(context, session, name, PAGE_SEGMENT_TYPE);
                    }
                }

                OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageSegs()).getOptions();
                
                if ((!useInline) && ((!skipInlineRes) || (option==OptionsEnum.TRUE_VALUE) || (option==OptionsEnum.DISK_FIRST)))
                {
                    session.skipToSfid(StructuredFieldId.END_PAGE_SEGMENT);
                }
                else
                {

                    PageSegmentResource pageSeg = null;
                    String resourceName = "unknown";

                    try
                    {
                        resourceName = name;
                        if (resourceName.equals(""))
                        {
                            final PageSegmentHeader bmo = new PageSegmentHeader(session);
                            resourceName = bmo.getName(); // get name from the begin record
                        }

                        // Set up export and capture before any page-segment record is consumed.
                        saveIfNeeded(session, PAGE_SEGMENT_TYPE, resourceName);
                        session.requestSkip();
                        
                        option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageSegs()).getOptions();
                        ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageSegs()).getOptions();

                        // Cache by name for page segments; see the overlay case for the meaning of
                        // inlinePending.
                        if ((option==OptionsEnum.CACHE_BY_NAME) && (skipInlineRes))
                        {

                            this.context = context;
                            this.session = session;
                            this.pendingName = resourceName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;
                            pageSeg = (PageSegmentResource) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), resourceName,
                                    this);

                            if (inlinePending)
                            {
                                // inline data not consumed, skip it
                                session.skipToSfid(StructuredFieldId.END_PAGE_SEGMENT);
                            }
                            inlinePending = true; // reset for the next resource
                        }
                        else if ((option==OptionsEnum.CACHE_BY_CHECKSUM) && (skipInlineRes))
                        {
                            // Buffer the page segment so its CRC can qualify the cache name.
                            session.bufferUntilSfid(StructuredFieldId.END_PAGE_SEGMENT);
                            final String uniqueName = resourceName + session.getCrcValue();
                            session.setReplaying(true);
                            this.context = context;
                            this.session = session;
                            this.pendingName = uniqueName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;
                            pageSeg = (PageSegmentResource) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), uniqueName,
                                    this);

                            if (inlinePending)
                            {
                                // inline data not consumed, replay the
                                // buffered records
                                session.restoreBuffered();
                            }
                            inlinePending = true; // reset for the next resource

                            // Put uniqueName to the versions map
                            context.getResourceVersions().put(resourceName, uniqueName);
                        }
                        else
                        { // parse the inline page segment
                            pageSeg = new PageSegmentResource(session, resourceName, context.getLogger(), true);
                            putObject(PAGE_SEGMENT_TYPE, resourceName, pageSeg, depth);
                        }

                    }
                    catch (UserNotifiableException ne)
                    {
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { ExceptionUtil.getStackTrace(ne) }));
                        context.getLogger().logMessage(ne.getUserMessage());
                    }
                    catch (Exception e)
                    {
                        session.reportMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
                    }
                    finally
                    {
                        // On any failure or a null result, report the resource as unusable and
                        // skip past the end of the page segment.
                        if (pageSeg == null)
                        {
                            session.reportMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Pageseg", resourceName,
                                    session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                            session.skipToSfid(StructuredFieldId.END_PAGE_SEGMENT);
                        }
                    }
                }
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_FORM_MAP)
            {
                // Form definitions follow the same skip, disk and cache flow, with their own
                // option and END_FORM_MAP.
                if (skipInlineRes)
                {
                    OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFormDefs()).getOptions();
                    ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFormDefs()).getOptions();
                    
                    if (option==OptionsEnum.DISK_FIRST)
                    {
                        useInline = !tryResourceFromDisk(context, session, name, FORM_DEF_TYPE);
                    }
                }

                OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFormDefs()).getOptions();
                
                if ((!useInline) && ((!skipInlineRes) || (option==OptionsEnum.TRUE_VALUE) || (option==OptionsEnum.DISK_FIRST)))
                {
                    session.skipToSfid(StructuredFieldId.END_FORM_MAP);
                }
                else
                {

                    FormDef formDef = null;
                    String resourceName = "unknown";

                    try
                    {
                        resourceName = name;
                        if (resourceName.equals(""))
                        {
                            final FormDefName bmo = new FormDefName(session);
                            resourceName = bmo.getName(); // get name from the begin record
                        }

                        saveIfNeeded(session, FORM_DEF_TYPE, resourceName);
                        session.requestSkip();

                        option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFormDefs()).getOptions();
                        ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFormDefs()).getOptions();
                        
                        // Cache by name for form definitions.
                        if ((option==OptionsEnum.CACHE_BY_NAME) && (skipInlineRes))
                        {

                            this.context = context;
                            this.session = session;
                            this.pendingName = resourceName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;
                            formDef = (FormDef) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), resourceName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, skip it
                                session.skipToSfid(StructuredFieldId.END_FORM_MAP);
                            }
                            inlinePending = true; // reset for the next resource
                        }
                        else if ((option==OptionsEnum.CACHE_BY_CHECKSUM) && (skipInlineRes))
                        {
                            // Buffer the form definition so its CRC can qualify the cache name.
                            session.bufferUntilSfid(StructuredFieldId.END_FORM_MAP);
                            final String uniqueName = resourceName + session.getCrcValue();
                            session.setReplaying(true);
                            this.context = context;
                            this.session = session;
                            this.pendingName = uniqueName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;
                            formDef = (FormDef) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), uniqueName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, replay the
                                // buffered records
                                session.restoreBuffered();
                            }
                            inlinePending = false;

                            // Put uniqueName to the versions map
                            context.getResourceVersions().put(resourceName, uniqueName);
                        }
                        else
                        { // parse the inline form definition
                            formDef = new FormDef(session, resourceName);
                            putObject(FORM_DEF_TYPE, resourceName, formDef, depth);
                            // Only an inline-parsed form definition becomes the parser's current
                            // form definition name. Cached ones do not.
                            context.setFormDefName(resourceName);
                        }

                    }
                    catch (UserNotifiableException ne)
                    {
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { ExceptionUtil.getStackTrace(ne) }));
                        context.getLogger().logMessage(ne.getUserMessage());
                    }
                    catch (Exception e)
                    {
                        session.reportMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
                    }
                    finally
                    {
                        // On any failure or a null result, report the form definition as unusable
                        // and skip past END_FORM_MAP.
                        if (formDef == null)
                        {
                            session.reportMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Formdef", resourceName,
                                    session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                            session.skipToSfid(StructuredFieldId.END_FORM_MAP);
                        }
                    }
                }
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_PAGE_MAP)
            {
                // Page definitions follow the same flow, with their own option and END_PAGE_MAP.
                if (skipInlineRes)
                {
                    OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageDefs()).getOptions();
                    ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageDefs()).getOptions();
                    
                    if (option==OptionsEnum.DISK_FIRST)
                    {
                        useInline = !tryResourceFromDisk(context, session, name, PAGE_DEF_TYPE);
                    }
                }

                OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageDefs()).getOptions();
                
                if ((!useInline) && ((!skipInlineRes) || (option==OptionsEnum.TRUE_VALUE) || (option==OptionsEnum.DISK_FIRST)))
                {
                    session.skipToSfid(StructuredFieldId.END_PAGE_MAP);
                }
                else
                {

                    PageDefResource pageDef = null;
                    String resourceName = "unknown";

                    try
                    {
                        resourceName = name;
                        if (resourceName.equals(""))
                        {
                            final BeginPageDef bmo = new BeginPageDef(session);
                            resourceName = bmo.getName(); // get name from the begin record
                        }

                        saveIfNeeded(session, PAGE_DEF_TYPE, resourceName);
                        session.requestSkip();

                        option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageDefs()).getOptions();
                        ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlinePageDefs()).getOptions();
                        
                        // Cache by name for page definitions.
                        if ((option==OptionsEnum.CACHE_BY_NAME) && (skipInlineRes))
                        {
                            this.context = context;
                            this.session = session;
                            this.pendingName = resourceName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;
                            pageDef = (PageDefResource) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), resourceName,
                                    this);

                            if (inlinePending)
                            {
                                // inline data not consumed, skip it
                                session.skipToSfid(StructuredFieldId.END_PAGE_MAP);
                            }
                            inlinePending = true; // reset for the next resource

                        }
                        else if ((option==OptionsEnum.CACHE_BY_CHECKSUM) && (skipInlineRes))
                        {
                            // Buffer the page definition so its CRC can qualify the cache name.
                            session.bufferUntilSfid(StructuredFieldId.END_PAGE_MAP);
                            final String uniqueName = resourceName + session.getCrcValue();
                            session.setReplaying(true);
                            this.context = context;
                            this.session = session;
                            this.pendingName = uniqueName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;
                            pageDef = (PageDefResource) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), uniqueName, this);
                            if (inlinePending)
                            {
                                // inline data not consumed, replay the
                                // buffered records
                                session.restoreBuffered();
                            }
                            inlinePending = true; // reset for the next resource

                            // Put uniqueName to the versions map

                            context.getResourceVersions().put(resourceName, uniqueName);

                        }
                        else
                        { // parse the inline page definition
                            pageDef = new PageDefResource(session, resourceName);
                            putObject(PAGE_DEF_TYPE, resourceName, pageDef, depth);
                            // Only an inline-parsed page definition becomes the parser's default
                            // page definition name.
                            context.setDefaultPageDefName(resourceName);
                        }

                    }
                    catch (UserNotifiableException ne)
                    {
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { ExceptionUtil.getStackTrace(ne) }));
                        context.getLogger().logMessage(ne.getUserMessage());
                    }
                    catch (Exception e)
                    {
                        session.reportMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
                    }
                    finally
                    {
                        // On any failure or a null result, report the page definition as unusable
                        // and skip past END_PAGE_MAP.
                        if (pageDef == null)
                        {
                            session.reportMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Pagedef", resourceName,
                                    session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                            session.skipToSfid(StructuredFieldId.END_PAGE_MAP);
                        }
                    }
                }
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_CODED_FONT)
            {
                // Coded fonts, character sets and code pages all use the font skip option.
                if (skipInlineRes)
                {
                    OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                    ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                    
                    if (option==OptionsEnum.DISK_FIRST)
                    {
                        useInline = !tryResourceFromDisk(context, session, name, CODED_FONT_TYPE);
                    }
                }

                OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                
                if ((!useInline) && ((!skipInlineRes) || (option==OptionsEnum.TRUE_VALUE) || (option==OptionsEnum.DISK_FIRST)))
                {
                    session.skipToSfid(StructuredFieldId.END_CODED_FONT);
                }
                else
                {

                    CodedFont font = null;
                    String resourceName = "unknown";
                    try
                    {
                        resourceName = name;
                        if (resourceName.equals(""))
                        {
                            final CodedFontHeader bmo = new CodedFontHeader(session);
                            resourceName = bmo.getName(); // get name from the begin record
                        }

                        saveIfNeeded(session, CODED_FONT_TYPE, resourceName);
                        session.requestSkip();

                        option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                        ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                        
                        // Cache by name for coded fonts.
                        if ((option==OptionsEnum.CACHE_BY_NAME) && (skipInlineRes))
                        {
                            this.context = context;
                            this.session = session;
                            this.pendingName = resourceName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;

                            font = (CodedFont) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), resourceName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, skip it
                                session.skipToSfid(StructuredFieldId.END_CODED_FONT);
                            }
                            inlinePending = true; // reset for the next resource

                        }
                        else if ((option==OptionsEnum.CACHE_BY_CHECKSUM) && (skipInlineRes))
                        {
                            // Buffer the coded font so its CRC can qualify the cache name.
                            session.bufferUntilSfid(StructuredFieldId.END_CODED_FONT);
                            final String uniqueName = resourceName + session.getCrcValue();
                            session.setReplaying(true);
                            this.context = context;
                            this.session = session;
                            this.pendingName = uniqueName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;

                            font = (CodedFont) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), uniqueName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, replay the
                                // buffered records
                                session.restoreBuffered();
                            }
                            inlinePending = true; // reset for the next resource

                            // Put uniqueName to the versions map

                            context.getResourceVersions().put(resourceName, uniqueName);

                        }
                        else
                        { // parse the inline coded font
                            font = new CodedFont(session, resourceName);
                            putObject(CODED_FONT_TYPE, resourceName, font, depth);
                        }

                    }
                    catch (UserNotifiableException ne)
                    {
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { ExceptionUtil.getStackTrace(ne) }));
                        context.getLogger().logMessage(ne.getUserMessage());
                    }
                    catch (Exception e)
                    {
                        session.reportMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
                    }
                    finally
                    {
                        // On any failure or a null result, report the coded font as unusable and
                        // skip past END_CODED_FONT.
                        if (font == null)
                        {
                            session.reportMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "CodedFont", resourceName,
                                    session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                            session.skipToSfid(StructuredFieldId.END_CODED_FONT);
                        }
                    }
                }
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_FONT)
            {
                // A font character set is checked on disk under CHARSET_TYPE, in the shared font
                // location.
                if (skipInlineRes)
                {
                    OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                    ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                    
                    if (option==OptionsEnum.DISK_FIRST)
                    {
                        useInline = !tryResourceFromDisk(context, session, name, CHARSET_TYPE);
                    }
                }

                OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                
                if ((!useInline) && ((!skipInlineRes) || (option==OptionsEnum.TRUE_VALUE) || (option==OptionsEnum.DISK_FIRST)))
                {
                    session.skipToSfid(StructuredFieldId.END_FONT);
                }
                else
                {

                    FontCharset charset = null;
                    String resourceName = "unknown";
                    try
                    {
                        resourceName = name;
                        if (resourceName.equals(""))
                        {
                            final FontNameRecord bmo = new FontNameRecord(session);
                            resourceName = bmo.getName(); // get name from the begin record
                        }

                        saveIfNeeded(session, CHARSET_TYPE, resourceName);
                        session.requestSkip();

                        option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                        ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                        
                        // Cache by name for character sets.
                        if ((option==OptionsEnum.CACHE_BY_NAME) && (skipInlineRes))
                        {
                            this.context = context;
                            this.session = session;
                            this.pendingName = resourceName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;

                            charset = (FontCharset) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), resourceName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, skip it
                                session.skipToSfid(StructuredFieldId.END_FONT);
                            }
                            inlinePending = true; // reset for the next resource
                        }
                        else if ((option==OptionsEnum.CACHE_BY_CHECKSUM) && (skipInlineRes))
                        {
                            // Buffer the character set so its CRC can qualify the cache name.
                            session.bufferUntilSfid(StructuredFieldId.END_FONT);
                            final String uniqueName = resourceName + session.getCrcValue();
                            session.setReplaying(true);
                            this.context = context;
                            this.session = session;
                            this.pendingName = uniqueName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;

                            charset = (FontCharset) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), uniqueName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, replay the
                                // buffered records
                                session.restoreBuffered();
                            }
                            inlinePending = true; // reset for the next resource

                            // Put uniqueName to the versions map

                            context.getResourceVersions().put(resourceName, uniqueName);

                        }
                        else
                        { // parse the inline font character set
                            charset = new FontCharset(session, resourceName);
                            putObject(CHARSET_TYPE, resourceName, charset, depth);
                        }
                    }
                    catch (UserNotifiableException ne)
                    {
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { ExceptionUtil.getStackTrace(ne) }));
                        context.getLogger().logMessage(ne.getUserMessage());
                    }
                    catch (Exception e)
                    {
                        session.reportMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
                    }
                    finally
                    {
                        // On any failure or a null result, report the character set as unusable
                        // and skip past END_FONT.
                        if (charset == null)
                        {
                            session.reportMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Charset", resourceName,
                                    session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                            session.skipToSfid(StructuredFieldId.END_FONT);
                        }
                    }
                }
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_CODE_PAGE)
            {
                // Code pages use the font skip option and the shared font location.
                if (skipInlineRes)
                {
                    OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                    ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                    
                    if (option==OptionsEnum.DISK_FIRST)
                    {
                        useInline = !tryResourceFromDisk(context, session, name, CODEPAGE_TYPE);
                    }
                }

                OptionsEnum option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                
                if ((!useInline) && ((!skipInlineRes) || (option==OptionsEnum.TRUE_VALUE) || (option==OptionsEnum.DISK_FIRST)))
                {
                    session.skipToSfid(StructuredFieldId.END_CODE_PAGE);
                }
                else
                {

                    CodePage codePage = null;
                    String resourceName = "unknown";
                    try
                    {
                        resourceName = name;
                        if (resourceName.equals(""))
                        {
                            final CodePageHeader bmo = new CodePageHeader(session);
                            resourceName = bmo.getName(); // get name from the begin record
                        }

                        saveIfNeeded(session, CODEPAGE_TYPE, resourceName);
                        session.requestSkip();

                        option = ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                        ((SkipInlineResourceEnumParmHandler) skipOptions.getSkipInlineFonts()).getOptions();
                        
                        // Cache by name for code pages.
                        if ((option==OptionsEnum.CACHE_BY_NAME) && (skipInlineRes))
                        {
                            this.context = context;
                            this.session = session;
                            this.pendingName = resourceName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;

                            codePage = (CodePage) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), resourceName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, skip it
                                session.skipToSfid(StructuredFieldId.END_CODE_PAGE);
                            }
                            inlinePending = true; // reset for the next resource

                        }
                        else if ((option==OptionsEnum.CACHE_BY_CHECKSUM) && (skipInlineRes))
                        {
                            // Buffer the code page so its CRC can qualify the cache name.
                            session.bufferUntilSfid(StructuredFieldId.END_CODE_PAGE);
                            final String uniqueName = resourceName + session.getCrcValue();
                            session.setReplaying(true);
                            this.context = context;
                            this.session = session;
                            this.pendingName = uniqueName;
                            final SelverixJob system = context.getSystem();
                            inlinePending = true;

                            codePage = (CodePage) system.getJobManager().getResourceProvider().loadResource(system.getJobId(), system.getProjectName(), uniqueName, this);

                            if (inlinePending)
                            {
                                // inline data not consumed, replay the
                                // buffered records
                                session.restoreBuffered();
                            }
                            inlinePending = true; // reset for the next resource

                            // Put uniqueName to the versions map

                            context.getResourceVersions().put(resourceName, uniqueName);

                        }
                        else
                        { // parse the inline code page
                            codePage = new CodePage(session, resourceName);
                            putObject(CODEPAGE_TYPE, resourceName, codePage, depth);
                        }

                    }
                    catch (UserNotifiableException ne)
                    {
                        context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { ExceptionUtil.getStackTrace(ne) }));
                        context.getLogger().logMessage(ne.getUserMessage());
                    }
                    catch (Exception e)
                    {
                        session.reportMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
                    }
                    finally
                    {
                        // On any failure or a null result, report the code page as unusable and
                        // skip past END_CODE_PAGE.
                        if (codePage == null)
                        {
                            session.reportMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Codepage", resourceName,
                                    session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                            session.skipToSfid(StructuredFieldId.END_CODE_PAGE);
                        }
                    }
                }
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_GRAPHIC_OBJECT)
            {
                // Graphic, bar code, image, container and document objects are reported as ignored
                // and skipped whole. None of them is stored in the group.
                log.log(INFO_LEVEL, depth, "GOCA object found in resource group and processed");
                session.reportMessage(new Message(AfpMessages.UNSUPPORTED_OBJECT_IGNORED, new Object[] { "GocaResource", "ResourceGroup",
                        session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                session.skipToSfid(StructuredFieldId.END_GRAPHIC_OBJECT);
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_BAR_CODE_OBJECT)
            {
                log.log(INFO_LEVEL, depth, "BCOCA object found in resource group and processed");
                session.reportMessage(new Message(AfpMessages.UNSUPPORTED_OBJECT_IGNORED, new Object[] { "BcocaResource", "ResourceGroup",
                        session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                session.skipToSfid(StructuredFieldId.END_BAR_CODE_OBJECT);
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_IOCA_2)
            {
                log.log(INFO_LEVEL, depth, "IOCA object found in resource group and processed");
                session.reportMessage(new Message(AfpMessages.UNSUPPORTED_OBJECT_IGNORED, new Object[] { "IocaResource", "ResourceGroup",
                        session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                session.skipToSfid(StructuredFieldId.END_IOCA_BLOCK);
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_OBJECT_CONTAINER)
            {
                log.log(INFO_LEVEL, depth, "Object Container found in resource group, not processed");
                session.reportMessage(new Message(AfpMessages.UNSUPPORTED_OBJECT_IGNORED, new Object[] { "ObjectContainer", "ResourceGroup",
                        session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                session.skipToSfid(StructuredFieldId.END_OBJECT_CONTAINER);
            }
            else if (session.currentSfid == StructuredFieldId.BEGIN_DOCUMENT)
            {
                log.log(INFO_LEVEL, depth, "Embedded document found in resource group, not processed");
                session.reportMessage(new Message(AfpMessages.UNSUPPORTED_OBJECT_IGNORED, new Object[] { "DocumentResource", "ResourceGroup",
                        session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                session.skipToSfid(StructuredFieldId.END_DOCUMENT);
            }
            else
            {
                // Any other record is reported and skipped to the next END_RESOURCE, which
                // resynchronises on the resource wrapper.
                session.reportMessage(new Message(AfpMessages.UNEXPECTED_SFID_IGNORED, new Object[] { session.currentSfid.code, "ResourceGroup",
                        session.getInputLocation(), new Integer(session.getInputRecordCount()) }));
                session.skipToSfid(StructuredFieldId.END_RESOURCE);
            }

            // Every branch leaves the session on the object's last record, so this read moves to
            // the next object or to the group's end record.
            session.readNextRecord();

        } // end while outer sfid

        // Built from the record that ended the loop, normally the group's end record.
        writer = new ResourceRef(session);

        session.setParseNops(false);

        if (log.isEnabled(9, depth))
        {
            log.log(9, depth, this.toString());
        }

        log.exit();
    }

    /**
     * @return ResourceGroupName for accessing private data
     */
    public ResourceGroupName getReader()
    {
        return reader;
    }

    /**
     * @return ResourceRef for accessing private data
     */
    public ResourceRef getWriter()
    {
        return writer;
    }

    /**
     * Looks up a stored object by its key, the type code in lower-case hex, a colon, then the
     * name. For OVERLAY_TYPE (0xfc) and name "O1X" the key is "fc:O1X". Returns null when absent.
     */
    public Object getObject(int resourceType, String name)
    {
        String key = Integer.toHexString(resourceType) + ":" + name;
        return resources.get(key);
    }

    /**
     * Finds the first stored object of the given resource type.
     * 
     * @param objectTypeCode
     *            resource type code
     * @return object of that type or null if not found
     */

    public Object findObjectByType(int objectTypeCode)
    {
        Object obj = null;
        // The trailing colon keeps one hex type from matching another that begins with the same
        // digits.
        String prefix = Integer.toHexString(objectTypeCode) + ":";

        for (Iterator key = resources.keySet().iterator(); key.hasNext();)
        {
            String theKey = (String) key.next();
            if (theKey.startsWith(prefix))
            {
                obj = resources.get(theKey);
                break;
            }
        }
        return obj;
    }

    /**
     * Lists every stored key as "type/name=hex:name;" in HashMap order. An empty group gives an
     * empty string.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        for (Iterator key = resources.keySet().iterator(); key.hasNext();)
        {
            String theKey = (String) key.next();
            final int colon = theKey.indexOf(":");
            final String type = theKey.substring(0, colon); // separate key
                                                            // into 2 parts
            final String name = theKey.substring(colon + 1);
            buf.append("type/name=");
            buf.append(theKey);
            buf.append("; ");
        }
        return "" + buf;
    }

    /**
     * Stores a parsed inline object under the same "hex type:name" key that getObject builds. A
     * second object with the same type and name replaces the first.
     */
    private void putObject(int resourceType, String name, Object obj, int depth)
    {
        addObjectLog.entry();
        String type = Integer.toHexString(resourceType);
        String key = type + ":" + name;
        resources.put(key, obj);

        addObjectLog.log(INFO_LEVEL, depth, "type={0}, name={1}", new Object[] { type, name });
        // Dumping the whole map costs work, so it runs only at debug level 15.
        if (addObjectLog.isEnabled(15))
            addObjectLog.log(15, depth, "contains...{0}", this.toString());

        addObjectLog.exit();

    }

    /**
     * Removes an entry by the same key format as putObject. An absent key is a no-op.
     */
    private void removeObject(int resourceType, String name, int depth)
    {
        removeObjectLog.entry();
        String type = Integer.toHexString(resourceType);
        String key = type + ":" + name;
        resources.remove(key);

        removeObjectLog.log(INFO_LEVEL, depth, "type={0}, name={1}", new Object[] { type, name });
        if (removeObjectLog.isEnabled(15))
            removeObjectLog.log(15, depth, "contains...{0}", this.toString());

        removeObjectLog.exit();

    }

    /**
     * Must run before requestSkip and before the object's records are read. It attaches the export
     * stream and starts resource capture while the begin record is still current, so the copy
     * covers the whole object up to endSfid.
     */
    private void saveIfNeeded(AfpRecord session, int resourceType, String resName)
    {
        saveIfNeededLog.entry();
        D2EOutputStream os;
        // END_OF_FILE_MARKER stays the end marker only for an unknown type, where no stream is
        // opened and only capture could use it.
        StructuredFieldId endSfid = StructuredFieldId.END_OF_FILE_MARKER; // use
                                                                          // for
                                                                          // sentinal
                                                                          // value
        RvcType entryType = RvcType.OTHER;
        try
        {
            // Each case pairs the resource type with its end record and its export switch. Fonts,
            // code pages and coded fonts all share the font export setting and location.
            switch (resourceType)
            {
                case CHARSET_TYPE:
                {
                    entryType = RvcType.AFP_CHARSET;
                    endSfid = StructuredFieldId.END_FONT;
                    os = (((ResGroupOptionParmHandler) parms).getExportFonts()) 
                      ? ioUtility.createOutputStream((((ResGroupOptionParmHandler) parms).getFdExportFonts()), resName)
                      :null;
                }
                break;
                case CODEPAGE_TYPE:
                {
                    entryType = RvcType.AFP_CODEPAGE;
                    endSfid = StructuredFieldId.END_CODE_PAGE;
                    os = (((ResGroupOptionParmHandler) parms).getExportFonts()) 
                      ? ioUtility.createOutputStream((((ResGroupOptionParmHandler) parms).getFdExportFonts()), resName)
                      :null;
                }
                break;
                case CODED_FONT_TYPE:
                {
                    entryType = RvcType.AFP_CODED_FONT;
                    endSfid = StructuredFieldId.END_CODED_FONT;
                    os = (((ResGroupOptionParmHandler) parms).getExportFonts()) 
                      ? ioUtility.createOutputStream((((ResGroupOptionParmHandler) parms).getFdExportFonts()), resName)
                      :null;
                }
                break;
                case PAGE_SEGMENT_TYPE:
                {
                    entryType = RvcType.AFP_PAGESEG;
                    endSfid = StructuredFieldId.END_PAGE_SEGMENT;
                    os = (((ResGroupOptionParmHandler) parms).getExportPageSegs()) 
                      ? ioUtility.createOutputStream((((ResGroupOptionParmHandler) parms).getFdExportPageSegs()), resName)
                      :null;
                }
                break;
                case OVERLAY_TYPE:
                {
                    entryType = RvcType.AFP_OVERLAY;
                    endSfid = StructuredFieldId.END_MEDIUM_OVERLAY;
                    os = (((ResGroupOptionParmHandler) parms).getExportOverlays()) 
                      ? ioUtility.createOutputStream((((ResGroupOptionParmHandler) parms).getFdExportOverlays()), resName) 
                      :null;
                }
                break;
                case PAGE_DEF_TYPE:
                {
                    entryType = RvcType.AFP_PAGEDEF;
                    endSfid = StructuredFieldId.END_PAGE_MAP;
                    os = (((ResGroupOptionParmHandler) parms).getExportPageDefs()) 
                      ? ioUtility.createOutputStream((((ResGroupOptionParmHandler) parms).getFdExportPageDefs()), resName)
                      :null;
                }
                break;
                case FORM_DEF_TYPE:
                {
                    endSfid = StructuredFieldId.END_FORM_MAP;
                    entryType = RvcType.AFP_FORMDEF;
                    os = (((ResGroupOptionParmHandler) parms).getExportFormDefs()) 
                      ? ioUtility.createOutputStream((((ResGroupOptionParmHandler) parms).getFdExportFormDefs()), resName)
                      :null;
                }
                break;
                default:
                    // Unknown types are never exported.
                    os = null;
            }
            if(os != null){
              // The last argument is the inverse of the no5A option.
              session.setOutput(os, endSfid, !((ResGroupOptionParmHandler) parms).getNo5A());
            }

            // start capturing the resource when a resource sink is active
            if (!(session.getResourceSink().getResource()==null))
            {
                session.startResourceCapture(endSfid, resName, entryType);
            }

        }
        catch (Exception e)
        {
            saveIfNeededLog.exception(e);
        }
        saveIfNeededLog.exit();

    }

    /**
     * Checks whether the named resource exists on disk.
     * 
     * @param name
     *            resource name
     * @param resType
     *            int corresponding to one of fonts, overlays, etc.
     * @return true if resource is on Disk, false otherwise
     */
    private boolean tryResourceFromDisk(AfpParser context, AfpRecord session, String name, int resType)
    {
        tryResourceFromDiskLog.entry();
        final int depth = session.getDepth();

        String resName = "unknown";
        boolean Diskfound = false;
        // Any exception is reported and false is returned, so the inline copy is then used.
        try
        {

            resName = name;

            // Types without a case leave the result false.
            switch (resType)
            {

                case CHARSET_TYPE:
                    Diskfound = ioUtility.checkFileExists(((AfpParserParmHandler) context.getJobParms()).getFdAfpfonts(), name);
                    break;
                case CODEPAGE_TYPE:
                    Diskfound = ioUtility.checkFileExists(((AfpParserParmHandler) context.getJobParms()).getFdAfpfonts(), name);
                    break;
                case CODED_FONT_TYPE:
                    Diskfound = ioUtility.checkFileExists(((AfpParserParmHandler) context.getJobParms()).getFdAfpfonts(), name);
                    break;
                case PAGE_SEGMENT_TYPE:
                    Diskfound = ioUtility.checkFileExists(((AfpParserParmHandler) context.getJobParms()).getFdPageSegs(), name);
                    break;
                case OVERLAY_TYPE:
                    Diskfound = ioUtility.checkFileExists(((AfpParserParmHandler) context.getJobParms()).getFdOverlays(), name);
                    break;
                case PAGE_DEF_TYPE:
                    Diskfound = ioUtility.checkFileExists(((AfpParserParmHandler) context.getJobParms()).getFdPageSegs(), name);
                    break;
                case FORM_DEF_TYPE:
                    Diskfound = ioUtility.checkFileExists(((AfpParserParmHandler) context.getJobParms()).getFdFormDefs(), name);
                    break;
            }

            if (!Diskfound)
            {
                if (tryResourceFromDiskLog.isEnabled(INFO_LEVEL))
                    tryResourceFromDiskLog.log(INFO_LEVEL, "Error finding " + name +  " on Disk, using inline.");
            }
            else
            {
                if (tryResourceFromDiskLog.isEnabled(INFO_LEVEL))
                    tryResourceFromDiskLog.log(INFO_LEVEL, "Found " + name + " on Disk. Ignoring inline.");
            }

        }
        catch (Exception e)
        {
            session.reportMessage(new Message(JobMessages2.EXCEPTION, e.toString()));
        }

        tryResourceFromDiskLog.exit();

        return Diskfound;

    }

	/**
	 * Cache type this provider reports to the resource cache; always CacheType.SYS.
	 */
	public CacheType getCacheType2() {
		return CacheType.SYS;
	}

	/**
	 * Callback used by the resource cache during checkout when it needs the object built. It
	 * relies on context, session and pendingName having been set by the constructor just before
	 * checkout. If the cache already holds the name, this is never called, inlinePending stays
	 * true, and the constructor skips or replays the inline records itself.
	 */
	public IResource getResource() throws ResourceException {
		// In checksum mode the session is replaying, so this read returns the buffered begin
		// record again rather than a new record from the input.
		session.readNextRecord();

		StructuredFieldId sfid = session.getCurrentSfid();
		// Same skip request the constructor makes before parsing, so the resource parsers see the
		// session in the state they expect.
		session.requestSkip();

		if (sfid == StructuredFieldId.BEGIN_MEDIUM_OVERLAY) {
			Overlay overlay = null;
			try {
				overlay = new Overlay(session, pendingName, context
						.getLogger());
			} catch (UserNotifiableException ne) {
				throw new ResourceException(ne);
			}

			// Tells the constructor that the inline records were consumed here, so it must not
			// skip past them or replay them.
			inlinePending = false; // matched!
			return overlay;

		} else if (sfid == StructuredFieldId.BEGIN_PAGE_SEGMENT) {
			PageSegmentResource pageSeg = null;
			try {
				pageSeg = new PageSegmentResource(session, pendingName,
						context.getLogger(), true);
			} catch (UserNotifiableException ne) {
				throw new ResourceException(ne);
			}

			inlinePending = false; // matched!
			return pageSeg;
		} else if (sfid == StructuredFieldId.BEGIN_FORM_MAP) {
			FormDef formDef = null;
			try {
				formDef = new FormDef(session, pendingName);
			} catch (UserNotifiableException ne) {
				throw new ResourceException(ne);
			}

			inlinePending = false; // matched!
			return formDef;
		} else if (sfid == StructuredFieldId.BEGIN_PAGE_MAP) {
			PageDefResource pageDef = null;
			try {
				pageDef = new PageDefResource(session, pendingName);
			} catch (UserNotifiableException ne) {
				throw new ResourceException(ne);
			}

			inlinePending = false; // matched!
			return pageDef;

		} else if (sfid == StructuredFieldId.BEGIN_CODED_FONT) {
			CodedFont font = null;
			try {
				font = new CodedFont(session, pendingName);
			} catch (UserNotifiableException ne) {
				throw new ResourceException(ne);
			}

			inlinePending = false; // matched!
			return font;

		} else if (sfid == StructuredFieldId.BEGIN_FONT) {
			FontCharset charset = null;

			try {
				charset = new FontCharset(session, pendingName);
			} catch (UserNotifiableException ne) {
				throw new ResourceException(ne);
			}

			inlinePending = false; // matched!
			return charset;
		} else if (sfid == StructuredFieldId.BEGIN_CODE_PAGE) {
			CodePage codepage = null;
			try {
				codepage = new CodePage(session, pendingName);
			} catch (UserNotifiableException ne) {
				throw new ResourceException(ne);
			}

			inlinePending = false; // matched!
			return codepage;
		}
		// Any other begin record builds nothing. inlinePending stays true, so the constructor
		// skips or replays the inline data, and the null result ends in the cannot-be-used report.
		return null;

	}
}

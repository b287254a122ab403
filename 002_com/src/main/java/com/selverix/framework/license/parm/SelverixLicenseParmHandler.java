/*
 * Holds a license's parameter set as named property items (single strings, booleans and string
 * lists) plus a nested DateParm object, and lets the parm framework read, set, compare, copy,
 * report and serialize them by name. Text values arrive through setParmByName, which sends each
 * case-insensitive name to a parse method on the matching item and passes unknown names to the
 * superclass; the typed getters and setters reach the same items directly. Serialization runs
 * through toWriter, which opens an element, writes the scalar items as attributes in
 * writePrimatives, then the lists and the date in writeObjects, each step followed by the
 * superclass's own output. The init methods reset the items, with or without preferred defaults,
 * around the superclass init. The date field can be set to null, and each place that dereferences
 * it checks for null first.
 */
package com.selverix.framework.license.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parm.PropertyItemStringVector;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Declared abstract, so instances come from subclasses; it extends ParmHandler and overrides its
 * init, serialization, lookup, equality and clone hooks for the license properties.
 */
public abstract class SelverixLicenseParmHandler extends
                ParmHandler implements IHasPreferredDefaults
{
        //**************************************************************
        private static final DebugContext m_dcInit
            = Debug.getDC("com.selverix.framework.license.parm.SelverixLicenseParmHandler.init");
        /**
         * Each debug context is fetched once for the class, keyed by the class name plus the
         * traced method; both init overloads share the init context declared just above.
         */
        private static final DebugContext m_dcSetParmByName
            = Debug.getDC("com.selverix.framework.license.parm.SelverixLicenseParmHandler.setParmByName");
        private static final DebugContext m_dcWriteXml
            = Debug.getDC("com.selverix.framework.license.parm.SelverixLicenseParmHandler.writeXml");
        private static final DebugContext m_dcToString
            = Debug.getDC("com.selverix.framework.license.parm.SelverixLicenseParmHandler.toString");
        private static final DebugContext m_dcClone
            = Debug.getDC("com.selverix.framework.license.parm.SelverixLicenseParmHandler.clone");
        /**
         * getDate and setDate have their own contexts, so calls to the date accessors can be
         * traced apart from the rest of the class.
         */
        private static final DebugContext m_dcGetDate
            = Debug.getDC("com.selverix.framework.license.parm.SelverixLicenseParmHandler.getDate");
        private static final DebugContext m_dcSetDate
            = Debug.getDC("com.selverix.framework.license.parm.SelverixLicenseParmHandler.setDate");
        //**************************************************************
        public static final String XML_ELEMENT = "xenoslicense";
        //**************************************************************
        private static final WritingTips WRITING_TIPS
            = WritingTips.ATTS_ON_MANY_LINES;
        //**************************************************************
        public SelverixLicenseParmHandler()
    	{
                // The superclass constructor finishes first, then the field initializers below
                // create the property items and the date, and only then does privateInit run, so
                // the items it touches already exist.
                super();
                // Passing false means no item is asked for preferred defaults at construction;
                // each item gets its plain init.
                privateInit(false);
            }
        //**************************************************************
        @Override
        public void init()
            {
                final DebugContext dc = m_dcInit;
                dc.entry();
            
                // The license items are reset with plain defaults before the inherited state is
                // reset, the same order the constructor uses.
                privateInit(false);
                // Superclass state is reset after the license items; the debug entry and exit
                // bracket both steps.
                super.init();
            
                dc.exit();
            }
            //**************************************************************
        @Override
        public void init(final boolean usePreferredDefaults)
            {
                final DebugContext dc = m_dcInit;
                dc.entry();
            
                // First pass: the items are reset with the requested flag before the superclass
                // init runs.
                privateInit(usePreferredDefaults);
                try
                    {
                        // The superclass is asked for the same flag, but any exception it throws
                        // is caught and replaced by its plain init, so a failure there falls back
                        // to a plain reset instead of propagating.
                        super.init(usePreferredDefaults);
                    }
                catch(Exception e)
                    {
                        // Fallback path: the superclass state still gets reset, only without
                        // preferred defaults.
                        super.init();
                    }
            
                // Second pass only for preferred defaults: privateInit runs again after the
                // superclass init so the items end with the values init(true) gives them, whatever
                // happened in between. With false the first pass already used plain defaults, so
                // no repeat is made.
                if (usePreferredDefaults)
                    {
                        privateInit(usePreferredDefaults);
                    }
            
                dc.exit();
            }
        //**************************************************************
        @Override
        protected void initPreferredDefaults()
            {
                // Unlike privateInit, items that do not handle preferred defaults are left as they
                // are rather than given a plain init; only items reporting
                // handlesPreferredDefaults are forced to init(true). The checks follow the same
                // property order as privateInit.
                if (m_product.handlesPreferredDefaults())
                {
                        // Force the use of preferred defaults.
            
                        m_product.init(true);
                    }
                if (m_customer.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_customer.init(true);
                    }
                if (m_contactRef.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_contactRef.init(true);
                    }
                if (m_eval.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_eval.init(true);
                    }
                if (m_configId.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_configId.init(true);
                    }
                if (m_auditRequired.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_auditRequired.init(true);
                    }
                if (m_host.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_host.init(true);
                    }
                if (m_platform.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_platform.init(true);
                    }
                if (m_components.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_components.init(true);
                    }
                if (m_checksum.handlesPreferredDefaults())
                    {
                        // Force the use of preferred defaults.
            
                        m_checksum.init(true);
                    }
                // The date can be null after setDate(null), so it is skipped then; it is reached
                // through getDate, so these calls also pass through the getDate debug context.
                if (m_date != null)
                    {
                        if (getDate().handlesPreferredDefaults())
                            {
                                // Force the use of preferred defaults.
            
                                getDate().init(true);
                            }
                    }
            
                // The superclass is forced to preferred defaults last, after the license items and
                // the date have been set.
                try
                    {
                    // Force the use of preferred defaults.
            
                    super.init(true);
                    }
                catch(Exception e)
                    {
                        // If an exception is thrown here, we just ignore it and
                        // assume the defaults we explicitly just set are OK.  This
                        // will prevent any issues with super not handling preferred
                        // defaults.
                    }
            }
        //**************************************************************
        private void privateInit(final boolean usePreferredDefaults)
            {
                    // Each item follows one rule: if it handles preferred defaults it gets
                    // init(flag), otherwise init() and the flag is dropped. Example: with the flag
                    // true, an item whose handlesPreferredDefaults is false still gets init(),
                    // while one returning true gets init(true).
                    if (m_product.handlesPreferredDefaults())
                    {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_product.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_product.init();
                        }
                    if (m_customer.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_customer.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_customer.init();
                        }
                    if (m_contactRef.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_contactRef.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_contactRef.init();
                        }
                    if (m_eval.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_eval.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_eval.init();
                        }
                    if (m_configId.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_configId.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_configId.init();
                        }
                    if (m_auditRequired.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_auditRequired.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_auditRequired.init();
                        }
                    if (m_host.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_host.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_host.init();
                        }
                    if (m_platform.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_platform.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_platform.init();
                        }
                    if (m_components.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_components.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_components.init();
                        }
                    if (m_checksum.handlesPreferredDefaults())
                        {
                            // Apply the "usePreferredDefaults" flag.
            
                            m_checksum.init(usePreferredDefaults);
                        }
                    else
                        {
                            // Ignore "usePreferredDefaults" by not handling preferred
                            // defaults.
            
                            m_checksum.init();
                        }
                    // A null date is skipped, so resetting never recreates a date that
                    // setDate(null) removed.
                    if (m_date != null)
                        {
                            if (m_date.handlesPreferredDefaults())
                                {
                                    // Apply the "usePreferredDefaults" flag.
                
                                    m_date.init(usePreferredDefaults);
                                }
                            else
                                {
                                    // Ignore "usePreferredDefaults" by not handling preferred
                                    // defaults.
                
                                    m_date.init();
                                }
                        }
                }
        //**************************************************************
        @Override
        public void setParmByName(final String name, final String value) throws ParmException
            {
                final DebugContext dc = m_dcSetParmByName;
                dc.entry();
            
                // The name and value are only joined into a message when level 5 is enabled, so
                // the string concatenation is avoided otherwise.
                if (dc.isEnabled(5))
                    {
                        dc.log(5, "name=" + name + " : value=" + value);
                    }
            
                // Matching ignores case, so "product", "PRODUCT" and "Product" all reach
                // parseProduct; name must be non-null because equalsIgnoreCase is called on it.
                // The value stays text here and is converted by the item's parse.
                if ( name.equalsIgnoreCase("Product") )
                    {
                        parseProduct(value);
                    }
                else if ( name.equalsIgnoreCase("Customer") )
                    {
                        parseCustomer(value);
                    }
                else if ( name.equalsIgnoreCase("ContactRef") )
                    {
                        parseContactRef(value);
                    }
                else if ( name.equalsIgnoreCase("Eval") )
                    {
                        // For the boolean items the text is converted by the item's own parse, so
                        // which spellings are accepted is decided there.
                        parseEval(value);
                    }
                else if ( name.equalsIgnoreCase("ConfigId") )
                    {
                        parseConfigId(value);
                    }
                else if ( name.equalsIgnoreCase("AuditRequired") )
                    {
                        parseAuditRequired(value);
                    }
                else if ( name.equalsIgnoreCase("Host") )
                    {
                        // For the list items the whole value goes to the vector item's parse,
                        // which decides how the text becomes elements.
                        parseHost(value);
                    }
                else if ( name.equalsIgnoreCase("Platform") )
                    {
                        parsePlatform(value);
                    }
                else if ( name.equalsIgnoreCase("Components") )
                    {
                        parseComponents(value);
                    }
                else if ( name.equalsIgnoreCase("Checksum") )
                    {
                        parseChecksum(value);
                    }
                else
                    {
                        // Names that match none of the ten properties above, Date included, are
                        // handed to the superclass.
                        super.setParmByName(name, value);
                    }
            
                dc.exit();
            }
        //**************************************************************
        @Override
        public void toWriter(
                final IParmObjectWriter writer,
                final boolean includeClass,
                final String nodeNameOrNull) throws IOException
            {
                // The caller's node name is used when it is non-empty; null or "" falls back to
                // getParmDefaultNode, so toWriter(w, x, null) opens the element named by that
                // method, "SelverixLicense" in this class.
                final String nodeName;
                if (nodeNameOrNull != null && nodeNameOrNull.length() != 0)
                {
                        nodeName = nodeNameOrNull;
                    }
                else
                    {
                        nodeName = getParmDefaultNode();
                    }
            
                // Tips are set before the element is started so the element and its attributes are
                // laid out with them.
                writer.setWritingTips(WRITING_TIPS);
                writer.startElement(nodeName);
                // Attributes are written before the nested content, and endElement uses the same
                // nodeName so the opening and closing names match.
                writePrimatives(writer);
                writeObjects(writer);
                writer.endElement(nodeName);
            }
        //**************************************************************
        @Override
        protected void writePrimatives(
                final IParmObjectWriter writer) throws IOException
            {
                // An item is written when the writer wants defaults, when the item is resolvable,
                // or when its value differs from its default. Example: with wantsDefaults false,
                // an Eval still at its default and not resolvable is omitted, while Eval set to
                // true is written as the eval attribute.
                final boolean wantsDefaults = writer.wantsDefaults();
                if (wantsDefaults || m_product.isResolvable() || ! isProductDefaultValue())
                    {
                        // The unresolved form is written, not the resolved value, and resolvable
                        // items are written even when at their default.
                        writer.writePrimativeAsAttribute("product", m_product.getUnresolvedValue());
                    }
                if (wantsDefaults || m_customer.isResolvable() || ! isCustomerDefaultValue())
                    {
                        writer.writePrimativeAsAttribute("customer", m_customer.getUnresolvedValue());
                    }
                if (wantsDefaults || m_contactRef.isResolvable() || ! isContactRefDefaultValue())
                    {
                        writer.writePrimativeAsAttribute("contactRef", m_contactRef.getUnresolvedValue());
                    }
                if (wantsDefaults || m_eval.isResolvable() || ! isEvalDefaultValue())
                    {
                        writer.writePrimativeAsAttribute("eval", m_eval.getUnresolvedValue());
                    }
                if (wantsDefaults || m_configId.isResolvable() || ! isConfigIdDefaultValue())
                    {
                        writer.writePrimativeAsAttribute("configId", m_configId.getUnresolvedValue());
                    }
                if (wantsDefaults || m_auditRequired.isResolvable() || ! isAuditRequiredDefaultValue())
                    {
                        writer.writePrimativeAsAttribute("auditRequired", m_auditRequired.getUnresolvedValue());
                    }
                if (wantsDefaults || m_checksum.isResolvable() || ! isChecksumDefaultValue())
                    {
                        writer.writePrimativeAsAttribute("checksum", m_checksum.getUnresolvedValue());
                    }
            
                // Superclass attributes follow the license attributes within the same element.
                super.writePrimatives(writer);
            }
        //**************************************************************
        @Override
        protected void writeObjects(
                final IParmObjectWriter writer) throws IOException
            {
                // Only the date consults this flag; the three lists are written regardless of it.
                final boolean wantsDefaultObjects
                    = writer.wantsDefaultObjects();
            
                int size;
                boolean writePoClass;
            
                // Each list is written as an array of CDATA entries, one per element in index
                // order; an empty list still produces a begin and end pair with size 0.
                size = getHostCount();
                writer.beginArray(size);
                for (int i = 0;  i < size;  i++)
                    {
                        writer.writePrimativeAsCData("host", m_host.getUnresolvedValue(i));
                    }
                writer.endArray();
            
                size = getPlatformCount();
                writer.beginArray(size);
                for (int i = 0;  i < size;  i++)
                    {
                        writer.writePrimativeAsCData("platform", m_platform.getUnresolvedValue(i));
                    }
                writer.endArray();
            
                size = getComponentsCount();
                writer.beginArray(size);
                for (int i = 0;  i < size;  i++)
                    {
                        writer.writePrimativeAsCData("components", m_components.getUnresolvedValue(i));
                    }
                writer.endArray();
            
                if (m_date != null)
                    {
                        // When resolveSubTypes for DateParm gives a non-null result, the date is
                        // always written and writeObject is told to include its class; otherwise
                        // it is written only if the writer wants default objects, the date is
                        // resolvable, or it is not at its default.
                        writePoClass
                            = resolveSubTypes("com.selverix.framework.license.parm.DateParm") != null;
                        if (writePoClass
                            || wantsDefaultObjects
                            || getDate().isResolvable()
                            || ! getDate().isDefault())
                            {
                                writeObject(writer, getDate(), writePoClass, "date");
                                // Tips are set again after the nested write so the rest of this
                                // element uses this class's tips whatever the nested object set.
                                writer.setWritingTips(WRITING_TIPS);
                            }
                    }
            
                // The superclass's nested objects come after the lists and the date.
                super.writeObjects(writer);
            }
        //**************************************************************
        @Override
        public boolean isResolvable()
            {
                // Scalars are checked first and the method returns at the first resolvable one;
                // then the three lists element by element; then the date. The superclass is not
                // consulted, so the result covers only the items of this class.
                boolean myResult = false;
                if (m_product.isResolvable()) return true;
                if (m_customer.isResolvable()) return true;
                if (m_contactRef.isResolvable()) return true;
                if (m_eval.isResolvable()) return true;
                if (m_configId.isResolvable()) return true;
                if (m_auditRequired.isResolvable()) return true;
                if (m_checksum.isResolvable()) return true;
            
                    int size;
                    size = getHostCount();
                // The loop stops at the first resolvable element, e.g. for three hosts where index
                // 1 is resolvable, index 2 is never checked; myResult is still false when the next
                // loop starts because the method returns as soon as it is true.
                for (int i = 0;  i < size;  i++)
                    {
                        myResult = myResult || m_host.isResolvable(i);
                        if (myResult) break;
                    }
                if (myResult) return myResult;
            
                size = getPlatformCount();
                for (int i = 0;  i < size;  i++)
                    {
                        myResult = myResult || m_platform.isResolvable(i);
                        if (myResult) break;
                    }
                if (myResult) return myResult;
            
                size = getComponentsCount();
                for (int i = 0;  i < size;  i++)
                    {
                        myResult = myResult || m_components.isResolvable(i);
                        if (myResult) break;
                    }
                if (myResult) return myResult;
            
                // A null date cannot be resolvable, so it is skipped and the result stays false.
                if (m_date != null)
                    {
                        if (getDate().isResolvable()) return true;
                    }
            
                return false;
            }
        //**************************************************************
        @Override
        public boolean isDefault()
            {
                // Scalars use their own default checks, while a list counts as default only when
                // empty, so adding a single host makes the whole handler non-default. A null date
                // is treated as default. Only when every check here passes does the superclass
                // decide.
                if (! isProductDefaultValue()) return false;
                if (! isCustomerDefaultValue()) return false;
                if (! isContactRefDefaultValue()) return false;
                if (! isEvalDefaultValue()) return false;
                if (! isConfigIdDefaultValue()) return false;
                if (! isAuditRequiredDefaultValue()) return false;
                if (! isChecksumDefaultValue()) return false;
                if ( getHostCount() > 0 ) return false;
                if ( getPlatformCount() > 0 ) return false;
                if ( getComponentsCount() > 0 ) return false;
                if (m_date != null)
                    {
                        if (! getDate().isDefault()) return false;
                    }
            
                return super.isDefault();
            }
        //**************************************************************
        @Override
        public boolean equals(final Object anotherObject)
            {
                // Null and objects that are not this class or a subclass are unequal.
                if (anotherObject == null) return false;
            
                if (! (anotherObject instanceof SelverixLicenseParmHandler)) return false;
                final SelverixLicenseParmHandler obj
                    = (SelverixLicenseParmHandler)anotherObject;
                // Items are compared pairwise in declaration order and the first mismatch returns
                // false.
                if (! m_product.equals(obj.m_product)) return false;
                if (! m_customer.equals(obj.m_customer)) return false;
                if (! m_contactRef.equals(obj.m_contactRef)) return false;
                if (! m_eval.equals(obj.m_eval)) return false;
                if (! m_configId.equals(obj.m_configId)) return false;
                if (! m_auditRequired.equals(obj.m_auditRequired)) return false;
                if (! m_host.equals(obj.m_host)) return false;
                if (! m_platform.equals(obj.m_platform)) return false;
                if (! m_components.equals(obj.m_components)) return false;
                if (! m_checksum.equals(obj.m_checksum)) return false;
                // The date may have been set to null
                if (m_date == null ? obj.m_date != null : ! m_date.equals(obj.m_date)) return false;
            
                // The superclass receives the original argument and decides on the inherited
                // state.
                return super.equals(anotherObject);
            }
        //**************************************************************
        @Override
        public String toReportString(final int indent)
    	{
                // A fresh buffer is used per call, so the returned String holds only this
                // handler's report.
                return toReportString(indent, new StringBuffer()).toString();
            }
        //**************************************************************
        @Override
        public StringBuffer toReportString(final int indent, final StringBuffer sb)
    	{
    		final DebugContext dc = m_dcToString;
    		dc.entry();
        
                // Each item writes its own entry at the given indent, followed by a line
                // separator, in this fixed order.
                m_product.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
                m_customer.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
                m_contactRef.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
                m_eval.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
                m_configId.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
                m_auditRequired.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
        
                m_host.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
            
                m_platform.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
            
                m_components.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
            
                m_checksum.fillReportBuffer(sb, indent);
                sb.append(ParmHandler.LINE_SEPARATOR);
            
                // Indentation is added once before the date entry, whichever branch below is
                // taken.
                fillWithIndentation(sb, indent);
                if (m_date != null)
                    {
                        sb.append("Date...");
                        sb.append(ParmHandler.LINE_SEPARATOR);
                        // The nested report is indented four more than this one, e.g. an indent of
                        // 2 puts the date's lines at 6.
                        getDate().toReportString(indent + 4, sb);
                    }
                else
                    {
                        // Unlike the date branch, no separator is appended here before the
                        // superclass report.
                        sb.append("Date = null");
                    }
            
                // Superclass fields are appended after the license fields in the same buffer,
                // which is then returned.
                super.toReportString(indent, sb);
        
        	dc.exit();
    		return sb;
        	}
        //**************************************************************
        @Override
        public Object clone() throws CloneNotSupportedException
            {
                final DebugContext dc = m_dcClone;
                dc.entry();
            
                // The superclass clone is taken first; then each item field of the copy is
                // replaced with the item's clone(clone), which receives the new handler as its
                // argument.
                final SelverixLicenseParmHandler clone
                    = (SelverixLicenseParmHandler)super.clone();
                clone.m_product = (PropertyItemString)m_product.clone(clone);
                clone.m_customer = (PropertyItemString)m_customer.clone(clone);
                clone.m_contactRef = (PropertyItemString)m_contactRef.clone(clone);
                clone.m_eval = (PropertyItemBoolean)m_eval.clone(clone);
                clone.m_configId = (PropertyItemString)m_configId.clone(clone);
                clone.m_auditRequired = (PropertyItemBoolean)m_auditRequired.clone(clone);
                clone.m_host = (PropertyItemStringVector)m_host.clone(clone);
                clone.m_platform = (PropertyItemStringVector)m_platform.clone(clone);
                clone.m_components = (PropertyItemStringVector)m_components.clone(clone);
                clone.m_checksum = (PropertyItemString)m_checksum.clone(clone);
                if (m_date != null)
                    {
                        // The date uses its no-argument clone; when this handler's date is null
                        // nothing is assigned here.
                        clone.m_date = (DateParm)m_date.clone();
                    }
            
                dc.exit();
                return clone;
            }
        //**************************************************************
        // Property = Product
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_Product = new PropertyInfoString(
                "Product",
                0,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        /**
         * Every property item is created in a field initializer from this handler and its static
         * info, so it exists before the constructor body or any init runs.
         */
        protected PropertyItemString m_product
            = new PropertyItemString(this, SelverixLicenseParmHandler.PROPERTY_INFO_Product);
    
        public String getProduct()
            {
                // The typed getter and setter go through getValue and setValue, while text from
                // setParmByName goes through parse.
                final String value = m_product.getValue();
                return value;
            }
        
        public void setProduct(final String value) throws ParmException
            {
                m_product.setValue(value);
            }
        
        /**
         * Protected text entry point called by setParmByName for "Product"; a subclass can
         * override it to change how the text is handled.
         */
        protected void parseProduct(final String value) throws ParmException
            {
                m_product.parse(value);
            }
        
        /**
         * Used by writePrimatives and isDefault to decide whether this item is omitted and whether
         * the handler counts as default.
         */
        public boolean isProductDefaultValue()
            {
                return m_product.isDefaultValue();
            }
        //**************************************************************
        // Property = Customer
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_Customer = new PropertyInfoString(
                "Customer",
                0,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        protected PropertyItemString m_customer
            = new PropertyItemString(this, SelverixLicenseParmHandler.PROPERTY_INFO_Customer);
    
        public String getCustomer()
            {
                final String value = m_customer.getValue();
                return value;
            }
        
        public void setCustomer(final String value) throws ParmException
            {
                m_customer.setValue(value);
            }
        
        protected void parseCustomer(final String value) throws ParmException
            {
                m_customer.parse(value);
            }
        
        public boolean isCustomerDefaultValue()
            {
                return m_customer.isDefaultValue();
            }
        //**************************************************************
        // Property = ContactRef
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_ContactRef = new PropertyInfoString(
                "ContactRef",
                0,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        protected PropertyItemString m_contactRef
            = new PropertyItemString(this, SelverixLicenseParmHandler.PROPERTY_INFO_ContactRef);
    
        public String getContactRef()
            {
                final String value = m_contactRef.getValue();
                return value;
            }
        
        public void setContactRef(final String value) throws ParmException
            {
                m_contactRef.setValue(value);
            }
        
        protected void parseContactRef(final String value) throws ParmException
            {
                m_contactRef.parse(value);
            }
        
        public boolean isContactRefDefaultValue()
            {
                return m_contactRef.isDefaultValue();
            }
        //**************************************************************
        // Property = Eval
        //**************************************************************
        final static PropertyInfoBoolean PROPERTY_INFO_Eval = new PropertyInfoBoolean(
                "Eval",
                0,
                "false",
                "",
                false,
                "false",
                false
            );
    
        /**
         * Eval's getter and setter work with a primitive boolean, while parseEval takes the text
         * form.
         */
        protected PropertyItemBoolean m_eval
            = new PropertyItemBoolean(this, SelverixLicenseParmHandler.PROPERTY_INFO_Eval);
    
        public boolean getEval()
            {
                final boolean value = m_eval.getValue();
                return value;
            }
        
        public void setEval(final boolean value) throws ParmException
            {
                m_eval.setValue(value);
            }
        
        protected void parseEval(final String value) throws ParmException
            {
                m_eval.parse(value);
            }
        
        public boolean isEvalDefaultValue()
            {
                return m_eval.isDefaultValue();
            }
        //**************************************************************
        // Property = ConfigId
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_ConfigId = new PropertyInfoString(
                "ConfigId",
                0,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        protected PropertyItemString m_configId
            = new PropertyItemString(this, SelverixLicenseParmHandler.PROPERTY_INFO_ConfigId);
    
        public String getConfigId()
            {
                final String value = m_configId.getValue();
                return value;
            }
        
        public void setConfigId(final String value) throws ParmException
            {
                m_configId.setValue(value);
            }
        
        protected void parseConfigId(final String value) throws ParmException
            {
                m_configId.parse(value);
            }
        
        public boolean isConfigIdDefaultValue()
            {
                return m_configId.isDefaultValue();
            }
        //**************************************************************
        // Property = AuditRequired
        //**************************************************************
        final static PropertyInfoBoolean PROPERTY_INFO_AuditRequired = new PropertyInfoBoolean(
                "AuditRequired",
                0,
                "false",
                "",
                false,
                "false",
                false
            );
    
        /**
         * AuditRequired is built like Eval, from a PropertyInfoBoolean with the same arguments
         * apart from its name.
         */
        protected PropertyItemBoolean m_auditRequired
            = new PropertyItemBoolean(this, SelverixLicenseParmHandler.PROPERTY_INFO_AuditRequired);
    
        public boolean getAuditRequired()
            {
                final boolean value = m_auditRequired.getValue();
                return value;
            }
        
        public void setAuditRequired(final boolean value) throws ParmException
            {
                m_auditRequired.setValue(value);
            }
        
        protected void parseAuditRequired(final String value) throws ParmException
            {
                m_auditRequired.parse(value);
            }
        
        public boolean isAuditRequiredDefaultValue()
            {
                return m_auditRequired.isDefaultValue();
            }
        //**************************************************************
        // Property = Host
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_Host = new PropertyInfoString(
                "Host",
                1,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        /**
         * Host, Platform and Components use PropertyInfoString with 1 as the second argument where
         * the single-valued strings use 0, and are held in PropertyItemStringVector items.
         */
        protected PropertyItemStringVector m_host
            = new PropertyItemStringVector(this, SelverixLicenseParmHandler.PROPERTY_INFO_Host);
    
        public int getHostCount()
            {
                // The count bounds the loops in writeObjects and isResolvable, and a non-zero
                // count makes isDefault false.
                final int size = m_host.size();
                return size;
            }
    
        public String getHost(final int index)
            {
                // Valid indexes run from 0 to getHostCount() - 1, the range those loops use.
                final String value = m_host.get(index);
                return value;
            }
    
        public void addHost(final String newElement) throws ParmException
            {
                m_host.add(newElement);
            }
    
        public void modifyHost(final int index, final String newElement) throws ParmException
            {
                m_host.modify(index, newElement);
            }
        
        public void modifyAsIsHost(final int index, final String newElement) throws ParmException
            {
                m_host.modifyAsIs(index, newElement);
            }
    
        public void removeHost(final int index)
            {
                m_host.remove(index);
            }
    
        public void removeAllHost()
            {
                // Empties the list, after which the host count no longer makes isDefault return
                // false.
                m_host.removeAll();
            }
    
        protected void parseHost(final String value) throws ParmException
            {
                // Called by setParmByName for "Host".
                m_host.parse(value);
            }
        //**************************************************************
        // Property = Platform
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_Platform = new PropertyInfoString(
                "Platform",
                1,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        protected PropertyItemStringVector m_platform
            = new PropertyItemStringVector(this, SelverixLicenseParmHandler.PROPERTY_INFO_Platform);
    
        public int getPlatformCount()
            {
                // Same role as getHostCount, for the platform list.
                final int size = m_platform.size();
                return size;
            }
    
        public String getPlatform(final int index)
            {
                final String value = m_platform.get(index);
                return value;
            }
    
        public void addPlatform(final String newElement) throws ParmException
            {
                m_platform.add(newElement);
            }
    
        public void modifyPlatform(final int index, final String newElement) throws ParmException
            {
                m_platform.modify(index, newElement);
            }
        
        public void modifyAsIsPlatform(final int index, final String newElement) throws ParmException
            {
                m_platform.modifyAsIs(index, newElement);
            }
    
        public void removePlatform(final int index)
            {
                m_platform.remove(index);
            }
    
        public void removeAllPlatform()
            {
                m_platform.removeAll();
            }
    
        protected void parsePlatform(final String value) throws ParmException
            {
                m_platform.parse(value);
            }
        //**************************************************************
        // Property = Components
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_Components = new PropertyInfoString(
                "Components",
                1,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        protected PropertyItemStringVector m_components
            = new PropertyItemStringVector(this, SelverixLicenseParmHandler.PROPERTY_INFO_Components);
    
        public int getComponentsCount()
            {
                // Same role as getHostCount, for the components list.
                final int size = m_components.size();
                return size;
            }
    
        public String getComponents(final int index)
            {
                final String value = m_components.get(index);
                return value;
            }
    
        public void addComponents(final String newElement) throws ParmException
            {
                m_components.add(newElement);
            }
    
        public void modifyComponents(final int index, final String newElement) throws ParmException
            {
                m_components.modify(index, newElement);
            }
        
        public void modifyAsIsComponents(final int index, final String newElement) throws ParmException
            {
                m_components.modifyAsIs(index, newElement);
            }
    
        public void removeComponents(final int index)
            {
                m_components.remove(index);
            }
    
        public void removeAllComponents()
            {
                m_components.removeAll();
            }
    
        protected void parseComponents(final String value) throws ParmException
            {
                // Called by setParmByName for "Components".
                m_components.parse(value);
            }
        //**************************************************************
        // Property = Checksum
        //**************************************************************
        final static PropertyInfoString PROPERTY_INFO_Checksum = new PropertyInfoString(
                "Checksum",
                0,
                "",
                "",
                StringTypeEnum.ANY,
                ""
            );
    
        protected PropertyItemString m_checksum
            = new PropertyItemString(this, SelverixLicenseParmHandler.PROPERTY_INFO_Checksum);
    
        public String getChecksum()
            {
                final String value = m_checksum.getValue();
                return value;
            }
        
        public void setChecksum(final String value) throws ParmException
            {
                m_checksum.setValue(value);
            }
        
        protected void parseChecksum(final String value) throws ParmException
            {
                m_checksum.parse(value);
            }
        
        public boolean isChecksumDefaultValue()
            {
                return m_checksum.isDefaultValue();
            }
        //**************************************************************
        // Property = Date
        //**************************************************************
        final static PropertyInfo PROPERTY_INFO_Date = PropertyInfo.newObject(
                "Date",
                0,
                "com.selverix.framework.license.parm.DateParm",
                resolveSubTypes("com.selverix.framework.license.parm.DateParm"),
                ""
            );
    
        /**
         * The date starts as a new DateParm, so it is non-null unless setDate(null) or
         * applyParmObjectByName with a null object clears it.
         */
        protected DateParm m_date = new DateParm();
    
        public DateParm getDate()
            {
                final DebugContext dc = m_dcGetDate;
                dc.entry();
            
                // The field itself is returned, not a copy, so changes made through the result
                // change this handler's date.
                final DateParm value = m_date;
                dc.exit(value);
                return value;
            }
    
        public void setDate(final DateParm value)
            {
                final DebugContext dc = m_dcSetDate;
                dc.entry();
            
                // Null is accepted and stored; the null checks elsewhere handle that case.
                m_date = value;
                if (m_date != null)
                    {
                        // A newly attached date receives this handler's current resolver, the same
                        // one setPoJobVarResolver would have given it.
                        m_date.setPoJobVarResolver(getPoJobVarResolver());
                    }
            
                dc.exit(value);
            }
        //**************************************************************
        @Override
        public Object getParmByName(final String name)
            {
                // Scalars are returned as strings, lists as vectors and the date as its object.
                // When no branch matches, or a matched branch yields null, the superclass is
                // asked; e.g. with a null date, "date" falls through to super.getParmByName.
                Object rc = null;
                if (name.equalsIgnoreCase("product"))
                    {
                        rc = m_product.getValueAsString();
                    }
                else if (name.equalsIgnoreCase("customer"))
                    {
                        rc = m_customer.getValueAsString();
                    }
                else if (name.equalsIgnoreCase("eval"))
                    {
                        rc = m_eval.getValueAsString();
                    }
                else if (name.equalsIgnoreCase("configId"))
                    {
                        rc = m_configId.getValueAsString();
                    }
                else if (name.equalsIgnoreCase("auditRequired"))
                    {
                        rc = m_auditRequired.getValueAsString();
                    }
                else if (name.equalsIgnoreCase("host"))
                    {
                        // List items are returned as vectors of their values.
                        rc = m_host.getValuesAsVector();
                    }
                else if (name.equalsIgnoreCase("platform"))
                    {
                        rc = m_platform.getValuesAsVector();
                    }
                else if (name.equalsIgnoreCase("components"))
                    {
                        rc = m_components.getValuesAsVector();
                    }
                else if (name.equalsIgnoreCase("date"))
                    {
                        rc = m_date;
                    }
            
                if (rc == null)
                    {
                        rc = super.getParmByName(name);
                    }
            
                return rc;
            }
        //**************************************************************
        @Override
        public Object getUnresolvedValueByName(final String name)
            {
                // Uses the same kind of name matching as getParmByName but returns the stored
                // unresolved forms; there is no superclass fallback, so unmatched names give null.
                Object rc = null;
                if (name.equalsIgnoreCase("product"))
                    {
                        rc = m_product.getUnresolvedValue();
                    }
                else if (name.equalsIgnoreCase("customer"))
                    {
                        rc = m_customer.getUnresolvedValue();
                    }
                else if (name.equalsIgnoreCase("eval"))
                    {
                        rc = m_eval.getUnresolvedValue();
                    }
                else if (name.equalsIgnoreCase("configId"))
                    {
                        rc = m_configId.getUnresolvedValue();
                    }
                else if (name.equalsIgnoreCase("auditRequired"))
                    {
                        rc = m_auditRequired.getUnresolvedValue();
                    }
                else if (name.equalsIgnoreCase("host"))
                    {
                        // List items give their unresolved elements as vectors.
                        rc = m_host.getUnresolvedValuesAsVector();
                    }
                else if (name.equalsIgnoreCase("platform"))
                    {
                        rc = m_platform.getUnresolvedValuesAsVector();
                    }
                else if (name.equalsIgnoreCase("components"))
                    {
                        rc = m_components.getUnresolvedValuesAsVector();
                    }
                else if (name.equalsIgnoreCase("date"))
                    {
                        rc = m_date;
                    }
            
                return rc;
            }
        //**************************************************************
        public static final SelverixLicenseParmInfo PARM_INFO
            = new SelverixLicenseParmInfo();
        //**************************************************************
        @Override
        public IParmInfo getParmInfo()
            {
                // The shared static info object is returned, so each instance reports the same
                // one.
                return PARM_INFO;
            }
        //**************************************************************
        @Override
        public PropertyInfo getParmInfoByName(final String name)
            {
                // Case-insensitive lookup of the static property info; names with no match here
                // are passed to the superclass.
                PropertyInfo info = null;
                if (name.equalsIgnoreCase("product"))
                {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Product;
                    }
                else if (name.equalsIgnoreCase("customer"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Customer;
                    }
                else if (name.equalsIgnoreCase("contactRef"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_ContactRef;
                    }
                else if (name.equalsIgnoreCase("eval"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Eval;
                    }
                else if (name.equalsIgnoreCase("configId"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_ConfigId;
                    }
                else if (name.equalsIgnoreCase("auditRequired"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_AuditRequired;
                    }
                else if (name.equalsIgnoreCase("host"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Host;
                    }
                else if (name.equalsIgnoreCase("platform"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Platform;
                    }
                else if (name.equalsIgnoreCase("components"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Components;
                    }
                else if (name.equalsIgnoreCase("checksum"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Checksum;
                    }
                else if (name.equalsIgnoreCase("date"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Date;
                    }
                else if (name.equalsIgnoreCase("date"))
                    {
                        info = SelverixLicenseParmHandler.PROPERTY_INFO_Date;
                    }
            
                if (info == null)
                    {
                        // Reached only when no branch above matched.
                        info = super.getParmInfoByName(name);
                    }
            
                return info;
            }
        //**************************************************************
        @Override
        public boolean isStandardStyle()
            {
                // This handler reports itself as not standard style.
                return false;
            }
        //**************************************************************
        @Override
        public ParmHandler getParmObjectByName(final String name)
            {
                // Only "date" is a nested parm object here; other names go to the superclass, and
                // so does "date" when the date is null.
                ParmHandler parmObject = null;
            
                if (name.equalsIgnoreCase("date"))
                    {
                        parmObject = m_date;
                    }
            
                if (parmObject == null)
                    {
                        parmObject = super.getParmObjectByName(name);
                    }
            
                return parmObject;
            }
        //**************************************************************
        @Override
        public void applyParmObjectByName(
                final String name,
                final ParmHandler parmObject) throws ParmException
            {
                // The object is cast to DateParm, so passing another ParmHandler type under "date"
                // throws ClassCastException; null is accepted and clears the date through setDate.
                if (name.equalsIgnoreCase("date"))
                    {
                        setDate((DateParm)parmObject);
                    }
                else
                    {
            
                        // Names other than "date" are applied by the superclass.
                        super.applyParmObjectByName(name, parmObject);
                    }
            }
        //**************************************************************
        @Override
        public String getParmDefaultNode()
            {
                // Element name used by toWriter when the caller passes no node name.
                return "SelverixLicense";
            }
        //**************************************************************
        @Override
        public void setPoJobVarResolver(final JobVarResolver jvr)
            {
                // The superclass stores the resolver first; then the date, if present, gets the
                // same one, as setDate does for a date attached later.
                super.setPoJobVarResolver(jvr);
                if (m_date != null)
                    {
                        m_date.setPoJobVarResolver(jvr);
                    }
            }
        //**************************************************************
    }

package com.selverix.framework.util.parmobject;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.exceptions.InitException;
import com.selverix.framework.util.parmobject.exceptions.ParsingException;
import com.selverix.framework.util.parmobject.exceptions.RootObjectException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This SAX DefaultHandler is used to import the contents of an XML document into an initialized
 * instance of a ParmHandler-derivative. <br> It is used by handing the name of the document and the
 * "top-level" ParmHandler object to the instance's "parse" method. If a top-level object is passed
 * in, the document is un-marshalled into it. Otherwise the class of the top-level object is taken
 * from a "po-class" or "className" attribute of the root element, or else looked up by the root
 * element's name. <br> The format of a valid XML document is as follows:
 * 
 * <pre>
 *  &lt;?xml version="1.0"?&gt;
 *  &lt;parmobject CLASSNAME OPTIONAL ROOT-OBJECT ATTRIBUTES&gt;
 *       &lt;output className="xeno.someclass.SomeName"&gt;
 *           &lt;p n="attribname1" v="attribvalue1"/&gt;
 *           &lt;sometag attribname2="attribvalue2"/&gt;
 *               &lt;someothertag name="attribname3" value="attribvalue3"/&gt;
 *           &lt;onemoretag attribname4="attribvalue4"/&gt;
 *       &lt;/output&gt;
 *  &lt;/parmobject&gt;
 * </pre>
 *
 * @see com.selverix.framework.util.parmobject.ParmObjectWriter
 * @see com.selverix.d2e.parm.ParmHandler
 */
public class ParmObjectReader extends DefaultHandler {
    /** debug context */
    private static DebugContext m_dc = Debug.getDC(ParmObjectReader.class, "ParmdefReader");

    /** debug context for nextHandler() method */
    private static DebugContext m_dcNextHandler = Debug.getDC(m_dc, "nextHandler");

    /** debug context for previousHandler() method */
    private static DebugContext m_dcPreviousHandler = Debug.getDC(m_dc, "previousHandler");

    /** debug context for sax startElement method */
    private static DebugContext m_dcStartElement = Debug.getDC(m_dc, "startElement");

    /** debug context for characters method */
    private static DebugContext m_dcCharacters = Debug.getDC(m_dc, "characters");

    /** debug context for sax endElement method */
    private static DebugContext m_dcEndElement = Debug.getDC(m_dc, "endElement");

    /** debug context for sax error method */
    private static DebugContext m_dcError = Debug.getDC(m_dc, "error");

    /** A mapping of node names to classes */
    private static HashArray NODE_LOOKUP_HASHARRAY = new HashArray();

    static {
        // These names are matched only when the root element carries neither po-class nor
        // className.
        NODE_LOOKUP_HASHARRAY.put("parmdef", "com.selverix.d2e.parmdef.parm.ParmDefParm");
        NODE_LOOKUP_HASHARRAY.put("messagedef", "com.selverix.framework.tools.messagegen.parm.MessageDefParm");
        NODE_LOOKUP_HASHARRAY.put("system", "com.selverix.d2e.system.parm.SystemParm");
        NODE_LOOKUP_HASHARRAY.put("mfct", "com.selverix.d2e.transform.common.mfct.parm.MfctParm");
    }

    /** Used to hold the previously active handlers */
    private Stack m_callStack = new Stack();

    /** used to hold property info. It may also contain nulls */
    private Stack m_infoStack = new Stack();

    /** used to hold cdata */
    private StringBuffer m_cdata = new StringBuffer();

    /** active parm Object */
    private ParmHandler m_currentHandler = null;

    /** root parm object */
    private ParmHandler m_rootParmObject = null;

    /** The xml document's location indicator */
    private Locator m_locator = null;

    /** a logger */
    private ISelverixLogger m_logger = null;

    /** parser */
    private SAXParser m_saxParser = null;

    /** saved exceptions */
    private BaseException m_savedException = null;

    /** ignore level */
    private int m_ignoreLevel = 0;

    /** true while the cdata of a primitive value node is being collected */
    private boolean m_collectingPrimative = false;

    /** name of the primitive value node being collected */
    private String m_primativeName = "";

    /** value of the name attribute of an "output" node, used if it has no cdata */
    private String m_nameAttribOfOutput = null;

    /**
     * Set only by a root element with no attributes and cleared after the next start element, so
     * only the root's first child can be treated as a wrapper.
     */
    private boolean m_potentialWrapperNode = false;

    private boolean m_hadWrapperNode = false;

    /**
     * Constructor.
     * 
     * @param a_logger
     *            used to log messages
     *
     * @exception InitException
     */
    public ParmObjectReader(ISelverixLogger a_logger) throws InitException {
        // No parser is created here. parse() creates one on first use.
        setLogger(a_logger);
    }

    /**
     * sets the logger messages are sent to
     * 
     * @param a_logger
     *            logger
     */
    public void setLogger(ISelverixLogger a_logger) {
        // A null logger is replaced by a SystemOutLogger, so m_logger is never null.
        if (a_logger == null) {
            a_logger = new SystemOutLogger();
        }
        m_logger = a_logger;
    }

    /**
     * returns the logger
     * 
     * @return a_logger
     */
    public ISelverixLogger getLogger() {
        return m_logger;
    }

    /**
     * Hook so I can get at the SAX locator
     * 
     * @param a_locator
     *            the locator
     */
    public void setDocumentLocator(Locator a_locator) {
        super.setDocumentLocator(a_locator);
        m_locator = a_locator;
    }

    /**
     * @return the current line number.
     */
    public int getLineNumber() {
        // The value is 0 before the parser has supplied a locator.
        if (m_locator != null) {
            return m_locator.getLineNumber();
        } else {
            return 0;
        }
    }

    /**
     * puts the current handler on the call stack. The new handler is now active.
     * 
     * @param a_newHandler
     *            the new handler
     */
    private void nextHandler(ParmHandler a_newHandler) {
        DebugContext t_dc = m_dcNextHandler;
        t_dc.entry();

        // The handler pushed here is restored by previousHandler when the element ends.
        m_callStack.push(m_currentHandler);
        m_currentHandler = a_newHandler;
        if (t_dc.isEnabled(1)) {
            t_dc.log(1, "current handler = " + m_currentHandler.getClass().getName());
        }

        t_dc.exit();
    }

    /**
     * back the current handler off the stack.
     */
    private void previousHandler() {
        DebugContext t_dc = m_dcPreviousHandler;
        t_dc.entry();

        // An empty stack leaves no current handler.
        if (m_callStack.size() > 0) {
            m_currentHandler = (ParmHandler) m_callStack.pop();
        } else {
            m_currentHandler = null;
        }

        if (t_dc.isEnabled(1)) {
            if (m_currentHandler == null) {
                t_dc.log(1, "current handler = null");
            } else {
                t_dc.log(1, "current handler = " + m_currentHandler.getClass().getName());
            }
        }

        t_dc.exit();
    }

    /*
     * implements the DefaultHandler method
     */
    public void startElement(String a_namespaceURI, String a_localName, String a_rawName, Attributes a_atts)
            throws SAXException {
        DebugContext t_dc = m_dcStartElement;
        t_dc.entry();
        if (t_dc.isEnabled(5)) {
            t_dc.log(5, "StartElement: localName={0}, namespaceURI={1}, rawName={2}, atts={3}",
                    new Object[] { a_localName, a_namespaceURI, a_rawName, a_atts });
        }

        // Once an element is ignored, every nested start raises the level and every end lowers it.
        // Ignored elements never push onto m_infoStack, so the counts stay balanced.
        if (m_ignoreLevel > 0) {
            // we know that this level needs to be ignored
            ++m_ignoreLevel;
        } else if (m_collectingPrimative) {
            // we've already seen a primative value node
            PoMessages.issueInvalidStructure(m_logger, m_primativeName, m_currentHandler.getClass().getName(),
                    getLineNumber());

            // ignore this level - we know that this element needs to be ignored
            m_ignoreLevel = 1;
        } else if (m_currentHandler == null) {
            // first element
            startFirstElement(a_namespaceURI, a_localName, a_rawName, a_atts);
        } else {
            // this is a subsequent element
            startNextElement(a_namespaceURI, a_localName, a_rawName, a_atts);
        }

        // The buffer is cleared at every start tag. A primitive value node cannot have children,
        // so the buffer holds only that node's own text when it ends.
        resetCdata();
        t_dc.exit();
    }

    /*
     * handles the addition of the first element in the document
     */
    private void startFirstElement(String a_namespaceURI, String a_localName, String a_rawName, Attributes a_atts)
            throws SAXException {
        // we use the attributes or the tag name to figure out which class to create
        if (m_rootParmObject == null) {
            // no top-level parm object has been supplied - we need to create
            // it.
            String t_className = resolveClassName(a_atts);
            // Lookup order is po-class, then className, then the root element's name.
            if (t_className == null) {
                // try by name
                t_className = resolveClassName(a_localName);
            }

            if (t_className == null) {
                PoMessages.issueUnresolvedParmObject(m_logger, "initialObject", a_localName, getLineNumber());
                m_savedException = new RootObjectException("\"unresolved\"", a_localName);
                // The message is empty because parse() rethrows m_savedException in place of this
                // SAXException.
                throw new SAXException("");
            }

            try {
                Class t_parmClass = Class.forName(t_className);
                m_rootParmObject = (ParmHandler) t_parmClass.newInstance();
            } catch (Exception t_exception) {
                // there is no current handler yet for the first element
                PoMessages.issueClassNotFound(m_logger, "initialObject", a_localName,
                        getLineNumber(), t_className, t_exception);

                // save the exception so that parse() can rethrow it, and abort parsing
                m_savedException = new RootObjectException(t_className, a_localName, t_exception);
                // Class.forName and newInstance need a loadable class with an accessible no-arg
                // constructor. Any failure here, including a failed cast to ParmHandler, ends the
                // parse.
                throw new SAXException("");
            }
        }

        // set the current handler
        m_currentHandler = m_rootParmObject;

        // A root with no attributes may take its values from a wrapper child element.
        if (a_atts.getLength() == 0) {
            m_potentialWrapperNode = true;
        } else {
            m_potentialWrapperNode = false;
        }

        processPrimativesInAttributes(a_atts, null);

        // A null entry makes endElement skip the root. The root is completed only in parse.
        m_infoStack.push(null);
    }

    /*
     * handles the addition of subsequent elements in the document
     */
    private void startNextElement(String a_namespaceURI, String a_localName, String a_rawName, Attributes a_atts)
            throws SAXException {
        // start with the assumption that it is an attribute
        String t_attribName = null;
        String t_attribValue = null;
        PropertyInfo t_newInfo;

        // first check the current handler
        t_newInfo = m_currentHandler.getParmInfoByName(a_localName);
        if (t_newInfo != null) {
            // parm objects (type 6) and file def lists (type 5) become nested handlers
            if (t_newInfo.getType() == 6 || t_newInfo.getType() == 5) {
                // this is a parm object - start dealing with it
                ParmHandler t_newHandler = m_currentHandler.getParmObjectByName(t_newInfo.getName());
                // A child object the parent already holds is filled in place. Only when the parent
                // returns none is a new one created from po-class or className.
                if (t_newHandler == null) {
                    String t_className = resolveClassName(a_atts);
                    if (t_className == null) {
                        PoMessages.issueUnresolvedParmObject(m_logger, a_localName,
                                m_currentHandler.getClass().getName(), getLineNumber());
                    } else {
                        try {
                            Class t_parmClass = Class.forName(t_className);
                            t_newHandler = (ParmHandler) t_parmClass.newInstance();
                        } catch (Exception t_exception) {
                            PoMessages.issueClassNotFound(m_logger, a_localName,
                                    m_currentHandler.getClass().getName(), getLineNumber(), t_className, t_exception);
                        }
                    }
                }

                // If no handler could be obtained, the element's whole subtree is skipped.
                if (t_newHandler == null) {
                    // this is our "ignore from here down" flag
                    m_ignoreLevel = 1;
                } else {
                    // save the ParmHandler
                    nextHandler(t_newHandler);
                    m_infoStack.push(t_newInfo);

                    if (t_newInfo.getType() == 6) {
                        // apply any primatives in the attributes list
                        processPrimativesInAttributes(a_atts, t_newHandler);
                    } else {
                        FileDefList t_filedefList = (FileDefList) t_newHandler;
                    }
                }
            } else {
                // An "output" node of type 2 with exactly one attribute keeps its name attribute.
                // That value is used only if the node has no text.
                if (a_localName.equalsIgnoreCase("output") && (a_atts.getLength() == 1)
                        && t_newInfo.getType() == 2) {
                    m_nameAttribOfOutput = a_atts.getValue("name");
                }

                // this is not a parm object. This means that we should expect
                // a string type (or an EnumType), definitely no structured info
                // this is a "primitive" value. Let us start collecting the cdata
                m_infoStack.push(t_newInfo);

                // While this is set, any child element is reported and skipped.
                m_collectingPrimative = true;
                m_primativeName = a_localName;
            }
        } else {
            if (a_localName.equalsIgnoreCase("object")) {
                // this is a start-element for an object. The name attribute
                // is the hook to the parent.
                String t_attribValue1 = a_atts.getValue("name");
                // An "object" element is matched through its name attribute. It is accepted only
                // when the current handler already holds both the property info and the object,
                // because none is created on this path.
                t_newInfo = m_currentHandler.getParmInfoByName(t_attribValue1);

                // first, does it exist as a parm object in the current
                // handler?
                ParmHandler t_parmObject = m_currentHandler.getParmObjectByName(t_attribValue1);
                if (t_parmObject == null || t_newInfo == null) {
                    PoMessages.issueUnrecognizedParm(m_logger, t_attribValue1, m_currentHandler.getClass().getName(),
                            getLineNumber());
                    // ignore from here down
                    m_ignoreLevel = 1;
                } else {
                    nextHandler(t_parmObject);
                    m_infoStack.push(t_newInfo);
                }
            } else if (a_localName.equalsIgnoreCase("parms") && a_atts.getLength() == 0) {
                // a "parms" element without attributes is only a container
                m_infoStack.push(null);
            } else {
                // this is not a parm object. This means that we should expect
                // name/value pair combinations.
                if (a_localName.equalsIgnoreCase("p")) {
                    // A "p" element carries its name in "n" and its value in "v".
                    t_attribName = a_atts.getValue("n");
                    t_attribValue = a_atts.getValue("v");
                } else if (a_localName.equalsIgnoreCase("int") || a_localName.equalsIgnoreCase("string")
                        || a_localName.equalsIgnoreCase("boolean") || a_localName.equalsIgnoreCase("enum")
                        || a_localName.equalsIgnoreCase("float")) {
                    // The typed tags all use "name" and "value". The tag name itself is not
                    // checked against the property's type.
                    t_attribName = a_atts.getValue("name");
                    t_attribValue = a_atts.getValue("value");
                } else if (a_localName.equalsIgnoreCase("filedeflist")) {
                    t_attribName = a_atts.getValue("name");
                    // A filedeflist element has no value of its own, so an empty string stands in.
                    t_attribValue = "";
                }

                if (t_attribName != null) {
                    t_newInfo = m_currentHandler.getParmInfoByName(t_attribName);
                    if (t_newInfo == null) {
                        PoMessages.issueUnrecognizedParm(m_logger, t_attribName, m_currentHandler.getClass().getName(),
                                getLineNumber());
                        m_ignoreLevel = 1;
                    } else if (t_newInfo.getType() == 5) {
                        ParmHandler t_newHandler = m_currentHandler.getParmObjectByName(t_attribName);
                        FileDefList t_filedefList = (FileDefList) t_newHandler;
                        if (t_newHandler == null) {
                            m_infoStack.push(null);
                        } else {
                            // save the ParmHandler
                            nextHandler(t_filedefList);
                            m_infoStack.push(t_newInfo);
                        }
                    } else {
                        try {
                            // The value is set here from the attribute, so the pushed null keeps
                            // endElement from setting it again.
                            m_currentHandler.setParmByName(t_attribName, t_attribValue);
                            m_infoStack.push(null);
                        } catch (ParmException t_pe) {
                            PoMessages.issueInvalidValue(m_logger, t_attribName, m_currentHandler.getClass().getName(),
                                    getLineNumber(), t_attribValue);
                            // ignore from here down
                            m_ignoreLevel = 1;
                        }
                    }
                } else if (m_potentialWrapperNode
                        && m_currentHandler.getParmDefaultNode().equalsIgnoreCase(a_localName)) {
                    // A wrapper child named by getParmDefaultNode() stays on the root handler. Its
                    // attributes apply to the root, and its null entry leaves the handler stack
                    // unchanged at its end.
                    m_infoStack.push(null);
                    processPrimativesInAttributes(a_atts, null);
                } else {
                    // wasn't a known construct - ignore everything from here down
                    PoMessages.issueUnrecognizedParm(m_logger, a_localName, m_currentHandler.getClass().getName(),
                            getLineNumber());
                    m_ignoreLevel = 1;
                }
            }
        }
        // Any element after the root's first child ends the chance of a wrapper node.
        m_potentialWrapperNode = false;
    }

    /*
     * resets the cdata to the empty string
     */
    private void resetCdata() {
        m_cdata.setLength(0);
    }

    /*
     * utility routine to find a class name
     */
    private String resolveClassName(Attributes a_attribs) {
        String t_className = null;
        t_className = a_attribs.getValue("po-class");

        if (t_className == null) {
            t_className = a_attribs.getValue("className");
        }

        return t_className;
    }

    /*
     * utility routine to find a class name
     */
    private String resolveClassName(String a_node) {
        // An exact match is tried first. The fallback compares each key ignoring case, so
        // "ParmDef" also matches "parmdef".
        String t_className = (String) NODE_LOOKUP_HASHARRAY.get(a_node);
        if (t_className == null) {
            for (int ii = 0; ii < NODE_LOOKUP_HASHARRAY.size(); ++ii) {
                if (((String) NODE_LOOKUP_HASHARRAY.getKeyFor(ii)).equalsIgnoreCase(a_node)) {
                    return (String) NODE_LOOKUP_HASHARRAY.get(ii);
                }
            }
        }

        return t_className;
    }

    /*
     * processes primative parm definition elements and sets any
     * capabilities that were identified in the atts arg.
     * 
     * <b>Note: doesn't know a.prioro if the elements it is trying to
     * deal with are primative, but if we get an exception when we try to set them,
     * they must not be primative</b>
     * 
     * @param a_atts : the attributes dealing with this element
     */
    private void processPrimativesInAttributes(Attributes a_atts, ParmHandler a_handler) {
        for (int i = 0; i < a_atts.getLength(); ++i) {
            String t_attribValue;
            // start with the assumption that it is an attribute
            String t_attribName = a_atts.getLocalName(i);
            t_attribValue = a_atts.getValue(i);

            try {
                // The po-ExtLoc name is compared ignoring case, but the "po-" prefix check below
                // is case-sensitive. A name such as "PO-x" goes to setParmByName.
                if (t_attribName.equalsIgnoreCase("po-ExtLoc")) {
                    // this is a special extended definition that needs to be
                    // imported.
                    try {
                        // A separate reader parses the file into the current handler, so this
                        // reader's stacks are untouched. That parse also calls complete() on the
                        // current handler. Import failures are logged, and the remaining
                        // attributes are still processed.
                        importParmObject(t_attribValue, m_currentHandler, m_logger);
                    } catch (BaseException t_be) {
                        // issue the exception, but otherwise we
                        // will ignore/continue
                        m_logger.log(t_be);
                    }
                } else if (!t_attribName.startsWith("po-")) {
                    m_currentHandler.setParmByName(t_attribName, t_attribValue);
                }
            } catch (ParmException t_pe) {
                // Failures on className attributes are not reported. po-class never reaches the
                // setter because of the "po-" prefix check.
                if (!t_attribName.equalsIgnoreCase("className")) {
                    // it really isn't a parm. Either it isn't supposed to be
                    // one or else it is supposed to be a parm object, in which
                    // case we've done the best we can and probably screwed up
                    // the whole deal.
                    PoMessages.issueUnrecognizedParm(m_logger, t_attribName, m_currentHandler.getClass().getName(),
                            getLineNumber());
                }
            } // end catch
        } // end for-loop
    }

    /**
     * implements the DefaultHandler method
     * 
     * @param a_ch :
     *            the buffer containing the characters
     * @param a_start :
     *            the index of the first character
     * @param a_length :
     *            the number of characters
     */
    public void characters(char[] a_ch, int a_start, int a_length) {
        DebugContext t_dc = m_dcCharacters;
        t_dc.entry();

        int t_start = a_start;
        int t_length = a_length;
        // Leading whitespace is dropped only when a whole chunk is whitespace and nothing has been
        // collected yet. Given "   " then "ab", only "ab" is kept. A first chunk of "  ab" is
        // appended whole, spaces included.
        if (m_cdata.length() == 0) {
            // drop leading chunks that consist only of whitespace
            while (t_length > 0) {
                if (!Character.isWhitespace(a_ch[t_start])) {
                    // we found the first non-space character -- reset the
                    // buffer
                    t_start = a_start;
                    t_length = a_length;
                    break;
                }
                --t_length;
                ++t_start;
            }
        }

        if (t_length > 0) {
            m_cdata.append(a_ch, t_start, t_length);
            if (t_dc.isEnabled(5)) {
                t_dc.log(5, "cdata is now: <" + m_cdata.toString() + ">");
            }
        }

        t_dc.exit();
    }

    /**
     * implements the definition file document handler
     * 
     * @param a_namespaceURI :
     *            the namespace
     * @param a_localName :
     *            the non-namespace qualified name (as specified by DTD)
     * @param a_rawName :
     *            the man-made namespace qualified "best guess" element name
     */
    public void endElement(String a_namespaceURI, String a_localName, String a_rawName) throws SAXException {
        DebugContext t_dc = m_dcEndElement;
        t_dc.entry();
        if (t_dc.isEnabled(5)) {
            t_dc.log(5, "EndElement: localName={0}, namespaceURI={1}, qName={2}",
                    new Object[] { a_localName, a_namespaceURI, a_rawName });
        }

        if (m_ignoreLevel > 0) {
            // we know that we are ignoring this level
            --m_ignoreLevel;
        } else {
            // Every start that is not ignored pushes exactly one entry, possibly null, and this
            // pop consumes it. A null entry means the element needs no action at its end.
            PropertyInfo t_info = (PropertyInfo) m_infoStack.pop();
            // This text appears in messages when an object end fails, because objects have no text
            // value.
            String t_cdata = "'an object'";
            try {
                if (t_info != null) {
                    if (t_info.getType() == 6 || t_info.getType() == 5) {
                        // we need to move up the call stack as well
                        ParmHandler t_newHandler = m_currentHandler;
                        // Step back first so m_currentHandler is the parent. The child is
                        // completed before the parent receives it through applyParmObjectByName.
                        previousHandler();
                        t_newHandler.complete();
                        m_currentHandler.applyParmObjectByName(t_info.getName(), t_newHandler);
                    } else {
                        t_cdata = m_cdata.toString();

                        // The saved name is used at most once and then cleared.
                        if (m_nameAttribOfOutput != null && m_nameAttribOfOutput.length() > 0
                                && t_cdata.length() == 0) {
                            t_cdata = m_nameAttribOfOutput;
                            m_nameAttribOfOutput = null;
                        }

                        // The flag is cleared before the setter runs, so a ParmException from the
                        // setter still ends primitive collection.
                        m_collectingPrimative = false;
                        m_currentHandler.setParmByName(t_info.getName(), t_cdata);
                    }
                }
            } catch (ParmException t_pe) {
                // A rejected value is logged and parsing continues.
                PoMessages.issueInvalidValue(m_logger, t_info.getName(), m_currentHandler.getClass().getName(),
                        getLineNumber(), t_cdata);
            } // end catch
        } // end else propogate current level

        resetCdata();
        t_dc.exit();
    }

    /**
     * implements the definition file document handler
     * 
     * @param a_exception :
     *            the exception encountered
     */
    public void error(SAXParseException a_exception) throws SAXException {
        DebugContext t_dc = m_dcError;
        t_dc.entry();

        // Errors are logged but not rethrown, so recoverable parse errors let parsing continue.
        // DefaultHandler's fatalError is not overridden and still throws.
        int t_columnNumber = a_exception.getColumnNumber();
        int t_lineNumber = a_exception.getLineNumber();

        PoMessages.issueSAXParsingError(m_logger, t_lineNumber, t_columnNumber, a_exception);

        t_dc.exception(a_exception);
        t_dc.exit();
    }

    /*
     * parses the named file into the given root parm object, or into a new one if it is null.
     */
    public ParmHandler parse(String a_filename, ParmHandler a_root) throws BaseException {
        return parse(new File(a_filename), a_root);
    }

    /*
     * parses the file into the given root parm object, or into a new one if it is null.
     */
    public ParmHandler parse(File a_importfile, ParmHandler a_root) throws BaseException {
        InputStream in = null;
        try {
            in = new FileInputStream(a_importfile);
        } catch (FileNotFoundException fnf) {
            throw new ParsingException(fnf);
        }

        return parse(in, a_root);
    }

    /*
     * parses the stream into the given root parm object, or into a new one if it is null.
     * The stream is closed afterwards.
     */
    public ParmHandler parse(InputStream a_in, ParmHandler a_root) throws BaseException {
        try {
            // A parser is created on the first parse only and reused afterwards.
            setSaxParser(m_saxParser);

            // The root is set on every call. A null root makes startFirstElement create one from
            // the document.
            m_rootParmObject = a_root;

            m_saxParser.parse(a_in, this);
        } catch (SAXException se) {
            // The saved exception is cleared before it is rethrown so the reader can parse again.
            if (m_savedException != null) {
                BaseException pioe = m_savedException;
                // we reset it so that it can be used again
                m_savedException = null;
                throw pioe;
            }
            throw new ParsingException(se);
        } catch (IOException ie) {
            throw new ParsingException(ie);
        } finally {
            try {
                // The stream is closed even when parsing fails. An IOException from close is
                // thrown in place of any exception already on its way out.
                a_in.close();
            } catch (IOException ie) {
                throw new ParsingException(ie);
            }
        }

        // complate the root parm object before we deliver it to the caller
        if (m_rootParmObject != null) {
            // The root is completed only when parsing returns normally, and after all its nested
            // objects have been completed.
            m_rootParmObject.complete();
        }

        return m_rootParmObject;
    }

    /**
     * Sets the SAX parser which will be used for incoming documents.
     * 
     * @param a_saxParser
     *            The parser
     *
     * @exception InitException
     *                Thrown if the parser cannot be instantiated
     */
    public void setSaxParser(SAXParser a_saxParser) throws InitException {
        if (a_saxParser == null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setValidating(false);
                // Namespace awareness makes the parser report local names, which every element
                // match in this class relies on.
                factory.setNamespaceAware(true);
                // do not resolve external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                a_saxParser = factory.newSAXParser();
            } catch (Exception t_exception) {
                throw new InitException(t_exception);
            }
        }
        m_saxParser = a_saxParser;
    }

    /**
     * parses with a new reader using the given logger.
     */
    public static ParmHandler importParmObject(String a_filename, ParmHandler a_root, ISelverixLogger a_logger)
            throws BaseException {
        // Each call uses a fresh reader, so these methods share no parse state.
        ParmObjectReader t_po = new ParmObjectReader(a_logger);
        return t_po.parse(a_filename, a_root);
    }

    /**
     * parses with a new reader using the given logger.
     */
    public static ParmHandler importParmObject(File a_importFile, ParmHandler a_root, ISelverixLogger a_logger)
            throws BaseException {
        ParmObjectReader t_po = new ParmObjectReader(a_logger);
        return t_po.parse(a_importFile, a_root);
    }

    /**
     * parses with a new reader using the given logger.
     */
    public static ParmHandler importParmObject(InputStream a_in, ParmHandler a_root, ISelverixLogger a_logger)
            throws BaseException {
        ParmObjectReader t_po = new ParmObjectReader(a_logger);
        return t_po.parse(a_in, a_root);
    }

    public static void main(String[] args) {
        Debug.handleDebugArg(args);

        try {
            String t_file = "testparm.xml";
            String t_file2 = "testparm2.xml";
            String t_file3 = "testparm3.xml";
            // With a null root, the class comes from the root element. A null logger means a
            // SystemOutLogger is used.
            ParmHandler t_po = importParmObject(t_file, null, null);
            System.out.println(t_po.toReportString(0));

            System.out.println();
            System.out.println();
            System.out.println();
            System.out.println();

            // The object is written out and read back twice, and the three results are compared
            // with equals.
            ParmObjectWriter.export(t_po, t_file2, false, false);
            ParmHandler t_po2 = importParmObject(t_file2, null, null);
            System.out.println(t_po2.toReportString(0));

            ParmObjectWriter.export(t_po2, t_file3, false, false);
            ParmHandler t_po3 = importParmObject(t_file3, null, null);

            if (t_po.equals(t_po2)) {
                System.out.println("po equals po2");
            } else {
                System.out.println("po does not equal po2");
            }

            if (t_po.equals(t_po3)) {
                System.out.println("po equals po3");
            } else {
                System.out.println("po does not equal po3");
            }

            if (t_po2.equals(t_po3)) {
                System.out.println("po2 equals po3");
            } else {
                System.out.println("po2 does not equal po3");
            }
        } catch (Exception t_e) {
            System.out.println(ExceptionUtil.getFullString(t_e));
        }

        System.out.println("Done!");
    }
}

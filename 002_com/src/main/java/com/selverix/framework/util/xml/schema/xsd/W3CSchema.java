package com.selverix.framework.util.xml.schema.xsd;

import com.selverix.framework.util.xml.IXmlConstants;
import com.selverix.framework.util.xml.XmlReaderUtil;
import com.selverix.framework.util.xml.schema.SchemaException;
import com.selverix.framework.util.xml.schema.SchemaInterface;

import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 *  class to process w3c schemas
 *
 */
public class W3CSchema
		implements SchemaInterface,
		ErrorHandler {

	//!---------------------------------------------------------------------------------
	//!            Static Constants

	//!   Schema Constants
	public static final String XSD_ANNOTATION = "annotation";
	public static final String XSD_ELEMENT = "element";
	public static final String XSD_COMPLEX_TYPE = "complexType";
	public static final String XSD_SIMPLE_TYPE = "simpleType";

	public static final String XSD_COMPLEX_CONTENT = "complexContent";
	public static final String XSD_SIMPLE_CONTENT = "simpleContent";
	public static final String XSD_EXTENSION = "extension";
	public static final String XSD_RESTRICTION = "restriction";
	public static final String XSD_LIST = "list";
	public static final String XSD_UNION = "union";

	public static final String XSD_GROUP = "group";
	public static final String XSD_SEQUENCE = "sequence";
	public static final String XSD_CHOICE = "choice";
	public static final String XSD_ALL = "all";
	public static final String XSD_ATTRIBUTE = "attribute";
	public static final String XSD_ATTRIBUTE_GROUP = "attributeGroup";
	public static final String XSD_INCLUDE = "include";
	public static final String XSD_IMPORT = "import";

	public static final String XSD_SCHEMA_LOCATION = "schemaLocation";
	public static final String XSD_NONAMESPACE_SCHEMA_LOCATION = "noNamespaceSchemaLocation";
	public static final String XSD_NAME_SPACE = "namespace";

	public static final String NAME = "name";
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String REF = "ref";
	public static final String BASE = "base";

	public static final String TARGET_NAMESPACE = "targetNamespace";

	//!   Other Constants
	public static final int DERIVE_TYPE_UNKNOWN = 0;
	public static final int DERIVE_TYPE_EXTENSION = 1;
	public static final int DERIVE_TYPE_RESTRICTION = 2;

	public static final String XCHG_TYPE_ATTRIBUTE = "datatype";

	public static final String XSD_PREFIX = "xsd:";
	public static final String XSD_NS_URI = "http://www.w3.org/2001/XMLSchema";
	public static final Namespace XSD_NS = Namespace.getNamespace(XSD_NS_URI);

	public static final String XSD_INSTANCE_NS_URI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD_INSTANCE_NS_PREFIX = "xsi";
	public static final Namespace XSD_INSTANCE_NS = Namespace.getNamespace(XSD_INSTANCE_NS_PREFIX, XSD_INSTANCE_NS_URI);

	//!   Exchange schema constants
	private static String XCHG_PREFIX = "mg";

	//
	//!  Enumeration Constants
	//
	public static final String XSD_ENUMERATION = "enumeration";
	public static final String XSD_ENU_ELEMENT_NAME = "Enum";
	public static final String XSD_ENU_ELEMENT_ATTRIBUTE_NAME = "attribute";
	public static final String XSD_ENU_ELEMENT_VALUE_NAME = "EnumValue";
	public static final String XSD_ENU_ELEMENT_VALUE_ATTRIBUTE_NAME = "defaultValue";
	public static final String UNIXFILESEPARATOR = "/";

	//!-------------------------------------------------------------------------
	//!                 Static Methods

	public static Namespace getTemplateNS() throws SchemaException{
		Namespace template;
		// Read on every call so a template namespace configured after class loading is still
		// picked up.
		template = IXmlConstants.selverixTemplateNS;
		if (template == null) {
			throw new SchemaException(SchemaException.NULLTEMPLATE, SchemaException.NULLTEMPLATE_STR);
		}
		return template;
	}
	
	public static String getTemplateNSPrefix() throws SchemaException{
		// XCHG_PREFIX is non-final, so this check guards against it being reset to null.
		if (XCHG_PREFIX != null) {
			return XCHG_PREFIX;
		}
		else{
			throw new SchemaException(SchemaException.NULLTEMPLATE, SchemaException.NULLTEMPLATE_STR);
		}
	}
	/**
	 *  main method for batch process
	 *
	 *@param  args  command line arguments
	 */
	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("java command[1 for xsd, 2 for verify, 3 for list files] W3CSchema schema root");
			return;
		}
		
		// A non-numeric first argument throws NumberFormatException here, before the usage message
		// can help.
		int comm = Integer.parseInt(args[0]);
		String root;
		List files;
		Iterator it;
		String name;
		
		switch(comm) {
			case 1:
				String xsd = args[1];
				root = null;
				if (args.length == 3) {
					root = args[2];
				}
				doXSD(xsd, root);
				break;
			case 2:
				doVerify(args[1]);
				break;
			case 3:
				try {
					files = W3CSchema.getIncludedFiles(args[1]);	
					System.out.println("   ---------------------  ");
					for (it = files.iterator(); it.hasNext();){
						name = (String) it.next();
						System.out.println(name);
					}
					System.out.println("   ------------  " + files.size() + "------");
				} catch (SchemaException se) {
					System.out.println("      ERROR");
				}
				break;
			default:
				W3CSchema.print("wrong command");
				break;
		}
	}

	/**
	 *  verify 
	 *
	 *@param  fn  file
	 */
	public static void doVerify(String fn) {
		try {
			XMLReader xmlReader = XmlReaderUtil.newXMLReader();
			// A fresh instance serves only as the SAX error handler; its handlers print and do not
			// throw, so parsing continues past errors and the success line still prints.
			xmlReader.setErrorHandler(new W3CSchema());
			xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
			xmlReader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
			xmlReader.setFeature("http://xml.org/sax/features/validation", true);
			xmlReader.setFeature("http://apache.org/xml/features/validation/schema", true);
			xmlReader.parse(fn);
			W3CSchema.print("they are good!!!");
		} catch (Exception e) {
			e.printStackTrace();
		}				
		
	}	

	//!  ErrorHandler interface
	/**
	 *  Prints the message of a parse error
	 *
	 *@param  e  the parse exception
	 */
	public void error(SAXParseException e) {
		W3CSchema.print(e.getMessage());
	}


	/**
	 *  Prints the message of a fatal parse error
	 *
	 *@param  e  the parse exception
	 */
	public void fatalError(SAXParseException e) {
		W3CSchema.print(e.getMessage());
	}


	/**
	 *  Prints the message of a parse warning
	 *
	 *@param  e  the parse exception
	 */
	public void warning(SAXParseException e) {
		W3CSchema.print(e.getMessage());
	}
	//!-------------------------------------------------------------------------------------------------
	//!         Attributes

	//!
	//!
	//!  instance data
	// the main schema
	private XsdSchema mainSchema = null;
	// is ns used
	private boolean supportNS = false;
	//is datatype used
	private boolean supportDataType = false;

	private Element m_substructureRoot = null;
	//!-------------------------------------------------------------------------------------------------
	//!        Constructor

	/**
	 *  Constructor
	 */
	public W3CSchema() {
		this(false);
	}


	/**
	 *  Constructor
	 *
	 *@param  support  whether namespaces are supported
	 */
	public W3CSchema(boolean support) {
		supportNS = support;
	}


	//!-------------------------------------------------------------------------------------------------
	//!        Methods

	

	/**
	 *  do xsd to structure
	 *
	 *@param  schemaFN      file name of the schema
	 *@param  rootName      root name if known
	 */
	public static void doXSD(String schemaFN, String rootName) {

		W3CSchema s = null;
		
		try {
			s = new W3CSchema(false);
			W3CSchema.print("Processing " + schemaFN + " ... ");
			s.setSchema(schemaFN);
			W3CSchema.print("      END        Processing " + schemaFN + " ... ");
			// Asking for root candidates first; with none, the full top-level list is shown
			// instead so the user still has names to choose from.
			List top = s.getTopLevel(true);
			if (top.size() == 1) {
				rootName = (String) top.get(0);
				W3CSchema.print("get the root element - " + rootName);
			} else {
				if (top.size() == 0) {
					top = s.getTopLevel(false);
					W3CSchema.print("There is no root element");
				} else {
					W3CSchema.print("More than one element look like root");
				}
				StringBuffer sb = new StringBuffer(200);
				Iterator it = top.iterator();
				while (it.hasNext()) {
					String name = (String) it.next();
					sb.append(name + "\n");
				}
				W3CSchema.print("Top level are : \n" + sb.toString());
				W3CSchema.print("please select one as root");
			}
			// When several candidates exist and no root was passed, rootName stays null and
			// nothing is written.
			if (rootName != null) {
				Element outputRoot = s.getStructure(rootName);
				s.writeOut("fda", outputRoot);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 *  Sets the Schema attribute of the W3CSchema object
	 *
	 *@param  in                          The new Schema value
	 *@exception  SchemaException         if the schema cannot be read
	 */
	public void setSchema(Reader in) throws SchemaException {
		if(mainSchema != null) {
			mainSchema.clearSchema();
		}
		clearReferences();
	
		try {
			XsdSchema xs = XsdSchema.getInstance(in, null);
			mainSchema = xs;
			this.mergeAll();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SchemaException(SchemaException.SCHEMA_ERR, e.getMessage());
		}
	}


	/**
	 *  Sets the Schema attribute of the W3CSchema object
	 *
	 *@param  xsd                         The new Schema value
	 *@exception  SchemaException         if the schema cannot be read
	 */
	public void setSchema(String xsd) throws SchemaException {
		if(mainSchema != null) {
			mainSchema.clearSchema();
		}
		clearReferences();
		
		try {
			XsdSchema xs = XsdSchema.getInstance(xsd, null);
			mainSchema = xs;
			// Merging needs the import map filled by getInstance, so it must follow loading.
			this.mergeAll();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SchemaException(SchemaException.SCHEMA_ERR, e.getMessage());
		}
	}


	/**
	 *  Sets the Schema attribute of the W3CSchema object
	 *
	 *@param  xsd                         The new Schema value
	 *@exception  SchemaException         if the schema cannot be read
	 */
	public void setSchema(URL xsd) throws SchemaException {
		if(mainSchema != null) {
			mainSchema.clearSchema();
		}
		clearReferences();
	
		try {
			XsdSchema xs = XsdSchema.getInstance(xsd, null);
			// Like the other overloads, imports are merged after loading.
			mainSchema = xs;
			this.mergeAll();
		} catch (Exception e) {
			throw new SchemaException(SchemaException.SCHEMA_ERR, e.getMessage());
		}
	}


	/**
	 *  Clears all the references held in the static maps of XsdSchema
	 */
	private static void clearReferences() {
		// These maps are static and shared by every XsdSchema, so they must be emptied before
		// loading, or entries from an earlier schema would merge into this one.
		if (XsdSchema.m_importSchemas != null) {
			XsdSchema.m_importSchemas.clear();
		}
		if (XsdSchema.m_includeSchemas != null) {
			XsdSchema.m_includeSchemas.clear();
		}
		if (XsdSchema.m_xsdSchemas != null) {
			XsdSchema.m_xsdSchemas.clear();
		}
		if (XsdSchema.m_globalComplexTypes != null) {
			XsdSchema.m_globalComplexTypes.clear();
		}
		if (XsdSchema.m_globalXsdAttributeGroups != null) {
			XsdSchema.m_globalXsdAttributeGroups.clear();
		}
		if (XsdSchema.m_globalXsdAttributes != null) {
			XsdSchema.m_globalXsdAttributes.clear();
		}
	}


	/**
	 *  Gets the mainSchema attribute of the W3CSchema object
	 *
	 *@return    The mainSchema value
	 */
	public XsdSchema getMainSchema() {
		return mainSchema;
	}


	/**
	 *  Get all names of top elements which could be handled
	 *
	 *@return    The top value
	 *@exception  SchemaException         if the top level cannot be determined
	 */
	public List getTopLevel() throws SchemaException {
		return getTopLevel(true);
	}


	/**
	 *  Get all names of top elements which could be handled
	 *
	 *@param  guessRoot                   whether only root candidates are returned
	 *@return                             The top value
	 *@exception  SchemaException         if the top level cannot be determined
	 */
	public List getTopLevel(boolean guessRoot) throws SchemaException {
		List names = new ArrayList(50);
		// check whether guess root is true 
		// if true guess root as the one not as a child
		try {
			Iterator it = mainSchema.m_topLevelXsdElements.keySet().iterator();
			while (it.hasNext()) {
				String name = (String) it.next();
				XsdElement xe = (XsdElement) mainSchema.m_topLevelXsdElements.get(name);
				// Without guessRoot every top-level name is returned; with it, only complex-typed
				// elements never used as a child count as roots.
				if (!guessRoot || !xe.m_isChild && xe.m_type instanceof XsdComplexType) {
					names.add(name);
				}
			}
			// Sorted so callers get a stable order regardless of map iteration order.
			Collections.sort(names);

			return names;
		} catch (Exception e) {
			// A null mainSchema (no schema set yet) surfaces here as a STRUCTURE_ERR.
			throw new SchemaException(SchemaException.STRUCTURE_ERR, e.getMessage());
		}
	}


	/**
	 *  Gets the topLevelElements attribute of the W3CSchema object
	 *
	 *@return                             The topLevelElements value
	 *@exception  SchemaException         if a structure cannot be built
	 */
	public Map getTopLevelElements() throws SchemaException {
		Map elements = new HashMap();
		Iterator it = mainSchema.m_topLevelXsdElements.keySet().iterator();
		while (it.hasNext()) {
			String name = (String) it.next();
			XsdElement xe = (XsdElement) mainSchema.m_topLevelXsdElements.get(name);
			if (!xe.m_isChild && xe.m_type instanceof XsdComplexType) {
				Element element = getStructure(name);
				String id = xe.getID();
				// Keyed by element id, not name, so elements with equal ids overwrite each other.
				elements.put(id, element);
			}
		}

		return elements;
	}


	/**
	 *  Get out real structure for specified root
	 *
	 *@param  name                        name of the root element
	 *@return                             The structure value
	 *@exception  SchemaException         if the structure cannot be built
	 */
	public Element getStructure(String name) throws SchemaException {
		// Throws NullPointerException if no schema has been set.
		Element structEle = mainSchema.getStructure(name, supportNS);
		structEle.addNamespaceDeclaration(XSD_INSTANCE_NS);
		// A schema without a target namespace needs noNamespaceSchemaLocation; otherwise
		// schemaLocation must be a "namespace-URI location" pair separated by one space.
		if(mainSchema.getTargetNS().equals(Namespace.NO_NAMESPACE)){
			structEle.setAttribute("noNamespaceSchemaLocation", mainSchema.m_schemaLocation, XSD_INSTANCE_NS);
		}
		else{
			structEle.setAttribute("schemaLocation", mainSchema.m_defaultNS.getURI() + " " + mainSchema.m_schemaLocation, XSD_INSTANCE_NS);
		}
		postProcess(structEle,
				structEle.getNamespace(getTemplateNSPrefix()));

		//clear all the references
		XsdSchema.m_importSchemas.clear();
		XsdSchema.m_includeSchemas.clear();
		XsdSchema.m_xsdSchemas.clear();

		return structEle;
	}


	/**
	 *  merge all schemas 
	 *
	 *@exception  Exception               if merging fails
	 */
	private void mergeAll() throws Exception {
		if (XsdSchema.m_importSchemas != null) {
			Iterator it = XsdSchema.m_importSchemas.keySet().iterator();
			List schemas = null;
			XsdSchema tempXsd = null;
			while (it.hasNext()) {
				schemas = (List) XsdSchema.m_importSchemas.get(it.next());
				for (int i = 0; i < schemas.size(); i++) {
					tempXsd = (XsdSchema) schemas.get(i);
					mainSchema.mergeToMainXsd(tempXsd);
				}
			}
		}
	}


	/**
	 *  Writes the element to standard output
	 *
	 *@param  fn                          file name
	 *@param  root                        element to write
	 *@exception  Exception               if writing fails
	 */
	public void writeOut(String fn, Element root)
			throws Exception {
		XmlReaderUtil.writeOut(fn, root, System.out);
	}


	/**
	 *  Prints a line to standard output
	 *
	 *@param  str  text to print
	 */
	public static void print(String str) {
		System.out.println(str);
	}


	/**
	 *  Debug output, does nothing
	 *
	 *@param  str  object to output
	 */
	public static void debug(Object str) {
	}


	/**
	 *  post process to shrink the ns
	 *
	 *@param  the         element
	 *@param  EXCHNS      exch ns
	 */
	public void postProcess(Element the, Namespace EXCHNS) {

		Attribute type = the.getAttribute(XCHG_TYPE_ATTRIBUTE, EXCHNS);
		Namespace theNS = null;
		if (type != null) {
			// The datatype marker is stripped from every element in the tree, not only the root.
			the.removeAttribute(type.getName(), EXCHNS);
		}
		// Without namespace support, every namespace other than the template one is dropped from
		// attributes, the element and its extra declarations.
		if (!supportNS) {
			Iterator it = the.getAttributes().iterator();
			while (it.hasNext()) {
				Attribute attr = (Attribute) it.next();
				theNS = attr.getNamespace();
				if (theNS != null
						&& !IXmlConstants.selverixTemplateNS.equals(theNS)) {
					attr.setNamespace(Namespace.NO_NAMESPACE);
				}
			}
			theNS = the.getNamespace();
			if (theNS != null
					&& !IXmlConstants.selverixTemplateNS.equals(theNS)) {
				the.setNamespace(Namespace.NO_NAMESPACE);
			}
			// copy, as removing declarations changes the live list
			List list = new ArrayList(the.getAdditionalNamespaces());
			Namespace ns = null;
			for (int i = 0; i < list.size(); i++) {
				ns = (Namespace) list.get(i);
				if (ns != null) {
					the.removeNamespaceDeclaration(ns);
				}
			}
		}
		List ch = the.getChildren();
		Iterator it = ch.iterator();
		while (it.hasNext()) {
			Element tmp = (Element) it.next();
			// Recursion depth equals the depth of the generated structure.
			postProcess(tmp, EXCHNS);
		}
	}


	/**
	 *  get all involved files for root
	 *
	 *@param  rootFile                    file name of the root schema
	 *@return                             The includedFiles value
	 *@exception  SchemaException         if the file name is invalid or the schema cannot be read
	 */
	public static List getIncludedFiles(String rootFile) throws SchemaException {
		if (rootFile == null) {
			throw new SchemaException(SchemaException.NULLFILENAME, SchemaException.NULLFILENAME_STR);
		}
		if (rootFile.length() == 0) {
			throw new SchemaException(SchemaException.WRONG_ROOT, SchemaException.WRONG_ROOT_STR);
		}
		List allFiles = new Vector();

		W3CSchema s = new W3CSchema(false);
		try {
			// The third argument is passed only on this path; the static import and include maps
			// it fills are read right after.
			XsdSchema.getInstance(rootFile, null, true);
			Iterator it = XsdSchema.m_importSchemas.keySet().iterator();
			while (it.hasNext()) {
				List schemas = (List) XsdSchema.m_importSchemas.get(it.next());
				s.addImportList(allFiles, schemas);
			}
			String path;
			it = XsdSchema.m_includeSchemas.keySet().iterator();
			while (it.hasNext()) {
				path = (String) it.next();
				// Include paths are map keys, so each included file is listed once, but an import
				// may repeat it.
				path = XsdSchemaParser.shrinkPath(path);
				s.URLFilter(path, allFiles);
			}
			//clear all the references
			XsdSchema.m_importSchemas.clear();
			XsdSchema.m_includeSchemas.clear();
			return allFiles;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SchemaException(SchemaException.SCHEMA_ERR, e.getMessage());
		}
	}


	/**
	 *  Adds the locations of the imported schemas to the file list
	 *
	 *@param  allFiles       list of collected files
	 *@param  importedFiles  imported schemas
	 */
	private void addImportList(List allFiles, Collection importedFiles) {
		if (importedFiles == null) {
			return;
		}
		if (allFiles == null) {
			return;
		}
		Iterator it = importedFiles.iterator();
		XsdSchema tempXsd = null;
		String path;
		while (it.hasNext()) {
			tempXsd = (XsdSchema) it.next();
			path = XsdSchemaParser.shrinkPath(tempXsd.m_schemaLocation);
			URLFilter(path, allFiles);
		}
	}


	/**
	 *  Adds a local path to the file list, skipping http locations
	 *
	 *@param  path      schema location
	 *@param  allFiles  list of collected files
	 */
	private void URLFilter(String path, Collection allFiles) {
		// Non-short-circuit '|' evaluates both sides; harmless here since neither has side
		// effects.
		if (path == null | allFiles == null) {
			return;
		}
		if (path.toUpperCase().startsWith("FILE://")) {
			allFiles.add(path.substring(5));
		} else if (path.toUpperCase().startsWith("FILE")) {
			allFiles.add(path.substring(6));
		} else if (!path.toUpperCase().startsWith("HTTP:/")) {
			allFiles.add(path);
		}
	}

	public boolean isValidSubElement(Element ele) {
		
		// True only when the MoreElement attribute is present and set to "true".
		Attribute obj = (ele.getAttribute("MoreElement", IXmlConstants.selverixTemplateNS));
		return (obj != null && "true".equals(obj.getValue())) ? true : false;
	}
	
	public void setSubstructureRoot(Element substructureRoot) throws SchemaException {
		if (substructureRoot != null){
			m_substructureRoot = substructureRoot;
		}
		else{
			throw new SchemaException(SchemaException.SUB_ELE_NULL, SchemaException.SUB_ELE_NULL_STR);
		}
	}
	
	public Element getSubStructure(String name) throws SchemaException {

		if (m_substructureRoot == null) {
			throw new SchemaException(SchemaException.SUB_ELE_INVALID, SchemaException.SUB_ELE_INVALID_STR);
		}else{
			// Expands the stored substructure in place; the same element object is returned, so
			// repeated calls act on the already-expanded tree.
			getMainSchema().getSubStructure(m_substructureRoot);
			removeReservedTag(m_substructureRoot);
			return m_substructureRoot;
		}
	}
	
	
	private void removeReservedTag(Element ele) {
		
		ele.removeAttribute("MoreElement", IXmlConstants.selverixTemplateNS);
		// Reset to "false" after expansion so the element is no longer seen as needing more
		// content.
		ele.setAttribute("MoreElement", "false", IXmlConstants.selverixTemplateNS);
	}
	
	public static void addMoreElementTag(Element ele) throws SchemaException {  
		ele.setAttribute("MoreElement", "true", IXmlConstants.selverixTemplateNS);
	}
}

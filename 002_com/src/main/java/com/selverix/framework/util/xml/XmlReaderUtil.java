/*
 * Helpers for SAX parsing and XML output. newXMLReader tries the Xerces SAX driver by name first
 * and falls back to a JAXP reader found through reflection. getSystemID turns a path into a system
 * id by trying it as a URL, then as an existing file, then as a class-loader resource. writeOut
 * prints a JDOM element as indented XML.
 */
package com.selverix.framework.util.xml;

import com.selverix.framework.environment.EnvironmentClassLoader;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlReaderUtil {
	public static final String DEFAULT_SAX_DRIVER = "org.apache.xerces.parsers.SAXParser";  
	
	public static XMLReader newXMLReader() throws SAXException{
		//try to load the SAX parser directly;
		XMLReader parser = null;
		// A SAXException from this call, such as when the Xerces class is not on the classpath, is
		// swallowed so the JAXP fallback runs.
		try{
			parser = XMLReaderFactory.createXMLReader(DEFAULT_SAX_DRIVER);
		}catch(SAXException mue){}

        if (parser != null){
           return parser;
		}
	   //try to use JAXP to get the parser
	   try{
		  // Reflection calls newInstance, setValidating(false), newSAXParser and getXMLReader; a
		  // ParserConfigurationException from newSAXParser arrives wrapped in
		  // InvocationTargetException.
		  Class factoryClass = Class.forName("javax.xml.parsers.SAXParserFactory");
		  Method newParserInstance = factoryClass.getMethod("newInstance", (Class[])null);
          Object factory = newParserInstance.invoke(null, (Object[])null);
          Method setValidating = factoryClass.getMethod("setValidating", new Class[] { boolean.class });
          setValidating.invoke(factory, new Boolean[] { new Boolean(false)});
		  Method newSAXParser = factoryClass.getMethod("newSAXParser", (Class[])null);
          Object jaxpParser = newSAXParser.invoke(factory, (Object[])null);
		  Class parserClass = jaxpParser.getClass();
		  Method getXMLReader = parserClass.getMethod("getXMLReader", (Class[])null);
		  parser = (XMLReader)getXMLReader.invoke(jaxpParser, (Object[])null);
		  return parser;
		}catch(ClassNotFoundException e){
		  throw new SAXException(e);
		}catch(InvocationTargetException e){
		  throw new SAXException(e);
		}catch(NoSuchMethodException e){
		  throw new SAXException(e);
		}catch(IllegalAccessException e){
		  throw new SAXException(e);
		}     
	}
    
    public static String getSystemID(String path){
        // Uses the class loader from EnvironmentClassLoader for the resource lookup step.
        return getSystemID(path, EnvironmentClassLoader.getInstance().getLoader());
    }
     
	public static String getSystemID(String path, ClassLoader loader){
		try{
            // A string with a known protocol is returned in URL form; a string with no protocol
            // throws MalformedURLException and moves on to the file and resource checks.
            URL url = new URL(path);
            return url.toString();
		}catch(MalformedURLException mue1){
			try{
				File file = new File(path);
                if (file.exists())
					return file.toURL().toString();
                URL resourceURL;
                if (loader != null)
                    resourceURL = loader.getResource(path);
                else
                    resourceURL = ClassLoader.getSystemResource(path);
				// If no resource is found, the lookup returns null and toString throws; the catch
				// then returns the path unchanged, so "conf/a.xml" with no file or resource comes
				// back as "conf/a.xml".
				return resourceURL.toString();
			}catch(Exception x){
			  	return path;
			}		
		}		
	}
    //write out the Element to the specific PrintStream
    //if the PrintStream is null, the system.out will be used.
    public static void writeOut(String fn, Element root, PrintStream stream)throws Exception{
        Format format = Format.getRawFormat();
        format.setIndent("    ");
        format.setLineSeparator("\n");
        format.setTextMode(Format.TextMode.NORMALIZE);
        XMLOutputter outputter = new XMLOutputter(format);
        // JDOM's Document constructor throws if root already has a parent; after this call root
        // stays attached to the new Document.
        Document doc = new Document(root);
        // A null stream means output goes to System.out.
        if (stream==null) stream = System.out;
        outputter.output(doc, stream);
    }
}

/*
 * Reads an XML listener configuration with SAX into a shared InputFileListener2 object, and writes
 * that object back out as XML. parseConfigFile resolves the file path and drives the callbacks. An
 * inputfilelistener element sets the search delay and the queued, errored and finished extensions.
 * Each applicationdir element builds an InputListenerAppDir in startElement, which endElement then
 * registers as a watcher. writeXml emits the top element and its four attributes under the names
 * the reader matches, and element names are matched ignoring case, so written output reads back
 * in.
 */
package com.selverix.d2e.inputmonitors;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.xml.Attribute;
import com.selverix.d2e.util.xml.IXmlWriter;

import java.io.File;
import java.util.Enumeration;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class InputFileListener extends DefaultHandler {
   /**
    * Target of every parsed value: its fields are assigned directly, and its watcher list grows by
    * one for each applicationdir end tag.
    */
   private InputFileListener2    config;
   /**
    * Directory entry being built between an applicationdir start tag and its end tag; each start
    * tag replaces it with a new object.
    */
   private InputListenerAppDir    currentDir;

   private static final DebugContext    startElementDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputFileListener.startElement");
   private static final DebugContext    endElementDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputFileListener.endElement");
   private static final DebugContext    parseConfigFileDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputFileListener.parseConfigFile");
   private static final DebugContext    writeXmlDebug = Debug.getDC("com.selverix.d2e.inputmonitors.InputFileListener.writeXml");

   /**
    * Creates a handler that fills the given configuration.
    */
   public InputFileListener(
      InputFileListener2 config)
   {
      super();
      this.config = config;

   } // InputFileListener

   public void startElement(
      String nsURI,
      String localName,
      String qName,
      Attributes atts)
   throws SAXException
   {
      startElementDebug.entry();

      try {
         // Names are compared ignoring case, so inputFileListener and InputFileListener both
         // match; attributes with other names are skipped.
         if (localName.equalsIgnoreCase("inputfilelistener")){
            for(int i=0;i<atts.getLength();++i){
               if (atts.getLocalName(i).equalsIgnoreCase("searchdelay")){
                  // A non-numeric searchdelay throws NumberFormatException, which the catch below
                  // wraps in a SAXException, and that stops the parse.
                  config.sleepInterval =Integer.parseInt(atts.getValue(i));
               }else if (atts.getLocalName(i).equalsIgnoreCase("queuedext")){
                  config.queueExtension = atts.getValue(i);
               }else if (atts.getLocalName(i).equalsIgnoreCase("erroredext")){
                  config.errorExtension =  atts.getValue(i);
               }else if (atts.getLocalName(i).equalsIgnoreCase("finishedext")){
                  config.finishExtension =  atts.getValue(i);
               }
            }
         }
         if (localName.equalsIgnoreCase("applicationdir")){
            currentDir = new InputListenerAppDir(config);
            for (int i=0;i < atts.getLength(); ++i){
               if (atts.getLocalName(i).equalsIgnoreCase("name")){
                  currentDir.setName(atts.getValue(i));
               }
               if (atts.getLocalName(i).equalsIgnoreCase("dirwatch")){
                  // The dirwatch value is wrapped in a FileDef and passed through fixLocation
                  // before it becomes the watched File.
                  FileDef def = new FileDef(atts.getValue(i), "nocrlf", "job");
                  currentDir.setDirectory(
                                          new java.io.File(D2eProcess.getIoUtility().fixLocation(def)));
               }
               if (atts.getLocalName(i).equalsIgnoreCase("fileext")){
                  currentDir.setFileExtension(atts.getValue(i));
               }
               if (atts.getLocalName(i).equalsIgnoreCase("inputiodirective")){
                  currentDir.setInputIoDirective(atts.getValue(i));
               }
               if(atts.getLocalName(i).equalsIgnoreCase("application")){
                  currentDir.setApplication(atts.getValue(i));
               }
            }
         }
      }
      catch (Exception e4) {
         // Wrapping keeps the original exception as the cause while meeting the SAXException
         // throws clause.
         throw new SAXException(e4);
      }

      startElementDebug.exit();
   } // startElement

   public void endElement(
      String nsURI,
      String localName,
      String qName)
   throws SAXException
   {
      endElementDebug.entry();

      // Registration waits for the end tag so all attributes are applied first; whatever
      // currentDir holds at this point is added.
      if (localName.equalsIgnoreCase("applicationdir")){
         this.config.addWatcher(currentDir);
      }

      endElementDebug.exit();
   } // endElement

   public void parseConfigFile(
      String configFile)
   throws Exception
   {
      parseConfigFileDebug.entry();

      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setValidating(false);
      // Namespace awareness makes the parser fill localName, which both callbacks match on;
      // without it localName may be empty and no element would match.
      factory.setNamespaceAware(true);
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXParser parser = factory.newSAXParser();

      FileDef def = new FileDef(configFile, "{nocrlf}", "job");
      // The config path goes through the same FileDef and fixLocation step as dirwatch values, and
      // this handler receives the callbacks, so parsing fills config.
      parser.parse(
                   D2eProcess.getIoUtility().fixLocation(def), this);

      parseConfigFileDebug.exit();
   } // parseConfigFile

   public void writeXml(
      IXmlWriter writer)
   {
      writeXmlDebug.entry();

      Attribute [] atts =
         {
            new Attribute("searchdelay", this.config.getSleepInterval()),
            new Attribute("erroredext",this.config.getErrorExtension()),
            new Attribute("finishedext",this.config.getFinishExtension()),
            new Attribute("queuedext", this.config.getQueueExtension())
            };
      // The name differs in case from the one startElement checks, which still matches because
      // that comparison ignores case.
      writer.startElement("inputFileListener", atts);

      // Each registered watcher writes itself inside this element, before the closing tag below.
      Enumeration e1= this.config.getWatchers();
      while (e1.hasMoreElements()){
         InputListenerAppDir dir = (InputListenerAppDir)e1.nextElement();
         dir.writeXml(writer);
      }
      
      writer.endElement("inputFileListener");

      writeXmlDebug.exit();
   } // writeXml
} // InputFileListener

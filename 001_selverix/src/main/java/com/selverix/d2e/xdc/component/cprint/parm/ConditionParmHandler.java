/*
 * Models one "Condition" parameter element and moves it to and from a parameter-object writer. The
 * element holds a name, a placement, a "when" object, ordered lists of image and text entries, and
 * grid, background, form and project sub-objects. Reading works by name: setParmByName takes
 * scalar attributes, while getParmObjectByName hands out an object to fill and
 * applyParmObjectByName stores it. toWriter writes the attributes and then the nested elements,
 * leaving out values at their defaults unless the writer asks for them. init, isDefault, equals,
 * toReportString and clone all walk the same members in the same order.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract base for the Condition element. Each property has a branch in getParmByName,
 * getParmInfoByName, getParmObjectByName (objects only) and applyParmObjectByName (objects only),
 * besides init, isDefault, equals, clone, the writers and the report. A new property needs an
 * entry in each of these.
 */
public abstract class ConditionParmHandler extends ParmHandler {
	
	// PropertyInfo constants for scalar and parameter object properties.
	
	static final PropertyInfo nameInfo = 
			PropertyInfo.newString("Name", 
				0, "", "", StringTypeEnum.ANY);
	static final PropertyInfo whenInfo = 
			PropertyInfo.newObject("When", 0,
			"com.selverix.d2e.xdc.component.cprint.parm.DerivedParmInfo","");
	/**
	 * Image and Text are the only descriptors built with 1 as the second argument, and they are
	 * the only properties this class stores as lists.
	 */
	static final PropertyInfo imageInfo = 
			PropertyInfo.newObject("Image", 1,
			"com.selverix.d2e.xdc.component.cprint.parm.PrintParmVariant","");
	/**
	 * Names ConditionParmHandlerImpl, the same class that getParmObjectByName creates for each
	 * "text" element.
	 */
	static final PropertyInfo textInfo = 
			PropertyInfo.newObject("Text", 1,
			"com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandlerImpl","");
	/**
	 * Grid, Background, Form and Project each name the declared class of their matching field,
	 * which is also the class applyParmObjectByName casts to.
	 */
	static final PropertyInfo gridInfo = 
			PropertyInfo.newObject("Grid", 0,
			"com.selverix.d2e.xdc.component.cprint.parm.ObjectParmHandler","");
	static final PropertyInfo backgroundInfo = 
			PropertyInfo.newObject("Background", 0,
			"com.selverix.d2e.xdc.component.cprint.parm.DefaultFormParmHandler","");
	static final PropertyInfo formInfo = 
			PropertyInfo.newObject("Form", 0,
			"com.selverix.d2e.xdc.component.cprint.parm.DefaultConstantPrintParm","");
	static final PropertyInfo projectInfo = 
			PropertyInfo.newObject("Project", 0,
			"com.selverix.d2e.xdc.component.cprint.parm.DefaultCprintParmHandler","");
	/**
	 * Placement is an enum property whose default is "Foreground". isPlacementDefault and init
	 * both rely on PlacementEnum.FOREGROUND matching this default.
	 */
	static final PropertyInfo placementInfo = 
			PropertyInfo.newEnum("Placement", 0, 
			new String[]{"Foreground", "Background"}, "com.selverix.d2e.xdc.component.cprint.parm.PlacementEnum", 
			"Foreground", "");
    
	// DebugContext constants for each method of debugging.
    
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.init");
    /**
     * Each context is looked up once, at class load, and is used only by the method it is named
     * after, for entry/exit tracing and level-5 logging.
     */
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.clone");
    private static final DebugContext getNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getName");
    private static final DebugContext setNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setName");
    private static final DebugContext parseNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.parseName");
    private static final DebugContext getWhenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getWhen");
    private static final DebugContext setWhenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setWhen");
    private static final DebugContext getImageCountContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getImageCount");
    private static final DebugContext getImageContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getImage");
    private static final DebugContext addImageContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.addImage");
    private static final DebugContext removeImageContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.removeImage");
    private static final DebugContext removeAllImageContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.removeAllImage");
    private static final DebugContext getTextCountContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getTextCount");
    private static final DebugContext getTextContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getText");
    private static final DebugContext addTextContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.addText");
    private static final DebugContext removeTextContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.removeText");
    private static final DebugContext removeAllTextContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.removeAllText");
    private static final DebugContext getGridContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getGrid");
    private static final DebugContext setGridContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setGrid");
    private static final DebugContext getBackgroundContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getBackground");
    private static final DebugContext setBackgroundContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setBackground");
    private static final DebugContext getFormContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getForm");
    private static final DebugContext setFormContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setForm");
    private static final DebugContext getProjectContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getProject");
    private static final DebugContext setProjectContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setProject");
    private static final DebugContext getPlacementContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.getPlacement");
    private static final DebugContext setPlacementContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.setPlacement");
    private static final DebugContext parsePlacementContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandler.parsePlacement");

    /**
     * writeObjects sets the writer back to these tips after every nested writeObject call. Each
     * following sibling is then written with this element's tips, whatever the nested write left
     * in place.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    // instance data
    
    protected String name;
    /**
     * Created here like the other nested handlers, so a new instance has a non-null object to
     * reset and write. If a setter stores null, isDefault, writeObjects, toReportString, clone and
     * init skip it.
     */
    protected DerivedParmInfo when = new DerivedParmInfo(); 
    /**
     * Holds PrintParmVariant elements in insertion order. Each "image" element read from input is appended, so
     * the order of the input is kept.
     */
    protected Vector images = new Vector();
    /**
     * Holds ConditionParmHandlerImpl entries in insertion order. addText appends, and init clears
     * this same Vector rather than replacing it.
     */
    protected Vector texts = new Vector();
    protected ObjectParmHandler grid = new ObjectParmHandler();
    protected DefaultFormParmHandler background = new DefaultFormParmHandler();
    protected DefaultConstantPrintParm form = new DefaultConstantPrintParm();
    protected DefaultCprintParmHandler project = new DefaultCprintParmHandler();
    /**
     * Set to FOREGROUND by init. writePrimatives, toReportString and getParmByName call toString
     * on the stored value, so it must be non-null when they run.
     */
    protected PlacementEnum placement;
    
    /**
     * One descriptor that getParmInfo returns for every instance.
     */
    public static final ConditionParmInfo PARM_INFO = new ConditionParmInfo(); 

    /**
     * Calls init, so a new handler starts with an empty name, empty lists, FOREGROUND placement
     * and nested handlers that have just been reset. init is public and not final, so a subclass
     * override runs here before that subclass's own field initializers.
     */
    public ConditionParmHandler() {
        init();
    }
    
    /**
     * Resets the element in place. Nested handlers are kept and reset, not replaced, and the lists
     * are cleared, so references that callers already hold stay valid.
     */
    public void init() {
        final DebugContext dc = ConditionParmHandler.initContext;
        dc.entry();
        // Base-class state is reset before this class's own fields.
        super.init();
        name = "";
        // A nested handler is null only after a setter stored null. These checks let init run on
        // such an instance without touching the missing object.
        if (when != null) {
            ((WhenParmHandler) when).init();
        }
        // Clearing keeps the same Vector objects. clone, by contrast, gives its copy new ones.
        images.clear();
        texts.clear();
        if (grid != null) {
            ((GridParmBase) grid).init();
        }
        if (background != null) {
            ((BackgroundParmHandler) background).init();
        }
        if (form != null) {
            ((FormParmHandler) form).init();
        }
        if (project != null) {
        	((ProjectParmHandler) project).init();
        }
        // Must stay equal to the constant isPlacementDefault compares against. Otherwise a freshly
        // initialised handler would write a placement attribute and isDefault would return false.
        placement = PlacementEnum.FOREGROUND;
        dc.exit();
    }
    

    /**
     * Sets a scalar data member (instead of an object)
     * from the given attribute name and value.
     */
    public void setParmByName(String name, String value) throws ParmException {
        // The parameter name hides the field of the same name. The field changes only through
        // parseName and setName.
        final DebugContext dc = ConditionParmHandler.setParmByNameContext;
        dc.entry();
        // The isEnabled check avoids building the log string when level 5 is off.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // Names match without regard to case, so "name", "NAME" and "Name" all reach parseName.
        // The writer emits the lowercase form.
        if (name.equalsIgnoreCase("Name")) {
            parseName(value);
        }
        else if (name.equalsIgnoreCase("Placement")) {
            // The string is converted by PlacementEnum.parseString. Accepted spellings and failure behaviour
            // depend on that method.
            parsePlacement(value);
        }
        else {
            // Anything else goes to the base class. Object properties such as "when" or "image"
            // are not handled here; this class accepts them through applyParmObjectByName.
            super.setParmByName(name, value);
        }
        dc.exit();
    }


	/**
     * Write yourself with xml tags to the given writer.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName) throws java.io.IOException {
        // Now write the data members.  Make a name if you must.
        if ((nodeName == null) || (nodeName.length() == 0)) {
            // A null or empty node name falls back to getParmDefaultNode, which gives "Condition"
            // unless a subclass overrides it.
            nodeName = getParmDefaultNode();
        }
        // Set before anything of this element is written.
        writer.setWritingTips(writingTips);
        if (includeClass) {
            // getClass returns the concrete subclass, never this abstract class, so the class name
            // passed here identifies the subclass.
            writer.startElement(nodeName, getClass().getName());
        }
        else {
            writer.startElement(nodeName);
        }
        // Attributes are written before nested elements because in XML they belong to the start
        // tag. Swapping these two calls would put attributes after child content.
        writePrimatives(writer); 
        writeObjects(writer);
        writer.endElement(nodeName);        
    } 
    
     /**
      * Writes name and placement as attributes, leaving out each one that equals its default
      * unless the writer wants defaults. For example, with defaults off, a handler named "A" with
      * FOREGROUND placement writes only name="A".
      */
     protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        boolean writeDefaults = writer.wantsDefaults();
        if (writeDefaults || ! isNameEmpty()) {
            // The attribute names are written in lowercase; setParmByName matches them without
            // regard to case on reading.
            writer.writePrimativeAsAttribute("name", getName());
        }
        if (writeDefaults || ! isPlacementDefault()) {
            writer.writePrimativeAsAttribute("placement", getPlacement().toString());
        }
        // Base-class attributes follow this class's two.
        super.writePrimatives(writer);
    } 
    
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        Iterator iter;
        // Uses wantsDefaultObjects, a separate switch from the wantsDefaults that writePrimatives
        // checks.
        boolean writeDefaults = writer.wantsDefaultObjects();
        // "when" is written only if present and either non-default or defaults are wanted. The
        // output order is when, images, texts, grid, background, form, project, then base-class
        // objects.
        if (this.when != null 
   &&  (  writeDefaults || ! ((WhenParmHandler) getWhen()).isDefault())) {
            writeObject(writer, getWhen(), false, "when");
            writer.setWritingTips(writingTips);
        }
        // write the collection, bracketed by the collection name.
        iter = this.images.iterator();
        writer.beginArray(this.getImageCount());
        while (iter.hasNext()) {
            // Each entry is cast to PrintParmVariant, so the Vector must hold only that type.
            // Anything else in it fails here with ClassCastException.
            PrintParmVariant eachObject = (PrintParmVariant)iter.next();
            writeObject(writer, eachObject, false, "image");
            writer.setWritingTips(writingTips);
        }
        writer.endArray();
        // write the collection, bracketed by the collection name.
        iter = this.texts.iterator();
        writer.beginArray(this.getTextCount());
        while (iter.hasNext()) {
            // The same rule holds for texts, with ConditionParmHandlerImpl as the required type.
            ConditionParmHandlerImpl text = (ConditionParmHandlerImpl)iter.next();
            writeObject(writer, text, false, "text");
            writer.setWritingTips(writingTips);
        }
        writer.endArray();
        // Grid, background, form and project follow the same rule as "when": skipped if null,
        // written if non-default or if default objects are wanted.
        if (this.grid != null 
   &&  ( writeDefaults || ! ((GridParmBase) getGrid()).isDefault())) {
            writeObject(writer, getGrid(), false, "grid");
            writer.setWritingTips(writingTips);
        }
        if (this.background != null 
   &&  ( writeDefaults || ! ((BackgroundParmHandler) getBackground()).isDefault())) {
            writeObject(writer, getBackground(), false, "background");
            writer.setWritingTips(writingTips);
        }
        if (this.form != null 
   &&  ( writeDefaults || ! ((FormParmHandler) getForm()).isDefault())) {
            writeObject(writer, getForm(), false, "form");
            writer.setWritingTips(writingTips);
        }
        if (this.project != null 
   &&  ( writeDefaults || ! ((ProjectParmHandler) getProject()).isDefault())) {
            writeObject(writer, getProject(), false, "project");
            writer.setWritingTips(writingTips);
        }
        // Base-class nested objects come after this class's own.
        super.writeObjects(writer);
    }
    
    /**
     * True only if every property of this class is at its default and the base class agrees. A
     * non-empty name, a placement other than FOREGROUND, a non-default nested handler, or any
     * image or text entry returns false early.
     */
    public boolean isDefault() {
    	if (! isNameEmpty()) {
    		return false;
    	}
        if (! isPlacementDefault()){
        	return false;
        }
        // A null nested handler counts as default here. This matches writeObjects, which writes
        // nothing for it.
        if (this.when != null 
   &&  ( ! ((WhenParmHandler) getWhen()).isDefault())) {
            return false;
        }
        // Any list entry makes the element non-default, even if that entry is itself at its
        // defaults.
        if (getImageCount() > 0) {
        	return false;
        }
        if (getTextCount() > 0){
        	return false;
        }
        if (this.grid != null 
   &&  ( ! ((GridParmBase) getGrid()).isDefault())) {
            return false;
        }
        if (this.background != null 
   &&  ( ! ((BackgroundParmHandler) getBackground()).isDefault())) {
            return false;
        }
        if (this.form != null 
   &&  ( ! ((FormParmHandler) getForm()).isDefault())) {
            return false;
        }
        if (this.project != null 
   &&  ( ! ((ProjectParmHandler) getProject()).isDefault())) {
            return false;
        }
    	return super.isDefault();
    }

    /**
     * Fields are compared in declaration order, the first difference returns false, and the base
     * class has the last word.
     */
    public boolean equals(Object object) {
        // check to see that the class of the other equals my class
        if (object == null) {
           return false;
        }
        // instanceof accepts any subclass, so whether two different subclasses can be equal
        // depends on super.equals.
        if (! (object instanceof ConditionParmHandler)) {
           return false;
        }
        
        ConditionParmHandler o = (ConditionParmHandler) object;
        
        // String.equals is case-sensitive, unlike the attribute-name matching in setParmByName.
        if (! this.name.equals(o.name)) {
        	return false;
        }
        if (! ((WhenParmHandler) this.when).equals(o.when)) {
        	return false;
        }
        // Vector.equals compares entries pairwise in order using each entry's equals. The same
        // images in a different order are not equal.
        if (! this.images.equals(o.images)) {
        	return false;
        }
        if (! this.texts.equals(o.texts)) {
        	return false;
        }
        if (! ((GridParmBase) this.grid).equals(o.grid)) {
        	return false;
        }
        if (! ((BackgroundParmHandler) this.background).equals(o.background)) {
        	return false;
        }
        if (! ((FormParmHandler) this.form).equals(o.form)) {
        	return false;
        }
        if (! ((ProjectParmHandler) this.project).equals(o.project)) {
        	return false;
        }
        // Placement values are compared by identity, which holds only while PlacementEnum uses a single
        // instance per value.
        if (this.placement != o.placement) {
        	return false;
        }

        // Reached only when every field of this class matched.
        return super.equals(object);
    }
    
    public String toReportString(int indentCount) {
        // Convenience form that starts from an empty buffer and returns its text.
        return toReportString(indentCount, new StringBuffer()).toString();
    }
    
    /**
     * Appends one header line per property at the given indentation, and writes each nested
     * handler's report at indentCount + 4 under its header. For example, at indent 2 a handler
     * with one image gives "Image[0]...", a line separator, then that image's report at indent 6.
     */
    public StringBuffer toReportString(int indentCount, StringBuffer sb ) {
        final DebugContext dc = ConditionParmHandler.toStringContext;
        dc.entry();

        fillWithIndentation(sb, indentCount); 
        sb.append("Name = ");
        sb.append(getName());
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        fillWithIndentation(sb, indentCount); 
        if (when != null) {
            sb.append("When...");
            sb.append(ParmHandler.LINE_SEPARATOR);
        	((WhenParmHandler) (getWhen())).toReportString(indentCount + 4, sb);
        }
        else {
        	sb.append("When = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        // An empty list prints a single "Image...0 items." line in place of entries.
        if (getImageCount() != 0) {
        	for (int i=0 ;  i < getImageCount() ; i++ ) {
        		// Every entry after the first is preceded by a separator. The separator after the
        		// loop closes the whole block.
        		if (i != 0) {  // not the first
        			sb.append(ParmHandler.LINE_SEPARATOR);
        		}
        		fillWithIndentation(sb, indentCount); 
        		sb.append("Image[");
        		sb.append(i);
        		sb.append("]...");
        		sb.append(ParmHandler.LINE_SEPARATOR);
        		((ImageParmHandler)(getImage(i))).toReportString(indentCount + 4, sb);
        	}	
        }
        else {
        	fillWithIndentation(sb, indentCount); 
        	sb.append("Image...0 items.");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        // Text entries use the same layout as images, including the "0 items." line for an empty
        // list.
        if (getTextCount() != 0) {
        	for (int i=0 ;  i < getTextCount() ; i++ ) {
        		if (i != 0) {  // not the first
        			sb.append(ParmHandler.LINE_SEPARATOR);
        		}
        		fillWithIndentation(sb, indentCount); 
        		sb.append("Text[");
        		sb.append(i);
        		sb.append("]...");
        		sb.append(ParmHandler.LINE_SEPARATOR);
        		((TextParmHandler)(getText(i))).toReportString(indentCount + 4, sb);
        	}	
        }
        else {
        	fillWithIndentation(sb, indentCount); 
        	sb.append("Text...0 items.");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        fillWithIndentation(sb, indentCount); 
        if (grid != null) {
            sb.append("Grid...");
            sb.append(ParmHandler.LINE_SEPARATOR);
        	((GridParmBase) (getGrid())).toReportString(indentCount + 4, sb);
        }
        else {
        	sb.append("Grid = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        fillWithIndentation(sb, indentCount); 
        if (background != null) {
            sb.append("Background...");
            sb.append(ParmHandler.LINE_SEPARATOR);
        	((BackgroundParmHandler) (getBackground())).toReportString(indentCount + 4, sb);
        }
        else {
        	sb.append("Background = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        fillWithIndentation(sb, indentCount); 
        if (form != null) {
            sb.append("Form...");
            sb.append(ParmHandler.LINE_SEPARATOR);
        	((FormParmHandler) (getForm())).toReportString(indentCount + 4, sb);
        }
        else {
        	sb.append("Form = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        fillWithIndentation(sb, indentCount); 
        if (project != null) {
            sb.append("Project...");
            sb.append(ParmHandler.LINE_SEPARATOR);
        	((ProjectParmHandler) (getProject())).toReportString(indentCount + 4, sb);
        }
        else {
        	sb.append("Project = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        
        fillWithIndentation(sb, indentCount); 
        sb.append("Placement = ");
        // Placement is the last line from this class, with no separator after it, before
        // super.toReportString writes into the same buffer.
        sb.append(getPlacement().toString());
        
        super.toReportString(indentCount, sb);
        dc.exit();
        // Returns the buffer it was given, so calls can be chained.
        return sb;
    }
    
    /**
     * Clones this handler together with its nested parameter objects.
     */
    public Object clone() throws CloneNotSupportedException {
        final DebugContext dc = ConditionParmHandler.cloneContext;
        dc.entry();
        ConditionParmHandler clonee = null;
        
        // clone the superclass
        clonee = (ConditionParmHandler) super.clone();
        if (when != null) {
            clonee.when = (DerivedParmInfo) ((WhenParmHandler) (when)).clone();
        }
        // A fresh Vector of cloned entries means that adding or removing an image on either
        // handler never affects the other.
        clonee.images = new Vector();
        for (int i = 0; i<images.size(); i++) {
        	clonee.images.addElement(((PrintParmVariant) (images.elementAt(i))).clone());
        }
        clonee.texts = new Vector();
        for (int  i = 0 ;  i < texts.size(); i++) {
        	clonee.texts.addElement(((ConditionParmHandlerImpl) (texts.elementAt(i))).clone());
        }
        // A null nested handler is not replaced, so the copy keeps whatever super.clone gave that
        // field.
        if (grid != null) {
            clonee.grid = (ObjectParmHandler) ((GridParmBase)(grid)).clone();
        }
        if (background != null) {        	
           clonee.background = (DefaultFormParmHandler) ((BackgroundParmHandler) (background)).clone();
        }
        if (form != null) {
            clonee.form = (DefaultConstantPrintParm) ((FormParmHandler) (form)).clone();
        }
        if (project != null) {
            clonee.project = (DefaultCprintParmHandler) ((ProjectParmHandler) (project)).clone();
        }
        dc.exit();
        return clonee;
    }

    /**
     * Gets the name field.
     * @return the String to be gotten.
     */
    public String getName() {
        final DebugContext dc = ConditionParmHandler.getNameContext;
        dc.entry();
        String retval = this.name;
        // Passing the value to exit records it in the trace; the other getters do the same.
        dc.exit(retval);
        return retval;
    }


    /**
     * Sets the name field.
     */
    public void setName(String in) throws ParmException {
        final DebugContext dc = ConditionParmHandler.setNameContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + in);
        }
        // Stores the value as given, without trimming or checks.
        this.name = in;
        dc.exit();
    }

    private void parseName(String value) throws ParmException {
        final DebugContext dc = ConditionParmHandler.parseNameContext;
        dc.entry();
        // Unlike parsePlacement, no conversion is needed, so the attribute text becomes the name
        // unchanged.
        setName(value);
        dc.exit();
    }
    
   /**
    * Used by writePrimitives.
    * @return true if the value is equal to the default.
    */
   private boolean isNameEmpty() {
       // An empty name is the default: writePrimatives leaves it out and isDefault requires it.
       return (this.name.equals(""));
   }


	/**
    * Gets the when field.
    * @return the when parameters.
    */
   public DerivedParmInfo getWhen() {
       final DebugContext dc = ConditionParmHandler.getWhenContext;
       dc.entry();
       DerivedParmInfo retval = this.when;
       dc.exit(retval);
       return retval;
   }

   /**
    * Sets the when field.
    */
   public void setWhen(DerivedParmInfo in) {
       final DebugContext dc = ConditionParmHandler.setWhenContext;
       dc.entry();
       // Replaces the reference. If a reader fills the object from getParmObjectByName("when") and
       // passes it back, this stores the same instance again.
       this.when = in;
       dc.exit(in);
   }
   
   /**
    * Gets the number of images.
    * @return The count of images as an int
    */
   public int getImageCount() {
       final DebugContext dc = ConditionParmHandler.getImageCountContext;
       dc.entry();
       // 0 after init or removeAllImages.
       int retval = images.size();
       dc.exit(retval);
       return retval;
   }

   /**
    * @return The image at the specified index.
    */
   public PrintParmVariant getImage(int index) {
       final DebugContext dc = ConditionParmHandler.getImageContext;
       dc.entry();
       // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to getImageCount()
       // - 1.
       PrintParmVariant retval = (PrintParmVariant) images.elementAt(index);
       dc.exit(retval);
       return retval;
   }

	/**
    * Adds the given image to the collection.
    */
   public void addImage(PrintParmVariant in) throws ParmException {
       final DebugContext dc = ConditionParmHandler.addImageContext;
       dc.entry();
       // Appends at the end; neither duplicates nor null are rejected.
       images.addElement(in);
       dc.exit();
   }

   public void removeImage(int index) {
       final DebugContext dc = ConditionParmHandler.removeImageContext;
       dc.entry();
       // Later entries shift down by one, so an index taken before the removal points one place
       // too far for any entry after it.
       images.removeElementAt(index);
       dc.exit();
   }
   
   public void removeAllImages() {
	   final DebugContext dc = ConditionParmHandler.removeAllImageContext;
       dc.entry();
       // Empties the same Vector, as init does.
       images.removeAllElements();
       dc.exit();
   }
   
   /**
    * Gets the number of texts.
    * @return The count of text as an int
    */
   public int getTextCount() {
       final DebugContext dc = ConditionParmHandler.getTextCountContext;
       dc.entry();
       int retval = texts.size();
       dc.exit(retval);
       return retval;
   }

   /**
    * @return The text at the specified index.
    */
   public ConditionParmHandlerImpl getText(int index) {
       final DebugContext dc = ConditionParmHandler.getTextContext;
       dc.entry();
       // Same index range rule as getImage, against getTextCount.
       ConditionParmHandlerImpl retval = (ConditionParmHandlerImpl) texts.elementAt(index);
       dc.exit(retval);
       return retval;
   }

	/**
    * Adds the given text to the collection.
    */
   public void addText(ConditionParmHandlerImpl in) throws ParmException {
       final DebugContext dc = ConditionParmHandler.addTextContext;
       dc.entry();
       // Appends at the end, keeping input order.
       texts.addElement(in);
       dc.exit();
   }

   public void removeText(int index) {
       final DebugContext dc = ConditionParmHandler.removeTextContext;
       dc.entry();
       // Later entries shift down by one, as in removeImage.
       texts.removeElementAt(index);
       dc.exit();
   }
   
   public void removeAllTexts() {
	   final DebugContext dc = ConditionParmHandler.removeAllTextContext;
       dc.entry();
       texts.removeAllElements();
       dc.exit();
   }
   
	/**
    * Gets the grid field.
    * @return the grid.
    */
   public ObjectParmHandler getGrid() {
       final DebugContext dc = ConditionParmHandler.getGridContext;
       dc.entry();
       ObjectParmHandler retval = this.grid;
       dc.exit(retval);
       return retval;
   }

   /**
    * Sets the grid field.
    */
   public void setGrid(ObjectParmHandler in) {
       final DebugContext dc = ConditionParmHandler.setGridContext;
       dc.entry();
       // null is accepted. isDefault, writeObjects, toReportString, clone and init then skip grid
       // until a new object is set.
       this.grid = in;
       dc.exit(in);
   }

	/**
    * Gets the background field.
    * @return the background.
    */
   public DefaultFormParmHandler getBackground() {
       final DebugContext dc = ConditionParmHandler.getBackgroundContext;
       dc.entry();
       DefaultFormParmHandler retval = this.background;
       dc.exit(retval);
       return retval;
   }

   /**
    * Sets the background field.
    */
   public void setBackground(DefaultFormParmHandler in) {
       final DebugContext dc = ConditionParmHandler.setBackgroundContext;
       dc.entry();
       // Like setGrid, a null here makes the other methods skip background.
       this.background = in;
       dc.exit(in);
   }

	/**
    * Gets the form field.
    * @return the form.
    */
   public DefaultConstantPrintParm getForm() {
       final DebugContext dc = ConditionParmHandler.getFormContext;
       dc.entry();
       DefaultConstantPrintParm retval = this.form;
       dc.exit(retval);
       return retval;
   }

   /**
    * Sets the form field.
    */
   public void setForm(DefaultConstantPrintParm in) {
       final DebugContext dc = ConditionParmHandler.setFormContext;
       dc.entry();
       // Like setGrid, a null here makes the other methods skip form.
       this.form = in;
       dc.exit(in);
   }

	/**
    * Gets the project field.
    * @return the project.
    */
   public DefaultCprintParmHandler getProject() {
       final DebugContext dc = ConditionParmHandler.getProjectContext;
       dc.entry();
       DefaultCprintParmHandler retval = this.project;
       dc.exit(retval);
       return retval;
   }

   /**
    * Sets the project field.
    */
   public void setProject(DefaultCprintParmHandler in) {
       final DebugContext dc = ConditionParmHandler.setProjectContext;
       dc.entry();
       // Like setGrid, a null here makes the other methods skip project.
       this.project = in;
       dc.exit(in);
   }

   /**
    * Gets the placement field.
    * @return the placement. 
    */
   public PlacementEnum getPlacement() {
       final DebugContext dc = ConditionParmHandler.getPlacementContext;
       dc.entry();
       PlacementEnum retval = this.placement;
       dc.exit(retval);
       return retval;
   }


   /**
    * Sets the placement field.
    */
   public void setPlacement(PlacementEnum in) throws ParmException {
       final DebugContext dc = ConditionParmHandler.setPlacementContext;
       dc.entry();
       if (dc.isEnabled(5)) {
           dc.log(5, "value = " + in);
       }
       // Stored without validation. isPlacementDefault and equals compare it by identity, and the
       // writers call toString on it.
       this.placement = in;
       dc.exit();
   }

   private void parsePlacement(String value) throws ParmException {
       final DebugContext dc = ConditionParmHandler.parsePlacementContext;
       dc.entry();
       // PlacementEnum.parseString does the conversion, and whatever it returns or throws passes
       // straight through to the caller of setParmByName.
       PlacementEnum parsed = PlacementEnum.parseString(value);
       setPlacement(parsed);
       dc.exit();
   }

   /**
    * Used by writePrimitives.
    * @return true if the value is equal to the default.
    */
   private boolean isPlacementDefault() {
       // Identity comparison, in the same way equals compares placements.
       return (this.placement == PlacementEnum.FOREGROUND);
   }


	/**
	 * Returns the fields themselves for this class's keys. Placement comes back as its string
	 * form, not the enum. "image" and "text" return the live Vectors, so changes made through them
	 * alter this handler.
	 */
	public Object getParmByName(String keyName) {
		Object retval = null;
		if (keyName.equalsIgnoreCase("name")) {
			retval = name;
		}
		else if (keyName.equalsIgnoreCase("when")) {
			retval = when;
		}
		else if (keyName.equalsIgnoreCase("image")) {
			retval = images;
		}
		else if (keyName.equalsIgnoreCase("text")) {
			retval = texts;
		}
		else if (keyName.equalsIgnoreCase("grid")) {
			retval = grid;
		}
		else if (keyName.equalsIgnoreCase("background")) {
			retval = background;
		}
		else if (keyName.equalsIgnoreCase("form")) {
			retval = form;
		}
		else if (keyName.equalsIgnoreCase("project")) {
			retval = project;
		}
		else if (keyName.equalsIgnoreCase("placement")) {
			retval = placement.toString();
		}
		// An unknown key falls through to the base class, and so does a key of this class whose
		// field is null. For example, after setGrid(null), asking for "grid" consults the base
		// class.
		if (retval == null)
		{  
			// see if a parent class has that name mapped.
			retval = super.getParmByName(keyName);
		}
		return retval;
	}
	
    public IParmInfo getParmInfo() {
        // The same shared descriptor for every instance and subclass, unless a subclass overrides
        // this method.
        return PARM_INFO;
    }
	
	/**
	 * Uses the same key set as getParmByName, each mapped to its static descriptor; unknown keys
	 * go to the base class.
	 */
	public PropertyInfo getParmInfoByName(String keyName) {
		PropertyInfo retval = null;
		if (keyName.equalsIgnoreCase("name")) {
			retval = nameInfo;
		}
		else if (keyName.equalsIgnoreCase("when")) {
			retval = whenInfo;
		}
		else if (keyName.equalsIgnoreCase("image")) {
			retval = imageInfo;
		}
		else if (keyName.equalsIgnoreCase("text")) {
			retval = textInfo;
		}
		else if (keyName.equalsIgnoreCase("grid")) {
			retval = gridInfo;
		}
		else if (keyName.equalsIgnoreCase("background")) {
			retval = backgroundInfo;
		}
		else if (keyName.equalsIgnoreCase("form")) {
			retval = formInfo;
		}
		else if (keyName.equalsIgnoreCase("project")) {
			retval = projectInfo;
		}
		else if (keyName.equalsIgnoreCase("placement")) {
			retval = placementInfo;
		}
		if (retval == null) {
			retval = super.getParmInfoByName(keyName);
		}
		return retval;
	}
	
   /**
    * Are you a standard parmhandler?
    * @return true for standard parmhandlers.
    */
   public boolean isStandardStyle() {
   	   return true;
   }
    
    /**
     * Single-valued keys return the existing instance to be filled in place. "image" and "text"
     * return a fresh empty entry on every call, which applyParmObjectByName then appends. Reading
     * three image elements therefore yields three list entries in input order.
     */
    public ParmHandler getParmObjectByName(String keyName) {
        ParmHandler retval = null;
        if (keyName.equalsIgnoreCase("when")) {
            retval = when;
        }
        else if (keyName.equalsIgnoreCase("image")) {
            retval = new PrintParmVariant();
        }
        else if (keyName.equalsIgnoreCase("text")) {
            retval = new ConditionParmHandlerImpl();
        }
        else if (keyName.equalsIgnoreCase("grid")) {
            retval = grid;
        }
        else if (keyName.equalsIgnoreCase("background")) {
            retval = background;
        }
        else if (keyName.equalsIgnoreCase("form")) {
            retval = form;
        }
        else if (keyName.equalsIgnoreCase("project")) {
            retval = project;
        }
        // name and placement are not objects and have no branch here, so they fall to the base
        // class like unknown keys.
        if (retval == null){
           // see if a parent class has that object mapped.
           retval = super.getParmObjectByName(keyName);
        } 
        return retval;

    }
	
	
    /**
     * Casts to the field's declared type, so an object of another class for a known key throws
     * ClassCastException.
     */
    public void applyParmObjectByName(String keyName, ParmHandler object) throws ParmException {
        if (keyName.equalsIgnoreCase("when")) {
            setWhen((DerivedParmInfo) object);
        }
        else if (keyName.equalsIgnoreCase("image")) {
            // Image and text append, so each call adds an entry; the other keys replace the
            // existing field.
            addImage((PrintParmVariant) object);
        }
        else if (keyName.equalsIgnoreCase("text")) {
            addText((ConditionParmHandlerImpl) object);
        }
        else if (keyName.equalsIgnoreCase("grid")) {
            setGrid((ObjectParmHandler) object);
        }
        else if (keyName.equalsIgnoreCase("background")) {
            setBackground((DefaultFormParmHandler) object);
        }
        else if (keyName.equalsIgnoreCase("form")) {
            setForm((DefaultConstantPrintParm) object);
        }
        else if (keyName.equalsIgnoreCase("project")) {
            setProject((DefaultCprintParmHandler) object);
        }
       else {
           // see if a parent class has that object mapped.
            super.applyParmObjectByName(keyName, object); 
        }
    }



	/**
	 * Element name that toWriter uses when it is given no node name.
	 */
	public String getParmDefaultNode() {
		return "Condition";
	}

}

package com.selverix.d2e.xdc.component.scripting.parms;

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

/**
 * Parameters of the XdcScript component: the script file it runs for each event.
 */
public class XdcScriptParm extends ParmHandler {

    /**
     * ScriptFile defaults to the empty string, which means no script file.
     */
    static final PropertyInfo scriptFileInfo = PropertyInfo.newString("ScriptFile", 0, "",
            "The JavaScript file that is run for each event.", StringTypeEnum.FILENAME);

    private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.xdc.component.scripting.parms.XdcScriptParm.init");
    private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.xdc.component.scripting.parms.XdcScriptParm.setParmByName");

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * One shared description object, which getParmInfo returns for every instance.
     */
    public static final XdcScriptParmInfo parmInfo = new XdcScriptParmInfo();

    protected String scriptFile;

    public XdcScriptParm() {
        init();
    }

    /**
     * Resets to defaults and is also run by the constructor. The base class resets first, then
     * this class clears its own field.
     */
    public void init() {
        initDc.entry();
        super.init();
        scriptFile = "";
        initDc.exit();
    }

    public void setParmByName(String name, String value) throws ParmException {
        setParmByNameDc.entry();
        // Parameter names match ignoring case. Any other name goes to the base class, which
        // decides what happens to it.
        if (name.equalsIgnoreCase("ScriptFile")) {
            setScriptFile(value);
        } else {
            super.setParmByName(name, value);
        }
        setParmByNameDc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException {
        // A null or empty node falls back to the "XdcScript" element name.
        String nodeName = (node == null || node.length() == 0) ? getParmDefaultNode() : node;
        // The writing tips are set before the element starts, so they already apply to its
        // attributes.
        writer.setWritingTips(writingTips);
        if (withClassName) {
            writer.startElement(nodeName, getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        // Primitives are written as attributes of the element just started, so they must come
        // before the child objects and the end tag.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // An empty script file is the default and is left out unless the writer asks for defaults.
        // The attribute is written as "scriptFile" and read back through the case-insensitive
        // setParmByName.
        if (writer.wantsDefaults() || !scriptFile.equals("")) {
            writer.writePrimativeAsAttribute("scriptFile", scriptFile);
        }
        super.writePrimatives(writer);
    }

    /**
     * Both this field and the base class must be at their defaults.
     */
    public boolean isDefault() {
        return scriptFile.equals("") && super.isDefault();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof XdcScriptParm)) {
            return false;
        }
        // Instances are equal only when both the script file and the base parameters match.
        return scriptFile.equals(((XdcScriptParm) obj).scriptFile) && super.equals(obj);
    }

    public String toReportString(int indentationLevel) {
        return toReportString(indentationLevel, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indentationLevel, StringBuffer buffer) {
        fillWithIndentation(buffer, indentationLevel);
        buffer.append("ScriptFile = ");
        buffer.append(scriptFile);
        return super.toReportString(indentationLevel, buffer);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getScriptFile() {
        return scriptFile;
    }

    /**
     * The value must not be null: writePrimatives, isDefault and equals call scriptFile.equals.
     */
    public void setScriptFile(String value) throws ParmException {
        scriptFile = value;
    }

    public Object getParmByName(String name) {
        // Matches ignoring case, like setParmByName.
        if (name.equalsIgnoreCase("scriptFile")) {
            return scriptFile;
        }
        return super.getParmByName(name);
    }

    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String name) {
        if (name.equalsIgnoreCase("scriptFile")) {
            return scriptFileInfo;
        }
        return super.getParmInfoByName(name);
    }

    public boolean isStandardStyle() {
        return true;
    }

    public String getParmDefaultNode() {
        return "XdcScript";
    }
}

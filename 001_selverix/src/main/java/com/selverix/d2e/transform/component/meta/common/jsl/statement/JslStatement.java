package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslDocument;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslSeparator;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Base class for JSL statements. A statement is created with its possible
 * assignments and child statement definitions; parse then reads it from a
 * JslStream.
 */
public abstract class JslStatement implements Cloneable {
	
	/**
	 * The class object is loaded once by name and cached in debugClass; every other debug context
	 * below hangs off this one.
	 */
	private static final DebugContext classLog = (JslStatement.debugClass == null) ? Debug.getDC(JslStatement.debugClass = loadClass("com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatement"), "JslStatement") : Debug.getDC(JslStatement.debugClass, "JslStatement");
	/**
	 * This field has no initializer, so it is still null when classLog is built above. loadClass
	 * therefore always runs during class initialization.
	 */
	static Class debugClass;
 
 private static final DebugContext unlabelledLog = Debug.getDC(classLog, "processUnlabelledStatement");
 private static final DebugContext labelledLog = Debug.getDC(classLog, "processLabelledStatement");
 private static final DebugContext parseLog = Debug.getDC(classLog, "parseJslStream");
 private static final DebugContext labelLog = Debug.getDC(classLog, "getLabelledStatement");
 private static final DebugContext assignmentLog = Debug.getDC(classLog, "parseAssignments");
 private static final DebugContext statementsLog = Debug.getDC(classLog, "parseStatements");
 private static final DebugContext skipLog = Debug.getDC(classLog, "skipUnrecognizedAssignment");

    /**
     * This is shared by every instance, so changing it alters the indentation of all later print
     * and toBytes output.
     */
    public static String indent = "    ";
    private final StatementType type;
    /**
     * a list of possible assignments by this statement
     */
    protected final JslAssignment[] assignments;
    /**
     * a list of possible child statement definitions having no labels
     */
    private final StatementType[] unlabelledDefs;
    /**
     * a list of possible child statement definitions having labels
     */
    protected final StatementType[] labelledDefs;
    /**
     * The parsed unlabelled child statements, indexed like unlabelledDefs
     */
    protected JslStatement[] unlabelledStatements;
    /**
     * Labelled child statements by label, one map per type, where
     * labelledStatements[index] corresponds to labelledDefs[index];
     */
    protected HashMap labelledStatements[];
    /**
     * Stays null unless a subclass creates it; when present, each parsed labelled child is also
     * put into the map at the same index.
     */
    protected HashMap secondaryLabelled[] = null;
    /**
     * The values of the assignments, indexed like assignments. A value is set
     * as soon as its assignment is parsed.
     */
    protected JslValue[] values;
    /**
     * Marks values copied by clone; these are not printed.
     */
    protected boolean[] fixed;
    /**
     * The parent of this statement
     */
    protected JslStatement parent;
    /**
     * These options are passed to createValue for unassigned values and to every child created by
     * parse.
     */
    private JslOptions context;
    /**
     * Parsed labelled children get the label read before their keyword, which may be null or
     * empty.
     */
    private String label = "<nolabel>";

    /**
     * Create a JSL statement of the specified type.  It will look for the
     * available labelled and unlabelled statements of it's children, assignment
     * keywords, and keep track of its parent.
     * @param type the type of this jsl statement
     * @param assignments possible assignment keywords for this statement
     * @param labelledDefs child statements that are labelled that it must look for
     * @param unlabelledDefs child statements that are unlabelled that it must look for
     * @param parent the parent statement
     * @param context the options used to create values that were not assigned
     */
    protected JslStatement(StatementType type, JslAssignment[] assignments, StatementType[] labelledDefs, StatementType[] unlabelledDefs, JslStatement parent, JslOptions context) {
        // Subclasses pass the labelled definitions before the unlabelled ones. Swapping them moves
        // children between the label maps and the fixed slots.
        this.type = type;
        this.assignments = assignments;
        this.labelledDefs = labelledDefs;
        // Each map stays null until the first child of that definition is added.
        this.labelledStatements = new HashMap[labelledDefs.length];
        this.unlabelledDefs = unlabelledDefs;
        // This is sized like unlabelledDefs, so index i means the same child type in both arrays.
        this.unlabelledStatements = new JslStatement[unlabelledDefs.length];
        // A statement with null assignments has null values and fixed, so isAssigned, getValue and
        // print would fail on it.
        if (assignments == null) {
            this.values = null;
        } else {
            this.values = new JslValue[assignments.length];
            fixed = new boolean[assignments.length];
            Arrays.fill(fixed, false);
        }
        this.parent = parent;
        this.context = context;
    }

    /**
     * Hook for subclasses; parse calls it after the assignments but its result has no effect on
     * parsing.
     */
    protected boolean canContinue() {
        return true;
    }

    public boolean hasChildren() {
        // This is true whenever child definitions exist, even if no child was parsed. parse and
        // print rely on it to handle 'END;'.
        return (labelledStatements.length > 0 || unlabelledStatements.length > 0);
    }

    /**
     * Return if this value has been assigned.
     * @param assignmentIndex the assignment index to see if values's been inited
     * @return true if the assignment value has been set
     */
    public boolean isAssigned(int assignmentIndex) {
        return (values[assignmentIndex] != null);
    }

    /**
     * Return the value been assigned or create one if has not been assigned yet.
     *
     * @param index the assignment index to return a value for
     * @return the assigned value or a created one if no assignment
     */
    public JslValue getValue(int index) {
        // An unassigned value is created from the options on every call and is never stored, so
        // two calls give two separate objects.
        JslValue value = values[index];
        if (value == null) {
            value = assignments[index].createValue(context);
        }
        return value;
    }

    protected void setValue(int index, JslValue value) {
        // fixed is left unchanged. A slot copied by clone therefore stays out of print even after
        // a new value is set here.
        values[index] = value;
    }

    /**
     * Adding a label already present replaces the earlier statement in that map.
     */
    protected void addLabelled(int defIndex, String label, JslStatement statement) {
        if (labelledStatements[defIndex] == null) {
            labelledStatements[defIndex] = new HashMap();
        }
        labelledStatements[defIndex].put(label, statement);
    }

    /**
     * Looks up the labelled child statement of the given definition; parsed
     * statements also ask their parent when they have none.
     * @param defIndex the index of the labelled definition
     * @param label the label to look for
     * @return the statement found, or null
     */
    protected Object findLabelled(int defIndex, String label) {
        Object result = null;
        DebugContext dcl = labelLog;
        // defIndex must lie within labelledDefs, or the array access throws.
        HashMap list = labelledStatements[defIndex];
        // The list of known labels is built only at level 9, because concatenating them costs time
        // on every lookup.
        if (dcl.isEnabled(9)) {
            String names = "";

            if (list == null || list.isEmpty()) {
                names = "null";
            } else {
                for (Iterator iter = list.keySet().iterator(); iter.hasNext();) {
                    names += ((String) iter.next()) + " ";
                }
            }
            dcl.log(9, "Looking for label " + label + " in possible labels: " + names);
        }

        if (list != null && !list.isEmpty()) {
            result = list.get(label);
        }
        // Only a ParsedStatement falls back to its parent, and that parent must be non-null and
        // share the same labelledDefs index layout.
        if (result == null && this instanceof ParsedStatement) {
            result = parent.findLabelled(defIndex, label);
        }
        return result;
    }

    /**
     * Parses this statement from the stream: first its assignments, then its
     * child statements.
     * @param stream the JSL stream being processed
     */
    public void parse(JslStream stream) {
        DebugContext dcl = parseLog;
        dcl.entry();
        boolean debug = dcl.isEnabled(9);
        // The stream is told the current statement first so its messages and getStatementName
        // refer to this one.
        stream.setStatement(this);
        if (debug) {
            String peek = stream.previewText();
            dcl.log(9, "Starting parsing " + this.getName() + ", peek=<" + peek + " ...>");
        }
        parseAssignments(stream);
        if (!canContinue()) ;
        if (debug) {
            String peek = stream.previewText();
            dcl.log(9, "Done assignments for " + this.getName() + ", peek=<" + peek + " ...>");
        }

        // A semicolon that ends the assignment list is consumed before the children are read.
        if (stream.isSemicolon()) {
            stream.skipPastSemicolon();
        }
        if (debug) {
            String peek = stream.previewText();
            dcl.log(9, "After skip semi for " + this.getName() + ", peek=<" + peek + " ...>");
        }
        // Statements without child definitions stop here and leave any 'END;' to their parent.
        if (labelledDefs.length > 0 || unlabelledDefs.length > 0) {
            parseStatements(stream);
            // after the child statements a label, 'END;' or EOF must follow
            if (!stream.isLabel() && !stream.isEndSemicolon() && !stream.isEof()) {
                Message message;
                // At document level stray data is only a warning; inside a nested statement it is
                // an error and turns on stream tracing.
                if (this instanceof JslDocument) {
                    message = new Message(MetaMessages.JSL_UNEXPECTED_DATA_WARNING,
                            new Object[]{
                                    stream.getSourceName(),
                                    stream.getLineNumber() + "",
                                    stream.previewText()
                            });
                    stream.getLog().logMessage(message);
                } else {
                    message = new Message(MetaMessages.JSL_UNEXPECTED_DATA,
                            new Object[]{
                                    stream.getSourceName(),
                                    stream.getLineNumber() + "",
                                    stream.previewText()
                            });
                    stream.getLog().logMessage(message);
                    // unexpected data: turn on tracing
                    stream.setTracing(true);
                }
                if (dcl.isEnabled(1)) {
                    dcl.log(1, "Expected a label, 'END;' or EOF but found <" + stream.previewText() + ">");
                }
            }
            // A statement with children consumes its own 'END;', as print writes one for each.
            if (stream.isEndSemicolon()) {
                stream.skipToken();
            }
        }
    }

    /**
     * Parses the assignments at the stream position into the values of this statement.
     * @param stream the JSL stream being processed
     */
    protected void parseAssignments(JslStream stream) {
        DebugContext dcl = assignmentLog;
        // The assignment loop below ends at the first token that is not 'keyword ='. That token is
        // left for the semicolon check in parse.
        dcl.exit();
        // Loops while the stream shows 'keyword ='; a later assignment for the same keyword
        // receives the earlier value and replaces it.
        while (stream.isKeywordEqual()) {
            int index = 0;
            // The first matching assignment in the array wins if two of them share a token.
            for (; index < assignments.length; index++) {
                if (!stream.matchesKeywordEqual(assignments[index].getToken())) {
                    continue;
                } else {
                    break;
                }
            }
            // index equals assignments.length when no assignment token matched, which sends it to
            // the unrecognized branch.
            if (index < assignments.length) {
                stream.setAssignment(assignments[index]);
                if (dcl.isEnabled(9)) {
                    String name = assignments[index].getToken().getText();
                    dcl.log(9, "Parsing assignment '" + name + "' at line " + stream.getLineNumber());
                }
                stream.skipToken(); //skip past the equal sign...
                // The existing value is handed to applyValue so an assignment can extend it rather
                // than start anew.
                JslValue value = assignments[index].applyValue(stream, values[index]);
                // A null result is stored as well. This marks the slot as unassigned again, so
                // getValue returns the default.
                this.setValue(index, value);
                if (dcl.isEnabled(9)) {
                    if (value == null) {
                        dcl.log(9, "Assignment was null!! Parsing problem must have occurred!");
                    } else {
                        String ahead = stream.previewText();
                        dcl.log(9, "Parsed assignment < " + value.toString() + " >, peek ahead is now <" + ahead + ">");
                    }
                }
                // The comma between assignments is optional. Two assignments with no comma are
                // still both read.
                if (stream.isComma()) {
                    stream.skipToken();
                }
            } else {
                Message message = new Message(MetaMessages.JSL_UNRECOGNIZED_ASSIGNMENT,
                        new Object[]{
                                stream.getSourceName(),
                                stream.getLineNumber() + "",
                                stream.getStatementName(),
                                stream.previewText()
                        });
                stream.getLog().logMessage(message);
                // The unrecognized keyword is skipped up to the next keyword or semicolon, so the
                // loop continues and does not stop.
                skipUnrecognizedAssignment(stream);
            }
        }  //end of while (stream.isKeywordEqual())
        dcl.exit();
    }

    /**
     * Parses the child statements until one is not recognized or a label ends
     * this statement.
     * @param stream the JSL stream being processed
     */
    protected void parseStatements(JslStream stream) {
        DebugContext dcl = statementsLog;
        dcl.entry();

        // A label where this statement accepts no labelled children belongs to an enclosing
        // statement, so nothing here is consumed.
        if (stream.isLabel() && labelledDefs.length == 0) {
            if (dcl.isEnabled(10)) {
                dcl.log(10, "Have a label so ending this statement");
            }
            dcl.exit();
            return;
        }
        // The mark is taken before the label is read so an unknown keyword can rewind past both
        // the label and the keyword.
        long index = stream.getMark();
        // The label is read ahead of the keyword. It is given to whichever child the keyword
        // starts.
        String label = stream.nextLabel();
        boolean labelFound;

        // The loop ends at the first token that is not a keyword. parse then checks that token for
        // a label, 'END;' or EOF.
        while (stream.isKeyword()) {
            //compare against all the labelledDefs that it might be
            labelFound = parseLabelledStatement(label, stream);
            if (!labelFound) {
                labelFound = parseUnlabelledStatement(label, stream);
            }
            if (!labelFound) {
                if (dcl.isEnabled(1)) {
                    dcl.log(1, "Found a unknown statement for " + this.getName() + ", reverting from position " + stream.getMark()
                            + " to postion " + index + ", peek ahead =<" + stream.previewText() + ">");
                }
                // This rewinds to before the label, so the enclosing statement reads the label and
                // keyword again.
                stream.resetToMark(index);
                break;
            }
            // After a child, a label ends this statement only when it has no labelled definitions;
            // otherwise the next label is read and the loop goes on.
            if (!stream.isLabel() || labelledDefs.length != 0) {
                index = stream.getMark();
                label = stream.nextLabel();
                continue;
            } else {
                if (dcl.isEnabled(10)) {
                    dcl.log(10, "Have a label so ending this statement");
                }
                dcl.exit();
                break;

            }
        }
    }

    /**
     * Parses a labelled child statement if the stream matches one of the labelled definitions.
     * @param label a name previously parsed from a label in the jsl stream
     * @param stream the JSL stream being processed
     * @return true if a statement was parsed
     */
    protected boolean parseLabelledStatement(String label, JslStream stream) {
        DebugContext dcl = labelledLog;
        dcl.entry();
        boolean result = false;
        // Definitions are tried in array order and null entries are skipped. The first match ends
        // the search.
        for (int index = 0; index < labelledDefs.length; index++) {
            StatementType tempDef = labelledDefs[index];
            if (tempDef != null) {
                if (dcl.isEnabled(10)) {
                    dcl.log(10, "comparing for statementdef " + tempDef.getKeyword());
                }
                if (tempDef.matches(stream)) {
                    // The child is created with this statement as its parent, so findLabelled can
                    // reach this statement from a ParsedStatement child.
                    JslStatement statement = tempDef.createStatement(this, context);
                    statement.setLabel(label);
                    // This consumes the keyword that matches() recognised, so the child's parse
                    // starts at its assignments.
                    stream.skipToken();
                    statement.parse(stream);
                    // A missing label is reported only for definitions of type LABELLED; the child
                    // is still stored under the null or empty key.
                    if (label == null || label.equals("")) {
                        if (tempDef.getType() == StatementType.LABELLED) {
                            stream.getLog().logMessageById(MetaMessages.JSL_STATEMENT_MISSING_LABEL,
                                    new Object[]{
                                            stream.getSourceName(),
                                            stream.getLineNumber() + "",
                                            statement.getName()
                                    });
                        }
                    }
                    HashMap labels = this.labelledStatements[index];
                    if (labels == null) {
                        labels = new HashMap();
                        this.labelledStatements[index] = labels;
                    }
                    if (dcl.isEnabled(9)) {
                        dcl.log(9, "Adding statement type " + label + ":" +
                                statement.getName() + " to " + this.getLabel() + ":" + this.getName());
                    }
                    // A repeated label replaces the earlier child under it. Children without a
                    // label all share the single null or "" key, so only the last one is kept.
                    labels.put(label, statement);
                    if (this.secondaryLabelled != null) {
                        labels = this.secondaryLabelled[index];
                        if (labels == null) {
                            labels = new HashMap();
                            this.secondaryLabelled[index] = labels;
                        }
                        if (dcl.isEnabled(9)) {
                            dcl.log(9, "Adding statement type " + label + ":" +
                                    statement.getName() + " to secondary map of " + this.getLabel() + ":" + this.getName());
                        }
                        labels.put(label, statement);
                    }
                    result = true;
                    break;
                }
            }
        }
        dcl.exit(result);
        return result;
    }

    /**
     * Parses an unlabelled child statement if the stream matches one of the unlabelled definitions.
     * @param label a name previously parsed from a label in the jsl stream
     * @param stream the jsl stream to be processed
     * @return true if a statement was parsed
     */
    protected boolean parseUnlabelledStatement(String label, JslStream stream) {
        DebugContext dcl = unlabelledLog;
        dcl.entry();
        boolean result = false;
        // This array has the same length as unlabelledDefs, so unlabelledDefs[index] never goes
        // out of bounds.
        for (int index = 0; index < unlabelledStatements.length; index++) {
            if (!unlabelledDefs[index].matches(stream)) {
                continue;
            } else {
                JslStatement statement = unlabelledStatements[index];
                if (statement == null) {
                    // A new unlabelled child is created with this statement's parent, not with
                    // this statement; an existing child is parsed again and extended.
                    statement = unlabelledDefs[index].createStatement(parent, context);
                }
                stream.skipToken();
                statement.parse(stream);
                // A label in front of an unlabelled statement is only logged and then dropped. It
                // is not stored on the child.
                if (label != null && !label.equals("")) {
                    if (dcl.isEnabled(1)) {
                        dcl.log(1,
                                "Unlabelled Statement " + statement.getName() + " had  label <" + label + ">");
                    }
                }
                if (dcl.isEnabled(10)) {
                    dcl.log(10,
                            "Adding unlabelled Statement " + statement.getName() + " to " + this.getLabel() + ":" + this.getName());
                }
                // Each unlabelled slot holds one statement. A repeat of the keyword extends that
                // child instead of adding a second.
                unlabelledStatements[index] = statement;
                result = true;
                break;
            }
        }
        dcl.exit(result);
        return result;
    }

	/**
	 * Logs an assignment that is not recognized in this statement and skips
	 * ahead to the next key word or semi-colon.
	 * 
	 * @param stream the JslStream presently being processed
	 */
	protected void skipUnrecognizedAssignment(JslStream stream) {
		DebugContext dcl = skipLog;
		if (stream.isKeywordEqual()) {
			String name = stream.nextKeywordEqual();
			if (dcl.isEnabled(1)) {
				dcl.log(1, "Unknown assignment '" + name + "' on line " + stream.getLineNumber());
			}
		} else {
			if (dcl.isEnabled(1)) {
				dcl.log(1, "Unknown assignment at <" + stream.previewText() + "> on line " + stream.getLineNumber());
			}
		}
		// Parsing resumes at the next keyword or semicolon, so the values of the unknown
		// assignment are dropped.
		stream.skipUntilKeywordOrSemicolon();
	}
    public String getName() {
        return type.getKeyword().getText();
    }
    /**
     * Child statements are deep-copied, while the values are shared with the original and marked
     * fixed so that print leaves them out.
     */
    public Object clone() {
        JslStatement newOne = null;
        try {
            // super.clone copies fields shallowly. parent, assignments, the definitions and
            // secondaryLabelled stay shared with the original, and only the arrays rebuilt below
            // are separate.
            newOne = (JslStatement) super.clone();
            newOne.unlabelledStatements = new JslStatement[unlabelledStatements.length];
            for (int cnt = 0; cnt < unlabelledStatements.length; cnt++) {
                JslStatement jslStatement = unlabelledStatements[cnt];
                if (jslStatement != null) {
                    newOne.unlabelledStatements[cnt] = (JslStatement) jslStatement.clone();
                }
            }
            newOne.labelledStatements = new HashMap[labelledStatements.length];
            for (int cnt = 0; cnt < labelledStatements.length; cnt++) {
                HashMap jslStatements = labelledStatements[cnt];
                if (jslStatements != null) {
                    Set keys = jslStatements.keySet();
                    Iterator iter = keys.iterator();
                    HashMap copy = new HashMap();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        JslStatement statement = (JslStatement) jslStatements.get(key);
                        // Null entries are not copied, so the clone's maps hold only the actual
                        // children.
                        if (statement != null) {
                            copy.put(key, statement.clone());
                        }
                    }
                    newOne.labelledStatements[cnt] = copy;
                }
            }
            // values are shared, not cloned; the clone marks them fixed
            if (values != null) {
                newOne.values = new JslValue[values.length];
                newOne.fixed = new boolean[values.length];
                for (int cnt = 0; cnt < values.length; cnt++) {
                    newOne.values[cnt] = values[cnt];
                    newOne.fixed[cnt] = true;
                }
            }
        } catch (CloneNotSupportedException e) {
        }
        return newOne;
    }

    public void print(PrintWriter out, int level) {
        // Printing stops below nesting level 5, so deeper statements are left out of the output.
        if (level > 5) {
            return;
        }
        //print out all values
        boolean multiline = true;
        boolean first = true;
        for (int index = 0; index < values.length; index++) {
            JslValue value = values[index];
            // Values copied by clone are skipped, so a clone prints only the values assigned to it
            // after cloning.
            boolean fixed = this.fixed[index];
            if (value != null && !fixed) {
                if (first) {
                    first = false;
                    out.println("");
                    indent(out, level);
                } else {
                    out.println(",");
                    if (multiline) {
                        indent(out, level);
                    }
                }
                // The token text is printed as the assignment name, so output reads back through
                // the same matchesKeywordEqual lookup.
                String assignmentName = assignments[index].getToken().getText();
                if (value instanceof JslSeparator) {
                    out.print(((JslSeparator) value).formatJsl(assignmentName, level));
                } else {
                    out.print(assignmentName);
                    out.print("=");
                    out.print(value.toJslString());
                }
            }
        }
        // type is set by the constructor and is never null for the classes shown, so every
        // assignment list ends with ';'.
        if (type != null) {
            out.println(";");
            if (multiline) {
                out.println("");
            }
        }
        //print out the statements
        for (int index = 0; index < labelledStatements.length; index++) {
            Map theList = labelledStatements[index];
            if (theList != null) {
                // HashMap order is used here. Labelled children therefore print in map order, not
                // in the order they were parsed.
                Iterator iter = theList.keySet().iterator();
                while (iter.hasNext()) {
                    String label = (String) iter.next();
                    indent(out, level);
                    // Children stored under a null or empty label print their keyword with no
                    // 'label:' prefix.
                    if (label !=null && !label.equals("")) {
                        out.print(label+":");
                    }
                    JslStatement statement = (JslStatement) theList.get(label);
                    out.print(statement.type.getKeyword().getText());
                    statement.print(out, level + 1);
                    //statements with children end with END;
                    if (statement.hasChildren()) {
                        // 'END;' is written exactly when parse would consume one, that is, for
                        // children that have child definitions.
                        indent(out, level);
                        out.println("END;");
                        if (multiline) {
                            out.println("");
                        }
                    }
                }
            }
        }
        // Unlabelled children always print after all labelled ones, whatever their position in the
        // source.
        for (int index = 0; index < unlabelledStatements.length; index++) {
            JslStatement statement = unlabelledStatements[index];
            if (statement != null) {
                String name = statement.type.getKeyword().getText();
                indent(out, level);
                out.print(name);
                statement.print(out, level + 1);
                //statements with children end with END;
                if (statement.hasChildren()) {
                    indent(out, level);
                    out.println("END;");
                }
            }
        }
    }

    protected static void indent(PrintWriter out, int level) {
        for (int i = 0; i < level; i++) {
            out.print(indent);
        }
    }

    /**
     * Returns this statement printed as JSL.
     * @return the printed statement as bytes
     */
    public byte[] toBytes() {
        StringWriter out = null;
        // The text is built in memory, so closing the StringWriter has no effect on the buffer
        // read below.
        PrintWriter pout = new PrintWriter(out = new StringWriter());
        print(pout, 0);
        pout.flush();
        out.flush();
        try {
            out.close();
        } catch (IOException e) {
        }
        // Uses the platform default charset to turn the text into bytes.
        return out.getBuffer().toString().getBytes();
    }

    private void setLabel(String label) {
        this.label = label;
    }

    private String getLabel() {
        return this.label;
    }

    public String toString() {
        return this.getLabel() + ":" + this.getName() + ", " + this.getClass().getName();
    }

	/**
	 * Turns a missing class into NoClassDefFoundError, which makes class initialization fail.
	 */
	static Class loadClass(String className) {
		try { 
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Loads a form definition from a stream of AFP records, or supplies a built-in default. The
 * reading constructor builds four parts in a fixed order: the begin name, the document environment
 * group, the element list (which is given the environment group just read), and a closing
 * FormName. It calls readNextRecord before each of the first three. The FormName is built without
 * its own readNextRecord, so it reads from wherever FormElementList left the input. A name
 * mismatch is only reported, and parsing carries on. The accessors return these parts, which are
 * final once built.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;

public class FormDef implements IResource
    {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.sud");
    //***********************************************************************************

    // Data members
    //*************

    public static final FormDef DEFAULT = new FormDef();
    
    private final FormDefName formDefName;
    private final DocumentEnvironmentGroup pageTable;
    private final FormElementList mapTable;
    private final FormName formMap;
    private final String name;

    //***********************************************************************************

    // Constructor
    //************

    public FormDef (AfpRecord input, String FormDefName) throws UserNotifiableException
        {
        debugContext.entry();

        // Enters a nesting level on the record, using an alternate debug level configured for this
        // resource name. The cast assumes the context from Debug.getDC is a DebugConfig. The
        // BadSfException catch below calls exitLevel before rethrowing, and the normal path calls
        // exitLevel after the try.
        int debugLevel = input.enterLevel(((DebugConfig) debugContext).getAltLevelFor(FormDefName));
        debugContext.log(5, debugLevel, "Loading Formdef [{0}]", FormDefName);

        // The name is taken from the argument, not from the record, so getName and toString report
        // the requested name even when the record carries a different one.
        name = FormDefName;
        
        try 
            {
            input.readNextRecord();
            formDefName = new FormDefName(input);

            // If the name comes back blank, just go with the original.
            String cname = formDefName.getName();
            // A blank name in the record is accepted without comment. Any other mismatch, for
            // example a request for "F1ABC" against a record naming "F1XYZ", is logged at level 1
            // and posted as a message that includes the input location and record count. Loading
            // still continues, and name keeps "F1ABC".
            if ( !( cname.equals("") || cname.equals(name) ) )
                {
                debugContext.log(1, debugLevel, "BFM name [{0}] does not match expected name [{1}]",
                        new Object[] {name, formDefName.getName()});
                        
                input.postMessage(AfpMessages.RES_NAME_DOES_NOT_MATCH,
                    new Object[] {"FormDef", formDefName.getName(), name, input.getInputLocation(), new Integer(input.getInputRecordCount())});
                }
            
            input.readNextRecord();

            pageTable = new DocumentEnvironmentGroup(input);

            input.readNextRecord();
            // FormElementList receives pageTable, so the environment group must already be parsed
            // before this call.
            mapTable = new FormElementList(input, pageTable);

            formMap = new FormName(input);
            }
        catch (BadSfException ex) {input.exitLevel(); throw ex;}

        input.exitLevel();    
        
        debugContext.exit();
        }        
    
    //***********************************************************************************

    // Constructor
    //************
    
    private FormDef() 
        {
        // The default has the fixed name "d2e-Default" and the default environment group and
        // element list. formDefName and formMap are null, so getFormDefName and getFormMap on
        // DEFAULT return null.
        name = "d2e-Default";
        pageTable = DocumentEnvironmentGroup.defaultInstance;
        mapTable = FormElementList.defaultInstance;
        formDefName = null;
        formMap = null;
        }

    //***********************************************************************************

    // Accessors
    //**********
     
    public FormDefName getFormDefName() { return formDefName; }

    public DocumentEnvironmentGroup getPageTable() { return pageTable; }

    public FormName getFormMap() { return formMap; }

    public FormElementList getMapTable() { return mapTable; }

    public String getName() { return name; }

    //***********************************************************************************

    // Methods implementing Object
    //****************************

    public String toString() { return getName(); }
        
    //***********************************************************************************
    }    // public class FormDef

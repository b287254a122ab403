package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A JDL: its labelled statements (JDEs, CMEs, PDEs, tables, criteria ...) by label, and its
 * unlabelled statements (VOLUME, LINE, OUTPUT ...) that are the defaults of its JDEs. A JDL ends
 * at the next JDL or at END;.
 */
public class FormatStatement extends JslStatement implements StatementSlots, IResource
{
    private static final JslAssignment[] assignmentTypes = new JslAssignment[0];
    private static final DebugContext missingDc = Debug.getDC(FormatStatement.class, "addMissing");

    public FormatStatement(JslStatement parent, JslOptions options)
    {
        // labelledTypes fills the labelled definitions that the indexes CME, PDE, JDE, CODE and
        // the others below address. dependentTypes fills the unlabelled ones that getSlot reads.
        super(StatementType.NO_LABEL, assignmentTypes, labelledTypes, dependentTypes, parent, options);
    }

    protected boolean canContinue()
    {
        return true;
    }

    /**
     * The unlabelled statement of the given StatementSlots slot, or null.
     */
    public JslStatement getSlot(int slot)
    {
        // The slot must lie within dependentTypes. A slot whose statement was never parsed gives
        // null.
        return unlabelledStatements[slot];
    }

    /**
     * Reports a label that a JDE of this JDL refers to but the JDL does not hold.
     */
    public void addMissing(String label)
    {
        missingDc.log(1, "JDL has no statement labelled '" + label + "'");
    }

    public CmeStatement findField(String id)
    {
        // This gives null when no CME has this label. This class is not a ParsedStatement, so the
        // lookup does not go on to the parent.
        return (CmeStatement) findLabelled(CME, id);
    }

    /**
     * The CME that describes the named form.
     */
    public CmeStatement findForm(String name)
    {
        // Forms and fields share the one CME map, so a form name and a field id cannot hold
        // separate statements.
        return findField(name);
    }

    public PageSetupStatement findBlock(String id)
    {
        return (PageSetupStatement) findLabelled(PDE, id);
    }

    public PageSetupStatement getPageSetup(String name)
    {
        return findBlock(name);
    }

    public void putPageSetup(String name, PageSetupStatement pde)
    {
        // A second PDE under the same name replaces the first.
        addLabelled(PDE, name, pde);
    }

    public ParsedStatement getParsedStatement(String name)
    {
        return (ParsedStatement) findLabelled(JDE, name);
    }

    public void putParsed(String name, ParsedStatement jde)
    {
        addLabelled(JDE, name, jde);
    }

    public PccStatement getPccStatement(String name)
    {
        return (PccStatement) findLabelled(PCC, name);
    }

    public void putPcc(String name, PccStatement pcc)
    {
        addLabelled(PCC, name, pcc);
    }

    public TrantabStatement getTrantab(String name)
    {
        return (TrantabStatement) findLabelled(CODE, name);
    }

    /**
     * The first CODE statement of this JDL, for lines that name none; null when there is none.
     */
    public TrantabStatement getFirstValue()
    {
        TrantabStatement first = null;
        // This HashMap does not keep insertion order. The entry returned is whichever one the map
        // yields first, which need not be the first CODE in the source.
        HashMap codes = labelledStatements[CODE];
        if (codes != null)
        {
            Iterator i = codes.values().iterator();
            if (i.hasNext())
                first = (TrantabStatement) i.next();
        }
        return first;
    }

    public TcodeStatement getTcodeStatement(String name)
    {
        return (TcodeStatement) findLabelled(TCODE, name);
    }

    /**
     * The named VFU.
     */
    public OperandTripleStatement getTrantabOperands(String name)
    {
        return (OperandTripleStatement) findLabelled(VFU, name);
    }

    public void putVfu(String name, OperandTripleStatement vfu)
    {
        addLabelled(VFU, name, vfu);
    }

    /**
     * The named IDR.
     */
    public ThreeValueStatement getThreeValueStatement(String name)
    {
        return (ThreeValueStatement) findLabelled(IDR, name);
    }

    public PairStatement getPair(String name)
    {
        return (PairStatement) findLabelled(TABLE, name);
    }

    public void putPair(String name, PairStatement table)
    {
        addLabelled(TABLE, name, table);
    }

    public DataSourceStatement getDataSource(String name)
    {
        return (DataSourceStatement) findLabelled(CRITERIA, name);
    }

    public void putDataSource(String name, DataSourceStatement criteria)
    {
        addLabelled(CRITERIA, name, criteria);
    }
}

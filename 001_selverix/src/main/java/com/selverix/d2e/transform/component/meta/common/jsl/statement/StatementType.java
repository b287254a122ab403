package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;

/**
 * A kind of JSL statement: the keyword that starts it, whether it wants a label, and the class
 * that parses and holds it. A statement lists the kinds of child statements it accepts; when the
 * stream shows one of their keywords the child is created from its kind.
 */
public class StatementType
{
    /**
     * Whether a statement of a kind is named by a label (such as "T1: TABLE ...").
     */
    public static final class Kind
    {
        private final String name;

        /**
         * The constructor is private, so LABELLED and UNLABELLED are the only instances and can be
         * compared with ==.
         */
        private Kind(String name)
        {
            this.name = name;
        }

        public String toString()
        {
            return name;
        }
    }

    public static final Kind LABELLED = new Kind("labelled");
    public static final Kind UNLABELLED = new Kind("unlabelled");

    // JDL level, labelled
    /** A JDL section; the document keeps these under their labels. */
    public static final StatementType NO_LABEL = new StatementType(JslKeyword.JDL, LABELLED, FormatStatement.class);
    /** A JDE within a JDL. */
    public static final StatementType TYPE_CONTINUE = new StatementType(JslKeyword.JDE, LABELLED, ParsedStatement.class);
    /**
     * The constant names do not follow the keywords. StatementSlots names its indexes by keyword,
     * so TRANTAB sits at CODE and PSS at PDE.
     */
    public static final StatementType CME = new StatementType(JslKeyword.CME, LABELLED, CmeStatement.class);
    public static final StatementType TRANTAB = new StatementType(JslKeyword.CODE, LABELLED, TrantabStatement.class);
    public static final StatementType DATA_SOURCE = new StatementType(JslKeyword.CRITERIA, LABELLED, DataSourceStatement.class);
    public static final StatementType THREE_VALUE = new StatementType(JslKeyword.IDR, LABELLED, ThreeValueStatement.class);
    public static final StatementType STORE = new StatementType(JslKeyword.PCC, LABELLED, PccStatement.class);
    public static final StatementType PSS = new StatementType(JslKeyword.PDE, LABELLED, PageSetupStatement.class);
    public static final StatementType INDEX = new StatementType(JslKeyword.STOCKSET, LABELLED, IndexStatement.class);
    public static final StatementType PAIR = new StatementType(JslKeyword.TABLE, LABELLED, PairStatement.class);
    public static final StatementType TCODE = new StatementType(JslKeyword.TCODE, LABELLED, TcodeStatement.class);
    public static final StatementType OPERAND_TRIPLE = new StatementType(JslKeyword.VFU, LABELLED, OperandTripleStatement.class);
    public static final StatementType TYPE_DJDE = new StatementType(JslKeyword.DJDE, LABELLED, Statement.class);

    /** The CME kind as the document holds it. */
    public static final StatementType PS_SECTION = CME;
    /** The PDE kind as the document holds it. */
    public static final StatementType GENERAL_TABLE = PSS;

    /*
     * The labelled kinds a JDL and its JDEs share, in the order of StatementSlots' labelled
     * layout (after the JDE itself at index 0).
     */
    public static final StatementType TYPE_CONTINUE_CHILD_1 = CME;
    /**
     * These are aliases of the instances above, not new kinds. Static fields initialise in textual
     * order, so an alias moved above the constant it copies would hold null. Reassigning one
     * changes what StatementSlots.labelledTypes holds at that index.
     */
    public static final StatementType TYPE_CONTINUE_CHILD_2 = TRANTAB;
    public static final StatementType TYPE_CONTINUE_CHILD_3 = DATA_SOURCE;
    public static final StatementType TYPE_CONTINUE_CHILD_4 = THREE_VALUE;
    public static final StatementType TYPE_CONTINUE_CHILD_5 = STORE;
    public static final StatementType TYPE_CONTINUE_CHILD_6 = PSS;
    public static final StatementType TYPE_CONTINUE_CHILD_7 = INDEX;
    public static final StatementType TYPE_CONTINUE_CHILD_8 = PAIR;
    public static final StatementType TYPE_CONTINUE_CHILD_9 = TCODE;
    public static final StatementType TYPE_CONTINUE_CHILD_10 = OPERAND_TRIPLE;
    public static final StatementType TYPE_CONTINUE_CHILD_11 = TYPE_DJDE;

    // JDE level, unlabelled, in the order of StatementSlots.dependentTypes
    public static final StatementType ABNORMAL = new StatementType(JslKeyword.ABNORMAL, UNLABELLED, AbnormalStatement.class);
    /**
     * The names do not follow the keywords (MULTI_VALUE is BANNER, COMPLEX is OUTPUT). The order
     * here must match dependentTypes, whose comments give each slot's keyword.
     */
    public static final StatementType CONDITIONAL = new StatementType(JslKeyword.ACCT, UNLABELLED, ConditionalStatement.class);
    public static final StatementType MULTI_VALUE = new StatementType(JslKeyword.BANNER, UNLABELLED, MultiValueStatement.class);
    public static final StatementType ARITHMETIC = new StatementType(JslKeyword.BLOCK, UNLABELLED, ArithmeticStatement.class);
    public static final StatementType RANGE = new StatementType(JslKeyword.IDEN, UNLABELLED, RangeStatement.class);
    public static final StatementType LINE = new StatementType(JslKeyword.LINE, UNLABELLED, LineStatement.class);
    public static final StatementType MESSAGE = new StatementType(JslKeyword.MESSAGE, UNLABELLED, MessageStatement.class);
    public static final StatementType COMPLEX = new StatementType(JslKeyword.OUTPUT, UNLABELLED, OutputFormatStatement.class);
    public static final StatementType NEW = new StatementType(JslKeyword.RAUX, UNLABELLED, AuxStatement.class);
    public static final StatementType RETURN = new StatementType(JslKeyword.RDELETE, UNLABELLED, ReturnStatement.class);
    public static final StatementType COMPARE = new StatementType(JslKeyword.RECORD, UNLABELLED, CompareStatement.class);
    public static final StatementType TYPE_LIST = new StatementType(JslKeyword.RFEED, UNLABELLED, ListStatement.class);
    public static final StatementType MODE = new StatementType(JslKeyword.ROFFSET, UNLABELLED, ModeStatement.class);
    public static final StatementType VALUE = new StatementType(JslKeyword.ROUTE, UNLABELLED, ValueStatement.class);
    public static final StatementType OVERLAY = new StatementType(JslKeyword.RPAGE, UNLABELLED, OverlayStatement.class);
    public static final StatementType THROW = new StatementType(JslKeyword.RSELECT, UNLABELLED, ThrowStatement.class);
    public static final StatementType BRANCH = new StatementType(JslKeyword.RSTACK, UNLABELLED, PageStatement.class);
    public static final StatementType UNARY = new StatementType(JslKeyword.SEFFNT, UNLABELLED, UnaryStatement.class);
    /**
     * This has the same keyword and class as INDEX but is a separate, unlabelled instance. The two
     * are never ==, and both print as the same text.
     */
    public static final StatementType STOCKSET = new StatementType(JslKeyword.STOCKSET, UNLABELLED, IndexStatement.class);
    public static final StatementType CALL = new StatementType(JslKeyword.VOLUME, UNLABELLED, OnlineModeStatement.class);

    private final JslKeyword keyword;
    private final Kind type;
    private final Class statementClass;

    private StatementType(JslKeyword keyword, Kind type, Class statementClass)
    {
        this.keyword = keyword;
        this.type = type;
        this.statementClass = statementClass;
    }

    public JslKeyword getKeyword()
    {
        return keyword;
    }

    /**
     * LABELLED or UNLABELLED.
     */
    public Kind getType()
    {
        return type;
    }

    /**
     * True when the stream is at this kind's keyword.
     */
    public boolean matches(JslStream stream)
    {
        return stream.matchesKeyword(keyword);
    }

    /**
     * Creates an empty statement of this kind, ready to parse.
     */
    public JslStatement createStatement(JslStatement parent, JslOptions options)
    {
        try
        {
            // Every class listed above needs a public constructor taking (JslStatement,
            // JslOptions), because getConstructor finds only public ones. A missing constructor,
            // or an exception thrown inside one, only shows up here at parse time, wrapped with
            // the keyword text.
            return (JslStatement) statementClass.getConstructor(new Class[]{JslStatement.class, JslOptions.class})
                    .newInstance(new Object[]{parent, options});
        }
        catch (Exception e)
        {
            throw new SelverixRuntimeException(e, "Cannot create the JSL statement " + keyword.getText());
        }
    }

    public String toString()
    {
        return keyword.getText();
    }
}

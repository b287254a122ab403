package com.selverix.d2e.transform.component.afp.parser;

import com.selverix.d2e.util.logic.LogicHitList;
import com.selverix.d2e.util.logic.LogicHitRecorder;

/**
 * Counters for the rarely taken branches of the AFP parser's line data handling, so a test run
 * can show which of them the input reached.
 */
public class AfpParserLogicHitList extends LogicHitList
{
    /**
     * Declared before the recorders, because static fields are initialised in text order and each
     * recorder below registers with this instance.
     */
    public static final AfpParserLogicHitList hitList = new AfpParserLogicHitList();

    /**
     * Each recorder is added to hitList once, while the class is initialised.
     */
    public static final LogicHitRecorder recorderTesting =
        hitList.addLogicHitRecorder(new LogicHitRecorder("Conditional processing tested on an Lnd"));
    public static final LogicHitRecorder recorderAlwaysNoData =
        hitList.addLogicHitRecorder(new LogicHitRecorder("Comparison \"Always\" with no record data"));
    public static final LogicHitRecorder recorderMapSwitchNoBreak =
        hitList.addLogicHitRecorder(new LogicHitRecorder("Map switch on an empty page restarts the page"));
    public static final LogicHitRecorder recorderSkipToMissingChannel =
        hitList.addLogicHitRecorder(new LogicHitRecorder("Skip to a channel no Lnd defines"));
    public static final LogicHitRecorder recorderCcMismatch =
        hitList.addLogicHitRecorder(new LogicHitRecorder("Carriage control byte not in the machine table, ANSI used"));

    /**
     * Private so that hitList stays the only instance the recorders are registered with.
     */
    private AfpParserLogicHitList()
    {
        super("AFP parser logic hits");
    }
}

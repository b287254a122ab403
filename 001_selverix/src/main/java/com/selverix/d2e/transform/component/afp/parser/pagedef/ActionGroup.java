package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Describes one group of conditional processing actions, keyed by its id.
 */
public class ActionGroup implements Serializable {
	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.mjn");

	private final Integer key;
	private final int id;
	private final int nextId;
	private final boolean beforeSubpage;
	private final boolean afterSubpage;
	private final boolean spaceAsPerAnsi;
	private final int actionCount;
	private final int actionLength;
	private final int compareLength;
	private final MapChangeCondition[] actions;

	/**
	 * Reads the 12-byte header, then actionCount fixed-size actions. Each action gets word2Proc
	 * and compareLength to use.
	 */
	public ActionGroup(AfpRecord record, ModifiableInt word2Proc)
			throws UserNotifiableException {
		debugContext.entry();
		final int depth = record.getDepth();

		record.validateSfid(StructuredFieldId.CONDITIONAL_PROCESSING_CONTROL);
		record.verifyBytesLeft(11);

		id = record.getMvsUInt2(0);
		nextId = record.getMvsUInt2(2);
		beforeSubpage = record.isBitOn(4, 0);
		afterSubpage = record.isBitOn(4, 1);
		spaceAsPerAnsi = record.isBitOn(4, 2);
		actionCount = record.getMvsUInt2(6);
		actionLength = record.getMvsUInt2(8);
		compareLength = record.getMvsUInt2(10);

		// Advance to go beyond CCP record flags
		record.incrementPosition(12);

		key = new Integer(id);

		// Eyeball the fields
		if ((id == 0) || (actionLength == 0)
				|| (actionLength > 20 + compareLength)) {
			record.throwValidationException(this);
		}

		// Check the whole ActionGroup is here
		record.verifyBytesLeft(actionCount * actionLength);

		// Read the actions, limiting valid length and collecting word to proc
		// values:
		int wordToProc = 0;
		actions = new MapChangeCondition[actionCount];
		for (int i = 0; i < actionCount; i++) {
			MapChangeCondition action;

			action = new MapChangeCondition(record, word2Proc, compareLength);
			actions[i] = action;

			// Advance to move to next action
			record.incrementPosition(actionLength);
		}
		if (debugContext.isEnabled(9, depth)) {
			debugContext.log(9, depth, toString());
			for (int i = 0; i < actions.length; i++) {
				debugContext.log(9, depth, "  CcpAction " + (i + 1)
						+ " of " + actions.length + ": "
						+ actions[i].toString());
			}
		}
		debugContext.exit();
	}

	/**
	 * @return Returns the key.
	 */
	public Integer getKey() {
		return key;
	}

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return Returns the nextId.
	 */
	public int getNextId() {
		return nextId;
	}

	/**
	 * @return Returns the beforeSubpage.
	 */
	public boolean isBeforeSubpage() {
		return beforeSubpage;
	}

	/**
	 * @return Returns the afterSubpage.
	 */
	public boolean isAfterSubpage() {
		return afterSubpage;
	}

	/**
	 * @return Returns the spaceAsPerAnsi.
	 */
	public boolean isSpaceAsPerAnsi() {
		return spaceAsPerAnsi;
	}

	/**
	 * @return Returns the actionCount.
	 */
	public int getActionCount() {
		return actionCount;
	}

	/**
	 * @return Returns the actionLength.
	 */
	public int getActionLength() {
		return actionLength;
	}

	/**
	 * @return Returns the compareLength.
	 */
	public int getCompareLength() {
		return compareLength;
	}

	/**
	 * @return Returns the actions.
	 */
	public MapChangeCondition[] getActions() {
		return actions;
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("key=");
		b.append(key);
		b.append(", id=");
		b.append(id);
		b.append(", nextId=");
		b.append(nextId);
		b.append(", beforeSubpage=");
		b.append(beforeSubpage);
		b.append(", afterSubpage=");
		b.append(afterSubpage);
		b.append(", spaceAsPerAnsi=");
		b.append(spaceAsPerAnsi);
		b.append(", actionCount=");
		b.append(actionCount);
		b.append(", actionLength=");
		b.append(actionLength);
		b.append(", compareLength=");
		b.append(compareLength);
		return b.toString();
	}
}

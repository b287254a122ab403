package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.xlog.AbstractTransaction;
import com.selverix.framework.util.xlog.Formatter;

/**
 * "Summary" transaction. This indicates the number of records in the block and the block number.
 */
public class SumTransaction extends AbstractTransaction {

	/**
	 * Number of records in the block, and the block number.
	 */
	private int m_recsInBlock, m_blockNum;

	/**
	 * Constructor.
	 */
	public SumTransaction() {
		super("SUM", "");
	}

	/**
	 * Set the number of records in block, and the block number.
	 * 
	 * @param recsInBlock
	 * @param blockNum
	 */
	public void setValues(int recsInBlock, int blockNum) {
		m_recsInBlock = recsInBlock;
		m_blockNum = blockNum;
	}

	/**
	 * Write the transaction into the formatter.
	 */
	@Override
	protected void implToFormatter(Formatter f) {
		super.formatCommonParts(f);
		// The record count comes before the block number; readers depend on this order.
		f.append(m_recsInBlock);
		f.append(m_blockNum);
		// Removes the trailing character left by the last append.
		f.unappend(1);
		f.complete();
	}
}

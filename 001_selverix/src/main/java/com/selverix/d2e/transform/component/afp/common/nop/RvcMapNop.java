package com.selverix.d2e.transform.component.afp.common.nop;

import com.selverix.d2e.transform.component.afp.common.AfpRecord;

import java.util.Hashtable;

/**
 * Nop record holding the Rvc/Resource map.
 */
public class RvcMapNop extends NopRecord {
    /**
     * Create a new RvcMap nop.
     * 
     * @param inRecord Record to read.
     */
    public RvcMapNop(AfpRecord inRecord) {
        super();
        super.setType(NopType.RVC_MAP);
        super.readFrom(inRecord);
    }

    /**
     * Create a new RvcMap nop.
     * 
     * @param operandStr Operand string to parse data from.
     */
    public RvcMapNop(String operandStr) {
        super();
        super.setType(NopType.RVC_MAP);
        super.parseOperands(operandStr);
    }

    /**
     * Add the name as an operand unless it was added before.
     */
    public synchronized void addUnique(String name) {
        // Synchronized so the check and the add happen together across threads.
        if (uniqueValues == null) {
            uniqueValues = new Hashtable();
        }
        // The table is created on first use and only tracks names added here, so operands that
        // came from parsing are not checked and may duplicate a later name.
        if (uniqueValues.get(name) == null) {
            operands.add(name);
            uniqueValues.put(name, name);
        }
    }

    private Hashtable uniqueValues = null;
}

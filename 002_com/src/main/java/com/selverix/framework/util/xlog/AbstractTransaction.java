package com.selverix.framework.util.xlog;

/**
 * Abstract class for Transactions used with AbstractTransactionRecorder.
 */
public abstract class AbstractTransaction {
    private String m_code; // 'the code'
    private String m_subcode; // 'the subcode'
    protected String m_uid = ""; // unique id for request. (trace/conv id)
    protected String m_refId = ""; // used to relate an id to a multi-processed
                                   // request. (e.g. parent conv id)
    protected String m_profId = ""; // for host or token id when multiple host.
    protected String m_meta; // optional meta data

    /**
     * Constructor.
     * 
     * @param c  
     *   The code of new Transaction (e.g. REQ=>Request)
     * @param sc
     *   The subcode of the Transaction (e.g. the specific type of REQ transaction (e.g. SP=>Service Provider))
     */
    public AbstractTransaction(String c, String sc)  {
        // reset() runs first so the optional fields start as empty strings and meta as null before
        // the code and subcode are set.
        reset();
        this.m_code = c;
        this.m_subcode = sc;
    }

    /**
     * Called to reset the Transaction to its null (or empty) state.
     */
    public void reset() {
        this.m_meta = null;
        this.m_uid = "";
        this.m_refId = "";
        this.m_profId = "";
    }

    /**
     * Called to reset all the internal values to basic values.
     * 
     * @param code The code (e.g. REQ)
     * @param subcode The subcode (e.g. SP)
     */
    public void reset(String code, String subcode) {
        this.m_code = code;
        this.m_subcode = subcode;
        // reset() runs after the code and subcode are assigned and only clears uid, refId, profId
        // and meta, so the new code and subcode are kept.
        reset();
    }

    /**
     * Get the current unique Id 
     *
     * @return Id
     */
    public String getUid( ) {
        return m_uid;
    }
    
    /**
     * Sets the common values on the Transaction's header.  These are frequent values set after reset is called.
     * @param uid General purpose unique Id value.  (e.g. trace id)
     * @param refId Optional reference Id.  (e.g. parent conversation id)
     * @param profId Optional profile Id.
     */
    public void setCommon(String uid, String refId, String profId) {
        // Null values are kept as given; Formatter.append writes a null as an empty token.
        m_uid = uid;
        m_refId = refId;
        m_profId = profId;
    }

    /**
     * Stores meta data that is not used by the software that records
     * the transaction.
     * 
     * @param meta value to be saved
     */
    public void setMeta(String meta) {
        m_meta = meta;
    }

    /**
     * This methods writes the Transaction information to a formatter for recording
     * by delegating to the protected implToFormatter( ) method.
     * 
     * @param f destination formatter
     *
     */
    void toFormatter(Formatter f) {
        // Package-private entry point used by the recorder, which resets the formatter before this
        // call and writes it afterwards.
        implToFormatter(f);
    }
    
    /**
     * Helper used by derived classes to format the common components of the transaction. 
     * 
     * @param tf the formatter to receive the transaction data.
     * 
     * NOTE: this method should not be considered final.  If the need arises, this
     * may be overridden.
     */
    protected void formatCommonParts(Formatter tf) {
    	// token 0
        tf.append(m_code); // already formatted
        // token 1
    	tf.append(m_subcode);
    	// token 2 (unique trace id)
        tf.append(m_uid);
        // token 3 (related id (e.g. parent trace id)
        tf.append(m_refId);
        // token 4: (the profile id.)
        tf.append(m_profId);
    }
        
    /**
     * Abstract method derivations implement to format their specific transaction fields.
     * 
     * 
     * Note: If overriding, the overriding method should call formatCommonParts( ) to populate 
     * the code, subcode and optional common tokens 
     *  
     * @param f Formatter for transaction values
     */ 
    protected abstract void implToFormatter(Formatter f);
}

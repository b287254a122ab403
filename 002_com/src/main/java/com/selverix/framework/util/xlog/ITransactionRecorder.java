package com.selverix.framework.util.xlog;

/**
 * For files Transaction Recorder; can be mocked out too
 *
 */
public interface ITransactionRecorder {

    /**
     * True while an output file is open, i.e. until shutdown.
     */
    boolean isActive( );

    boolean isErrored( );

    boolean isActiveAndNotErrored( );

    void shutdown() throws Exception; 

    void recordTransaction(AbstractTransaction t);

    void recordTransaction(AbstractTransaction t, Formatter f);


    /**
     * This method is used internally to shunt transaction details
     * to the log, but can also be used when building large transactions
     * to push data out instead of keeping adding lots of data.
     */
    void writeFormatter(Formatter tf);
}

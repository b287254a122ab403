package com.selverix.d2e.system.profiling;


public class MemoryProfile {
    /**
     * -1 marks "not yet recorded"; both setters test against it, so a genuine reading of -1 would
     * be taken as unset.
     */
    private long startMemory = -1;
    private long peakMemory = -1;

    
    public long getStartMemory() {
        return startMemory;
    }

    // Only the first recorded value is kept.
    public void setStartMemory(long memory){
        // Later calls never overwrite the first value, so a profile reused across runs keeps the
        // first run's start.
        if(startMemory == -1) {
            this.startMemory = memory;
        }
    }

    public long getPeakMemory(){
        return peakMemory;
    }

    // Only a value above the current peak is kept.
    public void setPeakMemory(long memory){
        if(memory > peakMemory) {
            this.peakMemory = memory;
        }
    }
}

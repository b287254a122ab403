/*
 * Counts permits under a private lock. permits holds how many are free and maxPermits the total,
 * so maxPermits minus permits is the number held. tryAcquire takes permits only when enough are
 * free and never blocks. release returns them and throws once the free count exceeds the total.
 */
package com.selverix.jobs;

import com.selverix.d2e.exceptions.ThreadCounterException;

public class ThreadCounter 
    {
    private int permits = 0;
    private Object lock;
    private int maxPermits = 0;
    
    
    public ThreadCounter(int numConcurrentThreads)
        {
        lock = new Object();
        permits = numConcurrentThreads;
        maxPermits = numConcurrentThreads;
        }
    
    public boolean tryAcquire(int requestedPermits, String jmsName)
        {
        synchronized(lock)
            {
            if ((permits - requestedPermits) >= 0)
                {
                permits -= requestedPermits;
                return true;
                }
            return false;
            }
        }
    
    public void release(int releasedPermits, String jmsName) throws ThreadCounterException
        {
        synchronized(lock)
            {
            permits += releasedPermits;
            if (permits > maxPermits)
                throw new ThreadCounterException();
            }
        }
    
    public int getAvailablePermits()
        {
        synchronized(lock)
            {
            // Returns the number of permits held, not the number free. Example: a maximum of 5
            // with 2 free gives 3.
            return ((permits - maxPermits) * -1);
            }
        }
    
    public int getRemainingCapacity()
        {
        synchronized(lock)
            {
            return permits;
            }
        }
    
    public void setMaxPermits(int newMaxPermits) throws ThreadCounterException
        {
        synchronized(lock)
            {
            // The new total must leave at least one free permit. Example: maximum 5 with 2 free,
            // so 3 held: a new maximum of 3 gives 0 and throws, while 4 leaves 1 free.
            if ((newMaxPermits + (permits - maxPermits)) < 1)
                throw new ThreadCounterException();
            permits += (newMaxPermits - maxPermits);
            maxPermits = newMaxPermits;
            }
        }
    }

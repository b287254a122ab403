package com.selverix.framework.util;

import java.util.ArrayList;

/**
 * A pool of reusable instances. borrowInstance hands out a pooled instance, or
 * a new one from newInstance when the pool is empty; returnInstance puts an
 * instance back for the next borrower.
 *
 * @param <T> the type of the pooled instances
 */
public abstract class GenericPool<T> {
    private final ArrayList<T> m_free = new ArrayList<T>();

    /**
     * @return a new instance for the pool.
     */
    protected abstract T newInstance();

    /**
     * @return an instance from the pool, or a new one when none is free.
     */
    public T borrowInstance() {
        synchronized (m_free) {
            if (!m_free.isEmpty()) {
                // Takes from the end, so the most recently returned instance is reused first.
                return m_free.remove(m_free.size() - 1);
            }
        }
        // Created outside the lock, so a slow newInstance does not block other borrowers.
        return newInstance();
    }

    /**
     * Give a borrowed instance back to the pool.
     */
    public void returnInstance(T instance) {
        // Null is ignored rather than pooled, so the pool itself never hands out null.
        if (instance != null) {
            synchronized (m_free) {
                m_free.add(instance);
            }
        }
    }

    /**
     * Forget all pooled instances.
     */
    public void clear() {
        synchronized (m_free) {
            m_free.clear();
        }
    }
}

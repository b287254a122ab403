package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.GenericPool;

/**
 * Holds the color changes of a row.
 */
public class Changeling
{

    /**
     * Pooled instances come from the no-argument constructor, so their arrays are null until
     * ensureCapacity is called.
     */
    public static final GenericPool<Changeling> POOL = new GenericPool<Changeling>() {
        @Override
        protected Changeling newInstance() {
            return new Changeling();
        }
    };

    DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.compress.Changeling");
    /**
     * always goes on then off <br>
     * (on ==> white, off ==> black) <br>
     * entries are: <br>
     * the index of the change
     */
    public int [] m_pos;

    /**
     * color to start with
     */
    public int [] m_color;

    /**
     * entries are whether this changeling is on (otherwise it's off) <br>
     * (on ==> white, off ==> black) <br>
     * always goes on then off <br>
     * size == number of [on/off] changes
     */
    public boolean [] m_isOn;

    /**
     * number of indicies in each vector <br>
     * e.g. in runLength, this is the number of runs
     */
    public int [] m_countArray;

    public int m_numChanges;

    public Changeling()
    {
    }

    public Changeling(int numPossibleChanges)
    {
        debugContext.entry();
        if (debugContext.isEnabled(9))
            debugContext.log(9, "Creating Changeling with up to {0} changes", numPossibleChanges);

        ensureCapacity(numPossibleChanges);

        debugContext.exit();
    }

    public Changeling ensureCapacity(int numPossibleChanges)
    {
        // The arrays only grow. When they grow, old contents are lost and m_numChanges is 0;
        // otherwise the old contents stay.
        if (m_countArray == null || m_countArray.length < numPossibleChanges)
        {
            m_isOn = new boolean[numPossibleChanges];
            m_countArray = new int[numPossibleChanges];
            m_pos = new int[numPossibleChanges];
            m_color = new int[numPossibleChanges];
            m_numChanges = 0;
        }
        return this;
    }

    /**
     * reset the members of this object to their initial value
     */
    public void reset()
    {
        // reset needs the arrays to exist, so ensureCapacity must be called first or a
        // NullPointerException follows.
        int size = m_pos.length;

        for (int i = 0; i < size; i++)
        {
            m_isOn[i] = false;
            m_countArray[i] = 0;
            m_pos[i] = 0;
            m_color[i] = 0;
            // m_numChanges is cleared inside the loop, so with zero-length arrays it keeps its
            // value.
            m_numChanges = 0;
        }
    }
}

package com.selverix.d2e.util.repositoryindex;

/**
 * The version of an index: its format number and its state.
 */
public class IndexVersion
{
    /**
     * Both fields are final, so a version never changes.
     */
    private final int m_number;
    private final int m_state;

    public IndexVersion(int number, int state)
    {
        m_number = number;
        m_state = state;
    }

    public int getNumber()
    {
        return m_number;
    }

    public int getState()
    {
        return m_state;
    }

    public String toString()
    {
        // Number 3 and state 1 give "3.1".
        return m_number + "." + m_state;
    }
}

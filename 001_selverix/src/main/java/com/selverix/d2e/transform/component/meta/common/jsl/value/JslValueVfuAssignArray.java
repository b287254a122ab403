package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * The channel assignments of a VFU (or of a DJDE ASSIGN): for each channel 0 to 15 the lines it
 * stands for.
 */
public class JslValueVfuAssignArray implements JslValue
{
    public static final int CHANNELS = 16;

    private final JslValueVfuAssign[] channels = new JslValueVfuAssign[CHANNELS];

    /**
     * Stores an assignment under its channel; a later one for the same channel replaces it.
     */
    public void setSlot(JslValueVfuAssign assign)
    {
        // The target value must be 0 to 15. Any other value throws ArrayIndexOutOfBoundsException.
        channels[assign.getTarget().getValue()] = assign;
    }

    public void addAssign(JslValueVfuAssign assign)
    {
        setSlot(assign);
    }

    /**
     * The assignment of the channel, or null when the channel is not assigned.
     */
    public JslValueVfuAssign getChannel(int channel)
    {
        JslValueVfuAssign result = null;
        // Unlike setSlot, an out-of-range channel gives null here instead of throwing.
        if (channel >= 0 && channel < CHANNELS)
            result = channels[channel];
        return result;
    }

    /**
     * A copy of these assignments with the channels that changes assigns replaced.
     */
    public JslValueVfuAssignArray mergeWith(JslValueVfuAssignArray changes)
    {
        // Neither input is changed. The result holds the same assign objects, not copies of them.
        JslValueVfuAssignArray result = new JslValueVfuAssignArray();
        for (int i = 0; i < CHANNELS; i++)
        {
            // A null changes gives a plain copy of this array.
            JslValueVfuAssign changed = changes == null ? null : changes.channels[i];
            result.channels[i] = changed != null ? changed : channels[i];
        }
        return result;
    }

    public String toJslString()
    {
        StringBuffer sb = new StringBuffer("(");
        boolean first = true;
        // Channels are written in ascending order, and unassigned ones are skipped. With none
        // assigned, the result is "()".
        for (int i = 0; i < CHANNELS; i++)
            if (channels[i] != null)
            {
                if (!first)
                    sb.append(", ");
                sb.append(channels[i].toJslString());
                first = false;
            }
        sb.append(")");
        return sb.toString();
    }

    public String toString()
    {
        return "JslValueVfuAssignArray: " + toJslString();
    }
}

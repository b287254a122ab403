/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

import java.util.EventObject;

import com.sun.jdi.ThreadReference;
import com.sun.tools.example.debug.bdi.ThreadInfo;

/** The thread and frame index the debugger now looks at; no thread once the program ended. */
public class CurrentFrameChangedEvent extends EventObject {
    private final ThreadInfo threadInfo;
    private final int index;
    private final boolean invalidate;

    public CurrentFrameChangedEvent(Object source, ThreadInfo threadInfo, int index, boolean invalidate) {
        super(source);
        this.threadInfo = threadInfo;
        this.index = index;
        this.invalidate = invalidate;
    }

    public ThreadReference getThread() {
        return threadInfo == null ? null : threadInfo.thread();
    }

    public ThreadInfo getThreadInfo() {
        return threadInfo;
    }

    public int getIndex() {
        return index;
    }

    public boolean getInvalidate() {
        return invalidate;
    }
}

/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

/** A thread of the debugged program; its frames can be read only while it is suspended. */
public class ThreadInfo {
    private final ThreadReference thread;

    public ThreadInfo(ThreadReference thread) {
        this.thread = thread;
    }

    public ThreadReference thread() {
        return thread;
    }

    public int getFrameCount() throws VMNotInterruptedException {
        try {
            return thread.frameCount();
        } catch (IncompatibleThreadStateException e) {
            throw new VMNotInterruptedException(thread.name());
        }
    }

    public StackFrame getFrame(int index) throws VMNotInterruptedException {
        try {
            return thread.frame(index);
        } catch (IncompatibleThreadStateException e) {
            throw new VMNotInterruptedException(thread.name());
        }
    }
}

/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

import java.util.EventListener;

/** Told when the thread or frame the debugger looks at changes. */
public interface ContextListener extends EventListener {
    void currentFrameChanged(CurrentFrameChangedEvent e);
}

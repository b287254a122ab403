/*
 * Declares one onEvent callback taking a MessageEvent, as an EventListener.
 */
package com.selverix.d2e.dcom;

import java.util.EventListener;

public interface DcomEventListener extends EventListener
{
    public void onEvent(MessageEvent event);
}

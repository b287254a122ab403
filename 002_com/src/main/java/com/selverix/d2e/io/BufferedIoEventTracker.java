package com.selverix.d2e.io;

import com.selverix.d2e.util.ModifiableInt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Keeps every event in memory and counts events per type. Both structures grow without limit.
 */
public class BufferedIoEventTracker implements IIOEventTracker
{
	private List m_eventList = new Vector();
	private Map m_counterMap = new HashMap();

    /**
	 * Adds a user-defined event.
	 * @param ioEvent The event to add.
	 */
	@Override
	public synchronized void trackEvent(IoEvent ioEvent)
    {
		m_eventList.add(ioEvent);

		// The counter is created on first sight of a type, inside the synchronized method so that
		// counts are not lost to concurrent updates.
		ModifiableInt typeCounter = (ModifiableInt)m_counterMap.get(ioEvent.getEventType());
		if (typeCounter == null) {
			typeCounter = new ModifiableInt(0);
			m_counterMap.put(ioEvent.getEventType(), typeCounter);
		}
		++typeCounter.m_i;
	}


    /**
     *	Returns how many events of the given type have been tracked.
     *
     *  @param type The event type.
     *  @return The number of tracked events of that type.
     */
    public int getCountByType(IoEvent.EventType type) {
    	// This read is not synchronized, so a concurrent trackEvent may or may not be counted yet.
    	ModifiableInt typeCounter = (ModifiableInt)m_counterMap.get(type);

		return (typeCounter == null) ? 0 : typeCounter.m_i;
    }
    


    /**
     *	Returns all tracked events.
     *
     *  @return The list of tracked events.
     */
    public List getEventList() {
    	// Returns the live internal list, not a copy.
    	return m_eventList;
    }

}

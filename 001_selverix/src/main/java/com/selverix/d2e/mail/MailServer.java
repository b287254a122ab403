/*
 * Routes Message objects to MailSubscriber objects registered either for the message's MessageID
 * or for every message. Both registries are static, so every MailServer instance and every caller
 * share them, and the add and remove methods hold the class lock while changing them. send looks
 * up the per-ID list under that lock and then delivers outside it, first to that list in
 * registration order and then to the catch-all list. Each static method brackets its work with
 * entry and exit calls on its own DebugContext.
 */
package com.selverix.d2e.mail;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class MailServer
{
    // MessageID -> Vector of subscribers for that message
    private static HashMap subscribersByMessage = new HashMap();
    
    // subscribers that get every message
    private static Vector allSubscribers = new Vector();
    
    private static final DebugContext addSubscriberLog =
        Debug.getInstance().getContext("com.selverix.d2e.mail.MailServer.addSubscriber");
    private static final DebugContext addSubscriberToAllLog =
        Debug.getInstance().getContext("com.selverix.d2e.mail.MailServer.addSubscriberToAll");
    private static final DebugContext removeSubscriberToAllLog =
        Debug.getInstance().getContext("com.selverix.d2e.mail.MailServer.removeSubscriberToAll");
    private static final DebugContext sendLog =
        Debug.getInstance().getContext("com.selverix.d2e.mail.MailServer.send");
    private static final DebugContext removeSubscriberForMessageLog =
        Debug.getInstance().getContext("com.selverix.d2e.mail.MailServer.removeSubscriberForMessage");
    private static final DebugContext removeSubscriberLog =
        Debug.getInstance().getContext("com.selverix.d2e.mail.MailServer.removeSubscriber");
    private static final DebugContext removeAllSubscribersLog =
        Debug.getInstance().getContext("com.selverix.d2e.mail.MailServer.removeAllSubscribers");
                
    /**
     * All registry state is static, so constructing a MailServer sets up no registry of its own,
     * and subscribers are shared across instances.
     */
    public MailServer()
    {
        init();
    }

    /**
     * Registers subscriber for one MessageID, using MessageID's equals and hashCode as the map
     * key. The first registration for an ID creates a Vector of capacity 1, and later ones append
     * only when no equal subscriber is already listed, so registering the same pair twice leaves
     * one entry.
     */
    public static synchronized void addSubscriber(MailSubscriber subscriber, MessageID messageID)
    {
        DebugContext l = addSubscriberLog;
        l.entry();
        // The guard keeps the concatenation and the getName2 and getDebugString calls from running
        // when level 5 is off.
        if(l.isEnabled(5))
        {
            l.log(5, subscriber.getName2() + "," + messageID.getDebugString());
        }

        Vector subscribers = null;

        if(subscribersByMessage.containsKey(messageID) == false)
        {
            subscribers = new Vector(1);
            subscribers.addElement(subscriber);
            subscribersByMessage.put(messageID, subscribers);
        }
        else
        {
            subscribers = (Vector)subscribersByMessage.get(messageID);
            if(subscribers.contains(subscriber) == false)
            {
                subscribers.addElement(subscriber);
            }
        }
        l.exit();
    }

    /**
     * Adds subscriber to the catch-all list at most once, because a repeat call finds it with
     * contains and changes nothing.
     */
    public static synchronized void addSubscriberToAll(MailSubscriber subscriber)
    {
        DebugContext l = addSubscriberToAllLog;
        l.entry();

        if(l.isEnabled(5))
        {
            l.log(5, subscriber.getName2());
        }

        if(allSubscribers.contains(subscriber) == false)
        {
            allSubscribers.addElement(subscriber);
        }
        l.exit();
    }

    /**
     * Removes subscriber from the catch-all list if present, and leaves any per-ID registrations
     * of the same subscriber in place.
     */
    public static synchronized void removeSubscriberToAll(MailSubscriber subscriber)
    {
        DebugContext l = removeSubscriberToAllLog;
        l.entry();

        if(l.isEnabled(5))
        {
            l.log(5, subscriber.getName2());
        }

        if(allSubscribers.contains(subscriber))
        {
            allSubscribers.removeElement(subscriber);
        }
        l.exit();
    }


	/**
	 * Clears the per-ID map and the catch-all list under one hold of the class lock, so no add or
	 * remove call runs between the two clears.
	 */
	public static synchronized void removeAllSubscribers()
	{
		DebugContext l = removeAllSubscribersLog;
		l.entry();

		subscribersByMessage.clear();
		allSubscribers.clear();
		
		l.exit();
	}


    public void init()
    {
    }

    /**
     * The method is not synchronized as a whole. The sender's class name is stored on the message
     * before any subscriber sees it. A subscriber registered both for m's ID and for all messages
     * receives m twice, once in each loop.
     */
    public static void  send(Message m, Class senderClass)
    {
        DebugContext l = sendLog;
        l.entry();
        m.setSenderClassName(senderClass.getName());

        if(l.isEnabled(5))
        {
            l.log(5,
                "MsgID#:" + m.getMessageID().getDebugString() +
                ",From:"  + senderClass.getName());
        }

        Vector subscribers;
        // Only the map lookup takes the class lock, and the Vector is walked without it, so other
        // threads can register or remove subscribers while deliver calls run.
        synchronized(MailServer.class)
        {
            subscribers = (Vector)subscribersByMessage.get(m.getMessageID());
        }
        // Only get the vector of subscribers if they have subscribed this message individually.
        if(subscribers != null)
        {
            for(Enumeration elements = subscribers.elements(); elements.hasMoreElements(); )
            {
                MailSubscriber s = (MailSubscriber)elements.nextElement();
                if(l.isEnabled(5))
                {
                    l.log(5,
                        "sending(#" + m.getMessageID().getDebugString() + ",to:" +
                        s.getClass().getName() + ")");
                }
                s.deliver(m);
            }
        }

        // The catch-all list is read without the class lock, and each of its subscribers gets the
        // message after every per-ID subscriber.
        for(Enumeration elements = allSubscribers.elements(); elements.hasMoreElements(); )
        {
            MailSubscriber s = (MailSubscriber)elements.nextElement();

            if(l.isEnabled(5))
            {
                l.log(5,
                    "sending(all)(#" + m.getMessageID().getDebugString() + ",to:" +
                    s.getClass().getName() + ")");
            }

            s.deliver(m);
        }

        l.exit();
    }

    /**
     * Drops subscriber from the list for messageID when that ID has one and ignores an unknown ID.
     * A list emptied this way stays in the map, and send then finds it and delivers nothing from
     * it.
     */
    public static synchronized void removeSubscriberForMessage(MailSubscriber subscriber, MessageID messageID)
    {
        DebugContext l = removeSubscriberForMessageLog;
        l.entry();

        Vector subscribers = null;

        if(l.isEnabled(5))
        {
            l.log(5, subscriber.getName2() + "," + messageID.getNumber());
        }

        if(subscribersByMessage.containsKey(messageID))
        {
            subscribers = (Vector)subscribersByMessage.get(messageID);
            subscribers.removeElement(subscriber);
        }
        l.exit();
    }

    public static synchronized void removeSubscriber(MailSubscriber subscriber)
    {
        DebugContext l = removeSubscriberLog;
        l.entry();
        if(l.isEnabled(5))
        {
            l.log(5, subscriber.getName2());
        }
        l.exit();
    }

}

package com.selverix.framework.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>
 * Title: HashArray
 * </p>
 * <p>
 * Description: A combination Hash table and Array list. This class provides
 * keyed access with the additional feature of indexed access.
 * </p>
 * <p>
 * This class is designed to acsess objects with a key and a sequential index.
 * The sequential index is intended to arrange the keyed objects in a display
 * order.
 * </p>
 * <p>
 * Synchronization is handled by getting a lock on this object so other
 * synchronized access, such as an enumeration or iterator, will be
 * synchronized with the HashArray.
 * </p>
 */
public class HashArray
    implements Cloneable
{
    private DebugContext m_dc = Debug.getDC(HashArray.class, "HashArray");
    /**
     * Maps each key to its Integer position in the two lists; after every change these positions
     * must match the list indexes.
     */
    private HashMap m_hash = new HashMap(); 
    private ArrayList m_arrayOfValues = new ArrayList();
    private ArrayList m_arrayOfKeys = new ArrayList();

    /**
     * Bumped on each structural change so open iterators can detect concurrent modification.
     */
    private int m_modificationCount;

    private void modified() { m_modificationCount++; }
               
    public HashArray()
    {
    }


    /**
     * The number of objects in the collection.
     *
     * INVARIANT: The size of HashArray is always equal the other collections in this Object.
     */
    public synchronized int size()
    {
        return m_arrayOfValues.size();
    }


    /**
     * Put an object with a Non null key into the collection. If an object
     * with the same key already exists, it will be replaced. Otherwise it will be
     * added at the end of the list.
     */
    public synchronized Object put(Object key, Object value)
    {
        return put(key, value, -1);
    }


    /**
     * Put an object with a Non null key into the collection. If an object
     * with the same key already exists, it will be replaced. Otherwise it will be
     * added at the end of the list. It is then moved to the index of position, which
     * allows the items in the collection to be re-ordered or 'sorted'.
     * <br>
     * 
     *  @param key The key to identify the value to add. An existing key
     *                   has its value replaced in the collection.
     *  @param value The value to add or replace.
     *  @param position The sequenced index value to move the object to.
     *                    if position = -1, a new value is added at the end of the collection
     *                    and an existing value keeps its position
     *  @return If the key already existed, return the existing value. If the key is new, returns null;
     */
    public synchronized Object put(Object key, Object value, int position)
    {
        // Counted even when only a value is replaced, which also invalidates open iterators.
        modified();
        Object result = null;
        Integer sequence = (Integer) m_hash.get(key);
        int currentIndex;
        if(sequence != null)
        {
            currentIndex = sequence.intValue();
            result = m_arrayOfValues.set(currentIndex, value);
        } else
        {
            // A new key goes at the end, at index size(), before any move to position.
            currentIndex = this.size();
            sequence = getIntegerFor(currentIndex);
            m_arrayOfKeys.add(key);
            m_arrayOfValues.add(value);
            m_hash.put(key, sequence);
        }
        // if a new position is specified, and it's not the current position
        // move it into the new spot.
        if(position != -1 && currentIndex != position)
        {
            moveTo(currentIndex, position);
        }
        return result;
    } 


    /**
     * Get and object using it's key.
     * 
     *  @return The value for the object that was added with the key, or null if it was not found.
     */
    public synchronized Object get(Object key)
    {
         Object result = null;
         int sequenceNumber = getIndexFor(key);
         if(sequenceNumber != -1){
            result = m_arrayOfValues.get(sequenceNumber);
         }
         return result;
    } 


    /**
     * Get and object using it's index position.
     *
     *  @param position The index position of an object to retrieve
     *  @return The value for the position. An IndexOutOfBoundsException 
     *             error will occur if this index is not valid.
     */
    public synchronized Object get(int position)
    {
        Object result = null;
        result = m_arrayOfValues.get(position);
        return result;
    } 


    /**
     * Get the key for an object at the position index value
     */
    public synchronized Object getKeyFor(int position)
    {
        Object result = null;
        result = m_arrayOfKeys.get(position);
        return result;
    } 


    /**
     * Returns the position in the list for a keyed value, or -1 if it is not found.
     */
    public synchronized int getIndexFor(Object key)
    {
         int result = -1;
         Integer sequenceNumber = (Integer) m_hash.get(key);
         if(sequenceNumber != null){
            result = sequenceNumber.intValue();
         }
         return result;
    } 
    

    /**
     * Moving index 0 up stays at 0; other out-of-range indexes throw from moveTo.
     */
    public void moveUp(int sequence)
    {
        int UP_index = sequence -1;
        moveTo(sequence, Math.max(UP_index, 0));
    } 


    /**
     * Moving the last element down keeps it in place; on an empty HashArray the target is -1 and
     * moveTo throws.
     */
    public void moveDown(int index)
    {
        int DOWN_index = index + 1;
        moveTo(index, Math.min(DOWN_index, size() - 1));
    } 
    

    /**
     * Both indexes must lie in 0..size-1. Only the range between them shifts, so only that range
     * is rewritten in the hash, e.g. moving 3 to 0 renumbers keys at 0 to 3.
     */
    public synchronized void moveTo(int currentIndex, int newIndex)
    {
        int size = m_arrayOfKeys.size();
        if(newIndex >= 0 && newIndex < size && 
           currentIndex >= 0 && currentIndex <  size)
        {
            if(currentIndex != newIndex)
            {
                modified();
		        // move the value
    	        Object value = m_arrayOfValues.remove(currentIndex);
        		m_arrayOfValues.add(newIndex, value);
        		// move the key 
        		Object key = m_arrayOfKeys.remove(currentIndex); 
        		m_arrayOfKeys.add(newIndex, key);
        		// fix up the hash array indexes
        		resynchHash(currentIndex, newIndex);
            }
        } else
        {
            throw new IndexOutOfBoundsException("moveTo("+currentIndex+","+newIndex+") with size="+size);
        }
    } 


    public synchronized void clear()
    {
        modified();
        m_arrayOfKeys.clear();
        m_arrayOfValues.clear();
        m_hash.clear();
    }


    /**
     * Returns null for an unknown key without changing anything.
     */
    public synchronized Object remove(Object key)
    {
        int index = getIndexFor(key);
        Object result = null;
        if(index != -1)
        {
            result = remove(index);
        }       
        return result;
    }


    /**
     * Every entry after the removed index shifts down by one, so positions from index to the new
     * last index are rewritten; removing the last element needs no rewrite.
     */
    public synchronized Object remove(int index)
    {
        modified();
        Object result = null;
        result = m_arrayOfValues.remove(index); 
        Object key = m_arrayOfKeys.remove(index);
        m_hash.remove(key);
        int highestIndex = size() - 1;
        if(index <= highestIndex){
            // re-synch the values after the deleted object
            resynchHash(index, highestIndex);
        }
        return result;
    }


    public synchronized Object[] toArray()
    {
        return m_arrayOfValues.toArray();
    }


    public synchronized Enumeration keys()
    {
        return new HashArrayEnumeration(this);
    }


    public synchronized Iterator elements()
    {
        return new HashArrayIterator(this);
    }


    /**
     * Returns a copy of the stored values in position order.
     */
    public synchronized Collection values()
    {
        return new ArrayList(m_arrayOfValues);
    }


    public synchronized Iterator iterator()
    {
        return elements();
    }

    /**
     * Rewrites the stored position of every key between the two indexes, inclusive, in either
     * order.
     */
    private void resynchHash(int from, int to)
    {
        int lowValue = from;
        int highValue = to;
        if(from > to){
            lowValue = to;
            highValue = from;
        }
        for(int i = lowValue; i <= highValue; i++)
        {
            Object key = m_arrayOfKeys.get(i);
            Integer newIndex = getIntegerFor(i);
            m_hash.put(key, newIndex);
        }
    }

    /**
     * Shared cache of Integer positions across all instances, guarded by its own lock; it only
     * grows.
     */
    private static ArrayList ALL_INTEGERS = new ArrayList();
    
    private static Integer getIntegerFor(int which)
    {
        synchronized(ALL_INTEGERS){
            Integer result;
            // Entries are always added in sequence, since positions never exceed the current size,
            // so add at index which appends.
            if( which < ALL_INTEGERS.size()){
                result = (Integer) ALL_INTEGERS.get(which);
            } else {
                result = new Integer(which);
                ALL_INTEGERS.add(which, result);
            }
            return result;
        }
    }

    /**
     * The lists and map are copied shallowly, so keys and values are shared with the original
     * while the modification count is copied too.
     */
    public Object clone()
    {
        HashArray result = null;
        try
        {
            result = (HashArray) super.clone();
            result.m_hash = (HashMap) this.m_hash.clone();
            result.m_arrayOfKeys = (ArrayList) this.m_arrayOfKeys.clone();
            result.m_arrayOfValues = (ArrayList) this.m_arrayOfValues.clone();
        } catch (CloneNotSupportedException ex){
        }
        return result;
    }
    
    /**
     * Equal when keys and values match in the same order; the hash is not compared because it
     * follows from the keys.
     */
    public boolean equals(Object o)
    {
        boolean result = false;
        if(o != null && o instanceof HashArray)
        {
            HashArray other = (HashArray) o;
            if( m_arrayOfKeys.equals(other.m_arrayOfKeys) &&
                m_arrayOfValues.equals(other.m_arrayOfValues)){
               result = true;
            }
        } 
        return result;
    }
    
    public int hashCode()
    {
        return m_arrayOfKeys.hashCode() ^ m_arrayOfValues.hashCode();   
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("HashArray: size=" + this.size() + ";");
        for(int i = 0; i < this.size(); i++){
            result.append("["+ i + "]=(" + m_arrayOfKeys.get(i ) 
                    + "," + m_arrayOfValues.get(i) + ")" );
        }
        return result.toString();
    }
    

    /**
     * Walks keys by position; throws ConcurrentModificationException if the HashArray changes
     * after creation, and does not support removal.
     */
    class HashArrayEnumeration
        implements Enumeration, Iterator
    {
        private int m_index;    
        private HashArray m_hashArray;
        private int m_failFastModCount;
    
        HashArrayEnumeration(HashArray hashArray)
        {
            m_failFastModCount = hashArray.m_modificationCount;
            m_hashArray = hashArray;
            m_index = 0;
        }
    
        private void testFailFast()
        {
            if(m_failFastModCount != m_hashArray.m_modificationCount){
                throw new java.util.ConcurrentModificationException();
            }
        }
        
        public boolean hasMoreElements()
        {
            synchronized(m_hashArray){
                testFailFast();
                boolean result = false;
                if(m_index < m_hashArray.size()){
                    result = true;
                } 
                return result;
            }
        }
    
        public Object nextElement()
        {
            synchronized(m_hashArray){
                testFailFast();
                Object result;
                if(m_index >= m_hashArray.size()){
                    throw new java.util.NoSuchElementException();
                }
                result = m_hashArray.getKeyFor(m_index);
                m_index++;
                return result;
            }
        }

        public boolean hasNext()
        {
            return hasMoreElements();
        }

        public Object next()
        {
            return nextElement();            
        }
        
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

    }

    /**
     * Walks values by position with the same fail-fast check, but allows removal of the last
     * returned value.
     */
    class HashArrayIterator
        implements Iterator, Enumeration
    {
        private int m_index;    
        private HashArray m_hashArray;
        private int m_failFastModCount;
    
        HashArrayIterator(HashArray hashArray)
        {
            m_failFastModCount = hashArray.m_modificationCount;
            m_hashArray = hashArray;
            m_index = 0;
        }

        private void testFailFast()
        {
            if(m_failFastModCount != m_hashArray.m_modificationCount){
                throw new java.util.ConcurrentModificationException();
            }
        }

        public boolean hasNext()
        {
            synchronized(m_hashArray){
                testFailFast();
                boolean result = false;
                if(m_index < m_hashArray.size()){
                    result = true;
                } 
                return result;
            }
        }
    
        public Object next()
        {
            synchronized(m_hashArray){
                testFailFast();
                Object result;
                if(m_index >= m_hashArray.size()){
                    throw new java.util.NoSuchElementException();
                }
                result = m_hashArray.get(m_index);
                m_index++;
                return result;
            }
        }
        
        public void remove()
        {
            synchronized(m_hashArray){
                testFailFast();
                // Removes the element just returned; calling before next, or a second time from
                // index 0, throws IllegalStateException.
                if(m_index == 0){
                    throw new java.lang.IllegalStateException();
                } else {
                    m_index --;
                    // Removal shifts later elements down, so stepping the index back keeps the
                    // next element in place.
                    m_hashArray.remove(m_index);
                    // resynch the mod count
                    m_failFastModCount = m_hashArray.m_modificationCount;
                }
            }
        }
        
        
        public boolean hasMoreElements()
        {
            return hasNext();
        }
 
        public Object nextElement()
        {
            return next();            
        }
    }                                  
    
//  ********** Test Code *********
    
    public static void main(String [] Str)
    {
        // Exercises put, removal, moves, iteration and positioned put; output goes to standard
        // output.
        HashArray hashArray = new HashArray();
        
        hashArray.put("DogKey","dog");
        hashArray.put("CatKey","cat");
        hashArray.put("RedKey","red");
        hashArray.put("KitKey","kit");
        hashArray.put("AbcKey","abc");
        say(hashArray.size() + "");
        say(hashArray.getKeyFor(2));
        say(hashArray.getIndexFor("KitKey") + "");
        
        Iterator keys = (Iterator)hashArray.keys();
        
        say(hashArray);
        
        hashArray.remove(3);
        say(hashArray);
        
        hashArray.moveTo(3,0);
        say(hashArray);
        
        hashArray.moveTo(0,3);
        say(hashArray);
        
        Iterator thingies = hashArray.elements();
        Object thingie;
        while(thingies.hasNext()){
            thingie = thingies.next();
            say(thingie);            
        }
        
        hashArray.put("NewKey","new",2);
        
        keys = (Iterator)hashArray.keys();
        while(keys.hasNext()){
            Object key = keys.next();
            say(key.toString() +"=" + hashArray.get(key));
        }

        // An existing key given a new position keeps its value replaced and is moved to that
        // index.
        hashArray.put("NewKey","new",0);
        say(hashArray);

        hashArray.put("NewKey2","new2");
        say(hashArray);
                
    }
    
    private static void say(Object o){
        System.out.println(o.toString());
    }
}

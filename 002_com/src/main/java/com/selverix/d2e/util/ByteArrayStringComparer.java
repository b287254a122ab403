package com.selverix.d2e.util;

import java.util.HashMap;

/**
 * A class used to compare a string with the contents of a byte array. This class calculates the hash code of the provided byte
 * array and then compares that with the string's hash to see if the hashes match. If the hash match then the router will call <code>
 * ByteArrayStringComparer.equals()</code> to compare the values of the string to the values of the byte array.</p>
 *
 */
public class ByteArrayStringComparer
{
    byte[] bytes;
    int offset;
    int length;
    String string;
    /**
     * initForCompare(String) computes hash from the low 8 bits of each char, so that key matches
     * bound entries built from the same single-byte text.
     */
    int hash=-1;

    /**
     * Constructor is for building a bound object used to keep keys represented as strings.
     * @param s    The keyword string
     * @param hash The hash of the keyword
     */
    public ByteArrayStringComparer(String s,int hash)
    {
        string=s;
        this.length=s.length();
        this.hash=hash;
    }

    /**
     * Default constructor for building the initialization object used for hashing.
     */
    public ByteArrayStringComparer()
    {
    }

    /**
     * Used to proved the byte[] used for hashing.
     * @param b   The byte array
     * @param offset The offset into the byte array
     * @param length    The length to be considered when hashing.
     */
    public void initForCompare(byte[] b,int offset,int length)
    {
        string=null;
        bytes=b;
        this.offset=offset;
        this.length=length;
        // Each byte is shifted in 8 bits. After 4 bytes the earlier bytes are shifted out, so only
        // the last four bytes affect the hash.
        hash=0;
        for(int i=0;i<this.length;i++)
        {
            // Example: "Hi" gives (0x48<<8)^0x69 = 0x4869.
            hash=(hash<<8)^(((int)(bytes[(this.offset+i)]))&0xff);
        }
        // This prints on every initialization.
        System.out.println("hashcode is "+hash);

    }
    /**
     * Used to proved the byte[] used for hashing.
     * @param b   The byte array to be hashed
     */
    public void initForCompare(byte[] b)
    {
        this.initForCompare(b,0,b.length);
    }

    /**
     * Used to proved the string used for hashing in place of a byte array.
     * @param s String to be hashed
     */
    public void initForCompare(String s)
    {
        string=s;
        length=s.length();
        bytes=null;
        hash=0;
        for(int i=0;i<length;i++)
        {
            hash=(hash<<8)^(s.charAt(i)&0xff);
        }
    }

    /**
     * Creates a bound object from the initializing object that will be used when them item is stored in a map.
     * @return A bound object
     */
    public ByteArrayStringComparer bind()
    {
        // Builds a String-backed key that keeps the byte hash. This must be called after
        // initForCompare(byte[]), because bytes is null otherwise. The String constructor decodes
        // using the platform default charset.
        return new ByteArrayStringComparer(new String(bytes,offset,length),hash);
    }

    public String getString() {return string;}

    /**
     * Returns the hash value
     * @return The hash value
     */
    @Override
    public int hashCode()
    {
        return hash;
    }

    /**
     * Compares two ByteArrayStringComparer objects to determin if they represent the same key word.
     * @param obj   The target object that will be compared to this object
     * @return      true if the objects represent the same key word
     */
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof ByteArrayStringComparer)
        {
            ByteArrayStringComparer bc=(ByteArrayStringComparer)obj;
            if(string!=null)
            {
                if(bc.string!=null)
                {
                    // Two strings are compared with String.equals. Every other combination
                    // compares character against byte.
                    return string.equals(bc.string);
                }
                else
                {
                    if(string.length()!=bc.length)
                    {
                        return false;
                    }
                    else
                    {
                        for(int i=0;i<bc.length;i++)
                        {
                            // Each char is narrowed to a byte, so only the low 8 bits count. This
                            // matches single-byte text only.
                            if(((byte)string.charAt(i))!=bc.bytes[bc.offset+i])return false;
                        }
                    }
                }
            }
            else
            {
                if(bc.string!=null)
                {
                    if(bc.string.length()!=this.length)return false;
                    for(int i=0;i<this.length;i++)
                    {
                        if(((byte)bc.string.charAt(i))!=bytes[offset+i])return false;
                    }

                }
                else
                {
                    if(bc.length!=this.length)return false;
                    for(int i=0;i<this.length;i++)
                    {
                        // Both sides are byte arrays, so the ranges are compared byte by byte.
                        if(bc.bytes[bc.offset+i]!=bytes[offset+i])return false;
                    }


                }
            }
            return true;


        }
        else
        {
            return false;
        }
    }

    public static void main(String[] args)
    {
        HashMap hash=new HashMap();
        String hello=new String("Hello");
        String billy=new String("Billy");
        String notThere=new String("NotThere");
        ByteArrayStringComparer key=new ByteArrayStringComparer();
        // The lookup key is mutable. Reinitializing it after it has been used as a map key would
        // change its hash.
        key.initForCompare(hello.getBytes());
        ByteArrayStringComparer item=key.bind();
        hash.put(item,item.getString());
        key.initForCompare(billy.getBytes());
        item=key.bind();
        hash.put(item,item.getString());
        key.initForCompare(notThere.getBytes());
        System.out.println("Contains key is"+hash.containsKey(key));
        key.initForCompare(billy.getBytes());
        System.out.println("Contains key is"+hash.containsKey(key));

    }
}

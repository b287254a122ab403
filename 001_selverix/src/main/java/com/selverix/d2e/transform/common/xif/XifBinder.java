package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.xdc.common.ComponentKind;

/**
 * An item of the XIF stream between parser and generator: a document start, a page or the end of
 * a document. Its binder type tells which.
 */
public class XifBinder implements ComponentKind
{
    /**
     * The only three types, ids 0 to 2; with a private constructor none can be added elsewhere, so
     * == checks on them hold.
     */
    public static final Type DOCUMENT = new Type(0, "Document");
    public static final Type PAGE = new Type(1, "Page");
    public static final Type END_OF_DOCUMENT = new Type(2, "EndOfDocument");

    private final Type binderType;

    public XifBinder(Type binderType)
    {
        this.binderType = binderType;
    }

    public Type getBinderType()
    {
        return binderType;
    }

    public ComponentKind.Type getKind()
    {
        // Every binder reports BINDER_TYPE; the binder type tells them apart.
        return ComponentKind.BINDER_TYPE;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // A shallow copy: fields that refer to objects are shared between original and copy.
        return super.clone();
    }

    public String toString()
    {
        return "XifBinder[" + binderType + "]";
    }

    /**
     * The kind of a binder; instances compare by identity.
     */
    public static class Type
    {
        private final int id;
        private final String name;

        private Type(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        public int getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String toString()
        {
            return name;
        }
    }
}

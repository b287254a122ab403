/*
 * Models a PostScript array that can be built in two modes and written out as PostScript source.
 * The no-argument constructor keeps items in a growable list, which emit writes as a bracketed
 * literal. The sized constructor keeps a fixed slot array, which emit turns into code that
 * allocates the array, fills every slot with the filler, then stores each set slot. add, get and
 * set each branch on whether the list exists, so the mode is fixed at construction.
 */
package com.selverix.d2e.transform.component.ps.common;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class PsArray implements PsObject
{
    /**
     * Non-null only in list mode; whether it is set is the test every method uses to pick the
     * mode.
     */
    protected ArrayList items;

    /**
     * Next free slot for add in fixed mode; there is no growth, so adding past the size throws
     * ArrayIndexOutOfBoundsException.
     */
    int count = 0;
    PsObject[] slots;

    /**
     * Written into every slot before the set slots are stored; only the sized constructor gives it
     * a default, PsNull.
     */
    PsObject filler;

    public PsArray()
    {
        items = new ArrayList();
    }

    public PsArray(int size) {
        slots = new PsObject[size];
        filler = PsNull.getInstance();
    }

    public void add(PsObject item) {
        if(items!=null) {
            items.add(item);
        }
        else {
            slots[count++]=item;
        }
    }

    public PsObject get(int i) {
        return items!=null? (PsObject)items.get(i) : slots[i];
    }

    /**
     * In fixed mode, set may target any index below the size and does not move count, so a later
     * add can overwrite that slot.
     */
    public void set(int i, PsObject item) {
        if(items==null) {
            slots[i] = item;
        }
        else {
            items.set(i, item);
        }
    }

    public void setFiller(PsObject fill) {
        this.filler = fill;
    }

    public void emit(OutputStream stream) throws IOException
    {
        if(items!=null) {
            stream.write('[');
            for(int i=0; i<items.size(); i++) {
                PsObject item = (PsObject)items.get(i);
                item.emit(stream);
                stream.write(' ');
            }
            stream.write(']');
            stream.write(' ');
            // Ending with readonly keeps later PostScript code from changing the array left on the
            // operand stack.
            stream.write("readonly".getBytes());
            stream.write(' ');
        } else {
            // fixed-size array: allocate, fill every slot, then store the set slots
            stream.write(String.valueOf(slots.length).getBytes());
            stream.write(' ');
            stream.write("array".getBytes());
            stream.write(NEWLINE);
            // Example: size 3 with the default filler gives "3 array", then "0 1 2 {1 index exch
            // null put } for"; for size 0 the upper bound is -1 and the loop body never runs.
            stream.write("0 1 ".getBytes());
            stream.write(String.valueOf(slots.length-1).getBytes());
            stream.write(" {1 index exch ".getBytes());
            filler.emit(stream);
            stream.write(' ');
            stream.write("put } for".getBytes());
            stream.write(NEWLINE);

            for(int i=0; i<slots.length; i++) {
                // Unset slots keep the filler value; dup keeps the array on the stack for the next
                // put.
                if(slots[i]==null) {
                    continue;
                }
                stream.write("dup".getBytes());
                stream.write(' ');
                stream.write(String.valueOf(i).getBytes());
                stream.write(' ');
                slots[i].emit(stream);
                stream.write(' ');
                stream.write("put".getBytes());
                stream.write(NEWLINE);
            }
        }
    }
}

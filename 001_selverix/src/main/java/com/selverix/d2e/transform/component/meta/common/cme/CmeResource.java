/*
 * Parses a CME resource from a RecordReader into a CmeStatement program whose entries are one
 * JslValueLine per repeating group. When sector alignment is requested and a '*' marks a sector
 * header, the header is read, its extension must be "CME", and the reader skips past it. A header
 * then gives the total length and the group count, followed by a table of groups, each holding a
 * first index, a last index and a relative offset. For each group the reader jumps to that group's
 * data and reads two-byte field descriptors that set the font, ink, position or constant text of
 * the group's line. All of this work happens in the constructor, which moves the shared reader
 * position around, so the getters only return what that parse stored.
 */
package com.selverix.d2e.transform.component.meta.common.cme;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.meta.common.FntHeader;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CmeLineValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLine;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;

public class CmeResource implements IResource
{
    /**
     * Type-byte values of a field descriptor; a descriptor whose type matches none of these four
     * is passed over without effect.
     */
    private static final int TYPE_FLAG_64               = 0x40;
    private static final int TYPE_FLAG_128               = 0x80;
    private static final int TYPE_FLAG_0               = 0x00;
    private static final int TYPE_FLAG_32                   = 0x20;

    /**
     * Filled by the constructor with one line entry per repeating group, in group-table order.
     */
    CmeStatement program ;
    String name;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private  String label;

    public CmeStatement getProgram(){
        return program;
    }

    public String getName(){
        return name;
    }
    /**
     * One entry of the group table; dataOffset is stored already converted to an absolute reader
     * position.
     */
    static class RepeatingGroup 
    {
        int               firstIndex;
        int               lastIndex;
        int               dataOffset;
    }


    public CmeResource(RecordReader reader, String resNumName, boolean alignedToSector) throws SelverixException
    {
        if( alignedToSector )
        {
            // Skip the sector header when one is present
            if( reader.getBytesLeft() > 128 && reader.getUByte( 127 ) == '*' )
            {
                FntHeader header = new FntHeader( reader );
                // A null name is replaced by "", and that value is also what getName later
                // returns.
                if (resNumName == null) resNumName = "";
                if (!header.getName().equals(resNumName))
                {
                }
                if( !header.getExtension().equals( "CME" ) )
                {
                    throw new SelverixException(
                            new Message(
                                    MetaMessages.WRONG_RESOURCE_EXTENSION,
                                    new Object[]
                                            {
                                                    "Cme",
                                                    header.getExtension(),
                                                    "CME"
                                            }
                            )
                    );
                }

                // Example: with 1024 bytes left the reader skips 512 bytes, while with 1000 bytes
                // left it skips 128.
                if( reader.getBytesLeft() % 512 == 0 )
                    reader.incrementPosition( 512 );
                else
                    reader.incrementPosition( 128 );
            }
        }

        this.name = resNumName;

        // Ensures the first six bytes are available, then uses the little-endian word at offset 0
        // as the length that must be readable.
        reader.ensureBytes( 6 );
        reader.ensureBytes( reader.getIntelUInt2( 0 ) );

        int               numRepeats = reader.getIntelUInt2( 2 );
        RepeatingGroup    groups[];

        // Skips the length and count words, so the group table begins at relative offset 4.
        reader.incrementPosition( 4 );

        groups = new RepeatingGroup[ numRepeats ];


        for( int i = 0; i < numRepeats; i++ )
        {
            groups[ i ] = new RepeatingGroup();

            groups[ i ].firstIndex      = reader.getUByte( 0 );
            groups[ i ].lastIndex       = reader.getUByte( 1 );
            // The stored offset is relative to the byte after the offset field: an entry at
            // position 4 holding 0x10 points to 16 + 4 + 2 = 22.
            groups[ i ].dataOffset      = reader.getIntelUInt2( 2 ) + (reader.getPosition() + 2);

            reader.incrementPosition( 4 );
        }

        program = new CmeStatement();
        // The label is captured after the group table has been read and before any group data is
        // visited.
        label = reader.getLocation();
        program.setLabel2(label);

        for( int i = 0; i < groups.length; i++ )
        {
            reader.setPosition( groups[ i ].dataOffset );

            JslValueLine groupLine = new JslValueLine();
            this.program.addEntry(groupLine);

            // The line count is inclusive: first 3 and last 5 give a value covering 3 lines
            // starting at 3.
            CmeLineValue value = new CmeLineValue(groups[i].firstIndex,groups[i].lastIndex - groups[i].firstIndex + 1);

            if (value != null)
            {
                groupLine.setLine(value);
            }

           // Each group's data starts with a word count of descriptors, each of which is two
           // bytes: an offset byte, then a type byte.
           int numDataFields = reader.getIntelUInt2( 0 );

            reader.incrementPosition( 2 );

            for( int j = 0; j < numDataFields; j++ )
            {
                int offset    = reader.getUByte( 0 );
                int fieldType = reader.getUByte( 1 );

                if( fieldType == CmeResource.TYPE_FLAG_0 )
                    groupLine.setFont( new IntValue(offset) );

                if( fieldType == CmeResource.TYPE_FLAG_32 )
                    groupLine.setInk( new IntValue(offset) );

                if( fieldType == CmeResource.TYPE_FLAG_64 )
                    groupLine.setPosition( new IntValue(offset) );


                // For a constant, the offset is relative to the descriptor itself; the target
                // holds a repeat count, a length byte, and the text from byte 2. The position is
                // restored afterwards so the loop resumes at the next descriptor.
                if( fieldType == CmeResource.TYPE_FLAG_128 )
                {
                    int oldIndex = reader.getPosition();
                    reader.incrementPosition( offset );
                    int repeatCount = reader.getUByte( 0 );

                    byte []contentBytes =reader.exportToByteArray( 2, reader.getUByte( 1 ) );
                    groupLine.setConstant( new JslValueString( contentBytes, repeatCount ,'E' ));
                    reader.setPosition( oldIndex );
                }

                // Advances past the two-byte descriptor for every type, including unknown ones.
                reader.incrementPosition( 2 );
            }
        }
    }
}

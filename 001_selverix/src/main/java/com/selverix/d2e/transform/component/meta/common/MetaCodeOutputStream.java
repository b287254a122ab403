/*
 * Builds a metacode byte stream by appending opcode bytes, some followed by operand bytes, to the
 * buffer that D2EDataRecordOutputStream manages, then hands that buffer to a caller's stream
 * through writeTo. Bytes appear in the exact order the emitter methods are called, and nothing is
 * reordered or checked between calls. Each emitter brackets its work with entry and exit on its
 * own DebugContext and builds a log message only when level 5 is enabled, though a few log without
 * that check. The private emitters share the same buffer as the public ones, and all of them
 * append only at its end.
 */
package com.selverix.d2e.transform.component.meta.common;

import com.selverix.d2e.util.D2EDataRecordOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

public class MetaCodeOutputStream extends D2EDataRecordOutputStream
{
    /**
     * Root debug context; every per-method context below is created as its child, so logging can
     * be switched on for one opcode writer at a time.
     */
    private static final DebugContext logger = Debug.getDC(MetaCodeOutputStream.class, "MetaCodeOutputStream");

    private static final DebugContext djdeLogger       = Debug.getDC(logger, "writeDjde");
    private static final DebugContext writeToLogger    = Debug.getDC(logger, "writeTo");
    private static final DebugContext contextMetacode0x00 = Debug.getDC(logger, "writeMetacode0x00");
    private static final DebugContext contextMetacode0x01 = Debug.getDC(logger, "writeMetacode0x01");
    private static final DebugContext contextMetacode0x02 = Debug.getDC(logger, "writeMetacode0x02");
    private static final DebugContext contextMetacode0x03 = Debug.getDC(logger, "writeMetacode0x03");
    private static final DebugContext contextMetacode0x04 = Debug.getDC(logger, "writeMetacode0x04");
    private static final DebugContext contextMetacode0x05 = Debug.getDC(logger, "writeMetacode0x05");
    private static final DebugContext contextMetacode0x06 = Debug.getDC(logger, "writeMetacode0x06");
    private static final DebugContext contextMetacode0x07 = Debug.getDC(logger, "writeMetacode0x07");
    private static final DebugContext contextMetacode0x08 = Debug.getDC(logger, "writeMetacode0x08");
    private static final DebugContext contextMetacode0x09 = Debug.getDC(logger, "writeMetacode0x09");
    private static final DebugContext contextMetacode0x0a = Debug.getDC(logger, "writeMetacode0x0a");
    private static final DebugContext contextMetacode0x0b = Debug.getDC(logger, "writeMetacode0x0b");
    private static final DebugContext contextMetacode0x0c = Debug.getDC(logger, "writeMetacode0x0c");
    private static final DebugContext contextMetacode0x0d = Debug.getDC(logger, "writeMetacode0x0d");


    private String key = null;

    private static final int    BUFFER_SIZE = 32768;

    private boolean pendingFlag = false;

    private boolean modeFlag = false;

    private int position;


    public MetaCodeOutputStream( String name )
    {
        super( name );
    }

    /**
     * Emits two bytes: opcode 0x00, then the index as a single operand byte, so index 5 produces
     * 00 05.
     */
    public final void setFontInkLogoIndex( byte fontInkLogoIndex )
    {
        DebugContext context = contextMetacode0x00;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "Setting Fnt/Ink/Lgo index to " + fontInkLogoIndex );

        writeByte( 0x00 );

        writeByte(  fontInkLogoIndex );

        context.exit();
    }

    /**
     * Writes the single opcode byte 0x01 with no operand.
     */
    public void endRecord()
    {
        DebugContext context = contextMetacode0x01;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "End of record metacode" );

        writeByte( 0x01);

        context.exit();
    }


    /**
     * Writes the single opcode byte 0x02 with no operand; setPortraitMode emits the opposite
     * opcode, 0x09.
     */
    private final void setLandscapeMode()
    {
        DebugContext context = contextMetacode0x02;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "Changing to landscape mode" );

       writeByte( 0x02 );

        context.exit();
    }

    /**
     * Writes the single opcode byte 0x03 with no operand.
     */
    private void writeDoNotSpace()
    {
        DebugContext context = contextMetacode0x03;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "Do not space" );

        writeByte( 0x03 );

        context.exit();
    }



    /**
     * Emits the absolute position as the parser reads it: 0x06 and the horizontal position, then
     * 0x04 and the vertical position, each two bytes low byte first, in dots.
     */
    public final void writePosition( int x, int y ){

        // Logging for this method is governed by the 0x04 context even though the first byte
        // written is 0x06.
        DebugContext context = contextMetacode0x04;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "Setting current position to (" + x + " , " + y + ")" );

        writeByte( 0x06 );
        // Example: writePosition(300, 100) appends 06 2C 01 04 64 00, because 300 is 0x012C and
        // 100 is 0x0064.
        writeIntelInt2( x );
        writeByte( 0x04 );
        writeIntelInt2( y );

       context.exit();
    }

    /**
     * Emits opcode 0x05 followed by a single operand byte holding the offset, unlike
     * writePosition, which uses two-byte operands.
     */
    private void adjustVerticalPosition( int scaledYOffset )
    {
        DebugContext context = contextMetacode0x05;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "Adjusting current vertical position by " + scaledYOffset );

        writeByte( 0x05);

        writeByte( scaledYOffset );

        context.exit();
    }

    /**
     * Shares opcode 0x06 with writePosition, but here x and y each follow as a single byte and no
     * 0x04 opcode is inserted, so (3, 4) yields 06 03 04.
     */
    private final void addHorizontalPosition( int x,int y)
    {
        DebugContext context = contextMetacode0x06;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "adding horizontal position to (" +x+ " , " +y+ ")");

        writeByte( 0x06);

        writeByte( x );
        writeByte(y);

        context.exit();
    }

    // Only logs the adjustment; no metacode is written.
    private void adjustHorizontalPosition( int scaledXOffset )
    { 
        DebugContext context = contextMetacode0x07;
        context.entry();
 
        if( context.isEnabled( 5 ) )
            context.log( 5, "Adjusting current horizontal position by " + scaledXOffset );
 
        context.exit();
    }

 /**
  * Writes only the opcode byte 0x08; its log call runs without an isEnabled guard.
  */
 private void writeReshape( int width, int height,int depth)
    {
    DebugContext context = contextMetacode0x08;
    context.entry();

    context.log(5,"Reshape metacode");

    writeByte(0x08);
    context.exit();
    }

    /**
     * Writes the single opcode byte 0x09 with no operand.
     */
    private final void setPortraitMode()
    {
        DebugContext context = contextMetacode0x09;
        context.entry();

        if( context.isEnabled( 5 ) )
            context.log( 5, "Changing to portrait mode" );

        writeByte( 0x09 );
        
        context.exit();
    }


    /**
     * Writes the single opcode byte 0x0a with no operand.
     */
    private final void writeColorShading(){

    DebugContext context = contextMetacode0x0a;
    context.entry();

        if( context.isEnabled( 5 ) )
            context.log(5,"Color shading 0x0a");

       writeByte(0x0a);
       context.exit();


    }


    /**
     * Writes the single opcode byte 0x0b with no operand.
     */
    private final void writeSetColorShading(){

    DebugContext context =contextMetacode0x0b;
    context.entry();

    if(context.isEnabled(5))
        context.log(5,"Set color shading 0x0b");

        writeByte(0x0b);

    context.exit();

    }





  /**
   * Writes the single opcode byte 0x0c with no operand; like writeReshape, it logs without
   * checking isEnabled.
   */
  private final void writeSetLineTextColor()
    {
        DebugContext context =contextMetacode0x0c; 

        context.entry();

        context.log(5,"Set color line/text");

        writeByte(0x0c );

        context.exit();
    }

    /**
     * Writes the single opcode byte 0x0d with no operand.
     */
    private final void writeColorLineText0x0d()
    {
        DebugContext context =contextMetacode0x0d; 

        context.entry();

        if( context.isEnabled( 5 ) )
            context.log(5,"Set color line/text");
        writeByte(0x0d );

        context.exit();
    }


    /**
     * Appends an ASCII key, an '=' byte and the ASCII value with no opcode prefix or terminator;
     * it reuses the 0x0d context, so its logging switches on and off together with
     * writeColorLineText0x0d.
     */
    private final void writeKeyValue(String key, String value)
    {
      DebugContext  context =contextMetacode0x0d;

      context.entry();

      if(context.isEnabled(5) )
        context.log(5,"Set color line/text");

        writeAsciiString(this.key);
        super.write("=".getBytes());
        writeAsciiString(value);

      context.exit();
    }



    /**
     * Adds only entry and exit tracing around the superclass copy of the buffered bytes to os.
     */
    @Override
    public void writeTo( OutputStream os ) throws IOException
    {
        DebugContext context = writeToLogger;
        context.entry();

        super.writeTo( os );

        context.exit();
    }


}

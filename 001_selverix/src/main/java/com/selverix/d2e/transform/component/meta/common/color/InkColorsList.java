/*
 * Holds an array of ColorName built from an ink colour table in a DataRecord, indexed by ink
 * number. parseInkColors reads the ink count, caps it, allocates the array, and then walks each
 * ink's record from a running offset, building each name from a catalog, palette and colour part.
 * The array stays null until allocateInkColors or parseInkColors runs, so the getters and
 * setInkColor depend on one of those calls first. describeInkColors joins every entry's full name
 * with ';'.
 */
package com.selverix.d2e.transform.component.meta.common.color;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class InkColorsList
{
	private static final DebugContext logger = Debug.getDC(InkColorsList.class,"InkColorsList");

	private static final DebugContext parseLogger = Debug.getDC(logger,"parseInkColors");
    /**
     * Null until allocated; each slot is filled by setInkColor, and parseInkColors fills all of
     * them.
     */
    private ColorName[] inkColors;

    /**
     * Upper bound on the number of inks read; any further table entries are never read.
     */
    private static final int MAX_INKS = 127;



    public void setInkColor(int index,ColorName colorname)
    {
        inkColors[index] = colorname;
    }

    public ColorName getInkColor(int index)
    {
         return  inkColors[index];
    }

    public int getInkColorCount()
    {
        return 	inkColors.length;
    }


    public void parseInkColors (DataRecord  metaFile) throws SelverixException
    {

        DebugContext context    = parseLogger;
        context.entry();

        int i;
        int name=0;

        int offset;
        int nameLength=0;
        int paletteNameLength=0;

        String inkCatalogName;
        String inkPalatteName;
        String inkColorName;

        offset=0;



        // The count is read as one unsigned byte, but the offset advances two bytes, so only the
        // low byte of that word is used.
        int numInks = metaFile.getUByte(offset);

        offset += 2;

        if (context.isEnabled(5))
        {
            context.log(5, "num of Colors="+numInks+", MAX_INKS="+MAX_INKS);
        }

        // Example: a count of 200 is capped to 127, and only the first 127 ink records are parsed.
        int n= Math.min(numInks, MAX_INKS);

        int inkColorOffset  = 0;


        int inkColorNameOffset = 0;

        int inkCatalogOffset= 0;

        allocateInkColors(n);



        for ( i=0; i<n; i++ )
        {
            // The three offset words, six bytes per ink, serve only as presence flags: a non-zero
            // value means the field exists, and the data is read sequentially from the running
            // offset rather than at the offset given.
            inkCatalogOffset    =  metaFile.getIntelUInt2(offset);
            offset += 2;

            inkColorOffset      =  metaFile.getIntelUInt2(offset);
            offset += 2;

            inkColorNameOffset  =  metaFile.getIntelUInt2(offset);
            offset += 2;

            if (context.isEnabled(9))
            {
                context.log(9,
                        "    inkCatalogOffset="+inkCatalogOffset+
                                ", inkPaletteOffset="+inkColorOffset+
                                ", inkColorNameOffset="+inkColorNameOffset);
            }

            //assuming 4   characters    for ink color catalog

            if (inkCatalogOffset>0)
            {
                // When the catalog flag is zero, no bytes are consumed and "DFAULT" is used.
                inkCatalogName = metaFile.getRadStringTrimmed(offset, 4);
                offset += 4;
            }
            else
            {
                //default
                inkCatalogName = "DFAULT";
            }

            if (inkColorOffset>0)
            {
                //Pascal string

                 name       =  metaFile.getUByte(offset);
                offset++;

                // The length byte is capped at 32; with a length of 40, only 32 characters are
                // read and the offset advances by 32.
                paletteNameLength = Math.min(name, 32 );
                inkPalatteName  = metaFile.getAsciiString(offset, paletteNameLength, true);
                offset += paletteNameLength;

                //need WORD  align
                if (paletteNameLength % 2 ==0)
                {
                    // The length byte plus an even number of characters is odd, so one pad byte
                    // restores word alignment: a length of 6 gives 1 + 6 = 7, padded to 8.
                    offset++;
                }
            }
            else
            {
                //default
                inkPalatteName = "DFAULT";
            }
            //Skip 2 trash bytes
            offset += 2;

            // The colour name has no presence flag and is always read as a length-prefixed string.
            name =  metaFile.getUByte(offset);
            offset++;

            nameLength = Math.min(name, 32 );

            inkColorName = metaFile.getAsciiStringTrimmed(offset, nameLength);
            offset += nameLength;

            //IT IS WORD ALIGNED
            if (nameLength % 2 ==0)
            {
                offset++;
            }

            //skip four bytes
            offset +=4;

            if (context.isEnabled(5))
            {
                context.log(5," i=  "+i);
                context.log(5,"    inkCatalogName=<"+inkCatalogName+">");
                context.log(5,"    inkPalatteName=<"+inkPalatteName+">, length="+ paletteNameLength);

                context.log(5,"    inkName       =<"+inkColorName+">, length="+ nameLength);
            }

            // Entry i always corresponds to the i-th record in the table.
            setInkColor(i, new ColorName(inkCatalogName, inkPalatteName, inkColorName));
        }

        context.exit();
    }

    public void allocateInkColors(int inkCount)
    {
        // Replaces any existing array, discarding the colours it held.
        inkColors = new ColorName[inkCount];
    }

    public String describeInkColors()
  	{
          // Returns an empty string when the array is null or empty; two inks give "first;second"
          // using each getFullName.
          StringBuffer sb = new StringBuffer("");

          int inkCount = 0;

          if (inkColors !=null)
          {
            inkCount = inkColors.length;
          }

		for (int i=0; i<inkCount; i++)
		{
            if (i!=0)
            {
                sb.append(";");
            }

            // Every slot up to the array length must hold a ColorName, because getFullName is
            // called on each one.
            sb.append(inkColors[i].getFullName());
        }
        return sb.toString();

    }


}

/*
 * Decodes a font descriptor triplet (id 0x1f, length 9 to 0x14) into immutable fields: two
 * single-byte class values, two two-byte sizes, flags from byte 8 and, on full-length records,
 * flags from byte 19. All fields are read first and the range check runs afterwards, so a record
 * with bad values throws BadSfException only after every offset has been read. Accessors return
 * the stored values, and toString builds a short summary of the values that are not at their
 * defaults.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class FontDescriptorTriplet extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.rin");

   private final int weight;
   private final int width;
   private final int heightSize;
   private final int widthSize;
   private final boolean italic;
   private final boolean underscored;
   private final boolean hollow;
   private final boolean overstrike;
   private final boolean proportional;
   private final boolean pairwise;
   private final boolean outlined;
   private final boolean transformable;

   public FontDescriptorTriplet(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      debugContext.entry();
      final int depth = sf.getDepth();

      // Offsets 0-8 are read unconditionally, so the minimum length of 9 covers every read up to
      // the flag byte.
      super.verifyLengthRange(sf, 0x1f, 0x09, 0x14);
      weight = sf.getUByte(2);
      width = sf.getUByte(3);
      heightSize = sf.getMvsUInt2(4);
      widthSize = sf.getMvsUInt2(6);

      // byte 8
      italic = (sf.isBitOn(8, 0));
      underscored = sf.isBitOn(8, 1);
      hollow = sf.isBitOn(8, 3);
      overstrike = sf.isBitOn(8, 4);
      proportional = sf.isBitOn(8, 5);
      pairwise = sf.isBitOn(8, 6);

      // byte 19
      if (super.getLength() >= 0x14)
      {
         outlined = sf.isBitOn(19, 0);
         transformable = sf.isBitOn(19, 0);
      }
      else
      {
         outlined = false;
         transformable = false;
      }

      // Weight and width must be 0-9 and both sizes at most 0x7fff; a size of 0x8000, for example,
      // is rejected with BadSfException.
      if (weight > 9 || weight < 0 || width > 9 || width < 0 || heightSize > 0x7fff || widthSize > 0x7fff)
         throw new BadSfException(sf, "Invalid values in Triplet 1F");

      // The boxed arguments are built only when level 9 is enabled for this depth, so ordinary
      // parsing skips the formatting work.
      if (debugContext.isEnabled(9, depth))
      {
         debugContext.log(9, depth, "weight={0}, width={1}, heightSize={2}, widthSize={3}",
            new Object[]{new Integer(weight), new Integer(width), new Integer(heightSize), new Integer(widthSize),});

         debugContext.log(9, depth, "italic={0}, underscore={1}, hollow={2}, overstrike={3}",
            new Object[]{
               new Boolean(italic),
               new Boolean(underscored),
               new Boolean(hollow),
               new Boolean(overstrike),});

         debugContext.log(9, depth, "proportional={0}. pairwise={1}", new Object[]{
            new Boolean(proportional),
            new Boolean(pairwise),});
      }
      debugContext.exit();
   }

   public int getWeight()
   {
      return weight;
   }

   public int getWidth()
   {
      return width;
   }

   public int getHeightSize()
   {
      return heightSize;
   }

   public int getWidthSize()
   {
      return widthSize;
   }

   public boolean isItalic()
   {
      return italic;
   }

   public boolean isUnderscored()
   {
      return underscored;
   }

   public boolean isHollow()
   {
      return hollow;
   }

   public boolean isOverstrike()
   {
      return overstrike;
   }

   public boolean isProportional()
   {
      return proportional;
   }

   public boolean hasPairwise()
   {
      return pairwise;
   }

   public boolean isOutlined()
   {
      return outlined;
   }

   public boolean isTransformable()
   {
      return transformable;
   }

   /**
    * Appends only non-zero numbers and true flags, each followed by " : ", then always ends with
    * the proportional flag; weight 5 with only italic set gives "Weight=5 : isItalic=true :
    * Proportional=false".
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();

      if (weight != 0)
         sb.append("Weight=").append(weight).append(" : ");
      if (width != 0)
         sb.append("Width=").append(width).append(" : ");
      if (heightSize != 0)
         sb.append("HeightSize=").append(heightSize).append(" : ");
      if (widthSize != 0)
         sb.append("WidthSize=").append(widthSize).append(" : ");

      if (italic)
         sb.append("isItalic=").append(italic).append(" : ");
      if (underscored)
         sb.append("Underscored=").append(underscored).append(" : ");
      if (hollow)
         sb.append("IsHollow=").append(hollow).append(" : ");
      if (overstrike)
         sb.append("Overstrike=").append(overstrike).append(" : ");
      if (pairwise)
         sb.append("HasPairwise=").append(pairwise).append(" : ");
      if (outlined)
         sb.append("IsOutlined=").append(outlined).append(" : ");
      if (transformable)
         sb.append("IsTransformable=").append(transformable).append(" : ");

      sb.append("Proportional=").append(proportional);
      return sb.toString();
   }
}

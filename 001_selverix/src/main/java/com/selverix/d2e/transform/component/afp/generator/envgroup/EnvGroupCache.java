/*
 * Builds the Map Coded Font record for an environment group. Each font used on a page gets a local
 * id, and fonts are cached per rotation and font key so a repeated font reuses its entry. The
 * character sets, code pages and coded fonts an entry needs are loaded through the page
 * generator's resources. beginGroup must be called before lookups: it creates the entry list with
 * a default font holding id 1. writeTo then emits all entries, in the order added, as one record.
 */
package com.selverix.d2e.transform.component.afp.generator.envgroup;

import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.FontInstance;
import com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.common.font.FontIndex;
import com.selverix.d2e.transform.component.afp.common.font.FontIndexEntry;
import com.selverix.d2e.transform.component.afp.generator.AfpPageGenerator;
import com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler;
import com.selverix.d2e.transform.component.afp.generator.resource.FontDefinition;
import com.selverix.d2e.transform.component.afp.generator.resource.FontMappingResource;
import com.selverix.d2e.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class EnvGroupCache
{
  /**
   * Null until reset or beginGroup creates it; createEntry and writeTo both depend on it.
   */
  private ArrayList entries;
  /**
   * Four maps indexed by the font's quarter-turn rotation (its descent value, 0–3), each created
   * the first time an entry is cached for that rotation.
   */
  private HashMap[] cache = new HashMap[4];
  /**
   * Holds the last local id handed out; beginGroup sets it to 1 for the default entry.
   */
  private int counter = 0;
  private AfpResourceHandler resources;

  /*-----------------------------------------------------------------------
   * Constructors
   *--------------------------------------------------------------------*/

  public EnvGroupCache(AfpResourceHandler resources)
  {
    this.resources = resources;
  }

  /*-----------------------------------------------------------------------
   * class methods
   *--------------------------------------------------------------------*/

  public void reset(XifPage page)
  {
    // Unlike beginGroup, reset adds no default entry and leaves the counter as it was.
    entries = new ArrayList();
    for (int x = 0; x < 4; x++)
        if (cache[x] != null)
            cache[x].clear();
  }

  /**
   * Each group starts with the default font entry using local id 1; the counter restarts
   * here.
   */
  public void beginGroup()
  {
    // Clearing the maps keeps entries from a previous group from reusing ids that belong to that
    // group.
    entries = new ArrayList();
    for (int x = 0; x < 4; x++)
        if (cache[x] != null)
            cache[x].clear();
    counter = 1;
    MapCodedFont font = new MapCodedFont();
    font.applyDefaults();
    entries.add(font);
  }

  /**
   * Always asks for a non-transient entry, so a newly mapped font is added to the record and
   * cached.
   */
  public ResourceEntry lookupOrAdd(MfctXifFont mfct, PageOrientation direction, AfpPageGenerator cache)
  {
      return getOrCreate(mfct, direction, cache, false);
  }

    /**
     * The font's descent is used as the rotation index, so it must lie in 0–3 to fit the four-slot
     * cache. A cache hit returns the same ResourceEntry object that was stored earlier.
     */
    public ResourceEntry getOrCreate(MfctXifFont mfct, PageOrientation direction,
                               AfpPageGenerator cache, boolean forTransient)
    {
        String device = mfct.getDescription();
        AbstractFont font = mfct.getFont();
        String key = mfct.getFontKey();
        ResourceEntry entry = findCached(key, font.getDescent());
        if (entry == null)
            entry = createEntry(mfct, key, direction, cache, forTransient);
        return entry;
    }

    /**
     * The counter is bumped before building, so a new font gets the next id. If no entry can be
     * built, the index falls back to the default id 1 and the counter is rolled back. A transient
     * request also gets index 1 but keeps the bumped counter. Example: counter 3, a new font gets
     * id 4 and is cached; a transient font then moves the counter to 5, so the next regular font
     * gets 6.
     */
    private ResourceEntry createEntry(MfctXifFont mfct, String key, PageOrientation direction,
                                      AfpPageGenerator cache, boolean forTransient)
    {
        int rotation = mfct.getFont().getDescent();
        int size = (int) mfct.getScaledSize();
        ResourceEntry entry = new ResourceEntry();
        FontMappingResource mapped = resources.getMediaResource(mfct, key);
        entry.setResource(mapped);
        FontInstance font = mapped.getOutputFont();
        MapCodedFont mappedFont = null;
        if (font != null)
        {
            String cs = font.getCharset();
            String cp = font.getCodepage();
            String cf = font.getCodedFont();
            counter++;
            mappedFont = buildMapCodedFont(cs, cp, cf, counter, rotation * 90,
                                           cache, mapped);
        }
        if (mappedFont == null || forTransient)
        {
            entry.setIndex(1);
            if (mappedFont == null)
                counter--;
        }
        else
        {
            entries.add(mappedFont);
            entry.setIndex(counter);
            // Only successful non-transient entries are cached; transient and unmapped fonts are
            // rebuilt on every call.
            cache(key, rotation, entry);
        }
        return entry;
    }

    private ResourceEntry findCached(String key, int rotation)
    {
        ResourceEntry entry = null;
        HashMap cache2 = cache[rotation];
        if (cache2 != null)
            entry = (ResourceEntry)cache2.get(key);
        return entry;
    }

    private void cache(String key, int rotation, ResourceEntry entry)
    {
        HashMap cache2 = cache[rotation];
        if (cache2 == null)
        {
            cache2 = new HashMap();
            cache[rotation] = cache2;
        }
        cache2.put(key, entry);
    }

    /**
     * A coded-font name takes priority. The entry then carries only fontName, all three names are
     * applied, and the coded font is loaded. If its definition is not yet loaded, the character
     * sets and code pages listed in its index are loaded too. Otherwise both the character set and
     * code page must be non-empty, or null is returned. Rotation arrives here already in degrees.
     */
    private MapCodedFont buildMapCodedFont(String cs, String cp, String cf, int counter,
                        int rotation, AfpPageGenerator cache, FontMappingResource resource)
    {
        MapCodedFont entry = null;
        if (StringUtil.isNotEmptyOrNull(cf))
        {
            entry = new MapCodedFont();
            entry.fontName = cf;
            entry.localId = counter;
            entry.rotation = rotation;
            entry.font = resource;
            cache.applyResource(cf);
            cache.applyResource(cs);
            cache.applyResource(cp);
            cache.getResources().loadFont(cf, 66);
            FontDefinition font = cache.getResources().getFontDef(cf);
            if (font != null && !font.isLoaded())
                registerCodePages(font, cache.getResources());
        }
        else
            if (StringUtil.isNotEmptyOrNull(cs) && StringUtil.isNotEmptyOrNull(cp))
            {
                entry = new MapCodedFont();
                entry.charSetName = cs;
                entry.codePageName = cp;
                entry.localId = counter;
                entry.rotation = rotation;
                entry.font = resource;
                cache.applyResource(cs);
                cache.applyResource(cp);
                cache.getResources().loadFont(cs, 64);
                cache.getResources().loadFont(cp, 65);
                if (StringUtil.isNotEmptyOrNull(cf))
                {
                  cache.getResources().loadFont(cf, 66);
                }
            }
        return entry;
    }

    /**
     * Loads the character set and code page of each index entry, skipping empty names; a missing
     * coded font or index loads nothing.
     */
    private void registerCodePages(FontDefinition font, AfpResourceHandler resources)
    {
        CodedFont cf = font.getCodedFont();
        if (cf != null)
        {
            FontIndex fci = cf.getCodedFontIndex();
            int count = (fci == null) ? 0 : fci.getCount();
            for (int x = 0; x < count; x++)
            {
                FontIndexEntry ent = fci.getEntry(x);
                String cset = ent.getFontCharSetName();
                String cpage = ent.getCodePageName();
                if (StringUtil.isNotEmptyOrNull(cset))
                    resources.loadFont(cset, 64);
                if (StringUtil.isNotEmptyOrNull(cpage))
                    resources.loadFont(cpage, 65);
            }
        }
    }

    /**
     * Writes one record with each entry as a group, in the order added; after beginGroup the
     * default entry comes first.
     */
    public void writeTo(AfpRecordOutputStream out)
    {
        out.beginRecord(StructuredFieldId.MAP_CODED_FONT_2);
        Iterator iter = entries.iterator();
        while (iter.hasNext())
        {
            MapCodedFont entry = (MapCodedFont)iter.next();
            entry.writeRecord(out);
        }
        out.recordComplete();
    }

  /**
   * One font group of the record. A non-empty fontName selects the coded-font form; otherwise the
   * character set plus code page form is used.
   */
  private class MapCodedFont
  {
    private int    localId     = 0;
    private String charSetName = "";
    private String codePageName = "";
    private String fontName = "";
    private int rotation = 0;
    private FontMappingResource font;

    private void applyDefaults()
    {
      // The default entry sets no font, so writeRecord writes it without outline subfields.
      localId     = 1;
      charSetName = "C0D0GT12";
      codePageName= "T1D0BASE";
    }

    /**
     * The group length is written first: 22 for the coded-font form or 34 for the pair form, plus
     * 23 for an outline font and 4 more when it has a width scale. Outline fonts get extra flag,
     * size and optional scale subfields; the flag comes right after the header in the coded-font
     * form but after rotation in the pair form.
     */
    private void writeRecord(AfpRecordOutputStream out)
    {
      boolean outliner = false;
      if (font != null && font.getFontType() == FontTypeEnum.OUTLINE)
        outliner = true;
      // Multiplies the point size by 1440/72 = 20, so 12 pt gives 240; without a font the size is
      // 0.
      int size = (font == null) ? 0 : (int)(font.getPointSize() * 1440.0F / 72.0F);
      if (!fontName.equals(""))
      {
        int length = 22;
        if (outliner)
        {
          length += 9;
          length += 11;
          length += 3;
          if (font.hasWidthScale())
            length += 4;
        }
        out.writeMvsInt2(length);
        writeHeaderSubfield(out, localId);
        if (outliner)
          writeFlagSubfield(out);
        writeNameSubfield(out, 142, fontName);
        writeRotationSubfield(out, rotation);
        if (outliner)
        {
          writeSizeSubfield(out, size);
          if (font.hasWidthScale())
            writeScaleSubfield(out, size);
        }
      }
      else
      {
        int length = 34;
        if (outliner)
        {
          length += 9;
          length += 11;
          length += 3;
          if (font.hasWidthScale())
            length += 4;
        }
        out.writeMvsInt2(length);
        writeHeaderSubfield(out, localId);
        writeNameSubfield(out, 133, codePageName);
        writeNameSubfield(out, 134, charSetName);
        writeRotationSubfield(out, rotation);
        if (outliner)
        {
          writeFlagSubfield(out);
          writeSizeSubfield(out, size);
          if (font.hasWidthScale())
            writeScaleSubfield(out, size);
        }
      }
    }

    /**
     * Writes a type byte and a zero byte, then the name as 8 EBCDIC characters, inside a length
     * field that is closed afterwards.
     */
    private void writeNameSubfield(AfpRecordOutputStream out, int type, String name)
    {
      out.beginLengthField(2);
      out.writeByte(type);
      out.writeByte(0);
      out.writeEbcdicString(name, 8);
      out.completeLengthField();
    }

    /**
     * The local id goes out as a single byte after the fixed byte 5.
     */
    private void writeHeaderSubfield(AfpRecordOutputStream out, int id)
    {
      out.beginLengthField(36);
      out.writeByte(5);
      out.writeByte(id);
      out.completeLengthField();
    }

    private void writeFlagSubfield(AfpRecordOutputStream out)
    {
      out.beginLengthField(37);
      out.writeByte(0);
      out.completeLengthField();
    }

    /**
     * Takes rotation in degrees (descent × 90 from buildMapCodedFont); 0 and any unlisted value
     * write 0.
     */
    private void writeRotationSubfield(AfpRecordOutputStream out, int rotation)
    {
      out.beginLengthField(38);
      switch (rotation)
      {
        case 90:   out.writeMvsInt2(11520);
                   break;

        case 180:  out.writeMvsInt2(23040);
                   break;

        case 270:  out.writeMvsInt2(34560);
                   break;

        default:   out.writeMvsInt2(0);
                   break;
      }
      out.completeLengthField();
    }

    /**
     * The size is written as a 2-byte value, followed by zero fields and a closing 0x60 byte.
     */
    private void writeSizeSubfield(AfpRecordOutputStream out, int size)
    {
      out.beginLengthField(31);
      out.writeByte(0);
      out.writeByte(0);

      out.writeMvsInt2(size);
      out.writeMvsInt2(0);

      out.writeByte(0);
      out.write(new byte[10]);

      out.writeByte(0x60);
      out.completeLengthField();
    }

    /**
     * Scaled width is size times the font's scale factor, truncated; e.g. 240 × 0.8 gives 192.
     */
    private void writeScaleSubfield(AfpRecordOutputStream out, int size)
    {
      out.beginLengthField(93);
      out.writeMvsInt2((int)(size * font.getScaleFactor()));
      out.completeLengthField();
    }
  }
}

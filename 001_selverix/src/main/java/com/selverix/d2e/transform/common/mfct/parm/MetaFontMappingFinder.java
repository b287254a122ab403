/*
 * Searches the metacolor entries inherited from the superclass for one whose translator fits a
 * target color name. Both methods scan by index from zero and return the first hit, so entry order
 * sets priority. Entries without a translator are skipped, and null means no entry matched.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.transform.common.fontmap.ColorName;

/**
 * class MetaFontMappingFinder
 *
 */
public
class MetaFontMappingFinder extends MetaColorTableParmHandler
{
    /**
     * find the first entry whose translator exactly matches the target
     */
    public
    TranslatedNameParm findFirstMatching(ColorName target)
    {
        TranslatedNameParm result = null;

        // The entry count is read once, before the loop starts.
        for (int i = 0, send = super.getMetacolorsCount(); i < send; i++)
        {
            TranslatedNameParm entry = super.getMetacolorAt(i);
            ColorName list
                = entry.getTranslator();

            if (list != null)
            {
                // Using exactMatch here instead of matches is the only difference from
                // findFirstSimilar.
                if (list.exactMatch(target))
                {
                    result = entry;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * find the first entry whose translator matches the target
     */
    public
    TranslatedNameParm findFirstSimilar(ColorName target)
    {
        TranslatedNameParm result = null;

        for (int i = 0, send = super.getMetacolorsCount(); i < send; i++)
        {
            TranslatedNameParm entry = super.getMetacolorAt(i);
            ColorName list
                = entry.getTranslator();

            if (list != null)
            {
                if (list.matches(target))
                {
                    result = entry;
                    break;
                }
            }
        }

        return result;
    }
}

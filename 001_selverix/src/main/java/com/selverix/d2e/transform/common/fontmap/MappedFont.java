/*
 * Represents an AFP output font target: it resolves an AFP family qualifier and an optional
 * character map from a parameter mapping, and decides whether the target is standard. The create
 * factory hands back the shared DEFAULT_INSTANCE for standard targets, so only non-standard
 * targets become new objects.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandlerImpl;
import com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler;

public class MappedFont extends OutputTarget {

    /**
     * Shared by create for every standard target; its qualifier is the program default.
     */
    public static MappedFont DEFAULT_INSTANCE = new MappedFont();

    private AfpFamilyDef qualifier;

    public MappedFont() {
        qualifier = AfpFamilyDef.PROGRAM_DEFAULT;
    }

    public MappedFont(MfctFontManager manager, AfpOutputFontParmHandlerImpl mapping, MfctResource resc) {

        super(((AfpOutputFontParmHandler) mapping).getRastered(), null);

        qualifier = resc.findAfpFamilyDef(manager, ((AfpOutputFontParmHandler) mapping).getAfpFamilyName());

        CharacterMap cm = resc.findOutputFont(manager, ((AfpOutputFontParmHandler) mapping).getTranstab());
        setSpec(cm);

        // Compared by identity, so only the exact PROGRAM_DEFAULT object counts as default.
        boolean isDefault = (qualifier == AfpFamilyDef.PROGRAM_DEFAULT);

        // A named family that lists no fonts is treated as standard.
        if (!isDefault)
            if (qualifier != null && qualifier.getFontCount() == 0)
                setStandard(true);

        // The default family is standard only when no character map was found and the mapping is
        // not rastered; e.g. default family, null map and rastered false gives standard.
        if (isDefault)
            if (cm == null)
                if (!((AfpOutputFontParmHandler) mapping).getRastered())
                    setStandard(true);

    }

    /**
     * Marks the target standard only when the name resolves to the program default family.
     */
    public MappedFont(MfctFontManager manager, String afpFontName, MfctResource resc) {
        super(false, null);
        qualifier = resc.findAfpFamilyDef(manager, afpFontName);
        if (qualifier == AfpFamilyDef.PROGRAM_DEFAULT)
            setStandard(true);
    }

    public String getName() {
        return qualifier.getName();
    }

    public AfpFamilyDef getQualifier() {
        return qualifier;
    }

    public OutputFormat getFormat() {
        return OutputTarget.SPEC_AFP;
    }

    public String getDescription() {

        return getName();

    }

    /**
     * Standard fonts share the default instance instead of the newly built one.
     */
    public static OutputTarget create(MfctFontManager manager, AfpOutputFontParmHandlerImpl mapping, MfctResource resc) {
        OutputTarget ot = new MappedFont(manager, mapping, resc);
        if (ot.isStandard()) ot = DEFAULT_INSTANCE;
        return ot;
    }

    /**
     * Builds a fresh target from the defaults' label, without consulting any character map or
     * raster setting.
     */
    public OutputTarget resolve(MfctFontManager manager, DefaultFonts defaults, MfctResource resc) {
        return new MappedFont(manager, defaults.getLabel(), resc);
    }

    public String toString() {
        return getName();
    }

}

/*
 * Passes FileDefList settings made through the ACIF options on to a separate GeneratorParmHandler,
 * so that handler holds the resource definitions.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;

public class FileDefListRelay extends AcifOptionsParmHandler
{
    /**
     * Stays null until setFileDefSink is called. While it is null, each setter below discards its
     * list without an error.
     */
    private GeneratorParmHandler fileDefSink = null;

    /**
     * Creates new FileDefListRelay
     */
    public FileDefListRelay()
    {
    }

    /**
     * Setter for property fileDefSink
     * @param fileDefSink the parm handler that will actually
     * store the AFP resource defs
     */
    public void setFileDefSink(GeneratorParmHandler fileDefSink)
    {
        this.fileDefSink = fileDefSink;
    }

    /**
     * The fonts, formdefs, overlays and pagesegs setters each pass the list straight on to the
     * sink and keep no copy themselves.
     */
    public void setFdFonts(FileDefList list) throws ParmException
    {
        if (fileDefSink != null)
            fileDefSink.setFdFonts(list);
    }

    public void setFdFormdefs(FileDefList list) throws ParmException
    {
        if (fileDefSink != null)
            fileDefSink.setFdFormdefs(list);
    }

    public void setFdOverlays(FileDefList list) throws ParmException
    {
        if (fileDefSink != null)
            fileDefSink.setFdOverlays(list);
    }

    public void setFdPagesegs(FileDefList list) throws ParmException
    {
        if (fileDefSink != null)
            fileDefSink.setFdPagesegs(list);
    }
}

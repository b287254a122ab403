package com.selverix.framework.gui.settings.parm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileCollectionParmTest {

    @Test
    public void fileListByNameIsTakenWithoutError() throws Exception {
        FileCollectionParm parm = new FileCollectionParm();

        // Setting the list property by its name adds the text as its single element.
        parm.setParmByName("FileList", "a.txt");

        assertEquals(1, parm.getFileListCount());
        assertEquals("a.txt", parm.getFileList(0));
    }
}

package com.selverix.d2e.parm;

import org.junit.Test;

import static org.junit.Assert.assertSame;

public class CharsetValueParmHandlerTest {

    @Test
    public void charSetTypeSetByNameToTheDeclaredDefaultIsAscii() throws Exception {
        CharsetValueParmHandler handler = new CharsetValueParmHandler();
        handler.setCharSetType(CharSetTypeEnum.EBCDIC);

        handler.setParmByName("CharSetType", "ASCII");

        assertSame(CharSetTypeEnum.ASCII, handler.getCharSetType());
    }
}

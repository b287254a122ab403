package com.selverix.framework.environment.parm;

import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class CapabilityEnumTest {

    @Test
    public void deserializedConstantIsTheSameInstance() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(CapabilityEnum.COMPILE);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // This checks identity, not just equality. Code comparing constants with == relies on
        // deserialization handing back the existing constant.
        assertSame(CapabilityEnum.COMPILE, in.readObject());
    }
}

package com.selverix.framework.util.parmobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.tools.messagegen.parm.MessageDefParm;
import com.selverix.framework.util.message.NullLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * Parm objects written as XML by ParmObjectWriter read back equal through ParmObjectReader.
 */
public class ParmObjectRoundTripTest {

    private static EnvironmentParm newEnvironment() throws Exception {
        EnvironmentParm env = new EnvironmentParm();
        env.setName("test env");
        // & and < must be escaped in XML. The read-back check below shows the writer escapes them
        // and the reader restores them.
        env.setDescription("A & B <tested>");
        FileSystemParm local = new FileSystemParm();
        local.setMountPoint("/data/in");
        local.setType(TypeEnum.LOCALDRIVE);
        local.setCapability(CapabilityEnum.SYSTEM);
        // Order matters: index 0 is the local drive and index 1 the archive, as the getFileSystems
        // checks below expect.
        env.addFileSystems(local);
        FileSystemParm archive = new FileSystemParm();
        archive.setMountPoint("/data/res.jar");
        archive.setType(TypeEnum.ARCHIVE);
        archive.setReadOnly(true);
        env.addFileSystems(archive);
        return env;
    }

    private static byte[] write(ParmHandler po) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ParmObjectWriter.export(po, out, false, false);
        return out.toByteArray();
    }

    @Test
    public void writtenObjectReadsBackEqual() throws Exception {
        EnvironmentParm env = newEnvironment();
        byte[] xml = write(env);

        // without a root object the reader creates the class named in the document
        ParmHandler read = ParmObjectReader.importParmObject(new ByteArrayInputStream(xml), null, NullLogger.getInstance());
        assertTrue(read instanceof EnvironmentParm);
        // equals compares the whole object, so the name, description and both file systems must
        // all survive the round trip.
        assertEquals(env, read);
        EnvironmentParm readEnv = (EnvironmentParm) read;
        assertEquals("A & B <tested>", readEnv.getDescription());
        assertEquals(2, readEnv.getFileSystemsCount());
        assertEquals(TypeEnum.ARCHIVE, readEnv.getFileSystems(1).getType());
        assertEquals(CapabilityEnum.SYSTEM, readEnv.getFileSystems(0).getCapability());

        // writing what was read gives the same document
        assertEquals(new String(xml, "UTF-8"), new String(write(read), "UTF-8"));
    }

    @Test
    public void readsIntoGivenRootObject() throws Exception {
        EnvironmentParm root = new EnvironmentParm();
        // Given a root, the reader fills that instance and returns it rather than creating a new
        // one.
        ParmHandler read = ParmObjectReader.importParmObject(new ByteArrayInputStream(write(newEnvironment())), root,
                NullLogger.getInstance());
        assertTrue(read == root);
        assertEquals("test env", root.getName());
    }

    @Test
    public void messagedefRootElementNamesItsClass() throws Exception {
        // Only the root element name decides the class: an empty messagedef is enough to get a
        // MessageDefParm.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<messagedef></messagedef>\n";
        ParmHandler read = ParmObjectReader.importParmObject(new ByteArrayInputStream(xml.getBytes("UTF-8")), null,
                NullLogger.getInstance());
        assertTrue(read instanceof MessageDefParm);
    }
}

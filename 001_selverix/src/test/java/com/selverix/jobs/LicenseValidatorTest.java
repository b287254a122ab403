package com.selverix.jobs;

import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.system.parm.ParmHandlerStub;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Without a readable license the engine does not start: the check refuses with LICENSE_CORRUPT
 * naming the file.
 */
public class LicenseValidatorTest {

    /**
     * Returns the exception the constructor throws. fail throws if the constructor returns
     * normally, so the null return is never reached.
     */
    private static InvalidLicenseException refusal(String licenseFile) throws Exception {
        ParmHandlerStub authentication = new ParmHandlerStub();
        authentication.setLicenseFile(licenseFile);
        try {
            new LicenseValidator(authentication);
        } catch (InvalidLicenseException e) {
            return e;
        }
        fail("the license check must refuse " + licenseFile);
        return null;
    }

    @Test
    public void missingLicenseFileIsRefused() throws Exception {
        // The file sits in a fresh temp folder and is never created.
        File missing = new File(Files.createTempDirectory("d2elic").toFile(), "license.d2elic");

        InvalidLicenseException e = refusal(missing.getPath());

        assertEquals(LicenseMessages.LICENSE_CORRUPT, e.getClassicMessage().getMessageID());
        // The message's first object is the license path exactly as it was given.
        assertEquals(missing.getPath(), e.getClassicMessage().getObjectElement(0));
        missing.getParentFile().delete();
    }

    @Test
    public void unreadableLicenseIsRefused() throws Exception {
        File garbage = File.createTempFile("d2elic", ".d2elic");
        // Content that is not a license is refused with the same LICENSE_CORRUPT as a missing
        // file.
        Files.write(garbage.toPath(), "not a license".getBytes("UTF-8"));

        InvalidLicenseException e = refusal(garbage.getPath());

        assertEquals(LicenseMessages.LICENSE_CORRUPT, e.getClassicMessage().getMessageID());
        garbage.delete();
    }
}

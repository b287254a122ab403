package com.selverix.sys.util.sng;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SNGTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Reads the whole file, so the file must hold the serial number alone, with no line break.
     */
    private String serialFile(File folder) throws Exception {
        return new String(Files.readAllBytes(new File(folder, SNGAction.SN_FILENAME).toPath()));
    }

    @Test
    public void actionWritesSerialNumberToSerialNumberDir() throws Exception {
        File target = dir.newFolder("sn");
        InstallerProxy ip = new InstallerProxy();
        ip.setVariable("SERIALNUMDIR", target.getPath());
        ip.setVariable("USER_INSTALL_DIR", dir.newFolder("install").getPath());
        ip.setVariable(SNGAction.SN_VAR, "1234-ABCD");
        new SNGAction().install(ip);
        assertEquals("1234-ABCD", serialFile(target));
    }

    @Test
    public void actionFallsBackToInstallDirWhenSerialDirIsEmpty() throws Exception {
        File install = dir.newFolder("install");
        InstallerProxy ip = new InstallerProxy();
        // SERIALNUMDIR is left unset, so the file has to land in USER_INSTALL_DIR.
        ip.setVariable("USER_INSTALL_DIR", install.getPath());
        ip.setVariable(SNGAction.SN_VAR, "XYZ");
        new SNGAction().install(ip);
        assertEquals("XYZ", serialFile(install));
    }

    @Test
    public void consoleWritesTheTypedSerialNumber() throws Exception {
        File target = dir.newFolder("console");
        CustomCodeConsoleProxy proxy =
                new CustomCodeConsoleProxy(new BufferedReader(new StringReader("SN-77\n")));
        proxy.setVariable("SERIALNUMDIR", target.getPath());
        SNGConsole console = new SNGConsole();
        // The proxy is set before the action runs, as the action reads the typed number and the
        // directory through it.
        console.setProxy(proxy);
        console.executeConsoleAction();
        assertEquals("SN-77", serialFile(target));
    }
}

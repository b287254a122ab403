/*
 * The console-mode counterpart of SNGAction. It resolves the same directory with the same
 * fallback, prompts for a serial number, and writes the text entered to serialnum.txt.
 */
package com.selverix.sys.util.sng;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class SNGConsole extends CustomCodeConsoleAction {

    public void executeConsoleAction() {
        try {
            String serialnumdir = "";
            serialnumdir = consoleProxy.substitute(SNGAction.SN_DIR);
            if (serialnumdir.equals("")) {
                serialnumdir = consoleProxy.substitute("$USER_INSTALL_DIR$");
            }

            String serialnumfile = serialnumdir + File.separator + 
                    SNGAction.SN_FILENAME;
            File logFile = new File(serialnumfile);

            // The file is opened, and so emptied, before the prompt appears.
            FileOutputStream out = new FileOutputStream(logFile);
            PrintStream ps = new PrintStream(out);

            CustomCodeConsoleProxy proxy = consoleProxy;
            // The proxy supplies ConsoleUtils through its service lookup, and promptAndGetValue
            // shows the prompt and returns what the user types.
            ConsoleUtils cu = (ConsoleUtils)
				proxy.getService(
					com.zerog.ia.api.pub.ConsoleUtils.class);
            String serialnum =  cu.promptAndGetValue(
	    		"Please enter serial number\nor press enter to proceed to the next prompt:", false);
            ps.print(serialnum);

            ps.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace(); //just displays error - does not abort installation
        }
    }
}

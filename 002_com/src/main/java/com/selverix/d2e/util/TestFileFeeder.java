package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Parses the specified file and provides a stream of filenames to test.
 *
 * The commandFile has the following format:
 *    path=<path of files to be tested>
 *    <file>
 *    <file>
 * etc.
 * Lines starting with '*' are skipped.
 */
public class TestFileFeeder implements Enumeration {
   /**
    * There is one debug context per class, shared by every instance.
    */
   private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.TestFileFeeder");

   private Vector pendingFiles;

   /**
    * Construct a new test file feeder. Use the hasMoreElements() and nextElement() methods to read
    * from this datasource.
    */
   public TestFileFeeder(String cmdFileName) throws IOException {
      debugContext.entry();

      pendingFiles = new Vector();
      RandomAccessFile cmdFile = null;
      try {
         // RandomAccessFile.readLine reads bytes as Latin-1 characters, so a multibyte file name
         // in the command file arrives garbled.
         cmdFile = new RandomAccessFile(cmdFileName, "r");

         // parse out the files and their paths
         String path = "";
         String currentLine = cmdFile.readLine();
         debugContext.log(9, "Processing command file (verifing files exist)");
         while (currentLine != null) {
            // The "path=" prefix is matched without regard to case, but the rest of the line is
            // kept exactly as written. Every later file line uses this path until the next path=
            // line.
            if (currentLine.toLowerCase().startsWith("path=")) {
               // reset the path -- subsequent files in the list are using this path
               path = currentLine.substring(5);
               // A separator is appended only when it is missing, so "dir" and "dir/" both produce
               // the same prefix. An empty "path=" becomes the bare separator, which points at the
               // root.
               if (!path.endsWith(File.separator))
                  path += File.separator;
            }
            else if (!currentLine.startsWith("*")) { // lines starting with * are skipped
               // different file -- add it to the list and prepend the path
               String fileName = path + currentLine;

               // make sure this file actually exists -- check by creating a File object
               File tmpFile = new File(fileName);
               // A missing file is logged and dropped, so the size of the queue can be smaller
               // than the number of listed lines. Blank lines are also checked as the path itself.
               if (!tmpFile.exists())
                  debugContext.log(1, "Test file \"" + tmpFile + "\" does not exist");
               else
                  pendingFiles.add(fileName);
            }

            currentLine = cmdFile.readLine();
         }
      }
      finally {
         // Closing runs even when reading fails, and any error from close is swallowed so that it
         // cannot hide the original IOException.
         closeQuietly(cmdFile);
      }

      if (debugContext.isEnabled(9))
         debugContext.log(9, pendingFiles.size() + " files are queued for testing.");

      debugContext.exit();
   }

   private void closeQuietly(Closeable stream)
   {
      if (stream != null) {
         try {
            stream.close();
         }
         catch (IOException e) {
            // ignore
         }
      }
   }

   /*
    * Answers the question "is there more in the list".
    */
   @Override
   public boolean hasMoreElements() {
      return !pendingFiles.isEmpty();
   }

   /*
    * Gets the next filename in the chain. This method removes the element from the list.
    */
   @Override
   public Object nextElement() {
      // The list empties from the front, so names come out in file order. Calling this on an empty
      // feeder throws ArrayIndexOutOfBoundsException, not the NoSuchElementException that
      // Enumeration describes.
      return pendingFiles.remove(0);
   }
}

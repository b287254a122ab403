/*
 * Pulls embedded font programs (Type 1, Type 1C, TrueType) and, with the /I option, JPEG image
 * streams out of a PDF file and writes each to its own file in a target directory.
 * extractResources reads command-line style arguments, opens the PDF through a PdfDocumentReader
 * and walks the pages of a chosen range. For each page it climbs the page tree to the nearest node
 * with Resources, then visits its Font dictionary and, when asked, its XObject dictionary. One set
 * of object numbers spans the whole run, so each resources dictionary, font, font file and image
 * met through an indirect reference is handled once, however many pages share it. Font files get
 * names from the descriptor's FontName, checked by resolveOutputFile, and Type 1 programs are
 * re-wrapped into segments written with writeInt32LE.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class FontImageExtractor {

  // Expects the path to a PDF file and the name (including the path) of a
  // directory as arguments. If the PDF file contains embedded Type1, Type1C or
  // TrueType fonts they are stored in this directory, optionally together with
  // Jpeg images.
  //
  public static void extractResources(String args[]) throws Exception {
    // Check the commandline.
    if (args.length < 2) {
      System.out.println(
          "The program tries to extract embedded Type1/TrueType/Type1C fonts and Jpeg images from " +
          "a given PDF file.");
      System.out.println("Usage: ExtractFont <pdffile> <dir> [/I] [/S=<start>] [/E=<end>]");
      System.out.println("<pdffile>  PDF file name");
      System.out.println("<dir>      Directory to store extracted fonts");
      System.out.println("/I         Extract images as well (only Jpeg supported)");
      System.out.println("/S=<start> Starting page, use negative numbers to count backwards");
      System.out.println("/E=<end>   Ending page");
      // Ends the whole JVM, with status 0, instead of returning to the caller; the encrypted-file
      // case below does the same.
      System.exit(0);
    }

    // Extract path names and options from command line.
    String pdfFile = args[0];
    String dirName = args[1];

    // Keys are the option text after '/', upper-cased, and arguments not starting with '/' are
    // ignored. "/S=5" stores both "S" -> "5" and "S=5" -> TRUE, while "/I" stores only "I" ->
    // TRUE, which is all the image check looks for.
    HashMap options = new HashMap();
    for (int i = 2; i < args.length; i++) {
      if (args[i].charAt(0) != '/') {
        continue;
      }
      int eq = args[i].indexOf('=');
      if (eq > 0) {
        options.put(args[i].substring(1, eq).toUpperCase(), args[i].substring(eq + 1));
      }
      options.put(args[i].substring(1).toUpperCase(), Boolean.TRUE);
    }

    // Open the document.
    IoUtility ioUtility = new IoUtility();

    FileDefList fileDefList = new FileDefList();

    fileDefList.addEntry(new FileDef(pdfFile));

    D2EInputStream d2eInput = ioUtility.createInputStream(fileDefList, "{nocrlf}");
    PdfDocumentReader r = new PdfDocumentReader(d2eInput);
    // The cross-reference table is loaded before the encryption flag, the page count or any object
    // is asked for.
    r.loadXref();
    if (r.isEncrypted()) {
      System.out.println("File encrypted. Cannot proceed.");
      System.exit(0);
    }

    // Determine page range.
    int nPages = r.getPageCount();
    // A negative number counts back from the last page. With 10 pages, /S=-1 gives start 10 and
    // /E=-3 gives end 8. An end left at 0 means no upper limit, and a value that is not a number
    // makes parseInt throw NumberFormatException.
    int start = 1;
    int end = 0;
    if (options.containsKey("S")) {
      start = Integer.parseInt((String) options.get("S"));
      if (start < 0) {
        start += nPages + 1;
      }
    }
    if (options.containsKey("E")) {
      end = Integer.parseInt((String) options.get("E"));
      if (end < 0) {
        end += nPages + 1;
      }
    }

    // Loop over the pages.
    Iterator pageIt = r.getPageIterator(start);
    // nPage tracks the page number of what the iterator returns, since the iterator starts at page
    // start.
    int nPage = start;
    // Object numbers already handled, shared by the parent walk, resources, font dictionaries,
    // font files and XObjects across all pages. Direct (non-referenced) dictionaries have no
    // number and are never recorded.
    HashSet objectHash = new HashSet();
    // File names of images written so far, used to tell apart images of equal size on one page.
    HashSet imageNames = new HashSet();
    while (pageIt.hasNext()) {
      // The end is checked before a page is processed. With start 5 and end 3 the loop stops at
      // once and nothing is extracted.
      if (end > 0 && nPage > end) {
        break;
      }
      System.out.println("Checking page " + nPage + " of " + nPages);
      PdfDictionary page = (PdfDictionary) pageIt.next();

      // Walk up the page-tree until a node with resources defined is found.
      boolean cont = false;
      // Resources can be inherited from an ancestor in the page tree, so the walk follows Parent
      // until a node has them. If a parent was already passed on an earlier walk, the page is
      // skipped whole, because the nodes above it were reached then. The same check stops a Parent
      // chain that loops back on itself.
      while (!page.containsKey(PdfName.RESOURCES)) {
        if (page.containsKey(PdfName.PARENT)) {
          IndirectReference ref = (IndirectReference) page.get(PdfName.PARENT);
          Integer key = new Integer(ref.getObjectNumber());
          if (objectHash.contains(key)) {
            cont = true;
            break;
          }
          page = (PdfDictionary) r.resolve(ref);
          objectHash.add(key);
        } else {
          cont = true;
          break;
        }
      }

      // A page skipped here, or by any "continue" of the page loop below, still advances nPage,
      // so later page numbers in messages and image file names stay in step with the real ones.
      if (cont) {
        nPage += 1;
        continue;
      }

      // Ok, found a page with resources. See which fonts are used on the page.
      PdfObject obj = null;
      if (!page.containsKey(PdfName.RESOURCES)) {
        nPage += 1;
        continue;
      }

      obj = page.get(PdfName.RESOURCES);
      PdfDictionary resources;
      // A resources dictionary shared by reference with an earlier page is skipped, together with
      // this page's image step.
      if (obj instanceof IndirectReference) {
        Integer key = new Integer(((IndirectReference) obj).getObjectNumber());
        if (objectHash.contains(key)) {
          nPage += 1;
          continue;
        }
        objectHash.add(key);
        resources = (PdfDictionary) r.resolve(obj);
      } else {
        resources = (PdfDictionary) obj;
      }

      if (resources.containsKey(PdfName.FONT)) {
        obj = resources.get(PdfName.FONT);
      } else {
        obj = null;
      }

      if (obj != null) {
        boolean fontsSeen = false;
        // A Font dictionary already seen by reference sets fontsSeen, which skips the font loop.
        // The image step below still runs for this page.
        if (obj instanceof IndirectReference) {
          Integer key = new Integer(((IndirectReference) obj).getObjectNumber());
          if (objectHash.contains(key)) {
            fontsSeen = true;
          }
          objectHash.add(key);
        }
        PdfDictionary fonts = (PdfDictionary) r.resolve(obj);

        Enumeration enumFontRef = fonts.keys();
        while (!fontsSeen && enumFontRef.hasMoreElements()) {
          // Each entry of the Font dictionary is cast to an indirect reference, and one already
          // handled on any page is passed over.
          IndirectReference ref = (IndirectReference) fonts.get((PdfName) enumFontRef.nextElement());
          Integer key = new Integer(ref.getObjectNumber());
          if (objectHash.contains(key)) {
            continue;
          }
          objectHash.add(key);
          PdfDictionary fontDict = (PdfDictionary) r.resolve(ref);

          PdfName fontType = (PdfName) fontDict.get(PdfName.SUBTYPE);
          PdfName baseFont = (PdfName) fontDict.get(PdfName.BASE_FONT);
          String baseFontStr = baseFont.getName();

          System.out.print("Analyzing font " + baseFontStr);

          // TYPE1.
          if (fontType.equals(PdfName.TYPE1)) {
            // A Type 1 font without a FontDescriptor carries no font program to extract, so only a
            // message is printed.
            if (!fontDict.containsKey(PdfName.FONT_DESCRIPTOR)) {
              System.out.println(" - looks like a built-in Type-1 font");
              continue;
            }

            PdfDictionary fontDesc =
                (PdfDictionary) r.resolve(fontDict.get(PdfName.FONT_DESCRIPTOR));

            // FontFile holds a Type-1 program, FontFile3 a Type-1C program.
            if (fontDesc.containsKey(PdfName.FONT_FILE)) {
              // Deduplicates on the font file object as well, so two font dictionaries sharing one
              // program write it only once.
              IndirectReference fontFileRef = (IndirectReference) fontDesc
                                                  .get(PdfName.FONT_FILE);
              key = new Integer(fontFileRef.getObjectNumber());
              if (objectHash.contains(key)) {
                continue;
              }
              objectHash.add(key);

              String fontName = ((PdfName) fontDesc.get(PdfName.FONT_NAME)).getName();
              // A subset prefix is dropped and noted in the name, e.g. "ABCDEF+Serif" becomes
              // "Serif (subset).pfb", while "Serif" becomes "Serif.pfb". Two fonts ending up with
              // one name write to the same file, and the later one replaces the earlier, since
              // FileOutputStream truncates.
              int k = fontName.indexOf('+');
              if (k >= 0) {
                fontName = fontName.substring(k + 1) + " (subset)";
              }
              fontName += ".pfb";

              File file = resolveOutputFile(dirName, fontName);
              FileOutputStream fontOut = new FileOutputStream(file);

              PdfStream fontFile = (PdfStream) r.resolve(fontFileRef);
              // The font stream is decoded in place before getData, so the lengths below index
              // into the decoded bytes.
              PdfObjectParser.decodeStreamFilters(fontFile);

              PdfDictionary streamDict = fontFile.getDictionary();
              // Length1, Length2 and Length3 give the sizes of the clear-text part, the binary
              // encrypted part and the trailer of the Type 1 program. Each is resolved because it
              // may be an indirect object.
              int l1 = ((PdfNumberInt) r.resolve(streamDict.get(PdfName.LENGTH1))).getIntValue();
              int l2 = ((PdfNumberInt) r.resolve(streamDict.get(PdfName.LENGTH2))).getIntValue();
              int l3 = ((PdfNumberInt) r.resolve(streamDict.get(PdfName.LENGTH3))).getIntValue();

              byte[] fontBytes = fontFile.getData();
              // Writes PFB segments: marker 0x80, segment type (1 text, 2 binary), a 4-byte
              // little-endian length, then the bytes. With l1 = 1000 the header is 80 01 E8 03 00
              // 00. The second and third segments start at offsets l1 and l1 + l2 in the decoded
              // data.
              fontOut.write(0x80);
              fontOut.write(1);
              writeInt32LE(fontOut, l1);
              fontOut.write(fontBytes, 0, l1);

              fontOut.write(0x80);
              fontOut.write(2);
              writeInt32LE(fontOut, l2);
              fontOut.write(fontBytes, l1, l2);

              fontOut.write(0x80);
              fontOut.write(1);
              writeInt32LE(fontOut, l3);
              fontOut.write(fontBytes, l1 + l2, l3);

              // Type 3 is the end-of-file segment, which carries no length or data.
              fontOut.write(0x80);
              fontOut.write(3);

              fontOut.flush();
              fontOut.close();

              System.out.println(" - Type-1 font saved to " + file.getAbsolutePath());
            } else if (fontDesc.containsKey(PdfName.FONT_FILE3)) {
              IndirectReference fontFileRef = (IndirectReference) fontDesc
                                                  .get(PdfName.FONT_FILE3);
              key = new Integer(fontFileRef.getObjectNumber());
              if (objectHash.contains(key)) {
                continue;
              }
              objectHash.add(key);

              String fontName = ((PdfName) fontDesc.get(PdfName.FONT_NAME)).getName();
              int k = fontName.indexOf('+');
              if (k >= 0) {
                fontName = fontName.substring(k + 1) + " (subset)";
              }
              fontName += ".cff";

              File file = resolveOutputFile(dirName, fontName);
              FileOutputStream fontOut = new FileOutputStream(file);

              PdfStream fontFile = (PdfStream) r.resolve(fontFileRef);
              PdfObjectParser.decodeStreamFilters(fontFile);

              // A FontFile3 program is written as the decoded bytes alone, with no segment
              // wrapping.
              fontOut.write(fontFile.getData());

              fontOut.flush();
              fontOut.close();

              System.out.println(" - Type-1C font saved to " + file.getAbsolutePath());
            } else {
              System.out.println(" - Type-1 font not embedded");
              continue;
            }

            // TRUETYPE.
          } else if (fontType.equals(PdfName.TRUE_TYPE)) {
            PdfDictionary fontDesc =
                (PdfDictionary) r.resolve(fontDict.get(PdfName.FONT_DESCRIPTOR));

            // TrueType not embedded -> abort processing.
            if (!fontDesc.containsKey(PdfName.FONT_FILE2)) {
              System.out.println(" - TrueType font not embedded");
              continue;
            }

            // For TrueType only FontFile2 is looked at, and its decoded bytes are written whole as
            // a .ttf file, deduplicated and named as in the Type 1 case.
            IndirectReference fontFileRef = (IndirectReference) fontDesc
                                                .get(PdfName.FONT_FILE2);
            key = new Integer(fontFileRef.getObjectNumber());
            if (objectHash.contains(key)) {
              continue;
            }
            objectHash.add(key);

            String fontName = ((PdfName) fontDesc.get(PdfName.FONT_NAME)).getName();
            int k = fontName.indexOf('+');
            if (k >= 0) {
              fontName = fontName.substring(k + 1) + " (subset)";
            }
            fontName += ".ttf";

            File file = resolveOutputFile(dirName, fontName);
            FileOutputStream fontOut = new FileOutputStream(file);

            PdfStream fontFile = (PdfStream) r.resolve(fontFileRef);
            PdfObjectParser.decodeStreamFilters(fontFile);

            PdfDictionary streamDict = fontFile.getDictionary();
            int l1 = ((PdfNumberInt) r.resolve(streamDict.get(PdfName.LENGTH1))).getIntValue();

            byte[] fontBytes = fontFile.getData();
            fontOut.write(fontBytes);

            fontOut.flush();
            fontOut.close();

            System.out.println(" - TrueType font saved to " + file.getAbsolutePath());
          } else {
            System.out.println(" - unsupported font type " + fontType.getName());
            continue;
          }

        }
      }

      // Optionally, look for images.
      if ((!options.containsKey("I")) || (!resources.containsKey(PdfName.XOBJECT))) {
        // Reached when /I was not given or the resources have no XObject entry. The page number
        // still advances before the next page.
        nPage += 1;
        continue;
      }

      // An XObject dictionary shared by reference with an earlier page ends this page, while a
      // direct one is always enumerated.
      obj = resources.get(PdfName.XOBJECT);
      if (obj instanceof IndirectReference) {
        Integer key = new Integer(((IndirectReference) obj).getObjectNumber());
        if (objectHash.contains(key)) {
          nPage += 1;
          continue;
        }
        objectHash.add(key);
      }
      PdfDictionary images = (PdfDictionary) r.resolve(obj);

      Enumeration enumImageRef = images.keys();
      while (enumImageRef.hasMoreElements()) {
        IndirectReference ref = (IndirectReference) images.get((PdfName) enumImageRef.nextElement());
        Integer key = new Integer(ref.getObjectNumber());
        if (objectHash.contains(key)) {
          continue;
        }
        objectHash.add(key);
        PdfStream stream = (PdfStream) r.resolve(ref);
        PdfDictionary imgDict = stream.getDictionary();
        // Only Subtype Image streams are saved. Form XObjects are skipped, and any XObjects inside
        // them are not examined, though their object numbers stay recorded as handled.
        if (!((PdfName) imgDict.get(PdfName.SUBTYPE)).equals(PdfName.IMAGE)) {
          continue;
        }

        // Since only Jpeg is supported, check for that image type.
        PdfObject filter = imgDict.get(PdfName.FILTER);
        // The image is saved when Filter is DCTDecode, and also when Filter is not a single name,
        // for example an array of filters or no Filter entry at all.
        if (!(filter instanceof PdfName) || ((PdfName) filter).equals(PdfName.DCT_DECODE)) {
          // We found an image, so save it.
          int width = ((PdfNumberInt) imgDict.get(PdfName.WIDTH)).getIntValue();
          int height = ((PdfNumberInt) imgDict.get(PdfName.HEIGHT)).getIntValue();
          // Name from page number and pixel size, e.g. "Page 4 800x600.jpg".
          String fileName = new StringBuffer().append("Page ")
              .append(nPage)
              .append(" ")
              .append(width)
              .append("x")
              .append(height)
              .append(".jpg")
              .toString();
          // Image file names are built from the page number and size and do not go through
          // resolveOutputFile. A further image of equal size on one page also gets its object
          // number in the name.
          if (!imageNames.add(fileName)) {
            // Removes ".jpg" and adds the object number, e.g. "Page 4 800x600 (17).jpg" for image
            // object 17.
            fileName = fileName.substring(0, fileName.length() - 4) + " (" + ref.getObjectNumber()
                + ").jpg";
          }
          File file = new File(dirName, fileName);
          FileOutputStream out = new FileOutputStream(file);

          // Filters were not decoded, simply get the raw jpeg-stream.
          byte[] bytes = ((PdfStream) r.resolve(ref)).getData();
          out.write(bytes);

          out.flush();
          out.close();

          System.out.println("Image saved to " + file.getAbsolutePath());
        }

      } // images

      // Normal end of a page; every early exit above advances nPage itself.
      ++nPage;
    } // pages

    System.out.println("Done.");
    // The reader is closed only once the page loop has finished.
    r.close();
  }

  /**
   * Builds dirName/name and accepts it only if its canonical path lies inside dirName's canonical
   * path. Font names come from the PDF's FontName, so a name such as "../x.ttf" is rejected with
   * an IOException instead of being written outside the directory.
   */
  private static File resolveOutputFile(String dirName, String name) throws IOException {
    File file = new File(dirName, name);
    // The separator is appended so that a base of "/tmp/out" cannot accept "/tmp/out2/x", whose
    // path also starts with "/tmp/out".
    String basePath = new File(dirName, ".").getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath += File.separator;
    }
    if (!file.getCanonicalPath().startsWith(basePath)) {
      throw new IOException("Font name " + name + " does not denote a file in " + dirName);
    }
    return file;
  }

  /**
   * Writes the lowest byte first, taking one byte per step by remainder and division. For 1000 the
   * bytes are E8, 03, 00, 00 (1000 % 256 = 232, 1000 / 256 = 3, then 0 twice).
   */
  public static void writeInt32LE(OutputStream out, int number) throws IOException {
    for (int j = 0; j < 4; j++) {
      out.write((byte) (number % 256));
      number = number / 256;
    }
  }
}

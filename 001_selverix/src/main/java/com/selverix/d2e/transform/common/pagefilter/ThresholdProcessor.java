/*
 * Turns positioned text elements into output text. Elements are grouped into lines by baseline,
 * then fragments may be joined into words, words or fragments into phrases, and single-text lines
 * into paragraphs, each stage governed by its threshold option. addTextElement marks results
 * stale, and the next call to getResultString, getFragments or getFragmentElementAt runs
 * processElements. Each stage rewrites every fragment's line number into its character offset
 * within the text being built. Processing turns lines from a list of per-line vectors into one
 * flat fragment list, which getFragmentElementAt searches by offset.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.transform.common.xft.parm.RelativeDistanceOption;
import com.selverix.d2e.transform.common.xft.parm.ThresholdOptionCore;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

public class ThresholdProcessor {
   /**
    * One debug context per traced method, created once and shared by all instances; methods
    * bracket their work with entry() and exit().
    */
   private static final DebugContext addTextElementContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.addTextElement");
   private static final DebugContext getFragmentsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.getFragments");
   private static final DebugContext getResultStringContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.getResultString");
   private static final DebugContext getFragmentElementAtContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.getFragmentElementAt");
   private static final DebugContext processElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.processElements");
   private static final DebugContext processWordsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.processWords");
   private static final DebugContext processPhrasesContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.processPhrases");
   private static final DebugContext processParagraphsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.processParagraphs");
   private static final DebugContext mergeElementsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.mergeElements");
   private static final DebugContext groupIntoLinesContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.groupIntoLines");
   private static final DebugContext insertFragmentContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.insertFragment");
   private static final DebugContext breakTextIntoFragmentsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.breakTextIntoFragments");
   private static final DebugContext computeFragmentWidthContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.computeFragmentWidth");
   private static final DebugContext replaceTextElementContext = Debug.getDC("com.selverix.d2e.transform.common.xft.XftThresholdProcessor.replaceTextElement");
   /**
    * Its length enters every offset computation, so fragment offsets line up with the joined
    * result string.
    */
   private static final String LINE_SEPARATOR = System.getProperty("line.separator");
   private ThresholdParm settings;
   /**
    * Raw input elements in the order they were added; null until the first addTextElement.
    */
   private Vector elements;
   /**
    * Before processing completes, holds one vector of TextElementInfo per baseline line, ordered
    * by baseline; afterwards it is a flat list of all fragments.
    */
   private Vector lines;
   /**
    * Output texts (words, phrases or paragraphs) that getResultString joins with LINE_SEPARATOR.
    */
   private Vector resultLines;
   /**
    * Cache of the joined text; processElements sets it to an empty string so the next
    * getResultString rebuilds it.
    */
   private String resultString;
   /**
    * Cleared by addTextElement so the next read regroups and remerges every element.
    */
   private boolean processed = false;
   private boolean fragmentsEnabled = true;
   /**
    * List of two-element arrays {replaced, replacement}; null until the first replacement that
    * finds its element.
    */
   private Vector mergedPairs;

   public ThresholdProcessor(ThresholdParm settings) {
      this.settings = settings;
   }

   public void setFragmentsEnabled(boolean b) {
      this.fragmentsEnabled = b;
   }

   public Vector getMergedPairs() {
      return this.mergedPairs;
   }

   public void addTextElement(TextElement element) {
      DebugContext dc = addTextElementContext;
      dc.entry();
      this.processed = false;
      if (this.elements == null) {
         // Initial capacity 20, growing by 5.
         this.elements = new Vector(20, 5);
      }

      this.elements.addElement(element);
      dc.exit();
   }

   public void replaceTextElement(TextElement replaceMe, TextElement targetElement) {
      DebugContext dc = replaceTextElementContext;
      dc.entry();
      // Looks the element up by equals. If it is not found, nothing changes and no pair is
      // recorded.
      if (this.elements.contains(replaceMe)) {
         int index = this.elements.indexOf(replaceMe);
         this.elements.remove(index);
         // Reinserting at the same index keeps the element's position in the input order.
         this.elements.add(index, targetElement);
         TextElement[] merged = new TextElement[]{replaceMe, targetElement};
         if (this.mergedPairs == null) {
            this.mergedPairs = new Vector();
         }

         this.mergedPairs.add(merged);
      }

      dc.exit();
   }

   /**
    * Joins resultLines with LINE_SEPARATOR between entries, not after the last one. For example,
    * "A" and "BC" give "A", separator, "BC".
    */
   public String getResultString() throws PageLocatorException {
      DebugContext dc = getResultStringContext;
      dc.entry();
      StringBuffer stringBuffer = new StringBuffer(1024);
      if (!this.processed) {
         this.processElements();
      }

      // lines stays null only when no element has ever been added, because processElements then
      // returns without grouping.
      if (this.lines == null) {
         dc.exit();
         return "";
      } else {
         if (this.resultString.length() == 0) {
            for(int i = 0; i < this.resultLines.size(); ++i) {
               String line = (String)this.resultLines.elementAt(i);
               stringBuffer.append(line);
               if (i < this.resultLines.size() - 1) {
                  stringBuffer.append(LINE_SEPARATOR);
               }
            }

            this.resultString = stringBuffer.toString();
         }

         dc.exit();
         return this.resultString;
      }
   }

   /**
    * Returns the flat fragment list left by processing, or null when nothing was added.
    */
   public TextElementInfo[] getFragments() throws PageLocatorException {
      DebugContext dc = getFragmentsContext;
      dc.entry();
      if (!this.processed) {
         this.processElements();
      }

      if (this.lines == null) {
         dc.exit();
         return null;
      } else {
         TextElementInfo[] fragments = new TextElementInfo[this.lines.size()];
         this.lines.toArray(fragments);
         dc.exit();
         return fragments;
      }
   }

   /**
    * Finds the fragment whose text covers a character offset in the result string, by binary
    * search over fragment offsets. This relies on the flattened fragments being in ascending
    * offset order.
    */
   public TextElementInfo getFragmentElementAt(int offset) throws PageLocatorException {
      DebugContext dc = getFragmentElementAtContext;
      dc.entry();
      if (!this.processed) {
         this.processElements();
      }

      if (this.lines == null) {
         dc.exit();
         return null;
      } else {
         TextElementInfo[] fragments = new TextElementInfo[this.lines.size()];
         this.lines.toArray(fragments);
         ThresholdProcessor.FindFragment findFragment = new ThresholdProcessor.FindFragment();
         int idx = Arrays.binarySearch(fragments, new Integer(offset), findFragment);
         // With no exact hit, the fragment starting before the insertion point is taken. For
         // fragments at offsets 0, 4 and 9, offset 6 yields -3, then index 2, then 1, which is the
         // fragment at 4. Offset 20 yields the last fragment.
         if (idx < 0) {
            idx = Math.abs(idx) - 1;
            if (idx < 0) {
               dc.exit();
               return null;
            }

            --idx;
         }

         dc.exit();
         return fragments[idx];
      }
   }

   /**
    * Runs the stages in a fixed order (grouping, words, phrases, paragraphs). Each stage takes the
    * strings of the stage before it, so they must not be reordered. It finishes by choosing the
    * output strings and flattening lines.
    */
   private void processElements() throws PageLocatorException {
      DebugContext dc = processElementsContext;
      dc.entry();
      Vector words = null;
      Vector phrases = null;
      Vector paragraphs = null;
      if (this.elements == null) {
         dc.exit();
      } else {
         // Builds fresh TextElementInfo objects from elements, so reprocessing after
         // addTextElement starts from clean offsets.
         this.groupIntoLines();
         ThresholdOptionCore optA = this.settings.getWordOption();
         ThresholdOptionCore optN = this.settings.getPhraseOption();
         ThresholdOptionCore optV = this.settings.getParagraphOption();
         // Holds one entry per line: first that line's word strings, then its phrase strings in
         // their place.
         Vector inputVector = new Vector(20, 5);
         if (optA != null && optA.getEnabled()) {
            for(int i = 0; i < this.lines.size(); ++i) {
               words = this.processWords((Vector)this.lines.elementAt(i));
               inputVector.addElement(words);
            }
         }

         if (optN != null && optN.getEnabled()) {
            for(int i = 0; i < this.lines.size(); ++i) {
               // Phrases are built from word strings when the word stage ran, and from raw
               // fragment text otherwise. Appending in the second case keeps entry i matched to
               // line i.
               phrases = this.processPhrases((Vector)this.lines.elementAt(i), optA != null && optA.getEnabled() ? (Vector)inputVector.elementAt(i) : null);
               if (optA != null && optA.getEnabled()) {
                  inputVector.setElementAt(phrases, i);
               } else {
                  inputVector.addElement(phrases);
               }
            }
         }

         if (optV != null && optV.getEnabled()) {
            Vector input = inputVector;
            // With neither earlier stage enabled, paragraphs are built straight from fragment
            // text.
            if ((optA == null || !optA.getEnabled()) && (optN == null || !optN.getEnabled())) {
               input = null;
            }

            paragraphs = this.processParagraphs(input);
         } else {
            Vector mergedLines;
            int lineNumberOffset;
            if (inputVector.size() == 0) {
               // no merging: every fragment becomes its own output line
               mergedLines = new Vector(20, 5);
               lineNumberOffset = 0;

               for(int k = 0; k < this.lines.size(); ++k) {
                  words = (Vector)this.lines.elementAt(k);

                  for(int l = 0; l < words.size(); ++l) {
                     TextElementInfo prevTei = (TextElementInfo)words.elementAt(l);
                     prevTei.setLineNumber(prevTei.getLineNumber() + lineNumberOffset);
                     // Each fragment is its own output text, so the next one starts after this
                     // text and a separator. With texts "ab" and "cde" and a one-character
                     // separator, the offsets are 0 and 3.
                     lineNumberOffset += LINE_SEPARATOR.length() + prevTei.getText().length();
                     inputVector.addElement(prevTei.getText());
                     mergedLines.addElement(prevTei);
                  }
               }

               this.lines = mergedLines;
            } else {
               mergedLines = new Vector(20, 5);
               Vector localInputVector = new Vector(20, 5);
               lineNumberOffset = 0;

               for(int i = 0; i < this.lines.size(); ++i) {
                  words = (Vector)this.lines.elementAt(i);
                  Vector inputVectorAtIIndex = (Vector)inputVector.elementAt(i);
                  int constantZero = 0;
                  String b = "";

                  for(int k = 0; k < words.size(); ++k) {
                     TextElementInfo textElementInfo = (TextElementInfo)words.elementAt(k);
                     // a fragment with line number 0 starts a new merged text
                     if (textElementInfo.getLineNumber() == 0) {
                        // A text after the first on the same line starts after the previous text
                        // plus a separator. The jump between lines is added once each line ends.
                        if (k > 0) {
                           lineNumberOffset += b.length() + LINE_SEPARATOR.length();
                        }

                        // Takes this line's next merged string in order; each fragment that starts
                        // a text consumes exactly one.
                        b = (String)inputVectorAtIIndex.elementAt(constantZero);
                        localInputVector.addElement(b);
                        ++constantZero;
                        textElementInfo.setLineNumber(textElementInfo.getLineNumber() + lineNumberOffset);
                     } else {
                        textElementInfo.setLineNumber(textElementInfo.getLineNumber() + lineNumberOffset);
                     }

                     mergedLines.addElement(textElementInfo);
                  }

                  // For example, a line ending in "foo bar" with a one-character separator moves
                  // the next line's offsets 8 further on.
                  lineNumberOffset += b.length() + LINE_SEPARATOR.length();
               }

               this.lines = mergedLines;
               // From here inputVector is the flat list of output strings, in the same order as
               // the flattened fragments.
               inputVector = localInputVector;
            }
         }

         this.processed = true;
         // Forces getResultString to rebuild the joined text from the new resultLines.
         this.resultString = "";
         if (optV != null && optV.getEnabled()) {
            this.resultLines = paragraphs;
         } else {
            this.resultLines = inputVector;
         }

         dc.exit();
      }
   }

   /**
    * Walks one line's fragments in order. Each fragment's text is appended to the current word
    * when isMergeable accepts the horizontal gap to the preceding fragment; otherwise it starts a
    * new word. The line must hold at least one fragment.
    */
   private Vector processWords(Vector words) throws PageLocatorException {
      DebugContext dc = processWordsContext;
      dc.entry();
      Vector outVector = new Vector(20, 5);
      TextElementInfo lastTi = (TextElementInfo)words.elementAt(0);
      TextElementInfo tei = lastTi;
      outVector.addElement(lastTi.getText());
      if (words.size() == 1) {
         dc.exit();
         return outVector;
      } else {
         for(int i = 1; i < words.size(); ++i) {
            tei = (TextElementInfo)words.elementAt(i);
            if (this.isMergeable(this.settings.getWordOption(), lastTi, tei, false)) {
               StringBuffer buf = new StringBuffer((String)outVector.elementAt(outVector.size() - 1));
               // The offset is taken before appending, so it is the fragment's start inside the
               // word. For example, "ab" followed by "cd" gives "abcd", and "cd" gets offset 2.
               tei.setLineNumber(buf.length());
               buf.append(tei.getText());
               outVector.setElementAt(buf.toString(), outVector.size() - 1);
            } else {
               outVector.addElement(tei.getText());
            }

            // Each comparison is with the immediately preceding fragment, not with the start of
            // the word.
            lastTi = tei;
         }

         dc.exit();
         return outVector;
      }
   }

   /**
    * Joins a line's words into phrases. words holds the line's fragments, and words2 holds the
    * word strings from processWords, or null to treat each fragment as a word. lastLineNum is the
    * offset, within the current phrase, of the most recently appended word, or 0 when that word
    * began a phrase.
    */
   private Vector processPhrases(Vector words, Vector words2) throws PageLocatorException {
      DebugContext dc = processPhrasesContext;
      dc.entry();
      // run of spaces, rebuilt only when the gap width changes
      StringBuffer buf = new StringBuffer(16);
      Vector outVector = new Vector(20, 5);
      TextElementInfo lastTi = (TextElementInfo)words.elementAt(0);
      TextElementInfo tei = lastTi;
      int lastLineNum = 0;
      int inputVectorIdx = 1;
      int wordsIdx = 1;
      if (words2 == null) {
         outVector.addElement(lastTi.getText());
         if (words.size() == 1) {
            dc.exit();
            return outVector;
         }
      } else {
         outVector.addElement((String)words2.elementAt(0));
         if (words2.size() == 1) {
            dc.exit();
            return outVector;
         }
      }

      boolean doAppend = false;

      while(wordsIdx < words.size()) {
         // skip fragments already merged into a word, shifting their offsets
         do {
            tei = (TextElementInfo)words.elementAt(wordsIdx);
            int currentLineNum = tei.getLineNumber();
            // A fragment inside a word moves from its offset within the word to its offset within
            // the phrase, but only when its word was appended to a phrase.
            if (currentLineNum > 0 && lastLineNum > 0) {
               tei.setLineNumber(currentLineNum + lastLineNum);
            }

            ++wordsIdx;
         } while(tei.getLineNumber() != 0 && wordsIdx < words.size());

         // The fragment just before the new word start is the last fragment of the previous word,
         // so the gap is measured between adjacent fragments.
         lastTi = (TextElementInfo)words.elementAt(wordsIdx - 2);
         doAppend = this.isMergeable(this.settings.getPhraseOption(), lastTi, tei, false);
         int spaces;
         if (((ThresholdOptionCore)this.settings.getPhraseOption()).getOneSpace()) {
            spaces = 1;
         } else {
            // Derives the space count from the horizontal gap divided by the next fragment's index
            // value, rounded. For example, a gap of 12 with an index of 5 gives 2.4, which rounds
            // to 2 spaces.
            spaces = (int)Math.round((double)(tei.getBaselineX() - lastTi.getBaselineX() - lastTi.getWidth()) / (double)tei.getIndex());
         }

         if (processPhrasesContext.isEnabled(9)) {
            processPhrasesContext.log(9, "spaces=" + spaces + " between t1=" + lastTi.getText() + ", t2=" + tei.getText());
         }

         if (words2 == null) {
            if (doAppend) {
               StringBuffer lineBuf = new StringBuffer((String)outVector.elementAt(outVector.size() - 1));
               // The appended word starts after the current phrase and its separating spaces.
               lastLineNum = lineBuf.length() + spaces;
               tei.setLineNumber(lastLineNum);
               // The space run is rebuilt only when the needed count changes, so repeated equal
               // gaps reuse it.
               if (buf.length() != spaces) {
                  buf.delete(0, buf.length());

                  for(int xx = 0; xx < spaces; ++xx) {
                     buf.append(" ");
                  }
               }

               lineBuf.append(buf.toString());
               lineBuf.append(tei.getText());
               outVector.setElementAt(lineBuf.toString(), outVector.size() - 1);
            } else {
               // The word starts a new phrase, so its start fragment keeps offset 0.
               outVector.addElement(tei.getText());
               lastLineNum = 0;
            }
         } else if (doAppend) {
            StringBuffer lineBuf = new StringBuffer((String)outVector.elementAt(outVector.size() - 1));
            lastLineNum = lineBuf.length() + spaces;
            tei.setLineNumber(lastLineNum);
            if (buf.length() != spaces) {
               buf.delete(0, buf.length());

               for(int xx = 0; xx < spaces; ++xx) {
                  buf.append(" ");
               }
            }

            lineBuf.append(buf.toString());
            // inputVectorIdx counts word strings consumed, one per word-start fragment, so it
            // stays aligned with the fragments.
            lineBuf.append((String)words2.elementAt(inputVectorIdx));
            outVector.setElementAt(lineBuf.toString(), outVector.size() - 1);
         } else {
            outVector.addElement((String)words2.elementAt(inputVectorIdx));
            lastLineNum = 0;
         }

         ++inputVectorIdx;
         // Once every word string is used, the remaining fragments belong to the last word. They
         // are only shifted into phrase offsets, and the loop ends.
         if (words2 != null && inputVectorIdx == words2.size()) {
            for(; wordsIdx < words.size(); ++wordsIdx) {
               tei = (TextElementInfo)words.elementAt(wordsIdx);
               if (tei.getLineNumber() > 0 && lastLineNum > 0) {
                  tei.setLineNumber(tei.getLineNumber() + lastLineNum);
               }
            }

            break;
         }
      }

      dc.exit();
      return outVector;
   }

   /**
    * Joins lines into paragraphs. words holds the per-line word or phrase strings, or null to use
    * raw fragment text. lastLineNum is the result-string offset at which the current output text
    * begins. tmp collects every fragment in order and replaces lines at the end, flattening it.
    */
   private Vector processParagraphs(Vector words) throws PageLocatorException {
      DebugContext dc = processParagraphsContext;
      dc.entry();
      int lastLineNum = 0;
      Vector outVector = new Vector(20, 5);
      Vector tmp = new Vector(20, 5);
      Vector lastLine = (Vector)this.lines.elementAt(0);
      Vector line2 = null;
      if (words != null) {
         line2 = (Vector)words.elementAt(0);
      }

      int line2Counter = 0;

      for(int i = 0; i < lastLine.size(); ++i) {
         TextElementInfo tei = (TextElementInfo)lastLine.elementAt(i);
         tmp.addElement(tei);
         int lineNum = tei.getLineNumber();
         if (lineNum == 0) {
            String b;
            if (line2 == null) {
               b = tei.getText();
            } else {
               b = (String)line2.elementAt(line2Counter);
               ++line2Counter;
            }

            if (outVector.size() > 0) {
               // Each text that starts on the first line begins after the previous output and a
               // separator. With "Name" then "Value" and a one-character separator, the offsets
               // are 0 and 5.
               lastLineNum += ((String)outVector.elementAt(outVector.size() - 1)).length() + LINE_SEPARATOR.length();
            }

            outVector.addElement(b);
         }

         tei.setLineNumber(lineNum + lastLineNum);
      }

      if (this.lines.size() == 1) {
         dc.exit();
         this.lines = tmp;
         return outVector;
      } else {
         for(int term = 1; term < this.lines.size(); ++term) {
            Vector nextLine = (Vector)this.lines.elementAt(term);
            Vector nextWordSet = words == null ? null : (Vector)words.elementAt(term);
            line2Counter = 0;
            boolean merge;
            String wordB;
            TextElementInfo firstTiOnLine;
            TextElementInfo lastTi;
            if (words != null) {
               // single texts on both lines may join into one paragraph
               if (line2.size() == 1 && nextWordSet.size() == 1) {
                  lastTi = (TextElementInfo)lastLine.elementAt(lastLine.size() - 1);
                  firstTiOnLine = (TextElementInfo)nextLine.elementAt(0);
                  // The vertical gap from the previous line's last fragment to this line's first
                  // fragment decides the join.
                  merge = this.isMergeable(this.settings.getParagraphOption(), lastTi, firstTiOnLine, true);
                  wordB = (String)outVector.elementAt(outVector.size() - 1);

                  for(int wordsCounter = 0; wordsCounter < nextLine.size(); ++wordsCounter) {
                     TextElementInfo tei = (TextElementInfo)nextLine.elementAt(wordsCounter);
                     int lineNum = tei.getLineNumber();
                     // A merged line's fragments begin after the previous text and the joining
                     // space; otherwise after the previous text and the separator.
                     tei.setLineNumber(lastLineNum + wordB.length() + (merge ? 1 : LINE_SEPARATOR.length()) + lineNum);
                     tmp.addElement(tei);
                  }

                  if (merge) {
                     StringBuffer buf = new StringBuffer(wordB);
                     buf.append(" ");
                     buf.append((String)nextWordSet.elementAt(0));
                     outVector.setElementAt(buf.toString(), outVector.size() - 1);
                  } else {
                     outVector.addElement(nextWordSet.elementAt(0));
                     // After a join, lastLineNum is left alone, because the merged text still
                     // starts where the previous one did.
                     lastLineNum += wordB.length() + LINE_SEPARATOR.length();
                  }
               } else {
                  for(int wordsCounter = 0; wordsCounter < nextLine.size(); ++wordsCounter) {
                     TextElementInfo tei = (TextElementInfo)nextLine.elementAt(wordsCounter);
                     int lineNum = tei.getLineNumber();
                     if (lineNum == 0) {
                        // Each text that starts on a line that cannot join becomes its own output,
                        // placed after the previous output and a separator.
                        lastLineNum += ((String)outVector.elementAt(outVector.size() - 1)).length() + LINE_SEPARATOR.length();
                        outVector.addElement(nextWordSet.elementAt(line2Counter));
                        ++line2Counter;
                     }

                     tei.setLineNumber(lastLineNum + lineNum);
                     tmp.addElement(tei);
                  }
               }
            } else if (lastLine.size() == 1 && nextLine.size() == 1) {
               lastTi = (TextElementInfo)lastLine.elementAt(0);
               firstTiOnLine = (TextElementInfo)nextLine.elementAt(0);
               merge = this.isMergeable(this.settings.getParagraphOption(), lastTi, firstTiOnLine, true);
               wordB = (String)outVector.elementAt(outVector.size() - 1);
               // For example, "Total" followed by "due" joins as "Total due", and "due" lands 6
               // characters after the paragraph's start.
               firstTiOnLine.setLineNumber(lastLineNum + wordB.length() + (merge ? 1 : LINE_SEPARATOR.length()));
               if (merge) {
                  StringBuffer buf = new StringBuffer(wordB);
                  buf.append(" ");
                  buf.append(firstTiOnLine.getText());
                  outVector.setElementAt(buf.toString(), outVector.size() - 1);
               } else {
                  lastLineNum += wordB.length() + LINE_SEPARATOR.length();
                  outVector.addElement(firstTiOnLine.getText());
               }

               tmp.addElement(firstTiOnLine);
            } else {
               for(int wordsCounter = 0; wordsCounter < nextLine.size(); ++wordsCounter) {
                  TextElementInfo tei = (TextElementInfo)nextLine.elementAt(wordsCounter);
                  wordB = (String)outVector.elementAt(outVector.size() - 1);
                  // Without input strings, every fragment on a multi-fragment line is its own
                  // output, and its offset is set directly rather than shifted.
                  lastLineNum += wordB.length() + LINE_SEPARATOR.length();
                  outVector.addElement(tei.getText());
                  tei.setLineNumber(lastLineNum);
                  tmp.addElement(tei);
               }
            }

            // The next line is compared against this one, so a chain of single-text lines can grow
            // one paragraph.
            lastLine = nextLine;
            line2 = nextWordSet;
         }

         this.lines = tmp;
         dc.exit();
         return outVector;
      }
   }

   /**
    * Measures the gap from t1's far edge to t2's near edge, along y when vertical is true and
    * along x otherwise; overlapping elements give a negative gap. The gap is checked under one of
    * four modes: points only, percent of t1's index, either, or both. For example, with both
    * required, 3 points and 50 percent of an index of 10, a gap of 4 passes the percent limit of 5
    * but fails the point limit, so there is no merge.
    */
   private boolean isMergeable(ThresholdOptionCore cfg, TextElementInfo t1, TextElementInfo t2, boolean vertical) {
      DebugContext dc = mergeElementsContext;
      dc.entry();
      boolean doMerge = false;
      int t1x = t1.getX();
      int t1y = t1.getY();
      int t1w = t1.getWidth();
      int t1h = t1.getHeight();
      int t2x = t2.getX();
      int t2y = t2.getY();
      t2.getWidth();
      t2.getHeight();
      double distance;
      if (vertical) {
         distance = (double)(t2y - t1y - t1h);
      } else {
         distance = (double)(t2x - t1x - t1w);
      }

      if (dc.isEnabled(9)) {
         dc.log(9, "distance=" + distance);
      }

      if (cfg.getRelativeDistanceOption().equals(RelativeDistanceOption.PERCENT_ONLY) && distance <= cfg.getRelativePercent() * t1.getIndex() / 100) {
         doMerge = true;
      }

      if (cfg.getRelativeDistanceOption().equals(RelativeDistanceOption.POINT_ONLY) && distance <= cfg.getRelativePoints()) {
         doMerge = true;
      }

      double r;
      if (cfg.getRelativeDistanceOption().equals(RelativeDistanceOption.POINT_OR_PERCENT)) {
         r = cfg.getRelativePercent() * t1.getIndex() / 100;
         if (distance <= cfg.getRelativePoints() || distance <= r) {
            doMerge = true;
         }
      }

      if (cfg.getRelativeDistanceOption().equals(RelativeDistanceOption.POINT_AND_PERCENT)) {
         r = cfg.getRelativePercent() * t1.getIndex() / 100;
         if (distance <= cfg.getRelativePoints() && distance <= r) {
            doMerge = true;
         }
      }

      // After a distance match, the font rules apply. Size changes may be allowed freely, growth
      // may be allowed only when t2 is not smaller, or only an identical point size may be
      // allowed. Otherwise the two must share the same font object, compared by reference.
      if (doMerge) {
         AbstractFont t1f = t1.getFont();
         AbstractFont t2f = t2.getFont();
         if (cfg.getSizeChange()) {
            doMerge = true;
         } else if (cfg.getFontGrowth()) {
            if (t1f.getPointSize() > t2f.getPointSize()) {
               doMerge = false;
            }
         } else if (cfg.getFontChange()) {
            if (t1f.getPointSize() != t2f.getPointSize()) {
               doMerge = false;
            }
         } else if (t1f != t2f) {
            doMerge = false;
         }
      }

      dc.exit();
      return doMerge;
   }

   /**
    * Starts the first line with the first element at offset 0, then places every other element in
    * order through insertFragment.
    */
   private void groupIntoLines() {
      DebugContext dc = groupIntoLinesContext;
      dc.entry();
      if (this.elements == null) {
         dc.exit();
      } else {
         this.lines = new Vector(20, 5);
         Vector lastLine = new Vector(20, 5);
         TextElementInfo tei = new TextElementInfo((TextElement)this.elements.elementAt(0), this.fragmentsEnabled);
         tei.setLineNumber(0);
         lastLine.addElement(tei);
         this.lines.addElement(lastLine);
         if (this.elements.size() == 1) {
            dc.exit();
         } else {
            for(int i = 1; i < this.elements.size(); ++i) {
               this.insertFragment((TextElement)this.elements.elementAt(i));
            }

            dc.exit();
         }
      }
   }

   /**
    * Places one element on a line, or on a new line, with a binary search. This depends on lines
    * staying sorted by ascending baseline y, which each insertion at the search's insertion point
    * preserves.
    */
   private void insertFragment(TextElement baseElement) {
      DebugContext dc = insertFragmentContext;
      dc.entry();
      ThresholdProcessor.CompareElements c = new ThresholdProcessor.CompareElements();
      Object[] lineArray = this.lines.toArray();
      // A line matches when the element's baseline lies within the baseline threshold of the line's first
      // fragment's baseline. Otherwise the insertion point keeps vertical order.
      int idx = Arrays.binarySearch(lineArray, baseElement, c);
      if (idx < 0) {
         Vector line = new Vector(20, 5);
         TextElementInfo tei = new TextElementInfo(baseElement, this.fragmentsEnabled);
         tei.setLineNumber(0);
         line.addElement(tei);
         // For example, with lines at baselines 100 and 200 and a threshold of 3, an element at
         // 150 gets -2 and is inserted at index 1. One at 198 matches the line at 200 and is
         // appended to that line in arrival order.
         int newIdx = Math.abs(idx) - 1;
         if (newIdx == this.lines.size()) {
            this.lines.addElement(line);
         } else {
            this.lines.insertElementAt(line, newIdx);
         }
      } else {
         ((Vector)this.lines.elementAt(idx)).addElement(new TextElementInfo(baseElement, this.fragmentsEnabled));
      }

      dc.exit();
   }

   /**
    * Static accessor through which the inner comparator reads the enclosing processor's settings.
    */
   static ThresholdParm getSettings(ThresholdProcessor processor) {
      return processor.settings;
   }

   /**
    * Compares a fragment's offset with an Integer key, for the offset search; the key must be the
    * second argument.
    */
   class FindFragment implements Comparator {
      public int compare(Object o1, Object o2) {
         TextElementInfo tei = (TextElementInfo)o1;
         Integer e2 = (Integer)o2;
         return tei.getLineNumber() - e2.intValue();
      }

      public boolean equals(Object o1) {
         return false;
      }
   }

   /**
    * Compares a line's first fragment with a raw element by baseline y, within the baseline
    * threshold. The settings must be an XftThresholdParmHandler, or the cast throws
    * ClassCastException.
    */
   class CompareElements implements Comparator {
      public int compare(Object o1, Object o2) {
         Vector line = (Vector)o1;
         TextElement e2 = (TextElement)o2;
         TextElementInfo e1 = (TextElementInfo)line.elementAt(0);
         int rc;
         if (e2.getBaselineY() < e1.getBaselineY() - ((XftThresholdParmHandler)ThresholdProcessor.getSettings(ThresholdProcessor.this)).getBaseLineThreshold()) {
            rc = 1;
         } else if (e2.getBaselineY() > e1.getBaselineY() + ((XftThresholdParmHandler)ThresholdProcessor.getSettings(ThresholdProcessor.this)).getBaseLineThreshold()) {
            rc = -1;
         } else {
            rc = 0;
         }

         return rc;
      }

      public boolean equals(Object o1) {
         return false;
      }
   }
}

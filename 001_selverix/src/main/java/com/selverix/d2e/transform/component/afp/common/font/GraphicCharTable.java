/*
 * Holds the graphic character entries of a FontRecordTable, keyed by code point. onStart creates
 * the Hashtable, and onRecordRead stores each GraphicCharacter under its code point and also
 * passes it to indexRecord. findRecordByIndex looks an entry up by code point, and toString lists
 * every stored entry, one per line.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;
import java.util.Hashtable;

public class GraphicCharTable extends FontRecordTable {


  //----------------------------------------------------------------------
  // constants

  private static final DebugContext debugContext = Debug.getDC(
                "com.selverix.d2e.transform.component.afp.common.font.vya");

  //----------------------------------------------------------------------
  // private instance variables

  private Hashtable glyphTable;

  //----------------------------------------------------------------------
  // constructors

  /**
   * Constructor
   *
   */
  public GraphicCharTable(AfpRecord record, FontControlRecord fontControlRecord)
                          throws UserNotifiableException {

    super(record, fontControlRecord);

    debugContext.entry();

    debugContext.exit();
  } // end GraphicCharTable(AfpRecord record, FontControlRecord fontControlRecord)

  //----------------------------------------------------------------------
  // methods

  protected void onStart() {
    glyphTable = new Hashtable();
  }


  /**
   * A later entry with the same code point replaces the earlier one in glyphTable, while
   * indexRecord still receives both.
   */
  protected void onRecordRead(GraphicCharacter graphicCharacter) {
    // add record to glyph table, keyed by code point
    glyphTable.put(new Integer(graphicCharacter.getCodePoint()), graphicCharacter);
    // add the record to the index table
    indexRecord(graphicCharacter);
  }


	public GraphicCharacter findRecordByIndex(int index) {
    // The index argument is used as a code point key, and a code point with no entry returns null.
    return (GraphicCharacter) glyphTable.get(new Integer(index));
	}


  public String toString() {
    StringBuffer buffer = new StringBuffer();

    // Hashtable enumeration order is not code point order, so lines come out in no fixed sequence.
    Enumeration enumeration = glyphTable.elements();
    while (enumeration.hasMoreElements()) {
      buffer.append((GraphicCharacter) enumeration.nextElement());
      buffer.append("\n");
    }

    return buffer.toString();
  }

} // end GraphicCharTable

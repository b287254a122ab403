/*
 * Shows a list of IoResEntry objects in a JTable as four columns (name, size, offset, path) and
 * lets the user sort them by clicking a column header. Entries stay in insertion order in a
 * Vector, and an int array maps each displayed row to an entry position. Sorting rearranges only
 * that array, using a merge sort that calls compare, which in turn calls compareRowsByColumn on
 * raw positions. After every change to the list, reallocateIndexes must run before rows are read
 * or sorted; otherwise checkModel prints a warning and lookups can go out of range.
 */
package com.selverix.framework.tools.iores;

import com.selverix.d2e.io.iores2.IoResEntry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class IoResTableModel 
    extends AbstractTableModel 
    implements TableModelListener
{

    /**
     * The column order here is shared by getValueAt, TYPES and the comparisons: 0 name, 1 size, 2
     * offset, 3 path.
     */
    private static String[] COLUMN_NAMES = {"Name", "Size", "Offset", "Path"};
    private static Class[]  TYPES =
        {
            String.class, Long.class, Long.class, String.class
        };

    /**
     * Entries in insertion order; displayed rows reach them only through m_indexes.
     */
    private Vector          m_fileEntries     = null;
    
    /**
     * Maps each view row to a position in m_fileEntries; its length must equal the entry count,
     * which checkModel checks.
     */
    private int[]           m_indexes         = null;
    /**
     * Sort keys that compare tries in order; sortByColumn always leaves exactly one.
     */
    private Vector          m_sortingColumns  = new Vector();
    /**
     * Last model column sorted, or -1 before any sort; the header listener compares against it to
     * decide whether to flip direction.
     */
    private int             m_previousColumn  = -1;
    private boolean         m_ascending       = true;
    /**
     * Counts compare calls during one sort; sort resets it to zero.
     */
    private int             m_compares;


    public IoResTableModel()
    {
        m_fileEntries = new Vector();
        reallocateIndexes();
    }
    
    
    public Vector getEntries()
    {
        return m_fileEntries;
    }
    
    
    public int size()
    { 
        return m_fileEntries.size();
    }
    
    
    /**
     * Resets the indexes to identity, so a new entry drops any current sort order until the next
     * sortByColumn.
     */
    public void addEntry(IoResEntry fileEntry)
    {
        m_fileEntries.add(fileEntry);
        reallocateIndexes();
        fireTableDataChanged();
    }


    /**
     * row is a view row, so it is translated through m_indexes before removal. The index array is
     * then rebuilt and, if a column was sorted before, sorted again by that column and direction
     * so the view stays ordered.
     */
    public void removeEntry(int row)
    {
        m_fileEntries.remove(m_indexes[row]);
        reallocateIndexes();

        if (m_previousColumn != -1)
        {
            sortByColumn(m_previousColumn);
        }
        else
        {
            fireTableDataChanged();
        }
    }
    
    
    public IoResEntry getEntryAt(int row)
    {
        return (IoResEntry)m_fileEntries.get(m_indexes[row]);
    }
    
    
    public Object getValueAt(int row, int column)
    {
        return getValueAt(row, column, true);
    }

    
    /**
     * With sort true, row is a view row mapped through m_indexes; with false it is a raw position
     * in m_fileEntries, which is what the sorting code passes. Columns outside 0 to 3 give null.
     * Size and offset are boxed as Long to match TYPES.
     */
    public Object getValueAt(int row, int column, boolean sort)
    {
        checkModel();
        int trueRow;

        if (sort)
        {
            trueRow = m_indexes[row];
        }
        else
        {
            trueRow = row;
        }

        IoResEntry entry = (IoResEntry)m_fileEntries.get(trueRow);
        
        Object obj = null;

        if (column == 0)
        {
            obj = entry.getName();
        }
        else if (column == 1)
        {
            obj = new Long(entry.getSize());
        }
        else if (column == 2)
        {
            obj = new Long(entry.getOffset());
        }
        else if (column == 3)
        {
            obj = entry.getPath();
        }
        return obj;
    }


    public int getRowCount()
    {
        return ((m_fileEntries == null) ? 0 : m_fileEntries.size());
    }


    public int getColumnCount()
    {
        return COLUMN_NAMES.length;
    }


    public String getColumnName(int column)
    {
        return COLUMN_NAMES[column];
    }


    public Class getColumnClass(int column)
    {
        return TYPES[column];
    }
    
    
    /**
     * Replaces the sort keys with this single column and reorders m_indexes using the current
     * m_ascending. It then tells listeners that the whole table changed.
     */
    public void sortByColumn(int column)
    {
        m_sortingColumns.removeAllElements();
        m_sortingColumns.addElement(new Integer(column));
        sort(this);
        fireTableChanged(new TableModelEvent(this));
        m_previousColumn = column;
    }

    
    /**
     * Finds the view column from the click's x position and converts it to a model index, because
     * the user may have moved columns. A single click on the last sorted column flips the
     * direction; a click on another column starts ascending. For example, clicking Size twice
     * gives ascending, then descending.
     */
    public void addMouseListenerToHeaderInTable(JTable table)
    { 
        final IoResTableModel sorter = this;
        final JTable tableView = table; 
        tableView.setColumnSelectionAllowed(false);
        MouseAdapter listMouseListener = new MouseAdapter()
        { 
            public void mouseClicked(MouseEvent e)
            { 
                TableColumnModel columnModel = tableView.getColumnModel();
                int modelIndex;
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                modelIndex = tableView.convertColumnIndexToModel(viewColumn);
                
                if (e.getClickCount() == 1 && modelIndex != -1)
                {
                    if (modelIndex == m_previousColumn)
                    {
                        m_ascending = !m_ascending;
                    }
                    else
                    {
                        m_previousColumn = modelIndex;
                        m_ascending = true;
                    }

                    sorter.sortByColumn(modelIndex);
                } 
            }
        };

        JTableHeader th = tableView.getTableHeader(); 
        th.addMouseListener(listMouseListener);
    }

    
    /**
     * row1 and row2 are raw positions. Null values order first. Long's superclass is Number, so
     * Size and Offset compare numerically as doubles and 9 comes before 10, while text columns use
     * String.compareTo. The Boolean branch puts false before true, and any other type compares by
     * toString. Results are reduced to -1, 0 or 1.
     */
    public int compareRowsByColumn(int row1, int row2, int column)
    {
        Class type = getColumnClass(column);
            
        Object data1 = getValueAt(row1, column, false);
        Object data2 = getValueAt(row2, column, false);
            
        if (data1 == null && data2 == null)
        {
            return 0;
        }
        
        if (data1 == null)
        {
            return -1;
        }
        
        if (data2 == null)
        {
            return 1;
        }
           
        // Check for Numbers
        if (type.getSuperclass() == (numberClass == null ? numberClass = classForName("java.lang.Number") : numberClass))
        {
            double d1 = ((Number)getValueAt(row1, column, false)).doubleValue();
            double d2 = ((Number)getValueAt(row2, column, false)).doubleValue();

            if (d1 < d2)
            {
                return -1;
            }
            
            if (d1 > d2)
            {
                return 1;
            }
            
            return 0;
        }
            
        // Check for Strings
        if (type == (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass))
        {
            String val1 = (String)getValueAt(row1, column, false);
            String val2 = (String)getValueAt(row2, column, false);
           
            int result = val1.compareTo(val2);
            
            if (result < 0)
            {
                return -1;
            }
            
            if (result > 0)
            {
                return 1;
            }
            
            return 0;
        }

        // Check for Booleans
        if (type == (booleanClass == null ? booleanClass = classForName("java.lang.Boolean") : booleanClass))
        {
            boolean val1 = ((Boolean)getValueAt(row1, column, false)).booleanValue();
            boolean val2 = ((Boolean)getValueAt(row2, column, false)).booleanValue();

            if (val1 == val2)
            {
                return 0;
            }
        
            if (val1)
            {
                return 1;
            }
            
            return -1;
        }

        String val1 = getValueAt(row1, column, false).toString();
        String val2 = getValueAt(row2, column, false).toString();
        
        int result = val1.compareTo(val2);
        if (result < 0)
        {
            return -1;
        }
        
        if (result > 0)
        {
            return 1;
        }
        
        return 0;
    }

    
    /**
     * The first non-zero per-column result decides, with its sign flipped when descending. The
     * method returns 0 only when every key is equal.
     */
    public int compare(int row1, int row2)
    {
        m_compares++;
        
        for (int level = 0; level < m_sortingColumns.size(); level++)
        {
            Integer column = (Integer)m_sortingColumns.elementAt(level);
            int result = compareRowsByColumn(row1, row2, column.intValue());

            if (result != 0)
            {
                return (m_ascending ? result : -result);
            }
        }

        return 0;
    }
    

    /**
     * Builds an identity mapping in which row i shows entry i; three entries give {0,1,2}.
     */
    public void reallocateIndexes()
    {
        int rowCount = getRowCount();
        m_indexes = new int[rowCount];

        for (int row = 0; row < rowCount; row++)
        {
            m_indexes[row] = row;
        }
    }
    
    
    /**
     * Only prints a warning and does not repair the array, so a stale array can still cause index
     * errors in callers.
     */
    public void checkModel()
    {
        if (m_indexes.length != getRowCount())
        {
            System.err.println("Sorter not informed of a change in model.");
        }
    }

    
    /**
     * Passes a copy of the indexes as the source so the merge can write its result straight into
     * m_indexes.
     */
    public void sort(Object sender)
    {
         checkModel();
         
         m_compares = 0;
         shuttlesort(m_indexes.clone(), m_indexes, 0, m_indexes.length);
    }
    

    /**
     * A top-down merge sort that swaps the roles of from and to at each recursion level, so no
     * merge needs a separate buffer. Each half is sorted into from, then merged into to. On ties
     * it takes the left element, which keeps equal rows in their earlier order.
     */
    public void shuttlesort(int from[], int to[], int low, int high)
    {
        if (high - low < 2)
        {
            return;
        }
        
        int middle = (low + high)/2;
        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        // For spans of four or more, if the last item of the left half is no greater than the
        // first of the right, the halves are already in order and are copied across. For halves
        // {1,3} and {4,7}, 3 <= 4, so the span is copied.
        if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0)
        {
            for (int i=low; i<high; i++)
            {
                to[i] = from[i];
            }

            return;
        }
        
        for (int i = low; i < high; i++)
        {
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
            {
                to[i] = from[p++];
            }
            else
            {
                to[i] = from[q++];
            }
        }
    }

    
    public void swap(int i, int j)
    {
        int tmp = m_indexes[i];
        m_indexes[i] = m_indexes[j];
        m_indexes[j] = tmp;
    }


    /**
     * A change event from any model this listens to resets the order to identity and is passed on
     * to this model's listeners.
     */
    public void tableChanged(TableModelEvent event)
    {
        reallocateIndexes();
        fireTableChanged(event);
    }
      

    static Class stringClass;
    static Class longClass;
    static Class numberClass;
    static Class booleanClass;

    /**
     * Turns a missing class into an error, since the lookups here use core class names.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

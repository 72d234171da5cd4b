/*
 * Presents a Vector of DestSchemaAndObject rows as a read-only table with three columns: schema,
 * object name, and a combined "schema.object" value. Sorting reorders the held Vector in place and
 * records a status per column, which setObjects uses to reapply the last sort to new rows.
 * Selection flags are stored on the row objects themselves. setSelectedRows writes these flags
 * from the request for the visible page, and getSelectedObjects, getSelection and
 * getSelectedObjectNames read them back.
 */
package oracle.sysman.emo.adm.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * DataSource class for displaying the selected schema objects.
 */
public class SchemaObjectDataSource extends AbstractTwoDDataSource
{
  public static final int SCHEMA_COL = 0;
  public static final int OBJECT_NAME_COL = 1;


  private static final int[] columnTypes = {0, 0, 105};
  private static final String[] columnNames = {"SCHEMA", "OBJECT_NAME", ""};
  /**
   * Status per column as set by sort: 1 when unsorted, 2 when sorted ascending, 3 when sorted
   * descending.
   */
  private int[] sortingStatus = {1, 1, 1};
  private Vector m_objects = null;
  private Vector m_selectedObjects=null;


  public SchemaObjectDataSource(Vector objs)
  {
    m_objects = objs;
  }

  public void setObjects(Vector objs)
  {
    m_objects = objs;
    // resort only sorts when some column has a status other than 1, so new rows take the previous
    // column and direction.
    resort();
  }

  public Vector getObjects() { return m_objects; }

  public int getColumnCount() {return 3;}
  public int getColumnType(int columnIndex) { return columnTypes[columnIndex]; }
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    String[] newcol = new String[columnNames.length];

    for(int i=0;i < columnNames.length;i++)
    {
      // The empty name of the third column becomes an empty header instead of a bundle lookup, so
      // that column needs no resource key.
      if (columnNames[i].equals(""))
        newcol[i] = "";
      else
        newcol[i] = rb.getString(columnNames[i]);
    }
    return newcol;
  }
  /**
   * The array is static, so this changes the header key for every instance, and the value must
   * exist as a key in the DBObjectMsg bundle because getColumnNames looks it up.
   */
  public static void setColumnObjectTypeHeader(String type) { columnNames[OBJECT_NAME_COL] = type; }
  public int getColumnSortingStatus(int columnIndex) { return sortingStatus[columnIndex]; }
  public int getRowCount() {
    if (m_objects == null) return 0;
    return m_objects.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    DestSchemaAndObject object = (DestSchemaAndObject)m_objects.elementAt(rowIndex);
    String objName = object.getObjectName();
    String schema = object.getSchema();
    if (columnIndex == SCHEMA_COL)
    {
      return schema;
    }
    if (columnIndex == OBJECT_NAME_COL)
    {
      return objName;
    }
    if (columnIndex == 2)
    {
      // Each part goes through prepForDisplay before the two are joined with a dot, giving for
      // example "HR.EMP" from schema HR and object EMP when neither needs changing.
      return BeanUtils.prepForDisplay(schema)+"."+BeanUtils.prepForDisplay(objName);
    }

    return null;
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // The whole row is replaced whatever columnIndex is, so obj must be a DestSchemaAndObject for
    // the casts elsewhere to succeed.
    m_objects.setElementAt(obj, rowIndex);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex) { return true; }

  /**
   * RowComparator compares a pair of rows for sorting
   */
  class RowComparator implements Comparator
  {
    private int columnIndex;
    private boolean ascending;
    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }
    public int compare(Object o1, Object o2)
    {
      DestSchemaAndObject obj1 = (DestSchemaAndObject)o1;
      DestSchemaAndObject obj2 = (DestSchemaAndObject)o2;
      // Any column other than OBJECT_NAME_COL, including column 2, compares with false; descending
      // order swaps the arguments instead of negating the result.
      boolean isObj = (columnIndex == OBJECT_NAME_COL);
      if (ascending)
        return obj1.compare(obj2, isObj);
      else
        return obj2.compare(obj1, isObj);
    }
    /**
     * Two comparators are equal when they share column and direction.
     */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator)) return false;
      RowComparator c = (RowComparator)obj;
      return (c.columnIndex == columnIndex && c.ascending == ascending);
    }
  }

  /**
   * Sort the objects by the selected column
   */
  public void sort(int columnIndex, boolean ascending)
  {
    Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
    // Every column is reset before the sorted one is marked, so at most one column holds a status
    // other than 1.
    for (int i = 0; i < sortingStatus.length; i++) sortingStatus[i] = 1;
    sortingStatus[columnIndex] = ascending? 2 : 3;
  }

  /**
   * Called in setObjects(Vector) to resort the table on the last sorted column.
   */
  private void resort()
  {
    // Only the first marked column is reapplied, with status 2 meaning ascending.
    for (int i = 0; i < sortingStatus.length; i++)
      if (sortingStatus[i] != 1) {
        sort(i, sortingStatus[i] == 2);
        return;
      }
  }

  /**
   * Set the 'isSelected' flags of the visible rows.
   */
  public void setSelectedRows(HttpServletRequest request, String source, int IndexOfFirstVisibleRow)
  {
    String SELECTED = "selected";
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    // Without a length parameter, length stays 0 and no visible row is cleared.
    if (lengthParam != null) length = Integer.parseInt(lengthParam);

    // get the target row and set the 'isSelected' flag
    Vector offRows = new Vector();
    // offRows starts with the absolute index of every visible row as a string, for example "20",
    // "21", "22" for three rows starting at 20.
    for (int i = 0; i < length; i++)
      offRows.addElement(Integer.toString(i + IndexOfFirstVisibleRow));
    Enumeration paramNames = request.getParameterNames();
    while (paramNames.hasMoreElements())
    {
      String name = (String)paramNames.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Only parameter names whose first token is source and whose second token is "selected"
      // count as checked rows, and their value is the row offset within the page.
      if (!source.equals(tokenizer.nextToken())) continue;
      if (!SELECTED.equals(tokenizer.nextToken())) continue;

      String index = request.getParameter(name);
      // Offset 1 on a page starting at 20 marks row 21 and removes "21" from offRows.
      int idx = Integer.parseInt(index) + IndexOfFirstVisibleRow;
      offRows.remove(Integer.toString(idx));
      ((DestSchemaAndObject)m_objects.elementAt(idx)).isSelected = true;
    }
    // reset others just in case
    paramNames = offRows.elements();
    // The rows left over were visible but not submitted, so their flags are cleared.
    while (paramNames.hasMoreElements())
    {
      String index = (String)paramNames.nextElement();
      ((DestSchemaAndObject)m_objects.elementAt(Integer.parseInt(index))).isSelected = false;
    }
  }
//get selected records  
  public Vector getSelectedObjects()
  {
    // The list is rebuilt on each call and follows the current sort order.
    m_selectedObjects=new Vector();
    int size= m_objects.size();
    for(int i=0;i<size;i++)
    {
      DestSchemaAndObject currentObj=(DestSchemaAndObject)m_objects.elementAt(i);
      if(currentObj.isSelected)
      {
        // indexOf matches by equals, so a row equal to one already collected is skipped.
        if(m_selectedObjects.indexOf(currentObj)<0) //safety check to eliminate repetation
          m_selectedObjects.addElement(currentObj);
      }
    }
    return m_selectedObjects;
  }
  /**
   * Get the current selection (unprocessed yet)
   */
  public ArrayList getSelection(int IndexOfFirstVisibleRow)
  {
    ArrayList selected = new ArrayList();
    int index = IndexOfFirstVisibleRow;
    // Returns one map per row for at most ten rows from the first visible row. With 25 rows
    // starting at 20, the else branch yields 5 maps, and with exactly 10 left it yields 10.
    if ((m_objects.size() - index) > 10)
    {
      for (int i = 0; i < 10 ; i++)
      {
        HashMap hm = new HashMap();
        if (((DestSchemaAndObject)m_objects.elementAt(index + i)).isSelected)
          hm.put("selected", new Boolean(true));
        else
          hm.put("selected", new Boolean(false));
        selected.add(hm);
      }
    }
    else
    {
      int len =m_objects.size() - index;
      for (int i = 0; i < len; i++)
      {
        HashMap hm = new HashMap();
        if (((DestSchemaAndObject)m_objects.elementAt(index + i)).isSelected)
          hm.put("selected", new Boolean(true));
        else
          hm.put("selected", new Boolean(false));
        selected.add(hm);
      }
    }

    return selected;
  }
  public String getSelectedObjectNames()
  {
    Vector selobj=getSelectedObjects();
    StringBuffer names = new StringBuffer();
    for(int k=0;k<selobj.size();k++)
    {
      if(names.length() != 0 ) names.append(",");
      // Both the schema and the object name go through prepForDisplay here.
      String tmp=BeanUtils.prepForDisplay(((DestSchemaAndObject)selobj.elementAt(k)).getSchema()) + "." + BeanUtils.prepForDisplay(((DestSchemaAndObject)selobj.elementAt(k)).getObjectName());
      names.append(tmp);
      
    }
    // A comma follows every name including the last, for example "HR.EMP,HR.DEPT,". With no
    // selection the result is empty.
    if(selobj.size()>0)
      names.append(",");
    return names.toString();
  }
}

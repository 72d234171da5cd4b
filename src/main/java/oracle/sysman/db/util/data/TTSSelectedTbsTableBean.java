/*
 * Keeps the selected tablespace names as a String array and supplies them to the selection-table
 * framework. setSelObjects and setSelectedTablespaces replace the array, and getSelObjects builds
 * a new Vector from it on each call. getTablespaceTable builds one SelTableDataSource and its UI
 * wrapper on first use. Later calls update the view-only flag and the rows of that same pair.
 * setSelObjects pushes rows into that source only once it exists.
 */
package oracle.sysman.db.util.data;

import java.util.Vector;

import oracle.sysman.emo.util.data.SelTableBean;
import oracle.sysman.emo.util.data.SelTableDataSource;
import oracle.sysman.emo.util.data.SelTableUIDataSource;

public class TTSSelectedTbsTableBean extends SelTableBean
{

  public void setParentBean(Object parentBean)
  {
    m_parentBean = parentBean;
  }

  public Object getParentBean()
  {
    return m_parentBean;
  }

  /**
   * Sets the selected objects shown in the selected table.
   * @param objects the set of string objects that are being put into the selected table
   *   for display.
   */
  public String setSelObjects(Vector objects)
  {
    // copyInto throws ArrayStoreException if any element is not a String; otherwise the new array
    // replaces the whole selection.
    String[] objectsArray = new String[objects.size()];
    objects.copyInto(objectsArray);
    setSelectedTablespaces(objectsArray);

    if (m_tableDataSource != null) {
        m_tableDataSource.setTableData(objects);
    }

    return null;
  }

  public Vector getSelObjects()
  {
    int i;
    Vector objects = new Vector();
    String[] objectsArray = getSelectedTablespaces();
    for (i = 0; i < objectsArray.length; i++)
    {
      objects.add(objectsArray[i]);
    }
    return objects;
  }

  /**
   * Receives the available objects; they are not kept.
   * @param objects the set of available string objects.
   */
  public void setAvailObjects(Vector objects)
  {
    String[] objectsArray = new String[objects.size()];
    objects.copyInto(objectsArray);
  }

  public Vector getAvailObjects()
  {
    int i;
    Vector objects = new Vector();
    String[] objectsArray = new String[0];
    for (i = 0; i < objectsArray.length; i++)
    {
      objects.add(objectsArray[i]);
    }
    return objects;
  }

  public String[] getColumnNames()
  {
    String[] columnNames = new String[1];
    columnNames[0] = "Tablespace";
    return columnNames;
  }

  public int getColumnCount()
  {
    return 1;
  }

  public SelTableUIDataSource getTablespaceTable(boolean viewOnly)
  {
    // The pair is created once per bean, so later calls return the same UI source and every caller
    // shares its state.
    if (m_tableUIDataSource == null) {
        m_tableDataSource = new SelTableDataSource(getSelObjects(), this);
        m_tableDataSource.setViewOnly(viewOnly);
        m_tableUIDataSource = new SelTableUIDataSource(m_tableDataSource);
    } else {
        m_tableDataSource.setViewOnly(viewOnly);
        m_tableDataSource.setTableData(getSelObjects());
    }
    return m_tableUIDataSource;
  }
  
  public SelTableUIDataSource getTablespaceTable()
  {
	return getTablespaceTable(false);
  }

  private Object m_parentBean = null;
  private String[] m_selectedTablespaces = new String[0];

  public String[] getSelectedTablespaces()
  {
    return this.m_selectedTablespaces;
  }

  /**
   * The caller's array is stored without copying, so later writes into that array change the
   * selection.
   */
  public void setSelectedTablespaces(String[] selectedTablespaces)
  {
    this.m_selectedTablespaces = selectedTablespaces;
  }
}

/*
 * Serves datafile rows from an RmanObject as a sortable table, adding a leading container-name
 * column when the object is a CDB. populate loads either the selected or the available datafiles
 * and empties the selection, and getDataAt maps each column index to a DatafileItem field. The
 * checked rows are kept in m_selectedDF: setSelectedRows rebuilds them from request parameters
 * counted from the first visible row of the lazily built DatafilesUI, getSelection reports them
 * for up to ten visible rows, and setSelectedDatafiles writes them back to the RmanObject.
 * populate must run before any row access, because m_datafiles and m_selectedDF start out null.
 */
package oracle.sysman.db.util.rec;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rec.DatafileItem;
import oracle.sysman.emo.util.rec.RmanObject;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * This class is the datasource class for the DatafilesUI
 */

public class
DatafilesDS extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private RmanObject m_obj;
  private String[] m_columnNames;
  private DatafilesUI m_datafilesUI;
  private ArrayList m_datafiles;
  private ArrayList m_selectedDF;
  private int[] s_columnTypes = null;
  private int PDB_NAME_IDX = 0;
  /**
   * These are the column positions for the non-CDB layout; the constructor moves each one up by
   * one for a CDB so that column 0 can hold the container name.
   */
  private int DF_NAME_IDX = 0;  
  private int DF_NUM_IDX = 1;
  private int STATUS_IDX = 2;
  private int RECOVERY_IDX = 3;
  private int ERROR_IDX = 4;
  private static final String NEED_RECOVERY = "Need Recovery";

  public
  DatafilesDS(RmanObject obj, ResourceBundle commonBundle)
  {
    m_obj = obj;
    
    // A CDB gets six columns with the container name at 0, so the data columns fill positions 1 to
    // 5.
    if (obj.isCDB())
    {
      m_columnNames = new String[6];
      m_columnNames[0] = 
        commonBundle.getString("CONTAINER_NAME");
      m_columnNames[1] = commonBundle.getString("DATAFILE_NAME");
      m_columnNames[2] = commonBundle.getString("DATAFILE_NUM");
      m_columnNames[3] = commonBundle.getString("STATUS");
      m_columnNames[4] = 
        commonBundle.getString("NEED_RECOVERY");
      m_columnNames[5] = commonBundle.getString("ERROR");

      // 0 = string column, 1 = numeric column
      s_columnTypes = new int[6];
      s_columnTypes[0] = 0;
      s_columnTypes[1] = 0;
      s_columnTypes[2] = 1;
      s_columnTypes[3] = 0;
      s_columnTypes[4] = 0;
      s_columnTypes[5] = 0;
      
      DF_NAME_IDX = 1;
      DF_NUM_IDX = 2;
      STATUS_IDX = 3;
      RECOVERY_IDX = 4;
      ERROR_IDX = 5;
    } 
    else
    {
      // Without a CDB there are five columns, and every index from 0 to 4 matches one of the data
      // positions in getDataAt.
      m_columnNames = new String[5];
      m_columnNames[DF_NAME_IDX] = commonBundle.getString("DATAFILE_NAME");
      m_columnNames[DF_NUM_IDX] = commonBundle.getString("DATAFILE_NUM");
      m_columnNames[STATUS_IDX] = commonBundle.getString("STATUS");
      m_columnNames[RECOVERY_IDX] = 
        commonBundle.getString("NEED_RECOVERY");
      m_columnNames[ERROR_IDX] = commonBundle.getString("ERROR");
 
      s_columnTypes = new int[5];
      s_columnTypes[DF_NAME_IDX] = 0;
      s_columnTypes[DF_NUM_IDX] = 1;
      s_columnTypes[STATUS_IDX] = 0;
      s_columnTypes[RECOVERY_IDX] = 0;
      s_columnTypes[ERROR_IDX] = 0;
    }
  }

  /**
   * Only the datafile-number column reports 1 (numeric); the others report 0. An index outside the
   * array throws ArrayIndexOutOfBoundsException.
   */
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getDatafilesUI()
  {
    // The view is built once and reused, so its first visible row carries over between selection
    // calls.
    if (m_datafilesUI == null)
      m_datafilesUI = new DatafilesUI(this);

    return m_datafilesUI;
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public int getRowCount()
  {
    return m_datafiles.size();
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_datafiles;
  }

  /**
   * type and init reach only getSelectedDatafiles. The selection is cleared each time, so items
   * from an earlier list are not kept.
   */
  public void populate(boolean showSelected, String type, 
                       boolean init) throws Exception
  {
    if (showSelected)
      m_datafiles = m_obj.getSelectedDatafiles(type, init);
    else
      m_datafiles = m_obj.getAvailableDatafiles();

    if (m_selectedDF == null)
      m_selectedDF = new ArrayList();
    else
      m_selectedDF.clear();

    super.populate();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    DatafileItem dfItem = (DatafileItem) m_datafiles.get(rowIndex);

    // An index that matches none of the data positions falls through to the PDB name, which in the
    // CDB layout is column 0.
    if (columnIndex == DF_NAME_IDX)
      return dfItem.getName();
    else if (columnIndex == DF_NUM_IDX)
      return new Integer(dfItem.getFileNum());
    else if (columnIndex == STATUS_IDX)
      return dfItem.getStatus();
    else if (columnIndex == RECOVERY_IDX)
      return dfItem.getNeedRecovery();
    else if (columnIndex == ERROR_IDX)
      return dfItem.getError();
    else 
      return dfItem.getPDBName();
  }

  public List getSelection()
  {
    ArrayList selected = new ArrayList();

    int index = getDatafilesUI().getIndexOfFirstVisibleRow();
    int length;

    // The window holds at most ten rows. For example, with 23 rows and a first visible row of 20,
    // length is 3.
    if ((m_datafiles.size() - index) > 10)
      length = 10;
    else
      length = m_datafiles.size() - index;

    for (int i=index; i<index+length; i++)
    {
      HashMap hm = new HashMap();

      // contains checks equals against items from the current list.
      if (m_selectedDF.contains((DatafileItem) m_datafiles.get(i)))
        hm.put("selected", new Boolean(true));
      else
        hm.put("selected", new Boolean(false));

      selected.add(hm);
    }
    return selected;
  }

  public void setSelectedRows(HttpServletRequest request, String source)
  {
    int firstVisibleRow = 
        getDatafilesUI().getIndexOfFirstVisibleRow();

    String lengthParam = request.getParameter(source+":length");
    int length = 0;
    if (lengthParam != null)
      length = Integer.parseInt(lengthParam);

    // The first pass deselects every row in the visible window whose size comes from
    // "<source>:length", so boxes left unchecked drop out. With a first visible row of 10 and a
    // length of 5, rows 10 to 14 are removed; the loop stops at the end of the list.
    for (int i=0; i<length; i++)
    {
      int idx = i + firstVisibleRow;

      if (idx >= m_datafiles.size())
        break;

      DatafileItem item = (DatafileItem) m_datafiles.get(idx);
      int index = m_selectedDF.indexOf(item);

      if (index != -1)
        m_selectedDF.remove(index);
    }

    // The second pass reads parameters whose first two colon-separated tokens are the source and
    // "selected". Their values are row offsets within the visible page.
    Enumeration nameEnum = request.getParameterNames();
    String name = null;
    
    while (nameEnum.hasMoreElements())
    {
      name = (String) nameEnum.nextElement();

      StringTokenizer tokenizer = new StringTokenizer(name, ":");

      if (!source.equals(tokenizer.nextToken()) ||
          !("selected".equals(tokenizer.nextToken())))
        continue;
 
      String[] indexes = request.getParameterValues(name);
      for (int j = 0; j < indexes.length; j++)
      {
        // An offset of "2" with a first visible row of 10 selects row 12, and out-of-range results
        // are ignored.
        int idx = Integer.parseInt(indexes[j]) + firstVisibleRow;

        if (idx >= 0 && idx < m_datafiles.size())
          m_selectedDF.add(m_datafiles.get(idx));
      }
    }
  }

  /**
   * Only items in m_selectedDF get the flag; every other datafile keeps its current selection
   * state.
   */
  public void setSelectedDatafiles(boolean selected)
  {
    for (int i=0; i<m_selectedDF.size(); i++)
    {
       m_obj.setDatafileItemSelection((DatafileItem) m_selectedDF.get(i),
                                      selected);
    }
  }
}

/*
 * Builds a five-column table of the files behind a wait event: activity percentage, PDB name, file
 * name, tablespace and average wait time. Each row of m_dataList holds an OraActionableWait whose
 * resource is an OraFile. Most accessors first call _lookupAttribute, which fills in extra file
 * details such as tablespace for all rows in one bulk OraFile.lookupAttributes call and then
 * clears m_needLookup. setActionableWaits sets the flag again so that a new data set is looked up.
 * File name and tablespace cells link to object pages, and a container target is appended when the
 * database is a CDB.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraFile;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.util.PDBInfo;

public class HistoricalWaitDetailsFileTable extends HistoricalWaitDetailsTable
{

  protected HistoricalWaitDetailsFileTable(DBHistoricalObject parentBean)
  {
    super(parentBean);
  }

  protected HistoricalWaitDetailsFileTable(DBHistoricalObject parentBean, int topCount)
  {
    super(parentBean, topCount);
  }

  /**
   * Loading new rows invalidates earlier lookups, so the flag is raised and the next read runs a
   * fresh bulk lookup.
   */
  public void setActionableWaits(OraActionableWait[] actionableWaits) {
    super.setActionableWaits(actionableWaits);
    m_needLookup = true;
  }

  public String getHeader()
  {
    return getBundle().getString("TOP_OBJ_FOR_EVENT");
  }

  protected String getUrlForKey(int rowIndex)
  {
    _lookupAttribute();
    OraActionableWait wait = (OraActionableWait) m_dataList
        .getAshData(rowIndex);
    OraFile file = (OraFile) wait.getResource();

    String filename = file.getName();
    // A file without a name gets no link, and the cell is left unlinked.
    if (filename != null)
    {
      String url = LinkingUtil.getObjectURL("view", null, filename, "DATAFILE",
          m_parentBean.getContextPath(), m_parentBean.getContextPath()
              + "/console/database/databaseObjectsSearch?event=search",
          m_parentBean.getTargetName(), m_parentBean.getTargetType());

      // getPDBLink returns an empty string for a non-CDB or an unresolved PDB, so in those cases
      // the URL is unchanged.
      url += getPDBLink(rowIndex);
      
      return url;
    }
    return null;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // No links are produced in central AWR mode or while the instance is down, whatever the
    // column.
    if (((HistoricalWaitDetails) m_parentBean).isCentralAWRMode())
    {
      return null;
    }

    if (isInstDown()) {
      return null;
    }

    _lookupAttribute();
    if (columnIndex == COLUMN_FILE_NAME)
    {
      return getUrlForKey(rowIndex);
    } else
    {
      // Every column other than the file name, including activity and PDB name, reaches this
      // branch and links to the row's tablespace.
      OraActionableWait wait = (OraActionableWait) m_dataList
          .getAshData(rowIndex);
      OraFile file = (OraFile) wait.getResource();
      String tablespace = file.getTablespace();
      if (tablespace != null)
      {
        String url = LinkingUtil.getObjectURL(
            "view",
            null,
            tablespace,
            "TABLESPACE",
            m_parentBean.getContextPath(),
            m_parentBean.getContextPath()
                + "/console/database/databaseObjectsSearch?event=search",
            m_parentBean.getTargetName(), m_parentBean.getTargetType());

        url += getPDBLink(rowIndex);

        return url;
      }
      return null;
    }
  }

  /**
   * Get the PDB link portion of the URL for the given row
   * 
   * @param rowIndex
   *          the row under consideration
   * @return the PDB link portion to be appended to the URL for the given row
   */
  private String getPDBLink(int rowIndex)
  {
    // Any exception thrown while resolving the PDB is caught below and yields an empty string, so
    // the URL is still returned without container parameters.
    try
    {
      if (!((HistoricalWaitDetails) m_parentBean).getIsCDB())
      {
        return "";
      }

      String pdbName = getPDBName(rowIndex);
      if ((pdbName == null) || pdbName.equals(""))
      {
        return "";
      }

      PDBInfo pdb = _getValueResolver().getInfoForPDBName(pdbName);
      // The suffix has the form "&cmeTarget=<target name>&cmeType=<target type>" and is appended
      // directly to an object URL.
      return "&cmeTarget=" + pdb.getTargetName() + "&cmeType=" + pdb.getTargetType();
    }
    catch (Exception e)
    {
      return "";
    }
  }

  public boolean isColumnHidden(int columnIndex)
  {
    if (columnIndex == COLUMN_PDB_NAME)
    {
      // The PDB name column is shown only when the parent reports a CDB.
      return !((HistoricalWaitDetails) m_parentBean).getIsCDB();
    }

    return false;
  }

  protected String getDisplayValueForKey(int rowIndex)
  {
    _lookupAttribute();
    OraActionableWait wait = (OraActionableWait) m_dataList
        .getAshData(rowIndex);
    OraFile file = (OraFile) wait.getResource();
    return file.getName();
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // Built once and cached; the entry order must match the COLUMN_* indices used by getDataAt
      // and compare.
      String columnNames[] =
        { getBundle().getString("ACTIVITY_PER"),
               getBundle().getString("PDB_NAME"),
               getColumnNameForKey(),
               getBundle().getString("TBLUSE_TABLESPACE"),
               getBundle().getString("AVERAGE_WAIT_TIME") };

      m_columnNames = columnNames;
    }

    return m_columnNames;
  }

  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      // One type code per column, in the same COLUMN_* order as the names.
      int columnTypes[] = 
        {103,
              0,
              100,
              100,
              1};

      m_columnTypes = columnTypes;
    }

    return m_columnTypes;
  }

  public Object[] getColumnHeaderFormat()
  {
    if (m_columnHeaderNowrap == null)
    {
      HashMap trueMap = new HashMap(1);
      trueMap.put("cellNoWrapFormat", Boolean.TRUE);
      HashMap falseMap = new HashMap(1);
      falseMap.put("cellNoWrapFormat", Boolean.FALSE);
      Object[] nowrap = new Object[this.getColumnCount()];

      for (int i = 0; i < nowrap.length; i++)
      {
        // Every header except the last is no-wrap; with five columns, indices 0 to 3 get trueMap
        // and index 4 gets falseMap.
        if (i < (nowrap.length - 1))
        {
          nowrap[i] = trueMap;
        }
        else
        {
          nowrap[i] = falseMap;
        }

      }
      m_columnHeaderNowrap = nowrap;
    }

    return m_columnHeaderNowrap;

  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    _lookupAttribute();
    String desc = null;
    // Only the file name column has a tooltip, and it is the raw name; every other column returns
    // null.
    if (columnIndex == COLUMN_FILE_NAME)
    {
      desc = getDisplayValueForKey(rowIndex);
    }

    return desc;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    _lookupAttribute();
    Object value = null;
    OraActionableWait wait = null;
    OraFile file = null;
    switch (columnIndex)
    {
    // The activity column returns null from this method.
    case COLUMN_ACTIVITY:
      break;

    case COLUMN_PDB_NAME:
      value = getPDBName(rowIndex);
      break;
      
    case COLUMN_FILE_NAME:
      value = formatFile(getDisplayValueForKey(rowIndex));
      break;
    case COLUMN_TABLESPACE:
      wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
      file = (OraFile) wait.getResource();
      value = file.getTablespace();
      break;
    case COLUMN_WAIT_TIME:
      wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
      file = (OraFile) wait.getResource();
      // If the wait sums cannot be read, the exception is swallowed and the cell stays null.
      try
      {
        value = _getAverageTime(file.getWaitTime(m_interval).getSum(),
            file.getWaitFrequency(m_interval).getSum());
      }
      catch (Exception e)
      {

      }
      break;
    default:
      break;
    }
    return value;
  }

  /**
   * Get the name of the PDB for the given row
   * 
   * @param rowIndex
   *          the row under consideration
   * @return the name of the PDB for the given row
   */
  protected String getPDBName(int rowIndex)
  {
    try
    {
      OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
      OraFile file = (OraFile) wait.getResource();

      // The container id is stored as a string and parsed as a long; a null or non-numeric id
      // throws, and the method returns an empty string.
      String conDbId = file.getConDbId(); 
      String name = _getValueResolver().getInfoForConDbId(Long.parseLong(conDbId)).getName();

      // A resolved container with no name shows the bundle's UNKNOWN text rather than a blank.
      if (name != null)
      {
        return name;
      }
      
      return getBundle().getString("UNKNOWN");
    }
    catch (Exception e)
    {
      return "";
    }
  }


  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Uses the superclass item rendering, with blue as the colour.
    return super.getDataAt(rowIndex, columnIndex, itemIndex, Color.blue);
  }

  private static String _getAverageTime(double seconds, double samples)
  {
    return String.valueOf(_getAverageTimeDouble(seconds, samples));
  }

  private static float _getAverageTimeDouble(double seconds, double samples)
  {
    // Converts total seconds into average milliseconds per sample; for example, 2.5 s over 4
    // samples gives 625.0, and zero samples gives 0.0 rather than dividing by zero.
    double value = (samples > 0) ? ((seconds * 1000.0) / samples) : 0.0;
    // Rounds to three decimals: a value of 0.0123456 becomes 12.3456, rounds to 12 and is divided
    // back to 0.012.
    return Math.round((value * 1000.0)) / 1000.0F;
  }

  protected String getColumnNameForKey()
  {
    return getBundle().getString("NAME");
  }

  public int compare(Object o1, Object o2)
  {
    // The bulk lookup is skipped when sorting by activity or wait time and runs for every other
    // column.
    if ((m_columnIndex != COLUMN_ACTIVITY) && (m_columnIndex != COLUMN_WAIT_TIME))
    {
      _lookupAttribute();
    }
    
    // Only wait time, tablespace and file name are compared here; activity and PDB name fall
    // through to the superclass ordering.
    if ((m_columnIndex != COLUMN_WAIT_TIME) && (m_columnIndex != COLUMN_TABLESPACE) && (m_columnIndex != COLUMN_FILE_NAME))
    {
      return super.compare(o1, o2);
    }
  
    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData) o1;
    AshKeyAndData a2 = (AshKeyAndData) o2;
    // If either row lacks an OraActionableWait, comp stays 0 and the two rows count as equal.
    if (a1.getFirstActionableWait() instanceof OraActionableWait
        && a2.getFirstActionableWait() instanceof OraActionableWait)
    {
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();
      Comparable c1 = null;
      Comparable c2 = null;
      OraFile file1 = (OraFile) w1.getResource();
      OraFile file2 = (OraFile) w2.getResource();

      if (m_columnIndex == COLUMN_WAIT_TIME)
      {
        // If one average fails to compute, its value stays null and is ordered by the null rules
        // below.
        try
        {
          c1 = new Float(_getAverageTimeDouble(file1.getWaitTime(m_interval)
              .getSum(), file1.getWaitFrequency(m_interval).getSum()));
          c2 = new Float(_getAverageTimeDouble(file2.getWaitTime(m_interval)
              .getSum(), file2.getWaitFrequency(m_interval).getSum()));
        } catch (Exception e)
        {
        }
      }

      else if (m_columnIndex == COLUMN_FILE_NAME)
      {
        c1 = file1.getName();
        c2 = file2.getName();
      }

      else
      // tablespace
      {
        c1 = file1.getTablespace();
        c2 = file2.getTablespace();
      }

      // In ascending order, null sorts before any value and two nulls are equal.
      if (c2 == null)
      {
        comp = (c1 == null) ? 0 : 1;
      }
      else if (c1 == null)
      {
        comp = -1;
      }
      else
      {
        comp = c1.compareTo(c2);
      }
    }

    // Descending order simply negates the ascending result.
    return (m_ascending) ? comp : -comp;
  }

  /**
   * Do a lookup on the parent (file) of the actionable to get additional information such as tablespace
   */
  private void _lookupAttribute()
  {
    // Runs at most once per data set and only when rows exist; an empty or null list leaves the
    // flag set for a later call.
    if (m_needLookup && (m_dataList != null) && (m_dataList.size() > 0))
    {
      int size = m_dataList.size();

      // Do a bulk lookup on the file to get additional information
      ArrayList files = new ArrayList(size);

      for (int i = 0; i < size; i++)
      {
        OraActionableWait file = (OraActionableWait)m_dataList.getAshData(i);
        OraFile f = (OraFile)file.getResource();

        // Files are added at their row index so that the list lines up with m_dataList.
        files.add(i, f);
      }

      // Call the utility method
      OraFile.lookupAttributes(files, m_isCDB);

      // Mark as lookup done
      m_needLookup = false;
    }
  }

  /**
   * Starts true so that the first read of any row triggers the bulk lookup.
   */
  private boolean m_needLookup = true;

  /**
   * column index for Activity percentage
   */
  private static final int COLUMN_ACTIVITY = 0;

  /**
   * column index for pdb name
   */
  private static final int COLUMN_PDB_NAME = 1;

  /**
   * column index for file name
   */
  private static final int COLUMN_FILE_NAME = 2;

  /**
   * column index for tablespace
   */
  private static final int COLUMN_TABLESPACE = 3;

  /**
   * column index for average wait time
   */
  private static final int COLUMN_WAIT_TIME = 4;
}

package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsTable;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlEventData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;

/**
 * PDB Table to list PDB breakdown findings.
 */
public class HDMFindingDetailsPdbTable extends WaitDetailsTable
implements IBreakdownTable
{
  /**
   * con_dbid is read as result column 2, right after the sample count.
   */
  private final static String ASH_PDB_COLUMNS = "con_dbid ";

  HDMFindingDetailsPdbTable(DBMonitoringObject parentBean)
    {
      super(parentBean);
    }

  //***************** BreakdownTabularWidget methods. *************************

  // UNSUPPORTED.
  @Override
  protected boolean _isCpu() { return false; }

  // This table is not overview.
  @Override
  protected boolean _isOverview() { return false; }

  /**
   * Always 0, so rows are never reordered by key.
   */
  @Override
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    //Not called for this as there is no sorting for this table
    return 0;
  }

  @Override
  protected String getColumnNameForKey()
  {
    // Column 1 shows the PDB name resolved from the container id rather than the raw id.
    return getBundle().getString("PDB_NAME");
  }

  @Override
  protected String getDisplayValueForKey(int key)
  {
    //Not called for this as there is no sorting for this table
    return null;
  }

  @Override
  protected String getUrlForKey(int rowIndex)
  {
    //Currently these are not links.
    return null;
  }

  //***************** CigarTabularWidget methods. *************************

  /**
   * Return a String representing a header to display above the table.
   *
   * @return The descriptive header String.
   */
  public String getHeader()
  {
    return getBundle().getString("TOP_PDBS");
  }

  //***************** AshDataParser methods. *************************

/**
 *  Gets the set of Ash Columns (as a comma-delimited list of strings) which this source
 *  data parser needs to extract the necessary Ash data from the Ash Vector.
 *
 *  @return ashColumns The set of Ash columns to fetch
 */
  public String getAshColumns()
  {
    return ASH_PDB_COLUMNS;
  }

  // TODO: push this hack into the framework...
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      String[] columnNames = super.getColumnNames();
      ResourceBundle hdmBundle = ((HDMFindingDetails) m_parentBean).m_rb;
      columnNames[0] = hdmBundle.getString("IMPACT_PCT_TOTAL_ACTIVITY");
    }
    return m_columnNames;
  }

  /**
   * Returns an Object containing the data at the specified location.
   *
   * @param rowIndex the given row
   * @param columnIndex the given column
   * @param itemIndex the given item within the cell
   * @return The data at the specified location
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Item 1 is the parent's plain value. Other items get the impact cigar for this row.
    if (itemIndex == 1)
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
    }
    else
    {
      return HDMFindingDetailsAshHelper.getImpactPctCigar(m_ashDataList, rowIndex, m_sampleCount,
                                          (HDMFindingDetails) m_parentBean);
    }
  }

  /**
   * Returns an Object containing the data at the specified location.
   *
   * @param rowIndex the given row
   * @param columnIndex the given column
   * @return The data at the specified location
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Column 1 is replaced by the resolved PDB name. Other columns come from the parent.
    if (columnIndex == 1)
    {
      return getPDBName(rowIndex);
    }
    else
      return super.getDataAt(rowIndex, columnIndex);
  }

  /**
   * Returns the UNKNOWN text when the resolver has no name for the id. Any exception, such as a
   * bad row index, a row of another type or a missing entry, yields an empty string instead.
   */
  protected String getPDBName(int rowIndex)
  {
    try
    {
      AshPlsqlEventData conDbIdHolder = (AshPlsqlEventData) m_ashDataList.getAshData(rowIndex);
      long conDbId = conDbIdHolder.getConId();

      String name = this._getValueResolver().getInfoForConDbId(conDbId).getName();
      if (name != null) return name;
      return getBundle().getString("UNKNOWN");
    }
    catch (Exception e)
    {
      return "";
    }
  }

  @Override
  public AshData createRow(ResultSet result) throws SQLException
  {
    // The container id is stored as read. It is resolved to a name only when displayed.
    long conId =  result.getLong(2);

    AshRawData dataRow = new AshRawData();
    dataRow.setCount(result.getInt(1));
    dataRow.setConId(conId);
    return new AshPlsqlEventData(dataRow);
  }


  /**
   * The PDB maps are refreshed after the rows are stored so name lookups see current containers. A
   * failed refresh is ignored, and getPDBName then falls back to UNKNOWN or an empty string.
   */
  public void setData(AshData[] ashData, int sampleCount)
  {
    super.setDataHelper(ashData,sampleCount);

    // Refresh the PDB maps used to resolve names.
    try
    {
      _getValueResolver().updatePDBMaps();
    }
    catch (Exception ex)
    {
      // noop
    }
  }
}

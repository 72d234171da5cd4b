package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPlsqlTable;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlEventData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;

/**
 * PL/SQL Table to list PL/SQL breakdown findings.
 */
public class HDMFindingDetailsPlSqlTable extends WaitDetailsPlsqlTable
implements IBreakdownTable
{

    private final static String ASH_PLSQL_COLUMNS = "plsql_object_id, plsql_subprogram_id ";

    /**
     * On a CDB, con_dbid is added as result column 4, and createRow reads it only in that case.
     */
    private final static String ASH_PLSQL_COLUMNS_CDB = "plsql_object_id, plsql_subprogram_id, con_dbid ";

    HDMFindingDetailsPlSqlTable(DBMonitoringObject parentBean)
    {
      super(parentBean);
      // The PDB maps are loaded at construction because createRow needs them to turn con_dbid into
      // a container id.
      updatePDBMaps();
    }

  //***************** BreakdownTabularWidget methods. *************************

  // UNSUPPORTED.
  @Override
  protected boolean _isCpu() { return false; }

  // This table is not overview.
  @Override
  protected boolean _isOverview() { return false; }

//***************** AshDataParser methods. *************************

  /**
   *  Gets the set of Ash Columns (as a comma-delimited list of strings) which this source
   *  data parser needs to extract the necessary Ash data from the Ash Vector.
   *
   *  @return ashColumns The set of Ash columns to fetch
   */
public String getAshColumns()
{
  if (m_parentBean.getIsCDB())
  {
    return ASH_PLSQL_COLUMNS_CDB;
  }
  else
  {
    return ASH_PLSQL_COLUMNS;
  }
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

  @Override
  public AshData createRow(ResultSet result) throws SQLException
  {
    // Skip rows without a PL/SQL object.
    long objectId = result.getLong(2);
    long subprogramId = result.getLong(3);
    // A row whose object id and subprogram id are both 0 has no PL/SQL object, so it yields null
    // instead of a data row.
    if (objectId == 0 && subprogramId == 0)
    {
      return null;
    }

    AshRawData dataRow = new AshRawData();
    dataRow.setCount(result.getInt(1));
    dataRow.setPlsqlObjectId(result.getLong(2));
    dataRow.setPlsqlSubprogramId(result.getLong(3));

    // If the id lookup fails, the container id is left unset and the row is still kept.
    if (m_parentBean.getIsCDB())
    {
      try
      {
        long conDbId = result.getLong(4);
        long conId  = this._getValueResolver().getConIdForDbId(conDbId);
        dataRow.setConId(conId);
      }
      catch(Exception ex)
      {
        // don't do anything for now.
      }
    }
    return new AshPlsqlEventData(dataRow);
  }

  public void setData(AshData[] ashData, int sampleCount)
  {
    super.setDataHelper(ashData,sampleCount);
    // The PL/SQL name map is refreshed after the new rows are stored, so it covers their object
    // ids.
    updatePlsqlMap();
  }
}

package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsSessionTable;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSessionEventData;

/**
 * Session Table to list session breakdown findings
 */
public class HDMFindingDetailsSessionTable extends WaitDetailsSessionTable
  implements IBreakdownTable
{
  /**
   * These seven columns land in result columns 2 to 8 of createRow, after the count.
   */
  private final static String ASH_SESSION_COLUMNS =
	"session_id, session_serial#,user_id, program, qc_session_id, qc_instance_id, qc_session_serial# ";

  /**
   * The CDB variant appends con_dbid, which becomes result column 9.
   */
  private final static String ASH_SESSION_COLUMNS_CDB =
    "session_id, session_serial#,user_id, program, qc_session_id, qc_instance_id, qc_session_serial#, con_dbid ";

  HDMFindingDetailsSessionTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
    // The PDB maps are loaded at construction because createRow resolves con_dbid through them.
    updatePDBMaps();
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
    if (m_parentBean.getIsCDB())
    {
      return ASH_SESSION_COLUMNS_CDB;
    }
    else
    {
      return ASH_SESSION_COLUMNS;
    }
  }

  /**
   * Creates the AshRawData based on the content of a single row in a JDBC record
   * set. This row contains the set of fields from the resultset specified in the
   * getAshColumns which this parser knows how to parse.
   *
   * @param result this is the current row in the JDBC Result set to build the data
   *        vector
   * @return dataRow the Ash Raw Data object containing information from the row
   * @throws SQLException The SQLException the may be thrown from the ResultSet get calls.
   */
  public AshData createRow(ResultSet result) throws SQLException
  {
    AshRawData dataRow = new AshRawData();
    // Reads follow the query order exactly, so reordering the column lists requires matching
    // changes here.
    dataRow.setCount(result.getInt(1));
    dataRow.setSessionId(result.getLong(2));
    dataRow.setSessionSerialNumber(result.getLong(3));
    dataRow.setUserId(result.getLong(4));
    dataRow.setProgram(result.getString(5));
    dataRow.setQCSessId(result.getLong(6));
    dataRow.setQCInstId(result.getLong(7));
    dataRow.setQCSSNum(result.getLong(8));

    // On a CDB a failed id lookup leaves the container id unset, and the row is still returned.
    if (m_parentBean.getIsCDB())
    {
     try
     {
       long conDbId = result.getLong(9);
       long conId  = this._getValueResolver().getConIdForDbId(conDbId);
       dataRow.setConId(conId);
     }
     catch(Exception ex)
     {
       // don't do anything for now.
     }
    }
    return new AshSessionEventData(dataRow);
  }

  /**
   * Return a String representing a header to display above the table.
   *
   * @return The descriptive header String.
   */
  public String getHeader()
  {
    return getBundle().getString("TOP_SESSIONS_HEADER");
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

  //***************** BreakdownTabularWidget methods. *************************

  @Override
  protected boolean _isMounted()
  {
    // Never treated as a mounted database.
    return false;
  }

  // This table is not CPU.
  protected boolean _isCpu() { return false; }

  // This table is not overview.
  protected boolean _isOverview() { return false; }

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
   * Get a URL for the specific row and column.
   *
   * @param rowIndex
   * @param columnIndex
   * @return the url String or null if there isn't one
   */
  protected String getUrlForKey(int rowIndex, int columnIndex)
  {
    AshSessionEventData row = (AshSessionEventData) m_ashDataList.getAshData(rowIndex);

    // The display column is mapped through COLUMN_INDEXES, so the case values are logical columns
    // and not display positions.
    switch (COLUMN_INDEXES[columnIndex])
    {
      case 1:
        return getSessionPageUrl(row);

      case 2:
        return getViewUserUrl(rowIndex);

      case 4:
        return getQCSessionDetailUrl(row);

      default:
        return null;
    }
  }


  private String getViewUserUrl(int rowIndex)
  {
    String userName = _getUserName(rowIndex);
    // A link is built only for a non-empty name that _hasUserName confirms. The PDB link part is
    // appended to the user URL.
    if (userName != null && !userName.equals(""))
    {
      if (_hasUserName(rowIndex))
      {
      String target = m_parentBean.getTargetName();
      String type = m_parentBean.getTargetType();
      String contextPath = m_parentBean.getContextPath();
      String cancelURL = ((HDMFindingDetails)m_parentBean).getFindingDetailsPageUrl();

    	return LinkingUtil.getViewUserURL(contextPath, target, type, userName, cancelURL) + getPDBLink(rowIndex);
      }
    }
    return null;
  }

  private String getQCSessionDetailUrl(AshSessionEventData row)
  {
    // String.valueOf never returns null here, so the test that matters is "0", meaning no
    // coordinator session. That case yields an empty string, not null.
    String qcSid = String.valueOf(row.getQCSessId());
    String qcSSNum = String.valueOf(row.getQCSSNum());

    if (qcSid != null &&  !"0".equals(qcSid))
    {
      Date startPeriod = ((HDMFindingDetails)m_parentBean).m_startPeriodDate;
      long time = startPeriod.getTime();

      return LinkingUtil.getQCSessionDetailsURL(m_parentBean.getContextPath(),
    		                                    "/console/database/instance/sessionDetails", "doLoad",
    		                                    m_parentBean.getTargetName(), m_parentBean.getTargetType(),
    		                                    qcSid, qcSSNum, "hdm", "1", "HIST_CUST", String.valueOf(time), null);
    }
    else
      return "";
  }

  private String getHangdrilldownPage(String clickid)
  {
    // clickid must be numeric, or Integer.parseInt throws NumberFormatException.
    return  m_parentBean.getContextPath() +
       "/console/database/instance/hangDrilldown?event=doLoad&target=" +
       m_parentBean.getTargetName() +
       "&type=" +
       m_parentBean.getTargetType() +
       "&clickid=" +
       Integer.parseInt(clickid);
  }

  //returns the session specific drilldown page
  private String getSessionPageUrl(AshSessionEventData row)
  {
    // A session id of 0 means there is no session to link to, so an empty string is returned. The
    // period start in milliseconds is passed as a custom historical time.
    String sessionId = String.valueOf(row.getSessionId());
    String serialNum = String.valueOf(row.getSessionSerialNumber());
    if (sessionId != null &&  !"0".equals(sessionId))
    {
      Date startPeriod = ((HDMFindingDetails)m_parentBean).m_startPeriodDate;
      long time = startPeriod.getTime();

      return LinkingUtil.getSessionDetailsURL(m_parentBean.getContextPath(),
    		                                  "/console/database/instance/sessionDetails",
    		                                  "doLoad",
    		                                  m_parentBean.getTargetName(),
    		                                  m_parentBean.getTargetType(),
    		                                  sessionId, serialNum,
    		                                  "hdm", "1", "HIST_CUST",String.valueOf(time),null);
    }
    else
    {
      return "";
    }
  }
}

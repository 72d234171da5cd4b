/*
 * Serves a table of apply servers from a vector of ServerData rows. The constructor sets the
 * locale, then loads the localized column headers, and only then stores the target. populateData
 * supplies the rows and an optional instance map. getDataAt maps a column index to one ServerData
 * field, formatted through BeanUtils.prepForDisplay. getUrlAt builds a session-details link for
 * the session id column only. getUIDataSource creates one ServerUIDataSource wrapper on first call
 * and returns that same wrapper afterwards.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.BaseDataSource;

/**
 * Class provides data source for Apply server data.
 */
public class ServerDataSource extends BaseDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams.apply");

  /**
   * Defines both the column order and the column count. Index 0 is the server id and index 8 is
   * the assigned transaction total; getDataAt's switch must stay in this same order.
   */
  private String[] columnNameIDs = {"SERVERID", "STATUS", "STATE", "SESSION_ID", "TXN_ID",
    "APPLY_MSG_NO", "MSGS_APPL", "COMMIT_SCN", "TOT_TXN_ASSG"};
  private String[] columnNames = null;
  private ServerUIDataSource uiDS = null;
  private Vector vData = null;
  private String targetName = null;
  private String targetType = null;
  private Hashtable htInst = null;

  /**
   * Constructor.
   */
  public ServerDataSource(Locale locale, String target, String type)
  {
    super();
    // Must run before initDataSource, because the bundle lookup there uses getLocale().
    setLocale(locale);
    initDataSource();
    targetName = target;
    targetType = type;

    if (s_log.isDebugEnabled())
    {
      s_log.debug("ServerDataSource : Constructor -> OUT");
    }
  }

  /**
   * Method used to populate data source with data.
   * 
   * @param data
   *          Vector data.
   */
  public void populateData(Vector data, Hashtable h)
  {
    // Replaces the rows outright, with no copy or merge. A later getRowCount or getDataAt reads
    // this vector directly.
    vData = data;
    htInst = h;
  }

  
  private void initDataSource()
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ServerDataSource : initDataSource -> IN");
    }
    // Initialise column names.
    columnNames = new String[getColumnCount()];
    // Each id in columnNameIDs must exist in this bundle; getString throws
    // MissingResourceException for any id it cannot find.
    ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(), getLocale());
    for (int i = 0; i < columnNameIDs.length; i++)
    {
      columnNames[i] = rb.getString(columnNameIDs[i]);
    }
    if (vData == null)
    {
      // Gives getRowCount an empty vector, returning 0, before populateData has supplied rows.
      vData = new Vector();
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ObjectsDataSource : initDataSource -> OUT");
    }
  }

  /**
   * For abstract class.
   */
  public int getColumnCount()
  {
    return columnNameIDs.length;
  }

  public int getColumnType(int columnIndex)
  {
    return 0;
  }

  public String[] getColumnNames()
  {
    return columnNames;
  }

  /**
   * For abstract class.
   */
  public int getRowCount()
  {
    return vData.size();
  }

  /**
   * For abstract class.
   */
  public Object getDataAt(int rowIndex, int colIndex)
  {
    String cellValue = "";

    // For a row or column outside the valid range, the method returns the empty string and logs
    // the two indexes at debug level instead of throwing.
    if (!isValidColIndex(colIndex) || !isValidRowIndex(rowIndex))
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Row index : " + rowIndex);
        s_log.debug("Col index : " + colIndex);
      }
    } else
    {
      // Rows are cast to ServerData, so populateData must be given a vector of ServerData. For
      // example, colIndex 3 returns this row's session id.
      ServerData data = (ServerData) vData.get(rowIndex);
      switch (colIndex)
      {
        case 0:
          cellValue = BeanUtils.prepForDisplay(data.getServerID());
          break;
        case 1:
          cellValue = BeanUtils.prepForDisplay(data.getStatus());
          break;
        case 2:
          cellValue = BeanUtils.prepForDisplay(data.getState());
          break;
        case 3:
          cellValue = BeanUtils.prepForDisplay(data.getSessionId());
          break;
        case 4:
          cellValue = BeanUtils.prepForDisplay(data.getTxnId());
          break;
        case 5:
          cellValue = BeanUtils.prepForDisplay(data.getAppliedMsgNo());
          break;
        case 6:
          cellValue = BeanUtils.prepForDisplay(data.getTxnApplied());
          break;
        case 7:
          cellValue = BeanUtils.prepForDisplay(data.getCommitSCN());
          break;
        case 8:
          cellValue = BeanUtils.prepForDisplay(data.getTxnAssg());
          break;
      }
    }
    return cellValue;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    ServerData data = (ServerData) vData.get(rowIndex);
    // Only column 3, the session id, gets a link; every other column returns null.
    if (columnIndex == 3 && data != null)
    {
      return getSessionIDUrl(data.getSessionId(), data.getSerialNo(), targetName, targetType, data.getInstanceName());
    }
    return null;
  }

  private String getSessionIDUrl(String sessionId, String serialNo, String targetName, String targetType, String instanceName)
  {
    String url = "";
    Hashtable params = new Hashtable();

    // If the target name, target type or session id is null, url stays "" and params stays empty.
    // Both are still passed to URLUtil.getURL below.
    if (targetName != null && targetType != null && sessionId != null)
    {
      url = "/em/console/database/instance/sessionDetails";
      params.put("event", "doLoad");
      params.put("SID", sessionId);
      params.put("viewBy", "userLocks");
      params.put("source", "locks");
      params.put("serialNum", serialNo);
      // With an instance map, the link targets the entry for this server's instance; if the
      // instance name is missing from the map, there is no link.
      if(htInst != null && htInst.get(instanceName) == null)
        return null;
      // With a map, the target is the entry stored for this instance name; with no map, it is the
      // data source's own target name.
      if(htInst != null)
        params.put("target", htInst.get(instanceName));
      else
        params.put("target", targetName);
      params.put("type", "oracle_database");
    }

    url = URLUtil.getURL(url, params);
    return url;
  }

  public ServerUIDataSource getUIDataSource()
  {
    if (uiDS == null)
    {
      uiDS = new ServerUIDataSource(this);
    }
    return uiDS;
  }

  private boolean isValidRowIndex(int index)
  {
    return index > -1 && index < vData.size();
  }

  private boolean isValidColIndex(int index)
  {
    return index > -1 && index < getColumnCount();
  }
}

package oracle.sysman.emo.dist.streams.apply;

import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;

/**
 * Class to provide data for UIX components on Statistics of an Apply server.
 */
public class ServerStatsBean implements Cloneable
{
  private String applyName;
  private String targetName;
  private String targetType;
  private ServerUIDataSource uiDataSource = null;
  private Locale locale = null;
  private String instanceName;
  private GenDataObjectList serverList;
  private String selectedServerID = "0";

  public ServerStatsBean(String name, String target, String type)
  {
    applyName = name;
    targetName = target;
    targetType = type;
  }
  
  public String getApplyName()
  {
    return applyName;
  }

  public String getInstanceName()
  {
    return instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }

  /**
   * Method used to set Locale.
   * 
   * @param locale
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * Method used to get Locale used for data.</br> Can be null.
   * 
   * @return Locale User locale.
   */
  public Locale getLocale()
  {
    return this.locale;
  }

  /**
   * Method used to get data source of Table(from UIX page).
   * 
   * @return
   */
  public ServerUIDataSource getDataSource()
  {
    if (uiDataSource == null)
    {
      ServerDataSource dataSrc = new ServerDataSource(locale, targetName, targetType);
      uiDataSource = new ServerUIDataSource(dataSrc);
    }
    return uiDataSource;
  }

  /**
   * Method can be used to get Apply server ID for a given row.
   * @return
   */
  public String getServerID(int row)
  {
    // The row is relative to the visible page, so the first visible row offset is added; for
    // example, offset 10 and row 2 read absolute row 12, column 0 (server id).
    return (String) getDataSource().getDataAt(uiDataSource.getIndexOfFirstVisibleRow() + row, 0);
  }

  /**
   * Method to get list of Server Ids for the given Apply process.
   * @return
   */
  public DataObjectList getServerList()
  {
    return serverList;
  }

  /**
   * Method to set Servers list. Populate servers from data.
   * @param vData
   */
  public void setServerList(Vector<ServerData> vData)
  {
    // A null or empty vector leaves the previous list and selection unchanged, so the selection
    // stays "0" if no list has ever been set.
    if (vData != null && vData.size() > 0)
    {
      serverList = new GenDataObjectList(false);
      for(int i=0; i < vData.size(); i++)
      {
        String id = vData.get(i).getServerID();
        DictionaryData option = new DictionaryData();
        option.put("text", id);
        option.put("value", id);
        serverList.addItem(option);
      }
      // Each call selects the first server and overrides any earlier setSelectedServerID choice.
      selectedServerID = vData.get(0).getServerID();
    }
  }
  
  /**
   * Method to set Server ID row being selected in the UI.
   * @param id
   */
  public void setSelectedServerID(String id)
  {
    selectedServerID = id;
  }
  
  /**
   * Method used to get selected Server ID.
   * @return
   */
  public String getSelectedServerID()
  {
    return selectedServerID;
  }

}

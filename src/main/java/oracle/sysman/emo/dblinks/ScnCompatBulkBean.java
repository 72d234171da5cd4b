package oracle.sysman.emo.dblinks;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Holds one database row of the bulk SCN compatibility page. All SCN values are kept as strings;
 * ScnCompatBulkList parses the headroom and compatibility values with new Long, so they must be
 * decimal integer text or the row fails to load.
 */
public class ScnCompatBulkBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnCompatBulkBean");
  private String connectDescriptor;
  private boolean isCDB         = false;

  private String oraHome;
  private String sid;
  private String cur_scn;
  private String scn_headroom;
  private String est_scn_headroom;
  private String cur_scn_compat;
  private String max_scn_compat;
  private String remarks;
  /**
   * Stays null until setDbNamedCreds is called. ScnCompatBulkList reads it with toArray, so it
   * must be set before the bean is listed.
   */
  private ArrayList<String> dbCredsList;
  private String selectedDbCredName;
  private String dbCredUrl;
  private String m_targetName;
  private String m_targetType;
  private String m_container;
  private boolean m_isEMTarget = false;
  
  public ScnCompatBulkBean() {
    
  }
  
  public void setIsEMTarget(boolean val) {
    m_isEMTarget = val;
  }
  
  public boolean getIsEMTarget() {
    return m_isEMTarget;
  }
  
  /**
   * @param sid the sid to set
   */
  public void setSid(String sid)
  {
    this.sid = sid;
  }

  /**
   * @return the sid
   */
  public String getSid()
  {
    return sid;
  }
  
  /**
   * Nothing in this class sets isCDB, so this returns false unless another member changes it.
   */
  public boolean isConDB() {
    return this.isCDB;
  }
  
  /**
   * @return the curScn
   */
  public String getCurrentScn()
  {
    return cur_scn;
  }

  /**
   * @param curScn the curScn to set
   */
  public void setCurrentScn(String curScn)
  {
    this.cur_scn = curScn;
  }


  /**
   * @return the scnHeadRoom
   */
  public String getScnHeadroom()
  {
    return scn_headroom;
  }

  /**
   * @param scnHeadroom the scn_headroom to set
   */
  public void setScnHeadroom(String scnHeadroom)
  {
    scn_headroom = scnHeadroom;
  }
  
  
  /**
   * @return the estScnHeadRoom
   */
  public String getEstScnHeadroom()
  {
    return est_scn_headroom;
  }

  /**
   * @param estScnHeadroom the estScnHeadRoom to set
   */
  public void setEstScnHeadroom(String estScnHeadroom)
  {
    est_scn_headroom = estScnHeadroom;
  }
  
  /**
   * @return the currentScnCompat
   */
  public String getCurrentScnCompat()
  {
    return cur_scn_compat;
  }

  /**
   * @param cur_scn_compat the currentScnCompat to set
   */
  public void setCurrentScnCompat(String cur_scn_compat)
  {
    this.cur_scn_compat = cur_scn_compat;
  }

  /**
   * @return the maximumScnCompat
   */
  public String getMaximumScnCompat()
  {
    return max_scn_compat;
  }

  /**
   * @param max_scn_compat the maximumScnCompat to set
   */
  public void setMaximumScnCompat(String max_scn_compat)
  {
    this.max_scn_compat = max_scn_compat;
  }

  /**
   * @return the remarks
   */
  public String getRemarks()
  {
    return remarks;
  }

  /**
   * @param remarks the remarks to set
   */
  public void setRemarks(String remarks)
  {
    this.remarks = remarks;
  }

  /**
   * @param dbCreds the dbCreds to set
   */
  public void setDbNamedCreds(ArrayList<String> dbCreds)
  {
    this.dbCredsList = dbCreds;
  }

  /**
   * @return the dbCreds
   */
  public ArrayList<String>  getDbNamedCreds()
  {
    return dbCredsList;
  }

  /**
   * Adds the name only when it is not already in the list, so repeated names are kept once. If no
   * list has been set yet, the name is dropped without a message.
   */
  public void addNamedDbCred(String dbcredsName)
  {
    if (dbCredsList != null) {
      if (!dbCredsList.contains(dbcredsName))
        dbCredsList.add(dbcredsName);
    }
  }

  /**
   * @param selecteddbCred the selectedDbCredName to set
   */
  public void setSelectedDbCredName(String selecteddbCred)
  {
    this.selectedDbCredName = selecteddbCred;
  }

  /**
   * @return the selectedDbCredName
   */
  public String getSelectedDbCredName()
  {
    return selectedDbCredName;
  }

  /**
   * @param url the dbCredUrl to set
   */
  public void setDbCredUrl(String url)
  {
    this.dbCredUrl = url;
  }

  /**
   * @return the dbCredUrl
   */
  public String getDbCredUrl()
  {
    return dbCredUrl;
  }
  
  public void setOraHome(String oraHome)
  {
    this.oraHome = oraHome;
  }
  
  public String getOraHome()
  {
    return this.oraHome;
  }
  
  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }
  
  public String getTargetName()
  {
    return this.m_targetName;
  }
  
  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }
  
  public String getTargetType()
  {
    return this.m_targetType;
  }
    
  public void setContainer(String container)
  {
    this.m_container = container;
  }
  
  public String getContainer()
  {
    return this.m_container;
  }
  
  public String getConnectDescriptor() {
    return this.connectDescriptor;
  }
  
  public void setConnectDescriptor(String conn) {
    this.connectDescriptor = conn;
  }
}

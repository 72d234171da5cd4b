/*
 * Builds the XML request that drives one database upgrade. Callers fill it in through the setters:
 * source database info, new Oracle home, db type, upgrade options, and optionally listener tasks
 * and Windows service credentials. The overridden createChildren then writes them under the step
 * element in a fixed order: SourceDBHome, TargetDBHome, the SourceDBInfo instance, the upgrade
 * options element, and a ListenerList when listener tasks were set. The request class and schema
 * location come from the two overrides at the end.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.util.ArrayList;

import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DbuxRequestGen extends BaseStep
{
  private  DatabaseInfo m_sourceDbInfo            = null;
  /**
   * Stays "dbTypeSI" unless setDbType replaces it, and is written as the db type of the
   * SourceDBInfo instance element.
   */
  private  String       m_dbType                  = "dbTypeSI";
  private  String       m_newOracleHome           = null;
  private  DBUpgradeOptions   m_upgradeOptions    = null;
  /**
   * Null unless setListenerList is called, and while null no ListenerList element is written.
   */
  private  ArrayList<ListenerTaskInfo> m_listenerList = null;
  /**
   * Optional; when set, these credentials are nested inside the SourceDBInfo instance element.
   */
  private  Credentials  windowsServiceCredentials = null;

  public DbuxRequestGen(String requestName)
  {
      super(requestName);
      _stepName = "DBUpgrade";
  }
    
  public void setSourceDbInfo(DatabaseInfo dbInfo)
  {
     this.m_sourceDbInfo = dbInfo;
  }
  
  public DatabaseInfo getSourceDbInfo()
  {
     return m_sourceDbInfo;
  }
  
  public void setNewOracleHome(String oh)
  {
      m_newOracleHome = oh;
  }
  
  public String getDbType() 
  {
      return m_dbType;
  }

  public void setDbType(String type) 
  {
      m_dbType = type;
  }

  public String getNewOracleHome()
  {
      return m_newOracleHome;
  }
  
  public void setUpgradeOptions(DBUpgradeOptions upgradeOptions)
  {
      m_upgradeOptions = upgradeOptions;
  }
  
  public DBUpgradeOptions getUpgradeOptions()
  {
      return m_upgradeOptions;
  }

  public void setListenerList(ArrayList<ListenerTaskInfo> tasks) 
  {
      this.m_listenerList = tasks;
  }

  public ArrayList<ListenerTaskInfo> getListenerList() 
  {
      return this.m_listenerList;
  }

  /**
   * setSourceDbInfo and setUpgradeOptions must be called before this runs, because both values are
   * dereferenced without a null check. The new Oracle home may be left unset, since it is passed
   * to createTextNode as is.
   */
  @Override
  protected void createChildren(Document document, Element step)
      throws StepExecutionException
  {
     Element oracleHome = XMLHelper.createElement(document, "SourceDBHome", step);
     XMLHelper.createTextNode(document, m_sourceDbInfo.getDbHome(), oracleHome);
     
     Element new_oracleHome = XMLHelper.createElement(document, "TargetDBHome", step);
     XMLHelper.createTextNode(document,m_newOracleHome, new_oracleHome);
     
     // The host name is passed as null and the SYSDBA flag as false. The returned element is kept
     // so that service credentials can be added under it.
     Element instance = createInstanceElement(document, "SourceDBInfo",
                    m_dbType,         // db type
             m_sourceDbInfo.getDbSid(),    // oracle sid
             m_sourceDbInfo.getGdbName(),  // service name
             m_sourceDbInfo.getDbUniqueName(),
             m_sourceDbInfo.getCreds(),    // creds
             null,                         // host name
             false,                        // sys dba priv flag
             step); 
     
     if (this.getWindowsServiceCredentials() != null){
        // add windows service credentials to the instance info
        this.addCreds(document, instance, this.getWindowsServiceCredentials(), false);        
    }
     
     m_upgradeOptions.createXMLElement(document, step);
     
     // A non-null but empty list still writes an empty ListenerList element.
     if (m_listenerList != null) {
         createListenersElement(document, step);
     }
  }

  private void createListenersElement(Document document, Element step) throws StepExecutionException {
      // Any exception, including one thrown by a listener task, is wrapped in a
      // StepExecutionException, which is the only checked type this method declares.
      try {
        Element listenersElement = XMLHelper.createElement(document, "ListenerList", step);      

        // Each task appends its own child under ListenerList, in list order.
        for (int i = 0; i < m_listenerList.size(); i++) {
            m_listenerList.get(i).createXMLElementForUpgrade(document, listenersElement);
        }
      } catch (Exception e) {
          throw new StepExecutionException(e);
      }
  }

  @Override
  public void parseDocument(Document source) throws StepExecutionException
  {
  }

    @Override
    protected String getSchemaLocation() {
        return "http://www.oracle.com/rconfig /oracle/sysman/assistants/dbma/dbux/dbux.xsd";
    }

    @Override
    protected String getRequestClassName() {
        return "oracle.sysman.assistants.dbma.dbux.Upgrade";
    }

    public void setWindowsServiceCredentials(Credentials serviceCredentials) {
        this.windowsServiceCredentials = serviceCredentials;
    }

    public Credentials getWindowsServiceCredentials() {
        return windowsServiceCredentials;
    }
}

/*
 * Loads the ADDM findings for one database target from the repository and shapes them for the home
 * page: a findings count, the latest task id, a link to the findings page, and a list of table
 * rows. The constructor fixes target, type, version and up status. getAddmData fills
 * m_addmAttributes lazily through HDMResultsInitializer, and the getters reach it before reading
 * the results. getAddmFindingsTableDS passes the loaded findings through HDMFindingsDataSource and
 * HDMFindingsUIDataSource and caches the rows it builds.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingsDataSource;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingsUIDataSource;
import oracle.sysman.emo.perf.bean.hdm.HDMResultsInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMTaskCommonAttributes;

/**
 * Bean class to retrieve ADDM data. 
 */
public class DbHomePageAddmBean
{
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_dbVersion = null;

    private boolean m_isTargetUp = false; //false if target is down
    private HDMTaskCommonAttributes m_addmAttributes = null;
    private ArrayList<HashMap> m_addmFindingsTableDS = null;

    private static final Logger m_log = Logger.getLogger("dbhome.ui");

    /**
     * All four values are fixed here; there are no setters, so a bean serves a single target.
     */
    public DbHomePageAddmBean(String target, String type, String version, boolean isTargetUp)
    {
      m_targetName = target;
      m_targetType = type;
      m_dbVersion = version;
      m_isTargetUp = isTargetUp;
    }

    public int getAddmFindingsCount()
    {
      getAddmData();
      // The attributes are null only when getting the repository connection failed, and then 0
      // findings are reported.
      if ( m_addmAttributes == null )
        return 0;
      return m_addmAttributes.m_findingsList.size();
    }

    public String getAddmFindingsTaskId()
    {
      getAddmData();
      // -1 stands for "no task" when nothing could be loaded; getAddmFindingsDest passes it on as
      // the task_id value.
      if ( m_addmAttributes == null )
        return "-1";
      return m_addmAttributes.m_taskID;
    }

    public String getAddmFindingsDest()
    {
        // Builds the findings page URL with event=view, dbPageNum=1, the target, the type and the
        // task id from getAddmFindingsTaskId.
        String url = "/console/database/instance/hdm";
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("event", "view");
        props.put("target", m_targetName);
        props.put("type", m_targetType);
        props.put("dbPageNum", "1");
        props.put("task_id", getAddmFindingsTaskId());
        return URLUtil.getURL(url, props);
    }

    private void getAddmData()
    {
      if (m_addmAttributes == null)
      {
        EMConnection repoConn = null;
        try
        {
          repoConn = (EMConnection) EMSecurityContext.getConnection();
          // The attributes object is assigned before the repository read. If the read throws, the
          // partly filled object stays in place, and the null check above stops later calls from
          // retrying.
          m_addmAttributes = new HDMTaskCommonAttributes();
          // get the guid of database target
          String targetGuid = DBIntgUtils.getTargetGuid(repoConn, m_targetName, m_targetType);
          HDMResultsInitializer.initializeHDMFromRepository(m_addmAttributes, 
            targetGuid, repoConn, m_dbVersion);
        }
        catch (SQLException e)
        {
          m_log.severe("DbHomePageAddmBean:getAddmData SQLException", e);
        }
        catch(Exception e) {          
          m_log.severe("DbHomePageAddmBean:getAddmData Exception", e);
        }
        finally
        {
          // The connection is closed on every path, including when loading failed.
          JDBCUtil.close(repoConn);
        }
      }
    }

    public List getAddmFindingsTableDS()
    {
        if (m_addmFindingsTableDS == null)
        {
            getAddmData();
            EMConnection repoConn = null;
            try
            {
                // Create the databound table datasource
                boolean isRac = false;
                int racInstCount = 0;
                // Only rac_database targets open a connection, to count the cluster's component
                // instances. Other types pass isRac false and an instance count of 0.
                if ("rac_database".equals(m_targetType))
                {
                    repoConn = (EMConnection) EMSecurityContext.getConnection();
                    isRac = true;
                    racInstCount = RacTargetUtil.getCompsCount(repoConn, m_targetName, m_targetType);
                }

                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
                        .getExternalContext().getRequest();
                ResourceBundle bundle = ResourceBundle.getBundle(HDMMsg.class.getName(), locale);

                HDMFindingsDataSource ds = new HDMFindingsDataSource(
                    m_addmAttributes.m_findingsList, bundle, true);
                {
                  ds.setLocale(locale);
                  ds.setVersion(m_dbVersion);
                  ds.setTaskCount(m_addmAttributes.m_taskCount);
                  ds.setRac(isRac);
                  ds.setTotalInstanceCount(racInstCount);
                  ds.setShowAllFindings(false);
                }

                HDMFindingsUIDataSource uids = new HDMFindingsUIDataSource(ds, bundle, true);
                {
                    uids.setContextPath("");
                    uids.setTargetName(m_targetName);
                    uids.setTargetType(m_targetType);
                    uids.setTaskID(m_addmAttributes.m_taskID);
                    // The data source receives the inverse of the constructor's up flag.
                    uids.setInstDown(!m_isTargetUp);
                }

                // Array List to return the DataSource
                m_addmFindingsTableDS = new ArrayList<HashMap>();
                // Properties for the URL links
                HashMap<String, String> tgtprops = new HashMap<String, String>();
                tgtprops.put("target", m_targetName);
                tgtprops.put("type", m_targetType);
                        
                // Column 0 (impact) is read from ds. Columns 1 (finding name), 2 (affected
                // instances) and 5 (occurrences) are read from uids, and the finding and
                // occurrence URLs get target and type appended.
                for (int i = 0; i < ds.getRowCount(); i++)
                {
                    HashMap<String, Object> row = new HashMap<String, Object>();
                    row.put("impactpercent", ds.getDataAt(i, 0));
                    row.put("impactpercentval", ds.getImpactPctAt(i));
                    row.put("findingname", uids.getDataAt(i, 1));
                    String sdef = URLUtil.appendQueryParams(uids.getUrlAt(i, 1), tgtprops);
                    row.put("findingnameurl", sdef);
                        
                    row.put("affectedinst", uids.getDataAt(i, 2));
                    row.put("occurrences", uids.getDataAt(i, 5));                        
                    sdef = URLUtil.appendQueryParams(uids.getUrlAt(i, 5), tgtprops);
                    row.put("occurrencesurl", sdef);
    
                    m_addmFindingsTableDS.add(row);
                }
            }
            catch (Exception e)
            {
              m_log.severe("DbHomePageAddmBean:getAddmFindingsTableDS Exception", e);
            }
            finally
            {
              // Only the RAC branch opens a connection, so only that branch needs one closed here.
              if (repoConn != null)
              {
                JDBCUtil.close(repoConn);
              }
            }
        }
        return m_addmFindingsTableDS;
    }

    public boolean getOccurrencesColumnVisible()
    {
      getAddmData();
      if ( m_addmAttributes == null )
        return true;
      // The occurrences column shows when nothing was loaded; otherwise it shows only for a
      // non-null, non-empty task count.
      return m_addmAttributes.m_taskCount!=null && !m_addmAttributes.m_taskCount.equals("");
    }
}

/*
 * Holds the state of the PDB status page: the target, an optional PDB name, a status filter, the
 * PDB rows shown and the rows selected. getPdbList rebuilds the rows only when it holds none or a
 * refresh was requested: a single row for a PDB target or a named PDB, otherwise the manager's
 * full list. It then applies real-time status, drops rows in the OTHERS state and applies the
 * UP/DOWN filter. The status manager is built lazily from the target name and type, so those
 * should be set before first use; applyStatusChange sends the selection to it and then empties the
 * selection.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.pdb.model.config.PDBStatusBean;
import oracle.sysman.db.pdb.model.config.PdbStatusManager;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class PdbStatusPageModel
{
  private String m_targetName;
  private String m_targetType;
  private String m_pdbName;
  private String m_status;
  private List<PDBStatusBean> m_pdbList = null;
  private List<PDBStatusBean> m_selectedList;
  private boolean m_isCdbOpen;
  /**
   * When true, the next getPdbList call rebuilds the rows; every getPdbList call sets it back to
   * false.
   */
  private boolean m_refreshPDBList;

  private PdbStatusManager m_manager = null;
  private ResourceBundle m_pdbBundle = null;
  /**
   * Set only after a successful status query, so isIsCdbOpen queries once; a failed query leaves
   * it false and the next call tries again.
   */
  private boolean m_gotCdbStatus = false;

  /** Logger instance */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PdbStatusPageModel.class);

  public PdbStatusPageModel()
  {
    m_pdbList = null;
    m_selectedList = null; 
    // Starting true makes the first getPdbList call load the rows.
    m_refreshPDBList = true;
            
    m_manager = null;
    m_pdbBundle = null;

    m_isCdbOpen = false;
    
    /* Get the PDB Resource Bundle */
    if (m_pdbBundle == null)
    {
      // The bundle is resolved once, for the client locale at the time the model is built.
      Locale locale = NLSUtil.getClientLocale();
      m_pdbBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    }
    
    // ALL means getPdbList does no UP/DOWN filtering.
    m_status = PDBConstants.PDBTargetStatusFilter.ALL.toString();
  }


  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }


  public String getTargetName()
  {
    return m_targetName;
  }


  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }
  

  public String getTargetType()
  {
    return m_targetType;
  }


  public void setPdbList(List<PDBStatusBean> m_pdbList)
  {
    this.m_pdbList = m_pdbList;
  }

  public List<PDBStatusBean> getPdbList() throws PDBException
  {
    s_log.info("Entering getPdbList() method");

    // A rebuild happens when there are no rows yet or a refresh was requested; otherwise the
    // cached list is returned.
    if(m_pdbList == null || m_refreshPDBList)
    {
      PluggableDB pdb = null;
      PdbStatusManager manager = getManager();
      
      // A PDB target is used directly; for other target types, a set PDB name is looked up under
      // the parent container database.
      if("oracle_pdb".equals(m_targetType))
      {
        s_log.info("Target Type is pdb.");
        pdb = TargetUtils.getPluggableDB(m_targetName);
      }              
      /**
       * Get the pdb target which is requested.
       * In case the targetType is not pdb, get the pdb matching with the name.
       */
      else if (Utils.isValidStringValue(m_pdbName))
      {
        s_log.info("PDB name: " +m_pdbName);
        ConsolidatedDB cdb = TargetUtils.getParentDatabase(m_targetName,m_targetType);
        pdb = TargetUtils.getPluggableDB(cdb.getTargetName(), cdb.getTargetType(), m_pdbName);
        // An unknown name returns a null list at once, skipping the real-time status and filtering
        // steps, and leaves the selection as it was.
        if(pdb == null)
        {
          s_log.info("PDB with name " + m_pdbName + "doesn't exist.");
          
          m_refreshPDBList = false;
          m_pdbList = null;
          
          s_log.info("Leaving getPdbList()");
          return m_pdbList;
            
        }
      }
      // A root container is handled like no single PDB and falls through to the manager's full
      // list. A single PDB row also becomes the selection, so an action can run without the user
      // picking a row.
      if(pdb != null && !pdb.isRoot())
      {
        PDBStatusBean statusBean = new PDBStatusBean();
        statusBean.setDatabase(pdb);

        //Initialize pdbList
        m_pdbList = new ArrayList<PDBStatusBean>();
        m_pdbList.add(statusBean);

        //set the selected List to the only pdb
        m_selectedList = new ArrayList<PDBStatusBean>();
        m_selectedList.add(statusBean);
      }
      else
      {
        m_pdbList = manager.getPDBTargetStatusList();
      }
      
      if(Utils.isValidCollectionObject(m_pdbList))
      {
        try
        {
          // If the real-time update throws SQLException, it is only logged and the OTHERS removal
          // below is skipped, so all rows are kept.
          manager.updateRealTimeStatus(m_pdbList);
          
          /**
           * Remove the pdbs whose status is other to (UP/DOWN)
           */
          List<PDBStatusBean> tempList = new ArrayList<PDBStatusBean>();
          for(PDBStatusBean statusBean : m_pdbList)
          {
            // Rows whose real-time state is UP, DOWN and OTHERS leave two rows.
            if(!PDBConstants.PDBTargetStatusFilter.OTHERS.equals(statusBean.getRealTimeStatus()))
              tempList.add(statusBean); 
          }
          m_pdbList = tempList;
        }
        catch (SQLException sqle)
        {
          s_log.error("Error in updating the pdbList real time ", sqle);
        }
        
        if(Utils.isValidStringValue(m_status) && 
          !m_status.equals(PDBConstants.PDBTargetStatusFilter.ALL.toString()))
        {
          s_log.info("Filtering PDBs with state:" + m_status.toString());

          // A filter of UP, in any case, keeps rows where isUp() is true; any other filter value
          // except ALL keeps rows where it is false.
          boolean openPdbs = PDBConstants.PDBTargetStatusFilter.UP.toString().equalsIgnoreCase(m_status);

          ArrayList<PDBStatusBean> pdbList = new ArrayList<PDBStatusBean>();
          for (PDBStatusBean status : m_pdbList)
          {
            if (status.isUp() == openPdbs)
            {
              pdbList.add(status);
            }
          }

          m_pdbList = pdbList;
          // An empty filtered result also drops the selection, including a single-PDB selection
          // set above.
          if(!Utils.isValidCollectionObject(m_pdbList))  
          {
            m_selectedList = null;
          }
        }
      }
    }
    
    // Cleared even when the cached list was returned unchanged.
    m_refreshPDBList = false;
    s_log.info("Leaving getPdbList()");
    return m_pdbList;
  }
  
  public PdbStatusManager getManager()
  {
    if (m_manager == null)
    {
      // Built once from the target name and type at first call; later changes to those fields do
      // not reach the existing manager.
      m_manager = new PdbStatusManager(m_targetName, m_targetType);
    }
    return m_manager;
  }

  public boolean isCdbUp()
  {
    boolean status = false;

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Only a status value of 1 counts as up; any other value, or a SQLException, gives false.
      if (TargetUtil.getStatus(conn, m_targetName, m_targetType) == 1)
      {
        status = true;
      }
      m_gotCdbStatus = true;
    }
    catch (SQLException e) 
    {
    	s_log.error(e.getMessage());
    }
    return status;
  }
  
  /**
   * applies the status change.
   */
  public void applyStatusChange() throws Exception
  {
      /* apply changes to target and re-evaluate the metric */
      getManager().applyStatusChange(m_selectedList);
      // Metrics are re-evaluated for the same rows after the change is applied, then the selected
      // list is emptied in place. If either call throws, the later steps are skipped and the
      // selection is kept.
      getManager().reEvalMetrics(m_selectedList);
      m_selectedList.clear();
  }

  public ResourceBundle getPdbBundle()
  {
    return m_pdbBundle;
  }

  public void setPdbName(String m_pdbName) throws PDBException
  {
    this.m_pdbName = m_pdbName;
  }

  public String getPdbName()
  {
    return m_pdbName;
  }

  public void setStatus(String m_status)
  {
    // A value that fails Utils.isValidStringValue resets the filter to ALL rather than storing it.
    if(Utils.isValidStringValue(m_status))
    {
      this.m_status = m_status;
    }
    else
    {
      this.m_status = PDBConstants.PDBTargetStatusFilter.ALL.toString();
    }
  }

  public String getStatus()
  {
    return m_status;
  }
  
  public void setSelectedList(List<PDBStatusBean> m_selectedList)
  {
    this.m_selectedList = m_selectedList;

  }

  public List<PDBStatusBean> getSelectedList()
  {
    return m_selectedList;
  }
  
  public void updateRealTimeStatus(List<PDBStatusBean> statusBeanList) throws SQLException
  {
    getManager().updateRealTimeStatus(statusBeanList);
  }

  public void setIsCdbOpen(boolean m_isCdbOpen)
  {
    this.m_isCdbOpen = m_isCdbOpen;
  }

  public boolean isIsCdbOpen()
  {
    if (!m_gotCdbStatus) 
    { //The cdb status has not been fetched yet
      // Queried lazily, then served from m_isCdbOpen once a query has succeeded.
      m_isCdbOpen = isCdbUp();
    }
    return m_isCdbOpen;
  }
  
  public void setRefreshPDBList(boolean m_refreshPDBList)
  {
    this.m_refreshPDBList = m_refreshPDBList;
    // Setting the flag, to either value, also drops the current selection.
    m_selectedList = null;
  }
  
  public boolean isRefreshPDBList()
  {
    return m_refreshPDBList;
  }
}

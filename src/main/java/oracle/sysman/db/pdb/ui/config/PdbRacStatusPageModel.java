/*
 * Extends the PDB status page model for RAC databases by tracking which cluster instances a status
 * change applies to. getPdbList loads instance rows when exactly one PDB is shown.
 * getInstanceIdMap lazily builds the instance number-to-name map from the parent RAC database, and
 * fetchInstancesInfo hands it to the manager. applyStatusChange sends the selected PDBs and
 * instance names to the manager, refreshes their status, and resets selections. It then throws one
 * exception listing every per-instance failure. Refreshing the PDB list also drops the cached
 * instance lists so they reload.
 */
package oracle.sysman.db.pdb.ui.config;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.pdb.model.config.PDBStatusBean;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class PdbRacStatusPageModel extends PdbStatusPageModel
{
  private List<PDBStatusBean>     m_selectedInstanceList;

  private List<PDBStatusBean>     m_instancesForPDBList;

  private Map<String, String>     m_instanceIdMap;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(PdbRacStatusPageModel.class);

  @Override
  public List<PDBStatusBean> getPdbList() throws PDBException
  {
    // Runs only while no instance list is loaded; applyStatusChange and setRefreshPDBList null it,
    // so the next call with a single PDB reloads it.
    List<PDBStatusBean> pdbList = super.getPdbList();
    // optimization: if single PDB is directly selected, then fetch instances information for PDB Status
    if (m_instancesForPDBList == null && pdbList != null && pdbList.size() == 1)
    {
      // if single pdb is selected from EM UI, fetch associated instances information
      this.setSelectedList(pdbList);
      fetchInstancesInfo(pdbList);
      // now set it for current PDB in view
      this.setInstancesForPDBList(pdbList.get(0).getInstancesForPDBList());
    }
    return pdbList;
  }

  @Override
  public void applyStatusChange() throws Exception
  {
    List<String> instanceList = new ArrayList<String>();
    List<PDBStatusBean> selectedPdbs = this.getSelectedList();
    // Requires setSelectedInstanceList to have been called with a non-null list; only each
    // instance's target name is sent.
    for (PDBStatusBean instance : m_selectedInstanceList)
    {
      instanceList.add(instance.getInstanceTargetName());
    }

    // The returned map holds an error message keyed by instance name.
    Map<String, String> errorMsgs = getManager().applyStatusChangeForRAC(selectedPdbs, instanceList);
    updateRealTimeStatus(selectedPdbs);
    // clear selected PDBs list and selected instances list
    selectedPdbs.clear();
    m_selectedInstanceList = null;
    m_instancesForPDBList = null;
    // Each failed instance adds a line starting with a newline; for example, two failures give two
    // lines in one exception message.
    if (errorMsgs != null && errorMsgs.size() > 0)
    {
      StringBuilder errors = new StringBuilder();
      ResourceBundle bundle = this.getPdbBundle();
      for (String instanceName : errorMsgs.keySet())
      {
        String error = errorMsgs.get(instanceName);
        errors.append("\n"
          + MessageFormat.format(bundle.getString("STATUS_CHANGE_FAILED_ON_RAC_INSTANCE"), instanceName)
          + ": " + error + ".");
      }
      throw new Exception(errors.toString());
    }

  }
  
  public void setInstancesForPDBList(List<PDBStatusBean> instancesForPDBList)
  {
    this.m_instancesForPDBList = instancesForPDBList;
  }

  public List<PDBStatusBean> getInstancesForPDBList()
  {
    return this.m_instancesForPDBList;
  }

  public void setInstanceIdMap(Map<String, String> m_instanceIdMap)
  {
    this.m_instanceIdMap = m_instanceIdMap;
  }

  /**
   * The map is cached after the first success; on failure it stays null, so the next call retries.
   * For a PDB target, the parent CDB's name is used for the lookup.
   */
  public Map<String, String> getInstanceIdMap() throws PDBException
  {
    if (m_instanceIdMap == null)
    {
      try
      {
        String parentRacName = this.getTargetName();
        if ("oracle_pdb".equals(this.getTargetType()))
        {
          parentRacName = TargetUtils.getParentConsolidatedDB(this.getTargetName()).getTargetName();
        }
        m_instanceIdMap = RacDatabaseUtil.getInstanceNumberToNameMap(parentRacName);
      }
      catch (Exception e)
      {
        s_log.debug("Exception in getting instanceIdMap of db_pdb_pdbRacStatusPageModel.", e);
        throw new PDBException(e);
      }
    }
    return m_instanceIdMap;
  }

  public void setSelectedInstanceList(List<PDBStatusBean> m_selectedInstanceList)
  {
    this.m_selectedInstanceList = m_selectedInstanceList;
  }

  public List<PDBStatusBean> getSelectedInstanceList()
  {
    return this.m_selectedInstanceList;
  }

  /**
   * Only PDBs without an instance list are passed on, and the map is looked up only when at least
   * one such PDB exists.
   */
  public void fetchInstancesInfo(List<PDBStatusBean> selectedPdbs) throws PDBException
  {
    if (selectedPdbs != null)
    {
      List<PDBStatusBean> pdbList = new ArrayList<PDBStatusBean>();
      for (PDBStatusBean pdb : selectedPdbs)
      {
        if (pdb.getInstancesForPDBList() == null)
        {
          pdbList.add(pdb);
        }
      }
      if (!pdbList.isEmpty())
      {
        Map<String, String> instanceMap = this.getInstanceIdMap();
        this.getManager().setInstancesForPDBs(pdbList, instanceMap);
      }
    }
  }

  @Override
  public void setRefreshPDBList(boolean m_refreshPDBList)
  {
    super.setRefreshPDBList(m_refreshPDBList);
    this.m_selectedInstanceList = null;
    this.m_instancesForPDBList = null;
  }

  /**
   * A null list or one with a single PDB gives false.
   */
  public boolean isMultiplePdbsSelected()
  {
    boolean retVal = false;
    List<PDBStatusBean> selectedPdbs = this.getSelectedList();
    if (selectedPdbs != null && selectedPdbs.size() > 1)
    {
      retVal = true;
    }
    return retVal;
  }

}

package oracle.sysman.db.pdb.model.datarefresh.clone.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wizard state of the review step of the PDB clone: it keeps the runtime bean, from which the
 * review page reads what the earlier steps saved, and the refresh and hot clone choices.
 */
public class PdbReviewState extends ProvisioningState
{
  private static final Logger s_logger = Logger.getLogger(PdbReviewState.class);

  private ProvisioningRuntimeBean m_runtimeBean;
  private boolean m_refreshableClone;
  private String m_refreshMode;
  private boolean m_pdbHotCloneable;

  public PdbReviewState(String stateId, Locale locale)
  {
    super(stateId, locale);
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return null;
  }

  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
  {
  }

  @Override
  public void loadData()
  {
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    m_runtimeBean = runtimeBean;
    m_pdbHotCloneable = "Y".equals(runtimeBean.getCustomAttribute("PDB_HOT_CLONEABLE"));
    try
    {
      m_refreshMode = runtimeBean.getStringValue("REFRESH_MODE");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Error while reading procedure data: " + e.getMessage(), e);
      m_refreshMode = null;
    }
    m_refreshableClone = !DbProvCommonUtil.isNullOrEmpty(m_refreshMode);
  }

  /** The runtime bean of the flow, set when the review step is entered. */
  public ProvisioningRuntimeBean getProvRuntimeBean()
  {
    return m_runtimeBean;
  }

  public boolean isRefreshableClone()
  {
    return m_refreshableClone;
  }

  /** MANUAL or AUTO for a refreshable clone, else null. */
  public String getRefreshMode()
  {
    return m_refreshMode;
  }

  /** Whether both containers allow a hot clone (the PDB is cloned while open). */
  public boolean isPdbHotCloneable()
  {
    return m_pdbHotCloneable;
  }
}

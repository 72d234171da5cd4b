package oracle.sysman.db.pdb.model.relocate.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wizard state of the post processing step of the PDB relocation: custom scripts from the software
 * library run before and after the relocation, and a SQL script run in the new PDB afterwards.
 */
public class PdbRelocatePostProcessState extends ProvisioningState
{
  private static final Logger s_logger = Logger.getLogger(PdbRelocatePostProcessState.class);

  private String m_srcPdbName;

  /** Display names and URNs of the pre and post scripts (software library directives). */
  private String m_pdbPreCreationScript;
  private String m_pdbPreCreationScriptUrn;
  private String m_pdbPostCreationScript;
  private String m_pdbPostCreationScriptUrn;

  /** Selector parameters of the software library search last launched. */
  private EntitySelParam m_entitySelParam;

  /** The SQL script run after the relocation. */
  private ScriptsBean m_postSqlScriptBean;

  public PdbRelocatePostProcessState(String stateId, Locale locale)
  {
    super(stateId, locale);
    m_postSqlScriptBean = new ScriptsBean();
    m_postSqlScriptBean.setHideContinueOnError(true);
    m_postSqlScriptBean.setSingleSelection(true);
    m_postSqlScriptBean.setSwLibSelection(true);
    m_postSqlScriptBean.setShowRunAs(true);
    List<String> users = new ArrayList<String>();
    users.add("sys");
    m_postSqlScriptBean.setUsers(users);
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return null;
  }

  /**
   * Writes the chosen scripts: the URNs as procedure variables, the display names as custom
   * attributes for the review page.
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
    throws LockedVariableException, ProcedureVariableNotFoundException
  {
    runtimeBean.addCustomAttribute("CUSTOM_PRE_SCRIPT_NAME", m_pdbPreCreationScript);
    runtimeBean.setStringValue("CUSTOM_PRE_SCRIPTS_URN", m_pdbPreCreationScriptUrn, false);
    runtimeBean.addCustomAttribute("CUSTOM_POST_SCRIPT_NAME", m_pdbPostCreationScript);
    runtimeBean.setStringValue("CUSTOM_POST_SCRIPTS_URN", m_pdbPostCreationScriptUrn, false);

    String sqlScriptUrn = m_postSqlScriptBean.getSelectedScript();
    if (DbProvCommonUtil.isNullOrEmpty(sqlScriptUrn))
    {
      runtimeBean.addCustomAttribute("POST_SQL_SCRIPT_NAME", null);
      runtimeBean.setStringValue("POST_SQL_SCRIPT_URN", null, false);
    }
    else
    {
      runtimeBean.addCustomAttribute("POST_SQL_SCRIPT_NAME", m_postSqlScriptBean.getSelectedScriptForDisplay());
      runtimeBean.setStringValue("POST_SQL_SCRIPT_URN", sqlScriptUrn, false);
      runtimeBean.setStringValue("RUN_AS_USER", m_postSqlScriptBean.getRunAsUser(), false);
      runtimeBean.setStringValue("RUN_AS_USER_PWD", m_postSqlScriptBean.getRunAsPwd(), false);
    }
  }

  @Override
  public void loadData()
  {
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    try
    {
      m_srcPdbName = runtimeBean.getStringValue("SRC_PDB_TARGET_NAME");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Error while reading procedure data: " + e.getMessage(), e);
    }
  }

  public String getSrcPdbName()
  {
    return m_srcPdbName;
  }

  public String getPdbPreCreationScript()
  {
    return m_pdbPreCreationScript;
  }

  public void setPdbPreCreationScript(String script)
  {
    m_pdbPreCreationScript = script;
  }

  public String getPdbPreCreationScriptUrn()
  {
    return m_pdbPreCreationScriptUrn;
  }

  public void setPdbPreCreationScriptUrn(String urn)
  {
    m_pdbPreCreationScriptUrn = urn;
  }

  public String getPdbPostCreationScript()
  {
    return m_pdbPostCreationScript;
  }

  public void setPdbPostCreationScript(String script)
  {
    m_pdbPostCreationScript = script;
  }

  public String getPdbPostCreationScriptUrn()
  {
    return m_pdbPostCreationScriptUrn;
  }

  public void setPdbPostCreationScriptUrn(String urn)
  {
    m_pdbPostCreationScriptUrn = urn;
  }

  public EntitySelParam getEntitySelParam()
  {
    return m_entitySelParam;
  }

  public void setEntitySelParam(EntitySelParam entitySelParam)
  {
    m_entitySelParam = entitySelParam;
  }

  public ScriptsBean getPostSqlScriptBean()
  {
    return m_postSqlScriptBean;
  }

  public void setPostSqlScriptBean(ScriptsBean postSqlScriptBean)
  {
    m_postSqlScriptBean = postSqlScriptBean;
  }
}

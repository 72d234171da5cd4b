package oracle.sysman.db.pdb.model.datarefresh.clone.states;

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
 * Wizard state of the post processing step of the PDB clone: custom scripts from the software
 * library run before and after the cloning, and a SQL script run in the new PDB afterwards.
 */
public class PdbPostProcessingState extends ProvisioningState
{
  private static final Logger s_logger = Logger.getLogger(PdbPostProcessingState.class);

  private String m_srcPdbName;

  /** Display names and URNs of the pre and post scripts (software library directives). */
  private String m_dbPreCreationScript;
  private String m_dbPreCreationScriptUrn;
  private String m_dbPostCreationScript;
  private String m_dbPostCreationScriptUrn;

  /** Selector parameters of the software library search last launched. */
  private EntitySelParam m_entitySelParam;

  /** The SQL script run after the cloning. */
  private ScriptsBean m_postSqlScriptBean;

  /** Masking definition applied to the clone, and the one picked in the dialog but not applied. */
  private String m_maskingDefn;
  private String m_selectedMaskingDefn;

  public PdbPostProcessingState(String stateId, Locale locale)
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
    runtimeBean.setStringValue("MASKING_DEFINITION_NAME",
                               DbProvCommonUtil.isNullOrEmpty(m_maskingDefn) ? null : m_maskingDefn, false);

    runtimeBean.addCustomAttribute("PDB_CLONE_PRE_SCRIPT", m_dbPreCreationScript);
    runtimeBean.setStringValue("CUSTOM_PRE_SCRIPTS_URN", m_dbPreCreationScriptUrn, false);
    runtimeBean.addCustomAttribute("PDB_CLONE_POST_SCRIPT", m_dbPostCreationScript);
    runtimeBean.setStringValue("CUSTOM_POST_SCRIPTS_URN", m_dbPostCreationScriptUrn, false);

    String sqlScriptUrn = m_postSqlScriptBean.getSelectedScript();
    if (DbProvCommonUtil.isNullOrEmpty(sqlScriptUrn))
    {
      runtimeBean.addCustomAttribute("PDB_CLONE_POST_SQL_SCRIPT", null);
      runtimeBean.setStringValue("POST_SQL_SCRIPT_URN", null, false);
    }
    else
    {
      runtimeBean.addCustomAttribute("PDB_CLONE_POST_SQL_SCRIPT", m_postSqlScriptBean.getSelectedScriptForDisplay());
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
      m_srcPdbName = runtimeBean.getStringValue("SRC_PDB_TARGET");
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

  public String getDbPreCreationScript()
  {
    return m_dbPreCreationScript;
  }

  public void setDbPreCreationScript(String script)
  {
    m_dbPreCreationScript = script;
  }

  public String getDbPreCreationScriptUrn()
  {
    return m_dbPreCreationScriptUrn;
  }

  public void setDbPreCreationScriptUrn(String urn)
  {
    m_dbPreCreationScriptUrn = urn;
  }

  public String getDbPostCreationScript()
  {
    return m_dbPostCreationScript;
  }

  public void setDbPostCreationScript(String script)
  {
    m_dbPostCreationScript = script;
  }

  public String getDbPostCreationScriptUrn()
  {
    return m_dbPostCreationScriptUrn;
  }

  public void setDbPostCreationScriptUrn(String urn)
  {
    m_dbPostCreationScriptUrn = urn;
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

  public String getMaskingDefn()
  {
    return m_maskingDefn;
  }

  public void setMaskingDefn(String maskingDefn)
  {
    m_maskingDefn = maskingDefn;
  }

  public String getSelectedMaskingDefn()
  {
    return m_selectedMaskingDefn;
  }

  public void setSelectedMaskingDefn(String selectedMaskingDefn)
  {
    m_selectedMaskingDefn = selectedMaskingDefn;
  }
}

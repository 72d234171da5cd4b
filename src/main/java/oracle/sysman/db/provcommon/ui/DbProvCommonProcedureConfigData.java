package oracle.sysman.db.provcommon.ui;

import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;

/**
 * Page model of a provisioning procedure's interview (the bean db_provcommon_configprop_pagemodel):
 * the interview context the procedure was launched with, the procedure configuration being
 * edited with its variable values, the name the run is submitted under, and how the procedure
 * is shown and may be changed. The configuration, its data and its procedure come from the
 * interview context unless the pages set them.
 */
public class DbProvCommonProcedureConfigData
{
  private InterviewContext intwCtx;
  private ProcedureConfiguration procConfig;
  private ConfigData configData;
  private Procedure procedure;
  private String procedureInstanceName;
  private ProcedureManagerFactory managerFactory;

  /** The name shown for the procedure; the procedure's own display name when not set. */
  private String displayName;

  /** A process name of the pages' own, and the bundle their texts come from. */
  private String customProcessName;
  private String customResourceBundle;

  /** The user runs the procedure as an operator: a configured procedure, mostly read only. */
  private boolean operator;

  /** The procedure is a customized copy of a shipped one. */
  private boolean CDP;

  /** The interview creates a procedure like an existing one. */
  private boolean createLikeDP;

  public InterviewContext getIntwCtx()
  {
    return intwCtx;
  }

  public void setIntwCtx(InterviewContext intwCtx)
  {
    this.intwCtx = intwCtx;
  }

  public ProcedureConfiguration getProcConfig()
  {
    if (procConfig == null && intwCtx != null)
    {
      return intwCtx.getConfiguration();
    }
    return procConfig;
  }

  public void setProcConfig(ProcedureConfiguration procConfig)
  {
    this.procConfig = procConfig;
  }

  public ConfigData getConfigData()
  {
    if (configData == null)
    {
      ProcedureConfiguration config = getProcConfig();
      return config == null ? null : config.getConfigData();
    }
    return configData;
  }

  public void setConfigData(ConfigData configData)
  {
    this.configData = configData;
  }

  public Procedure getProcedure()
  {
    if (procedure == null)
    {
      ProcedureConfiguration config = getProcConfig();
      return config == null ? null : config.getProcedure();
    }
    return procedure;
  }

  public void setProcedure(Procedure procedure)
  {
    this.procedure = procedure;
  }

  public String getProcedureInstanceName()
  {
    return procedureInstanceName;
  }

  public void setProcedureInstanceName(String procedureInstanceName)
  {
    this.procedureInstanceName = procedureInstanceName;
  }

  /** The procedure managers; those of the current repository connection when none is set. */
  public ProcedureManagerFactory getManagerFactory() throws SQLException
  {
    if (managerFactory == null)
    {
      managerFactory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    }
    return managerFactory;
  }

  public void setManagerFactory(ProcedureManagerFactory managerFactory)
  {
    this.managerFactory = managerFactory;
  }

  public String getDisplayName()
  {
    if (displayName == null)
    {
      Procedure proc = getProcedure();
      if (proc != null && proc.getDisplayName() != null)
      {
        return proc.getDisplayName().getString(EMExecutionContext.getExecutionContext().getLocale());
      }
    }
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getCustomProcessName()
  {
    return customProcessName;
  }

  public void setCustomProcessName(String customProcessName)
  {
    this.customProcessName = customProcessName;
  }

  public String getCustomResourceBundle()
  {
    return customResourceBundle;
  }

  public void setCustomResourceBundle(String customResourceBundle)
  {
    this.customResourceBundle = customResourceBundle;
  }

  public boolean isOperator()
  {
    return operator;
  }

  public void setOperator(boolean operator)
  {
    this.operator = operator;
  }

  public boolean isCDP()
  {
    return CDP;
  }

  public void setCDP(boolean CDP)
  {
    this.CDP = CDP;
  }

  public boolean isCreateLikeDP()
  {
    return createLikeDP;
  }

  public void setCreateLikeDP(boolean createLikeDP)
  {
    this.createLikeDP = createLikeDP;
  }

  /** Whether the locks of the procedure's variables may be changed in this interview. */
  public boolean isLockModifiable()
  {
    return intwCtx != null && intwCtx.isLockModifiable();
  }

  /** Whether the page of the procedure's custom variables is shown. */
  public boolean isRenderCustomPropPage()
  {
    return intwCtx != null && intwCtx.isVariablesInterviewVisible();
  }
}

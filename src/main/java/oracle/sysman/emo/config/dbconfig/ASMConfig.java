package oracle.sysman.emo.config.dbconfig;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfigStep;

/**
 * Defines the steps required to configure ASM. 
 */
public class ASMConfig extends DBConfig
{
  /**
   * Returns the array of prereq steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @returns The list of prereq steps required for ASM configuration.
   */
  public IConfigStep[] getPrereqSteps(ConfigContext context)
  {
    IConfigStep[] configSteps = new IConfigStep[0];
    return(configSteps);
  }

  /**
   * Returns the array of pre-configuration steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @returns The list of pre-configuration steps required for ASM configuration.
   */
  public IConfigStep[] getPreConfigSteps(ConfigContext context)
  {
    // A "sysasm" role, compared trimmed and ignoring case, needs only the directory step. Any
    // other value, including a missing one, configures the listener first and then creates the
    // directories.
    IConfigStep[] configSteps = null;
    String targetDBRole = context.getJobCmdParam("targetDBRole");
    if (targetDBRole != null && targetDBRole.trim().equalsIgnoreCase("sysasm"))
    {
    configSteps = new IConfigStep[1];
    configSteps[0] = new CreateDirsStep();
    }
    else
    {
      configSteps = new IConfigStep[2];
      configSteps[0] = new ConfigListenerStep();
      configSteps[1] = new CreateDirsStep();
    }
    return(configSteps);
  }

    /**
   * Returns the array of preparatory steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @returns The list of pre-configuration steps required for ASM configuration.
   */
  public IConfigStep[] getPrepareConfigSteps(ConfigContext context)
  {
    IConfigStep[] configSteps = new IConfigStep[0];
    return(configSteps);
  }

  /**
   * Returns the array of configuration steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @returns The list of configuration steps required for ASM configuration.
   */
  public IConfigStep[] getConfigSteps(ConfigContext context)
  {
    ResourceBundle asmConfigRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(),
        (Locale)null);
    IConfigStep[] configSteps = null;
    String targetDBRole = context.getJobCmdParam("targetDBRole");
    // With the "sysasm" role the whole setup is a single asmca step. Otherwise four steps run in
    // this order: oratab entry, password file, instance startup, then the SPFILE. The SPFILE step
    // comes after startup in the list.
    if (targetDBRole != null && targetDBRole.trim().equalsIgnoreCase("sysasm"))
    {
    configSteps = new IConfigStep[1];
    configSteps[0] = new CreateAsmUsingAsmcaStep();
  }
    else
    {
      configSteps = new IConfigStep[4];
      configSteps[0] = new AddOraTabEntryStep();
      configSteps[1] = new CreatePwdFileStep();
      // Messages from the ASM bundle replace the generic database messages that ASMStartupStep
      // falls back to when these are left unset.
      ASMStartupStep step = new ASMStartupStep();
      step.setExecuteSucMsg(asmConfigRb.getString("ASM_INST_MOUNT_SUC"));
      step.setExecuteFailMsg(asmConfigRb.getString("ASM_INST_MOUNT_FAIL"));
      step.setUndoSucMsg(asmConfigRb.getString("ASM_INST_STOP_SUC"));
      step.setUndoFailMsg(asmConfigRb.getString("ASM_INST_STOP_FAIL"));
      configSteps[2] = step;
      CreateSPFileStep step1 = new CreateSPFileStep();
      step1.setExecuteSucMsg(asmConfigRb.getString("ASM_CONF_SUC"));
      step1.setExecuteFailMsg(asmConfigRb.getString("ASM_CONF_SUC"));
      configSteps[3] = step1;
    }
    return(configSteps);
  }

    /**
   * Returns the array of post configuration steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @returns The list of post configuration steps required for ASM configuration.
   */
  public IConfigStep[] getPostConfigSteps(ConfigContext context)
  {
    // The target is added before the ASM SQL step runs; both run whatever role was given.
    IConfigStep[] configSteps = new IConfigStep[2];
    configSteps[0] = new AddTargetStep();
    configSteps[1] = new ExecuteASMSQLStep();
    return(configSteps);
  }

  /**
   * Returns the array of undo steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @param failedStepID The step ID after which the ASM config failed.
   * @returns The list of undo steps required for ASM configuration.
   */
  public IConfigStep[] getPrereqUndoSteps(ConfigContext context, String failedStepID)
  {
    IConfigStep[] configSteps = new IConfigStep[0];
    return(configSteps);
  }

  /**
   * Returns the array of undo steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @param failedStepID The step ID after which the ASM config failed.
   * @returns The list of undo steps required for ASM configuration.
   */
  public IConfigStep[] getPreConfigUndoSteps(ConfigContext context, String failedStepID)
  {
    IConfigStep[] configSteps = new IConfigStep[0];
    return(configSteps);
  }

  /**
   * Returns the array of undo steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @param failedStepID The step ID after which the ASM config failed.
   * @returns The list of undo steps required for ASM configuration.
   */
  public IConfigStep[] getConfigUndoSteps(ConfigContext context, String failedStepID)
  {
    // An unrecognised step ID yields no undo steps. This includes "STARTUP_ASM_STEP", the ID of
    // ASMStartupStep. A null failedStepID throws NullPointerException.
    IConfigStep[] configSteps = new IConfigStep[0];

    if (failedStepID.equals("ADD_ORATAB_ENTRY_STEP_ID"))
    {
      configSteps = new IConfigStep[1];
      configSteps[0] = new AddOraTabEntryStep();
    }
    else if (failedStepID.equals("CREATE_SPFILE_STEP_ID"))
    {
      configSteps = new IConfigStep[3];
      configSteps[0] = new AddOraTabEntryStep();
      configSteps[1] = new ASMStartupStep();
      configSteps[2] = new CreateSPFileStep();
    }
    else if (failedStepID.equals("CREATE_PWD_FILE_STEP_ID"))
    {
      configSteps = new IConfigStep[1];
      configSteps[0] = new AddOraTabEntryStep();
    }

    return(configSteps);
  }

  /**
   * Returns the array of undo steps required for ASM configuration.
   * @param context The context in which configuration is being performed.
   * @param failedStepID The step ID after which the ASM config failed.
   * @returns The list of undo steps required for ASM configuration.
   */
  public IConfigStep[] getPostConfigUndoSteps(ConfigContext context, String failedStepID)
  {
    IConfigStep[] configSteps = new IConfigStep[0];
    return(configSteps);
  }
  
}

package oracle.sysman.ha.dbru.model.func;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.info.OracleHomeInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbupgrade.DBPreUpgradeInfoHandler;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.InitParamInfo;
import oracle.sysman.emo.util.dbupgrade.InitParamsInfoHandler;
import oracle.sysman.emo.util.dbupgrade.UpgradeStorageInfoHandler;
import oracle.sysman.ha.dbru.model.DBInfo;
import oracle.sysman.ha.dbru.model.DbruUtil;
import oracle.sysman.ha.dbru.model.RConfigChecker;

/**
 * This class is the main entry point for running validations on the bystander databases. It initializes all the objects 
 * and proceeds to run all the validations on the target(s). 
 * It serves as a wrapper class for all the functionality included in the 
 * <code>oracle.sysman.ha.dbru.model.RConfigChecker</code> class.<br>
 */
public class BystanderRconfigValidationsFunction extends
    DbProvCommonComputeStep
{

  /* Create logger object */
  private static final EMLogger m_logger = new EMLogger(
      BystanderRconfigValidationsFunction.class.getName());

  /* create a ResourceBundle instance for the message bundle to get locale specific messages */
  Locale locale = NLSUtil.getClientLocale();
  /**
   * The bundle is loaded per instance with the client locale from when the object is constructed,
   * so every message this step throws is in that locale.
   */
  ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
      "oracle.sysman.ha.dbru.ui.HADbruDPMsg", locale); //$NON-NLS-1$

  private Hashtable<String, IInformationHandler> rconfigInfoHandler;
  private InitParamsInfoHandler initParamHandler;
  private ArrayList<InitParamInfo> initParams;
  private String initParamSQL;
  private String preUpgradeInitParamSQL;

  /* Configuration type for a database upgrade */
  private final String configType = "CONFIG_TYPE_DBUPGRADE";

  /**
   * Constructor
   */
  public BystanderRconfigValidationsFunction()
  {
    // Each instance gets its own handler map. The same map object is handed to the checker and is
    // read again after validation, so results are looked up in it by these keys.
    this.rconfigInfoHandler = createInfoHandlerMap();
  }

  /**
   * This method is the external entry point to run validations as a part of a compute step on the target(s).
   * @return null
   * @throws ProcedureException
   */
  public Object execute() throws ProcedureException
  {
    // Entry point of the compute step. Argument 0 is expected to be the Target and argument 1 its
    // database role string. It returns null on success and throws ProcedureException on any failed
    // check, credential problem or lookup error.
    m_logger.debug("BystanderRconfigValidationsFunction:execute()");

    /* We get access to the target object to run validation on */
    Target target = null;
    String databaseRole = null;
    Object[] args = getArguments();
    /*  since a variable list of arguments can be passed, obtain the target as the first argument in the list  */
    if (args != null && args.length > 0)
    {
      if (args[0] instanceof Target)
      {
        // If argument 0 is not a Target, the step fails with the invalid-target message.
        target = (Target) args[0];
      }
      else
      {
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_TARGET_EXCEPTION"));
      }

      /* After getting the suitable target, get the database role of the target */
      if (args.length > 1 && args[1] instanceof String)
      {
        databaseRole = (String) args[1];
      }
      else
      {
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
      }

      /* Create a new RConfigChecker instance and set all the required host 
       * and database credentials and other parameters 
       */
      RConfigChecker checker = new RConfigChecker();
      // The role decides below whether the primary database's details are also passed to the
      // checker.
      checker.setDatabaseRole(databaseRole);

      /* Each target would have its own DBInfo object, hence creating each of them as per target */
      DBInfo info = new DBInfo();
      info.setTargetName(target.getName());
      /* Get the target type of the current target */
      info.setTargetType(target.getType());
      /*
       * Check system property IS_RAC for being YES or NO to check if the target 
       * being currently processed is a single instance database or a RAC database
       */
      if (getStringTargetProperty(target, "IS_RAC")
          .equals("YES"))
      {
        /* If the target database is RAC, check against its master instance */
        try
        {
          // For RAC the checks run against the master instance, while the target name recorded
          // above stays the cluster database name.
          info.setCheckTarget(CreateDBUtil.getMasterInstanceForRACDatabase(target.getName()));
        } catch (SQLException e)
        {
          // Only the localized message is thrown; the SQLException is not attached as the cause.
          throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_OBTAIN_TARGET_EXCEPTION"));
        }
      }
      else
      {
        /* Non-RAC targets are checked using the target name directly */
        info.setCheckTarget(target.getName());
      }

      /* set the properties of the DBInfo object from the system properties of the respective targets */
      info.setUsingBroker(getStringTargetProperty(target,
          "USING_BROKER").equals("YES"));
      // The target's properties hold both the old and new Oracle homes. The destination version
      // comes from a job variable instead, so every target in the run shares it.
      info.setDestOracleHome(getStringTargetProperty(target,
          "NEW_OH"));
      info.setDestVersion(getVariableValueAsString(
          "UPG_VER_OF_OH"));
      info.setHost(getStringTargetProperty(target,
          "HOST"));
      info.setListenerPort(getStringTargetProperty(target,
          "OLD_LISTENER_PORT"));
      info.setAsmStorage(getStringTargetProperty(target,
          "IS_ASM_STORAGE").equals("YES"));
      info.setSrcOracleHome(getStringTargetProperty(target,
          "OLD_OH"));
      info.setDbUniqueName(getStringTargetProperty(target,
          "DB_UNIQUE_NAME"));
      info.setSid(getStringTargetProperty(target, "SID"));

      /* Check if the target being processed is registered with a High Availability framework */
      info.setRegisteredWithHA(getStringTargetProperty(target,
          "IS_REGISTERED_WITH_HA").equals("YES"));
      info.setRegisteredWithGILsnr(getStringTargetProperty(target,
          "IS_REGISTERED_WITH_GI_LSNR").equals("YES"));


      EMConnection emconn = null;
      try
      {
        // This repository connection is used for both ROOH lookups that follow.
        emconn = (EMConnection) EMExecutionContext.getExecutionContext()
            .getConnection();
      } catch (SQLException e)
      {
        m_logger.error(
            "BystanderRconfigValidationsFunction: SQLException caught while getting EMConnection.",
            e);
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_FAILED_TO_FETCH_REPOS_CONNECTION"));
      }

      // The source and destination ROOH lookups use the same host, credential and Perl path and
      // differ only in the Oracle home. Each failure message names its own home so the report
      // shows which one could not be read.
      try
      {
        ROOHConfig srcRoohConfig = ConfigUtil.getROOHConfig(emconn,
            getStringTargetProperty(target, "HOST"),
            DbruUtil.getTargetHostCredRefFromCredMap(target),
            DBVerify.getOMSPerlPath(getExecutionContext()
                .getServletContext(), null),
            getStringTargetProperty(target, "OLD_OH"));
        info.setSrcRoohConfig(srcRoohConfig);
      } catch (Exception e)
      {
        // hit an unexpected failure retrieving the rooh config
        m_logger.error(
            "BystanderRconfigValidationsFunction: ConfigUtil.getROOHConfig(): Exception: "
                + e.toString());
        throw new ProcedureException(MessageFormat.format(
            m_resourceBundle.getString("ROOH_CONFIGURATION_NOT_RETRIEVED"),
            info.getSrcOracleHome(), info.getTargetName(),
            info.getTargetType(), e.getMessage()));
      }

      try
      {
        ROOHConfig destRoohConfig = ConfigUtil.getROOHConfig(emconn,
            getStringTargetProperty(target, "HOST"),
            DbruUtil.getTargetHostCredRefFromCredMap(target),
            DBVerify.getOMSPerlPath(getExecutionContext()
                .getServletContext(), null),
            getStringTargetProperty(target, "NEW_OH"));
        info.setDestRoohConfig(destRoohConfig);
      } catch (Exception e)
      {
        // hit an unexpected failure retrieving the rooh config
        m_logger.error(
            "BystanderRconfigValidationsFunction: ConfigUtil.getROOHConfig(): Exception: "
                + e.toString());
        throw new ProcedureException(MessageFormat.format(
            m_resourceBundle.getString("ROOH_CONFIGURATION_NOT_RETRIEVED"),
            info.getDestOracleHome(), info.getTargetName(),
            info.getTargetType(), e.getMessage()));
      }

      // These image and fleet properties are copied as they are, with no YES/NO conversion, except
      // for the subscription flag.
      info.setTargetGuid(getStringTargetProperty(target, "TARGET_GUID"));

      info.setTargetImageSubscribed(getStringTargetProperty(
          target, "IS_TARGET_IMAGE_SUBSCRIBED").equals("YES"));

      info.setImageId(getStringTargetProperty(target, "IMAGE_ID"));

      info.setVersionId(getStringTargetProperty(target, "VERSION_ID"));

      info.setParentId(getStringTargetProperty(target, "PARENT_ID"));
      
      info.setFleetDeployedOracleHome(getStringTargetProperty(
        target, "FLEET_DEPLOYED_HOME"));

      /** after all the information regarding the target has been determined, set this info object to the DB checker object */
      checker.setDBInfo(info);

      /* set the map of information handler names and their objects */
      checker.setRconfigInfoHandler(this.getRconfigInfoHandler());

      /* get the sysdba credentials and add it to the database checker object */
      checker.setCredRef(DbruUtil.getTargetSysdbaCredRefFromCredMap(target));
      // The host credential and Perl path are set on the checker as well as used for the ROOH
      // lookups above.
      checker.setHostCredRef(DbruUtil.getTargetHostCredRefFromCredMap(target));
      checker.setOmsPerlPath(DBVerify.getOMSPerlPath(getExecutionContext()
          .getServletContext(), null));
      try
      {
        // A credential error is turned into a localized ProcedureException, and the original
        // exception is not kept.
        checker.setDbCreds(DbruUtil.createCredentials(checker.getCredRef()));

      } catch (EMCredentialException e)
      {
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_CREATE_DB_CREDS_EXCEPTION"));
      }

      // Set the common listener data: "Y" means a new common listener is created (name and port),
      // "F" means an existing listener is used (name only).
      String isCreateCommonListener = getVariableValueAsString(
          "IS_CREATE_COMMON_LSNR");
      // "Y" sets both name and port, and "F" sets only the name. Any other value leaves the
      // checker with no common listener.
      if (isCreateCommonListener.equals("Y"))
      {
        m_logger.debug("Create listener check added.\n");
        checker.setCommonListenerName(getVariableValueAsString("COMMON_LSNR_NAME"));
        checker.setCommonListenerPort(getVariableValueAsString("COMMON_LSNR_PORT"));
      }
      else if (isCreateCommonListener.equals("F"))
      {
        // listener is already existing
        m_logger.debug("Register listener check.\n");
        checker.setCommonListenerName(getVariableValueAsString("COMMON_LSNR_NAME"));
      }
      // Set the primary database properties on the checker object if the DB role is not primary.
      if (!databaseRole.equals("PRIMARY_DATABASE"))
      {
        // Only the first entry of the "primaryTarget" list is used. The primary is assumed to
        // upgrade to the same version as this target, since both read UPG_VER_OF_OH.
        Target primaryDBTarget = (Target) getTargetList("primaryTarget").getValues().get(0);
        checker.setPrimaryDBDestOHVersion(getVariableValueAsString("UPG_VER_OF_OH"));
        checker.setPrimaryDBTargetName(primaryDBTarget.getName());
        checker.setPrimaryDBTargetType(primaryDBTarget.getType());
        m_logger.debug("Primary database properties set for this standby.\n");
      }


      @SuppressWarnings("rawtypes") ArrayList stepNames = new ArrayList();
      // Validation runs only when database credentials were built and a target was found.
      // Otherwise the job fails with an invalid-credentials message.
      if (checker.getDbCreds() != null && target != null)
      {
        try
        {
          // The order matters: preValidationOps, then step creation, then the optional listener
          // step, then performValidation.
          checker.preValidationOps();
          m_logger.debug("Pre-validation operations successful.\n");
          checker.createValidationSteps();
          /* Add a listener validation step only when the target is not 
           * registered with the Grid Infrastructure listener
           */
          if (!info.isRegisteredWithGILsnr())
          {
            // A target registered with the Grid Infrastructure listener gets no separate listener
            // step.
            checker.addListenerValidationStep();
          }
          m_logger.debug("Creation of validation steps successful.\n");
          // run the validations
          try
          {
            checker.performValidation();
          } finally
          {

            // postValidationOps runs in finally, so it still runs when performValidation throws.
            checker.postValidationOps();
            m_logger.debug("Post-validation operations successful.\n");
          }

          writeDebugMsgToJobLog(m_resourceBundle.getString("DBRU_DP_VALIDATIONS_OUTPUT"));
        } catch (ValidationException e)
        {
          // A ValidationException is written to the job log and rethrown with the same text, so
          // the step outputs below are not reported in that case.
          writeDebugMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage());
        }
        // retrieve the validation steps from the response
        ArrayList<ValidationStep> validationResponseSteps = checker.getValidationStepsFromResponse();
        boolean stepsSuccessful = true;
        // Now, retrieving and displaying the validation status and messages for all the set steps 
        for (ValidationStep responseStep : validationResponseSteps)
        {
          ValidationGroupResult stepResult = responseStep.getGroupResult();
          if (stepResult != null)
          {

            writeDebugMsgToJobLog("\n" + "Status of validation step: "
                + stepResult.getValidationName() + " is "
                + stepResult.getStatus());
            // The status is lowercased with Locale.US so the matching below does not depend on the
            // client locale. For example, "Failed" counts as a failure, but "Failed with warning"
            // does not, because it also contains "warning".
            String stepStatus = stepResult.getStatus().toLowerCase(Locale.US);

            {
              // a failed step that is not just a warning makes the validation unsuccessful

              if (stepStatus.indexOf("failed") > -1
                  && stepStatus.indexOf("warning") < 0)
              {
                // A failing step does not stop the loop. Every step's status and messages are
                // still logged before the job fails.
                stepsSuccessful = false;
              }

              for (ValidationResultSet result : stepResult
                  .getValidationTaskResults())
              {
                ArrayList<Message> messages = result.getValidationMsgs();
                for (Message message : messages)
                  writeDebugMsgToJobLog("\n" + "\t" + message.getMessage());
              }
              writeDebugMsgToJobLog("\n");
            }
          }
        }
        if (getRconfigInfoHandler() != null)
        {
          // The cast assumes the "PreUpgradeXml" key always holds a DBPreUpgradeInfoHandler, as
          // createInfoHandlerMap puts it.
          DBPreUpgradeInfoHandler responsePreupgradeInfoHandler = (DBPreUpgradeInfoHandler) getRconfigInfoHandler().get(
              "PreUpgradeXml");
          if (responsePreupgradeInfoHandler != null)
          {
            // If the handler or its init-param handler is missing, the values stored earlier on
            // this instance are used instead.
            setInitParamHandler(responsePreupgradeInfoHandler.getInitParamsHandler());
          }
          if (getInitParamHandler() != null)
          {
            setInitParams(getInitParamHandler().getInitParams());
          }
          List<String> initParamsOfStringType = null;
          try
          {
            // This runs even when getInitParams() is null, before the null check below.
            initParamsOfStringType = DbruUtil.getInitParamsOfStringType(
                target.getName(), target.getType(),
                DbruUtil.getTargetSysdbaCredRefFromCredMap(target),
                getInitParams());
          } catch (SQLException e)
          {
            writeDebugMsgToJobLog(m_resourceBundle.getString("DBRU_DP_INIT_PARAM_EXCEPTION"));
            throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INIT_PARAM_EXCEPTION"), e);
          }
          if (getInitParams() != null)
          {
            String diagDest = getStringTargetProperty(target, "DIAGNOSTIC_DESTINATION");
            String newOraBase = getStringTargetProperty(target, "NEW_ORABASE");
            // Index 0 is the ALTER SQL for the upgraded database, and index 1 is the SQL for the
            // pre-upgrade database.
            String[] initParamSQL = DbruUtil.buildInitParamSQLString(diagDest, newOraBase, getInitParams(), initParamsOfStringType);
            m_logger.debug("BystanderRconfigValidationsFunction : Init Param alter sql : "
                + initParamSQL[0] + " Pre upgrade init param sql : "
                + initParamSQL[1]);
            // Save param sql strings to instance variables
            setInitParamSQL(initParamSQL[0]);
            setPreUpgradeInitParamSQL(initParamSQL[1]);
          }
        }
        // if these values exist set to the target properties

        if (getInitParamSQL() != null)
        {
          // The SQL strings are saved as target properties before the step results are checked, so
          // they are stored even when validation fails.
          setTargetPropertyForStringVal(target, "UPGRADED_DB_INIT_PARAM_ALTER_SQL", getInitParamSQL());
        }
        if (getPreUpgradeInitParamSQL() != null)
        {
          setTargetPropertyForStringVal(target, "PRE_UPGRADED_DB_INIT_PARAM_ALTER_SQL", getPreUpgradeInitParamSQL());
        }
        // The validation-failure exception is thrown only after all output is logged and the
        // properties are saved.
        if (stepsSuccessful == false)
        {
          throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_RCONFIG_VALIDATION_FAIL"));
        }

      }
      else
      {
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_CREDS"));
      }

    } else
    {
      throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_TARGET_EXCEPTION"));
    }
    m_logger.debug("All validations were successful on the target");

    return null;
  }

  /**
   * This method returns a Hashtable of all the information handlers which gather information for each validation step.
   * The parsing and interpretation of all the return information is handled by these information objects.
   * @return Hashtable of information handlers
   */
  private Hashtable<String, IInformationHandler> createInfoHandlerMap()
  {
    // The keys are the exact names later looked up in this map, and "PreUpgradeXml" is read back
    // in execute. A new handler instance is created for each map.
    return new Hashtable<String, IInformationHandler>()
    {
      {
        put("PreUpgradeXml",
            new DBPreUpgradeInfoHandler());
        put("DBUpgradeOptions", new DBUpgradeOptions());
        put("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask",
            new UpgradeStorageInfoHandler());
        put("oracle.net.ca.cx.GetListenerInfo",
            new ListenerInfoList());
        put(
            "oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask",
            new OracleHomeInfo());
      }
    };
  }

  /**
   * Set the rconfig info handler
   * @param newRconfigInfoHandler
   */
  public void setRconfigInfoHandler(
      Hashtable<String, IInformationHandler> newRconfigInfoHandler)
  {
    // Replacing the map after execute has passed it to the checker does not change the map the
    // checker holds.
    this.rconfigInfoHandler = newRconfigInfoHandler;
  }

  /**
   * Return the Rconfig Info Handler
   * @return rconfigInfoHandler
   */
  public Hashtable<String, IInformationHandler> getRconfigInfoHandler()
  {
    return this.rconfigInfoHandler;
  }


  /**
   * Set the InitParamsInfo Handler
   * @param newInitParamHandler
   */
  public void setInitParamHandler(InitParamsInfoHandler newInitParamHandler)
  {
    this.initParamHandler = newInitParamHandler;
  }

  /**
   * Return the Init Params Info handler
   * @return initParamHandler
   */
  public InitParamsInfoHandler getInitParamHandler()
  {
    return this.initParamHandler;
  }

  /**
   * Set the Init parameters
   * @param newInitParams
   */
  public void setInitParams(ArrayList<InitParamInfo> newInitParams)
  {
    this.initParams = newInitParams;
  }

  /**
   * Return the init parameters
   * @return initParams
   */
  public ArrayList<InitParamInfo> getInitParams()
  {
    return this.initParams;
  }

  /**
   * Set the init parameters SQL statement.
   * @param newInitParamSQL
   */
  public void setInitParamSQL(String newInitParamSQL)
  {
    this.initParamSQL = newInitParamSQL;
  }

  /**
   * return the init parameter SQL statement
   * @return initParamSQL
   */
  public String getInitParamSQL()
  {
    return this.initParamSQL;
  }


  /**
   * Set the pre-upgradation initialization parameter SQL statement
   * @param newPreUpgradeInitParamSQL
   */
  public void setPreUpgradeInitParamSQL(String newPreUpgradeInitParamSQL)
  {
    this.preUpgradeInitParamSQL = newPreUpgradeInitParamSQL;
  }

  /**
   * Return the pre-upgradation initialization parameter SQL statement
   * @return preUpgradeInitParamSQL
   */
  public String getPreUpgradeInitParamSQL()
  {
    return this.preUpgradeInitParamSQL;
  }

}

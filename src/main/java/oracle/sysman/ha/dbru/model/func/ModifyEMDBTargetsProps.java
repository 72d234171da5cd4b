/*
 * Updates the repository properties of the database targets passed as the step's first argument,
 * pointing them at a new Oracle home. For each target, the home comes from its NEW_OH property and
 * the port from the COMMON_LSNR_PORT job variable; the port is written only when
 * IS_REGISTERED_WITH_GI_LSNR is not YES. Properties are saved through the EntityManager over the
 * repository connection, and for rac_database targets the same values are first saved on each
 * instance target. A failure on one target is written to the job log and ends the step, so later
 * targets in the list are not updated.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;

public class ModifyEMDBTargetsProps extends DbProvCommonComputeStep

{
  private static final EMLogger m_logger =
      new EMLogger("oracle.sysman.ha.dbru.model.func.ModifyEMDBTargetsProps");

  /**
   * Localized job log and error messages, loaded in the client locale.
   */
  ResourceBundle m_resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

  /**
   * This method does the following
   * <ul>
   * <li>Obtain the value of the property NEW_OH from the target</li>
   * <li>Updates the corresponding target with new values for ORACLE_HOME and, unless it is
   * registered with the GI listener, Port</li>
   * </ul>
   **/
  @Override
  public Object execute() throws ProcedureException
  {

    m_logger.debug("ModifyEMDBTargetsProps:execute()");

    try
    {
      final Connection repConn = getConn();
      // One port value read from the job data is applied to every target in the list.
      final String targetPort = getVariableValueAsString("COMMON_LSNR_PORT", getExecData());

      m_logger.debug("ModifyEMDBTarget:execute(): Target Port being set is: " + targetPort);

      List<Target> targetList = null;

      final Object[] args = getArguments();

      // A null or empty argument array is rejected before anything is saved.
      if (args == null || args.length <= 0)
      {
        throw new ProcedureException(
            "Invalid TargetList or Targets passed in to Create Listeners function.");
      }

      if (args[0] instanceof List)
      {
        targetList = (List<Target>) args[0];
      }

      final EntityManager manager = EntityManager.instance();

      if (manager == null)
      {
        m_logger.error("Failed to get an instance of the Entity Manager.");
        writeErrMsgToJobLog(m_resourceBundle.getString("DBRU_DP_FAILED_TO_FETCH_ENTITY_MANAGER"));
        throw new ProcedureException("Failed to get an instance of the Entity Manager.");
      }

      TargetProperty[] properties = null;

      String targetName = null;
      String targetType = null;
      String targetOracleHome = null;
      boolean isTargetRegisteredWithGILsnr = false;

      for (Target targetItem : targetList)
      {
        targetOracleHome =
            getStringTargetProperty(targetItem, "NEW_OH");

        // Exact, case-sensitive match: only YES counts as registered with the GI listener, which
        // leaves the Port property out.
        isTargetRegisteredWithGILsnr = getStringTargetProperty(targetItem, "IS_REGISTERED_WITH_GI_LSNR").equals("YES");

        targetName = targetItem.getName();
        targetType = targetItem.getType();

        m_logger.debug("ModifyEMDBTarget:execute(): Target Oracle Home being set for the target:"
            + "Target Name:" + targetName + " and Target Type: " + targetType + " is: "
            + targetOracleHome);

        // OracleHome always sits at index 0 and Port, when present, at index 1, so the array has
        // two slots or one. Example: a target registered as YES gets [OracleHome], any other value
        // gives [OracleHome, Port].
        if (!isTargetRegisteredWithGILsnr)
        {
          properties = new TargetProperty[2];
          properties[1] = new TargetProperty("Port", targetPort, "INSTANCE");
        }
        else
        {
          properties = new TargetProperty[1];
        }
        properties[0] = new TargetProperty("OracleHome", targetOracleHome, "INSTANCE");

        final ManageableEntity[] targets = new ManageableEntity[1];
        targets[0] = new ManageableEntity(targetType, targetName);
        targets[0].setProperties(properties);

        try
        {
          // For RAC databases the instance targets are saved first with the same property array,
          // and the cluster database is saved afterwards by the call below.
          if (targetType.equals("rac_database"))
          {
            String sid = null;
            String instance_name = null;
            String instancesDebug = null;
            // Maps each SID to its instance name; a null map skips the instance update, but the
            // database target is still saved.
            final Hashtable instancesHash =
                RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
            if (instancesHash != null)
            {
              final Enumeration enumaration = instancesHash.keys();
              final ManageableEntity[] instTargets = new ManageableEntity[instancesHash.size()];
              int i = 0;
              while (enumaration.hasMoreElements())
              {
                sid = (String) enumaration.nextElement();
                instance_name = (String) instancesHash.get(sid);
                if (instancesDebug == null)
                {
                  instancesDebug = instance_name;
                }
                else
                {
                  instancesDebug = instancesDebug + ", " + instance_name;
                }
                // Each instance is saved as an oracle_database target named by its instance name,
                // not by its SID.
                instTargets[i] = new ManageableEntity("oracle_database", instance_name);
                instTargets[i].setProperties(properties);
                i = i + 1;
              }
              m_logger.debug("Updating the target home for rac instances" + instancesDebug);
              // All instances are saved in a single saveProperties call.
              manager.saveProperties(repConn, instTargets);
              m_logger.debug("Updated the target home for rac instances" + instancesDebug);
            }
          }

          manager.saveProperties(repConn, targets);

          writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString(
              "DBRU_DP_UPDATE_TGT_PROPS_UPDATE_OH"), targetName, targetOracleHome));

          // The port message is logged only when Port was part of the saved array.
          if (!isTargetRegisteredWithGILsnr)
          {
            writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("DBRU_DP_UPDATE_TGT_PROPS_UPDATE_PORT"),
                targetName, targetPort));
          }

          writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_TARGET_MODIFICATION_SUC"), targetName));

          m_logger.debug("ModifyEMDBTarget:execute(): Properties set for the target:" + "Target Name:"
              + targetName + " and Target Type: " + targetType + ".");
        }
        catch (final Exception e)
        {
          final String exception = "exception updating target oracle home " + e.getMessage();
          m_logger.debug(exception);
          writeErrMsgToJobLog(MessageFormat.format(
              m_resourceBundle.getString("DBRU_DP_UPDATE_TGT_PROPS_FAIL"), e.getMessage()));
          // Rethrown so the outer handler ends the step; the loop does not go on to later targets.
          throw e;
        }
      }
    }
    catch (final Exception ex)
    {
      final String exceptionMessage = ex.getMessage();
      m_logger.error(exceptionMessage, ex);
      writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString(
          "DBRU_DP_UPDATE_TGT_PROPS_FAIL"), (ex == null) ? "NULL" : ex.getMessage()));
      // Every failure, ProcedureException included, is rethrown as a new ProcedureException that
      // keeps only the message.
      throw new ProcedureException(exceptionMessage);
    }

    m_logger.debug("Leaving method: execute in DbuUpdateTgtPropsStep");
    return null;
  }
}

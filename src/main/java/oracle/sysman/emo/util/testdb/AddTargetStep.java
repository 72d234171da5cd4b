/*
 * Registers the cloned database as a new oracle_database target named after the clone's global
 * name. execute copies the source target's properties, replaces the host, port, SID and Oracle
 * home with the clone's values, and assigns the target host's agent. It also copies the source's
 * DBCredsMonitoring monitoring credential when one exists. It then records a clone-from
 * association with the source, marking it as point-in-time by SCN or time, and creates the entity.
 * Any failure is written to the job output and rethrown as ConfigException.
 */
package oracle.sysman.emo.util.testdb;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

/**
 * This config step creates the new cloned database target.
 *
 *
 */
public class AddTargetStep extends TestDBConfigStep
{
   private static final Category s_log = Category.getInstance(AddTargetStep.class);

   /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.util.testdb.TestDBConfigStep#execute(oracle.sysman.emo.config .ConfigContext)
   */
   public int execute(ConfigContext p_context) throws ConfigException
   {
      ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);
      String sourceTargetType = p_context.getJobCmdParam("sourceTargetType");
      String sourceTargetName = p_context.getJobCmdParam("sourceTargetName");
      String targetHost = p_context.getJobCmdParam("targetHost");
      String targetOracleHome = p_context.getJobCmdParam("targetOracleHome");
      String targetSID = p_context.getJobCmdParam("targetSID");
      String targetName = p_context.getJobCmdParam("targetGdbName");
      String targetPort = p_context.getJobCmdParam("targetPort");
      // Only one of these three values is used, chosen by the point-in-time block below.
      String scnStr = p_context.getJobCmdParam("SCN");
      String pitrTime = p_context.getJobCmdParam("backupTime");
      String latestScn = p_context.getJobCmdParam("latestSCN");

      try
      {
         // The remote EMD client is used only for its URL, which becomes the new target's agent.
         EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHost, "host");
         ManageableEntity sourceTargetInst = new ManageableEntity(sourceTargetType, sourceTargetName);
         EntityManager mgr = EntityManager.instance();
         // Properties are read from the repository over the command manager's connection for the
         // source target.
         TargetProperty[] props = mgr.getProperties(p_context.getCommandManager().getConnection(), sourceTargetInst);

         // Copy source target properties.
         ArrayList newTargetProps = new ArrayList();

         // The five host- and instance-specific properties are skipped. Four of them are re-added
         // below with the clone's values; ServiceName is not re-added at all.
         for(int i=0; i<props.length; i++)
         {
            TargetProperty property = props[i];
            String propertyName = property.getName();

            // Add generic properties as it is to target properties.
            if(!propertyName.equals("MachineName") && !propertyName.equals("Port") &&
               !propertyName.equals("SID") && !propertyName.equals("OracleHome") &&
               !propertyName.equals("ServiceName"))
               newTargetProps.add(property);
         }

         // Update target specific properties.
         TargetProperty prop = new TargetProperty("MachineName", targetHost);
         // The replacement properties come after the copied ones, so each of these names appears
         // once in the final array.
         newTargetProps.add(prop);

         prop = new TargetProperty("Port", targetPort);
         newTargetProps.add(prop);

         prop = new TargetProperty("SID", targetSID);
         newTargetProps.add(prop);

         prop = new TargetProperty("OracleHome", targetOracleHome);
         newTargetProps.add(prop);

         // The list is copied into an array of its exact size, the form that setProperties takes.
         TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
         newTargetProps.toArray(destTgtProps);

         ManageableEntity[] targetinst = new ManageableEntity[1];
         // The target name is the full targetGdbName parameter, without the 8-character trim
         // applied in the Grid Infrastructure step.
         targetinst[0] = new ManageableEntity("oracle_database", targetName);
         targetinst[0].setHostName(targetHost);
         targetinst[0].setAgent(destEmdClient.getEMDUrl());
         targetinst[0].setProperties(destTgtProps);

         EMSecurityContext.getSecurityContext();
         EMCredentialService credSrv = EMSecurityContext.getCredentialService();
         // The monitoring credential is looked up on the source target; when none exists the new
         // target gets no monitoring credentials from this step.
         EMCredential emCred = credSrv.getMonitoringCredential(p_context.getCommandManager().getConnection(), sourceTargetName, sourceTargetType, "DBCredsMonitoring");
         if (emCred != null) {
           HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>(1);
           credMap.put("DBCredsMonitoring", emCred);
           targetinst[0].setMonitoringCredentials(credMap);
         }
         String pitrType = null;
         String pitrData = null;
         // The point in time is chosen in order: a non-blank SCN wins; otherwise a non-blank
         // backupTime is used as TIME_BASED; otherwise latestSCN is used as SCN_BASED. For
         // example, a blank SCN with a set backupTime gives TIME_BASED with that time.
         if ((scnStr != null) && (!scnStr.trim().equals(""))) {
           pitrType = "SCN_BASED";
           pitrData = scnStr;
         }
         else if ((pitrTime != null) && (!pitrTime.trim().equals(""))) {
           pitrType = "TIME_BASED";
           pitrData = pitrTime;
         }
         else
         {
           pitrType = "SCN_BASED";
           pitrData = latestScn;
         }

         // The association is attached to the entity object before createEntities, so it is
         // created along with the target and records the job owner and the backup-based clone
         // type.
         DBCloneUtil.addCloneFromAssoc(targetinst[0], sourceTargetInst, "FROM_EXISTING_BACKUPS", p_context.getCommandManager().getJobOwner(), pitrType, pitrData);

         // Create the entity.
         mgr.createEntities(p_context.getCommandManager().getConnection(), targetinst);
         // The success message is formatted with the target name as its only argument.
         MessageFormat msgFmt = new MessageFormat(testRb.getString("TARGET_CREATE_SUC"));
         Object[] arg = { targetName } ;
         String msg = msgFmt.format(arg);
         writeOutput(msg, p_context.getCommandManager());
      }
      catch (Exception ie)
      {
        // Any failure, whether property lookup, credential lookup or entity creation, is written
        // out and rethrown as a ConfigException carrying only the message.
        writeOutput(ie.getMessage(), p_context.getCommandManager());
        throw new ConfigException(ie.getMessage());
      }
      // Reached only when the target was created; failures leave by the exception instead.
      return 0;
   }

   /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.util.testdb.TestDBConfigStep#getConfigStepID()
   */
   public String getConfigStepID()
   {
      // A fixed identifier that the TestDBConfigStep contract uses for this step.
      return "ADD_EM_TARGET_STEP_ID";
   }
}

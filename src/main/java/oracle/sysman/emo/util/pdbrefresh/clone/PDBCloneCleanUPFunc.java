/*
 * Prepares host targets and variables for the current job from the saved configuration of an
 * earlier PDB clone deployment instance. execute finds that instance through the
 * PDBCLONE_DP_INSTANCE variable, copies host and directory values into this job's execution data,
 * and keeps the credential names in fields. The populate methods read those fields and add a host
 * target with its credential reference to the sourceHost, forwarderHost and destinationHost target
 * lists, so they must run after the fields are set. A forwarder host is configured only for a
 * cloud destination whose forwarder host differs from the source host.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbrefresh.EMCLIUtil;

public class PDBCloneCleanUPFunc extends DBConfigDpFunction {

    private static final Logger s_log =
        Logger.getLogger(PDBCloneCleanUPFunc.class);
    /**
     * Set by execute and read by the populate methods to reach the execution data's target lists.
     */
    private ExecutionContext ctx;
    private String srcHost = null;
    private String srcLocation = null;
    private String srcCreds = null;
    private String destHost = null;
    private String destLocation = null;
    private String destCreds = null;
    private String fwdHost = null;
    private String fwdLocation = null;
    private String fwdCreds = null;
    /**
     * Host, location and credential fields are filled by execute and consumed by the populate
     * methods. The credential fields only build credential references and are not copied into the
     * execution data.
     */
    private boolean isDestOPC = false;

    public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
        // A null context leaves nothing to read or populate, so the step returns without error.
        if (ctx == null) {
            return null;
        }
        this.ctx = ctx;
        try {
            String dpInstanceGuid =
                getVariableValueAsString(ctx, "PDBCLONE_DP_INSTANCE");
            ConfigData cfgData =
                EMCLIUtil.getConfigDataForInstanceGuid(ctx.getConnection(), 
                                                       dpInstanceGuid);
            writeDebugMsgToJobLog(ctx, 
                                  "Extracting information from Execution: " + 
                                  EMCLIUtil.getNameForInstanceGuid(ctx.getConnection(), 
                                                                   dpInstanceGuid));
            srcHost =   ConfigDataUtil.getVariableValueAsString(cfgData, "SRC_HOST");
            setVariableValue("SRC_HOST", srcHost,
                                         ctx.getExecutionData());
            writeDebugMsgToJobLog(ctx, "Source Host: " + srcHost);
            srcLocation =   ConfigDataUtil.getVariableValueAsString(cfgData, "SRC_WORK_DIR");
            setVariableValue("SRC_WORK_DIR", srcLocation,
                             ctx.getExecutionData());
            writeDebugMsgToJobLog(ctx, "Source Location: " + srcLocation);
            
            srcCreds =   ConfigDataUtil.getVariableValueAsString(cfgData, "SRC_HOST_CREDS");
            writeDebugMsgToJobLog(ctx, "Source Host Creds: " + srcCreds);
            destHost =   ConfigDataUtil.getVariableValueAsString(cfgData, "DEST_HOST");
            setVariableValue("DEST_HOST", destHost, ctx.getExecutionData());
            writeDebugMsgToJobLog(ctx, "Destination Host: " + destHost);
            destLocation =   ConfigDataUtil.getVariableValueAsString(cfgData, "DEST_LOCATION");
            setVariableValue("DEST_LOCATION", destLocation, 
                             ctx.getExecutionData());
            writeDebugMsgToJobLog(ctx, "Destination Location: " + destLocation);
            destCreds =   ConfigDataUtil.getVariableValueAsString(cfgData, "DEST_HOST_CREDS");
            writeDebugMsgToJobLog(ctx, "Destination Host Creds: " + destCreds);            
            // isDestOPC is true only when isYes accepts the IS_DESTINATION_OPC value; when it is
            // false, IS_ONE_HOP is not set at all and no forwarder target is added.
            isDestOPC = isYes(ConfigDataUtil.getVariableValueAsString(cfgData, "IS_DESTINATION_OPC"));
            writeDebugMsgToJobLog(ctx, "Destination is on Oracle Cloud: " + isDestOPC);
            pupulateSourceTargetList();           
            if (isDestOPC) {
              fwdHost = ConfigDataUtil.getVariableValueAsString(cfgData, "FORWARDER_HOST");
              // A null forwarder host, or one equal to the source host, sets IS_ONE_HOP to N.
              // Otherwise IS_ONE_HOP is Y, and the forwarder location, credentials and target list
              // are filled.
              if (fwdHost != null && !fwdHost.equals(srcHost)) {
                setVariableValue("FORWARDER_HOST", fwdHost, ctx.getExecutionData());
                setVariableValue("IS_ONE_HOP", "Y", ctx.getExecutionData());
                writeDebugMsgToJobLog(ctx, "Forwarder agent is used to transfer datafiles: true");
                writeDebugMsgToJobLog(ctx, "Forwarder Host: " + fwdHost);
                fwdLocation = ConfigDataUtil.getVariableValueAsString(cfgData, "FORWARDER_STAGE_LOCATION");
                setVariableValue("FORWARDER_STAGE_LOCATION", fwdLocation, ctx.getExecutionData());
                writeDebugMsgToJobLog(ctx, "Forwarder Location: " + fwdLocation);
                fwdCreds =   ConfigDataUtil.getVariableValueAsString(cfgData, "FORWARDER_HOST_CREDS");
                writeDebugMsgToJobLog(ctx, "Forwarder Host Creds: " + fwdCreds);
                populateFwdTargetList();
              }
              else {                  
                writeDebugMsgToJobLog(ctx, "Forwarder agent is used to transfer datafiles: false");
                setVariableValue("IS_ONE_HOP", "N", ctx.getExecutionData());
              }
            }
            // The destination target is added in every case, after the source target and any
            // forwarder target.
            populateDestTargetList();
        } catch (Exception e) {
            // Any failure, including from the configuration lookup or a credential lookup, is
            // rethrown as a ProcedureException carrying its localized message.
            throw new ProcedureException(e.getLocalizedMessage(), e);
        }
        return null;
    }

   /**
    * Creates the source host target, then attaches the credential reference built from srcCreds
    * under usage source_host_creds to the first target in the list.
    */
   private void pupulateSourceTargetList() throws Exception {
        String tgtListVar = "sourceHost";
        String credUsage = "source_host_creds";
        TargetList srcTgtList =
            ctx.getExecutionData().getTargetList(tgtListVar);
        srcTgtList.createTarget(srcHost, "host");
        EMCredentialReference credRef = getHostCredentialReference(srcCreds, srcHost);
        ((Target)srcTgtList.getValues().get(0)).addCredential(credUsage, 
                                                               credRef);
    }
        
    /**
     * Same steps as for the source list, using the forwarder fields and usage fwd_host_creds;
     * called only in the one-hop branch of execute.
     */
    private void populateFwdTargetList() throws Exception {
        String tgtListVar = "forwarderHost";
        String credUsage = "fwd_host_creds";
        TargetList srcTgtList =
            ctx.getExecutionData().getTargetList(tgtListVar);
        srcTgtList.createTarget(fwdHost, "host");
        EMCredentialReference credRef = getHostCredentialReference(fwdCreds, fwdHost);
        ((Target)srcTgtList.getValues().get(0)).addCredential(credUsage, 
                                                               credRef);
    }
    
    /**
     * Same steps for the destination host under usage dest_host_creds.
     */
    private void populateDestTargetList() throws Exception {
        String tgtListVar = "destinationHost";
        String credUsage = "dest_host_creds";
        TargetList srcTgtList =
            ctx.getExecutionData().getTargetList(tgtListVar);
        srcTgtList.createTarget(destHost, "host");
        EMCredentialReference credRef = getHostCredentialReference(destCreds, destHost);
        ((Target)srcTgtList.getValues().get(0)).addCredential(credUsage, 
                                                               credRef);
    }    
   
}

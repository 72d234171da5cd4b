/*
 * Derives password-file directories and file names for the primary and standby databases and
 * stores them in four procedure variables. By default the Unix layout is used: <home>/dbs with
 * orapw<name>. If the primary's first host reports a Windows platform, the Windows layout
 * <home>\DATABASE with PWD<name>.ora is used, and it is applied to the standby paths too. A RAC
 * primary gets a "1" suffix on its file name, which is dropped again when the primary's DBVersion
 * is later than 12.1.0.0.0.
 */
package oracle.sysman.db.provisioning.model.standby.dp.func;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class StandbyPasswordPreConfig extends DbProvCommonComputeStep
{

    private static final Logger s_logger = Logger.getLogger(StandbyPasswordPreConfig.class);

    @Override
    public Object execute()
            throws ProcedureException
    {
        writeDebugMsgToJobLog("\n===================Start of StandbyPasswordPreConfig Dp Step ======================");

        String standbyOracleHome = getVariableValueAsString("STANDBY_ORACLE_HOME");
        boolean isWindows;

        // Unix is assumed unless the platform lookup for the primary host says Windows.
        isWindows = false;

        Target hostTarget = getExecutionContext().getCurrentTarget();
        String standbyInstanceName = getStringTargetProperty(hostTarget, "INSTANCE_NAME");

        String primaryOracleHome = getVariableValueAsString("PRIMARY_ORACLE_HOME");
        String primaryDbName = getVariableValueAsString("PRIMARY_DBNAME");
        boolean isPrimaryRAC = false;
        String primaryTargetType = "oracle_database";

        // Only the text "true", in any case, gives true; any other value, including null, leaves
        // the primary treated as non-RAC.
        isPrimaryRAC = Boolean.valueOf(getVariableValueAsString("PRIMARY_RAC"));

        TargetList primaryTargetList = getTargetList("first_rac_node_at_primary_site");
        // The list must not be empty; only its first node decides the host and the DB_TARGET_NAME.
        Target primaryTarget = (Target) primaryTargetList.getValues().get(0);
        String primaryHost = primaryTarget.getName();
        String primaryTargetName = getStringTargetProperty(primaryTarget, "DB_TARGET_NAME");
        //get platform of primary
        List<String> primartHostList = new ArrayList<String>();
        primartHostList.add(primaryHost);
        List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(), primartHostList);
        // If no platform details come back, the Unix layout stays in effect.
        if (null != plats && plats.size() >= 1) {
            String platform = plats.get(0).getAruId();
            if (DbProvCommonTargetUtil.isWindows(platform)) {
                isWindows = true;
            }
        }

        //Password location is by default in Oracle home
        String primaryPasswordLocation = primaryOracleHome + "/dbs";
        String standbyPasswordLocation = standbyOracleHome + "/dbs";

        String primaryPasswordFileName = "orapw" + primaryDbName;
        // The standby file is named after the current target's INSTANCE_NAME, but the primary file
        // is named after PRIMARY_DBNAME.
        String standbyPasswordFileName = "orapw" + standbyInstanceName;

        // For example, a RAC primary "prim" gets "orapwprim1". The version lookup then uses the
        // rac_database target type.
        if (isPrimaryRAC) {
            primaryPasswordFileName = "orapw" + primaryDbName + "1";
            primaryTargetType = "rac_database";
        }

        //In case of Windows platform, password location will be inside DATABASE folder
        if (isWindows) {
            // On Windows both locations and all file names are replaced, and the RAC "1" suffix is
            // applied again for the primary.
            primaryPasswordLocation = primaryOracleHome + "\\DATABASE";
            standbyPasswordLocation = standbyOracleHome + "\\DATABASE";

            primaryPasswordFileName = "PWD" + primaryDbName + ".ora";
            if (isPrimaryRAC) {
                primaryPasswordFileName = "PWD" + primaryDbName + "1.ora";
            }
            standbyPasswordFileName = "PWD" + standbyInstanceName + ".ora";
        }

        //Checking version
        try {
            //find DBVersion of primary
            TargetInstance primaryInstTgt = TargetManager.getInstance().getTargetInstance(primaryTargetName,
                    primaryTargetType);
            String version = primaryInstTgt.getProperty("DBVersion");

            final String BASE_VERSION = "12.1.0.0.0";
            OiiiVersion baseVersion = new OiiiVersion(BASE_VERSION);
            OiiiVersion tgtVersion = new OiiiVersion(version);

            // For later versions the suffix is dropped: a RAC primary "prim" reporting 12.1.0.2.0
            // gives "orapwprim" or "PWDprim.ora".
            if (tgtVersion.laterThan(baseVersion)) {
                if (isWindows) {
                    primaryPasswordFileName = "PWD" + primaryDbName + ".ora";
                }
                else {
                    primaryPasswordFileName = "orapw" + primaryDbName;
                }
            }

            // All four variables are set only after the version lookup succeeds, so a lookup
            // failure leaves none of them set.
            setVariableValue("PRIMARY_PWD_LOCATION", primaryPasswordLocation);
            setVariableValue("PRIMARY_PWD_NAME", primaryPasswordFileName);
            setVariableValue("STANDBY_PWD_LOCATION", standbyPasswordLocation);
            setVariableValue("STANDBY_PWD_NAME", standbyPasswordFileName);

        }
        catch (TargetException e) {
            // Each failure is written to the job log and the logger, then rethrown with a fixed
            // message and without its cause.
            writeDebugMsgToJobLog("\n ERROR:: Error setting standby password configuration");
            s_logger.severe("\n ERROR:: Error setting standby password configuration", e);
            throw new ProcedureException("Error:: Error setting standby password configuration");
        }
        catch (LockedVariableException e) {
            writeDebugMsgToJobLog("\n ERROR:: Error setting standby password configuration");
            s_logger.severe("\n ERROR:: Error setting standby password configuration", e);
            throw new ProcedureException("Error:: Error setting standby password configuration");
        }
        catch (PAFException e) {
            writeDebugMsgToJobLog("\n ERROR:: Error setting standby password configuration");
            s_logger.severe("\n ERROR:: Error setting standby password configuration", e);
            throw new ProcedureException("Error:: Error setting standby password configuration");
        }

        writeDebugMsgToJobLog("\n===================End of StandbyPasswordPreConfig Dp Step ======================\n");
        return null;
    }

}

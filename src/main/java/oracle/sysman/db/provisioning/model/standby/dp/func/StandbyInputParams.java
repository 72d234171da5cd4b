/*
 * Builds a newline-separated KEY=VALUE text from procedure variables and from each standby pool
 * target, then uploads it as scriptInputFile.txt into WORK_DIR on the host of the first standby
 * RAC node. execute picks that host and its "standbyDefaultHostCred" credential, then calls
 * getStandbyVariables, createInputStreamOfExecVar and saveVariableValues in that order. Each call
 * reads state left by the one before: first varValues, then the stream in is. Before uploading, a
 * remote Perl script creates the target directory. RAC standbys also need a repository query to
 * find the cluster of their first host.
 */
package oracle.sysman.db.provisioning.model.standby.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class takes care of the task of creating the property file required for the standby deployprocedure.
 *
 */
public class StandbyInputParams extends DbProvCommonComputeStep
{
    /**
     * Text shared by the three helper steps; while it stays empty, no stream is built and nothing
     * is uploaded.
     */
    private String              varValues = "";
    /**
     * Stream over the UTF-8 bytes of varValues, set only by createInputStreamOfExecVar; it stays
     * null if varValues is empty.
     */
    private InputStream         is;
    private static final Logger mLogger   = Logger.getLogger(StandbyInputParams.class);

    @SuppressWarnings("unchecked")
    @Override
    public Object execute()
            throws ProcedureException
    {

        String workDir = getVariableValueAsString("WORK_DIR");
        try {
            Target poolTarget = getExecutionContext().getCurrentTarget();
            TargetList innerFirstStandbyNodeTgtList = (TargetList) poolTarget
                    .getProperty("first_rac_node_at_standby_site");
            // The list must hold at least one target; only the first one receives the file.
            Target standbyPrimary = (Target) innerFirstStandbyNodeTgtList.getValues().get(0);
            Map<String, EMCredentialReference> credMap = standbyPrimary.getCredentials();

            // The same credential is used both to create the directory and to put the file.
            EMCredentialReference normalCred = credMap.get("standbyDefaultHostCred");

            // The order is required: the stream is built from varValues, and saveVariableValues
            // reads both the stream and varValues.
            getStandbyVariables();
            createInputStreamOfExecVar();
            String hostName = standbyPrimary.getName();
            mLogger.fine("creating input params for host : " + hostName);
            // The file lands at WORK_DIR + "/" + filename, e.g. WORK_DIR "/u01/work" gives
            // "/u01/work/scriptInputFile.txt".
            saveVariableValues(workDir, "scriptInputFile.txt", hostName, normalCred);

            writeDebugMsgToJobLog("\nCreated input file for custom scripts.");
        }
        catch (RemoteOperationException e) {
            // Each checked failure is logged with its cause and rethrown as a ProcedureException
            // that carries only the message.
            mLogger.severe("Saving the input variable params failed", e);
            throw new ProcedureException(e.getMessage());
        }
        catch (IOException e) {
            mLogger.severe("Saving the input variable params failed", e);
            throw new ProcedureException(e.getMessage());
        }
        catch (CommException e) {
            mLogger.severe("Saving the input variable params failed", e);
            throw new ProcedureException(e.getMessage());
        }
        catch (TargetException e) {
            mLogger.severe("Saving the input variable params failed", e);
            throw new ProcedureException(e.getMessage());
        }

        return null;
    }

    /**
     * Writes the fixed primary keys first, then one block per pool target, then the CURRENT_*
     * keys, and stores the result in varValues.
     */
    private void getStandbyVariables()
            throws TargetException, ProcedureException
    {
        writeDebugMsgToJobLog("\nCreating String of input variables.");
        StringBuffer sb = new StringBuffer();

        // The key DATABASE_SERVICE_NAME takes its value from the variable DB_SERVICE_NAME, so the
        // key name and the variable name differ on that line.
        sb.append("PRIMARY_ORACLE_HOME=" + getVariableValueAsString("PRIMARY_ORACLE_HOME") + "\n")
                .append("PRIMARY_ORACLE_BASE=" + getVariableValueAsString("PRIMARY_ORACLE_BASE") + "\n")
                .append("PRIMARY_DBNAME=" + getVariableValueAsString("PRIMARY_DBNAME") + "\n")
                .append("PRIMARY_INSTANCE_LIST=" + getVariableValueAsString("PRIMARY_INSTANCE_LIST") + "\n")
                .append("PRIMARY_HOST_LIST=" + getVariableValueAsString("PRIMARY_HOST_LIST") + "\n")
                .append("PRIMARY_VIP_LIST=" + getVariableValueAsString("PRIMARY_VIP_LIST") + "\n")
                .append("PRIMARY_LISTENER_PORT=" + getVariableValueAsString("PRIMARY_LISTENER_PORT") + "\n")
                .append("PRIMARY_SCAN_NAME=" + getVariableValueAsString("PRIMARY_SCAN_NAME") + "\n")
                .append("PRIMARY_DOMAIN_NAME=" + getVariableValueAsString("PRIMARY_DOMAIN_NAME") + "\n")
                .append("PRIMARY_PROTECTION_MODE=" + getVariableValueAsString("PRIMARY_PROTECTION_MODE") + "\n")
                .append("WORK_DIR=" + getVariableValueAsString("WORK_DIR") + "\n")
                .append("DATA_DISK_GROUP=" + getVariableValueAsString("DATA_DISK_GROUP") + "\n")
                .append("FRA_DISK_GROUP=" + getVariableValueAsString("FRA_DISK_GROUP") + "\n")
                .append("DATABASE_SERVICE_NAME=" + getVariableValueAsString("DB_SERVICE_NAME") + "\n");

        writeDebugMsgToJobLog("\nprimary input variables added =" + sb.toString());

        // One block is written per target in STANDBY_POOL_LIST; its keys are prefixed with the
        // target's DATABASE_NAME, but the unprefixed DATABASE_NAME key is repeated for every
        // target.
        TargetList poolTargetList = getTargetList("STANDBY_POOL_LIST");
        List<Target> poolTargets = poolTargetList.getValues();

        for (int i = 0; i < poolTargets.size(); i++) {
            Target poolTarget = poolTargets.get(i);

            String standbyUiName = getStringTargetProperty(poolTarget, "DATABASE_NAME");
            String standbyDbName = getStringTargetProperty(poolTarget, "STANDBY_COMMON_DB_SID");
            String databaseType = getStringTargetProperty(poolTarget, "DATABASE_TYPE");
            String standbySelectedHomes = getStringTargetProperty(poolTarget, "SEL_STANDBY_HOSTS");
            // The property must be a decimal integer, or parseInt throws NumberFormatException,
            // which the catch blocks in execute do not handle.
            int databaseRACInstanceCount = Integer.parseInt(getStringTargetProperty(poolTarget,
                    "DATABASE_RAC_INSTANCE_COUNT"));

            boolean isRAC = false;
            // The database counts as RAC only when DATABASE_TYPE equals "rac_database", ignoring
            // case.
            if ("rac_database".equalsIgnoreCase(databaseType)) {
                isRAC = true;
            }

            // The comma-separated entries are looked up as oracle_home target names.
            String[] selectedHomeList = standbySelectedHomes.split(",");
            List<String> standbyHosts = new ArrayList<String>();

            String standbyOracleHome = "";
            String standbyOracleBase = "";
            // Every selected home adds its host, but ORACLE_HOME and ORACLE_BASE keep the values
            // of the last home in the list.
            for (String selectHome : selectedHomeList) {
                TargetInstance tgtInstHome = TargetManager.getInstance().getTargetInstance(selectHome, "oracle_home");
                standbyOracleHome = tgtInstHome.getProperty("INSTALL_LOCATION");
                standbyOracleBase = tgtInstHome.getProperty("ORACLE_BASE");
                standbyHosts.add(tgtInstHome.getHost());
            }

            String standbyHostList = DbProvCommonUtil.implodeList(standbyHosts, ",");

            String standbyInstanceList = "";
            int standbyInstanceCount = 1;
            String standbyScanName = "";
            List<String> standbyInstancesList = new ArrayList<String>();
            // For RAC, instance names are the SID plus a 1-based index, e.g. SID "stby" with count
            // 3 gives stby1, stby2, stby3. For a single instance, the list is just the SID and the
            // scan name is the host list.
            if (isRAC) {
                // A count of 0 leaves the instance list empty.
                standbyInstanceCount = databaseRACInstanceCount;
                for (int j = 0; j < standbyInstanceCount; j++) {
                    standbyInstancesList.add(standbyDbName + (j + 1));
                }
                //find standbyScanName
                String clusterName = getClusterNameFromHost(standbyHosts.get(0));
                TargetInstance clusterInstTgt = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");
                standbyScanName = clusterInstTgt.getProperty("scanName");
            }
            else {
                standbyInstancesList.add(standbyDbName);
                standbyScanName = standbyHostList;
            }
            standbyInstanceList = DbProvCommonUtil.implodeList(standbyInstancesList, ",");

            // With DATABASE_NAME "SB", the keys are written as SB_DATABASE_SID, SB_RAC_DATABASE
            // and so on. The RAC instance count is written as read, even for single-instance
            // databases.
            sb.append("DATABASE_NAME=" + standbyUiName + "\n")
                    .append(standbyUiName + "_DATABASE_SID=" + standbyDbName + "\n")
                    .append(standbyUiName + "_RAC_DATABASE=" + isRAC + "\n")
                    .append(standbyUiName + "_DATABASE_DOMAIN_NAME="
                            + getStringTargetProperty(poolTarget, "DATABASE_DOMAIN_NAME") + "\n")
                    .append(standbyUiName + "_DATABASE_RAC_INSTANCE_COUNT=" + databaseRACInstanceCount + "\n")
                    .append(standbyUiName + "_DATABASE_READONLY_OPEN="
                            + getStringTargetProperty(poolTarget, "REALTIME_QUERY") + "\n")
                    .append(standbyUiName + "_DATABASE_ORACLE_HOME=" + standbyOracleHome + "\n")
                    .append(standbyUiName + "_DATABASE_ORACLE_BASE=" + standbyOracleBase + "\n")
                    .append(standbyUiName + "_DATABASE_HOST_LIST=" + standbyHostList + "\n")
                    .append(standbyUiName + "_DATABASE_INSTANCE_LIST=" + standbyInstanceList + "\n")
                    .append(standbyUiName + "_DATABASE_SCAN_NAME=" + standbyScanName + "\n")
                    .append(standbyUiName + "_DATABASE_REDO_MODE="
                            + getStringTargetProperty(poolTarget, "REDO_MODE") + "\n")
                    .append(standbyUiName + "_DATABASE_LISTENER_PORT="
                            + getVariableValueAsString("STANDBY_LISTENER_PORT") + "\n");
            // The log shows the whole buffer so far, not only this target's block.
            writeDebugMsgToJobLog("\n" + standbyUiName + " standby input variables added =" + sb.toString());

        }

        // The CURRENT_* keys come from the STANDBY_DBNAME and STANDBY_ORACLE_HOME variables and
        // are appended after all pool blocks.
        sb.append("CURRENT_DATABASE_SID=" + getVariableValueAsString("STANDBY_DBNAME") + "\n").append(
                "CURRENT_DATABASE_ORACLE_HOME=" + getVariableValueAsString("STANDBY_ORACLE_HOME") + "\n");
        writeDebugMsgToJobLog("\nfinal list of input variables =" + sb.toString());
        varValues = sb.toString();
    }

    private void createInputStreamOfExecVar()
            throws ProcedureException
    {
        writeDebugMsgToJobLog("\n\t Variable values to be written to the properties file \n" + "\t\t" + varValues
                + "\n");
        if (!DbProvCommonUtil.isNullOrEmpty(this.varValues)) {
            try {
                is = new ByteArrayInputStream(varValues.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch should not be reached; if it were, is
                // would keep its earlier value.
                writeDebugMsgToJobLog("Encoding exception occurred\n");
            }
        }
    }

    /**
     * Uploads only when varValues is not empty. The directory is created first so that the file
     * path under fileLocation exists.
     */
    private void saveVariableValues(String fileLocation, String filename, String hostName,
            EMCredentialReference emCredRef)
            throws RemoteOperationException, IOException, CommException
    {

        if (!DbProvCommonUtil.isNullOrEmpty(varValues)) {
            writeDebugMsgToJobLog("\n Saving the properties file to the target " + hostName + "\n");

            // save the properties on the host
            oracle.sysman.emSDK.job.model.Target target = new JobTarget(hostName, "host");
            createDir(target, emCredRef, fileLocation);
            // The declared length is the UTF-8 byte count, matching the bytes in the stream.
            getExecutionContext().putFile(target, is, varValues.getBytes("UTF-8").length, fileLocation + "/" + filename, emCredRef,
                    false);
        }

    }

    // method to create the required directory with the input dir name on the server.
    private void createDir(oracle.sysman.emSDK.job.model.Target tgt, EMCredentialReference credsRef, String dirName)
            throws RemoteOperationException, CommException
    {

        final String PERL_COMMAND = "%perlbin%/perl";
        // the directory name goes into a single-quoted Perl literal so it is not interpolated
        String quotedDirName = dirName == null ? "" : dirName.replace("\\", "\\\\").replace("'", "\\'");
        StringBuffer input = new StringBuffer();
        input.append("#!/usr/bin/perl \n");
        input.append("use File::Path;\n");
        // Backslashes are escaped before quotes so that the backslash added in front of a quote is
        // not doubled, e.g. a'b becomes a\'b. A null dirName becomes an empty literal.
        input.append("my $file = '" + quotedDirName + "'; \n");
        // mkpath creates any missing parent directories; on failure the script dies with the
        // system error text.
        input.append("mkpath($file)  or die (\"Error: Unable to create the working directory $!\" );\n");
        input.append("exit 0; \n");
        String script = input.toString();
        String[] output = new String[1];
        getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credsRef, script, output);
    }

    /**
     * Returns the name of the cluster target that contains the given host, or null when the query
     * returns no row.
     */
    private String getClusterNameFromHost(String hostName)
            throws ProcedureException
    {

        String clusterName = null;

        // Joins clusters to hosts through 'internal_contains' associations from the cluster to the
        // host; GROUP BY removes repeated cluster names.
        final String FETCH_CLUSTERNAME_FROM_HOST = "SELECT clutgt.target_name cluster_name FROM mgmt$target clutgt,gc$assoc_instances assoc,mgmt$target dest WHERE clutgt.target_type = 'cluster' "
                + "AND assoc.source_me_guid = clutgt.target_guid " + " AND dest.target_guid = assoc.dest_me_guid "
                + "AND assoc.assoc_type = 'internal_contains' " + "AND dest.target_type = 'host' "
                + "AND dest.target_name = ? " + "GROUP BY clutgt.target_name";

        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            stmt = getConn().prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);
            stmt.clearParameters();
            stmt.setString(1, hostName);
            rs = stmt.executeQuery();

            if (rs != null) {
                // Each row overwrites clusterName, so with several clusters the last row wins;
                // without ORDER BY, that order is not fixed.
                while (rs.next()) {
                    clusterName = rs.getString(1);
                    writeDebugMsgToJobLog("\nCluster value : " + clusterName + "\n");
                }
            }
        }
        catch (SQLException e) {
            // SQL failures are rethrown with their message only, without the cause.
            throw new ProcedureException(e.getMessage());
        }
        finally {
            // The statement and result set are closed on every path, including after an exception.
            JDBCUtil.close(stmt, rs);
        }

        return clusterName;
    }

}

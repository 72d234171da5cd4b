package oracle.sysman.db.gefcore.pojo.jobs;

import com.fasterxml.jackson.core.type.TypeReference;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcommon.pojo.util.GefConstants;
import oracle.sysman.db.gefcore.pojo.bean.GefCredential;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Runs in one of three modes chosen by jobStep: launch a remote transfer, post-process its output,
 * or mark this host's sources failed.
 */
public class GEFTransferWorker extends GEFTransferCommand {

    private String targetName = null;
    private String targetType = null;
    private String[] sourcesJson  = null;

    private String jobIndex = null;
    private String jobStep;
    private String useOutput;
    private String[] credInfo;
    private String[] transferInfo;

    /**
     * The match is greedy and '.' stops at line ends, so each capture runs from the first '{'
     * after the label to the last '}' on that same line.
     */
    private static final Pattern TRANSFER_RESULT = Pattern.compile("Transfer Result:\\s*(\\{.*\\})");
    private static final Pattern TRANSFER_LOG = Pattern.compile("Transfer Log:\\s*(\\{.*\\})");
    private static final String URL_DELIM = "/o/";

    @Override
    protected void readParams(HashMap cmdParams, CommandManager manager)
    {
        super.readParams(cmdParams, manager);
        this.targetName    = this.getStringParam(cmdParams, "targetName");
        this.targetType    = this.getStringParam(cmdParams, "targetType");
        this.jobIndex      = this.getStringParam(cmdParams, "jobIterateIndex");
        this.jobStep       = this.getStringParam(cmdParams, "jobStep");
        this.useOutput     = this.getStringParam(cmdParams, "useOutput");
        this.credInfo      = (String[])cmdParams.get("credInfo");
        this.transferInfo  = (String[])cmdParams.get("transferInfo");


        writeOutput(manager, "targetName: " + this.targetName);
        writeOutput(manager, "targetType: " + this.targetType);
        writeOutput(manager, "transferInfo = " + Arrays.toString(this.transferInfo));
    }

    @Override
    protected void executeTransfer(CommandManager manager) throws Exception {

        // A missing jobStep falls through to the default branch, so the transfer itself runs.
        if(this.jobStep == null) {
            this.jobStep  = "NA";
        }

        switch (this.jobStep) {
            case "postProcess":
                postProcessTransfer(manager);
                break;
            case "transferFailed":
                transferFailed(manager);
                break;
            default:
                runTransfer(manager);
        }
    }

    /**
     * Only files for this host whose analytics id has an OCI bridge are sent; if none remain,
     * nothing runs remotely.
     */
    private void runTransfer(CommandManager manager) throws Exception {

        List<GefTransfer> myFiles = getTransferRecords();

        // This throws when no OCI bridge exists at all, before any file is checked.
        Map<String, GefCredential> credMap = null;
        try(Connection reposConn = GefUtils.getRepoConnection()) {
            credMap = prepareCredInfo(reposConn);
        }

        Set<String> uniqueAnalytics  = myFiles.stream().map(GefTransfer::getAnalyticId).collect(Collectors.toSet());

        // Each file whose analytics id has no bridge entry is dropped with a warning. The loop
        // walks the set of ids, so removing from myFiles here does not disturb it.
        for(String service: uniqueAnalytics) {
            if(!credMap.containsKey(service)) {
                writeOutput(manager, String.format("[WARNING] OCI bridge missing for analytics id: %s [%s]", service, GEFJobUtils.getAnalyticsName(service)));

                Predicate<GefTransfer> badFile = t -> service.equals(t.getAnalyticId());
                myFiles.removeIf(badFile);
            }
        }

        if(myFiles.isEmpty()) {
            writeOutput(manager, "[WARNING] No files ready to transfer");
            return ;
        }

        String filesInfo = GEFJobUtils.getJson(myFiles);

        String credInfoStr = GEFJobUtils.getJson(credMap);

        // The remote side receives the credentials map JSON and the files JSON joined by ":::", in
        // that order.
        String payload = credInfoStr + ":::" + filesInfo;

        String plugin = GEFJobUtils.getCurrentPlugin(manager.getContextConnection(), this.targetName, this.targetType);

        manager.getUserLogger().info("GEFTransferWorker: plugin:" + plugin);

        String classpath = "%emd_root%/plugins/%gef_db_plugin%/archives/em-db-gefpublic-pojo.jar:%emd_root%/plugins/%gef_db_plugin%/archives/em-db-gefcommon-pojo.jar:%emd_root%/plugins/%gef_db_plugin%/archives/em-db-gefframework-pojo.jar:%emd_root%/jdbc/lib/*:%emd_root%/sysman/jlib/*:%emd_root%/jlib/*:%emd_root%/oui/modules/private/*";
        // replaceAll treats its first argument as a regex and the plugin string as a replacement
        // pattern, so '$' or '\' in the plugin value would be interpreted, not copied.
        classpath = classpath.replaceAll("%gef_db_plugin%", plugin);
        classpath = JobUtil.replaceSpecialParams(manager, classpath , this.targetName, this.targetType);

        String javaCmd = JobUtil.replaceSpecialParams(manager, "%emd_root%/oracle_common/jdk/bin/java", this.targetName, this.targetType);

        String perlCmd = JobUtil.replaceSpecialParams(manager, "%perlbin%/perl", this.targetName, this.targetType);
        String perlLib = JobUtil.replaceSpecialParams(manager, "%emd_sdkscriptsdir%/jobutil", this.targetName, this.targetType);
        String perlScript = JobUtil.replaceSpecialParams(manager, "%emd_scriptsdir%/db/gefUtils.pl", this.targetName, this.targetType);
        String[] perlArgs = {"-I", perlLib, perlScript, "-runCommand", "TEST_VAL"};

        EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(this.targetName, this.targetType);

        target = new JobTarget(this.targetName, this.targetType);
        cmd = perlCmd;
        args = perlArgs;

        // The perl wrapper reads the command, its arguments, the stdin payload and an end marker,
        // each on its own line. The payload carries credentials, so it goes through stdin rather
        // than the argument list.
        input = String.format("__EM_JOB_CMD__=%s\n__EM_JOB_ARGS__=-classpath %s %s TEST_INSECURE\n__EM_JOB_STDIN__=%s\n__EM_JOB_EOS__"
                , javaCmd
                , classpath
                , "oracle.sysman.db.gefframework.pojo.fwk.TransferExecutor"
                , payload
        );

        runAsyncRemoteOp(manager, hostCredRef);
    }


    private void postProcessTransfer(CommandManager manager) throws SQLException, JSONException {

        String stepOutput = GEFJobUtils.getJobStepOutput( manager.getContextConnection()
                                                        , manager.getExecutionId()
                                                        , this.jobIndex
                                                        , this.useOutput);
        List<JSONObject> transferResults = new ArrayList<>();
        // Each "Transfer Result:" line becomes one JSON object. Lines whose braces do not hold
        // valid JSON make the JSONObject constructor throw.
        Matcher match = TRANSFER_RESULT.matcher(stepOutput);
        while (match.find()) {
            String resStr = match.group(1);
            transferResults.add(new JSONObject(resStr));
        }

        List<JSONObject> transferLogs = new ArrayList<>();
        match = TRANSFER_LOG.matcher(stepOutput);
        while (match.find()) {
            String logStr = match.group(1);
            transferLogs.add(new JSONObject(logStr));
        }

        // Transfer rows are committed before source statuses are updated. If the second update
        // fails, the first stays committed and the error is logged and rethrown.
        try(Connection reposConn = GefUtils.getRepoConnection()) {
            updateTransferRecords(manager, reposConn, transferResults);
            updateSourceETLStatus(manager, reposConn, transferResults);
        } catch (Exception ex) {
            writeOutput(manager, "Error while updating GEF tables: " + ex.getMessage());
            throw ex;
        }

    }

    private Map<String, GefCredential> prepareCredInfo(Connection reposConn) throws Exception {
        Map<String, GefCredential>  credInfo = new HashMap<>();

        List<GefCredential> ociBridges = GefDbApi.getOCIBridge(reposConn, this.analyticsId);

        // At least one bridge is required; an empty result stops the whole run.
        if(ociBridges.isEmpty())
            throw new IllegalArgumentException("No valid OCI Bridge found");

        for(GefCredential ocib: ociBridges) {
            // If two bridges share an analytics id, the later one replaces the earlier one.
            credInfo.put(ocib.getAnalyticId(), ocib);
        }

    	return credInfo;
    }

    private Map<String, String> createTransferRecords(Connection conn, List<GefExtract> extractRecs) throws SQLException {
        Map<String, String> transfers  = new HashMap<>();

        ArrayList<GefTransfer> transferRecs = new ArrayList<>();

        for(GefExtract extractRec: extractRecs) {
            GefTransfer transferRec = new GefTransfer();

            String extractId = extractRec.getExtractId();

            transferRec.setAnalyticId(extractRec.getAnalyticId());
            transferRec.setSourceId(extractRec.getSourceId());
            transferRec.setEmId(extractRec.getEmId());
            transferRec.setTransferFileName(extractRec.getExtractFileName());
            transferRec.setTransferLocation(extractRec.getExtractLocation());
            // New transfer rows start at status 3.
            transferRec.setTransferStatus(3);
            transferRec.setTransferFileSize(extractRec.getExtractFileSize());
            transferRec.setTransferFileSizeUom(extractRec.getExtractFileSizeUom());

            transferRecs.add(transferRec);
        }

        GefDbApi.createTransfer(conn, transferRecs);
        conn.commit();

        return transfers;
    }

    private void updateTransferRecords(CommandManager manager, Connection reposConn, List<JSONObject> transferResults) throws SQLException, JSONException {

        ArrayList<GefTransfer> tRecs = new ArrayList<>();

        for(JSONObject result: transferResults) {

            String transferId = result.getString("transferId");
            int currentStatus = result.getInt("transferStatus");
            String error = result.has("error") ? result.getString("error"): null;

            GefTransfer gt = new GefTransfer();

            // A result with status 0 becomes status 4 only when it has no error. With an error it
            // is skipped, and its row is left untouched.
            if(0 == currentStatus) {
                if(error == null) {
                    gt.setTransferId(transferId);
                    gt.setTransferStatus(4);
                    tRecs.add(gt);
                }
                continue;
            }

            String transferLoc = result.getString("transferLocation");
            if(transferLoc.contains(URL_DELIM))
                transferLoc = transferLoc.split(URL_DELIM)[0] + URL_DELIM;

            gt.setTransferLocation(transferLoc);

            int retryCount = result.getInt("transferRetryCount");

            // Success needs both no error field and a restStatus of exactly "200". Anything else
            // is recorded as status 9, with the retry count raised by one.
            if(error == null && "200".equals(result.getString("restStatus"))) {
                gt.setTransferId(transferId);
                gt.setTransferStatus(0);
                tRecs.add(gt);
            } else {

                // When no error field is present, the REST response body is stored as the error
                // text.
                if(error == null) {
                    error = result.getString("restResponse");
                }
                writeOutput(manager, "Transfer error: " + error);

                gt.setTransferId(transferId);
                gt.setTransferStatus(9);
                gt.setTransferError(error);
                ++retryCount;
                gt.setTransferRetryCount(retryCount);
                tRecs.add(gt);
            }
        }

        // The update and commit are skipped when no result produced a change.
        if(!tRecs.isEmpty()) {
            GefDbApi.updateTransferStatus(reposConn, tRecs);
            reposConn.commit();

            writeOutput(manager, "Updated Transfer records");
        }
    }

    private void updateSourceETLStatus(CommandManager manager, Connection reposConn, List<JSONObject> transferResults) throws SQLException, JSONException {

        Map<String, GefSource> uniqueSources = new HashMap<>();

        for(JSONObject result: transferResults) {

            String sourceId = result.getString("sourceId");
            String analyticId = result.getString("analyticId");

            int currentStatus = result.getInt("transferStatus");
            int retryCount = result.getInt("transferRetryCount");
            String error = result.has("error") ? result.getString("error"): null;
            String restStatus = result.has("restStatus") ? result.getString("restStatus"): null;

            int nextStatus = 0;

            // Only attempted transfers that failed advance the retry count. Below
            // TRANSFER_RETRY_COUNT the source goes to 13, otherwise to 14; e.g. with a limit of 3,
            // a stored count of 1 becomes 2, giving 13.
            if((0 != currentStatus) && (error != null || !"200".equals(restStatus))) {
                ++retryCount;
                if(retryCount < GefConstants.TRANSFER_RETRY_COUNT) {
                    nextStatus = 13;
                } else {
                    nextStatus = 14;
                }
            }

            GefSource src = new GefSource();

            src.setSourceId(sourceId);
            src.setAnalyticId(analyticId);
            src.setEtlStatus(nextStatus);

            // Sources of successful transfers keep status 0 and are never written here.
            if( 0 != nextStatus) {

                // keep only the highest status per source
                GefSource gs = uniqueSources.get(sourceId);
                // Among several failures for one source, the highest status wins; on a tie the
                // first one seen is kept.
                if( (gs != null) && (nextStatus <= gs.getEtlStatus())) {
                    continue;
                }
                uniqueSources.put(sourceId, src);
            }
        }

        if(!uniqueSources.isEmpty()) {
            GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<>(uniqueSources.values()));
            reposConn.commit();

            writeOutput(manager, "Updated Source ETL status");
        } else {
            writeOutput(manager, "No Source ETL status to update");
        }
    }

    /**
     * Every source this host sent is set to 14 and logged as an error, whatever its transfers
     * returned.
     */
    private void transferFailed(CommandManager manager) throws SQLException {

        List<GefSource> mySources = getSourcesForHost();

        try(Connection reposConn = GefUtils.getRepoConnection()) {
            for(GefSource src : mySources) {
                src.setEtlStatus(14);
                GefCommonUtils.logError(reposConn
                        , src.getSourceId(), src.getEmId(), src.getAnalyticId()
                        , "TRANSFER", "Transfer failed. Check last job logs." );
            }
            // The update runs even when this host has no sources, passing an empty list.
            GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<>(mySources));
            reposConn.commit();

            writeOutput(manager, "Updated Source ETL status");
        }
    }

    /**
     * Gives one source per sourceId, taking the analytics id from the first transfer seen for it.
     */
    private List<GefSource> getSourcesForHost() throws SQLException {
    	Map<String, GefSource> sources = new HashMap<>();
    	
        List<GefTransfer> transfers = getTransferRecords();
        for(GefTransfer gt: transfers) {
        	String sourceId = gt.getSourceId();
            
            if(sources.get(sourceId) == null) {

            	GefSource gs = new GefSource();
                gs.setSourceId(sourceId);
                gs.setAnalyticId(gt.getAnalyticId());
                gs.setEmId(gt.getEmId());

                sources.put(sourceId, gs);
            }
        }

        return new ArrayList<>(sources.values());
    }
    
	/**
	 * A null transferInfo yields an empty list. Only records whose file host equals targetName are
	 * kept, so other hosts' files in the same job are ignored.
	 */
	private List<GefTransfer> getTransferRecords() {
        List<GefTransfer> myFiles = new ArrayList<>();

        if(this.transferInfo != null) {
            for (String transfer: this.transferInfo) {
                GefTransfer gt = (GefTransfer) GEFJobUtils.getObject(transfer, new TypeReference<GefTransfer>() {});

                if (this.targetName.equals(gt.getTransferFileHost())) {
                    myFiles.add(gt);
                }
            }
        }

        return myFiles;
	}
}

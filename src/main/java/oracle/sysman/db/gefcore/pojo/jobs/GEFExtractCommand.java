package oracle.sysman.db.gefcore.pojo.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.job.model.JobTarget;

/**
 * Base class for GEF Job Commands that involve extracting.
 */
public class GEFExtractCommand implements CommandExecutor {
  /* ----------------------------------------------------------------------- */
  /* Instance variables
  /* ----------------------------------------------------------------------- */

  /* Job parameters */
  protected String   analyticsId        = null;
  protected String[] customParams       = null;

  /* Remote operation options */
  protected boolean  encodeOutput       = true;
  protected int      maxRuntimeSeconds  = 0;

  /* Remote operation details */
  protected String   cmd;
  protected String[] args;
  protected String   input;
  protected JobTarget target;

  /* Output type of the remote operation */
  protected String   outputType         = "normal";  // alt="command"

  /* ----------------------------------------------------------------------- */
  /* CommandExecutor Interface
  /* ----------------------------------------------------------------------- */

  public int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager) {
    try {
      writeOutput(manager, "Executing command: " + commandName);
      readParams(cmdParams, manager);
      executeExtract(manager);
    }
    catch (Exception e) {
      writeOutput(manager, "Error in GEFExtractCommand: " + e.getMessage());
      // Any exception from reading parameters or extracting ends up here, so the caller sees only
      // the failure pair and the message in the job log.
      return new int[] { 4, -1 };
    }

    writeOutput(manager, "GEFExtractCommand is successful.");
    // The first element is the job status code and the second the exit code; 5 with 0 on success,
    // 4 with -1 on failure.
    return new int[] { 5, 0 };
  }

  /* ----------------------------------------------------------------------- */
  /* Public Methods, called by subclasses
  /* ----------------------------------------------------------------------- */

  /**
   * Can be called statically to write to the job log
   */
  protected static final void writeOutput(CommandManager manager, String text) {
    try {
      // A failure to write the job log must not abort the command, so it is caught here and only
      // recorded in the user log.
      GEFJobUtils.writeOutput(manager, text);
    }
    catch (Exception thrown) {
      // Most likely an error writing to the job log; record it in the user log
      manager.getUserLogger().severe("Error writing output to job log", thrown);
    }
  }

  /**
   * Can be called statically to grab additional
   * parameters from cmdParams that this base class doesn't know about
   */
  protected static final String getStringParam(Map params, String name) {
    // A missing key gives null, and a value that is not a String throws ClassCastException.
    return (String)params.get(name);
  }

  /* ----------------------------------------------------------------------- */
  /* Internal Methods
  /* ----------------------------------------------------------------------- */

  /**
   * Reads and records input parameters
   */
  protected void readParams(HashMap cmdParams, CommandManager manager) {
    analyticsId   = getStringParam(cmdParams, "analyticsId");
    // The value must be a String array, or the cast throws ClassCastException, which
    // executeCommand turns into the failure code.
    customParams  = (String[])cmdParams.get("customParams");
    // This overwrites the "normal" default with null when the parameter is absent;
    // runAsyncRemoteOp then treats null as "normal".
    outputType    = getStringParam(cmdParams, "outputType");

    writeOutput(manager, "------ Job Parameters ------");
    writeOutput(manager, "analyticsId: " + analyticsId + " [" + GEFJobUtils.getAnalyticsName(analyticsId) + "]");
    writeOutput(manager, "customParams: " + Arrays.toString(customParams));
    writeOutput(manager, "outputType: " + outputType);
  }

  /**
   * -- THIS IS THE MAIN METHOD --
   * Runs the extract and reports the scheduled worker job
   */
  protected void executeExtract(CommandManager manager) throws Exception {
	  // Only the scheduled worker job is reported here; this base command runs no extractor
	  // in-process and never calls processExtract or prepareHelper.
	  try (Connection reposConn = GefUtils.getRepoConnection()) {
		  String execId = GEFJobUtils.runExtract(reposConn, analyticsId);
		    // A null execution id means no source was ready, which still counts as success:
		    // nothing is thrown and the caller returns the success code.
		    if(execId == null) {
		    	writeOutput(manager, "No sources ready to extract. No worker job will be submitted.");
		    } else {
		    	writeOutput(manager, "Scheduled Worker Job: " + GEFJobUtils.getJobInfo(execId));
		    }
	  }
	  
  }

  /**
   * Override this if you implement an Extract job
   */
  protected GEFHelper prepareHelper() throws Exception {
    return new ExtractHelper();
  }

  /**
   * Override this method to fully process the results of an extract
   * For example, this might call a method to run your ETL process and upload results to EM
   */

  protected void processExtract(GEFHelper helper, CommandManager manager) throws Exception {
  }

  /**
   * Runs the configured remote operation asynchronously on the target's agent.
   * Don't forget to set your private parameters, such as encodeOutput, maxRuntimeSeconds, etc 
   */
  protected void runAsyncRemoteOp(CommandManager mgr, EMCredentialReference hostCredRef) throws RemoteOperationException, AbortException, EMCredentialException, ClientException {
    // Command blocks are allowed only when outputType is exactly "command"; null or any other
    // value disables them.
    boolean allowCmdBlocks = "command".equals(outputType);

    /* Create remote operation */
    AgentProxy agent = mgr.getAgentProxy(target, false);
    RemoteOperation remoteOp = agent.createRemoteOperation();
    remoteOp.setCommand(cmd)
    .setArgs(args)
    .setInput(input)
    .setCredential(hostCredRef)
    .setAllowCommandBlocks(allowCmdBlocks)
    .setKeepAlive(getKeepAlive())
    .setEncodeOutput(encodeOutput)
    .setOutputSizeLimit(getOutputSizeLimit())
    .setMaxRuntimeSeconds(maxRuntimeSeconds);

    /* Submit remote operation asynchronously */
    remoteOp.performAsyncOperation();
  }

  /**
   * Determines whether remote operation should keep remote directories,
   * such as logs, for a long-running remote operation. (default: false)
   */
  protected boolean getKeepAlive() {
    return false;
  }

  /**
   * Optionally sets a size limit on remote operation output.
   */
  protected long getOutputSizeLimit() {
    // The -1 value is passed unchanged as the output size limit.
    return -1L;
  }

  /* ----------------------------------------------------------------------- */
  /* Database Methods
  /* ----------------------------------------------------------------------- */

  /**
   * Gets extract executable properties of the analytics from the repository
   */
  @Deprecated
  protected static Map<String, String> getExecutable(String analyticsId) throws SQLException {
    Map<String, String> exec = new HashMap<>();

    try (Connection reposConn = GefUtils.getRepoConnection()) {
      GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
      // Only the two extractor properties are copied; for any other property name the switch does
      // nothing and it is skipped.
      for (GefAnalyticProp prop : analyticsInfo.getAnalyticProperties()) {
        switch (prop.getPropertyName()) {
          case "extract_executable":
          case "extractor_jar":
            exec.put(prop.getPropertyName(), prop.getPropertyValue());
            break;
        }
      }
    }

    return exec;
  }

  /**
   * Stores list of different extraction programs for analytics version
   * 
   * @param analyticsId
   * @return List<AnalyticTypeExtract> - list of extract programs
   * @throws SQLException
   */
  protected static List<AnalyticTypeExtract> getExecutables(String analyticsId) throws SQLException{
	  try(Connection conn = GefUtils.getRepoConnection()){
		  GefAnalytics analytics = GefDbApi.getAnalyticInfo(conn, analyticsId);
		  List<AnalyticTypeExtract> executables = analytics.getAnalyticTypeExtract();
		  return executables;
	  }
  }
  
  /**
   * Stores extract program to be executed for the specific target type
   * 
   * @param analyticsId
   * @return Map<target_type, extract_program>
   * @throws SQLException
   */
  protected static Map<String, String> getExecutablesForTarget(String analyticsId) throws SQLException{
	  Map<String, String> execForTT = new HashMap<>();  
	  try(Connection conn = GefUtils.getRepoConnection()){
		  GefAnalytics analytics = GefDbApi.getAnalyticInfo(conn, analyticsId);
		  List<AnalyticTypeExtract> executables = analytics.getAnalyticTypeExtract();
		  // Collectors.toMap throws IllegalStateException if two extractors share a name, and
		  // NullPointerException if an executable is null.
		  Map<String, String> execMap = executables.stream().collect(Collectors.toMap(AnalyticTypeExtract::getExtractor_name, AnalyticTypeExtract::getExtract_executable));
		  List<GefAnalyticProp> targetTypes = analytics.getSupportedTargetTypes();
		  for(GefAnalyticProp tt : targetTypes) {
			  String targetType = tt.getPropertyType();
			  // The property value of a supported target type holds the extractor name; target
			  // types whose extractor is unknown are left out of the map.
			  String ttExtractor = execMap.get(tt.getPropertyValue());
			  if(ttExtractor != null)
				  execForTT.put(targetType, ttExtractor);
		  }	  
	  }
	  
	  return execForTT;
  }
  
  /**
   * Creates GefExtract and GefTransfer records from the helper results
   */
  protected void createExtractRecords(ExtractHelper helper, CommandManager manager) throws SQLException {
    ArrayList<GefExtract> extractRecs = new ArrayList<>();
    // Every record from one call shares this one creation timestamp.
    Timestamp ts = Timestamp.from(Instant.now());
    String myAnalyticsId = helper.getAnalyticsId();
    String hostName = helper.getHostName();
    boolean someFailed = false;
    String[] failInfo = null;

    try (Connection reposConn = GefUtils.getRepoConnection()) {
      writeOutput(manager, "------ Extract Results ------");

      /* Convert helper results to GEF records */
      for (ExtractHelper.SourceResult res : helper.getResults()) {
        writeOutput(manager, "Extract Result: " + GEFJobUtils.getJson(res));
        /* 0 = success, 9 = success with errors */
        int status = (GEFHelper.STATUS.SUCCESS.equals(res.getStatus())) ? 0 : 9;
        GefExtract rec = new GefExtract();

        /* Get source information for transfer record */
        String consumerAnalyticsId = res.getAnalyticsId();
        rec.setAnalyticId(consumerAnalyticsId);

        // The analytics id of the result decides the source: the helper's own analytics keeps the
        // result's source id, any other analytics gets its virtual source for this extractor.
        if (consumerAnalyticsId.equals(myAnalyticsId)) {  /* does analytic own source, or is it virtual? */
          rec.setSourceId(res.getSourceId());
        }
        else {
          GefSource vSource = GefUtils.getVirtualSource(reposConn, consumerAnalyticsId, helper.getExtractorName());
          rec.setSourceId(vSource.getSourceId());
        }

        rec.setEmId(helper.getEMId());
        rec.setExtractFileName(notNull(res.getSourcePath()));
        rec.setExtractLocation(notNull(res.getSourcePath()));
        rec.setDestFileName(notNull(res.getDestName()));
        rec.setCreationTimestamp(ts);
        rec.setExtractStatus(status);
        rec.setExtractHost(notNull(hostName));
        rec.setExtractFileSize(res.getFileSize());
        rec.setExtractFileSizeUom("bytes");   /* Default */
        if (status == 9)
          rec.setExtractError(res.getMessage());
        rec.setExtractCustCol1("NA");

        extractRecs.add(rec);
      }

      /* Need to create transfer records to keep track of where files are going */
      if (!extractRecs.isEmpty()) {
        String msg = String.format("Ready to create %d Extract and Transfer records", extractRecs.size());
        writeOutput(manager, msg);
        int insertStatus = GefDbApi.createExtractWithTransfer(reposConn, extractRecs);
        // The commit happens before insertStatus is checked, so whatever the call wrote is kept
        // even when it reports an error.
        reposConn.commit();

        if (insertStatus != 0) {
          msg = "Error while creating Extract and Transfer records";
          GefCommonUtils.logError(reposConn, null, helper.getEMId(), helper.getAnalyticsId(), "EXTRACT", msg);
          throw new SQLException(msg);
        }

        msg = "Created Extract and Transfer records";
        writeOutput(manager, msg);
      }
    }
  }

  /**
   * Print logs stored in helper object
   */
  protected void createExtractLogs(ExtractHelper helper, CommandManager manager) {
    writeOutput(manager, "------ Extract Logs ------");
    for (ExtractHelper.Log log : helper.getLogs()) {
      writeOutput(manager, "Extract Log: " + GEFJobUtils.getJson(log));
    }
  }

  /**
   * Short utility to prevent writing NULL to db
   */
  protected String notNull(String val) {
    return (val == null) ? "NA" : val;
  }

  /**
   * Parses each source involved in the extraction and updates the ETL status
   * based on whether or not the source was extracted successfully.
   * 
   * If the analytics is not visible and a source could not be processed, the
   * matching virtual sources of other analytics get the same status.
   * 
   * @param helper
   * @param manager
   */
  protected void updateSourceETLStatus(ExtractHelper helper, CommandManager manager) throws SQLException {
	  Map<String, GefSource> uniqueSources = new HashMap<>();
	  try (Connection reposConn = GefUtils.getRepoConnection()) {
		  String analyticsId = helper.getAnalyticsId();
		  List<GefSource> srcsToUpdate = new ArrayList<>();
		  /*
		   * Loop through sources and add them to the list of sources that require an ETL
		   * status update. The order in which the sources are iterated can be random.
		   */
		  for (ExtractHelper.SourceResult result : helper.getResults()) {
			  manager.getUserLogger()
					  .fine("[GEF] updateSourceETLStatus - proccessing result: " + GEFJobUtils.getJson(result));
			  String sourceId = result.getSourceId();
			  /* 0 = ready, 11 = cannot process */
			  int status = (GEFHelper.STATUS.SUCCESS.equals(result.getStatus())) ? 0 : 11;
			  manager.getUserLogger().fine("[GEF] updateSourceETLStatus - result status: " + status);
			  GefSource src = new GefSource();
			  src.setSourceId(sourceId);
			  src.setAnalyticId(analyticsId);
			  src.setEtlStatus(status);
			  srcsToUpdate.add(src);
			  /*
			   * -- For failed sources we're extracting that are not visible to the user
			   * update the status of any virtual sources as well
			   */
			  GefAnalytics myAnalyticsInfo = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
			  if (!myAnalyticsInfo.isVisibleAnalytic() && status == 11) {
				  List<GefSource> virtualSources = GefDbApi.getVirtualSource(reposConn, analyticsId);

				  for (GefSource vSource : virtualSources) {
					  // Only virtual sources for this extractor that belong to another analytics
					  // are updated; the analytics' own entry is already in the list.
					  if (helper.getExtractorName().equals(vSource.getTarget_name()) && !analyticsId.equals(vSource.getAnalyticId())) {
						  vSource.setEtlStatus(status);
						  manager.getUserLogger()
						  .fine("[GEF] updateSourceETLStatus - virtual sources : " + GEFJobUtils.getJson(vSource));
						  manager.getUserLogger().fine("[GEF] updateSourceETLStatus - new ETL status: " + status);
						  srcsToUpdate.add(vSource);
					  }
				  }
			  }
		  }
		  /*
		   * Keep one entry per source; a cannot-process status replaces
		   * an entry already recorded for the same source.
		   */
		  for (GefSource gs : srcsToUpdate) {
			  GefSource us = uniqueSources.get(gs.getSourceId());
			  // The first entry for a source is kept unless a later one has status 11, so one
			  // failure marks the source as cannot-process whatever the order.
			  if (us == null || gs.getEtlStatus() == 11) {
				  uniqueSources.put(gs.getSourceId(), gs);
			  }
		  }

		  if (!uniqueSources.isEmpty()) {
			  manager.getUserLogger().fine(
					  "[GEF] updateSourceETLStatus - update ETL status for unique sources: " + GEFJobUtils.getJson(uniqueSources));
			  // Sources are updated and committed only when at least one result exists.
			  GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<>(uniqueSources.values()));
			  reposConn.commit();
			  writeOutput(manager, "Updated Source ETL status");
		  }
	  }
  }
}

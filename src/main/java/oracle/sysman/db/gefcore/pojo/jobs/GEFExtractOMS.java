package oracle.sysman.db.gefcore.pojo.jobs;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefcommon.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.db.gefcommon.pojo.bean.GefProperties;
import oracle.sysman.db.gefcommon.pojo.util.GefDbUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.emSDK.job.CommandManager;

public class GEFExtractOMS extends GEFExtractCommand{
	
  @Override
  protected void executeExtract(CommandManager manager) throws Exception{
	  
	  List<AnalyticTypeExtract> myExtractors = getExecutables(analyticsId);
	  Map<String, String> helperInfo = getHelperInfo();
	  
	  
	  // Each extractor gets its own helper and repository connection, which is closed before the
	  // next extractor starts.
	  for(AnalyticTypeExtract extractor : myExtractors) {
		  String currentExtractor = extractor.getExtractor_name();
		  String currentExecutable = extractor.getExtract_executable();
		  helperInfo.put("extractor_name", currentExtractor);
		  helperInfo.put("extract_executable", currentExecutable);
		  
		  ExtractHelper helper = prepareHelper(helperInfo);
		  try {
			  processExtract(manager, helper);
		  } finally {
			  // This close runs in a finally block, so it is still reached when an extractor or its
			  // failure handling throws.
			  destroyHelper(helper, manager);
		  }
	  }

  }
  
  private void processExtract(CommandManager manager, ExtractHelper helper) throws Exception {
	  try {
		  String extractorName = helper.getExtractorName();
		  String extractorClass = helper.getExecutable();
		  
		  writeOutput(manager, "\n--- Processing extractor: " + extractorName + " ---");
		  writeOutput(manager, "Instantiating: " + extractorClass);
		  
		  GEFExtractor extr = null;
		  try {
			  // The executable property is a fully qualified class name loaded by reflection; it
			  // must be a GEFExtractor with a public no-argument constructor.
			  extr = (GEFExtractor)Class.forName(extractorClass).newInstance();
		  }
		  catch (Exception e) {
			  writeOutput(manager, "[ERROR] Instantiating " + extractorClass + ": " + e.getMessage());
			  throw e;
		  }
		  
		  extr.setGEFHelper(helper);
		  
		  writeOutput(manager, "Running OMS extract...");
		  extr.runExtract();
	  }
	  catch(Exception e) {
		  
		  // A failed extractor is recorded as a failure for every dependent analytics that lists
		  // this extractor among its other extractors; other failures are not rethrown.
		  ArrayList<GefAnalyticsInfo> dependents = GefDbUtils.getDependentAnalytics(helper.getSourceConnection(), analyticsId);
		  for(GefAnalyticsInfo dep : dependents) {
			  for (GefProperties prop : dep.getOtherExtractors()) {
				  if ( helper.getExtractorName().equals(prop.getPropertyValue()) ) {
					  helper.failure("Error invoking extract: " + e.getMessage(), dep.getAnalyticId());
				  }
			  }
		  }  
	  }
	  
	  try {
		  // Post-processing runs even after an extractor failure, so the failure results are
		  // written to the repository; errors here are logged and not rethrown.
		  postProcessExtract(helper, manager);
	  }
	  catch (Exception e) {
		  writeOutput(manager, "Error in extract post-processsing: " + e.getMessage());
	  }
	  
	  writeOutput (manager, "Extract complete.");
  }
  
  
  private Map<String, String> getHelperInfo() throws Exception {
	  Map<String, String> helperInfo = new HashMap<>();
	  
	  
	  String omsHost = GEFJobUtils.getOMSHost();
	  helperInfo.put("oms_host", omsHost);
	  
	  String agentStateDir = GEFJobUtils.getEMStateDir(omsHost, "host");
	  // For example, a state dir of /em/state gives /em/state/gef on a system whose separator is
	  // /.
	  String rootDir = agentStateDir + File.separator + "gef";
	  helperInfo.put("root_dir", rootDir);
	  return helperInfo;
  }
  
  protected ExtractHelper prepareHelper(Map<String, String> helperInfo) throws Exception {
	  ExtractHelper helper = new ExtractHelper();
	  String rootDir = helperInfo.get("root_dir");
	  helper.setRootDir(rootDir);
      helper.createRootDir(rootDir);
      
      String omsHost = helperInfo.get("oms_host");
      helper.setHostName(omsHost);
      helper.setAnalyticsId(analyticsId);
      
      // Kept open for the extractor; closed in destroyHelper
      Connection reposConn = GefUtils.getRepoConnection();
      String extractorName = helperInfo.get("extractor_name");
      helper.setExtractorName(extractorName);

      String executable = helperInfo.get("extract_executable");
      helper.setExecutable(executable);


      // The source id and EM id come from the virtual source of this analytics for the current
      // extractor name.
      GefSource vSource;
      try {
          vSource = GefUtils.getVirtualSource(reposConn, analyticsId, extractorName);
          String emId = vSource.getEmId(); 
          helper.setEMId(emId);
      } catch (Exception e) {
          try {
              reposConn.close();
          } catch (SQLException ce) {
              e.addSuppressed(ce);
          }
          throw e;
      }

      ExtractHelper.ExtractSource source = new ExtractHelper.ExtractSource();
      String srcId = vSource.getSourceId();

	  source.setSourceId(srcId);
      source.setConnection(reposConn);

      helper.setSource(source);

      return helper;
	  
  }
  
  private void postProcessExtract(ExtractHelper helper, CommandManager manager) throws SQLException {
	  createExtractRecords(helper, manager);
	  createExtractLogs(helper, manager);
	  updateSourceETLStatus(helper, manager);
  }

  private void destroyHelper(ExtractHelper helper, CommandManager manager) {
	  try {
      	Connection conn = helper.getSourceConnection();
      	if(conn != null && !conn.isClosed()) {
      		conn.close();
      	}
      } catch(Exception e) {
      	writeOutput(manager, "Error while destorying helper: "+e.getMessage());
      }
	  
  }
  
}

package oracle.sysman.db.migration.model.prereq.commands;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.prereq.MigPrereqDownloadUtils;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqCompDict;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;

/**
 * This job checks for updates to instant client and schema migration advisor
 * and creates/updates their components when new versions are available.
 * 
 * Additionally it validates the outbound connection before anything is downloaded.
 *
 */
public class MigrationPrereqDownloadCmd implements CommandExecutor {

	private Connection conn = null;
	private MigPrereqDownloadUtils migPrereqUtils = null;
	private StringBuffer outputBuf = new StringBuffer();
	private Logger log = oracle.sysman.emSDK.util.logging.Logger.getLogger(MigrationPrereqDownloadCmd.class);
	private static final String JOB_LOG_SEP = "\n-------------------";

	/**
	 * Both result arrays pair two status codes; callers get the same shared array each time, so
	 * the elements must never be modified.
	 */
	private static final int [] JOB_SUCCESS = {5, 0};
	private static final int [] JOB_FAIL = {4, 1};

	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		
		try {
			
			// The utilities are built from the job's context connection, so they must be created
			// here per run rather than at construction.
			conn = manager.getContextConnection();
			migPrereqUtils = new MigPrereqDownloadUtils(conn);
			
			logAndAppend("=== Validate Connection ===");
			// Validation writes its own details into outputBuf; on failure the proxy hint is
			// appended after them and nothing is downloaded.
			if (!migPrereqUtils.validateConncetion(outputBuf)) {
				outputBuf.append("\n\nCheck proxy settings under 'Setup' > 'Proxy Settings' > 'My Oracle Supprt'. " +
						"\nThis job needs outbound HTTP connection to download.");
				CommandHelper.writeOutput(manager, outputBuf.toString());
				return JOB_FAIL;
			}
			
			Map<String, List<String>> platforms = migPrereqUtils.getPlatformsForPrereqs();
			
			//process instant client updates
			logAndAppend("=== Instant Client ===");
			List<String> icPlatforms = platforms.get("instantClient");
			// A null or empty platform list skips Instant Client, but the Schema Advisor check
			// below still runs.
			if (PrereqUtils.isNullOrEmpty(icPlatforms)) {
				logAndAppend("Nothing to download for Instant Client");
			} else {
				for (String platform: icPlatforms) {
					String platformStr = PrereqUtils.getPlatformString(platform); 
					outputBuf.append(JOB_LOG_SEP);
					logAndAppend("\nProcessing Instant Client for platform: " + platformStr);
					List<String> fileUrls = migPrereqUtils.getInstantClientDownloadUrls(platform);
					logAndAppend("\nGot Instant Client download URLs: \n " + fileUrls);
					// Only platforms whose remote file list differs from the stored component are
					// downloaded; the check also writes its reasoning into outputBuf.
					boolean isUpdated = migPrereqUtils.isInstantClientUpdated(platformStr, fileUrls, outputBuf);
					
					if (isUpdated) {
						logAndAppend("\nUpdated version of Instant Client available, downloading files.");
						List<File> files = migPrereqUtils.downloadFilesInTempDirectory(fileUrls);
						try {
							for (File file: files) {
								logAndAppend("\n    Downloaded file: " + file.getAbsolutePath());
							}
							
							PrereqCompDict dict = new PrereqCompDict(PrereqCompDict.UploadSource.JOB);
							URN icUrn = migPrereqUtils.createInstantClientComponent(files, platformStr, dict);
							logAndAppend("\n\nCreated/updated Instant Client Component: " + icUrn.toString());
							logAndAppend("\nComponent Path: " + migPrereqUtils.getComponentPath(icUrn));
						} finally {
							// Temp files are deleted whether or not the component was created.
							MigPrereqDownloadUtils.deleteTempFiles(files);
						}
						logAndAppend("\nDeleted the downloaded files.");
					} else {
						logAndAppend("\nWe already have latest version of Instant Client.");
					}
				}
			}
			
			//process schema advisor updates
			logAndAppend("\n\n=== Schema Advisor ===");
			String saMetaUrl = migPrereqUtils.getSchemaAdvisorMetaUrl();
			logAndAppend("\nGot Schema Advisor metadata URL: \n " + saMetaUrl);
			Map<String, String> saMetadata = migPrereqUtils.getSchemaAdvisorMetaData(saMetaUrl);
			// Schema Advisor is one platform-independent download, so its single URL is wrapped in
			// a list to reuse the same download helper.
			boolean isUpdated = migPrereqUtils.isSchemaAdvisorUpdated(saMetadata, outputBuf);
			if (isUpdated) {
				String saDownloadUrl = migPrereqUtils.getSchemaAdvisorDownloadUrl(saMetadata);
				List<String> fileUrls = new ArrayList<String>();
				fileUrls.add(saDownloadUrl);
				logAndAppend("\nUpdated version of Schema Advisor available, downloading files.");
				List<File> files = migPrereqUtils.downloadFilesInTempDirectory(fileUrls);
				try {
					for (File file: files) {
						logAndAppend("\n    Downloaded file: " + file.getAbsolutePath());
					}
					
					String version = migPrereqUtils.getSchemaAdvisorDownloadVersion(saMetadata);
					PrereqCompDict dict = new PrereqCompDict(PrereqCompDict.UploadSource.JOB);
					URN saUrn = migPrereqUtils.createSchemaAdvisorComponent(files, version, dict);
					logAndAppend("\n\nCreated/updated Schema Advisor Component: " + saUrn.toString());
					logAndAppend("\nComponent Path: " + migPrereqUtils.getComponentPath(saUrn));
				} finally {
					MigPrereqDownloadUtils.deleteTempFiles(files);
				}
				logAndAppend("\nDeleted the downloaded files.");
			} else {
				logAndAppend("\nWe already have latest version Schema Advisor.");
			}
			
		} catch (Exception e) {
			String err = "Error: Exception occured: " + e.getMessage();
			outputBuf.append(err);
			log.severe(err, e);
			// Output gathered so far is written before returning so the job log shows how far the
			// run got.
			CommandHelper.writeOutput(manager, outputBuf.toString());
			return JOB_FAIL;
		}
		
		CommandHelper.writeOutput(manager, outputBuf.toString());
		return JOB_SUCCESS;
	}
	
	/**
	 * Every progress message goes both to the server log and to the job output written at the end.
	 */
	private void logAndAppend(String msg) {
		log.info(msg);
		outputBuf.append(msg);
	}

}

/*
 * Fills Software Library components with the CVU prerequisite, raccheck and kfod zip packs. The
 * packs come either from an ARU connection or from local files named in the offlinePath parameter.
 * executeCommand drives the job: it checks the repository connection and writable storage, loads
 * helper properties and creates the library folders. It then either opens a MOS session and ARU
 * connection through setMOSState and walks three patch lists, or uploads the given files. Each
 * download method compares the component's stored timestamp with the patch date, streams the zip
 * into the JVM temp directory and passes it to updateComponenBinary, which uploads, restamps,
 * promotes and deletes it. Results are ANDed, so any false result makes the job return JOB_FAIL.
 */
package oracle.sysman.db.provcommon.model.cvu.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ARUFacade;
import oracle.sysman.emInternalSDK.core.provcommon.util.PatchData;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The command
 *  <OL>
 *  <LI> Downloads from ARU the CVU prerequisite, raccheck and kfod packs </LI>
 *  <LI> Uploads them into the corresponding Software Library components </LI>
 *  <LI> In offline mode, uploads the zip files given by the "offlinePath" parameter instead </LI>
 *  </OL>
 */
public final class DownloadCVU implements DownloadCVUConstants, CommandExecutor, LongRunningCommand, ProvisionContext {


	/**
	 * Repository connection taken from the CommandManager in executeCommand;
	 * getRepositoryConnection hands the same object to the provisioning context, and it stays null
	 * until executeCommand runs.
	 */
	private Connection repConn = null;

	private CommandManager manager = null;

	/**
	 * Shared singleton helper. Its offlineMode flag chooses the branch in executeCommand, and its
	 * emit calls carry all progress messages.
	 */
	private DownloadCVUUtil helper;
	
	/**
	 * Filled by setMOSState: element 0 is read with toString as the MOS user name, and element 1
	 * is cast to a char[] password. It is null until setMOSState runs.
	 */
	private Object[] credentials = null;

	/**
	 * Base ARU address set in setMOSState; each download method prefixes it to the patch's
	 * relative URL to build the full download address.
	 */
	private String aruUrl = null;

	/**
	 * Offline paths are set only when offlinePath splits into exactly three parts, in the order
	 * prereq, kfod, raccheck.
	 */
	private String offlineDownloadPath = null;

	private String offlineDownloadPathKfod = null;

	private String offlineDownloadPathRaccheck = null;
	
	/**
	 * Assigned only in setMOSState. The download and introspection methods dereference it, so
	 * setMOSState must succeed before any of them is called.
	 */
	ARUFacade aruConn ;

	/**
	 * Logger
	 */
	public static final Logger s_log = Logger.getLogger(DownloadCVU.class);

	/**
	 * Status pairs handed back to the command framework by executeCommand.
	 */
	public static final int[] JOB_SUCCESS = { 5, 0 };

	public static final int[] JOB_FAIL = { 4, 1 };

	/**
	 * Charset used to URL-decode the assembled download address before it is parsed into a URL.
	 */
	public static final String CHARACTER_ENCODING = "UTF-8";
	
	public DownloadCVU()
	{
		// getInstance supplies one shared helper, so flags and properties set on it here are
		// visible to every method of this command.
		helper = DownloadCVUUtil.getInstance();
	}

	/**
	 * Name of the command parameter holding the three comma-separated offline zip paths.
	 */
	private static final String OFFLINE_PATH_ARG = "offlinePath";
	
	/**
	 * Configuration key read by isSslEnabled; SSL_ENABLED below is appended verbatim to the full
	 * download URL when that key is true.
	 */
	private static final String EM_CVU_DOWNLOAD_SSL_ENABLED = "oracle.sysman.db.provision.ssl_enabled";
	private static final String SSL_ENABLED = "&ssl_enabled=true";
	
	/**
	 * Main entry point of the command.
	 */
	public int[] executeCommand(String commandName,
			HashMap commandParameters, CommandManager manager)
	{


		try
		{
			// log
			s_log.info("DownloadCVU: IN executeCommand", new Object[] {});
			this.helper.emit(
					" -----------------------------------------------------------------------------------------------------\n\n" +
							"          D O W N L O A D     C L U S T E R     V E R I F I C A T I O N     U T I L I T Y \n\n" +
							" -----------------------------------------------------------------------------------------------------\n\n");
			
			this.manager = manager;
			// get repository connection
			this.repConn = manager.getConnection();


			// An early return still passes through the finally block, so helper output is dumped
			// and the finalizer runs even without a connection.
			if (null == repConn) {
				return JOB_FAIL;
			}
			this.helper.emit("Connected to EM Repository.");

			String offlinePath = CommandHelper.getStringParam(commandParameters,
					OFFLINE_PATH_ARG,new String[1]);
			
			String offlinePathArray[] = null;

			
			// Flag to detect offline mode.
			if(null!=offlinePath)
			{
				// A limit of -1 keeps trailing empty fields. For example, "/tmp/a.zip,," yields
				// three entries, two of them empty, so only the prereq file is uploaded.
				// "/tmp/a.zip" alone yields one entry and leaves all three fields unset.
				offlinePathArray = offlinePath.split(",", -1);
				if(3 == offlinePathArray.length)
				{
					offlineDownloadPath = offlinePathArray[0];
					offlineDownloadPathKfod = offlinePathArray[1];
					offlineDownloadPathRaccheck = offlinePathArray[2];
				}

			}
			
			boolean pathEmpty = DbProvCommonUtil.isNullOrEmpty(offlineDownloadPath);
			boolean pathEmptyKfod = DbProvCommonUtil.isNullOrEmpty(offlineDownloadPathKfod);
			boolean pathEmptyRaccheck = DbProvCommonUtil.isNullOrEmpty(offlineDownloadPathRaccheck);
			
			// A single non-empty path is enough to switch to offline mode; the online branch runs
			// only when all three are empty.
			if ((pathEmpty == false) || (pathEmptyKfod == false) || (pathEmptyRaccheck == false)) {
				this.helper.offlineMode = true;
			}
			
			this.helper.emit("Job is running in online mode: "
					+   !this.helper.offlineMode );	
			
			// Verify that softwarelibrary is setup. Log error if not.

			if (!isSoftwareLibrarySet(manager, repConn)) 
			{
				// isSoftwareLibrarySet also registers this object as the provisioning context,
				// before any Software Library call below is made.
				return JOB_FAIL;
			}

			
			this.helper.emit("Verified that writable area of Software Library is accessible.");
		
			// Need to load properties before we can use
			// anything else in the class
			helper.loadProperties();

			// Software Library required goodies
			helper.createSWLibDirsKfod(manager, repConn);
			helper.createSWLibDirsRaccheck(manager,	repConn);
			helper.createSWLibDirs(manager,	repConn);

			this.helper.emit("Completed folder creation in Software Library.");
			
			boolean status = true;

			// Online branch. setMOSState must run first because every download uses aruConn,
			// aruUrl and credentials. The && short-circuits, so if downloadPrereqPatch returns
			// false, neither the raccheck nor the kfod patch is fetched.
			if (!this.helper.offlineMode) {

				if (!this.setMOSState()) {
					return JOB_FAIL;
				}

				// Operational stage
				// Download prereq apps
				status = status && downloadPrereqPatch(16766985);
				this.helper.emit("Processed platform dependant components. Status: " +status);

				// Store raccheck comp
				status = status && downloadRaccheckPatch(17302090);
				this.helper.emit("Processed raccheck components. Status: " +status);

				// KFOD utility
				status = status && downloadKfodPatch(22756696);
				this.helper.emit("Processed kfod components. Status: " +status);

			} else {
				// Need to find which component; do it according to zip file name
				// passed in offlineDownloadPath

				long platformOffline = 0;
				boolean exists = false;
				Component cmp = null;

				// The helper derives the platform id from the kfod zip's file name and returns -1
				// when the name is not recognised. This name check runs before the existence
				// check.
				if(!pathEmptyKfod)
				{
					platformOffline = this.helper.getPlatformForZipKfod(offlineDownloadPathKfod);
					if (platformOffline == -1) {
						this.helper.emit("invalid filename passed for offline download");
						return JOB_FAIL;
					}

					exists = new File(offlineDownloadPathKfod).exists();
					if (!exists) {
						this.helper.emit("Aborting. File: " + offlineDownloadPathKfod + "does not exist.");
						return JOB_FAIL;
					}

					cmp = this.helper.getPlatformComponentKfod(platformOffline);
					// Only the prereq zip is validated with isValidZip; kfod and raccheck files
					// are uploaded unchecked. updateComponenBinary deletes the file in its finally
					// block, so the offline zip is removed from disk whether or not the upload
					// succeeds.
					status = this.updateComponenBinary(cmp,
							offlineDownloadPathKfod, false);
				}
				// Raccheck has a single component, so no platform lookup from the file name is
				// needed.
				if(!pathEmptyRaccheck)
				{

					exists = new File(offlineDownloadPathRaccheck).exists();
					if (!exists) {
						this.helper.emit("Aborting. File: " + offlineDownloadPathRaccheck + "does not exist.");
						return JOB_FAIL;
					}

					cmp = this.helper.getPlatformComponentRaccheck();
					// The upload call comes before && status, so it still runs after a failed kfod
					// upload, while that earlier failure is kept in the result.
					status = this.updateComponenBinary(cmp,
							offlineDownloadPathRaccheck, false) && status;
				}
				if(!pathEmpty)
				{
					platformOffline = this.helper.getPlatformForZip(offlineDownloadPath);
					if (platformOffline == -1) {
						this.helper.emit("invalid filename passed for offline download");
						return JOB_FAIL;
					}

					exists = new File(offlineDownloadPath).exists();
					if (!exists) {
						this.helper.emit("Aborting. File: " + offlineDownloadPath + "does not exist.");
						return JOB_FAIL;
					}

					cmp = this.helper.getPlatformComponent(platformOffline);
					// Passing true makes updateComponenBinary reject the file when isValidZip
					// fails, before anything is uploaded.
					status = this.updateComponenBinary(cmp,
							offlineDownloadPath, true) && status;
				}
			}

			return (status ? JOB_SUCCESS : JOB_FAIL);
		}
		catch (Exception e)
		{
			// Any exception falls through to the JOB_FAIL return after the finally block.
			s_log.info("An unexpected error has occured", new Object[] { e });
			this.helper.emit("An unexpected error has occured: \n" + e.toString());
		}
		finally
		{
			// Runs on every exit path, including the early JOB_FAIL returns above.
			this.helper.emitDump(manager);
			DownloadCVUUtil.finalizer();
		}

		return DownloadCVU.JOB_FAIL;
	}
	
	public static boolean isSslEnabled()
	{
		boolean sslEnabled = false;
		ConfigManager configManager = ConfigManager.getInstance();
		// Defaults to false when the property is not set, so SSL_ENABLED is appended only on
		// explicit configuration.
		sslEnabled = configManager.getBooleanProperty(
				EM_CVU_DOWNLOAD_SSL_ENABLED, false);
		return sslEnabled;
	}

	/**
	 * Creates a MOS session and sets up a connection with ARU,
	 * the connection is used in subsequent methods
	 * @return false if no MOS credentials exist or the ARU connection fails
	 * @throws MOSException
	 */

	private boolean setMOSState() throws  MOSException
	{

		PatchHelperFactory.getProxyHelper();

		this.aruUrl = ARUUtil.getARUURL();
		helper.emit("ARU URL is " + this.aruUrl);

		this.credentials = helper.getMOSCredentials(this.repConn);

		// A null result means no MOS credentials could be read from the repository; the job then
		// fails before any download starts.
		if (null == credentials)
		{
			return false;
		}

		String mosUsername = credentials[0].toString();
		char[] mosPassword = (char[]) credentials[1];

		IMOSFacade mos = MOSFacadeFactory.createMOSFacade();
		// A MOSException thrown here is not caught locally; it propagates to the catch in
		// executeCommand, which fails the job.
		MOSSession session = mos.createMOSSession(mosUsername, mosPassword);

		Object cookieStoreId = session.getCookieStoreId();

		// set ARU connection
		try
		{
		// The ARU facade reuses the MOS session's cookie store id together with the same user name
		// and password. Any exception during construction makes setMOSState return false.
		aruConn = new ARUFacade(this.aruUrl,mosUsername,mosPassword,cookieStoreId,null);

			helper.emit("ARU connection initialised and tested.");
		}
		catch (Exception arue)
		{
			helper.emit("Aborting, exception occured while trying to accquire" +
					"ARU connection" + arue);
			s_log.info("Aborting, exception occured while trying to accquire" +
					"ARU connection", new Object[] { arue });
			return false;
		}
		return true;
	}

	/**
	 * downloads the raccheck component of the given ARU patch
	 * @param patchID
	 * @return
	 */
	private boolean downloadRaccheckPatch(int patchID)
	{
		// Unlike the prereq and kfod methods, every entry in the patch data is processed here,
		// with no release or platform filter.
		boolean status = true;

		this.helper.emit("\n\n");
		ArrayList patches = new ArrayList();
		this.helper.emit("processing Patch with ID: " + patchID);

			try
			{
		// Any failure to fetch patch data, whatever the exception type, ends the method with
		// false.
		patches.addAll(aruConn.getPatchData(patchID));

			}
			catch (Exception saxe)
			{
		       this.helper.emit("An unknown error has occured " + saxe);
				this.helper.emit("Can not get patch according to the patch ID");
				s_log.info("SAXException occured", new Object[] { saxe });
				return false;
			}
			if (patches.size() == 0)
			{
				this.helper.emit("Patch data does not exist for " + patchID, true);
				return false;
			}

			this.helper.emit("Total Patch count is: " + (patches.size() ));

			// For Each platform and for each version detected in patch data, get
			// one component
			int count = 0;
			// The loop goes through every entry even after a failure. status only records the
			// failure, and each later entry is still downloaded.
			for (int i = 0; i < patches.size(); ++i)
			{
				PatchData theData=null;
				try
				{


					Object o = patches.get(i);
					theData = (PatchData)o;
					String theURL = theData.getPatchUrl();

					boolean downloadStatus = true;

					this.helper.emit("URL is " + theURL);

					count++;
					downloadStatus = this.startDownloadRaccheck((PatchData) patches.get(i));

					// The connection is probed only when the download succeeded, so a failed
					// download skips the probe.
					downloadStatus = downloadStatus && introspectARUConnection();

					if (downloadStatus)
					{
						this.helper.emit("Overall Status of operation: OK");
					}

					status = status && downloadStatus;


				}
				catch (Exception e)
				{
					// An exception for one entry marks the whole patch as failed, but the loop
					// moves on to the next entry.
					this.helper.emit("data does not exist for raccheck");
					status = false;
				}

			}
			this.helper.emit("processed " + count + " helper.platforms");

		return status;
	}

	/**
	 * downloads the platform dependant CVU components of the given ARU patch
	 * @param patchID
	 * @return
	 */
	private boolean downloadPrereqPatch(int patchID)
	{
		boolean status = true;

		this.helper.emit("\n\n");
		ArrayList errorList = null;
		ArrayList patches = new ArrayList();
		this.helper.emit("processing Patch with ID: " + patchID);

			try
			{
		patches.addAll(aruConn.getPatchData(patchID));

			}
			catch (Exception saxe)
			{
		       this.helper.emit("An unknown error has occured " + saxe);
				this.helper.emit("Can not get patch according to the patch ID");
				s_log.info("SAXException occured", new Object[] { saxe });
				return false;
			}
			if (patches.size() == 0)
			{
				this.helper.emit("Patch data does not exist for " + patchID, true);
				return false;
			}

			this.helper.emit("Total Patch count is: " + (patches.size() ));

			// For Each platform and for each version detected in patch data, get
			// one component
			int count = 0;
			for (int i = 0; i < patches.size(); ++i)
			{
				PatchData theData=null;
				try
				{


					Object o = patches.get(i);
					theData = (PatchData)o;

					// Only entries with release exactly "12.1.0.2.0" and a platform in
					// helper.PLATFORMS are processed. For example, an entry for release 12.1.0.1.0
					// is skipped and not counted.
					if (!theData.getRelease().equals("12.1.0.2.0") || !this.helper.contains(this.helper.PLATFORMS,
							theData.getPlatform()))
					{
						continue;
					}

					boolean downloadStatus = true;

					this.helper.emit("URL is " + theData.getPatchUrl());

					// count includes only entries that passed the filter, so the closing message
					// reports processed entries, not the total.
					count++;
					downloadStatus = this.startDownload((PatchData) patches.get(i),
							this.credentials);

					downloadStatus = downloadStatus && introspectARUConnection();

					if (downloadStatus)
					{
						this.helper.emit("Overall Status of operation: OK");
					}

					status = status && downloadStatus;


				}
				catch (Exception e)
				{
					this.helper.emit("data does not exist for platform: " + (theData != null ? String.valueOf(theData.getPlatform()) : "unknown"), true);
					status = false;
				}

			}
			this.helper.emit("processed " + count + " helper.platforms");

		return status;
	}

	private boolean startDownloadRaccheck(PatchData pd)
	{
		try
		{
			this.helper.emit("start download raccheck component ");
			// The pack is written into the JVM temp directory under a fixed name, so each run
			// overwrites the previous copy. updateComponenBinary deletes it afterwards.
			String tmpDir = System.getProperty("java.io.tmpdir") + File.separatorChar;
			String zip_name = "cvuprereq_raccheck.zip";
			String zip_path = tmpDir + zip_name;
			String filePath = pd.getPatchUrl();
			String fullURL = this.aruUrl + filePath;
			if(isSslEnabled()) {
				fullURL +=  SSL_ENABLED;
				if(s_log.isFineEnabled() ){
					s_log.fine( "Adding ssl_enabled=true on download url: " + fullURL );
				}
			} else {
				s_log.info( " URL: " + fullURL, new Object[0] );
			}

			// The full URL is decoded as UTF-8 before parsing, so percent-escapes in the patch URL
			// turn into literal characters.
			URL url = new URL(URLDecoder.decode(fullURL, CHARACTER_ENCODING));

			this.helper.emit("Checking Sync of ARU component with software library");

			ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
			if (null == mgr)
			{
				this.helper.emit("while fetching ComponentManager instance");
				return false;
			}
			// get CP from mgr
			Component cp = mgr.getComponent(this.helper.getRacCheckURN());

			if (null == cp)
			{
				this.helper.emit("Component does not exist for raccheck ");
				return false;
			}
			String displayName = cp.getInternalName().trim();
			helper.emit("Processing " + displayName);


			this.helper.emit("Component exists " + (cp != null));
			Date crDate = new Date(helper.getCompoentTimeStamp(cp).
					longValue());
			this.helper.emit("Component last modification date: " + crDate);

			Date dateARU =  new Date(pd.getPatchDate().getTime());
			this.helper.emit("Create date: " + crDate + "Date at ARU: "
					+ dateARU);

			// The download is skipped when the component's stored timestamp is not earlier than
			// the ARU patch date, unless a marker file for raccheck exists in the temp directory.
			// updateComponenBinary stamps the component with the upload time, so later runs skip
			// the pack until ARU reports a newer patch date.
			if ((!crDate.before(dateARU)) &&
					!new File(tmpDir + "FORCE_CVU_PACK_DOWNLOAD_21_JUN_2013_" + "raccheck").exists())
			{
				this.helper.emit("Component will not be downloaded" +
						" from ARU. Latest version already exists in sofware library.");
				return true;
			}

			this.helper.emit(zip_name + " downloading...");

			// Streams the pack in 4 KB chunks. The nested finally blocks close the output file and
			// the ARU stream even when a read or write fails.
			InputStream compFileStream = aruConn.getInputStreamForURL(url);
			try {
				FileOutputStream fos = new FileOutputStream(zip_path);
				try {
					int len;
					byte[] buf = new byte[4096];
					while ((len = compFileStream.read(buf)) > 0) {
						fos.write(buf, 0, len);
					}
				} finally {
					fos.close();
				}
			} finally {
				compFileStream.close();
			}

			// Call update binary component
			boolean sucess = updateComponenBinary(cp, zip_path, false);
			if (sucess)
			{
				this.helper.emit("Download suceeded");
				return true;
			}
			this.helper.emit("Download failed");
			return false;
		}
		catch (Exception e)
		{
			// Any exception is only logged, and the method returns false.
			s_log.info("Exception occured while downloading bits for raccheck: ",
					new Object[] { e });
		}
		return false;
	}

	/**
	 * downloads the platform dependant kfod components of the given ARU patch
	 * @param patchID
	 * @return
	 */
	private boolean downloadKfodPatch(int patchID)
	{
		boolean status = true;

		this.helper.emit("\n\n");
		ArrayList errorList = null;
		ArrayList patches = new ArrayList();
		this.helper.emit("processing Patch with ID: " + patchID);

		try
		{
			patches.addAll(aruConn.getPatchData(patchID));

		}
		catch (Exception saxe)
		{            
			this.helper.emit("An unknown error has occured " + saxe);
			this.helper.emit("Can not get patch according to the patch ID");
			s_log.info("SAXException occured", new Object[] { saxe });
			return false;
		}
		if (patches.size() == 0)
		{
			this.helper.emit("Patch data does not exist for " + patchID, true);
			return false;
		}

		this.helper.emit("Total Patch count is: " + (patches.size() ));

		// For Each platform and for each version detected in patch data, get
		// one component
		int count = 0;
		for (int i = 0; i < patches.size(); ++i)
		{
			PatchData theData=null;
			try
			{
				Object o = patches.get(i);
				theData = (PatchData)o;
				// Only the platform filter applies; kfod entries are not filtered by release.
				if (!this.helper.contains(this.helper.PLATFORMS,
						theData.getPlatform()))
				{
					continue;
				}

				boolean downloadStatus = true;
				this.helper.emit("URL is " + theData.getPatchUrl());
				count++;
				// The credentials are passed along, but the download itself goes through aruConn.
				downloadStatus =
						this.startDownloadKfod((PatchData) patches.get(i),
								this.credentials);
				downloadStatus = downloadStatus && introspectARUConnection();
				if (downloadStatus)
				{
					this.helper.emit("Overall Status of operation: OK");
				}
				status = status && downloadStatus;
			}
			catch (Exception e)
			{
				this.helper.emit("data does not exist for platform: "
						+ (theData != null ? String.valueOf(theData.getPlatform()) : "unknown"), true);
				status = false;
			}

		}

		this.helper.emit("processed " + count + " helper.platforms");

		return status;
	}

	private boolean startDownloadKfod(PatchData pd, Object[] creds)
	{
		StringBuffer buffer = new StringBuffer();
		long platform=-1;

		try
		{
			platform = pd.getPlatform();
			this.helper.emit("ARU ID for platform being processed is: " + platform);
			helper.printPlatformHeader(platform);
			
			String tmpDir = System.getProperty("java.io.tmpdir") + File.separatorChar;
			// The temp file name is looked up in ZIP_FILES_KFOD, keyed by the platform id as a
			// decimal string.
			String zip_name = this.helper.ZIP_FILES_KFOD.getProperty(platform+"");

			String zip_path = tmpDir + zip_name;
			pd.getRelease();
			pd.getLanguage();
			// default family when ARU reports none
			long pFamily = pd.getFamily();
			if (pFamily == 0) {
				pFamily = 9800;
			}
			pd.getProduct();
			String filePath = pd.getPatchUrl();
			String fullURL = this.aruUrl + filePath;
			if(isSslEnabled()) {
				fullURL +=  SSL_ENABLED;
				if(s_log.isFineEnabled() ){
					s_log.fine( "Adding ssl_enabled to aru url = " + fullURL );
				}
			} else {
				s_log.info( " URL: " + fullURL, new Object[0] );
			}

			URL url = new URL(URLDecoder.decode(fullURL, CHARACTER_ENCODING));

			this.helper.emit("Checking Sync of ARU component with software library");

			ComponentManager mgr = ComponentManagerFactory.getInstance().
					getComponentManager();
			if (null == mgr)
			{
				this.helper.emit("while fetching ComponentManager instance");
				return false;
			}
			// get CP from mgr
			Component cp = this.helper.getPlatformComponentKfod(platform);

			if (null == cp)
			{
				this.helper.emit("Component does not exist for platform: " + platform);
				return false;
			}

			String displayName =  cp.getInternalName().trim();
			helper.emit("Processing " + displayName);
			// A component whose trimmed internal name differs from this text counts as success
			// without any download.
			if( !(displayName.equals("ASM Disk Discovery Utility") ||
				  displayName.equals("ASM Disk Discovery Utility")) )
			{
				return true;
				
			}
			
			this.helper.emit("Component exists " + (cp != null));
			Date crDate =
					new Date(helper.getCompoentTimeStamp(cp).
							longValue());
			this.helper.emit("Component last modification date: " + crDate);

			Date dateARU =
					  new Date(pd.getPatchDate().getTime());
			this.helper.emit("Create date: " + crDate + "Date at ARU: "
					+ dateARU);

			// As in the other download methods, the marker file that forces a download has the
			// platform id appended to its name, so it can be forced for one platform at a time.
			if ((!crDate.before(dateARU)) &&
					!new File(tmpDir + "FORCE_KFOD_PACK_DOWNLOAD_21_JUN_2009_" + platform).exists())
			{
				this.helper.emit("Component will not be downloaded" +
						" from ARU. Latest version already exists in sofware library.");
				return true;
			}

			this.helper.emit(zip_name + " downloading...");
			InputStream compFileStream = aruConn.getInputStreamForURL(url);
			try
			{
				FileOutputStream fos = new FileOutputStream(zip_path);
				try
				{
					int len;
					byte[] buf = new byte[4096];

					while ((len = compFileStream.read(buf)) > 0)
					{
						fos.write(buf, 0, len);
					}
				}
				finally
				{
					fos.close();
				}
			}
			finally
			{
				compFileStream.close();
			}

			// Call update binary component
			boolean sucess = this.updateComponenBinary(cp,
					zip_path, false);
			if (sucess)
			{
				this.helper.emit("Download suceeded");
				return true;
			}
			this.helper.emit("Download failed");
			return false;
		}
		catch (Exception e)
		{
			s_log.info("Exception occured while downloading bits for platform: " + platform,
					new Object[] { e });
		}
		return false;
	}

	private boolean startDownload(PatchData pd, Object[] creds)
	{
		StringBuffer buffer = new StringBuffer();
		long platform=-1;

		try
		{
			platform = pd.getPlatform();
			this.helper.emit("ARU ID for platform being processed is: " + platform);
			helper.printPlatformHeader(platform);
			String tmpDir = System.getProperty("java.io.tmpdir") + File.separatorChar;
			// The file name comes from ZIP_FILES keyed by platform id, so each platform's prereq
			// pack has its own temp file.
			String zip_name = this.helper.ZIP_FILES.getProperty(platform+"");

			String zip_path = tmpDir + zip_name;
			pd.getRelease();
			pd.getLanguage();
			// default family when ARU reports none
			long pFamily = pd.getFamily();
			if (pFamily == 0) {
				pFamily = 9800;
			}
			pd.getProduct();
			String filePath = pd.getPatchUrl();
			String fullURL = this.aruUrl + filePath;
			if(isSslEnabled()) {
				fullURL +=  SSL_ENABLED;
				if(s_log.isFineEnabled() ){
					s_log.fine( "Adding ssl_enabled to aru url = " + fullURL );
				}
			} else {
				s_log.info( " URL: " + fullURL, new Object[0] );
			}

			URL url = new URL(URLDecoder.decode(fullURL, CHARACTER_ENCODING));

			this.helper.emit("Checking Sync of ARU component with software library");

			ComponentManager mgr = ComponentManagerFactory.getInstance().
					getComponentManager();
			if (null == mgr)
			{
				this.helper.emit("while fetching ComponentManager instance");
				return false;
			}
			// get CP from mgr
			Component cp = helper.getPlatformComponent(platform);

			if (null == cp)
			{
				this.helper.emit("Component does not exist for platform: " + platform);
				return false;
			}

			String displayName =  cp.getInternalName().trim();
			helper.emit("Processing " + displayName);
			// Only the OSD and Generic CVU prerequisite components are refreshed; any other
			// component mapped to the platform returns true without downloading.
			if( !(displayName.equals("CVU OSD Prerequisite-Fixup component") ||
				  displayName.equals("CVU Generic Prerequisite-Fixup component")) )
			{
				return true;
				
			}
			
			this.helper.emit("Component exists " + (cp != null));
			Date crDate =
					new Date(helper.getCompoentTimeStamp(cp).
							longValue());
			this.helper.emit("Component last modification date: " + crDate);

			Date dateARU =
					  new Date(pd.getPatchDate().getTime());
			this.helper.emit("Create date: " + crDate + "Date at ARU: "
					+ dateARU);

			// Same freshness rule as raccheck: the download is skipped when the component was
			// stamped no earlier than the patch date and no per-platform marker file exists.
			if ((!crDate.before(dateARU)) &&
					!new File(tmpDir + "FORCE_CVU_PACK_DOWNLOAD_21_JUN_2009_" + platform).exists())
			{
				this.helper.emit("Component will not be downloaded" +
						" from ARU. Latest version already exists in sofware library.");
				return true;
			}

			this.helper.emit(zip_name + " downloading...");
			InputStream compFileStream = aruConn.getInputStreamForURL(url);
			try
			{
				FileOutputStream fos = new FileOutputStream(zip_path);
				try
				{
					int len;
					byte[] buf = new byte[4096];

					while ((len = compFileStream.read(buf)) > 0)
					{
						fos.write(buf, 0, len);
					}
				}
				finally
				{
					fos.close();
				}
			}
			finally
			{
				compFileStream.close();
			}

			// Call update binary component
			boolean sucess = updateComponenBinary(cp,
					zip_path, true);
			if (sucess)
			{
				this.helper.emit("Download suceeded");
				return true;
			}
			this.helper.emit("Download failed");
			return false;
		}
		catch (Exception e)
		{
			s_log.info("Exception occured while downloading bits for platform: " + platform,
					new Object[] { e });
		}
		return false;
	}

	/**
	 * Rollback requests are ignored; nothing done by the command is undone.
	 */
	public void setRollbackOnly()
	{
	}

	/**
	 * Uploads the given file as binary of the component, updates its
	 * timestamp and promotes it. The file is deleted afterwards.
	 */
	private boolean updateComponenBinary(Component cmp, String fileName,
			boolean validate)
	{
		try
		{
			// When validation is requested and fails, the method returns false without uploading,
			// and the finally block still deletes the file.
			if (validate && !helper.isValidZip(fileName))
			{
				return false;
			}
			
			ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
			
			s_log.info("updateComponenBinary called with Component " + cm.getComponentInternalPath(cmp.getUrn()) + " and file " + fileName,new Object[]{});
			ComponentState cst = cm.getComponentState(cmp.getUrn());
			FileSet fset = cst.getFileSet();
			if (null==fset)
			{
				// A missing file set is only logged; the upload still goes ahead.
				s_log.info("detected a null Fileset",new Object[]{});
			}
			
			Map<String,FileEntryStreamUploadInfo> map = new HashMap<String,FileEntryStreamUploadInfo>();
			FileTransferManager ftManager = FileTransferManagerFactory.getInstance().getFileTransferManager();
			File file = new File(fileName);			
			FileInputStream fis = new FileInputStream(file);
			// The entry is named after the file's last path segment, sized by File.length and
			// typed application/zip; the map below uses the same name as its key.
			FileEntryStreamUploadInfo info = ftManager.createFileEntryStreamUploadInfo(file.getName(), fis, file.length(), null, "application/zip");				
			if (null== info)
			{
				helper.emit("An Unknown error has occured while updating component binary");
				return false;
			}
			map.put(file.getName(), info);
			FileSetStreamUploadInfo upInfo = ftManager.createFileSetStreamUploadInfo(cmp.getUrn(), map);

			// uploadFiles returns the updated component; the later steps work on that returned
			// object, not on cmp.
			Component comp = cm.uploadFiles(upInfo);
			if (null == comp)
			{
				return false;
			}
			this.helper.emit("sucessfully uploaded files");
			
			
			// update timestamp and emit success
			comp = helper.updateCompoentTimeStamp(comp, new Date().getTime());
			this.helper.emit("updated timestamp");
			this.helper.emit("SUCCESS: Updated Soffware Library Component " + cm.getComponentPath(comp.getUrn()));

			// promote the component twice
			comp.promote();
			
			comp.promote();
		}
		
		catch (Exception ce)
		{
			this.helper.emit( "An unexpected error has occured" + ce );
			s_log.info("occured " + ce, new Object[] {ce});
			return false;
		}
		finally
		{
			// The delete runs on every path, so both temp downloads and offline input files are
			// gone after the call.
			new File(fileName).delete();
		}

		return true;
	}

	public String getCallerUsername()
	{
		return "";
	}

	/**
	 * Returns the connection captured in executeCommand; it is null if called before that.
	 */
	public Connection getRepositoryConnection()
	throws ProvisionContextException
	{
		return this.repConn;
	}

	private boolean isSoftwareLibrarySet(CommandManager manager,
			Connection repConn)
	{
		String user = null;
		boolean swlibExists = false;

		try
		{
			user = PAUtils.getEMUser(repConn);
			// Registers this object as the provisioning context, so repConn is reachable through
			// getRepositoryConnection before the storage check below. A failure here ends the
			// check with false.
			ProvisioningRequest.setContext(this);
		}
		catch (Exception se)
		{
			this.helper.emit("Error occured while getting EM User" + se, true);
			return false;
		}
		try
		{
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			// Storage counts as set up only when a writable area is configured; a read-only
			// library makes the job fail.
			swlibExists = smgr.isWriteableStorageConfigured();
		}
		catch (Exception e)
		{
			s_log.info("Software Library not configured:" , new Object[] { e });
			this.helper.emit("Software Library not configured:" + e, true);
			return false;
		}

		if (!swlibExists)
		{
			this.helper.emit("Software Library is not configured", true);
			return false;
		}
		else
		{
			return true;
		}
	}

	private boolean introspectARUConnection()
	{
		// Delegates to the ARU facade and so depends on setMOSState having set aruConn; a failed
		// probe also writes a message to the job output.
		boolean ret = this.aruConn.introspectARUConnection();
		if (ret)
		{
			return true;
		}
		helper.emit("introspection of ARUConnection failed");
		return false;
	}
}

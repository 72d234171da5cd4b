/*
 * Drives a power distribution unit over HTTP(S) by scraping values from JavaScript arrays on its
 * web pages and sending form commands back. The driver holds settings shared by all its
 * communicators: a static table that maps each parameter id to an array and column, retry timing,
 * and one shared HTTP executor. For each request environment it builds a communicator whose page
 * and array caches serve every read, and it accepts the device only if the module-info page
 * mentions "FRUID". configureAndEnableSnmp reads the current NMS, trap-host, trap and SNMP
 * settings and writes a group back only when it differs from what the agent needs. Two of those
 * writes are followed by a fixed wait.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv2;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecFactory;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.http.CachedJsArrayLoader;
import oracle.sysman.si.pdu.pojo.impl.http.CachedPageLoader;
import oracle.sysman.si.pdu.pojo.impl.http.CommonParamIds;
import oracle.sysman.si.pdu.pojo.impl.http.JsArrayEnclosedParamLoader;
import oracle.sysman.si.pdu.pojo.impl.http.PduCommunicator;
import oracle.sysman.si.pdu.pojo.impl.http.PduHttpDriver;
import oracle.sysman.si.pdu.pojo.impl.http.PduHttpProtocol;
import oracle.sysman.si.pdu.pojo.impl.http.PduJsArrayId;
import oracle.sysman.si.pdu.pojo.impl.http.PduPageId;
import oracle.sysman.si.pdu.pojo.impl.http.PduParamId;
import oracle.sysman.si.pdu.pojo.impl.http.PduParamLoader;
import oracle.sysman.si.pdu.pojo.impl.http.SerializedCachedPageLoader;
import oracle.sysman.si.pdu.pojo.impl.http.SetIpsCommunitiesTools;
import oracle.sysman.si.pdu.pojo.impl.http.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2EnableModuleTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2EnableSnmpCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2GetMeteringValuesCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2LoginCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2LogoutCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2SetNmsUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2SetTrapUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2.KnuerrV2SetupTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.snmp.PduSnmpCommunicator;

/**
 * Apart from its random generator and protocol, all state is static, so every instance shares the
 * parameter table and the HTTP executor.
 */
public class KnuerrV2HttpDriver implements PduHttpDriver {
	private static final Logger LOGGER = LoggerFactory.getLogger(KnuerrV2HttpDriver.class);

	public static final SnmpVersion DEFAULT_SNMP_VERSION = SnmpVersion.V2;
	
	/**
	 * A retry pause is a random base of 2000 to 4000 ms, inclusive, multiplied by a random factor
	 * from 1 to MAX_MULTIPLE_FACTOR. This gives 2000 to 12000 ms.
	 */
	private static final int TIME_BETWEEN_RETRIES_MIN_MILLIS = 2 * 1000;	
	private static final int TIME_BETWEEN_RETRIES_MAX_MILLIS = 4 * 1000;
	private static final int TIME_BETWEEN_RETRIES_MAX_MULTIPLE_FACTOR = 3;
	
	private static final int MAX_NUMBER_OF_RETRIES = 2;
	/**
	 * Number of attempts getJsArray makes before it gives up with an empty array.
	 */
	private static final int MAX_NUMBER_OF_RETRIES_PARAMS = 2;
	
	/**
	 * Values in the device's arrays are wrapped in single quotes, and this character is stripped
	 * from both ends when a value is read.
	 */
	private static final char ENCLOSE_CHAR = '\'';
	
	/**
	 * Filled once in the static block below. Ids missing from it make getParam return null and
	 * isParamPasswordProtected return false.
	 */
	private static final Map<PduParamId, PduParamLoader> PARAM_LOADERS = new HashMap<PduParamId, PduParamLoader>();

	public static final int FIRST_MODULE_NUMBER = 0;
	
	static {
		// Columns of the module-info array: part number 0, serial 1, firmware 5, bootloader 6, MAC
		// 7, device name 8.
		PARAM_LOADERS.put(CommonParamIds.PDU_MAC_ADDRESS,
						new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_MODULE_INFOS,
														7, ENCLOSE_CHAR));
		PARAM_LOADERS.put(CommonParamIds.PDU_FIRMWARE_VERSION,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 5, ENCLOSE_CHAR));
		PARAM_LOADERS.put(CommonParamIds.PDU_BOOTLOADER_VERSION,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 6, ENCLOSE_CHAR));
		PARAM_LOADERS.put(CommonParamIds.PDU_SERIAL_NUMBER,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 1, ENCLOSE_CHAR));
		PARAM_LOADERS.put(CommonParamIds.PDU_PART_NUMBER,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 0, ENCLOSE_CHAR));

		// In the IPv4 array, column 1 holds the address and column 2 the mask.
		PARAM_LOADERS.put(CommonParamIds.PDU_IP_ADDRESS,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_IP_MASK_GATE_V4, 1, ENCLOSE_CHAR));
		PARAM_LOADERS.put(CommonParamIds.PDU_MASK,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_IP_MASK_GATE_V4, 2, ENCLOSE_CHAR));
		PARAM_LOADERS.put(CommonParamIds.PDU_DEVICE_NAME,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_MODULE_INFOS, 8, ENCLOSE_CHAR));
		
		// Column 0 is the same flag that enableAndConfigureSnmp reads as v12enabled.
		PARAM_LOADERS.put(CommonParamIds.PDU_SNMP_ENABLED,
				new JsArrayEnclosedParamLoader(KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS, 0, ENCLOSE_CHAR));

	}
	
	/**
	 * Timeouts in milliseconds for the shared executor: 40 s to connect, 55 s to read.
	 */
	private static final int DEFAULT_CONNECT_TIMEOUT = 40000;
	private static final int DEFAULT_READ_TIMEOUT = 55000;
	
    /**
     * Pause after an SNMP or trap settings write.
     */
    private static final int RESTART_WAIT_TIME_MILLIS = 12000;

	/**
	 * Created once when the class loads, with the PDU's custom SSL socket factory. Every driver
	 * and communicator sends its requests through this instance.
	 */
	private static final HttpExec HTTP_EXEC = HttpExecFactory.createHttpClientExec(DEFAULT_CONNECT_TIMEOUT,
			DEFAULT_READ_TIMEOUT, PduCustomSSLSocketFactory.getDefaultPduCustom(), true);
	
	/**
	 * Marker text. isLoginRequired treats any body containing it as needing login, and the 404
	 * fallback in loginUser expects it as the last response line.
	 */
	private static final String RESPONSE_ADMIN_LOGGED_IN = "Admin logged in!";

	private final Random rand = new Random();
	
	private final PduHttpProtocol httpProtocol;

	/**
	 * The protocol pair decides which dispatch URLs get their scheme prefix rewritten in
	 * createCommunicatorInternal.
	 */
	public KnuerrV2HttpDriver(PduHttpProtocol httpProtocol) {
		this.httpProtocol = httpProtocol;
	}
	
	@Override
	public final PduCommunicator createCommunicatorIfSuitable(Properties requestEnv) throws FetchletException
	{
		// Probing the module-info page is the model check. A page without "FRUID", or no page at
		// all, makes the device unsupported.
		KnuerrV2Communicator comm = createCommunicatorInternal(requestEnv);
		String pageContent = comm.pageLoader.getPageRaw(KnuerrV2PageIds.PAGE_MODULE_INFO);
		if (pageContent != null && pageContent.contains("FRUID")) {
			return comm;
		} else {			
			// The message uses the dispatch URL from the communicator's environment, which may
			// already have its prefix rewritten.
			throw PduTargetUtils.createFetchletExc("UNSUPPORTED_PDU_MODEL", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), comm.getRequestEnv().getProperty("dispatch.url"));
		}
	}

	/**
	 * When dispatch.url starts with the replaced protocol, the environment is cloned so the
	 * caller's Properties stay unchanged. Only the clone gets the first match swapped for the real
	 * protocol. Any other URL leaves the original object in use.
	 */
	private KnuerrV2Communicator createCommunicatorInternal(Properties requestEnv) {
		Properties requestEnvMod = requestEnv;
		String dispatchUrl = requestEnv.getProperty("dispatch.url");
		if (dispatchUrl != null && dispatchUrl.startsWith(httpProtocol.getReplacedProtocol())) {
			requestEnvMod = (Properties) requestEnv.clone();
			// replaceFirst takes its first argument as a regular expression.
			dispatchUrl = dispatchUrl.replaceFirst(httpProtocol.getReplacedProtocol(), httpProtocol.getProtocol());
			requestEnvMod.setProperty("dispatch.url", dispatchUrl);
		}

		return new KnuerrV2Communicator(requestEnvMod, this);
	}

	@Override
	public final boolean isLoginRequired(String responseBody) {
		// True for a page showing all three login-form labels, or for any body holding the
		// admin-logged-in marker. A null body gives false.
		return responseBody != null
				&& ((responseBody.contains("Password:") && responseBody.contains("Login") && responseBody
								.contains("User Name:")) || responseBody.contains(RESPONSE_ADMIN_LOGGED_IN));
	}
	
	/**
	 * Serves one request environment. Its page and array loaders are built around this instance,
	 * so their caches last as long as the communicator.
	 */
	public static class KnuerrV2Communicator implements PduCommunicator {
		private final Properties requestEnv;
		private final KnuerrV2HttpDriver driver;
		private final CachedPageLoader pageLoader;
		private final CachedJsArrayLoader jsArrayLoader;

		public KnuerrV2Communicator(Properties requestEnv, KnuerrV2HttpDriver driver) {
			this.requestEnv = requestEnv;
			this.driver = driver;
			this.pageLoader = new SerializedCachedPageLoader(this);
			this.jsArrayLoader = new CachedJsArrayLoader(this);
		}

		@Override
		public final KnuerrV2HttpDriver getDriver() {
			return driver;
		}

		@Override
		public final String getParam(final PduParamId paramId) throws FetchletException {
			// Loaders come from the static table, so all communicators read a given parameter from
			// the same array column.
			PduParamLoader loader = PARAM_LOADERS.get(paramId);
			if (loader == null) {
				return null;
			}
			return loader.getParamValue(this);
		}

		@Override
		public final boolean isParamPasswordProtected(final PduParamId paramId) {
			PduParamLoader loader = PARAM_LOADERS.get(paramId);
			if (loader == null) {
				return false;
			}
			return loader.isParamPasswordProtected();
		}

		@Override
		public final String getPageContent(PduPageId pageId) throws FetchletException {
			return pageLoader.getPage(pageId);
		}

		@Override
		public final String[] getJsArray(PduJsArrayId arrayId) throws FetchletException {
			// Each try whose array comes back empty flushes the cached page and array and then
			// sleeps. The sleep also follows the final failed try, before the empty result is
			// returned.
			for (int i = 1; i <= MAX_NUMBER_OF_RETRIES_PARAMS; ++i) {
				PduTargetUtils.log(LOGGER, requestEnv, "JS array: retrieving from PDU Knuerr V2, try {0} of {1}. Array: {2}", i, MAX_NUMBER_OF_RETRIES_PARAMS,
						arrayId);
				String[] result = jsArrayLoader.getArray(arrayId);
				// An empty array counts as a failed read.
				if (result.length > 0) {
					return result;
				} else {
					// Both caches must be flushed. Otherwise the next try would reparse the same
					// stale page instead of fetching it again.
					pageLoader.flush(arrayId.getOnPage());
					jsArrayLoader.flush(arrayId);

					try {
						// Random pause of 2 to 12 seconds, drawn from the driver.
						long sleepTime = driver.getTimeBetweenQueryRetries();
						PduTargetUtils.log(LOGGER, requestEnv,
								"JS array: retrieving from PDU Knuerr V2, try {0} of {1} failed, Sleeping {2}, retrying. Array: {3}", i, MAX_NUMBER_OF_RETRIES_PARAMS,
								sleepTime, arrayId);
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						// An interrupted pause ends the read with an unchecked exception, not a
						// FetchletException.
						throw new RuntimeException(e);
					}
				}
			}
			// Callers check for length 0 and raise their own specific error.
			return new String[0];
		}

		@Override
		public final Properties getRequestEnv() {
			return requestEnv;
		}

		@Override
		public final int getNumberOfModules() throws FetchletException {
			// Public counts come from the PDU_MODULES_CONFIG array. enableSnmpTraps uses the
			// NON_PUBLIC variant through the two private helpers below.
			return getNumberOfModulesIn(KnuerrV2JsArrayIds.PDU_MODULES_CONFIG);
		}
		
		@Override
		public final int getNumberOfPhases(int moduleNumber) throws FetchletException {
			return getNumberOfPhasesIn(KnuerrV2JsArrayIds.PDU_MODULES_CONFIG, moduleNumber);
		}

		private int getNumberOfModulesFromProtected() throws FetchletException {
			return getNumberOfModulesIn(KnuerrV2JsArrayIds.PDU_MODULES_CONFIG_NON_PUBLIC);
		}
		
		private int getNumberOfPhasesFromProtected(int moduleNumber) throws FetchletException {
			return getNumberOfPhasesIn(KnuerrV2JsArrayIds.PDU_MODULES_CONFIG_NON_PUBLIC, moduleNumber);
		}
		
		/**
		 * Element 0 of the configuration array is the module count. A non-numeric value throws
		 * NumberFormatException, and a zero count is reported as an error.
		 */
		private int getNumberOfModulesIn(KnuerrV2JsArrayIds inArray) throws FetchletException {
			String[] result = getJsArray(inArray);
			if (result == null || result.length == 0) {
				throw PduTargetUtils.createFetchletExc("CANNOT_FIND_COUNT_OF_MODULES", requestEnv, inArray.getOnPage().getPageAddress(), PduTargetUtils.getLogPduIdentifier(requestEnv),
						requestEnv.getProperty("dispatch.url"));
			}
			int modulesCount = Integer.parseInt(result[0]);
			if (modulesCount == 0) {
				throw PduTargetUtils.createFetchletExc("ZERO_MODULES_PHASES", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv.getProperty("dispatch.url"));
			}
			return modulesCount;
		}
		
		/**
		 * Each module takes four entries after element 0, and its phase count sits at index 4 + 4
		 * × moduleNumber. For example, module 0 reads index 4 and module 2 reads index 12. A
		 * module number past the array's end throws ArrayIndexOutOfBoundsException.
		 */
		private int getNumberOfPhasesIn(KnuerrV2JsArrayIds inArray, int moduleNumber) throws FetchletException {
			String[] result = getJsArray(inArray);
			if (result == null || result.length == 0) {
				throw PduTargetUtils.createFetchletExc("CANNOT_FIND_COUNT_OF_PHASES", requestEnv, inArray.getOnPage().getPageAddress(), PduTargetUtils.getLogPduIdentifier(requestEnv), moduleNumber,
						requestEnv.getProperty("dispatch.url"));
			}
			// The module count is parsed again here only to reject a zero value before the phase
			// lookup.
			int modulesCount = Integer.parseInt(result[0]);
			if (modulesCount == 0) {
				throw PduTargetUtils.createFetchletExc("ZERO_MODULES_PHASES", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv.getProperty("dispatch.url"));
			}
			int phasesCount = Integer.parseInt(result[4 + moduleNumber * 4]);
			if (phasesCount == 0) {
				throw PduTargetUtils.createFetchletExc("ZERO_MODULES_PHASES", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv.getProperty("dispatch.url"));
			}
			return phasesCount;
		}

		@Override
		public final void configureAndEnableSnmp(PduSnmpCommunicator snmpCommunicator, String agentHostIpAddress) throws FetchletException {
			// Steps run in this order: the NMS table, the trap-host table, the trap options, SNMP
			// itself, then per-module traps. Both tables get the same community string. Either of
			// the middle two steps may add a 12 s wait.
			populateNmsTable(snmpCommunicator.getCommunityString(), agentHostIpAddress);
			populateTrapHostsSetupTable(snmpCommunicator.getCommunityString(), agentHostIpAddress);
			updateSnmpTrapParameters(snmpCommunicator.getSnmpTrapPort());
			enableAndConfigureSnmp(snmpCommunicator.getSnmpPort());
			enableSnmpTraps();
		}

		@Override
		public final void loginUser(String username, String password) throws FetchletException {
			try{
				// A reply that redirects back to Login.htm means the credentials were refused.
				// That exception is thrown inside this try, so it reaches the catch below and is
				// rethrown unless its message or causes mention 404.
				String responseBody = pageLoader.execute(new KnuerrV2LoginCommand(username, password));				
				if (responseBody != null && responseBody.contains("REFRESH") && responseBody.contains("Login.htm")) {
					throw PduTargetUtils.createFetchletExc("WRONG_HTTP_CREDENTIALS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv));
				}
			} catch (FetchletException e) {
				// Looks for "404" in the exception's message, its cause's message and its cause's
				// cause's message. A 404 at any of these levels switches to the metering-values
				// check.
				if ((e.getMessage() != null && e.getMessage().contains("404")) 
						|| (e.getCause() != null && ((e.getCause().getMessage() != null && e.getCause().getMessage().contains("404")) 
								|| (e.getCause().getCause() != null && e.getCause().getCause().getMessage() != null && e.getCause().getCause().getMessage().contains("404"))))) {
					
					// Fallback check: the metering command's reply must end with a status line
					// followed by the marker line.
					String result = pageLoader.execute(KnuerrV2GetMeteringValuesCommand.INSTANCE);
				    if (result == null || result.isEmpty()) {
				        throw PduTargetUtils.createFetchletExc("PDU_V2_CANNOT_LOGIN", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv));
				    }
				    // Splits on runs of CR and LF, so blank lines drop out and the last two
				    // entries are the final non-empty lines.
				    String[] resultLines = result.split("[\\r\\n]+");
				    // Needs at least three lines. Shorter replies fall through to the generic
				    // cannot-login error.
				    if (resultLines.length > 2) {
				        // Status "0" before the marker means the login did not succeed, and status
				        // "1" before the marker is success. For example, [..., "1", "Admin logged
				        // in!"] returns, while a reply whose last line is "0" means wrong
				        // credentials.
				        if (RESPONSE_ADMIN_LOGGED_IN.equals(resultLines[resultLines.length - 1]) && "0".equals(resultLines[resultLines.length - 2])) {
				            throw PduTargetUtils.createFetchletExc("PDU_V2_CANNOT_LOGIN", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv));
				        } else if (RESPONSE_ADMIN_LOGGED_IN.equals(resultLines[resultLines.length - 1]) && "1".equals(resultLines[resultLines.length - 2])) {
				            //GOOD
				            return;
				        } else if ("0".equals(resultLines[resultLines.length - 1])) {
							throw PduTargetUtils.createFetchletExc("WRONG_HTTP_CREDENTIALS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv));    	
				        }
				    }
				    // Any other reply shape counts as a failed login.
				    throw PduTargetUtils.createFetchletExc("PDU_V2_CANNOT_LOGIN", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv));
				} else {
					// Failures that are not 404 propagate unchanged.
					throw e;
				}
			}

		}

		@Override
		public final void logoutUser() throws FetchletException {
			try{
				// Logout failures are swallowed, so logging out never raises an error to the
				// caller.
				pageLoader.execute(KnuerrV2LogoutCommand.INSTANCE);
			} catch (FetchletException e) {}
		}
		
		/**
		 * The SNMP array holds the v12enabled flag at index 0, v2enabled at 1, the port at 2 and
		 * the MIB code at 3. Any mismatch rewrites all four with one password-protected command
		 * and then waits for the device.
		 */
		protected void enableAndConfigureSnmp(int snmpPortNumber) throws FetchletException {
			final String[] pduParams = getJsArray(KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);
			// Index 3 must exist, so arrays shorter than four elements throw an index exception
			// rather than this error.
			if (pduParams.length == 0) {
				throw PduTargetUtils.createFetchletExc("CANNOT_FIND_SNMP_ENABLED", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
						KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
			}
			final String v12enabled = StringUtils.getEnclosedValue(pduParams[0], ENCLOSE_CHAR, ENCLOSE_CHAR);
			final String v2enabled = StringUtils.getEnclosedValue(pduParams[1], ENCLOSE_CHAR, ENCLOSE_CHAR);
			final int snmpPort = StringUtils.getEnclosedIntValue(pduParams[2], ENCLOSE_CHAR, ENCLOSE_CHAR);
			final KnuerrV2EnableSnmpCommand.Mib mibVersion = KnuerrV2EnableSnmpCommand.Mib.fromCode(StringUtils.getEnclosedValue(pduParams[3],
							ENCLOSE_CHAR, ENCLOSE_CHAR));
			if (snmpPort != snmpPortNumber ||
					!"1".equals(v12enabled) ||
					!"1".equals(v2enabled) || 
					!KnuerrV2EnableSnmpCommand.PDU_SNMP_OPT_MIB_DEFAULT.equals(mibVersion)) {
				// Writes the port the agent asks for, not the one read from the device.
				pageLoader.executeWithRetriesUsePassword(new KnuerrV2EnableSnmpCommand(snmpPortNumber));
				waitForRestart();
			}
		}

		

		
		/**
		 * The trap options array holds the trap port at index 0, keep-alive at 1, repeat time at 2
		 * and trap count at 3. They must read as the requested port, "0", "60" and "1". Otherwise
		 * the trap settings are rewritten and the code waits.
		 */
		protected void updateSnmpTrapParameters(int trapPortNumber) throws FetchletException {
			final String[] pduParams = getJsArray(KnuerrV2JsArrayIds.PDU_TRAP_OPTIONS);
			if (pduParams.length == 0) {
				throw PduTargetUtils.createFetchletExc("CANNOT_FIND_SNMP_TRAP_SETTINGS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
						KnuerrV2JsArrayIds.PDU_TRAP_OPTIONS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
			}
			final int portNumber = StringUtils.getEnclosedIntValue(pduParams[0], ENCLOSE_CHAR, ENCLOSE_CHAR);
			final String keepAlive = StringUtils.getEnclosedValue(pduParams[1], ENCLOSE_CHAR, ENCLOSE_CHAR);
			final String repeatingTime = StringUtils.getEnclosedValue(pduParams[2], ENCLOSE_CHAR, ENCLOSE_CHAR);
			final String numberOfTraps = StringUtils.getEnclosedValue(pduParams[3], ENCLOSE_CHAR, ENCLOSE_CHAR);
			if (portNumber != trapPortNumber ||
					!"0".equals(keepAlive) ||
					!"60".equals(repeatingTime) ||
					!"1".equals(numberOfTraps)) {
				pageLoader.executeWithRetriesUsePassword(new KnuerrV2SetupTrapsCommand(trapPortNumber));
				waitForRestart();
			}
		}

		/**
		 * The array given to the set command is the same instance that was passed to the
		 * population check.
		 */
		protected void populateNmsTable(String community, String agentHostIpAddress) throws FetchletException {
			final NmsIpCommunityItemV2[] nms = getNmsTableValues();
			if (isNmsTablePopulationNeeded(community, agentHostIpAddress, nms)) {
				pageLoader.executeWithRetriesUsePassword(new KnuerrV2SetNmsUsersCommand(nms));
			}
		}
		
		private boolean isNmsTablePopulationNeeded(String community, String agentHostIpAddress, final NmsIpCommunityItemV2[] nms) throws FetchletException {
			// "NMS" is the label passed to the shared tool, so it can tell this table apart from
			// the trap-host table.
			return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(this.getRequestEnv(), community, agentHostIpAddress, DEFAULT_SNMP_VERSION, nms, "NMS");
		}

		@Override
		public void checkNmsTableNotFull(String community,
				String agentHostIpAddress) throws FetchletException {
			final NmsIpCommunityItemV2[] nms = getNmsTableValues();
			// The returned flag is discarded. Whatever this check enforces comes from the shared
			// tool call itself, such as an exception it throws.
			isNmsTablePopulationNeeded(community, agentHostIpAddress, nms);
		}

		protected void populateTrapHostsSetupTable(String community, String agentHostIpAddress) throws FetchletException {
			final TrapIpCommunityItemV2[] trapHostsSetup = getTrapHostsSetupTableValues();
			if (isTrapHostsSetupTablePopulationNeeded(community, agentHostIpAddress, trapHostsSetup)) {
				pageLoader.executeWithRetriesUsePassword(new KnuerrV2SetTrapUsersCommand(trapHostsSetup));
			}
		}
		
		private boolean isTrapHostsSetupTablePopulationNeeded(String community, String agentHostIpAddress,
				final TrapIpCommunityItemV2[] trapHostsSetup) throws FetchletException {
			return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(this.getRequestEnv(), community,
					agentHostIpAddress, DEFAULT_SNMP_VERSION, trapHostsSetup, "Trap Hosts Setup");
		}

		@Override
		public void checkTrapHostsSetupTableNotFull(String community,
				String agentHostIpAddress) throws FetchletException {
			final TrapIpCommunityItemV2[] trapHostsSetup = getTrapHostsSetupTableValues();
			// As in checkNmsTableNotFull, only the call's own effect matters here.
			isTrapHostsSetupTablePopulationNeeded(community, agentHostIpAddress, trapHostsSetup);
		}

		protected NmsIpCommunityItemV2[] getNmsTableValues() throws FetchletException {
			final String[] pduParams = getJsArray(KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);
			if (pduParams.length == 0) {
				throw PduTargetUtils.createFetchletExc("CANNOT_FIND_NMS_PARAMS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
						KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
			}
			// Four NMS rows of five fields each start at index 4, after the four SNMP settings.
			// Each row holds the IP, read-write community, read-only community, access code and
			// enable flag. Row 3 spans indexes 19 to 23, so the array needs at least 24 elements.
			final NmsIpCommunityItemV2[] nms = new NmsIpCommunityItemV2[4];
			for (int i = 0; i < 4; ++i) {
				final String ip =
						StringUtils.getEnclosedValue(pduParams[4 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final String rwCommunity =
						StringUtils.getEnclosedValue(pduParams[5 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final String roCommunity =
						StringUtils.getEnclosedValue(pduParams[6 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final String access =
						StringUtils.getEnclosedValue(pduParams[7 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final String enable =
						StringUtils.getEnclosedValue(pduParams[8 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final NmsIpCommunityItemV2.Access accessEnum = NmsIpCommunityItemV2.Access.fromCode(access);
				// An address counts as enabled only when its flag is exactly "1".
				final boolean enableAddress = "1".equals(enable);
				nms[i] = new NmsIpCommunityItemV2(ip, rwCommunity, roCommunity, accessEnum, enableAddress);
			}
			return nms;
		}
		
		protected TrapIpCommunityItemV2[] getTrapHostsSetupTableValues() throws FetchletException {
			final String[] params = getJsArray(KnuerrV2JsArrayIds.PDU_TRAP_HOSTS_IPS_COMMUNITIES_PARAMS);
			if (params.length == 0) {
				throw PduTargetUtils.createFetchletExc("CANNOT_FIND_TRAP_PARAMS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
						KnuerrV2JsArrayIds.PDU_TRAP_HOSTS_IPS_COMMUNITIES_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
			}
			// Ten trap-host rows of five fields start at index 0. Each row holds the IP,
			// community, user, SNMP version code and enable flag. Row 9 spans indexes 45 to 49, so
			// at least 50 elements are needed.
			final TrapIpCommunityItemV2[] traps = new TrapIpCommunityItemV2[10];
			for (int i = 0; i < 10; ++i) {
				final String ip = StringUtils.getEnclosedValue(params[0 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final String community = StringUtils.getEnclosedValue(params[1 + i * 5], ENCLOSE_CHAR,  ENCLOSE_CHAR);
				final String user = StringUtils.getEnclosedValue(params[2 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final String snmpVersion = StringUtils.getEnclosedValue(params[3 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final String enable = StringUtils.getEnclosedValue(params[4 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
				final SnmpVersion versionEnum = SnmpVersion.fromCode(snmpVersion);
				final boolean enableAddress = "1".equals(enable);
				traps[i] = new TrapIpCommunityItemV2(ip, community, user, versionEnum, enableAddress);
			}
			return traps;
		}

		protected void enableSnmpTraps() throws FetchletException {
			// Counts come from the non-public configuration array. The threshold array is read
			// once, and every module's check and command use that same snapshot.
			final int countOfModules = getNumberOfModulesFromProtected();
			final String[] params = getJsArray(KnuerrV2JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS);
			if(params == null || params.length == 0) {
				throw PduTargetUtils.createFetchletExc("CANNOT_FIND_TRAP_SETTINGS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
						KnuerrV2JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url")); 
			}
			// Module numbers run from FIRST_MODULE_NUMBER (0) for countOfModules modules. Each
			// module with a disabled trap gets its own command.
			for (int moduleNumber = FIRST_MODULE_NUMBER; moduleNumber < countOfModules + FIRST_MODULE_NUMBER; ++moduleNumber) {
				final int numberOfPhases = getNumberOfPhasesFromProtected(moduleNumber);
				if (KnuerrV2EnableModuleTrapsCommand.isSomeModuleTrapDisabled(moduleNumber, numberOfPhases, params)) {
					pageLoader.executeWithRetriesUsePassword(new KnuerrV2EnableModuleTrapsCommand(moduleNumber, numberOfPhases, params));
				}
			}
		}

		/**
		 * Sleeps 12 s after a settings write. An interruption is only logged, and configuration
		 * then continues.
		 */
		protected void waitForRestart() {
			try {
				Thread.sleep(RESTART_WAIT_TIME_MILLIS);
			} catch (InterruptedException e) {
				LOGGER.warn("PDU waiting for restart was interrupted.", e);
			}
		}

	}

	@Override
	public HttpExec getHttpExec() {
		// Returns the static executor, shared by all driver instances.
		return HTTP_EXEC;
	}

	@Override
	public int getFirstModuleNumber() {
		// Modules are numbered from 0, the same base enableSnmpTraps starts its loop from.
		return FIRST_MODULE_NUMBER;
	}

	@Override
	public int getMaxNumberOfQueryRetries() {
		// Retry limit reported through the driver interface. It is separate from
		// MAX_NUMBER_OF_RETRIES_PARAMS, which getJsArray uses.
		return MAX_NUMBER_OF_RETRIES;
	}

	@Override
	public int getTimeBetweenQueryRetries() {
		// nextInt(2001) + 2000 gives a base of 2000 to 4000 ms, and nextInt(3) + 1 gives a factor
		// of 1 to 3. For example, a base of 3000 with a factor of 2 gives 6000 ms, and the largest
		// possible value is 12000 ms.
		return (rand.nextInt(TIME_BETWEEN_RETRIES_MAX_MILLIS - TIME_BETWEEN_RETRIES_MIN_MILLIS + 1) + TIME_BETWEEN_RETRIES_MIN_MILLIS)
				* (rand.nextInt(TIME_BETWEEN_RETRIES_MAX_MULTIPLE_FACTOR) + 1);
	}
	
	@Override
	public PduHttpProtocol getHttpProtocol() {
		// Used by createCommunicatorInternal for the dispatch URL rewrite.
		return httpProtocol;
	}
}

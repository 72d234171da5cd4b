package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http;

import static oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils.getEnclosedIntValue;
import static oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils.getEnclosedValue;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.createFetchletExc;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.exceptionContainsString;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.getLogPduIdentifier;
import static oracle.sysman.si.pdu.pojo.impl.PduTargetUtils.isHttpCredsInRequestenv;
import static oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.params.ModulesCountParamLoader.getNumberOfModulesFromProtected;

import java.util.Properties;
import java.util.Random;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecFactory;
import oracle.sysman.si.pdu.pojo.fwk.ActionWithSnmpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.http.CachedJsArrayLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.CachedPageLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.HttpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.http.PduCustomSSLSocketFactory;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpProtocol;
import oracle.sysman.si.pdu.pojo.fwk.http.PduJsArrayId;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.http.SerializedCachedPageLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.SetIpsCommunitiesTools;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCommunityCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3AuthAlgorithm;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3Credentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3PrivacyAlgorithm;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.KnuerrV2Driver;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2EnableModuleTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2EnableSnmpCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2EnableSnmpCommand.Mib;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2GetMeteringValuesCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2LoginCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2LogoutCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2SetNmsUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2SetSnmpV3AccessCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2SetTrapUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd.KnuerrV2SetupTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.params.PhasesCountParamLoader;

/**
 * The Class KnuerrV2HttpCommunicator.
 */
public class KnuerrV2HttpCommunicator implements PduHttpCommunicator {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(KnuerrV2HttpCommunicator.class);

    /**
     * Request environment key holding a human-friendly MIB version name. Absent or empty means
     * keep the PDU's current MIB.
     */
    private static final String REQUEST_ENV_SNMP_MIB_VERSION = "SnmpMibVersion";

    /** Number of milliseconds specifying how much time should pass between two queries. */
    private static final int TIME_BETWEEN_RETRIES_MIN_MILLIS = 2000;

    /** Maximal number of milliseconds specifying how much time should pass between two queries. */
    private static final int TIME_BETWEEN_RETRIES_MAX_MILLIS = 4000;

    /**
     * Max multiple factor of the <tt>queryDelayMillis</tt> random amount of milliseconds we'll pass between two queries.
     */
    private static final int TIME_BETWEEN_RETRIES_MAX_MULTIPLE_FACTOR = 3;

    /** Max number of queries per single URL. */
    private static final int MAX_NUMBER_OF_RETRIES = 3;

    /**
     * Decreased number of retries used when loading the JS arrays.
     */
    private static final int MAX_NUMBER_OF_RETRIES_PARAMS = MAX_NUMBER_OF_RETRIES - 1;

    /**
     * Single quote that surrounds each value in the PDU's JavaScript arrays, for example '161'.
     */
    public static final char ENCLOSE_CHAR = '\'';

    /**
     * Default timeout for connecting to PDU.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 40000;

    /**
     * Default timeout for reading from PDU.
     */
    private static final int DEFAULT_READ_TIMEOUT = 55000;

    /**
     * The time to wait (after the server restart) so that the server is up again.
     * <p>
     * It is time in milliseconds.
     */
    private static final int RESTART_WAIT_TIME_MILLIS = 12000;

    /**
     * A response from PDUv2 when the admin has logged in.
     *
     */
    private static final String RESPONSE_ADMIN_LOGGED_IN = "Admin logged in!";

    /**
     * The HTTP executor shared by all commands sent to this PDU type.
     */
    private static final HttpExec HTTP_EXEC = HttpExecFactory.createHttpClientExec(DEFAULT_CONNECT_TIMEOUT,
            DEFAULT_READ_TIMEOUT, PduCustomSSLSocketFactory.getDefaultPduCustom(), true);

    /**
     * Actions are chosen by the credentials class, community or SNMP v3. The registries are
     * static, so they are shared by all instances.
     */
    private static final ActionWithSnmpCredentials.SnmpCredentialActionsRegistry CONFIGURE_SNMP_ACTIONS =
            new ActionWithSnmpCredentials.SnmpCredentialActionsRegistry();

    private static final ActionWithSnmpCredentials.SnmpCredentialActionsRegistry CHECK_TRAP_HOSTS_SETUP_ACTIONS =
            new ActionWithSnmpCredentials.SnmpCredentialActionsRegistry();

    private static final ActionWithSnmpCredentials.SnmpCredentialActionsRegistry CHECK_SNMP_ACCESS_ACTIONS =
            new ActionWithSnmpCredentials.SnmpCredentialActionsRegistry();

    static {
        // Community credentials fill the NMS and trap host tables using the read community. SNMP
        // v3 credentials fill the v3 user table first, because the trap table entry needs the
        // returned user id.
        CONFIGURE_SNMP_ACTIONS.registerAction(SnmpCommunityCredentials.class,
            new ActionWithSnmpCredentials<SnmpCommunityCredentials, KnuerrV2HttpCommunicator>() {
                @Override
                public void doAction(KnuerrV2HttpCommunicator communicator, SnmpCommunityCredentials credentials,
                        String agentHostIpAddress) throws FetchletException {
                    communicator.populateNmsTable(credentials.getReadCommunity(), agentHostIpAddress);
                    communicator.populateTrapHostsSetupTable(credentials.getReadCommunity(), agentHostIpAddress);
                }
            });
        CONFIGURE_SNMP_ACTIONS.registerAction(SnmpV3Credentials.class,
            new ActionWithSnmpCredentials<SnmpV3Credentials, KnuerrV2HttpCommunicator>() {
                @Override
                public void doAction(KnuerrV2HttpCommunicator communicator, SnmpV3Credentials credentials,
                        String agentHostIpAddress) throws FetchletException {
                    String userId = communicator.populateV3UsersTable(credentials);
                    communicator.populateTrapHostsSetupTableForSnmpV3(credentials, userId, agentHostIpAddress);
                }
            });
        CHECK_TRAP_HOSTS_SETUP_ACTIONS.registerAction(SnmpCommunityCredentials.class,
            new ActionWithSnmpCredentials<SnmpCommunityCredentials, KnuerrV2HttpCommunicator>() {
                @Override
                public void doAction(KnuerrV2HttpCommunicator communicator, SnmpCommunityCredentials credentials,
                        String agentHostIpAddress) throws FetchletException {
                    TrapIpCommunityItemV2[] trapHostsSetup = communicator.getTrapHostsSetupTableValues();
                    // The check methods throw when a table cannot take the entry. Their boolean
                    // result is discarded because only that failure matters here.
                    communicator.isTrapHostsSetupTablePopulationNeeded(credentials.getReadCommunity(), agentHostIpAddress,
                            trapHostsSetup);
                }
            });
        CHECK_TRAP_HOSTS_SETUP_ACTIONS.registerAction(SnmpV3Credentials.class,
            new ActionWithSnmpCredentials<SnmpV3Credentials, KnuerrV2HttpCommunicator>() {
                @Override
                public void doAction(KnuerrV2HttpCommunicator communicator, SnmpV3Credentials credentials,
                        String agentHostIpAddress) throws FetchletException {
                    TrapIpCommunityItemV2[] trapHostsSetup = communicator.getTrapHostsSetupTableValues();
                    SnmpV3AccessItem[] snmpV3AccessItems = communicator.getSnmpV3AccessTableValues();
                    // null is passed here for the user id, while the v3 access items are supplied
                    // for lookup. The populate path passes them the other way round.
                    SetIpsCommunitiesTools.isSnmpV3TrapsHostsSetupTablePopulationNeeded(communicator.getRequestEnv(),
                            credentials,
                            agentHostIpAddress,
                            trapHostsSetup,
                            null,
                            snmpV3AccessItems);
                }
            });
        CHECK_SNMP_ACCESS_ACTIONS.registerAction(SnmpCommunityCredentials.class,
            new ActionWithSnmpCredentials<SnmpCommunityCredentials, KnuerrV2HttpCommunicator>() {
                @Override
                public void doAction(KnuerrV2HttpCommunicator communicator, SnmpCommunityCredentials credentials,
                        String agentHostIpAddress) throws FetchletException {
                    NmsIpCommunityItemV2[] nms = communicator.getNmsTableValues();
                    communicator.isNmsTablePopulationNeeded(
                            credentials.getReadCommunity(), agentHostIpAddress, nms);
                }
            });
        CHECK_SNMP_ACCESS_ACTIONS.registerAction(SnmpV3Credentials.class,
            new ActionWithSnmpCredentials<SnmpV3Credentials, KnuerrV2HttpCommunicator>() {
                @Override
                public void doAction(KnuerrV2HttpCommunicator communicator, SnmpV3Credentials credentials,
                        String agentHostIpAddress) throws FetchletException {
                    SnmpV3AccessItem[] items = communicator.getSnmpV3AccessTableValues();
                    SetIpsCommunitiesTools.isSnmpV3UsersTablePopulationNeeded(communicator.getRequestEnv(), credentials,
                        items);
                }
            });
    }

    /** The request env. */
    private final Properties requestEnv;

    /** The driver. */
    private final PduDriver driver;

    /**
     * The page loader.
     */
    private final CachedPageLoader pageLoader;

    /**
     * The js array loader.
     */
    private final CachedJsArrayLoader jsArrayLoader;

    /**
     * Random generator.
     */
    private final Random rand = new Random();
    private final PduHttpProtocol httpProtocol;

    /**
     * Instantiates a new knuerr v2 communicator.
     *
     * @param driver
     *            the driver
     * @param httpProtocol
     *            the HTTP protocol
     */
    public KnuerrV2HttpCommunicator(final PduDriver driver, PduHttpProtocol httpProtocol) {
        // The request environment is normalized for the chosen protocol before the loaders are
        // built, because they read it through this communicator.
        this.requestEnv = PduHttpProtocol.normalizeRequestEnv(driver.getRequestEnv(), httpProtocol);
        this.driver = driver;
        this.pageLoader = new SerializedCachedPageLoader(this);
        this.jsArrayLoader = new CachedJsArrayLoader(this);
        this.httpProtocol = httpProtocol;
    }

    /**
     * Checks if the loading of the content requires login.
     *
     * @param content
     *            the content
     * @return true, if is login required
     */
    @Override
    public final boolean isLoginRequired(final String content) {
        // A login form, or the admin-logged-in response, means the requested page was not served
        // and a login has to happen first. A null content never requires login.
        return (content != null)
                && ((content.contains("Password:") && content.contains("Login") && content.contains("User Name:"))
                || content.contains(RESPONSE_ADMIN_LOGGED_IN));
    }

    /**
     * Get the valid HttpExec to communicate with the PDU server.
     *
     * @return answer
     */
    @Override
    public HttpExec getHttpExec() {
        return HTTP_EXEC;
    }

    @Override
    public int getMaxNumberOfQueryRetries() {
        return MAX_NUMBER_OF_RETRIES;
    }

    @Override
    public int getTimeBetweenQueryRetries() {
        // Base delay is uniform in 2000..4000 ms inclusive, then multiplied by 1, 2 or 3. The
        // result ranges from 2000 ms up to 12000 ms, for example 3000 * 2 = 6000 ms.
        final int queryDelayMillis = TIME_BETWEEN_RETRIES_MIN_MILLIS
                + this.rand.nextInt(TIME_BETWEEN_RETRIES_MAX_MILLIS - TIME_BETWEEN_RETRIES_MIN_MILLIS + 1);
        return queryDelayMillis * (1 + this.rand.nextInt(TIME_BETWEEN_RETRIES_MAX_MULTIPLE_FACTOR));
    }

    /**
     * Gets the driver.
     *
     * @return the driver
     */
    @Override
    public final PduDriver getDriver() {
        return this.driver;
    }

    /**
     * Gets the page content.
     *
     * @param pageId
     *            the page id
     * @return the page content
     * @throws FetchletException
     *             the fetchlet exc
     */
    @Override
    public final String getPageContent(final PduPageId pageId) throws FetchletException {
        return this.pageLoader.getPage(pageId);
    }

    /**
     * Gets the PDU page js array data parsed into an array.
     *
     * @param arrayId
     *            the js array id
     * @return the js array data, empty if it could not be loaded
     * @throws FetchletException
     */
    @Override
    public final String[] getJsArray(final PduJsArrayId arrayId) throws FetchletException {
        // This uses one try fewer than page queries (2 instead of 3). An empty result is taken as
        // a failed load, never as valid data.
        for (int numberOfRetries = 1; numberOfRetries <= MAX_NUMBER_OF_RETRIES_PARAMS; numberOfRetries++) {
            PduTargetUtils.log(LOGGER, requestEnv, "JS array: retrieving from PDU Knuerr V2, try {0} of {1}. Array: {2}",
                numberOfRetries, MAX_NUMBER_OF_RETRIES_PARAMS, arrayId);
            final String[] result = this.jsArrayLoader.getArray(arrayId);
            if (result.length > 0) {
                return result;
            } else {
                // Both the cached page and the cached array are flushed so that the next try
                // fetches from the PDU again instead of returning the same empty cached result.
                this.pageLoader.flush(arrayId.getOnPage());
                this.jsArrayLoader.flush(arrayId);
                try {
                    final long sleepTime = getTimeBetweenQueryRetries();
                    PduTargetUtils
                        .log(
                            LOGGER,
                            this.requestEnv,
                            "JS array: retrieving from PDU Knuerr V2, try {0} of {1} failed, Sleeping {2}, retrying. Array: {3}",
                            numberOfRetries, MAX_NUMBER_OF_RETRIES_PARAMS, sleepTime, arrayId);
                    Thread.sleep(sleepTime);
                } catch (InterruptedException interruptedException) {
                    // The interrupt is wrapped as an unchecked exception, so it escapes callers
                    // that only declare FetchletException.
                    throw new RuntimeException(interruptedException);
                }
            }
        }
        // Reached only after every try came back empty. Callers check for length 0 and raise their
        // own specific error.
        return new String[0];
    }

    /**
     * Gets the request env.
     *
     * @return the request env
     */
    @Override
    public final Properties getRequestEnv() {
        return this.requestEnv;
    }

    /**
     * Configures PDU SNMP service - it configures the "Notification management system" and "Trap hosts setup" tables.
     *
     *
     * @param snmpCommunicator
     *            Used to get SNMP credentials, SNMP port and trap port
     * @param agentHostIpAddress
     *            used for those destinations where the user specified "localhost" as host
     * @return - true if it did setup SNMP port, false if it did not because of missing HTTP credentials
     * @throws FetchletException
     *             in case of authentification problems
     */
    public final boolean configureAndEnableSnmp(PduSnmpExec snmpCommunicator, String agentHostIpAddress)
            throws FetchletException {
        if (PduTargetUtils.isHttpCredsInRequestenv(requestEnv)) {
            // Table population runs before the port and trap changes. Those later steps can
            // restart the PDU, and waitForRestart is called after each change.
            CONFIGURE_SNMP_ACTIONS.performAction(this, snmpCommunicator.getSnmpCredentials(), agentHostIpAddress);
            // This returns false without touching the PDU when no HTTP credentials are in the
            // request environment.
            updateSnmpTrapParameters(snmpCommunicator.getSnmpTrapPort());
            enableAndConfigureSnmp(snmpCommunicator.getSnmpPort());
            enableSnmpTraps();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void loginUser(final String username, final String password) throws FetchletException {
        try {
            final String responseBody = this.pageLoader
                .execute(new KnuerrV2LoginCommand(username, password));
            // A response that redirects back to the login page means the credentials were
            // rejected, even though the request itself succeeded.
            if (responseBody != null && responseBody.contains("REFRESH") && responseBody.contains("Login.htm")) {
                throw createFetchletExc("WRONG_HTTP_CREDENTIALS", this.requestEnv,
                    PduTargetUtils.getLogPduIdentifier(this.requestEnv));
            }
        } catch (FetchletException fetchletExc) {
            // A 404 on the login page is treated as a PDU that may take a different login flow.
            // The metering values command is sent, and the last two response lines decide the
            // outcome.
            if (exceptionContainsString(fetchletExc, "404")) {
                // The login page was not found.
                // Try sending other type of command.
                final String result = this.pageLoader.execute(
                    KnuerrV2GetMeteringValuesCommand.INSTANCE);
                if (result != null && !result.isEmpty()) {
                    final String[] resultLines = result.split("[\\r\\n]+");
                    // At least three lines are required before the last two are inspected. Shorter
                    // or unrecognized responses fall through to PDU_V2_CANNOT_LOGIN.
                    if (resultLines.length > 2) {
                        if (RESPONSE_ADMIN_LOGGED_IN.equals(resultLines[resultLines.length - 1])
                                && "0".equals(resultLines[resultLines.length - 2])) {
                            // The admin is logged in, but the login is not allowed.
                            throw createFetchletExc(
                                "PDU_V2_CANNOT_LOGIN",
                                requestEnv,
                                getLogPduIdentifier(requestEnv));
                        } else if (RESPONSE_ADMIN_LOGGED_IN.equals(resultLines[resultLines.length - 1])
                                && "1".equals(resultLines[resultLines.length - 2])) {
                            // Admin can log in, proceed further
                            return;
                        } else if ("0".equals(resultLines[resultLines.length - 1])) {
                            // The user name or password is wrong
                            throw createFetchletExc(
                                "WRONG_HTTP_CREDENTIALS",
                                requestEnv,
                                getLogPduIdentifier(requestEnv));
                        }
                    }
                }
                // The response was not recognized, we cannot log in
                throw createFetchletExc(
                    "PDU_V2_CANNOT_LOGIN",
                    requestEnv,
                    getLogPduIdentifier(requestEnv));
            } else {
                // Only 404 failures get the fallback; every other failure is passed on unchanged.
                throw fetchletExc; // Rethrow the original exception.
            }
        }
    }

    @Override
    public final void logoutUser() throws FetchletException {
        try {
            // Logout errors are swallowed so that a failure here cannot hide the result of the
            // login in the finally block of checkLoginAllowedCredentialsValidParamsValid.
            this.pageLoader
                .execute(KnuerrV2LogoutCommand.INSTANCE);
        } catch (FetchletException logoutFetchletException) {
            // Ignore logout failures.
        }
    }

    /**
     * Send commands to PDU to enable and configure SNMP.
     *
     * @param snmpPortNumber
     *            the port to be used by PDU for SNMP
     * @throws FetchletException
     */
    protected void enableAndConfigureSnmp(int snmpPortNumber) throws FetchletException {
        final String[] pduParams = getJsArray(KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);

        // If there are no parameters, we have a problem - we did not find the parameters for SNMP enabled recheck.
        if (pduParams.length == 0) {
            throw createFetchletExc("CANNOT_FIND_SNMP_ENABLED", this.requestEnv, getLogPduIdentifier(requestEnv),
                KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(),
                requestEnv.getProperty("dispatch.url"));
        }

        // Inspect the parameters for SNMP values - we need only to know there is V1/2 enabled the way we like.
        String v12enabled = getEnclosedValue(pduParams[0], ENCLOSE_CHAR, ENCLOSE_CHAR);
        String v2enabled = getEnclosedValue(pduParams[1], ENCLOSE_CHAR, ENCLOSE_CHAR);
        int snmpPort = getEnclosedIntValue(pduParams[2], ENCLOSE_CHAR, ENCLOSE_CHAR);
        // Indices 0 to 3 of this array are the v1/2 flag, the v2 flag, the SNMP port and the MIB
        // code. The same array also carries the NMS rows from index 4 on.
        Mib mibVersionOld = Mib
            .fromCode(getEnclosedValue(pduParams[3], ENCLOSE_CHAR, ENCLOSE_CHAR));

        Mib mibVersionSetting = findUsedMibVersionInRequestEnv(this.requestEnv);

        // When no MIB version is configured, the PDU's current one is kept, so the MIB alone never
        // triggers a change.
        Mib mibVersionNew = mibVersionSetting == null ? mibVersionOld : mibVersionSetting;

        // If the SNMP PORT is the one wanted, SNMP V1/2 is enabled and the MIB version matches, nothing is changed.
        if (snmpPort != snmpPortNumber || !"1".equals(v12enabled) || !"1".equals(v2enabled)
                || !mibVersionNew.equals(mibVersionOld)) {
            // The command is sent only when the port, the enable flags or the MIB differ. Each
            // send is followed by a fixed wait because the PDU restarts.
            this.pageLoader.executeWithRetriesUsePassword(
                new KnuerrV2EnableSnmpCommand(snmpPortNumber,
                    mibVersionNew));
            waitForRestart();
        }
    }

    private static Mib findUsedMibVersionInRequestEnv(final Properties requestEnv) throws FetchletException {
        String mibVersionStr = requestEnv.getProperty(REQUEST_ENV_SNMP_MIB_VERSION);
        Mib mibVersion = null;
        // An empty or absent setting means no MIB version is forced. An unrecognized name is
        // rejected with an error instead of being ignored.
        if (mibVersionStr != null && !mibVersionStr.isEmpty()) {
            mibVersion = Mib.fromHumanFriendlyName(mibVersionStr);
            if (mibVersion == null) {
                throw createFetchletExc(
                        "INCORRECT_MIB_VERSION_SPECIFIED",
                        requestEnv,
                        getLogPduIdentifier(requestEnv),
                        mibVersionStr);
            }
        }
        return mibVersion;
    }

    /**
     * Update to correct Snmp Traps port.
     *
     * @param trapPortNumber
     *            the trap port number
     * @throws FetchletException
     */
    protected void updateSnmpTrapParameters(int trapPortNumber) throws FetchletException {
        final String[] pduParams = getJsArray(KnuerrV2JsArrayIds.PDU_TRAP_OPTIONS);

        // If there are no parameters, we have a problem - we did not find the parameters for the trap settings.
        if (pduParams.length == 0) {
            throw createFetchletExc("CANNOT_FIND_SNMP_TRAP_SETTINGS", this.requestEnv, getLogPduIdentifier(requestEnv),
                KnuerrV2JsArrayIds.PDU_TRAP_OPTIONS.getOnPage().getPageAddress(),
                requestEnv.getProperty("dispatch.url"));
        }
        int portNumber = getEnclosedIntValue(pduParams[0], ENCLOSE_CHAR, ENCLOSE_CHAR);
        String keepAlive = getEnclosedValue(pduParams[1], ENCLOSE_CHAR, ENCLOSE_CHAR);
        String repeatingTime = getEnclosedValue(pduParams[2], ENCLOSE_CHAR, ENCLOSE_CHAR);
        String numberOfTraps = getEnclosedValue(pduParams[3], ENCLOSE_CHAR, ENCLOSE_CHAR);

        // If the SNMP PORT is the one wanted and settings are as by default,
        // it is not necessary to change these parameters.
        if (portNumber != trapPortNumber || !"0".equals(keepAlive) || !"60".equals(repeatingTime) || !"1".equals(numberOfTraps))
        {
            this.pageLoader.executeWithRetriesUsePassword(
                new KnuerrV2SetupTrapsCommand(trapPortNumber));
            waitForRestart();
        }
    }

    /**
     * Populates the "Notification management system table". It should be possible to send SNMP requests from the
     * destinations agentHost, localhost.
     *
     * @param community
     *            SNMP community to be used
     * @param agentHostIpAddress
     *            the hostname; used if agentHost == localhost
     * @throws FetchletException
     *             if there's no SNMP param id
     */
    protected void populateNmsTable(final String community, String agentHostIpAddress)
            throws FetchletException {
        NmsIpCommunityItemV2[] nms = getNmsTableValues();
        if (isNmsTablePopulationNeeded(community, agentHostIpAddress, nms)) {
            this.pageLoader.executeWithRetriesUsePassword(new KnuerrV2SetNmsUsersCommand(nms));
        }
    }

    /**
     * Return true if the fetchlet should send a request to reconfigure the NMS permissions table.
     *
     * @param community
     * @param agentHostIpAddress
     * @param nms
     *            the NMS entries table
     */
    private boolean isNmsTablePopulationNeeded(final String community, String agentHostIpAddress,
            NmsIpCommunityItemV2[] nms) throws FetchletException {
        return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(
                getRequestEnv(),
                community,
                agentHostIpAddress,
                KnuerrV2Driver.DEFAULT_SNMP_VERSION,
                nms,
                "NMS");
    }

    /**
     * Checks the SNMP access tables for the given credentials, if HTTP credentials are available.
     *
     * @throws FetchletException
     */
    public void checkSnmpAccessTableNotFull(SnmpCredentials snmpCredentials, String agentHostIpAddress) throws FetchletException {
        // Without HTTP credentials the tables cannot be read, so the check is silently skipped.
        if (isHttpCredsInRequestenv(this.requestEnv)) { // Reading the tables needs HTTP credentials.
            CHECK_SNMP_ACCESS_ACTIONS.performAction(this, snmpCredentials, agentHostIpAddress);
        }
    }

    /**
     * Populates the "Trap hosts setup" table if needed.
     *
     * @param community
     *            SNMP community to be used
     * @param agentHostIpAddress
     *            the hostname; used if agentHost == localhost
     * @throws FetchletException
     */
    protected void populateTrapHostsSetupTable(final String community, String agentHostIpAddress)
            throws FetchletException {
        TrapIpCommunityItemV2[] trapHostsSetup = getTrapHostsSetupTableValues();
        if (isTrapHostsSetupTablePopulationNeeded(community, agentHostIpAddress, trapHostsSetup)) {
            this.pageLoader.executeWithRetriesUsePassword(new KnuerrV2SetTrapUsersCommand(trapHostsSetup));
        }
    }

    /**
     * Return true if the fetchlet should send a request to reconfigure the trap hosts setup permissions table.
     *
     * @param community
     * @param agentHostIpAddress
     * @return true if the fetchlet should send a request to reconfigure the trap hosts setup table
     * @throws FetchletException
     */
    private boolean isTrapHostsSetupTablePopulationNeeded(final String community, String agentHostIpAddress,
            TrapIpCommunityItemV2[] trapHostsSetup) throws FetchletException {
        return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(getRequestEnv(), community,
                agentHostIpAddress, KnuerrV2Driver.DEFAULT_SNMP_VERSION, trapHostsSetup, "Trap Hosts Setup");
    }

    /**
     * Checks the trap hosts setup table for the given credentials, if HTTP credentials are available.
     *
     * @throws FetchletException
     */
    public void checkTrapHostsSetupTableNotFull(SnmpCredentials snmpCredentials, String agentHostIpAddress) throws FetchletException {
        if (isHttpCredsInRequestenv(this.requestEnv)) { // Reading the tables needs HTTP credentials.
            CHECK_TRAP_HOSTS_SETUP_ACTIONS.performAction(this, snmpCredentials, agentHostIpAddress);
        }
    }

    /**
     * Populates the SNMP v3 users table if needed.
     *
     * @param snmpV3Credentials SNMP v3 credentials.
     * @return userId of the user with the provided credentials
     * @throws FetchletException
     */
    private String populateV3UsersTable(SnmpV3Credentials snmpV3Credentials) throws FetchletException {
        SnmpV3AccessItem[] items = getSnmpV3AccessTableValues();
        if (SetIpsCommunitiesTools.isSnmpV3UsersTablePopulationNeeded(getRequestEnv(), snmpV3Credentials, items)) {
            this.pageLoader.executeWithRetriesUsePassword(new KnuerrV2SetSnmpV3AccessCommand(items));
        }
        // This runs on the same items array that was sent to the PDU, so it only finds a matching
        // row if the population check updated the array in place. If no row matches, the code
        // throws an unchecked IllegalStateException instead of a FetchletException.
        for (SnmpV3AccessItem item : items) {
            if (item.isComplete(snmpV3Credentials)) {
                return item.getUserId();
            }
        }
        throw new IllegalStateException("This exception is not possbile to happen.");
    }

    /**
     * populates the "Trap hosts setup" tables with SNMP V3 traps stuff.
     *
     * @param snmpV3Credentials SNMP v3 credentials
     * @param newUserId the userId of the newly added SNMP v3 credentials
     * @param agentHostIpAddress the hostname; used if agentHost == localhost
     * @throws FetchletException
     */
    private void populateTrapHostsSetupTableForSnmpV3(SnmpV3Credentials snmpV3Credentials, String newUserId,
            String agentHostIpAddress) throws FetchletException {
        TrapIpCommunityItemV2[] trapHostsSetup = getTrapHostsSetupTableValues();
        if (SetIpsCommunitiesTools.isSnmpV3TrapsHostsSetupTablePopulationNeeded(
                getRequestEnv(),
                snmpV3Credentials,
                agentHostIpAddress,
                trapHostsSetup,
                newUserId,
                null)) {
            this.pageLoader.executeWithRetriesUsePassword(new KnuerrV2SetTrapUsersCommand(trapHostsSetup));
        }
    }

    /**
     * Retrieve the entries from the "Notification management system table"
     *
     * @return values for the NMS table
     * @throws FetchletException
     */
    protected NmsIpCommunityItemV2[] getNmsTableValues() throws FetchletException {
        final String[] pduParams = getJsArray(KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);
        if (pduParams.length == 0) {
            throw createFetchletExc("CANNOT_FIND_NMS_PARAMS", this.requestEnv, getLogPduIdentifier(requestEnv),
                KnuerrV2JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(),
                requestEnv.getProperty("dispatch.url"));
        }

        int i;
        NmsIpCommunityItemV2[] nms = new NmsIpCommunityItemV2[4];

        for (i = 0; i < 4; i++) {
            // Each of the four NMS rows takes five consecutive entries starting at index 4, after
            // the four SNMP settings read in enableAndConfigureSnmp; row 2, for example, reads
            // indices 14 to 18. The array must hold at least 24 entries or this loop fails with an
            // index error.
            String ip = getEnclosedValue(pduParams[4 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String rwCommunity = getEnclosedValue(pduParams[5 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String roCommunity = getEnclosedValue(pduParams[6 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String access = getEnclosedValue(pduParams[7 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String enable = getEnclosedValue(pduParams[8 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            NmsIpCommunityItemV2.Access accessEnum = NmsIpCommunityItemV2.Access.fromCode(access);
            boolean enableAddress = "1".equals(enable);
            nms[i] = new NmsIpCommunityItemV2(ip, rwCommunity, roCommunity, accessEnum, enableAddress);
        }

        return nms;
    }

    /**
     * Retrieve the entries from the "Trap hosts setup" table.
     *
     * @return values for the Trap host setup table
     * @throws FetchletException
     */
    protected TrapIpCommunityItemV2[] getTrapHostsSetupTableValues() throws FetchletException {
        final String[] params = getJsArray(KnuerrV2JsArrayIds.PDU_TRAP_HOSTS_IPS_COMMUNITIES_PARAMS);
        if (params.length == 0) {
            throw createFetchletExc("CANNOT_FIND_TRAP_PARAMS", this.requestEnv, getLogPduIdentifier(requestEnv),
                KnuerrV2JsArrayIds.PDU_TRAP_HOSTS_IPS_COMMUNITIES_PARAMS.getOnPage().getPageAddress(),
                requestEnv.getProperty("dispatch.url"));
        }

        int i = 0;
        TrapIpCommunityItemV2[] traps = new TrapIpCommunityItemV2[10];

        for (i = 0; i < 10; i++) {
            // Each of the ten trap host rows takes five consecutive entries starting at index 0;
            // row 3, for example, reads indices 15 to 19, so the array needs at least 50 entries.
            String ip = getEnclosedValue(params[i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String community = getEnclosedValue(params[1 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String user = getEnclosedValue(params[2 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String snmpVersion = getEnclosedValue(params[3 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String enable = getEnclosedValue(params[4 + i * 5], ENCLOSE_CHAR, ENCLOSE_CHAR);
            SnmpVersion versionEnum = SnmpVersion.fromCode(snmpVersion);
            boolean enableAddress = "1".equals(enable);
            traps[i] = new TrapIpCommunityItemV2(ip, community, user, versionEnum, enableAddress);
        }

        return traps;
    }

    protected SnmpV3AccessItem[] getSnmpV3AccessTableValues() throws FetchletException {
        final String[] pduParams = getJsArray(KnuerrV2JsArrayIds.SNMP_V3_ACCESS);
        if (pduParams.length == 0) {
            throw createFetchletExc("CANNOT_FIND_SNMP_V3_ACCESS_PARAMS", this.requestEnv, getLogPduIdentifier(requestEnv),
                    KnuerrV2JsArrayIds.SNMP_V3_ACCESS.getOnPage().getPageAddress(),
                    requestEnv.getProperty("dispatch.url"));
        }

        int i = 0;
        SnmpV3AccessItem[] items = new SnmpV3AccessItem[10];

        for (i = 0; i < 10; i++) {
            // Each of the ten SNMP v3 rows spans eight entries, and the reads start at offset 1;
            // offset 2 of each row is never read. Row 0 reads indices 1 and 3 to 8, and row 9
            // reads up to index 80, so the array needs at least 81 entries.
            String userName = getEnclosedValue(pduParams[1 + i * 8], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String sAuthAlgorithm = getEnclosedValue(pduParams[3 + i * 8], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String authPassword = getEnclosedValue(pduParams[4 + i * 8], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String sPrivacyAlgorithm = getEnclosedValue(pduParams[5 + i * 8], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String privacyPassword = getEnclosedValue(pduParams[6 + i * 8], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String sAccess = getEnclosedValue(pduParams[7 + i * 8], ENCLOSE_CHAR, ENCLOSE_CHAR);
            String sEnable = getEnclosedValue(pduParams[8 + i * 8], ENCLOSE_CHAR, ENCLOSE_CHAR);
            SnmpV3AuthAlgorithm authAlgorithm = SnmpV3AuthAlgorithm.fromCode(sAuthAlgorithm);
            SnmpV3PrivacyAlgorithm privacyAlgorithm = SnmpV3PrivacyAlgorithm.fromCode(sPrivacyAlgorithm);
            SnmpV3AccessItem.Access access = SnmpV3AccessItem.Access.fromCode(sAccess);
            boolean enable = "1".equals(sEnable);
            // The row position, not a value read from the PDU, becomes the user id.
            // populateV3UsersTable returns this id and it is passed on into the trap hosts setup
            // for SNMP v3.
            items[i] = new SnmpV3AccessItem(userName, authAlgorithm, authPassword, privacyAlgorithm, privacyPassword, String.valueOf(i), access, enable);
        }

        return items;
    }

    /**
     * Enables the SNMP traps to be sent to the list of specified destinations
     *
     * @throws FetchletException
     */
    protected void enableSnmpTraps() throws FetchletException {
        final int countOfModules = getNumberOfModulesFromProtected(this);

        final String params[] = getJsArray(KnuerrV2JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS);
        if ((params == null) || params.length == 0) {
            throw createFetchletExc("CANNOT_FIND_TRAP_SETTINGS", this.requestEnv, getLogPduIdentifier(requestEnv),
                KnuerrV2JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS.getOnPage().getPageAddress(),
                requestEnv.getProperty("dispatch.url"));
        }

        // Module numbers run from the driver's first module number for countOfModules modules. For
        // example, a first number of 1 with 3 modules gives modules 1, 2 and 3.
        for (int moduleNumber = this.driver.getFirstModuleNumber(); moduleNumber < (countOfModules + this.driver
            .getFirstModuleNumber()); moduleNumber++) {
            final int numberOfPhases = PhasesCountParamLoader.getNumberOfPhasesFromProtected(moduleNumber, this);
            // The command is sent only for modules that have at least one disabled trap, which
            // avoids needless writes to the PDU.
            if (KnuerrV2EnableModuleTrapsCommand.isSomeModuleTrapDisabled(moduleNumber, numberOfPhases, params)) {
                this.pageLoader.executeWithRetriesUsePassword(
                    new KnuerrV2EnableModuleTrapsCommand(moduleNumber,
                        numberOfPhases,
                        params));
            }
        }
    }

    /**
     * Validates the MIB version setting and, if HTTP credentials are given, checks that the login works.
     *
     * @throws FetchletException
     */
    public void checkLoginAllowedCredentialsValidParamsValid() throws FetchletException {
        // The MIB setting is validated before any network access, so a bad value fails even when
        // no HTTP credentials are given.
        findUsedMibVersionInRequestEnv(this.requestEnv);

        if (PduTargetUtils.isHttpCredsInRequestenv(this.requestEnv)) {
            HttpCredentials httpCredentials =
                    PduTargetUtils.extractHttpCredentialsFromRequestEnv(requestEnv);
            final String username = httpCredentials.getUserName();
            final String password = httpCredentials.getPassword();
            // Perform the logging in.
            try {
                loginUser(username, password);
            } finally {
                // Logout always runs, even when login throws, so a session is not left open on the
                // PDU.
                logoutUser();
            }
        }
    }

    /**
     * Wait for restart - it waits for {@link #RESTART_WAIT_TIME_MILLIS}.
     */
    protected void waitForRestart() {
        try {
            // Fixed 12 second wait after a command that restarts the PDU. An interrupt only cuts
            // the wait short and is logged; the interrupt flag is not restored.
            Thread.sleep(KnuerrV2HttpCommunicator.RESTART_WAIT_TIME_MILLIS);
        } catch (InterruptedException i) {
            // Nothing to handle here, just log it.
            LOGGER.warn("PDU waiting for restart was interrupted.", i);
        }
    }
}

/*
 * Talks to a KnuerrV1 PDU over its web interface: it reads pages and JavaScript arrays through two
 * caching loaders, logs in and out, and configures SNMP so the agent host appears in the PDU's NMS
 * and trap host tables. Three static registries map the credential class to an action, and only
 * community credentials get one. The configure action runs a fixed sequence: NMS table, trap host
 * table, trap parameters, SNMP enable, then per-module traps. Each step reads the current values
 * and sends a set command only when they differ from what is wanted. The check actions read the
 * same tables and run the same population test. They throw away its boolean and never send a set
 * command. Every public SNMP entry point does nothing unless HTTP credentials are in the request
 * environment.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecFactory;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.fwk.ActionWithSnmpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.http.CachedJsArrayLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.HttpCredentials;
import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.http.PduJsArrayId;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.http.SerializedCachedPageLoader;
import oracle.sysman.si.pdu.pojo.fwk.http.SetIpsCommunitiesTools;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCommunityCredentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;
import oracle.sysman.si.pdu.pojo.impl.PduParamIds;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.KnuerrV1Driver;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd.KnuerrV1EnableModuleTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd.KnuerrV1EnableSnmpCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd.KnuerrV1LoginCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd.KnuerrV1LogoutCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd.KnuerrV1SetNmsUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd.KnuerrV1SetTrapUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd.KnuerrV1SetupTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params.ModulesCountParamLoader;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params.PhasesCountParamLoader;

public class KnuerrV1HttpCommunicator implements PduHttpCommunicator {
    /**
     * Each element of a scraped JS array still has its quote characters, and getEnclosedValue
     * strips them before comparison. The factory's array loaders use the same character.
     */
    public static final char ENCLOSE_CHAR = '"';

    /**
     * The timeout in milliseconds given to the shared HTTP_EXEC, just under one minute.
     */
    private static final int DEFAULT_HTTP_TIMEOUT = 59000;
    /**
     * This value and MAX_NUMBER_OF_RETRIES are handed to the framework only through the two
     * getters below.
     */
    private static final int TIME_BETWEEN_RETRIES_MILLIS = 7000;

    private static final int MAX_NUMBER_OF_RETRIES = 3;

    /**
     * isLoginRequired treats a body with this text as needing a login, the same as the login form.
     * loginUser does not count it as a failure.
     */
    private static final String RESPONSE_ADMIN_LOGGED_IN = "ADMIN logged in!";

    /**
     * One executor is built when the class loads and is shared by every communicator instance.
     */
    private static final HttpExec HTTP_EXEC = HttpExecFactory.createHttpFetchletExec(false, DEFAULT_HTTP_TIMEOUT);

    /**
     * These registries are keyed by credential class. The static block below registers only
     * SnmpCommunityCredentials in each one.
     */
    private static final ActionWithSnmpCredentials.SnmpCredentialActionsRegistry CONFIGURE_SNMP_ACTIONS = new ActionWithSnmpCredentials.SnmpCredentialActionsRegistry();
    private static final ActionWithSnmpCredentials.SnmpCredentialActionsRegistry CHECK_TRAP_HOSTS_SETUP_ACTIONS = new ActionWithSnmpCredentials.SnmpCredentialActionsRegistry();
    private static final ActionWithSnmpCredentials.SnmpCredentialActionsRegistry CHECK_SNMP_ACCESS_ACTIONS = new ActionWithSnmpCredentials.SnmpCredentialActionsRegistry();

    static {

        // The order is fixed: both tables are populated, trap parameters are fixed, SNMP is
        // enabled, and module traps are enabled last. Every step uses the read community for both
        // tables.
        CONFIGURE_SNMP_ACTIONS.registerAction(SnmpCommunityCredentials.class, new ActionWithSnmpCredentials<SnmpCommunityCredentials, KnuerrV1HttpCommunicator>() {
            @Override
            public void doAction(KnuerrV1HttpCommunicator communicator, SnmpCommunityCredentials credentials, String agentHostIpAddress) throws FetchletException {
                communicator.populateNmsTable(credentials.getReadCommunity(), agentHostIpAddress);
                communicator.populateTrapHostsSetupTable(credentials.getReadCommunity(), agentHostIpAddress);
                communicator.updateSnmpTrapParameters();
                communicator.enableSnmp();
                communicator.enableSnmpTraps();
            }
        });

        CHECK_TRAP_HOSTS_SETUP_ACTIONS.registerAction(SnmpCommunityCredentials.class, new ActionWithSnmpCredentials<SnmpCommunityCredentials, KnuerrV1HttpCommunicator>() {
            @Override
            public void doAction(KnuerrV1HttpCommunicator communicator, SnmpCommunityCredentials credentials, String agentHostIpAddress) throws FetchletException {
                // This only reads the table and runs the population test. The boolean result is
                // dropped, and no set command is issued here.
                IpCommunityItemV1[] trapHostsSetup = communicator.getTrapHostsSetupTableValues();
                communicator.isTrapHostsSetupTablePopulationNeeded(credentials.getReadCommunity(), agentHostIpAddress, trapHostsSetup);
            }
        });

        CHECK_SNMP_ACCESS_ACTIONS.registerAction(SnmpCommunityCredentials.class, new ActionWithSnmpCredentials<SnmpCommunityCredentials, KnuerrV1HttpCommunicator>() {
            @Override
            public void doAction(KnuerrV1HttpCommunicator communicator, SnmpCommunityCredentials credentials, String agentHostIpAddress) throws FetchletException {
                // This mirrors the trap-host check but reads the NMS table instead.
                IpCommunityItemV1[] nms = communicator.getNmsTableValues();
                communicator.isNmsTablePopulationNeeded(credentials.getReadCommunity(), agentHostIpAddress, nms);
            }
        });
    }

    private final Properties requestEnv;
    private final SerializedCachedPageLoader pageLoader;
    private final CachedJsArrayLoader jsArrayLoader;
    private final PduDriver driver;

    /**
     * The request environment is captured once from the driver. Both loaders receive this
     * communicator, so each driver gets its own caches.
     */
    public KnuerrV1HttpCommunicator(PduDriver driver) {
        this.driver = driver;
        this.requestEnv = driver.getRequestEnv();
        this.pageLoader = new SerializedCachedPageLoader(this);
        this.jsArrayLoader = new CachedJsArrayLoader(this);
    }

    @Override
    public int getMaxNumberOfQueryRetries() {
        return MAX_NUMBER_OF_RETRIES;
    }

    @Override
    public int getTimeBetweenQueryRetries() {
        return TIME_BETWEEN_RETRIES_MILLIS;
    }

    /**
     * If the same page is retrieved twice in the course of driver life, it is cached after the first time.
     * Use {@link #getJsArray(PduJsArrayId)} for retrieving arrays.
     */
    @Override
    public final String getPageContent(PduPageId pageId) throws FetchletException {
        return pageLoader.getPage(pageId);
    }

    @Override
    public final String[] getJsArray(PduJsArrayId arrayId) throws FetchletException {
        return jsArrayLoader.getArray(arrayId);
    }

    @Override
    public final Properties getRequestEnv() {
        return requestEnv;
    }

    @Override
    public PduDriver getDriver() {
        return driver;
    }

    @Override
    public final boolean isLoginRequired(String responseBody) {
        // Since && binds tighter than ||, this is true for the login form (it contains "Password",
        // "Login" and "getUser.cgi") or for the admin-logged-in message. A null body is never a
        // login request.
        return responseBody != null && (responseBody.contains("Password") && responseBody.contains("Login") && responseBody.contains("getUser.cgi")
                || responseBody.contains(RESPONSE_ADMIN_LOGGED_IN));
    }

    /**
     * This returns false and sends nothing when no HTTP credentials are present. Otherwise it runs
     * the configure action and returns true. snmpExec must be non-null in that case.
     */
    public final boolean configureAndEnableSnmp(PduSnmpExec snmpExec, String agentHostIpAddress) throws FetchletException {
        if (PduTargetUtils.isHttpCredsInRequestenv(requestEnv)) {
            CONFIGURE_SNMP_ACTIONS.performAction(this, snmpExec.getSnmpCredentials(), agentHostIpAddress);
            return true;
        } else {
            return false;
        }
    }

    /**
     * logins the user with password
     */
    @Override
    public final void loginUser(String username, String password) throws FetchletException {
        //make sure we log off first
        logoutUser();
        // If the login form comes back after posting the credentials, they were rejected. Such a
        // body raises WRONG_HTTP_CREDENTIALS; any other body is accepted.
        String responseBody = pageLoader.execute(new KnuerrV1LoginCommand(username, password));
        if (responseBody != null && responseBody.contains("Password") && responseBody.contains("Login") && responseBody.contains("getUser.cgi")) {
            throw PduTargetUtils.createFetchletExc("WRONG_HTTP_CREDENTIALS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv));
        }
    }

    /**
     * logoff the user
     * does not validate the response as it is not interesting.
     */
    @Override
    public final void logoutUser() throws FetchletException {
        //do not care about response in case of logoff
        pageLoader.execute(KnuerrV1LogoutCommand.INSTANCE);
    }

    /**
     * Enables SNMP on the KnuerrV1 PDU if it is not enabled yet.
     */
    protected void enableSnmp() throws FetchletException {
        // This is the value at index 4 of the nmss array, converted to Integer by the loader the
        // factory registers. A null value means it could not be read, and that raises
        // CANNOT_FIND_SNMP_ENABLED.
        Integer snmpEnabled = driver.getParam(PduParamIds.SNMP_ENABLED);
        if (snmpEnabled == null) {
            throw PduTargetUtils.createFetchletExc("CANNOT_FIND_SNMP_ENABLED", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                    KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
        }

        // Any value other than 1, such as 0, triggers the enable command. It runs with retries and
        // uses the password if required.
        if (1 != snmpEnabled) {
            pageLoader.executeWithRetriesUsePasswordIfNeeded(KnuerrV1EnableSnmpCommand.INSTANCE);
        }
    }

    /**
     * Updates trap version, keep alive, repeating time and number of traps of the KNUERRV1 PDU
     * when they differ from the expected values.
     */
    @SuppressWarnings ({ "StringEquality" })
    protected void updateSnmpTrapParameters() throws FetchletException {
        // Indices 0 to 3 of the nmss array hold the trap version, keep alive, repeating time and
        // number of traps. The guard only rejects an empty array.
        String[] pduParams = getJsArray(KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);
        if (pduParams.length == 0) {
            throw PduTargetUtils.createFetchletExc("CANNOT_FIND_SNMP_TRAP_SETTINGS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                    KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
        }

        String trapVersion = StringUtils.getEnclosedValue(pduParams[0], ENCLOSE_CHAR, ENCLOSE_CHAR);
        String keepAlive = StringUtils.getEnclosedValue(pduParams[1], ENCLOSE_CHAR, ENCLOSE_CHAR);
        String repeatingTime = StringUtils.getEnclosedValue(pduParams[2], ENCLOSE_CHAR, ENCLOSE_CHAR);
        String numberOfTraps = StringUtils.getEnclosedValue(pduParams[3], ENCLOSE_CHAR, ENCLOSE_CHAR);

        //expected parameters are 0 0 0 1
        if (!("0".equals(trapVersion) && "0".equals(keepAlive) && "0".equals(repeatingTime) && "1".equals(numberOfTraps))) {
            // For example, the values "0","0","0","2" fail the check and send the setup command.
            // The values "0","0","0","1" send nothing.
            pageLoader.executeWithRetriesUsePasswordIfNeeded(KnuerrV1SetupTrapsCommand.INSTANCE);
        }
    }

    /**
     * The four current entries are passed unchanged into the set command, which runs only when the
     * population test says they need it.
     */
    protected void populateNmsTable(String community, String agentHostIpAddress) throws FetchletException {
        IpCommunityItemV1[] nms = getNmsTableValues();
        if (isNmsTablePopulationNeeded(community, agentHostIpAddress, nms)) {
            pageLoader.executeWithRetriesUsePasswordIfNeeded(new KnuerrV1SetNmsUsersCommand(nms));
        }
    }

    /**
     * Shared helper for both tables. The last argument is a table label, and the SNMP version is
     * the driver's default.
     */
    private boolean isNmsTablePopulationNeeded(String community, String agentHostIpAddress, IpCommunityItemV1[] nms) throws FetchletException {
        return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(getRequestEnv(),
                community, agentHostIpAddress, KnuerrV1Driver.DEFAULT_SNMP_VERSION, nms, "NMS");
    }

    /**
     * Without HTTP credentials the table cannot be read, so the method returns without doing
     * anything.
     */
    public void checkSnmpAccessTableNotFull(SnmpCredentials snmpCredentials, String agentHostIpAddress) throws FetchletException {
        //this test can be done only if the http access is allowed to begin with
        if (PduTargetUtils.isHttpCredsInRequestenv(requestEnv)) {
            CHECK_SNMP_ACCESS_ACTIONS.performAction(this, snmpCredentials, agentHostIpAddress);
        }
    }

    //functionality of population of hosts is not supported for v3
    protected void populateTrapHostsSetupTable(String community, String agentHostIpAddress) throws FetchletException {
        // The trap host table is read from two parallel arrays, and the current entries go into
        // the set command.
        IpCommunityItemV1[] trapHostsSetup = getTrapHostsSetupTableValues();
        if (isTrapHostsSetupTablePopulationNeeded(community, agentHostIpAddress, trapHostsSetup)) {
            pageLoader.executeWithRetriesUsePasswordIfNeeded(new KnuerrV1SetTrapUsersCommand(trapHostsSetup));
        }
    }

    private boolean isTrapHostsSetupTablePopulationNeeded(String community, String agentHostIpAddress, IpCommunityItemV1[] trapHostsSetup) throws FetchletException {
        return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(getRequestEnv(),
                community, agentHostIpAddress, KnuerrV1Driver.DEFAULT_SNMP_VERSION, trapHostsSetup, "Trap Hosts Setup");
    }

    /**
     * This is the trap-host counterpart of checkSnmpAccessTableNotFull, with the same guard on
     * HTTP credentials.
     */
    public void checkTrapHostsSetupTableNotFull(SnmpCredentials snmpCredentials, String agentHostIpAddress) throws FetchletException {
        //this test can be done only if the http access is allowed to begin with
        if (PduTargetUtils.isHttpCredsInRequestenv(requestEnv)) {
            CHECK_TRAP_HOSTS_SETUP_ACTIONS.performAction(this, snmpCredentials, agentHostIpAddress);
        }
    }

    /**
     * Entry i pairs the IP at index 15+i with the community at index 11+i. For example, entry 2
     * uses index 17 for the IP and index 13 for the community. The array therefore needs at least
     * 19 elements, but the check below only rejects an empty one.
     */
    protected IpCommunityItemV1[] getNmsTableValues() throws FetchletException {
        String[] pduParams = getJsArray(KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);
        if (pduParams.length == 0) {
            throw PduTargetUtils.createFetchletExc("CANNOT_FIND_NMS_PARAMS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                    KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
        }

        //4 NMS entries: ips start at index 15, communities at index 11
        IpCommunityItemV1[] nms = new IpCommunityItemV1[4];
        for (int i = 0; i < 4; i++) {
            nms[i] = new IpCommunityItemV1(StringUtils.getEnclosedValue(pduParams[15 + i], ENCLOSE_CHAR, ENCLOSE_CHAR),
                    StringUtils.getEnclosedValue(pduParams[11 + i], ENCLOSE_CHAR, ENCLOSE_CHAR));
        }
        return nms;
    }

    protected IpCommunityItemV1[] getTrapHostsSetupTableValues() throws FetchletException {
        String[] ips = getJsArray(KnuerrV1JsArrayIds.PDU_TRAP_HOSTS_IPS_PARAMS);
        String[] communities = getJsArray(KnuerrV1JsArrayIds.PDU_TRAP_HOSTS_COMMUNITIES_PARAMS);
        // Both arrays must have exactly 10 elements. The error names the IP array's page, and both
        // arrays sit on that same page.
        if (ips.length != 10 || communities.length != 10) {
            throw PduTargetUtils.createFetchletExc("CANNOT_FIND_TRAP_PARAMS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                    KnuerrV1JsArrayIds.PDU_TRAP_HOSTS_IPS_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
        }
        IpCommunityItemV1[] result = new IpCommunityItemV1[10];
        //10 trap host entries, ips and communities come from separate arrays
        for (int i = 0; i < 10; i++) {
            // IPs and communities are paired by position, and quotes are stripped from each.
            result[i] = new IpCommunityItemV1(StringUtils.getEnclosedValue(ips[i], ENCLOSE_CHAR, ENCLOSE_CHAR), StringUtils.getEnclosedValue(communities[i], ENCLOSE_CHAR, ENCLOSE_CHAR));
        }
        return result;
    }

    protected void enableSnmpTraps() throws FetchletException {
        // This gets the module count from the same loader the factory registers. The null argument
        // means no module or phase is selected.
        int countOfModules = ModulesCountParamLoader.INSTANCE.getParamValue(this, null);
        String[] params = getJsArray(KnuerrV1JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS);
        if (params == null || params.length == 0) {
            throw PduTargetUtils.createFetchletExc("CANNOT_FIND_TRAP_SETTINGS", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                    KnuerrV1JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS.getOnPage().getPageAddress(), requestEnv.getProperty("dispatch.url"));
        }

        //trap enabled flags of the modules start at index 42
        for (int moduleNumber = 1; moduleNumber < countOfModules + 1; moduleNumber++) {
            // Module n's flag sits at index 41+n, so module 1 is at 42 and module 4 is at 45, the
            // last slot of the 46-element array. A flag of 0 sends that module's enable command
            // with its phase count and the whole params array. The array is read once, so it is
            // not re-read between commands. A non-numeric flag throws NumberFormatException.
            if (Integer.parseInt(params[42 + moduleNumber - 1]) == 0) {
                pageLoader.executeWithRetriesUsePasswordIfNeeded(new KnuerrV1EnableModuleTrapsCommand(moduleNumber,
                        PhasesCountParamLoader.INSTANCE.getParamValue(this, new ModulePhaseNumber(moduleNumber)), params));
            }
        }
    }

    /**
     * This checks the credentials by logging in once. loginUser already logs out first, and the
     * finally block logs out again even when login throws WRONG_HTTP_CREDENTIALS. Without
     * credentials the method does nothing.
     */
    public void checkLoginAllowedCredentialsValid() throws FetchletException {
        //pass the http credentials
        if (PduTargetUtils.isHttpCredsInRequestenv(requestEnv)) {
            HttpCredentials httpCredentials = PduTargetUtils.extractHttpCredentialsFromRequestEnv(requestEnv);
            String username = httpCredentials.getUserName();
            String password = httpCredentials.getPassword();
            try {
                loginUser(username, password);
            } finally {
                logoutUser();
            }
        }
    }

    /**
     * Returns the static executor, so every instance uses the same timeout setting.
     */
    @Override
    public HttpExec getHttpExec() {
        return HTTP_EXEC;
    }
}

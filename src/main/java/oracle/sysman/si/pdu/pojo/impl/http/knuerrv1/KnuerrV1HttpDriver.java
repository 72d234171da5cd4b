/*
 * Drives one PDU model over plain HTTP: it checks that a device is this model, then hands out a
 * communicator that reads parameters, module and phase counts, and SNMP settings from cached pages
 * and JavaScript arrays. Parameter lookups go through a static table that maps each parameter id
 * to a loader. configureAndEnableSnmp rewrites the NMS and trap-host tables only when the shared
 * check asks for it, then adjusts trap settings, SNMP itself and per-module traps. Every write
 * goes through the page loader's retrying, password-aware execute call, and a change is sent only
 * when the current value differs from the wanted one.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv1;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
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
import oracle.sysman.si.pdu.pojo.impl.http.SetIpsCommunitiesTools;
import oracle.sysman.si.pdu.pojo.impl.http.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1.KnuerrV1EnableModuleTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1.KnuerrV1EnableSnmpCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1.KnuerrV1LoginCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1.KnuerrV1LogoutCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1.KnuerrV1SetNmsUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1.KnuerrV1SetTrapUsersCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1.KnuerrV1SetupTrapsCommand;
import oracle.sysman.si.pdu.pojo.impl.snmp.PduSnmpCommunicator;

public class KnuerrV1HttpDriver implements PduHttpDriver {
    /**
     * Also used by IpCommunityItemV1.isVersionMatching and by both table-population checks, so the
     * tables are always judged against this one version.
     */
    public static final SnmpVersion DEFAULT_SNMP_VERSION = SnmpVersion.V2;

    /**
     * Milliseconds, so 40 000 ms; it is passed to the shared HttpExec below.
     */
    private static final int DEFAULT_HTTP_TIMEOUT = 40 * 1000;
    private static final int TIME_BETWEEN_RETRIES_MILLIS = 3 * 1000;

    /**
     * Exposed through getMaxNumberOfQueryRetries; the 3 000 ms pause above is exposed through
     * getTimeBetweenQueryRetries.
     */
    private static final int MAX_NUMBER_OF_RETRIES = 2;
    private static final char ENCLOSE_CHAR = '"';

    /**
     * Shared by every communicator and filled once in the static block; getParam returns null for
     * any id without an entry here.
     */
    private static final Map<PduParamId, PduParamLoader> PARAM_LOADERS = new HashMap<>();

    static {
        PARAM_LOADERS.put(CommonParamIds.PDU_MAC_ADDRESS, new MacAddressParamLoader());
        PARAM_LOADERS.put(CommonParamIds.PDU_FIRMWARE_VERSION,
                new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "Firmware Ver.:[\\w-\\s.;&\\n]*"));
        PARAM_LOADERS.put(CommonParamIds.PDU_BOOTLOADER_VERSION,
                new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "Bootloader Ver.:[\\w-\\s.;&\\n]*"));
        PARAM_LOADERS.put(CommonParamIds.PDU_SERIAL_NUMBER,
                new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "PDU-Serial Number:[\\w-\\s.;&\\n]*"));
        PARAM_LOADERS.put(CommonParamIds.PDU_PART_NUMBER,
                new PageParseParamLoader(KnuerrV1PageIds.PAGE_MODULE_INFO, "PDU-Partnumber:[\\w-\\s.;&\\n]*"));

        // The IP address, mask and device name are entries 17, 18 and 19 of the same array, each
        // stripped of its surrounding double quotes.
        PARAM_LOADERS.put(CommonParamIds.PDU_IP_ADDRESS,
                new JsArrayEnclosedParamLoader(KnuerrV1JsArrayIds.PDU_IP_MASK_NAME_GATE, 17, ENCLOSE_CHAR));
        PARAM_LOADERS.put(CommonParamIds.PDU_MASK,
                new JsArrayEnclosedParamLoader(KnuerrV1JsArrayIds.PDU_IP_MASK_NAME_GATE, 18, ENCLOSE_CHAR));
        PARAM_LOADERS.put(CommonParamIds.PDU_DEVICE_NAME,
                new JsArrayEnclosedParamLoader(KnuerrV1JsArrayIds.PDU_IP_MASK_NAME_GATE, 19, ENCLOSE_CHAR));
        // The SNMP-enabled flag is entry 4 of the array that also holds the trap settings and the
        // NMS table; enableSnmp compares it with "1".
        PARAM_LOADERS.put(CommonParamIds.PDU_SNMP_ENABLED,
                new JsArrayEnclosedParamLoader(KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS, 4, ENCLOSE_CHAR));
    }



    /**
     * getNumberOfPhases rejects any module number above this value before it indexes the phase
     * lines.
     */
    private static final int PDU_KNUERR_MAX_COUNT_OF_SUPPORTED_MODULES = 4;

    public static final int FIRST_MODULE_NUMBER = 1;

    private static final String RESPONSE_ADMIN_LOGGED_IN = "ADMIN logged in!";

    /**
     * A single executor is created once and returned by getHttpExec to every caller.
     */
    private static final HttpExec HTTP_EXEC = HttpExecFactory.createHttpFetchletExec(false, DEFAULT_HTTP_TIMEOUT);

    @Override
    public final PduCommunicator createCommunicatorIfSuitable(Properties requestEnv) throws FetchletException {
        KnuerrV1Communicator comm = createCommunicatorInternal(requestEnv);

        // Loads the module info page before any login, and the communicator is returned only if
        // that page carries the expected heading.
        String pageContent = comm.pageLoader.getPageRaw(KnuerrV1PageIds.PAGE_MODULE_INFO);

        if (pageContent == null || !pageContent.contains("<font size=\"+2\" >Module Info</font>")) {
            throw PduTargetUtils.createFetchletExc("UNSUPPORTED_PDU_MODEL", requestEnv, PduTargetUtils.getLogPduIdentifier(requestEnv),
                    comm.getRequestEnv().getProperty("dispatch.url"));
        }
        return comm;
    }

    protected KnuerrV1Communicator createCommunicatorInternal(Properties requestEnv) {
        return new KnuerrV1Communicator(requestEnv, this);
    }

    @Override
    public final boolean isLoginRequired(String responseBody) {
        // True for a login form (it contains all of "Password", "Login" and "getUser.cgi") and
        // also for the "ADMIN logged in!" response; a null body is never treated as needing a
        // login.
        return (responseBody != null && ((responseBody.contains("Password") && responseBody.contains("Login") && responseBody.contains("getUser.cgi"))
                || responseBody.contains(RESPONSE_ADMIN_LOGGED_IN)));
    }

    @Override
    public HttpExec getHttpExec() {
        return HTTP_EXEC;
    }

    @Override
    public int getFirstModuleNumber() {
        return FIRST_MODULE_NUMBER;
    }

    @Override
    public int getMaxNumberOfQueryRetries() {
        return MAX_NUMBER_OF_RETRIES;
    }

    @Override
    public int getTimeBetweenQueryRetries() {
        return TIME_BETWEEN_RETRIES_MILLIS;
    }

    @Override
    public PduHttpProtocol getHttpProtocol() {
        return PduHttpProtocol.HTTP;
    }

    /**
     * Per-request state: the request properties, the owning driver and two caches that each
     * receive this communicator, so pages and arrays are fetched through it and reused within one
     * request.
     */
    public static class KnuerrV1Communicator implements PduCommunicator {
        private final Properties requestEnv;
        private final KnuerrV1HttpDriver driver;
        private final CachedPageLoader pageLoader;
        private final CachedJsArrayLoader jsArrayLoader;

        public KnuerrV1Communicator(Properties requestEnv, KnuerrV1HttpDriver driver) {
            this.requestEnv = requestEnv;
            this.driver = driver;

            pageLoader = new CachedPageLoader(this);
            jsArrayLoader = new CachedJsArrayLoader(this);
        }

        @Override
        public final KnuerrV1HttpDriver getDriver() {
            return driver;
        }

        @Override
        public final String getParam(PduParamId paramId) throws FetchletException {
            PduParamLoader loader = PARAM_LOADERS.get(paramId);
            // Unknown ids yield null rather than an exception; known ids delegate to their loader
            // with this communicator.
            return loader == null ? null : loader.getParamValue(this);
        }

        @Override
        public final boolean isParamPasswordProtected(PduParamId paramId) {
            PduParamLoader loader = PARAM_LOADERS.get(paramId);
            return loader == null ? false : loader.isParamPasswordProtected();
        }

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

        private String[] getPhaseValues(String errorIfNotFound) throws FetchletException {
            String phaseValues = getPageContent(KnuerrV1PageIds.PAGE_PHASE_VALUE);

            // Split all the lines into the array.
            String[] resultLines = null;
            if (phaseValues != null) {
                // One or more CR/LF characters count as a single break, so blank lines produce no
                // empty entries.
                resultLines = phaseValues.split("[\\r\\n]+");
            }
            if (resultLines == null || resultLines.length < 12) {
                throw PduTargetUtils.createFetchletExc(errorIfNotFound, requestEnv,KnuerrV1PageIds.PAGE_PHASE_VALUE.getPageAddress(),
                        PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv.getProperty("dispatch.url"));
            }
            return resultLines;
        }

        @Override
        public final int getNumberOfModules() throws FetchletException {
            String[] resultLines = getPhaseValues("CANNOT_FIND_COUNT_OF_MODULES");

            // Count the modules
            int modulesCount = 0;

            // Just process the modules values
            for (int i = 0; i < 12; i = i + 3) {
                if (resultLines[i] == null || resultLines[i].isEmpty() || resultLines[i].contains("-1")) {
                    break;
                }
                modulesCount++;
            }

            if (modulesCount == 0) {
                throw PduTargetUtils.createFetchletExc("ZERO_MODULES_PHASES", this.requestEnv,
                        PduTargetUtils.getLogPduIdentifier(requestEnv), this.requestEnv.getProperty("dispatch.url"));
            }

            return modulesCount;
        }

        @Override
        public final int getNumberOfPhases(int moduleNumber) throws FetchletException {
            // This cap keeps the index below 12, which getPhaseValues guarantees.
            if (moduleNumber > PDU_KNUERR_MAX_COUNT_OF_SUPPORTED_MODULES) {
                throw PduTargetUtils.createFetchletExc("TOO_MANY_MODULES", this.requestEnv, 
                        PduTargetUtils.getLogPduIdentifier(requestEnv), PDU_KNUERR_MAX_COUNT_OF_SUPPORTED_MODULES, moduleNumber);
            }

            String[] resultLines = getPhaseValues("CANNOT_FIND_COUNT_OF_PHASES");

            // Count the phases for required module
            int phasesCount = 0;

            // Just process the modules values
            for (int i = (moduleNumber - 1) * 3 ; i < (moduleNumber - 1) * 3 + 3; i++) {
                if (resultLines[i] == null || resultLines[i].isEmpty() || resultLines[i].contains("-1")) {
                    break;
                }
                phasesCount++;
            }

            if (phasesCount == 0) {
                throw PduTargetUtils.createFetchletExc("ZERO_MODULES_PHASES", this.requestEnv,
                            PduTargetUtils.getLogPduIdentifier(requestEnv), this.requestEnv.getProperty("dispatch.url"));
            }

            return phasesCount;
        }

        @Override
        public final void configureAndEnableSnmp(PduSnmpCommunicator snmpCommunicator, String agentHostIpAddress)
                throws FetchletException {

            // The NMS table is handled first, then the trap-host table, trap parameters, the SNMP
            // flag and finally per-module traps; each step reads the current device values and
            // writes only when they differ.
            populateNmsTable(snmpCommunicator.getCommunityString(), agentHostIpAddress);

            populateTrapHostsSetupTable(snmpCommunicator.getCommunityString(), agentHostIpAddress);

            this.updateSnmpTrapParameters();

            this.enableSnmp();

            this.enableSnmpTraps();

        }

        @Override
        public final void loginUser(String username, String password) throws FetchletException {
            // Logs out first, so the login command always starts from a logged-out session.
            logoutUser();

            // If the response is still the login form (it has "Password", "Login" and
            // "getUser.cgi"), the credentials were rejected.
            String responseBody = pageLoader.execute(new KnuerrV1LoginCommand(username, password));

            // Expecting something like "ADMIN logged in!"
            if (responseBody != null && responseBody.contains("Password") && responseBody.contains("Login")
                    && responseBody.contains("getUser.cgi")) {
                throw PduTargetUtils.createFetchletExc("WRONG_HTTP_CREDENTIALS", this.requestEnv, 
                        PduTargetUtils.getLogPduIdentifier(requestEnv));
            }
        }

        @Override
        public final void logoutUser() throws FetchletException {
            pageLoader.execute(KnuerrV1LogoutCommand.INSTANCE);
        }

        protected void enableSnmp() throws FetchletException {
            String snmpEnabled = getParam(CommonParamIds.PDU_SNMP_ENABLED);
            if (snmpEnabled == null) {
                throw PduTargetUtils.createFetchletExc("CANNOT_FIND_SNMP_ENABLED", this.requestEnv,
                        PduTargetUtils.getLogPduIdentifier(requestEnv),
                        KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(), this.requestEnv.getProperty("dispatch.url"));
            }

            // Any value other than "1" counts as disabled and triggers the enable command.
            if (!"1".equals(snmpEnabled)) {
                // Make sure SNMP is enabled
                pageLoader.executeWithRetriesUsePasswordIfNeeded(KnuerrV1EnableSnmpCommand.INSTANCE);
            }
        }


        protected void updateSnmpTrapParameters() throws FetchletException {

            // SNMPTrap Version, Keep Alive, Repeat, number of Traps 
            String[] pduParams = getJsArray(KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);
            if (pduParams.length == 0) {
                throw PduTargetUtils.createFetchletExc("CANNOT_FIND_SNMP_TRAP_SETTINGS", this.requestEnv,
                        PduTargetUtils.getLogPduIdentifier(requestEnv),
                        KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(), 
                        this.requestEnv.getProperty("dispatch.url"));
            }

            String trapVersion = StringUtils.getEnclosedValue(pduParams[0], '"', '"');
            String keepAlive = StringUtils.getEnclosedValue(pduParams[1], '"', '"');
            String repeatingTime = StringUtils.getEnclosedValue(pduParams[2], '"', '"');
            String numberOfTraps = StringUtils.getEnclosedValue(pduParams[3], '"', '"');
            // The wanted state is "0" for trap version, keep-alive and repeat time and "1" for the
            // number of traps; if any one of them differs, the whole setup command is sent.
            if (!"0".equals(trapVersion) || !"0".equals(keepAlive) || !"0".equals(repeatingTime) || !"1".equals(numberOfTraps)) {
                pageLoader.executeWithRetriesUsePasswordIfNeeded(KnuerrV1SetupTrapsCommand.INSTANCE);
            }
        }


        protected void populateNmsTable(String community, String agentHostIpAddress) throws FetchletException {

            IpCommunityItemV1[] nms = getNmsTableValues();
            
            // The shared check decides, using the current entries, whether the agent's IP and
            // community must be written; when it says no, nothing is sent.
            if (isNmsTablePopulationNeeded(community, agentHostIpAddress, nms)) {
                pageLoader.executeWithRetriesUsePasswordIfNeeded(new KnuerrV1SetNmsUsersCommand(nms));
            }
            
        }


        private boolean isNmsTablePopulationNeeded(String community, String agentHostIpAddress, IpCommunityItemV1[] nms)
                throws FetchletException {
            return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(getRequestEnv(), community, agentHostIpAddress, 
                    DEFAULT_SNMP_VERSION, nms, "NMS");
        }
        
        
        @Override
        public void checkNmsTableNotFull(String community, String agentHostIpAddress) throws FetchletException {
            
            IpCommunityItemV1[] nms = getNmsTableValues();
            
            // The boolean result is discarded; this method runs the shared check only for what it
            // does apart from its return value.
            isNmsTablePopulationNeeded(community, agentHostIpAddress, nms);
        }
        

        protected void populateTrapHostsSetupTable(String community, String agentHostIpAddress) throws FetchletException {

            IpCommunityItemV1[] trapHostsSetup = getTrapHostsSetupTableValues();
            
            // Same decision as for the NMS table, but on the ten trap-host entries and with the
            // label "Trap Hosts Setup".
            if (isTrapHostsSetupTablePopulationNeeded(community, agentHostIpAddress, trapHostsSetup)) {
                pageLoader.executeWithRetriesUsePasswordIfNeeded(new KnuerrV1SetTrapUsersCommand(trapHostsSetup));
            }
        }
        


        private boolean isTrapHostsSetupTablePopulationNeeded(String community, String agentHostIpAddress,
                IpCommunityItemV1[] trapHostsSetup) throws FetchletException {
            return SetIpsCommunitiesTools.isIpsCommunitiesTablePopulationNeeded(getRequestEnv(), community,
                            agentHostIpAddress, DEFAULT_SNMP_VERSION, trapHostsSetup, "Trap Hosts Setup");
        }


        @Override
        public void checkTrapHostsSetupTableNotFull(String community, String agentHostIpAddress) throws FetchletException {
            
            IpCommunityItemV1[] trapHostsSetup = getTrapHostsSetupTableValues();
            
            isTrapHostsSetupTablePopulationNeeded(community, agentHostIpAddress, trapHostsSetup);
        }
        

        protected IpCommunityItemV1[] getNmsTableValues() throws FetchletException {
            // Communities are at indices 11-14, IP addresses at indices 15-18
            String[] pduParams = getJsArray(KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS);
            if (pduParams.length == 0) {
                throw PduTargetUtils.createFetchletExc("CANNOT_FIND_NMS_PARAMS", this.requestEnv,
                        PduTargetUtils.getLogPduIdentifier(requestEnv),
                        KnuerrV1JsArrayIds.PDU_SNMP_ENABLED_NMS_PARAMS.getOnPage().getPageAddress(),
                        this.requestEnv.getProperty("dispatch.url"));
            }

            // Take NMS
            IpCommunityItemV1[] nms = new IpCommunityItemV1[4];
            for (int i = 0; i < 4; i++) {
                // Entry i pairs the IP at i + 15 with the community at i + 11; for example, item 0
                // uses entries 15 and 11, and item 3 uses 18 and 14.
                nms[i] = new IpCommunityItemV1(StringUtils.getEnclosedValue(pduParams[i + 15], '"', '"'), 
                        StringUtils.getEnclosedValue(pduParams[i + 11], '"', '"'));
            }
            return nms;
        }


        protected IpCommunityItemV1[] getTrapHostsSetupTableValues() throws FetchletException {
            String[] ips = getJsArray(KnuerrV1JsArrayIds.PDU_TRAP_HOSTS_IPS_PARAMS);
            String[] communities = getJsArray(KnuerrV1JsArrayIds.PDU_TRAP_HOSTS_COMMUNITIES_PARAMS);
            
            // Both arrays must have exactly ten entries, and entry i of one is paired with entry i
            // of the other.
            if (ips.length != 10 
                    || communities.length != 10) {
                throw PduTargetUtils.createFetchletExc("CANNOT_FIND_TRAP_PARAMS", this.requestEnv,
                        PduTargetUtils.getLogPduIdentifier(requestEnv),
                        KnuerrV1JsArrayIds.PDU_TRAP_HOSTS_IPS_PARAMS.getOnPage().getPageAddress(),
                        this.requestEnv.getProperty("dispatch.url"));
            }
            
            IpCommunityItemV1[] result = new IpCommunityItemV1[10];
            for (int i = 0; i < 10; i++) {
                result[i] = new IpCommunityItemV1(StringUtils.getEnclosedValue(ips[i], '"', '"'), 
                        StringUtils.getEnclosedValue(communities[i], '"', '"'));
            }
            return result;
        }


        protected void enableSnmpTraps() throws FetchletException {
            // Find how many modules on PDU device.
            int countOfModules = getNumberOfModules();
            // Get current trap on params
            String[] params = getJsArray(KnuerrV1JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS);

            if (params == null || params.length == 0) {
                throw PduTargetUtils.createFetchletExc("CANNOT_FIND_TRAP_SETTINGS", this.requestEnv,
                        PduTargetUtils.getLogPduIdentifier(requestEnv), 
                        KnuerrV1JsArrayIds.PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS.getOnPage().getPageAddress(),
                        this.requestEnv.getProperty("dispatch.url"));
            }

            // Enable traps for every module if it is not enabled.
            for (int moduleNumber = 1; moduleNumber < countOfModules + 1; moduleNumber++) {
                // The trap flag for module n is entry 42 + n - 1 and is parsed as an integer; only
                // modules whose flag is 0 get an enable command, built with that module's phase
                // count and the current parameters.
                if (Integer.parseInt(params[42 + moduleNumber - 1]) == 0) {
                    pageLoader.executeWithRetriesUsePasswordIfNeeded(new KnuerrV1EnableModuleTrapsCommand(moduleNumber, getNumberOfPhases(moduleNumber), params));
                }
            }
        }
    }
}

/*
 * Gathers Solaris SMF service data by running svcs, svcprop and svcadm commands through Exec and
 * parsing the text output with MultiLineTokenizer into SvcsInfo, status and config objects. Each
 * public method runs its own command and parses the result on its own; the methods share no
 * mutable state beyond the static logger. getOSServicePropertiesConfig first calls
 * getOSServiceStatus, then runs one svcprop per listed service, while getHmpConfig looks up
 * service blocks through getOSService and combines them with IlomHelper queries for the service
 * processor. Parsing relies on field 1 of a line being the key and field 2 onward being the value.
 */
package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * Holds only static members, so callers use it without an instance.
 */
public class Solaris10OSServiceHelper {
    static Logger logger = LoggerFactory.getLogger(Solaris10OSServiceHelper.class);
    private static final String REGX_OS_SERVICE_PROPERTIES = "(?<serviceid>.+)/:properties/(?<key>.+)";
    /**
     * Group 1 is everything between "svc:" and the final colon before a lowercase instance name,
     * so "svc:/network/dns/client:default" yields "/network/dns/client" (leading slash kept),
     * which is used as the service name for svcprop.
     */
    private static final String REGX_SERVICE_ID = "^svc:(\\S+):[a-z]+";//the first word after the 'svc:'

    /**
     * First FMRI tried by getHmpConfig when checking for the Hardware Management Pack.
     */
    private static final String HMP_SERVICE_ID = "svc:/application/management/hwmgmtd:default";

    /**
     * Fallback FMRI that getHmpConfig looks up only when HMP_SERVICE_ID is not listed by svcs.
     */
    private static final String HMP23_SERVICE_ID = "svc:/system/sp/management:default";
    
    /**
     * Number of trailing log lines that getServiceErrorDetails appends for each log file
     * referenced in the svcs -x output.
     */
    private static final int SERVICE_LOG_TAIL_LINES = 10;


    /**
     * Splits a dependency value such as "require_all/none svc:/system/filesystem/local
     * svc:/network/loopback" into type "require_all" and parentid "svc:/system/filesystem/local
     * svc:/network/loopback"; the slash qualifier must be lowercase letters followed by one
     * whitespace.
     */
    private static final String REGX_DEPENDENCY = "(?<type>[a-zA-Z_]+)/[a-z]+\\s(?<parentid>.+)";

    /**
     * Returns the details of all services reported by svcs.
     *
     * @param requestEnv
     * @return a list of <code>SvcsInfo</code>s.
     * @throws FetchletException
     * @see SvcsInfo
     */
    public static List<SvcsInfo> getOSService(Properties requestEnv) throws FetchletException {
        // The list keeps the order in which svcs prints the service blocks.
        List<SvcsInfo> svcsInfoList = new LinkedList<SvcsInfo>();

        // The wildcard FMRI makes svcs report every service in long form, one block per service.
        final String args[] = new String[] {"svc:/*"};
        String output = Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS"), args);

        // Empty command output is treated as a failure instead of producing an empty list.
        if (ParserUtils.isNullOrEmpty(output)) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No result for command:"
                                        + UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS").makeCommands(args)[0]);
        }

        MultiLineTokenizer tok = new MultiLineTokenizer(output);

        int nextNum = 0;
        MultiLineTokenizer subToken = null;
        SvcsInfo svcsInfo = null;
        int from = 0;
		
        // each service block starts with an "fmri" line
        while (tok.hasNext()) {
            // from is the index of the current block's fmri line and nextNum the next fmri line
            // found after it; the block handed on spans from up to just before nextNum.
            from = nextNum;
            nextNum = tok.nextIndexIfExact(from + 1, 1, "fmri");
            // A result of -1 means no later fmri line exists, so the final block runs to the last
            // line and the loop ends here.
            if (nextNum == -1) {
                subToken = tok.getSubTokenizer(from, tok.getCount());
                svcsInfo = getOSServiceDetailInfo(subToken);
                svcsInfoList.add(svcsInfo);
                break;
            } else {
                subToken = tok.getSubTokenizer(from, nextNum - 1);
                svcsInfo = getOSServiceDetailInfo(subToken);
                // Seeking moves the outer tokenizer to the end of the block just parsed, so
                // hasNext reflects what is left after it; the next pass starts at nextNum.
                tok.seek(nextNum - 1);
                svcsInfoList.add(svcsInfo);
            }
        }

        return svcsInfoList;
    }

    /**
     * Reads one service block line by line, matching the first field case-insensitively against
     * known keys and ignoring unknown keys and lines with one field. Single-valued keys overwrite
     * earlier values, while process and dependency lines accumulate. A null tokenizer returns
     * null.
     */
    private static SvcsInfo getOSServiceDetailInfo(MultiLineTokenizer tok) throws FetchletException {
        if (tok == null) {
            return null;
        }
        SvcsInfo svcsInfo = new SvcsInfo();

        MultiLineTokenizer.TokenizedLine strLine = null;
        String key = null;
        String value = null;
        while (tok.hasNext()) {
            strLine = tok.next();

            if (strLine.getNumberOfFields() > 1) {
                key = strLine.getField(1);
                if (key.equalsIgnoreCase("fmri")) {
                    value = strLine.getField(2);
                    svcsInfo.setServiceId(value);
                    // The short name is the REGX_SERVICE_ID group, e.g. "/system/cron" from
                    // "svc:/system/cron:default".
                    svcsInfo.setName(ParserUtils.parseStringByPattern(value, REGX_SERVICE_ID, 1));
                } else if (key.equalsIgnoreCase("name")) {
                    // The description may contain spaces, so every field from 2 to the end is
                    // joined back together.
                    value = strLine.getJoinFields(2, strLine.getNumberOfFields());
                    svcsInfo.setDescription(value);
                } else if (key.equalsIgnoreCase("enabled")) {
                    value = strLine.getField(2);
                    // Whatever ParserUtils.parseBoolean does not accept as true is recorded as
                    // DISABLED.
                    if (ParserUtils.parseBoolean(value)) {
                        svcsInfo.setServiceEnabled("ENABLED");
                    } else {
                        svcsInfo.setServiceEnabled("DISABLED");
                    }
                } else if (key.equalsIgnoreCase("state")) {
                    value = strLine.getField(2);
                    if (null != value) {
                        // States are upper-cased so they can be compared with SvcStatus names such
                        // as "ONLINE" in getStatus.
                        value = value.toUpperCase();
                    }
                    svcsInfo.setServiceState(value);
                } else if (key.equalsIgnoreCase("next_state")) {
                    value = strLine.getField(2);
                    if (value != null) {
                        value = value.toUpperCase();
                    }
                    svcsInfo.setNextServiceState(value);
                } else if (key.equalsIgnoreCase("state_time")) {
                    value = strLine.getJoinFields(2, strLine.getNumberOfFields());
                    svcsInfo.setServiceTime(value);
                } else if (key.equalsIgnoreCase("contract_id")) {
                    value = strLine.getJoinFields(2, strLine.getNumberOfFields());
                    // contract_id is joined over all remaining fields before the integer parse, so
                    // a value split by spaces reaches parseInt whole.
                    svcsInfo.setContractId(ParserUtils.parseInt(value));
                } else if (key.equalsIgnoreCase("process")) {
                    value = strLine.getField(2);
                    // A service can list several process lines; each adds one pid.
                    svcsInfo.addProcess(ParserUtils.parseLong(value));
                } else if (key.equalsIgnoreCase("dependency")) {
                    value = strLine.getJoinFields(2, strLine.getNumberOfFields());
                    svcsInfo.addDependency(value);
                }

            }
        }
        return svcsInfo;
    }

    /**
     * Properties are fetched only for services that getOSServiceStatus returns, that is, those not
     * online or legacy_run. A service whose FMRI does not match REGX_SERVICE_ID is skipped. An
     * empty svcprop result for any single service throws and discards the whole list.
     */
    public static List<OSServicePropertiesConfig> getOSServicePropertiesConfig(Properties requestEnv) throws FetchletException {
        List<OSServicePropertiesConfig> servicePropertiesConfigList = new LinkedList<OSServicePropertiesConfig>();
        List<OSServiceStatus> svcInfoList = Solaris10OSServiceHelper.getOSServiceStatus(requestEnv);
        String name = null;
        String serviceId = null;
        for (OSServiceStatus svcsInfo : svcInfoList) {
            serviceId = svcsInfo.getServiceId();
            name = ParserUtils.parseStringByPattern(serviceId, REGX_SERVICE_ID, 1);
            if (null != name) {
                servicePropertiesConfigList.addAll(getOSServicePropertiesByServiceName(requestEnv, name, serviceId));
            }
        }
        return servicePropertiesConfigList;
    }

	/**
	 * Runs the full svcs listing and scans it linearly, so each call costs one complete svcs run;
	 * returns null when no block has exactly the given FMRI.
	 */
	public static SvcsInfo getOSService(Properties requestEnv,String id) throws FetchletException {
		List<SvcsInfo> svcs = getOSService(requestEnv);
		for(SvcsInfo svc : svcs){
			if(svc.getServiceId().equals(id))
				return svc;
		}
		return null;
	}
    /**
     * Produces "FMRI:STATE," with a trailing comma, or the caller's message when the service is
     * absent; getHmpConfig also ends its absent message with a comma, so both forms concatenate
     * the same way.
     */
    private static String getStatusDetails(SvcsInfo service, String notPresentMsg){
        if(service == null)
            return notPresentMsg;
        else
            return service.getServiceId() + ":" + service.getServiceState() + ",";
    }
    /**
     * A null entry yields NOT_PRESENT at once, any state other than ONLINE yields OFFLINE, and
     * otherwise (including an empty list) ONLINE.
     */
    private static String getStatus(List<SvcsInfo> services){
        boolean serviceIsOffline = false;
        for(SvcsInfo service : services){
            if(service == null)
                return SvcsInfo.SvcStatus.NOT_PRESENT.name();
            if(!service.getServiceState().equals("ONLINE"))
                serviceIsOffline = true;
        }
        return serviceIsOffline ? SvcsInfo.SvcStatus.OFFLINE.name() : SvcsInfo.SvcStatus.ONLINE.name();
    }
	/**
	 * Builds the HMP configuration from the service status plus the service processor hostname.
	 * Both lookups of the service processor are best effort: failures are logged and spHostname
	 * may stay null.
	 */
	public static HmpConfig getHmpConfig(Properties requestEnv,String ipmitool) throws FetchletException {

        List<SvcsInfo> requiredServices = new ArrayList<SvcsInfo>();
		SvcsInfo svc = getOSService(requestEnv,HMP_SERVICE_ID);
        if(svc == null)
            svc = getOSService(requestEnv,HMP23_SERVICE_ID);
        // A null service is added on purpose so that getStatus reports NOT_PRESENT.
        requiredServices.add(svc);
        String errorStr = getStatusDetails(svc,"Hardware Management Pack is not installed,");
        String status = getStatus(requiredServices);
		
             String spHostname = null;
            try{
                // The hostname is first resolved from the service processor IP address; only if
                // that yields nothing is the processor asked for its hostname directly.
                String spIP = IlomHelper.getSpIpAddress(requestEnv, ipmitool);
                if (spIP != null)
                    spHostname = SolarisOperatingSystemUtils.getHostnameByIPAddress(requestEnv, spIP);
            }catch(FetchletException fe)
            {
                logger.info("HmpConfig unable to obtain SP fqdn.");
            }

            if (spHostname == null) {
                try{
                    spHostname = IlomHelper.getSpHostname(requestEnv, ipmitool);
                }catch (FetchletException fe)
                {
                    logger.info("HmpConfig unable to obtain SP hostname.");
                }
            }
		

        return new HmpConfig(status,errorStr,ipmitool,spHostname);
	}

    /**
     * Returns all the properties of a service given its name.
     *
     * @param requestEnv
     * @param serviceName for example:network/dns/client. This is a substring of the service id.
     * @param serviceId which corresponds to the service name.
     * @return a list of <code>OSServicePropertiesConfig</code>
     * @throws FetchletException
     */
    private static List<OSServicePropertiesConfig> getOSServicePropertiesByServiceName(Properties requestEnv, String serviceName,
                                                                                       String serviceId) throws FetchletException {
        // svcprop is given the short service name from REGX_SERVICE_ID, while the results are
        // tagged with the full serviceId.
        String output =
            Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCPROP_SOLARIS"), new String[] {serviceName});

        if (ParserUtils.isNullOrEmpty(output)) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No result for command:"
                                        + UnixNmrCommands.getNmrCommand("SVCPROP_SOLARIS").makeCommands(new String[] { serviceName })[0]);
        }

        MultiLineTokenizer tok = new MultiLineTokenizer(output);
        MultiLineTokenizer.TokenizedLine strLine = null;
        String key = null;
        String value = null;

        List<OSServicePropertiesConfig> servicePropertiesConfigList = new ArrayList<OSServicePropertiesConfig>();
        OSServicePropertiesConfig propertiesConfig = null;

        //get properties for the service name
        while (tok.hasNext()) {
            strLine = tok.next();

            // Only lines whose first field contains a slash are property lines, e.g.
            // "general/enabled boolean true" gives key "general/enabled", type in field 2 and
            // value "true".
            key = strLine.getField(1);
            if(key != null && !key.isEmpty() && key.indexOf("/") != -1){
                // A line with only a name and a type has no value and produces no entry.
                if (strLine.getNumberOfFields() == 2) {
                    value = null;
                } else if (strLine.getNumberOfFields() == 3) {
                    value = strLine.getField(3);
                } else if (strLine.getNumberOfFields() > 3) {
                    // Values containing spaces are rejoined from field 3 to the end of the line.
                    value = strLine.getJoinFields(3, strLine.getNumberOfFields());
                }
                if (null != value) {
                    propertiesConfig = new OSServicePropertiesConfig(serviceId, key, value);
                    servicePropertiesConfigList.add(propertiesConfig);
                }

            }
        }

        return servicePropertiesConfigList;
    }

    /**
     * Returns the status of a service.
     *
     * @param requestEnv
     * @param serviceName service name
     * @return <code>status</code>
     * @throws FetchletException
     */
    public static String checkServiceStatus(Properties requestEnv, String serviceName) throws FetchletException {
        // Returns the raw command output, which may include surrounding whitespace, so callers
        // trim or use contains when comparing.
        return Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCS_STATE_SOLARIS"), new String[] { serviceName });
    }

    /**
     * Enables a service, restarting it if it is already enabled.
     * note:
     *    Command Executed:
     *        for DISABLED, 'svcadm enable $service-name'
     *        for MAINTENANCE 'svcadm disable $service-name',then 'svcadm enable $service-name'
     *        for ONLINE and OTHER, 'svcadm restart $service-name'
     *
     * @param requestEnv
     * @param serviceName
     * @throws FetchletException
     */
    public static void enableService(Properties requestEnv, String serviceName) throws FetchletException {

        // A state matches either when the whole output equals the state name or when it contains
        // the lowercase name, so "disabled\n" counts as DISABLED.
        String result = checkServiceStatus(requestEnv, serviceName);
        if (result.equalsIgnoreCase(SvcsInfo.SvcStatus.DISABLED.name()) ||
            result.contains(SvcsInfo.SvcStatus.DISABLED.name().toLowerCase())) {
            Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCADM_ENABLE_SOLARIS"), new String[] { serviceName });
        } else if (result.equalsIgnoreCase(SvcsInfo.SvcStatus.MAINTENANCE.name()) ||
                   result.contains(SvcsInfo.SvcStatus.MAINTENANCE.name().toLowerCase())) {
            // A service in maintenance is disabled and then enabled, which moves it out of that
            // state, instead of being restarted.
            Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCADM_DISABLE_SOLARIS"), new String[] { serviceName });
            Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCADM_ENABLE_SOLARIS"), new String[] { serviceName });
        } else {
            // Every other state, including online and offline, gets a restart.
            Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCADM_RESTART_SOLARIS"), new String[] { serviceName });
        }
    }

    /**
     * check a service is online or not.
     *
     * @param requestEnv
     * @param serviceName
     * @return true if the service is under ONLINE status; false otherwise.
     * @throws FetchletException
     */
    public static boolean isServiceOn(Properties requestEnv, String serviceName) throws FetchletException {
        String status = checkServiceStatus(requestEnv, serviceName);
        if (status != null) {
            // Trimming removes the trailing newline of the command output before the exact
            // comparison; only "online" in any case returns true.
            status = status.trim();
        }
        if (null != status && status.equalsIgnoreCase(SvcsInfo.SvcStatus.ONLINE.name())) {
            return true;
        }
        return false;
    }

    /**
     * Get error details about a serviceId
     *
     * @param requestEnv
     * @param serviceId
     * @return error info. null if the command gives no output.
     */
    public static String getServiceErrorDetails(Properties requestEnv, String serviceId) throws FetchletException {
        // The result is the svcs -x output followed by the tail of each existing log file that it
        // references; the parts are appended without a separator.
        StringBuffer sb = new StringBuffer();
        String output = Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SVCS_X_SOLARIS"), new String[] { serviceId });
        if (ParserUtils.isNullOrEmpty(output)) {
            return null;
        }
        sb.append(output);

        MultiLineTokenizer tok = new MultiLineTokenizer(output);
        MultiLineTokenizer.TokenizedLine strLine = null;
        String key = null;
        String value = null;

        while (tok.hasNext()) {
            strLine = tok.next();
            key = strLine.getField(1);
            value = strLine.getField(2);
            // A log reference is a line whose first field is "See:" and whose second field
            // contains ".log" after its first character; every such line is processed.
            if (key != null && value != null && key.equalsIgnoreCase("See:") && value.indexOf(".log") > 0) {
                //append the tail of the referenced log file if it exists
                try {
                    if (UnixOperatingSystemUtils.fileExists(requestEnv, value)) {
                        // For example "/usr/bin/tail -10 /var/svc/log/system-cron:default.log".
                        String cmd = "/usr/bin/tail -" + SERVICE_LOG_TAIL_LINES + " " + value;
                        output = Exec.exec(requestEnv, cmd);
                        if (!ParserUtils.isNullOrEmpty(output)) {
                            sb.append(output);
                        }
                    }
                } catch (FetchletException e) {
                    // A missing or unreadable log only costs its tail; the svcs -x text is still
                    // returned.
                    logger.info("OSServiceStatus: Can not open the log - " + value);
                }
            }
        }

        return sb.toString();

    }

    /**
     * Returns the status of all services that are neither online nor legacy_run.
     * @param requestEnv
     * @return
     * @throws FetchletException
     */
    public static List<OSServiceStatus> getOSServiceStatus(Properties requestEnv) throws FetchletException {
        List<OSServiceStatus> osServiceStatusList = new ArrayList<OSServiceStatus>();

        // Both command variants returned by makeCommands are extended with the same egrep filter
        // before being passed to Exec together.
        String nmrCommands[] = UnixNmrCommands.getNmrCommand("SVCS_STATUS_SOLARIS").makeCommands(null);
        // egrep -v drops any line containing "online" or "legacy_run" anywhere, so an FMRI
        // containing either word is dropped too.
        nmrCommands[0] = nmrCommands[0] + " | " + "/usr/bin/egrep -v 'online|legacy_run'";
        nmrCommands[1] = nmrCommands[1] + " | " + "/usr/bin/egrep -v 'online|legacy_run'";
        String output = Exec.exec(requestEnv, nmrCommands[0], nmrCommands[1], true, false);

        // When the filter leaves nothing, the method throws instead of returning an empty list.
        if (ParserUtils.isNullOrEmpty(output)) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No result for command:"
                                        + UnixNmrCommands.getNmrCommand("SVCS_STATUS_SOLARIS"));
        }

        MultiLineTokenizer tok = new MultiLineTokenizer(output);
        MultiLineTokenizer.TokenizedLine strLine = null;
        String state = null;
        String fmri = null;
        OSServiceStatus status = null;

        while (tok.hasNext()) {
            strLine = tok.next();

            //state
            state = strLine.getField(1);
            //fmri
            fmri = strLine.getField(2);
            if (null != state) {
                state = state.toUpperCase();
            }

            status = new OSServiceStatus(fmri, state, null, null, null, null, null, null);
            osServiceStatusList.add(status);
        }

        return osServiceStatusList;
    }

    /**
     * Returns the component info of all services.
     * @param requestEnv
     * @return -- list of <code>OSServiceTargetComponentConfig</code>
     * @throws FetchletException
     */
    public static List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(Properties requestEnv)
            throws FetchletException {
        // One component record is emitted per state_time line, using the fmri, name, state and
        // description seen most recently. This relies on svcs -l printing fmri, name and state
        // before state_time within each block; the variables are not reset between blocks, so a
        // block missing a key inherits the previous block's value.
        List<OSServiceTargetComponentConfig> osServiceTgtCompList = new ArrayList<OSServiceTargetComponentConfig>();

        String[] args = new String[] {"svc:/*"};
        String[] nmrCommands = UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS").makeCommands(args);
        // The anchored pattern keeps lines starting with fmri, name or state; "^state" also admits
        // state_time, while next_state is excluded because it does not start with state.
        nmrCommands[0] =
                nmrCommands[0] + " | " + "/usr/bin/egrep" + " \'^fmri|^state_time|^name|^state\'";
        nmrCommands[1] =
                nmrCommands[1] + " | " + "/usr/bin/egrep" + " \'^fmri|^state_time|^name|^state\'";
        String output = Exec.exec(requestEnv, nmrCommands[0], nmrCommands[1], true, false);

        if (ParserUtils.isNullOrEmpty(output)) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No result for command:"
                                        + UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS").makeCommands(args)[0]);
        }

        MultiLineTokenizer tok = new MultiLineTokenizer(output);
        MultiLineTokenizer.TokenizedLine strLine = null;
        String state = null;
        String fmri = null;
        String name = null;
        String time = null;
        String desc = null;
        String key = null;
        OSServiceTargetComponentConfig tgtComp = null;
        while (tok.hasNext()) {
            strLine = tok.next();
            key = strLine.getField(1);
            if (key.equalsIgnoreCase("fmri")) {
                fmri = strLine.getField(2);
                name = ParserUtils.parseStringByPattern(fmri, REGX_SERVICE_ID, 1);
            } else if (key.equalsIgnoreCase("name")) {
                desc = strLine.getJoinFields(2, strLine.getNumberOfFields());
            } else if (key.equalsIgnoreCase("state")) {
                state = strLine.getField(2);
                if (null != state) {
                    state = state.toUpperCase();
                }
            } else if (key.equalsIgnoreCase("state_time")) {
                time = strLine.getJoinFields(2, strLine.getNumberOfFields());
                tgtComp = new OSServiceTargetComponentConfig(fmri, name, desc, time, state);
                osServiceTgtCompList.add(tgtComp);
            }
        }
        return osServiceTgtCompList;
    }

    /**
     * Returns the dependencies of all services.
     * @param requestEnv
     * @return
     * @throws FetchletException
     */
    public static List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties requestEnv)
            throws FetchletException {
        // Each dependency line is linked to the fmri seen most recently, and each parent FMRI on
        // it becomes its own record. For example, under fmri svc:/network/ssh:default, "dependency
        // require_all/none svc:/system/filesystem/local svc:/network/loopback" yields two records
        // of type REQUIRE_ALL.
        List<OSServiceDependenciesConfig> osServiceDependenciesConfigList = new ArrayList<OSServiceDependenciesConfig>();

        String[] args = new String[] {"svc:/*"};
        String[] nmrCommands = UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS").makeCommands(args);
        // The unanchored pattern keeps every line that contains "fmri" or "dependency" anywhere in
        // it.
        nmrCommands[0] =
                nmrCommands[0] + " | " + "/usr/bin/egrep" + " \'fmri|dependency\'";
        nmrCommands[1] =
                nmrCommands[1] + " | " + "/usr/bin/egrep" + " \'fmri|dependency\'";
        String output = Exec.exec(requestEnv, nmrCommands[0], nmrCommands[1], true, false);

        if (ParserUtils.isNullOrEmpty(output)) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No result for command:"
                                        + UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS").makeCommands(args)[0]);
        }

        MultiLineTokenizer tok = new MultiLineTokenizer(output);
        MultiLineTokenizer.TokenizedLine strLine = null;

        String parentId = null;
        String parentIdStr = null;
        String dependsOnType = null;
        String serviceId = null;
        String key = null;
        String dependencyStr = null;

        OSServiceDependenciesConfig dependenciesConfig = null;
        while (tok.hasNext()) {
            strLine = tok.next();
            key = strLine.getField(1);
            if ("fmri".equalsIgnoreCase(key)) {
                serviceId = strLine.getField(2);
            } else if ("dependency".equalsIgnoreCase(key)) {
                // Fields 2 onward are joined so that the type and every parent id stay in one
                // string for the REGX_DEPENDENCY match.
                dependencyStr = strLine.getJoinFields(2, strLine.getNumberOfFields());
                if (null != dependencyStr) {
                    // dependency value: <type>/<qualifier> <parent id> [<parent id> ...]
                    dependencyStr = dependencyStr.trim();
                    dependsOnType = ParserUtils.parseStringByPattern(dependencyStr, REGX_DEPENDENCY, "type");
                    if (null != dependsOnType) {
                        dependsOnType = dependsOnType.toUpperCase();
                    }
                    parentIdStr = ParserUtils.parseStringByPattern(dependencyStr, REGX_DEPENDENCY, "parentid");
                    if (parentIdStr != null) {
                        parentIdStr = parentIdStr.trim();
                    }

                    // Parent ids are separated by whitespace in the parentid group, so the
                    // tokenizer yields them one at a time.
                    StringTokenizer st = new StringTokenizer(parentIdStr);
                    SvcsInfo.ServiceDependency serviceDependency = null;
                    while (st.hasMoreTokens()) {
                        parentId = st.nextToken();
                        // Only parent ids beginning with "svc" or "file" are recorded, and nothing
                        // is recorded until an fmri line has been seen.
                        if ((parentId.startsWith("svc") || parentId.startsWith("file")) && null != serviceId) {
                            dependenciesConfig = new OSServiceDependenciesConfig(parentId, dependsOnType, serviceId);
                            //skip duplicates
                            if (!osServiceDependenciesConfigList.contains(dependenciesConfig)) {
                                osServiceDependenciesConfigList.add(dependenciesConfig);
                            }
                        }
                    }
                }
            }
        }
        return osServiceDependenciesConfigList;
    }

    /**
     * Returns the processes of all services.
     * @param requestEnv
     * @return
     * @throws FetchletException
     */
    public static List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties requestEnv) throws FetchletException {
        // Each process line becomes one record paired with the fmri seen most recently; process
        // lines before the first fmri line are skipped.
        List<OSServiceProcessesConfig> osServiceProcessList = new ArrayList<OSServiceProcessesConfig>();

        String[] args = new String[] {"svc:/*"};
        String[] nmrCommands = UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS").makeCommands(args);
        // As in the dependency query, the filter keeps any line containing "fmri" or "process"
        // anywhere in it.
        nmrCommands[0] =
                nmrCommands[0] + " | " + "/usr/bin/egrep" + " \'fmri|process\'";
        nmrCommands[1] =
                nmrCommands[1] + " | " + "/usr/bin/egrep" + " \'fmri|process\'";
        String output = Exec.exec(requestEnv, nmrCommands[0], nmrCommands[1], true, false);

        if (ParserUtils.isNullOrEmpty(output)) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No result for command:"
                                        + UnixNmrCommands.getNmrCommand("SVCS_LP_SOLARIS").makeCommands(args)[0]);
        }

        MultiLineTokenizer tok = new MultiLineTokenizer(output);
        MultiLineTokenizer.TokenizedLine strLine = null;
        String serviceId = null;
        String key = null;

        Long processId = null;
        OSServiceProcessesConfig processConfig = null;
        while (tok.hasNext()) {
            strLine = tok.next();
            key = strLine.getField(1);
            if ("fmri".equalsIgnoreCase(key)) {
                serviceId = strLine.getField(2);
            } else if ("process".equalsIgnoreCase(key)) {
                // The pid is parsed from field 2; a service running several processes produces one
                // record per pid.
                processId = ParserUtils.parseLong(strLine.getField(2));
                if (null != serviceId) {
                    processConfig = new OSServiceProcessesConfig(serviceId, processId);
                    osServiceProcessList.add(processConfig);
                }
            }
        }
        return osServiceProcessList;
    }

}

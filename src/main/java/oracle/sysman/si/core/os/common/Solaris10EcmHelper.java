/*
 * Collects Solaris host configuration data by running system commands and turning their text
 * output into ECM metric objects: installed packages and components from pkginfo, OS properties,
 * ulimits, virtualization flag, CPU and cache details, DHCP status, service tags and installed
 * patches. Each public method takes the request environment, runs one or more commands through
 * Exec, and parses the output with regexes, MultiLineTokenizer or helper parsers. The package and
 * component lists share one parsing path: the pkginfo -l output is split into per-package records,
 * and each record is read into a SoftwareInfo before being mapped to its metric type. No state is
 * kept between calls apart from constants and the logger.
 */
package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwCpu;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwVirtual;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledOsPatches;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsProperty;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.impl.OsDynamicProperties;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.utils.DateUtils;

public class Solaris10EcmHelper {

    static Logger  logger                 = LoggerFactory.getLogger(Solaris10EcmHelper.class);

    /**
     * Splits pkginfo -l output at blank lines, including lines holding only whitespace, so that
     * each piece is one package record.
     */
    private static final Pattern COMPONENT_DELIM  = Pattern.compile("\n\\s*\n");
    /**
     * Separates a pkginfo key from its value, as in "VERSION: 11.10.0"; a value that itself
     * contains ": " yields more than two fields.
     */
    private static final String LINE_DELIM  = ": ";
    /**
     * Command timeout in milliseconds (5 * 60 * 1000 = 300000) passed to Exec for the pkginfo run.
     */
    private static final long           FIVE_MINUTES             = 5 * 60 * 1000;
    /**
     * Layout of the INSTDATE value, for example "Jan 05 2015 10:32", parsed with the request
     * locale so month names match the host language.
     */
    private static final String formatPattern = "MMM dd yyyy HH:mm";
    private static final String TYPE = "Package";
    private static final String PROPERTY_NAME = "Virtual";
    private static final String SWAP_USAGE = "SwapUsage";
    private static final String SWAP_TOTAL = "SwapTotal";
    private static final String NAME_SERVER = "nameserver";
    private static final String PROCESS_RESOURCE_USAGE = "ProcessResourceUsage";
    private static final String COMA_DELIM                 = ",";
    private static final String DNS_CONFIG = "DNSConfig";


    /**
     * Keys looked up in the Properties returned by getUlimitValues; a key missing there leaves the
     * matching EcmOsUlimits field null.
     */
    private static final String ULIMIT_CPUTIME             = "time(seconds)";
    private static final String ULIMIT_FILEBLOCKS          = "file(blocks)";
    private static final String ULIMIT_DATA                = "data(kbytes)";
    private static final String ULIMIT_STACK               = "stack(kbytes)";
    private static final String ULIMIT_COREDUMP            = "coredump(blocks)";
    private static final String ULIMIT_NOFILES             = "nofiles(descriptors)";
    private static final String ULIMIT_VMEMORY             = "vmemory(kbytes)";

    /*
     * Patterns for a line of modinfo output
     */
    public  static final String MODINFO_REGEX      = "^(?<id>\\s*\\d+)\\s+(?<addr>[0-9a-fA-F]+)\\s+(?<size>[0-9a-fA-f]+)\\s+(?<info>[-\\d]+)\\s+(?<rev>\\d+)\\s+(?<module>[\\w\\.]+)\\s+(?<name>\\(.*\\)?)\\s*$";

    /**
     * Same as MODINFO_REGEX but without the leading id group, so it matches the remainder of a
     * line once the id has been taken off.
     */
    public  static final String MODINFO_ID_REGEX      = "\\s+(?<addr>[0-9a-fA-F]+)\\s+(?<size>[0-9a-fA-f]+)\\s+(?<info>[-\\d]+)\\s+(?<rev>\\d+)\\s+(?<module>[\\w\\.]+)\\s+(?<name>\\(.*\\)?)\\s*$";


    /**
     * Description : This method returns package data such as package name, version, installation location etc.
     * @param requestEnv requestEnv
     * @return String
     * @throws FetchletException throws FetchletException
     */
    public static String getEcmSwOutput(final Properties requestEnv) throws FetchletException {
        return Exec.exec(requestEnv, "/usr/bin/pkginfo -l", FIVE_MINUTES, false, false);
    }

    /**
     * Description : This method parses data from getEcmSwOutput, parses data and set to EcmOsRegisteredSw object
     * @param requestEnv requestEnv
     * @return List<EcmOsRegisteredSw>
     * @throws FetchletException throws FetchletException
     */
    public static List<EcmOsRegisteredSw> getEcmOsRegisteredSw(final Properties requestEnv) throws FetchletException {
        // The locale is needed because INSTDATE carries month names that DateUtils parses against
        // formatPattern.
        final Locale locale = UnixOperatingSystemUtils.getLocale(requestEnv);
        return parseEcmOsRegisteredSw(getEcmSwOutput(requestEnv), locale);
    }

    /**
     * Description : This method parses data from getEcmSwOutput, parses data and set to EcmOsRegisteredSw object
     * @param output  output
     * @param locale locale
     * @return List<EcmOsRegisteredSw>
     * @throws FetchletException throws FetchletException
     */
    private static List<EcmOsRegisteredSw> parseEcmOsRegisteredSw(String output, Locale locale) throws FetchletException {
        final List<EcmOsRegisteredSw> ecmOsRegisteredSws = new ArrayList<EcmOsRegisteredSw>();
        if (output != null && output.length() != 0) {
            int numrecords = 0;
            // Each blank-line separated section becomes one list entry; the package id is passed
            // as both the first and the second constructor argument, and SoftwareInfo fields that
            // the parser never sets stay null.
            final String[] subSections = COMPONENT_DELIM.split(output);
            for (final String section : subSections) {
                final SoftwareInfo softwareInfo = parseSubSection(section, locale);
                ecmOsRegisteredSws.add(new EcmOsRegisteredSw(softwareInfo.id, softwareInfo.id, softwareInfo.vendorName, softwareInfo.version,
                                softwareInfo.installationDate, softwareInfo.installationLocation, softwareInfo.description,
                                softwareInfo.vendorSWSpecificInfo, softwareInfo.virtualMachine, softwareInfo.softwareArchitecture,
                                softwareInfo.productParentId, softwareInfo.productParentName, softwareInfo.mediaType, softwareInfo.dataSource));
            }
            return ecmOsRegisteredSws;

        } else {
            return ecmOsRegisteredSws;
        }
    }

    /**
     * Description : Helper method, it parses and returns SoftwareInfo object
     * @param section section
     * @param locale locale
     * @return SoftwareInfo
     * @throws FetchletException throws FetchletException
     */
    private static SoftwareInfo parseSubSection(String section, Locale locale) throws FetchletException {
        final SoftwareInfo softwareInfo = new SoftwareInfo();

        // Tokenizing on ": " makes field 1 the key and fields 2 onward the value.
        final MultiLineTokenizer lines = new MultiLineTokenizer(section, LINE_DELIM);
        lines.seek(0);

        // Remembers the last key read so that a following line with fewer than two fields can be
        // treated as a continuation; only DESC uses this.
        String previousLine = "";
        while (lines.hasNext()) {
            final MultiLineTokenizer.TokenizedLine line = lines.next();

            // Lines that split into two or more fields are read as keys, so a value that itself
            // contains ": " is joined back from the remaining fields and stored under its key.
            if (line != null && line.getNumberOfFields() >= 2) {
                final String key = line.getField(1).trim();
                switch (key) {
                    case "PKGINST":
                        softwareInfo.id = line.getJoinFields(2, line.getNumberOfFields()).toString();
                        previousLine = "PKGINST";
                        break;
                    case "VERSION":
                        softwareInfo.version = line.getJoinFields(2, line.getNumberOfFields()).toString();
                        previousLine = "VERSION";
                        break;
                    case "VENDOR":
                        softwareInfo.vendorName = line.getJoinFields(2, line.getNumberOfFields()).toString();
                        previousLine = "VENDOR";
                        break;
                    case "BASEDIR":
                        softwareInfo.installationLocation = line.getJoinFields(2, line.getNumberOfFields()).toString();
                        previousLine = "BASEDIR";
                        break;
                    // The INSTDATE value is trimmed before parsing so padding around the date does
                    // not break the MMM dd yyyy HH:mm layout.
                    case "INSTDATE": softwareInfo.installationDate = DateUtils.convertTime(line.getJoinFields(2, line.getNumberOfFields()).toString().trim(),
                                        formatPattern, locale);
                        previousLine = "INSTDATE";
                        break;
                    case "ARCH":
                        // ARCH keeps only field 2 instead of joining the remaining fields, and it
                        // does not update previousLine.
                        softwareInfo.softwareArchitecture = line.getField(2);
                        break;
                    case "DESC":
                        softwareInfo.description = line.getJoinFields(2, line.getNumberOfFields()).toString();
                        previousLine = "DESC";
                        break;
                }
            } else if (previousLine.equals("DESC")) {
                // Appends a wrapped description line after a single space: "DESC: Core Solaris"
                // followed by a line "Libraries" gives "Core Solaris Libraries".
                softwareInfo.description = softwareInfo.description + " " + line.getJoinFields().toString().trim();
            }
        }
        return softwareInfo;
    }

    /**
     * Description : Input to this method is getEcmSwOutput data, parses the data and set to EcmOsComponent object.
     * @param requestEnv requestEnv
     * @return List<EcmOsComponent>
     * @throws FetchletException throws FetchletException
     */
    public static List<EcmOsComponent> getEcmOsComponent(final Properties requestEnv) throws FetchletException {
        final Locale locale = UnixOperatingSystemUtils.getLocale(requestEnv);
        return parseEcmOsComponent(getEcmSwOutput(requestEnv), locale);
    }

    /**
     * Description : Input to this method is getEcmSwOutput data, parses the data and set to EcmOsComponent object.
     * @param output output
     * @param locale locale
     * @return List<EcmOsComponent>
     * @throws FetchletException throws FetchletException
     */
    private static List<EcmOsComponent> parseEcmOsComponent(String output, Locale locale) throws FetchletException {
        final List<EcmOsComponent> ecmOsComponents = new ArrayList<EcmOsComponent>();
        if (output != null && output.length() != 0) {
            int numrecords = 0;
            final String[] subSections = COMPONENT_DELIM.split(output);
            for (final String section : subSections) {
                final SoftwareInfo softwareInfo = parseSubSection(section, locale);
                // Every component is typed "Package"; only id, version, install date and
                // description are passed on from the parsed record.
                ecmOsComponents.add(new EcmOsComponent(softwareInfo.id, TYPE, softwareInfo.version, softwareInfo.installationDate, softwareInfo.description));
            }
            return ecmOsComponents;

        } else {
            return ecmOsComponents;
        }
    }

    /**
     * Description : Solaris specific details such as SysDef, swap, DNS name servers, zone name, ulimits etc. will populate in this method and return EcmOsProperty object.
     * @param requestEnv requestEnv
     * @return List<EcmOsProperty>
     * @throws FetchletException throws FetchletException
     */
    public static List<EcmOsProperty> getEcmOsProperty(Properties requestEnv) throws FetchletException {
        final List<EcmOsProperty> ecmOsProperties = new ArrayList<EcmOsProperty>();
        // Properties are gathered in a fixed order: sysdef, swap total, DNS name servers, zone
        // name, ulimits.
        ecmOsProperties.addAll(toEcmOsProperty(SolarisOperatingSystemUtils.getSysDef(requestEnv)));

        SwapInfo swapInfo = Solaris10OSMemoryHelper.getSwapUsage(requestEnv);

        if(swapInfo != null) {
            // The total swap space is turned into a string by concatenation and recorded under
            // source SwapUsage with name SwapTotal.
            ecmOsProperties.add(new EcmOsProperty(SWAP_USAGE, SWAP_TOTAL, swapInfo.getTotalSwapSpace() + ""));
        }

        DNSConfig config = Solaris10OSMemoryHelper.getDNSConfig(requestEnv);

        if(config != null) {
            String address = config.getOrderedNameservIPAddr();
            int index = 0;
            if(address.indexOf(COMA_DELIM) > 0) {
                String[] ipaddressList = address.split(COMA_DELIM);
                for(String ipaddress : ipaddressList) {
                    ecmOsProperties.add(new EcmOsProperty(DNS_CONFIG, NAME_SERVER + " " + index ++, ipaddress.trim()));
                }
            } else {
                ecmOsProperties.add(new EcmOsProperty(DNS_CONFIG, NAME_SERVER + " " + index, address.trim()));
            }
        }

        ecmOsProperties.addAll(toEcmOsProperty(SolarisOperatingSystemUtils.getZoneName(requestEnv)));
        ecmOsProperties.addAll(toEcmOsProperty(SolarisOperatingSystemUtils.getUlimit(requestEnv)));
        return ecmOsProperties;

    }

    /**
     * Description : Helper method converts HashMap<String, Properties> to EcmOsProperty object
     * @param sourceProperties sourceProperties
     * @return List<EcmOsProperty>
     * @throws FetchletException throws FetchletException
     */
    private static List<EcmOsProperty> toEcmOsProperty(HashMap<String, Properties> sourceProperties) throws FetchletException {
        // Flattens a two-level map: the outer key becomes the property source and each inner key
        // and value become a name/value pair; the order follows HashMap and Properties iteration,
        // so it is unspecified.
        final List<EcmOsProperty> ecmOsProperties = new ArrayList<EcmOsProperty>();
        for(String source : sourceProperties.keySet()) {
            Properties prop = sourceProperties.get(source);
            for (String propertyKey : prop.stringPropertyNames()) {
                ecmOsProperties.add(new EcmOsProperty(source, propertyKey, sourceProperties.get(source).getProperty(propertyKey)));
            }
        }
        return ecmOsProperties;
    }

    /**
     * Description : This method returns ulimits data for the host.
     * @param requestEnv requestEnv
     * @return EcmOsUlimits
     * @throws FetchletException throws FetchletException
     */
    public static EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException {
        // Each EcmOsUlimits field comes straight from the ulimit label key; no conversion of the
        // values is made.
        final Properties ulimits = SolarisOperatingSystemUtils.getUlimitValues(requestEnv);
        return new EcmOsUlimits(ulimits.getProperty(ULIMIT_CPUTIME),
                        ulimits.getProperty(ULIMIT_FILEBLOCKS), ulimits.getProperty(ULIMIT_DATA),
                        ulimits.getProperty(ULIMIT_STACK), ulimits.getProperty(ULIMIT_COREDUMP),
                        ulimits.getProperty(ULIMIT_NOFILES), ulimits.getProperty(ULIMIT_VMEMORY));
    }

    /**
     * Description : This method returns EcmHwVirtual objects to identify virtual host Yes|No value.
     * @param requestEnv requestEnv
     * @return List<EcmHwVirtual>
     * @throws FetchletException throws FetchletException
     */
    public static List<EcmHwVirtual> getEcmHwVirtual(Properties requestEnv) throws FetchletException {
        List<EcmHwVirtual> ecmHwVirtual = new ArrayList<EcmHwVirtual>();
        String isVirtual = "No";
        // Boolean.valueOf gives true only for the text "true" in any case, so a missing zone
        // property counts as false.
        Boolean isGlobalZone = Boolean.valueOf(OsDynamicProperties.getOsVirtualPlatformZone(requestEnv));
        // The result is "Yes" only when the zone check is false and the LDOM check is true; every
        // other combination gives "No".
        if(!isGlobalZone) {
            boolean isVirtualLdom = Boolean.valueOf(OsDynamicProperties.getOsVirtualPlatformLdom(requestEnv));
            if(isVirtualLdom) {
                isVirtual = "Yes";
            }
        }
        ecmHwVirtual.add(new EcmHwVirtual(PROPERTY_NAME, isVirtual));
        return ecmHwVirtual;
    }

    /**
     * Per-package holder filled by parseSubSection; fields it never assigns (name,
     * vendorSWSpecificInfo, virtualMachine, productParentId, productParentName, mediaType,
     * dataSource) remain null and are passed through unchanged.
     */
    private static class SoftwareInfo {
        /**
         * ID
         */
        protected String id = null;

        /**
         * Name
         */
        protected String name = null;

        /**
         * Vendor
         */
        protected String vendorName = null;

        /**
         * Version
         */
        protected String version = null;

        /**
         * Installation Date
         */
        protected String installationDate = null;

        /**
         * Installation Location
         */
        protected String installationLocation = null;

        /**
         * Description
         */
        protected String description = null;

        /**
         * Vendor Specific Info
         */
        protected String vendorSWSpecificInfo = null;

        /**
         * Virtual machine
         */
        protected String virtualMachine = null;

        /**
         * Product parent id
         */
        protected String productParentId = null;

        /**
         * Product parent name
         */
        protected String productParentName = null;

        /**
         * Software Architecture
         */
        protected String softwareArchitecture = null;

        /**
         * Media Type
         */
        protected String mediaType = null;

        /**
         * Data Source
         */
        protected String dataSource = null;

        /**
         * Constructor
         */
        protected SoftwareInfo() {

        }
    }

    /**
     * Builds one EcmHwCpu from kstat cpu_info output, using the number of physical CPU ids as the
     * instance count and reading the remaining attributes from the first physical CPU only.
     */
    public static EcmHwCpu getEcmHwCpu(Properties requestEnv) throws FetchletException {
        String kstatOutput = Exec.exec(requestEnv,"/usr/bin/kstat -p -m cpu_info");

        // Empty kstat output is treated as an internal error instead of returning a CPU record
        // full of nulls.
        if(ParserUtils.isNullOrEmpty(kstatOutput)){
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,"No result for command:/usr/bin/kstat -p -m cpu_info");
        }
        KstatParser kstatInfo = new KstatParser(kstatOutput);

        // The count is the number of distinct physical CPU ids reported by KstatParser, while
        // numCores comes from the parser as a whole and not from the single CPU inspected below.
        Integer instanceCount = kstatInfo.getPhysicalCpuIds().size();
        String vendorName = null;
        Integer freqInMhz = null;
        Integer ecacheInMb = null;
        String impl = null;
        String revision = null;
        Integer family = null;
        Integer numCores = kstatInfo.getNumCores();
        Integer siblings = null;
        Integer isHyperthreadEnabled = null;
        boolean isSparc = SolarisOperatingSystemUtils.isSparc(requestEnv);
        // only the first physical CPU is inspected
        for(Integer id : kstatInfo.getPhysicalCpuIds()){
            // On SPARC the vendor is fixed to ORA_VENDOR_NAME; on other platforms it is the vendor
            // id reported by kstat.
            if(isSparc)
                vendorName = ORA_VENDOR_NAME;
            else
                vendorName = kstatInfo.getCpuVendorId(id);
            freqInMhz = kstatInfo.getCpuClockSpeedMhz(id);
            isHyperthreadEnabled = kstatInfo.isHyperThreaded(id);
            family = kstatInfo.getCpuFamily(id);
            siblings = kstatInfo.getThreadsPerCpuCore(id);
            // The model number is read twice so that a null stays null and any other value is kept
            // as its string form.
            revision = kstatInfo.getCpuModelNumber(id) == null ? null : kstatInfo.getCpuModelNumber(id).toString();
            impl = kstatInfo.getCpuModelName(id);
            // Cache lookup depends on platform: smbios on x86, prtpicl on SPARC.
            ecacheInMb = getEcacheInMB(requestEnv, id, isSparc);
            break;
        }

        // When no physical CPU id is found the loop does not run, so every per-CPU field is null
        // and instanceCount is 0.
        return new EcmHwCpu(instanceCount, vendorName, freqInMhz, ecacheInMb, impl, revision, family==null ? null : family.toString(), numCores, siblings, isHyperthreadEnabled);
    }

    /**
     * Returns the L3 cache size for a CPU, or null when it cannot be found, reading smbios output
     * on x86 and prtpicl properties on SPARC.
     */
    public static Integer getEcacheInMB(Properties requestEnv, Integer id, boolean isSparc) throws FetchletException {
        Integer ecacheInMb = null;
        SmbiosParser smbiosInfo = null;
        Properties props = null;
        if(!isSparc){
            // A FetchletException from running or parsing smbios is logged at debug level and
            // leaves the result null, so a missing smbios command does not fail the CPU metric.
            try {
                String smbiosOutput = Exec.exec(requestEnv,"/usr/sbin/smbios");
                smbiosInfo = new SmbiosParser(smbiosOutput);
                if(smbiosInfo == null)
                    return null;
                // The parser is asked for the "L3 Cache" entry of this CPU id in kilobytes; the
                // final boolean argument is passed through to SmbiosParser unchanged.
                ecacheInMb = smbiosInfo.getCacheInfoKB(id, "L3 Cache", true);
            } catch (FetchletException ex) {
                logger.debug("No smbios info on this system");
            }
        } else {
            // Unlike the smbios path, an exception from getPrtpiclCpuCache is not caught here and
            // reaches the caller.
            props = getPrtpiclCpuCache(requestEnv);
            if(props.isEmpty())
                return null;
            // The l3-cache-size key is one of the cache-size entries collected from prtpicl.
            ecacheInMb = ParserUtils.getIntProperty(props, "l3-cache-size");
            if(ecacheInMb!=null)
                ecacheInMb = ecacheInMb / ParserUtils.KB_TO_MB;
        }

        // Conversion to megabytes uses ParserUtils.KB_TO_MB; a null size stays null.
        if(ecacheInMb!=null)
            ecacheInMb = ecacheInMb / ParserUtils.KB_TO_MB;

        return ecacheInMb;
    }

    public static Properties getPrtpiclCpuCache(Properties requestEnv) throws FetchletException {
        Properties props = new Properties();
        // The pipeline keeps only cache-size lines, sorted and with repeated lines removed, so
        // identical entries reported by several CPUs appear once.
        String cpuOutput = Exec.exec(requestEnv,"/usr/sbin/prtpicl -v -c cpu | /usr/bin/grep cache-size | /usr/bin/sort | /usr/bin/uniq");
        if(ParserUtils.isNullOrEmpty(cpuOutput)){
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,"No result for command:/usr/sbin/prtpicl -v -c cpu | /usr/bin/grep cache-size | /usr/bin/sort | /usr/bin/uniq");
        }
        // Captures a lower-case key after " :" and a decimal value, so a line "  :l3-cache-size
        // 8388608" stores l3-cache-size = 8388608 as a string; a later match with the same key
        // replaces the earlier one.
        String PRIPICL_CACHE_REXP = "\\s:(?<key>[a-z0-9-]+)\\s+(?<value>[0-9]+)";
        Matcher matcher = ParserUtils.getMatcher(cpuOutput, PRIPICL_CACHE_REXP);
        if(matcher == null)
            return props;

        while(matcher.find()){
            props.put(matcher.group("key"), matcher.group("value"));
        }
        return props;
    }

	/**
     * Description : This method returns IS_DHCP enabled or disabled data
     * @param requestEnv requestEnv
     * @param name name
     * @return String
     */
    public static String getIsDHCP(Properties requestEnv, String name) {
        // The interface name is placed directly into the command text.
        final String cmd = "/usr/sbin/ifconfig "+ name +" dhcp status";
        String output;
        try {
            // A failing command is read as the interface not being under DHCP control.
            output = Exec.exec(requestEnv, cmd);
        } catch (FetchletException e) {
            return "N";
        }
        // Output that holds this message after its first character is taken as DHCP not in use.
        final String ERROR_MSG = "interface is not under DHCP control";
        if (ParserUtils.isNullOrEmpty(output))
            // empty output is regarded as DHCP unavailable
            return "N";
        else if (output.indexOf(ERROR_MSG) > 0)
            return "N";
        else
            // any other output indicates that the interface is under dhcp control
            return "Y";
    }

    /**
     * Returns service tag registry entries from stclient -E; any exception while running the
     * command is logged at error level and gives an empty list, while parsing exceptions from
     * ServiceTagParser reach the caller.
     */
    public static List<EcmServicetagRegistry> getEcmServicetagRegistry(final Properties requestEnv) throws FetchletException {
    	String output = null;
    	try{
    		output = Exec.exec(requestEnv, "/usr/bin/stclient -E");
    	}
    	catch(Exception e){
    		logger.error("Service tags is not available! ", e);
    		return Collections.emptyList();
    	}
    	return ServiceTagParser.parseEcmServicetagRegistry(output);
    }

    /**
     * Same handling as getEcmServicetagRegistry, but reads instances from stclient -x.
     */
    public static List<EcmServicetagInstances> getEcmServicetagInstances(final Properties requestEnv) throws FetchletException {
    	String output = null;
    	try{
    		output = Exec.exec(requestEnv, "/usr/bin/stclient -x");
    	}
    	catch(Exception e){
    		logger.error("Service tags instance is not available! ", e);
    		return Collections.emptyList();
    	}
    	return ServiceTagParser.parseEcmServicetagInstances(output);
    }
    /*
     * Static members for ECM
     */
    public  static final String   ORA_VENDOR_NAME                 = "Oracle Corporation";

    public  static final String   AGENT                           = "agent";
    public  static final String   AGENT_URN                       = "agent_urn";
    public  static final String   AGENT_VERSION                   = "agent_version";
    public  static final String   REGISTRY_VERSION                = "registry_version";
    public  static final String   SERVICE_TAG                     = "service_tag";
    public  static final String   INSTANCE_URN                    = "instance_urn";
    public  static final String   PRODUCT_URN                     = "product_urn";

    /**
     * Used as the vendor of every installed patch record.
     */
    public  static final String   PATCHES_VENDOR                  = "Oracle";



    /**
     * Lists installed patches from patchadd -p, taking the second field of each line as the patch
     * id and leaving the third constructor argument null.
     */
    public static List<EcmInstalledOsPatches> getEcmInstalledOsPatches(final Properties requestEnv)
            throws FetchletException 
        {
            final List<EcmInstalledOsPatches> patches = new ArrayList<EcmInstalledOsPatches>();
    
            final String output = Exec.exec(requestEnv, "/usr/sbin/patchadd -p");
            // A null result gives an empty list, not an error.
            if(output == null) return patches;
    
            final MultiLineTokenizer lines = new MultiLineTokenizer(output);
            lines.seek(1);
            MultiLineTokenizer.TokenizedLine line;
            while(lines.hasNext()) {
                line = lines.next();
                // Fields are numbered from 1, as in parseSubSection, so field 2 is the second
                // token; lines for which getField(2) returns null are skipped.
                final String id = line.getField(2);
                if(id != null) {
                    patches.add(new EcmInstalledOsPatches(id, Solaris10EcmHelper.PATCHES_VENDOR, null));
                }
            }
            return patches;
        }
}

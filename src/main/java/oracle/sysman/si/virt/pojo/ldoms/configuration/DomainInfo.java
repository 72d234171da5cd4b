/*
 * Builds a snapshot of one logical domain's configuration and runtime state from ldm output whose
 * fields are split on "|" and carry key=value pairs. All three constructors feed lines into
 * parseLdomItems, which maps each recognised key onto a field and ignores the rest. The tokenizer
 * constructor asks nextIfExact for sections in a fixed order (DOMAIN, UUID, MAC, HOSTID, CONTROL,
 * DEPENDENCY, CORE, VCPU, MAU, CONSTRAINT, VARIABLES, VCONS) and stops at once without DOMAIN.
 * Fields that are never parsed keep their defaults (DETACHED, GENERIC, ignore, or null), and
 * static helpers convert console names and pull the name out of a raw DOMAIN line.
 */
package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtDomainConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;
import oracle.sysman.si.virt.pojo.ldoms.common.LdomConstants;

public class DomainInfo {
    private String domainName;
    /**
     * Also the value for state=inactive, and an unrecognised state value leaves whatever was set
     * before.
     */
    private VirtState.VirtualServerState ldomState = VirtState.VirtualServerState.DETACHED;
    private String ldomFlags = null;

    private String ldomMACAddress = null;
    private String ldomHostId = null;
    private VirtDomainConfig.CpuArch cpuArch = VirtDomainConfig.CpuArch.GENERIC;
    private String ldomUUID = null;
    private String threadingMode = null;
    
    private VirtDomainConfig.FailurePolicy failurePolicy = VirtDomainConfig.FailurePolicy.ignore;
    /**
     * Stays null until a master key is parsed, and each master key replaces the whole list.
     */
    private List<String> masterDomains = null;
    private String extendedMapinSpace = null;
    private String rcAddPolicy = null;
    private String shutdownGroup = null;
    
    /**
     * Null means no physical-bindings key was seen, and false is never assigned from a parsed
     * value.
     */
    private Boolean hasCorePhysicalBindings = null;
    private Boolean hasMemoryPhysicalBindings = null;

    /**
     * 0 for the SP or UART console, otherwise the numeric port taken from the cons value.
     */
    private Integer consolePortNumber = null;
    private String consolePortDevice = null;
    private Map<String, String> ldomVariables = null;
    /**
     * Only the first util value is kept, with any percent sign removed, so "80%" becomes 80.0.
     */
    private Float utilization = null; //Percentage - 80%
    /**
     * Filled from either the norm-util or the norm_util key, whichever comes first.
     */
    private Float normalized_utilization = null;
    private Long uptime = null;
    
    private Integer vCpuCount = null;
    /**
     * Number of whole cores, set by a count key or, failing that, by the CORE section's cid count
     * once the constraints ask for whole cores.
     */
    private Integer wholeCore = null;
    /**
     * -1 stands for the unlimited setting.
     */
    private Integer maxCores = null;
    
    private Boolean isWholeCore = null;

    private Long memorySize = null;
    
    private static final String DOMAIN_INFO = "(^DOMAIN\\|name=)(.*)(\\|state=)(.*)(\\|flags=)(.*)(\\|)(.*)";
    
    /**
     * Missing sections other than DOMAIN are skipped, and the fields they would set keep their
     * defaults. Without a DOMAIN line the object keeps every default.
     */
    public DomainInfo(MultiLineTokenizer tokenizer) {
        MultiLineTokenizer.TokenizedLine infos = tokenizer.nextIfExact(1, "DOMAIN");
        if (infos == null) {
            return;
        }
        parseLdomItems(infos);
        MultiLineTokenizer.TokenizedLine dUUId = tokenizer.nextIfExact(1, "UUID");
        String ldUUID = null;
       if(dUUId != null) {
        parseLdomItems(dUUId);
       }
        MultiLineTokenizer.TokenizedLine MACs = tokenizer.nextIfExact(1, "MAC");
        if(MACs != null) {
            parseLdomItems(MACs);
        }
        MultiLineTokenizer.TokenizedLine dHostID = tokenizer.nextIfExact(1, "HOSTID");
        if(dHostID != null) {
            parseLdomItems(dHostID);
        }
        MultiLineTokenizer.TokenizedLine dControl = tokenizer.nextIfExact(1, "CONTROL");
        if(dControl != null) {
            parseLdomItems(dControl);
        }
        MultiLineTokenizer.TokenizedLine dDependend = tokenizer.nextIfExact(1, "DEPENDENCY");
        if(dDependend != null) {
            parseLdomItems(dDependend);
        }

        int wCoreCount = 0;
        MultiLineTokenizer.TokenizedLine dCore = tokenizer.nextIfExact(1, "CORE");
        if(dCore != null) {
            parseLdomItems(dCore);
            // The number of cid entries is kept in wCoreCount so the CONSTRAINT step below can use
            // it. It stays 0 when there is no CORE section.
            wCoreCount = tokenizer.getMatchCount(2, "cid=.*");
            LdmCmdsHelper.ldomDebug("Number of Cores: " + wCoreCount);
        }
        
        int vCPUCount = 0;
        // The vid count is only logged, and vCpuCount comes from the ncpu or cpu keys instead.
        if(tokenizer.nextIfExact(1, "VCPU") != null) {
            vCPUCount = tokenizer.getMatchCount(2, "vid=.*");
            LdmCmdsHelper.ldomDebug("Number of vCPU: " + vCPUCount);
        }
        
        int MAUCount = 0;
        if(tokenizer.nextIfExact(1, "MAU") != null) {
            MAUCount = tokenizer.getMatchCount(2, "id=.*");
        }
        MultiLineTokenizer.TokenizedLine dConstraints = tokenizer.nextIfExact(1, "CONSTRAINT");
        if(dConstraints != null) {
            LdmCmdsHelper.dumpLdomItems("Constraints", dConstraints);
            parseLdomItems(dConstraints);
            // Only when the constraints turned on whole-core mode and gave no count does wholeCore
            // fall back to the CORE section's count. For example, cpu=whole-core with three cid
            // entries gives 3, and count=2 keeps 2.
            if((isWholeCore() != null) && (isWholeCore() == true))
                if(wholeCore == null)
                    wholeCore = wCoreCount;   
        }
        MultiLineTokenizer.TokenizedLine dVariables = tokenizer.nextIfExact(1, "VARIABLES");
        if(dVariables != null) {
            LdmCmdsHelper.dumpLdomItems("Variables", dVariables);

            Map<String, String> promVars = new HashMap();
            // Reads lines until the input ends, a line has a single field, or its first field is a
            // key in LdomConstants.ldomKeys. The line that ends the loop has already been taken
            // from the tokenizer by next().
            while(tokenizer.hasNext()) {
                MultiLineTokenizer.TokenizedLine varLines = tokenizer.next();
                if(varLines == null)
                    break;
                LdmCmdsHelper.dumpLdomItems("VariablesLines", varLines);
                int nbItems = varLines.getNumberOfFields();
                if(nbItems == 1)
                    break;

                String mainItem = varLines.getField(1);
                if(LdomConstants.ldomKeys.contains(mainItem)) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                // Joins every non-empty field from 1 onward, so a variable whose value was split
                // on "|" is rebuilt without the separators.
                for(int idx = 1; idx <= nbItems; idx++) {
                    String item = varLines.getField(idx);
                    if((item != null) && (item.length() > 0)) {
                        LdmCmdsHelper.ldomDebug("Got VarItem: ["+ item +"]");
                        sb.append(item);
                    } 
                }
                String varVar = sb.toString();
                // The name is the text before the first '=' and the value is everything after it,
                // so "boot-device=disk net" gives boot-device and "disk net". A line with no '='
                // makes substring throw StringIndexOutOfBoundsException.
                String varName = varVar.substring(0, varVar.indexOf('='));
                String varValue = varVar.substring(varName.length()+1);
                LdmCmdsHelper.ldomDebug("Got PROMVAR: ["+ varName +"] Value: ["+ varValue +"]");
                // When a name repeats, the later line's value replaces the earlier one.
                promVars.put(varName, varValue);
             }
             // Set only when a VARIABLES section exists, and the map can be empty. Otherwise the
             // field stays null.
             ldomVariables = promVars;
         }
         // The VCONS line is only written to the debug log, and the console fields come from a
         // cons key.
         MultiLineTokenizer.TokenizedLine dVcons = tokenizer.nextIfExact(1, "VCONS");
         if(dVcons != null) {
             LdmCmdsHelper.dumpLdomItems("Vconsole", dVcons);
         }
     }
     /**
      * Parses only the key=value fields of this one line, and a null line leaves every default.
      */
     public DomainInfo(MultiLineTokenizer.TokenizedLine infos) {
         if (infos == null) {
             return;
         }
         parseLdomItems(infos);
     }
     /**
      * Parses every line of the output in turn, so for a repeated key the later line wins. The
      * exceptions are util and norm-util, which keep their first value.
      */
     public DomainInfo(String ldmOutput) {
         MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
         while (tok.hasNext()) {
             MultiLineTokenizer.TokenizedLine infos = tok.next();
             parseLdomItems(infos);
         }
     }
     /**
      * Fields are numbered from 1 to getNumberOfFields inclusive. The Scanner splits on '=', so
      * the key is the text before the first '=' and the value is the next token only. For example,
      * "a=b=c" yields key a and value b, and a field with no value is skipped.
      */
     private void parseLdomItems(MultiLineTokenizer.TokenizedLine infos) {
         LdmCmdsHelper.ldomDebug("LDomInfoFromOutput #items[" + infos.getNumberOfFields() + "]\n");
         for(int i = 1; i < infos.getNumberOfFields()+1; i++) {
            String ldomField = infos.getField(i);
            LdmCmdsHelper.ldomDebug("LDomInfoFromOutput Item[" + ldomField + "]\n");
            Scanner tScanner = new Scanner(ldomField);
            tScanner.useDelimiter("=");
            if(tScanner.hasNext()) {
                String cfgItem = tScanner.next();
                LdmCmdsHelper.ldomDebug("LDomInfoFromOutput cfgItem[" + cfgItem + "]\n");
                String cfgValue = null;
                if(tScanner.hasNext())
                    cfgValue = tScanner.next();
                LdmCmdsHelper.ldomDebug("LDomInfoFromOutput cfgValue[" + cfgValue + "]\n");
                if(cfgValue == null)
                    continue;
                if("name".equals(cfgItem))
                    this.domainName = cfgValue;
                else if("state".equals(cfgItem)) {
                    // active maps to RUNNING, inactive to DETACHED and bound to STOPPED. Any other
                    // value keeps the previous state.
                    switch(cfgValue){
                    case "active" :
                        this.ldomState = VirtState.VirtualServerState.RUNNING; break;
                    case "inactive" :
                        this.ldomState = VirtState.VirtualServerState.DETACHED; break;
                    case "bound" :
                        this.ldomState = VirtState.VirtualServerState.STOPPED; break;
                    default :
                        break;
                    }

                } else if("flags".equals(cfgItem))
                    this.ldomFlags = cfgValue;
               else if("mac-addr".equals(cfgItem)) {
                    // The MAC address is stored in the form NetworkUtils.normalizePhysicalAddress
                    // returns, not as the raw text.
                    this.ldomMACAddress = NetworkUtils.normalizePhysicalAddress(cfgValue);
                } else if("cons".equals(cfgItem)) {
                    // The raw text is kept as the device and its converted number as the port. A
                    // value that is neither SP, UART nor an integer throws NumberFormatException
                    // here.
                    int consolePortNumber = LDOMConsoleNumberNameToPortNumber(cfgValue);
                    this.consolePortNumber = consolePortNumber;
                    this.consolePortDevice = cfgValue;
               }else if("util".equals(cfgItem)) {
                    if(utilization == null)
                        utilization = getUsage(cfgValue);
                } else if("norm-util".equals(cfgItem) || ("norm_util".equals(cfgItem))) {
                    if(normalized_utilization == null)
                        normalized_utilization = getUsage(cfgValue);
                } else if("uptime".equals(cfgItem)) {
                    if(cfgValue != null) {
                        // Throws NumberFormatException when the value is not a whole number.
                        uptime = Long.parseLong(cfgValue);
                    }
                } else if("uuid".equals(cfgItem)) {
                    this.ldomUUID = cfgValue;
                } else if("cpu-arch".equals(cfgItem)) {
                    // An unrecognised architecture name leaves the previous value, GENERIC by
                    // default.
                    switch(cfgValue){
                    case "generic" : 
                        this.cpuArch = VirtDomainConfig.CpuArch.GENERIC;break;
                    case "native" : 
                        this.cpuArch = VirtDomainConfig.CpuArch.NATIVE;break;
                    case "sparc64-class1" : 
                        this.cpuArch = VirtDomainConfig.CpuArch.SPARC64_CLASS1;break;
                    case "migration-class1" : 
                        this.cpuArch = VirtDomainConfig.CpuArch.MIGRATION_CLASS1;break;
                    default :
                        break;
                    }
                } else if("failure-policy".equals(cfgItem)) {
                    // An unrecognised policy name leaves the previous value, ignore by default.
                    switch(cfgValue){
                    case "ignore" : 
                        this.failurePolicy = VirtDomainConfig.FailurePolicy.ignore;break;
                    case "reset" : 
                        this.failurePolicy = VirtDomainConfig.FailurePolicy.reset;break;
                    case "stop" : 
                        this.failurePolicy = VirtDomainConfig.FailurePolicy.stop;break;
                    case "panic" : 
                        this.failurePolicy = VirtDomainConfig.FailurePolicy.panic;break;
                    default :
                        break;
                    }
                } else if("rc-add-policy".equals(cfgItem)) { 
                    this.rcAddPolicy = cfgValue; 
                } else if("master".equals(cfgItem)) { 
                    // Splits a comma-separated value, so "primary,alt" gives a two-element list in
                    // that order.
                    this.masterDomains = new LinkedList();
                    String[] masterNames = cfgValue.split(",");
                    for(String masterName : masterNames)
                        masterDomains.add(masterName);
                } else if("ncpu".equals(cfgItem)) {
                    Integer vCpuCount = Integer.parseInt(cfgValue);
                    this.vCpuCount = vCpuCount;
                } else if("cpu".equals(cfgItem)) {
                    // The value whole-core turns the flag on without a count. A number sets the
                    // vCPU count and turns it off. Both ncpu and cpu write vCpuCount, and the key
                    // parsed last wins.
                    if(cfgValue.equals("whole-core")){
                        isWholeCore = true;
                    } else {
                        this.vCpuCount = Integer.parseInt(cfgValue);
                        isWholeCore = false;
                    }
                } else if("count".equals(cfgItem)) {
                    // A count key implies whole-core mode and gives the core count directly.
                    Integer coreCount = Integer.parseInt(cfgValue);
                    isWholeCore = true;
                    wholeCore = coreCount;
                } else if("hostid".equals(cfgItem)) {
                    setLdomHostID(cfgValue);
                } else if("mem".equals(cfgItem)) {
                    this.memorySize = Long.parseLong(cfgValue);
                } else if("max-cores".equals(cfgItem)) {
                    Integer maxCores = null;
                    if(cfgValue.equals("unlimited")) {
                        maxCores = -1;
                    } else {
                        maxCores = Integer.parseInt(cfgValue);
                    }
                    this.maxCores = maxCores;
                } else if("physical-bindings".equals(cfgItem)) {
                    if(cfgValue == null) {
                        this.hasCorePhysicalBindings = false;
                        this.hasMemoryPhysicalBindings = false;
                    } 
                    // Uses substring search, so "core,memory" sets both flags. A word that is
                    // missing leaves its flag as it was, null if never set, rather than false.
                    if(cfgValue.indexOf("core") >= 0) {
                        hasCorePhysicalBindings = true;
                    }
                    if(cfgValue.indexOf("memory") >= 0) {
                        hasMemoryPhysicalBindings = true;
                    }
                }
            } 
        }
    }
     /**
      * Returns -1 for null and 0 for SP or UART in any letter case. Any other value is parsed as
      * an integer, so "5000" gives 5000 and other text throws NumberFormatException.
      */
     public static int LDOMConsoleNumberNameToPortNumber(String consolePort){
       if(consolePort==null)
         return -1;
       else if((consolePort.equalsIgnoreCase("SP")) || (consolePort.equalsIgnoreCase("UART")))
         return 0;
       else
         return Integer.parseInt(consolePort);
     }
     private static final Pattern DOMAIN_INFO_PATTERN = Pattern.compile("(^DOMAIN\\|name=)(.*)(\\|state=)(.*)(\\|flags=)(.*)(\\|)(.*)");
     
     /**
      * Extracts the domain name from a DOMAIN line of ldm output,
      * e.g. DOMAIN|name=...|state=...|flags=...|...
      */
    public static String getDomainName(String bindings) {
         // The ^ anchors the match at the start of the input. Group 2 is the text between "name="
         // and "|state=", and null is returned unless a "|" follows the flags value.
         Matcher domainMatcher = DOMAIN_INFO_PATTERN.matcher(bindings);
         if(domainMatcher.find()) {
            return domainMatcher.group(2);
         }
         return null;
     }

    public String getDomainName() {
        return domainName;
    }

    public String getLdomHostId() {
        return ldomHostId;
    }

    public void setLdomHostID(String domainHostId) {
        this.ldomHostId = domainHostId;
    }

    public String getLdomMACAddress() {
        return ldomMACAddress;
    }

    public VirtDomainConfig.CpuArch getCpuArch() {
        return cpuArch;
    }

    public String getLdomUUID() {
        return ldomUUID;
    }

    public Long getDomainUptime() {
        return uptime;
    }

    public Float getDomainUtilization() {
        return utilization;
    }
    public Float getDomainNormalizedUtilization() {
        return normalized_utilization;
    }

    public String getDomainFlags() {
        return ldomFlags;
    }

    public VirtState.VirtualServerState getDomainState() {
        return ldomState;
    }

    /**
     * Checks whether the third character of the flags string is 'd'. It throws when no flags key
     * was parsed or the flags are shorter than three characters.
     */
    public boolean isDelayedReconfig() {
        if(this.ldomFlags.charAt(2) == 'd')
            return true;
        return false;
    }

    public Integer getWholeCore() {
        return wholeCore;
    }
    public Integer getMaxCores() {
        return maxCores;
    }
    /**
     * No code in this class assigns threadingMode, so it returns null unless set elsewhere.
     */
    public String getThreadingMode() {
        return threadingMode;
    }
    public Boolean isWholeCore() {
        return isWholeCore;
    }
    
    public Boolean isCorePhysicalBindings() {
       return hasCorePhysicalBindings;
    }
    public Boolean isMemoryPhysicalBindings() {
        return hasMemoryPhysicalBindings;
    }
    public Integer getConsolePortNumber(){
        return consolePortNumber;
    }
    public String getConsolePortDevice(){
        return consolePortDevice;
    }
    public VirtDomainConfig.FailurePolicy getFailurePolicy() {
        return failurePolicy;
    }
    public List<String> getMasterDomains() {
        return masterDomains;
    }
    public String getRcAddPolicy() {
        return rcAddPolicy;
    }
    public Map<String, String> getLDomVariables() {
        return ldomVariables;
    }
    public Integer getVcpuCount() {
        return vCpuCount;
    }
    public Long getMemorySize() {
        return memorySize;
    }

    /**
     * Null or empty input gives null. Otherwise the text before the first '%' is parsed, so "80%"
     * gives 80.0 and "12.5" gives 12.5, and non-numeric text throws NumberFormatException.
     */
    private Float getUsage(String strUsage) {
        Float fUsage = null;
        if((strUsage == null) || (strUsage.isEmpty()))
            return fUsage;
        if(strUsage.indexOf('%') < 0) {
            fUsage = Float.parseFloat(strUsage);
        }
        else {
            String nUsage = strUsage.substring(0, strUsage.indexOf('%'));
            fUsage = Float.parseFloat(nUsage);
        }
        return fUsage;
    }
}

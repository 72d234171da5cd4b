package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;

/**
 * Contains information on Resource Group information .<br>
 * <br>
 *
 */
public class ResourceGroupInfo {
    private String rsrcGrpName = null;
    private Long coreCount = null;
    private String grpAddress = null;
    private Number ioCount = null;
    private List<IoDeviceBinding> ioDeviceBindings = new LinkedList<IoDeviceBinding>();
    private List<memoryBinding> memoryBindings = new LinkedList<memoryBinding>();
    // Map of CoreID and assigned domain name. A CoreID could have multiple domain assigned to it.
    Map<Long, List<String>> coreIdMap = new TreeMap<Long, List<String>>();
    // List of CoreIDs
    List<Long> coreList = new LinkedList<Long>();
    /**
     * Group 2 and 6 are greedy, so a name containing "|ncore=" would be split at the last possible
     * match.
     */
    private static final String RSC_GRP_NAME =
                    "(GROUP\\|name=)(.*)(\\|ncore=)(\\d+)(\\|mem=)(.*)(\\|nio=)(\\d+)";
    private static final Pattern RSC_GRP_NAME_PATTERN = Pattern.compile(RSC_GRP_NAME);
    private static final String RSC_GRP_MEMORY_BINDING =
                    "(^\\|pa=)(.*)(\\|size=)(.*)(\\|bound=)(.*)";
    private static final Pattern RSC_GRP_MEMORY_PATTERN = Pattern.compile(RSC_GRP_MEMORY_BINDING);
    private static final String RSC_GRP_IO_BINDING = "(^\\|dev=)(.*)(\\|alias=)(.*)(\\|bound=)(.*)";
    private static final Pattern RSC_GRP_IO_PATTERN = Pattern.compile(RSC_GRP_IO_BINDING);
    /**
     * All groups are always present in this pattern, so groupCount is a constant 4 and the check
     * below never skips a match.
     */
    private static final String RSC_GRP_CORE_BINDING = "(^\\|cid=)(\\d+)(\\|bound=)(.*)";
    private static final Pattern RSC_GRP_CORE_PATTERN = Pattern.compile(RSC_GRP_CORE_BINDING);

    /**
     * Creates the Resource Group object.
     *
     * @param ldmRsrcGroups the ldom inputted information
     */
    public ResourceGroupInfo(String ldmRsrcGroups) {
        // Create Tokenizer With Scanner
        Scanner stok = new Scanner(ldmRsrcGroups);
        String rsrcGrpLine;
        while (stok.hasNextLine()) {
            rsrcGrpLine = stok.nextLine();
            Matcher rsrcGrpMatcher = RSC_GRP_NAME_PATTERN.matcher(rsrcGrpLine);
            // A GROUP line overwrites the summary fields; with several GROUP lines, the last one
            // wins.
            if (rsrcGrpMatcher.find()) {
                this.rsrcGrpName = rsrcGrpMatcher.group(2);
                this.coreCount = Long.parseLong(rsrcGrpMatcher.group(4));
                this.grpAddress = rsrcGrpMatcher.group(6);
                this.ioCount = Long.parseLong(rsrcGrpMatcher.group(8));
                continue;
            }
            // core binding line
            rsrcGrpMatcher = RSC_GRP_CORE_PATTERN.matcher(rsrcGrpLine);
            if (rsrcGrpMatcher.find()) {
                LdmCmdsHelper.ldomDebug("CoreBindings:" + rsrcGrpMatcher.groupCount());
                Long coreId = Long.parseLong(rsrcGrpMatcher.group(2));
                // Cores are recorded even when unbound, so coreList can be longer than the key set
                // of coreIdMap.
                this.coreList.add(coreId);
                LdmCmdsHelper.ldomDebug("CoreBindings: " + rsrcGrpMatcher.groupCount());
                if (rsrcGrpMatcher.groupCount() < 4) {
                    continue;
                }
                String domainNames = rsrcGrpMatcher.group(4);
                if (domainNames != null && !domainNames.isEmpty()) {
                    List<String> domainList = coreIdMap.get(coreId);
                    if (domainList == null) {
                        domainList = new LinkedList<String>();
                    }
                    // Comma at index 0 takes the single-name branch; for example ",a" is stored
                    // whole as ",a".
                    if (domainNames.indexOf(',') > 0) {
                        // multiple master names
                        String[] masterNames = domainNames.split(",");
                        for (String masterName : masterNames) {
                            domainList.add(masterName);
                            coreIdMap.put(coreId, domainList);
                        }
                    } else {
                        domainList.add(domainNames);
                    }
                    coreIdMap.put(coreId, domainList);
                }
                continue;
            }
            rsrcGrpMatcher = RSC_GRP_IO_PATTERN.matcher(rsrcGrpLine);
            if (rsrcGrpMatcher.find()) {
                String domainName = null;
                // Group 6 always participates, so domainName may be empty but is never null on a
                // match.
                if (rsrcGrpMatcher.groupCount() >= 6) {
                    domainName = rsrcGrpMatcher.group(6);
                }
                this.ioDeviceBindings.add(new IoDeviceBinding(rsrcGrpMatcher.group(2),
                                rsrcGrpMatcher.group(4), domainName));
                continue;
            }
            rsrcGrpMatcher = RSC_GRP_MEMORY_PATTERN.matcher(rsrcGrpLine);
            if (rsrcGrpMatcher.find()) {
                String domainName = null;
                if (rsrcGrpMatcher.groupCount() >= 6) {
                    domainName = rsrcGrpMatcher.group(6);
                }
                String memorySizeStr = rsrcGrpMatcher.group(4);
                if (memorySizeStr != null) {
                    // The size is taken to begin with a two-character prefix, "0x", and to be hex.
                    // For example "0x40000000" is 1073741824 bytes, which is 1024 MB. A shorter
                    // string throws.
                    Long memorySize = Long.parseLong(memorySizeStr.substring(2), 16);
                    // Integer division truncates, so sizes under 1 MB become 0.
                    memorySize = memorySize / (1024 * 1024);
                    this.memoryBindings.add(new memoryBinding(rsrcGrpMatcher.group(2), memorySize, domainName));
                }
                continue;
            }
        }
    }

    /**
     * Gets the list of CoreID assigned to the domain.
     *
     * @return the list of CoreID
     */
    public List<Long> getCoreIDsList() {
        return coreList;
    }

    /**
     * Gets the CoreID to domain name mapping.
     *
     * @return Map of CoreID and domain
     */
    public Map<Long, List<String>> getCoreIdBindings() {
        return coreIdMap;
    }

    /**
     * Gets the IoDeviceBinding to domain name mapping.
     *
     * @return List of IO and domain
     */
    public List<IoDeviceBinding> getIoDeviceBindings() {
        return ioDeviceBindings;
    }

    /**
     * Gets the Memory to domain name mapping.
     *
     * @return List of Memory and domain
     */
    public List<memoryBinding> getMemoryBindings() {
        return memoryBindings;
    }

    /**
     * Gets the Resource Group name.
     *
     * @return the Resource Group name
     */
    public String getRsrcGrpName() {
        return rsrcGrpName;
    }

    /**
     * Gets the Resource Group core count.
     *
     * @return the Resource Group core count
     */
    public Long getCoreCount() {
        return coreCount;
    }

    /**
     * Gets the Resource Group address.
     *
     * @return the Resource Group address
     */
    public String getGrpAddress() {
        return grpAddress;
    }

    /**
     * Gets the Resource Group Io count.
     *
     * @return the Resource Group Io count
     */
    public Number getIoCount() {
        return ioCount;
    }

    /**
     * Binding of an IO device to a domain.
     */
    public class IoDeviceBinding {
        private String deviceName;
        private String deviceAlias;
        private String domainName;

        public IoDeviceBinding(String deviceName, String deviceAlias, String domainName) {
            this.deviceName = deviceName;
            this.deviceAlias = deviceAlias;
            this.domainName = domainName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceAlias() {
            return deviceAlias;
        }

        public String getDomainName() {
            return domainName;
        }

    }

    public class memoryBinding {
        private String memoryAddress;
        private Long memorySize;
        private String domainName;

        public memoryBinding(String memoryAddress, Long memorySize, String domainName) {
            this.memoryAddress = memoryAddress;
            this.memorySize = memorySize;
            this.domainName = domainName;
        }

        public String getMemoryAddress() {
            return memoryAddress;
        }

        public Long getMemorySize() {
            return memorySize;
        }

        public String getDomainName() {
            return domainName;
        }
    }
}

package oracle.sysman.si.server.pojo.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Helper class for getting information regarding PCI Devices for the Solaris 10
 * environment.
 * 
 */
public class Solaris10PciDeviceHelper {

    static Logger logger                        = LoggerFactory.getLogger(Solaris10PciDeviceHelper.class);

    // PathName commands
    private static final String PRTPICL_PATH                   = "/usr/sbin/prtpicl";

    // SSH commands
    private static final String PRTPICL                        = "[ -f /usr/sbin/prtpicl ] && /usr/sbin/prtpicl";
    /**
     * The file test makes the shell line yield no output instead of an error when prtpicl is
     * absent.
     */
    private static final String PRTPICL_V_CMD                  = "[ -f /usr/sbin/prtpicl ] && /usr/sbin/prtpicl -v";

    // Types
    private static final String DEV_TYPE_PCIE                  = "PCIE";
    private static final String DEV_TYPE_BUS                   = "BUS";

    // PICL attributes
    private static final String PCI_DEV                        = "pci (pci";
    private static final String DEVPATH                        = "devfs-path";
    private static final String UNITADDR                       = "UnitAddress";
    private static final String SUNITADDR                      = "unit-address";
    private static final String LABEL                          = "Label";
    private static final String SLOT                           = "physical-slot#";
    private static final String MODEL                          = "model";
    private static final String CLASS                          = "_class";
    private static final String REVID                          = "revision-id";
    private static final String USB_REVID                      = "usb-revision-id";
    private static final String INQ_REVID                      = "inquiry-revision-id";
    private static final String DEVID                          = "device-id";
    private static final String SSID                           = "subsystem-id";
    private static final String SSVID                          = "subsystem-vendor-id";
    private static final String VID                            = "vendor-id";
    private static final String USB_VID                        = "usb-vendor-id";
    private static final String INQ_VID                        = "inquiry-vendor-id";

    private static final String PIPE                           = " | ";
    /**
     * Alternation list for egrep, quoted as one shell argument, so that only device headers and
     * the attribute lines the parser reads pass the filter.
     */
    private static final String PCI_REGEX                      = "\"\\(|" + DEVPATH + "|" + UNITADDR + "|" 
                                                               + SUNITADDR + "|" + LABEL + "|" + SLOT + "|"
                                                               + CLASS + "|" + REVID + "|NAME=|" + MODEL + "|"
                                                               + DEVID + "|" + SSID + "|" + SSVID + "|" + VID + "\"";

    // Executable paths
    private static final String EGREP_CMD                      = "/usr/bin/egrep ";
    
    /**
     * Any depth limit applied to the tree walk would come from here; 99 is effectively unbounded.
     */
    private static final int    PCI_LEVEL_DEPTH                = 99;

    // Regex patterns
    private static final Pattern BEGIN_PCI_PATTERN              = Pattern.compile("^\\s+pci\\s\\(pci\\S*,\\s*(\\S+)\\)\\s*$");
    /**
     * Matches any nested device header "name (class, addr)"; group 1 is the unit address after the
     * comma.
     */
    private static final Pattern BEGIN_PCI_SUB_PATTERN          = Pattern.compile("^\\s+\\S+\\s\\(\\S*,\\s*(\\S+)\\)\\s*$");
    /**
     * Group 1 is the indentation, group 2 the attribute name after the colon, group 3 its value.
     */
    private static final Pattern PRTPICL_ATTR_PATTERN           = Pattern.compile("^(\\s+):(\\S+)\\s+(.+)\\s*$");
    /**
     * Matches the "| NAME=... |" banner line; group 2 is the display name text.
     */
    private static final Pattern PRTPICL_NAME_PATTERN           = Pattern.compile("^(\\s+)\\| NAME=(.*)\\|\\s*$");
    private static final Pattern NON_WHITESPACE                 = Pattern.compile("\\S");

    /**
     * Returns the PCI Device information obtained by running the prtpicl
     * command on the Agent Host's command line.
     * 
     * @param requestEnv The Request Environment
     * @throws FetchletException
     */
    public static List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv) throws FetchletException {
        String cmd = PRTPICL_V_CMD;
        // Runs on the agent host through Exec; a null result is treated as no devices by
        // parsePciDevs.
        String result = Exec.exec(requestEnv, cmd);
        try {
            // The pattern argument is passed, but parsePciDevs always matches BEGIN_PCI_PATTERN.
            return parsePciDevs(result, BEGIN_PCI_PATTERN, requestEnv);
        } catch (FetchletException e) {
            // Wraps parse failures so the command that produced the output is named in the alert.
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to parse the output of " + cmd, e);
        }
    }

    /**
     * Iterate through the lines of the prtpicl output and
     * obtain the PCI Devices that begin with the "pci (pci[,]..." syntax. These
     * devices are the top-level PCI devices connected to the main Bus.
     * 
     * @param cmdOut
     * @param requestEnv
     * @throws FetchletException
     */
    public static List<PCIDeviceConfig> parsePciDevs(String cmdOut, Pattern pat, Properties requestEnv) throws FetchletException {
        if (null != cmdOut) {
            List<PCIDeviceConfig> retCol = new ArrayList();
            // split it up into lines. Look for: "pci (pci, 1c.1)"

            StringReader sr = new StringReader(cmdOut);
            BufferedReader br = new BufferedReader(sr);
            try {
                // find the first PCI Device record
                String line = null;
                Set<String> uniqSet = new HashSet();
                boolean startedPci = false;
                // Column of the first non-blank character on the current line; a blank line keeps
                // the previous value.
                int index = -1;
                while ((line = br.readLine()) != null) {
                    Matcher m = NON_WHITESPACE.matcher(line);
                    if (m.find()) {
                        index = m.start();
                    }
                    m = BEGIN_PCI_PATTERN.matcher(line);
                    // Each top-level pci header starts a walk; a header that ends a walk is
                    // walked by buildPciDevices itself, and scanning continues afterwards.
                    if (m.find()) {
                        // run through all the lines matching more whitespace than the current line
                        // and save relevant information as a PCIDeviceConfig record
                        buildPciDevices(retCol, m.group(0).trim(), br, index, uniqSet);
                    }
                }
                return retCol;
            } catch (IOException e) {
                throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to parse the output of " + PRTPICL_V_CMD, e);
            }
        }
        // Null command output gives an immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    /** 
     * Walks the /usr/sbin/prtpicl output, modeled as a device prefix tree,
     * until a line is indented no deeper than the beginning PCI device.
     *    pci (pci, 1c.1)
     *       cdrom (cdrom)
     *          :...
     *       |  NAME=CDROM or DVD Drive |
     *    pci (pci, 1c)
     *        pci (pci, 1)
     *           pci (pci, 0)
     *
     * A record is added for each _class attribute found; nested devices
     * are handled recursively.
     * 
     * @param devices
     * @param dev
     * @param br
     * @param beginPciIndex
     * @param uniqSet
     * @throws IOException 
     */
    private static void buildPciDevices(List<PCIDeviceConfig> devices, String dev, BufferedReader br, int beginPciIndex, Set<String> uniqSet) throws IOException {
        String line;
        String devPath = null;
        String unitAddr = null;
        String sUnitAddr = null;
        String endPoint = null;
        String slotId = null;
        String devType = null;
        String pciClass = null;
        String revision = null;
        Number freqMHz = null;
        String devName = dev;
        String devId = null;
        String subSysDevId = null;
        String subSysVendorId = null;
        String vendorId = null;
        String model = null;

        // Column of the first non-blank character; used to detect when the walk leaves the subtree
        // of the starting device.
        int index = -1;
        while ((line = br.readLine()) != null) {
            Matcher m = NON_WHITESPACE.matcher(line);
            if (m.find()) {
                index = m.start();
                // Lines starting in column 1 are skipped outright, before the depth test below is
                // applied.
                if (index == 1) {
                    continue;
                }
                // A line no deeper than the starting header begins a sibling or parent, so this
                // subtree is finished.
                if (index <= beginPciIndex) {
                    m = BEGIN_PCI_PATTERN.matcher(line);
                    if (m.find()) {
                        buildPciDevices(devices, m.group(0).trim(), br, index, uniqSet);
                    }
                    break;
                }
            }
            // Begin PCI Device detected. Recurse.
            m = BEGIN_PCI_SUB_PATTERN.matcher(line);
            if (m.find()) {
                // The nested device is parsed with the same stop column, and this level stops
                // afterwards, so attributes seen later belong to the nested call.
                buildPciDevices(devices, m.group(0).trim(), br, beginPciIndex, uniqSet);
                break;
            }
            m = PRTPICL_NAME_PATTERN.matcher(line);
            if (m.find()) {
                // Concatenated with no separator; devName starts as the header text, for example
                // "pci (pci, 1c)" plus "CDROM" gives "pci (pci, 1c)CDROM".
                devName = devName + m.group(2).trim();
                continue;
            }
            m = PRTPICL_ATTR_PATTERN.matcher(line);
            if (m.find()) {
                String attrName = m.group(2);
                String value = m.group(3).trim();
                switch (attrName) {
                    case DEVPATH:
                        devPath = value;
                        break;
                    case UNITADDR:
                        unitAddr = value;
                        break;
                    case SUNITADDR:
                        sUnitAddr = value;
                        break;
                    case LABEL:
                        endPoint = value;
                        break;
                    case SLOT:
                        slotId = value;
                        break;
                    // _class closes a record: every value collected so far is written out, so
                    // attributes listed after _class are not part of this device.
                    case CLASS:
                        pciClass = value;
                        devType = getPciDeviceType(pciClass);
                        // Must run before the add below so a second device with the same
                        // devfs-path gets the unit address suffix.
                        devPath = getPciDevicePath(devPath, unitAddr, sUnitAddr, uniqSet);
                        // Add generated path to the uniqSet so nested PCI Devices get distinct paths
                        uniqSet.add(devPath);
                        // devName is initialised from the header and is never null here unless the
                        // header itself was null.
                        if (devName == null) {
                            devName = devPath;
                        }
                        // If model exists, append it to devName, else not used
                        if (model != null) {
                            // model is appended each time a _class is seen at this level, so a
                            // second record grows the name again.
                            devName = devName + " " + model;
                        }
                        // freqMHz is never set, so every record carries a null frequency.
                        devices.add(new PCIDeviceConfig(devPath, endPoint, slotId, devType, pciClass, revision, freqMHz, devName, devId, subSysDevId, subSysVendorId, vendorId));
                        break;
                    case REVID:
                    case USB_REVID:
                    case INQ_REVID:
                        revision = value;
                        break;
                    case MODEL:
                        model = value;
                        break;
                    case DEVID:
                        devId = value;
                        break;
                    case SSID:
                        subSysDevId = value;
                        break;
                    case SSVID:
                        subSysVendorId = value;
                        break;
                    case VID:
                    case USB_VID:
                    case INQ_VID:
                        vendorId = value;
                        break;
                }
            }
        }
    }

    /**
     * Returns the PCI Device Type based on the _Class value.
     * 
     * @param pciClass
     */
    public static String getPciDeviceType(String pciClass) {
        // Expects a non-null class; a null value throws NullPointerException from equals.
        String devType = null;
        // If _class is pci or pciex, the devtype will be Bus. Otherwise, PCIE
        if (pciClass.equals("pci") || pciClass.equals("pciex")) {
            devType = DEV_TYPE_BUS;
        }
        else {
            devType = DEV_TYPE_PCIE;
        }
        return devType;
    }

    /**
     * If a duplicate device path is detected, append the unit address onto it.
     * Multiple devices rooted on this pci.
     * 
     * @param devPath
     * @param unitAddr
     * @param sUnitAddr
     * @param uniqSet
     */
    public static String getPciDevicePath(String devPath, String unitAddr, String sUnitAddr, Set<String> uniqSet) {
        // If device exists in set, append unit address
        if (uniqSet.contains(devPath)) {
            String newPath = null;
            if (sUnitAddr != null) {
                // For example "/pci@0" with unit address "1" and sub address "2" becomes
                // "/pci@0:1.2".
                newPath = devPath + ":" + unitAddr + "." + sUnitAddr;
            }
            else {
                newPath = devPath + ":" + unitAddr;
            }
            // Add new path to unique set
            uniqSet.add(newPath);
            return newPath;
        }
        // A first occurrence is returned unchanged and is not added here; the caller adds it.
        return devPath;
    }

}

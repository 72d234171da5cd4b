/*
 * Runs the Logical Domains manager commands ldm and ldmpower through Exec.exec and turns their
 * parsable output into objects for domains, services, bindings, I/O devices, cores, power and
 * resource groups, which feed monitoring metrics. Every command passes through buildCommand, which
 * joins the arguments into one command line, adds pfexec only for local dispatch, and runs with
 * DEFAULT_TIMEOUT. Most readers split the output on '|' with MultiLineTokenizer, either line by
 * line or in blocks that each begin at a DOMAIN line; device listings are cut into '|dev' sections
 * by getSubOutput. The network port builders combine vnet, vswitch, PCIe, PF and VF listings into
 * NetworkPortsTargetComponent rows. Nothing is cached, so each public call reruns its commands,
 * and the higher-level methods run several of them in sequence.
 */
package oracle.sysman.si.virt.pojo.ldoms.common;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreConstraintsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreBindConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpIOConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpMemoryConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.virt.pojo.common.PortType;
import oracle.sysman.si.virt.pojo.common.PowerUsage;
import oracle.sysman.si.virt.pojo.ldoms.configuration.ConsoleServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DevicesInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DiskServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DomainInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.IODeviceInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.LdomManagerInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.PFDeviceInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.ResourceGroupInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.ResourcesInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.ServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.SpConfiguration;
import oracle.sysman.si.virt.pojo.ldoms.configuration.SwitchServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VFDeviceInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VconsInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VdiskInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VnetInfo;

public class LdmCmdsHelper {
    /**
     * One logger shared by all instances; getPropertyAsFlag writes to it directly, so its debug
     * lines do not depend on doDebug.
     */
    static Logger logger = LoggerFactory.getLogger(LdmCmdsHelper.class);
    // command timeout
    private static final int DEFAULT_TIMEOUT = 5 * 60;
    /**
     * Gate for all debug tracing in this class. Nothing in the class assigns it, so while it stays
     * false ldomDebug and dumpLdomItems return at once and every "if (doDebug)" trace is skipped.
     */
    private static boolean doDebug = false;
    /**
     * Group 3 captures the digits between "ibport@" and the next comma, so ".../ibport@2,0" yields
     * 2. Because the leading group is greedy and anchored, the last such occurrence in the string
     * is the one captured when several appear.
     */
    private static final String IB_PORT_DEVICE_NAME = "(^.*)(ibport@)(\\d+)(,)(.*)";
    /**
     * Wraps the message in a fixed tag and brackets so parser traces can be picked out of the
     * agent log; it does nothing while doDebug is false.
     */
    public static void ldomDebug(String what) {
        if (!doDebug) return;
        logger.debug("JODOM_CMD_PARSER_DEBUG: [" + what + "]");
    }
    
    /**
     * Decides whether the request runs on this machine by checking the "dispatch.url" request
     * property. Only a URL whose scheme is exactly "local" counts as local; anything else,
     * including any URL that contains "ssh" anywhere, is remote.
     */
    private boolean isLocalAgent (Properties requestEnv) {
        String URIValue = requestEnv.getProperty("dispatch.url");
        // The substring test runs before URI parsing, so an ssh-based URL is rejected without
        // being parsed as a URI at all.
        if (URIValue.indexOf("ssh") >= 0) return false; // "imstosh" management method
        URI uri = URI.create(URIValue);
        String sourceScheme = uri.getScheme();

        // the local protocol supporting requests running on the local machine
        return "local".equals(sourceScheme);
    }
    
    
    /**
     * Builds the whole command as a single string: an optional pfexec prefix, the program path,
     * then each non-null argument after one space. Arguments may already contain several words.
     * Example: a local request with {"list-bindings -p", "ldg1"} gives "/usr/bin/pfexec
     * /usr/sbin/ldm list-bindings -p ldg1"; a remote one gives the same line without the pfexec
     * prefix.
     */
    private String[] buildCommand(Properties requestEnv, String cmdName, String[] cmdArgs) {
        StringBuilder ldomCmd = new StringBuilder();
        // pfexec is added only when the command runs on the local machine; remote dispatch gets
        // the bare program path.
        if (isLocalAgent(requestEnv)) {
            ldomCmd.append("/usr/bin/pfexec");
            ldomCmd.append(' ');
        }
        ldomCmd.append(cmdName);
        for (String cmdArg: cmdArgs) {
            // Null arguments are dropped instead of being written out as text. getResourceInfo
            // relies on this: passing a null domain name produces a command that covers all
            // domains.
            if (cmdArg != null){
                ldomCmd.append(' ');
                ldomCmd.append(cmdArg);
            }
        }
        // The result is a one-element array holding the whole command line, not an argv split into
        // words, so Exec.exec receives the line exactly as assembled here.
        return new String[]{ldomCmd.toString()};
    }
    
    /**
     * Same assembly as buildLdmCommand, but for the ldmpower program; every power reader in this
     * class goes through here.
     */
    private String[] buildLdmPowerCommand(Properties requestEnv, String[] cmdArgs) {
        return buildCommand(requestEnv, "/usr/sbin/ldmpower", cmdArgs);
    }

    /**
     * Single point where the ldm program path is fixed; every ldm query in this class is built
     * here.
     */
    private String[] buildLdmCommand(Properties requestEnv, String[] cmdArgs) {
        return buildCommand(requestEnv, "/usr/sbin/ldm", cmdArgs);
    }
    
    /**
     * Liveness probe. It returns true whenever the domain listing runs; a failing command surfaces
     * as the FetchletException thrown by Exec.exec, so the method never returns false. The output
     * is deliberately discarded.
     */
    public boolean isLdomManagerUp(Properties requestEnv) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -o domain -p"});
        // if "ldm" command failed, an exception is trigerred and the process failure detection will detect properly the error
        @SuppressWarnings("unused")
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
        return true;
    }   
    
    /**
     * Runs the domain listing and returns the domains keyed by domain name; an empty map comes
     * back when the command prints nothing.
     */
    public Map<String, DomainInfo> getDomainsList(Properties requestEnv) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -o domain -p"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        return getDomainsList(ldmOutput, false);
    }

    /**
     * Runs the full domain listing and picks one entry from it, so this costs as much as listing
     * every domain. It returns null when no parsed domain has exactly that name.
     */
    public DomainInfo getBasicDomainInfo(Properties requestEnv, String ldomName) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -o domain -p"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        Map<String, DomainInfo> domainsList = getDomainsList(ldmOutput, false);
        return domainsList.get(ldomName);
    }
    
    /**
     * Runs list-bindings for one domain and parses the whole output into a single DomainInfo
     * through getBindings; the output is not checked for null or empty first.
     */
    public DomainInfo getDomainBindings(Properties requestEnv, String ldomName) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-bindings -p", ldomName});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        return getBindings(ldmOutput);
    }   

    /**
     * Same listing as getDomainsList, but the map is keyed by each domain's UUID instead of its
     * name.
     */
    public Map<String, DomainInfo> getDomainUuids(Properties requestEnv) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -o domain -p"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        return getDomainsList(ldmOutput, true);
    }

    /**
     * Parses the short "ls -p" listing one line at a time rather than in DOMAIN blocks; each line
     * with at least two '|' fields becomes its own DomainInfo.
     */
    public Map<String, DomainInfo> getDomainUsage(Properties requestEnv) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -p"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        Map<String, DomainInfo> domainsList = new HashMap<>();
        if (ldmOutput == null || ldmOutput.isEmpty()) return domainsList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine infoLine = tok.next();
            // Lines with fewer than two fields carry no domain data and are skipped.
            if (infoLine.getNumberOfFields() < 2) continue;
            DomainInfo ldom = new DomainInfo(infoLine);
            // Entries without a name are dropped; if two lines give the same name, HashMap.put
            // keeps the later one.
            if (ldom != null && ldom.getDomainName() != null) domainsList.put(ldom.getDomainName(), ldom); 
        }
        return domainsList;
    }

    /**
     * Long listing for a single domain. The whole output goes to the DomainInfo(String)
     * constructor, and null is returned when the command prints nothing.
     */
    public DomainInfo getDomainUsage(Properties requestEnv, String ldomName) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -l -p", ldomName});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        if (doDebug) ldomDebug("DomainUsage: [" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return null;
        return new DomainInfo(ldmOutput);
    }

    /**
     * Version query ("ldm -V"); its raw output is handed to LdomManagerInfos without any checks.
     */
    public LdomManagerInfos getLdomManagerInfos(Properties requestEnv) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"-V"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        return new LdomManagerInfos(ldmOutput);
    }   

    /**
     * Lists all devices ("-a" flag) in parsable form and lets DevicesInfos parse the raw text.
     */
    public DevicesInfos getLdomDevicesInfos(Properties requestEnv) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-devices -p", "-a"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        return new DevicesInfos(ldmOutput);
    }   
 
    /**
     * Shared "list-services -p -e" runner for the four service readers below. Each public caller
     * runs it again, so asking for console, disk and switch services costs three separate ldm
     * runs. The boolean is forwarded unchanged as Exec.exec's fourth argument.
     */
    private String getLdomServicesInfos(Properties requestEnv, boolean doRefresh) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-services -p", "-e"});
        return Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, doRefresh);
    }

    /**
     * Turns each service line with at least two '|' fields into a ServiceInfos of any type.
     * Services whose type cannot be read are left out.
     */
    public List<ServiceInfos> getLdomServicesInfos(Properties requestEnv) throws FetchletException {
        List<ServiceInfos> svcList = new LinkedList<ServiceInfos>();
        String ldmOutput = getLdomServicesInfos(requestEnv, false);
        if (doDebug) ldomDebug("LdomServicesInfos[" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return svcList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine svcLine = tok.next();
            if (svcLine.getNumberOfFields() < 2) continue;
            ServiceInfos svcInfo = new ServiceInfos(svcLine);
            if (svcInfo != null && svcInfo.getServiceType() != null) svcList.add(svcInfo);
        }
        return svcList;
    }   

    /**
     * Keeps only the lines whose first field is exactly "VCC" and builds a ConsoleServiceInfos
     * from each; the match is case-sensitive and must be exact.
     */
    public List<ConsoleServiceInfos> getConsoleServicesInfos(Properties requestEnv) throws FetchletException {
        List<ConsoleServiceInfos> svcList = new LinkedList<ConsoleServiceInfos>();
        String ldmOutput = getLdomServicesInfos(requestEnv, false);
        if (doDebug) ldomDebug("LdomConsoleServicesInfos[" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return svcList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine svcLine = tok.next();
            if (svcLine.getNumberOfFields() < 2) continue;
            // Fields are numbered from 1 here, as in dumpLdomItems' loop, so field 1 is the record
            // tag at the start of the line.
            String ldomField = svcLine.getField(1);
            if (!"VCC".equals(ldomField)) continue;
            ConsoleServiceInfos svcInfo = new ConsoleServiceInfos(svcLine);
            if (svcInfo != null && svcInfo.getServiceName() != null) svcList.add(svcInfo);
        }
        return svcList;
    }   

    /**
     * Reads the console section of the extended long listing, walks it block by block from one
     * DOMAIN line to the next, and builds one VconsInfo per domain block.
     */
    public List<VconsInfo> getConsoleServiceBindings(Properties requestEnv) throws FetchletException {
        List<VconsInfo> svcBindingsList = new LinkedList<>();
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -e -l -p -o", "console"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
        if (doDebug) ldomDebug("LdomConsoleBindingsServicesInfos[" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return svcBindingsList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        // Block walk: start jumps to the next DOMAIN line, end to the DOMAIN line after it, and
        // the block is start..end-1. Then start takes end's value, so the loop stops once no
        // further DOMAIN line is found (-1). The same pattern appears in getSwitchServicesBindings
        // and getDomainsList.
        for(int start=0, end=-1; start != -1; start = end) {
            start = getNextTokenIndex(tok, start);
            end = getNextTokenIndex(tok, start+1);
            MultiLineTokenizer subTokenizer = tok.getSubTokenizer(start, end-1);
            VconsInfo svcInfo = new VconsInfo(subTokenizer);
            // Console bindings whose consumer domain is named "primary" are excluded, as are
            // blocks that yield no service name.
            if (svcInfo != null && svcInfo.getServiceName() != null &&
                    !svcInfo.getConsumerDomainName().equals("primary"))
                svcBindingsList.add(svcInfo);
        }
        return svcBindingsList;
    }   

    // vds name ldom-primary
    // vol redstr
    //       dev /ldoms/Disk_cluster/redstr
    //       opts kernel,emul,zfs=false
    //       client-devpath pci@400/pci@2/pci@0/pci@8/SUNW,emlxs@0,1/fp@0,0/redstr@w1000000000000003,0:0
    //       client-vms <guest>
    // vol HPK
    //       dev /ldoms/Disk_cluster/HPK
    //       opts kernel,ufs,zfs=false
    //       client-devpath pci@400/pci@2/pci@0/pci@8/SUNW,emlxs@0,1/fp@0,0/HPK@w1000000000000003,0:0
    //
    // the vds defines the service name, and at the beginning of the output
    public List<DiskServiceInfos> getDiskServicesInfos(Properties requestEnv) throws FetchletException {
        // Builds one DiskServiceInfos per volume line. Each volume is tagged with the name from
        // the most recent VDS line, so the output order matters: a volume belongs to the VDS line
        // that precedes it.
        List<DiskServiceInfos> svcList = new LinkedList<>();
        String ldmOutput = getLdomServicesInfos(requestEnv, false);
        if (doDebug) ldomDebug("LdomDiskServicesInfos[" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return svcList;
        // Unlike the other service readers, this tokenizer is built without the '|' delimiter;
        // each line's first field is split on '|' again below.
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput);
        // Holds the current VDS name across lines; volumes that appear before any VDS line get
        // null.
        String serviceName = null;
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine svcLine = tok.next();
            String ldomField = svcLine.getField(1);
            // A VDS header resets the current service name. Its second '|' field is a "key=value"
            // pair, and getProperty keeps the text after '='; with no '=' present the name becomes
            // "-1".
            if (ldomField.startsWith("VDS")) {
                MultiLineTokenizer tok2 = new MultiLineTokenizer(ldomField, "\\|");
                MultiLineTokenizer.TokenizedLine svcLine2 = tok2.next();
                serviceName = getProperty(svcLine2.getField(2));
                continue;
            }
            // Only volume lines ("|vol...") are turned into disk services; the leading '|' is
            // removed before splitting so the tag becomes the first field.
            if (!ldomField.startsWith("|vol")) continue;
            MultiLineTokenizer tok2 = new MultiLineTokenizer(ldomField.substring(1), "\\|");
            MultiLineTokenizer.TokenizedLine svcLine2 = tok2.next();
            DiskServiceInfos svcInfo = new DiskServiceInfos (serviceName, svcLine2);
            // Volumes without a device path are not reported.
            if (svcInfo != null && svcInfo.getDevicePath() != null) svcList.add(svcInfo);
        }
 
        return svcList;
    }   

    // vdisk disk0   vol0@primary-vds0 ldom1
    // |port=5000
    // vdisk disk1   ufsvol@primary-vds0 ldom1
    // |port=5001
    public List<VdiskInfo> getDiskServiceBindings(Properties requestEnv) throws FetchletException {
        // Scans the list-bindings output for all domains as plain text lines, tracking the current
        // DOMAIN line, and builds one VdiskInfo from each VDISK line together with the "|port="
        // lines that follow it.
        List<VdiskInfo> svcBindingsList = new LinkedList<>();
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-bindings -p"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
        if (doDebug) ldomDebug("LdomDiskServiceBindings[" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return svcBindingsList;
        // Plain newline splitting is used here instead of MultiLineTokenizer, because a binding
        // and its continuation lines must stay together as one group.
        String [] bindingsLines = ldmOutput.split("\n");
        String ldomName = null;
        for (int idx=0; idx<bindingsLines.length; idx++) {
            if (bindingsLines[idx].startsWith("DOMAIN")) {
                // Every VDISK line after this DOMAIN line belongs to this domain until the next
                // DOMAIN line.
                ldomName = DomainInfo.getDomainName(bindingsLines[idx]);
            } else if (bindingsLines[idx].startsWith("VDISK")) {
                int end, start=idx;
                // Advances end while the following line is a "|port=" continuation. Example: a
                // VDISK line at index 5 followed by "|port=" at index 6 gives end=6, and
                // copyOfRange(5, 7) passes both lines. The continuation lines are later seen again
                // by the outer loop, but they start with neither DOMAIN nor VDISK, so they are
                // ignored.
                for(end=idx; end+1 < bindingsLines.length && bindingsLines[end+1].startsWith("|port="); end++ ){
                    // loop part is empty
                }
                // copyOfRange's upper bound is exclusive, hence end+1, so the last continuation
                // line is included.
                VdiskInfo svcBindings = new VdiskInfo(ldomName, Arrays.copyOfRange(bindingsLines, start, end+1));
                if (svcBindings != null && svcBindings.getVolumeName() != null) svcBindingsList.add(svcBindings);
            }
        }
        
        return svcBindingsList;
    }   

    // vswitch primary-vsw0 net0 primary 0 switch@0 1  1500 inter-vnet-link=on mode=sc
    public List<SwitchServiceInfos> getSwitchServicesInfos(Properties requestEnv) throws FetchletException {
        // Keeps only lines whose first field is exactly "VSW" and builds one SwitchServiceInfos
        // from each.
        List<SwitchServiceInfos> svcList = new LinkedList<SwitchServiceInfos>();
        String ldmOutput = getLdomServicesInfos(requestEnv, false);
        if (doDebug) ldomDebug("LdomSwitchServicesInfos[" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return svcList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        while (tok.hasNext()) {
            MultiLineTokenizer.TokenizedLine svcLine = tok.next();
            if (svcLine.getNumberOfFields() < 2) continue;
            String ldomField = svcLine.getField(1);
            if (!"VSW".equals(ldomField)) continue;
            SwitchServiceInfos svcInfo = new SwitchServiceInfos(svcLine);
            if (svcInfo != null && svcInfo.getServiceName() != null) svcList.add(svcInfo);
        }
        return svcList;
    }   

    /**
     * Linear search over a fresh switch listing; it returns the first switch whose service name
     * equals switchName, or null when none matches. Each call reruns list-services.
     */
    public SwitchServiceInfos getSwitchServiceInfos(Properties requestEnv, String switchName) throws FetchletException {
        List<SwitchServiceInfos> switchesInfos = getSwitchServicesInfos(requestEnv);
        if (switchesInfos != null) {
            Iterator<SwitchServiceInfos> iter = switchesInfos.iterator();
            SwitchServiceInfos ldomVswitch = null;
            while(iter.hasNext()) {
                ldomVswitch = iter.next();
                if (ldomVswitch.getServiceName().equals(switchName)) return ldomVswitch;
            }
        }
        return null;
    }

    /**
     * Reads the network section of the extended listing in DOMAIN blocks. For each domain it
     * collects the VNET lines that follow the domain's own DOMAIN line and tags each vnet with the
     * domain name.
     */
    public List<VnetInfo> getSwitchServicesBindings(Properties requestEnv) throws FetchletException {
        List<VnetInfo> svcBindingsList = new LinkedList<>();
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -e -l -p -o", "network"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
        if (doDebug) ldomDebug("LdomSwitchBindingsServicesInfos[" + ldmOutput + "]");
        if (ldmOutput == null || ldmOutput.isEmpty()) return svcBindingsList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        for(int start=0, end=-1; start != -1; start = end) {
            start = getNextTokenIndex(tok, start);
            end = getNextTokenIndex(tok, start+1);
            MultiLineTokenizer subTokenizer = tok.getSubTokenizer(start, end-1);
            String ldomName = null;
            // A block whose first line is not a DOMAIN record is skipped entirely.
            MultiLineTokenizer.TokenizedLine guestInfo=subTokenizer.nextIfExact(1, "DOMAIN");
            if (guestInfo == null) continue;
            // The domain name comes from the "name=value" field of the DOMAIN line; it stays null
            // if that field is absent.
            ldomName=getProperty(guestInfo, "name");
            MultiLineTokenizer.TokenizedLine vnetInfo=subTokenizer.nextIfExact(1, "VNET");
            // Collects VNET lines one after another until nextIfExact returns null. Vnets without
            // a name are not added.
            while (vnetInfo != null) {
                VnetInfo svcBindings = new VnetInfo(ldomName, vnetInfo);
                if (svcBindings != null && svcBindings.getVnetName() != null) svcBindingsList.add(svcBindings);
                vnetInfo=subTokenizer.nextIfExact(1, "VNET");
            }
        }
    
        return svcBindingsList;
    }
    
    /**
     * Filters the full vnet listing by the switch each vnet is attached to, so every call still
     * runs the complete network listing.
     */
    public List<VnetInfo> getSwitchServiceBindings(Properties requestEnv, String switchName) throws FetchletException {
        List<VnetInfo> svcBindingsList = new LinkedList<VnetInfo>();
        // The network listing returns the full set for all vnets, therefore, filter on the switchName
        List<VnetInfo> vnetList = getSwitchServicesBindings(requestEnv);
        Iterator<VnetInfo> iter = vnetList.iterator();
        while (iter.hasNext()) {
            VnetInfo vnetInfo = iter.next();
            if (vnetInfo.getServiceName().equals(switchName)) svcBindingsList.add(vnetInfo);
        }
        return svcBindingsList;
    }

    /**
     * Long I/O listing for one named device. Both the PF reader and the VF reader use it to get a
     * PF's detail, including its child VFs.
     */
    private String getIODevicesInfos(Properties requestEnv, String deviceName) throws FetchletException {
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[] {"ls-io -p", "-l", deviceName});
        return Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
    }

    /*
        Get list of SRIOV device capable or PCIe device managed by LDM (owned, available, PF, VF)
     */
    public List<IODeviceInfo> getIODeviceInfos(Properties requestEnv) throws FetchletException {
        // Lists every I/O device in long form and builds one IODeviceInfo per "|dev" section.
        // Owned, available, PF and VF devices are all included, and no filtering happens here.
        List<IODeviceInfo> ioDevicesList = new LinkedList<IODeviceInfo>();
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[] {"ls-io -p", "-l"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
        if (ldmOutput == null || ldmOutput.isEmpty()) return ioDevicesList;
        // Each section starts at a line beginning with "|dev" and includes the detail lines that
        // follow it; text before the first such line is dropped.
        List<String> subOutputList = getSubOutput(ldmOutput, "|dev");
        if (subOutputList == null || subOutputList.isEmpty()) return ioDevicesList;

        Iterator<String> listIter = subOutputList.iterator();
        while (listIter.hasNext()) {
            String subOutput = listIter.next();
            IODeviceInfo pcieDevice = new IODeviceInfo(subOutput); 
            if (pcieDevice == null) continue;
            ioDevicesList.add(pcieDevice);
        }
        return ioDevicesList;
    }

    /*
        Get list of SRIOV device owned by LDM (owned, available, PF, VF)
     */
    public List<IODeviceInfo> getIODeviceInfoList(Properties requestEnv, String domainName) throws FetchletException {
        // Short I/O listing cut into "|dev" sections. With a null domainName every device is
        // returned; otherwise only devices whose owner equals domainName exactly, so unowned
        // devices are left out.
        List<IODeviceInfo> ioDevicesList = new LinkedList<IODeviceInfo>();
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[] {"ls-io -p"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
        if (ldmOutput == null || ldmOutput.isEmpty()) return ioDevicesList;
        List<String> subOutputList = getSubOutput(ldmOutput, "|dev");
        if (subOutputList == null || subOutputList.isEmpty()) return ioDevicesList;

        Iterator<String> listIter = subOutputList.iterator();
        while (listIter.hasNext()) {
            String subOutput = listIter.next();
            IODeviceInfo pcieDevice = new IODeviceInfo(subOutput); 
            if (pcieDevice == null) continue;
            if (domainName == null)
                ioDevicesList.add(pcieDevice);
            else {
                String deviceOwner = pcieDevice.getDomainName(); 
                if (deviceOwner != null && domainName.equals(deviceOwner))
                    ioDevicesList.add(pcieDevice);
            }
        }
        return ioDevicesList;
    }

    /**
     * For every PF in the I/O listing, runs a per-device detail query and builds a PFDeviceInfo,
     * keeping the name and path from the listing. This costs one extra ldm run per PF, and a
     * second when the first detail lacks a VF count.
     */
    public List<PFDeviceInfo> getPFDeviceInfos(Properties requestEnv) throws FetchletException {
        String [] ldomCmds;
        String ldmOutput;
        List<PFDeviceInfo> pfDevicesList = new LinkedList<PFDeviceInfo>();
        List<IODeviceInfo> ioDevicesList = getIODeviceInfos(requestEnv);
        ListIterator<IODeviceInfo> iter = ioDevicesList.listIterator();
        while(iter.hasNext()) {
            IODeviceInfo ioDevice = iter.next();
            IoDeviceConfig.DeviceType devType = ioDevice.getDeviceType();
            if (devType != IoDeviceConfig.DeviceType.PF) continue;
            // The "-d" detail query is tried first for each PF.
            ldomCmds = buildLdmCommand(requestEnv, new String[] {"ls-io -l -p -d", ioDevice.getDeviceName()});
            ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
            if (doDebug) ldomDebug("LdomPFDevicesInfos[" + ldmOutput + "]");
            if (ldmOutput == null || ldmOutput.isEmpty()) continue;
            String deviceName = ioDevice.getDeviceName();
            String devicePath = ioDevice.getDevicePath();
            PFDeviceInfo deviceInfo = new PFDeviceInfo(deviceName, devicePath, ldmOutput);
            if ((deviceInfo == null) || (deviceInfo.getDeviceName() == null)) continue;
            Integer maxVFs = deviceInfo.getMaxConfigVFs();
            // When the detail gives no usable maximum VF count (null or below 1), the PF is parsed
            // again from the long per-device listing, and that result replaces the first one
            // whenever the command returns anything.
            if (maxVFs == null || (maxVFs.intValue() < 1)) {
                String pfDeviceStr = getIODevicesInfos(requestEnv, deviceName);
                if (doDebug) ldomDebug("LdomPFDevicesInfos[" + pfDeviceStr + "]");
                if (pfDeviceStr != null) deviceInfo = new PFDeviceInfo(deviceName, devicePath, pfDeviceStr);
            }
            if (deviceInfo == null) continue;
            // The device class is taken from the general I/O listing, because the detail output is
            // not relied on for it; the port builders switch on this class.
            deviceInfo.setDeviceClass(ioDevice.getDeviceClass());
            pfDevicesList.add(deviceInfo);
        }
        return pfDevicesList;
    }

    /**
     * Splits text into sections that each begin at a line starting with startPattern; following
     * lines are appended with "\n" until the next such line. Example: "hdr", "|dev=a", "x",
     * "|dev=b" gives ["|dev=a\nx", "|dev=b"]. Lines before the first match are dropped, and with
     * no match the list is empty.
     */
    private List<String> getSubOutput(String ldmOutput, String startPattern) {
        List<String> subOutput = new LinkedList<String>();
        Scanner s = new Scanner(ldmOutput);
        boolean addDevice = false;
        StringBuilder sb = null;
        while(s.hasNextLine()) {
            String line = s.nextLine();
            if (line.startsWith(startPattern)){
                // A new section header closes the previous section, which is saved before starting
                // the next.
                if(addDevice) {
                    // continue next section, so
                    // save previous
                    subOutput.add(sb.toString());
                    sb=new StringBuilder(line);
               } else {
                    sb=new StringBuilder(line);
                    addDevice=true;
                }                
            } else if (sb!=null) {
                sb.append("\n");
                sb.append(line);
            }
        }
        // The last section has no following header to close it, so it is saved here.
        if(addDevice) subOutput.add(sb.toString());
        return subOutput;
    }

    /**
     * For every PF, lists its detail and keeps each "|dev" section that parses as a VF, so VFs are
     * only found beneath PFs that appear in the general listing. Each VF inherits its PF's device
     * class.
     */
    public List<VFDeviceInfo> getVFDeviceInfos(Properties requestEnv) throws FetchletException {
        String ldmOutput;
        List<VFDeviceInfo> vfDevicesList = new LinkedList<VFDeviceInfo>();
        List<IODeviceInfo> ioDevicesList = getIODeviceInfos(requestEnv);
        ListIterator<IODeviceInfo> iter = ioDevicesList.listIterator();
        while(iter.hasNext()) {
            IODeviceInfo ioDevice = iter.next();
            IoDeviceConfig.DeviceType devType = ioDevice.getDeviceType();
            if (devType != IoDeviceConfig.DeviceType.PF) continue;
            // Runs one extra ldm command per PF device.
            ldmOutput = getIODevicesInfos(requestEnv, ioDevice.getDeviceName());
            if (doDebug) ldomDebug("LdomVFDevicesInfos[" + ldmOutput + "]");
            if (ldmOutput == null || ldmOutput.isEmpty()) continue;
            List<String> subOutputList = getSubOutput(ldmOutput, "|dev");
            if (subOutputList == null || subOutputList.isEmpty()) continue;
    
            Iterator<String> listIter = subOutputList.iterator();
            while (listIter.hasNext()) {
                String subOutput = listIter.next();
                VFDeviceInfo vfDevice = new VFDeviceInfo(subOutput);
                if (vfDevice == null) continue;
                IoDeviceConfig.DeviceType vfDevType = vfDevice.getDeviceType();
                // The per-PF listing also contains the PF's own section, and this type test drops
                // it.
                if (vfDevType != IoDeviceConfig.DeviceType.VF) continue;
                // Update deviceClass
                vfDevice.setDeviceClass(ioDevice.getDeviceClass());
                vfDevicesList.add(vfDevice);
            }
        }
        return vfDevicesList;
    }

    // SP configuration list
    public List<SpConfiguration> getSpConfigList(Properties requestEnv) throws FetchletException {
        // Lists service-processor configurations. Each output line's fields become one
        // SpConfiguration, and lines that yield no configuration name are skipped.
        List<SpConfiguration> spConfigList = new LinkedList<SpConfiguration>();
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-spconfig"});
        String ldmOutput = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT);
        if (ldmOutput == null || ldmOutput.isEmpty()) return spConfigList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput);
        while(tok.hasNext()) {
            String[] spConfigLine = tok.next().getFields();
            SpConfiguration spConfig = new SpConfiguration(spConfigLine);
            if (spConfig.getSpConfigName() == null) continue;
            spConfigList.add(spConfig);
        }
        return spConfigList;
    }

    /**
     * Parses bindings output as a single '|'-split stream into one DomainInfo.
     */
    private DomainInfo getBindings(String ldmOutput) throws FetchletException {
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        if (doDebug) ldomDebug("Bindings[" + ldmOutput + "]");
        return new DomainInfo(tok);
    }

    // all "DOMAIN" named lines are at the same level
    private int getNextTokenIndex(MultiLineTokenizer tok, int startFrom) {
        // Callers use -1 from this lookup as "no further DOMAIN line", which ends their block
        // walks.
        return tok.nextIndexIfExact(startFrom, "DOMAIN");
    }

    /**
     * Walks the domain listing block by block and builds one DomainInfo per block. Entries without
     * a domain name are dropped. uuidMode picks the key: the UUID when true, otherwise the name.
     * If two domains share a key, the later block overwrites the earlier one.
     */
    private Map<String, DomainInfo> getDomainsList(String ldmOutput, boolean uuidMode) {
        Map<String, DomainInfo> domainsList = new HashMap<String, DomainInfo>();
        if (ldmOutput == null || ldmOutput.isEmpty()) return domainsList;
        MultiLineTokenizer tok = new MultiLineTokenizer(ldmOutput, "\\|");
        for(int start=0, end=-1; start != -1; start = end) {
            start = getNextTokenIndex(tok, start);
            end = getNextTokenIndex(tok, start+1);
            MultiLineTokenizer subTokenizer = tok.getSubTokenizer(start, end-1);
            DomainInfo ldom = new DomainInfo(subTokenizer);
            if (ldom != null && ldom.getDomainName() != null) {
                if (uuidMode) domainsList.put(ldom.getLdomUUID(), ldom);
                else domainsList.put(ldom.getDomainName(), ldom);
            }
        }
        return domainsList;
    }

    /**
     * Debug helper that logs the field count and then each field from 1 to the count of a
     * tokenized line; it does nothing while doDebug is false.
     */
    public static void dumpLdomItems(String who, MultiLineTokenizer.TokenizedLine infos) {
        if (!doDebug) return;
        ldomDebug(who + " #items[" + infos.getNumberOfFields() + "]\n");   
        for (int i=1; i<(infos.getNumberOfFields()+1); i++) {
            String ldomField = infos.getField(i);
            ldomDebug(who + " Item[" + ldomField + "]\n");   
        }
    }

    /**
     * Parses already captured ldm output the same way getBindings does, without running a command.
     */
    public DomainInfo parseDomainInfo(String ldmOutput) {
        MultiLineTokenizer tokenizer = new MultiLineTokenizer(ldmOutput, "\\|");
        return new DomainInfo(tokenizer);
    }

    /**
     * Scans a tokenized line for a "key=value" field whose key equals propertyName and returns the
     * text after the first '='. Example: fields "DOMAIN", "name=ldg1" with "name" give "ldg1".
     * With "a=b=c" only "b" comes back. A field like "name=" has no second token and is passed
     * over, and null means no match.
     */
    private String getProperty(MultiLineTokenizer.TokenizedLine infos, String propertyName) {
        if (doDebug) ldomDebug("LDomInfoFromOutput #items[" + infos.getNumberOfFields() + "]\n");
        for (int i=1; i<(infos.getNumberOfFields()+1); i++) {
            String ldomField = infos.getField(i);
            if (doDebug) ldomDebug("LDomInfoFromOutput Item[" + ldomField + "]\n");   
            // A Scanner with '=' as delimiter splits the field into key and value tokens without a
            // regex split.
            Scanner tScanner = new Scanner(ldomField);
            tScanner.useDelimiter("=");
            if (tScanner.hasNext()) {
                String cfgItem = tScanner.next();
                if (doDebug) ldomDebug("LDomInfoFromOutput cfgItem[" + cfgItem + "]\n");
                String cfgValue = null;
                if (tScanner.hasNext()) cfgValue = tScanner.next();
                if (cfgValue != null && propertyName.equals(cfgItem)) return cfgValue;
            }
        }
        return null;
    }
  
    /**
     * Same as getProperty(propVal, true): a missing value comes back as "-1" instead of null.
     */
    public static String getProperty(String propVal)  {
        return getProperty(propVal, true);
    }

    /**
     * Returns the text between the first and second '=' of propVal. Example: "ncpu=8" gives "8".
     * "ncpu" and "ncpu=" both have no value, because split drops trailing empty strings, so the
     * result is "-1" when notNull is true and null otherwise. A null propVal always gives null.
     */
    public static String getProperty(String propVal, boolean notNull)  {
        if (propVal == null) return null;
        String[] keys = propVal.split("=");
        return (keys.length > 1 ? keys[1] : (notNull ? "-1" : null));
    }

    /**
     * Uses the "-1" fallback, so "ncpu=" parses as -1 instead of failing; a null propVal reaches
     * Long.parseLong(null), which throws NumberFormatException.
     */
    public static long getPropertyAsLong(String propVal) {
        return Long.parseLong(getProperty(propVal));
    }

    /**
     * Int variant of the same fallback rule: "x=" gives -1, and non-numeric text throws
     * NumberFormatException.
     */
    public static int getPropertyAsInt(String propVal) {
        return Integer.parseInt(getProperty(propVal));
    }

    /**
     * Float variant: a missing value parses as -1.0f, while non-numeric text throws
     * NumberFormatException.
     */
    public static float getPropertyAsFloat(String propVal) {
        return Float.parseFloat(getProperty(propVal));
    }

    /**
     * Turns a "flags=..." state string into a seven-character column mask, one letter per detected
     * keyword, with '-' wherever nothing matched. Example: "flags=normal,control,vio-service"
     * gives "-n-cv--". The checks are substring tests, so keyword order does not matter. Column 6
     * is never set.
     */
    public static String getPropertyAsFlag(String propVal) {
        final int LDOM_RUN_FLAG = 0;
        final int LDOM_OS_FLAG = 1;
        final int LDOM_DR_FLAG = 2;
        final int LDOM_CD_FLAG = 3;
        final int LDOM_IO_FLAG = 4;
        final int LDOM_MIG_FLAG = 5;
        final String LPFX = "getPropertyAsFlag: ";

        logger.debug(LPFX + "proval: " + propVal);

        String strFlag = getProperty(propVal);
        logger.debug(LPFX + "strFlag: " + strFlag);        
        
        // Null or empty input returns the all-dash mask unchanged.
        String ldomFlags = "-------";
        if (strFlag == null || strFlag.isEmpty()) return ldomFlags;
        
        char [] flagsArray = ldomFlags.toCharArray();
        // "normal" wins over "transition" when both appear, since only one OS-state letter is
        // written.
        if (strFlag.indexOf("normal") >= 0) flagsArray[LDOM_OS_FLAG]='n';
        else if (strFlag.indexOf("transition") >= 0) flagsArray[LDOM_OS_FLAG]='t';
        // Either "reconf" or "delayed" marks the reconfiguration column with 'd'.
        if (strFlag.indexOf("reconf") >= 0 || strFlag.indexOf("delayed") >= 0) flagsArray[LDOM_DR_FLAG]='d';
        if (strFlag.indexOf("vio-service") >= 0) flagsArray[LDOM_IO_FLAG]='v';
        if (strFlag.indexOf("control") >= 0) flagsArray[LDOM_CD_FLAG]='c';
        // The run column and the migration column both use 's', but they are different positions
        // (0 and 5) in the mask.
        if (strFlag.indexOf("suspend") >= 0) flagsArray[LDOM_RUN_FLAG]='s';
        if (strFlag.indexOf("source") >= 0) flagsArray[LDOM_MIG_FLAG]='s';
	else if (strFlag.indexOf("target") >= 0) flagsArray[LDOM_MIG_FLAG]='t';
	else if (strFlag.indexOf("error") >= 0) flagsArray[LDOM_MIG_FLAG]='t';

        ldomFlags = String.valueOf(flagsArray);
        logger.debug(LPFX + "ldomFlags: " + ldomFlags);
        
        return ldomFlags;
    }

    /**
     * Port kinds handed to getNetworkPortDeviceId. Only ETH_PF, ETH_VF, IB_PF, IB_VF and IB_PCIE
     * get a rewritten identifier there; every other kind returns the input unchanged.
     */
    public static enum NetPortType {
            LDOM_VNET,
            LDOM_VSW,
            ETH_PF,
            ETH_VF,
            IB_PF,
            IB_VF,
            IB_PCIE,
            ETH_PCIE,
            FC_PF,
            FC_VF
    };

    /*
        Build network ports identifier for OEM
     */
    public static String getNetworkPortDeviceId(String deviceInfo, NetPortType portType, Integer portNumber) { 
        // Derives an identifier with a leading '/' from a device path. Ethernet keeps the parent
        // path and renames the last node to pf@/vf@ plus its unit. InfiniBand cuts the path before
        // "/pciex" and appends an ibport node. The vnet and vswitch kinds return the input, a MAC
        // address, untouched.
        String portId = null;
        StringBuilder portStr = null;
        // Always true here, so the InfiniBand branches add the port node whenever a port number is
        // given.
        boolean addPortName = true;
        switch(portType) {
        case ETH_PF:
        case ETH_VF:
            portStr = new StringBuilder("/");
            // The cut happens at the last '/'. Example: "pci@400/pci@1/network@0" for ETH_PF gives
            // "/pci@400/pci@1" + "/pf@" + "0" = "/pci@400/pci@1/pf@0".
            int idx = deviceInfo.lastIndexOf('/');
            portStr.append(deviceInfo.substring(0,idx));
            portStr.append(portType == NetPortType.ETH_PF ? "/pf@" : "/vf@");
            String devName = deviceInfo.substring(idx);
            // The last node, such as "/network@0", is split on '@', and only the text after the
            // first '@' is kept as the unit.
            String[] devItems = devName.split("@");
            portStr.append(devItems[1]);
            portId = portStr.toString();
            break;
        case IB_PF:
            portStr = new StringBuilder("/");
            // The InfiniBand PF identifier keeps only the path before "/pciex". Example:
            // "pci@400/pci@1/pciex@0" with port 1 gives "/pci@400/pci@1/ibport@1,0"; with a null
            // port the ibport node is left out.
            idx = deviceInfo.indexOf("/pciex");
            portStr.append(deviceInfo.substring(0,idx));
            if (addPortName && portNumber != null) { 
                portStr.append("/ibport@");
                portStr.append(portNumber);
                portStr.append(",0");
            }
            portId = portStr.toString();
            break;
        case IB_VF:
            portStr = new StringBuilder("/");
            idx = deviceInfo.indexOf("/pciex");
            portStr.append(deviceInfo.substring(0,idx));
            // update VF name (only last)
            int ibIdx = deviceInfo.lastIndexOf('@');
            String vfName = deviceInfo.substring(ibIdx);
            portStr.append("/vf");
            portStr.append(vfName);
            if (addPortName && portNumber != null) { 
                portStr.append("/ibport@");
                portStr.append(portNumber);
                portStr.append(",0");
            }
            portId = portStr.toString();
            break;
        // Legacy PCIe InfiniBand keeps the whole device path and always appends the port node.
        // Example: "pci@400" with port 1 gives "/pci@400/ibport@1,0".
        case IB_PCIE:
            portStr = new StringBuilder("/");
            portStr.append(deviceInfo);
            portStr.append("/ibport@");
            portStr.append(portNumber);
            portStr.append(",0");
            portId = portStr.toString();
            break;
        default:
            return deviceInfo;
        }
        return portId;
    }

    /**
     * Compiled once from IB_PORT_DEVICE_NAME and reused for every sub-device string checked.
     */
    private final static Pattern IB_PORT_VALUE_PATTERN = Pattern.compile(IB_PORT_DEVICE_NAME);

    private static final String RSC_GRP_NAME = "(GROUP\\|name=)(.*)(\\|ncore=)(\\d+)(\\|mem=)(.*)(\\|nio=)(\\d+)";

    /**
     * Returns the port number captured after "ibport@" and before a comma, or null when the string
     * has no such part. Example: "ibport@2,ffff,ipib" gives 2.
     */
    private Integer getIBPortNumberFromDevice(String ibDevice) {
        Matcher portMatcher = IB_PORT_VALUE_PATTERN.matcher(ibDevice);
        if (portMatcher.find()) {
            return Integer.parseInt(portMatcher.group(3));
        }
        return null;
    }
    
    /**
     * Location text for InfiniBand ports: 2 gives "port@2", and null stays null.
     */
    private String getPortunit(Integer portNumber) {
        if (portNumber != null) {
            StringBuilder portUnit = new StringBuilder("port@");
            portUnit.append(portNumber);
            return portUnit.toString();
        }
        return null;
    }

    /**
     * Maps the I/O device type to the port type string used in port rows: PF and VF map directly,
     * and any other type, or null, maps to PNIC. As a result, the PCIe InfiniBand builder reports
     * PNIC.
     */
    private PortType getPortType(IoDeviceConfig.DeviceType devType) {
        if (devType == null) return PortType.PNIC;
        switch(devType) {
        case PF:
            return PortType.PF;
        case VF:
            return PortType.VF;
        default:
            return PortType.PNIC;
        }
    }

    /**
     * Describes one vnet as a logical Ethernet port named after the vnet. The MAC address serves
     * as address, device identifier and serial. The switch information is read only for its uplink
     * device name, which becomes the controller.
     */
    public NetworkPortsTargetComponent getNetworkPortsTargetComponentFromVnet(SwitchServiceInfos ldomVswitchInfos, VnetInfo vnetInfo) {
        String portId = vnetInfo.getVnetName();
        String physicalAddress = vnetInfo.getMACAddress();
        String description = "LDom VNET " + vnetInfo.getVnetName();
        String devicePath = null;
        // LDOM_VNET falls through to the default branch of getNetworkPortDeviceId, so the
        // identifier is the MAC address itself.
        String deviceId = getNetworkPortDeviceId(vnetInfo.getMACAddress(), NetPortType.LDOM_VNET, null);
        String location = null;
        String media = NetworkConstants.MediaType.ETHERNET.getValue();
        String portType = PortType.VNET.getValue();
        Integer isManagement = 0;
        String controllerId = ldomVswitchInfos.getNetworkDeviceName(); // uplink interface
        String portRole = NetworkConstants.PortType.LOGICAL.name();
        String serialNumber = vnetInfo.getMACAddress();

        // The numeric port is taken from the port name by NetworkUtils, not from the binding data.
        Number portNo = NetworkUtils.parsePortNumber(portId);
        // physicalAddress fills both the second and third constructor arguments, and the four null
        // slots after portNo are left unset for virtual ports.
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               portNo, null, null, null, null, 
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId,
                                               portRole, serialNumber);
    }

    /**
     * Describes the virtual switch itself as a logical Ethernet port. It is named after the
     * service, its MAC address is used as the identifier and serial, and its uplink device is the
     * controller.
     */
    public NetworkPortsTargetComponent getNetworkPortTargetComponentFromVswitch(SwitchServiceInfos ldomVswitchInfos) throws FetchletException {
        String portId = ldomVswitchInfos.getServiceName();
        String physicalAddress = ldomVswitchInfos.getMacAddress();
        String description = "LDom VSW vsw" + ldomVswitchInfos.getSwitchID();
        String devicePath = ldomVswitchInfos.getDeviceName();
        // LDOM_VSW also returns the MAC address unchanged from getNetworkPortDeviceId.
        String deviceId = getNetworkPortDeviceId(ldomVswitchInfos.getMacAddress(), NetPortType.LDOM_VSW, null);
        String location = null;
        String media = NetworkConstants.MediaType.ETHERNET.getValue();
        String portType = PortType.VSW.getValue();
        Integer isManagement = 0;
        String controllerId = ldomVswitchInfos.getNetworkDeviceName(); // uplink interface
        String portRole = NetworkConstants.PortType.LOGICAL.name();
        String serialNumber = ldomVswitchInfos.getMacAddress();

        Number portNo = NetworkUtils.parsePortNumber(portId);
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               portNo, null, null, null, null, 
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId,
                                               portRole, serialNumber);
    }

    // SRIOV VF for Ethernet device
    private NetworkPortsTargetComponent getNetworkPortsTargetComponentFromEthernetVF(IODeviceInfo ioDevice, VFDeviceInfo vfDevice) { 
        // SR-IOV Ethernet VF port. The name comes from the assigned I/O device, while the MAC,
        // description and path come from the VF detail. The identifier rewrites the VF path with
        // ETH_VF, and the controller is the device's parent.
        String portId = ioDevice.getDeviceName();
        String physicalAddress = vfDevice.getMACAddress(); 
        String description = vfDevice.getDeviceName();
        String devicePath = vfDevice.getDevicePath();
        String deviceId = getNetworkPortDeviceId(vfDevice.getDevicePath(), NetPortType.ETH_VF, null);
        String location = null;
        String media = NetworkConstants.MediaType.ETHERNET.getValue();
        String portType = getPortType(IoDeviceConfig.DeviceType.VF).getValue(); 
        Integer isManagement = 0;
        String controllerId = ioDevice.getParentDeviceName(); 
        String portRole = NetworkConstants.PortType.LOGICAL.name();
        String serialNumber = vfDevice.getMACAddress();

        // No port number is passed for VF ports; the parse used by the other builders is not
        // applied here.
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               null, null, null, null, null,
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId, 
                                               portRole, serialNumber);
    }

    private NetworkPortsTargetComponent getNetworkPortsTargetComponentFromEthernetPF(IODeviceInfo ioDevice, PFDeviceInfo pfDevice) { 
        // Ethernet PF port, reported as physical with no MAC address or serial. The path comes
        // from the I/O listing, while the identifier is built from the PF detail path.
        String portId = pfDevice.getDeviceName();
        String physicalAddress = null;
        String description = pfDevice.getDeviceName();
        String devicePath = ioDevice.getDevicePath();
        String deviceId = getNetworkPortDeviceId(pfDevice.getDevicePath(), NetPortType.ETH_PF, null);
        String location = null;
        String media = NetworkConstants.MediaType.ETHERNET.getValue();
        String portType = getPortType(IoDeviceConfig.DeviceType.PF).getValue(); 
        Integer isManagement = 0;
        String controllerId = ioDevice.getParentDeviceName(); 
        String portRole = NetworkConstants.PortType.PHYSICAL.name();
        String serialNumber = null;

        Number portNo = NetworkUtils.parsePortNumber(portId);
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               portNo, null, null, null, null,
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId,
                                               portRole, serialNumber);
    }


    private int getNumberOfInfiniBandPorts(IODeviceInfo ioDevice, VFDeviceInfo vfDevice) {
        // TODO: How can we check the real number of ports ? Look in /devices ?
        return 2;
    }

    private int getNumberOfInfiniBandPorts(IODeviceInfo ioDevice, PFDeviceInfo pfDevice) {
        // TODO: How can we check the real number of ports ? Look in /devices ?
        return 2;
    }

    private NetworkPortsTargetComponent getNetworkPortsTargetComponentFromInfiniBandVF(IODeviceInfo ioDevice, VFDeviceInfo vfDevice, Integer portNumber) {
        // VF port instance also have a port number suffix 
        StringBuilder portIdStr = new StringBuilder(vfDevice.getDeviceName()); 
        // InfiniBand VF port names carry the port number after '@'. Example: device name "X" with
        // port 2 gives "X@2", description "X InfiniBand Port#2" and location "port@2". With a null
        // port all three use the bare name.
        if (portNumber != null) {
            portIdStr.append("@"); 
            portIdStr.append(portNumber);
        } 
        String portId = portIdStr.toString();

        String physicalAddress = null; 
        StringBuilder descStr = new StringBuilder(vfDevice.getDeviceName()); 
        if (portNumber != null) {
            descStr.append(" InfiniBand Port#");
            descStr.append(portNumber);
        }
        String description = descStr.toString(); 
        String devicePath = ioDevice.getDevicePath();
        String deviceId = getNetworkPortDeviceId(vfDevice.getDevicePath(), NetPortType.IB_VF, portNumber);
        String location = getPortunit(portNumber);
        String media = NetworkConstants.MediaType.INFINIBAND.getValue();
        String portType = getPortType(IoDeviceConfig.DeviceType.VF).getValue();
        Integer isManagement = 0;
        String controllerId = ioDevice.getParentDeviceName(); 
        String portRole = NetworkConstants.PortType.LOGICAL.name();
        String serialNumber = null;

        Number portNo = NetworkUtils.parsePortNumber(portId);
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               portNo, null, null, null, null, 
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId,
                                               portRole, serialNumber);
           
    }

    private NetworkPortsTargetComponent getNetworkPortsTargetComponentFromInfiniBandPF(IODeviceInfo ioDevice, PFDeviceInfo pfDevice, Integer portNumber) {
        // Same naming as the VF builder ("name@port"), but the row is marked physical and its
        // identifier comes from the IB_PF rewrite of the PF path.
        StringBuilder portIdStr = new StringBuilder(pfDevice.getDeviceName());  
        if (portNumber != null) {
            portIdStr.append("@");
            portIdStr.append(portNumber);
        }
        String portId = portIdStr.toString();

        String physicalAddress = null;
        StringBuilder descStr = new StringBuilder(pfDevice.getDeviceName());
        if (portNumber != null) {
            descStr.append(" InfiniBand Port#");
            descStr.append(portNumber);
        }
        String description = descStr.toString();

        String devicePath = ioDevice.getDevicePath();
        String deviceId = getNetworkPortDeviceId(pfDevice.getDevicePath(), NetPortType.IB_PF, portNumber);
        String location = getPortunit(portNumber);
        String media = NetworkConstants.MediaType.INFINIBAND.getValue();
        String portType = getPortType(IoDeviceConfig.DeviceType.PF).getValue();
        Integer isManagement = 0;
        String controllerId = ioDevice.getParentDeviceName(); 
        String portRole = NetworkConstants.PortType.PHYSICAL.name();
        String serialInteger = null; 

        Number portNo = NetworkUtils.parsePortNumber(portId); 
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               portNo, null, null, null, null,
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId,
                                               portRole, serialInteger);
    }

    // PCIe based InfiniBand Port
    private NetworkPortsTargetComponent getNetworkPortsTargetComponentFromInfiniBandPCIE(IODeviceInfo ioDevice, 
                                        Integer portNumber) {
        // PCIe InfiniBand port built from the I/O device alone. Name, description and location
        // follow the "name@port" pattern of the PF and VF builders, and the identifier keeps the
        // full device path plus the ibport node.
        StringBuilder portIdStr = new StringBuilder(ioDevice.getDeviceName());     
        if (portNumber != null) { 
            portIdStr.append("@");
            portIdStr.append(portNumber);
        }
        String portId = portIdStr.toString();

        String physicalAddress = null;
        StringBuilder descStr = new StringBuilder(ioDevice.getDeviceName());
        if (portNumber != null) {
            descStr.append(" InfiniBand Port#");
            descStr.append(portNumber);
        }
        String description = descStr.toString();

        String devicePath = ioDevice.getDevicePath();
        String deviceId = getNetworkPortDeviceId(devicePath, NetPortType.IB_PCIE, portNumber);
        String location = getPortunit(portNumber);
        String media = NetworkConstants.MediaType.INFINIBAND.getValue();
        String portType = getPortType(IoDeviceConfig.DeviceType.PCIE).getValue();
        Integer isManagement = 0;
        String controllerId = ioDevice.getParentDeviceName(); 
        String portRole = NetworkConstants.PortType.PHYSICAL.name();
        String serialInteger = null;

        Number portNo = NetworkUtils.parsePortNumber(portId);
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               portNo, null, null, null, null,
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId,
                                               portRole, serialInteger);
    }

    /**
     * Collects every network port that belongs to one domain, in four passes. First come vnets the
     * domain consumes, then virtual switches the domain serves, then occupied legacy PCIe
     * InfiniBand ports, and finally PF or VF devices assigned to it, looked up in the PF and VF
     * detail lists. Each vnet triggers its own switch lookup, so a domain with many vnets reruns
     * list-services many times.
     */
    public List<NetworkPortsTargetComponent> getVirtServerNetworkPortsTargetComponentList(Properties requestEnv, String domainName) throws FetchletException {
        List<NetworkPortsTargetComponent> netPortsTgtCmpList = new LinkedList<NetworkPortsTargetComponent>();
        NetworkPortsTargetComponent netPortsTgtCmp = null;
        // For each vnet of the domain, add netPortsTgtCmp 
        List<VnetInfo> vnetList = getSwitchServicesBindings(requestEnv);
        // The vnet pass adds one port per vnet consumed by this domain, paired with the switch it
        // attaches to.
        if (vnetList != null) {
            Iterator<VnetInfo> vnetIter = vnetList.iterator();
            while(vnetIter.hasNext()) {
                VnetInfo vnetInfo = vnetIter.next();
                if (!vnetInfo.getConsumerDomainName().equals(domainName)) continue;
                // Get switch info
                SwitchServiceInfos ldomVswitchInfo = getSwitchServiceInfos(requestEnv, vnetInfo.getServiceName());
                // Each vnet's switch is looked up again here, which means one extra list-services
                // run per vnet.
                netPortsTgtCmp = getNetworkPortsTargetComponentFromVnet(ldomVswitchInfo, vnetInfo);
                netPortsTgtCmpList.add(netPortsTgtCmp);
            }
        }

        // For each hosted switch add it
        List<SwitchServiceInfos> switchServices = getSwitchServicesInfos(requestEnv);
        // The switch pass adds one port for each switch served by this domain; domain names are
        // compared by exact string equality.
        if (switchServices != null) {
            Iterator<SwitchServiceInfos> swIter = switchServices.iterator();
            while (swIter.hasNext()) {
                SwitchServiceInfos swInfos = swIter.next();
                String svcDomainName = swInfos.getServiceDomainName();
                if (domainName.compareTo(svcDomainName) != 0) continue;
                netPortsTgtCmp = getNetworkPortTargetComponentFromVswitch(swInfos);
                netPortsTgtCmpList.add(netPortsTgtCmp);
            }
        }

        // For each assigned I/O VF devices on Ethernet device with VF child.
        List<IODeviceInfo> ioDevicesList = getIODeviceInfos(requestEnv);
        // The I/O listing is fetched three times in these three calls, directly and through the VF
        // and PF readers, before the device pass runs.
        List<VFDeviceInfo> vfDevicesList = getVFDeviceInfos(requestEnv);
        List<PFDeviceInfo> pfDevicesList = getPFDeviceInfos(requestEnv);
        ListIterator<IODeviceInfo> ioDeviceIter = ioDevicesList.listIterator();
        while(ioDeviceIter.hasNext()) {
            IODeviceInfo ioDevice = ioDeviceIter.next();
            String assignedTo = ioDevice.getDomainName();
            // Devices not assigned to this domain, or with no owner at all, are skipped.
            if (assignedTo == null || !domainName.equals(assignedTo)) continue;
            IoDeviceConfig.DeviceType deviceType = ioDevice.getDeviceType();
            IoDeviceConfig.Status deviceSatus = ioDevice.getDeviceStatus();
            String devicePath = ioDevice.getDevicePath();
            if (deviceType == null) continue;
            // A legacy PCIe device counts only when it is occupied, has sub-devices, and has no PF
            // beneath its path. Its InfiniBand ports are then read from sub-device names.
            if (deviceType.equals(IoDeviceConfig.DeviceType.PCIE)) {
                // legacy device: check if it carries InfiniBand ports
                if (!deviceSatus.equals(IoDeviceConfig.Status.OCCUPIED)) continue;
                // check sub-device list
                List<String> subDevList = ioDevice.getSubDevicesList();
                if (subDevList == null || subDevList.isEmpty()) continue;
                // Check if not a PF: VFs are built from PFs
                boolean isPF = false;
                // When any PF path starts with this device's path, the device is an SR-IOV root
                // whose ports are reported through the PF and VF branches instead, so it is
                // skipped here.
                Iterator<PFDeviceInfo> iter = pfDevicesList.iterator();
                while (iter.hasNext()) {
                    PFDeviceInfo pfDevice = iter.next();
                    if (pfDevice.getDevicePath().startsWith(devicePath)) {
                        isPF = true;
                        break;
                    }
                }
                if (isPF) continue;
                // it is usable
                HashSet<Integer> portNumberList=new HashSet<>();
                // Only sub-devices whose name contains "ibport" contribute; the set keeps one
                // entry per port number even when a port appears in several sub-device entries.
                for (String subDevice: subDevList) {
                    if (subDevice.indexOf("ibport")<0) continue;
                    // Be carefull about double port instances (port@1 and port@2)
                    Integer ibPort = getIBPortNumberFromDevice(subDevice);
                    if (ibPort != null && !portNumberList.contains(ibPort)) {
                        portNumberList.add(ibPort);
                    }
                }
                // Multiple port instance. For each create an object.
                for (Integer portNumber: portNumberList) {
                    // One port row per distinct port number. HashSet gives no ordering, so rows
                    // for one device come out in no guaranteed port order.
                    netPortsTgtCmp = getNetworkPortsTargetComponentFromInfiniBandPCIE(ioDevice, portNumber); 
                    if (netPortsTgtCmp != null) netPortsTgtCmpList.add(netPortsTgtCmp);
                 }
            } else if (deviceType == IoDeviceConfig.DeviceType.VF || deviceType == IoDeviceConfig.DeviceType.PF) {
                // vnic, check device type and class
                IoDeviceConfig.DeviceClass deviceClass = ioDevice.getDeviceClass();

                // PF and VF devices are dispatched on the class copied from the I/O listing.
                // Network devices give one row, InfiniBand devices give one row per port, and any
                // other class gives none.
                switch(deviceClass) {
                case NETWORK:
                    switch(deviceType) {
                    case PF:
                        // add port entry: better to came frorm modern I/O only (SRIOV)
                        ListIterator<PFDeviceInfo> pfDeviceIter = pfDevicesList.listIterator();
                        while(pfDeviceIter.hasNext()) {
                            PFDeviceInfo pfDevice = pfDeviceIter.next();
                            // Matching is by device name against the PF detail list; only the
                            // first match is used, and a PF with no detail entry yields no row.
                            if (ioDevice.getDeviceName().equals(pfDevice.getDeviceName())) {
                                netPortsTgtCmp = getNetworkPortsTargetComponentFromEthernetPF(ioDevice, pfDevice);
                                netPortsTgtCmpList.add(netPortsTgtCmp);
                                break;
                            }
                        }
                        break;
                    case VF:
                        // add port entry
                        ListIterator<VFDeviceInfo> vfDeviceIter = vfDevicesList.listIterator();
                        while(vfDeviceIter.hasNext()) {
                            VFDeviceInfo vfDevice = vfDeviceIter.next();
                            // Same name match for VFs against the VF detail list; the first match
                            // wins.
                            if (ioDevice.getDeviceName().equals(vfDevice.getDeviceName())) {
                                netPortsTgtCmp = getNetworkPortsTargetComponentFromEthernetVF(ioDevice, vfDevice); 
                                netPortsTgtCmpList.add(netPortsTgtCmp);
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    break;
                case INFINIBAND:
                    // Add an entry for each IB port. Check how many instance are real.
                    switch(deviceType) {
                    case PF:
                        ListIterator<PFDeviceInfo> pfDeviceIter = pfDevicesList.listIterator();
                        while(pfDeviceIter.hasNext()) {
                            PFDeviceInfo pfDevice = pfDeviceIter.next();
                            if (ioDevice.getDeviceName().equals(pfDevice.getDeviceName())) {
                                int ibPorts = getNumberOfInfiniBandPorts(ioDevice, pfDevice);
                               // Loops over the port count for the matched device. The index is
                               // passed only when there is more than one port, so a single-port
                               // device gets one row named without a port suffix.
                               for (int idx=1; idx<=ibPorts; idx++) { 
                                    netPortsTgtCmp = getNetworkPortsTargetComponentFromInfiniBandPF(ioDevice, pfDevice, 
                                                                    ibPorts > 1 ? Integer.valueOf(idx) : null);
                                    netPortsTgtCmpList.add(netPortsTgtCmp);
                                }
                                break;
                            }
                        }
                        break;
                    case VF:
                        ListIterator<VFDeviceInfo> vfDeviceIter = vfDevicesList.listIterator();
                        while(vfDeviceIter.hasNext()) {
                            VFDeviceInfo vfDevice = vfDeviceIter.next();
                            if (ioDevice.getDeviceName().equals(vfDevice.getDeviceName())) {
                                int ibPorts = getNumberOfInfiniBandPorts(ioDevice, vfDevice);
                                for (int idx=1; idx<=ibPorts; idx++) { 
                                    netPortsTgtCmp = getNetworkPortsTargetComponentFromInfiniBandVF(ioDevice, vfDevice, 
                                                                    ibPorts > 1 ? Integer.valueOf(idx) : null);
                                    netPortsTgtCmpList.add(netPortsTgtCmp);
                                }
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    // Not handled yet
                    break;
                }
            }
        }

        return netPortsTgtCmpList;
    }

    // VSwitch uplink, add a Physical Port
    public NetworkPortsTargetComponent getNetworkPortTgtCompFromVswUplink(SwitchServiceInfos ldomVswitchInfos) throws FetchletException {
        // Describes a switch's physical uplink: it is named after the uplink network device, which
        // is also its controller, its location is the switch's service name, and it is flagged as
        // the management port.
        String portId = ldomVswitchInfos.getNetworkDeviceName();
        String physicalAddress = null;
        String devicePath = null;
        String deviceId = null;
        String description = ldomVswitchInfos.getDeviceName(); // device name
        String location = ldomVswitchInfos.getServiceName();
        String media = NetworkConstants.MediaType.ETHERNET.getValue(); 
        // Unlike the other builders, the port type string here comes from IoDeviceConfig's PF type
        // rather than from PortType.
        String portType = IoDeviceConfig.DeviceType.PF.getValue();
        // The only builder in this class that passes 1 here; every other port row gets 0.
        Integer isManagement = 1;
        String controllerId = ldomVswitchInfos.getNetworkDeviceName();
        String portRole = NetworkConstants.PortType.PHYSICAL.name();
        String serialNumber = null; 

        Number portNo = NetworkUtils.parsePortNumber(portId);
        return new NetworkPortsTargetComponent(portId, physicalAddress, physicalAddress,
                                               portNo, null, null, null, null, 
                                               description, devicePath, deviceId, location, 
                                               media, portType, isManagement, controllerId,
                                               portRole, serialNumber);
    }

    /**
     * Ports of one virtual switch, in this order: one per attached vnet, then the switch itself,
     * then its uplink when it has one. This runs list-services at least twice and the network
     * listing once.
     */
    public List<NetworkPortsTargetComponent> getVirtSwitchNetworkPortsTargetComponentList(Properties requestEnv, 
                                                                                        String switchName) throws FetchletException {
        List<NetworkPortsTargetComponent> netPortsTgtCmpList = new LinkedList<NetworkPortsTargetComponent>();
        
        // The switch is looked up once and shared by every vnet row and by the switch and uplink
        // rows that follow.
        SwitchServiceInfos ldomVswitchInfos = getSwitchServiceInfos(requestEnv, switchName);

        List<VnetInfo> vPorts = getSwitchServiceBindings(requestEnv, switchName);
        if (vPorts != null) {
            Iterator<VnetInfo> iter = vPorts.iterator();
            while (iter.hasNext()) {
                VnetInfo vnetInfo = iter.next();
                NetworkPortsTargetComponent netPort = getNetworkPortsTargetComponentFromVnet(ldomVswitchInfos, vnetInfo);
                netPortsTgtCmpList.add(netPort);
            }
        }

        // The switch row is always added here, since the builder returns a new object.
        NetworkPortsTargetComponent vswxPort = getNetworkPortTargetComponentFromVswitch(ldomVswitchInfos);
        if (vswxPort != null) netPortsTgtCmpList.add(vswxPort);

        String upLink = ldomVswitchInfos.getNetworkDeviceName();
        ldomDebug("Get VSwitch uplink for device " + upLink);
        // A switch with no uplink network device gets no uplink row.
        if (upLink != null) {
            NetworkPortsTargetComponent upLinkPort = getNetworkPortTgtCompFromVswUplink(ldomVswitchInfos);
            if (upLinkPort != null) netPortsTgtCmpList.add(upLinkPort);
        }
        
        return netPortsTgtCmpList;
    }

    /**
     * Runs ldmpower with the given arguments and returns the integer in the last field of the
     * first line whose first field equals ldomName exactly. Example: a line with fields "ldg1",
     * ..., "25" gives 25. It returns null for empty output, when no line matches, or when that
     * field is not an integer.
     */
    private Integer getLdmPowerCommandOutPut(Properties requestEnv, String[] cmdArgs, String ldomName) throws FetchletException {
        String[] ldmPowerCmdArgs = buildLdmPowerCommand(requestEnv, cmdArgs);
        String powerUsageOutput = Exec.exec(requestEnv, ldmPowerCmdArgs, DEFAULT_TIMEOUT, false);
        
        if (powerUsageOutput == null || powerUsageOutput.isEmpty()) return null;
        // split on "\n" and ""\t"
        MultiLineTokenizer tok = new MultiLineTokenizer(powerUsageOutput);
        while (tok.hasNext()) {
            String[] powerUsageLine = tok.next().getFields();
            // Lines with fewer than two fields, such as headers or blank lines, are ignored.
            if (powerUsageLine == null || powerUsageLine.length < 2) continue;
            // power data line
            if (ldomName.compareTo(powerUsageLine[0]) == 0) {
                // Only the last field is used, whatever the number of columns on the line.
                String powerItem = powerUsageLine[powerUsageLine.length-1];
                try{
                    return Integer.parseInt(powerItem);
                } catch(NumberFormatException ne){
                    ldomDebug("Got ldmpower(1M) data error");
                    return null;
                }
            }
        }
        return null;
    }

    // memory, cpu, power entry: stringName, averagePower, inPut
    public List<PowerUsageSummary> getLDomPowerUsage(Properties requestEnv, String ldomName) throws FetchletException {
        // Builds two summaries, memory first and processors second. For each it runs ldmpower
        // twice, once without and once with "-i", so this method runs four commands; a value that
        // cannot be read stays null instead of failing the call.
        List<PowerUsageSummary> powerUsage = new LinkedList<PowerUsageSummary>();

        Integer currentPower = null;
        Integer oneMinutePower = null;
        // The arguments carry leading spaces; buildCommand still adds its own separator, so the
        // command line gets an extra space, which the shell ignores.
        oneMinutePower = getLdmPowerCommandOutPut(requestEnv, new String[] {" -s -c memory"}, ldomName); 
        currentPower = getLdmPowerCommandOutPut(requestEnv, new String[] {" -s -c memory", " -i"}, ldomName); 
        powerUsage.add(new PowerUsageSummary(PowerUsage.MEMORY.toString(), oneMinutePower, currentPower));

        oneMinutePower = getLdmPowerCommandOutPut(requestEnv, new String[] {" -s -c processors"}, ldomName); 
        currentPower = getLdmPowerCommandOutPut(requestEnv, new String[] {" -s -c processors", " -i"}, ldomName); 
        powerUsage.add(new PowerUsageSummary(PowerUsage.CPU.toString(), oneMinutePower, currentPower));

        return powerUsage;
    }

    public Integer[] getPlatformPowerUsage(Properties requestEnv, boolean averageMode) throws FetchletException {
        // One slot per PowerUsage constant, filled by ordinal. Slots for rows that never appear in
        // the output stay null, and the whole array stays null when the command prints nothing.
        Integer[] powerValues = new Integer[PowerUsage.values().length]; // no optional data
        String[] cmdArgs = null;
        int powerIdx;
        // The mode picks both the arguments and the column. Average mode runs "-s -p" and reads
        // field index 3; otherwise "-i" is added and field index 1 is read. Example: the row "Fans
        // a b c" in average mode stores c in the FANS slot.
        if (averageMode) {
            cmdArgs = new String[] {" -s -p"};
            powerIdx = 3;
        } else {
            cmdArgs = new String[] {" -s -p", " -i"};
            powerIdx = 1;
        }
        String[] ldmPowerCmdArgs = buildLdmPowerCommand(requestEnv, cmdArgs);
        String powerUsageOutput = Exec.exec(requestEnv, ldmPowerCmdArgs, DEFAULT_TIMEOUT, false);
        
        // split on "\n" and ""\t"
        if (powerUsageOutput == null || powerUsageOutput.isEmpty()) return powerValues;
        MultiLineTokenizer tok = new MultiLineTokenizer(powerUsageOutput);
        while (tok.hasNext()) {
            String[] powerUsageItems = tok.next().getFields();
            if (powerUsageItems == null || powerUsageItems.length < 2) continue;
            // power data line
            String powerItem = powerUsageItems[0];
            PowerUsage powerUsage = null;
            // Only the rows labelled exactly Processors, Memory, System and Fans are kept; every
            // other row goes to the default branch and is skipped.
            switch(powerItem) {
                case "Processors":
                    powerUsage = PowerUsage.PROCS;
                    break;
                case "Memory":
                    powerUsage = PowerUsage.MEMORY;
                    break;
                case "System":
                    powerUsage = PowerUsage.SYSTEM;
                    break;
                case "Fans":
                    powerUsage = PowerUsage.FANS;
                    break;
                default:
                    // I/O power ignored
                    continue;
            }

            if (powerUsage != null) {
                Integer powerValue = Integer.parseInt(powerUsageItems[powerIdx]);
                // A non-numeric value in the chosen column makes Integer.parseInt throw
                // NumberFormatException out of this method.
                powerValues[powerUsage.ordinal()] = powerValue;
            }
        }

        return powerValues;
    }

    /**
     * Gathers three outputs for ResourcesInfo: constraints, the core and cpu listing, and free
     * cores. With a null ldomName, buildCommand drops the name so the first two cover all domains,
     * and only then is the free-core device list fetched; for a named domain that third input is
     * null.
     */
    private ResourcesInfo getResourceInfo (Properties requestEnv, String ldomName) throws FetchletException {
            String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-constraints -p", ldomName});
            String ldmConstraints = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
            if (doDebug) ldomDebug("DomainConstraints: [" + ldmConstraints + "]");
            // no need to check validity: too cost to avoid empty output if domain name is wrong  
            
            ldomCmds = buildLdmCommand(requestEnv, new String[]{"ls -o core,cpu -p", ldomName});
            String ldmCoreConfig = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
            if (doDebug) ldomDebug("CoreConfigInfo: [" + ldmCoreConfig + "]");
            
            String ldmFreeDevices = null;
            if (ldomName == null) {
                ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-devices -p", "core"});
                ldmFreeDevices = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);        
                if (doDebug) ldomDebug("FreeDevices: [" + ldmFreeDevices + "]");
            }
            return new ResourcesInfo(ldmConstraints, ldmCoreConfig, ldmFreeDevices);
    }
    
    /**
     * One row per core on the platform. The busy and whole-core flags are 1 when true and null
     * when false, never 0.
     */
    public List<CoreConfig> getCoreConfig(Properties requestEnv) throws FetchletException {
        List<CoreConfig> vplatMetric = new LinkedList<CoreConfig>();
        ResourcesInfo resInfo = getResourceInfo(requestEnv, null);
        if (resInfo == null) return vplatMetric;
        List<ResourcesInfo.CoreInfo> coreList = resInfo.getAllCoreList();
        if (coreList == null || coreList.isEmpty()) return vplatMetric;
        Iterator<ResourcesInfo.CoreInfo> iter = coreList.iterator();
        while(iter.hasNext()) {
            ResourcesInfo.CoreInfo coreInfo = iter.next();
            // Boolean.booleanValue is called directly, so these flags are expected to be non-null
            // on every CoreInfo.
            Integer isCoreUSed = (coreInfo.isCoreBusy()).booleanValue() ? 1 : null;
            Integer isWholeCore = (coreInfo.isWholeCore()).booleanValue() ? 1 : null;
            CoreConfig coreConfig = new CoreConfig(coreInfo.getCoreId(), isCoreUSed, isWholeCore, coreInfo.getDomainName());
            vplatMetric.add(coreConfig);
        }
        return vplatMetric;
    }
    
    /**
     * One row per virtual CPU that has both an owning domain and a vcpu id; unassigned CPUs are
     * skipped.
     */
    public List<CoreVcpuConfig> getCoreVcpuConfig(Properties requestEnv) throws FetchletException {
        List<CoreVcpuConfig> vplatMetric = new LinkedList<CoreVcpuConfig>();
        ResourcesInfo resInfo = getResourceInfo(requestEnv, null);
        if (resInfo == null) return vplatMetric;
        List<ResourcesInfo.CpuInfo> cpuList = resInfo.getAllCpuList();
        if (cpuList == null || cpuList.isEmpty()) return vplatMetric;
        Iterator<ResourcesInfo.CpuInfo> iter = cpuList.iterator();
        while(iter.hasNext()) {
            ResourcesInfo.CpuInfo cpuInfo = iter.next();
            String domainName = cpuInfo.getDomainName();
            Long vCpuId  = cpuInfo.getVcpuId();
            if ( domainName == null || domainName.isEmpty() || vCpuId == null) continue; 
            CoreVcpuConfig coreConfig = new CoreVcpuConfig(cpuInfo.getCoreId(), cpuInfo.getProcId(), domainName, vCpuId);
            vplatMetric.add(coreConfig);
        }
        return vplatMetric;
    }

    /**
     * Flattens each core's constraint map into one row per domain. The owner flag is 1 for TRUE
     * and 0 for FALSE or null, unlike getCoreConfig's 1/null encoding.
     */
    public List<CoreConstraintsConfig> getCoreConstraintsConfig(Properties requestEnv) throws FetchletException {
        List<CoreConstraintsConfig> vplatMetric = new LinkedList<CoreConstraintsConfig>();
        ResourcesInfo resInfo = getResourceInfo(requestEnv, null);
        if (resInfo == null) return vplatMetric;
        List<ResourcesInfo.CoreInfo> coreList = resInfo.getAllCoreList();
        if (coreList == null || coreList.isEmpty()) return vplatMetric;
        Iterator<ResourcesInfo.CoreInfo> iter = coreList.iterator();
        while(iter.hasNext()) {
            ResourcesInfo.CoreInfo coreInfo = iter.next();
            Map<String, Boolean> coreConstraints = coreInfo.getConstraints();
            for (final String domainName : coreConstraints.keySet()) {
                // domain name is asumed not empty as key in the constraints map
                Boolean isOwner = coreConstraints.get(domainName);
                CoreConstraintsConfig coreBind = new CoreConstraintsConfig(coreInfo.getCoreId(), domainName, (isOwner != null && isOwner.booleanValue() ? 1:0));
                vplatMetric.add(coreBind);
            }
        }
        return vplatMetric;
    }
    
    /**
     * Per-core rows for one domain, built from that domain's constraints and core listing. The
     * owner flag is 1 only when the core's domain equals ldomName, otherwise null.
     */
    public List<GuestCoreConfig> getDomainCoreConfig(Properties requestEnv, String ldomName) throws FetchletException {
        List<GuestCoreConfig> vsvrMetric = new LinkedList<GuestCoreConfig>();
        ResourcesInfo resInfo = getResourceInfo(requestEnv, ldomName);
        if (resInfo == null) return vsvrMetric;
        List<ResourcesInfo.CoreInfo> coreList = resInfo.getDomainCoreConfig(ldomName);
        if (coreList == null || coreList.isEmpty()) return vsvrMetric;
        Iterator<ResourcesInfo.CoreInfo> iter = coreList.iterator();
        // Never reassigned, so every row's pinned flag is null.
        Integer isCorePined = null;
        Integer isCoreOwner = null;
        while(iter.hasNext()) {
            ResourcesInfo.CoreInfo coreInfo = iter.next();
            Long coreID = coreInfo.getCoreId();
            String coreOwner = coreInfo.getDomainName();
            isCoreOwner = (coreOwner != null && coreOwner.equals(ldomName)) ? Integer.valueOf(1) : null;
            GuestCoreConfig coreConfig = new GuestCoreConfig(coreID, isCorePined, isCoreOwner);
            vsvrMetric.add(coreConfig);
        }
        return vsvrMetric;
    }
    
    /**
     * One row per virtual CPU of the domain, giving its core, processor and vcpu ids.
     */
    public List<GuestVcpuConfig> getDomainVcpuConfig(Properties requestEnv, String ldomName) throws FetchletException {
        List<GuestVcpuConfig> vsvrMetric = new LinkedList<GuestVcpuConfig>();
        ResourcesInfo resInfo = getResourceInfo(requestEnv, ldomName);
        if (resInfo == null) return vsvrMetric;
        List<ResourcesInfo.CpuInfo> cpuList = resInfo.getDomainCpuConfig(ldomName);
        if (cpuList == null || cpuList.isEmpty()) return vsvrMetric;
        Iterator<ResourcesInfo.CpuInfo> iter = cpuList.iterator();
        while(iter.hasNext()) {
            ResourcesInfo.CpuInfo cpuInfo = iter.next();
            GuestVcpuConfig cpuConfig = new GuestVcpuConfig(cpuInfo.getCoreId(), cpuInfo.getProcId(), cpuInfo.getVcpuId());
            vsvrMetric.add(cpuConfig);
        }
        return vsvrMetric;
    }
    
    /**
     * One usage row per virtual CPU of the domain, keyed by processor id; this reruns the same
     * three ldm queries as getDomainVcpuConfig.
     */
    public List<GuestVcpuUsage> getDomainVcpuUsage(Properties requestEnv, String ldomName) throws FetchletException {
        List<GuestVcpuUsage> vsvrMetric = new LinkedList<GuestVcpuUsage>();
        ResourcesInfo resInfo = getResourceInfo(requestEnv, ldomName);
        if (resInfo == null) return vsvrMetric;
        List<ResourcesInfo.CpuInfo> cpuList = resInfo.getDomainCpuConfig(ldomName);
        if (cpuList == null || cpuList.isEmpty()) return vsvrMetric;
        Iterator<ResourcesInfo.CpuInfo> iter = cpuList.iterator();
        while(iter.hasNext()) {
            ResourcesInfo.CpuInfo cpuInfo = iter.next();
            
            GuestVcpuUsage cpuConfig = new GuestVcpuUsage(cpuInfo.getProcId(), cpuInfo.getUsage());
            
            vsvrMetric.add(cpuConfig);
        }
        return vsvrMetric;
    }
    
    private final static Pattern RSC_GRP_NAME_PATTERN = Pattern.compile(RSC_GRP_NAME);
    /*
        Get list of Resource groups.
     */
    public  List<RsrcGrpConfig> getRsrcGrpConfig(Properties requestEnv) throws FetchletException {
        // Lists resource groups one line per group. A failing command or output containing "not
        // supported" yields an empty list instead of an error, because some platforms lack the
        // feature. Each line is parsed on its own, and lines with no group name are skipped.
        List<RsrcGrpConfig> rscGrpMetric = new LinkedList<RsrcGrpConfig>();
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-rsrc-group -p"});
        String ldmRsrcGroups = null;
        // may fail
        try {
            // Only this command's FetchletException is swallowed; the per-group detail queries
            // below let theirs propagate.
            ldmRsrcGroups = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
            if (doDebug) ldomDebug("RsrcGroups: [" + ldmRsrcGroups + "]");
        } catch (FetchletException fe) {
            // failure is ignored: no resource group reported
            return rscGrpMetric;
        }
        if (ldmRsrcGroups == null || ldmRsrcGroups.contains("not supported")) return rscGrpMetric;
        
        Scanner stok = new Scanner(ldmRsrcGroups);
        while(stok.hasNextLine()) {
            String rsrcGrpLine = stok.nextLine();
            // Every line is handed to ResourceGroupInfo, and header lines or other lines without a
            // group name are dropped by the check that follows.
            ResourceGroupInfo rsrcGrpInfo = new ResourceGroupInfo(rsrcGrpLine);
            if (rsrcGrpInfo.getRsrcGrpName() == null) continue;
            rscGrpMetric.add(new RsrcGrpConfig(rsrcGrpInfo.getRsrcGrpName(), rsrcGrpInfo.getCoreCount(), rsrcGrpInfo.getGrpAddress(), rsrcGrpInfo.getIoCount()));
        }
        return rscGrpMetric;    
    }

    /**
     * Runs the detailed ("-l -a") listing for one group and parses the whole output into a
     * ResourceGroupInfo; it returns null when there is no output. Failures propagate to the
     * caller.
     */
    private ResourceGroupInfo getRsrcGrpInfo(Properties requestEnv, RsrcGrpConfig rsrcGrp) throws FetchletException {
        ResourceGroupInfo rsrcGrpInfo = null;
        String [] ldomCmds = buildLdmCommand(requestEnv, new String[]{"list-rsrc-group -l -a -p", rsrcGrp.getRsrcGrpName()});
        String ldmRsrcGroups = Exec.exec(requestEnv, ldomCmds, DEFAULT_TIMEOUT, false);
        if (doDebug) ldomDebug("getRsrcGrpInfo: [" + ldmRsrcGroups + "]");
        if (ldmRsrcGroups == null || ldmRsrcGroups.isEmpty()) return rsrcGrpInfo;
        rsrcGrpInfo = new ResourceGroupInfo(ldmRsrcGroups);
        return rsrcGrpInfo;    
    }
    
    public List<RsrcGrpCoreConfig> getRsrcGrpCoreConfig (Properties requestEnv) throws FetchletException {
        List<RsrcGrpCoreConfig> rscGrpMetric = new LinkedList<RsrcGrpCoreConfig>();
        List<RsrcGrpConfig> rscGrpList = getRsrcGrpConfig(requestEnv);
        ResourceGroupInfo rsrcGrpInfo;
        // One summary listing plus one detailed listing per group; the group name in each row
        // comes from the detail, not from the summary entry.
        for(RsrcGrpConfig rsrcGrp: rscGrpList) {
            // collect detailed info from ldm commands
            rsrcGrpInfo = getRsrcGrpInfo(requestEnv, rsrcGrp);
            if (rsrcGrpInfo == null) continue;
            // get info fields
            String grpName = rsrcGrpInfo.getRsrcGrpName();
            List<Long> coreBindings = rsrcGrpInfo.getCoreIDsList();
            for (Long coreBinding: coreBindings) {
                rscGrpMetric.add(new RsrcGrpCoreConfig(grpName, coreBinding));
            }
        }
        return rscGrpMetric;  
    }
    
    // get list of core bindings in a Rsrc group
    public List<RsrcGrpCoreBindConfig> getRsrcGrpCoreBindConfig(Properties requestEnv) throws FetchletException {
        // Flattens each group's core-to-domains map into one row per (group, core, domain)
        // combination; a core bound to two domains gives two rows.
        List<RsrcGrpCoreBindConfig> rscGrpMetric = new LinkedList<RsrcGrpCoreBindConfig>();
        List<RsrcGrpConfig> rscGrpList = getRsrcGrpConfig(requestEnv);
        ResourceGroupInfo rsrcGrpInfo;
        for(RsrcGrpConfig rsrcGrp: rscGrpList) {
            // collect detailed info from ldm commands
            rsrcGrpInfo = getRsrcGrpInfo(requestEnv, rsrcGrp);
            if (rsrcGrpInfo == null) continue;
            // get info fields
            String grpName = rsrcGrpInfo.getRsrcGrpName();
            Map<Long, List<String>> coreBindings = rsrcGrpInfo.getCoreIdBindings();
            // Map key order decides the row order, which is not guaranteed to follow core ids.
            for (Long coreID: coreBindings.keySet()) {
                List<String> domainsList = coreBindings.get(coreID);
                for (String domainName: domainsList) {
                    rscGrpMetric.add(new RsrcGrpCoreBindConfig(grpName, coreID, domainName));
                }
            }
        }
        return rscGrpMetric;  
    }
    
    /**
     * One row per I/O device binding in each group, carrying the device name, alias and the domain
     * it is bound to.
     */
    public List<RsrcGrpIOConfig> getRsrcGrpIOConfig(Properties requestEnv) throws FetchletException {
        List<RsrcGrpIOConfig> rscGrpMetric = new LinkedList<RsrcGrpIOConfig>();
        List<RsrcGrpConfig> rscGrpList = getRsrcGrpConfig(requestEnv);
        ResourceGroupInfo rsrcGrpInfo;
        for(RsrcGrpConfig rsrcGrp: rscGrpList) {
            // collect detailed info from ldm commands
            rsrcGrpInfo = getRsrcGrpInfo(requestEnv, rsrcGrp);
            if (rsrcGrpInfo == null) continue;
            // get info fields
            String grpName = rsrcGrpInfo.getRsrcGrpName();
            List<ResourceGroupInfo.IoDeviceBinding> ioDeviceBindings = rsrcGrpInfo.getIoDeviceBindings();
            for (ResourceGroupInfo.IoDeviceBinding ioDeviceBinding: ioDeviceBindings) {
                rscGrpMetric.add(new RsrcGrpIOConfig(grpName, ioDeviceBinding.getDeviceName(), ioDeviceBinding.getDeviceAlias(), ioDeviceBinding.getDomainName()));
            }
        }
        return rscGrpMetric; 
    }
    
    /**
     * One row per memory binding in each group, carrying the address, size and owning domain;
     * groups whose detail query returns nothing are skipped.
     */
    public List<RsrcGrpMemoryConfig> getRsrcGrpMemoryConfig(Properties requestEnv) throws FetchletException {
        List<RsrcGrpMemoryConfig> rscGrpMetric = new LinkedList<RsrcGrpMemoryConfig>();
        List<RsrcGrpConfig> rscGrpList = getRsrcGrpConfig(requestEnv);
        ResourceGroupInfo rsrcGrpInfo;
        for(RsrcGrpConfig rsrcGrp: rscGrpList) {
            // collect detailed info from ldm commands
            rsrcGrpInfo = getRsrcGrpInfo(requestEnv, rsrcGrp);
            if (rsrcGrpInfo == null) continue;
            // get info fields
            String grpName = rsrcGrpInfo.getRsrcGrpName();
            List<ResourceGroupInfo.memoryBinding> memoryBindings = rsrcGrpInfo.getMemoryBindings();
            for (ResourceGroupInfo.memoryBinding memoryBinding: memoryBindings) {
                rscGrpMetric.add(new RsrcGrpMemoryConfig(grpName, memoryBinding.getMemoryAddress(), memoryBinding.getMemorySize(), memoryBinding.getDomainName()));
            }
        }
        return rscGrpMetric; 
    }

}

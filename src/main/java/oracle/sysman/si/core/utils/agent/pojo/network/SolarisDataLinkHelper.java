package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;

/**
 * The parts of the data link collection shared by the Solaris releases: the link statistics read
 * with kstat, the device paths of the links and the InfiniBand devices found with ibstat or
 * cfgadm.
 */
public abstract class SolarisDataLinkHelper extends AbstractDataLinkHelper
{
    private static Logger logger = LoggerFactory.getLogger(SolarisDataLinkHelper.class);

    /** The ibstat command of Solaris. */
    static final String SOLARIS_IBSTAT_PATH = "/usr/sbin/ibstat";

    /** Lists the attachment points with their information column. */
    static final String CFGADM_LV_CMD = "/usr/sbin/cfgadm -lv";

    /** An IB HCA attachment point line: "hca:<node GUID> ... <information>". */
    private static final Pattern CFGADM_HCA_PATTERN = Pattern.compile("^\\s*(hca:([0-9A-Fa-f]+))\\s+(.*)$");

    /** The port GUIDs listed in the information column of an IB HCA. */
    private static final Pattern CFGADM_PORT_GUID_PATTERN = Pattern.compile("port(\\d+)\\s+GUID:\\s*(?:0x)?([0-9A-Fa-f]+)");

    /** The physical id (device path) on the second line of a verbose attachment point entry. */
    private static final Pattern CFGADM_PHYS_ID_PATTERN = Pattern.compile("\\s(/devices/\\S+)\\s*$");

    protected SolarisDataLinkHelper(Properties requestEnv)
    {
        super(requestEnv);
    }

    /** Creates the data links of the host in linkMap from the dladm listing of the links. */
    protected abstract void processDataLinks() throws FetchletException, IOException;

    /** The kstat command that lists the statistics of every data link. */
    protected abstract String getKstatDlStatsCommand();

    /** Parses the output of {@link #getKstatDlStatsCommand()} into link statistics. */
    protected abstract Map<String, DataLink.Stats> parseKstatLink(String inStr) throws Exception;

    @Override
    protected Map<String, DataLink.Stats> getDataLinkStatsMap() throws FetchletException
    {
        String cmd = getKstatDlStatsCommand();
        String out = Exec.exec(requestEnv, cmd);
        if (logger.isTraceEnabled())
        {
            logger.trace(cmd + "\n" + out);
        }
        try
        {
            return parseKstatLink(out);
        }
        catch (Exception e)
        {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to parse the data link statistics", e);
        }
    }

    /**
     * Groups "kstat -p" lines by data link and builds the statistics of each link. The link is
     * the module column for the per link kstats named "link" (e.g. net0:0:link:ipackets), and the
     * name column otherwise (e.g. link:0:net0:ipackets).
     *
     * @param pattern matches one line; the groups are given by the indexes
     */
    protected Map<String, DataLink.Stats> parseKstatLink(String inStr, Pattern pattern, int col1Idx, int col3Idx,
                                                         int propIdx, int valueIdx) throws Exception
    {
        if (null == inStr || inStr.isEmpty())
        {
            return Collections.emptyMap();
        }
        Map<String, Map<String, String>> linkProps = new LinkedHashMap<String, Map<String, String>>();
        BufferedReader br = new BufferedReader(new StringReader(inStr));
        String line;
        while (null != (line = br.readLine()))
        {
            Matcher m = pattern.matcher(line.trim());
            if (!m.find())
            {
                continue;
            }
            String col1 = m.group(col1Idx);
            String col3 = m.group(col3Idx);
            String dlName = "link".equals(col3) || "mac".equals(col3) ? col1 : col3;
            Map<String, String> props = linkProps.get(dlName);
            if (null == props)
            {
                props = new LinkedHashMap<String, String>();
                linkProps.put(dlName, props);
            }
            props.put(m.group(propIdx), m.group(valueIdx).trim());
        }
        Map<String, DataLink.Stats> retMap = new LinkedHashMap<String, DataLink.Stats>();
        for (Map.Entry<String, Map<String, String>> ent : linkProps.entrySet())
        {
            retMap.put(ent.getKey(), createStats(ent.getKey(), ent.getValue()));
        }
        return retMap;
    }

    /** The first of the given statistics that is present (64 bit counters first); 0 for none. */
    private static long getStat(Map<String, String> props, String... names)
    {
        for (String n : names)
        {
            String v = props.get(n);
            if (null != v)
            {
                return getLongValue(v);
            }
        }
        return 0L;
    }

    /** Builds the statistics of one link from its kstat values; absent drop octets are -1. */
    static DataLink.Stats createStats(String dlName, Map<String, String> p)
    {
        long inDroppedOctets = p.containsKey("idropbytes") ? getLongValue(p.get("idropbytes")) : -1L;
        long outDroppedOctets = p.containsKey("odropbytes") ? getLongValue(p.get("odropbytes")) : -1L;
        return new DataLink.Stats(dlName,
            getStat(p, "ipackets64", "ipackets"), getStat(p, "rbytes64", "rbytes"), getStat(p, "idrops", "norcvbuf"),
            inDroppedOctets, getStat(p, "ierrors"), getStat(p, "brdcstrcv"), getStat(p, "bcstrcvbytes"),
            getStat(p, "multircv"), getStat(p, "multircvbytes"),
            getStat(p, "opackets64", "opackets"), getStat(p, "obytes64", "obytes"), getStat(p, "odrops", "noxmtbuf"),
            outDroppedOctets, getStat(p, "oerrors"), getStat(p, "brdcstxmt"), getStat(p, "bcstxmtbytes"),
            getStat(p, "multixmt"), getStat(p, "multixmtbytes"), getStat(p, "collisions"));
    }

    /**
     * Sets the device path and the /dev symbolic link of each link whose device (or name) is
     * found in the device paths.
     */
    @Override
    protected void fillDataLinkDevicePaths()
    {
        if (null == devInfoMap || devInfoMap.isEmpty())
        {
            return;
        }
        for (DataLink dl : linkMap.values())
        {
            UnixOperatingSystemUtils.SymlinkInfo info = (null != dl.device) ? devInfoMap.get(dl.device) : null;
            if (null == info)
            {
                info = devInfoMap.get(dl.linkName);
            }
            if (null != info)
            {
                dl.devicePath = info.getAbsoluteRealPath();
                dl.deviceSymlinkPath = info.getSymlinkPath();
            }
        }
    }

    /**
     * The InfiniBand ports listed by ibstat, keyed by "CA/port".
     */
    public static Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices(Properties requestEnv) throws Exception
    {
        return getIBStatDevices(requestEnv, SOLARIS_IBSTAT_PATH);
    }

    /**
     * The InfiniBand HCAs and their ports as listed by cfgadm: one device per HCA with port id "0"
     * and the node GUID as port GUID, keyed by the attachment point, and one per port with its
     * port number and GUID, keyed by "attachment point/port".
     */
    public static Map<String, DataLink.InfiniBandDevice> getInfiniBandDeviceFromCfgadm(Properties requestEnv)
        throws Exception
    {
        String out = Exec.exec(requestEnv, CFGADM_LV_CMD);
        return parseCfgadm(out);
    }

    static Map<String, DataLink.InfiniBandDevice> parseCfgadm(String out) throws Exception
    {
        if (null == out || out.isEmpty())
        {
            return Collections.emptyMap();
        }
        Map<String, DataLink.InfiniBandDevice> retMap = new LinkedHashMap<String, DataLink.InfiniBandDevice>();
        BufferedReader br = new BufferedReader(new StringReader(out));
        String line;
        DataLink.InfiniBandDevice lastHca = null;
        while (null != (line = br.readLine()))
        {
            Matcher m = CFGADM_HCA_PATTERN.matcher(line);
            if (m.find())
            {
                String apId = m.group(1);
                String nodeGuid = NetworkUtils.normalizeIBGuid(m.group(2));
                lastHca = new DataLink.InfiniBandDevice(apId, nodeGuid, nodeGuid, "0", null);
                retMap.put(apId, lastHca);
                Matcher pm = CFGADM_PORT_GUID_PATTERN.matcher(m.group(3));
                while (pm.find())
                {
                    String portNo = pm.group(1);
                    String devName = apId + "/" + portNo;
                    retMap.put(devName, new DataLink.InfiniBandDevice(devName, nodeGuid,
                        NetworkUtils.normalizeIBGuid(pm.group(2)), portNo, null));
                }
                continue;
            }
            if (null != lastHca)
            {
                Matcher pm = CFGADM_PHYS_ID_PATTERN.matcher(line);
                if (pm.find())
                {
                    lastHca.devPath = pm.group(1);
                }
                lastHca = null;
            }
        }
        return retMap;
    }
}

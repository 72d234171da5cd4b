package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.Sol10DladmParser;

/**
 * The data links of a Solaris 10 host, from dladm show-link, show-dev and show-aggr, ifconfig and
 * kstat.
 */
public class Solaris10DataLinkHelper extends SolarisDataLinkHelper
{
    private static Logger logger = LoggerFactory.getLogger(Solaris10DataLinkHelper.class);

    /** The network statistics of every link, GLDv3 ("mac") and legacy driver kstats alike. */
    private static final String KSTAT_P_NET_CMD = "/usr/bin/kstat -p -c net "
        + ":::ipackets64 :::rbytes64 :::ierrors :::opackets64 :::obytes64 :::oerrors :::brdcstrcv :::brdcstxmt "
        + ":::multircv :::multixmt :::norcvbuf :::noxmtbuf :::collisions :::link_duplex :::link_state | /usr/bin/sort";

    /** module:instance:name:statistic value */
    private static final Pattern KSTAT_P_PATTERN = Pattern.compile("(\\S+):(\\d+):(\\S+):(\\S+)\\s+(.+)");

    private static final int KSTAT_MODULE_IDX = 1;
    private static final int KSTAT_INSTANCE_IDX = 2;
    private static final int KSTAT_NAME_IDX = 3;
    private static final int KSTAT_PROP_IDX = 4;
    private static final int KSTAT_VALUE_IDX = 5;

    public Solaris10DataLinkHelper(Properties requestEnv)
    {
        super(requestEnv);
    }

    public static Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException
    {
        return new Solaris10DataLinkHelper(requestEnv).getDataLinkMap();
    }

    public static Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException
    {
        return new Solaris10DataLinkHelper(requestEnv).getDataLinkStatsMap();
    }

    public static Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException
    {
        try
        {
            return new Solaris10DataLinkHelper(requestEnv).getLAGConfigMap();
        }
        catch (FetchletException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain LAGs", e);
        }
    }

    /**
     * Links from dladm show-link; the physical devices of dladm show-dev give state, speed and
     * duplex; aggregations and their members come from dladm show-aggr; physical addresses from
     * ifconfig.
     */
    @Override
    protected Map<String, DataLink> getDataLinkMap() throws FetchletException
    {
        devInfoMap = SolarisOperatingSystemUtils.getDevicePaths(requestEnv);
        try
        {
            processDataLinks();
        }
        catch (FetchletException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to process DataLinks", e);
        }

        try
        {
            for (Sol10DladmParser.PhysDevInfo pd : Sol10DladmParser.PhysDevInfo.getPhysDevInfos(requestEnv))
            {
                DataLink dl = linkMap.get(pd.name);
                if (null == dl)
                {
                    continue;
                }
                dl.state = pd.linkStatus;
                dl.status = pd.linkStatus;
                dl.speed = pd.speed;
                dl.speedUnits = pd.speedUnits;
                dl.duplex = pd.duplex;
            }
        }
        catch (Exception e)
        {
            logger.info("failed to obtain the physical device states: " + e.getMessage());
        }

        try
        {
            processLinkAggregations();
        }
        catch (Exception e)
        {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to process the LAG Configuration", e);
        }

        try
        {
            processPhysAddresses();
        }
        catch (Exception e)
        {
            logger.info("failed to obtain the physical addresses: " + e.getMessage());
        }

        fillDataLinkDevicePaths();
        return linkMap;
    }

    /** Creates the links listed by dladm show-link. */
    @Override
    protected void processDataLinks() throws FetchletException, IOException
    {
        Map<String, Sol10DladmParser.LinkInfo> links;
        try
        {
            links = Sol10DladmParser.LinkInfo.getLinkInfosMap(requestEnv);
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (FetchletException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to list the data links", e);
        }
        for (Sol10DladmParser.LinkInfo li : links.values())
        {
            DataLink dl = new DataLink();
            dl.linkName = li.name;
            dl.mtu = li.mtu;
            dl.media = NetworkConstants.MediaType.ETHERNET.getValue();
            dl.linkType = NetworkConstants.MediaType.ETHERNET.getValue();
            dl.device = li.device;
            if (li.isAggr)
            {
                dl.linkClass = NetworkConstants.DataLinkClass.AGGR.getValue();
                dl.isMaster = true;
            }
            else if (null != li.vlanId)
            {
                dl.linkClass = NetworkConstants.DataLinkClass.VLAN.getValue();
                dl.vlanId = li.vlanId;
                dl.over = li.device;
            }
            else if (null != li.type && li.type.indexOf("legacy") >= 0)
            {
                dl.linkClass = NetworkConstants.DataLinkClass.LEGACY.getValue();
                physSet.add(li.name);
            }
            else
            {
                dl.linkClass = NetworkConstants.DataLinkClass.PHYS.getValue();
                physSet.add(li.name);
            }
            // only GLDv3 (non-legacy) devices are administered by dladm
            dl.solarisGLDv3Compliant = !NetworkConstants.DataLinkClass.LEGACY.getValue().equals(dl.linkClass);
            linkMap.put(li.name, dl);
        }
    }

    /** Takes the physical address and state of the interfaces plumbed over the links. */
    private void processPhysAddresses() throws Exception
    {
        IfconfigParser ifcP = new IfconfigParser.Solaris(requestEnv);
        for (IfconfigParser.Ifconfig ifc : ifcP.parse())
        {
            String name = ifc.getName();
            if (null == name)
            {
                continue;
            }
            int colon = name.indexOf(':');
            String linkName = (colon == -1) ? name : name.substring(0, colon);
            if (!ifcMap.containsKey(name))
            {
                ifcMap.put(name, ifc);
            }
            DataLink dl = linkMap.get(linkName);
            if (null != dl && null == dl.physAddr && null != ifc.getPhysAddr())
            {
                dl.physAddr = NetworkUtils.normalizeEthernetAddress(ifc.getPhysAddr());
            }
        }
    }

    /**
     * Builds the aggregation configurations from dladm show-aggr and marks the aggregations and
     * their member links.
     */
    private void processLinkAggregations() throws Exception
    {
        lagMap = new LinkedHashMap<String, LinkAggregation.Config>();
        Map<String, Sol10DladmParser.AggrInfo> aggrs = Sol10DladmParser.AggrInfo.getAggrInfosMap(requestEnv);
        for (Sol10DladmParser.AggrInfo ai : aggrs.values())
        {
            if (null == ai.name)
            {
                continue;
            }
            LinkAggregation.LAGAddressInfo addrInfo = new LinkAggregation.LAGAddressInfo(ai.physAddr,
                null != ai.addrMode && ai.addrMode.indexOf("auto") != -1);
            LinkAggregation.LACPInfo lacpInfo;
            try
            {
                lacpInfo = new LinkAggregation.LACPInfo(ai.lacpMode, ai.lacpTimer);
            }
            catch (IllegalArgumentException e)
            {
                lacpInfo = new LinkAggregation.LACPInfo(LinkAggregation.LACPInfo.LACPMode.OFF,
                                                        LinkAggregation.LACPInfo.LACPTimer.SHORT);
            }
            Collection<LinkAggregation.Policy> policies = new ArrayList<LinkAggregation.Policy>();
            if (null != ai.policies)
            {
                for (String pol : ai.policies.split(","))
                {
                    LinkAggregation.Policy p = NetworkUtils.getEnumItem(pol.trim(), LinkAggregation.Policy.class);
                    if (null != p)
                    {
                        policies.add(p);
                    }
                }
            }
            LinkAggregation.Config cfg = new LinkAggregation.Config(addrInfo, lacpInfo, policies);
            List<String> members = new ArrayList<String>();
            if (null != ai.slaves)
            {
                for (Sol10DladmParser.AggrInfo.Member m : ai.slaves)
                {
                    members.add(m.device);
                    dlToAggrName.put(m.device, ai.name);
                    DataLink mdl = linkMap.get(m.device);
                    if (null != mdl)
                    {
                        mdl.aggrName = ai.name;
                        mdl.isSlave = true;
                    }
                }
            }
            cfg.setMembers(members);
            lagMap.put(ai.name, cfg);

            DataLink dl = linkMap.get(ai.name);
            if (null != dl)
            {
                dl.physAddr = ai.physAddr;
                dl.over = joinMembers(members);
                dl.members = members;
            }
        }
    }

    private static String joinMembers(List<String> members)
    {
        StringBuilder sb = new StringBuilder();
        for (String m : members)
        {
            if (sb.length() > 0)
            {
                sb.append(' ');
            }
            sb.append(m);
        }
        return sb.toString();
    }

    @Override
    public Map<String, LinkAggregation.Config> getLAGConfigMap() throws Exception
    {
        if (linkMap.isEmpty())
        {
            getDataLinkMap();
        }
        return lagMap;
    }

    @Override
    protected String getKstatDlStatsCommand()
    {
        return KSTAT_P_NET_CMD;
    }

    /**
     * The GLDv3 statistics are named "mac" and belong to the link named after the module and
     * instance (e1000g:0:mac gives e1000g0); the legacy driver statistics are named after the
     * link.
     */
    @Override
    protected Map<String, DataLink.Stats> parseKstatLink(String inStr) throws Exception
    {
        if (null == inStr || inStr.isEmpty())
        {
            return new LinkedHashMap<String, DataLink.Stats>();
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new StringReader(inStr));
        String line;
        while (null != (line = br.readLine()))
        {
            Matcher m = KSTAT_P_PATTERN.matcher(line.trim());
            if (!m.find())
            {
                continue;
            }
            String name = m.group(KSTAT_NAME_IDX);
            if ("mac".equals(name))
            {
                name = m.group(KSTAT_MODULE_IDX) + m.group(KSTAT_INSTANCE_IDX);
            }
            sb.append(m.group(KSTAT_MODULE_IDX)).append(':').append(m.group(KSTAT_INSTANCE_IDX)).append(':')
                .append(name).append(':').append(m.group(KSTAT_PROP_IDX)).append(' ').append(m.group(KSTAT_VALUE_IDX))
                .append('\n');
        }
        Map<String, DataLink.Stats> stats = parseKstatLink(sb.toString(), KSTAT_P_PATTERN, KSTAT_NAME_IDX,
                                                           KSTAT_NAME_IDX, KSTAT_PROP_IDX, KSTAT_VALUE_IDX);
        // only the statistics of data links are of interest
        if (!linkMap.isEmpty())
        {
            stats.keySet().retainAll(linkMap.keySet());
        }
        return stats;
    }

    @Override
    protected String getIBStatPath()
    {
        return SOLARIS_IBSTAT_PATH;
    }
}

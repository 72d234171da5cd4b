package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Reads the Linux bonding drivers' configuration from the sysfs bonding directories
 * (/sys/class/net/&lt;bond&gt;/bonding/*) and turns each bond into a link aggregation
 * configuration.
 */
public final class LinuxBondUtils
{
    private static Logger logger = LoggerFactory.getLogger(LinuxBondUtils.class);

    /**
     * One "path : value" line per bonding attribute and per bond's MAC address; unreadable files
     * are left out.
     */
    static final String SYS_NET_BONDING_CMD = "for f in /sys/class/net/*/bonding/* ; do [ -f $f ] && echo $f : `/bin/cat $f`; done 2> /dev/null;"
        + " for d in /sys/class/net/*/bonding ; do [ -d $d ] && echo $d/../address : `/bin/cat $d/../address`; done 2> /dev/null";

    private static final String SYS_NET_PREFIX = "/sys/class/net/";

    private LinuxBondUtils()
    {
    }

    /**
     * The bonds of the host, keyed by bond name.
     */
    public static Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException
    {
        String out = Exec.exec(requestEnv, SYS_NET_BONDING_CMD);
        try
        {
            return parseBondingAttributes(out);
        }
        catch (IOException e)
        {
            throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to parse the bonding configuration", e);
        }
    }

    /**
     * Groups the "path : value" lines by bond and builds the configuration of each bond.
     */
    static Map<String, LinkAggregation.Config> parseBondingAttributes(String out) throws IOException
    {
        if (null == out || out.trim().isEmpty())
        {
            return Collections.emptyMap();
        }
        Map<String, Map<String, String>> bonds = new LinkedHashMap<String, Map<String, String>>();
        BufferedReader br = new BufferedReader(new StringReader(out));
        String line;
        while (null != (line = br.readLine()))
        {
            int sep = line.indexOf(" : ");
            String path;
            String value;
            if (-1 == sep)
            {
                // an empty file gives "path :"
                if (!line.trim().endsWith(":"))
                {
                    continue;
                }
                path = line.trim().substring(0, line.trim().length() - 1).trim();
                value = "";
            }
            else
            {
                path = line.substring(0, sep).trim();
                value = line.substring(sep + 3).trim();
            }
            if (!path.startsWith(SYS_NET_PREFIX))
            {
                continue;
            }
            String rest = path.substring(SYS_NET_PREFIX.length());
            int slash = rest.indexOf('/');
            if (-1 == slash)
            {
                continue;
            }
            String bond = rest.substring(0, slash);
            String attr = rest.substring(rest.lastIndexOf('/') + 1);
            Map<String, String> attrs = bonds.get(bond);
            if (null == attrs)
            {
                attrs = new LinkedHashMap<String, String>();
                bonds.put(bond, attrs);
            }
            attrs.put(attr, value);
        }

        Map<String, LinkAggregation.Config> retMap = new LinkedHashMap<String, LinkAggregation.Config>();
        for (Map.Entry<String, Map<String, String>> ent : bonds.entrySet())
        {
            try
            {
                retMap.put(ent.getKey(), createConfig(ent.getValue()));
            }
            catch (Exception e)
            {
                logger.info("skipping bond " + ent.getKey() + ": " + e.getMessage());
            }
        }
        return retMap;
    }

    /** The numeric part of a "name number" sysfs value ("802.3ad 4" gives 4); -1 when none. */
    static int getCode(String value)
    {
        if (null == value)
        {
            return -1;
        }
        String[] parts = value.trim().split("\\s+");
        try
        {
            return Integer.parseInt(parts[parts.length - 1]);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    private static int getInt(String value, int defaultValue)
    {
        if (null == value || value.isEmpty())
        {
            return defaultValue;
        }
        try
        {
            return Integer.parseInt(value.trim().split("\\s+")[0]);
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    static LinkAggregation.Config createConfig(Map<String, String> attrs)
    {
        int mode = getCode(attrs.get("mode"));
        LinkAggregation.AggrType aggrType = (mode >= 0 && mode <= 6)
            ? LinkAggregation.AggrType.valueOf("LINUX_MODE_" + mode) : LinkAggregation.AggrType.LINUX_MODE_0;

        // xmit_hash_policy: layer2 (0), layer3+4 (1), layer2+3 (2), encap2+3 (3), encap3+4 (4)
        Collection<LinkAggregation.Policy> policy = new ArrayList<LinkAggregation.Policy>();
        switch (getCode(attrs.get("xmit_hash_policy")))
        {
        case 1:
        case 4:
            policy.add(LinkAggregation.Policy.L3);
            policy.add(LinkAggregation.Policy.L4);
            break;
        case 2:
        case 3:
            policy.add(LinkAggregation.Policy.L2);
            policy.add(LinkAggregation.Policy.L3);
            break;
        default:
            policy.add(LinkAggregation.Policy.L2);
            break;
        }

        // the bonding driver is always the active side of 802.3ad (mode 4)
        LinkAggregation.LACPInfo.LACPMode lacpMode = (4 == mode) ? LinkAggregation.LACPInfo.LACPMode.ACTIVE
            : LinkAggregation.LACPInfo.LACPMode.OFF;
        LinkAggregation.LACPInfo.LACPTimer lacpTimer = (1 == getCode(attrs.get("lacp_rate")))
            ? LinkAggregation.LACPInfo.LACPTimer.FAST : LinkAggregation.LACPInfo.LACPTimer.SLOW;
        LinkAggregation.LACPInfo lacpInfo = new LinkAggregation.LACPInfo(lacpMode, lacpTimer);
        lacpInfo.setMiimon(attrs.get("miimon"));
        lacpInfo.setUpdelay(getInt(attrs.get("updelay"), 0));
        lacpInfo.setDowndelay(getInt(attrs.get("downdelay"), 0));

        String address = attrs.get("address");
        String normAddr = (null == address) ? null : NetworkUtils.normalizeEthernetAddress(address);
        LinkAggregation.LAGAddressInfo addrInfo = new LinkAggregation.LAGAddressInfo(
            null == normAddr ? address : normAddr, false);
        String active = attrs.get("active_slave");
        if (null != active && !active.isEmpty())
        {
            addrInfo.setActiveSlave(active);
        }

        LinkAggregation.Config cfg = new LinkAggregation.Config(addrInfo, lacpInfo, policy, aggrType);
        String slaves = attrs.get("slaves");
        if (null != slaves && !slaves.trim().isEmpty())
        {
            List<String> members = Arrays.asList(slaves.trim().split("\\s+"));
            cfg.setMembers(members);
        }
        int failover = getCode(attrs.get("fail_over_mac"));
        if (failover >= 0 && failover <= 2)
        {
            cfg.setFailoverMac(LinkAggregation.Config.FailoverMac.values()[failover]);
        }
        cfg.setNumGratuitousArps(getInt(attrs.get("num_grat_arp"), 0));
        cfg.setNumUnsolNeighAdverts(getInt(attrs.get("num_unsol_na"), 0));
        cfg.setResendIgmps(getInt(attrs.get("resend_igmp"), 0));
        cfg.setUseCarrier(getInt(attrs.get("use_carrier"), 0));
        return cfg;
    }
}

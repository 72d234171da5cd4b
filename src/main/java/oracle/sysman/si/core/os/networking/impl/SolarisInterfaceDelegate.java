/*
 * Supplies the Solaris parser, ARP, route and performance helpers for the abstract interface
 * delegate, and uses the parsed ifconfig list to build two metric lists. Address records come from
 * interfaces that belong to an IPMP group, emitted group by group. Performance records come from
 * the performance helper's map, kept only for names or aliases that ifconfig reported. A separate
 * SNMP path parses bulk-get output into IfcPerfInfo objects keyed by interface name. In both
 * performance paths -1 marks a value that was not collected, and the record builder turns any
 * negative counter into null.
 */
package oracle.sysman.si.core.os.networking.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.IfcPerfInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.IfcPerfInfoUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.RouteUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.SnmpExecUtil;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;

/**
 * Defines the common behaviour of Solaris network interface delegates.
 */
public abstract class SolarisInterfaceDelegate extends AbstractInterfaceDelegate
{
  /**
   * Shared by every subclass; in this class it is used only when reading the SNMP text fails, and
   * only at FINE level.
   */
  protected static Logger logger = Logger.getLogger(SolarisInterfaceDelegate.class.getSimpleName());

  @Override
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
    throws FetchletException
  {
    List<IfconfigParser.Ifconfig> ifcs = getIfconfigList(requestEnv);
    // A LinkedHashMap keeps groups in the order each name first appears, so output follows
    // ifconfig order within and across groups.
    Map<String, List<IfconfigParser.Ifconfig>> grpMap = new LinkedHashMap<String, List<IfconfigParser.Ifconfig>>();
    // group all nics with same ipmp group name together
    for (IfconfigParser.Ifconfig ifc : ifcs)
    {
      String grpName = ifc.getIpmpGroup();
      if (null != grpName)
      {
        List<IfconfigParser.Ifconfig> grpList = grpMap.get(grpName);

        if (null == grpList)
        {
          grpList = new ArrayList<IfconfigParser.Ifconfig>();
          grpMap.put(grpName, grpList);
        }
        grpList.add(ifc);
      }
    }
    List<NetworkInterfaceMPDataAddrsConfig> retList = new ArrayList<NetworkInterfaceMPDataAddrsConfig>();

    for (Map.Entry<String, List<IfconfigParser.Ifconfig>> e : grpMap.entrySet())
    {
      String grpName = e.getKey();
      List<IfconfigParser.Ifconfig> members = e.getValue();
      for (IfconfigParser.Ifconfig ifc : members)
      {
        // generate Ipv4 and IPv6 records
        String ifcName = ifc.getName();
        String ipAddr = ifc.getIpv4Addr();

        if (null != ipAddr && !"0.0.0.0".equals(ipAddr))
        {
          NetworkInterfaceMPDataAddrsConfig addrCfg =
            new NetworkInterfaceMPDataAddrsConfig(grpName, ifcName, ipAddr);

          retList.add(addrCfg);
        }
        // IPv6 section
        List<IfconfigParser.IPV6Address> ipv6Addrs = ifc.getIpv6Addrs();

        // A null list means the interface has no IPv6 addresses. Each listed address is reported
        // as is, with no filtering.
        if (null != ipv6Addrs)
        {
          for (IfconfigParser.IPV6Address ipv6 : ipv6Addrs)
          {
            NetworkInterfaceMPDataAddrsConfig addrCfg =
              new NetworkInterfaceMPDataAddrsConfig(grpName, ifcName, ipv6.getIpv6Addr());

            retList.add(addrCfg);
          }
        }
      }
    }
    return retList;
  }

  /**
   * Each factory override returns a new Solaris-specific helper built from the request environment
   * on every call.
   */
  @Override
  protected IfconfigParser getIfconfigParser(Properties requestEnv)
  {
    return new IfconfigParser.Solaris(requestEnv);
  }

  @Override
  protected ArpUtils getArpUtils(Properties requestEnv)
  {
    return new ArpUtils.Solaris(requestEnv);
  }

  @Override
  protected RouteUtils getRouteUtils(Properties requestEnv)
  {
    return new RouteUtils.Solaris(requestEnv);
  }

  @Override
  protected IfcPerfInfoUtils getPerfInfoUtils(Properties requestEnv)
    throws FetchletException
  {
    return new IfcPerfInfoUtils.Solaris(requestEnv);
  }

  /**
   * Builds the set of interface names and aliases known to ifconfig, then keeps only the
   * performance entries whose key is in that set. Negative counters from IfcPerfInfo become null
   * in the record. Operational and admin status are passed through as they are.
   */
  @Override
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv)
    throws FetchletException
  {
    List<IfconfigParser.Ifconfig> ifcList = getIfconfigList(requestEnv);
    // Only the keys of this map are read later; the lists serve as placeholders and stay empty.
    Map<String, List<IfconfigParser.Ifconfig>> ifcMap = new HashMap<String, List<IfconfigParser.Ifconfig>>();

    for (IfconfigParser.Ifconfig ifc : ifcList)
    {
      String ifcName = ifc.getName();
      String ifcAlias = ifc.getAlias();
      List<IfconfigParser.Ifconfig> ifcL = ifcMap.get(ifcName);

      if (null == ifcL)
      {
        ifcL = new ArrayList<IfconfigParser.Ifconfig>();
        ifcMap.put(ifcName, ifcL);
      }
      // An alias that differs from the base name gets its own key, so a performance entry keyed by
      // the alias also passes the filter. Example: name e1000g0 with alias e1000g0:1 registers
      // both keys.
      if (null != ifcAlias && !ifcName.equals(ifcAlias))
      {
        ifcL = ifcMap.get(ifcAlias);
        if (null == ifcL)
        {
          ifcL = new ArrayList<IfconfigParser.Ifconfig>();
          ifcMap.put(ifcAlias, ifcL);
        }
      }
    }
    // This call sits outside the try, so a FetchletException from it reaches the caller unwrapped.
    // Failures from getIfcPerfInfos are wrapped below.
    IfcPerfInfoUtils utils = getPerfInfoUtils(requestEnv);

    try
    {
      Map<String, IfcPerfInfo> ifcPerfMap = utils.getIfcPerfInfos();
      List<NetworkInterfacePerformance> retList =
        new ArrayList<NetworkInterfacePerformance>();

      for (Map.Entry<String, IfcPerfInfo> e : ifcPerfMap.entrySet())
      {
        IfcPerfInfo pi = e.getValue();
        String ifcPerfKey = e.getKey();

        /*
         * only report interfaces known to ifconfig, to keep spurious records out of the table
         */
        if (ifcMap.containsKey(ifcPerfKey))
          retList.add(new NetworkInterfacePerformance(e.getKey(),
              pi.inStats.octets < 0 ? null : pi.inStats.octets,
              pi.inStats.packets < 0 ? null : pi.inStats.packets,
              pi.inStats.errors < 0 ? null : pi.inStats.errors,
              pi.inStats.drops < 0 ? null : pi.inStats.drops,
              pi.inStats.overruns < 0 ? null : pi.inStats.overruns,
              pi.frame < 0 ? null : pi.frame,
              pi.outStats.octets < 0 ? null : pi.outStats.octets,
              pi.outStats.packets < 0 ? null : pi.outStats.packets,
              pi.outStats.errors < 0 ? null : pi.outStats.errors,
              pi.outStats.drops < 0 ? null : pi.outStats.drops,
              pi.outStats.overruns < 0 ? null : pi.outStats.overruns,
              pi.carrier < 0 ? null : pi.carrier,
              pi.collisions < 0 ? null : pi.collisions, pi.operStatus, pi.adminState));
      }
      return retList;
    }
    catch (Exception e)
    {
      // Any failure while reading or converting performance data becomes an alertable
      // FetchletException that carries the cause.
      throw new FetchletException(
          FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
          "could not obtain interface performance", e);
    }
  }

  /**
   * Holds a table of symbolic column names to numeric OIDs and its reverse. The parser uses the
   * reverse map to turn a column OID from SNMP output into a symbol. Lines for column OIDs not in
   * this table are ignored.
   */
  private static class SnmpIfXEntry
  {
    private final static Map<String, String> OID_MAP = new LinkedHashMap<String, String>();
    private final static Map<String, String> REV_OID_MAP;
    static
    {
      OID_MAP.put("ifName", ".1.3.6.1.4.1.31.1.1.1.1");
      OID_MAP.put("ifInMulticastPkts", ".1.3.6.1.4.1.31.1.1.1.2");
      OID_MAP.put("ifInBroadcastPkts", ".1.3.6.1.4.1.31.1.1.1.3");
      OID_MAP.put("ifOutMulticastPkts", ".1.3.6.1.4.1.31.1.1.1.4");
      OID_MAP.put("ifOutBroadcastPkts", ".1.3.6.1.4.1.31.1.1.1.5");
      OID_MAP.put("ifHCInOctets", ".1.3.6.1.4.1.31.1.1.1.6");
      OID_MAP.put("ifHCInUcastPkts", ".1.3.6.1.4.1.31.1.1.1.7");
      OID_MAP.put("ifHCInMulticastPkts", ".1.3.6.1.4.1.31.1.1.1.8");
      OID_MAP.put("ifHCInBroadcastPkts", ".1.3.6.1.4.1.31.1.1.1.9");
      OID_MAP.put("ifHCOutOctets", ".1.3.6.1.4.1.31.1.1.1.10");
      OID_MAP.put("ifHCOutUcastPkts", ".1.3.6.1.4.1.31.1.1.1.11");
      OID_MAP.put("ifHCOutMulticastPkts", ".1.3.6.1.4.1.31.1.1.1.12");
      OID_MAP.put("ifHCOutBroadcastPkts", ".1.3.6.1.4.1.31.1.1.1.13");
      OID_MAP.put("ifHighSpeed", ".1.3.6.1.4.1.31.1.1.1.14");
      OID_MAP.put("ifPromiscuousMode", ".1.3.6.1.4.1.31.1.1.1.15");
      OID_MAP.put("ifConnectorPresent", ".1.3.6.1.4.1.31.1.1.1.16");
      OID_MAP.put("ifAlias", ".1.3.6.1.4.1.31.1.1.1.17");
      OID_MAP.put("ifCounterDiscontinuityTime", ".1.3.6.1.4.1.31.1.1.1.18");
      OID_MAP.put("ifAdminStatus", ".1.3.6.1.2.1.2.2.1.7");
      OID_MAP.put("ifOperStatus", ".1.3.6.1.2.1.2.2.1.8");
      OID_MAP.put("ifInDiscards", ".1.3.6.1.2.1.2.2.1.13");
      OID_MAP.put("ifInErrors", ".1.3.6.1.2.1.2.2.1.14");
      OID_MAP.put("ifOutDiscards", ".1.3.6.1.2.1.2.2.1.19");
      OID_MAP.put("ifOutErrors", ".1.3.6.1.2.1.2.2.1.20");
      // The reverse map is filled from OID_MAP in the same static block, so an entry added to
      // OID_MAP becomes recognisable without further changes.
      REV_OID_MAP = new LinkedHashMap<String, String>();
      for (Map.Entry<String, String> e: OID_MAP.entrySet())
        REV_OID_MAP.put(e.getValue(), e.getKey());
    }
  }
  /**
   * Builds IfcPerfInfo objects from the information in the SNMP output.
   * 
   * @param out The SNMP output to create the IfcPerfInfo objects from.
   * @return A Map of interface name to IfcPerfInfo.
   */
  
  private Map<String, IfcPerfInfo> populatePerfInfoFromSnmp(String out){
    // Each output line is read as "OID value". The last OID component is the interface index and
    // the rest is the column OID. Values gather per index in perfMap, while ifName lines fill
    // oidToName. At the end only indexes that had an ifName line yield an IfcPerfInfo.
    StringReader sr = new StringReader(out);
    BufferedReader br = new BufferedReader(sr);
    Map<String, String> oidToName = new LinkedHashMap<String, String>();
    Map<String, Map<String, Long>> perfMap = new LinkedHashMap<String, Map<String, Long>>();
    try
    {
      String line;
      while((line=br.readLine())!=null)
      {
        // The split is made at the first space only, so the value part may itself contain spaces.
        int spcIdx = line.indexOf(" ");
        String parts[] = { line.substring(0,spcIdx), line.substring(spcIdx+1)};
        if(parts.length==2)
        {
          String oid = parts[0];
          // A leading symbolic "enterprises" (11 characters) is rewritten in numeric form so the
          // OID matches the REV_OID_MAP keys. Example: "enterprises.31.1.1.1.6.2" becomes
          // ".1.3.6.1.4.1.31.1.1.1.6.2".
          if (oid.indexOf("enterprises") == 0) {
           oid = ".1.3.6.1.4.1" + oid.substring(11); 
          }
          // Example: ".1.3.6.1.4.1.31.1.1.1.6.2" gives columnarOid ".1.3.6.1.4.1.31.1.1.1.6"
          // (ifHCInOctets) and ifcIndex "2".
          int idx = oid.lastIndexOf(".");
          String columnarOid = oid.substring(0,idx);
          String ifcIndex = oid.substring(idx+1);
          idx = columnarOid.lastIndexOf(".");
          String value = parts[1];
          // quoted values may span several lines
          if (value.charAt(0) == '"') {
            int len = value.length();
            while (value.charAt(len-1) != '"') {
              line = br.readLine();
              if (null != line) {
                value += (' ' + line);
                len = len + line.length() + 1;
              }
              else
                break;
            }
            if (value.charAt(len-1) == '"')
              value = value.substring(1, len-1);
          }
          // An entry is created for every index seen, even for an unrecognised column. Indexes
          // that never get an ifName are dropped in the final loop.
          Map<String, Long> valMap = perfMap.get(ifcIndex);
          if(null == valMap)
          {
            valMap = new LinkedHashMap<String, Long>();
            perfMap.put(ifcIndex, valMap);
          }
          String oidSym = SnmpIfXEntry.REV_OID_MAP.get(columnarOid);
          if (oidSym != null) {
            if("ifName".equals(oidSym))
              oidToName.put(ifcIndex, value);
            else if ("ifAdminStatus".equals(oidSym)) {
              // Stored under inAdminStatus and read back under the same key when the status text
              // is chosen below.
              valMap.put("inAdminStatus", Long.parseLong(value));
            }
            else if ("ifOperStatus".equals(oidSym))
              valMap.put("inOperStatus", Long.parseLong(value));
            else if("ifHCInOctets".equals(oidSym))
              valMap.put("inOctets",Long.parseLong(value));
            else if("ifHCInUcastPkts".equals(oidSym) || "ifHCInMulticastPkts".equals(oidSym) || "ifHCInBroadcastPkts".equals(oidSym)) {
              // Unicast, multicast and broadcast counts add up into one inPkts total, in any order
              // of arrival. Example: 100 + 5 + 2 gives 107.
              Long pkts = valMap.get("inPkts");
              long lPkts = 0;
              if (null != pkts) 
                lPkts = pkts.longValue();
              lPkts += Long.parseLong(value);
              valMap.put("inPkts",lPkts);
            }
            else if("ifHCOutOctets".equals(oidSym))
              valMap.put("outOctets",Long.parseLong(value));
            else if("ifHCOutUcastPkts".equals(oidSym) || "ifHCOutMulticastPkts".equals(oidSym) || "ifHCOutBroadcastPkts".equals(oidSym)) {
              // The outbound packet total accumulates the same way as inPkts.
              Long pkts = valMap.get("outPkts");
              long lPkts = 0;
              if (null != pkts)
                lPkts = pkts.longValue();
              lPkts += Long.parseLong(value);
              valMap.put("outPkts",lPkts);
            }
            else if("ifInDiscards".equals(oidSym))
              valMap.put("inDrops", Long.parseLong(value));
            else if("ifInErrors".equals(oidSym))
              valMap.put("inErrors", Long.parseLong(value));
            else if("ifOutDiscards".equals(oidSym))
              valMap.put("outDrops", Long.parseLong(value));
            else if("ifOutErrors".equals(oidSym))
              valMap.put("outErrors",Long.parseLong(value));
          }
        }
      }
    }
    catch(IOException ex){
      // Only read errors are caught here, and values parsed so far are still used. A
      // NumberFormatException from parseLong leaves the method and is wrapped by the caller.
      logger.log(Level.FINE, "IOException caught", ex);
    }
    Map<String, IfcPerfInfo> retMap = new LinkedHashMap<String, IfcPerfInfo>();
    for (Map.Entry<String, Map<String, Long>> e: perfMap.entrySet()) {
      String oid = e.getKey();
      String ifcName = oidToName.get(oid);
      if (null != ifcName) {
        Map<String,Long> ifcPerf = e.getValue();
        // A missing counter comes back as -1, which getNetworkInterfacePerformance reports as
        // null.
        long iOcts = getValue(ifcPerf, "inOctets");
        long iPkts = getValue(ifcPerf, "inPkts");
        long iErrs = getValue(ifcPerf, "inErrors");
        long oOcts = getValue(ifcPerf, "outOctets");
        long oPkts = getValue(ifcPerf, "outPkts");
        long oErrs = getValue(ifcPerf, "outErrors");
        long iDrops = getValue(ifcPerf, "inDrops");
        long oDrops = getValue(ifcPerf, "outDrops");
        // Overruns are not collected over SNMP, so -1 marks them as absent.
        IfcPerfInfo.Stats inStats = new IfcPerfInfo.Stats(iOcts, iPkts, iErrs, iDrops, -1);
        IfcPerfInfo.Stats outStats = new IfcPerfInfo.Stats(oOcts, oPkts, oErrs, oDrops, -1);
        long val = getValue(ifcPerf, "inAdminStatus");
        String adminStat = null;
        // Admin codes 1, 2 and 3 map to UP, DOWN and TESTING. A missing value (-1) or any other
        // code leaves the status null.
        if (1 == val)
          adminStat = "UP";
        else if (2 == val)
           adminStat = "DOWN";
        else if (3 == val)
           adminStat = "TESTING";
        // Operational codes 1 to 7 map to the names below. A missing or unrecognised code leaves
        // the status null.
        val = getValue(ifcPerf, "inOperStatus");
        String operStat = null;
        if (1 == val)
          operStat = "UP";
        else if (2 == val)
          operStat = "DOWN";
        else if (3 == val)
          operStat = "TESTING";
        else if (4 == val)
          operStat = "UNKNOWN";
        else if (5 == val)
          operStat = "DORMANT";
        else if (6 == val)
          operStat = "NOT PRESENT";
        else if (7 == val)
          operStat = "LOWER LAYER DOWN";
        // Frame, carrier and collision counts are not collected over SNMP and are passed as -1.
        IfcPerfInfo pInfo = new IfcPerfInfo(ifcName, inStats, -1, outStats, -1, -1, operStat, adminStat);
        // The map is keyed by interface name, so if two indexes report the same name, the later
        // one replaces the earlier.
        retMap.put(ifcName, pInfo);
      }
    }
    return retMap;
  }
  
  /**
   * Returns -1 as the sentinel for an absent key, so a real zero counter stays distinguishable
   * from a missing one.
   */
  private long getValue(Map<String, Long> propMap, String key)
  {
    Long val = propMap.get(key);

    return null == val ? -1 : val;
  }
  /**
   * Returns the performance properties of the interfaces, obtained via SNMP.
   * @param requestEnv The request environment.
   * @return A Map of interface name to IfcPerfInfo.
   * @throws FetchletException If there is a problem obtaining or parsing the SNMP output.
   */
  protected Map<String, IfcPerfInfo> getInterfacePerformanceFromSnmp(Properties requestEnv)
    throws FetchletException
  {
    // Symbolic column names handed to SnmpExecUtil. The parser keeps only the columns it maps by
    // numeric OID in SnmpIfXEntry and ignores any others.
    String[] snmpOids = {
      "ifName",
      "ifOperStatus",
      "ifAdminStatus",
      "ifHCInOctets",
      "ifHCInUcastPkts",
      "ifHCInMulticastPkts",
      "ifHCInBroadcastPkts",
      "ifHCOutOctets",
      "ifHCOutUcastPkts",
      "ifHCOutMulticastPkts",
      "ifHCOutBroadcastPkts",
      "ifInDiscards",
      "ifInErrors",
      "ifOutDiscards",
      "ifOutErrors",
    };

    try
    {
      // The whole output text is parsed at once. Any exception from the SNMP call or the parsing
      // becomes an alertable FetchletException.
      String out = SnmpExecUtil.getSnmpBulkGetV2cPublicOutput(requestEnv, snmpOids);
      return populatePerfInfoFromSnmp(out);
    }
    catch (Exception e)
    {
      throw new FetchletException(
        FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION
      , "could not obtain interface performance"
      , e);
    }
  }

}

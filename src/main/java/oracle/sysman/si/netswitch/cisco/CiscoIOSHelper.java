/*
 * Adapts CiscoParser's per-request lookups into lists or maps keyed by interface name or VLAN id,
 * and applies one of three failure policies. The VersionInfo, Interfaces, RunningConfig and
 * VlanInfos lookups turn failures into an alertable FetchletException. The VLAN-id, status,
 * switchport and CDP maps instead return an immutable empty map on failure. The OS and model
 * lookups let any exception reach the caller. Every map is a LinkedHashMap that keeps parser
 * order, and when a key repeats, the later entry replaces the earlier one.
 */
package oracle.sysman.si.netswitch.cisco;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.si.agent.utils.pojo.parsers.CiscoParser;

public class CiscoIOSHelper
{
  /**
   * Any exception is wrapped as an alertable FetchletException, with the original kept as the
   * cause.
   */
  static CiscoParser.VersionInfo getVersionInfo(Properties requestEnv) throws FetchletException
  {
    try
    {
      return CiscoParser.getVersionInfo(requestEnv);
    }
    catch (Exception e)
    {
      throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain VersionInfo", e);
    }
  }

  static List<CiscoParser.Interface> getInterfaces(Properties requestEnv) throws FetchletException
  {
    try
    {
      return CiscoParser.getInterfaces(requestEnv);
    }
    catch (Exception e)
    {
      throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain Interfaces", e);
    }
  }

  /**
   * Inverts VLAN membership so that each member name maps to its VLAN. If a name is listed under
   * VLANs 10 and 20, in that order, it ends up mapped to 20. VLANs whose members are null add
   * nothing, and lookup failures propagate as FetchletException from getVlanInfos.
   */
  static Map<String, CiscoParser.VlanInfo> getVlanIfcNameMap(Properties requestEnv) throws FetchletException
  {
    List<CiscoParser.VlanInfo> vlans = getVlanInfos(requestEnv);
    Map<String, CiscoParser.VlanInfo> retMap = new LinkedHashMap<String, CiscoParser.VlanInfo>();
    for (CiscoParser.VlanInfo vlan : vlans)
    {
      if (null != vlan.members)
      {
        for (String member : vlan.members)
        {
          retMap.put(member, vlan);
        }
      }
    }
    return retMap;
  }

  /**
   * Although declared to throw, every exception is caught here and yields an immutable empty map.
   * Keys are decimal strings of vlanId, so VLAN 10 is keyed "10".
   */
  static Map<String, CiscoParser.VlanInfo> getVlanInfoMap(Properties requestEnv) throws FetchletException
  {
    Map<String, CiscoParser.VlanInfo> vlanMap = null;
    try
    {
      List<CiscoParser.VlanInfo> vlans = CiscoParser.VlanInfo.getVlanInfos(requestEnv);
      vlanMap = new LinkedHashMap<String, CiscoParser.VlanInfo>();
      for (CiscoParser.VlanInfo v : vlans) 
      {
        vlanMap.put(Integer.toString(v.vlanId), v);
      }
    }
    catch (Exception e) 
    {
      vlanMap = Collections.emptyMap();
    }
    return vlanMap;
  }

  static CiscoParser.RunningConfig getRunningConfig(Properties requestEnv) throws FetchletException
  {
    try
    {
      // An incoming FetchletException is rethrown as is rather than wrapped a second time; other
      // exceptions become alertable.
      return CiscoParser.RunningConfig.getRunningConfig(requestEnv);
    }
    catch (FetchletException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain RunningConfig", e);
    }
  }

  /**
   * Keys each running-config interface name to its allowedVlans list, stored by reference.
   * Running-config failures propagate.
   */
  static Map<String, List<String>> getVlanRangeIfcMap(Properties requestEnv) throws FetchletException
  {
    CiscoParser.RunningConfig cfg = getRunningConfig(requestEnv);

    Map<String, List<String>> retMap = new LinkedHashMap<String, List<String>>();
    for (CiscoParser.RunningConfig.Interface ifc : cfg.interfaces)
    {
      retMap.put(ifc.name, ifc.allowedVlans);
    }
    return retMap;
  }

  static List<CiscoParser.VlanInfo> getVlanInfos(Properties requestEnv) throws FetchletException
  {
    try
    {
      // Same pass-through-or-wrap handling as getRunningConfig.
      return CiscoParser.VlanInfo.getVlanInfos(requestEnv);
    }
    catch (FetchletException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain VlanInfos", e);
    }
  }

  /**
   * A null requestEnv, or any failure, returns an immutable empty map, so callers cannot tell an
   * error from a switch with no interfaces.
   */
  static Map<String, CiscoParser.IfcStatusInfo> getIfcStatusInfosMap(Properties requestEnv)
  {
    if (null != requestEnv)
    {
      try
      {
        List<CiscoParser.IfcStatusInfo> ifcList = CiscoParser.IfcStatusInfo.getIfcStatusInfos(requestEnv);
        Map<String, CiscoParser.IfcStatusInfo> retMap = new LinkedHashMap<String, CiscoParser.IfcStatusInfo>();
        for (CiscoParser.IfcStatusInfo ifcInfo : ifcList)
        {
          // The port field is expanded to its long interface name before use as the key.
          String ifcName = CiscoParser.getLongInterfaceName(ifcInfo.port);
          retMap.put(ifcName, ifcInfo);
        }
        return retMap;
      }
      catch (Exception e)
      {
      }
    }
    return Collections.emptyMap();
  }

  static Map<String, CiscoParser.IfcSwitchPortInfo> getIfcSwitchInfosMap(Properties requestEnv)
  {
    if (null != requestEnv)
    {
      try
      {
        List<CiscoParser.IfcSwitchPortInfo> ifcList = CiscoParser.IfcSwitchPortInfo.getIfcSwitchPortInfos(requestEnv);
        Map<String, CiscoParser.IfcSwitchPortInfo> retMap = new LinkedHashMap<String, CiscoParser.IfcSwitchPortInfo>();
        for (CiscoParser.IfcSwitchPortInfo swInfo : ifcList)
        {
          // The switchport entry's name is expanded to the long form so keys follow the same
          // convention as the status map.
          String ifcName = CiscoParser.getLongInterfaceName(swInfo.name);
          retMap.put(ifcName, swInfo);
        }
        return retMap;
      }
      catch (Exception e)
      {
      }
    }
    return Collections.emptyMap();
  }

  static Map<String, CiscoParser.CDPInfo> getCDPNeighborMap(Properties requestEnv)
  {
    if (null != requestEnv)
    {
      try
      {
        List<CiscoParser.CDPInfo> cdpList = CiscoParser.CDPInfo.getCDPInfos(requestEnv);
        Map<String, CiscoParser.CDPInfo> retMap = new LinkedHashMap<String, CiscoParser.CDPInfo>();
        for (CiscoParser.CDPInfo cdp : cdpList)
        {
          String ifcName = CiscoParser.getLongInterfaceName(cdp.localIfc);
          // Unlike the status and switchport maps, these keys also have all spaces removed after
          // expansion.
          ifcName = ifcName.replace(" ", "");
          retMap.put(ifcName, cdp);
        }
        return retMap;
      }
      catch (Exception e)
      {
      }
    }
    return Collections.emptyMap();
  }

  /**
   * No wrapping is applied, so any parser exception reaches the caller unchanged; getCiscoModel
   * behaves the same way.
   */
  static String getCiscoOS(Properties requestEnv) throws Exception {
    return CiscoParser.getCiscoOS(requestEnv);
  }

  static String getCiscoModel(Properties requestEnv) throws Exception {
    return CiscoParser.getCiscoModel(requestEnv);
  }

}

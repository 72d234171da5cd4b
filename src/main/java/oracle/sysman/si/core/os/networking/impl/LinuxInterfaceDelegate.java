/*
 * Supplies Linux ifconfig parsing, ARP, route and performance helpers to the shared logic in
 * AbstractInterfaceDelegate, which does all the row mapping. Each factory builds a new helper from
 * the request properties on every call.
 */
package oracle.sysman.si.core.os.networking.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.IfcPerfInfoUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.RouteUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;

public class LinuxInterfaceDelegate extends AbstractInterfaceDelegate {

  static Logger logger = LoggerFactory.getLogger(LinuxInterfaceDelegate.class);

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.impl.AbstractInterfaceDelegate#getFlows(java.util.Properties)
   */
  @Override
  protected Collection<FlowInfo> getFlows(Properties requestEnv) {
    // Linux has no flow source here, so the inherited bandwidth metric returns an empty list.
    return Collections.emptySet();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.core.os.networking.impl.AbstractInterfaceDelegate#getNetworkInterfaceMPDataAddrsConfig(java.util.Properties)
   */
  @Override
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)  {
    // The multipath data-address metric is reported with no rows, and the throws clause is left
    // off because nothing here can fail.
    return Collections.emptyList();
  }


  @Override
  protected IfconfigParser getIfconfigParser(Properties requestEnv) {
    return new IfconfigParser.Linux(requestEnv);
  }

  @Override
  protected ArpUtils getArpUtils(Properties requestEnv) {
    return new ArpUtils.Linux(requestEnv);
  }

  @Override
  protected RouteUtils getRouteUtils(Properties requestEnv) {
    return new RouteUtils.Linux(requestEnv);
  }

  @Override
  protected IfcPerfInfoUtils getPerfInfoUtils(Properties requestEnv) throws FetchletException{
    return new IfcPerfInfoUtils.Linux(requestEnv);
  }

}

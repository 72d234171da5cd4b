package oracle.sysman.si.core.os.networking.impl;

import java.util.Collection;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris11DataLinkHelper;

/**
 * The network interfaces of a Solaris 11 host, with the flows defined by flowadm.
 */
public class Solaris11InterfaceDelegate extends SolarisInterfaceDelegate
{
  @Override
  protected Collection<FlowInfo> getFlows(Properties requestEnv) throws FetchletException
  {
    return Solaris11DataLinkHelper.getFlowInfoMap(requestEnv).values();
  }
}

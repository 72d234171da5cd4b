package oracle.sysman.si.core.os.networking.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;

/**
 * The network interfaces of a Solaris 10 host. Solaris 10 has no flows.
 */
public class Solaris10InterfaceDelegate extends SolarisInterfaceDelegate
{
  @Override
  protected Collection<FlowInfo> getFlows(Properties requestEnv)
  {
    return Collections.emptySet();
  }
}

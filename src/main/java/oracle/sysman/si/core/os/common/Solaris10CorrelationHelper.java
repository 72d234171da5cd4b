package oracle.sysman.si.core.os.common;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris10DataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;

/**
 * The correlation identifiers of a Solaris 10 host, from its dladm data links.
 */
public class Solaris10CorrelationHelper extends SolarisCorrelationHelper
{
  public Solaris10CorrelationHelper(Properties requestEnv)
  {
    super(requestEnv);
  }

  @Override
  protected Map<String, DataLink> getDataLinkMap() throws FetchletException
  {
    return Solaris10DataLinkHelper.getDataLinkMap(requestEnv);
  }

  @Override
  protected Map<String, DataLink.InfiniBandDevice> getInfiniBandDevices() throws Exception
  {
    return new Solaris10DataLinkHelper(requestEnv).getInfiniBandDevices();
  }

  @Override
  protected String getZoneName() throws FetchletException
  {
    return new ZoneParser(requestEnv).getZoneName();
  }
}

package oracle.sysman.si.core.os.common;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.LinuxDataLinkHelper;

/**
 * The correlation identifiers of a Linux host: the addresses of its physical network ports.
 */
public class LinuxCorrelationHelper extends CorrelationHelper
{
  private static Logger logger = LoggerFactory.getLogger(LinuxCorrelationHelper.class);

  public LinuxCorrelationHelper(Properties requestEnv)
  {
    super(requestEnv);
  }

  @Override
  public List<CorrelationIdentifier> getCorrelationList() throws FetchletException
  {
    LinuxDataLinkHelper helper = new LinuxDataLinkHelper(requestEnv);
    Map<String, DataLink> links = LinuxDataLinkHelper.getDataLinkMap(requestEnv);
    Map<String, DataLink.InfiniBandDevice> ibDevices = Collections.emptyMap();
    try
    {
      ibDevices = helper.getInfiniBandDevices();
    }
    catch (Exception e)
    {
      logger.debug("no InfiniBand devices: " + e.getMessage());
    }
    return getPhysicalPortIdentifiers(links, ibDevices);
  }
}

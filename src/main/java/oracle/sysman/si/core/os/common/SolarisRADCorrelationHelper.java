package oracle.sysman.si.core.os.common;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.osutils.rad.RADZoneManager;

/**
 * The correlation identifiers of a Solaris 11 host whose zones are managed through RAD: the
 * zone the collection runs in is asked from the RAD zone manager.
 */
public class SolarisRADCorrelationHelper extends Solaris11CorrelationHelper
{
  public SolarisRADCorrelationHelper(Properties requestEnv)
  {
    super(requestEnv);
  }

  @Override
  protected String getZoneName() throws FetchletException
  {
    return new RADZoneManager(requestEnv).getZoneName();
  }
}

package oracle.sysman.db.dbreplay.pojo.utility;

import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ObjectFactory;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;

/** Reads, writes and creates the replay client configuration document kept with each replay. */
public class ReplayClientHostConfigurationUtil
{
  private static final ObjectFactory s_factory = new ObjectFactory();

  private ReplayClientHostConfigurationUtil()
  {
  }

  /** Failure to read or write a replay client configuration document. */
  public static class ReplayClientHostConfigurationConversionException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public ReplayClientHostConfigurationConversionException(String message)
    {
      super(message);
    }

    public ReplayClientHostConfigurationConversionException(Throwable cause)
    {
      super(cause);
    }
  }

  /** Reads a replay client configuration document. */
  public static ReplayClientHostConfigurations convertXmlToObject(String xml)
    throws ReplayClientHostConfigurationConversionException
  {
    try
    {
      return (ReplayClientHostConfigurations) XMLUtil.convertDOMToObject(XMLUtil.convertStringToDOM(xml, null),
                                                                         ReplayClientHostConfigurations.class, null);
    }
    catch (XMLUtil.XMLConversionException e)
    {
      throw new ReplayClientHostConfigurationConversionException(e);
    }
  }

  /** Writes a replay client configuration document. */
  public static String convertObjectToXml(ReplayClientHostConfigurations configurations)
    throws ReplayClientHostConfigurationConversionException
  {
    try
    {
      return XMLUtil.convertObjectToString(configurations);
    }
    catch (XMLUtil.XMLConversionException e)
    {
      throw new ReplayClientHostConfigurationConversionException(e);
    }
  }

  /** An empty document: no client hosts. */
  public static ReplayClientHostConfigurations createDefaultReplayClientHostConfigurations()
  {
    return s_factory.createReplayClientHostConfigurations();
  }

  /** A client host configuration running one replay client, all else unset. */
  public static ReplayClientHostConfiguration createDefaultReplayClientHostConfiguration()
  {
    ReplayClientHostConfiguration configuration = s_factory.createReplayClientHostConfiguration();
    configuration.setClients(1);
    return configuration;
  }

  /**
   * Whether a replay client host is configured enough to start its clients: it names the host,
   * the host and replay database credentials, the client Oracle home and replay directory, and
   * runs at least one client.
   */
  public static boolean isComplete(ReplayClientHostConfiguration configuration)
  {
    return configuration != null
        && !DbreplayPojoUtil.isEmpty(configuration.getHostName())
        && !DbreplayPojoUtil.isEmpty(configuration.getHostCredentialReferenceGuid())
        && !DbreplayPojoUtil.isEmpty(configuration.getReplayDbCredentialReferenceGuid())
        && !DbreplayPojoUtil.isEmpty(configuration.getClientOracleHome())
        && !DbreplayPojoUtil.isEmpty(configuration.getClientReplayDirectory())
        && configuration.getClients() > 0;
  }

  /** A deep copy of a replay client configuration document (written and read back). */
  public static ReplayClientHostConfigurations clone(ReplayClientHostConfigurations configurations)
    throws ReplayClientHostConfigurationConversionException
  {
    if (configurations == null)
    {
      return createDefaultReplayClientHostConfigurations();
    }
    return convertXmlToObject(convertObjectToXml(configurations));
  }
}

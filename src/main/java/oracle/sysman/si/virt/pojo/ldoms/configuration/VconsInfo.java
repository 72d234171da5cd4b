package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.Scanner;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConsoleServiceBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * <p><span class="en">Helper class for retrieving LDoms Virtual Console configuration data from a
 * Control Domain and its Guest</span></p>
 */
public class VconsInfo
{

  /**
   * The service type (VCC).
   */
  private final ServiceConfig.ServiceType serviceType = ServiceConfig.ServiceType.VCC;
  /**
   * The service name.
   */
  private String serviceName = null;
  /**
   * The port number.
   */
  private Integer portNumber = null;
  /**
   * The VCC group name.
   */
  private String groupName = null;
  /**
   * The log mode.
   */
  private ConsoleServiceBindingsConfig.Logging logMode = ConsoleServiceBindingsConfig.Logging.NULL;
  /**
   * The virtual client domain name.
   */
  private String consumerDomainName = null;
  /**
   * The service domain name.
   */
  private String serviceDomainName = null;

  /**
   * Constructor.
   * @param tokenizer  Command fields.
   */
  public VconsInfo(final MultiLineTokenizer tokenizer)
  {
    // A console record begins with a DOMAIN line; without one, every field keeps its default.
    final MultiLineTokenizer.TokenizedLine infos = tokenizer.nextIfExact(1, "DOMAIN");
    if (infos == null) {
      return;
    }
    parseLdomItems(infos);
    // The VCONS line is optional and is parsed after DOMAIN, so on duplicate keys its values win.
    final MultiLineTokenizer.TokenizedLine VCONS = tokenizer.nextIfExact(1, "VCONS");
    if (VCONS != null) {
      parseLdomItems(VCONS);
    }
  }

  /**
   * Return the service type.
   * @return the service type.
   */
  public ServiceConfig.ServiceType getServiceType()
  {
    return serviceType;
  }

  /**
   * Return the virtual client domain name.
   * @return the virtual client domain name.
   */
  public String getConsumerDomainName()
  {
    return consumerDomainName;
  }

  /**
   * Return the service domain name.
   * @return the service domain name.
   */
  public String getServiceDomainName()
  {
    return serviceDomainName;
  }

  /**
   * Return the service name.
   * @return the service name.
   */
  public String getServiceName()
  {
    return serviceName;
  }

  /**
   * Return the port number
   * @return the port number.
   */
  public Integer getPortNumber()
  {
    return portNumber;
  }

  /**
   * Return the log mode.
   * @return the log mode.
   */
  @SuppressWarnings("SameReturnValue")
  public ConsoleServiceBindingsConfig.Logging getLogMode()
  {
    return logMode;
  }

  /**
   * Return the group name.
   * @return the group name.
   */
  public String getGroupName()
  {
    return groupName;
  }

  private void parseLdomItems(final MultiLineTokenizer.TokenizedLine infos)
  {
    for (int i = 1; i < infos.getNumberOfFields() + 1; i++) {
      final String ldomField = infos.getField(i);

      // Unlike VFDeviceInfo, empty or null fields are not skipped here.
      final Scanner tScanner = new Scanner(ldomField);
      tScanner.useDelimiter("=");
      if (tScanner.hasNext()) {
        final String cfgItem = tScanner.next();
        String cfgValue = null;
        if (tScanner.hasNext()) {
          cfgValue = tScanner.next();
        }
        if (cfgValue == null) {
          continue;
        }

        if ("name".equals(cfgItem)) {
          consumerDomainName = cfgValue;
        } else if ("service".equals(cfgItem)) {
          // A value of the form "svc@domain" is split into service name and service domain;
          // without '@' only the service name is set.
          final String[] items = cfgValue.split("@");
          if ((items != null) && (items.length > 1)) {
            serviceName = items[0];
            serviceDomainName = items[1];
          } else {
            serviceName = cfgValue;
          }
        } else if ("group".equals(cfgItem)) {
          groupName = cfgValue;
        } else if ("log".equals(cfgItem)) {
          // Log values other than "on" or "off" leave the mode at its NULL default.
          switch (cfgValue) {
          case "on":
            logMode = ConsoleServiceBindingsConfig.Logging.ON;
            break;
          case "off":
            logMode = ConsoleServiceBindingsConfig.Logging.OFF;
            break;
          }
        }
        else if ("port".equals(cfgItem)) {
            // A non-numeric port throws NumberFormatException out of the constructor.
            portNumber = Integer.parseInt(cfgValue);
        }
      }
    }
  }

}

/*
 * Finds an identifier for the OS server under a virtual server. A value already in the request
 * environment wins; otherwise one is derived from the first correlation identifier that a Solaris
 * or Linux correlation helper reports. For Solaris, the helper is chosen by OS release. The
 * constructor only stores the collection name and timestamp, which getOsServerIdentifier does not
 * read.
 */
package oracle.sysman.si.virt.pojo.common;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.os.common.LinuxCorrelationHelper;
import oracle.sysman.si.core.os.common.Solaris10CorrelationHelper;
import oracle.sysman.si.core.os.common.Solaris11CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.impl.OsDynamicProperties;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;

/**
  *  This class provides the OS server identifier associated with a Virtual Server, as
  *  derived from the OS layer correlation Ids.
  *
  */
public class VirtualServerOsProperties {

  private final static Logger logger =
    LoggerFactory.getLogger(VirtualServerOsProperties.class);

  String collectionName = null;
  String collectionTs = null;
  
  static {SessionManagement.init();}


  public VirtualServerOsProperties (String collectionName, String collectionTs) {
    super();
    this.collectionName = collectionName;
    this.collectionTs = collectionTs;
  }


  public String getOsServerIdentifier(Properties requestEnv) throws FetchletException {

    // When the request environment holds this property, it is returned as is and no OS lookup
    // runs.
    String osServerIdentifier = requestEnv.getProperty("bean.dynamic.property.os.server.identifier");
    if (osServerIdentifier == null) {
      String osName = UnixOperatingSystemUtils.getOsName(requestEnv);
      SolarisCorrelationHelper cmapHelper = null;
      List<CorrelationIdentifier> cmapList = null;

      // Only "SunOS" and "Linux" are handled; any other OS name falls through and the method
      // returns null.
      switch (osName) {
        case "SunOS":
          // Release "5.10" selects the Solaris 10 helper; any other SunOS release, for example
          // "5.11", uses the Solaris 11 helper.
          if ("5.10".equals(OsDynamicProperties.getOsRelease(requestEnv))) {
            cmapHelper = new Solaris10CorrelationHelper(requestEnv);
          } else {
            cmapHelper = new Solaris11CorrelationHelper(requestEnv);
          }
          cmapList = cmapHelper.getSolarisServerCorrelationList(true, true);
          if (cmapList != null) {
            // Only the key of the first correlation entry becomes the identifier; the remaining
            // entries are ignored.
            osServerIdentifier = cmapList.iterator().next().getKey();
          }
          break;

        case "Linux":
          LinuxCorrelationHelper lxCmapHelper = new LinuxCorrelationHelper(requestEnv);
          List<CorrelationIdentifier> lxCmapList = lxCmapHelper.getCorrelationList();
          if (lxCmapList != null) {
            osServerIdentifier = lxCmapList.iterator().next().getKey();
          }
          break;

      }
    }
    return osServerIdentifier;
  }


}

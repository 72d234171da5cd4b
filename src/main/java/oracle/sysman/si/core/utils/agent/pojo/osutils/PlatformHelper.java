/*
 * Loads a host platform map once from an XML file with JAXB and uses it to turn OS facts into
 * numeric platform ids. getPlatformId joins OS name, processor type and address bits into a key
 * for a lookup table. getPlatformVersionId builds a match string from the distribution or OS name
 * and the release, then scans that platform's versions for the first regular expression that
 * matches it. initialize must run successfully first; otherwise the version id is always 0.
 */
package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class PlatformHelper
{
  static Logger logger = LoggerFactory.getLogger(PlatformHelper.class);

  /**
   * Shared by all callers; stays null until initialize loads it, and stays null if loading fails.
   */
  static HostPlatformMapInfo platformMapInfo;

  public static void initialize(String xmlPath)
  {
    try
    {
      // The map is loaded only once, so later calls with another path change nothing.
      if (null == platformMapInfo)
      {
        JAXBContext ctxt = JAXBContext.newInstance(HostPlatformMapInfo.class);
        Unmarshaller unmarshaller = ctxt.createUnmarshaller();
        File f = new File(xmlPath);
        platformMapInfo = (HostPlatformMapInfo) unmarshaller.unmarshal(f);
      }
    }
    catch (JAXBException e)
    {
      // on failure the platform map stays unset
    }
  }

  public static Integer getPlatformId(String osName, String procType, String addressBit)
      throws FetchletException
  {
    // For example, "Linux", "x86_64" and "64" give the key "Linux-x86_64-64".
    String platformKey = osName + "-" + procType + "-" + addressBit;
    return PlatformConstants.platformIdMap.get(platformKey);
  }

  public static Integer getPlatformVersionId(String osName, String distName, String osRelease,
      String procType, String addressBit) throws FetchletException
  {
    int platformVerId = 0;
    String platformMatchStr = null;
    if (null != platformMapInfo)
    {
      if ("Linux".equalsIgnoreCase(osName))
      {
        // Linux is matched as "<dist>@<release>@Oracle USA"; for an OS other than Linux or SunOS
        // the match string stays null, and a null match string or an unknown platform id yields 0.
        platformMatchStr = (new StringBuilder()).append(distName).append("@").append(osRelease)
                .append("@").append("Oracle USA").toString();
      }else if ("SunOS".equalsIgnoreCase(osName))
        platformMatchStr = (new StringBuilder()).append(osName).append("@").append(osRelease)
                .append("@").append("Oracle Corporation").toString();
      HostPlatformMapInfo.Platform platform = (HostPlatformMapInfo.Platform) platformMapInfo.getPlatformMap().get(
              getPlatformId(osName, procType, addressBit));
      // An empty iterator makes the loop exit at once and the result stay 0.
      Iterator iterator = (null == platform || null == platformMatchStr)
              ? Collections.emptyList().iterator() : platform.getVersionList().iterator();
      do
      {
        if (!iterator.hasNext())
          break;
        HostPlatformMapInfo.Platform.Version ver = (HostPlatformMapInfo.Platform.Version) iterator.next();
        // The regexp must match the whole string, and the first matching version in list order
        // wins.
        if (platformMatchStr.matches(ver.getRegexp()))
        {
          platformVerId = ver.getPlatVerId();
          break;
        }
      } while (true);
    }
    return Integer.valueOf(platformVerId);
  }
}

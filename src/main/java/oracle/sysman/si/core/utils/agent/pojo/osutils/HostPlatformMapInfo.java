package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The host platform map read by {@link PlatformHelper}: for each platform id, the versions of the
 * platform with the regular expression that recognizes each of them:
 *
 * <pre>
 * &lt;hostPlatformMap&gt;
 *   &lt;platform id="226"&gt;
 *     &lt;version platVerId="226000001" regexp="Oracle Linux Server@6\..*@Oracle USA"/&gt;
 *   &lt;/platform&gt;
 * &lt;/hostPlatformMap&gt;
 * </pre>
 */
@XmlRootElement(name = "hostPlatformMap")
@XmlAccessorType(XmlAccessType.FIELD)
public class HostPlatformMapInfo
{
  @XmlElement(name = "platform")
  private List<Platform> platforms = new ArrayList<Platform>();

  public List<Platform> getPlatforms()
  {
    return platforms;
  }

  /** The platforms by platform id. */
  public Map<Integer, Platform> getPlatformMap()
  {
    Map<Integer, Platform> map = new LinkedHashMap<Integer, Platform>();
    for (Platform p : platforms)
    {
      map.put(p.getId(), p);
    }
    return map;
  }

  @XmlAccessorType(XmlAccessType.FIELD)
  public static class Platform
  {
    @XmlAttribute(name = "id")
    private Integer id;

    @XmlAttribute(name = "name")
    private String name;

    @XmlElement(name = "version")
    private List<Version> versions = new ArrayList<Version>();

    public Integer getId()
    {
      return id;
    }

    public String getName()
    {
      return name;
    }

    /** The versions in the order they are to be tried. */
    public List<Version> getVersionList()
    {
      return versions;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Version
    {
      @XmlAttribute(name = "platVerId")
      private int platVerId;

      @XmlAttribute(name = "regexp")
      private String regexp;

      public int getPlatVerId()
      {
        return platVerId;
      }

      /** The expression the whole "name@release@vendor" string of the host must match. */
      public String getRegexp()
      {
        return regexp;
      }
    }
  }
}

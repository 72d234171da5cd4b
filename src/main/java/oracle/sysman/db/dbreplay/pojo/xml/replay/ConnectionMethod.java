package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How the replay clients of a capture connect to the replay database: all captured connections
 * through one descriptor, through one service name, or each captured connect string mapped to its
 * own replay descriptor.
 */
@XmlType(name = "connectionMethod")
@XmlEnum
public enum ConnectionMethod
{
  SHARED_DESCRIPTOR,
  SERVICE_NAME,
  SEPARATE_DESCRIPTORS;

  public String value()
  {
    return name();
  }

  public static ConnectionMethod fromValue(String v)
  {
    return valueOf(v);
  }
}

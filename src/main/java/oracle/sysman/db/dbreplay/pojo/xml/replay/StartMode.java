package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** When the replay starts: as soon as the clients are ready, or at a given time. */
@XmlType(name = "startMode")
@XmlEnum
public enum StartMode
{
  IMMEDIATE,
  LATER;

  public String value()
  {
    return name();
  }

  public static StartMode fromValue(String v)
  {
    return valueOf(v);
  }
}

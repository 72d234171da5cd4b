package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How the filters of a capture work, as the capture's default action says: INCLUDE captures
 * everything but what the filters name, EXCLUDE captures only what they name.
 */
@XmlType(name = "filterModeType")
@XmlEnum
public enum FilterModeType
{
  INCLUDE,
  EXCLUDE;

  public String value()
  {
    return name();
  }

  public static FilterModeType fromValue(String v)
  {
    return valueOf(v);
  }

  /**
   * The filter mode of a capture's default action (DBA_WORKLOAD_CAPTURES.DEFAULT_ACTION, any
   * case); null when the action is unknown or not given.
   */
  public static FilterModeType fromDbValue(String defaultAction)
  {
    if (defaultAction == null)
    {
      return null;
    }
    String v = defaultAction.trim().toUpperCase();
    for (FilterModeType mode : values())
    {
      if (mode.name().equals(v))
      {
        return mode;
      }
    }
    return null;
  }
}

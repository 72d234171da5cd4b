package oracle.sysman.emo.util.dbcreate.template;

/**
 * One initialization parameter of a database template (an initParam element): its name, its
 * value, the size unit the value is given in (KB, MB, GB, or none for bytes and plain values) and
 * the instance it is set for (null when it applies to every instance).
 */
public class DBParameter
{
  private final String m_name;
  private final String m_value;
  private final String m_sizeUnit;
  private final String m_instance;

  public DBParameter(String name, String value, String sizeUnit, String instance)
  {
    m_name = name;
    m_value = value;
    m_sizeUnit = sizeUnit;
    m_instance = instance;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  /**
   * The unit of a size value, as written in the template; pass it with the value to
   * TemplateUtil.getValueInMB and friends.
   */
  public String getSizeUnit()
  {
    return m_sizeUnit;
  }

  /**
   * Shown as name=value, with the unit and the instance when set, e.g. "sga_target=800MB" or
   * "instance_number=1 (orcl1)".
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(m_name).append('=').append(m_value);
    if (m_sizeUnit != null)
      sb.append(m_sizeUnit);
    if (m_instance != null)
      sb.append(" (").append(m_instance).append(')');
    return sb.toString();
  }
}

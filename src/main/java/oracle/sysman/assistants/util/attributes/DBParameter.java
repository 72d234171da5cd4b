package oracle.sysman.assistants.util.attributes;

/**
 * One initialization parameter of a database to be created: its name, its value as text, the
 * unit of the value (e.g. "MB" for sizes, null when there is none) and whether it goes into the
 * parameter file.
 */
public class DBParameter
{
  private final String m_name;
  private String m_value;
  private String m_unit;
  private boolean m_include = true;
  private boolean m_modified;

  public DBParameter(String name, String value)
  {
    this(name, value, null);
  }

  public DBParameter(String name, String value, String unit)
  {
    m_name = name;
    m_value = value;
    m_unit = unit;
  }

  public String getName()
  {
    return m_name;
  }

  public String getStringValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
    m_modified = true;
  }

  public String getUnit()
  {
    return m_unit;
  }

  public void setUnit(String unit)
  {
    m_unit = unit;
    m_modified = true;
  }

  public boolean isInclude()
  {
    return m_include;
  }

  public void setInclude(boolean include)
  {
    if (m_include != include)
    {
      m_modified = true;
    }
    m_include = include;
  }

  /**
   * Whether the value, unit or inclusion was changed after the parameter was read.
   */
  public boolean isModified()
  {
    return m_modified;
  }

  /**
   * Takes value, unit and inclusion from another parameter (of the same name).
   */
  public void copyAttributesFrom(DBParameter other)
  {
    if (other == null)
    {
      return;
    }
    m_value = other.getStringValue();
    m_unit = other.getUnit();
    m_include = other.isInclude();
    m_modified = true;
  }

  /**
   * The value as a parameter file has it: the value with its unit letter when it has a size
   * unit ("512M" for 512 MB).
   */
  public String getValueWithUnit()
  {
    if (m_value == null || m_unit == null || m_unit.length() == 0)
    {
      return m_value;
    }
    String u = m_unit.trim().toUpperCase();
    if (u.equals("BYTES") || u.equals("B"))
    {
      return m_value;
    }
    return m_value + u.charAt(0);
  }

  public String toString()
  {
    return m_name + "=" + getValueWithUnit();
  }
}

package oracle.sysman.emo.xdb.config;

/**
 * One row of an extension mapping table of the XML DB configuration: a file extension and what it
 * maps to (a MIME type, a language, an encoding or a character set, by the table).
 */
public class XDBConfigMappingData
{
  private String m_extension = "";
  private String m_value = "";

  public XDBConfigMappingData()
  {
  }

  public XDBConfigMappingData(String extension, String value)
  {
    m_extension = (extension == null) ? "" : extension;
    m_value = (value == null) ? "" : value;
  }

  public String getExtension()
  {
    return m_extension;
  }

  public void setExtension(String extension)
  {
    m_extension = (extension == null) ? "" : extension;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = (value == null) ? "" : value;
  }

  /**
   * Rows are equal when both their extension and their value are.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof XDBConfigMappingData))
      return false;
    XDBConfigMappingData rhs = (XDBConfigMappingData)obj;
    return m_extension.equals(rhs.m_extension) && m_value.equals(rhs.m_value);
  }

  public int hashCode()
  {
    return m_extension.hashCode() * 31 + m_value.hashCode();
  }

  public String toString()
  {
    return m_extension + " : " + m_value;
  }
}

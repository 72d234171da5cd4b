/*
 * Holds one policy setting as strings for display and editing. It stores the name, the current
 * value, a duration split into number and unit, the default-value text and a flag saying whether
 * the current value is the default. Whenever a value is set, the hour and minute getters rebuild
 * their results from it on each call, so setValue takes precedence over setHour, setMinute,
 * setHours and setMinutes.
 */
package oracle.sysman.emo.ob;

public class PolicyItem
{
  private String m_name = null;
  private String m_value = null;
  private String m_value_name = null;
  private String m_dur_value = null;
  private String m_dur_type = null;
  private String m_default_value = null;
  private String m_default_value_text = null;
  private String m_minute = null;
  private String m_minutes = null;
  private String m_hour = null;
  private String m_hours = null;
  private String m_size = null;
  private String m_sizes = null;
  /**
   * Starts true, so a new item reports being at its default until setDefault or setDefaultS says
   * otherwise.
   */
  private boolean m_default = true;

  public PolicyItem()
  {
    
  }
  
  // Name ----------------------------
  
  public void setName(String name)
  {
    m_name = name;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  // Duration Number ----------------------------
  
  public void setDurValue(String s)
  {
    m_dur_value = s;
  }

  public String getDurValue()
  {
    return m_dur_value;
  }

  // Duration Type ----------------------------
  
  public void setDurType(String s)
  {
    m_dur_type = s;
  }

  public String getDurType()
  {
    return m_dur_type;
  }

  // Value Name ----------------------------
  
  public void setValueName(String s)
  {
    m_value_name = s;
  }

  public String getValueName()
  {
    return m_value_name;
  }

  // Value ----------------------------
  
  public void setValue(String s)
  {
    m_value = s;
  }
    
  public String getValue()
  {
    return m_value;
  }
  
  // Default Value ----------------------------
  
  public void setDefaultValue(String s)
  {
    m_default_value = s;
  }

  public String getDefaultValue()
  {
    return m_default_value;
  }

  public void setDefaultValueText(String s)
  {
    m_default_value_text = s;
  }

  public String getDefaultValueText()
  {
    return m_default_value_text;
  }

  // Default ----------------------------
  
  public void setDefault(boolean b)
  {
    m_default = b;
  }
  
  public boolean getDefault()
  {
    return m_default;
  }
  
  // Default String ----------------------------
  
  public void setDefaultS(String s)
  {
    // Only the exact lowercase string "true" sets the flag; null, "TRUE" or any other text clears
    // it.
    if (s != null && s.equals("true"))
      m_default = true;
    else
      m_default = false;
  }
  
  public String getDefaultS()
  {    
    if (m_default)
      return "true";
    else
      return "false";
  }
  
  // Minute ----------------------------
  
  public void setMinute(String m_minute)
  {
    this.m_minute = m_minute;
  }

  public String getMinute()
  {
    // When a value is set, the stored minute is overwritten with the text after the first colon,
    // so "10:30" yields "30". With no colon, indexOf gives -1 and the whole trimmed value is
    // returned.
    if (m_value != null)
    {
      m_minute = m_value.substring(m_value.indexOf(":") + 1).trim();
    }
    return m_minute;
  }

  // Minutes ----------------------------
  
  public void setMinutes(String m_minutes)
  {
    this.m_minutes = m_minutes;
  }

  public String getMinutes()
  {
    // Same derivation as getMinute, but the result is kept in the separate minutes field.
    if (m_value != null)
    {
      m_minutes = m_value.substring(m_value.indexOf(":") + 1).trim();
    }
    return m_minutes;
  }

  // Hour ----------------------------
  
  public void setHour(String m_hour)
  {
    this.m_hour = m_hour;
  }

  public String getHour()
  {
    // Takes the text before the first colon, so "10:30" yields "10". A set value must contain a
    // colon here, since without one this becomes substring(0, -1), which throws.
    if (m_value != null)
    {
      m_hour = m_value.substring(0, m_value.indexOf(":")).trim();
    }
    return m_hour;
  }
  
  // Hours ----------------------------
  
  public void setHours(String m_hours)
  {
    this.m_hours = m_hours;
  }

  public String getHours()
  {
    // Same derivation as getHour, stored in the separate hours field.
    if (m_value != null)
    {
      m_hours = m_value.substring(0, m_value.indexOf(":")).trim();
    }
    return m_hours;
  }
  
  // Size ----------------------------
  
  public void setSize(String m_size)
  {
    this.m_size = m_size;
  }

  public String getSize()
  {
    return m_size;
  }

  // Sizes ----------------------------
  
  public void setSizes(String m_sizes)
  {
    this.m_sizes = m_sizes;
  }

  public String getSizes()
  {
    return m_sizes;
  }

}

package oracle.sysman.emo.util.sqlaccess;

/**
 * Container for one input parameter to the task creation wizard.
 * It holds the key/name, the value, whether or not it has been
 * modified, whether or not it is selected, the default value,
 * the parameter's type, and the msgid used in the UI.
 */

public class AccessParameter
{
  private String m_name = null;
  private String m_value = null;
  // Set when a value is assigned for the first time.
  private String m_origValue = null;
  // True when the original value was the default, so that a null
  // value counts as unmodified and any explicit value as a change.
  private boolean m_defaultOrigValue = false;
  private String m_defaultValue = null;
  private int m_type;
  private String m_msgid = null;
  private boolean m_selected = false;

  public AccessParameter()
  {
  }

  /**
   * The value is left null, so getValueOrDefault() returns default_value until setValue is given
   * non-blank text.
   */
  public AccessParameter( String name, String default_value, int param_type )
  {
    m_name = name;
    m_defaultValue = default_value;
    m_type = param_type;
  }

  public AccessParameter( String name, String default_value, int param_type, String msg )
  {
    m_name = name;
    m_defaultValue = default_value;
    m_type = param_type;
    m_msgid = msg;
  }

  public String getName()
  {
    return m_name;
  }

  public int getType()
  {
    return m_type;
  }

  /**
   * Falls back to the parameter name when no message id was given.
   */
  public String getMsgid()
  {
    if( m_msgid == null )
      return m_name;
    return m_msgid;
  }

  public boolean getSelected()
  {
    return m_selected;
  }

  public void setSelected( boolean val )
  {
    m_selected = val;
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public void setDefaultValue( String val )
  {
    m_defaultValue = val;
  }

  public boolean isDefaultOrigValue()
  {
    return m_defaultOrigValue;
  }

  public void setDefaultOrigValue( boolean val )
  {
    m_defaultOrigValue = val;
  }

  public String getValue()
  {
    return m_value;
  }

  /**
   * Only the first non-blank value becomes m_origValue; passing blank clears the value but keeps
   * the original.
   */
  public void setValue( String new_value )
  {
    // If the passed-in value is null or the empty string, we treat it
    // as if the (advisor-defined) default value had been passed in.
    if( ( new_value == null ) || ( new_value.trim().length() == 0 ) )
    {
      m_value = null;
    }
    else
    {
      m_value = new_value;
      // if we have not previously been assigned any value, save the
      // original value we are assigned, so we can determine whether a
      // later value is a change.
      if( m_origValue == null )
      {
        m_origValue = m_value;
      }
    }
  }

  public String getValueOrDefault()
  {
    return (m_value == null) ? m_defaultValue : m_value;
  }

  public boolean isModified()
  {
    // If current value and original value are both null, then no
    // modification has occurred.  If only the current value is null,
    // the default original value flag decides.  Otherwise the current
    // value is compared with the original value.
    if( ( m_value == null ) && ( m_origValue == null ) )
    {
      return false;
    }
    else if( m_value == null )
    {
      // A value cleared back to the default counts as modified only if the original was not the
      // default.
      return !m_defaultOrigValue;
    }
    else if( !m_value.equals( m_origValue ) || m_defaultOrigValue )
    {
      return true;
    }
    return false;
  }

  /**
   * True when the effective value is one of the advisor's built-in sentinels, or 10000 for
   * TIME_LIMIT, meaning no explicit setting is needed.
   */
  public boolean isAdvisorDefault()
  {
    String value = getValueOrDefault();

    if( ( "DBMS_ADVISOR.ADVISOR_UNUSED".equals( value ) ) || ( "DBMS_ADVISOR.ADVISOR_UNLIMITED".equals( value ) ) ||
        ( ( m_name.equals( "TIME_LIMIT" ) && ( "10000".equals( value ) ) ) ) )
    {
      return true;
    }
    return false;
  }

  /**
   * Leaves m_origValue intact, so isModified() can still report the revert as a change.
   */
  public void revertToDefault()
  {
    // clearing the value makes getValueOrDefault() return the default
    m_value = null;
    m_selected = false;
  }

  /**
   * Unlike revertToDefault(), this also forgets the original value, so the next non-blank setValue
   * becomes the new baseline.
   */
  public void reset()
  {
    m_value = null;
    m_origValue = null;
    m_selected = false;
    m_defaultOrigValue = false;
  }
}

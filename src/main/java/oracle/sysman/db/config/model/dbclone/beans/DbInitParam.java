/*
 * Describes one database initialization parameter for display and editing. The name, display name,
 * description, the dynamic, session and basic flags, and the value type are fixed when the object
 * is built. The value and a changed flag can be set later, and nothing here links the two.
 * Parameters can be nested into a tree by adding children to a parent.
 */
package oracle.sysman.db.config.model.dbclone.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DbInitParam
{
  /**
   * Kinds of parameter values, each with a readable label that getDisplayName returns, for example
   * "Big Integer" for BIG_INTEGER.
   */
  public enum INIT_PARAM_TYPE
  {
    STRING("String"),    
    BIG_INTEGER("Big Integer");
    
    private String m_displayName = null;
    INIT_PARAM_TYPE(String displayName)
    {
      this.m_displayName = displayName;
    }
    
    public String getDisplayName()
    {
      return this.m_displayName;
    }
  }
  
  private String m_paramName = null;
  private String m_paramDisplayName = null;
  private String m_paramDescription = null;
  private String m_value = null;
  /**
   * setValue does not change this flag, so callers must call setValueChanged themselves when they
   * edit the value.
   */
  private boolean m_valueChanged = false;
  private boolean m_dynamic = false;
  private boolean m_session = false;
  private boolean m_basic = false;
  /**
   * The constructor always overwrites this STRING default with its type argument, so passing null
   * there makes getTypeDisplayName throw NullPointerException.
   */
  private DbInitParam.INIT_PARAM_TYPE m_type = INIT_PARAM_TYPE.STRING;
  /**
   * The list is created on the first addChild call, so getChildren returns null rather than an
   * empty list for a parameter that has no children.
   */
  private List<DbInitParam> m_children = null;
  
  public DbInitParam(Locale locale, String name, String displayName, String description, boolean dynamic, boolean session, boolean basic, DbInitParam.INIT_PARAM_TYPE type)
  {
    this.m_paramName = name;
    this.m_paramDisplayName = displayName;
    this.m_paramDescription = description;
    this.m_dynamic = dynamic;
    this.m_session = session;
    this.m_basic = basic;
    this.m_type = type;
  }
  
  public void addChild(DbInitParam child)
  {
    if (this.m_children == null)
    {
      this.m_children = new ArrayList<DbInitParam>();
    }
    this.m_children.add(child);
  }

  public String getParamName()
  {
    return this.m_paramName;
  }

  public String getParamDisplayName()
  {
    return this.m_paramDisplayName;
  }

  public String getParamDescription()
  {
    return this.m_paramDescription;
  }

  public void setValue(String m_value)
  {
    this.m_value = m_value;
  }

  public String getValue()
  {
    return this.m_value;
  }

  public boolean isDynamic()
  {
    return this.m_dynamic;
  }

  public boolean isSession()
  {
    return this.m_session;
  }

  public boolean isBasic()
  {
    return this.m_basic;
  }

  public DbInitParam.INIT_PARAM_TYPE getType()
  {
    return this.m_type;
  }
  
  public String getTypeDisplayName()
  {
    return this.m_type.getDisplayName();
  }
  
  public List<DbInitParam> getChildren()
  {
    return this.m_children;
  }
  
  public void setValueChanged(boolean m_valueChanged)
  {
    this.m_valueChanged = m_valueChanged;
  }
  
  public boolean isValueChanged()
  {
    return this.m_valueChanged;
  }
}

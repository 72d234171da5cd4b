/*
 * Holds one configuration parameter's descriptive fields (name, help ID, revisions, value, type,
 * category and three boolean flags) behind plain getters and setters, with no checks on what is
 * set. Copies are made with clone, which starts from Object's field-for-field copy and then
 * re-applies the attributes through copyAttributes.
 */
package oracle.sysman.emo.xdb.config;

public class XDBConfigParameter implements Cloneable
{
  private String             m_strParamName;
  private String             m_strHelpID;
  private String             m_strRevisions;
  private String             m_strValue;
  private String             m_strType;
  private boolean            m_bBasic;
  private boolean            m_bDefault;
  private boolean            m_bDynamic;
  private String             m_strCategory;

  public XDBConfigParameter()
  {
  }

  public String getParamName()
  {
    return m_strParamName;
  }

  public void setParamName(String paramName)
  {
    m_strParamName = paramName;
  }

  public String getHelpID()
  {
    return m_strHelpID;
  }

  public void setHelpID(String helpID)
  {
    m_strHelpID = helpID;
  }

  public String getRevisions()
  {
    return m_strRevisions;
  }

  public void setRevisions(String revisions)
  {
    m_strRevisions = revisions;
  }

  public String getValue()
  {
    return m_strValue;
  }

  public void setValue(String value)
  {
    m_strValue = value;
  }

  public String getType()
  {
    return m_strType;
  }

  public void setType(String type)
  {
    m_strType = type;
  }

  public String getCategory()
  {
    return m_strCategory;
  }

  public void setCategory(String category)
  {
    m_strCategory = category;
  }

  public boolean isBasic()
  {
    return m_bBasic;
  }

  public void setBasic(boolean basic)
  {
    m_bBasic = basic;
  }

  public boolean isDefault()
  {
    return m_bDefault;
  }

  public void setDefault(boolean isDefault)
  {
    m_bDefault = isDefault;
  }

  public boolean isDynamic()
  {
    return m_bDynamic;
  }

  public void setDynamic(boolean dynamic)
  {
    m_bDynamic = dynamic;
  }

  protected Object clone()
  {
    XDBConfigParameter clonedObj = null;
    try
    {
      // The shallow copy already carries every field, m_strValue included; sharing the String
      // references with the original is harmless because String is immutable.
      clonedObj = (XDBConfigParameter) super.clone(); // get a shallow copy
      copyAttributes(clonedObj);
    }
    catch (CloneNotSupportedException e)
    {
      // How can this happen? We implemented Cloneable!
    }

    // This is null only if super.clone threw, which Object.clone does not do for a class that
    // implements Cloneable.
    return clonedObj;
  }

  /**
   * Copies the attributes of this parameter into the given object.
   */
  private void copyAttributes(XDBConfigParameter configObj)
  {
    // Every field except m_strValue is written here, so the clone keeps its value only through the
    // shallow copy made in clone.
    configObj.setBasic (m_bBasic);
    configObj.setCategory(m_strCategory);
    configObj.setDefault(m_bDefault);
    configObj.setDynamic(m_bDynamic);
    configObj.setHelpID(m_strHelpID);
    configObj.setParamName(m_strParamName);
    configObj.setRevisions(m_strRevisions);
    configObj.setType(m_strType);
  }
}

package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * The template a database is created from (&lt;TemplateInfo name templateLocation&gt;), with its
 * custom variables.
 */
public class TemplateInfo implements ConfigElement
{
  private final String m_templateName;
  private final String m_templateLocation;
  private CustomVariableParamInfo m_custVarInfo;

  public TemplateInfo(Attributes attributes)
  {
    String name = attributes.getValue("name");
    String location = attributes.getValue("templateLocation");
    m_templateName = name == null ? null : name.trim();
    m_templateLocation = location == null || location.trim().length() == 0 ? null : location.trim();
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("CustomVariableParam"))
    {
      m_custVarInfo = new CustomVariableParamInfo();
      return m_custVarInfo;
    }
    return null;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
  }

  /** The template file name (e.g. General_Purpose.dbc). */
  public String getTemplateName()
  {
    return m_templateName;
  }

  /** The directory holding the template; null for the home's template directory. */
  public String getTemplateLocation()
  {
    return m_templateLocation;
  }

  /** The custom variables; null when none were given. */
  public CustomVariableParamInfo getCustVarInfo()
  {
    return m_custVarInfo;
  }
}

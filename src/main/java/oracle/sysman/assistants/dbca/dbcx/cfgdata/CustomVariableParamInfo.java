package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * The custom variables of a template (&lt;CustomVariableParam&gt; with &lt;Param name value&gt;
 * children), which the database creation substitutes into the template's paths.
 */
public class CustomVariableParamInfo implements ConfigElement
{
  private final Map<String, String> m_variables = new LinkedHashMap<String, String>();

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("Param"))
    {
      String name = attributes.getValue("name");
      if (name != null && name.trim().length() > 0)
      {
        m_variables.put(name.trim(), attributes.getValue("value") == null ? "" : attributes.getValue("value"));
      }
      return this;
    }
    return null;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
  }

  public Map<String, String> getVariables()
  {
    return m_variables;
  }

  /**
   * The variables as name=value pairs separated by commas ("DATA_DIR=/u01/data,APP=hr"); empty
   * when there are none.
   */
  public String getCustomVariableCSNameValue()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : m_variables.entrySet())
    {
      sb.append(sb.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
    }
    return sb.toString();
  }
}

package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import java.util.ArrayList;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.util.attributes.DBParameter;

import org.xml.sax.Attributes;

/**
 * The initialization parameters given for a new database (&lt;InitParams&gt; with &lt;Param
 * name value unit&gt; children), which override the template's.
 */
public class InitParamInfo implements ConfigElement
{
  private final ArrayList m_initParameters = new ArrayList();

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("Param"))
    {
      String name = attributes.getValue("name");
      if (name != null && name.trim().length() > 0)
      {
        m_initParameters.add(new DBParameter(name.trim(), attributes.getValue("value"), attributes.getValue("unit")));
      }
      return this;
    }
    return null;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
  }

  /**
   * The parameters (DBParameter) in document order.
   */
  public ArrayList getInitParameters()
  {
    return m_initParameters;
  }
}

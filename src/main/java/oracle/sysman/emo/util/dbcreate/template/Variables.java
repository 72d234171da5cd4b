/*
 * Collects template variables from SAX start events into a name-to-value map; closing events carry
 * nothing it needs.
 */
package oracle.sysman.emo.util.dbcreate.template;

import java.util.HashMap;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

public class Variables implements IInformationHandler
{
  public static final String VARIABLE   = "Variable";

  private HashMap<String, String> m_variables = new HashMap<String, String>();

  public void startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equalsIgnoreCase(VARIABLE))
    {
      // Elements without attributes, or with a missing or blank name, are ignored; a repeated name
      // replaces the earlier value, and a missing value is stored as null.
      if (attributes.getLength() != 0)
      {
        String name  = attributes.getValue("name");
        String value = attributes.getValue("value");

        if (name == null || name.trim().equals(""))
          return;
        else
          m_variables.put(name, value);
      }
    }
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
  }

  public HashMap<String, String> getVariableMap() { return m_variables; }
}

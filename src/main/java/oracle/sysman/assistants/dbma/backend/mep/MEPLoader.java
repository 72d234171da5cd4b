package oracle.sysman.assistants.dbma.backend.mep;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.assistants.dbma.backend.component.Component;
import oracle.sysman.assistants.util.xmlParsing.BaseElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the pre-upgrade information of a database (upgrade.xml, written by the pre-upgrade
 * tool): the components to upgrade (Components/Component id cid script) and the warnings
 * (Warnings/Warning name). {ORACLE_HOME} in script paths is replaced by the home the tool ran
 * for (ORACLE_HOME of this process, when set).
 */
public class MEPLoader
{
  private final String m_file;
  private final List<Component> m_components = new ArrayList<Component>();
  private final List<String> m_warnings = new ArrayList<String>();

  public MEPLoader(String file)
  {
    m_file = file;
  }

  public void load() throws IOException, SAXException
  {
    m_components.clear();
    m_warnings.clear();
    final String home = System.getenv("ORACLE_HOME");
    MepParseManager manager = new MepParseManager();
    manager.setElementHandler("Components", new BaseElementHandler()
    {
      private final List<Component> m_stack = new ArrayList<Component>();

      public void startElement(String name, Attributes atts)
      {
        if (!"Component".equals(name))
        {
          return;
        }
        String script = atts.getValue("script");
        if (script != null && home != null)
        {
          script = script.replace("{ORACLE_HOME}", home);
        }
        Component c = new Component(atts.getValue("id"), atts.getValue("cid"), script, atts.getValue("version"));
        if (m_stack.isEmpty())
        {
          m_components.add(c);
        }
        else
        {
          m_stack.get(m_stack.size() - 1).getSubComponents().add(c);
        }
        m_stack.add(c);
      }

      public void endElement(String name)
      {
        if ("Component".equals(name) && !m_stack.isEmpty())
        {
          m_stack.remove(m_stack.size() - 1);
        }
      }
    });
    manager.setElementHandler("Warnings", new BaseElementHandler()
    {
      public void startElement(String name, Attributes atts)
      {
        if ("Warning".equals(name) && atts.getValue("name") != null)
        {
          m_warnings.add(atts.getValue("name"));
        }
      }
    });
    try
    {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      f.newSAXParser().parse(new File(m_file), manager);
    }
    catch (javax.xml.parsers.ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }

  /**
   * The components (without their sub-components).
   */
  public Component[] getComponents()
  {
    return m_components.toArray(new Component[m_components.size()]);
  }

  /**
   * The IDs of the warnings.
   */
  public String[] getWarnings()
  {
    return m_warnings.toArray(new String[m_warnings.size()]);
  }
}

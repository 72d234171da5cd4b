package oracle.sysman.assistants.dbca.dbcx;

import oracle.sysman.assistants.rconfig.engine.Request;
import oracle.sysman.assistants.rconfig.engine.Step;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * This is the main tag named ConfigureDatabase under which either create database or create template tag is present.
 * This class starts a step based on the child tag present inside configure database.
 */

public class ConfigureDatabase extends Request implements ConfigElement
{
  public ConfigureDatabase()
  {
    super("ConfigureDatabase");
  }

  /**
   * Each CreateDatabase or CreateTemplate child adds a new step, so several children queue several
   * steps in document order. Any other tag returns the last step created, or null if none exists
   * yet.
   */
  public ConfigElement startChild(String uri, String localName, String qName,
      Attributes attributes, String chData)
  {
    if (localName.equals("CreateDatabase"))
    {
      _step = new CreateDatabase(getName());
      _steps.add(_step);
      String verify = attributes.getValue("verify");
      // Only the value "ONLY" (case and surrounding spaces ignored) switches to prerequisite-only
      // mode. A missing attribute or any other value keeps the normal mode.
      if (verify!=null && verify.trim().equalsIgnoreCase("ONLY"))
        _step.setPrereqMode(Step.PREREQ_MODE_ONLY);

    }
    else if (localName.equals("CreateTemplate"))
    {
      _step = new CreateTemplate(getName());
      _steps.add(_step);
    }

    return _step;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
  }

  public String getVersion()
  {
    return "11.2.0.0.0_0";
  }
} // class ConfigureDatabase

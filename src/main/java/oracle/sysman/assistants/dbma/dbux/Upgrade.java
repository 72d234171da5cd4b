/*
 * Builds an upgrade request from parsed configuration XML. Each DBUpgrade child element adds a
 * DBUpgrade step named after this request, and verify="ONLY" (trimmed, any case) puts that step in
 * prerequisite-only mode.
 */
package oracle.sysman.assistants.dbma.dbux;

import oracle.sysman.assistants.rconfig.engine.Request;
import oracle.sysman.assistants.rconfig.engine.Step;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class Upgrade extends Request implements ConfigElement
{
    /**
     * Default constructor
     *
     */
    public Upgrade()
    {
        super("Upgrade");
    }

    public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
    {
        if (localName.equals("DBUpgrade"))
        {
            _step = new DBUpgrade(getName());
            _steps.add(_step);

            String verify = attributes.getValue("verify");

            if (verify != null
                    && (verify.trim().equalsIgnoreCase("ONLY")))
            {
                _step.setPrereqMode(Step.PREREQ_MODE_ONLY);
            }
        }

        // For any other element the current _step is returned unchanged as the handler.
        return _step;
    }

    public void endChild(String uri, String localName, String name, String chData)
    {
        // Nothing to do
    }

    public String getVersion()
    {
        return "11.2.0.0.0_0";
    }
}

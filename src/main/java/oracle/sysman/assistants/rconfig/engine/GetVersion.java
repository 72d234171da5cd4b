/*
 * Parser element for a GetVersion request. Each ConfigVersionCheck child becomes a new
 * ConfigVersionCheck step, built from the child's className attribute and appended to the
 * inherited step list.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class GetVersion extends Request implements ConfigElement
{

    /**
     * Constructor for GetVersion.
     */
    public GetVersion()
    {
        super("GetVersion");
    }

    /**
     * @see oracle.sysman.assistants.rconfig.parser.ConfigElement#startChild(String, String, String, Attributes, String)
     */
    public ConfigElement startChild(String uri, String localName, String qName, 
                                    Attributes attributes, String chData)
    {
        // Any other child name creates nothing and returns the most recent step unchanged, so
        // nested elements are handled by that step.
        if(localName.equals("ConfigVersionCheck"))
        {
            String requestClassName = attributes.getValue("className");
            _step = new ConfigVersionCheck(requestClassName);
            _steps.add(_step);
        }
        
        return _step;
    }
        
    /**
     * @see oracle.sysman.assistants.rconfig.parser.ConfigElement#endChild(String, String, String, String)
     */
    public void endChild(String uri, String localName, String name, String chData)
    {
        
    }

}

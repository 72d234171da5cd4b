/*
 * Parses the ConvertToClusteredASM request: each recognised child element of the request's XML
 * becomes a step object, appended to the inherited step list in document order.
 */
package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class ASMConvertToRAC  extends Request implements ConfigElement
{

  public ASMConvertToRAC()
  {
    super("ConvertToClusteredASM");
  }


  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, 
                                  String chData)
  {
    Trace.out("localName" + localName);
    
    // The new step is also returned as the handler for that child; an unrecognised name adds
    // nothing and returns the step left from the last recognised child. ConvertASM takes the value
    // of the element's first attribute.
    if (localName.equals("ASMLocalNodeCheck"))
    {
      _step = new ASMLocalNodeCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ASMClusterCheck"))
    {
      _step =  new ASMClusterCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ASMOptionsCheck"))
    {
      _step = new  ASMOptionsCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ConvertASM"))
    {
      _step = new ConvertASM(attributes.getValue(0));
      _steps.add(_step);
    }

    return _step;

  }

 
  public void endChild(String uri, String localName, String name, String chData)
  {

  }

 
}

package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * The ConvertToRAC request: converts a single-instance database to a cluster database. Its steps
 * are the checks (LocalNodeCheck, ClusterCheck, OptionsCheck, SharedStorageCheck) and the
 * conversion (Convert; verify="ONLY" runs only its prechecks, skipPreConfigChecks="YES" skips
 * them).
 */
public class RACConversion extends Request
{
  public RACConversion()
  {
    super("ConvertToRAC");
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    Trace.out("RACConversion: " + localName);
    if (localName.equals("Convert"))
    {
      String verify = attributes.getValue("verify");
      String skip = attributes.getValue("skipPreConfigChecks");
      String mode = "YES";
      if (verify != null && verify.trim().equalsIgnoreCase("ONLY"))
      {
        mode = "ONLY";
      }
      else if (skip != null && skip.trim().equalsIgnoreCase("YES"))
      {
        mode = "NO";
      }
      _step = new Convert(mode);
      _steps.add(_step);
    }
    else if (localName.equals("LocalNodeCheck"))
    {
      _step = new LocalNodeCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ClusterCheck"))
    {
      _step = new ClusterCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("OptionsCheck"))
    {
      _step = new OptionsCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("SharedStorageCheck"))
    {
      _step = new SharedStorageCheck(getName());
      _steps.add(_step);
    }
    return _step;
  }
}

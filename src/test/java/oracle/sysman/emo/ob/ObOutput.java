package oracle.sysman.emo.ob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EMLogger;

/**
 * What the secure backup objects get back from an obtool run in these tests: the exit code, severity
 * and message, then the output lines. The bundle gives each message its key.
 */
final class ObOutput
{
  static final ResourceBundle BUNDLE = new ResourceBundle()
  {
    @Override
    protected Object handleGetObject(String key)
    {
      return key;
    }

    @Override
    public Enumeration<String> getKeys()
    {
      return Collections.emptyEnumeration();
    }
  };

  static final HALogger LOGGER = new EMLogger("em.ob");

  private ObOutput()
  {
  }

  static ArrayList lines(String... lines)
  {
    ArrayList out = new ArrayList(List.of("0", "", ""));
    out.addAll(List.of(lines));
    return out;
  }
}

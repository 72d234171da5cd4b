package oracle.sysman.dbprov.gis.emcli;

import java.util.Properties;

/**
 * Properties whose keys are looked up without regard to case, so that the keys of an input file
 * match whether the user wrote them in upper or lower case. Keys are stored as given; a lookup
 * tries the exact key first and then any key equal to it ignoring case.
 */
public class PropertyIgnoreCase extends Properties
{
  private static final long serialVersionUID = 1L;

  public PropertyIgnoreCase()
  {
    super();
  }

  @Override
  public String getProperty(String key)
  {
    Object value = get(key);
    return (value instanceof String) ? (String) value : super.getProperty(key);
  }

  @Override
  public String getProperty(String key, String defaultValue)
  {
    String value = getProperty(key);
    return (value == null) ? defaultValue : value;
  }

  @Override
  public synchronized Object get(Object key)
  {
    Object value = super.get(key);
    if (value == null && key instanceof String)
    {
      Object match = findKey((String) key);
      if (match != null)
      {
        value = super.get(match);
      }
    }
    return value;
  }

  @Override
  public synchronized boolean containsKey(Object key)
  {
    if (super.containsKey(key))
    {
      return true;
    }
    return key instanceof String && findKey((String) key) != null;
  }

  // The stored key that equals the given one ignoring case, or null.
  private Object findKey(String key)
  {
    for (Object k : keySet())
    {
      if (k instanceof String && ((String) k).equalsIgnoreCase(key))
      {
        return k;
      }
    }
    return null;
  }
}

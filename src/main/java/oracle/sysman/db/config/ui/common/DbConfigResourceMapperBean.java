package oracle.sysman.db.config.ui.common;

import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The texts of the database configuration pages (DbConfigUiMsg in the client's language) as a
 * Map, so that a JSF page can read a message by its key (#{bean.resMapper['KEY']}). A key the
 * bundle does not hold gives "".
 */
public class DbConfigResourceMapperBean extends AbstractMap<String, String>
{
  public static final String RESOURCE_BUNDLE = "oracle.sysman.db.config.ui.DbConfigUiMsg";

  private final ResourceBundle resBundle;

  public DbConfigResourceMapperBean()
  {
    resBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, NLSUtil.getClientLocale());
  }

  public String get(Object key)
  {
    return getResourceString(key == null ? null : key.toString());
  }

  public boolean containsKey(Object key)
  {
    return key != null && resBundle.containsKey(key.toString());
  }

  /**
   * The text of a message id, or "" when the bundle does not hold it.
   */
  public String getResourceString(String resId)
  {
    if (resId != null && resBundle.containsKey(resId))
    {
      return resBundle.getString(resId);
    }
    return "";
  }

  public Set<Entry<String, String>> entrySet()
  {
    Set<Entry<String, String>> entries = new HashSet<Entry<String, String>>();
    for (Enumeration<String> keys = resBundle.getKeys(); keys.hasMoreElements();)
    {
      String key = keys.nextElement();
      entries.add(new SimpleImmutableEntry<String, String>(key, resBundle.getString(key)));
    }
    return entries;
  }
}

package oracle.sysman.db.list.model;

import java.util.ListResourceBundle;

/**
 * Messages of the database list model: labels of the group rows and of the
 * type column, and the values of the dedicated column. Loaded by name
 * through ProxyUtil.getBundle("oracle.sysman.db.list.model.DbListModelMsg", locale).
 */
public class DbListModelMsg extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents =
  {
    // Extra information shown after the target type
    { "APPLICATION_ROOT", "Application Root" },
    { "CONTAINER", "Container" },

    // Group rows
    { "PLUGGABLE_DATABASES", "Pluggable Databases" },
    { "INSTANCES", "Instances" },
    { "SERVICES", "Services" },

    // Dedicated column
    { "IS_DEDICATED_NA", "N/A" },
    { "IS_DEDICATED_TRUE", "Yes" },
    { "IS_DEDICATED_FALSE", "No" },
  };
}

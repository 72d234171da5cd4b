package oracle.sysman.ha.gds.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the database creation procedure when it creates primary shards; it overrides the labels it names. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class HaGdsProvUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"CREATE_PRIMARY_SHARD_DP_INSTANCE_NAME", "Create Primary Shard"},
  };
}

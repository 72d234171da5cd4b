package oracle.sysman.db.provisioning.ui.rb.provision;

import java.util.ListResourceBundle;

/**
 * Texts for the provisioning pages of the initial database, cluster and operating system groups.
 * The pages read them through the view beans; no Java code looks up a key.
 */
public class DbProvisioningMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {

  };
}

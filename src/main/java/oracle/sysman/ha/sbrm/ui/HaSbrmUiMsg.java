package oracle.sysman.ha.sbrm.ui;

import java.util.ListResourceBundle;

/**
 * Texts for the backup and recovery configuration pages: the storage settings of a backup
 * configuration, its choice lists, and the messages of the OSB lookups that the pages run with
 * this bundle.
 */
public class HaSbrmUiMsg extends ListResourceBundle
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
    {"HA_SUMMARY", "High Availability"},
    {"NO_SELECTION", "No Selection"},
    {"NOT_VALID_VALUE", "The value is not valid."},
    {"NUMERIC_VALUE_MUST_BE_GIVEN", "Enter a number."},
    {"MEDIA_FAMILY", "Media Family"},
    {"DEVICE", "Device"},

    // OSB lookups (media families, devices) run with this bundle
    {"ERROR", "Error"},
    {"ERROR_UNKNOWN", "The command failed with exit code {0}."},
    {"PATH_ERROR", "The OSB command could not be found on the administrative server host."},
    {"MBCS_ERROR_TITLE", "Unsupported characters"},
    {"MBCS_ERROR", "The value holds multibyte characters, which OSB does not accept."},
    {"ERR_NOREPCON", "No repository connection is available."},
    {"ERR_NOTARGET", "No target is given for the remote operation."},
    {"ERR_NOCLIENT", "Unable to create a remote agent client."},
  };
}

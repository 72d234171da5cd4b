package oracle.sysman.db.rsc.streams;

import java.util.ListResourceBundle;

/**
 * Texts for the queue subscriber pages.
 */
public class SubscriberMsg extends ListResourceBundle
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
    {"ERR_ADDRESS_FORMAT", "Error: address format."},
    {"ERR_ADDRESS_NAME", "Error: address name."},
    {"ERR_NAME_AND_ADDRESS", "Error: name and address."},
    {"ERR_REMOTE_DBLINK", "Error: remote database link."},
    {"ERR_SECURE_USER_NAME", "Error: secure user name."},
    {"ERR_SECURE_USER_PRIVILEGE", "Error: secure user privilege."},
    {"LOCAL_DB", "Local Database"},
    {"NO_SUBSCRIBERS_FOUND", "No subscribers found."},
    {"REMOTE_DB", "Remote Database"},
    {"SUBSCRIBERS", "Subscribers"},
  };
}

package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;

/**
 * Message texts of the assistant utilities.
 */
public class UtilMessageList extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "OSM_LOCAL_CONNECT_ERROR", "Unable to connect to the local ASM instance: " },
    { "ASM_CONNECTION_PROBLEM", "A problem occurred while connecting to the ASM instance: " },
    { "NO_ASM_PRESENT", "No Automatic Storage Management (ASM) instance is configured on this host." },
    { "DISKGROUP_NOT_EXIST", "The disk group \"{0}\" does not exist or is not mounted." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}

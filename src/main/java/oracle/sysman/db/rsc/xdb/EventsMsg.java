/*
 * Supplies the default English labels and messages for the XML DB events screens as a
 * ListResourceBundle, mapping each key from EventsMsgID to its display text.
 */
package oracle.sysman.db.rsc.xdb;

import java.util.ListResourceBundle;

public class EventsMsg extends ListResourceBundle implements EventsMsgID
{

  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text; looking up a key that has no row here throws
   * MissingResourceException.
   */
  private static Object[][] contents =
  {
    {REPOSITORY_EVENTS, "Repository Events" },
    {EVENT_LISTENERS, "Event Listeners" },
    {RESOURCE_CONFIG, "Resource Config Location" },
    {NO_RESOURCE_CONFIG, "Resource Configurations Not Found." },
    {HANDLER, "Handler" },
    {DESCRIPTION, "Description" },
    {LANGUAGE, "Language" },
    {EVENTS, "Events" },
    {RESOURCE_EVENT_LISTENERS, "Following are list of event listeners associated to the selected resource." },
    {RESPOSITORY_EVENT_LISTENERS, "Following are list of events and event listeners defined at the XML DB level." }
  };
}

/*
 * Holds one preview result: the CLI commands that read from a volume at a location, plus the
 * resolved LocationItem and VolumesItem. parsePreviewResults fills it, eliminateDuplicates merges
 * items by appending their commands, and the natural order sorts items by location type.
 */
package oracle.sysman.emo.ob;

public class RestorePreviewItem implements Comparable
{
  private String m_obCommand = null;
  private String m_volume = null;
  private String m_location = null;
  private LocationItem m_locationItem = null;
  private VolumesItem m_volumeItem = null;

  public String getObCommand()
  {
    return m_obCommand;
  }

  public void setObCommand(String val)
  {
    m_obCommand = val;
  }

  /**
   * Later commands are joined as "cmd1 sep cmd2", with a space on each side of the separator.
   */
  public void appendObCommand(String cmd, String cmdSep)
  {
    // If no command has been set, the command becomes the stored text.
    if (m_obCommand == null)
      m_obCommand = cmd;
    else
      m_obCommand += " " + cmdSep + " " + cmd;
  }

  public void setVolume(String val)
  {
    m_volume = val;
  }

  public String getVolume()
  {
    return m_volume;
  }

  public void setVolumeItem(VolumesItem val)
  {
    m_volumeItem = val;
  }

  public VolumesItem getVolumeItem()
  {
    return m_volumeItem;
  }

  public void setLocation(String val)
  {
    m_location = val;
  }

  public String getLocation()
  {
    return m_location;
  }

  public void setLocationItem(LocationItem val)
  {
    m_locationItem = val;
  }

  public LocationItem getLocationItem()
  {
    return m_locationItem;
  }

  /**
   * Implementation of Comparable interface.
   */
  public int compareTo(Object o)
  {
    int retVal = 0;

    if (o instanceof RestorePreviewItem)
    {
      try {

          // Compares the other item's location type to this one's, so sorting is descending: types
          // 1 and 2 sort as 2, 1. A missing location item makes the pair compare equal, and so
          // does an argument of another class.
          Integer int1 = new Integer(((RestorePreviewItem) o).getLocationItem()
              .getType());
          Integer int2 = new Integer(this.getLocationItem().getType());

          retVal = int1.compareTo(int2);
       }
      catch(NullPointerException npe)
      {
          // nothing we can do, try to retain the current order.
          retVal = 0;
      }
     }

    return retVal;
  }
}

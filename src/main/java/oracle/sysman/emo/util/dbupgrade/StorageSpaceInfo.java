package oracle.sysman.emo.util.dbupgrade;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * *
 *  This object is used to store the location and size
 *  that the dbma task provides for upgrade.
 **
 */
public class StorageSpaceInfo
{
    private String m_location;

    private int    m_size;
    
    private String m_unit;
    
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance(StorageSpaceInfo.class);    

    public StorageSpaceInfo()
    {
        m_location = null;
        // -1 marks a size that has not been set or could not be parsed.
        m_size = -1;
        m_unit = null;
    }

    /**
     * Sets the location
     **
     * @param location
     */
    public void setLocation(String location)
    {
        m_location = location;
    }

    /**
     * Returns the location
     **
     * @return
     */
    public String getLocation()
    {
        return m_location;
    }
    
    /**
     * Sets the size
     **
     * @param size
     */
    public void setSize(String size)
    {
      s_log.debug("Method setSize: input was " + size);
      try {
        // A plain number is taken as is and leaves the unit unchanged.
        m_size = Integer.parseInt(size);
      } catch (NumberFormatException ne) {
        // size ends with a two-character unit, e.g. GB
        m_unit = size.substring(size.length() - 2).trim();
        s_log.debug("Method setSize: parsed size string, unit is " + m_unit);
        // For example "512 MB" gives unit "MB" and size 512.
        size = size.substring(0, size.length() - 2).trim();
        s_log.debug("Method setSize: parsed size string, size is " + size);
        try {
          // When the remainder is not a number, the unit stays set but the size keeps its earlier
          // value.
          m_size = Integer.parseInt(size);
        } catch (NumberFormatException e) {
          // leave the size unchanged
        }
      }
    }
    
    public void setSize(int size)
    {
        m_size = size;
    }   

    /**
     * Returns the size
     **
     * @return
     */
    public int getSize()
    {
        return m_size;
    }
    
    /**
     * Sets the unit for storage
     **
     * @param unit
     */
    public void setUnit(String unit)
    {
        m_unit = unit;
    }

    /**
     * Returns the unit for storage
     **
     * @return
     */
    public String getUnit()
    {
        return m_unit;
    }   
}

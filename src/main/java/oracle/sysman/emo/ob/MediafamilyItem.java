package oracle.sysman.emo.ob;

/**
 * The ob mediafamily item class.
 */
public class MediafamilyItem {

  /**
   * Unlike the other fields, the name starts as null, not "", until setName is called.
   */
  private String m_name;   
  /**
   * String fields default to "" so getters return "" rather than null when a value was never set;
   * setters may still store null.
   */
  private String m_vid = "";
  private String m_appendable = "";
  private String m_rotations = "";
  private String m_duplications = "";
  private String m_write_window = "";
  private String m_keep_volume_set = "";
  private String m_acs = "";
  /**
   * Defaults to false; the flag holds selection state only and is never derived from the other
   * fields.
   */
  private boolean m_selected;

  /**
   * Set the mediafamily name.
   * @param name name of the media family
   */
  public void setName(String name) {
    m_name = name;
  }

  /**
   * Get the mediafamily name.
   * @return the name of mediafamily item.
   */
  public String getName() {
    return m_name;
  }
  
  /**
   * Set the acs 
   * @param acs value or "" if none
   */
  public void setAcs(String acs) {
    this.m_acs = acs;
  }
  
  /**
   * Get the acs 
   * @return the acs 
   */
  public String getAcs() {
    return m_acs;
  }
  
  
  /**
   * Set the volume id
   * @param vid volume id value
   */
  public void setVID(String vid) {
    m_vid = vid;
  }
 
  /**
   * Get the volume id
   * @return vid volume id value or "" if none
   */
  public String getVID() {
    return m_vid;
  }
  
  /**
   * Set the appendable
   * @param app appendable value or "" if none
   */
  public void setAppendable(String app) {
    m_appendable = app;
  }
 
  /**
   * Get the appendable 
   * @return appendable value or "" if none
   */
  public String getAppendable() {
    return m_appendable;
  }
  
  /**
   * Set the write window 
   * @param ww write window value or "" if none
   */
  public void setWritewindow(String ww) {
    m_write_window = ww;
  }
 
  /**
   * Get the write window 
   * @return write window value or "" if none
   */
  public String getWritewindow() {
    return m_write_window;
  }
  
  /**
   * Set whether or not it is currently selected
   * @param selected
   */
  public void setSelected(boolean selected)
  {
      m_selected = selected;
  }
  
  /**
   * Get whether or not it is currently selected
   * @return true if currently selected
   */
  public boolean getSelected()
  {
      return m_selected;
  }
  
  /**
   * Set the keep_volume_set 
   * @param kvs keep_volume_set value or "" if none
   */
  public void setKeepvolumeset(String kvs) {
    m_keep_volume_set = kvs;
  }
 
  /**
   * Get the keep_volume_set 
   * @return keep_volume_set value or "" if none
   */
  public String getKeepvolumeset() {
    return m_keep_volume_set;
  }
  
  /**
   * Set the rotations 
   * @param rotations rotations value or "" if none
   */
  public void setRotations(String rotations) {
    m_rotations = rotations;
  }
 
  /**
   * Get the rotations 
   * @return rotations value or "" if none
   */
  public String getRotations() {
    return m_rotations;
  }
  
  /**
   * Set the duplications 
   * @param duplications duplications value or "" if none
   */
  public void setDuplications(String duplications) {
    m_duplications = duplications;
  }
 
  /**
   * Get the duplications 
   * @return duplications value or "" if none
   */
  public String getDuplications() {
    return m_duplications;
  }

}

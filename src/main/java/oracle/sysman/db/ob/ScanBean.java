package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.ScanItem;
import oracle.sysman.emo.ob.ScanObject;

import org.apache.log4j.Category;

/**
 * Bean holding the data for the scans pages
 */
public class ScanBean
{

  /**
   * The logger is shared by name with the other data sources of this package.
   */
  private static final Category m_logger = Category.getInstance("em.ob");

  /**
   * Never assigned in this bean, so a data source built by getScanDataSource receives null here
   * unless one was set through setScanDataSource.
   */
  private ScanObject     m_scanObject = null;
  private ScanDS         m_scanDataSource = null;
  private TriggerDS      m_triggerDataSource = null;
  private ArrayList      m_triggers = null;
  private String         m_location = null;
  private Vector         m_locations = null;
  private Vector         m_restrictions = null;
  private String         m_selected = null;
  private int            m_selectedScan = 0;
  private String         m_text = null;
  private String         m_heading = null;
  private String         m_scan_name = null;
  private String         m_comment = null;
  private String         m_selected_rule = null;
  private String         m_trigger_type = null;
  private String         m_selection = null;
  private String         m_selection_tip = null;
  private String         m_hour = null;
  private String         m_minute = null;
  /**
   * Date, hour, minute and am/pm are held as separate fields and are never checked against each
   * other here.
   */
  private Date           m_date = null;
  private String         m_ampm = null;
  private ScanItem       m_scan_item = null;
  private ResourceBundle m_obBundle = null;

  public ScanBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  public void setSelected(String s1)
  {
    m_selected = s1;
  }

  public String getSelected()
  {
    return m_selected;
  }

  public void setSelectedScan(int i)
  {
    m_selectedScan = i;
  }

  public int getSelectedScan()
  {
    return m_selectedScan;
  }

  public void setText(String s1)
  {
    m_text = s1;
  }

  public void setTriggerType(String s1)
  {
    m_trigger_type = s1;
  }

  public String getTriggerType()
  {
    return m_trigger_type;
  }

  public void setHeading(String s1)
  {
    m_heading = s1;
  }

  public String getHeading()
  {
    return m_heading;
  }

  public String getText()
  {
    return m_text;
  }

  public String getScan()
  {
    return m_scan_name;
  }

  public void setScan(String s1)
  {
    m_scan_name = s1;
  }

  public void setComment(String s1)
  {
    m_comment = s1;
  }

  public String getComment()
  {
    return m_comment;
  }

  /**
   * Set the data source for the scans table
   * @ds is the datasource to be set
   */
  public void setScanDataSource(ScanDS ds)
  {
    m_scanDataSource = ds;
  }

  /**
   * Get the data source for the scans table
   * @Request is the environment
   */
  public ScanDS getScanDataSource(HttpServletRequest request)
  {
    // The data source is built once, on first call, from the scan object and bundle held at that
    // moment; later calls return the cached instance and ignore the request passed in.
    if(m_scanDataSource == null)
      m_scanDataSource = new ScanDS(m_scanObject, m_obBundle, request);
    return m_scanDataSource;
  }

  /**
   * Set the data source for the trigger table
   * @ds is the datasource to be set
   */
  public void setTriggerDataSource(TriggerDS ds)
  {
    m_triggerDataSource = ds;
  }

  /*
   * Get the data source for the trigger table
   */
  public TriggerDS getTriggerDataSource(HttpServletRequest request)
  {
    // Unlike the scan getter this never creates a data source; it returns null until
    // setTriggerDataSource has been called, and the request is unused.
    return m_triggerDataSource;
  }

  public ScanItem getScanItem()
  {
    return m_scan_item;
  }

  public void setScanItem(ScanItem item)
  {
     m_scan_item = item;
  }


  /**
   * Get the location list reference
   */
  public Vector getLocations()
  {
      return m_locations;
  }

  /**
   * Set the list of locations
   * @locations is the list of locations
   */
  public void setLocations(Vector locations)
  {
     m_locations = locations;
  }
  /**
   * Get the vector of restrictions
   */
  public Vector getRestrictions()
  {
    return m_restrictions;
  }

  /**
   * Set the vector of restrictions
   * @restrictions is the vector of restrictions
   */
  public void setRestrictions(Vector restrictions)
  {
    m_restrictions = restrictions;
  }

  /**
   * Get the arraylist containing the trigger datasets
   */
  public ArrayList getTriggers()
  {
    // Nothing in this bean assigns the list, so this returns null.
    return m_triggers;
  }

  public String getSelection()
  {
     return m_selection;
  }

  public void setSelection(String s)
  {
     m_selection = s;
  }

  public String getSelectionTip()
  {
     return m_selection_tip;
  }

  public void setSelectionTip(String s)
  {
     m_selection_tip = s;
  }

  /**
   * Calendar related accessors
   */
  public String getHour()
  {
    return m_hour;
  }

  public void setHour(String hour)
  {
   m_hour = hour;
  }

  public String getMinute()
  {
   return m_minute;
  }

  public void setMinute(String minute)
  {
   m_minute = minute;
  }

  public Date getDate()
  {
    return m_date;
  }

  public void setAmpm(String in_ampm)
  {
    m_ampm = in_ampm;
  }

  public String getAmpm()
  {
    return m_ampm;
  }

  public void setDate(Date date)
  {
    m_date = date;
  }
}

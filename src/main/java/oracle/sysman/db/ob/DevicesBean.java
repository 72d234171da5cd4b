/*
 * Holds per-session state for device pages: many string fields holding device attributes entered
 * or displayed, cached table data sources, counts read through a device object, and two lists of
 * restricted device names. Data sources are created on the first get call from the constructor's
 * resource bundle and reused after that, and setters can replace them. The count getters fall back
 * to 0 while no device object is set, but the count setters need setDeviceObject to have been
 * called first. One name list, read through getObResDev, is filtered by the current search filter.
 * The other collects selected restricted devices and is rendered as a comma-separated string.
 */
package oracle.sysman.db.ob;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.AttachmentObject;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * Bean containing business logic and state modification for devices
 */
public class DevicesBean
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private AttachmentObject m_attachmentsObject = null;
  private DeviceObject m_deviceObject = null;
  private AttachmentsDS m_attachmentsDataSource = null;
  private DevicesDS m_devicesDataSource = null;
  private RestrictionsDS m_restrictionsDS = null;
  /**
   * Starts as an empty list, so the add, remove, clear and join methods work before any list is
   * supplied; setRestrictedDevicesList can swap it for another.
   */
  private ArrayList m_restrictedDevices = new ArrayList();
  /**
   * Starts null, so setObResDev(ArrayList) must supply a list before setObResDev(String) adds to
   * it; getObResDev also dereferences it whenever the search filter is non-empty, so that call
   * likewise needs a list to have been set.
   */
  private ArrayList m_ob_resdev;
  /**
   * Starts at 1 rather than 0 until setSelectedD is called.
   */
  private int m_selectedD = 1;
  private String m_deviceName = null;
  private String m_serial_number = null;
  private String m_current_device = null;
  private String m_deviceVolumes = null;
  private String m_deviceOutput = null;
  private String m_device_text = null;
  private String m_device_command = null;
  private String m_selected_device = null;
  private String m_dn = null;
  private String m_dtype = null;
  private String m_dtype_display = null;
  private String m_wwn = null;
  private String m_debug = null;
  private String m_auto_clean = null;
  private String m_clean_emptiest = null;
  private String m_clean_interval_value = null;
  private String m_clean_interval_unit = null;
  /**
   * Starts empty, which makes getObResDev return the whole list until a filter is set;
   * clearSearchFilter restores this state.
   */
  private String m_searchFilter = "";
  private String m_barcode_reader = null;
  private String m_barcode_required = null;
  private String m_unload_required = null;
  private String m_library = null;
  private String m_dte = null;
  private String m_automount = null;
  private String m_error_rate = null;
  private String m_blocking_factor = null;
  private String m_max_blocking_factor = null;
  private String m_current_tape = null;
  private String m_use_list = null;
  private String m_use_list_range = null;
  private String m_usage_value = null;
  private String m_usage_unit = null;
  private String m_force = null;
  private String m_position = null;
  private String m_dev_op = null;
  private String m_ocn = null;
  /**
   * getEjection returns "auto" until setEjection is called.
   */
  private String m_ejection = "auto";
  /**
   * Kept as the string "0" rather than a number, like the other form values in this bean.
   */
  private String m_minwritablevolumes = "0";
  private String m_show_vols = null;
  private String m_cap_id = null;
  private String m_lsm = null;
  private String m_acs_id = null;
  private String m_acs_user = null;
  private String m_panel = null;
  private String m_drive_id = null;
  private String m_acsls_firewall_port = null;
  private String m_acsls_server = null;
  private String m_ms = null;
  private String m_migrate = null;
  private String m_new_device_name = null;
  private String[] m_ms_list = null;
  private String[] m_device_names = null;
  private ArrayList m_ms_devices = null;
  private int m_ms_devices_it = 0;

  private ResourceBundle m_obBundle = null;

  public DevicesBean( ResourceBundle resourceBundle )
  {
    m_obBundle = resourceBundle;
  }

  public void setCapid( String cap_id )
  {
    m_cap_id = cap_id;
  }

  public String getCapid()
  {
    return m_cap_id;
  }
  
  public void setMs( String ms )
  {
    m_ms = ms;
  }

  public String getMs()
  {
    return m_ms;
  }

  public void setMigrate( String migrate )
  {
    m_migrate = migrate;
  }

  public String getMigrate()
  {
    return m_migrate;
  }

  public void setLsm( String lsm )
  {
    m_lsm = lsm;
  }

  public String getLsm()
  {
    return m_lsm;
  }
  
  public void setDriveid( String drive_id )
  {
    m_drive_id = drive_id;
  }

  public String getdriveid()
  {
    return m_drive_id;
  }

  public void setPanel( String panel )
  {
    m_panel = panel;
  }

  public String getPanel()
  {
    return m_panel;
  }
  
  public void setAcsid( String acs_id )
  {
    m_acs_id = acs_id;
  }

  public String getAcsid()
  {
    return m_acs_id;
  }
  
  public void setAcsuser( String acs_user )
  {
    m_acs_user = acs_user;
  }

  public String getAcsuser()
  {
    return m_acs_user;
  }
  
  public void setAcslsFirewallPort( String acsls_firewall_port )
  {
    m_acsls_firewall_port = acsls_firewall_port;
  }

  public String getAcslsFirewallPort()
  {
    return m_acsls_firewall_port;
  }
  
  public void setAcslsserver( String acsls_server )
  {
    m_acsls_server = acsls_server;
  }

  public String getAcslsserver()
  {
    return m_acsls_server;
  }
  
  public void setShowVols( String show_vols )
  {
    m_show_vols = show_vols;
  }

  public String getShowVols()
  {
    return m_show_vols;
  }

  public int getSelectedD()
  {
    return m_selectedD;
  }

  public void setSelectedD( int d )
  {
    m_selectedD = d;
  }

  public void setDevOp( String dev_op )
  {
    m_dev_op = dev_op;
  }

  public String getDevOp()
  {
    return m_dev_op;
  }

  public void setOcn( String ocn )
  {
    m_ocn = ocn;
  }

  public String getOcn()
  {
    return m_ocn;
  }

  public void setDeviceName( String deviceName )
  {
    m_deviceName = deviceName;
  }

  public String getDeviceName()
  {
    return m_deviceName;
  }

  public void setSerialNumber( String serial_number )
  {
    m_serial_number = serial_number;
  }

  public String getSerialNumber()
  {
    return m_serial_number;
  }

  public void setCurrentDevice( String current_device )
  {
    m_current_device = current_device;
  }

  public String getCurrentDevice()
  {
    return m_current_device;
  }

  public void setDeviceOutput( String deviceOutput )
  {
    m_deviceOutput = deviceOutput;
  }

  public String getDeviceOutput()
  {
    return m_deviceOutput;
  }

  public void setDeviceVolumes( String deviceVolume )
  {
    m_deviceVolumes = deviceVolume;
  }

  public String getDeviceVolumes()
  {
    return m_deviceVolumes;
  }

  public void setDeviceText( String text )
  {
    m_device_text = text;
  }

  public String getDeviceText()
  {
    return m_device_text;
  }

  public void setDeviceCommand( String command )
  {
    m_device_command = command;
  }

  public String getDeviceCommand()
  {
    return m_device_command;
  }

  public void setSelectedDevice( String selected )
  {
    m_selected_device = selected;
  }

  public String getSelectedDevice()
  {
    return m_selected_device;
  }

  public void setDtypeDisplay( String dtype_display )
  { 
    m_dtype_display = dtype_display;
  }

  public String getDtypeDisplay()
  {
    return m_dtype_display;
  }
  
  public void setDtype( String dtype )
  {
    m_dtype = dtype;
  }

  public String getDtype()
  {
    return m_dtype;
  }

  public void setDn( String dn )
  {
    m_dn = dn;
  }

  public String getDn()
  {
    return m_dn;
  }
  
  public void setWwn( String wwn )
  {
    m_wwn = wwn;
  }

  public String getWwn()
  {
    return m_wwn;
  }
  
  public void setDebug( String debug )
  {
    m_debug = debug;
  }

  public String getDebug()
  {
    return m_debug;
  }
  
  public void setAutoClean( String auto_clean )
  {
    m_auto_clean = auto_clean;
  }

  public String getAutoClean()
  {
    return m_auto_clean;
  }

  public void setCleanEmptiest( String clean_emptiest )
  {
    m_clean_emptiest = clean_emptiest;
  }

  public String getCleanEmptiest()
  {
    return m_clean_emptiest;
  }
  
  public void setCleanIntervalValue( String clean_interval )
  {
    m_clean_interval_value = clean_interval;
  }

  public String getCleanIntervalValue()
  {
    return m_clean_interval_value;
  }
  
  public void setCleanIntervalUnit( String clean_interval_unit )
  {
    m_clean_interval_unit = clean_interval_unit;
  }

  public String getCleanIntervalUnit()
  {
    return m_clean_interval_unit;
  }
  
  public void setBarcodeReader( String barcode_reader )
  {
    m_barcode_reader = barcode_reader;
  }

  public String getBarcodeReader()
  {
    return m_barcode_reader;
  }
  
  public void setBarcodeRequired( String barcode_required )
  {
    m_barcode_required = barcode_required;
  }

  public String getBarcodeRequired()
  {
    return m_barcode_required;
  }
  
  public void setUnloadRequired( String unload_required )
  {
    m_unload_required = unload_required;
  }

  public String getUnloadRequired()
  {
    return m_unload_required;
  }
  
  public void setLibrary( String library )
  {
    m_library = library;
  }

  public String getLibrary()
  {
    return m_library;
  }
  
  public void setDte( String dte )
  {
    m_dte = dte;
  }

  public String getDte()
  {
    return m_dte;
  }

  public void setAutomount( String automount )
  {
    m_automount = automount;
  }

  public String getAutomount()
  {
    return m_automount;
  }
  
  public void setErrorRate( String error_rate )
  {
    m_error_rate = error_rate;
  }

  public String getErrorRate()
  {
    return m_error_rate;
  }
  
  public void setBlockingFactor( String blocking_factor )
  {
    m_blocking_factor = blocking_factor;
  }

  public String getBlockingFactor()
  {
    return m_blocking_factor;
  }
  
  public void setMaxBlockingFactor( String max_blocking_factor )
  {
    m_max_blocking_factor = max_blocking_factor;
  }

  public String getMaxBlockingFactor()
  {
    return m_max_blocking_factor;
  }
  
  public void setCurrentTape( String current_tape )
  {
    m_current_tape = current_tape;
  }

  public String getCurrentTape()
  {
    return m_current_tape;
  }
  
  public void setUseList( String use_list )
  {
    m_use_list = use_list;
  }

  public String getUseList()
  {
    return m_use_list;
  }
  
  public void setUseListRange( String use_list_range )
  {
    m_use_list_range = use_list_range;
  }

  public String getUseListRange()
  {
    return m_use_list_range;
  }

  public void setUsageValue( String usage_value )
  {
    m_usage_value = usage_value;
  }

  public String getUsageValue()
  {
    return m_usage_value;
  }
  
  public void setUsageUnit( String usage_unit )
  {
    m_usage_unit = usage_unit;
  }

  public String getUsageUnit()
  {
    return m_usage_unit;
  }

  public void setPosition( String position )
  {
    m_position = position;
  }
  public String getPosition()
  {
    return m_position;
  }

  public void setEjection( String ejection )
  {
    m_ejection = ejection;
  }
  public String getEjection()
  {
    return m_ejection;
  }

  public void setMinwritablevolumes( String minwritablevolumes )
  {
    m_minwritablevolumes = minwritablevolumes;
  }
  public String getMinwritablevolumes()
  {
    return m_minwritablevolumes;
  }

  public void setDevicesDataSource( DevicesDS devicesDS )
  {
    this.m_devicesDataSource = devicesDS;
  }

  /**
   * The device object and request are used only when the data source is first built; later calls
   * return the cached one. Passing null to setDevicesDataSource forces a rebuild on the next call.
   */
  public DevicesDS getDevicesDataSource( HttpServletRequest request )
  {
    if( m_devicesDataSource == null )
    {
      m_devicesDataSource = new DevicesDS( m_deviceObject, m_obBundle, request );
    }
    return m_devicesDataSource;
  }

  public int getAllDeviceCount()
  {
    // With no device object set the count reads as 0, so the description and tip strings below
    // still build, showing 0.
    if( m_deviceObject == null )
    {
      return 0;
    }
    return m_deviceObject.getAllDeviceCount();
  }

  public void setAllDeviceCount( int allDevice )
  {
    // There is no null check here, so calling this before setDeviceObject throws
    // NullPointerException, unlike the getter above.
    m_deviceObject.setAllDeviceCount( allDevice );
  }

  public int getProblemDeviceCount()
  {
    if( m_deviceObject == null )
    {
      return 0;
    }
    return m_deviceObject.getProblemDeviceCount();
  }

  public void setProblemDeviceCount( int problemDevice )
  {
    // Like setAllDeviceCount, this needs a device object to have been set first.
    m_deviceObject.setProblemDeviceCount( problemDevice );
  }

  public int getActiveDeviceCount()
  {
    if( m_deviceObject == null )
    {
      return 0;
    }
    return m_deviceObject.getActiveDeviceCount();
  }

  public void setActiveDeviceCount( int activeDevice )
  {
    // Like the other count setters, this needs a device object to have been set first.
    m_deviceObject.setActiveDeviceCount( activeDevice );
  }

  public String getTotalDeviceDesc()
  {
    StringBuffer sb = new StringBuffer();
    // Builds the bundle's TOTAL label, a space, then the count; with 5 devices this gives the
    // TOTAL text followed by " 5". The active and problem descriptions below follow the same
    // pattern with their own keys.
    sb.append( m_obBundle.getString( "TOTAL" ) );
    sb.append( " " );
    sb.append( getAllDeviceCount() );
    return sb.toString();
  }

  public String getActiveDeviceDesc()
  {
    StringBuffer sb = new StringBuffer();
    sb.append( m_obBundle.getString( "ACTIVE" ) );
    sb.append( " " );
    sb.append( getActiveDeviceCount() );
    return sb.toString();
  }

  public String getProblemDeviceDesc()
  {
    StringBuffer sb = new StringBuffer();
    sb.append( m_obBundle.getString( "PROBLEM" ) );
    sb.append( " " );
    sb.append( getProblemDeviceCount() );
    return sb.toString();
  }

  public String getDevicesTip()
  {
    // The count is passed as a string, so MessageFormat inserts its digits unchanged. A Number
    // argument would instead get locale number formatting, which renders 1234 as "1,234" in an
    // English locale.
    Object[] args = new Object[] { "" + getProblemDeviceCount() };
    return MessageFormat.format( m_obBundle.getString( "PROBLEM_DEVICE_TIP" ), args );
  }

  public void setDeviceObject( DeviceObject deviceObject )
  {
    m_deviceObject = deviceObject;
  }

  /**
   * Returns the stored device object, which is null until the one-argument overload sets it.
   */
  public DeviceObject setDeviceObject()
  {
    return m_deviceObject;
  }

  public void setMSDev( ArrayList ms_devices )
  {
    m_ms_devices = ms_devices;
  }
  
  public ArrayList getMSDev()
  {
    return m_ms_devices;
  }
  
  public void setMSDevIt( int ms_devices_it )
  {
    m_ms_devices_it = ms_devices_it;
  }
  
  public int getMSDevIt()
  {
    return m_ms_devices_it;
  }

  public AttachmentsDS getAttachmentsDataSource( HttpServletRequest request )
  {
    // Follows the same lazy pattern: the attachments object and request matter only when the data
    // source is first created.
    if( m_attachmentsDataSource == null )
    {
      m_attachmentsDataSource = new AttachmentsDS( m_attachmentsObject, m_obBundle, request );
    }
    return m_attachmentsDataSource;
  }

  public void setAttachmentsDataSource( AttachmentsDS attachmentsDS )
  {
    m_attachmentsDataSource = attachmentsDS;
  }

  public void setRestrictionsDS( RestrictionsDS restrictionsDS )
  {
    m_restrictionsDS = restrictionsDS;
  }

  public RestrictionsDS getRestrictionsDS( ObBean obBean )
  {
    // obBean is used only when the data source is first created; after that the argument is
    // ignored and the cached instance is returned.
    if( m_restrictionsDS == null )
    {
      m_restrictionsDS = new RestrictionsDS( obBean, m_obBundle );
    }
    return m_restrictionsDS;
  }
  
  public String getSearchFilter()
  {
    return m_searchFilter;
  }

  public void setSearchFilter( String name )
  {
    m_searchFilter = name;
  }

  /**
   * Resets the filter to the empty string rather than null, so getObResDev can still clean and
   * upper-case it.
   */
  public void clearSearchFilter()
  {
    setSearchFilter( "" );
  }

  public void setObResDev( String restricted_device )
  {
    // Appends to the list last passed to setObResDev(ArrayList), which is stored by reference, so
    // the caller's list changes too; duplicates are kept.
    m_ob_resdev.add( restricted_device );
  }

  public void setObResDev( ArrayList restricted_device_l )
  {
    m_ob_resdev = restricted_device_l;
  }

  public ArrayList getObResDev()
  {
    // The input search string is to be handled by a ucase filter for case insensitive matching.
    String searchName = RecUtils.getCleanedSearchFilter( getSearchFilter() ).toUpperCase();

    // Matching is a case-insensitive substring test because both the filter and each entry are
    // upper-cased. With filter "tape", entries "Tape1" and "disk" yield a new list holding only
    // "Tape1".
    if( searchName.length() > 0 )
    {
      ArrayList results = new ArrayList();
      for( int i = 0; i < m_ob_resdev.size(); i++ )
      {
        if( ((String)m_ob_resdev.get( i )).toUpperCase().indexOf( searchName ) != -1 )
        {
          results.add( m_ob_resdev.get( i ) );
        }
      }
      return results;
    }
    else
    {
      // An empty filter returns the stored list itself, not a copy, so changes the caller makes
      // alter this bean's state; the result is null if no list was set.
      return m_ob_resdev;
    }
    
  }

  public void getRestrictedDevices( String restrictedDevices )
  {
  }

  public void setRestrictedDevices( String restrictedDevices )
  {
    // The literal "[none]" is skipped, so that choice never enters the list. Any other value is
    // appended, duplicates included, and a null argument throws NullPointerException.
    if( !restrictedDevices.equals( "[none]" ) )
    {
      m_restrictedDevices.add( restrictedDevices );
    }
  }

  public void removeRestrictedDevices( String restrictedDevices )
  {
    // Removes only the first equal entry, so a name added twice needs two calls; a name that is
    // not present leaves the list unchanged.
    m_restrictedDevices.remove( restrictedDevices );
  }

  public void resetRestrictedDevices()
  {
    m_restrictedDevices.clear();
  }

  public ArrayList getRestrictedDevicesList()
  {
    return m_restrictedDevices;
  }

  public void setRestrictedDevicesList(ArrayList restrictedDevices)
  {
    // The given list is stored by reference; passing null makes the add, remove, clear and join
    // methods throw.
    m_restrictedDevices = restrictedDevices;
  }

  public String getRestrictedDevicesSelected()
  {
    StringBuffer resDisplay = new StringBuffer();
    // Joins entries with a comma and a space between them: ["drv1", "drv2"] gives "drv1, drv2",
    // and an empty list gives "".
    for( int i = 0; i < m_restrictedDevices.size(); i++ )
    {
      if( i > 0 )
      {
        resDisplay.append( ", " );
      }
      resDisplay.append( m_restrictedDevices.get( i ) );
    }
    return resDisplay.toString();
  }

  public void setRestrictedDevicesSelected()
  {
  }
  
  public void setMss( String[] mss )
  {
    // Stores the array reference as given, so later changes to the caller's array show through
    // getMss; setDeviceNames below behaves the same way.
    m_ms_list = mss;
  }
  
  public String[] getMss()
  {
    return m_ms_list;
  }
  
  public void setDeviceNames( String[] devices )
  {
    m_device_names = devices;
  }
  
  public String[] getDeviceNames()
  {
    return m_device_names;
  }

  public void setNewDeviceName( String new_name )
  {
    m_new_device_name = new_name;
  }
  
  public String getNewDeviceName()
  {
    return m_new_device_name;
  }
}

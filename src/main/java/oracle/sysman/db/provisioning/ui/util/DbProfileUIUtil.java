/*
 * Helpers for the profile builder UI. Most of them scan a list of Oracle home or database detail
 * beans and return one field of the first entry marked selected, falling back to a default when
 * the list is null or empty or nothing is selected. Component names are looked up the same way,
 * but matched by component type instead of by selection. The remaining helpers stamp the current
 * time through the shared lock-guarded formatter, resolve localized strings from the
 * ProfileBuilderMsg bundle in the client locale, and post error messages against components on the
 * page.
 */
package oracle.sysman.db.provisioning.ui.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ComponentTypeDetails;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderDbUIDetails;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderOracleHomeUIDetails;
import oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg;

public class DbProfileUIUtil
{
	/**
	 * SimpleDateFormat is not thread-safe, so getDate locks this shared instance while formatting.
	 * The pattern gives, for example, "03-07-2024 14:05 PM": 24-hour hour
	 * plus an English AM/PM marker.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat ( "MM-dd-yyyy HH:mm aaa", Locale.ENGLISH );

  /**
   * Only the first selected home counts, and any later selected entries are ignored. The result is
   * null when the list is null or empty or when no entry is selected, so callers must handle null.
   */
  public static String getOracleHomeLoc(List <ProfileBuilderOracleHomeUIDetails> OraclehomeDetails)
  {
    String OraclehomeLoc = null;
    if (OraclehomeDetails != null && OraclehomeDetails.size() > 0)
    {
      for (ProfileBuilderOracleHomeUIDetails home : OraclehomeDetails)
      {
        if (home.isSelected())
        {
          OraclehomeLoc = home.getPath();
          break;
        }        
      }
    } 
    return OraclehomeLoc;
  }
  
  public static String getOracleHomeVersion(List <ProfileBuilderOracleHomeUIDetails> OraclehomeDetails)
  {
    // Unlike getOracleHomeLoc, this returns an empty string rather than null when no home is
    // selected.
    String OraclehomeVersion = "";
    if (OraclehomeDetails != null && OraclehomeDetails.size() > 0)
    {
      for (ProfileBuilderOracleHomeUIDetails home : OraclehomeDetails)
      {
        if (home.isSelected())
        {
          OraclehomeVersion = home.getVersion();
          break;
        }        
      }
    } 
    return OraclehomeVersion;
  }
  
  public static String getGlobalDatabaseName(List <ProfileBuilderDbUIDetails> DatabaseDetails)
  {
    // Follows the same first-selected-entry rule as the home getters, with null as the fallback.
    String gdbName = null;
    if (DatabaseDetails != null && DatabaseDetails.size() > 0)
    {
      for (ProfileBuilderDbUIDetails db : DatabaseDetails)
      {
        if (db.isSelected())
        {
          gdbName = db.getName();
          break;
        }        
      }
    } 
    return gdbName;
  }
  
  public static String getDatabaseVersion(List <ProfileBuilderDbUIDetails> DatabaseDetails)
  {
    String dbVersion = "";
    if (DatabaseDetails != null && DatabaseDetails.size() > 0)
    {
      for (ProfileBuilderDbUIDetails db : DatabaseDetails)
      {
        if (db.isSelected())
        {
          dbVersion = db.getVersion();
          break;
        }        
      }
    } 
    return dbVersion;
  }
  
  public static String getDatabaseOracleHomeLoc(List <ProfileBuilderDbUIDetails> DatabaseDetails)
  {
    String dbOracleHomeLoc = null;
    if (DatabaseDetails != null && DatabaseDetails.size() > 0)
    {
      for (ProfileBuilderDbUIDetails db : DatabaseDetails)
      {
        if (db.isSelected())
        {
          dbOracleHomeLoc = db.getOraclehomeLocation();
          break;
        }        
      }
    } 
    return dbOracleHomeLoc;
  }
  
  /**
   * The fallback is 0, so a caller cannot tell "nothing selected" apart from a selected database
   * whose status is 0.
   */
  public static int getDatabaseStatus(List <ProfileBuilderDbUIDetails> DatabaseDetails)
  {
    int status = 0;
    if (DatabaseDetails != null && DatabaseDetails.size() > 0)
    {
      for (ProfileBuilderDbUIDetails db : DatabaseDetails)
      {
        if (db.isSelected())
        {
          status = db.getStatus();
          break;
        }        
      }
    } 
    return status;
  }
  
  public static String getDatabaseType(List <ProfileBuilderDbUIDetails> DatabaseDetails)
  {
    String databaseType = null;
    if (DatabaseDetails != null && DatabaseDetails.size() > 0)
    {
      for (ProfileBuilderDbUIDetails db : DatabaseDetails)
      {
        if (db.isSelected())
        {
          databaseType = db.getDbType();
          break;
        }        
      }
    } 
    return databaseType;
  }
  
  /**
   * Matching is by component type, not by selection. The first component whose type equals
   * componentType supplies the name, and an empty string is returned when none matches.
   */
  public static String getComponentName(List <ComponentTypeDetails> ComponentDetails, ComponentTypeDetails.COMPONENT_TYPES componentType)
  {
    String componentName = "";
    if (ComponentDetails != null && ComponentDetails.size() > 0)
    {
      for (ComponentTypeDetails compDetail : ComponentDetails)
      {
        // equals is called on each element's own type, so an element whose getComponentType
        // returns null throws NullPointerException. A null componentType simply never matches.
        if (compDetail.getComponentType().equals(componentType))
        {
          componentName = compDetail.getComponentName();
          break;
        }        
      }
    } 
    return componentName;
  }
  
  /**
   * Formats the current time with DATE_FORMAT, for example "03-07-2024 14:05 PM".
   */
  public static String getDate()
  {
    String profileDate = null;
    Date date = new java.util.Date();
    if (date != null)
    {
      synchronized (DATE_FORMAT)
      {
        profileDate = DATE_FORMAT.format(date);
      }
    }
    return profileDate;
  }
  
  public static String getProfileResourceString(String rscId) {
		// The bundle is looked up on every call using the current client locale. getString throws
		// MissingResourceException when rscId has no entry.
		ResourceBundle rb = ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
		return rb.getString(rscId);
	}
  
  /**
   * Builds the client id the error message is attached to, then posts the summary and description
   * through DbProvCommonUIUtil.
   */
  public static void addErrMsgForPageComponents(String componentId,String summary, String description)
	{
		String compID= componentId;
		String pageTemplateId = "emT";
		if (!DbProvCommonUtil.isNullOrEmpty(compID))
		{
			// A component id of "dbName" becomes "emT:dbName", prefixed with the page template id.
			// A null or empty id skips this step and is passed on unchanged.
			compID = pageTemplateId + ":" +compID;
		}
		DbProvCommonUIUtil.addErrorMessage(compID,summary, description);
	
	}
}

/*
 * Loads the list of realms for the target database when initializeData runs, and records whether
 * the database is at version 12.1 or higher for mandatory realm support. The filter must be set
 * before initialization, since it decides whether the service fetches only enabled or disabled
 * realms or all of them.
 */
package oracle.sysman.db.dv.model.realms;

import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Holds all information about the list of realms for the target database.
 *
 */
public class RealmListModel extends DVListBaseModel
{

  /**
   * The Instantiate the Log4jLogger object.
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(RealmListModel.class);

  public List<RealmModel> realmList;
  /**
   * Stays false until initializeData sets it.
   */
  private boolean mandatoryRealmSupported = false;
  
  //Holds the realm filter value
  private String filter = "";

  /**
   * The version check uses the no-argument connection while the list uses the target-specific one;
   * any exception becomes an EMSystemException carrying its message, and a flag already set stays
   * set.
   */
  @Override
   public void initializeData()
  {
    s_log.debug("$$$$initializeData called in  " +
                "RealmListModel$$$$");
    super.initializeData();
    try
    {
      setMandatoryRealmSupported(getEMConnection().isVersionEqualOrHigher("12.1"));
      // Only the exact lowercase values "enabled" or "disabled" select the filtered call; anything
      // else, e.g. "Enabled" or "", fetches all realms.
      if(getFilter() != null && (getFilter().equals("enabled") || getFilter().equals("disabled")))
          realmList = RealmService.getRealmList(getEMConnection(getTargetName(), getTargetType()), getFilter());
      else
          realmList = RealmService.getRealmList(getEMConnection(getTargetName(), getTargetType()));      
    }
    catch (Exception e)
    {
      s_log.debug("Exception in initializeData for RealmList -" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  public void setRealmList(List<RealmModel> realmList)
  {
    this.realmList = realmList;
  }

  public List<RealmModel> getRealmList()
  {
    return realmList;
  }
  
  public void setMandatoryRealmSupported(boolean mandatoryRealmSupported)
  {
    this.mandatoryRealmSupported = mandatoryRealmSupported;
  }

  public boolean isMandatoryRealmSupported()
  {
    return mandatoryRealmSupported;
  }
    
  //Filter can be "enabled" or "disabled" at the moment. If it is not provided, all realms are fetched 
  public void setFilter(String filter)
  {
    // Null is stored as "", so getFilter never returns null and the unfiltered fetch is used.
    if(filter == null){
        this.filter = "";
    }
    else{
        this.filter = filter;
    }
  }

  public String getFilter()
  {
    return filter;
  }
}

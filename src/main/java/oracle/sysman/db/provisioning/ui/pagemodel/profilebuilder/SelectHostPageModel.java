package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderOperationBean;
import oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg;
import oracle.sysman.emSDK.model.EMObject;

/**
 * Provides the data model used by the select host page of the profile builder.
 */
public class SelectHostPageModel extends EMObject
{

  private String               hostName                = null;
  private Date                 lastCollectedTime       = null;
  private String               formattedCollectionTime = null;

  // format collection timestamp
  private static final DateFormat DATE_FORMAT          = new SimpleDateFormat("MM/dd/yyyy hh:mm aaa");

  // models for the operations selectable on the host page
  private ProfileBuilderOperationBean      giOperationData         = null;
  private ProfileBuilderOperationBean      dbOperationData         = null;
  private ProfileBuilderOperationBean      dbDetOperationData      = null;
  
  private String                 selectedTargetName      = null;
  private String                 selectedTargetType      = null;

  private String                 gridOracleHomeTargetName = null;
  private String                 dbOracleHomeTargetName   = null;
  private String                 gridOracleHomeLocation   = null;
  private String                 dbOracleHomeLocation     = null;
  private String                 dbInstanceTargetName     = null;
  private String                 platformId              = null;
  private String                 platformName            = null;
  /**
   * This flag is set and read only through its accessors; nothing in this class derives it from
   * hostName.
   */
  private boolean                hostSelected            = false;
  // model for Grid Infrastructure configuration operation
  private ProfileBuilderOperationBean         giconfigOperationData         = null;
  /**
   * Like hostSelected, this flag is only stored here and not interpreted.
   */
  private boolean               inContext                     = false;

  /**
   * Constructor
   *
   */
  public SelectHostPageModel()
  {
    // The operation beans are built here because getResourceString needs the client locale. The
    // giconfig bean is not built here and stays null until setGiconfigOperationData is called.
    initializeOperationData();
  }

  /**
   * Initialize the beans
   */
  private void initializeOperationData()
  {
    // Each operation bean starts unchecked, with the third argument true. The same resource text
    // serves as both the operation name and the label. SelectOracleHomesPageModel.initializeData
    // reads isValue() from the GI and DB beans, so neither may be left null.
    giOperationData = new ProfileBuilderOperationBean (getResourceString ("SELHOST_GI_DETAILS_CHKBOX"),
                                                      /* operation value */       false,
                                                                                  true,
                                                      /* label */                 getResourceString ("SELHOST_GI_DETAILS_CHKBOX"));
    dbOperationData = new ProfileBuilderOperationBean (getResourceString ("SELHOST_DB_DETAILS_CHKBOX"),
                                                      /* operation value */       false,
                                                                                  true,
                                                      /* label */                 getResourceString ("SELHOST_DB_DETAILS_CHKBOX"));
    dbDetOperationData = new ProfileBuilderOperationBean (getResourceString ("SELHOST_DB_DATA_DETAILS_CHKBOX"),
                                                          /* operation value */       false,
                                                                                      true,
                                                          /* label */                 getResourceString ("SELHOST_DB_DATA_DETAILS_CHKBOX"));
  }

  /**
   * Set the name of the host
   * @param host
   */
  public void setHostName(String host)
  {
    hostName = host;
  }

  /**
   * Get the name of the host
   * @return hostName
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * Set the last time collection occurred for the selected host
   * @param time
   */
  public void setLastCollectedTime(Date time)
  {
    lastCollectedTime = time;
  }

  /**
   * Get the last time collection occurred for the selected host
   * @return Date (timestamp)
   */
  public Date getLastCollectedTime()
  {
    return lastCollectedTime;
  }

  /**
   * Get the last time collection occurred for the selected host formatted for display
   * @return String formatted date from Date lastCollectedTime
   */
  public String getFormattedCollectionTime()
  {
    // The cached field is reset on every call. It therefore never keeps a stale value after
    // lastCollectedTime becomes null; in that case the result is the empty string, not null.
    formattedCollectionTime = "";
    Date tempTime = getLastCollectedTime();
    if (tempTime != null)
      synchronized (DATE_FORMAT)
      {
        formattedCollectionTime = DATE_FORMAT.format(tempTime);
      }
    return formattedCollectionTime;
  }

  /**
   * Look up a message in the profile builder resource bundle for the client locale.
   * @param rscID
   * @return the localized message
   */
  private String getResourceString (String rscID)
  {
    // The bundle is looked up on every call, using the locale of the current client. A missing key
    // throws MissingResourceException, and the constructor does not catch it.
    ResourceBundle rb = ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
    return rb.getString(rscID);
  }

  /**
   * Set the Database Operation Bean.
   */
  public void setDbOperationData(ProfileBuilderOperationBean dbOperationData)
  {
    this.dbOperationData = dbOperationData;
  }

  /**
   * Get the Database Operation Bean.
   */
  public ProfileBuilderOperationBean getDbOperationData()
  {
    return dbOperationData;
  }

  /**
   * Set the Grid Infrastructure Operation Bean.
   */
  public void setGiOperationData(ProfileBuilderOperationBean giOperationData)
  {
    this.giOperationData = giOperationData;
  }

  /**
   * Get the Grid Infrastructure Operation Bean.
   */
  public ProfileBuilderOperationBean getGiOperationData()
  {
    return giOperationData;
  }
  
  /**
   * Set the Grid Infrastructure configuration Operation Bean.
   */
  public void setGiconfigOperationData(ProfileBuilderOperationBean giconfigOperationData)
  {
    this.giconfigOperationData = giconfigOperationData;
  }

  /**
   * Get the Grid Infrastructure configuration Operation Bean.
   */
  public ProfileBuilderOperationBean getGiconfigOperationData()
  {
    return giconfigOperationData;
  }

  /**
   * Set the DB extended data Operation Bean.
   */
  public void setDbDetOperationData(ProfileBuilderOperationBean dbDetOperationData)
  {
    this.dbDetOperationData = dbDetOperationData;
  }

  /**
   * Get the DB extended data Operation Bean.
   */
  public ProfileBuilderOperationBean getDbDetOperationData()
  {
    return dbDetOperationData;
  }

  public void setPlatformId (String platformId)
  {
    this.platformId = platformId;
  }

  public String getPlatformId ()
  {
    return platformId;
  }

  public void setPlatformName (String platformName)
  {
    this.platformName = platformName;
  }

  public String getPlatformName ()
  {
    return platformName;
  }

  public void setHostSelected (boolean hostSelected)
  {
    this.hostSelected = hostSelected;
  }

  public boolean isHostSelected ()
  {
    return hostSelected;
  }

  public void setSelectedTargetName(String selectedTargetName)
  {
    this.selectedTargetName = selectedTargetName;
  }

  public String getSelectedTargetName()
  {
    return selectedTargetName;
  }

  /**
   * @param gridOracleHomeTargetName the gridOracleHomeTargetName to set
   */
  public void setGridOracleHomeTargetName(String gridOracleHomeTargetName)
  {
    this.gridOracleHomeTargetName = gridOracleHomeTargetName;
  }

  /**
   * @return the gridOracleHomeTargetName
   */
  public String getGridOracleHomeTargetName()
  {
    return gridOracleHomeTargetName;
  }

  /**
   * @param dbOracleHomeTargetName the dbOracleHomeTargetName to set
   */
  public void setDbOracleHomeTargetName(String dbOracleHomeTargetName)
  {
    this.dbOracleHomeTargetName = dbOracleHomeTargetName;
  }

  /**
   * @return the dbOracleHomeTargetName
   */
  public String getDbOracleHomeTargetName()
  {
    return dbOracleHomeTargetName;
  }

  /**
   * @param dbInstanceTargetName the dbInstanceTargetName to set
   */
  public void setDbInstanceTargetName(String dbInstanceTargetName)
  {
    this.dbInstanceTargetName = dbInstanceTargetName;
  }

  /**
   * @return the dbInstanceTargetName
   */
  public String getDbInstanceTargetName()
  {
    return dbInstanceTargetName;
  }

  /**
   * @param selectedTargetType the selectedTargetType to set
   */
  public void setSelectedTargetType(String selectedTargetType)
  {
    this.selectedTargetType = selectedTargetType;
  }

  /**
   * @return the selectedTargetType
   */
  public String getSelectedTargetType()
  {
    return selectedTargetType;
  }

  /**
   * @param gridOracleHomeLocation the gridOracleHomeLocation to set
   */
  public void setGridOracleHomeLocation(String gridOracleHomeLocation)
  {
    this.gridOracleHomeLocation = gridOracleHomeLocation;
  }

  /**
   * @return the gridOracleHomeLocation
   */
  public String getGridOracleHomeLocation()
  {
    return gridOracleHomeLocation;
  }

  /**
   * @param dbOracleHomeLocation the dbOracleHomeLocation to set
   */
  public void setDbOracleHomeLocation(String dbOracleHomeLocation)
  {
    this.dbOracleHomeLocation = dbOracleHomeLocation;
  }

  /**
   * @return the dbOracleHomeLocation
   */
  public String getDbOracleHomeLocation()
  {
    return dbOracleHomeLocation;
  }

  /**
   * @param inContext the inContext to set
   */
  public void setInContext(boolean inContext)
  {
    this.inContext = inContext;
  }

  /**
   * @return the inContext
   */
  public boolean isInContext()
  {
    return inContext;
  }
}

/*
 * Fills in the defaults for the profile-details page of the profile builder: path, name,
 * description, version, vendor and notes for the new profile, plus the Software Library storage
 * type, location and space figures for where it will be stored. initializeData reads the host,
 * Oracle-home and database selection page models and builds the text fields from their selections.
 * It then fetches the storage location names grouped by plugin type into the plugins map. Every
 * later storage step reads that map, so loadPluginTypes must run before the default type and
 * location are chosen and before the location list is built.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import java.io.File;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ComponentTypeDetails;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderDbUIDetails;
import oracle.sysman.db.provisioning.ui.util.DbProfileUIUtil;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class SpecifyProfileDetailsPageModel extends EMObject
{

  private String                  profilePath                    = null;
  private String                  profileName                    = null;
  private String                  profileDesc                    = null;
  private String                  profileVersion                 = null;
  private String                  profileVendor                  = "Oracle";
  private String                  profileNotes                   = null;
  
  private SelectHostPageModel selHostPageModel       = null;
  private SelectOracleHomesPageModel selHomePageModel          =null; 
  private SelectDatabasePageModel selDatabasePageModel        =null; 
  /**
   * The format is shared by all instances, and SimpleDateFormat is not thread safe, so getDate
   * formats while holding a lock on it.
   */
  private static final DateFormat DATE_FORMAT                    = new SimpleDateFormat("MM-dd-yyyy hh:mm aaa", Locale.ENGLISH);
  /**
   * Storage location names keyed by plugin type, as returned by the Software Library fetch; only
   * loadPluginTypes assigns it.
   */
  Map<StoragePluginType, List<String>> plugins = null;
  List<ComponentTypeDetails> componentTypeDetails = null;
  /**
   * Select items for the page: one per plugin type with the type itself as value, and one per
   * location name of the selected type.
   */
  List<RichSelectItem>            locNamesOfPluginType           = null;
  List<RichSelectItem>            pluginTypes  = null;
  /**
   * Selected storage type; setStorageSpaceDetails resolves its plugin from this field, so it must
   * be set before that call.
   */
  StoragePluginType pluginType = null;
  String seldStorageLocName = null;
  String storageLocation = null;
  /**
   * Space figures as display strings in whole gigabytes; availableSpaceIntValue holds the same
   * free space as a number.
   */
  String totalSpace = null;
  String availableSpace = null;
  long availableSpaceIntValue = 0l;
  
  /**
   * The order is fixed: the default type chosen by setDefaultStoreageLocsOnLoad decides which
   * location list loadLocsForSeldPluginType builds last.
   */
  @Override
  public void initializeData()
  {
    this.selHostPageModel = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel",true);
    this.selHomePageModel = (SelectOracleHomesPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_pagemodel",true);
    this.selDatabasePageModel = (SelectDatabasePageModel) DbProvCommonUIUtil.getEMObject("db_profile_seldb_pagemodel",true);
    buildDefaultProfileDetails();
    loadPluginTypes();
    setDefaultStoreageTypeOnLoad();
    setDefaultStoreageLocsOnLoad();
    loadLocsForSeldPluginType();
  }
  
  private void buildDefaultProfileDetails()
  {
    String version = null;
    // The version comes from the DB home selection first, then the selected database, then the GI
    // home selection, stopping at the first non-empty value.
    version = DbProfileUIUtil.getOracleHomeVersion(selHomePageModel.getDbUIDetailsList());
    if(DbProvCommonUtil.isNullOrEmpty(version)){
      version = DbProfileUIUtil.getDatabaseVersion(selDatabasePageModel.getDbUIDetailsList());
    }
    if(DbProvCommonUtil.isNullOrEmpty(version)) {
      version = DbProfileUIUtil.getOracleHomeVersion(selHomePageModel.getGiUIDetailsList());
    }
    
    // The path nests the profile under its version and the host's platform, e.g. version V on
    // platform P gives Database Provisioning Profiles/V/P.
    profilePath = "Database Provisioning Profiles/" + version + "/" + selHostPageModel.getPlatformName();  
    // getDate is called separately for name and description, each call formatting the current
    // time.
    profileName = "Database Reference Profile " + getDate();
    profileDesc = "This is a reference profile created on " + getDate() + " from " + selHostPageModel.getHostName();
    profileVersion = version;
    profileVendor = "Oracle";
    // Notes start with the host line, which for host h1 reads Hostname :  h1 with two spaces on
    // each side of the name, and gain one newline-separated line per included part.
    profileNotes = "Hostname : " + " " + selHostPageModel.getHostName()+ "  ";
    // GI and DB home lines appear only when that operation is chosen and its gold image requested;
    // the database-name line needs the database-detail operation and the CREATE_DATABASE_TEMPLATE
    // option.
    if(selHostPageModel.getGiOperationData().isValue() &&
       selHomePageModel.isCreateGIGoldImage())
    {
      profileNotes = profileNotes + "\n" + ("Grid Infrastructure Oracle Home :" + "  " + DbProfileUIUtil.getOracleHomeLoc(selHomePageModel.getGiUIDetailsList()) + "  ");
    }
    if(selHostPageModel.getDbOperationData().isValue() &&
       selHomePageModel.isCreateDBGoldImage())
    {
      profileNotes = profileNotes + "\n" + ("Database Oracle Home :" + "  " + DbProfileUIUtil.getOracleHomeLoc(selHomePageModel.getDbUIDetailsList()) + "  ");
    }
    if(selHostPageModel.getDbDetOperationData().isValue() && selDatabasePageModel.getTemplateOption().equals("CREATE_DATABASE_TEMPLATE")){ 
      profileNotes = profileNotes + "\n" + ("Database name :" + "  " + getDatabaseDetail(selDatabasePageModel.getDbUIDetailsList()) + "  ");
    }
  }
  
  /**
   * Returns the name of the first selected database, or null for a null or empty list or when
   * nothing is selected.
   */
  private String getDatabaseDetail (List<ProfileBuilderDbUIDetails> DatabaseDetails)
  {
    String gdbName = null;
    if(DatabaseDetails != null && DatabaseDetails.size() > 0 )
    {
      for(ProfileBuilderDbUIDetails db : DatabaseDetails)
      {
        if(db.isSelected())
        {
          gdbName = db.getName();
          break;
        }
      }
    }
    return gdbName;
  }
  /**
   * Fetches the Software Library storage locations on it's own using the swlib apis and sets
   * the storage types in pluginTypes.
   * 
   */
  public void loadPluginTypes()
  {
    RichSelectItem item = null;
    String pluginTypeName = null;
   
    // A null or empty result leaves pluginTypes unchanged; any failure, including one raised while
    // building items, is printed and rethrown as an EMSystemException.
    try
    {
        plugins = DbProvCommonSwlibUtil.fetchSwlibStorageLocs(false);        
        if(plugins != null && !plugins.isEmpty()) 
        {
          pluginTypes = new ArrayList<RichSelectItem>();          
          for(StoragePluginType pluginType: plugins.keySet())
          {
            // One item per key, labelled with the helper's display string and valued with the
            // enum, so a selection maps straight back to a key in plugins.
            item = new RichSelectItem();
            pluginTypeName = CloneOhCompHelper.getStoragePluginTypeString(pluginType,null);
            item.setLabel(pluginTypeName);
            item.setValue(pluginType);
            pluginTypes.add(item);            
          }
        }       
    }
    catch (Exception exp)
     {
         exp.printStackTrace();
         throw new EMSystemException(MessageType.ERROR,new LocalizedMessage("An error was occured while fetching the SoftwareLibrary Storage locations. Please contact Administrator for details"),new LocalizedMessage("Error"));
     }   
  }
  
  /**
   * Based on the Selected Storage type, takes the Software Library storage locations 
   * for selected Storage Type from the already fetched plugins and sets them in locNamesOfPluginType.
   * 
   */
  public void loadLocsForSeldPluginType()
  {
    RichSelectItem item = null;
    StoragePluginType pluginType = null;
    List<String> pluginLocs = null;
    try
    {
      pluginType  = getSeldStorageType();
      // When no type is selected or no locations were fetched, locNamesOfPluginType keeps its
      // previous value.
      if(pluginType != null && plugins != null && !plugins.isEmpty()) 
      {
        // locNamesOfPluginType is replaced for each selected type, and stays empty when the type
        // has no locations.
        pluginLocs = plugins.get(pluginType);
        locNamesOfPluginType = new ArrayList<RichSelectItem>();
        if(pluginLocs != null && !pluginLocs.isEmpty())
        {
          for(String loc: pluginLocs)
          {
            item = new RichSelectItem();
            // Label and value are both the location name, so the selected value is the plain name
            // used for lookups.
            item.setLabel(loc);
            item.setValue(loc);
            locNamesOfPluginType.add(item);         
          }
        }
      }     
    }
    catch(Exception exp)
    {
      exp.printStackTrace(); 
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while fetching the SoftwareLibrary Storage locations. Please check the log for details."),new LocalizedMessage("Error"));
     }
  }
  
  /**
   * Picks the first key in the map's iteration order as the selected type;
   * setDefaultStoreageLocsOnLoad may replace it right after.
   */
  private void setDefaultStoreageTypeOnLoad()
  {
    Set<StoragePluginType> pluginSet = null;
    pluginSet = plugins.keySet();
    if(!pluginSet.isEmpty() && pluginSet.iterator() != null)
    {
      setSeldStorageType(pluginSet.iterator().next());
    }
  }

  /**
   * Sets the default values for the Software Library Storage Types and Software Library Storage 
   * locations values based on order
   * 
   */
  private void setDefaultStoreageLocsOnLoad()
  {
    boolean flag = false;
    List<String> storageLocs = null;
    Set<StoragePluginType> pluginSet = null;
    String storageLoc =null;

    pluginSet = plugins.keySet();

    // Walks the types in the same order and stops at the first with a non-empty list, e.g. type A
    // with no locations and type B with [loc1, loc2] select B and loc1, then fill the space fields
    // for loc1.
    doWhilePlugin:
    for(StoragePluginType pluginType: pluginSet)
    {
      storageLocs = plugins.get(pluginType);
      if(storageLocs == null || storageLocs.isEmpty())
        continue doWhilePlugin;
      storageLoc = storageLocs.get(0);

      // The type is set before setStorageSpaceDetails because that method resolves the plugin from
      // the selected type.
      setSeldStorageType(pluginType);
      setSeldStorageLocName(storageLoc);
      setStorageSpaceDetails(storageLoc);
      flag = true;
      break doWhilePlugin;
    }

    // Still false only when no type has any location, which makes page initialization fail.
    if(!flag)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while fetching the SoftwareLibrary Storage data. Check the log for details."), new LocalizedMessage("No Writeable storage Configured with Software Library."));
    }
  }
  
  /**
   * Sets the storage space attributes for the selected/passed in Storage location
   * 
   */
  public void setStorageSpaceDetails(String storageLoc)
  {
    StorageManager smgr = null;
    StorageLocation location = null;
    try
    {
      // The provisioning context is set before the StorageManager is obtained from the factory.
      DbProvCommonSwlibUtil.setSwlibProvisioningContext();
      smgr = StorageManagerFactory.getInstance().getStorageManager();
      StoragePlugin locationPlg = smgr.getStoragePlugin(getSeldStorageType());
      location = locationPlg.getStorageLocation(storageLoc);
      // The raw path of the location URI is used as a local file path for the size queries.
      URI pathUri = location.getPathURI();
      String locationName = pathUri.getRawPath();
      setStorageLocation(locationName);

      File file = new File(locationName);
      long totalSpace= 0;
      long availableSpace= 0;
      try
      {
        // Sizes come from the file system holding that path; java.io.File reports 0 when the path
        // does not name a partition, which gives 0 GB.
        totalSpace = file.getTotalSpace();
        availableSpace = file.getFreeSpace();
        // Integer division by 1024^3 (1,073,741,824) truncates to whole gigabytes, e.g.
        // 5,905,580,032 free bytes give 5 and the string 5 GB.
        setAvailableSpaceIntValue(availableSpace / (1024 * 1024 * 1024));
        setTotalSpace(totalSpace / (1024 * 1024 * 1024) + " GB");
        setAvailableSpace(availableSpace / (1024 * 1024 * 1024) + " GB");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    catch(StorageException se)
    {
      se.printStackTrace();
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while fetching the SoftwareLibrary Storage data. Check the log for details."), new LocalizedMessage("Error"));
    }
  }
  
  
  public void setPluginTypes(List<RichSelectItem> pluginTypes)
  {
    this.pluginTypes = pluginTypes;
  }

  public List<RichSelectItem> getPluginTypes()
  {
    return pluginTypes;
  }

  public void setLocNamesOfPluginType(List<RichSelectItem> locNamesOfPluginType)
  {
    this.locNamesOfPluginType = locNamesOfPluginType;
  }

  public List<RichSelectItem> getLocNamesOfPluginType()
  {
    return locNamesOfPluginType;
  }
  
  public StoragePluginType getSeldStorageType()
  {
    return pluginType;
  }

  public void setSeldStorageType(StoragePluginType pluginType)
  {
    this.pluginType = pluginType;
  }

  public void setSeldStorageLocName(String seldStorageLocName)
  {
    this.seldStorageLocName = seldStorageLocName;
  }

  public String getSeldStorageLocName()
  {
    return seldStorageLocName;
  }

  /**
   * Formats the current time as month-day-year with a 12-hour clock and an English AM/PM marker.
   */
  public String getDate() {
    String profileDate = null;
    Date date = new Date();
    if(date!=null)
      synchronized(DATE_FORMAT)
      {
        profileDate = DATE_FORMAT.format(date);
      }
    return profileDate;    
  }
  
  public void setProfileDesc(String profileDesc)
  {
    this.profileDesc = profileDesc;
  }

  public String getProfileDesc()
  {
    return profileDesc;
  }

  public void setProfilePath(String profilePath)
  {
    this.profilePath = profilePath;
  }

  public String getProfilePath()
  {
    return profilePath;
  }

  public void setProfileName(String profileName)
  {
    this.profileName = profileName;
  }

  public String getProfileName()
  {
    return profileName;
  }

  public void setProfileVersion(String profileVersion)
  {
    this.profileVersion = profileVersion;
  }

  public String getProfileVersion()
  {
    return profileVersion;
  }

  public void setProfileVendor(String profileVendor)
  {
    this.profileVendor = profileVendor;
  }

  public String getProfileVendor()
  {
    return profileVendor;
  }

  public void setProfileNotes(String profileNotes)
  {
    this.profileNotes = profileNotes;
  }

  public String getProfileNotes()
  {
    return profileNotes;
  }

  public void setComponentTypeDetails(List<ComponentTypeDetails> componentTypeDetails)
  {
    this.componentTypeDetails = componentTypeDetails;
  }

  public List<ComponentTypeDetails> getComponentTypeDetails()
  {
    return componentTypeDetails;
  }

  public void setStorageLocation(String storageLocation)
  {
    this.storageLocation = storageLocation;
  }

  public String getStorageLocation()
  {
    return storageLocation;
  }

  public void setTotalSpace(String totalSpace)
  {
    this.totalSpace = totalSpace;
  }

  public String getTotalSpace()
  {
    return totalSpace;
  }

  public void setAvailableSpace(String availableSpace)
  {
    this.availableSpace = availableSpace;
  }

  public String getAvailableSpace()
  {
    return availableSpace;
  }

  /**
   * Free space in whole gigabytes, truncated, as set by setStorageSpaceDetails.
   */
  public void setAvailableSpaceIntValue(long availableSpaceIntValue)
  {
    this.availableSpaceIntValue = availableSpaceIntValue;
  }

  public long getAvailableSpaceIntValue()
  {
    return availableSpaceIntValue;
  }
}

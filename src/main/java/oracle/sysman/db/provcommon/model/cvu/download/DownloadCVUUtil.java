/*
 * Builds a Software Library tree of categories and leaf components that hold downloaded
 * prerequisite zip files for three areas: CVU prerequisite-fixup components per platform, an ASM
 * disk discovery utility, and a RAC check component. loadProperties must run first, because it
 * fills PLATFORMS and the maps from platform id to zip file name that the file-set and
 * zip-to-platform lookups read. Each createSWLibDirs variant walks root, area, platform directory
 * and leaf through createSWLibDir and createComponent, reusing any node already at the same
 * internal path, and records leaf URNs in per-instance maps that the later component lookups read.
 * A component's last upload time lives in its "upload_time" property, and emit gathers a text log
 * that emitDump writes to the job output in one block.
 */
package oracle.sysman.db.provcommon.model.cvu.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All state lives in the instance (zip maps, URN maps, log buffer), and getInstance returns a
 * fresh object on each call, so callers must create directories and look up components through the
 * same instance.
 */
public class DownloadCVUUtil implements DownloadCVUConstants
  {

    private static  DownloadCVUUtil instance = null;
    /**
     * private static final Logger for logging
     */
    private static final     Logger   s_log = Logger.getLogger(DownloadCVUUtil.class);    
    
    /**
     * Every emitted message is appended here on a new line, so emitDump can write the whole run's
     * log at once.
     */
    private StringBuffer logBuff = new StringBuffer();
    /**
     * Stays null until loadProperties runs; once it is non-null, later loadProperties calls skip
     * rebuilding the zip maps.
     */
    Properties CVU_PATCHES = null;
    /**
     * Keyed by platform id as a decimal string, with the value cvuprereq_<id>.zip; for example id
     * 226 maps to "cvuprereq_226.zip".
     */
    Properties ZIP_FILES = new Properties();
    /**
     * Same keys as ZIP_FILES, with kfodprereq_<id>.zip as the value.
     */
    Properties ZIP_FILES_KFOD = new Properties();
    /**
     *  Flag used to indicate offline mode; when set, the generic
     *  all-platforms component is created as well.
     */
    boolean offlineMode = false;
    
    /**
     * Maps a platform directory name to its CVU leaf component URN, plus the keys "raccheck" and,
     * in offline mode, "all_platforms"; filled by createSWLibDirs.
     */
    private HashMap<String, URN> urnMapping = new HashMap<String, URN>();
    /**
     * Filled by createSWLibDirsKfod, keyed by platform directory name.
     */
    private HashMap<String, URN> urnMappingKfod = new HashMap<String, URN>();
    /**
     * Filled by createSWLibDirsRaccheck under the single key "raccheck" and read by
     * getPlatformComponentRaccheck.
     */
    private HashMap<String, URN> urnMappingRaccheck = new HashMap<String, URN>();
    
    DbProvCommonPlatform platformSupport = new DbProvCommonPlatform();
    /**
     * Null until loadProperties runs; after that, each call refreshes it from the supported ports.
     */
    long[] PLATFORMS;
    /**
     * Lower bounds used by isValidZip: an archive needs at least FILE_MIN file entries and DIR_MIN
     * directory entries.
     */
    public static final short FILE_MIN = 10;
    public static final short DIR_MIN = 2;
    
    public static   DownloadCVUUtil getInstance()
      {        
          return new DownloadCVUUtil();
      }
    
    /**
     * Logs at info level and adds the text to the job log buffer.
     */
    public void emit(String text)
      {
        emit(text, false);
      }
    
    /**
     * Error messages get the "ERROR: " prefix in the buffer only; the logger gets the bare text,
     * at severe level instead of info.
     */
    public void emit(String text, boolean isError)
      {
        String append = "";
        if(isError)
          append = "ERROR: ";
        else
          append = "";
        logBuff.append("\n" + append + text );
        if(isError)
          s_log.severe(text, new Object[0]);
        else    
          s_log.info(text, new Object[0]);
    }
    
    /**
     * Separator line that printPlatformHeader places above and below each platform heading.
     */
    static final String UL = " -----------------------------------------------------------------------------------------------------\n\n";
    
    static final String JOB_HEADER = " -----------------------------------------------------------------------------------------------------\n\n          D O W N L O A D     C L U S T E R     V E R I F I C A T I O N     U T I L I T Y \n\n"
      +" -----------------------------------------------------------------------------------------------------\n\n";
    
    /**
     * Fills PLATFORMS on every call, but builds the zip-name maps only on the first call;
     * getFileSet, getFileSetKfod and the zip-to-platform lookups return nothing useful until this
     * has run.
     */
    public void loadProperties()
    {
        PLATFORMS =  platformSupport.getSupportedPorts();
        // The guard comes after the PLATFORMS assignment, so a repeat call still refreshes the
        // port list while leaving the existing maps alone.
        if (CVU_PATCHES != null)
            return;
        CVU_PATCHES = new Properties();
        
        CVU_PATCHES.setProperty("PATCH_GENERIC_KEY", "8505528");        
        
        for (int i = 0; i < PLATFORMS.length; i++)
        {
          // Ids are turned into strings before formatting, so MessageFormat adds no grouping
          // separators; 1234 gives "cvuprereq_1234.zip" and not "cvuprereq_1,234.zip".
          ZIP_FILES.setProperty(PLATFORMS[i] + "", MessageFormat.format("cvuprereq_{0}.zip", PLATFORMS[i] + ""));
          
          ZIP_FILES_KFOD.setProperty(PLATFORMS[i] + "", MessageFormat.format("kfodprereq_{0}.zip", PLATFORMS[i] + ""));
          
        }        
        s_log.info("ZIP_FILES: " + ZIP_FILES, new Object[0]);
        s_log.info("ZIP_FILES_KFOD: " + ZIP_FILES_KFOD, new Object[0]);
    }
    
    public void emitDump(CommandManager cmdMgr)
    {
        CommandHelper.writeOutput(cmdMgr, "\n" + logBuff);
    }
    
    /**
     *  Creates the catalog heirarchy for download if it does not already
     *  exist. Always returns true.
     */
    public boolean createSWLibDirs(CommandManager cmdMgr, Connection repConn)
    {         
        URN urnRoot = createSWLibDir("Database Provisioning CVU Downloads", null,true);
        s_log.info("urnRoot isnull " + (urnRoot==null),new Object[0] );
        URN urnCVU = createSWLibDir("CVU Prerequisite-fixup components", urnRoot,false);
        s_log.info("urnCVU isnull " + (urnCVU==null),new Object[0] );
        // Only the keys matter here: a supported port directory name gets a category and component
        // only if it appears in this map.
        Map<String, Integer> cvuSupportedPlatforms = new HashMap<String, Integer>();
        cvuSupportedPlatforms.put("linux_x64", 226);
        cvuSupportedPlatforms.put("linux32", 46);
        cvuSupportedPlatforms.put("hpux_ia64", 197);
        cvuSupportedPlatforms.put("aix_ppc64", 212);
        cvuSupportedPlatforms.put("solaris_sparc64", 23);
        cvuSupportedPlatforms.put("solaris_x64", 267);
        cvuSupportedPlatforms.put("windows64", 233);
        cvuSupportedPlatforms.put("windows32", 912);
        
        String[] supportedPlatforms = platformSupport.getSupportedPortDirNames();
        for(String platform: supportedPlatforms)
        {
            // all_platforms is left out of this loop and is created only by the offline-mode
            // branch below.
            if (!platform.equals("all_platforms"))
              {
                if (cvuSupportedPlatforms.containsKey(platform))
                  {
                    URN osdURN = createSWLibDir(platform, urnCVU,false);
                    s_log.info("osdURN isnull " + (osdURN==null),new Object[0] );
                    URN leafURN = createComponent("CVU OSD Prerequisite-Fixup component", osdURN, platform ); 
                    s_log.info("leafURN isnull " + (leafURN==null),new Object[0] );
                    // When the directory or component cannot be created, the platform gets no
                    // urnMapping entry, so getPlatformComponent cannot resolve it later.
                    if (null != leafURN)
                        urnMapping.put(platform, leafURN);
                  }
                else
                  {
                    s_log.info("Skipping platform:" + platform, new Object[0]);
                  }
              }
        }
            
        URN raccheckURN = createSWLibDir("raccheck", urnCVU,false);
        s_log.info("raccheckURN isnull " + (raccheckURN==null),new Object[0] );
        URN racleafURN = createComponent("RAC Check Component", raccheckURN, "raccheck"); 
        s_log.info("racleafURN isnull " + (racleafURN==null),new Object[0] );
        // Stored in urnMapping as well, which is the map getRacCheckURN reads.
        if (null != racleafURN)
            urnMapping.put("raccheck", racleafURN);
        if (offlineMode)
          {
            URN genericURN = createSWLibDir("all_platforms", urnCVU,false);
            URN leafURN = createComponent("CVU Generic Prerequisite-Fixup component", genericURN, "all_platforms"); 
            if(leafURN!= null)
                urnMapping.put("all_platforms", leafURN);
          }    
        // Failures show only in the log and as missing urnMapping entries; the return value does
        // not report them.
        return true;
    }    
    
    /**
     * Resolves the category at the parent's internal path plus name and returns its URN if it
     * exists, otherwise creates it with name as both display and internal name. For a root
     * directory the parent argument is ignored and replaced by the library root category with an
     * empty path prefix. Returns null, after an emitted message, on ComponentException.
     */
    private URN createSWLibDir(String name, URN parent, boolean isRootDir)
    {
        ComponentCategory cat = null;
        try
          {
            ComponentManager pm = ComponentManagerFactory.getInstance().getComponentManager(); 
            String parentPath = "";
            if(isRootDir)
              {
                ComponentCategory rootCat = pm.getRootCategory(); 
                s_log.finest("root category: " + (rootCat != null));
                parent = rootCat.getUrn();             
                parentPath = "";
              }
            else
              parentPath = pm.getCategoryInternalPath(parent);
            // The name is appended straight to the parent's internal path, with no separator added
            // here.
            String internalPath = parentPath  + name;          
            s_log.finest("internal path inside createSWLibDir " + internalPath);            
            URN child = pm.getURNForInternalPath(internalPath);  
            // A URN that resolves to no category is handled like a missing path, so a new category
            // is created.
            if(null == child)
              s_log.finest("Category does not exist");
            else
              cat = pm.getCategory(child);
            if (null != cat) 
              {
                s_log.finest("Category already exists");
                return child;
              }
            else 
              {
                ComponentDescriptionState compState = new ComponentDescriptionState();
                compState.setDescription("");
                compState.setDisplayName(name);
                compState.setInternalName(name);
                compState.setParentUrn(parent);
                cat = ComponentManagerFactory.getInstance().getComponentManager().newCategory(compState);
                return cat.getUrn();
              }        
          }
        catch(ComponentException ce)
          {
            emit("Unable to create directory for " + name);
            s_log.info("Unable to create directory for " + name ,new Object[]{ce});
            return null;
          }    
    }
    
  /**
   * Returns the preferred MOS credentials as an array whose first element is the user name and
   * second a char[] password. Returns null, with an emitted reason, when the facade reports
   * offline mode, when lookup throws, or when either element is null or empty.
   */
  public Object[] getMOSCredentials(Connection repConn)
    {    
       Object[] credentials = null;
       boolean sanity = false;
       try
       {
        IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
        boolean isOnline = mosFacade.isOnlineMode(repConn);
        if (!isOnline)
          {
          emit("Unable to make an outbound HTTP connection");
          return null;
          }
        credentials = mosFacade.getMOSPreferredCredentials(repConn);
       }
    catch (final Exception ex)
    {
      // The exception is swallowed, so credentials stays null and the null check below produces
      // the returned result.
      emit("occured while obtaining MOS credentials"+ ex);
      s_log.info( "occured while obtaining MOS credentials" ,new Object[]{ex});
    }

    if(null == credentials)
      {
        emit("Unable to retrieve MOS credentials. Check if MOS credentials were setup");
        return null;
      }
    // Both elements must be present and non-empty; for example, an empty password array gives a
    // null result.
    if(null != credentials[0] && 0 != credentials[0].toString().length() && null != credentials[1] && 0 != ((char[])credentials[1]).length)
      sanity = true;
    else
      {
        emit("Aru credentials are missing.");
      }
    if(sanity)
      return credentials;
    emit("MOS credentials of  current logged-in EM user are not set.");
    return null;
    }

    /**
     * Reads the upload time, in epoch milliseconds, from the initial value of the component's
     * upload_time property type and writes the resolved date to the job log.
     */
    Long getCompoentTimeStamp(Component cp) throws PropertyException, ComponentException 
      {
        s_log.info("inside getCompoentTimeStamp", new Object[0]);
        PropertyDictionary d1 = cp.getPropertyDictionary();
        PropertyType pt = d1.getType("upload_time");
        Long lon = (Long)pt.getAttribute("InitialValue");
        // An upload_time missing or below 1150886500000 is treated as never set, so the
        // component's creation time is used instead. That threshold is the same value
        // setCompoentTimeStamp stores, so a freshly created component reports 21 June 2006, older
        // than any patch, and is downloaded.
        if((null == lon) || (lon < 1150886500000L))
          { 
            lon = cp.getCreatedTime().getTime(); 
            emit("Component name is " + cp.getInternalName() + ", creation timestamp is " + lon);
          }
        emit("Last Modification date for Component:" + cp.getInternalName() + " is " + new Date((long)lon));
        return lon;
      }
    
    Component setCompoentTimeStamp(Component cp) throws PropertyException, ComponentException
      {
        // Stamps a new component with the lowest value getCompoentTimeStamp counts as set, a date
        // older than any patch, so the download job fetches it until a real upload time is written.
        return updateCompoentTimeStamp(cp, new Long(1150886500000L));
      }
    
    /**
     * Builds a Long property type from the dictionary's TYPE_Long template, sets the given
     * timestamp as its initial value, stores it as the top-level type "upload_time", and saves the
     * component. Callers must keep the returned component, because the passed reference is not
     * updated.
     */
    Component updateCompoentTimeStamp(Component cp, Long timeStamp) throws PropertyException, ComponentException 
      {
        s_log.info("inside updateCompoentTimeStamp", new Object[0]);
        ComponentManager pm = ComponentManagerFactory.getInstance().getComponentManager();
        PropertyDictionary d = cp.getPropertyDictionary(); 
        PropertyType i1 = d.getType("TYPE_Long");
        s_log.info("timeStamp is " + timeStamp, new Object[0]);
        i1 = d.setInitialValue(i1, timeStamp);
        d.putType("upload_time", i1, PropertyPurposeType.TOP_LEVEL_TYPE);
        ComponentState cs1 = new ComponentState(cp);
        cs1.setPropertyDictionary(d);
        cp = pm.updateComponent(cs1, false);
        return cp;
      }
    
    /**
     * Linear scan that returns false for an empty array.
     */
    boolean contains(long[] holder, long data)
      {
        for(int i = 0; i < holder.length; i++)
          {
            if (holder[i] == data)
              {
                return true;
              }
          }
        return false;
      }
  /**
   * release resource held by this class
   */
  public static void finalizer(){
    instance = null;
  }
  
  /**
   * Translates the id to a platform directory name through the platform directory map and
   * delegates to the name-based lookup. Any exception is logged and gives null.
   */
  public Component getPlatformComponent(long aruId)
    {
      String platformName = null;
      Component retVal = null;
      try
      {
        platformName = getPlatformNameForID(aruId);
        retVal = getPlatformComponent(platformName);
      }
      catch(Exception ce)
        {
          s_log.info("Component exception occured: ",new Object[]{ce});
          return null;
        }    
      return retVal;
    }
  
  /**
   * Resolves the component through the URN that createSWLibDirs recorded in urnMapping, so only
   * platforms set up on this instance can be found. Exceptions are logged and give null.
   */
  public Component getPlatformComponent(String platform)
    {
      Component retVal = null;
      try    
      {  
        ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
        String internalName = "Database Provisioning CVU Downloads/CVU Prerequisite-fixup components/CVU OSD Prerequisite-Fixup component/"
          + platform + '/' + "CVU OSD Prerequisite-Fixup component";
        // The internal path built above is used only in this log line.
        s_log.info("platform= " + platform + " Internal Name= " + internalName,new Object[0] );
        URN urn = urnMapping.get(platform);
        retVal = cm.getComponent(urn);
      } 
      catch(Exception ce)
      {
        s_log.info("Component exception occured: ",new Object[]{ce});
      }
      return retVal;
    }
  
  public URN getRacCheckURN()
    {
      return urnMapping.get("raccheck");
    }
  
  /**
   * Returns the URN of the component already at the parent's path plus componentName if one
   * exists. Otherwise it creates a generic-subtype component marked configured-complete and
   * upload-pending, whose file set names the platform's zip.
   */
  private URN createComponent(String componentName,URN parent,String platform )
    {
      try
      {    
        Component cp = null;
        ComponentManager pm = ComponentManagerFactory.getInstance().getComponentManager();
        String internalPath = pm.getCategoryInternalPath(parent) + componentName;
        s_log.info("internal path inside createSWLibDir " + internalPath,new Object[0]);
        URN child = pm.getURNForInternalPath(internalPath);
        if(child!=null )
        {    
          cp =  pm.getComponent(child);
          if(null!=cp)
          {
            return cp.getUrn();  
          }
        }    
        ComponentState cs = new ComponentState(ComponentType.COMPONENT);
        cs.setSubtype(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
        cs.setParentUrn(parent);
        cs.setConfigured("STATUS_Complete");
        cs.setUploadStatus("STATUS_Pending");
        cs.setInternalName(componentName);
        cs.setDisplayName(componentName);
        // getFileSet returns null when the platform has no zip mapping, for instance before
        // loadProperties, and that null is passed on as the file set.
        cs.setFileSet(getFileSet(platform));
        cp = pm.newComponent(cs);
        // The fresh component gets the threshold upload time, so getCompoentTimeStamp reports a
        // date older than any patch.
        cp = setCompoentTimeStamp(cp);
        return cp.getUrn();
      }
      catch(ComponentException ce)
      {
        s_log.info("Unable to create Component for " + componentName  , new Object[]{ce});
      }
      catch( StorageException se )
      {
        s_log.info("Unable to create Component for " + componentName  , new Object[]{se});
      }
      catch( PropertyException pe )
      {
        s_log.info("Unable to create Component for " + componentName  , new Object[]{pe});
      }    
      // Any component, storage or property exception is logged and leads here, so callers see
      // null.
      return null;
    }
  
  private String getPlatformNameForID(long aruId )
    {
      // Ids are looked up as decimal strings; an id missing from the map gives null.
      return platformSupport.getPlatformDirMap().getProperty(aruId + ""); 
    }
  
  /**
   * Returns a file set with one entry: cvuprereq_raccheck.zip for "raccheck" (any letter case);
   * for other platforms, the ZIP_FILES name of the id whose directory name equals the platform.
   * Returns null when no id maps to the platform or the id has no zip name.
   */
  public FileSet getFileSet(String platform) throws StorageException
    {
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
      if(!"raccheck".equalsIgnoreCase(platform))
        {
          Properties allPorts = platformSupport.getPlatformDirMap();
          String aruID = null;
          boolean found = false;
          Enumeration enume = allPorts.keys();
          // Reverse lookup by scanning every entry, because the map runs from id to directory
          // name; the first matching id wins.
          while (enume.hasMoreElements())
            {
              aruID = (enume.nextElement()).toString();
              if (allPorts.getProperty(aruID).equals(platform))
                {
                  found = true;
                  break;
                }
            }   
          // found alone decides; aruID can still hold the last key scanned even when nothing
          // matched.
          if(null != aruID && found)
            {
            String fileName = ZIP_FILES.getProperty(aruID);
            if(null == fileName)
              {
                return null;
              }
            s_log.info("platform: " + platform + " File Name: " + fileName, new Object[0]);
            wfs.addFileEntry(fileName);
            return wfs;
            }
          else
            return null;
        }
      else
        {
          wfs.addFileEntry("cvuprereq_raccheck.zip");
          return wfs;
        }
    }
  
  /**
   * Takes the last path segment and returns the platform id whose ZIP_FILES name equals it, or -1.
   * For example, ".../cvuprereq_226.zip" gives 226.
   */
  public long getPlatformForZip(String zipPath)
    {
      long ret = -1;
      // The separator is escaped so that a backslash separator also forms a valid regex matching
      // one literal backslash.
      String[] tokens = zipPath.split("\\" + File.separator);
      String zip = tokens[tokens.length - 1];
      Set set = ZIP_FILES.keySet();
      for (Object o : set)
        {
          if (ZIP_FILES.getProperty(o.toString()).equals(zip))
            {
            return Long.parseLong(o.toString());
            }
        }
      return -1;
    }
  
  /**
   * Sets the ARU id on the shared platformSupport object before asking it for the directory name,
   * so later calls that depend on that object's current id see this platform.
   */
  void printPlatformHeader(long platform)
    {
      platformSupport.setAruId(platform + "");
      String platformDir = platformSupport.getDirectoryNameForAruId();
      emit(UL+"Processing OS architechture: " + platformDir + "\n\n" + UL);
    }
  
  /**
   * A file passes only if it opens as a zip and holds at least DIR_MIN directory entries and
   * FILE_MIN file entries; 2 directories and 9 files fail. Only explicit directory entries (names
   * ending in "/") count as directories. Any IOException gives false.
   */
  public boolean isValidZip(String fin)
    {
      int dirCount = 0, fileCount = 0;
      ZipEntry zentry = null;
      try
        {
          // opened only to check that the file is a readable zip archive
          new ZipFile(fin).close();
          ZipInputStream zis = new ZipInputStream(new FileInputStream(fin));
          try
            {
          while((zentry = zis.getNextEntry()) != null)
            {
              if (zentry.isDirectory()) 
                {
                dirCount++;
                }
              if (!(zentry.isDirectory())) 
                {
                fileCount++;
                }
            }
            }
          finally
            {
              zis.close();
            }
          emit(fin + " has " + dirCount + "directories and " + fileCount + " files");
        }
      catch(IOException e)
        {
          s_log.severe("exception while performing sanity on zip " + fin + " : " + e, e);
          return false;
        }
      if((dirCount >= DIR_MIN) && (fileCount >= FILE_MIN))
        {
          return true;
        }
      return false;
    }
  
  /***********************Kfod ****************************************************************************************************/
  public boolean createSWLibDirsKfod(CommandManager cmdMgr, Connection repConn)
  {
      URN urnRoot = createSWLibDir("Database Provisioning CVU Downloads", null,true);
      s_log.info("urnRoot isnull " + (urnRoot==null),new Object[0] );
      URN urnKFOD = createSWLibDir("ASM Disk Discovery", urnRoot,false);
      s_log.info("urnCVU isnull " + (urnKFOD==null),new Object[0] );
      
      Map<String, Integer> kfodSupportedPlatforms = new HashMap<String, Integer>();
      kfodSupportedPlatforms.put("linux_x64", 226);
     
      String[] supportedPlatforms = platformSupport.getSupportedPortDirNames();
      for(String platform: supportedPlatforms)
      {
          if (kfodSupportedPlatforms.containsKey(platform))
          {
              URN osdURN = createSWLibDir(platform, urnKFOD,false);
              s_log.info("osdURN isnull " + (osdURN==null),new Object[0] );
              URN leafURN = createComponentKfod("ASM Disk Discovery Utility", osdURN, platform ); 
              s_log.info("leafURN isnull " + (leafURN==null),new Object[0] );
              if (null != leafURN)
                urnMappingKfod.put(platform, leafURN);
          }
      }
      return true;
  }
  
  /**
   * Same lookup as getPlatformForZip, but against the kfodprereq names; -1 when nothing matches.
   */
  long getPlatformForZipKfod(String zipPath)
    {
      long ret = -1;
      String[] tokens = zipPath.split("\\" + File.separator);
      String zip = tokens[tokens.length - 1];
      Set set = ZIP_FILES_KFOD.keySet();
      for (Object o : set)
        {
          if (ZIP_FILES_KFOD.getProperty(o.toString()).equals(zip))
            {
            return Long.parseLong(o.toString());
            }
        }
      return -1;
    }
  
  /**
   * Maps the id to a platform directory name and delegates; any exception gives null.
   */
  public Component getPlatformComponentKfod(long aruId)
    {
      String platformName = null;
      Component retVal = null;
      try
      {
        platformName = getPlatformNameForID(aruId);
        retVal = getPlatformComponentKfod(platformName);
      }
      catch(Exception ce)
        {
          s_log.info("Component exception occured: ",new Object[]{ce});
          return null;
        }    
      return retVal;
    }
  
  /**
   * Resolves by internal path instead of urnMappingKfod, so it does not depend on
   * createSWLibDirsKfod having run on this instance. Exceptions are logged and give null.
   */
  public Component getPlatformComponentKfod(String platform)
    {
      Component retVal = null;
      try    
      {  
        ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
        String internalName = "/Database Provisioning CVU Downloads/ASM Disk Discovery/"
            + platform
            + '/' + "ASM Disk Discovery Utility";
            
        s_log.info("platform= " + platform + " Internal Name= " + internalName,new Object[0] );
        URN urn = cm.getURNForInternalPath(internalName);
        retVal = cm.getComponent(urn);
      } 
      catch(Exception ce)
      {
        s_log.info("Component exception occured: ",new Object[]{ce});
      }
      return retVal;
    }
  
  /**
   * Same find-or-create steps as createComponent, but the file set comes from getFileSetKfod,
   * which has no raccheck case.
   */
  private URN createComponentKfod(String componentName,URN parent,String platform )
    {
      try
      {    
        Component cp = null;
        ComponentManager pm = ComponentManagerFactory.getInstance().getComponentManager();
        String internalPath = pm.getCategoryInternalPath(parent) + componentName;
        s_log.info("internal path inside createSWLibDir " + internalPath,new Object[0]);
        URN child = pm.getURNForInternalPath(internalPath);
        if(child!=null )
        {    
          cp =  pm.getComponent(child);
          if(null!=cp)
          {
            return cp.getUrn();  
          }
        }    
        ComponentState cs = new ComponentState(ComponentType.COMPONENT);
        cs.setSubtype(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
        cs.setParentUrn(parent);
        cs.setConfigured("STATUS_Complete");
        cs.setUploadStatus("STATUS_Pending");
        cs.setInternalName(componentName);
        cs.setDisplayName(componentName);
        cs.setFileSet(getFileSetKfod(platform));
        cp = pm.newComponent(cs);
        cp = setCompoentTimeStamp(cp);
        return cp.getUrn();
      }
      catch(ComponentException ce)
      {
        s_log.info("Unable to create Component for " + componentName  , new Object[]{ce});
      }
      catch( StorageException se )
      {
        s_log.info("Unable to create Component for " + componentName  , new Object[]{se});
      }
      catch( PropertyException pe )
      {
        s_log.info("Unable to create Component for " + componentName  , new Object[]{pe});
      }    
      return null;
    }
  
  /**
   * Same reverse lookup from platform directory name to id as getFileSet, but it returns the
   * kfodprereq zip name; null when the platform or its zip name is missing.
   */
  public FileSet getFileSetKfod(String platform) throws StorageException
    {
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
      
      Properties allPorts = platformSupport.getPlatformDirMap();
      String aruID = null;
      boolean found = false;
      Enumeration enume = allPorts.keys();
      while (enume.hasMoreElements())
        {
          aruID = (enume.nextElement()).toString();
          if (allPorts.getProperty(aruID).equals(platform))
            {
              found = true;
              break;
            }
        }   
      if(null != aruID && found)
        {
        String fileName = ZIP_FILES_KFOD.getProperty(aruID);
        if(null == fileName)
          {
            return null;
          }
        s_log.info("platform: " + platform + " File Name: " + fileName, new Object[0]);
        wfs.addFileEntry(fileName);
        return wfs;
        }
      else
        return null;
    }
  
  /***********************KFOD End**************************************************************************************************/
  
  /***********************RACCHECK ****************************************************************************************************/
  public boolean createSWLibDirsRaccheck(CommandManager cmdMgr, Connection repConn)
  {         
    URN urnRoot = createSWLibDir("Database Provisioning CVU Downloads", null,true);
    s_log.info("urnRoot isnull " + (urnRoot==null),new Object[0] );
    URN urnCVU = createSWLibDir("CVU Prerequisite-fixup components", urnRoot,false);
    s_log.info("urnCVU isnull " + (urnCVU==null),new Object[0] );
    URN raccheckURN = createSWLibDir("raccheck", urnCVU,false);
    s_log.info("raccheckURN isnull " + (raccheckURN==null),new Object[0] );
    URN racleafURN = createComponent("RAC Check Component", raccheckURN, "raccheck"); 
    s_log.info("racleafURN isnull " + (racleafURN==null),new Object[0] );
    if (null != racleafURN)
        urnMappingRaccheck.put("raccheck", racleafURN);

    return true;
  }    
  
  /**
   * Resolves through urnMappingRaccheck, so createSWLibDirsRaccheck must have run on the same
   * instance; the path string is only logged, and exceptions give null.
   */
  public Component getPlatformComponentRaccheck()
    {
      Component retVal = null;
      try    
      {  
        ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
        String internalName = "Database Provisioning CVU Downloads/CVU Prerequisite-fixup components/raccheck/RAC Check Component";
        s_log.info(" Internal Name= " + internalName,new Object[0] );
        URN urn = urnMappingRaccheck.get("raccheck");
        retVal = cm.getComponent(urn);
      } 
      catch(Exception ce)
      {
        s_log.info("Component exception occured: ",new Object[]{ce});
      }
      return retVal;
    }
  
  /***********************RACCHECK END**************************************************************************************************/
}

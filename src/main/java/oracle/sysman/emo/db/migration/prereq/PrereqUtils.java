/*
 * Checks and maintains the software library components that database migration needs: a
 * per-platform component under "Database Migration/Tools/<platform>/Instant Client" and a
 * platform-independent one under "Database Migration/Tools/all_platforms/ADB Schema Advisor". The
 * constructor registers the instance as the provisioning context and only then obtains the
 * component and storage managers that the instance methods use. checkPrereqs validates a platform
 * name or numeric ID, then reads each expected component and reports its files, version, modifier
 * and upload source, judging availability by file count. The create methods build the folder
 * chain, open upload streams from local or remote files, create or update the component, stream
 * its files and record upload properties in its property dictionary.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

/**
 * Serves as its own ProvisionContext, so software library calls made while it is registered read
 * the repository connection and caller name from this instance.
 */
public class PrereqUtils implements ProvisionContext {
  private static final Logger log = Logger.getLogger(PrereqUtils.class);

  /**
   * Supplied by the constructor and handed back unchanged by getRepositoryConnection; it is never
   * opened or closed here.
   */
  protected Connection repConn = null;
  private ComponentManager compMgr;
  private StorageManager storeMgr;

  /**
   * Shared by every caller and used only through formatDate, which locks on it because a
   * SimpleDateFormat keeps mutable parsing and formatting state.
   */
  protected static DateFormat df =
    new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a z");

  /**
   * Keys are numeric platform IDs as strings and values are the platform names used as folder
   * names; it is wrapped unmodifiable once the static block has filled it.
   */
  private static final Map<String, String> platformMap;
  /**
   * Copied from the map values, so its order follows HashMap iteration order rather than the order
   * the entries were put in.
   */
  private static final List<String> supportedPlatforms;

  static {
    Map<String, String> map = new HashMap<String, String>();
    map.put("46", "linux32");
    map.put("226", "linux_64");
    map.put("233", "windows64");
    map.put("23", "solaris_sparc64");
    map.put("267", "solaris_x64");
    map.put("212", "aix_ppc64");
    platformMap = Collections.unmodifiableMap(map);
    supportedPlatforms = new ArrayList<String>(map.values());
    // Sets the zone once at class load, so every formatted timestamp shows UTC whatever the
    // server's default zone is.
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  /**
   * Any ComponentException or StorageException from the factories propagates, leaving no usable
   * instance.
   */
  public PrereqUtils(Connection repConn) throws ComponentException,
                                                StorageException {
    super();
    this.repConn = repConn;
    // register this as the provisioning context before obtaining the managers
    ProvisioningRequest.setContext(this);
    // Each instance method relies on these managers, so the constructor is the only place they are
    // assigned.
    storeMgr = StorageManagerFactory.getInstance().getStorageManager();
    compMgr = ComponentManagerFactory.getInstance().getComponentManager();
  }


  /**
   * Returns the shared list itself, not a copy.
   */
  public static List<String> getSupportedPlatforms() {
    log.info("getSupportedPlatforms(): " + supportedPlatforms);
    return supportedPlatforms;
  }

  /**
   * An ID absent from the map yields an empty string rather than null; for example "226" gives
   * "linux_64" and "999" gives "".
   */
  public static String getPlatformString(String aruId) {
    String platform = "";
    if (platformMap.containsKey(aruId)) {
      platform = platformMap.get(aruId);
    }
    log.info("getPlatformString for ARUID: " + aruId + " returned: " +
             platform);
    return platform;
  }

  /**
   * The folder is the parent of the path from getInstantClientComponentPath; for "linux_64" it is
   * "Database Migration/Tools/linux_64/Instant Client".
   */
  public static String getInstantClientComponentFolder(String platform) {
    return String.format("Database Migration/Tools/%s/Instant Client",
                         platform);
  }

  public static String getInstantClientComponentPath(String platform) {
    return String.format("Database Migration/Tools/%s/Instant Client/Default Instant Client",
                         platform);
  }

  public static String getSchemaAdvisorComponentFolder() {
    // The pattern has no format specifiers, so String.format returns the literal unchanged.
    return String.format("Database Migration/Tools/all_platforms/ADB Schema Advisor");
  }

  public static String getSchemaAdvisorComponentPath() {
    return String.format("Database Migration/Tools/all_platforms/ADB Schema Advisor/Default ADB Schema Advisor");
  }

  /**
   * 1. Platform must be valid and supported
   * 2. Instant Client components:
   * <Platform Folder> -- Database Migration\Tools\<platform>
   * <Instant Client Component Folder> -- Database Migration\Tools\<platform>\Instant Client
   * <Instant Client Component path> -- Database Migration\Tools\<platform>\Instant Client\Default Instant Client
   * <Default Instant Client Component> -- Database Migration\Tools\<platform>\Instant Client\Default Instant Client
   * <Other Instant Client Components> -- any other software library component in that folder
   * <Scripts Folder> -- Database Migration\User Defined Scripts
   */
  public PrereqCheckResult checkPrereqs(String platform) throws ComponentException,
                                                               StorageException,
                                                               PropertyException {
    // Error messages are gathered first so that an empty platform reports both the missing-value
    // message and the unsupported-platform message in one response.
    PrereqCheckResult result = new PrereqCheckResult();
    log.info("checkPrereqs() platform: " + platform);
    List<String> errMsgs = new ArrayList<String>();
    if (isNullOrEmpty(platform)) {
      errMsgs.add("platform is required for check.");
    } else {
      try {
        // Only used as a numeric test; a value that parses is treated as an ID and replaced by its
        // mapped name.
        Integer.parseInt(platform);
        // platform number is passed in, convert to string platform
        platform = platformMap.get(platform);
        log.info("checkPrereqs() platform is ARU ID, converted to string platform: " +
                 platform);
      } catch (NumberFormatException nfe) {
        // A name such as "linux_64" throws here and is kept as given, so it must match a map value
        // exactly, including case.
        log.info("checkPrereqs() platform value is string, use as is.");
      }
    }
    // Also catches an empty value and a null from an unmapped ID, since neither is in the list.
    if (!supportedPlatforms.contains(platform)) {
      errMsgs.add("Only these platforms are supported: " +
                  supportedPlatforms + "\n" + " or the corresponding Plaform IDs: " +
                  platformMap.keySet());
    }
    // check for errors
    if (!errMsgs.isEmpty()) {
      result.setMsgs(errMsgs);
      // Returns early with only messages and the 400 status; platform, folders and tools stay
      // unset in this case.
      result.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      return result;
    }

    // platform has been validated, set template info to show which platform
    // and where the library components need to be uploaded, such as Instant Client
    result.setPlatform(platform);
    // Must run after validation, since it builds folder paths from the platform name.
    setToolsFolders(result, platform);
    // user defined scripts folder is platform independent
    result.setScriptsFolder("Database Migration/User Defined Scripts");

    // check the software library components for Instant Client and ADB Schema Advisor
    setTools(result, platform);

    // OK (200) only means the platform was valid; whether components exist is reported through the
    // availability flags and the tools map.
    result.setStatusCode(Response.Status.OK.getStatusCode());
    return result;
  }

  /**
   * Stores the folders under the keys "instantClient" and "schemaAdvisor", matching the keys
   * setTools uses for the components themselves.
   */
  private void setToolsFolders(PrereqCheckResult result, String platform) {
    Map<String, String> toolsFolders = new HashMap<String, String>();
    toolsFolders.put("instantClient",
                     getInstantClientComponentFolder(platform));
    toolsFolders.put("schemaAdvisor",
                     getSchemaAdvisorComponentFolder());
    result.setToolsFolders(toolsFolders);
  }

  /**
   * "instantClient" and "schemaAdvisor" are always present in the map, each as a one-element list;
   * "customInstantClients" is added only when at least one other component exists in the folder.
   */
  private void setTools(PrereqCheckResult result, String platform) throws ComponentException,
                                                                          StorageException,
                                                                          PropertyException {
    Map<String, List<CompFilesInfo>> tools =
      new HashMap<String, List<CompFilesInfo>>();

    // Instant Client Default component
    List<CompFilesInfo> icInfoList = new ArrayList<CompFilesInfo>();
    CompFilesInfo defaultICInfo = getDefaultInstantClientCompInfo(platform);
    icInfoList.add(defaultICInfo);
    tools.put("instantClient", icInfoList);
    // The flags are only ever set to true here, so a missing or incomplete component leaves them
    // at whatever PrereqCheckResult starts with.
    if (defaultICInfo.isAvailable()) {
      result.setInstantClient(true);
    }

    // Instant Client custom components (could be more than one)
    List<CompFilesInfo> custICInfoList =
      getCustomInstantClientCompInfo(platform);
    if (!isNullOrEmpty(custICInfoList)) {
      result.setCustomInstantClients(true);
      tools.put("customInstantClients", custICInfoList);
    }

    // ADB Schema Advisor component
    List<CompFilesInfo> saInfoList = new ArrayList<CompFilesInfo>();
    CompFilesInfo defaultSAInfo = getSchemaAdvisorCompInfo();
    saInfoList.add(defaultSAInfo);
    tools.put("schemaAdvisor", saInfoList);
    if (defaultSAInfo.isAvailable()) {
      result.setSchemaAdvisor(true);
    }
    result.setTools(tools);
  }

  /**
   * Platform-independent subset of checkPrereqs: it reports only the schema advisor component and
   * always returns the OK status.
   */
  public PrereqCheckResult checkSchemaAdvisorPrereq() throws ComponentException,
                                                             StorageException,
                                                             PropertyException {
    PrereqCheckResult result = new PrereqCheckResult();
    Map<String, List<CompFilesInfo>> tools =
      new HashMap<String, List<CompFilesInfo>>();
    List<CompFilesInfo> saInfoList = new ArrayList<CompFilesInfo>();
    CompFilesInfo defaultSAInfo = getSchemaAdvisorCompInfo();
    saInfoList.add(defaultSAInfo);
    tools.put("schemaAdvisor", saInfoList);
    if (defaultSAInfo.isAvailable()) {
      result.setSchemaAdvisor(true);
    }
    result.setTools(tools);
    result.setStatusCode(Response.Status.OK.getStatusCode());
    return result;
  }

  private CompFilesInfo getDefaultInstantClientCompInfo(String platform) throws ComponentException,
                                                                                StorageException,
                                                                                PropertyException {
    String icCompPath = getInstantClientComponentPath(platform);
    // The URN may be null when nothing exists at that path; getInstantClientCompInfo handles that
    // case.
    URN icCompUrn = compMgr.getURNForInternalPath(icCompPath);
    return getInstantClientCompInfo(icCompUrn, platform);
  }

  /**
   * Lists every child of the platform's folder except the one named "Default Instant Client", so
   * those reported here are the extra user-created components.
   */
  private List<CompFilesInfo> getCustomInstantClientCompInfo(String platform) throws ComponentException,
                                                                                     StorageException,
                                                                                     PropertyException {
    List<CompFilesInfo> icCompList = new ArrayList<CompFilesInfo>();
    String icFolder = getInstantClientComponentFolder(platform);

    // Children are keyed by display name, so two children with the same display name yield a
    // single entry, the later one replacing the earlier.
    Map<String, URN> custComps = getComponentsFromFolder(icFolder);
    if(custComps.containsKey("Default Instant Client")) {
      custComps.remove("Default Instant Client");
    }
    if (!isNullOrEmpty(custComps)) {
      for (String name : custComps.keySet()) {
        icCompList.add(getInstantClientCompInfo(custComps.get(name), platform));
      }
    }

    return icCompList;
  }


  /**
   * Returns an empty map when the folder path does not resolve, so callers can iterate without a
   * null check.
   */
  private Map<String, URN> getComponentsFromFolder(String folderPath) throws ComponentException {
    Map<String, URN> result = new HashMap<String, URN>();
    URN folder = compMgr.getURNForInternalPath(folderPath);
    if (null == folder) {
      log.info("SWLIB folder does not exist: " + folderPath);
    } else {
      ComponentCategory cat = compMgr.getCategory(folder);
      ComponentSummary[] comps = cat.getChildEntities();
      for (ComponentSummary comp : comps) {
        String name = comp.getDisplayName();
        URN urn = comp.getUrn();
        result.put(name, urn);
      }
    }
    return result;
  }

  /**
   * A null URN or a component the manager cannot find returns a fresh CompFilesInfo on which none
   * of these setters has been called.
   */
  private CompFilesInfo getInstantClientCompInfo(URN icCompUrn, String platform) throws ComponentException,
                                                                                        StorageException,
                                                                                        PropertyException {
    CompFilesInfo icInfo = new CompFilesInfo();
    if (icCompUrn != null) {
      Component icComp = compMgr.getComponent(icCompUrn);
      if (icComp != null) {
        icInfo.setCompUrn(icCompUrn.toString());
        List<String> files = getComponentFiles(icComp);
        // Availability needs exactly three files; a component with two or four files is still
        // reported, with its file list, but without the available flag.
        if (files.size() == 3) {
          icInfo.setAvailable(true);
        }
        icInfo.setFiles(files);
        icInfo.setVersion(icComp.getProductVersion());
        icInfo.setPlatform(platform);
        // Uses the manager's path for the URN, whereas the schema advisor info stores its internal
        // path string directly.
        icInfo.setCompPath(getComponentPath(icCompUrn));
        icInfo.setLastModifiedTime(formatDate(icComp.getLastModifiedTime()));
        icInfo.setLastModifiedUser(icComp.getLastModifier());
        icInfo.setUploadSource(getCompoentUploadSource(icComp));
      }
    }
    return icInfo;
  }


  private CompFilesInfo getSchemaAdvisorCompInfo() throws ComponentException,
                                                          StorageException,
                                                          PropertyException {
    CompFilesInfo saInfo = new CompFilesInfo();
    String saCompPath = getSchemaAdvisorComponentPath();
    URN saCompUrn = compMgr.getURNForInternalPath(saCompPath);
    if (saCompUrn != null) {
      Component saComp = compMgr.getComponent(saCompUrn);
      if (saComp != null) {
        List<String> files = getComponentFiles(saComp);
        // The schema advisor counts as available only with exactly one file; an empty fileset or
        // two files leaves it unavailable.
        if (files.size() == 1) {
          saInfo.setAvailable(true);
        }
        saInfo.setFiles(files);
        saInfo.setVersion(saComp.getProductVersion());
        saInfo.setCompUrn(saCompUrn.toString());
        saInfo.setCompPath(saCompPath);
        saInfo.setLastModifiedTime(formatDate(saComp.getLastModifiedTime()));
        saInfo.setLastModifiedUser(saComp.getLastModifier());
        saInfo.setUploadSource(getCompoentUploadSource(saComp));
      }
    }
    return saInfo;
  }


  /**
   * Returns null when the default component for that platform does not exist.
   */
  public Date getInstantClientLastUpdatedDate(String platform) throws ComponentException {
    return getCompLastUpdatedDate(getInstantClientComponentPath(platform));
  }

  public Date getSchemaAdvisorLastUpdatedDate() throws ComponentException {
    return getCompLastUpdatedDate(getSchemaAdvisorComponentPath());
  }

  /**
   * Null results when the path does not resolve or no component exists at the URN; the date is
   * logged only when one was found.
   */
  private Date getCompLastUpdatedDate(String compPath) throws ComponentException {
    Date result = null;
    log.info("getCompLastUpdatedDate for componenet: " + compPath);
    URN compUrn = compMgr.getURNForInternalPath(compPath);
    if (compUrn != null) {
      Component comp = compMgr.getComponent(compUrn);
      if (comp != null) {
        result = comp.getLastModifiedTime();
      }
    }
    if (result != null) {
      log.info("getCompLastUpdatedDate returned: " + formatDate(result));
    }
    return result;
  }

  /**
   * Produces month abbreviation, day, year, 12-hour time with an AM/PM marker and zone, always in
   * UTC; a null date is passed straight to format.
   */
  private static String formatDate(Date date) {
    synchronized (df) {
      return df.format(date);
    }
  }

  /**
   * Collects only file names from the component's fileset, in iteration order; a null component or
   * one without a fileset gives an empty list, which fails both availability checks.
   */
  private List<String> getComponentFiles(Component comp) throws ComponentException,
                                                                StorageException {
    List<String> result = new ArrayList<String>();

    if (comp != null) {

      log.info("Comp: " + comp.getDisplayName());
      log.info("Comp.getVersion: " + comp.getVersion());

      if (comp.hasFileSet() == true) {
        Iterator itr = comp.getFileSet().getFileEntries().iterator();
        while (itr.hasNext()) {
          FileEntry fe = (FileEntry)itr.next();
          String fileName = fe.getFileName();
          result.add(fileName);
          log.info("FileEntry FileName: " + fileName);
        }
      } else {
        log.info("Component does not have FileSet.");
      }
    } else {
      log.info("Component is null.");
    }
    return result;
  }

  /**
   * Builds "Database Migration/Tools/<platform>/<folderName>", creating each level that is
   * missing; once a level yields null, the later levels are skipped and null is returned.
   */
  private URN createSWLibDirs(String platform, String folderName) {
    // Only the root folder gets the long description; deeper levels use their own name as
    // description through the two-argument overload.
    URN urnRoot =
      createSWLibDir("Database Migration",
                     "For database migration tools and user defined scripts. " +
                     "Create a folder under \"Database Migration\" with name " +
                     "\"User Defined Scripts\", " +
                     "and create software library components here with any " +
                     "scripts you would like to run for database migration.",
                     null);
    log.info("urnRoot isNull:  " + (urnRoot == null));
    URN urnTools = (urnRoot == null) ? null : createSWLibDir("Tools", urnRoot);
    log.info("urnTools isNull: " + (urnTools == null));
    URN urnPlatform = (urnTools == null) ? null : createSWLibDir(platform, urnTools);
    log.info("urnPlatform isNull: " + (urnPlatform == null));
    URN urnFolder = (urnPlatform == null) ? null : createSWLibDir(folderName, urnPlatform);
    log.info("urnFolder isNull: " + (urnFolder == null));
    return urnFolder;
  }


  /**
   * Create a Software Library directory if one doesn't already exist.
   *
   * @param name
   *          The name of the new directory
   * @param parent
   *          The parent of the new directory. Use null if creating at the root.
   */
  private URN createSWLibDir(String name, URN parent) {
    return createSWLibDir(name, name, parent);
  }

  /**
   * Create a Software Library directory if one doesn't already exist.
   *
   * @param name
   *          The name of the new directory
   * @param desc
   *          A Description of the new directory
   * @param parent
   *          The parent of the new directory. Use null if creating at the root.
   */
  private URN createSWLibDir(String name, String desc, URN parent) {
    // Returns the URN of an existing or newly created category, or null when any component call
    // throws.
    ComponentCategory cat = null;
    try {
      String parentPath = "";
      if (parent == null) {
        // A null parent means the root category, whose URN becomes the parent of a newly created
        // folder.
        ComponentCategory rootCat = compMgr.getRootCategory();
        log.fine("root category: " + (rootCat != null));
        parent = rootCat.getUrn();
      } else {
        parentPath = compMgr.getCategoryInternalPath(parent);
      }
      // The lookup path is the parent's internal path followed directly by the name; at the root
      // it is just the name.
      String internalPath = parentPath + name;
      log.fine("Internal path inside createSWLibDir: " + internalPath);
      URN child = compMgr.getURNForInternalPath(internalPath);
      if (null == child) {
        log.fine("Directory does not exist, creating.");
      } else {
        // A URN that resolves but has no category falls through, so a new category is created
        // under the parent.
        cat = compMgr.getCategory(child);
      }
      if (null != cat) {
        log.fine("Directory already exists.");
        return child;
      }
      ComponentDescriptionState compState = new ComponentDescriptionState();
      compState.setDescription(desc);
      compState.setDisplayName(name);
      compState.setParentUrn(parent);
      cat = compMgr.newCategory(compState);
      return cat.getUrn();
    }

    catch (ComponentException ce) {
      // The exception is only logged; null is returned, so callers chaining folder creation stop
      // at this level.
      log.info("Unable to create directory for " + name, ce);
    }
    return null;
  }

  public boolean isWriteableStorageConfigured() throws StorageException {
    boolean result = false;
    // False when no storage manager was obtained, as well as when none is configured for writing.
    if ((storeMgr != null) && storeMgr.isWriteableStorageConfigured()) {
      result = true;
    }
    return result;
  }




  public String getComponentPath(URN urn) throws ComponentException {
    return compMgr.getComponentPath(urn);
  }


  /**
   * Uploads Instant Client component with a list of UploadFileInfo.
   */
  public URN
    createInstantClientComponent(String name, String description,
                                 List<UploadFileInfo> files, String version,
                                 String platform) throws StorageException,
                                                         ComponentException,
                                                         TransferException,
                                                         FileNotFoundException,
                                                         PropertyException {
    // The folder URN may be null, in which case createComponent logs the failure and returns null
    // without uploading.
    URN icFolder = createSWLibDirs(platform, "Instant Client");
    if (isNullOrEmpty(name)) {
      // An empty or null name falls back to the default component, and an empty description then
      // reuses the name.
      name = "Default Instant Client";
    }
    if (isNullOrEmpty(description)) {
      description = name;
    }
    // Streams in the given list are not closed here; whoever opened them keeps that duty.
    return createComponent(name, description, icFolder,
                                  files, version, null);

  }

  /**
   * Uploads the default Instant Client component from local files.
   */
  public URN
    createInstantClientComponent(List<File> files, String platform,
                                 PrereqCompDict dict) throws StorageException,
                                                             ComponentException,
                                                             TransferException,
                                                             FileNotFoundException,
                                                             PropertyException {
    URN icFolder = createSWLibDirs(platform, "Instant Client");
    // Opens one stream per local file before the upload; if any file is missing, the
    // already-opened ones are closed and the exception propagates.
    List<UploadFileInfo> upFiles = getUploadFileInfoListForLocalFiles(files);
    try {
      return createComponent("Default Instant Client",
                             "Default Instant Client", icFolder, upFiles, null,
                             dict);
    } finally {
      // Runs whether the upload succeeds or throws, so the streams opened above are always
      // released.
      closeStreams(upFiles);
    }

  }

  /**
   * Upload Schema Advisor component with a list of UploadFileInfo.
   */
  public URN
    createSchemaAdvisorComponent(List<UploadFileInfo> files) throws StorageException,
                                                                    ComponentException,
                                                                    TransferException,
                                                                    FileNotFoundException,
                                                                    PropertyException {
    // Uses the fixed "all_platforms" level, so the schema advisor path does not depend on a
    // platform.
    URN plbFolder = createSWLibDirs("all_platforms", "ADB Schema Advisor");
    return createComponent("Default ADB Schema Advisor",
                           "Default ADB Schema Advisor", plbFolder,
                           files, null, null);
  }


  /**
   * Uploads the default Schema Advisor component from local files.
   */
  public URN
    createSchemaAdvisorComponent(List<File> files, String version,
                                 PrereqCompDict dict) throws StorageException,
                                                             ComponentException,
                                                             TransferException,
                                                             FileNotFoundException,
                                                             PropertyException {
    // Like the local-file Instant Client overload, but the caller supplies the version, which is
    // applied to the component only when it is non-null.
    URN plbFolder = createSWLibDirs("all_platforms", "ADB Schema Advisor");
    List<UploadFileInfo> upFiles = getUploadFileInfoListForLocalFiles(files);
    try {
      return createComponent("Default ADB Schema Advisor",
                             "Default ADB Schema Advisor", plbFolder,
                             upFiles, version, dict);
    } finally {
      closeStreams(upFiles);
    }
  }

    /**
     * Returns null without touching storage when the folder is missing or no writeable storage is
     * configured; both cases are only logged.
     */
    private URN
      createComponent(String name, String description, URN folderURN,
                      List<UploadFileInfo> files, String version, PrereqCompDict dict) throws StorageException,
                                             ComponentException,
                                             TransferException,
                                             FileNotFoundException,
                                             PropertyException {
      URN compUrn = null;
      boolean configured = storeMgr.isWriteableStorageConfigured();
      if (folderURN == null) {
        log.severe("Software library folder is not available for " + name + ".");
      } else if (configured) {
        FileTransferManager ftManager =
          FileTransferManagerFactory.getInstance().getFileTransferManager();

        // Keyed by file name, so a later file with the same name replaces the earlier stream in
        // the map while the name list keeps both.
        Map<String, FileEntryStreamUploadInfo> map =
          new HashMap<String, FileEntryStreamUploadInfo>();

        List<String> fileNames  = new ArrayList<String>();

        // Each stream is wrapped with its size and content type; the streams are read later by
        // uploadFiles inside createSwlibComponent.
        for (UploadFileInfo file: files) {
          FileEntryStreamUploadInfo info =
            ftManager.createFileEntryStreamUploadInfo(file.getName(), file.getFileInputStream(),
                                                      file.getSize(), null, file.getContentType());
          map.put(file.getName(), info);
          fileNames.add(file.getName());
        }

        compUrn =
            createSwlibComponent(name, description, folderURN, fileNames, version, ftManager,
                                 map, dict);
      } else {
        log.severe("Writable storage is not configured in the environment.");
      }
      return compUrn;
    }


  /**
   * Fetches each remote path through the host's agent; the returned infos keep the agent streams
   * open for the caller to upload and close.
   */
  public static List<UploadFileInfo>
  getUploadFileInfoListForRemoteFiles(List<String> files,
                                      String srcHost,
                                      EMCredentialReference credRef) throws Exception{
    List<UploadFileInfo> uploadFiles = new ArrayList<UploadFileInfo> ();
    for(String file : files) {
      // Passing null for scheme and client makes getRemoteFile build a new client and auth scheme
      // for every file.
      TMFileOutput tmop = getRemoteFile(null, null, srcHost,
                                        credRef, file);
      // Only the last path segment becomes the upload name; the full remote path is passed as the
      // last constructor argument.
      String fileName = FilenameUtils.getName(file);
      log.info("File name to upload: " + fileName + ", file size: " + tmop.getFileLength());
      UploadFileInfo upFile =
        new UploadFileInfo(tmop.getStream(), fileName, tmop.getFileLength(), null, file);
      uploadFiles.add(upFile);
    }
    return uploadFiles;
  }

  /**
   * Converts a list of Files to a list of UploadFileInfo.
   * Do not use getPath() on Windows since it returns c:\tmp\xyz.zip
   */
  private List<UploadFileInfo>
  getUploadFileInfoListForLocalFiles(List<File> files) throws FileNotFoundException {
    List<UploadFileInfo> uploadFiles = new ArrayList<UploadFileInfo> ();
    try {
      for(File file : files) {
        UploadFileInfo upFile =
          new UploadFileInfo(new FileInputStream(file), file.getName(), file.length(), "application/zip");
        uploadFiles.add(upFile);
      }
    } catch (FileNotFoundException fnfe) {
      closeStreams(uploadFiles);
      throw fnfe;
    }
    return uploadFiles;
  }

  /**
   * Close failures are logged at fine level and skipped, so one bad stream does not stop the rest
   * from being closed.
   */
  private static void closeStreams(List<UploadFileInfo> files) {
    for (UploadFileInfo file : files) {
      try {
        file.getFileInputStream().close();
      } catch (Exception e) {
        log.fine("Unable to close stream for " + file.getName());
      }
    }
  }




  /**
   * Creates the component if its internal path is unused, otherwise replaces the existing one's
   * fileset; then streams the file contents and writes the upload properties.
   */
  private URN createSwlibComponent(String name, String description,
                                   URN parent, List<String> files, String version,
                                   FileTransferManager ftManager,
                                   Map<String, FileEntryStreamUploadInfo> map,
                                   PrereqCompDict dict) throws TransferException,
                                                         StorageException,
                                                         ComponentException,
                                                         PropertyException {
    URN compUrn = null;

    /**
     * create or update the component
     */
    String folderPath = compMgr.getCategoryInternalPath(parent);
    // Same path rule as createSWLibDir: the folder's internal path with the component name
    // appended directly.
    String internalPath = folderPath + name;

    log.info("Component folderPath = " + folderPath + " | internalPath = " +
             internalPath);
    URN child = compMgr.getURNForInternalPath(internalPath);
    Component comp = null;
    if (child == null) {
      // new component
    ComponentState cs = new ComponentState(ComponentType.COMPONENT);
    cs.setSubtype(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
    cs.setDisplayName(name);
    cs.setDescription(description);
    if (version != null) {
      cs.setProductVersion(version);
    }
    cs.setParentUrn(parent);
    // The new component is marked uploaded and configured before any bytes are streamed;
    // uploadFiles below supplies the content.
    cs.setUploadStatus(UploadStatusType.getDone().getKey().toString());
    cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
      // The fileset lists only names; the entries must match the keys of the stream map so
      // uploadFiles can pair each entry with its stream.
      WriteableFileSet wfs = getWriteableFileSet(files);
      cs.setFileSet((FileSet) wfs);
      comp = compMgr.newComponent(cs);
    } else {
      comp = compMgr.getComponent(child);
      // update fileset and version
      WriteableFileSet wfs = getWriteableFileSet(files);
      // Starts from the existing state, so name, description and parent are kept, and the version
      // changes only when one is given.
      ComponentState cs = new ComponentState(comp);
      cs.setFileSet((FileSet) wfs);
      if (version != null) {
        cs.setProductVersion(version);
      }
      comp = compMgr.updateComponent(cs, false);
    }
    compUrn = comp.getUrn();

    // Needs the URN from the create or update step, which is why the upload comes after it.
    FileSetStreamUploadInfo upInfo =
      ftManager.createFileSetStreamUploadInfo(compUrn, map);
    comp = compMgr.uploadFiles(upInfo);

    /**
     *  update property dictionary
     */
    if (dict == null) {
      // A call without a dictionary records the upload as USER-sourced; a supplied dictionary
      // keeps its own source.
      dict = new PrereqCompDict();
      dict.setUploadSource(PrereqCompDict.UploadSource.USER);
    }
    // Always overwritten with the current epoch milliseconds, even when the caller set a value.
    dict.setLastUploaded(System.currentTimeMillis());
    comp = updateCompoentDict(comp, dict);

    compUrn = comp.getUrn();

    return compUrn;
  }

  /**
   * Writes "upload_source" as a string property and "last_uploaded" as a long property, each only
   * when its value is non-null, then saves the updated dictionary as a new component state.
   */
  private Component updateCompoentDict(Component comp,
                                   PrereqCompDict dict) throws PropertyException,
                                                          ComponentException {
    if ((dict != null) && (comp != null)) {
      PropertyDictionary pd = comp.getPropertyDictionary();

      PrereqCompDict.UploadSource upSrc = dict.getUploadSource();
      log.info("UploadSource: " + upSrc);
      if (upSrc != null) {
        // The property takes its type from the dictionary's "TYPE_String" definition, given the
        // value as its initial value, and is stored under its own name as a top-level type.
        PropertyType pt = pd.getType("TYPE_String");
        pt = pd.setInitialValue(pt, upSrc.toString());
        pd.putType("upload_source", pt, PropertyPurposeType.TOP_LEVEL_TYPE);
      }

      Long lastUploaded = dict.getLastUploaded();
      log.info("lastUploaded: " + lastUploaded);
      if (lastUploaded != null) {
        PropertyType pt = pd.getType("TYPE_Long");
        pt = pd.setInitialValue(pt, lastUploaded);
        pd.putType("last_uploaded", pt, PropertyPurposeType.TOP_LEVEL_TYPE);
      }

      ComponentState cs = new ComponentState(comp);
      cs.setPropertyDictionary(pd);
      comp = compMgr.updateComponent(cs, false);
    }
    return comp;

  }

  /**
   * Reads back the value that updateCompoentDict stored as the initial value of "upload_source";
   * components never updated that way give null.
   */
  private String getCompoentUploadSource(Component cp) throws PropertyException,
                                                              ComponentException {
    String upSrc = null;
    PropertyDictionary pd = cp.getPropertyDictionary();
    PropertyType pt = pd.getType("upload_source");
    if (pt != null) {
      upSrc = (String)pt.getAttribute("InitialValue");
    }
    log.info("getCompoentUploadSource: " + upSrc);

    return upSrc;
  }


  /**
   * Strips any directory part so each entry is a bare file name, matching the names used as
   * stream-map keys.
   */
  private WriteableFileSet getWriteableFileSet(List<String> files) throws StorageException {

    WriteableFileSet wfs = storeMgr.newDefaultWriteableFileSet();
    for(String file : files) {
      String fileName = FilenameUtils.getName(file);
      wfs.addFileEntry(fileName);
    }
    return wfs;
  }

  /**
   * Either the client or the auth scheme may be null and is then derived from the host name, its
   * agent URL and the credential reference.
   */
  public static TMFileOutput
      getRemoteFile(TMAuthScheme srcAuthScheme, TMClient srcClient,
                    String srcHostName, EMCredentialReference srcHostCredRef,
                    String srcFilePath) throws Exception {
      
      log.fine("getRemoteFile for srcFilePath = " + srcFilePath);

      TargetManager tgtMgr = TargetManager.getInstance();
      // The agent URL is resolved even when a client is supplied, though it is used only to build
      // a new one.
      String srcAgentUrl = tgtMgr.getAgentEmdUrl(srcHostName, "host");
      
      if (srcClient == null) {
        srcClient = TMClientFactory.getTMClient(srcAgentUrl);
      }
      TargetID tid = TargetID.generateID("host", srcHostName);
      // Binds the client to the host target so the file request is made against that host.
      srcClient.setTargetContext(tid);
      
      log.fine("TMClient created: destHostName = " + srcHostName+ " destAgentUrl = "+ srcAgentUrl);
      
      if (srcAuthScheme == null) {
        srcAuthScheme = srcHostCredRef.getTMAuthScheme(srcHostName, "host");
      }
      
      TMFileOutput output = new TMFileOutput();
      // The operation status is only logged; the caller receives the output, whose stream and
      // length feed the upload.
      TMOperationStatus opStatus = srcClient.getFile(srcFilePath, srcAuthScheme, output);
      log.fine("getRemoteFile TMOperationStatus = "+ opStatus);
      
      return (output);
    }

  /**
   * Treats null, empty strings, empty collections and empty maps as empty; any other type,
   * including an empty array, counts as non-empty.
   */
  public static boolean isNullOrEmpty(Object value) {
    if (value == null) {
      return true;
    }

    if (value instanceof String) {
      return ((String) value).isEmpty();
    }

    if (value instanceof Collection) {
      return ((Collection) value).isEmpty();
    }

    if (value instanceof Map) {
      return ((Map) value).isEmpty();
    }


    return false;
  }

  /**
   * Returns the connection given to the constructor, which may be null.
   */
  @Override
  public Connection getRepositoryConnection() throws ProvisionContextException {
    return repConn;
  }

  /**
   * Reports the user of the current execution context as the caller for provisioning operations.
   */
  @Override
  public String getCallerUsername() {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }

  @Override
  public void setRollbackOnly() {
  }
}

/*
 * Builds the description a UI needs to offer prereq uploads. It holds one entry for Instant Client
 * and one for Schema Advisor, each with a localized display name, help text, supported platforms
 * and the files to upload. All labels come from one resource bundle, looked up either by fixed
 * keys or by platform codes. Each call to getPrereqUiInfo builds everything afresh through the
 * static helpers. The only state kept is the bundle.
 */
package oracle.sysman.db.migration.model.prereq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqUiFileInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqUiInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqUiUploadDataInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;

/**
 * This is an INTERNAL class and may change in future implementations.
 */
public class PrereqInternalApiUtil {
  
  private static final Logger log = Logger.getLogger(PrereqInternalApiUtil.class);
  /**
   * Loaded once when the class initializes, using the client locale at that moment; later calls
   * reuse that bundle.
   */
  private static ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.db.migration.model.DbMigrationModelMsg", NLSUtil.getClientLocale());
  private static final List<String> ALL_PLATFORMS = Arrays.asList("all_platforms");
  /**
   * Accept value shared by the three Instant Client files: a MIME type and an extension, separated
   * by a comma.
   */
  private static final String ZIP_TYPES = "application/zip,.zip";

  /**
   * **Internal use only - subject to change without any notice**
   * 
   * Provides the following meta-data
   *  - Short description
   *  - The supported platforms for instant-client
   *  - The component folder name used for each platform
   *  - File types and description for each of the uploadable files
   */
  public static PrereqUiInfo getPrereqUiInfo() {

    // Instant Client is added before Schema Advisor, which fixes their order in the returned list.
    PrereqUiInfo result = new PrereqUiInfo();
    result.setDescription("**Internal use only**; Provides the metadata to support UI for Migration Tools life-cycle.");

    List<PrereqUiUploadDataInfo> uploadUiData = new ArrayList<>();

    PrereqUiUploadDataInfo instantClient = getInstantClientUiInfo();
    uploadUiData.add(instantClient);

    PrereqUiUploadDataInfo schemaAdvisor = getSchemaAdvisorUiInfo();
    uploadUiData.add(schemaAdvisor);

    result.setUploadUiData(uploadUiData);

    return result;
  }

  private static PrereqUiUploadDataInfo getInstantClientUiInfo()
  {
    PrereqUiUploadDataInfo instantClient = new PrereqUiUploadDataInfo();

    instantClient.setName("instantClient");

    instantClient.setDisplayName(rb.getString("INSTANT_CLIENT"));
    instantClient.setDownloadHelpText(rb.getString("INSTANT_CLIENT_HELP"));
    instantClient.setPlatformDependent(true);
    // Both maps are keyed by the same platform list from PrereqUtils. One maps each code to its
    // display name, and the other maps it to its component folder.
    instantClient.setSupportedPlatforms(getSupportedPlatformsMap(PrereqUtils.getSupportedPlatforms()));
    instantClient.setFolderNames(getComponentFoldersMap(PrereqUtils.getSupportedPlatforms()));

    List<PrereqUiFileInfo> files = new ArrayList<>();
    PrereqUiFileInfo file = new PrereqUiFileInfo("basicfile", rb.getString("INSTANT_CLIENT_BFILE"), rb.getString("INSTANT_CLIENT_BFILE_DESC"), ZIP_TYPES);
    files.add(file);
    file = new PrereqUiFileInfo("sqlplusfile", rb.getString("INSTANT_CLIENT_SFILE"), rb.getString("INSTANT_CLIENT_SFILE_DESC"), ZIP_TYPES);
    files.add(file);
    file = new PrereqUiFileInfo("toolsfile", rb.getString("INSTANT_CLIENT_TFILE"), rb.getString("INSTANT_CLIENT_TFILE_DESC"), ZIP_TYPES);
    files.add(file);
    instantClient.setFiles(files);
    return instantClient;
  }

  private static PrereqUiUploadDataInfo getSchemaAdvisorUiInfo()
  {
    PrereqUiUploadDataInfo schemaAdvisor = new PrereqUiUploadDataInfo();

    schemaAdvisor.setName("schemaAdvisor");

    schemaAdvisor.setDisplayName(rb.getString("SCHEMA_ADVISOR"));
    schemaAdvisor.setDownloadHelpText(rb.getString("SCHEMA_ADVISOR_HELP"));
    // Since it is not platform dependent, its only platform key is all_platforms, and no folder
    // names are set.
    schemaAdvisor.setPlatformDependent(false);
    schemaAdvisor.setSupportedPlatforms(getSupportedPlatformsMap(ALL_PLATFORMS));

    List<PrereqUiFileInfo> files = new ArrayList<>();
    PrereqUiFileInfo file = new PrereqUiFileInfo("safile", rb.getString("SCHEMA_ADVISOR_FILE"), rb.getString("SCHEMA_ADVISOR_FILE_DESC"), "application/octet-stream");
    files.add(file);
    schemaAdvisor.setFiles(files);

    return schemaAdvisor;
  }

  private static Map<String, String> getSupportedPlatformsMap(List<String> platforms)
  {
    Map<String, String> platformsMap = new HashMap<>();
    for (String platform : platforms)
    {
      // Each platform code must also be a key in the bundle, or getString throws
      // MissingResourceException. A repeated code collapses to one map entry.
      platformsMap.put(platform, rb.getString(platform));
    }

    return platformsMap;
  }

  private static Map<String, String> getComponentFoldersMap(List<String> platforms)
  {
    Map<String, String> compFolders = new HashMap<>();
    for (String platform : platforms)
    {
      compFolders.put(platform, PrereqUtils.getInstantClientComponentFolder(platform));
    }

    return compFolders;
  }

}

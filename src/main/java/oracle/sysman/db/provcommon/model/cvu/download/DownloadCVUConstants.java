/*
 * Holds shared constants for downloading CVU and ASM disk discovery zips: directory and display
 * names, zip name patterns, patch numbers, release values and separators.
 */
package oracle.sysman.db.provcommon.model.cvu.download;

/**
 * Constants used while downloading CVU Zips.
 */

public interface DownloadCVUConstants {
	
  public static final String   CVU_ROOT_DIR =  "CVU Prerequisite-fixup components";
  public static final String   KFOD_ROOT_DIR = "ASM Disk Discovery";
  public static final long     JUN21_2006   =  1150886500000L;
  public static final String   DISPLAY_NAME = "CVU OSD Prerequisite-Fixup component";
  public static final String   DISPLAY_NAME_KFOD = "ASM Disk Discovery Utility";
  public static final String   RACCHECK_DISPLAY_NAME = "RAC Check Component";
  public static final String   DISPLAY_NAME_GENERIC = "CVU Generic Prerequisite-Fixup component";
  /**
   * Same text as DISPLAY_NAME_KFOD, so the generic and specific KFOD entries display identically.
   */
  public static final String   DISPLAY_NAME_GENERIC_KFOD = "ASM Disk Discovery Utility";
  public static final int      PATCH_OSD_VALUE = 16766985;
  public static final int      PATCH_GENERIC_VALUE = 8505528;
  public static final int      PATCH_RACCHECK_VALUE = 17302090;
  public static final int      PATCH_KFOD_VALUE = 22756696;

  public static final String   PATCH_GENERIC_KEY = "patch_generic";
  
  /**
   * The {0} slot takes a varying part: formatted with java.text.MessageFormat and ALL_PLATFORMS,
   * it yields cvuprereq_all_platforms.zip.
   */
  public static final String   ZIP_PATTERN    = "cvuprereq_{0}.zip";
  public static final String   ZIP_PATTERN_KFOD    = "kfodprereq_{0}.zip";
  /**
   * A fixed file name with no placeholder, unlike the two patterns above.
   */
  public static final String   RACCHECK_COMPONENT    = "cvuprereq_raccheck.zip";
  public static final String   ALL_PLATFORMS = "all_platforms";
  public static final String   ERROR = "ERROR: ";
  public static final String   RACCHECK = "raccheck";
  public static final String ROOT_DIR = "Database Provisioning CVU Downloads";
  public static final String JOB_OFFLINE_PATH_ARG = "offlinePath";
  public static final String releaseString = "12.1.0.2.0";
  public static final int PATCH101 = 8709519;
  public static final int RELEASE = -1;
  /**
   * Slash character for joining path segments.
   */
  public static final char DELIM  = '/';
  public static final int PROD_FAMILY = 9800;
  public static final String COMMA = ",";
}

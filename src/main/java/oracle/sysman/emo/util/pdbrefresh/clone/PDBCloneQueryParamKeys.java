/*
 * Defines string keys for the parameters of a PDB clone query, each constant equal to its own
 * name. The keys cover the PDB, source and link names, file name conversion and placement, the
 * wallet password, storage limits, tablespace selection, logging and copy mode, the IS_ flags and
 * the refreshable clone settings.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

/**
 * Keys of the PDB clone query parameters
 */
public interface PDBCloneQueryParamKeys {
  public static final String PDB_NAME = "PDB_NAME";
  public static final String SOURCE_PDB_NAME = "SOURCE_PDB_NAME";
  public static final String DB_LINK_NAME = "DB_LINK_NAME";
  public static final String METADATA_XML_NAME = "METADATA_XML_NAME";
  public static final String PATH_PREFIX = "PATH_PREFIX";
  public static final String SOURCE_FILE_NAME_CONVERT =
      "SOURCE_FILE_NAME_CONVERT";
  public static final String FILE_NAME_CONVERT = "FILE_NAME_CONVERT";
  public static final String CREATE_FILE_DEST = "CREATE_FILE_DEST";
  public static final String WALLET_PWD = "WALLET_PWD";
  public static final String STORAGE_MAX_SIZE = "STORAGE_MAX_SIZE";
  public static final String STORAGE_MAX_SHARED_TEMP_SIZE =
      "STORAGE_MAX_SHARED_TEMP_SIZE";
  public static final String USER_TABLE_SPACES = "USER_TABLE_SPACES";
  public static final String USER_TABLE_SPACES_EXCEPT =
      "USER_TABLE_SPACES_EXCEPT";
  public static final String SQL_SUFFIX_STRING = "SQL_SUFFIX_STRING";
  public static final String LOGGING = "LOGGING";
  public static final String COPY_NOCOPY_MOVE = "COPY_NOCOPY_MOVE";
  public static final String IS_STAND_BYS_NONE = "IS_STAND_BYS_NONE";
  public static final String IS_NO_DATA = "IS_NO_DATA";
  public static final String IS_TEMP_FILE_REUSE = "IS_TEMP_FILE_REUSE";
  public static final String IS_SNAPSHOT_COPY = "IS_SNAPSHOT_COPY";
  public static final String IS_AS_CLONE = "IS_AS_CLONE";
  /**
   * These two keys cover creating a refreshable clone and the frequency of its automatic refresh.
   */
  public static final String CREATE_REFRESHABLE_CLONE =
      "CREATE_REFRESHABLE_CLONE";
  public static final String AUTO_REFRESH_FREQUENCY = "AUTO_REFRESH_FREQUENCY";
}

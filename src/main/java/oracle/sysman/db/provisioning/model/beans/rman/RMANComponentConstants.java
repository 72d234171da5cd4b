package oracle.sysman.db.provisioning.model.beans.rman;

/**
 * Constants of the RMAN backup configuration component: the product name it is stored under and the
 * keys of its data map. The component types built on RMAN backups (such as the dNFS one) extend it
 * with their own keys.
 */
public class RMANComponentConstants
{
  /** Product name of the database configuration profile components. */
  public static final String CONST_RMAN_PRODUCT_NAME = "Database Configuration Profile";

  /** Source type stored with an RMAN backup component. */
  public static final String SOURCE_TYPE_RMAN = "RMAN";

  /** Data map keys of the backed up database's files. */
  public static final String DATA_FILES_LIST = "DataFilesList";
  public static final String REDO_LOGS_LIST = "RedoLogsList";
  public static final String TEMP_TABLESPACES_LIST = "TempTablespacesList";
  public static final String BACKUP_PIECES_INFO = "BackupPiecesInfo";

  protected RMANComponentConstants()
  {
  }
}

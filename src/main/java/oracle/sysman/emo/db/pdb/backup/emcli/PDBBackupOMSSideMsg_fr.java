/*
 * French PDB backup messages, keyed exactly like the other locale tables. getBundle selects this
 * class for fr, fr_FR, fr_CA and any other French locale without a closer match.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Row order carries no meaning, since ListResourceBundle turns the pairs into a map on first
   * lookup. A repeated key would silently replace the earlier text.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Soumission de la procédure de sauvegarde de base de données pluggable..."},
    {"SUBMITTED", "La procédure de déploiement a été soumise"},
    {"INPUT_FILE_NOT_PRESENT", "Le fichier d'entrée avec des propriétés est obligatoire pour soumettre un travail de sauvegarde de base de données pluggable."},
    {"ERROR_IN_SUBMISSION", "Une erreur est survenue lors de la soumission du travail de sauvegarde de base de données pluggable."},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "La propriété 'SRC_PDB_TARGET_NAME' est obligatoire."},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "La propriété 'SRC_CDB_TARGET_NAME' est obligatoire."},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "La propriété 'SRC_CDB_TARGET_TYPE' est obligatoire."},
    {"BACKUP_LOCATION_NOT_PRESENT", "La propriété 'BACKUP_LOCATION' est obligatoire."},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "La propriété 'WORK_DIR_LOCATION' est obligatoire."},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "La propriété 'HOST_NORMAL_NAMED_CRED' est obligatoire."},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "La propriété 'SRC_CDB_NAMED_CRED' est obligatoire."},
    {"TARGET_HOST_LIST_NOT_PRESENT", "La propriété 'TARGET_HOST_LIST' est obligatoire."},
    {"SWLIB_NOT_SET_UP", "La bibliothèque de logiciels n'est pas configurée. Les opérations de base de données pluggable exigent la configuration de la bibliothèque de logiciels."}
  };
  
  /**
   * Widens the protected ListResourceBundle method to public, which an override may do, so any
   * class can read the raw rows.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}

/*
 * French texts for the DB service messages, which ListResourceBundle reads from getContents when
 * the first key is requested.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * In RENAME_PDB_CDB_ERR the {0} marks where one argument goes when the caller formats the
   * message; the space before the colon is part of the text.
   */
  private static final Object contents[][] =
  {
    {"COULDNT_FIND_DB_SYSTEM", "Impossible de trouver le système de base de données correspondant"},
    {"COULDNT_FIND_DB_SERVICE_TARGET", "Cible du service de base de données introuvable avec le nom unique de base de données indiqué"},
    {"SUCCESS_CREATE_DB_SERVICE_TARGET", "La cible du service de base de données a été créée"},
    {"RENAME_PDB_SUCCESS", "La base de données pluggable a été renommée"},
    {"RENAME_PDB_FAILURE", "Echec du changement de nom de la base de données pluggable"},
    {"INCORRECT_INPUT_DET","Entrée incorrecte"},
  	{"RENAME_PDB_CDB_ERR","Exception lors du changement de nom de la base de données pluggable sur la base de données Conteneur : {0}"}
  };

  public Object[][] getContents() { return contents; }

}

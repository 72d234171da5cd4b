/*
 * French text for the data migration submission messages, found by key through ResourceBundle for
 * fr locales.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_fr extends ListResourceBundle{
  /**
   * In SUBMITTED the doubled quote in d''instance yields one apostrophe under MessageFormat rules,
   * while {0} and {1} receive the instance name and execution GUID.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Soumission de la procédure de transfert de données..."},
    {"SUBMITTED", "La procédure de déploiement de transfert de données a été soumise avec le nom d''instance \"{0}\" et execution_guid=\"{1}\""},
    {"INPUT_FILE_NOT_PRESENT", "Le fichier d'entrée avec des propriétés est obligatoire pour soumettre un travail de migration de données."},
    {"ERROR_IN_SUBMISSION", "Une erreur est survenue lors de la soumission du travail de migration de données."},
    {"MANDATORY_PROPERTY_MISSING", " est une propriété obligatoire."},
    {"SWLIB_NOT_SET_UP", "  La bibliothèque de logiciels n'est pas configurée. Le transfert de données exige la configuration de la bibliothèque de logiciels."},
    {"DEST_HOST_CRED_NOT_SSH", "Les informations d'identification de l'hôte de destination doivent être des informations d'identification de clé SSH, si l'hôte se trouve sur Oracle Cloud."}
  };

  /**
   * ListResourceBundle calls this to build its key map; a null key or value in the array throws
   * NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }
}

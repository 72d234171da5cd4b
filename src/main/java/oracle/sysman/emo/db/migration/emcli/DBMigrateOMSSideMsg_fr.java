/*
 * Supplies the French texts for the migrate verb's messages as a ListResourceBundle. The static
 * contents table is returned by getContents, and ListResourceBundle loads it into a key-to-text
 * map on the first lookup. Message code asks for a constant key and receives the French string,
 * optionally filled in with MessageFormat. Keys not listed fall through to any parent bundle
 * attached by ResourceBundle.getBundle.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for migrate verb error and informational messages.
 *
 */
public class DBMigrateOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Invoked lazily by ListResourceBundle rather than by callers. A null key or value in the rows
   * would make that first load throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the one static array, not a copy, so the table is shared by every instance.
    return contents;
  }

  /**
   * Rows that contain a {n} placeholder write each apostrophe as two, because
   * java.text.MessageFormat reads a lone apostrophe as the start of quoted text. Thus "n''est"
   * prints as "n'est" when formatted. Rows without placeholders, such as MIGRATION_TYPE_INVALID,
   * use single apostrophes. Values like YES, NO, ONLY, SKIP and REPLACE stay untranslated because
   * they name literal attribute values.
   */
  static final Object[][] contents = {
      { "INVALID_CREDS", "Informations d''identification non valides pour : {0}. Format des informations d''identification : <Nom des informations d''identification>:<Propriétaire des informations d''identification>" },
      { "INVALID_CREDS_FORMAT", "Format des informations d'identification non valide. Le format des informations d'identification doit être le suivant : <Nom des informations d'identification>:<Propriétaire des informations d'identification>" },
      { "PARSING_PARAMS_MESSAGE","Analyse des arguments."},
      { "PARAMS_INVALID","Paramètres non valides."},
      { "MANDATORY_PARAMS_MISSING","Au moins un paramètre obligatoire est manquant."},
      { "INVALID_TARGET_TYPE", "Type de cible non valide pour la base de données : {0}" },
      { "INVALID_TARGET","{0} n''est pas une cible valide"},
      { "VERSION_FETCH_ERROR","Impossible d''extraire la version pour la cible : {0}"},
      { "INVALID_NAMED_DB_CREDS","Informations d''identification non valides pour la base de données : {0}"},
      { "MIGRATION_JOB_SUBMITTED","Travail de migration {0} soumis. ID d''exécution de travail : {1}"},
      { "JOB_SUBMISSION_FAILED","Impossible de soumettre le travail de migration de base de données"},
      { "MIGRATION_TYPE_INVALID","Valeur non valide pour l'attribut migrationMethod. Valeurs possibles : Datapump ou PLUG_AS_PDB."},
      { "INVALID_PRECHECK_VALUE","Valeur non valide pour l'attribut precheck. Les valeurs possibles sont YES, NO ou ONLY."},
      { "CONN_NOT_FOUND","Erreur lors de la connexion à {0}"},
      { "INVALID_IGNORE_WARN_VALUE","Valeur non valide de l'attribut ignoreWarning. La valeur doit être YES ou NO."},
      { "DB_STATUS_INVALID", "Echec de la validation du statut de base de données pour la cible : {0}"},
      { "INCOMPATIBLE_DBS", "La base de données {1} n''est pas compatible avec la base de données Conteneur {0} pour la migration"},
      { "INVALID_NAMED_HOST_CREDS", "Informations d''identification non valides pour l''hôte : {0}"},
      { "MIGRATION_JOB_DESC", "Migration de la base de données {0} en tant que base de données pluggable dans la base de données Conteneur  {1} via emcli."},
      { "INVALID_CDB_WALLET_PWD", "Mot de passe de portefeuille de base de données Conteneur incorrect : "},
      { "ENCRYPTION_PWD_REQ", "\"{0}\" contient des tablespaces cryptés, indiquez un mot de passe de cryptage pour les fichiers dump de cryptage/décryptage."},
      { "CDB_WALLET_PWD_REQ", "\"{0}\" contient des tablespaces cryptés, un mot de passe de portefeuille de base de données Conteneur est obligatoire pour ouvrir le portefeuille sur la nouvelle base de données pluggable."},
      { "INVALID_USEOMF_VALUE", "Valeur de l'attribut useOmf non valide. Valeurs autorisées : Y/N."},
      { "INVALID_CREATE_AS_CLONE_VALUE", "Valeur de l'attribut createAsClone non valide. Valeurs autorisées : Y/N."},
      { "OMF_LOC_NOT_SET", "L'emplacement de fichier de destination OMF n'est pas défini sur la base de données Conteneur."},
      {"INVALID_OBJECT_EXISTS_ACTION_VALUE", "Valeur non valide pour objectExistsAction. La valeur doit être SKIP ou REPLACE"}};
};

/*
 * Supplies the French text for the clone-management command-line messages as a fixed table of
 * key/value pairs that the standard ResourceBundle machinery reads. A ResourceBundle.getBundle
 * lookup for this bundle family with a French locale picks this class by its _fr suffix. On the
 * first key request the base class calls getContents once and indexes the pairs by key, and later
 * getString calls read from that index. A key absent here is resolved through the parent bundle in
 * the locale chain, and a key found nowhere raises MissingResourceException. The class keeps no
 * state beyond the static table and needs no setup before use.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Messages for Clone Management OMS-side.
 */

public class DBCloneMgmtOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Each row is one pair: column 0 is the lookup key and column 1 is the French text.
   * ListResourceBundle needs the key to be a String and neither entry to be null, and a null makes
   * loading the table throw NullPointerException. If a key appeared twice, the later row would
   * replace the earlier one. Values with {0} or {1} hold positional slots for arguments the caller
   * fills in, such as a target name and type. In that pattern style a doubled apostrophe, as in
   * n''est, prints as a single one.
   */
  static final Object[][] contents = {
    {"CLONE_NONCDB_PDB_TITLE", "Créer une base de données pluggable Full Clone"},
    {"CREATE_FULL_CLONE_TITLE", "Créer une base de données Full Clone"},
    {"CREATE_TEST_MASTER_TITLE", "Créer une base de données maître de test"},
    {"CREATE_CLONEDB_TITLE", "Créer une base de données CloneDB"},
    {"CREATE_SNAP_CLONE_TITLE", "Créer une base de données dotée de la fonctionnalité Snap Clone"},
    {"CREATE_SNAPSHOT_CLONE_TITLE", "Créer une base de données clone dispersée Exadata"},
    {"CLONE_TO_CLOUD_TITLE", "Cloner une base de données vers Oracle Cloud"},
    {"ENABLE_TEST_MASTER_TITLE", "Activer une base de données en tant que maître de test"},
    {"DISABLE_TEST_MASTER_TITLE", "Désactiver une base de données en tant que maître de test"},
    {"LIST_DB_CLONES_TITLE", "Répertorier les clones de base de données"},
    {"LIST_TEST_MASTERS_TITLE", "Répertorier les bases de données maître de test"},    
    {"LIST_DB_BACKUPS_TITLE", "Répertorier les sauvegardes de base de données"},
    {"LIST_DB_SNAPSHOTS_TITLE", "Répertorier les clichés de base de données"},
    {"REFRESH_DATABASE_TITLE", "Régénérer une base de données"},
    {"DELETE_DATABASE_TITLE", "Supprimer une base de données"},
    
    {"VERB_USAGE", "Syntaxe"},
    {"NOTE", "Remarque"},
    {"VERB_EXAMPLE", "Exemple"},
    {"VERB_EXAMPLES", "Exemples"},

    {"SUBMITTING_VERB", "Soumission de la procédure via l'interface de ligne de commande Enterprise Manager..."},
    {"ERROR_IN_VERB_SUBMISSION", "Erreurs lors de la soumission du verbe."},
    {"CHECK_ERRORS", "Vérifiez les erreurs suivantes :"},
    {"SUBMIT_DP_CONFIRMATION", "La procédure de déploiement \"{0}\" a été soumise avec execution_guid=\"{1}\"."},
    {"TRACK_DP_EXECUTION", "Vous pouvez suivre le statut de cette procédure à l'aide la commande suivante :"},
    {"ENABLED_AS_TEST_MASTER", "La base de données \"{0}\" a été activée en tant que maître de test."},
    {"ALREADY_A_TEST_MASTER", "Erreur : la base de données \"{0}\" est déjà un maître de test."},
    {"DISABLED_AS_TEST_MASTER", "La base de données \"{0}\" a été désactivée en tant que maître de test."},
    {"NOT_AS_TEST_MASTER", "Erreur : la base de données \"{0}\" n''est pas un maître de test."},
    {"NOT_A_FULL_CLONE", "Erreur : la base de données \"{0}\" n''est pas de type Full Clone."},
    {"TARGET_NAME_MISSING", "Erreur de syntaxe : -target_name obligatoire."},
    {"TARGET_TYPE_MISSING", "Erreur de syntaxe : -target_type obligatoire."},
    {"TARGET_TYPE_INVALID", "Erreur : -target_type non valide. Valeurs possibles - <oracle_database | rac_database>."},
    {"NO_SUCH_TARGET", "Erreur : aucune cible \"{0}\" de type \"{1}\" surveillée par Enterprise Manager. Indiquez une cible de base de données valide."},
    {"CLONE_TYPE_MISSING", "Erreur de syntaxe : -clone_type obligatoire."},
    {"CLONE_TYPE_INVALID", "Erreur : -clone_type non valide. Valeurs possibles - <LIVE | POINT_IN_TIME>."},
	{"INPUT_FILE_MISSING", "Erreur de syntaxe : -input_file obligatoire."},
    {"PARENT_DATABASE_INFO", "Informations sur la base de données parent :"},
    {"DISPLAY_NAME", "Nom d'affichage"},
    {"TARGET_NAME", "Nom de cible"},
    {"TARGET_TYPE", "Type de cible"},
    {"TYPE", "Type"},
    {"STATUS", "Statut"},
    {"ORACLE_HOME_LOCATION", "Emplacement de répertoire de base Oracle"},
    {"DATABASE_VERSION", "Version de base de données"},
    {"HOST", "Hôte"},
    {"CLUSTER", "Cluster"},
    {"CLONES", "CLONES"},
    {"PDB_FULL_CLONES", "Bases de données pluggables Full Clone"},
    {"FULL_CLONES", "Fonctionnalités Full Clone"},
    {"CLONEDB", "CloneDB"},
    {"SNAP_CLONES", "Fonctionnalités Snap Clone"},
    {"SPARSE_CLONES", "Clones de cliché Exadata"},
    {"TEST_MASTERS", "TEST MASTERS"},
    {"CLONE_CATEGORY", "Cloner la catégorie"},
    {"TEST_MASTER", "Maître de test"},
    {"DATA_MASKED", "Données masquées"},
    {"OWNER", "Propriétaire"},
    {"PARENT_DATABASE_NAME", "Nom de la base de données parent"},
    {"PARENT_DATABASE_TYPE", "Type de base de données parent"},
    {"INFO_NOT_AVAILABLE", "Informations non disponibles"},
    {"NO_DATABASE_CLONES", "Aucun clone créé à partir de \"{0}\"."},
    {"NO_TEST_MASTERS", "Aucun maître de test créé à partir de \"{0}\"."},
    {"NO_TEST_MASTERS_OVERALL", "Aucun maître de test disponible."},    
    {"PRINT_PROPERTIES_NOT_APPLICABLE", "L''option -print_properties n''est pas applicable pour -{0}"},
    {"TARGET_NOT_ON_EXADATA", "La base de données \"{0}\" n''est pas sur Exadata."},
    {"REFRESH_PROPS_NOT_AVAILABLE", "Erreur : -refreshDatabase est uniquement applicable pour les clones créés par le biais du flux Gestion de clone de base de données."},
    {"EXATM_REFRESH_NOT_APPLICABLE", "Erreur : -refreshDatabase n'est pas pris en charge pour les bases de données maître de test Exadata."},
    {"SNAPSHOT_REFRESH_NOT_APPLICABLE", "Erreur : -refreshDatabase n'est pas pris en charge pour les clones dispersés Exadata."},    
    {"PROPS_ERROR_CORRECTION", "Corrigez les erreurs et resoumettez."},
    
    {"DATABASE_BACKUPS", "DATABASE BACKUPS"},
    {"DATABASE_SNAPSHOTS", "DATABASE SNAPSHOTS"},
    {"BACKUP_NAME", "Nom de la sauvegarde"},
    {"SNAPSHOT_NAME", "Nom de cliché"},
    {"PROFILE_NAME", "Nom de profil"},
    {"BACKUP_TYPE", "Type"},
    {"PROFILE_VERSION_URN", "URN de version de profil"},
    {"PROFILE_PATH", "Chemin du profil"},
    {"BACKUP_TAG", "Balise de sauvegarde"},
    {"BACKUP_CREATED", "Créé"},
    {"NO_DATABASE_BACKUPS", "Aucune sauvegarde RMAN ni aucun profil d'image n'est disponible."},
    {"NO_DATABASE_SNAPSHOTS", "Aucun profil de cliché de base de données n'est disponible."},    
    
    {"PARENT", "Parent"},
    {"SOURCE", "SOURCE DATABASE"},
    {"TARGET", "Cible"},
    {"NAME", "Nom"},
	{"SUBMITTING", "Soumission de la procédure de clonage de base de données..."},
    {"SUBMITTED", "La procédure de déploiement a été soumise"},
    {"INPUT_FILE_NOT_PRESENT", "Le fichier d\'entrée avec des propriétés est obligatoire pour soumettre un travail de clonage."},
    {"CLONE_TYPE_NOT_PRESENT", "La propriété 'CLONE_TYPE' est obligatoire."},
    {"ERROR_IN_SUBMISSION", "Une erreur est survenue lors de la soumission du travail de clonage de base de données."},
  };

  /**
   * Implements the abstract hook of ListResourceBundle. The base class calls it lazily, on the
   * first key lookup rather than at construction, to build its key-to-value index.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, so every instance of this bundle reads the same
    // rows.
    return contents;
  }
}

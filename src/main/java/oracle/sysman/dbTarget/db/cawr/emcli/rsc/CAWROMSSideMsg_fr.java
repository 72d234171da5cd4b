/*
 * Supplies the French text of the AWR warehouse command-line messages as a Java
 * ListResourceBundle. ResourceBundle.getBundle picks this class for French locales, and callers
 * then fetch each message by its key. The one static table reaches the library through
 * getContents, and the library reads it at the first lookup to build its map. Values containing
 * {0} are java.text.MessageFormat patterns that take one argument, such as a target name or an
 * error text.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _fr suffix on the base name, so the class name
 * and package must stay as they are; keys absent here are resolved in the parent bundle.
 */
public class CAWROMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Each row is {key, text}, and keys must match lookups exactly, including "INVALID TARGET" with
   * its space and "HEADER_TAREGT_TYPE". A null key or value throws NullPointerException when the
   * table loads. In {0} rows an apostrophe is written '' because MessageFormat treats a lone quote
   * as an escape: ADD_SUCCESS with "db1" gives "Cible db1 ajoutée à l'entrepôt de données AWR."
   * Rows without placeholders use single quotes, so they read correctly only as raw text, and \'
   * in RECONFIG_SRC_SUCCESS is just an apostrophe in Java.
   */
  static final Object[][] m_contents = {
    { "HELP_GROUP", "Verbes de l'entrepôt de données AWR" },
    
    { "CAWR_NOT_CONFIGURED", "Erreur : l'entrepôt de données AWR n'est pas configuré." },

    { "INVALID TARGET", "Erreur : cible introuvable dans EM." },

    { "DB_NOT_UPLOADING", "Erreur : la cible indiquée n'effectue pas de téléchargements vers l'entrepôt de données AWR." },
					      
    { "NO_DEL_PRIV", "Erreur : l'utilisateur EM connecté ne peut pas enlever la cible indiquée de l'entrepôt de données AWR." },

    { "DB_ALREADY_UPLOADING", "Erreur : la cible indiquée effectue déjà des téléchargements vers l'entrepôt de données AWR." },

    { "UNKNOWN_ERROR", "Erreur : une erreur inconnue est survenue. Pour plus de détails, consultez les journaux." },

    { "PREF_CREDS_MISSING", "Erreur : informations d'identification enregistrées introuvables." },

    { "INVALID_DB_CREDS", "Erreur : erreur lors de la validation des informations d''identification de base de données : {0}." },

    { "INVALID_HOST_CREDS", "Erreur : erreur lors de la validation des informations d''identification d''hôte de base de données : {0}" },

    { "DB_USER_NOT_DBA", "Erreur : l'utilisateur de base de données doit être un administrateur de base de données." },

    { "AWR_PKG_PRIV_MISSING", "Erreur : l'utilisateur de base de données doit disposer du privilège d'exécution sur SYS.DBMS_SWRF_INTERNAL." },

    { "DB_VER_INVALID", "Erreur : échec de la vérification de la version de base de données. La version de base de données doit être supérieure à 10.2, et inférieure ou égale à la version de l'entrepôt de données AWR." },

    { "DB_TYPE_INVALID", "Erreur : impossible d'ajouter la cible indiquée à l'entrepôt de données AWR. Pour connaître les cibles prises en charge, consultez l'aide relative au verbe."},

    { "TARGET_IS_CAWR", "Erreur : la cible indiquée est configurée en tant qu'entrepôt de données AWR." },

    { "TARGET_IS_NOT_CAWR", "Erreur : la cible indiquée n'est pas un entrepôt de données AWR." },

    { "DEL_SUCCESS", "Cible {0} enlevée de l''entrepôt de données AWR." },

    { "ADD_SUCCESS", "Cible {0} ajoutée à l''entrepôt de données AWR." },

    { "RECONFIG_SUCCESS", "L'entrepôt de données AWR a été reconfiguré." },

    { "RECONFIG_SRC_SUCCESS", "La source de l\'entrepôt de données AWR a été reconfigurée." },

    { "NO_DATA", "Aucune donnée trouvée." },
	
    { "MSG_LIST_ALL_DBS", "Bases de données source effectuant des téléchargements vers l'entrepôt de données AWR :" },

    { "MSG_LIST_DBS_NO_UPLOADS", "Bases de données source effectuant des téléchargements vers l'entrepôt de données AWR sans téléchargement récent :" },
    
    { "HEADER_TARGET_NAME", "Nom de cible" },

    { "HEADER_TAREGT_TYPE", "Type de cible" },

    { "HEADER_OWNER", "Propriétaire" },

    { "HEADER_VERSION", "Version" },

    { "HEADER_ETL_STATUS", "Statut de téléchargement de cliché" },

    { "HEADER_SNAPSHOT_COUNT", "Clichés téléchargés" },

    { "HEADER_TIME_SINCE_LAST_UPLOAD", "Délai écoulé depuis le dernier téléchargement" },
    
    { "AWR_CRED_NOT_UPDATED", "Les informations d'identification AWR n'ont pas été mises à jour." },
    
    { "AWR_CRED_UPDATED_SUCCESSFULLY", "Les informations d'identification AWR ont été mises à jour." } ,
    
    { "STARTING_AWR_WAREHOUSE_DIAGNOSIS", "Démarrage du diagnostic de l'entrepôt de données AWR..."},
    
    { "AWR_DIAGNOSIS_COMPLETED", "Diagnostic AWR terminé."},

	{ "RETENTION_PERIOD_INVALID", "La durée de conservation doit être supérieure à 1 jour."},

	{ "RETENTION_NOT_INTEGER", "La valeur de conservation doit être un entier."},

	{ "STARTING_AWR_SOURCE_DIAGNOSIS", "Démarrage du diagnostic de la source AWR..."},
    { "TARGET_NOT_SRC_AWR", "La cible indiquée n'est pas un entrepôt de données AWR ni une source AWR" },
	{ "UPLOAD_INTERVAL_INVALID", "L'intervalle de téléchargement maximal est de 48 heures" },
   { "STARTING_AWR_PACKAGE_UPDATE", "Démarrage de la mise à jour du package de l'entrepôt de données AWR..."},
	{ "AWR_PACKAGE_UPDATE_COMPLETED","Travail de mise à niveau de l'entrepôt de données AWR soumis."},
	{ "SUBMITTED_AWR_UPDATE_JOB","Travail de mise à niveau de l'entrepôt de données AWR soumis :"},
   { "UNABLE_TO_UPDATE_AWR_PACKAGES","Impossible de soumettre le travail de mise à niveau de l'entrepôt de données AWR" },
    { "RAC_PDB_SRC_DIR_EMPTY", "Pour les bases de données pluggables sur le cluster, le répertoire source ne peut pas être vide et doit être un emplacement accessible à partir de tous les noeuds" }
  };
 
  /**
   * ListResourceBundle calls this method, not the message code, and it reads the array once, at
   * the first key lookup.
   */
  @Override
  public Object[][] getContents() 
  {
      // Hands back the static array itself, so all instances share one table, and changes made
      // after the first lookup miss the map already built from it.
      return m_contents;
  }
}

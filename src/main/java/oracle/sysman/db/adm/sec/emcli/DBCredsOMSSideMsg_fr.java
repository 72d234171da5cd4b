/*
 * Supplies the French texts for the database credential and account command messages as a
 * ListResourceBundle that maps each message key to a pattern string. The static initializer fills
 * the shared contents table once, when the class loads. getContents hands that table to
 * ListResourceBundle, which builds its key lookup from it. ResourceBundle.getBundle selects this
 * class for French locales through the _fr suffix on the family name. The {n} markers and doubled
 * apostrophes follow java.text.MessageFormat rules: any entry that goes through MessageFormat must
 * write '' to print a single apostrophe, or the text after a lone quote is taken literally and its
 * placeholders are left unfilled.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * French messages for the database credential EM CLI operations.
 * 
 */

public class DBCredsOMSSideMsg_fr extends ListResourceBundle {

	/* required contents array */
	private static final Object[][] contents ;
	
	static{
		// Each row is a {key, French text} pair, and the key is the only thing callers use to find
		// it. Keys must match the names used by the other locale bundles of the family, because
		// ResourceBundle falls back to a parent bundle only for keys this one lacks, and a
		// repeated key would leave just one of its texts reachable. As an example,
		// CHANGE_DBPASSWORD_SUCCESS takes {0} as the target database, {1} as the job id placed
		// into the emcli get_jobs command and {2} as the job name. Formatting it with "orcl", "42"
		// and "PWD_JOB" therefore gives "...emcli get_jobs -job_id=42..." over several lines,
		// because the embedded \n characters split the message. The last eight rows are plain
		// labels with no placeholders.
		contents = new Object[][]{
				{"NEED_PRIV_DBUSER_ADMIN", "L''utilisateur EM doit disposer du privilège {0} pour gérer des comptes utilisateur de base de données."},
				{"NEED_PRIV_CREATE_JOB", "L''utilisateur EM doit disposer du privilège {0} pour soumettre le travail EM qui effectue l''opération indiquée."},
				{"NEED_PRIV_UPDATE_MONCREDS", "L''utilisateur EM doit disposer du privilège {0} pour mettre à jour les informations d''identification de surveillance."},
				{"NEED_PRIV_UPDATE_CREDS", "L''utilisateur EM doit disposer du privilège {0} pour mettre à jour les informations d''identification nommées."},
				{"NEED_PRIV_CONNECT_TARGET", "L''utilisateur EM doit disposer du privilège {0} pour pouvoir se connecter à la cible."},
				{"ONLY_CHANGE_REF", "Demandé uniquement pour mettre à jour les informations d'identification dans le système d'informations d'identification EM, mais pas pour effectuer la mise à jour au niveau de la cible :"},
				{"INVALID_KEY_VAL_ERR", "Erreur : le nom utilisateur ou la clé n'existe pas dans le système d'informations d'identification EM pour la cible à mettre à jour indiquée."},
				{"TARGET_DOES_NOT_EXIST_ERR", "Erreur : il n''existe aucune cible nommée \"{0}\" de type \"{1}\""},
				{"INVALID_OLD_PASSWORD", "Erreur : ancien mot de passe entré incorrect pour la valeur d''utilisateur ou de clé \"{0}\" "},
				{"INSUFFICIENT_PRIV_ALLREF", "Erreur : les privilèges de l''utilisateur sont insuffisants pour mettre à jour toutes les références du mot de passe. Privilège obligatoire : \"{0}\" "},
				{"CHANGE_DBPASSWORD_SUCCESS", "Un travail permettant de modifier le mot de passe dans Enterprise Manager et sur la base de données cible \"{0}\" a été soumis.\nExécutez emcli get_jobs -job_id={1}\" pour vérifier le statut du travail. \nRecherchez le nom de travail \"{2}\" dans la page d''accueil des travaux pour consulter les détails d''exécution du travail."},
				{"UPDATE_DBPASSWORD_SUCCESS", "Le travail de mise à jour du mot de passe modifié dans la base de données {0} dans EM a été soumis. \nExécutez \"emcli get_jobs -job_id={1}\" pour vérifier le statut du travail\nRecherchez le nom de travail \"{2}\" sur la page d''accueil des travaux pour vérifier les détails des étapes d''exécution."},
				{"RETYPE_DBPASSWORD_ERR", "Erreur : -retype_new_password ne correspond pas à -new_password"},
				{"VERIFY_OLD_NEW_PASSWORD", "Erreur : -old_password et -new_password sont identiques."},
				{"UNSUPPORTED_TARGET_TYPE", "Erreur : la modification de mot de passe au niveau de la base de données pluggable n'est pas prise en charge."},
				{"UNSUPPORTED_USER_CHANGE_PASSWORD", "Erreur : la modification de mot de passe au niveau de la cible n'est pas prise en charge pour l'utilisateur SYS."},
				{"UPDATE_AT_PARENT", "Impossible de mettre à jour le mot de passe au niveau de l''instance. Mettez-le à jour pour la cible {0}."},
				{"SYS_SHOULDBE_AS_SYSDBA_ERR", "Erreur : SYS doit être connecté en tant que SYSDBA ou SYSOPER. Indiquez le rôle à l'aide de l'argument -role."},
				{"INVALID_PARAMS_REASON_ERR", "Erreur : paramètres non valides : \"{0}\""},
				{"EITHER_CONNECTAS_OLDPWD", "Erreur : l'argument -old_password ou -connect_as doit être fourni. Si old_password et connect_as sont tous les deux fournis, connect_as est utilisé pour la connexion cible. "},
				{"INVALID_CONNECT_AS", "Erreur : l'argument -connect_as fourni n'est pas valide. Il doit être indiqué dans l'un des formats suivants : DBUserName:***;DBPassword:***;DBRole:***, DBUserName:***;DBPassword:*** ou DBNamedCreds:*** ou DBCredsOwner:***;DBNamedCreds:***"},
				{"MISSING_UNLOCK_DBPASSWORD_ERR", "Erreur : l'argument -new_password n'est pas fourni."},
				{"OLD_PASSWORD_CHANGE_REF", "Erreur : l'argument -old_password n'est pas fourni. "},
				{"MISSING_NEWPASSWORD_ERR", "Erreur : l'argument -new_password n'est pas fourni."},	
				{"NO_ACTION_TOPERF", "Erreur : aucune action n'est indiquée."},	
				{"MISSING_HOST_CREDS", "Erreur : les informations d'identification d'hôte doivent être fournies pour copier le fichier de mots de passe dans les instances."},	
				{"INVALID_HOST_CREDS", "Erreur : l'argument -host_creds fourni n'est pas valide. Il doit être indiqué dans l'un des formats suivants : HostName:***;HostUserName:***;HostPassword:***, HostName:***;HostNamedCreds:**** ou HostName:****;HostCredsOwner:*****;HostNamedCreds:*****"},	
				{"UNABLE_TO_UPDATE_PASSWORDFILE", "Erreur : la modification de l'utilisateur échouera car le fichier de mots de passe ne peut pas être mis à jour en mode SHARED"},
				{"MISSING_HOST_CREDS_FOR_HOST", "Erreur : les informations d''identification d''hôte doivent être fournies pour l''hôte {0} afin de copier le fichier de mots de passe"},
				{"INVALID_HOST_CREDS_FOR_HOST", "Erreur : informations d''identification d''hôte non valides pour l''hôte {0}"},
				{"VALIDATION_SUCCESS", "Succès : toutes les options indiquées sont valides et les actions peuvent être exécutées sans échec."},
				{"NOPERM_TOCOPYFROM", "Erreur : impossible de copier le fichier de mots de passe à partir de l''hôte {0}. Vérifiez les droits d''accès en lecture sur le fichier pour l''utilisateur hôte indiqué."},
				{"NOPERM_TOCOPYTO", "Erreur : impossible de copier le fichier de mots de passe vers l''hôte {0}. Vérifiez les droits d''accès en exécution sur le répertoire pour l''utilisateur hôte indiqué."},
				{"CONNECTAS_MUST_MSG", "Erreur : l'argument -connect_as doit être indiqué."},    
				{"USERS_NORECORDS_FOUND_MSG", "Enregistrements introuvables pour les utilisateurs {0}"},    
				{"PROFILES_NORECORDS_FOUND_MSG", "Aucun enregistrement trouvé pour les profils {0}"},    
				{"UNSUPPORTED_ACTION_MSG", "Erreur : action non prise en charge indiquée."},    
				{"USERNAME_NOT_SQLNAME", "Erreur : le nom utilisateur indiqué n'est pas un nom SQL simple"},    
				{"ACCOUNT_STATUS_UPDATED", "Succès : le statut de compte pour {0} a été mis à jour."},    
                {"USERNAME", "Nom utilisateur"},
                {"PROFILE", "Profil"},
                {"ACCOUNT_STATUS", "Statut du compte"},
                {"AUTHENTICATION_TYPE", "Type d'authentification"},
                {"RESOURCE_NAME", "Nom de ressource"},
                {"RESOURCE_TYPE", "Type de ressource"},
                {"LIMIT", "Limite"},
                {"EXPIRY_DATE", "Date d'expiration"}
		}; 
	}

	/**
	  * Implementation of getContents (required by ListResourceBundle.)  */
	@Override
	public Object[][] getContents()
	{
		// Returns the static table itself rather than a fresh array. ListResourceBundle calls this
		// when a key is first looked up and caches the map it builds from the table. It throws
		// NullPointerException if any key or value in the table is null, so every row needs both
		// entries filled in.
		return contents ;
	}

}

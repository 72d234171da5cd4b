/*
 * Provides the French wording of every message and help text used by the emcli verb
 * migrate_db_target_from_tcp_to_tcps, with the same 22 keys as the German, Spanish and Italian
 * bundles. A French locale makes ResourceBundle.getBundle load this class by its _fr suffix.
 * ListResourceBundle fills its lookup table from getContents, and callers get each text by key,
 * then insert their own values at {0}, {1} and {2}.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Has no constructor or state beyond the static table, so one instance can serve every lookup that
 * ResourceBundle caches for the locale.
 */
public class DBTgtMigrateOMSSideMsg_fr extends ListResourceBundle
{

	/**
	 * Called by ListResourceBundle when it first needs a key, not when the class loads.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the array without copying it, so the rows below are exactly the data
		// ListResourceBundle reads.
		return contents;
	}
	
	/**
	 * When a text goes through java.text.MessageFormat, '' prints as one apostrophe; formatting
	 * TGT_NOT_EXISTS with db01 and oracle_database yields "La cible indiquée db01 :
	 * oracle_database n'est pas une cible gérée.".
	 */
	static final Object[][] contents = {
		{"SUCCESS_MESSAGE", "La cible a été enregistrée avec le port, protocole : {0}, {1}"},
	    {"VERB_FAILURE_MESSAGE","Erreur lors du traitement du verbe : {0}"},
        {"INVALID_INPUT","L''entrée {0} indiquée dans le fichier n''est pas valide. Vérifiez l''aide du verbe."},
        {"TGT_NOT_EXISTS","La cible indiquée {0} : {1} n''est pas une cible gérée."},
        {"CWALLET_NOT_EXISTS","Le fichier cwallet indiqué n''existe pas {0}."},
        {"SWALLET_NOT_EXISTS","Le fichier swallet indiqué n''existe pas {0}."},
        {"CONN_FAILURE_MSG" , "Echec du test de connexion pour la cible utilisant le port, protocole : {0},{1}.\nMessage d''erreur de connexion : {2}"},
        {"PROP_FAILURE_MSG" , "Echec lors de la mise à jour des propriétés de configuration de l''agent. {0}.\n"},
	    {"END_POINTS_ERR" , "Une erreur est survenue lors de l''obtention des adresses : {0}"},
        {"VERB_EXAMPLE" , "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>  -wallet_location=\"/scratch/someuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""},
        {"INPUT_FILE_KEY_OPTION", "Le fichier d'entrée doit comporter les éléments \"target_name\" et \"target_type\" comme indiqué ci-dessous : \n  target_name=db1 \n  target_type=rac_database \n"},
        {"WALLET_LOC_KEY_OPTION", "Option permettant d'indiquer l'emplacement du portefeuille afin de mettre à jour les propriétés côté agent. \n"},
        {"WALLET_PASSWD_KEY_OPTION", "Option permettant d'indiquer le mot de passe du portefeuille afin de mettre à jour les propriétés côté agent.\n"},			
        {"WALLET_TYPE_KEY_OPTION", "Option permettant d'indiquer le type de fichier de portefeuille afin de mettre à jour les propriétés côté agent. \n"},
        {"TARGET_NAME_KEY_OPTION", "Option permettant d'indiquer le nom de cible. \n"},
        {"TARGET_TYPE_KEY_OPTION", "Option permettant d'indiquer le type de cible \n"},
        {"DEBUG_OPTION", "Option permettant d'indiquer si le débogage est activé ou désactivé."},
        {"VALIDATE_OPTION", "Option permettant de valider uniquement la migration. \n"},
        {"VERB_DESCR", "Utilisé pour migrer une cible de base de données afin de sécuriser la configuration de surveillance \n"},
        {"VERB_USAGE_ERROR" , "Erreur de syntaxe de verbe.\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"nom de cible\" \n        -target_type=\"type de cible\" \n        -wallet_location=\"<chemin qualifié complet des portefeuilles>\" \n        -wallet_password=\"mot de passe de portefeuille\" \n        -wallet_type=\"type de fichier de portefeuille\" \n        [-debug] \n\nPour obtenir plus d'exemples, exécutez 'emcli help migrate_db_target_from_tcp_to_tcps'.\n "},
        {"INPUT_FILE_ERROR", "Une erreur est survenue lors du traitement du contenu de fichier. \n"},
        {"NO_TGT_MIGRATE", "La cible n'a pas été migrée, aucune connexion établie n'a été trouvée."},
	    };

}

/*
 * Supplies French message texts for validation checks of disk space, shared storage, listeners,
 * ASM, grid infrastructure, Oracle Home ownership, database identifiers, server pools, cluster
 * verification, parameters and Oratab access. ListResourceBundle calls getContents to fill its key
 * table, and ResourceBundle lookups then read from that table. Keys ending in _SHORT hold short
 * check titles, and the others hold result or error texts. Some texts carry numbered placeholders
 * such as {0} that callers fill in. Keys missing here resolve through the parent bundle of the
 * same base name.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

/**
 * French translations of the validation check messages. The _fr suffix makes ResourceBundle pick
 * this class for French locales.
 */
public class ValidationResourceBundle_fr extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its key lookup. It returns the static array itself,
	 * so every call yields the same instance.
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle reads these rows when it builds its lookup table, and later lookups
		// are served from that table rather than from the array. A null key or a null text in any
		// row makes that load throw NullPointerException. If a key appears twice, the later row
		// replaces the earlier one. A key is matched only by its exact spelling, so a key left out
		// here falls back to the parent bundle.
		return contents;
	}
	static Object[][] contents =
	{
		{ "SPACE_CHECK_SHORT", "V\u00e9rification de l'espace disque" },
		{ "SHARED_CHECK_SHORT", "V\u00e9rification du stockage partag\u00e9" },
		{ "ENOUGH_SPACE", "L''espace de {0} est suffisant. L''espace obligatoire est de {1} Mo, l''espace disponible est de {2} Mo." },
		{ "SPACE_VALIDATION_FAILED", "Echec de la validation de l''espace disque pour l''emplacement {0}"},
		{ "LOCATION_SHARED", "{0} est partag\u00e9 entre les noeuds de cluster." },
		{ "LOCATION_NOT_SHARED", "{0} n''est pas partag\u00e9 entre les noeuds de cluster." },
		{ "NOT_ENOUGH_SPACE", "L''espace de {0} est insuffisant. L''espace obligatoire est de {1} Mo, l''espace disponible est de {2} Mo." },
		{ "LOCATION_NOT_EXIST", "L''emplacement {0} n''existe pas." },
		{ "LOCATION_NOT_WRITABLE", "L''emplacement {0} n''est pas accessible en \u00e9criture." },
		{ "RAC_LISTENER_CHECK_SHORT", "V\u00e9rification du processus d'\u00e9coute RAC" },
		{ "SCAN_LSNR_NOT_COFG", "Le processus d'\u00e9coute d'analyse n'est pas configur\u00e9 dans le r\u00e9pertoire d'origine Oracle Home de l'infrastructure de grille. Pour cr\u00e9er une base de donn\u00e9es, le processus d'\u00e9coute d'analyse doit \u00eatre configur\u00e9"},
		{ "SCAN_LISTENER_NOT_RUNNING_WARNING", "Le processus d'\u00e9coute d'analyse n'est pas ex\u00e9cut\u00e9 \u00e0 partir du r\u00e9pertoire d'origine Oracle Home de l'infrastructure de grille."},
		{ "DEFAULT_LSNR_NOT_COFG", "Le processus d'\u00e9coute par d\u00e9faut \"LISTENER\" n'est pas configur\u00e9 dans le r\u00e9pertoire d'origine Oracle Home de l'infrastructure de grille."},
		{ "DEFAULT_LSNR_NOT_RUNNING_ON_NODES", "Le processus d''\u00e9coute par d\u00e9faut n''est pas en cours d''ex\u00e9cution sur les noeuds {0}."},
		{ "RAC_LSNR_CHECK_FAILED", "Impossible de v\u00e9rifier le statut du processus d''\u00e9coute d''analyse ou du processus d''\u00e9coute par d\u00e9faut : \n\n {0}."},
		{ "RAC_LSNR_CHECK_SUCCEEDED", "Validation de processus d'\u00e9coute par d\u00e9faut r\u00e9ussie." },
		{ "SCAN_LSNR_CHECK_SUCCEEDED", "Validation de processus d'\u00e9coute d'analyse r\u00e9ussie." },
		{ "ASM_CHECK_SHORT", "V\u00e9rification ASM" },
		{ "CAN_NOT_USE_ASM", "Impossible d''utiliser ASM afin de stocker la base de donn\u00e9es pour la raison suivante : \n\n{0}"},
		{ "ASM_VERSION_NOT_COMPATIBLE", "La version ASM doit \u00eatre identique ou sup\u00e9rieure \u00e0 la version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es. La version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es est {0} et la version ASM est {1}. Vous devez mettre \u00e0 niveau ASM." },
		{ "ASM_NEEDS_UPGRADE", "La version ASM doit \u00eatre identique ou sup\u00e9rieure \u00e0 la version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es. La version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es cible est {0} et la version ASM est {1}. Vous devez mettre \u00e0 niveau ASM avant de proc\u00e9der \u00e0 la mise \u00e0 niveau de la base de donn\u00e9es." },
		{ "NO_DISKGROUPS_FOUND", "Aucun groupe de disques ASM trouv\u00e9." },
		{ "ASM_CHECK_SUCCEEDED", "V\u00e9rification ASM r\u00e9ussie." },
		{ "ASM_CHECK_FAILED", "Echec de la v\u00e9rification ASM pour la raison suivante : \n\n{0}" },
		{ "RAC_HOME_CHECK_SHORT", "V\u00e9rification du r\u00e9pertoire d'origine Oracle Home RAC" },
                {"GI_NOT_CONFIGURED", "Le r\u00e9pertoire d'origine Oracle Home de l'infrastructure de grille n'est pas install\u00e9 ni configur\u00e9 sur l'h\u00f4te s\u00e9lectionn\u00e9."},
                {"GI_NOT_RUNNING", "Le r\u00e9pertoire d'origine Oracle Home de l'infrastructure de grille n'est pas en cours d'ex\u00e9cution sur l'h\u00f4te s\u00e9lectionn\u00e9."},
                {"GI_VERSION_NOT_COMPATIBLE", "La version du r\u00e9pertoire d''origine Oracle Home de l''infrastructure de grille doit \u00eatre identique ou sup\u00e9rieure \u00e0 la version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es. La version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es est {0} et la version du r\u00e9pertoire d''origine Oracle Home de l''infrastructure de grille est {1}."},
                {"GI_CHECK_FAILED", "Impossible de v\u00e9rifier le statut et la version de l'infrastructure de grille."},
                {"GI_CHECK_SUCCEEDED", "Validation de l'infrastructure de grille r\u00e9ussie."},
                { "GI_CONFIGURED_RUNNING", "L'infrastructure de grille est configur\u00e9e et est en cours d'ex\u00e9cution." },

                {"GI_NOT_CONFIGURED_PRE112", "Le r\u00e9pertoire d'origine Oracle Home du clusterware n'est pas install\u00e9 ni configur\u00e9 sur l'h\u00f4te s\u00e9lectionn\u00e9."},
                {"GI_NOT_RUNNING_PRE112", "Le clusterware n'est pas en cours d'ex\u00e9cution sur l'h\u00f4te s\u00e9lectionn\u00e9."},
                {"GI_VERSION_NOT_COMPATIBLE_PRE112", "La version du r\u00e9pertoire d''origine Oracle Home du clusterware doit \u00eatre identique ou sup\u00e9rieure \u00e0 la version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es. La version du r\u00e9pertoire d''origine Oracle Home de base de donn\u00e9es est {0} et la version du r\u00e9pertoire d''origine Oracle Home du clusterware est {1}."},
                {"GI_CHECK_FAILED_PRE112", "Impossible de v\u00e9rifier le statut et la version du clusterware."},
                {"GI_CONFIGURED_RUNNING_PRE112", "Le clusterware est configur\u00e9 et est en cours d'ex\u00e9cution."},
                
                { "GI_HOME_IS_NOT_CLUSTER", "R\u00e9pertoire d'origine Oracle Home de l'infrastructure de grille d\u00e9tect\u00e9 pour un serveur autonome, pas pour un cluster."},
                { "ORACLE_NOT_RAC_ENABLED", "Le binaire Oracle n'est pas li\u00e9 \u00e0 l'option RAC"},
                { "NOT_CLUSTER_HOME", "Le r\u00e9pertoire d'origine Oracle Home n'est pas install\u00e9 comme r\u00e9pertoire d'origine Oracle Home du cluster de l'inventaire."},


                { "GI_CHECK_SHORT", "V\u00e9rification de la version de l'infrastructure de grille" },
                { "ORACLE_HOME_OWNER_CHECK_SHORT", "V\u00e9rification du propri\u00e9taire du r\u00e9pertoire d'origine Oracle Home" },
                { "ORACLE_HOME_OWNER_CHECK_FAILED", "Impossible de v\u00e9rifier si l''utilisateur \"{0}\" est le propri\u00e9taire du r\u00e9pertoire d''origine Oracle Home \"{1}\"." },
	                { "NOT_ORACLE_HOME_OWNER", "L''utilisateur \"{0}\" n''est pas le propri\u00e9taire du r\u00e9pertoire d''origine Oracle Home \"{1}\"." },
	                { "ORACLE_HOME_OWNER_VERIFIED", "L''utilisateur \"{0}\" est le propri\u00e9taire du r\u00e9pertoire d''origine Oracle Home \"{1}\"." },
	                
                { "DB_IDENTIFICATION_CHECK_SHORT", "V\u00e9rification de l'identification de base de donn\u00e9es" },
                { "RAC_RESOURCE_EXISTS", "Le nom de base de donn\u00e9es \"{0}\" est d\u00e9j\u00e0 inscrit comme base de donn\u00e9es RAC. Indiquez un autre nom de base de donn\u00e9es."},
                { "ORATAB_SID_EXISTS", "Une instance de base de donn\u00e9es portant l''identificateur syst\u00e8me (SID) Oracle \"{0}\" existe d\u00e9j\u00e0 dans le fichier Oratab. Indiquez un autre SID."},
                { "PROCESS_SID_EXISTS", "Une instance de base de donn\u00e9es portant l''identificateur syst\u00e8me (SID) Oracle \"{0}\" est d\u00e9j\u00e0 en cours d''ex\u00e9cution sur cet ordinateur. Indiquez un autre SID."},
                { "SERVICE_SID_EXISTS", "Un service de base de donn\u00e9es portant l''identificateur syst\u00e8me (SID) Oracle \"{0}\" existe d\u00e9j\u00e0 sur cet ordinateur. Indiquez un autre SID."},
                { "UNIQUE_CHECK_PASSED", "V\u00e9rification de l'identificateur de base de donn\u00e9es unique r\u00e9ussie."},
                
                { "SERVER_POOL_CHECK_SHORT", "V\u00e9rification du pool de serveurs" },
                { "VALIDATION_OF_SP_FAILED", "Echec de la validation du pool de serveurs \"{0}\" - {1}."},
                { "VALIDATION_OF_SP_SUCCEEDED", "Validation du pool de serveurs r\u00e9ussie." },
                { "SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "Le nombre de serveurs disponibles pouvant \u00eatre allou\u00e9s \u00e0 ce pool de serveurs est insuffisant." },
                { "SERVER_NOT_AVAILABLE_FOR_CREATE", "Le nombre de serveurs disponibles pour cr\u00e9er un pool de serveurs est insuffisant." },
                { "SERVER_POOL_ALREADY_EXIST", "Un pool de serveurs portant le nom \"{0}\" existe d\u00e9j\u00e0." },
                { "CREATION_OF_SP_WILL_AFFECT", "La cr\u00e9ation du pool de serveurs \"{0}\" aura un impact sur les ressources suivantes - {1}." },
                { "CRSADMIN_ROLE_REQ", "R\u00f4le d'administrateur CRS obligatoire pour cr\u00e9er un pool de serveurs." },

                { "CVU_CHECK_SHORT", "Contr\u00f4les de l'utilitaire de v\u00e9rification de cluster" },
                { "CVU_TASK_SUCCEEDED", "Contr\u00f4le de v\u00e9rification du cluster \"{0}\" r\u00e9ussi sur le noeud \"{1}\", valeur attendue : {2} valeur r\u00e9elle : {3}." },
                { "CVU_TASK_SUCCEEDED_NORESULT", "Contr\u00f4le de v\u00e9rification du cluster \"{0}\" r\u00e9ussi sur le noeud \"{1}\"." },
                { "CVU_TASK_FAILED", "Echec du contr\u00f4le de v\u00e9rification du cluster sur les noeuds : {0}." },
                { "CVU_TASK_SUCCEEDED_ALL", "Contr\u00f4le de v\u00e9rification du cluster \"{0}\" r\u00e9ussi sur les noeuds : {1}." },
                
                { "MEMORY_PARAMS_VERIFIED", "V\u00e9rification des param\u00e8tres de m\u00e9moire r\u00e9ussie"},
                { "MEMORY_PARAMS_CHECK_FAILED", "Echec de la v\u00e9rification des param\u00e8tres de m\u00e9moire pour la raison suivante : {0}"},
                { "MEMORY_PARAMS_CHECK_DESC", "V\u00e9rification des param\u00e8tres de m\u00e9moire"},
                
                { "INIT_PARAMS_VERIFIED", "V\u00e9rification des param\u00e8tres d'initialisation r\u00e9ussie"},
                { "INIT_PARAMS_CHECK_FAILED", "Echec de la v\u00e9rification des param\u00e8tres d''initialisation pour la raison suivante : {0}"},
                { "INIT_PARAMS_CHECK_DESC", "V\u00e9rification des param\u00e8tres d'initialisation"},
                
                { "ORATAB_CHECK_SHORT", "V\u00e9rification des droits d'acc\u00e8s \u00e0 Oratab"},
                { "ORATAB_CHECK_SUCCEED", "V\u00e9rification des droits d'acc\u00e8s \u00e0 Oratab r\u00e9ussie."},
                { "ORATAB_CHECK_ERR", "Echec de la v\u00e9rification des droits d''acc\u00e8s \u00e0 Oratab : {0}"},
                { "ORATAB_CHECK_RAC_ERR", "Echec de la v\u00e9rification des droits d''acc\u00e8s \u00e0 Oratab : {0}"},
                { "ORATAB_CHECK_RAC_SUCCEED", "V\u00e9rification des droits d'acc\u00e8s \u00e0 Oratab r\u00e9ussie sur tous les noeuds."},
                { "ORATAB_CHECK_NO_PERMISSION_ORATAB", "L''utilisateur n''est pas autoris\u00e9 \u00e0 modifier le fichier Oratab sur le noeud {0}."},
                
                {"UNEXPECTED_ERROR", "Impossible d''effectuer l''op\u00e9ration en raison d''une erreur inattendue : {0}"},
                { "VALIDATE_USEREQ", "Valider l'\u00e9quivalence utilisateur..." },
                { "VALIDATE_USEREQ_SUCCESS", "Validation de l'\u00e9quivalence utilisateur r\u00e9ussie." },
                { "VALIDATE_VIPS", "Valider les adresses IP virtuelles" },
                { "VALIDATE_VIPS_SUCCESS", "Validation des adresses IP virtuelles r\u00e9ussie." },
                { "VALIDATE_NODES", "Valider l'appartenance du noeud" },
                { "VALIDATE_NODES_SUCCESS", "Validation d'appartenance du noeud r\u00e9ussie." }
                
	};
}

/*
 * Supplies the French text for the db_clone_management command-line verb as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle selects this class for a French locale
 * through its _fr suffix and reads getContents to answer key lookups. The three keys, for the
 * help-group label, the summary and the usage text, are the same as in the other locale classes,
 * so one key retrieves the French version. Unlike the German, Spanish and Italian bundles, the
 * synopsis placeholders here are translated too, and the labels follow French spacing with a space
 * before each colon, as in "<options> :".
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle containing the translatable messages
 *  for the Database Clone Management verb.
 */
public class DBCloneMgmtClientSideMsg_fr extends ListResourceBundle
{
	/**
	 * The contents of this ListResourceBundle. (The messages.)
	 */
	static final Object[][] contents =
		{
			{
				"DBCLONEMGMT_HELP_GROUP",
				"Verbe de gestion de clone de base de donn" + '\u00E9' + "es"
			},
			{
				"DBCLONEMGMT_SUMMARY",
				"-- Gestion du cycle de vie de clone de base de donn" + '\u00E9' + "es"
			},
			{
				"DBCLONEMGMT_USAGE",
				"emcli db_clone_management <command> <options>\n\n\t" +
				"<command> : {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n\t" +
				"            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n\t" +
				"            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n\t" +
				"            -listDatabaseBackups | -listDatabaseSnapshots}\n\n\t" +
				"<options> : -target_name=\"nom de cible de base de donn" + '\u00E9' + "es\"\n\t           " +
				"-target_type=\"type de cible de base de donn" + '\u00E9' + "es - <oracle_database | rac_database>\"\n\t           " +
				"[-clone_type=\"type de clone - <LIVE | POINT_IN_TIME>\"]\n\t           " +
				"{-input_file=\"chemin du fichier d'entr" + '\u00E9' + "e\" |\n\t            " +
				"-print_properties=\"imprimer les propri" + '\u00E9' + "t" + '\u00E9' + "s pour le fichier d'entr" + '\u00E9' + "e\"}\n\n\t" +
				"Saisissez \"emcli db_clone_management <command> -usage\" pour obtenir la syntaxe d" + '\u00E9' + "taill" + '\u00E9' + "e du verbe.\n\n" +
				"Description :\n\t" +
				"Verbe pour la gestion du cycle de vie de clone de base de donn" + '\u00E9' + "es.\n\n" +
				"Commandes :\n\t" +
				"-createFullClonePDB\n\t\t" +
				"Cr" + '\u00E9' + "er une base de donn" + '\u00E9' + "es pluggable Full Clone.\n\t" +
				"-createFullClone\n\t\t" +
				"Cr" + '\u00E9' + "er une base de donn" + '\u00E9' + "es Full Clone.\n\t" +
				"-createTestMaster\n\t\t" +
				"Cr" + '\u00E9' + "er une base de donn" + '\u00E9' + "es ma" + '\u00EE' + "tre de test.\n\t" +
				"-createCloneDB\n\t\t" +
				"Cr" + '\u00E9' + "er une base de donn" + '\u00E9' + "es CloneDB.\n\t" +
				"-createSnapClone\n\t\t" +
				"Cr" + '\u00E9' + "er une base de donn" + '\u00E9' + "es Snap Clone.\n\t" +
				"-createSnapshotClone\n\t\t" +
				"Cr" + '\u00E9' + "er une base de donn" + '\u00E9' + "es clone dispers" + '\u00E9' + "e Exadata.\n\t" +
				"-enableTestMaster\n\t\t" +
				"Activer une base de donn" + '\u00E9' + "es en tant que ma" + '\u00EE' + "tre de test.\n\t" +
				"-disableTestMaster\n\t\t" +
				"D" + '\u00E9' + "sactiver une base de donn" + '\u00E9' + "es en tant que ma" + '\u00EE' + "tre de test.\n\t" +
				"-refreshDatabase\n\t\t" +
				"R" + '\u00E9' + "g" + '\u00E9' + "n" + '\u00E9' + "rer une base de donn" + '\u00E9' + "es " + '\u00E0' + " partir de sa source.\n\t" +
				"-deleteDatabase\n\t\t" +
				"Supprimer une base de donn" + '\u00E9' + "es et enlever la cible d'Enterprise Manager.\n\t" +
				"-listClones\n\t\t" +
				"R" + '\u00E9' + "pertorier les clones d'une base de donn" + '\u00E9' + "es.\n\t" +
				"-listTestMasters\n\t\t" +
				"R" + '\u00E9' + "pertorier les bases de donn" + '\u00E9' + "es ma" + '\u00EE' + "tre de test.\n\t" +
				"-listDatabaseBackups\n\t\t" +
				"R" + '\u00E9' + "pertorier les profils d'image et de sauvegarde RMAN d'une base de donn" + '\u00E9' + "es.\n\t" +
				"-listDatabaseSnapshots\n\t\t" +
				"R" + '\u00E9' + "pertorier les profils de clich" + '\u00E9' + " d'une base de donn" + '\u00E9' + "es.\n\n" +
				"Options :\n\t" +
				"-target_name\n\t\t" +
				"Nom de la cible de base de donn" + '\u00E9' + "es. Cela implique la pr" + '\u00E9' + "sence de -target_type.\n\t" +
				"-target_type\n\t\t" +
				"Type de cible de base de donn" + '\u00E9' + "es. Valeurs possibles : \n\t\t\t" +
				"- \"oracle_database\" pour une base de donn" + '\u00E9' + "es mono-instance.\n\t\t\t" +
				"- \"rac_database\" pour une base de donn" + '\u00E9' + "es RAC.\n\t" +
				"-clone_type\n\t\t" +
				"Type de clone. Valeurs possibles : \n\t\t\t" +
				"- \"LIVE\" pour r" + '\u00E9' + "aliser un clone actif.\n\t\t\t" +
				"- \"POINT_IN_TIME\" pour r" + '\u00E9' + "aliser un clone d'un point ant" + '\u00E9' + "rieur dans le temps.\n\t" +
				"-input_file\n\t\t" +
				"Chemin du fichier contenant les propri" + '\u00E9' + "t" + '\u00E9' + "s d'entr" + '\u00E9' + "e.\n\n" +
				"Aide :\n\t" +
				"-print_properties\n\t\t" +
				"Imprimer les propri" + '\u00E9' + "t" + '\u00E9' + "s d'entr" + '\u00E9' + "e requises pour les proc" + '\u00E9' + "dures de clone de base de donn" + '\u00E9' + "es." +
				" Cela implique la pr" + '\u00E9' + "sence de -target_name et de -target_type.\n\t" +
				"-usage\n\t\t" +
				"Option permettant d'afficher la syntaxe d" + '\u00E9' + "taill" + '\u00E9' + "e du verbe.\n"
			}
		};


	/**
	 * Gets the contents of this resource bundle.
	 *
	 * @return the contents of this resource bundle.
	 */
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}

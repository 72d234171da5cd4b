/*
 * Supplies the French text for the ADM command-line verbs: a multi-line usage block and a one-line
 * summary for each of verify_adm, list_adms, associate_target_to_adm, import_adm and export_adm,
 * followed by the file, path, export, import and target-validation messages and the two
 * encryption-password prompts. All of it sits in one static two-column table that getContents
 * returns. ListResourceBundle reads that table on the first lookup and answers each later
 * getString call from its own key map, so no code in this file runs per message. Callers only ask
 * for a key, and no other method has to be called first. Row order does not affect lookup, except
 * that when a key appears twice the later row's text is the one kept.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * French entries of the ADM command-line message bundle, found by ResourceBundle lookup when the
 * locale is French. Each key must match a key in the base bundle of the same family; a key left
 * out here falls back to the parent bundle's text rather than failing. This class holds only data
 * and has no state that changes after loading.
 */
public class ADMClientSideMsg_fr extends ListResourceBundle
{
  /**
   * Rows are key and text pairs: ListResourceBundle takes index 0 as the String key and index 1 as
   * the value, and a null in either place throws NullPointerException when the table is first
   * loaded. Each usage entry is a chain of string literals joined with +, which the compiler folds
   * into one constant string, with \n ending each printed line. Every summary text begins with two
   * tabs and a double dash, so all summaries share one layout. Accented letters are written as
   * Unicode escapes, which keeps the source ASCII whatever encoding compiles it. The two password
   * prompts end in a space that is part of the value.
   */
  static final Object[][] contents =
  {
    {"ADM_HELP_GROUP", "Verbes ADM"},
    {"VERIFY_ADM_USAGE", 
     "  emcli verify_adm\n" +
	 "     -adm_name=<nom de mod\u00E8le de donn\u00E9es d'application>\n" +
	 "     -target_name=<nom de cible>\n" +
	 "     -target_type=<type de cible>\n" +
	 "     [-job_name=<nom du travail>]\n" +
	 "     [-db_cred_name=<informations d'identification nomm\u00E9es de base de donn\u00E9es>]\n" +
	 "     [-db_pref_creds_name=<informations d'identification enregistr\u00E9es de base de donn\u00E9es>]\n" +
	 "     [-job_description=<description du travail>]\n" +
	 "     \n" +
	 "  Description :\n" +
	 "   Soumet un travail de v\u00E9rification du mod\u00E8le de donn\u00E9es d'application pour le mod\u00E8le de donn\u00E9es d'application indiqu\u00E9 et sa cible.\n" +
	 "     \n" +
	 "  Options :\n" +
	 "   -adm_name\n" +
	 "     Nom de mod\u00E8le de donn\u00E9es d'application pour lequel le travail sera soumis pour v\u00E9rification.\n" +
	 "   -target_name\n" +
	 "     Nom de la cible pour laquelle le travail de v\u00E9rification d'ADM sera soumis. Il peut s'agir de la base de donn\u00E9es source ou d'une base de donn\u00E9es associ\u00E9e au mod\u00E8le de donn\u00E9es d'application.\n" +
	 "   -target_type\n" +
	 "     Type de la cible pour laquelle le travail de v\u00E9rification d'ADM sera soumis pour le mod\u00E8le de donn\u00E9es d'application.\n" +
	 "   -job_name\n" +
	 "     Nom du travail \u00E0 soumettre.\n" +
	 "   -db_cred_name\n" +
	 "     Nom des informations d'identification de base de donn\u00E9es nomm\u00E9es stock\u00E9es dans le r\u00E9f\u00E9rentiel Enterprise Manager.\n" +
	 "   -db_pref_creds_name\n" +
	 "     Nom des informations d'identification de base de donn\u00E9es enregistr\u00E9es stock\u00E9es dans le r\u00E9f\u00E9rentiel Enterprise Manager.\n" +
	 "     Les valeurs valides pour ce param\u00E8tre sont :\n" +
	 "       1. DBCredsNormal : informations d'identification normales par d\u00E9faut d\u00E9finies pour une cible de base de donn\u00E9es.\n" +
	 "       2. DBCredsSYSDBA : informations d'identification SYSDBA d\u00E9finies pour une cible de base de donn\u00E9es.\n" +
	 "     L'utilisateur doit fournir une valeur db_pref_creds_name ou db_cred_name pour que la soumission du travail r\u00E9ussisse.\n" +
	 "   -job_description\n" +
	 "     Description du travail \u00E0 soumettre.\n" +
     "     \n" +
	 "   \n" +
	 "  Sortie :\n" +
	 "    Messages de succ\u00E8s/d'erreur.\n" +
	 "   \n" +
	 "  Exemples :\n" +
	 "    emcli verify_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "       -job_name=\"verify adm\"\n" +
	 "       -db_cred_name=NC_testdb\n" +
	 "       -job_description=\"verify adm job on test_database\"\n" +
	 "    \n" +
	 "    emcli verify_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_database\n" +
	 "       -job_name=\"verify adm\"\n" +
	 "       -db_pref_creds_name=DBCredsNormal\n" +
	 "       -job_description=\"verify adm job on test_database\"\n" +
	 "    \n" +
	 "    emcli verify_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "       -job_name=\"verify adm\"\n" +
	 "       -db_cred_name=NC_testdb\n" +
	 "    \n" +
	 "   Soumet un travail portant le nom 'verify adm' sur la cible test_database pour le mod\u00E8le de donn\u00E9es d'application Sample_ADM."
	},
    {"VERIFY_ADM_SUMMARY",
	 "\t\t  -- Soumettre un travail de v\u00E9rification du mod\u00E8le de donn\u00E9es d'application pour la cible indiqu\u00E9e."},
    {"LIST_ADM_USAGE",
     "  emcli list_adms\n" +
	 "     \n" +
	 "  Description :\n" +
	 "   R\u00E9pertorie les noms, le nom de cible source et les suites d'applications des mod\u00E8les de donn\u00E9es d'application existants.\n" +
	 "     \n" +
	 "  Sortie :\n" +
	 "    Liste des mod\u00E8les de donn\u00E9es d'application.\n" +
	 "   \n" +
	 "  Exemples :\n" +
	 "    emcli list_adms\n" +
	 "    \n" +
	 "   R\u00E9pertorie tous les mod\u00E8les de donn\u00E9es d'application."
    },
    {"LIST_ADM_SUMMARY",
	 "\t\t  -- R\u00E9pertorier les noms, les noms de cible et les suites d'applications des mod\u00E8les de donn\u00E9es d'application existants"},
    {"ASSOCS_DB_USAGE",
     "    emcli associate_target_to_adm\n" +
	 "     -adm_name=<nom de mod\u00E8le de donn\u00E9es d'application>\n" +
	 "     -target_name=<nom de cible>\n" +
	 "     -target_type=<type de cible>\n" +
	 "     \n" +
	 "  Description :\n" +
	 "   Associe une cible \u00E0 un mod\u00E8le de donn\u00E9es d'application existant.\n" +
	 "     \n" +
	 "  Options :\n" +
	 "   -adm_name\n" +
	 "     Nom de mod\u00E8le de donn\u00E9es d'application auquel la cible sera associ\u00E9e.\n" +
	 "   -target_name\n" +
	 "     Nom de cible qui sera associ\u00E9 au mod\u00E8le de donn\u00E9es d'application.\n" +
	 "   -target_type\n" +
	 "     Type de cible qui sera associ\u00E9 au mod\u00E8le de donn\u00E9es d'application.\n" +
     "     \n" +
	 "   \n" +
	 "  Sortie :\n" +
	 "    Messages de succ\u00E8s/d'erreur.\n" +
	 "   \n" +
	 "  Exemples :\n" +
	 "    emcli associate_target_to_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "    \n" +
	 "   Associe l'\u00E9l\u00E9ment test_database cible au mod\u00E8le de donn\u00E9es d'application Sample_ADM."
	},
    {"ASSOCS_DB_SUMMARY",
	 "\t\t  -- Associer une cible \u00E0 un mod\u00E8le de donn\u00E9es d'application."},
    {"ADM_IMPORT_USAGE",
     "  emcli import_adm\n" +
	 "     -file=<nom de fichier>\n" +
	 "     -adm_name=<nom de mod\u00E8le de donn\u00E9es d'application>\n" +
	 "     -target_name=<nom de cible>\n" +
	 "     -target_type=<type de cible>\n" +
	 "     [-desc=<description>]\n" +
	 "     \n" +
	 "  Description :\n" +
	 "   Importe un mod\u00E8le de donn\u00E9es d'application \u00E0 partir du fichier XML indiqu\u00E9.\n" +
	 "     \n" +
	 "  Options :\n" +
	 "   -file\n" +
	 "     Nom de fichier avec le chemin absolu du fichier XML.\n" +
	 "   -adm_name\n" +
	 "     Nom de mod\u00E8le avec lequel le mod\u00E8le de donn\u00E9es d'application sera import\u00E9.\n" +
	 "   -target_name\n" +
	 "     Cible pour laquelle le mod\u00E8le de donn\u00E9es d'application sera cr\u00E9\u00E9.\n" +
	 "   -target_type\n" +
	 "     Type de la cible pour laquelle le mod\u00E8le de donn\u00E9es d'application sera cr\u00E9\u00E9.\n" +
	 "   -desc\n" +
	 "     Description du mod\u00E8le de donn\u00E9es d'application.\n" +
     "     \n" +
	 "   \n" +
	 "  Sortie :\n" +
	 "    Messages de succ\u00E8s/d'erreur.\n" +
	 "   \n" +
	 "  Exemples :\n" +
	 "    emcli import_adm\n" +
	 "       -file=/home/user/sample_adm_import.xml\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "       -desc=\"Mod\u00E8le de donn\u00E9es d'application pour EBS.\"\n" +
	 "    \n" +
	 "   Importe le mod\u00E8le de donn\u00E9es d'application \u00E0 partir du fichier sample_adm_import.xml en tant que Sample_ADM."
	},
    {"ADM_IMPORT_SUMMARY",
	 "\t\t  -- Importer un mod\u00E8le de donn\u00E9es d'application \u00E0 partir du fichier .xml indiqu\u00E9."},
    {"ADM_EXPORT_USAGE",
     "    emcli export_adm\n" +
	 "     -adm_name=<nom de mod\u00E8le de donn\u00E9es d'application>\n" +
	 "     [-directory=<chemin de r\u00E9pertoire>]\n" +
	 "     [-file_name=<nom de fichier>]\n" +
	 "     \n" +
	 "  Description :\n" +
	 "   Exporte un mod\u00E8le de donn\u00E9es d'application vers le r\u00E9pertoire indiqu\u00E9 avec le nom de fichier indiqu\u00E9.\n" +
	 "     \n" +
	 "  Options :\n" +
	 "   -adm_name\n" +
	 "     Nom du mod\u00E8le de donn\u00E9es d'application qui sera export\u00E9.\n" +
	 "   -directory\n" +
	 "     R\u00E9pertoire dans lequel le mod\u00E8le de donn\u00E9es d'application sera export\u00E9.\n" +
	 "     Si aucun r\u00E9pertoire n'est indiqu\u00E9, le fichier est enregistr\u00E9 dans le r\u00E9pertoire en cours.\n" +
	 "   -file_name\n" +
	 "     Nom du fichier dans lequel le mod\u00E8le de donn\u00E9es d'application sera export\u00E9.\n" +
	 "     Si aucun nom de fichier n'est indiqu\u00E9, le nom du fichier par d\u00E9faut est identique au nom du mod\u00E8le de donn\u00E9es d'application indiqu\u00E9.\n" +
	 "     Si le nom du fichier ne poss\u00E8de pas d'extension, '.xml' est l'extension par d\u00E9faut.\n" +
     "     \n" +
	 "   \n" +
	 "  Sortie :\n" +
	 "    Messages de succ\u00E8s/d'erreur.\n" +
	 "   \n" +
	 "  Exemples :\n" +
	 "    emcli export_adm\n" +
	 "       -directory=/home/user\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -file_name=sample_adm\n" +
	 "    \n" +
	 "    emcli export_adm\n" +
	 "       -directory=/home/user\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -file_name=sample_adm.xml\n" +
	 "    \n" +
	 "    emcli export_adm\n" +
	 "      -adm_name=Sample_ADM\n" +
	 "    \n" +
	 "   Exporte le mod\u00E8le de donn\u00E9es d'application Sample_ADM dans le fichier sample_adm.xml."},
    {"ADM_EXPORT_SUMMARY",
	 "\t\t  -- Exporter le mod\u00E8le de donn\u00E9es d'application vers le fichier .xml sp\u00E9cifi\u00E9."},
    {"FILE_READ_ERROR",
     "Erreur : \u00E9chec de lecture du fichier."},
    {"FILE_WRITE_ERROR",
     "Erreur : \u00E9chec lors de l'\u00E9criture dans le fichier."},
    {"ABSOLUTE_FILE_ERROR",
	 "Erreur de syntaxe : le chemin de fichier doit \u00EAtre absolu."},
    {"EXPORT_SUCCESS",
	"L'ADM a \u00E9t\u00E9 export\u00E9"},
    {"IMPORT_SUCCESS",
	"L'ADM a \u00E9t\u00E9 import\u00E9"},
    {"FILE_NOT_FOUND",
     "Erreur de syntaxe : le fichier n'existe pas \u00E0 l'emplacement indiqu\u00E9."},
    {"INVALID_PATH",
     "Erreur de syntaxe : chemin de fichier non valide."},
    {"INVALID_DIRECTORY",
     "Erreur de syntaxe : le r\u00E9pertoire n'existe pas."},
    {"INVALID_XML_FILE",
     "Erreur de syntaxe : fichier non valide. Seuls les noms de fichier portant l'extension .xml sont autoris\u00E9s."},
    {"ENCRYPTION_PASSWORD",
     "Saisir le mot de passe de cryptage "},
    {"CONFIRM_ENCRYPTION_PASSWORD",
     "Confirmer le mot de passe de cryptage "},
    {"ADM_EXPORT_FAILED_CHECK_PARAMETERS",
     "Erreur de syntaxe : \u00E9chec de l'export de l'ADM. V\u00E9rifiez les param\u00E8tres."},
    {"ADM_EXPORT_FAILED",
     "Erreur : \u00E9chec de l'export de l'ADM."},
    {"TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",        
     "La cible de base de donn\u00E9es n'est pas valide. Causes possibles : il ne s'agit pas d'une cible valide surveill\u00E9e par Enterprise Manager, vous ne disposez pas d'un acc\u00E8s de visualisation sur cette cible ou la base de donn\u00E9es n'a pas de licence pour utiliser cette fonctionnalit\u00E9. Indiquez un nom de cible de base de donn\u00E9es valide."},
    {"ADM_EXPORT_FAILED_ADM_NAME_ERROR",        
     "Erreur de syntaxe : le nom d'ADM n'existe pas."},
  };

  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle reads it once to
   * build its lookup map, so changes made to the array after that first load do not appear in
   * getString results.
   */
  public Object[][] getContents()
  {
    // The same array object is handed to every caller, so a caller that writes into it changes the
    // shared data seen by any later reader.
    return contents;
  }
}

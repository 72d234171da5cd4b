/*
 * Provides the French help text for the database target migration verb under three keys, in the
 * form ListResourceBundle expects. The French locale selects this class, and its rows are loaded
 * once on first access and then served from the superclass's map. The usage page is a single
 * preformatted string whose indentation and line breaks are kept as written when it is shown.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * getBundle can only create this class if it stays public with a no-argument constructor, which is
 * the implicit default constructor here.
 */
public class DBTgtMigrateClientSideMsg_fr extends ListResourceBundle
{
  /**
   * In VERB_USAGE the option names, the debug=True/False form and the example invocation match the
   * other locale files shown character for character, because they are command syntax and not
   * prose. Only the descriptive lines are in French. Some lines end with a space before \n, and
   * that space is printed as well.
   */
  static final Object[][] contents =
  {
    { "VERB_SUMMARY", "Utilisé pour migrer une cible de base de données afin de sécuriser la configuration de surveillance \n" },
    { "VERB_HELP_GROUP", "Verbes repérer et envoyer (push) aux agents" },
    { "VERB_USAGE",
      "  Syntaxe\n" +
      "     Mode standard\n" +
      "      emcli secure_migrate_dbTgt\n" +
      "        -input_file=input_file:\"<chemin qualifié complet de input_file.txt>\"\n" +
      "        -wallet_location=\"<chemin qualifié complet des portefeuilles>\" \n" +
      "        -wallet_password=\"mot de passe de portefeuille\" \n" +
      "        -wallet_type=\"type de fichier de portefeuille\" \n" +
      "        [-debug] \n" +
      "\n" +
      "     Mode interactif ou script\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<chemin qualifié complet de input_file.txt>\"\n" +
      "        -wallet_location=\"<chemin qualifié complet des portefeuilles>\" \n" +
      "        -wallet_password=\"mot de passe de portefeuille\" \n" +
      "        -wallet_type=\"type de fichier de portefeuille\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n" +
      "  Description\n" +
      "    Utilisé pour migrer une cible de base de données vers un environnement sécurisé\n" +
      "  Options\n" +
      "    -input_file\n" +
      "        Le fichier d'entrée doit comporter les éléments \"target_name\" et \"target_type\". \n" +
      "    -wallet_location\n" +
      "        Option permettant d'indiquer l'emplacement du portefeuille afin de mettre à jour les propriétés côté agent. \n" +
      "    -wallet_password\n" +
      "        Option permettant d'indiquer le mot de passe du portefeuille afin de mettre à jour les propriétés côté agent.\n" +
      "    -wallet_type\n" +
      "        Option permettant d'indiquer le type de portefeuille afin de mettre à jour les propriétés côté agent. \n" +
      "    -debug\n" +
      "        Option à saisir : Activé/Désactivé\n" +
      "\n" +
      "  Codes de sortie\n" +
      "      0  En cas de succès\n" +
      "         Une valeur non nulle indique l'échec du traitement du verbe.\n" +
      "\n" +
      "  Exemples\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" + 
      "   Depuis la\n" +
      "        version 12.1.0.4.0.0.\n" 
    } };

  /**
   * Called by the superclass the first time a key is requested. The result is cached, so later
   * changes to the array elements are not seen by lookups that have already loaded it.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}

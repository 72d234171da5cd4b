/*
 * Supplies the French wording for the server-generated alert metric emcli verb as a
 * ListResourceBundle. getBundle selects it for a French locale through the _fr suffix and builds
 * its lookup map from getContents on first access. The bundle answers three keys: the help group
 * title, the verb summary and the multi-line usage text. Requests for other keys pass to the
 * parent bundles in the getBundle chain, and end in MissingResourceException if none has them.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Has no superclass other than ListResourceBundle, so each entry the French locale needs must be
 * in the contents table below or in a parent bundle.
 */
public class DBSvrGenAlertMetClientSideMsg_fr extends ListResourceBundle 
{
  /**
   * Key strings are the lookup contract shared with the other language bundles and must not be
   * translated. The values carry all layout in the string itself, with explicit "\n" breaks and
   * five-space indents, so callers print the text as built. Each "\n" + "\n" inserts an empty line
   * before a section such as Options or Exemples. A null anywhere in a row makes
   * ListResourceBundle throw when it loads the table.
   */
  private static final Object[][] contents = 
    {
      {"SVRGENMET_HELP_GROUP",                     "Verbes de mesure d'alerte générée par le serveur"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY",   "\t\t Verbe de mesure d'alerte générée par le serveur"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_USAGE", 
       " emcli validate_server_generated_alerts\n" +
       "     [-group=\"group_name\" [-fix] [-verbose]]\n" +
       "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" +
       "     [-help]\n" + "\n" +
       "  Version : 1\n" + "\n" +
       "  Description :\n" +
       "     Ce verbe sert à comparer et à synchroniser les seuils de mesure d'alerte générés \n" +
       "     par le serveur de base de données entre Enterprise Manager et des bases de données cible.\n" +
       "     Vous pouvez l'exécuter en indiquant des cibles de base de données spécifiques ou un\n" +
       "     groupe Enterprise Manager. Si vous indiquez un groupe, les opérations de comparaison et de\n" +
       "     synchronisation seront exécutées sur toutes les cibles de base de données du groupe et tous les sous-groupes.\n" +
       "     Le verbe génère une ligne pour chaque seuil de mesure d'alerte généré par le serveur déterminé comme\n" +
       "     désynchronisé. Chaque ligne contient des détails tels que le nom de la mesure, le nom de l'objet,\n" +
       "     les seuils critiques et d'avertissement dans EM et la base de données cible. Ces valeurs sont\n" +
       "     séparées par des virgules. Utilisez l'option -verbose pour obtenir un rapport détaillé sur\n" +
       "     les seuils désynchronisés.\n" +
       "     Ce verbe peut également servir à synchroniser les seuils entre EM et la base de données cible au\n" +
       "     moyen de l'option -fix. La synchronisation utilise EM comme source de vérité. Les seuils de mesure\n" +
       "     d'alerte générés par le serveur dans EM sont propagés vers les bases de données cible au cours de\n" +
       "     l'opération de synchronisation.\n" + "\n" +
       "  Options :\n" +
       "     -fix : synchroniser les seuils de mesure d'alerte générés par le serveur entre Enterprise Manager et les cibles de base de données indiquées.\n" +
       "     -group : nom de groupe Enterprise Manager.\n" +
       "     -help : afficher le message d'aide.\n" +
       "     -targets : paires nom de cible, type de cible. Cette option et l'option -group s'excluent mutuellement.\n" +
       "     -verbose : obtenir un rapport détaillé sur les seuils désynchronisés.\n" + "\n" +
       "  Remarques :\n" +
       "     - Il est possible que le verbe ne parvienne pas à propager certaines mesures vers la base de données cible si l'objet concerné n'existe pas. Il peut s'agir, par exemple, d'un tablespace inexistant.\n" +
       "     - Le format de sortie par défaut de la commande est le format CSV.\n" + "\n" +
       "  Exemples :\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
       "        Compare les seuils pour toutes les cibles valides dans le groupe 'ProdGroup'\n" + "\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
       "        Compare et corrige les seuils pour toutes les cibles valides dans le groupe 'ProdGroup'\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
       "        Compare individuellement les seuils entre Enterprise Manager, 'ProdDb' (y compris les instances RAC) et 'TestDb'\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
       "        Compare et corrige individuellement les seuils entre Enterprise Manager, les bases de données cible 'ProdDb' et 'TestDb'\n" + "\n" +
       "     emcli validate_server_generated_alerts -help\n" +
       "        Affiche ce message"},
    };

  /**
   * Invoked by ListResourceBundle when it first fills its lookup map. It returns the static array
   * as is, with no copy made per call.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}

/*
 * Supplies the French help text for six database-profile verbs of a command-line tool, plus one
 * help-group title, as a ListResourceBundle. The standard ResourceBundle loader picks this class
 * for French locales by its _fr suffix. It calls getContents once, on the first lookup, and caches
 * the pairs in a map. Keys not found here are looked up in the parent bundles of the chain. Each
 * verb has a SUMMARY key holding a one-line description and a USAGE key holding the full syntax,
 * options, exit codes and an example. A lookup succeeds only if the caller's key matches a key
 * here character for character.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden. Key lookup, key enumeration and parent fallback come from
 * ListResourceBundle, which answers from a map it builds from the returned array. That map is
 * built once per loaded bundle, so changes made to the array after the first lookup do not appear
 * in results. A null key or null value in any row makes that build throw NullPointerException, and
 * when a key repeats, the later row wins.
 */
public class DbProfileClientSideMsg_fr extends ListResourceBundle         
{
    /**
     * Thirteen rows of key and text: DBPROFILE_HELP_GROUP, then a SUMMARY and USAGE pair for each
     * verb. Key prefixes can differ from verb names; for example, UPDATE_PROFILE_USAGE describes
     * edit_dbprofile. Only the prose is French. Verb and option names, keywords such as frequency
     * or DAYS, the yy-MM-dd HH:mm pattern and the example commands stay as users type them. In the
     * schedule example, start_time:14-10-05 05:30 follows that pattern, and with
     * frequency:interval the text gives repeat:30 in minutes. Accented letters are written as
     * Unicode escapes. Each long text is a single compile-time constant built by concatenation,
     * with its own tabs and newlines.
     */
    static Object contents[][] =
    {
        {"DBPROFILE_HELP_GROUP",               "Verbe de travail de profil de base de donn\u00e9es"},
        {"CREATE_DBPROFILE_SUMMARY",           "\t-- Cr\u00e9er un profil de base de donn\u00e9es"},
        {"CREATE_DBPROFILE_USAGE",
        "emcli create_dbprofile\n\t -input_file=data:\"chemin de fichier absolu\"\n\t"+
        " [-schedule=\n\t"+
        " \t [frequency:interval|weekly|monthly|yearly];\n\t"+
        " \t start_time:yy-MM-dd HH:mm;\n\t"+
        " \t end_time:yy-MM-dd HH:mm;\n\t"+
        " \t [repeat:#m];\n\t"+
        " \t [months:#,#,#,...];\n\t"+
        " \t [days:#,#,#,...];\n\t"+
        " \t [tz:{timezone ID}];\n\t"+
        " \t [grace_period:xxx];\n"+
        "\t ]\n"+
        "\t [-purge_policy=DAYS|SNAPSHOTS: number]\n"+
        "\n"+
        "Description\n"+
        "\t Cr\u00e9e un profil de base de donn\u00e9es\n"+
        "\n"+
        "Options\n"+
        "\t -input_file\n"+
        "\t     Fichier de propri\u00e9t\u00e9s qui d\u00e9crit enti\u00e8rement le type de profil qui sera cr\u00e9\u00e9, ainsi que les options utilis\u00e9es\n"+
        "\t     Utilisez \"emcli help describe_dbprofile_input\" pour obtenir de l'aide afin de remplir les valeurs du fichier de propri\u00e9t\u00e9s\n"+
        "\n"+
        "\t -schedule\n"+
        "\t     frequency : type de fr\u00e9quence avec lequel le profil de base de donn\u00e9es sera cr\u00e9\u00e9. Il peut s'agir d'un intervalle (en minutes), ou d'une valeur hebdomadaire, mensuelle ou annuelle\n"+
        "\t     start_time : indique l'heure de d\u00e9but de la cr\u00e9ation des composants du profil de base de donn\u00e9es au format yy-MM-dd HH:mm\n"+
        "\t     end_time : indique l'heure de fin de la r\u00e9p\u00e9tition de cr\u00e9ation des composants du profil de base de donn\u00e9es au format yy-MM-dd HH:mm\n"+
        "\t     repeat : taux de r\u00e9p\u00e9tition selon lequel le profil de base de donn\u00e9es sera cr\u00e9\u00e9. Si la fr\u00e9quence est un intervalle, la r\u00e9p\u00e9tition sera d\u00e9finie en minutes\n"+
        "\t     months : nombre de mois apr\u00e8s lesquels la r\u00e9p\u00e9tition de la cr\u00e9ation des composants du profil de base de donn\u00e9es surviendra\n"+
        "\t     days : nombre de jours apr\u00e8s lesquels la r\u00e9p\u00e9tition de la cr\u00e9ation des composants du profil de base de donn\u00e9es surviendra\n"+
        "\t     tz : ID de fuseau horaire (par exemple, tz :America/New_York)\n"+
        "\t     grace_period : p\u00e9riode, en minutes, qui d\u00e9finit le d\u00e9lai maximal autoris\u00e9 pour la tentative de cr\u00e9ation d'un profil de base de donn\u00e9es. Si le syst\u00e8me du travail est dans l'impossibilit\u00e9 de d\u00e9marrer l'ex\u00e9cution dans un d\u00e9lai \u00e9quivalent \u00e0 la somme du temps planifi\u00e9 et du d\u00e9lai de gr\u00e2ce, il ignorera la cr\u00e9ation du profil de base de donn\u00e9es. Par d\u00e9faut, le d\u00e9lai de gr\u00e2ce est infini\n"+
        "\n"+
        "\t -purge_policy\n"+
        "\t     Vous pouvez purger les donn\u00e9es collect\u00e9es en fonction du nombre de jours ou de clich\u00e9s. Si purge_policy n'est pas indiqu\u00e9, la valeur par d\u00e9faut est NONE. Valeurs autoris\u00e9es : DAYS, SNAPSHOT\n"+
        "\t     DAYS indique le nombre de jours apr\u00e8s lesquels le composant de donn\u00e9es doit \u00eatre purg\u00e9.\n"+
        "\t     SNAPSHOT indique le nombre de composants de donn\u00e9es apr\u00e8s lesquels les donn\u00e9es plus anciennes seront purg\u00e9es\n"+
        "\n"+
        "Codes de sortie\n"+
        "\t 0 en cas de succ\u00e8s\n"+
        "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"+
        "\n"+
        "Exemple\n"+
        "\t emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"+
        "\t     Cr\u00e9e un profil de base de donn\u00e9es en fonction du fichier de propri\u00e9t\u00e9s \"profile.txt\" avec la r\u00e8gle de planification et de purge indiqu\u00e9e.\n"
        },
        {"DESCRIBE_PROFILE_SUMMARY", "\t-- D\u00e9crire l'entr\u00e9e de profil de base de donn\u00e9es"},
        {"DESCRIBE_PROFILE_USAGE",
         "emcli describe_dbprofile_input\n"+
         "\t [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]\n"+
         "\n"+
         "Description\n"+
         "\t R\u00e9pertorie et d\u00e9crit toutes les variables d'entr\u00e9e de cr\u00e9ation de profil de base de donn\u00e9es.\n"+
         "\n"+
         "Options\n"+
         "\t -data_mode\n"+
         "\t     Mode de donn\u00e9es auquel le profil de base de donn\u00e9es doit \u00eatre soumis.\n"+
         "\n"+
         "Codes de sortie\n"+
         "\t 0 en cas de succ\u00e8s\n"+
         "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"+
         "\n"+
         "Exemple\n"+
         "\t emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n"+
         "\t     R\u00e9pertorie toutes les variables d'entr\u00e9e requises pour la cr\u00e9ation d'un profil de base de donn\u00e9es de clich\u00e9.\n"
        },
        {"DELETE_PROFILE_SUMMARY", "\t-- Supprimer le profil de base de donn\u00e9es"},
        {"DELETE_PROFILE_USAGE",
        "emcli delete_dbprofile\n"+
        "\t -comp_loc=\"Emplacement et nom de composant de profil de base de donn\u00e9es dans la biblioth\u00e8que de logiciels\"\n"+
        "\t [-version=\"Nom de version de composant de profil de base de donn\u00e9es\"]\n"+
        "\n"+
        "Description\n"+
        "\t Supprime un composant de profil de base de donn\u00e9es existant\n"+
        "\n"+
        "Options\n"+
        "\t -comp_loc\n"+
        "\t     Combinaison de l'emplacement et du nom de composant de profil de base de donn\u00e9es\n"+
        "\t -version\n"+
        "\t     Nom de version de composant de profil de base de donn\u00e9es\n"+
        "\n"+
        "Codes de sortie\n"+
        "\t 0 en cas de succ\u00e8s\n"+
        "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"+
        "\n"+
        "Exemple\n"+
        "\t emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n"+
        "\t     Supprime un composant de profil de base de donn\u00e9es avec le nom de profil \"RMAN_Profile\", la version \"RMAN_Backup_10_04_14_12_40_PM\" et l'emplacement \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
        },
        {"LIST_PROFILES_SUMMARY", "\t-- R\u00e9pertorier les profils de base de donn\u00e9es"},
        {"LIST_PROFILES_USAGE",
         "emcli list_dbprofiles [-details]\n"+
         "\n"+
         "Description\n"+
         "\t R\u00e9pertorie tous les profils de base de donn\u00e9es.\n"+
         "\n"+
         "Options\n"+
         "\t -details\n"+
         "\t     Affiche des d\u00e9tails suppl\u00e9mentaires pour chaque profil de base de donn\u00e9es.\n"+
         "\n"+
         "Codes de sortie\n"+
         "\t 0 en cas de succ\u00e8s\n"+
         "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"+
         "\n"+
         "Exemple\n"+
         "\t emcli list_dbprofiles -details\n"+
         "\n"+
         "\t Sortie :\n"+
         "\t     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n"+
         "\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"+
         "\t     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n"+
         "\t     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"+
         "\t     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n"+
         "\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n"+
         "\n"+
         "\t R\u00e9pertorie tous les profils de base de donn\u00e9es existants dans le d\u00e9tail.\n"
        },
        {"UPDATE_PROFILE_SUMMARY", "\t-- Modifier une r\u00e8gle de purge et de programmation de profil"},
        {"UPDATE_PROFILE_USAGE",
        "emcli edit_dbprofile\n"+
        "\t -comp_loc=\"Emplacement de composant de profil de base de donn\u00e9es dans la biblioth\u00e8que de logiciels\"\n"+
        "\t [-schedule=\n"+
        "\t \t [NONE]|[frequency:interval|weekly|monthly|yearly];\n\t"+
        " \t start_time:yy-MM-dd HH:mm;\n\t"+
        " \t end_time:yy-MM-dd HH:mm;\n\t"+
        " \t [repeat:#m];\n\t"+
        " \t [months:#,#,#,...];\n\t"+
        " \t [days:#,#,#,...];\n\t"+
        " \t [tz:{timezone ID}];\n\t"+
        " \t [grace_period:xxx];\n\t ]\n"+
        "\t [-purge_policy=\n"+
        "\t \t DAYS|SNAPSHOTS: nombre]\n"+
        "\n[-version=\n"+
        "\t \t SNAPSHOT NAME: nom du clich\u00e9\n"+
        "\n-retain=\n"+
        "\t \t forever| bypolicy ]\n"+
        "\n]\n"+
        "\n"+
        "Description\n"+
        "\t Modifie la r\u00e8gle de planification et de purge d'un profil de base de donn\u00e9es existant\n"+
        "\n"+
        "Options\n"+
        "\t -comp_loc\n"+
        "\t     Combinaison de l'emplacement et du nom de profil de base de donn\u00e9es\n"+
        "\n"+
        "\t -schedule\n"+
        "\t     frequency : type de fr\u00e9quence avec lequel le profil de base de donn\u00e9es sera cr\u00e9\u00e9. Il peut s'agir d'un intervalle (en minutes), ou d'une fr\u00e9quence hebdomadaire, mensuelle ou annuelle\n"+
        "\t     start_time : indique l'heure de d\u00e9but de la cr\u00e9ation des composants du profil de base de donn\u00e9es au format yy-MM-dd HH:mm\n"+
        "\t     end_time : indique l'heure de fin de la r\u00e9p\u00e9tition de cr\u00e9ation des composants du profil de base de donn\u00e9es au format yy-MM-dd HH:mm\n"+
        "\t     repeat : taux de r\u00e9p\u00e9tition selon lequel le profil de base de donn\u00e9es sera cr\u00e9\u00e9. Si la fr\u00e9quence est un intervalle, la r\u00e9p\u00e9tition sera d\u00e9finie en minutes\n"+
        "\t     months : nombre de mois apr\u00e8s lesquels la r\u00e9p\u00e9tition de la cr\u00e9ation des composants du profil de base de donn\u00e9es surviendra\n"+
        "\t     days : nombre de jours apr\u00e8s lesquels la r\u00e9p\u00e9tition de la cr\u00e9ation des composants du profil de base de donn\u00e9es surviendra\n"+
        "\t     tz : ID de fuseau horaire (par exemple, tz :America/New_York)\n"+
        "\t     grace_period : p\u00e9riode, en minutes, qui d\u00e9finit le d\u00e9lai maximal autoris\u00e9 pour la tentative de cr\u00e9ation d'un profil de base de donn\u00e9es. Si le syst\u00e8me du travail est dans l'impossibilit\u00e9 de d\u00e9marrer l'ex\u00e9cution dans un d\u00e9lai \u00e9quivalent \u00e0 la somme de l'heure planifi\u00e9e et du d\u00e9lai de gr\u00e2ce, il ignorera la cr\u00e9ation du profil de base de donn\u00e9es. Par d\u00e9faut, le d\u00e9lai de gr\u00e2ce est infini\n"+
        "\n"+
        "\t -purge_policy\n"+
        "\t     Vous pouvez purger les donn\u00e9es collect\u00e9es selon un nombre de jours ou de clich\u00e9s. Si purge_policy n'est pas indiqu\u00e9, la valeur par d\u00e9faut est NONE. Valeurs autoris\u00e9es : DAYS, SNAPSHOT\n"+
        "\t     DAYS indique le nombre de jours apr\u00e8s lesquels le composant de donn\u00e9es doit \u00eatre purg\u00e9.\n"+
        "\t     SNAPSHOT indique le nombre de composants de donn\u00e9es apr\u00e8s lesquels les donn\u00e9es plus anciennes seront purg\u00e9es\n"+
        "\t-version\n"+
        "\t    Nom de la version de la sauvegarde requise pour la modification de la r\u00e8gle de conservation. Cette option, conjugu\u00e9e \u00e0 l'option retain, permet de ne modifier la r\u00e8gle de conservation que pour une version particuli\u00e8re du profil.\n"+
        "\t-retain\n"+
        "\t    Utilisez la valeur forever pour que le clich\u00e9 ne soit pas soumis \u00e0 la r\u00e8gle de purge et que le profil soit conserv\u00e9 ind\u00e9finiment.\n"+
        "\t    Utilisez la valeur bypolicy pour que le clich\u00e9 soit soumis \u00e0 la r\u00e8gle de purge.\n"+
        "\n"+
        "Codes de sortie\n"+
        "\t 0 en cas de succ\u00e8s\n"+
        "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"+
        "\n"+
        "Exemples :\n"+
        "\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"+
        "\t     Modifie la r\u00e8gle de planification et de purge du profil de base de donn\u00e9es portant le nom \"RMAN_Profile\" et dont l'emplacement est \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"+
        "\n"+
        "\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" -version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n"+
        "\t     Indique que le clich\u00e9 nomm\u00e9 \"Snapshot_11_08_2016_06_14_01_AM\" doit \u00eatre conserv\u00e9 ind\u00e9finiment et ne doit jamais \u00eatre purg\u00e9."
        },
        {"REFRESH_PROFILE_SUMMARY", "\t-- R\u00e9g\u00e9n\u00e9rer un profil"},
        {"REFRESH_PROFILE_USAGE",
        "emcli refresh_dbprofile\n"+
        "\t -comp_loc=\"Emplacement de composant de profil de base de donn\u00e9es dans la biblioth\u00e8que de logiciels\"\n"+
        "\n"+
        "Description\n"+
        "\t Cr\u00e9e un clich\u00e9 sous le profil de base de donn\u00e9es indiqu\u00e9\n"+
        "\n"+
        "Options\n"+
        "\t -comp_loc\n"+
        "\t     Combinaison de l'emplacement et du nom de composant de profil de base de donn\u00e9es\n"+
        "\n"+
        "Codes de sortie\n"+
        "\t 0 en cas de succ\u00e8s\n"+
        "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"+
        "\n"+
        "Exemple\n"+
        "\t emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n"+
        "\t     Cr\u00e9e un clich\u00e9 du profil de base de donn\u00e9es portant le nom \"RMAN_Profile\" et dont l'emplacement est \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
        } 
    };
    
  /**
   * ListResourceBundle calls this when it first needs a key and copies the rows into its own map.
   * Row order matters only when a key repeats, because the later row replaces the earlier one in
   * that map.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static table itself, so every call yields the same array object.
    return (contents);
  }
}

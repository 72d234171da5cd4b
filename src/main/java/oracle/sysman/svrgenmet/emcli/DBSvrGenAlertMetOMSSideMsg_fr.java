/*
 * Supplies the French text for the emcli validate_server_generated_alerts command as a
 * ListResourceBundle table of key-to-string pairs. The table holds field labels, error and warning
 * messages, the full help text, and output patterns for CSV and record-by-record reports. The
 * static array below is the only state. getContents hands that same array to ListResourceBundle,
 * which builds its lookup table from it on the first key request. Callers then fetch a string by
 * key and fill in any {n} placeholders themselves.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Purpose: Set up the message resoure bundle for value/pair values.
 * This class enables internationalization (NLS) for this command.
 *
 * @see ListResourceBundle
 */

public class DBSvrGenAlertMetOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Each row is {key, text}, and the keys match the other language bundles. A key listed twice,
   * such as INSTANCE_NAME, keeps its later text once ListResourceBundle loads the rows into its
   * map. Text with {n} placeholders writes an apostrophe as two quotes, as MessageFormat needs,
   * while placeholder-free text uses a single escaped quote. For example, TARGET_IS_IN_SYNC with
   * ProdDb and rac_database yields "Cette cible [nom=ProdDb, type=rac_database] est synchronisée".
   * CSV_FORMAT takes nine values, one per heading in COMMA_SEPARATED_FORMAT_TITLE. Both TABULAR
   * formats take ten values: the record number first, then those nine.
   */
  static final private Object[][] contents =
  { { "TARGET_INFO",                         "target[name={0}, type={1}]" },
    { "METRIC_INFO",                         "metric[name={0}, column={1}, key={2}]" },
    { "METRIC_NAME",                         "Nom de mesure"             },
    { "WARNING_OPERATOR",                    "Op\u00E9rateur d\'avertissement" },
    { "WARING_THRESHOLD",                    "Seuil d\'avertissement" },
    { "CRITICAL_OPERATOR",                   "Op\u00E9rateur critique" },
    { "CRITICAL_THRESHOLD",                  "Seuil critique" },
    { "COLUMN_LABEL",                        "Libell\u00E9 de colonne" },
    { "TARGET_METRIC",                       "Mesure cible" },
    { "INSTANCE_NAME",                       "Nom d\'instance" },
    { "OBSERVATION_PERIOD",                  "P\u00E9riode d\'observation" },
    { "CONSECUTIVE_OCCURANCES",              "Occurrences cons\u00E9cutives" },
    { "OBJECT_TYPE",                         "Type d\'objet" },
    { "REPOSITORY_METRIC",                   "Mesure du r\u00E9f\u00E9rentiel" },
    { "METRIC_LABEL",                        "Etiquette de mesure" },
    { "TARGET_CONNECTION_FAILURE",           "Impossible de se connecter \u00E0 la base de donn\u00E9es cible" },
    { "TABLESPACE_MANUAL_REMOVAL_REQUEST",   "Ce tablespace n\'est pas synchronis\u00E9, tentez de l\'enlever manuellement" },
    { "STATUS",                              "statut"                    },

    { "TARGET_NAME",                         "Cible"                     },
    { "TARGET_TYPE",                         "Type"                      },
    { "INSTANCE_NAME",                       "Nom d\'instance"           },

    { "REPOSITORY_METRIC_LIST",              "Liste des mesures de r\u00E9f\u00E9rentiel" },
    { "TARGET_METRIC_LIST",                  "Liste des mesures des cibles" },
    { "MISMATCH_LIST",                       "Liste des non-concordances" },
    { "EMPTY_LIST",                          "Liste vide"                },
    { "ELEMENT",                             "\u00E9l\u00E9ment"         },
    { "EMPTY_MAP",                           "Correspondance vide"       },
    { "VALUE",                               "VALUE"                     },

    { "REMOVE_FROM_MAP_FAILED_REPO",         "Impossible d''enlever cette cl\u00E9 du r\u00E9f\u00E9rentiel={0}" },

    { "FIX_FAILURE",                         "Impossible de corriger"    },
    { "TO_FIX_THRESHOLD",                    "afin de corriger le seuil" },

    { "RECORD_NUMBER",                       "Enregistrement"            },
    { "DATABASE_NAME",                       "Nom de base de donn\u00E9es" },
    { "DATABASE_TYPE",                       "Type de base de donn\u00E9es" },
    { "METRIC_GROUP",                        "Groupe de mesures"         },
    { "OBJECT_NAME",                         "Nom d\'objet"              },
    { "CRITICAL_THRESHOLD_TARGET",           "Seuil critique dans la base de donn\u00E9es" },
    { "CRITICAL_THRESHOLD_REPOS",            "Seuil critique dans le r\u00E9f\u00E9rentiel" },
    { "WARNING_THRESHOLD_TARGET",            "Seuil d\'avertissement dans la base de donn\u00E9es" },
    { "WARNING_THRESHOLD_REPOS",             "Seuil d\'avertissement dans le r\u00E9f\u00E9rentiel" },

  { "COMMAND_USAGE",
    " emcli validate_server_generated_alerts\n" +
    "     [-group=\"group_name\" [-fix] [-verbose]]\n" +
    "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" +
    "     [-help]\n" +
    "\n" +
    "  Version : 1\n" +
    "\n" +
    "  Description :\n" +
    "     Ce verbe sert \u00E0 comparer et \u00E0 synchroniser les seuils de mesure d\'alerte g\u00E9n\u00E9r\u00E9s \n" +
    "     par le serveur de base de donn\u00E9es entre Enterprise Manager et des bases de donn\u00E9es cible.\n" +
    "     Vous pouvez l\'ex\u00E9cuter en indiquant des cibles de base de donn\u00E9es sp\u00E9cifiques ou un\n" +
    "     groupe Enterprise Manager. Si vous indiquez un groupe, les op\u00E9rations de comparaison et de\n" +
    "     synchronisation seront ex\u00E9cut\u00E9es sur toutes les cibles de base de donn\u00E9es du groupe et tous les sous-groupes.\n" +
    "     Le verbe g\u00E9n\u00E8re une ligne pour chaque seuil de mesure d\'alerte g\u00E9n\u00E9r\u00E9 par le serveur d\u00E9termin\u00E9 comme\n" +
    "     d\u00E9synchronis\u00E9. Chaque ligne contient des d\u00E9tails tels que le nom de la mesure, le nom de l\'objet,\n" +
    "     les seuils critiques et d\'avertissement dans EM et la base de donn\u00E9es cible. Ces valeurs sont\n" +
    "     s\u00E9par\u00E9es par des virgules. Utilisez l\'option -verbose pour obtenir un rapport d\u00E9taill\u00E9 sur\n" +
    "     les seuils d\u00E9synchronis\u00E9s.\n" +
    "     Ce verbe peut \u00E9galement servir \u00E0 synchroniser les seuils entre EM et la base de donn\u00E9es cible au\n" +
    "     moyen de l\'option -fix. La synchronisation utilise EM comme source de v\u00E9rit\u00E9. Les seuils de mesure\n" +
    "     d\'alerte g\u00E9n\u00E9r\u00E9s par le serveur dans EM sont propag\u00E9s vers les bases de donn\u00E9es cible au cours de\n" +
    "     l\'op\u00E9ration de synchronisation.\n" +
    "\n" +
    "  Options :\n" +
    "     -fix : synchroniser les seuils de mesure d\'alerte g\u00E9n\u00E9r\u00E9s par le serveur entre Enterprise Manager et les cibles de base de donn\u00E9es indiqu\u00E9es.\n" +
    "     -group : nom de groupe Enterprise Manager.\n" +
    "     -help : afficher le message d\'aide.\n" +
    "     -targets : paires nom de cible, type de cible. Cette option et l\'option -group s\'excluent mutuellement.\n" +
    "     -verbose : obtenir un rapport d\u00E9taill\u00E9 sur les seuils d\u00E9synchronis\u00E9s.\n" +
    "\n" +
    "  Remarques :\n" +
    "     - Il est possible que le verbe ne parvienne pas \u00E0 propager certaines mesures vers la base de donn\u00E9es cible si l\'objet concern\u00E9 n\'existe pas. Il peut s\'agir, par exemple, d\'un tablespace inexistant.\n" +
    "     - Le format de sortie par d\u00E9faut de la commande est le format CSV.\n" +
    "\n" +
    "  Exemples :\n" +
    "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
    "        Compare les seuils pour toutes les cibles valides dans le groupe 'ProdGroup'\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
    "        Compare et corrige les seuils pour toutes les cibles valides dans le groupe 'ProdGroup'\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
    "        Compare individuellement les seuils entre Enterprise Manager, 'ProdDb' (y compris les instances RAC) et 'TestDb'\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
    "        Compare et corrige individuellement les seuils entre Enterprise Manager, les bases de donn\u00E9es cible 'ProdDb' et 'TestDb'\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -help\n" +
    "        Affiche ce message"
  },

  { "TOO_MANY_ARGUMENTS_ERROR",            "Erreur : syntaxe de commande non valide, fournissez une liste target_names et un type de cible ou un nom de groupe" },
  { "MISSING_TARGETTYPE",                  "Erreur : indiquez target_type" },
  { "MISSING_TARGETNAME",                  "Erreur : indiquez target_names"    },
  { "MISSING_TARGETGROUP",                 "Erreur : indiquez group"   },
  { "MISSING_TARGETTYPE_AND_TARGET_NAME",  "Erreur : indiquez target_names et target_type"   },

  { "METRICS_LABEL_MAP_ERROR",             "Erreur : impossible de cr\u00E9er la correspondance de libell\u00E9s de mesures\nMotif : connexion au r\u00E9f\u00E9rentiel Enterprise Manager impossible\nRecommandation : v\u00E9rifiez la connexion au r\u00E9f\u00E9rentiel"},
  { "UNEXPECTED_ERROR",                    "Une exception inattendue est survenue pendant une tentative d\'ex\u00E9cution d\'emcli validate_server_generated_alerts."   },
  { "NO_TARGETS_WERE_FOUND_ERROR",         "Aucune cible trouv\u00E9e"     },
  { "RAC_INSTANCES_READING_ERROR",         "Erreur : \u00E9chec de la lecture d''instances RAC {0} - {1}" },
  { "NO_THRESHOLD",                        "AUCUN"                          },
  { "GET_GROUP_MEMEBER_ERROR",             "Echec de l''obtention des membres de base de donn\u00E9es du groupe [nom={0}]" },
  { "CANNOT_VERIFIY_TARGETS_EXISTANCE",    "Erreur : impossible de v\u00E9rifier l''existence de la cible\n cible [nom={0}, type={1}]" },
  { "TARGET_DOESNT_EXIST",                 "Erreur : la cible [nom={0}, type={1}] n''existe pas\nMotif : la cible est introuvable dans les cibles de surveillance " +
                                           "Enterprise Manager\nRecommandation : v\u00E9rifiez l''existence de la cible dans Enterprise Manager" +
                                           " et assurez-vous que vous disposez des privil\u00E8ges appropri\u00E9s" },
  { "COMMA_SEPARATED_FORMAT_TITLE",        "Nom de base de donn\u00E9es,Type de base de donn\u00E9es,Groupe de mesures,Nom de mesure,Nom d\'objet,Seuil critique dans la base de donn\u00E9es,Seuil critique dans EM,Seuil d\'avertissement dans la base de donn\u00E9es,Seuil d\'avertissement dans EM" },
  { "FAILED_CONNECT_FETCH_METRICS",        "Erreur : \u00E9chec de la connexion \u00E0 la cible [nom={0}, type={1}] et de l''extraction des mesures"   },
  { "TARGET_PROCESSING_FAILED",            "Erreur : \u00E9chec de la connexion et de l''extraction des mesures pour la cible [nom={0}, type={1}]"   },
  { "GROUP_TYPE",                          "Echec de la connexion \u00E0 la base de donn\u00E9es cible et de l\'extraction des mesures" },
  { "RAC_DATABASE_TYPE",                   "rac_database"              },
  { "SI_DATABASE_TYPE",                    "oracle_database"           },
  { "RAC_DATABASE_NAME",                   "Nom de base de donn\u00E9es RAC"  },
  { "COMPARSION_UNEXPECTED_ERROR",         "Exception inattendue lors de la comparaison des seuils" },
  { "REMOVE_THRESHOLD_ERROR",              "Impossible d\'enlever la mesure" },
  { "SET_REMOVE_METRIC_ERROR",             "Avertissement : impossible de d\u00E9finir la mesure sur la cible et de l\'enlever d\'Enterprise Manager" },
  { "TARGET_FIX_STATEMENT_ERROR",          "Erreur : impossible d\'ex\u00E9cuter les instructions sur la cible. V\u00E9rifiez la connexion \u00E0 la cible et vos privil\u00E8ges" },
  { "PROCESSING_FOR",                      "Traitement pour la cible[nom={0}, type={1}]" },
  { "NONE",                                "Aucun"                         },
  { "REPOS_READ_THRESHOLDS_FAILURE",       "Impossible d\'obtenir les seuils \u00E0 partir du r\u00E9f\u00E9rentiel. V\u00E9rifiez la connexion au r\u00E9f\u00E9rentiel et vos privil\u00E8ges" },
  { "UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE", "Exception inattendue lors de l\'obtention " +
                                                "des seuils de mesure \u00E0 partir du r\u00E9f\u00E9rentiel" },
  { "TARGET_READ_THRESHOLDS_FAILURE",                    "Impossible d\'obtenir les seuils \u00E0 partir de la cible. V\u00E9rifiez la connexion au r\u00E9f\u00E9rentiel et vos privil\u00E8ges" },
  { "UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE",         "Exception inattendue lors de l\'obtention des seuils " +
                                                "de mesure \u00E0 partir de la cible" },
  { "REPOS_CONNECTION_FAILURE",                          "Echec de la connexion au r\u00E9f\u00E9rentiel" },
  { "FIXING_THRESHOLDS_FAILURE",                         "Impossible de corriger les seuils" },
  { "GET_INSTANCE_NAME_FAILURE",                         "Impossible d''obtenir le nom de l''instance de base de donn\u00E9es {0}" },
  { "GET_INSTANCE_NAME_EXCEPTION",                       "Exception lors de la tentative d''obtention du nom de l''instance de base de donn\u00E9es {0}" },
  { "GET_INSTANCE_NAME_FAILURE_RAC",                     "Impossible d\'obtenir les noms d\'instance de base de donn\u00E9es" },
  { "UNEXPECTED_FAILURE_READ_RAC_INSTANCES",             "Exception inattendue lors de l\'obtention des instances RAC" },
  { "SUCCESSFULLY_FIXED_THRESHOLDS",                     "Seuil corrig\u00E9"  },
  { "INSTANCE_CONNECTION_FAILURE",                       "Impossible d\'obtenir une connexion \u00E0 l\'instance RAC"  },
  { "UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS",           "Exception inattendue lors de la tentative de correction des seuils RAC" },
  { "GET_RAC_INSTANCES_FAILURE",                         "Impossible de lire les instances \u00E0 partir du r\u00E9f\u00E9rentiel"  },
  { "UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES",            "Exception inattendue lors de la tentative de lecture des instances \u00E0 partir du r\u00E9f\u00E9rentiel " },
  { "PROCESS_THRESHOLDS_FAILURE",                        "Echec du traitement des seuils" },
  { "TARGET_IS_IN_SYNC",                                 "Cette cible [nom={0}, type={1}] est synchronis\u00E9e" },
  { "RAC_INSTANCE_IS_IN_SYNC",                           "Cette cible [nom={0}, type={1}, instance={2}] est synchronis\u00E9e" },
  { "RAC_DATABASE_IS_IN_SYNC",                           "Cette cible [nom={0}, type={1}] est synchronis\u00E9e, les instances RAC peuvent \u00EAtre ou ne pas \u00EAtre synchronis\u00E9es" },
  { "SUCCESSFULLY_FIXED_DIFFERENCES",                    "Les seuils non concordants ont \u00E9t\u00E9 corrig\u00E9s" },

  { "UNAUTHORIZED_ACCESS",                 "Erreur : impossible d''acc\u00E9der \u00E0 la cible [name={0}, type={1}] avec les informations d''identification en cours\n" +
                                           "Motif : l''utilisateur {2} ne dispose pas de privil\u00E8ges suffisants pour acc\u00E9der \u00E0 la cible\n" +
                                           "Recommandation : v\u00E9rifiez votre privil\u00E8ge d''acc\u00E8s\n"  },

  { "USER",                                             "utilisateur"     },
  { "TABLESPACE",                                       "tablespace"      },
  { "INVALD_TARGET",                                    "Cible non valide [targetName={0}, targetType={1}]"},
  { "UNEXISTING_TARGET",                                "la cible n''existe pas [targetName={0}, targetType={1}]"},
  { "UNEXISTING_GROUP",                                 "Le groupe n''existe pas [groupName={0}]"},


  { "DO_NOT_CHECK",                                     "DO_NOT_CHECK"    },
  { "TABLESPACE_DEFAULT",                               "Par d\u00E9faut" },

  { "INVALID_TARGET_MESSAGE",                           "Erreur :   cible non valide [nom={0}, type={1}]\n" +
                                                        "Motif :   la cible indiqu\u00E9e n''existe pas\n" +
                                                        "Recommandation :   v\u00E9rifiez l''orthographe du nom de cible " +
                                                        "et le type de cible. Les types de cible valides sont les suivants : oracle_database, rac_database" },

  { "MISSING_OBJECT_WARNING_MESSAGE",                   "Avertissement : \u00E9chec de la propagation des seuils pour la\n" +
                                                        "mesure [nom={0}, colonne={1}{2}]\n" +
                                                        "cible [nom={3}, type={4}]\n" +
                                                        "Motif : l''objet n''existe pas dans la cible de base de donn\u00E9es\n" +
                                                        "Recommandations :\n" +
                                                        "- Peut \u00EAtre ignor\u00E9 car cela n''a aucun effet sur les alertes en cours.   OU\n" +
                                                        "- Corrigez les param\u00E8tres de mesure Enterprise Manager pour enlever l''objet des param\u00E8tres de mesure des cibles OU\n" +
                                                        "- Ajoutez l''objet \u00E0 la base de donn\u00E9es et ex\u00E9cutez \u00E0 nouveau la commande CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) \n" +
                                                        "- Si l''objet est ajout\u00E9 \u00E0 la base de donn\u00E9es \u00E0 l''avenir, ex\u00E9cutez \u00E0 nouveau la commande CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) avec l''option fix une fois que l''objet a \u00E9t\u00E9 ajout\u00E9."},

  { "MISSING_TARGET_TYPE",                              "Erreur : type de cible manquant\n" +
                                                        "Cause : aucun type de cible valide n''a \u00E9t\u00E9 d\u00E9tect\u00E9 pour la cible [nom={0}]\n" +
                                                        "Recommandation : v\u00E9rifiez les types de cible valides dans l''aide de la commande\n" },

  { "INVALID_TARGET_TYPE",                              "Erreur : v\u00E9rification de combinaison de nom et type de cible non valide \u00E0 proximit\u00E9 de ({0})\n" +
                                                        "Recommandation : v\u00E9rifiez le nom et le type de vos cibles\n" },

  { "INVALID_INSTANCE_FOR_RAC_DB",   "L''instance {0} n''a pas \u00E9t\u00E9 trait\u00E9e car la cible correspondante [name={1}, type={2}] n''a pas \u00E9t\u00E9 " +
                                     "rep\u00E9r\u00E9e dans EM." },
  { "STATEMENT_TIMEOUT",             "Erreur : expiration SQL pour la cible [nom={0}, type={1}]. V\u00E9rifiez la connectivit\u00E9/r\u00E9activit\u00E9 de votre cible" },
  { "THREHOLD_PUSH_WARNING",         "\nAvertissement : certains seuils de mesures ne seront pas propag\u00E9s vers la cible et appara\u00EEtront toujours dans la sortie validate_server_generated_alerts output\n" +
                                     "Motif : l\'objet n\'existe pas dans la cible de base de donn\u00E9es\n" +
                                     "Recommandations :\n" +
                                     "- Peut \u00EAtre ignor\u00E9 car cela n\'a aucun effet sur les alertes en cours.   OU\n" +
                                     "- Corrigez les param\u00E8tres de mesure Enterprise Manager pour enlever l\'objet des param\u00E8tres de mesure des cibles OU\n" +
                                     "- Ajoutez l\'objet \u00E0 la base de donn\u00E9es et ex\u00E9cutez \u00E0 nouveau la commande CLI " +
                                     "validate_server_generated_alerts -fix avec l\'option fix. Si l\'objet est ajout\u00E9 \u00E0 la base de donn\u00E9es \u00E0 " +
                                     "l\'avenir, ex\u00E9cutez \u00E0 nouveau la commande CLI validate_server_generated_alerts -fix avec l\'option fix une fois que l\'objet a \u00E9t\u00E9 ajout\u00E9."
                            },
  { "READ_WRITE_MODE_ERROR",         "Erreur : impossible de propager les seuils vers la base de donn\u00E9es [nom={0}, type={1}, mode={2}]\n" +
                                     "Motif : la base de donn\u00E9es n''est pas en mode ouvert pour les op\u00E9rations de lecture/\u00E9criture\n" +
                                     "Recommandation : assurez-vous que votre base de donn\u00E9es est en mode lecture/\u00E9criture\n"  },


  { "TABULAR_FORMAT_WITH_KEY",
    "[Enregistrement={0}]\n" +
    "Nom de base de donn\u00E9es={1}\n" +
    "Type de base de donn\u00E9es={2}\n" +
    "Groupe de mesures={3}\n" +
    "Nom de mesure={4}\n" +
    "Nom d''objet={5}\n" +
    "Seuil critique dans la base de donn\u00E9es={6}\n" +
    "Seuil critique dans le r\u00E9f\u00E9rentiel={7}\n" +
    "Seuil d''avertissement dans la base de donn\u00E9es={8}\n" +
    "Seuil d''avertissement dans le r\u00E9f\u00E9rentiel={9}\n"},

  { "TABULAR_FORMAT_WITHOUT_KEY",
    "[Enregistrement={0}]\n" +
    "Nom de base de donn\u00E9es={1}\n" +
    "Type de base de donn\u00E9es={2}\n" +
    "Groupe de mesures={3}\n" +
    "Nom de mesure={4}\n" +
    "Nom d''objet={5}\n" +
    "Seuil critique dans la base de donn\u00E9es={6}\n" +
    "Seuil critique dans le r\u00E9f\u00E9rentiel={7}\n" +
    "Seuil d''avertissement dans la base de donn\u00E9es={8}\n" +
    "Seuil d''avertissement dans le r\u00E9f\u00E9rentiel={9}\n"},

  { "CSV_FORMAT",
    "{0},{1},{2},{3},{4},{5},{6},{7},{8}" },
  };

  /**
   * ListResourceBundle calls this to build its key-to-text table, and it does so once, on the
   * first lookup, so the array must be complete when the class loads.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array is returned directly rather than copied, so nothing should modify
    // its rows after the class has loaded.
    return contents;
  } //end getContents()
}

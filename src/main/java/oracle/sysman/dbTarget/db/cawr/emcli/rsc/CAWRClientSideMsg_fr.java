/*
 * Supplies French text, keyed by string, for the help output of a command-line client's AWR data
 * warehouse verbs: adding, removing and listing source databases, reconfiguring the warehouse or a
 * single source, setting warehouse credentials, running diagnostics, and updating packages. Each
 * verb has a one-line SUMMARY entry and a multi-line USAGE entry, and HELP_GROUP holds the group
 * heading. The standard ResourceBundle lookup picks this class for a French locale by its _fr
 * suffix and creates it through the public no-argument constructor. It then calls getContents and
 * answers each getString or getObject call by key from the pairs that method returns. The whole
 * file is a static table, so nothing here changes after class loading except through direct access
 * to the array.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

public class CAWRClientSideMsg_fr extends ListResourceBundle
{

  /**
   * public constructor... empty
   * */
  public CAWRClientSideMsg_fr()
  {
  }

  // CSTYLE:OFF
  @SuppressWarnings( {"HardcodedFileSeparator"})

  // CSTYLE:ON  
  static final Object[][] m_contents =
    {
     { "HELP_GROUP", "Verbes de l'entrep\u00f4t de donn\u00e9es AWR" },
     { "ADD_DB_SUMMARY",
       "				--Ajoute une base de donn\u00e9es \u00e0 l'entrep\u00f4t de donn\u00e9es AWR." },

     { "ADD_DB_USAGE",
       "awrwh_add_src_db\n"
         + "\n"
         + "Syntaxe\n"
         + "\n"
         + "emcli awrwh_add_src_db\n"
         + "	-target_name=<Base de donn\u00e9es cible>\n"
         + "	-target_type=<Type de base de donn\u00e9es cible>\n"
         + "	-db_cred=<Informations d'identification nomm\u00e9es de base de donn\u00e9es cible>\n"
         + "	-db_host_cred=<Informations d'identification nomm\u00e9es d'h\u00f4te de base de donn\u00e9es cible>\n"
         + "	-retention_days=<Nombre de jours de conservation des donn\u00e9es AWR dans l'entrep\u00f4t de donn\u00e9es> Facultatif. Valeur par d\u00e9faut : 1 an.\n"
         + "	-upload_interval=<Intervalle de t\u00e9l\u00e9chargement de clich\u00e9 pour cette base de donn\u00e9es source> Facultatif. Valeur par d\u00e9faut : 24 heures.\n"
         + "	-src_dir=<R\u00e9pertoire de stockage des fichiers dump d'extraction> Facultatif sauf pour les bases de donn\u00e9es pluggables sur le cluster. Valeur par d\u00e9faut : r\u00e9pertoire d'agent.\n"
         + "\n"
         + "Description\n"
         + "\n"
         + "Ajoute une base de donn\u00e9es \u00e0 l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n"
         + "Pr\u00e9requis :\n"
         + "\n"
         + "- L'entrep\u00f4t de donn\u00e9es AWR doit \u00eatre configur\u00e9.\n"
         + "- La base de donn\u00e9es en cours d'ajout ne peut pas \u00eatre :\n"
         + "   - une base de donn\u00e9es pluggable,\n"
         + "   - une instance d'une base de donn\u00e9es RAC,\n"
         + "   - l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "- L'utilisateur de base de donn\u00e9es doit \u00eatre un administrateur de base de donn\u00e9es.\n"
         + "- L'utilisateur de base de donn\u00e9es doit disposer de privil\u00e8ges d'ex\u00e9cution sur SYS.DBMS_SWRF_INTERNAL.\n"
         + "\n"
         + "Options\n"
         + "\n"
         + "- target_name\n"
         + "  Nom de la base de donn\u00e9es cible existante.\n" + "\n"
         + "- target_type\n"
         + "  Type de cible. Les valeurs possibles pour le type de cible sont 'oracle_database', 'oracle_pdb' et 'rac_database'.\n"
         + "\n" + "- Sortie :\n" + "  Message de succ\u00e8s/d'erreur.\n"
         + "\n" + "Exemple :\n" + "\n"
         + "L'exemple suivant ajoute une base de donn\u00e9es cible sample_database \u00e0 l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n" + "emcli awrwh_add_src_db\n"
         + "	-target_name=sample_database\n"
         + "	-target_type=oracle_database\n"
         + "	-db_cred=DB1_NAMED_CRED\n"
         + "	-db_host_cred=TEST_HOST_CRED\n" + "\n" + "\n" + "\n" },

     { "REMOVE_DB_SUMMARY",
       "			--Enl\u00e8ve une base de donn\u00e9es de l'entrep\u00f4t de donn\u00e9es AWR" },

     { "REMOVE_DB_USAGE",
       "awrwh_remove_src_db\n"
         + "\n"
         + "Syntaxe\n"
         + "\n"
         + "emcli awrwh_remove_src_db\n"
         + "	-target_name=<Base de donn\u00e9es cible>\n"
         + "	-target_type=<Type de base de donn\u00e9es cible>\n"
         + "	-retain_data_in_warehouse\n"
         + "\n"
         + "Description\n"
         + "\n"
         + "Enl\u00e8ve une base de donn\u00e9es existante de l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n"
         + "Si l'indicateur retain_data_in_warehouse est ajout\u00e9, les donn\u00e9es AWR seront conserv\u00e9es dans l'entrep\u00f4t, mais toutes les activit\u00e9s de t\u00e9l\u00e9chargement seront arr\u00eat\u00e9es.\n"
         + "\n"
         + "Pr\u00e9requis :\n"
         + "\n"
         + "	- L'entrep\u00f4t de donn\u00e9es AWR doit \u00eatre configur\u00e9.\n"
         + "	- La base de donn\u00e9es indiqu\u00e9e doit effectuer des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n" + "Options\n" + "\n"
         + "- target_name\n"
         + "  Nom de la base de donn\u00e9es cible existante.\n" + "\n"
         + "- target_type\n"
         + "  Type de cible. Les valeurs possibles pour le type de cible sont 'oracle_database' et 'rac_database'.\n"
         + "\n" + "Sortie :\n" + " Succ\u00e8s/erreur.\n" + "\n"
         + "Exemple\n" + "\n"
         + "L'exemple suivant enl\u00e8ve la base de donn\u00e9es cible sample_database de l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n" + "emcli awrwh_remove_src_db\n"
         + "	-target_name=sample_database\n"
         + "	-target_type=oracle_database\n"
         + "	-retain_data_in_warehouse\n" + "\n" + "\n" + "\n" },

     { "LIST_DBS_SUMMARY",
       "				--R\u00e9pertorie les bases de donn\u00e9es source effectuant des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR" },

     { "LIST_DBS_USAGE",
       "awrwh_list_src_dbs\n"
         + "\n"
         + "Syntaxe\n"
         + "\n"
         + "emcli awrwh_list_src_dbs\n"
         + "	[-all | -dbs_with_no_recent_uploads]\n"
         + "	[-script | -format=[name:<pretty|script|csv>];\n"
         + "	                   [column_separator:\"column_sep_string\"];\n"
         + "	                   [row_separator:\"row_sep_string\"];\n"
         + "]\n"
         + "[-noheader]\n"
         + "\n"
         + "[ ] indique que le param\u00e8tre est facultatif.\n"
         + "\n"
         + "Description\n"
         + "\n"
         + " R\u00e9pertorie toutes les bases de donn\u00e9es source effectuant des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + " Les superadministrateurs Enterprise Manager peuvent visualiser toutes les bases de donn\u00e9es effectuant des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + " Les administrateurs Enterprise Manager peuvent uniquement visualiser les bases de donn\u00e9es qu'ils ont ajout\u00e9es ou celles pour lesquelles ils disposent du privil\u00e8ge de visualisation.\n"
         + "\n" + "Pr\u00e9requis :\n" + "\n"
         + "L'entrep\u00f4t de donn\u00e9es AWR doit \u00eatre configur\u00e9.\n"
         + "\n" + "Options\n" + "\n"
         + "- all\n"
         + "  Fragment de phrase d\u00e9crivant le param\u00e8tre\n" + "\n"
         + "- dbs_with_no_recent_uploads\n"
         + " R\u00e9pertorie toutes les bases de donn\u00e9es source sans t\u00e9l\u00e9chargement r\u00e9cent.\n"
         + "\n" + "- script\n"
         + "  Cette option \u00e9quivaut \u00e0 -format='name: script'\n"
         + "\n" + "- format\n"
         + "  Sp\u00e9cification de format (valeur par d\u00e9faut : -format=\"name: pretty\").\n"
         + "\n"
         + "		-format=\"name:pretty\" affiche la table de sortie dans un format lisible, non destin\u00e9 \u00e0 \u00eatre analys\u00e9 par des scripts.\n"
         + "		-format=\"name:script\" d\u00e9finit la tabulation comme s\u00e9parateur de colonnes par d\u00e9faut et le retour \u00e0 la ligne comme s\u00e9parateur de lignes par d\u00e9faut.\n"
         + "		-format=\"name:csv\" d\u00e9finit la virgule comme s\u00e9parateur de colonnes et le retour \u00e0 la ligne comme s\u00e9parateur de lignes.\n"
         +

         "\n" + "- noheader\n"
         + "  Si cette option est indiqu\u00e9e, les en-t\u00eates de colonne ne sont pas affich\u00e9s.\n"
         + "\n" + "Sortie\n" + "\n"
         + "Liste des bases de donn\u00e9es effectuant des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR\n"
         + "\n" + "Exemples\n" + "\n" + "Exemple 1\n"
         + "L'exemple suivant r\u00e9pertorie toutes les bases de donn\u00e9es source effectuant des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n" + "emcli awrwh_list_src_dbs\n" + "\n" + "Exemple 2\n"
         + "L'exemple suivant r\u00e9pertorie toutes les bases de donn\u00e9es source effectuant des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR et ne comportant pas d'en-t\u00eate de colonne.\n"
         + "\n" + "emcli awrwh_list_src_dbs -noheader\n" + "\n" + "\n"
         + "\n" + "\n" },

     { "RECONFIG_SUMMARY",
       "				--Reconfigure les param\u00e8tres de l'entrep\u00f4t de donn\u00e9es AWR" },

     { "RECONFIG_USAGE",
       "awrwh_reconfigure\n"
         + "\n"
         + "Syntaxe\n"
         + "\n"
         + "emcli awrwh_reconfigure\n"
         + "	[-upload_interval=<Intervalle de t\u00e9l\u00e9chargement (en heures)>]\n"
         + "	[-retention=<P\u00e9riode de conservation (en ann\u00e9es)>]\n"
         + "	[-dest_dir=<Emplacement de vidage>]\n"
         + "	[-db_cred=<Informations d'identification nomm\u00e9es de base de donn\u00e9es cible>]\n"
         + "	[-db_host_cred=<Informations d'identification nomm\u00e9es d'h\u00f4te de base de donn\u00e9es cible>]\n"
         + "	[-schema_password=<Mot de passe pour le sch\u00e9ma interm\u00e9diaire>]\n"
         + "	[-list (valeur par d\u00e9faut)]\n"
         + "\n"
         + "Description\n"
         + "\n"
         + "Reconfigure les param\u00e8tres de l'entrep\u00f4t de donn\u00e9es AWR\n"
         + "\n"
         + "Pr\u00e9requis :\n"
         + "\n"
         + "- L'entrep\u00f4t de donn\u00e9es AWR doit \u00eatre configur\u00e9.\n" + "\n"
         + "Options\n" + "\n" + "- upload_interval\n"
         + "  Nouvel intervalle de t\u00e9l\u00e9chargement (en heures)\n" + "\n"
         + "- retention\n"
         + "  Nouvelle p\u00e9riode de conservation (en ann\u00e9es). D\u00e9finissez la valeur 0 pour que la conservation soit illimit\u00e9e.\n"
         + "\n" + "- dest_dir\n"
         + "  Nouvel emplacement de vidage pour le stockage des clich\u00e9s AWR. Il doit s'agir d'un emplacement accessible commun en cas d'instance RAC.\n"
         + "\n" + "- db_cred\n"
         + "  Nouvelles informations d'identification nomm\u00e9es de la base de donn\u00e9es d'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n" + "- db_host_cred\n"
         + "  Nouvelles informations d'identification nomm\u00e9es de l'h\u00f4te d'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n" + "- schema_password\n"
         + " Si une r\u00e8gle de mot de passe est d\u00e9finie pour la base de donn\u00e9es d'entrep\u00f4t de donn\u00e9es s\u00e9lectionn\u00e9e, indiquez un mot de passe conforme \u00e0 la r\u00e8gle pour le sch\u00e9ma interm\u00e9diaire.\n"
         + "- list\n"
         + "  R\u00e9pertorie les valeurs en cours des param\u00e8tres ci-dessus. Il s'agit de la valeur par d\u00e9faut lorsqu'aucune option n'est indiqu\u00e9e.\n"
         + "\n" + "Sortie :\n"
         + "  Message de succ\u00e8s/d'erreur.\n" + "\n" + "Exemple :\n"
         + "\n"
         + "L'exemple suivant reconfigure l'entrep\u00f4t de donn\u00e9es AWR avec un nouvel intervalle de t\u00e9l\u00e9chargement et un nouvel emplacement de vidage.\n"
         + "\n"
         + "emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"\n"
         + "\n" + "Exemple :\n" + "\n"
         + "L'exemple suivant reconfigure l'entrep\u00f4t de donn\u00e9es AWR avec de nouvelles informations d'identification de base de donn\u00e9es et d'h\u00f4te de base de donn\u00e9es.\n"
         + "\n"
         + "emcli awrwh_reconfigure -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME \n"
         + "\n" + "\n" + "\n" },

     { "RECONFIG_SRC_SUMMARY",
       "			--Reconfigure les param\u00e8tres de base de donn\u00e9es source de l'entrep\u00f4t de donn\u00e9es AWR" },

     { "RECONFIG_SRC_USAGE",
       "awrwh_reconfigure_src\n"
         + "\n"
         + "Syntaxe\n"
         + "\n"
         + "emcli awrwh_reconfigure_src\n"
         + "	-target_name=<Base de donn\u00e9es cible>\n"
         + "	-target_type=<Base de donn\u00e9es cible>\n"
         + "	[-inst_num=<Num\u00e9ro d'instance (RAC)>]\n"
         + "	[-src_dir=<Emplacement de vidage>]\n"
         + "	[-upload_interval_hrs=<Intervalle de t\u00e9l\u00e9chargement (en heures)>]\n"
         + "	[-retention_days=<P\u00e9riode de conservation (en jours)>]\n"
         + "	[-db_cred=<Nom des informations d'identification de base de donn\u00e9es>]\n"
         + "	[-host_cred=<Informations d'identification d'h\u00f4te de base de donn\u00e9es>]\n"
         + "\n"
         + "Description\n"
         + "\n"
         + "Reconfigure les param\u00e8tres de base de donn\u00e9es source de l'entrep\u00f4t de donn\u00e9es AWR\n"
         + "\n"
         + "Pr\u00e9requis :\n"
         + "\n"
         + "- L'entrep\u00f4t de donn\u00e9es AWR doit \u00eatre configur\u00e9.\n"
         + "- La base de donn\u00e9es indiqu\u00e9e doit effectuer des t\u00e9l\u00e9chargements vers l'entrep\u00f4t de donn\u00e9es AWR.\n"
         + "\n" + "Options\n" + "\n"
         + "- target_name\n"
         + "  Nom de la base de donn\u00e9es cible existante.\n" + "\n"
         + "- target_type\n"
         + "  Type de cible. Les valeurs possibles pour le type de cible sont 'oracle_database' et 'rac_database'.\n"
         + "\n" + "- inst_num\n"
         + "  (Facultatif) Num\u00e9ro d'instance en cas d'instance RAC\n"
         + "\n" + "- src_dir\n"
         + "  Nouvel emplacement de vidage pour le stockage des clich\u00e9s AWR. En cas d'instance RAC, indiquez une instance \u00e0 l'aide de -inst_num ou indiquez un emplacement commun accessible par toutes les instances.\n"
         + "\n" + "- upload_interval_hrs\n"
         + "   Nouvel intervalle de t\u00e9l\u00e9chargement (en heures)\n" + "\n"
         + "- retention_days\n"
         + "  Nouvelle p\u00e9riode de conservation (en jours). D\u00e9finissez la valeur 0 pour que la conservation soit illimit\u00e9e.\n"
         + "\n" + "- db_cred\n"
         + "   Nouveau nom des informations d'identification de base de donn\u00e9es\n"
         + "\n" + "- host_cred\n"
         + "  Nouveau nom des informations d'identification d'h\u00f4te\n"
         + "Sortie :\n" + "  Message de succ\u00e8s/d'erreur.\n"
         + "\n" + "Exemple :\n" + "\n"
         + "L'exemple suivant reconfigure une base de donn\u00e9es source d'entrep\u00f4t de donn\u00e9es AWR avec un nouvel emplacement de vidage.\n"
         + "\n"
         + "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -src_dir=\"foo/bar\"\n"
         + "\n"
         + "L'exemple suivant modifie la p\u00e9riode de conservation de la base de donn\u00e9es source sur 30 jours. \n"
         + "\n"
         + "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -retention_days=30 \n"
         + "\n"
         + "L'exemple suivant modifie l'intervalle de t\u00e9l\u00e9chargement de clich\u00e9 de la base de donn\u00e9es source sur 15 heures et les informations d'identification d'h\u00f4te sur MY_HOST_CRED. \n"
         + "\n"
         + "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -upload_interval_hrs=15 -host_cred=MY_HOST_CRED \n"
         + "\n" + "\n" + "\n" },
     { "SET_AWR_CRED_USAGE",
       "\n"
         + "D\u00e9finir les informations d'identification d'h\u00f4te et de base de donn\u00e9es pour la base de donn\u00e9es d'entrep\u00f4t de donn\u00e9es AWR sp\u00e9cifi\u00e9e par les param\u00e8tres targetName et targetType\n"
         + "\n" + "Syntaxe\n"
         + "	-target_name            Nom de la base de donn\u00e9es cible qui est un entrep\u00f4t de donn\u00e9es AWR\n"
         + "	-target_type            Type de la base de donn\u00e9es cible qui est un entrep\u00f4t de donn\u00e9es AWR\n"
         + "	-db_cred (facultatif)      Nom des informations d'identification de la base de donn\u00e9es\n"
         + "	-host_cred (facultatif)    Nom des informations d'identification d'h\u00f4te" },

     { "SET_AWR_CRED_SUMMARY",
       "				--D\u00e9finir les informations d'identification d'h\u00f4te et de base de donn\u00e9es pour la base de donn\u00e9es d'entrep\u00f4t de donn\u00e9es AWR sp\u00e9cifi\u00e9e par les param\u00e8tres targetName et targetType" },

     { "RUN_AWR_DIAG_USAGE",
       "\n"
         + "Ex\u00e9cuter les diagnostics pour la base de donn\u00e9es d'entrep\u00f4t de donn\u00e9es AWR sp\u00e9cifi\u00e9e par les param\u00e8tres targetName et targetType\n"
         + "\n" + "Syntaxe\n"
         + "	-target_name            Nom de la base de donn\u00e9es cible qui est un entrep\u00f4t de donn\u00e9es AWR\n"
         + "	-target_type            Type de la base de donn\u00e9es cible qui est un entrep\u00f4t de donn\u00e9es AWR\n" },
     { "RUN_AWR_DIAG_SUMMARY",
       "				--Ex\u00e9cuter les diagnostics pour la base de donn\u00e9es d'entrep\u00f4t de donn\u00e9es AWR sp\u00e9cifi\u00e9e par les param\u00e8tres targetName et targetType" },

     { "RUN_AWR_UPD_PKG_SUMMARY",
       "			--Ce verbe soumet un travail EM pour mettre \u00e0 jour les packages relatifs \u00e0 l'entrep\u00f4t de donn\u00e9es AWR dans l'entrep\u00f4t et les bases de donn\u00e9es source.\n" },

     { "RUN_AWR_UPD_PKG_USAGE",
       "\n"
         + "Ce verbe soumet un travail EM pour mettre \u00e0 jour les packages relatifs \u00e0 l'entrep\u00f4t de donn\u00e9es AWR dans l'entrep\u00f4t et les bases de donn\u00e9es source."

     }

    };

  /**
   * Gives ListResourceBundle the table it indexes. Each inner array must hold exactly a String key
   * at index 0 and a non-null value at index 1. ListResourceBundle builds its lookup map from
   * these pairs the first time a key is requested, and a null key or value there throws
   * NullPointerException. If the same key appeared twice, the later pair would replace the earlier
   * one in that map. Every key in the table is distinct, each verb having one SUMMARY and one
   * USAGE key, plus the single HELP_GROUP key.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance of this bundle hands back the
    // same object. Its contents are read when ListResourceBundle builds its lookup map. That map
    // is built once per bundle instance, so changing an element of m_contents later does not alter
    // strings already indexed by that instance. A newly created instance would see the changed
    // elements.
    return m_contents;
  }
}

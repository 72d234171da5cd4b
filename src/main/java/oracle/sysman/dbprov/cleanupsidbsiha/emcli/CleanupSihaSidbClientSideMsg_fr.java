/*
 * French help text for three command-line verbs, the CLEANSIHA and CLEANSIDB cleanup verbs and the
 * DESCRIBE_INPUT verb, held in a ListResourceBundle. ResourceBundle.getBundle picks this class for
 * a French locale because of the _fr suffix on the shared base name. A later getString on a key
 * then returns the matching value from the table. The whole table is one static array that
 * getContents hands back. ListResourceBundle turns that array into a key-to-value map the first
 * time a lookup needs it. Nothing here formats or parses text; the caller prints each value
 * exactly as stored.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * Any key missing from this class is looked up in the parent bundle that getBundle chains in for
 * the same base name. A key found nowhere in that chain raises MissingResourceException. Each key
 * here must therefore match, letter for letter, the key the calling code asks for. Only the values
 * are translated; the keys stay as they are. getBundle creates this class by reflection, so it
 * must stay public with a public no-argument constructor; the implicit default constructor fills
 * that role.
 */
public class CleanupSihaSidbClientSideMsg_fr extends ListResourceBundle
{
    static final Object[][] contents = { 

	  	{ "CLEANSIHASIDB_HELP_GROUP","Verbes de nettoyage d'Oracle Restart et d'Oracle Database" },
	  	{ "CLEANSIHA_HELP_GROUP","Verbes de travail de nettoyage d'Oracle Restart" },
	  	{ "CLEANSIHA_SUMMARY", "-- Nettoyer Oracle Restart" },
	  	
	  	{ "CLEANSIHA_USAGE", 
	  					  "emcli delete_oracle_restart\n"                                                                                    + 
                          "\t-input_file=data:\"chemin de fichier absolu\"\n"                                                                  + 
                          "\t[-instances|-software|-all]\n"                                                                                    + 
                          "\t[-schedule=\n"                                                                                                     + 
                          "\t \t[frequency:interval|weekly|monthly|yearly];\n"                                                            + 
                          "\t \tstart_time:yy-MM-dd HH:mm;\n"                                                                                + 
                          "\t \tend_time:yy-MM-dd HH:mm;\n"                                                                                  + 
                          "\t \t[repeat:#m];\n"                                                                                              + 
                          "\t \t[months:#,#,#,...];\n"                                                                                      + 
                          "\t \t[days:#,#,#,...];\n"                                                                                       + 
                          "\t \t[tz:{timezone ID}];\n"                                                                                     + 
                          "\t \t[grace_period:xxx];\n"                                                                                      + 
                          "\t]\n"                                                                                                             + 
                          "\n"                                                                                                                + 
                          "Description\n"                                                                                                     + 
                          "\t D\u00e9configure et supprime Oracle Restart (SIHA)\n"                                                                + 
                          "\n"                                                                                                                + 
                          "Options\n"                                                                                                         + 
                          "\t -instances\n"                                                                                                    + 
                          "\t     D\u00e9configure uniquement l'instance Oracle Restart (SIHA)\n"                                                           + 
                          "\n"                                                                                                                + 
                          "\t -software\n"                                                                                                     + 
                          "\t     Supprime le r\u00e9pertoire de base Oracle Restart (SIHA) vide\n"                                                    + 
                          "\n"                                                                                                                + 
                          "\t -all\n"                                                                                                          + 
                          "\t     D\u00e9configure et supprime le r\u00e9pertoire de base Oracle Restart (SIHA)\n"                                       + 
                          "\n"                                                                                                                + 
                          "\t -input_file\n"                                                                                                   + 
                          "\t     Fichier de propri\u00e9t\u00e9s qui contient les param\u00e8tres n\u00e9cessaires pour effectuer la "                    + 
                          "d\u00e9configuration et la suppression d'Oracle Restart\n"                                                                    + 
                          "\t     Utilisez la commande \"emcli describe_input -oracle_restart\" pour obtenir la liste des "                  + 
                          "propri\u00e9t\u00e9s afin de r\u00e9aliser l'op\u00e9ration de nettoyage.\n"                                                 + 
                          "\n"                                                                                                                + 
                          "\t -schedule\n"                                                                                                     + 
                          "\t     frequency : type de fr\u00e9quence \u00e0 laquelle Oracle Restart sera enlev\u00e9. Il peut s'agir "                        + 
                          "d'un intervalle (en minutes), ou d'une valeur hebdomadaire, mensuelle ou annuelle\n"                               + 
                          "\t     start_time : indique l'heure de d\u00e9but du nettoyage d'Oracle Restart au format yy-MM-dd "                + 
                          "HH:mm\n"                                                                                                           + 
                          "\t     end_time : indique l'heure de fin du nettoyage d'Oracle Restart au format yy-MM-dd HH:mm\n"                 + 
                          "\t     repeat : taux de r\u00e9p\u00e9tition du nettoyage d'Oracle Restart. Si la fr\u00e9quence est un intervalle, la "              + 
                          "r\u00e9p\u00e9tition sera d\u00e9finie en minutes\n"                                                                         + 
                          "\t     months : nombre de mois apr\u00e8s lequel la r\u00e9p\u00e9tition du nettoyage d'Oracle Restart surviendra\n"                 + 
                          "\t     days : nombre de jours apr\u00e8s lequel la r\u00e9p\u00e9tition du nettoyage d'Oracle Restart surviendra\n"                   + 
                          "\t     tz : ID de fuseau horaire, par exemple tz:America/New_York\n"                                                      + 
                          "\n"                                                                                                                + 
                          "Codes de sortie\n"                                                                                                 + 
                          "\t 0 En cas de succ\u00e8s\n"                                                                                             + 
                          "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"                                                    + 
                          "\n"                                                                                                                + 
                          "Exemple\n"                                                                                                         + 
                          "\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" "                                + 
                          "-schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 "                                       + 
                          "05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"                                                           + 
                          "\t     Nettoyez les instances Oracle Restart en fonction du fichier de propri\u00e9t\u00e9s "                                + 
                          "\"deletesiha.txt\" avec la programmation indiqu\u00e9e.\n"                                                                     + 
                          "\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\"\n"                                      + 
                          "\t     Nettoyez les instances Oracle Restart en fonction du fichier de propri\u00e9t\u00e9s "                                + 
                          "\"deletesiha.txt\".\n"
    	  	},
			
			{ "CLEANSIDB_HELP_GROUP","Verbes de travail de nettoyage d'Oracle Database" },
			{ "CLEANSIDB_SUMMARY", "-- Nettoyer Oracle Database" },
			
				{ "CLEANSIDB_USAGE", 
								  "emcli delete_oracle_database\n"                                                                                   + 
					              "\t-input_file=data:\"chemin de fichier absolu\"\n"                                                                  + 
					              "\t[-instances|-software|-all]\n"                                                                                    + 
					              "\t[-schedule=\n"                                                                                                     + 
					              "\t \t[frequency:interval|weekly|monthly|yearly];\n"                                                            + 
					              "\t \tstart_time:yy-MM-dd HH:mm;\n"                                                                                + 
					              "\t \tend_time:yy-MM-dd HH:mm;\n"                                                                                  + 
					              "\t \t[repeat:#m];\n"                                                                                              + 
					              "\t \t[months:#,#,#,...];\n"                                                                                      + 
					              "\t \t[days:#,#,#,...];\n"                                                                                       + 
					              "\t \t[tz:{timezone ID}];\n"                                                                                     + 
					              "\t \t[grace_period:xxx];\n"                                                                                      + 
					              "\t]\n"                                                                                                            + 
					              "\n"                                                                                                               + 
					              "Description\n"                                                                                                    + 
					              "\t D\u00e9configure et supprime Oracle Database\n"                                                                      + 
					              "\n"                                                                                                                + 
					              "Options\n"                                                                                                         + 
					              "\t -software\n"                                                                                                     + 
					              "\t     Supprime le r\u00e9pertoire de base SIDB vide\n"                                                                    + 
					              "\n"                                                                                                                + 
					              "\t -listeners\n"                                                                                                    + 
					              "\t     Supprime/d\u00e9configure les processus d'\u00e9coute ex\u00e9cut\u00e9s \u00e0 partir du r\u00e9pertoire de base Oracle.\n" + 
					              "\n"                                                                                                               + 
					              "\t -all\n"                                                                                                          + 
					              "\t     Supprime les instances, les processus d'\u00e9coute et le r\u00e9pertoire de base logiciel\n"                     + 
					              "\n"                                                                                                               + 
					              "\t -input_file\n"                                                                                                   + 
					              "\t     Fichier de propri\u00e9t\u00e9s qui contient les param\u00e8tres n\u00e9cessaires pour effectuer la "                    + 
					              "d\u00e9configuration et la suppression d'Oracle Database\n"                                                                   + 
					              "\t     Utilisez la commande \"emcli describe_input -oracle_database\" pour obtenir la liste des "                 + 
					              "propri\u00e9t\u00e9s afin de r\u00e9aliser l'op\u00e9ration de nettoyage.\n"                                                 + 
					              "\n"                                                                                                                + 
					              "\t -schedule\n"                                                                                                     + 
					              "\t     frequency : type de fr\u00e9quence \u00e0 laquelle Oracle Database sera enlev\u00e9. Il peut s'agir "                       + 
					              "d'un intervalle (en minutes), ou d'une valeur hebdomadaire, mensuelle ou annuelle\n"                              + 
					              "\t     start_time : indique l'heure de d\u00e9but du nettoyage d'Oracle Database au format yy-MM-dd "               + 
					              "HH:mm\n"                                                                                                          + 
					              "\t     end_time : indique l'heure de fin du nettoyage d'Oracle Database au format yy-MM-dd HH:mm\n"                + 
					              "\t     repeat : taux de r\u00e9p\u00e9tition du nettoyage d'Oracle Database. Si la fr\u00e9quence est un intervalle, la "              + 
					              "r\u00e9p\u00e9tition sera d\u00e9finie en minutes\n"                                                                         + 
					              "\t     months : nombre de mois apr\u00e8s lequel la r\u00e9p\u00e9tition du nettoyage d'Oracle Database surviendra\n"                + 
					              "\t     days : nombre de jours apr\u00e8s lequel la r\u00e9p\u00e9tition du nettoyage d'Oracle Database surviendra\n"                  + 
					              "\t     tz : ID de fuseau horaire, par exemple tz:America/New_York\n"                                                     + 
					              "\n"                                                                                                               + 
					              "Codes de sortie\n"                                                                                                + 
					              "\t 0 En cas de succ\u00e8s\n"                                                                                            + 
					              "\t  Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"                                                   + 
					              "\n"                                                                                                               + 
					              "Exemple\n"                                                                                                        + 
					              "\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" "                               + 
					              "-schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 "                                      + 
					              "05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"                                                          + 
					              "\t     Nettoyez les instances Oracle Database en fonction du fichier de propri\u00e9t\u00e9s "                               + 
					              "\"deletesidb.txt\" avec la programmation indiqu\u00e9e.\n"                                                                    + 
					              "\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\"\n"                                     + 
					              "\t     Nettoyez Oracle Database en fonction du fichier de propri\u00e9t\u00e9s \"deletesidb.txt\"\n"
			},
			
			{ "DESCRIBE_INPUT_HELP_GROUP", "Verbes de description d'entr\u00e9e de nettoyage" },
			{ "DESCRIBE_INPUT_SUMMARY", "-- D\u00e9crire l'entr\u00e9e de nettoyage" },
			
			{ "DESCRIBE_INPUT_USAGE",
								  "emcli describe_input\n"                                                                                            + 
								  "\t[-oracle_restart|-oracle_database]\n"                                                                             + 
								  "\n"                                                                                                               + 
								  "Description\n"                                                                                                    + 
								  "\t D\u00e9crit l'entr\u00e9e pour nettoyer Oracle Restart (SIHA) et Oracle Database (SIDB).\n"                           + 
								  "\n"                                                                                                               + 
								  "Options\n"                                                                                                        + 
								  "\t -oracle_restart\n"                                                                                                + 
								  "\t     D\u00e9crit l'entr\u00e9e pour nettoyer Oracle Restart (SIHA).\n"                                                           + 
								  "\n"                                                                                                               + 
								  "\t -oracle_database\n"                                                                                               + 
								  "\t     D\u00e9crit l'entr\u00e9e pour nettoyer Oracle Database (SIDB).\n"                                                         + 
								  "\n"                                                                                                               + 
								  "Codes de sortie\n"                                                                                                + 
								  "\t 0 En cas de succ\u00e8s\n"                                                                                            + 
								  "\t     Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n"                                                 + 
								  "\n"                                                                                                               + 
								  "Exemple\n"                                                                                                        + 
								  "\temcli describe_input -oracle_restart\n"                                                                          + 
								  "\t     D\u00e9crivez l'entr\u00e9e pour nettoyer Oracle Restart.\n"
			},
						
		};
		
		/**
		 * ListResourceBundle calls this, not the help code, when the first getString or getObject
		 * needs the lookup map. It returns the static array itself, so every instance of this
		 * class reads the same rows. Each _USAGE value is one compile-time constant, because the
		 * compiler folds the + chain of literals. Output line breaks come only from \n, so a
		 * literal ending in a space, such as "effectuer la ", runs on into the next literal on the
		 * same printed line. A literal ending in "\n" closes the line.
		 */
		protected Object[][] getContents() 
		{
			// ListResourceBundle builds its map once per bundle instance, so editing this array
			// after the first lookup would not change what that bundle returns; treat the rows as
			// fixed. Every row must keep the key at index 0 and the value at index 1. In the usage
			// text, -schedule takes semicolon-separated name:value pairs. By its own wording, the
			// example's repeat:30 with frequency:interval means a repeat every thirty minutes. The
			// text only describes that syntax; no code in this class checks it.
			return contents;		
		}

}

/*
 * Supplies French text for the database clone messages by extending ListResourceBundle, and
 * ResourceBundle.getBundle picks this class through its _fr suffix for French locales. Message
 * lookup goes one way: getContents hands over the static table, the bundle indexes it by key, and
 * callers read entries by the same keys used in the German and Spanish tables. Entries not present
 * here are resolved from the parent bundle. Because this class holds only its own table, editing a
 * French text leaves the other languages unchanged.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * DBCloneOMSSideMsg_fr.java - French resource bundle for OMS-side commands
 */

public class DBCloneOMSSideMsg_fr
   extends   ListResourceBundle
{
   /**
    * Pairs of lookup key and French message, in which only the second element is localized, and
    * several texts hold {0} or {1} for values supplied when the message is used. Under
    * java.text.MessageFormat a doubled apostrophe stands for one literal apostrophe, so
    * JOB_SUBMISSION formatted with "job1" and "42" reads "Travail de clonage job1 soumis. ID
    * d'exécution de travail : 42". The space before each colon is part of the stored text.
    * ListResourceBundle throws NullPointerException on load if a key or value is null, and it
    * keeps the last row when a key repeats.
    */
   static final Object[][] contents =
   {
      { "PARSING_CMD_LINE_ARGS",        "Analyse des arguments de ligne de commande..."                                                 },
      { "VALIDATING_PARAMS",            "Validation des paramètres..."                                                                },
      { "JOB_PREPARATION",              "Préparation à la soumission du travail de clonage de base de données..."                   },
      { "JOB_SUBMISSION",               "Travail de clonage {0} soumis. ID d''exécution de travail : {1}"                             },
      { "SYNTAX_ERROR_CLONE_TYPE",      "Erreur de syntaxe : clone_type doit être \"DUPLICATE\", \"STAGING\" ou \"EXISTING_BACKUP\"."  },
      { "SYNTAX_ERROR_SOURCE_STAGING_AREA",  "Erreur de syntaxe : source_staging_area peut être spécifié uniquement lorsque \"clone_type\" est \"STAGING\"."     },
      { "SYNTAX_ERROR_INVALID_STORAGE_TYPE", "Erreur de syntaxe : storage_type doit être ASM ou FILE_SYSTEM." },
      { "DEFAULT_JOB_DESC",             "Travail de clonage soumis via l'interface de ligne de commande Enterprise Manager." },
      { "NO_CREDENTIALS_SET",           "Erreur : impossible d''extraire les informations d''identification enregistrées de base de données ou d''hôte pour la cible \"{0}\"."                               },
      { "NO_WIN_SVC_CREDENTIALS_SET",   "Avertissement : impossible d''extraire les informations d''identification enregistrées pour la cible d''hôte de service Windows \"{0}\"."                 },
      { "NO_NAMED_CREDENTIALS_SET",     "Erreur : impossible d''extraire les informations d''identification nommées \"{0}\" pour l''utilisateur \"{1}\"."                                     },
      { "INVALID_CRED_TYPE",            "Erreur : informations d''identification \"{0}\" non valides pour le type d''informations d''identification \"{1}\"."                                               },
      { "SYNTAX_ERROR_NO_ASM_CREDS",    "Erreur de syntaxe : asm_inst_creds_name non spécifié pour storage_type=ASM."       },
      { "SYNTAX_ERROR_NO_DATABASE_AREA", "Erreur de syntaxe : dest_database_area doit être spécifié si dest_recovery_area est indiqué."},
      { "SYNTAX_ERROR_LISTENER_NAME_PORT",  "Erreur de syntaxe : dest_listener_name et dest_listener_port doivent être spécifiés ensemble." },
      { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",  "Erreur de syntaxe : paramètres dest_listener_name et dest_listener_port non valides pour dest_listener_selection=GRID_INFRA." },
      { "ERROR_CLONE_JOB_SUBMISSION", "Erreur lors de la soumission du travail de clonage de base de données : " },
      { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "Erreur : valeur non valide indiquée pour le paramètre source_staging_area. Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base Oracle en lecture seule."   },
      { "ERROR_STAGING_AREA_INSIDE_ROOH",     "Erreur : valeur non valide indiquée pour le paramètre dest_staging_area. Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base Oracle en lecture seule."  },
      { "ERROR_DATABASE_AREA_INSIDE_ROOH",    "Erreur : valeur non valide indiquée pour le paramètre dest_database_area. Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base Oracle en lecture seule." },
      { "ERROR_RECOVERY_AREA_INSIDE_ROOH",    "Erreur : valeur non valide indiquée pour le paramètre dest_recovery_area. Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base Oracle en lecture seule."  },
      { "SYNTAX_ERROR_POINT_IN_TIME",   "Erreur de syntaxe : pitr_date et pitr_scn ne doivent pas être indiqués ensemble."            },
      { "SYNTAX_ERROR_ENCRYPTION_MODE", "Erreur de syntaxe : encryption_mode doit être \"WALLET\", \"PASSWORD\" ou \"DUAL\"."  },
      { "SYNTAX_ERROR_BACKUPS_CREDS", "Erreur de syntaxe : db_backups_creds_name doit être indiqué pour encryption_mode=PASSWORD ou encryption_mode=DUAL." },
      { "SYNTAX_ERROR_MEMORY_MANAGEMENT", "Erreur de syntaxe : memory_management doit être \"AUTO\" ou \"AUTO_SHARED\"." },
      { "SYNTAX_ERROR_NO_TOTAL_MEMORY",     "Erreur de syntaxe : total_memory_size doit être indiqué pour memory_management lorsque ce paramètre est défini sur AUTO." },
      { "SYNTAX_ERROR_NO_SGA_PGA_MEMORY", "Erreur de syntaxe : sga_size et pga_size doivent être indiquées pour memory_management lorsque ce paramètre est défini sur AUTO_SHARED." },
      { "CANNOT_ADD_ARCHIVE_LOG_DEST", "Erreur : impossible de spécifier plus de neuf destinations de journal d'archivage."},
      { "SYNTAX_ERROR_BACKUPS_LOCATION",  "Erreur de syntaxe : are_backups_on_dest_host doit être indiqué uniquement avec db_backups_location."},
      { "UNABLE_TO_PARSE_DATA_FILE", "Erreur : impossible d'analyser le fichier de données d'entrée."},
      { "INVALID_REFRESH_OPTION", "Erreur : l'option de régénération est applicable uniquement pour les bases de données entièrement clonées."},
      { "UNABLE_TO_SET_PROPERTY_VALUE", "Erreur : impossible de définir la valeur de la propriété ''{0}''."},
      { "INVALID_PROFILE_OPTION", "Erreur : la création de profil n'est pas prise en charge dans l'option de régénération."},
      { "DUPLICATE_NOT_SUPPORTED_PRE_11G", "L'utilisation de l'option Recovery Manager en double est prise en charge uniquement pour la base de données version 11.1.0.0 ou supérieure."}
   };

   /**
    * ListResourceBundle calls this to obtain the pairs and builds its lookup from them on first
    * access. getString then casts the stored Object to String, which succeeds for every value here
    * because each one is a string literal. Asking for a key that is absent from this table and
    * from every parent bundle ends in MissingResourceException.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array directly, so every French bundle instance reads the rows
      // defined above, in that order.
      return contents;
   }
}

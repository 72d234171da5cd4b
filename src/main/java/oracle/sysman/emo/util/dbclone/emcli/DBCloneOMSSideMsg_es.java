/*
 * Supplies Spanish text for the same database clone messages and is chosen by
 * ResourceBundle.getBundle through the _es class-name suffix when the requested locale's language
 * is Spanish. The class extends ListResourceBundle directly, keeps its pairs in one static table,
 * and exposes them only through getContents, from which the bundle builds its lookup. Callers
 * fetch text by key. A key missing here falls back to the parent bundle, and the listed keys match
 * the German and French tables in name and order.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * DBCloneOMSSideMsg_es.java - Spanish resource bundle for OMS-side commands
 */

public class DBCloneOMSSideMsg_es
   extends   ListResourceBundle
{
   /**
    * Key-to-text pairs in which the first element is the lookup key, kept identical across
    * languages, and the second is the Spanish message. Texts containing {0} or {1} take
    * caller-supplied values. If a text is run through java.text.MessageFormat, two apostrophes
    * print as one, so UNABLE_TO_SET_PROPERTY_VALUE with "sga_size" yields "Error: No se ha podido
    * definir el valor de la propiedad 'sga_size'.". ERROR_CLONE_JOB_SUBMISSION ends with a colon
    * and a space, so any text joined onto it starts after that space. A null in either column
    * makes ListResourceBundle throw NullPointerException while loading.
    */
   static final Object[][] contents =
   {
      { "PARSING_CMD_LINE_ARGS",              "Analizando argumentos de la línea de comandos..."                                                                                   },
      { "VALIDATING_PARAMS",                  "Validando parámetros..."                                                                                                             },
      { "JOB_PREPARATION",                    "Preparándose para la ejecución del trabajo de clonación de base de datos..."                                                           },
      { "JOB_SUBMISSION",                     "Trabajo de clonación {0} ejecutado correctamente. ID de ejecución de trabajo: {1}"                                   },
      { "SYNTAX_ERROR_CLONE_TYPE",            "Error de sintaxis: clone_type debe ser \"DUPLICATE\", \"STAGING\" o \"EXISTING_BACKUP\"."                                            },
      { "SYNTAX_ERROR_SOURCE_STAGING_AREA", "Error de Sintaxis: source_staging_area sólo se puede especificar cuando \"clone_type\" es \"STAGING\"."                                                    },
      { "SYNTAX_ERROR_INVALID_STORAGE_TYPE", "Error de Sintaxis: storage_type debe ser ASM o FILE_SYSTEM."                   },
      { "DEFAULT_JOB_DESC",                   "Trabajo de clonación ejecutado mediante la interfaz de línea de comandos de Enterprise Manager."                                  },
      { "NO_CREDENTIALS_SET",                 "Error: no se puede recuperar la base de datos o las credenciales de host preferidas para el destino \"{0}\"."                              },
      { "NO_WIN_SVC_CREDENTIALS_SET",         "Advertencia: No se pueden recuperar las credenciales preferidas para el destino de host de servicio de Windows \"{0}\"."                },
      { "NO_NAMED_CREDENTIALS_SET",           "Error: no se puede recuperar las credenciales con nombre \"{0}\" para el usuario \"{1}\"."                                         },
      { "INVALID_CRED_TYPE",                  "Error: Credenciales no válidas \"{0}\" para el tipo de credencial \"{1}\"."                                                  },
      { "SYNTAX_ERROR_NO_ASM_CREDS",          "Error de Sintaxis: No se ha especificado asm_inst_creds_name para storage_type=ASM." },
      { "SYNTAX_ERROR_NO_DATABASE_AREA",      "Error de Sintaxis: Se debe especificar dest_database_area si se ha especificado dest_recovery_area."  },
      { "SYNTAX_ERROR_LISTENER_NAME_PORT",    "Error de Sintaxis: dest_listener_name y dest_listener_port se deben especificar juntos."},
      { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",    "Error de Sintaxis: Parámetros dest_listener_name y dest_listener_port no válidos para dest_listener_selection=GRID_INFRA."},
      { "ERROR_CLONE_JOB_SUBMISSION",         "Error al ejecutar el trabajo de clonación de base de datos: " },
      { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "Error: el valor especificado para el parámetro source_staging_area no es válido. La ruta especificada está dentro de un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz de Oracle de solo lectura."   },
      { "ERROR_STAGING_AREA_INSIDE_ROOH",     "Error: el valor especificado para el parámetro dest_staging_area no es válido. La ruta especificada está dentro de un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz de Oracle de solo lectura." },
      { "ERROR_DATABASE_AREA_INSIDE_ROOH",    "Error: el valor especificado para el parámetro dest_database_area no es válido. La ruta especificada está dentro de un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz de Oracle de solo lectura." },
      { "ERROR_RECOVERY_AREA_INSIDE_ROOH",    "Error: el valor especificado para el parámetro dest_recovery_area no es válido. La ruta especificada está dentro de un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz de Oracle de solo lectura." },
      { "SYNTAX_ERROR_POINT_IN_TIME",         "Error de sintaxis: pitr_date y pitr_scn no se deben especificar juntos."             },
      { "SYNTAX_ERROR_ENCRYPTION_MODE",       "Error de sintaxis: encryption_mode debe ser \"WALLET\", \"PASSWORD\" o \"DUAL\"."        },
      { "SYNTAX_ERROR_BACKUPS_CREDS",         "Error de sintaxis: db_backups_creds_name se debe especificar para encryption_mode=PASSWORD o encryption_mode=DUAL." },
      { "SYNTAX_ERROR_MEMORY_MANAGEMENT",     "Error de sintaxis: memory_management debe ser \"AUTO\" o \"AUTO_SHARED\"."               },
      { "SYNTAX_ERROR_NO_TOTAL_MEMORY",       "Error de sintaxis: total_memory_size se debe especificar para AUTO memory_management." },
      { "SYNTAX_ERROR_NO_SGA_PGA_MEMORY",     "Error de sintaxis: sga_size y pga_size se deben especificar para AUTO_SHARED memory_management." },
      { "CANNOT_ADD_ARCHIVE_LOG_DEST",        "Error: no se pueden especificar más de nueve destinos de archive log."                },
      { "SYNTAX_ERROR_BACKUPS_LOCATION", "Error de Sintaxis: are_backups_on_dest_host se debe especificar solo con db_backups_location." },
      { "UNABLE_TO_PARSE_DATA_FILE",          "Error: No se ha podido analizar el archivo de datos de entrada."                                                                     },
      { "INVALID_REFRESH_OPTION",             "Error: La opción de refrescamiento solo está disponible para bases de datos completamente clonadas."                                 },
      { "UNABLE_TO_SET_PROPERTY_VALUE",       "Error: No se ha podido definir el valor de la propiedad ''{0}''."                                                                    },
      { "INVALID_PROFILE_OPTION",             "Error: La creación del perfil no está soportada en la opción de refrescamiento."                                       },
      { "DUPLICATE_NOT_SUPPORTED_PRE_11G",    "El uso de la opción de duplicado de Recovery Manager solo está soportado por la versión de base de datos 11.1.0.0 o superior." }
   };

   /**
    * Required override through which ListResourceBundle obtains the table. The bundle turns the
    * rows into a map on first use and answers getString, getObject and key enumeration from that
    * map. Because keys are matched exactly, a caller asking for a key spelled differently, or in
    * another letter case, gets MissingResourceException once no parent bundle has that key either.
    */
   @Override
   public Object[][] getContents()
   {
      // Gives back the static contents array itself, not a copy. Every Spanish bundle instance
      // therefore reads the same rows that were set up when the class was initialized, and nothing
      // here filters, sorts or reorders them.
      return contents;
   }
}

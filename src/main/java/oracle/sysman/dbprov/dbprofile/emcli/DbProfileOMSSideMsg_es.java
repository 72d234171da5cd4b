/*
 * Holds the Spanish message texts for database profile operations. For a locale such as es_ES,
 * getBundle finds no es_ES class and falls back to this _es class. It reads the pairs from
 * getContents and answers getString by key. Any key absent here resolves through the parent chain
 * down to the base DbProfileOMSSideMsg bundle, so a Spanish user sees that text instead.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * The key set mirrors the other language variants of the same bundle family. Renaming a key here
 * without renaming it everywhere makes this locale fall back silently for that message.
 */
public class DbProfileOMSSideMsg_es extends ListResourceBundle 
{
    /**
     * The pairs are key first, then translation. Placeholder texts are meant for MessageFormat:
     * UNABLE_TO_SET_PROPERTY_VALUE with argument "p" renders as No se ha podido definir el valor
     * de la propiedad 'p'., since ''{0}'' collapses to quotes around the value. Strings split over
     * lines with + become one compile-time constant. Embedded \n breaks the message onto a new
     * line.
     */
    static final Object[][] contents = 
    {
      { "PROFILE_NAME_LEN_EXCEEDED", "El nombre del perfil no puede exceder los 255 caracteres." },
      { "PROFILE_DATA_INVALID",      "Debe especificar datos de perfil válidos." },
      { "UNABLE_TO_SET_PROPERTY_VALUE", "No se ha podido definir el valor de la propiedad ''{0}''." },
      { "VARIABLE_DOES_NOT_EXIST",      "La variable ''{0}'' no existe." },
      { "LIST_VALUE_INVALID_FORMAT", "La variable de lista  ''{0}'' no tiene el formato válido. Formato: <Variable Name>.<Index>" },
      { "LIST_INDEX_INVALID_FORMAT", "La variable de lista ''{0}'' no tiene un índice válido. El índice debe ser un valor numérico [0-9]." },
      {"INVALID_DATA_TYPE_SPECIFIED", "Se ha especificado un tipo de datos no válido para la variable ''{0}''. "
      + "Los valores posibles son EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT." },
      {"INVALID_DATA_MODE_SPECIFIED","Se ha especificado un modo de datos no válido para la variable. "
      + "Los valores posibles son EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT."},
      { "MISSING_PROFILE_COMPONENT_LOCATION", "Falta la ubicación del componente del perfil.\n"
      + "Se debe proporcionar una ubicación de biblioteca de software válida." },
      { "INVALID_PROFILE_COMPONENT_LOCATION", "La ubicación de biblioteca de software proporcionada ''{0}'' no apunta a "
      + "un perfil de base de datos.\nSe debe proporcionar una ubicación válida de biblioteca de software." },
      { "UNABLE_TO_DELETE_PROFILE", "La ubicación de biblioteca de software proporcionada ''{0}'' apunta a un perfil que "
      + "no se puede suprimir en este momento.\nEsto puede deberse a que tiene contenido de datos de Snap Clone "
      + "y se han creado bases de datos a partir de la instantánea dentro de ella." },
      { "NO_PROFILES_FOUND", "No se han encontrado perfiles de base de datos en la biblioteca de software" },
      { "PROFILE_NAME_MISSING",              "Debe especificar un nombre de perfil válido." },
      { "PROFILE_LOCATION_MISSING",          "Debe especificar una ubicación de perfil válida." },
      { "UNABLE_TO_PARSE_DATA_FILE",         "No se ha podido analizar el archivo de datos de entrada." },
      { "DEFAULT_SCH", "No se ha especificado la programación; el valor por defecto es inmediato" },
      { "ERROR" ,         "Error: "              },
      { "INVALID_TIMEZONE",         "Zona Horaria No Válida"              },
      { "INVALID_DATE",             "Fecha no Válida"                },
      { "INVALID_GRACE_PERIOD",     "Período de Gracia No Válido"    },
      { "INVALID_TIME",             "Hora no Válida"                  },
      { "PROPERTY_NAME",            "Nombre"                            },
      { "PROPERTY_REQUIRED",        "Necesario"                    },
      { "PROPERTY_DESCRIPTION",     "Descripción"                    },
      { "SWLIB_NOT_SETUP", "Se ha encontrado un error al recuperar los perfiles de base de datos. Configure la biblioteca "
      + "de software, si aún no está configurada, y vuelva a intentarlo. Consulte los archivos log de OMS para obtener "
      + "más información."                 },
      { "INVALID_INTERVAL_PERIOD", "Intervalo no válido"                      },
      { "INVALID_PURGE_POLICY_TYPE", "Tipo de política de depuración no válido"             },
      { "INVALID_PURGE_POLICY_VALUE", "Valor de política de depuración no válido"           },
      {"INVALID_PURGE_POLICY_EDIT", "Ya se ha completado el ciclo de ejecución de creación de perfil. "
      + "La política de depuración no se puede modificar."}

    };

    /**
     * The method is invoked by the ListResourceBundle machinery when loading, not by application
     * code. It hands back the class-level array itself rather than a fresh one.
     */
    @Override
	protected Object[][] getContents()
    {
        // The superclass copies these pairs into a lookup map once. Edits to the array after the
        // first getString call therefore stay invisible to that bundle instance.
        return contents;
    }

}

/*
 * Provides the French message texts for database profile handling. getBundle loads this class for
 * any French locale, such as fr_FR or fr_CA, when no more specific class exists. It serves
 * getString lookups from the key/text pairs that getContents returns. Keys it lacks are taken from
 * its parents, down to the base DbProfileOMSSideMsg bundle.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * Its keys have to line up with the sibling bundles' keys. Any key unknown along the whole parent
 * chain raises MissingResourceException at lookup time.
 */
public class DbProfileOMSSideMsg_fr extends ListResourceBundle 
{
    /**
     * Every row pairs a String key with its French text. When run through MessageFormat, ''{0}''
     * gives the argument in single quotes and n''existe gives n'existe.
     * INVALID_DATA_TYPE_SPECIFIED wraps {0} in escaped double quotes, so "v" there prints with
     * double quotation marks. Concatenated pieces compile to one string, and \n starts a new line
     * within the message.
     */
    static final Object[][] contents = 
   {
      { "PROFILE_NAME_LEN_EXCEEDED", "Un nom de profil ne peut pas excéder 255 caractères." },
      { "PROFILE_DATA_INVALID",      "Vous devez indiquer des données de profil valides." },
      { "UNABLE_TO_SET_PROPERTY_VALUE", "Impossible de définir la valeur de la propriété ''{0}''." },
      { "VARIABLE_DOES_NOT_EXIST",      "La variable ''{0}'' n''existe pas." },
      { "LIST_VALUE_INVALID_FORMAT", "Le format de la variable de liste ''{0}'' n''est pas valide. Format : <Nom de la variable>.<Index>" },
      { "LIST_INDEX_INVALID_FORMAT", "L''index de la variable de liste ''{0}'' n''est pas valide. Il doit s''agir d''une valeur numérique [0-9]." },
      {"INVALID_DATA_TYPE_SPECIFIED", "Le type de données indiqué pour la variable \"{0}\" n''est pas valide. "
      + "Valeurs possibles : EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT." },
      {"INVALID_DATA_MODE_SPECIFIED","Le mode de données indiqué pour la variable n'est pas valide. "
      +"Valeurs possibles : EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT." },
      { "MISSING_PROFILE_COMPONENT_LOCATION", "Emplacement des composants de profil manquant.\n"
      +"Vous devez indiquer un emplacement valide dans la bibliothèque de logiciels." },
      { "INVALID_PROFILE_COMPONENT_LOCATION", "L''emplacement spécifié (''{0}'') dans la bibliothèque de logiciels ne pointe pas vers "
      +"un profil de base de données.\nVous devez indiquer un emplacement valide dans la bibliothèque de logiciels." },
      { "UNABLE_TO_DELETE_PROFILE",  "L''emplacement indiqué pour la bibliothèque de logiciels (''{0}'') pointe vers un profil que vous ne "
      +"pouvez actuellement pas supprimer.\nCause : il contient peut-être des données d''opération Snap Clone ou des bases "
      +"de données ont été créées à partir du cliché interne." },
      { "NO_PROFILES_FOUND", "Profils de base de données introuvables dans la bibliothèque de logiciels" },
      { "PROFILE_NAME_MISSING",              "Vous devez indiquer un nom de profil valide." },
      { "PROFILE_LOCATION_MISSING",          "Vous devez indiquer un emplacement de profil valide." },
      { "UNABLE_TO_PARSE_DATA_FILE",         "Impossible d'analyser le fichier de données d'entrée." },
      { "DEFAULT_SCH", "Aucune programmation n'a été indiquée. Exécution immédiate par défaut" },
      { "ERROR" ,         "Erreur : "              },
      { "INVALID_TIMEZONE",         "Fuseau horaire non valide"              },
      { "INVALID_DATE",             "Date non valide"                },
      { "INVALID_GRACE_PERIOD",     "Délai de grâce non valide"    },
      { "INVALID_TIME",             "Heure non valide"                  },
      { "PROPERTY_NAME",            "Nom"                            },
      { "PROPERTY_REQUIRED",        "Obligatoire"                    },
      { "PROPERTY_DESCRIPTION",     "Description"                    },
      { "SWLIB_NOT_SETUP", "Une erreur est survenue lors de l'extraction des profils de base de données. "
      + "Configurez la bibliothèque de logiciels si elle ne l'est pas encore, puis réessayez. "
      + "Pour plus de détails, consultez les fichiers journaux OMS."                 },
      { "INVALID_INTERVAL_PERIOD", "Intervalle non valide"                      },
      { "INVALID_PURGE_POLICY_TYPE", "Type de règle de purge non valide"             },
      { "INVALID_PURGE_POLICY_VALUE", "Valeur de règle de purge non valide"           },
      { "INVALID_PURGE_POLICY_EDIT", "Le cycle d'exécution de création de profil est déjà terminé. "
      + "Impossible de modifier la règle de purge."}
   };

    /**
     * Called by ListResourceBundle on first use to fill its internal key map. It returns the
     * shared static table each time.
     */
    @Override
	protected Object[][] getContents()
    {
        // After the first load, lookups go to the superclass's own map. Changing this table later
        // does not affect messages already resolved through that bundle.
        return contents;
    }

}

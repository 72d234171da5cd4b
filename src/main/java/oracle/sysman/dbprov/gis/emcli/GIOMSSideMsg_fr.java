/*
 * Provides French message text for the GI command-line verbs through the ListResourceBundle
 * mechanism. getBundle chooses this class for a French locale by the _fr suffix. Lookups by key
 * are served from the table returned by getContents, and absent keys are deferred to the parent
 * bundle.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

public class GIOMSSideMsg_fr extends ListResourceBundle
{
	
    /**
     * Each inner array pairs a String key with its French text, and the key set matches the other
     * locale bundles. The first two rows echo their own key names, and the rows with empty text
     * still shadow the parent bundle. The variable-list value joins a heading line and twelve
     * variable lines into one string. Its property names stay in English here as in every bundle
     * shown.
     */
    static Object[][] contents = {
		 {"GI_HELP_GROUP", "GI_HELP_GROUP"}, 
		 {"CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY"},
		 {"CREATE_GI_SUMMARY_USAGE", ""},
		 {"DESCRIBE_GI_SUMMARY", ""},
		 {"DESCRIBE_GI_USAGE", ""},
		 {"EDIT_GI_SUMMARY", ""},
		 {"EDIT_GI_USAGE", ""},
		 {"DELETE_GI_SUMMARY", ""},
		 {"DELETE_GI_USAGE", ""},
		 {"LIST_GI_SUMMARY", ""},
		 {"LIST_GI_USAGE", ""},
	
		 {"DEFAULT_SCH", "Aucune programmation n'a été indiquée. Exécution immédiate par défaut"},
		 {"ERROR", "Erreur : "},
		 {"INVALID_TIMEZONE", "Fuseau horaire non valide"},
		 {"INVALID_DATE", "Date non valide"},
		 {"INVALID_GRACE_PERIOD", "Délai de grâce non valide"},
		 {"INVALID_TIME", "Heure non valide"}, 		
		 {"CREATE_IMG_PROFILE_VARIABLE_LIST", "  Variables à indiquer dans le fichier de propriétés d'entrée :\n" +
				 "  IMAGE_ID : ID d'une image gold existante (facultatif)\n" +
				 "  IMAGE_NAME : nom d'image. Doit être indiqué si l'ID d'image ne l'est pas.\n" +
				 "  IMAGE_DESCRIPTION : description de l'image. Doit être indiquée si l'ID d'image ne l'est pas.\n" + 
				 "  IMAGE_NOTES : remarques sur le composant de profil d'image gold.\n" + 
				 "  REF_TARGET_NAME : nom de cible du répertoire de base Oracle.\n" +
				 "  IMAGE_SWLIB_LOC : emplacement du composant de profil d'image gold à créer dans la bibliothèque de logiciels.\n" +
				 "  REF_GI_CREDENTIALS : informations d'identification nommées du répertoire de base Oracle de grille de référence au format <Nom des infos d'identification>:<Propriétaire des infos d'identification>.\n" +
				 "  REF_HOST_CREDENTIALS : informations d'identification nommées du répertoire de base Oracle de base de données de référence au format <Nom des infos d'identification>:<Propriétaire des infos d'identification>.\n" +
				 "  WORKING_DIRECTORY : répertoire de travail.\n" +
				 "  STORAGE_TYPE_FOR_SWLIB : type de stockage de bibliothèque de logiciels. Valeurs possibles : OmsShared, AgentShared et Nfs.\n" +
				 "  STORAGE_NAME_FOR_SWLIB : nom de stockage de bibliothèque de logiciels.\n" +
				 "  VERSION_NAME : nom de version.\n"},
    };
	
    /**
     * Hands back the static table itself rather than a copy, so the bundle and the field share one
     * array.
     */
    protected Object[][] getContents()
    {
		return contents;
    }
}

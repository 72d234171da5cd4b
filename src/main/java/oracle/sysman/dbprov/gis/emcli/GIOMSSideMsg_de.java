/*
 * Supplies German text for the GI command-line messages as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a German locale by its _de suffix, builds its key
 * lookup from getContents, and answers getString by key. A key absent from this table is looked up
 * in the parent bundle instead.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

public class GIOMSSideMsg_de extends ListResourceBundle
{
	
    /**
     * Each row is a key/value pair with a String key, using the same keys as the sibling locale
     * bundles. Rows whose text is empty still count as present, so lookup returns them here rather
     * than falling back to the parent. The two help keys map to their own names.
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
	
		 {"DEFAULT_SCH", "Ausführungsplan nicht angegeben, standardmäßig wird \"Sofort\" verwendet"},
		 {"ERROR", "Fehler:"},
		 {"INVALID_TIMEZONE", "Ungültige Zeitzone"},
		 {"INVALID_DATE", "Ungültiges Datum"},
		 {"INVALID_GRACE_PERIOD", "Ungültige Verlängerungsfrist"},
		 {"INVALID_TIME", "Ungültige Zeit"}, 		
		 {"CREATE_IMG_PROFILE_VARIABLE_LIST", "  In der Eingabeeigenschaftsdatei anzugebende Variablen:\n" +
				 "  IMAGE_ID - ID eines vorhandenen Gold Images (optional)\n" +
				 "  IMAGE_NAME - Imagename. Muss angegeben werden, wenn keine Image-ID angegeben wird.\n" +
				 "  IMAGE_DESCRIPTION - Imagebeschreibung. Muss angegeben werden, wenn keine Image-ID angegeben wird.\n" + 
				 "  IMAGE_NOTES - Hinweise für die Gold Image-Profilkomponente.\n" + 
				 "  REF_TARGET_NAME - Zielname des Oracle Homes.\n" +
				 "  IMAGE_SWLIB_LOC - Verzeichnis der zu erstellenden Gold Image-Profilkomponente in der Software-Library.\n" +
				 "  REF_GI_CREDENTIALS - Benannte Zugangsdaten des Referenz-Grid Oracle Homes im Format <Zugangsdatenname>:<Zugangsdateneigentümer>.\n" +
				 "  REF_HOST_CREDENTIALS - Benannte Zugangsdaten des Referenzdatenbank-Oracle Homes im Format <Zugangsdatenname>:<Zugangsdateneigentümer>.\n" +
				 "  WORKING_DIRECTORY - Arbeitsverzeichnis.\n" +
				 "  STORAGE_TYPE_FOR_SWLIB - Software-Library-Speichertyp. Mögliche Werte: OmsShared, AgentShared, Nfs.\n" +
				 "  STORAGE_NAME_FOR_SWLIB - Speichername der Software-Library.\n" +
				 "  VERSION_NAME - Versionsname.\n"},
    };
	
    /**
     * Returns the shared static table itself, not a copy; ListResourceBundle reads it to build the
     * lookup.
     */
    protected Object[][] getContents()
    {
		return contents;
    }
}

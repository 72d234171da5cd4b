/*
 * Returns the French wording for the emcli dbimport help group, summary and usage text under the
 * keys DBImport_HELP_GROUP, DBImport_SUMMARY and DBImport_USAGE. ResourceBundle.getBundle selects
 * this class for a French locale through the _fr suffix.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * The order of keys inside the array does not affect lookups, since ListResourceBundle stores the
 * rows in a map.
 */
public class DBImportClientSideMsg_fr extends ListResourceBundle
{
   /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "Verbes de travail d'import de base de données"},
        {"DBImport_SUMMARY" , "-- Importer des données dans une base de données"},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
         "\t-inputFile=\"Fichier contenant des propriétés requises pour l'import de données dans une base de données.\"\n"+
         "\tDescription :\n"+
         "\t\tImporte des données issues de fichiers dumps d'export vers la cible de base de données indiquée.\n"+
         "\tOptions :\n"+
         "\t\t-inputFile\n"+
         "\t\t\tEmplacement du fichier contenant les propriétés requises pour l'import de données dans une base de données.\n\n"+
         "\t Exemples :\n"+
         "\t\t emcli dbimport -inputFile=/u01/files/dbimport.props"},
    };

    /**
     * Method for returning the contents.
     *
     * @return The contents for this ResourceBundle
     */
    @Override
    public Object[][] getContents()
    {
        // If a key appeared twice, the later row would replace the earlier one in that map.
        return contents;
    }

} //End of class DBImportClientSideMsg_fr

/*
 * Holds the German texts for the emcli dbimport verb: a help group label, a one-line summary and
 * the usage text, each under a fixed key. ResourceBundle.getBundle picks this class for a German
 * locale by its _de suffix.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * A key not found here is looked up in the parent bundles that getBundle chains in.
 */
public class DBImportClientSideMsg_de extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "Verben für Datenbankimportjob"},
        {"DBImport_SUMMARY" , "-- Daten in eine Datenbank importieren"},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
         "\t-inputFile=\"Datei mit den erforderlichen Eigenschaften für den Import von Daten in eine Datenbank.\"\n"+
         "\tBeschreibung:\n"+
         "\t\tImportiert Daten aus Exportdumps in das angegebene Datenbankziel.\n"+
         "\tOptionen:\n"+
         "\t\t-inputFile\n"+
         "\t\t\tVerzeichnis der Datei mit den erforderlichen Eigenschaften für den Import von Daten in die Datenbank.\n\n"+
         "\t Beispiele:\n"+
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
        // ListResourceBundle reads these rows to build its key map on the first lookup.
        return contents;
    }

} //End of class DBImportClientSideMsg_de

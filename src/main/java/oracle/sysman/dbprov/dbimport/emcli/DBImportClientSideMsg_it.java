/*
 * Carries the Italian help texts for the emcli dbimport verb, using the same three keys as the
 * German, Spanish and French bundles. getBundle loads it for an Italian locale by the _it class
 * name suffix.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * The usage value is one string built by concatenation, so it stays a single entry under
 * DBImport_USAGE.
 */
public class DBImportClientSideMsg_it extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "Verbi del job di importazione del database"},
        {"DBImport_SUMMARY" , "-- Importa i dati in un database."},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
         "\t-inputFile=\"File contenente le proprietà richieste per l'importazione dei dati in un database.\"\n"+
         "\tDescrizione:\n"+
         "\t\tImporta i dati dai dump di esportazione nella destinazione del database specificata.\n"+
         "\tOpzioni:\n"+
         "\t\t-inputFile\n"+
         "\t\t\tPosizione del file contenente le proprietà richieste per l'importazione dei dati nel database.\n\n"+
         "\t Esempi:\n"+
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
        // The same static array is returned on every call.
        return contents;
    }

} //End of class DBImportClientSideMsg_it

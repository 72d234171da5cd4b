/*
 * Provides the Spanish strings that emcli shows for dbimport: the help group label, the summary
 * line and the multi-line usage text. In the usage text, the newline and tab escapes lay out the
 * option and example lines.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so every text this bundle holds sits in the contents array.
 */
public class DBImportClientSideMsg_es extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "Verbos de Trabajo de Importación de Base de Datos"},
        {"DBImport_SUMMARY" , "-- Importar datos a una base de datos"},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
         "\t-inputFile=\"Archivo con las propiedades necesarias para suprimir una base de datos.\"\n"+
         "\tDescripción:\n"+
         "\t\tImporta datos de los volcados de exportación al destino de base de datos especificado.\n"+
         "\tOpciones:\n"+
         "\t\t-inputFile\n"+
         "\t\t\tUbicación del archivo con las propiedades necesarias para importar datos a una base de datos.\n\n"+
         "\t Ejemplos:\n"+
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
        // Each row is a key followed by its value; a null in either makes ListResourceBundle throw
        // NullPointerException when it builds its lookup.
        return contents;
    }   
} //End of class DBImportClientSideMsg_es

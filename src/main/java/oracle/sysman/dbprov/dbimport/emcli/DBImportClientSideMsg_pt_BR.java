/*
 * Supplies the Brazilian Portuguese texts for the emcli dbimport verb. getBundle matches the
 * _pt_BR suffix when the locale's language is pt and its country is BR.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * The usage text ends with an example call that passes the properties file through -inputFile.
 */
public class DBImportClientSideMsg_pt_BR extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "Verbos do Job de Importação do Banco de Dados"},
        {"DBImport_SUMMARY" , "-- Importar Dados para um banco de dados"},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
         "\t-inputFile=\"File contendo as propriedades exigidas para importar dados para um banco de dados.\"\n"+
         "\tDescrição:\n"+
         "\t\tImporta dados dos dumps de exportação para o destino do banco de dados especificado.\n"+
         "\tOpções:\n"+
         "\t\t-inputFile\n"+
         "\t\t\tLocal do arquivo que contém as propriedades exigidas na importação de dados para o banco de dados.\n\n"+
         "\t Exemplos:\n"+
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
        // Like the other bundles, this method hands the array to ListResourceBundle, which turns
        // it into its key lookup on first use.
        return contents;
    }
    
} //End of class DBImportClientSideMsg_pt_BR

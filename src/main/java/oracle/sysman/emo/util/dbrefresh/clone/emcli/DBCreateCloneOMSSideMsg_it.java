/*
 * Italian (it) messages for submitting a database clone job, returned by key through
 * ResourceBundle lookup on the shared base name.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_it extends ListResourceBundle
{

    /**
     * These rows use the same keys as the other locale bundles; renaming a key here alone would
     * make Italian lookups of it fall back to the parent bundle's text.
     */
    static final Object[][] contents = {
         { "SUBMITTING", "Sottomissione della procedura di copia del database in corso..."},
         { "SUBMITTED", "Sottomissione della procedura di distribuzione riuscita"},
         { "INPUT_FILE_NOT_PRESENT", "Il file di input con proprietà è obbligatorio per la sottomissione di un job di copia."},
         { "CLONE_TYPE_NOT_PRESENT", "La proprietà 'CLONE_TYPE' è obbligatoria."},
         { "ERROR_IN_SUBMISSION", "Si è verificato un errore durante la sottomissione del job di copia del database."},
         { "PREPARE_INIT_PARAMS", "Preparazione dei parametri di inizializzazione per il job di copia."},
         { "REFDB_NOT_PRESENT", "La proprietà 'REFERENCE_DB_TARGET' è obbligatoria se il database di origine è un database RAC e non può essere impostata automaticamente."},
    };

    public DBCreateCloneOMSSideMsg_it ()
    {
        super() ;
    }

    public Object[][] getContents ()
    {
        return contents ;
    }
}

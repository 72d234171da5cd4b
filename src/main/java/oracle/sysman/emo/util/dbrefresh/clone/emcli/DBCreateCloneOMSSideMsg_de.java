/*
 * German (de) messages for the database clone submission, returned by key through ResourceBundle
 * lookup on the DBCreateCloneOMSSideMsg base name; each row of contents pairs a message key with
 * its text.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_de extends ListResourceBundle
{

    /**
     * There are seven key/text rows, and the keys match those of the other locale bundles, so a
     * lookup by the same key gives the same message in another language.
     */
    static final Object[][] contents = {
         { "SUBMITTING", "Prozedur für Klonen einer Datenbank wird weitergeleitet..."},
         { "SUBMITTED", "Deployment-Prozedur erfolgreich weitergeleitet"},
         { "INPUT_FILE_NOT_PRESENT", "Eingabedatei mit Eigenschaften ist zur Weiterleitung eines Klonjobs obligatorisch."},
         { "CLONE_TYPE_NOT_PRESENT", "Eigenschaft 'CLONE_TYPE' ist obligatorisch."},
         { "ERROR_IN_SUBMISSION", "Fehler beim Weiterleiten des Jobs zum Klonen der Datenbank."},
         { "PREPARE_INIT_PARAMS", "Init-Parameter für den Klonjob werden vorbereitet."},
         { "REFDB_NOT_PRESENT", "Die Eigenschaft \"REFERENCE_DB_TARGET\" ist obligatorisch, wenn die Quelldatenbank ein RAC ist, und konnte nicht automatisch festgelegt werden."},
    };

    public DBCreateCloneOMSSideMsg_de ()
    {
        super() ;
    }

    public Object[][] getContents ()
    {
        return contents ;
    }
}

/*
 * Provides German texts for the PDB clone and refresh command-line messages, and
 * ResourceBundle.getBundle selects it for a de locale. ListResourceBundle turns the array from
 * getContents into its lookup table on first use. Any key missing here resolves through the parent
 * bundle or ends in MissingResourceException. It shares its sixteen keys with the Spanish, French
 * and Italian bundles in this package.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_de extends ListResourceBundle 
{
  /**
   * Non-ASCII letters are written as Unicode escapes, so the source does not depend on the
   * compiler's encoding. SUBMITTED and SUBMITTED_PDB_REFRESH take {0} and {1}, and the escaped
   * quotes only add quote marks around them. The 1-to-30 length rule in DEST_PDB_NAME_ERROR is
   * text only, and nothing here enforces it.
   */
  static final Object contents[][] = { 
    {
     "SUBMITTING", "Prozedur f\u00fcr Klonen einer Datenbank wird weitergeleitet..."
    },
    {
     "SUBMITTED", "Deployment-Prozedur zum Klonen von PDB wurde erfolgreich mit dem Instanznamen \"{0}\" und execution_guid=\"{1}\" weitergeleitet"
    },
    {
     "INPUT_FILE_NOT_PRESENT", "Eingabedatei mit Eigenschaften ist zur Weiterleitung eines Klonjobs obligatorisch."
    },
    {
     "CLONE_TYPE_NOT_PRESENT", "Eigenschaft 'CLONE_TYPE' ist obligatorisch."
    },
    {
     "ERROR_IN_SUBMISSION", "Fehler beim Weiterleiten des Jobs zum Klonen der Datenbank."
    },
    {
     "CLEANUP_AND_INPUTFILE", "Sie d\u00fcrfen -inputFile und -cleanupPDBInstance nicht zusammen angeben."
    },
    {
     "SWLIB_NOT_SET_UP", "Die Software-Library ist nicht eingerichtet. PDB-Vorg\u00e4nge erfordern, dass die Software-Library konfiguriert ist."
    },
    {
     "DEST_HOST_CRED_NOT_SSH", "Zugangsdaten f\u00fcr den Zielhost m\u00fcssen SSH-Schl\u00fcsselzugangsdaten sein, falls sich der Host auf Oracle Cloud befindet."
    },
    {
      "EMPTY_DEST_CDB_TARGET_NAME", "Zielname von Ziel-CDB ist leer."
    },
    {
      "EMPTY_DEST_CDB_TARGET_TYPE", "Zielname von Ziel-CDB ist leer."
    },
    {
      "DEST_PDB_NAME_ERROR", "Name der integrierbaren Datenbank muss zwischen 1 und 30 Zeichen umfassen, muss mit einem Buchstaben beginnen und darf nur alphanumerische Zeichen oder das Zeichen \"_\" enthalten."
    },
    {
      "DEST_PDB_ALREADY_EXISTS", "Angegebener Name der integrierbaren Datenbank ist bereits in Ziel-CDB vorhanden."
    },
    {
      "DEST_PDB_GDB_NAME_MATCH", "Name der integrierbaren Datenbank darf nicht identisch mit Name der Containerdatenbank sein."
    },    
    {
      "DATAFILES_LOCATION_IN_ROOH", "Der angegebene Pfad f\u00fcr den Speicherort der Datendateien befindet sich in einem schreibgesch\u00fctzten Oracle Home."
    },
    {
      "SUBMITTED_PDB_REFRESH", "Deployment-Prozedur f\u00fcr Aktualisierung von PDB \"{0}\" erfolgreich mit execution_guid=\"{1}\" weitergeleitet."
    },
    {
      "REFRESHCLONE_UPGRADE_CHECK", "Ziel-CDB muss dieselbe Version wie die Quell-PDB f\u00fcr den aktualisierbaren Klon aufweisen."
    }
  };
  
  /**
   * The public no-argument constructor lets getBundle instantiate the class by reflection.
   */
  public PDBCreateCloneOMSSideMsg_de()
  {
  }

  public Object[][] getContents()
  {
    // Returns the same array object on every call.
    return contents;
  }
}

/*
 * Supplies the French text for the database import messages as key/message rows that
 * ListResourceBundle serves once getBundle resolves a French locale to this class.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg_fr extends ListResourceBundle {


    /**
     * Long messages are split into literals joined with +, which the compiler folds into one
     * constant without adding a separator, so spaces must sit inside the pieces. The first piece
     * of the SUBMITTING row ends with "de ", so the joined text reads "de base" with one space.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "Soumission de la proc\u00E9dure d'import de "+
              "base de donn\u00E9es..."
            },
            { "SUBMITTED",
              "La proc\u00E9dure de d\u00E9ploiement a \u00E9t\u00E9 soumise"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "Le fichier d'entr\u00E9e avec des propri\u00E9t\u00E9s est "+
              "obligatoire pour soumettre un travail "+
              "d'import."
            },
            { "ERROR_IN_SUBMISSION",
              "Une erreur est survenue lors de la soumission du travail "+
              "d'import de base de donn\u00E9es."
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS est une propri\u00E9t\u00E9 obligatoire."
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID est une propri\u00E9t\u00E9 obligatoire."
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "Erreur lors de l'obtention des d\u00E9tails de la cible "+
              "\u00E0 l'aide de TARGET_GUID."
            }

        };

    public Object[][] getContents()
    {
        return contents;
    }


}

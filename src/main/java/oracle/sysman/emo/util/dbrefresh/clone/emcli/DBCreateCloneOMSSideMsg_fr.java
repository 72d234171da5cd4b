/*
 * French (fr) text for the seven clone-submission message keys, loaded as a ListResourceBundle
 * when a French locale is requested.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_fr extends ListResourceBundle
{

    /**
     * Each inner array is {key, text}, and keys must be non-null Strings; if a key appeared twice,
     * the later row would replace the earlier one when ListResourceBundle builds its lookup table.
     */
    static final Object[][] contents = {
         { "SUBMITTING", "Soumission de la procédure de clonage de base de données..."},
         { "SUBMITTED", "La procédure de déploiement a été soumise"},
         { "INPUT_FILE_NOT_PRESENT", "Le fichier d'entrée avec des propriétés est obligatoire pour soumettre un travail de clonage."},
         { "CLONE_TYPE_NOT_PRESENT", "La propriété 'CLONE_TYPE' est obligatoire."},
         { "ERROR_IN_SUBMISSION", "Une erreur est survenue lors de la soumission du travail de clonage de base de données."},
         { "PREPARE_INIT_PARAMS", "Préparation des paramètres d'initialisation pour le travail de clonage."},
         { "REFDB_NOT_PRESENT", "La propriété 'REFERENCE_DB_TARGET' est obligatoire lorsque la base de données source est une base RAC et qu'elle n'a pas pu être définie automatiquement."},
    };

    public DBCreateCloneOMSSideMsg_fr ()
    {
        super() ;
    }

    public Object[][] getContents ()
    {
        return contents ;
    }
}

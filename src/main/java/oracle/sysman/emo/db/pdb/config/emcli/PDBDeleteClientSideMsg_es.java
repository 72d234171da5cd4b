/*
 * Supplies the Spanish help text for the pluggable database delete command under three keys: the
 * verb group label, a short summary and the multi-line usage text. ResourceBundle.getBundle
 * selects this class for a Spanish locale with the base name PDBDeleteClientSideMsg, then calls
 * getContents to build the key-to-text table it answers lookups from. A key absent from this table
 * is looked up in the parent bundle instead, so the keys here must match the other locales letter
 * for letter.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Inherits nothing from the base message class, because it extends ListResourceBundle itself;
 * fallback for missing keys comes only from the bundle parent chain.
 */
public class PDBDeleteClientSideMsg_es extends ListResourceBundle {

    /**
     * Rows are {key, value} pairs; a null in either slot makes ListResourceBundle throw
     * NullPointerException when it loads the table, and a repeated key keeps the later value. The
     * usage value is a single compile-time constant built by concatenation, with tabs and newlines
     * for layout; the flags, target types and example command are left in their literal form so
     * they read the same in every locale.
     */
    static final Object[][] contents = {
            // The help message for the "group" (verb)
            {"PDBDELETE_HELP_GROUP", "Acciones de Trabajo de Supresión de Base de Datos de Conexión"},

            // The summary for the command
            {"PDBDELETE_SUMMARY", " -- Suprimir base de datos de conexión"},

            // The usage message for the command (without summary)
            {"PDBDELETE_USAGE", "" +
                    "emcli delete_pluggable_database\n" +
                    "\t-cdbTargetName=\"Especificar el nombre de destino de CDB para suprimir PDB\"\n" +
                    "\t-cdbTargetType=\"Especificar el tipo de objetivo de CDB: oracle_database, rac_database\"\n" +
                    "\t-cdbHostCreds=\"Especificar las credenciales de host en el que se encuentra el destino de CDB\"\n" +
                    "\t-cdbTargetCreds=\"Especificar las credenciales de la base de datos de contenedor cuyas PDB se van a crear.\"\n" +
                    "\t-pdbName=\"Especificar los nombres de PDB que se van a suprimir [separados por comas]\"\n" +
                    "\t[-cdbHostPrivCreds=\"Especificar las credenciales de host con privilegios en las que está presente el punto de montaje\"]\n" +
                    "\t[-ignoreStorageWarnings=\"Si se especifica, se ignorarán las advertencias de almacenamiento si hay alguna\"]\n" +
                    "\n" +
                    "\n" +
                    "\tDescripción:\n" +
                    "\t\tSuprimir una base de datos de conexión.\n" +
                    "\tOpciones:\n" +
                    "\t\t-cdbTargetName\n" +
                    "\t\t\tBase de datos de contenedor de destino de la que se van a suprimir las bases de datos de conexión. Tiene que ser un destino válido en Enterprise Manager.\n" +
                    "\t\t-cdbTargetType\n" +
                    "\t\t\tTipo de base de datos de contenedor de destino.\n" +
                    "\t\t-cdbHostCreds\n" +
                    "\t\t\tCredenciales para el host en el que está la base de datos de contenedor de destino. Es el nombre de las credenciales guardadas en Enterprise Manager.\n" +
                    "\t\t-cdbTargetCreds\n" +
                    "\t\t\tCredenciales para la base de datos de contenedor en la que se suprimirá la PDB. Este será el nombre de las credenciales almacenadas en Enterprise Manager.\n" +
                    "\t\t-pdbName\n" +
                    "\t\t\tNombres de base de datos de conexión que se va a suprimir. Si se van a suprimir varias PDB, muestra los nombres como una lista separada por comas.\n" +
                    "\t\t-cdbHostPrivCreds\n" +
                    "\t\t\tCredenciales con privilegios para el host en el que están los puntos de montaje de almacenamiento. Será el nombre de las credenciales almacenadas en Enterprise Manager.\n" +
                    "\t\t\tSolo es necesario si hay PDB de Snap Clone que suprimir.\n" +
                    "\t\t-ignoreStorageWarnings\n" +
                    "\t\t\tSi se especifica y si hay PDB de Snap Clone para supresión, se ignorará la advertencia de almacenamiento.\n" +
                    "\n" +
                    "\t Ejemplos:\n" +
                    "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
            },

    };

    /**
     * Returns the shared static array itself each time; ListResourceBundle loads it once on first
     * lookup and caches the pairs, so altering the array afterwards has no effect on lookups.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}

/*
 * Supplies the French help text for the pluggable database delete command, keyed as the verb group
 * label, a summary line and the full usage text. When ResourceBundle.getBundle is asked for a
 * French locale with the base name PDBDeleteClientSideMsg, it loads this class and calls
 * getContents to fill its lookup table. For example, getString("PDBDELETE_SUMMARY") on this bundle
 * returns " -- Supprimer une base de données pluggable", leading space and dashes included,
 * exactly as stored. A key missing here is resolved through the parent bundle, so keys must stay
 * identical to those in the other locales.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Subclasses ListResourceBundle directly, so it takes no entries from the base message class by
 * inheritance; only the parent chain supplies missing keys.
 */
public class PDBDeleteClientSideMsg_fr extends ListResourceBundle {

    /**
     * Every row must be a two-element pair whose first element is a String key; ListResourceBundle
     * throws NullPointerException on a null key or value and keeps the last value when a key
     * repeats. Within the usage text the flag names, the target type values and the example
     * command line are not translated, and the bracketed flags mark the optional ones, the same
     * layout the other locales use.
     */
    static final Object[][] contents = {
            // The help message for the "group" (verb)
            {"PDBDELETE_HELP_GROUP", "Verbes de travail de suppression de base de données pluggable"},

            // The summary for the command
            {"PDBDELETE_SUMMARY", " -- Supprimer une base de données pluggable"},

            // The usage message for the command (without summary)
            {"PDBDELETE_USAGE", "" +
                    "emcli delete_pluggable_database\n" +
                    "\t-cdbTargetName=\"Indiquez le nom de cible de base de données Conteneur pour supprimer la base de données pluggable\"\n" +
                    "\t-cdbTargetType=\"Indiquez le type de cible de la base de données Conteneur - oracle_database, rac_database\"\n" +
                    "\t-cdbHostCreds=\"Indiquez les informations d'identification de l'hôte sur lequel se trouve la cible de base de données Conteneur\"\n" +
                    "\t-cdbTargetCreds=\"Indiquez les informations d'identification de la base de données Conteneur dont la base de données pluggable sera créée.\"\n" +
                    "\t-pdbName=\"Indiquez les noms des bases de données pluggables pour suppression [séparés par des virgules]\"\n" +
                    "\t[-cdbHostPrivCreds=\"Indiquez les informations d'identification de l'hôte privilégié sur lequel le point de montage est présent\"]\n" +
                    "\t[-ignoreStorageWarnings=\"Le cas échéant, les avertissements de stockage seront ignorés\"]\n" +
                    "\n" +
                    "\n" +
                    "\tDescription :\n" +
                    "\t\tSupprimer une base de données pluggable.\n" +
                    "\tOptions :\n" +
                    "\t\t-cdbTargetName\n" +
                    "\t\t\tBase de données Conteneur cible pour laquelle les bases de données pluggables seront supprimées. La cible doit être valide dans Enterprise Manager.\n" +
                    "\t\t-cdbTargetType\n" +
                    "\t\t\tType de cible de la base de données Conteneur.\n" +
                    "\t\t-cdbHostCreds\n" +
                    "\t\t\tInformations d'identification de l'hôte sur lequel se trouve la base de données Conteneur cible. Il s'agit du nom des informations d'identification enregistrées dans Enterprise Manager.\n" +
                    "\t\t-cdbTargetCreds\n" +
                    "\t\t\tInformations d'identification de la base de données Conteneur sur laquelle les bases de données pluggables seront supprimées. Il s'agit du nom des informations d'identification stockées dans Enterprise Manager.\n" +
                    "\t\t-pdbName\n" +
                    "\t\t\tNoms de base de données pluggable à supprimer. Si plusieurs bases de données pluggables doivent être supprimées, répertoriez les noms dans une liste d'éléments séparés par des virgules.\n" +
                    "\t\t-cdbHostPrivCreds\n" +
                    "\t\t\tInformations d'identification privilégiées de l'hôte sur lequel se trouvent les points de montage de stockage. Il s'agit du nom des informations d'identification stockées dans Enterprise Manager.\n" +
                    "\t\t\tObligatoires uniquement s'il existe une base de données pluggable clonée à l'aide de Snap Clone pour suppression.\n" +
                    "\t\t-ignoreStorageWarnings\n" +
                    "\t\t\tLe cas échéant, et s'il existe des bases de données pluggables clonées à l'aide de Snap Clone pour suppression, l'avertissement de stockage sera ignoré.\n" +
                    "\n" +
                    "\t Exemples :\n" +
                    "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
            },

    };

    /**
     * Gives back the one static array on each call; ListResourceBundle copies its pairs into a
     * cached map the first time a key is requested, so any later change to the array is ignored.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}

/*
 * Supplies the Spanish text for the unplug_pluggable_database emcli verb: a help-group heading, a
 * one-line summary and a full usage screen, each stored under its own key. The only flow is a read
 * path. ListResourceBundle calls getContents, indexes the three rows, and returns a value when a
 * caller asks for its key. No other state exists. The usage value lists the required options first
 * and the bracketed optional ones after them. It then gives a description and an options section,
 * and ends with three example commands, one for each of the ARCHIVE, RMAN and XML template types.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Spanish-locale bundle, picked for Locale "es" by the "_es" class-name suffix. It must stay in
 * the same package as the base bundle for ResourceBundle to find it. Keys not listed here resolve
 * through the parent bundle chain.
 */
public class PDBUnplugClientSideMsg_es extends ListResourceBundle {
    /**
     * Keys must stay identical to the base bundle's keys, and only the second element of each row
     * is localized. Option flags, target type values such as oracle_database and rac_database,
     * template types and the example command lines are literal input to emcli. They must stay in
     * English even inside Spanish prose. The doubled backslashes in the Java source print as
     * single ones in the help text. The leading spaces and dashes in PDBUNPLUG_SUMMARY are printed
     * as given, after the verb name.
     */
    static final Object[][] contents =
        {
            { "PDBUNPLUG_HELP_GROUP", "Verbos de Trabajo de Desconexión de Base de Datos de Conexión" },
            { "PDBUNPLUG_SUMMARY", " -- Desconectar base de datos de conexión"},
            { "PDBUNPLUG_USAGE", "emcli unplug_pluggable_database\n" +
                    "\t\t-cdbTargetName=\"Especificar el nombre de destino de CDB del que necesita desconectase la PDB\"\n" +
                    "\t\t-cdbTargetType=\"Especificar el tipo de objetivo de CDB: oracle_database, rac_database\"\n" +
                    "\t\t-cdbHostCreds=\"Especificar las credenciales del host en el que se encuentra el destino de CDB. (owner:name)\"\n" +
                    "\t\t-cdbTargetCreds=\"Especificar las credenciales de la base de datos de contenedor en la que se desconectará la PDB. (owner:name)\"\n" +
                    "\t\t-pdbName=\"Especificar el nombre de la PDB que se tiene que desconectar\"\n" +
                    "\t-walletPassword=\"Si la base de datos de contenedor está activada por TDE, especifique la contraseña de la cartera\"\n" +
                    "\t\t[-unplugPDBToSWLIB=\"Especifica que la PDB desconectada se debe cargar en la biblioteca de software (SWLIB) \"]\n" +
                    "\t\t\t\t[-pdbTemplateNameInSWLIB=\"Si -unplugPDBToSWLIB, especificar el nombre que se utilizará para el componente de plantilla de PDB en SWLIB. \"]\n" +
                    "\t\t[-tempStagingLocation= \"Especifique un directorio de trabajo temporal para copiar los archivos temporales. Si no se especifica, se definirá por defecto en \"C:\\Temp\" en el caso de Windows y \"/tmp\" en cualquier otro caso.]\n" +
                    "\t\t-unplugPDBTemplateType=\"Especificar el tipo de plantilla de PDB: ARCHIVE, RMAN, XML.\"\n" +
                    "\t\t\t\t[-pdbArchiveLocation=\"Si -unplugPDBTemplateType=ARCHIVE, es la ubicación de archivo totalmente cualificada con nombre de archivo\"]\n" +
                    "\t\t\t\t[-pdbMetadataFile=\"Si -unplugPDBTemplateType=RMAN o XML, es la ruta de acceso totalmente cualificada para el archivo de metadatos de PDB\"]\n" +
                    "\t\t\t\t[-pdbDatabackup=\"Si -unplugPDBTemplateType=RMAN, es la ruta de acceso totalmente cualificada para la copia de seguridad del archivo de datos de PDB\"]\n" +
                    "\t\t[-walletLocation=\"Especifique un directorio para copiar la cartera de una PDB desconectada\"]\n" +
                    "\n\n" +
                    "\tDescripción:\n\t\t\t\tDesconecta una base de datos de conexión.\n" +
                    "\tOpciones:\n" +
                    "\t\t-cdbTargetName\n\t\t\t\t\t\tBase de datos de contenedor de destino cuya base de datos de conexión se va a desconectar. Tiene que ser un destino válido en Enterprise Manager.\n" +
                    "\t\t-cdbTargetType\n\t\t\t\t\t\tTipo de base de datos de contenedor de destino.\n" +
                    "\t\t-cdbHostCreds\n\t\t\t\t\t\tCredenciales para el host en el que estará la base de datos de contenedor de destino. Es el nombre de las credenciales guardadas en Enterprise Manager. Para especificar una credencial cuyo propietario es diferente al actual, utilice el formato (owner:name).\n" +
                    "\t\t-cdbTargetCreds\n\t\t\t\t\t\tCredenciales para la base de datos de contenedor en la que se desconectará la PDB. Es el nombre de las credenciales guardadas en Enterprise Manager.\n" +
                    "\t\t-pdbName\n\t\t\t\t\t\tNombre de la base de datos de conexión que se tiene que desconectar.\n" +
                    "\t\t-walletPassword\n" +
                    "\t\t\tContraseña de la cartera del cifrado de datos transparente (TDE) de la base de datos de contenedor. Solo es aplicable si la base de datos está configurada con TDE.\n" +
                    "\t\t-unplugPDBToSWLIB\n\t\t\t\t\t\tEspecifica que la PDB desconectada se tiene que cargar en SWLIB; si no se especifica, la PDB desconectada se almacenará en el sistema de archivos\n" +
                    "\t\t-pdbTemplateNameInSWLIB\n\t\t\t\t\t\tNombre mostrado de la plantilla de PDB desconectada en SWLIB. `-unplugPDBToSWLIB` necesita que se defina este parámetro.\n" +
                    "\t\t-tempStagingLocation\n" +
                    "\t\t\tEspecifique un directorio de trabajo temporal para copiar los archivos temporales. Si no se especifica, se definirá por defecto en \"C:\\Temp\" en el caso de Windows y \"/tmp\" en cualquier otro caso. \n" +
                    "\t\t-unplugPDBTemplateType\n\t\t\t\t\t\tEspecifica el tipo de plantilla de PDB para desconectar la PDB.\n" +
                    "\t\t\t\t\t\tValores válidos:\n" +
                    "\t\t\t\t\t\t\t\t- ARCHIVE: desconectará la PDB como un archivo, no se puede utiliza si la PDB está en ASM\n" +
                    "\t\t\t\t\t\t\t\t- RMAN: desconectará la PDB en el archivo de metadatos y el archivo de copia de seguridad de RMAN\n" +
                    "\t\t\t\t\t\t\t\t- XML: desconectará la PDB en el archivo de metadatos\n" +
                    "\t\t-pdbArchiveLocation\n\t\t\t\t\t\tSi -unplugPDBTemplateType se especifica como ARCHIVE, es la ubicación totalmente cualificada con nombre donde se creará el archivo.\n" +
                    "\t\t-pdbMetadataFile\n\t\t\t\t\t\tSi -unplugPDBTemplateType se especifica como RMAN o XML, es la ubicación totalmente cualificada con nombre donde se creará el archivo de metadatos.\n" +
                    "\t\t-pdbDatabackup\n\t\t\t\t\t\tSi -unplugPDBTemplateType se especifica como RMAN, es la ubicación totalmente cualificada con nombre donde se creará la copia de seguridad del archivo de datos de RMAN.\n" +
                    "\t\t-walletLocation\n" +
                    "\t\t\tUbicación de la cartera del cifrado de datos transparente (TDE) para copiar la cartera o la PDB desconectada. Solo es aplicable si la base de datos está configurada con TDE.\n" +
                    "\n\t Ejemplos:\n" +
                    "\t\temcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t" +
                    "-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n\t\t" +
                    "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb -walletPassword=welcome -walletLocation=/u01/app/walletLocation\n\t\t\t\t\t\t" +
                    "-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\t\t\t\t" +
                    "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t" +
                    "-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"
        }
    };

    /**
     * Returns the shared static table for ListResourceBundle to index, without copying it, so
     * callers must treat the array as read-only.
     */
    public Object[][] getContents() {
        // ListResourceBundle reads this array once, on the first lookup or key listing, and copies
        // each row into its own map. Lookups after that point never consult the array again.
        // Column 0 of each row must be a String, or that first load fails with ClassCastException.
        // A null key or a null value also aborts the load, with NullPointerException. In either
        // case no key from this bundle can be resolved, so a lookup for PDBUNPLUG_SUMMARY fails
        // together with the faulty row.
        return contents;
    }
}

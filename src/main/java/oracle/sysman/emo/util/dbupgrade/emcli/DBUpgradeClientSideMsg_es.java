/*
 * Holds the Spanish text for the emcli upgrade_database command under the same three keys as the
 * German bundle: the help-group label, a short summary, and the long usage text with option
 * descriptions and an example. Lookups go through ListResourceBundle, which gets the rows from
 * getContents once per instance and then answers getString by key. There is no instance state, and
 * the only data is the static table. Keys outside the table are left to a parent bundle, or end in
 * MissingResourceException when no bundle supplies them.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

/**
 * Like the German class, this one extends ListResourceBundle itself rather than
 * DBUpgradeClientSideMsg. Any key the Spanish help must provide is therefore either listed in its
 * own table or found through the parent chain that ResourceBundle.getBundle sets up from the base
 * name. The _es suffix is the part of the class name matched against a Spanish locale. Renaming
 * the class, changing its package or making it non-public would stop that lookup from finding it,
 * and the lookup would fall back to another bundle or fail.
 */
public class DBUpgradeClientSideMsg_es extends ListResourceBundle
{
    /**
     * The constructor stays public and takes no arguments so that ResourceBundle.getBundle can
     * create the class by reflection. Nothing is prepared here: the static contents array is
     * filled when the class initializes, and ListResourceBundle builds its lookup table from it
     * lazily on first use. Creating an instance therefore costs no more than loading the class.
     */
    public DBUpgradeClientSideMsg_es()
    {
    }

    /**
     * Returns the shared static array instead of building rows on each call, so every instance
     * sees the same text. ListResourceBundle reads the array once per instance to fill its key
     * table. To add a message, append another {key, value} row to contents with a String key and a
     * String value. A value of another type would pass loading but would make getString on that
     * key throw ClassCastException.
     */
    public Object[][] getContents()
    {
        // Worked example: getString("DBUPGRADE_HELP_GROUP") returns "Actualizar Verbos de Trabajo
        // de Base de Datos". getString("DBUPGRADE_USAGE") returns the long help as one string,
        // whose first line is "  emcli upgrade_database " followed by tab-indented option lines.
        // Accented letters, as in "raíz", "sólo", "ésta" and "Descripción", are written directly
        // in the source. javac must read the file in the encoding it was saved in, or these
        // characters come out changed in the help output.
        return contents;
    }
    
    /**
     * Key/value rows for the Spanish bundle. The keys DBUPGRADE_HELP_GROUP, DBUPGRADE_SUMMARY and
     * DBUPGRADE_USAGE must stay spelled exactly as the code that reads them expects. The usage
     * value is a single concatenated string whose line breaks and indentation come from "\n" and
     * "\t" escapes. Flags, the command name, literal values (YES/NO/ONLY,
     * oracle_database/rac_database) and the example command line are left in their untranslated
     * form because they are typed verbatim. The synopsis line for the listeners option shows
     * ":NEW", matching the option description and the German text. In this file
     * -continueOnScriptError has its own bracket nested inside the -beforeUpgradeCustomScript
     * bracket, as in the German file, so the syntax shown matches between locales.
     */
    static final Object contents[][] = 
    {         
         {"DBUPGRADE_HELP_GROUP", "Actualizar Verbos de Trabajo de Base de Datos"}, 
         {"DBUPGRADE_SUMMARY", " -- Actualizar una base de datos"},
         {"DBUPGRADE_USAGE", 
           "  emcli upgrade_database \n" +
           "\t\t  \t\t  -dbTargetName=\"Destino de base de datos de EM para actualizar\"\n" +
           "\t\t  \t\t  -dbTargetType=\"Tipo de objetivo de base de datos de EM (oracle_database/rac_database)\"\n" +
           "\t\t  \t\t  -newOracleHome=\"Nuevo Directorio Raíz de Oracle\"\n" +
           "\t\t  \t\t  -hostCreds=\"Credenciales con nombre para el propietario del directorio raíz de Oracle\"\n" +
           "\t\t  \t\t  -sysdbaCreds=\"Credenciales con nombre para el usuario SYSDBA\"\n" +
           "\t\t  \t\t  [-precheck=\"Realizar comprobaciones de requisitos (YES/NO/ONLY)\"\n" +
           "\t\t       \t\t       [-ignoreWarnings \"Ignorar advertencias de los requisitos\"]]\n" +
           "\t\t  \t\t  [-diagnosticDest=\"Ruta de acceso completa de destino de diagnóstico\"]\n" +
           "\t\t  \t\t  [-disableArchiveLogMode \"Desactivar el archive log durante la actualización\"]\n" +
           "\t\t  \t\t  [-recompileInvalidObjects \"Recompilar los objetos no válidos después de la actualización\"]\n" +
           "                [[-restoreSettingsOnly] | [-backupLocation=\"Ruta de acceso completa a la ubicación de copia de seguridad\"]]\n" +
           "\t\t  \t\t  [-listeners=\"Lista separada por comas de listeners (nombre:puerto[:NEW])  para registrar la base de datos actualizada\"]\n" +
           "                 [-scriptsFromSoftwareLibrary \"Los scripts personalizados proceden de la biblioteca de software\"]\n" +
           "\t\t  \t\t  [-beforeUpgradeCustomScript=\"Nombre de archivo SQL personalizado con ruta de acceso completa o, en el caso de la biblioteca de software, URN de entidad del componente con el script que se ejecutará antes de la actualización\"\n" +
           "                      [-continueOnScriptError \"Ignorar errores de ejecución de script personalizado y continuar\"]]\n" +
           "\t\t  \t\t  [-afterUpgradeCustomScript=\"Nombre de archivo SQL personalizado con ruta de acceso completa o, en el caso de la biblioteca de software, URN de entidad del componente con el script que se ejecutará después de la actualización\"]\n" +
           "\t\t  \t\t  [-noBlackout \"No interrumpir el destino de base de datos durante la actualización\"]\n" +
           "      Descripción:\n" +
           "        Subir de nivel base de datos.\n\n" +
           "      Opciones:\n" +
           "      -dbTargetName\n" +
           "         Nombre de destino de Enterprise Manager de la base de datos que se va a subir de nivel. Las versiones 10.2.0.4 y superior están soportadas para la actualización.\n" +
           "      -dbTargetType\n" +
           "         Tipo de objetivo de la base de datos. \"oracle_database\" para bases de datos de instancia única, \"rac_database\" para bases de datos de cluster.\n" +
           "      -newOracleHome\n" +
           "         Ruta de acceso completa del nuevo directorio raíz de Oracle. La actualización a 11g versión 2 y posteriores está soportada. La bajada de nivel de base de datos no está soportada.\n" +
           "      -hostCreds\n" +
           "         Las credenciales de host con nombre del usuario que es propietario de la instalación del directorio raíz de Oracle. Debe tener los privilegios necesarios en los archivos de base de datos que se van a subir de nivel.\n" +
           "      -sysdbaCreds\n" +
           "         Credenciales de base de datos con nombre que tienen privilegios SYSDBA den la base de datos que se va a subir de nivel.\n" +
           "      -precheck\n" +
           "         Opción para ejecutar comprobaciones de requisitos durante el trabajo de actualización.\n" +
           "            Valores válidos:\n" +
           "            - YES: ejecuta comprobaciones de requisitos y continúa con la actualización de la base de datos si no se producen errores durante las comprobaciones de requisitos.\n" +
           "            - NO: continúa con la actualización de la base de datos directamente. No ejecuta comprobaciones de requisitos.\n" +
           "            - ONLY: sólo ejecuta comprobaciones de requisitos. No sube de nivel la base de datos.\n" +
           "         Se define por defecto en YES.\n" +
           "      -ignoreWarnings\n" +
           "         Opción para ignorar las advertencias, si se produce alguna, durante la comprobación de requisitos y continuar con la actualización. Sólo se utiliza cuando la comprobación de requisitos se define en YES, de lo contrario, se ignora.\n" +
           "         No ignora los errores.\n" +
           "      -diagnosticDest\n" +
           "         Ruta de acceso completa del directorio para los archivos de rastreo y diagnóstico de Oracle para la base de datos actualizada. Por defecto, se utiliza ORACLE_BASE como ubicación.\n" +
           "      -disableArchiveLogMode\n" +
           "         Opción para desactivar el archive log durante la actualización de la base de datos.\n" +
           "      -recompileInvalidObjects\n" +
           "         El proceso de actualización puede invalidar los objetos de la base de datos. Puede recompilar los objetos no válidos al final de la actualización.\n" +
           "         Esto aumentará el tiempo de actualización pero minimizará las latencias posteriores provocadas por la recomplicación automática a petición en tiempo de ejecución. \n" +
           "      -restoreSettingsOnly\n" +
           "         Revierte sólo los cambios de configuración realizados durante la actualización si la actualización falla. Puede restaurar la base de datos fuera de la actualización mediante una estrategia de restauración personalizada. \n" +
           "         Seleccione esta opción si ya tiene una estrategia de copia de seguridad y restauración personalizada para esta base de datos. En caso de que falle la actualización, se utilizará este valor. \n" +
           "      -backupLocation\n" +
           "         Ruta de acceso completa del directorio para la copia de seguridad de la base de datos.\n" +
           "         Realiza una copia de seguridad completa de la base de datos. Se creará un script para restaurar la base de datos. Todos los archivos se colocarán en la ubicación de copia de seguridad especificada.\n" +
           "         Revierte todos los cambios realizados durante la actualización si ésta falla.\n" +
           "      -listeners\n" +
           "         Lista separada por comas de nombres y puertos de listener (nombre1:puerto1,nombre2:puerto2) para registrar la base de datos actualizada. Especifique al menos un listener en caso de un destino de base de datos de instancia única. Estos listeners se deben configurar en el nuevo directorio raíz de Oracle o en la ubicación TNS_ADMIN. Además, puede crear un nuevo listener en el nuevo directorio raíz de Oracle especificando :NEW (nombre1:puerto1:NEW).\n" +
           "      -scriptsFromSoftwareLibrary\n" +
           "         Utilice esta opción para especificar los scripts personalizados de los componentes de la biblioteca de software. Los parámetros 'beforeUpgradeCustomScript' y 'afterUpgradeCustomScript' se interpretarán como URN de entidad de los componentes que contienen los scripts.\n" +
           "      -beforeUpgradeCustomScript\n" +
           "         Ruta de acceso completa del archivo del script SQL personalizado que se debe ejecutar antes de subir de nivel la base de datos.\n" +
           "      -continueOnScriptError\n" +
           "         Ignora el código de salida que no sea cero en la ejecución del script SQL personalizado y continúa con el trabajo de actualización.\n" +
           "      -afterUpgradeCustomScript\n" +
           "         Ruta de acceso completa del archivo del script SQL personalizado que se debe ejecutar después de subir de nivel la base de datos correctamente.\n" +
           "      -noBlackout\n" +
           "         La interrupción suspenderá la supervisión del destino de base de datos de Enterprise Manager, que es el comportamiento por defecto durante la actualización de la base de datos.\n" +
           "         Utilice esta opción si no desea interrumpir la base de datos.\n\n" +
           "       Ejemplos:\n" +
           "       emcli upgrade_database -dbTargetName=test1 -dbTargetType=oracle_database -newOracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -hostCreds=HOST_CREDS -sysdbaCreds=SYSDBA_CREDS -precheck=YES -ignoreWarnings -disableArchiveLogMode -beforeUpgradeCustomScript=/home/user1/sqlfiles/script1.sql -continueOnScriptError -afterUpgradeCustomScript=/home/user1/sqlfiles/script2.sql -diagnosticDest=/u01/app/oracle -recompileInvalidObjects -noBlackout \n\n" 
         } 
    };
}

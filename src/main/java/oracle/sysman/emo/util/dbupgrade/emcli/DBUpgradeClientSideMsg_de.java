/*
 * Supplies the German text for the emcli upgrade_database command under three fixed keys: a
 * help-group label, a one-line summary and the full usage and option help. ListResourceBundle does
 * the lookup work: it calls getContents to get the key/value rows and answers getString or
 * getObject from them, so the class holds no state beyond the static table. Values come back
 * exactly as written, with leading spaces, escapes and blank lines kept. A key that is not in the
 * table is not answered here, and the lookup moves on to any parent bundle or fails with
 * MissingResourceException.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

/**
 * This class extends ListResourceBundle directly, while DBUpgradeClientSideMsg_en extends
 * DBUpgradeClientSideMsg, so it inherits no rows through the class hierarchy. Every key the German
 * help must answer has to be in the table below or reachable through a parent bundle. When the
 * bundle is loaded with ResourceBundle.getBundle, the _de suffix ties the class to German locales.
 * The class must stay public and keep its package and base name, or that match is not found.
 */
public class DBUpgradeClientSideMsg_de extends ListResourceBundle
{

    /**
     * ResourceBundle.getBundle creates bundle classes by reflection, so it needs this public
     * no-argument constructor. If the constructor is removed or made non-public, the class can no
     * longer be loaded as a bundle. The constructor builds nothing itself: the rows live in the
     * static table, which is set up once when the class loads and is read only when getContents is
     * called.
     */
    public DBUpgradeClientSideMsg_de()
    {
    }

    /**
     * ListResourceBundle calls this the first time a lookup on the instance needs its key table,
     * builds the table from the returned rows and reuses it after that. Every call returns the
     * same static array, and all instances share it. Every value here is a String, which getString
     * needs. A row with a value of another type would still load, but getString on its key would
     * throw ClassCastException.
     */
    public Object[][] getContents()
    {
        // Example: getString("DBUPGRADE_SUMMARY") on this bundle yields " -- Datenbank upgraden"
        // with its leading space kept. getString("DBUPGRADE_USAGE") yields the whole help text as
        // one string, with line breaks taken from the \n escapes. The text has umlauts and ß typed
        // directly, as in "für", "Überwachung" and "Außerdem". The source must therefore be
        // compiled with the encoding it is saved in, or these characters change in the displayed
        // help.
        return contents;
    }
    
    /**
     * Each row is a key/value pair, where column 0 is the key and column 1 is the localized text.
     * ListResourceBundle requires String keys and rejects a null key or value with an exception
     * when the bundle is first used. Duplicate keys are not rejected; the later row silently wins.
     * The usage text is one string built with "+" and embedded "\n" and "\t" escapes, so its
     * layout depends on those escapes. Option names, the command name and values such as
     * YES/NO/ONLY and oracle_database/rac_database stay untranslated because users type them
     * literally. The German help marks -continueOnScriptError as optional with its own brackets,
     * as the other locales do.
     */
    static final Object contents[][] = 
    {         
         {"DBUPGRADE_HELP_GROUP", "Verben \"Job zum Upgrade von Datenbanken\""}, 
         {"DBUPGRADE_SUMMARY", " -- Datenbank upgraden"},
         {"DBUPGRADE_USAGE", 
           "  emcli upgrade_database \n" +
           "\t\t  \t\t  -dbTargetName=\"EM-Datenbankziel, das upgegradet werden soll\"\n" +
           "\t\t  \t\t  -dbTargetType=\"Typ des EM-Datenbankzieles (oracle_database/rac_database)\"\n" +
           "\t\t  \t\t  -newOracleHome=\"Neues Oracle Home\"\n" +
           "\t\t  \t\t  -hostCreds=\"Benannte Zugangsdaten für den Oracle Home-Eigentümer\"\n" +
           "\t\t  \t\t  -sysdbaCreds=\"Benannte Zugangsdaten für den SYSDBA-Benutzer\"\n" +
           "\t\t  \t\t  [-precheck=\"Voraussetzungsprüfungen ausführen (YES/NO/ONLY)\"\n" +
           "\t\t       \t\t       [-ignoreWarnings \"Warnungen bei den Voraussetzungsprüfungen ignorieren\"]]\n" +
           "\t\t  \t\t  [-diagnosticDest=\"Vollständiger Pfad des Diagnostic-Zieles\"]\n" +
           "\t\t  \t\t  [-disableArchiveLogMode \"Archive-Logging während des Upgrades deaktivieren\"]\n" +
           "\t\t  \t\t  [-recompileInvalidObjects \"Ungültige Objekte nach dem Upgrade neu kompilieren\"]\n" +
           "                [[-restoreSettingsOnly] | [-backupLocation=\"Vollständiger Pfad des Backupverzeichnisses\"]]\n" +
           "\t\t  \t\t  [-listeners=\"Durch Komma getrennte Liste der Listener (name:port[:NEW]) für die Registrierung der upgegradeten Datenbank\"]\n" +
           "                 [-scriptsFromSoftwareLibrary \"Die benutzerdefinierten Skripte stammen aus der Software-Library\"]\n" +
           "\t\t  \t\t  [-beforeUpgradeCustomScript=\"Benutzerdefinierter SQL-Dateiname mit vollständigem Pfad oder, im Falle der Software-Library, der Entity-URN der Komponente mit dem Skript, das vor dem Upgrade ausgeführt werden muss\"\n" +
           "                      [-continueOnScriptError \"Fehler bei der Ausführung des benutzerdefinierten Skripts ignorieren und fortfahren\"]]\n" +
           "\t\t  [-afterUpgradeCustomScript=\"Benutzerdefinierter SQL-Dateiname mit vollständigem Pfad oder, im Falle der Software-Library, der Entity-URN der Komponente mit dem Skript, das nach dem Upgrade ausgeführt werden muss\"]\n" +
           "\t\t  \t\t  [-noBlackout \"Kein Blackout für das Datenbankziel während des Upgrades festlegen\"]\n" +
           "      Beschreibung:\n" +
           "        Upgrade einer Datenbank.\n\n" +
           "      Optionen:\n" +
           "      -dbTargetName\n" +
           "         Enterprise Manager-Zielname der Datenbank, die upgegradet werden soll. Für das Upgrade wird die Version 10.2.0.4 und höher unterstützt.\n" +
           "      -dbTargetType\n" +
           "         Zieltyp der Datenbank. \"oracle_database\" für eine Einzelinstanz-Datenbank, \"rac_database\" für eine Clusterdatenbank.\n" +
           "      -newOracleHome\n" +
           "         Vollständiger Pfad zum neuen Oracle Home-Verzeichnis. Das Upgrade auf 11g Release 2 und höher wird unterstützt. Das Datenbank-Downgrade wird nicht unterstützt.\n" +
           "      -hostCreds\n" +
           "         Benannte Hostzugangsdaten des Benutzers, der Eigentümer der Oracle Home-Installation ist. Dieser muss über die erforderlichen Berechtigungen für die Datenbankdateien verfügen, die upgegradet werden sollen.\n" +
           "      -sysdbaCreds\n" +
           "         Benannte Datenbank-Zugangsdaten mit SYSDBA-Berechtigungen für die Datenbank, die upgegradet werden soll.\n" +
           "      -precheck\n" +
           "         Option für die Ausführung von Voraussetzungsprüfungen während des Upgradejobs.\n" +
           "            Gültige Werte: \n" +
           "            - YES: Voraussetzungsprüfungen ausführen und mit Datenbankupgrade fortfahren, wenn bei den Voraussetzungsprüfungen keine Fehler auftreten.\n" +
           "            - NO: Direkt mit dem Datenbankupgrade fortfahren. Keine Voraussetzungsprüfungen ausführen.\n" +
           "            - ONLY: Nur Voraussetzungsprüfungen ausführen. Datenbank nicht upgraden.\n" +
           "         Standardwert: YES.\n" +
           "      -ignoreWarnings\n" +
           "         Option zum Ignorieren von Warnungen bei den Voraussetzungsprüfungen und zum Fortfahren mit dem Upgrade. Nur verwendet, wenn -precheck auf YES gesetzt ist, andernfalls ignoriert.\n" +
           "         Ignoriert Fehler nicht.\n" +
           "      -diagnosticDest\n" +
           "         Vollständiger Verzeichnispfad für Trace- und Diagnosedateien für die upgegradete Datenbank. Standardmäßig wird ORACLE_BASE als Speicherort verwendet.\n" +
           "      -disableArchiveLogMode\n" +
           "         Option zum Deaktivieren des Archive-Loggings während des Datenbankupgrades.\n" +
           "      -recompileInvalidObjects\n" +
           "         Beim Upgradeprozess werden die Objekte in der Datenbank möglicherweise invalidiert. Sie können ungültige Objekte am Ende des Upgrades wahlweise neu kompilieren.\n" +
           "         Dadurch wird die Zeit für das Upgrade erhöht, aber spätere Latenzzeiten, die durch eine automatische Neukompilierung auf Anforderung zur Laufzeit verursacht werden, werden minimiert. \n" +
           "      -restoreSettingsOnly\n" +
           "         Macht nur die während des Upgrades durchgeführten Konfigurationsänderungen rückgängig, wenn das Upgrade nicht erfolgreich verläuft. Sie können die Datenbank außerhalb des Upgrades mit der benutzerdefinierten Restore-Strategie wiederherstellen. \n" +
           "         Wählen Sie diese Option, wenn Sie bereits über eine benutzerdefinierte Backup- und Restore-Strategie für diese Datenbank verfügen. Diese Einstellung wird im Falle eines Upgradefehlers verwendet. \n" +
           "      -backupLocation\n" +
           "         Vollständiger Verzeichnispfad zum Backup der Datenbank.\n" +
           "         Führt ein vollständiges Backup der Datenbank aus. Mit einem Skript wird die Datenbank zurückgeschrieben. Alle Dateien werden in dem angegebenen Backupspeicherort gespeichert.\n" +
           "         Setzt alle während des Upgrades ausgeführten Änderungen zurück, wenn das Upgrade nicht erfolgreich ist.\n" +
           "      -listeners\n" +
           "         Durch Komma getrennte Liste von Listener-Name und -Port (name1:port1,name2:port2) zur Registrierung der upgegradeten Datenbank. Geben Sie mindestens einen Listener bei einem Einzelinstanzdatenbankziel an. Diese Listener müssen im neuen Oracle Home oder TNS_ADMIN-Speicherort konfiguriert werden. Außerdem können Sie einen neuen Listener in dem neuen Oracle Home erstellen, indem Sie :NEW (name1:port1:NEW) angeben.\n" +
           "      -scriptsFromSoftwareLibrary\n" +
           "         Verwenden Sie diese Option, um die benutzerdefinierten Skripte aus Software-Library-Komponenten anzugeben. Die Parameter 'beforeUpgradeCustomScript' und 'afterUpgradeCustomScript' werden als Entity-URNs der Komponenten interpretiert, die die Skripte enthalten.\n" +                    
           "      -beforeUpgradeCustomScript\n" +
           "         Vollständiger Dateipfad des benutzerdefinierten SQL-Skriptes, das vor dem Datenbankupgrade ausgeführt werden soll.\n" +
           "      -continueOnScriptError\n" +
           "         Exitcode ungleich Null bei der Ausführung des benutzerdefinierten SQL-Skripts ignorieren und mit dem Upgradejob fortfahren.\n" +
           "      -afterUpgradeCustomScript\n" +
           "         Vollständiger Dateipfad des benutzerdefinierten SQL-Skriptes, das nach dem erfolgreichen Datenbankupgrade ausgeführt werden soll.\n" +
           "      -noBlackout\n" +
           "         Beim Blackout wird die Überwachung des Datenbankzieles in Enterprise Manager unterbrochen. Dies ist das Standardverhalten bei einem Datenbankupgrade.\n" +
           "         Verwenden Sie diese Option, wenn Sie kein Blackout des Datenbankzieles festlegen möchten.\n\n" +
           "       Beispiele:\n" +
           "       emcli upgrade_database -dbTargetName=test1 -dbTargetType=oracle_database -newOracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -hostCreds=HOST_CREDS -sysdbaCreds=SYSDBA_CREDS -precheck=YES -ignoreWarnings -disableArchiveLogMode -beforeUpgradeCustomScript=/home/user1/sqlfiles/script1.sql -continueOnScriptError -afterUpgradeCustomScript=/home/user1/sqlfiles/script2.sql -diagnosticDest=/u01/app/oracle -recompileInvalidObjects -noBlackout \n\n" 
         } 
    };
}

/*
 * Provides the German text that the pdb emcli verbs look up by key, grouped into rename_pdb,
 * alter_pdb_status, sync_pdb and add_pdb messages. Each row of the contents table pairs a key with
 * its German string, and getContents hands the table to ListResourceBundle, which builds its key
 * lookup from it. Lookups match keys exactly, so each key must stay spelled as its callers spell
 * it, including INSUFFICIENT_PROVILEGES. A key left out here is resolved from a parent bundle when
 * the bundle is loaded through ResourceBundle.getBundle. Option names such as cdb_target_name and
 * the example command lines keep their literal spelling, so a translated message still names the
 * flags a user must type.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Strings containing {0} and {1} are patterns whose slots are filled in argument order when a
 * caller formats them. For example, ALTER_PDB_STATUS_SUCCESS formatted with PDB1 and open through
 * MessageFormat gives "Modus des Ziels PDB1 erfolgreich in open geändert".
 * ADD_PDB_CDB_TARGET_DOES_NOT_EXIST places {1} before {0}, so its second argument is printed
 * first. Embedded \n and \t escapes split the help text onto new, indented lines, and the escaped
 * \" sequences come out as plain double quotes around values such as "open" and "close".
 */
public class PdbVerbsOMSSideMsg_de extends ListResourceBundle
{
   /**
    * Contents.
    */
   final static Object[][] contents =
   {
      // rename_pdb  Verb Messages
      {"RENAME_PDB_VERB_DESCR", "Entfernt integrierbare Datenbankziele (PDB-Ziele) aus EM."},
      {"RENAME_PDB_EXAMPLE", "emcli rename_pdb -target_name=\"old_target_name\" -new_target_name=\"new_name\""},
      {"RENAME_PDB_TARGET_NAME_OPTION", "Name des PDB-Ziels, der geändert werden soll"},
      {"RENAME_PDB_NEW_NAME_OPTION", "Neuer Namen für das PDB-Ziel. Es darf kein anderes Ziel mit demselben Namen vorhanden sein. Andernfalls kann der Vorgang nicht erfolgreich ausgeführt werden. Geben Sie den Namen ohne den Namen der entsprechenden Containerdatenbank als Präfix an"},
      {"RENAME_PDB_NEW_DISPLAY_NAME_OPTION", "Neuer Anzeigename für das PDB-Ziel"},
      {"PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "Integrierbares Datenbankziel {0} erfolgreich in {1} umbenannt."},
      {"TARGET_DOES_NOT_EXIST_ERR", "Fehler: Ziel \"{0}:{1}\" ist nicht vorhanden"},
      {"TARGET_DOES_NOT_EXIST_ERR_2", "Fehler: Ziel ist nicht vorhanden"},
      {"TARGET_EXISTS_ERR", "Fehler: Ziel \"{0}:{1}\" ist bereits im Repository vorhanden"},
      {"RENAME_NOT_SUPPORTED", "Umbenennen wird für den angegebenen Zieltyp nicht unterstützt."},
      {"INSUFFICIENT_PROVILEGES", "Sie haben keine ausreichenden Berechtigungen für diesen Vorgang."},
      
      // alter_pdb_status start
      {"ALTER_PDB_STATUS_VERB_DESCR", "Ändert den open_mode von integrierbaren Datenbanken\n\tDerzeit werden nur zwei Modi unterstützt: open und close"},
      {"ALTER_PDB_MODE_OPTION", "Der Modus, in den das PDB-Ziel geändert werden soll\n\tEs gibt zwei Modusoptionen, die sich gegenseitig ausschließen: \"open\" und \"close\""},
      {"ALTER_PDB_TARGET_NAME_OPTION", "Name des PDB-Ziels"},
      {"ALTER_PDB_DB_USERNAME_OPTION", "Benutzername für das Datenbankziel"},
      {"ALTER_PDB_DB_PWD_OPTION", "Kennwort für das Datenbankziel"},
      {"ALTER_PDB_DB_ROLE_OPTION", "Rolle für das Datenbankziel. Die einzigen möglichen Werte lauten \"normal\" und \"sysdba\""},
      {"ALTER_PDB_STATUS_EXAMPLE", "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\"  or \nemcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" -username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
      {"ALTER_PDB_STATUS_SUCCESS", "Modus des Ziels {0} erfolgreich in {1} geändert"},
      {"ALTER_PDB_INVALID_MODE", "Der angegebene Modus ist falsch: Nur \"open\" und \"close\" werden unterstützt.\n Führen Sie \"emcli help alter_pdb_status\" aus, um mehr Details zu erhalten."},
      {"ALTER_PDB_ALREADY_CLOSED", "Die integrierbare Datenbank befindet sich bereits im Modus \"Geschlossen\""},
      {"ALTER_PDB_ALREADY_OPEN", "Die integrierbare Datenbank befindet sich bereits im Modus \"Offen\""},
      {"ALTER_PDB_CONNECTION_FAILED", "Anmeldung bei integrierbarer Datenbank nicht erfolgreich"},
      {"ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "Entweder wurden keine Zugangsdaten mit dem Befehl angegeben, oder die angegebenen Zugangsdaten waren falsch/nicht ausreichend. Es wird versucht, bevorzugte Zugangsdaten für das angegebene Ziel abzurufen"},
      {"ALTER_PDB_CREDENTIAL_EXCEPTION", "Zugangsdaten für das Ziel konnten nicht abgerufen werden: Geben Sie entweder Datenbankzugangsdaten mit dem emcli-Befehl an, oder legen Sie bevorzugte Zugangsdaten für das integrierbare Datenbankziel fest"},
      // alter_pdb_status end
      
      // sync_pdb start
      {"SYNC_PDB_EXAMPLE", "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
      {"SYNC_PDB_DESCRIPTION", "Synchronisiert EM mit Änderungen in PDBs innerhalb einer angegebenen CDB\n\t \n"},
      {"SYNC_PDB_CDB_NAME_OPTION", "Zielname der zu synchronisierenden CDB"},
      {"SYNC_PDB_CDB_TYPE_OPTION", "Datenbanktyp der CDB. Dieser kann entweder \"oracle_database\" oder \"rac_database\" lauten"},
      {"SYNC_PDB_SUCCESS", "Job für Synchronisierung von {0} weitergeleitet. Job-ID lautet {1}\n"},
      {"SYNC_PDB_CDB_NAME_OPTION", "Name der zu synchronisierenden CDB"},
      {"SYNC_PDB_CDB_NAME_EMPTY", "cdb_target_name darf nicht leer sein\n"},
      {"SYNC_PDB_TARGET_TYPE_EMPTY", "Zieltyp darf nicht leer sein\n"},
      {"SYNC_PDB_TARGET_DOES_NOT_EXIST", "Ziel {0} vom Typ {1} ist nicht vorhanden\n"},
      {"SYNC_PDB_TARGET_SI_RAC", "Zieltyp muss entweder oracle_database oder rac_database lauten \n"},
      // sync_pdb end

      // add_pdb start      
      {"ADD_PDB_EXAMPLE", "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database -pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
      {"ADD_PDB_DESCRIPTION", "Fügt eine PDB in Enterprise Manager als Ziel hinzu \n"},
      {"ADD_PDB_CDB_NAME_OPTION", "Zielname der CDB, zu der die PDB gehört"},
      {"ADD_PDB_CDB_TYPE_OPTION", "Zieltyp der CDB, zu der die PDB gehört"},
      {"ADD_PDB_PDB_NAME_OPTION", "Name der hinzuzufügenden PDB"},
      {"ADD_PDB_PDB_TARGET_NAME_OPTION", "Gewünschter EM-Zielname der PDB"},
      {"ADD_PDB_CDB_NAME_EMPTY", "cdb_target_name darf nicht leer sein"},
      {"ADD_PDB_TARGET_TYPE_EMPTY", "Zieltyp darf nicht leer sein\n"},
      {"ADD_PDB_SUCCESS", "Die PDB {0} wurde erfolgreich mit dem Zielnamen {1} hinzugefügt"},
      {"ADD_PDB_PDB_NAME_EMPTY", "pdb_name darf nicht leer sein"},
      {"ADD_PDB_CDB_TARGET_DOES_NOT_EXIST", "{1} mit Zielname {0} ist nicht in EM vorhanden \n"},
      {"ADD_PDB_TARGET_SI_RAC", "Zieltyp muss entweder oracle_database oder rac_database lauten \n"},
            
    // add_pdb end
    
   };

   /**
    * the method getContents of ListResourceBundle must be over ridden
    * @return the contents of this resource bundle
    */
   protected Object[][] getContents() {    return contents; }
}

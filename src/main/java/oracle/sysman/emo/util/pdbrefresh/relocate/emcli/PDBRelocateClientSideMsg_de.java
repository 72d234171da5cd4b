/*
 * Supplies the German help text for the emcli verbs relocate_pdb and complete_post_pdb_relocation
 * as a list resource bundle. The contents table holds five key/value pairs. For relocation there
 * is a help group title, a one-line summary and a full usage text. For completing post-relocation
 * actions there is a summary and a usage text. getContents hands that table to ListResourceBundle,
 * which builds its key lookup from it, and callers then read a string by key. For example,
 * getString("PDB_RELOCATE_SUMMARY") yields the line starting "-- Speichert eine integrierbare
 * Datenbank". No state exists beyond the static table.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds locale classes by appending a suffix to the base name, so a
 * German locale matches this class only while its name keeps the _de ending after the shared
 * PDBRelocateClientSideMsg prefix. The class extends ListResourceBundle directly rather than a
 * base bundle class. A key missing from contents is therefore answered only by a parent bundle
 * that getBundle linked in. With no parent holding the key, getString throws
 * MissingResourceException.
 */
public class PDBRelocateClientSideMsg_de extends ListResourceBundle
{
  static final Object[][] contents = {
      {"PDB_RELOCATE_HELP_GROUP",    "Verben zum Umspeichern einer integrierbaren Datenbank"},
      {"PDB_RELOCATE_SUMMARY",   "-- Speichert eine integrierbare Datenbank aus einer Containerdatenbank in eine andere um"},
      {"PDB_RELOCATE_USAGE",
          "emcli relocate_pdb\n" + 
          "\t-pdb_target_name=\"Name des integrierbaren Datenbankziels\"\n" +
          "\t-input_file=\"Pfad der Eingabedatei\"\n\n" +
          "Beschreibung:\n" + 
          "\tVerb zum Umspeichern einer integrierbaren Datenbank von einer Containerdatenbank in eine andere\n\n" +
          "Optionen:\n" + 
          "\t-pdb_target_name\n" + 
          "\t\tName des integrierbaren Datenbankziels.\n" + 
          "\t-input_file\n" + 
          "\t\tPfad der Datei mit den Eingabeeigenschaften.\n" + 
          "\t\t\tSRC_CDB_CRED = SYSDBA-Zugangsdaten der Quellcontainerdatenbank (Format - CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_HOST_CRED = Hostzugangsdaten der Quellcontainerdatenbank (Format - CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_WALLET_PWD = TDE-Wallet-Kennwort der Quellcontainerdatenbank.\n" +
          "\t\t\tSRC_WORK_DIR = Staging Area f\u00fcr Backup der integrierbaren Datenbank auf dem Quellhost.\n" +
          "\t\t\tAVAILABILITY = Umspeicherungsmodus der integrierbaren Datenbank. Zul\u00e4ssige Werte - <MAXIMUM | NORMAL>.\n" +
          "\t\t\tUPGRADE_PDB = Integrierbare Datenbank upgraden. Zul\u00e4ssige Werte - <Y | N>.\n" +
          "\t\t\tDEST_PDB_NAME = Name der integrierbaren Zieldatenbank.\n" +
          "\t\t\tDEST_PDB_DISPLAY_NAME = Anzeigename der integrierbaren Zieldatenbank.\n" +
          "\t\t\tDEST_CDB_TARGET_NAME = Zielname der Zielcontainerdatenbank.\n" +
          "\t\t\tDEST_CDB_TARGET_TYPE = Zieltyp der Zielcontainerdatenbank.\n" +          
          "\t\t\tDEST_CDB_CRED = SYSDBA-Zugangsdaten der Zielcontainerdatenbank (Format - CRED_NAME:OWNER).\n" +
          "\t\t\tDEST_HOST_CRED = Hostzugangsdaten der Zielcontainerdatenbank (Format - CRED_NAME:OWNER).\n" +
          "\t\t\tDEST_WALLET_PWD = TDE-Wallet-Kennwort der Zielcontainerdatenbank.\n" +
          "\t\t\tDB_LINK_NAME = Name eines vorhandenen Datenbanklinks.\n" +
          "\t\t\tDEST_WORK_DIR = Staging Area f\u00fcr Backup der integrierbaren Datenbank auf dem Zielhost.\n" +
          "\t\t\tIS_BKP_LOC_SHARED = Flag, das angibt, ob die Staging Area des Backups von den Quell- und Zielhosts gemeinsam verwendet wird. Zul\u00e4ssige Werte - <Y | N>.\n" +
          "\t\t\tSTORAGE_LOCATION = Speicherort der Zieldatendateien der umgespeicherten integrierbaren Datenbank.\n" +
          "\t\t\tUSE_SAME_STORAGE_LOCATION = Flag, das angibt, ob f\u00fcr das Ziel derselbe Speicherort wie f\u00fcr die Quelldatendateien verwendet werden soll. Zul\u00e4ssige Werte - <Y | N>.\n" + 
          "\t\t\tSTORAGE_MAX_SIZE = Speichermenge, die von allen Tablespaces verwendet werden soll, die zur umgespeicherten integrierbaren Datenbank geh\u00f6ren.\n" +
          "\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = Speichermenge im Default Temporary Tablespace, der von allen integrierbaren Datenbanken gemeinsam verwendet wird.\n" +
          "\t\t\tLOGGING_TYPE =  Logging-Attribut f\u00fcr die umgespeicherte integrierbare Datenbank. Zul\u00e4ssige Werte - <LOGGING | NO_LOGGING>.\n" +
          "\t\t\tEXCLUDE_STANDBYS = Flag, das angibt, ob die umgespeicherte integrierbare Datenbank von allen Standby-Containerdatenbanken ausgeschlossen werden soll. Zul\u00e4ssige Werte - <Y | N>.\n" +           
          "\t\t\tCUSTOM_PRE_SCRIPT_URN = URN des Skripts in der Software-Library, das vor der Umspeicherung der integrierbaren Datenbank ausgef\u00fchrt werden soll.\n" + 
          "\t\t\tCUSTOM_POST_SCRIPT_URN = URN des Skripts in der Software-Library, das nach der Umspeicherung der integrierbaren Datenbank ausgef\u00fchrt werden soll.\n" +
          "\t\t\tPOST_SQL_SCRIPT_URN = URN des SQL-Skripts in der Software-Library, das nach der Umspeicherung der integrierbaren Datenbank ausgef\u00fchrt werden soll.\n" +
          "\t\t\tRUN_POST_SQL_USER = Name des Benutzers, der das Post-SQL-Skript ausf\u00fchren soll.\n" +
          "\t\t\tRUN_POST_SQL_PWD = Kennwort des Benutzers, der das Post-SQL-Skript ausf\u00fchren soll. \n\n" +
          "Beispiel:\n" + 
          "\tLeiten Sie die Prozedur zum Umspeichern der integrierbaren Datenbank \"PRODCDB_SALES\" weiter.\n" +
          "\t\temcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n"},
      {"COMPLETE_POST_PDB_REL_SUMMARY", "-- Schlie\u00dft Aktionen nach dem Umspeichern der integrierbaren Datenbank ab"},
      {"COMPLETE_POST_PDB_REL_USAGE",
          "emcli complete_post_pdb_relocation\n" + 
          "\t-pdb_target_name=\"Zielname der integrierbaren Quelldatenbank\"\n" +
          "\t-input_file=\"Pfad der Eingabedatei\"\n\n" +
          "Beschreibung:\n" + 
          "\tVerb zum Ausf\u00fchren von Bereinigungsvorg\u00e4ngen und zum Abschlie\u00dfen der Umspeicherung der integrierbaren Datenbank im Modus der maximalen Verf\u00fcgbarkeit.\n\n" +
          "Optionen:\n" + 
          "\t-pdb_target_name\n" + 
          "\t\tZielname der integrierbaren Quelldatenbank.\n" + 
          "\t-input_file\n" + 
          "\t\tPfad der Datei mit Eingabeeigenschaften.\n" + 
          "\t\t\tSRC_CDB_CRED = SYSDBA-Zugangsdaten der Quellcontainerdatenbank (Format - CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_HOST_CRED = Hostzugangsdaten der Quellcontainerdatenbank (Format - CRED_NAME:OWNER).\n\n" +
          "Beispiel:\n" + 
          "\tSchlie\u00dft die Aktionen nach der Umspeicherung f\u00fcr das integrierbare Datenbankziel \"PRODCDB_GEN\" ab, das im Modus der maximalen Verf\u00fcgbarkeit umgespeichert wurde.\n" +
          "\t\temcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n"}      
  };

  /**
   * ListResourceBundle calls this to fill its key lookup. Every German bundle instance returns the
   * same static array. Because the library casts each first element to String, a row whose key is
   * not a String fails at that point instead of being skipped.
   */
  protected Object[][] getContents() {
    return contents;
  }

}

/*
 * Supplies the German text for three help keys of the secure_migrate_dbTgt verb: a one-line
 * summary, a help group label and a full usage page. ResourceBundle.getBundle picks this class by
 * its _de suffix for a German locale. On the first lookup the superclass calls getContents once
 * and copies the rows into its own map, and later getString calls read from that map. A key
 * missing here is looked up in the parent bundle of the locale chain.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written, because key lookup,
 * caching and parent fallback all come from the superclass.
 */
public class DBTgtMigrateClientSideMsg_de extends ListResourceBundle
{
  /**
   * Each row holds a String key at index 0 and its value at index 1. A null in either slot makes
   * the superclass throw NullPointerException while loading the rows, and if a key is repeated,
   * the later row's value replaces the earlier one.
   */
  static final Object[][] contents =
  {
    { "VERB_SUMMARY", "Wird zur Migration eines DB-Ziels in eine sichere Überwachungskonfiguration verwendet \n" },
    { "VERB_HELP_GROUP", "Verben für Erkennen und Übertragen an Agents" },
    { "VERB_USAGE",
      "  Syntax\n" +
      "     Standardmodus\n" +
      "      emcli secure_migrate_dbTgt\n" +
      "        -input_file=input_file:\"<vollqualifizierter Pfad zur Datei input_file.txt>\"\n" +
      "        -wallet_location=\"<vollqualifizierter Pfad zu den Wallets>\" \n" +
      "        -wallet_password=\"Wallet-Kennwort\" \n" +
      "        -wallet_type=\"Wallet-Dateityp\" \n" +
      "        [-debug] \n" +
      "\n" +
      "     Interaktiver oder Skriptmodus\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<vollqualifizierter Pfad zur Datei input_file.txt>\"\n" +
      "        -wallet_location=\"<vollqualifizierter Pfad zu den Wallets>\" \n" +
      "        -wallet_password=\"Wallet-Kennwort\" \n" +
      "        -wallet_type=\"Wallet-Dateityp\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n" +
      "  Beschreibung\n" +
      "    Dient zur Migration eines DB-Ziels in eine sichere Umgebung\n" +
      "  Optionen\n" +
      "    -input_file\n" +
      "        Die Eingabedatei muss \"target_name\" und \"target_type\" enthalten. \n" +
      "    -wallet_location\n" +
      "        Option zur Angabe des Wallet-Speicherorts, um die Eigenschaften auf Seiten des Agent zu aktualisieren. \n" +
      "    -wallet_password\n" +
      "        Option zur Angabe des Wallet-Kennworts, um die Eigenschaften auf Seiten des Agent zu aktualisieren.\n" +
      "    -wallet_type\n" +
      "        Option zur Angabe des Wallet-Typs, um die Eigenschaften auf Seiten des Agent zu aktualisieren. \n" +
      "    -debug\n" +
      "        Die Option zur Angabe, ob Debugging aktiviert oder deaktiviert ist\n" +
      "\n" +
      "  Exitcodes\n" +
      "      0  Bei Erfolg\n" +
      "         Werte ungleich null bedeuten, dass die Verbenverarbeitung nicht erfolgreich war.\n" +
      "\n" +
      "  Beispiele\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" + 
      "   Seit\n" +
      "        Version 12.1.0.4.0.0.\n" 
    } };

  /**
   * Returns the shared static array itself and not a copy, so every call hands out the same rows.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}

/*
 * Defines the Italian summary, help group name and usage page of the secure migrate verb as
 * key-value rows. A resource bundle lookup for an Italian locale loads this class, calls
 * getContents to fill its lookup map, and returns the matching value by key. The three keys are
 * the same as in the other locale files, so a caller can switch locale without changing any key.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle loads its map inside a synchronized method, so concurrent first lookups on
 * this bundle build the map only once.
 */
public class DBTgtMigrateClientSideMsg_it extends ListResourceBundle
{
  /**
   * The field is static final and has package-private access, so other classes in this package can
   * read the array directly without going through the bundle. The final modifier stops the field
   * from being reassigned, but the rows inside it can still be changed. Each value is a String, so
   * getString can cast the result without error.
   */
  static final Object[][] contents =
  {
    { "VERB_SUMMARY", "Utilizzato per eseguire la migrazione di una destinazione database nella configurazione di monitoraggio sicura \n" },
    { "VERB_HELP_GROUP", "Verbi per ricerca automatica e PUSH degli agenti" },
    { "VERB_USAGE",
      "  Sintassi\n" +
      "     Modalità standard\n" +
      "      emcli secure_migrate_dbTgt\n" +
      "        -input_file=input_file:\"<percorso completamente qualificato di input_file.txt>\"\n" +
      "        -wallet_location=\"<percorso completamente qualificato dei wallet>\" \n" +
      "        -wallet_password=\"password del wallet\" \n" +
      "        -wallet_type=\"tipo di file wallet\" \n" +
      "        [-debug] \n" +
      "\n" +
      "     Modalità interattiva o script\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<percorso completamente qualificato di input_file.txt>\"\n" +
      "        -wallet_location=\"<percorso completamente qualificato dei wallet>\" \n" +
      "        -wallet_password=\"password del wallet\" \n" +
      "        -wallet_type=\"tipo di file wallet\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n" +
      "  Descrizione\n" +
      "    Consente di migrare una destinazione db a un ambiente protetto\n" +
      "  Opzioni\n" +
      "    -input_file\n" +
      "        Il file di input deve contenere \"target_name\" e \"target_type\". \n" +
      "    -wallet_location\n" +
      "        Opzione che consente di specificare la posizione del wallet per aggiornare le proprietà lato agente. \n" +
      "    -wallet_password\n" +
      "        Opzione che consente di specificare la password del wallet per aggiornare le proprietà lato agente.\n" +
      "    -wallet_type\n" +
      "        Opzione che consente di specificare il tipo di wallet per aggiornare le proprietà lato agente. \n" +
      "    -debug\n" +
      "        Opzione da immettere per abilitare/disabilitare il debug\n" +
      "\n" +
      "  Codici di uscita\n" +
      "      0: in caso di operazione riuscita\n" +
      "         Un valore diverso da zero indica che l'elaborazione del verbo non è riuscita.\n" +
      "\n" +
      "  Esempi\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" + 
      "   A partire dalla\n" +
      "        versione 12.1.0.4.0.0.\n" 
    } };

  /**
   * Protected so that the ResourceBundle superclass can call it. The array it returns is the full
   * and only source of this locale's keys.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}

/*
 * Holds the Italian help texts for the execute_sql command as a java.util.ListResourceBundle. Its
 * static table maps the shared keys to the help-group heading, the one-line summary and the usage
 * text. ResourceBundle.getBundle selects the class for Italian locales from its _it suffix and
 * gets the rows through getContents. Nothing is computed at run time: the table is fixed when the
 * class loads, and every lookup reads from it.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Class to generate the message bundles for the ExecuteCmd command texts (client-side).
 */

public class ExecuteCmdClientSideMsg_it extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { "EXECUTE_CMD_HELP_GROUP", "Verbi del comando di esecuzione" },
    { "EXECUTE_CMD_SUMMARY", "	  -- esegue un comando sql" },
    { "EXECUTE_CMD_USAGE",  
     " emcli execute_sql\n" +
     "        -sql=\"comando sql\"\n" +
     "        -targets=\"nome1:tipo1;nome2:tipo2;...\"\n" +
     "        -credential_set_name=\"nome\"\n" +
     "        [-input_file=\"parameter_tag:script_file\"]\n\n" +
     "  Descrizione:\n" +
     "    Esegue un comando SQL su un set di destinazioni.\n\n" +
     "  Opzioni:\n" +
     "    -sql\n" +
     "        \"comando sql\" \u00e8 una singola istruzione SQL.\n" +
     "   -targets\n" +
     "      Una lista di coppie di nome e tipo di destinazione.\n" +
     "      Il comando SQL verr\u00e0 eseguito sulla lista di destinazioni .\n" +
     "      Tutte le destinazioni devono essere di tipo 'oracle_database', 'osm_instance', 'osm_cluster' o 'composite'.\n" +
     "      Nel caso di un gruppo, questo viene espanso in base a tutte le destinazioni database/asm\n" +
     "      e il comando SQL viene eseguito su tali destinazioni .\n" +
     "   -credential_set_name\n" +
     "      Il parametro \"credential_set_name\" si riferisce al nome del set di\n" +
     "      credenziali preferenziali memorizzato nel repository.\n" +
     "      Se questo parametro non \u00e8 presente, viene utilizzato il set di credenziali 'DBCredsNormal' e 'DBHostCreds'\n" +
     "      per l'esecuzione dei comandi SQL sulle destinazioni database e il set di credenziali 'ASMCredsSYSASM' e 'DBHostCreds' \n"+
     "      per l'esecuzione dei comandi SQL sulle destinazioni ASM\n"+
     "      Per ciascun tipo di destinazione, esistono diversi set di credenziali:\n"+
     "      HostCredsNormal -- set di credenziali senza privilegi per una destinazione host\n" +
     "      HostCredsPriv   -- set di credenziali con privilegi per una destinazione host\n" +
     "      DBHostCreds     -- set di credenziali host per una destinazione database/ASM\n"+
     "      DBCredsNormal   -- set di credenziali normali predefinito per una destinazione database\n"+
     "      DBCredsSYSDBA   -- set di credenziali sysdba per una destinazione database\n" +
     "      ASMCredsSYSDBA  -- set di credenziali normali predefinito per una destinazione ASM\n" +
     "      ASMCredsSYSASM   -- set di credenziali sysasm per una destinazione ASM\n" +
     "      Il parametro relativo al set di credenziali pu\u00f2 essere specificato solo quando\n"+
     "      i parametri delle credenziali di sostituzione quali, ad esempio, \"[db_|host_]username\"\n" +
     "      e \"[db_|host_]password\" non sono presenti.\n" +
     "      Se forniti, i parametri delle credenziali di sostituzione devono essere specificati\n" +
     "      per intero. Per i comandi SQL, \"db_username\", \"db_password\",\n" +
     "      \"db_role\", \"host_username\" e \"host_password\" devono essere presenti.\n" +
     "   -input_file\n" +
     "      Utilizzata insieme all'opzione \"-sql\", questa opzione consente all'utente di caricare il contenuto di uno script SQL.\n" +
     "      Specifica un mapping tra una tag e un percorso di file locale.\n" +
     "      La tag viene specificata al posto di un comando SQL effettivo per\n" +
     "      l'opzione \"-sql\". La tag non deve contenere due punti (:) o punti e virgola (;).\n\n" +
     " Esempi:\n\n" +
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   Esegue il comando SQL su \"database:oracle_database\"\n   e sulle destinazioni database contenute nel gruppo 'grp'.\n   Le credenziali preferenziali SYSDBA memorizzate verranno utilizzate per tutte le destinazioni.\n\n" +
     "   emcli execute_sql\n         -sql=\"FILE\"\n         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n"+
     "   Carica il contenuto dello script nel valore\n   dell'opzione \"-sql\" e lo esegue su \"database:oracle_database\"\n   e sulle destinazioni database contenute nel gruppo 'grp'.\n   Le credenziali preferenziali SYSDBA verranno utilizzate per tutte le destinazioni.\n\n\n"+
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"ASMCredsSYSASM\"\n         -targets=\"asm:osm_instance;grp:composite\"\n\n"+
     "   Esegue il comando SQL su \"asm:osm_instance\"\n   e sulle destinazioni ASM contenute nel gruppo 'grp'.\n   Le credenziali preferenziali SYSASM verranno utilizzate per tutte le destinazioni.\n\n"
    }
  };

  /**
   * Hands ListResourceBundle the three rows, from which it builds its key lookup on first use. A
   * key missing here and in any parent bundle makes a lookup throw a MissingResourceException.
   */
  public Object[][] getContents()
  {
    // The same static array is returned on each call.
    return contents;
  }

}

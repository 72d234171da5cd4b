/*
 * Gives the Italian help group label, summary and usage page for the data-transfer command as a
 * ListResourceBundle. getContents returns the static table, which ResourceBundle indexes on its
 * first lookup.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_it extends ListResourceBundle
{
  /**
   * Returns the same array on every call, so every lookup in this bundle reads one shared table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Command syntax and property names such as SRC_HOST and DEST_LOCATION stay untranslated in the
   * usage text, and only their descriptions are Italian. The \' escape yields a plain apostrophe.
   */
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "Verbi del job di aggiornamento dati copia del database"}, 
            {"DATAMIGRATION_SUMMARY", "-- Trasferisce i dati dall\'host di origine all\'host di destinazione"},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"File contenente le proprietà necessarie per il trasferimento dei dati.\"\n\tDescrizione:\n\t\ttrasferisce i dati dall\'origine alla destinazione.\n\tOpzioni:\n\t\t-inputFile\n\t\t\tPosizione del file contenente le proprietà necessarie per il trasferimento dei dati.\n\t\t\tLe proprietà obbligatorie per questo job sono le seguenti. \n\t\t\t\tSOURCE_LOCATION = Posizione dei dati nell\'host di origine.\n\t\t\t\tSRC_HOST = Host di origine che contiene i dati.\n\t\t\t\tSRC_HOST_CREDS = Credenziali per l\'host in cui si trovano i dati. Se l\'host di origine si trova in OPC, devono essere le credenziali SSH host.\n\t\t\t\tDEST_HOST = Host di destinazione in cui devono essere copiati i dati.\n\t\t\t\tDEST_HOST_CREDS = Credenziali per l\'host in cui verranno copiati i dati. Se l\'host di destinazione si trova in OPC, devono essere le credenziali SSH host.\n\t\t\t\tDEST_LOCATION = Posizione nell\'host di destinazione in cui verranno copiati i dati.\n\n\t Esempi:\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }

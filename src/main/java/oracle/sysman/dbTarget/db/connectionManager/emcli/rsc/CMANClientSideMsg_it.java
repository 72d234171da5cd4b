/*
 * Carries the Italian versions of the five help strings for the connection manager verbs
 * cman_control and cman_list_services. ResourceBundle.getBundle selects it for an Italian locale
 * under the CMANClientSideMsg base name, and a key that is not in this table is resolved through
 * the parent bundle.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * All lookup behaviour is inherited from ListResourceBundle, and the class adds only its data and
 * getContents.
 */
public class CMANClientSideMsg_it extends ListResourceBundle
{
  /**
   * Keys are the first element of each pair and are never translated, while the values are the
   * displayed text. A call such as getString("CMAN_LIST_SERVICES_SUMMARY") returns the whole
   * string, including its four leading tabs and double dash, and the usage values end in blank
   * lines that print as written.
   */
  static final Object m_contents[][] =
  {
      { "HELP_GROUP" , "Verbi CMAN" },
      { "CMAN_CONTROL_SUMMARY", "\t\t\t\t-- Avvia o chiude Connection Manager a seconda del valore " +
      "passato al parametro -target_control_option dall'utente."},
      
        {"CMAN_CONTROL_USAGE",
                        "cman_control\n\n" +
                        "Sintassi\n\n" +
                        "emcli cman_control\n\t--target_control_option=<avvio/chiusura> -target_name=<cman_name>\n\t-target_password=<Password Connection Manager di destinazione>\n\n" +
                        "Descrizione\n\n" +
                        "Avvia/chiude Connection Manager.\n\n" +
                        "Prerequisiti:\n\n" +
                        "- Connection Manager deve essere configurato su un host.\n" +
                        "- Connection Manager deve essere aggiunto a EM.\n" +
                        "- Le credenziali preferenziali per l'host e il database devono essere già state impostate per " +
                        "il database da aggiungere.\n\n" +
                        "Opzioni\n\n" +
                        "-target_control_option\n Opzione di avvio/chiusura.\n\n" +
                        "-target_name\n  Nome del Connection Manager di destinazione esistente.\n\n" +
                        "-target_password\n  Password di destinazione.\n\n" +
                        "- Output:\n  Messaggio di operazione riuscita/errore.\n\n" +
                        "Esempio:\n\nL'esempio riportato di seguito chiude Connection Manager.\n\n" +
                        "emcli cman_control\n\t-target_control_option=shutdown\n\t-target_name=cman_test\n\t" +
                        "-target_password=welcome\n\n\n\n"
        },
      
      
      
      { "CMAN_LIST_SERVICES_SUMMARY", "\t\t\t\t-- Elenca i database serviti da Connection Manager"},

                      { "CMAN_LIST_SERVICES_USAGE",
                        "cman_list_services\n\n" +
                        "Sintassi\n\n" +
                        "emcli cman_list_services \n\t-target_name=<cman_name>\n\t-target_password=<password>\n\n" +
                        "Descrizione\n\n " +
                        "Elenca tutti i database serviti da Connection Manager.\n\n" +
                        "Prerequisiti:\n\n" +
                        "- Connection Manager deve essere configurato su un host.\n" +
                        "- Connection Manager deve essere aggiunto a EM.\n" +
                        "- Il database deve essere servito da Connection Manager.\n\n" +
                        "Opzioni\n\n" +
                        "-target_name\n  Nome del Connection Manager di destinazione esistente.\n\n" +
                        "-target_password\n  Password di destinazione.\n\n" +
                        "Output\n\nLista di database serviti da Connection Manager/Messaggio di errore.\n\n" +
                        "Esempi\n\n" +
                        "emcli cman_list_services \n\t-target_name=cman_test\n\t-target_password=welcome\n\n\n\n\n"
        },

        
        
    };

  /**
   * Invoked by ListResourceBundle when its lookup map is first built; every row needs a non-null
   * key and value, or building the map throws a NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the static array directly, so each instance of this bundle sees the same rows.
    return m_contents;
  }
}

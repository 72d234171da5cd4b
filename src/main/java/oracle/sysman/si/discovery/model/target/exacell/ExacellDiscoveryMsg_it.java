package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < IT >, Language : < Italian >
 */

public class ExacellDiscoveryMsg_it extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_it
  */
  public ExacellDiscoveryMsg_it()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() on the first lookup and keeps
    // what it builds from it. Edits to contents after that are not seen by this instance.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * Nessuna credenziale host impostata per l''agente {0}. Impossibile impostare la sottoscrizione SNMP per questo agente nella cella Exadata {1}.  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * Avvio del job di sottoscrizione SNMP per tutti gli agenti di monitoraggio disponibili riuscito per la cella Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * Impossibile eseguire la sottoscrizione per il monitoraggio SNMP della cella Exadata {0}. Sottoscrizione non riuscita: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Credenziali di monitoraggio SNMP Exadata non impostate. Impossibile eseguire la sottoscrizione per il monitoraggio SNMP della cella Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Credenziali di amministrazione Exadata o ExaCLI non impostate. Impossibile eseguire la sottoscrizione per il monitoraggio SNMP della cella Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * Sottoscrizione SNMP della cella Exadata saltata. Consultare la documentazione della cella Exadata e configurare l'accesso SNMP manualmente.  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "Nessuna credenziale host impostata per l''agente {0}. Impossibile impostare la sottoscrizione SNMP per questo agente nella cella Exadata {1}."
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "Avvio del job di sottoscrizione SNMP per tutti gli agenti di monitoraggio disponibili riuscito per la cella Exadata {0}."
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "Impossibile eseguire la sottoscrizione per il monitoraggio SNMP della cella Exadata {0}. Sottoscrizione non riuscita: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Credenziali di monitoraggio SNMP Exadata non impostate. Impossibile eseguire la sottoscrizione per il monitoraggio SNMP della cella Exadata {0}."
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Credenziali di amministrazione Exadata o ExaCLI non impostate. Impossibile eseguire la sottoscrizione per il monitoraggio SNMP della cella Exadata {0}."
    },

    {
      "EXACELL_SNMP_SKIPPED", "Sottoscrizione SNMP della cella Exadata saltata. Consultare la documentazione della cella Exadata e configurare l'accesso SNMP manualmente."
    }
  };

  /**
   * <B>getContents</B> method (Overridden) 
   * This method gets the data contents
   *   
   * @return Object[][]
   */
  protected Object[][] getContents()
  {
    // This returns the field, not a copy. Keys and values must be non-null. Under
    // java.text.MessageFormat, '' prints one apostrophe and leaves a following placeholder active,
    // as in l''agente {0}. A single ' starts a quoted run, so braces after it print literally.
    // Argument indexes follow the caller's order, not the sentence's.
    return (contents);
  }
} // End of class

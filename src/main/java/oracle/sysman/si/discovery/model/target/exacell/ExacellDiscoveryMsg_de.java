package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < DE >, Language : < German >
 */

public class ExacellDiscoveryMsg_de extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_de
  */
  public ExacellDiscoveryMsg_de()
  {
    // Nothing is set up here. ListResourceBundle reads getContents() lazily, on the first lookup,
    // and keeps the key/value pairs it builds. Editing the contents array after that first lookup
    // has no effect on this instance.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * Keine Agent-Hostzugangsdaten f\u00FCr Agent {0} festgelegt. SNMP-Abonnement kann f\u00FCr diesen Agent auf Exadata Cell {1} nicht eingerichtet werden.  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * SNMP-Abonnementjob f\u00FCr alle verf\u00FCgbaren \u00DCberwachungs-Agents wurde erfolgreich f\u00FCr Exadata Cell {0} gestartet.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * SNMP-\u00DCberwachung von Exadata Cell {0} kann nicht abonniert werden. Abonnement war nicht erfolgreich: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Keine Zugangsdaten f\u00FCr Exadata-SNMP-\u00DCberwachung festgelegt. SNMP-\u00DCberwachung von Exadata Cell {0} kann nicht abonniert werden.  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Keine Exadata-Admin- oder ExaCLI-Zugangsdaten festgelegt. SNMP-\u00DCberwachung von Exadata Cell {0} kann nicht abonniert werden.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * Exadata Cell-SNMP-Abonnement wurde \u00FCbersprungen. Pr\u00FCfen Sie die Exadata Cell-Dokumentation, und konfigurieren Sie den SNMP-Zugriff manuell.  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "Keine Agent-Hostzugangsdaten f\u00FCr Agent {0} festgelegt. SNMP-Abonnement kann f\u00FCr diesen Agent auf Exadata Cell {1} nicht eingerichtet werden."
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "SNMP-Abonnementjob f\u00FCr alle verf\u00FCgbaren \u00DCberwachungs-Agents wurde erfolgreich f\u00FCr Exadata Cell {0} gestartet."
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "SNMP-\u00DCberwachung von Exadata Cell {0} kann nicht abonniert werden. Abonnement war nicht erfolgreich: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Keine Zugangsdaten f\u00FCr Exadata-SNMP-\u00DCberwachung festgelegt. SNMP-\u00DCberwachung von Exadata Cell {0} kann nicht abonniert werden."
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Keine Exadata-Admin- oder ExaCLI-Zugangsdaten festgelegt. SNMP-\u00DCberwachung von Exadata Cell {0} kann nicht abonniert werden."
    },

    {
      "EXACELL_SNMP_SKIPPED", "Exadata Cell-SNMP-Abonnement wurde \u00FCbersprungen. Pr\u00FCfen Sie die Exadata Cell-Dokumentation, und konfigurieren Sie den SNMP-Zugriff manuell."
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
    // This returns the field itself, not a copy. Every key must be a non-null String and every
    // value non-null, or ListResourceBundle throws NullPointerException while loading. A key
    // missing here falls back to the parent bundle in the getBundle chain. The {n} indexes must
    // match what callers pass: in the SSH message, {0} is the agent and {1} is the cell.
    return (contents);
  }
} // End of class

package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < ES >, Language : < Spanish >
 */

public class ExacellDiscoveryMsg_es extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_es
  */
  public ExacellDiscoveryMsg_es()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() once, on the first lookup,
    // and keeps the pairs it builds. Changes to contents made after that lookup are not seen by
    // this bundle instance.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * No se ha definido ninguna credencial de host para el agente {0}. No se puede configurar la suscripci\u00F3n de SNMP para este agente en la celda de Exadata {1}.  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * El trabajo de suscripci\u00F3n de SNMP para todos los agentes de supervisi\u00F3n disponibles se ha iniciado correctamente para la celda de Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * No se puede realizar la suscripci\u00F3n para la supervisi\u00F3n SNMP de la celda de Exadata {0}, la suscripci\u00F3n no se ha realizado correctamente: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * No se han definido las credenciales de supervisi\u00F3n SNMP de Exadata, no se puede suscribir a la supervisi\u00F3n SNMP de la celda de Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * No se han definido las credenciales de administraci\u00F3n de Exadata o de ExaCLI. No se puede suscribir a la supervisi\u00F3n de SNMP de la celda de Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * Se ha omitido la suscripci\u00F3n de SNMP de la celda de Exadata. Consulte la documentaci\u00F3n de la celda de Exadata y configure el acceso SNMP manualmente.  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "No se ha definido ninguna credencial de host para el agente {0}. No se puede configurar la suscripci\u00F3n de SNMP para este agente en la celda de Exadata {1}."
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "El trabajo de suscripci\u00F3n de SNMP para todos los agentes de supervisi\u00F3n disponibles se ha iniciado correctamente para la celda de Exadata {0}."
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "No se puede realizar la suscripci\u00F3n para la supervisi\u00F3n SNMP de la celda de Exadata {0}, la suscripci\u00F3n no se ha realizado correctamente: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "No se han definido las credenciales de supervisi\u00F3n SNMP de Exadata, no se puede suscribir a la supervisi\u00F3n SNMP de la celda de Exadata {0}."
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "No se han definido las credenciales de administraci\u00F3n de Exadata o de ExaCLI. No se puede suscribir a la supervisi\u00F3n de SNMP de la celda de Exadata {0}."
    },

    {
      "EXACELL_SNMP_SKIPPED", "Se ha omitido la suscripci\u00F3n de SNMP de la celda de Exadata. Consulte la documentaci\u00F3n de la celda de Exadata y configure el acceso SNMP manualmente."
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
    // This hands back the field itself. Keys and values must all be non-null, since
    // ListResourceBundle throws NullPointerException on null while loading. Keys must match the
    // base bundle's names exactly, or lookups fall through to the parent. Placeholder numbers
    // follow argument order, not word order: {0} is the agent and {1} is the cell, even where the
    // Spanish sentence moves them.
    return (contents);
  }
} // End of class

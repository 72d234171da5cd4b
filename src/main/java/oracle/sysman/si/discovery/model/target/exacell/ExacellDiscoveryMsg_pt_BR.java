package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < BR >, Language : < Brazilian >
 */

public class ExacellDiscoveryMsg_pt_BR extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_pt_BR
  */
  public ExacellDiscoveryMsg_pt_BR()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() lazily, on the first lookup,
    // and keeps the pairs it builds. Changes to contents made after that lookup are not seen by
    // this bundle instance.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * Nenhuma credencial de Host do Agente definida para o Agente {0}. N\u00E3o \u00E9 poss\u00EDvel configurar a assinatura SNMP para este Agente na C\u00E9lula do Exadata {1}.  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * O job de assinatura SNMP para todos os Agentes de Monitoramento dispon\u00EDveis foi iniciado com sucesso para a C\u00E9lula do Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * N\u00E3o \u00E9 poss\u00EDvel assinar o monitoramento SNMP da C\u00E9lula {0} do Exadata; a assinatura n\u00E3o foi bem-sucedida: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * As credenciais de monitoramento SNMP do Exadata n\u00E3o foram definidas; n\u00E3o \u00E9 poss\u00EDvel assinar o monitoramento SNMP da C\u00E9lula {0} do Exadata.  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * As Credenciais Administrativas do Exadata ou do ExaCLI n\u00E3o foram definidas. N\u00E3o \u00E9 poss\u00EDvel fazer a assinatura para o monitoramento SNMP da C\u00E9lula do Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * A assinatura SNMP da C\u00E9lula do Exadata foi ignorada. Verifique a documenta\u00E7\u00E3o da C\u00E9lula do Exadata e configure o acesso via SNMP manualmente.  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "Nenhuma credencial de Host do Agente definida para o Agente {0}. N\u00E3o \u00E9 poss\u00EDvel configurar a assinatura SNMP para este Agente na C\u00E9lula do Exadata {1}."
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "O job de assinatura SNMP para todos os Agentes de Monitoramento dispon\u00EDveis foi iniciado com sucesso para a C\u00E9lula do Exadata {0}."
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "N\u00E3o \u00E9 poss\u00EDvel assinar o monitoramento SNMP da C\u00E9lula {0} do Exadata; a assinatura n\u00E3o foi bem-sucedida: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "As credenciais de monitoramento SNMP do Exadata n\u00E3o foram definidas; n\u00E3o \u00E9 poss\u00EDvel assinar o monitoramento SNMP da C\u00E9lula {0} do Exadata."
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "As Credenciais Administrativas do Exadata ou do ExaCLI n\u00E3o foram definidas. N\u00E3o \u00E9 poss\u00EDvel fazer a assinatura para o monitoramento SNMP da C\u00E9lula do Exadata {0}."
    },

    {
      "EXACELL_SNMP_SKIPPED", "A assinatura SNMP da C\u00E9lula do Exadata foi ignorada. Verifique a documenta\u00E7\u00E3o da C\u00E9lula do Exadata e configure o acesso via SNMP manualmente."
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
    // This returns the field, not a copy. Every key and value must be non-null, or
    // ListResourceBundle throws NullPointerException. Keys must match the base bundle's names, or
    // lookups fall back to the parent. Placeholder indexes follow argument order: "Célula {0} do
    // Exadata" still takes the cell as argument 0, though the word order differs from the other
    // locales.
    return (contents);
  }
} // End of class

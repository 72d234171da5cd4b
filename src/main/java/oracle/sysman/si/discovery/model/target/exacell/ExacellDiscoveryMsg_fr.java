package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < FR >, Language : < French >
 */

public class ExacellDiscoveryMsg_fr extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_fr
  */
  public ExacellDiscoveryMsg_fr()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() lazily, on the first lookup,
    // and keeps the key/value pairs it builds from it. Later edits to the contents array are not
    // picked up by this bundle instance.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * Aucune information d'identification d'h\u00F4te d'agent n'est d\u00E9finie pour l'agent {0}. Impossible de configurer un abonnement SNMP pour cet agent sur la cellule Exadata {1}.  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * Travail d'abonnement SNMP pour tous les agents de surveillance disponibles d\u00E9marr\u00E9s pour la cellule Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * Abonnement impossible pour la surveillance SNMP de la cellule Exadata {0}, \u00E9chec de l'abonnement : {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Les informations d'identification de surveillance SNMP Exadata ne sont pas d\u00E9finies. Impossible de s'abonner pour la surveillance SNMP de la cellule Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Les informations d'identification ExaCLI ou d'administration Exadata ne sont pas d\u00E9finies. Impossible de s'abonner pour la surveillance SNMP de la cellule Exadata {0}.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * L'abonnement SNMP de cellule Exadata a \u00E9t\u00E9 ignor\u00E9. Consultez la documentation relative \u00E0 la cellule Exadata et configurez l'acc\u00E8s SNMP manuellement.  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "Aucune information d''identification d''h\u00F4te d''agent n''est d\u00E9finie pour l''agent {0}. Impossible de configurer un abonnement SNMP pour cet agent sur la cellule Exadata {1}."
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "Travail d''abonnement SNMP pour tous les agents de surveillance disponibles d\u00E9marr\u00E9s pour la cellule Exadata {0}."
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "Abonnement impossible pour la surveillance SNMP de la cellule Exadata {0}, \u00E9chec de l''abonnement : {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Les informations d''identification de surveillance SNMP Exadata ne sont pas d\u00E9finies. Impossible de s''abonner pour la surveillance SNMP de la cellule Exadata {0}."
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Les informations d''identification ExaCLI ou d''administration Exadata ne sont pas d\u00E9finies. Impossible de s''abonner pour la surveillance SNMP de la cellule Exadata {0}."
    },

    {
      "EXACELL_SNMP_SKIPPED", "L'abonnement SNMP de cellule Exadata a \u00E9t\u00E9 ignor\u00E9. Consultez la documentation relative \u00E0 la cellule Exadata et configurez l'acc\u00E8s SNMP manuellement."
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
    // java.text.MessageFormat a single apostrophe starts a quoted section, so '' prints as one
    // apostrophe and keeps {0} and {1} live. A lone ' would print nothing and turn any following
    // braces into literal text. {0} is the agent and {1} is the cell in the SSH message.
    return (contents);
  }
} // End of class

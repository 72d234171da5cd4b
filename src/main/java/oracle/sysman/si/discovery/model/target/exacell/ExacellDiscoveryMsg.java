package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Messages of the Exadata Cell discovery (SNMP subscription set-up).
 */
public class ExacellDiscoveryMsg extends ListResourceBundle
{
  /**
   * {0}/{1} are filled by MessageFormat: in the SSH message {0} is the agent and {1} the cell;
   * in the other messages {0} is the cell and {1} the failure reason.
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "No agent host credentials set for agent {0}. Cannot set up SNMP subscription for this agent on Exadata Cell {1}."
    },
    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "SNMP subscription job for all available monitoring agents was successfully started for Exadata Cell {0}."
    },
    {
      "EXACELL_SNMP_SETUP_FAILED", "Cannot subscribe to SNMP monitoring of Exadata Cell {0}. Subscription was not successful: {1}"
    },
    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "No credentials set for Exadata SNMP monitoring. Cannot subscribe to SNMP monitoring of Exadata Cell {0}."
    },
    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "No Exadata admin or ExaCLI credentials set. Cannot subscribe to SNMP monitoring of Exadata Cell {0}."
    },
    {
      "EXACELL_SNMP_SKIPPED", "Exadata Cell SNMP subscription was skipped. Check the Exadata Cell documentation and configure SNMP access manually."
    }
  };

  /**
   * <B>getContents</B> method (Overridden)
   *
   * @return Object[][]
   */
  protected Object[][] getContents()
  {
    return (contents);
  }
}

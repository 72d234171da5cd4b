/*
 * Checked exception that carries only a text message and adds no state.
 */
package oracle.sysman.ha.gds.ui.admin;

public class GdsAdminException extends Exception {

  /**
   * Hands the message to Exception, so getMessage returns it unchanged.
   */
  public GdsAdminException( String s ) {
    super(s);
  }
 
}

/*
 * Serves the English locale with the base bundle's entries unchanged.
 */
package oracle.sysman.db.misc.emcli;

  public class DBMiscClientSideMsg_en extends DBMiscClientSideMsg
   {
   }

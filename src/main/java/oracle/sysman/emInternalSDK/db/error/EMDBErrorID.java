/*
 * Error identifier that fixes the facility to EMDB, so callers supply only the error number.
 */
package oracle.sysman.emInternalSDK.db.error;

import oracle.sysman.emSDK.core.error.ErrorID;

public class EMDBErrorID extends ErrorID {

  public static final String EMDB_FACILITY = "EMDB" ;

  public EMDBErrorID (int errorNumber) {
    super(EMDB_FACILITY,errorNumber);
  }
}

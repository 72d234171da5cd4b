/*
 * Lists four database shutdown modes, each with a description and the SQL keyword that
 * getSqlCommand returns for it.
 */
package oracle.sysman.db.restfulapi.admin;

public enum CloseMode {
  NORMAL(
      "Wait for all currently connected users to disconnect from the database."),
  TRANSACTIONAL("Disconnect all connected users after transactions have completed."), 
  IMMEDIATE(
      "Rollback active transactions and disconnect all connected users"), 
  ABORT(
      "Instantaneous shutdown by aborting the database instance.");

  String desc;

  public String getDescription() {
    return desc;
  }

  CloseMode(String desc) {
    this.desc = desc;
  }

  /**
   * NORMAL yields an empty string rather than null, so callers can always append the result, and
   * no current constant reaches the default branch.
   */
  public String getSqlCommand() {
    String cmd = null;
    switch (this) {
    case NORMAL:
      cmd = "";
      break;
    case TRANSACTIONAL:
      cmd = "TRANSACTIONAL";
      break;
    case IMMEDIATE:
      cmd = "IMMEDIATE";
      break;
    case ABORT:
      cmd = "ABORT";
      break;
    default:
      cmd = "";
    }
    return cmd;
  }
}

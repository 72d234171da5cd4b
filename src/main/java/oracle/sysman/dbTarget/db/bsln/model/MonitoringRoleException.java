/*
 * Checked exception holding a message and user ID, reported together by getMessage.
 */
package oracle.sysman.dbTarget.db.bsln.model;

public class MonitoringRoleException extends java.lang.Exception {
  private String message;
  private String user;

  public MonitoringRoleException(String msg, String userId){
    this.message = msg;
    this.user = userId;
  }
  public String getMessage() {
    // Message "denied" with user "u1" gives "denied(user:u1)"; a null field prints as "null".
    return message+"(user:"+user+")";
  }
  public String getUser(){
    return this.user;
  }

}

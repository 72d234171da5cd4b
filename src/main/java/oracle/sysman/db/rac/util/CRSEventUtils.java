/*
 * Maps numeric CRS event processing status codes to message IDs and models command outcomes. A
 * static map, filled once at class load, turns codes into message ID strings. The CommandResult
 * enum pairs each outcome with a status code and an isContinue flag. Only SUCCESS lets processing
 * continue.
 */
package oracle.sysman.db.rac.util;

import java.util.HashMap;

/**
 * Utility class for CRSEvent processing.
 */
public class CRSEventUtils {
  /**
   * Written only by the static block below and afterwards only read.
   */
  private static final HashMap <Integer, String> STATUS_TO_MSGID =
      new HashMap<Integer, String>();

  // 0 for success.
  public static final int GENERIC_OP_SUCCESS = 0;

  /**
   * Codes are grouped by source: 1xx are generic, 2xx come from the agent, and 3xx come from the
   * repository.
   */
  public static final int GENERIC_INVALID_PARAM_VAL = 101;

  public static final int GENERIC_INIT_TGT_INST_FAIL = 102;

  public static final int GENERIC_CONFIG_EM_USER_ACTION_REQ = 103;

  public static final int AGENT_OP_FAIL = 201;
  // Agent Down
  public static final int AGENT_UNREACHABLE = 202;

  public static final int REPOS_OP_FAIL = 301;

  public static final int REPOS_CONN_FAIL = 302;

  static {
    STATUS_TO_MSGID.put(0,"CRS_EVT_PROC_GENERIC_OP_SUCCESS");
    STATUS_TO_MSGID.put(101,"CRS_EVT_PROC_GENERIC_INVALID_PARAM_VAL");
    STATUS_TO_MSGID.put(102,"CRS_EVT_PROC_GENERIC_INIT_TGT_INST_FAIL");
    STATUS_TO_MSGID.put(103,"CRS_EVT_PROC_GENERIC_CONFIG_EM_USER_ACTION_REQ");
    STATUS_TO_MSGID.put(201,"CRS_EVT_PROC_AGENT_OP_FAIL");
    STATUS_TO_MSGID.put(202,"CRS_EVT_PROC_AGENT_UNREACHABLE");
    STATUS_TO_MSGID.put(301,"CRS_EVT_PROC_REPOS_OP_FAIL");
    STATUS_TO_MSGID.put(302,"CRS_EVT_PROC_REPOS_CONN_FAIL");
  }

  /**
   * The int is autoboxed as the map key. A code without an entry, such as 104 or -1, yields null.
   */
  public static String getStatusMsgID(int code) {
    return STATUS_TO_MSGID.get(code);
  }

  /**
   * Inner class. abstract behavior of command execution result.
   * 
   */
  public static enum CommandResult {
       /**
        * SUCCESS is the only constant whose isContinue returns true. Every other outcome stops
        * further commands.
        */
       SUCCESS(0){
          @Override
          public boolean isContinue () {
            return true;
          }
       },
       INVALID_PARAM(101) {
          @Override
          public boolean isContinue () {
            return false;    
          }
       },
       /**
        * No constant carries 103, so that status code has no CommandResult counterpart.
        */
       INIT_TARGET_FAIL(102) {
          @Override
          public boolean isContinue () {
            return false;    
          }
       },
       AGENT_PROC_FAIL(201) {
          @Override
          public boolean isContinue () {
            return false;    
          }
       },
       AGENT_DOWN(202) {
          @Override
          public boolean isContinue () {
            return false;    
          }
       },
       REPOS_PROC_FAIL(301) {
          @Override
          public boolean isContinue () {
            return false;    
          }
       },
       REPOS_CONN_NOT_AVL(302) {
          @Override
          public boolean isContinue () {
            return false;    
          }
       },
       /**
        * The action constants and UNKOWN all share -1, so getStatus cannot tell them apart.
        */
       ACTION_DELETE(-1) {
          @Override
          public boolean isContinue () {
            return false;
          }
       },
       ACTION_UPDATE(-1) {
          @Override
          public boolean isContinue () {
            return false;
          }
       },
       ACTION_MODIFY(-1) {
          @Override
          public boolean isContinue () {
            return false;
          }
       },
       UNKOWN(-1){
          @Override
          public boolean isContinue () {
            return false;
          }
       };

       private final int status;
       /**
        * Enum constants are singletons. A value set through setSpecialVal is therefore seen by
        * every user of that constant until it is changed again.
        */
       private String specialVal;

       /**
        * Another command or not
        * @return boolean true/false
        */
       public abstract boolean isContinue();

       CommandResult(int status) {
         this.status = status;
       }

       /**
        * returns status code
        */
       public int getStatus () {
         return status;
       }
       /**
        * return special status code in string
        */
       public String getSpecialVal() {
         return specialVal;
       }
       /**
        * set this special status code
        */
       public void setSpecialVal(String specialVal) {
         this.specialVal = specialVal;
       }
  }
}

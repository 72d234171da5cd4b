package oracle.sysman.db.rsc.sec.ols;

/**
 * English bundle; an empty subclass, so every key resolves through PolicyAuthMsg.
 */
public class PolicyAuthMsg_en extends PolicyAuthMsg {
  // The super class contains all the data  
}

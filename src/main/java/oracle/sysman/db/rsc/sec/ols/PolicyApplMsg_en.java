package oracle.sysman.db.rsc.sec.ols;

/**
 * English bundle; an empty subclass, so every key resolves through PolicyApplMsg.
 */
public class PolicyApplMsg_en extends PolicyApplMsg {
  // The super class contains all the data  
}

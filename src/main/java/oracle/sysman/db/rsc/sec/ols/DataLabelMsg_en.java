package oracle.sysman.db.rsc.sec.ols;

/**
 * English bundle; an empty subclass, so lookups fall through to the parent's table.
 */
public class DataLabelMsg_en extends DataLabelMsg {
  // The super class contains all the data  
}

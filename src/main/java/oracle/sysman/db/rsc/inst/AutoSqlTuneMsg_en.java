/*
 * Declares no members, so it behaves exactly like its superclass AutoSqlTuneMsg.
 */
package oracle.sysman.db.rsc.inst;

public class AutoSqlTuneMsg_en extends AutoSqlTuneMsg {
}

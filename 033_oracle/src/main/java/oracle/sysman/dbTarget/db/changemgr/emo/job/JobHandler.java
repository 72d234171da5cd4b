package oracle.sysman.dbTarget.db.changemgr.emo.job;

public class JobHandler {
  public static JobHandler instance() { return null; }
}

package oracle.sysman.dbTarget.db.changemgr.emo.cp;

public class CP {}

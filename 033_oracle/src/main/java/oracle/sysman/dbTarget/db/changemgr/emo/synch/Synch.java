package oracle.sysman.dbTarget.db.changemgr.emo.synch;

public class Synch {}

package oracle.sysman.emo.util.dbclone.emcli;

/**
 *  DBCloneOMSSideMsg_en.java - English resource bundle for OMS-side commands.
 */
public class DBCloneOMSSideMsg_en
      extends   DBCloneOMSSideMsg
{
}

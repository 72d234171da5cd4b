package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

// This class is just a placeholder for CleanupSihaSidbOMSSideMsg.java
public class CleanupSihaSidbOMSSideMsg_en extends CleanupSihaSidbOMSSideMsg
{
}

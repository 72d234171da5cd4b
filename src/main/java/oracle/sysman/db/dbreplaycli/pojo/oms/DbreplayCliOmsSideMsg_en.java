package oracle.sysman.db.dbreplaycli.pojo.oms;

/**
 *  DbreplayCliOmsSideMsg_en.java - English message resource bundle.
 */
public class DbreplayCliOmsSideMsg_en extends DbreplayCliOmsSideMsg
{
}

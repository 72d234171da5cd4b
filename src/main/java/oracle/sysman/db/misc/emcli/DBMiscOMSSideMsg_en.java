/*
 * Empty subclass, so English lookups return DBMiscOMSSideMsg's text unchanged.
 */
package oracle.sysman.db.misc.emcli;

public class DBMiscOMSSideMsg_en extends DBMiscOMSSideMsg 
{
}

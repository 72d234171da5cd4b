/*
 * Adds no entries, so _en lookups return whatever DSOMSSideMsg defines.
 */
package oracle.sysman.dbprov.datasource.emcli;

public class DSOMSSideMsg_en extends DSOMSSideMsg
{
}

/*
 * Declares nothing itself, so the English bundle's contents all come from the inherited
 * GIOMSSideMsg.
 */
package oracle.sysman.dbprov.gis.emcli;

public class GIOMSSideMsg_en extends GIOMSSideMsg
{
}

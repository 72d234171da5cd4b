/*
 * Declares an empty subclass that inherits all of GIClientSideMsg's behavior unchanged.
 */
package oracle.sysman.dbprov.gis.emcli;

public class GIClientSideMsg_en extends GIClientSideMsg {
}

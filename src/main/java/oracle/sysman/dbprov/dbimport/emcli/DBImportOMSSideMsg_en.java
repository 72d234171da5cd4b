/*
 * Declares nothing of its own, so English lookups get exactly what DBImportOMSSideMsg provides.
 */
package oracle.sysman.dbprov.dbimport.emcli;

public class DBImportOMSSideMsg_en extends DBImportOMSSideMsg {

}

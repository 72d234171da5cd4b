/*
 * Empty subclass, so English lookups return PdbVerbsOMSSideMsg's messages unchanged.
 */
package oracle.sysman.db.pdb;

public class PdbVerbsOMSSideMsg_en extends PdbVerbsOMSSideMsg {


}

/*
 * Empty English subclass; every lookup resolves to MasterGroupMsg's inherited table.
 */
package oracle.sysman.db.rsc.advRepl;

public class MasterGroupMsg_en extends MasterGroupMsg {}

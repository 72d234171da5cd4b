/*
 * English bundle variant: inherits every RecOMSSideMsg entry and adds none.
 */
package oracle.sysman.emo.util.rec.emcli;

public class RecOMSSideMsg_en extends RecOMSSideMsg
{}

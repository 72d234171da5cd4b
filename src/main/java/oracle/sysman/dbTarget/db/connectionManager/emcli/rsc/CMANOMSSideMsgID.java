/*
 * Holds the message keys used to look up CMANOMSSideMsg texts.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

public class CMANOMSSideMsgID {
    final static public String HELP_GROUP = "HELP_GROUP"; //$NON-NLS-1$
}

/*
 * Empty subclass that inherits all content from ConsolidateDbClientSideMsg unchanged.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

public class ConsolidateDbClientSideMsg_en extends ConsolidateDbClientSideMsg
{
}

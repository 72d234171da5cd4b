/*
 * Adds no entries, so English lookups use the inherited DBAuditRscBundle contents.
 */
package oracle.sysman.db.rsc;

public class DBAuditRscBundle_en extends DBAuditRscBundle
{
}

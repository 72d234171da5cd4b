/*
 * Empty marker interface for policy management UI constants; it declares no members.
 */
package oracle.sysman.db.adm.sec.dv;

public interface PolicymgmtUIConstants
{
}

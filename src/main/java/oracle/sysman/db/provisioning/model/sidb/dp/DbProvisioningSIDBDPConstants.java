/*
 * Declares an empty class that holds no constants or other members.
 */
package oracle.sysman.db.provisioning.model.sidb.dp;

public class DbProvisioningSIDBDPConstants
{
}

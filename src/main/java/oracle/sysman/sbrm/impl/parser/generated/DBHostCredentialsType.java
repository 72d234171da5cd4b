/*
 * Accessor contract for two child credentials: database credentials and host credentials.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface DBHostCredentialsType
{
   public void setDBCredentials(DBCredentialsType value);
   public DBCredentialsType getDBCredentials();

   public void setHostCredentials(HostCredentialsType value);
   public HostCredentialsType getHostCredentials();
}

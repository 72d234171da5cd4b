/*
 * Declares accessors for a database entry: string values such as SID, connect string and Oracle
 * home, and three nested types for host credentials, recovery options and scope.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface DatabaseType {

  public void setAnnotation(String annotation);

  public String getAnnotation();

  public void setSID(String SID);

  public String getSID();

  public void setDisplayMessage(String displayMessage);

  public java.lang.String getDisplayMessage();

  public void setDbName(String dbName);

  public String getDbName();

  public void setTargetName(String targetName);

  public java.lang.String getTargetName();

  public void setRmanBackupTag(String rmanBackupTag);

  public java.lang.String getRmanBackupTag();

  public void setConnectString(String connectString);

  public java.lang.String getConnectString();

  public void setTargetType(String targetType);

  public java.lang.String getTargetType();

  public void setDBOracleHome(String value);

  public String getDBOracleHome();

  public void setDBOracleBase(String value);

  public String getDBOracleBase();

  /**
   * Apart from BackupTags, the remaining accessors exchange nested objects rather than strings,
   * and DatabaseTypeImpl casts these to JaxbNode.
   */
  public void setDBHostCredentials(DBHostCredentialsType value);

  public DBHostCredentialsType getDBHostCredentials();

  public void setRecoverOptions(RecoverOptionsType value);

  public RecoverOptionsType getRecoverOptions();

  public void setScope(ScopeType value);

  public ScopeType getScope();

  public void setBackupTags(String value);

  public String getBackupTags();

}

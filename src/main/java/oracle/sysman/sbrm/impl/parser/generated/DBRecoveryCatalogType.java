/*
 * Declares the recovery catalog settings as set/get pairs: four strings (SID, target name, connect
 * string and target type) plus two nested parts, database credentials and a catalog action.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public abstract interface DBRecoveryCatalogType
{
  public abstract void setSID(String value);

  public abstract String getSID();

  public abstract void setTargetName(String value);

  public abstract String getTargetName();

  public abstract void setConnectString(String value);

  public abstract String getConnectString();

  public abstract void setTargetType(String value);

  public abstract String getTargetType();

  public abstract void setDBCredentials(DBCredentialsType value);

  public abstract DBCredentialsType getDBCredentials();

  public abstract void setRecoveryCatalogAction(RecoveryCatalogActionType value);

  public abstract RecoveryCatalogActionType getRecoveryCatalogAction();
}

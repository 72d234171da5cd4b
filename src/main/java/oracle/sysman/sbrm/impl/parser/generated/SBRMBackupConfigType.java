/*
 * Declares a backup configuration as two string attributes, a user field and an annotation. It
 * adds four nested parts: pre scripts, the object list, the backup configuration itself and post
 * scripts.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface SBRMBackupConfigType
{
  public void setUserField(String value);

  public String getUserField();

  public void setAnnotation(String value);

  public String getAnnotation();

  public void setPreScripts(ScriptType value);

  public ScriptType getPreScripts();

  public void setObjectList(ObjectListType value);

  public ObjectListType getObjectList();

  public void setBackupConfiguration(BackupConfigurationType value);

  public BackupConfigurationType getBackupConfiguration();

  public void setPostScripts(PostScriptsType value);

  public PostScriptsType getPostScripts();
}

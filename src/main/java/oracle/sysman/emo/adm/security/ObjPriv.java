/*
 * A plain record for one object privilege: privilege, schema, object and grantable flag, plus
 * isOld and containerAll markers.
 */
package oracle.sysman.emo.adm.security;

public class ObjPriv
{
  public boolean isOld;
  public String privilege;
  public String schemaName;
  public String objectName;
  public boolean isGrantable;
  public boolean containerAll=false;

  public ObjPriv()
  {

  }

  /**
   * Used for new entries, so isOld is set false; containerAll keeps its default false.
   */
  public ObjPriv(String priv, String schema, String object, boolean isGrant)
  {
    isOld = false;
   
    privilege = priv;
    schemaName = schema;
    objectName = object;
    isGrantable = isGrant;
  }
  
  public boolean isContainerAll() {
	return containerAll;
}

public void setContainerAll(boolean containerAll) {
	this.containerAll = containerAll;
}
}

/*
 * Declares a WLM entity's accessors: an entityID, an entity type string and a nested JaznDataUser
 * record.
 */
package oracle.wlm.schemas.entity;

public interface WLMEntityType
{
  public void setEntityID(java.lang.String value);
  public java.lang.String getEntityID();
  public void setEntityType(java.lang.String value);
  public java.lang.String getEntityType();
  public void setJaznDataUser(JaznDataUserType value);
  public JaznDataUserType getJaznDataUser();
}

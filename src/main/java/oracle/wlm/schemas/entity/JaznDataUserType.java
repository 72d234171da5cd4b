/*
 * Declares the accessors for a user record in the WLM entity schema: a key list plus name, display
 * name, description and credentials strings, each with a setter and getter.
 */
package oracle.wlm.schemas.entity;

public interface JaznDataUserType
{
  public java.util.List getKey();
  public void setName(java.lang.String value);
  public java.lang.String getName();
  public void setDisplayName(java.lang.String value);
  public java.lang.String getDisplayName();
  public void setDescription(java.lang.String value);
  public java.lang.String getDescription();
  public void setCredentials(java.lang.String value);
  public java.lang.String getCredentials();
}

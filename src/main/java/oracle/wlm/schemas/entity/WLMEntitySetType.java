/*
 * Declares a set's system ID accessors and its list of WLM entities.
 */
package oracle.wlm.schemas.entity;

public interface WLMEntitySetType
{
  public void setSystemID(java.lang.String value);
  public java.lang.String getSystemID();
  public java.util.List getWLMEntity();
}

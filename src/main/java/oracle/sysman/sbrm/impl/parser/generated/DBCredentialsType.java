/*
 * Accessor contract for a BasicCredentialsWithRole child and an EMCredentials child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface DBCredentialsType
{
   public void setBasicCredentialsWithRole(BasicCredentialsWithRoleType value);
   public BasicCredentialsWithRoleType getBasicCredentialsWithRole();

   public void setEMCredentials(EMCredentialsType value);
   public EMCredentialsType getEMCredentials();
}

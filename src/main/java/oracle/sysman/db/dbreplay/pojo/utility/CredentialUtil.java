package oracle.sysman.db.dbreplay.pojo.utility;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Credential helpers of the database replay pages and verbs. A replay keeps its credentials as
 * credential reference GUIDs; these helpers turn named credentials into saved references and back,
 * and read the credential a reference stands for.
 */
public class CredentialUtil
{
  private CredentialUtil()
  {
  }

  /** The saved credential reference with this GUID; null for a null or empty GUID. */
  public static EMCredentialReference getCredentialReference(String credRefGuid) throws EMCredentialException
  {
    if (DbreplayPojoUtil.isEmpty(credRefGuid))
    {
      return null;
    }
    return EMSecurityContext.getCredentialService().getCredentialReference(credRefGuid);
  }

  /** A reference to the named credential of this owner. */
  public static EMCredentialReference getCredentialReferenceByCredName(String credName, String credOwner)
    throws EMCredentialException
  {
    return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner, credName, null,
                                                                             EMCredentialObjectFactory.createDefaultActivity());
  }

  /**
   * The GUID of the reference, saving the reference in the repository first when it has none
   * yet. Null for a null reference.
   *
   * @throws IllegalStateException when the reference cannot be saved
   */
  public static String getCredentialReferenceGuid(EMCredentialReference credRef)
  {
    if (credRef == null)
    {
      return null;
    }
    String guid = credRef.getReferenceGuid();
    if (!DbreplayPojoUtil.isEmpty(guid))
    {
      return guid;
    }
    try
    {
      Connection reposConn = DBConnectionUtil.getReposConnection();
      return EMSecurityContext.getCredentialService().saveCredentialReference(reposConn, credRef);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("The credential reference could not be saved: " + e.getMessage(), e);
    }
  }

  /**
   * The credential the reference stands for on the given target; a credential set is resolved to
   * the named credential it associates with the target.
   */
  public static EMCredential getCredential(EMCredentialReference credRef, String targetName, String targetType)
    throws EMCredentialException
  {
    if (credRef == null)
    {
      return null;
    }
    if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credRef.getCredReferenceType()))
    {
      return ((EMCredentialReferenceForCredSet) credRef)
        .getAssociatedNamedCredentialReference(targetName, targetType).getCredential();
    }
    return credRef.getCredential();
  }

  /** The value of a credential attribute as text; null when the credential or the attribute is missing. */
  public static String findAttribute(EMCredential cred, String attributeName)
    throws EMCredentialException
  {
    if (cred == null)
    {
      return null;
    }
    Object value = cred.getAttributeValue(attributeName);
    if (value == null)
    {
      return null;
    }
    return (value instanceof char[]) ? new String((char[]) value) : value.toString();
  }
}

package oracle.sysman.db.provcommon.model.func;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Utility methods for creating and saving EM credential references and setting target properties.
 * 
 */
public class DbProvCommonDPUtil
{

  /**
   * A named credential written as "name:owner" carries its owner after this separator; without it
   * the current EM user is the owner.
   */
  private static final String CRED_SEP = ":";

  /**
   * This function returns the Preferred Credentials object
   * 
   * @param targetName
   * @param targetType
   * @param credSetName
   * @param conn
   * @return
   */
  public static EMCredentialReference getPreferredCredentials(String targetName, String targetType, String credSetName, Connection conn)
      throws EMCredentialException
  {
    return getEMCredRef(null, targetName, targetType, credSetName, conn);
  }

  /**
   * This function returns the Named Credentials object
   * 
   * @param credName
   * @param conn
   * @return
   */
  public static EMCredentialReference getNamedCredentials(String credName, Connection conn) throws EMCredentialException
  {
    return getEMCredRef(credName, null, null, null, conn);
  }

  /**
   * This function accepts multiple variables as input and decides which function to call (PreferredCredetials/NamedCredetials) for credential creation
   * 
   * @param credName
   * @param targetName
   * @param targetType
   * @param prefCredSetName
   * @param conn
   * @return
   */
  public static EMCredentialReference getEMCredRef(String credName, String targetName, String targetType, String prefCredSetName, Connection conn)
      throws EMCredentialException
  {
    // Create EM Credential OBJ
    System.out.println("DEBUG +++ EM OWNER :" + EMExecutionContext.getExecutionContext().getEMUser());
    EMCredentialReference emCredRef = null;
    // With neither a credential name nor a preferred set name, nothing is created or saved and
    // null is returned.
    if (!DbProvCommonUtil.isNullOrEmpty(credName) || !DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      // A preferred set name wins over a credential name when both are given; without a target
      // type the result is null and nothing is saved.
      if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
      {
        if (!DbProvCommonUtil.isNullOrEmpty(targetType))
        {
          EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName,
              null, EMCredentialObjectFactory.createDefaultActivity());
          // The target name is optional and is only set when given, so the reference can stay
          // bound to the set and type alone.
          if (!DbProvCommonUtil.isNullOrEmpty(targetName))
          {
            credRefForCredSet.setTargetName(targetName);
          }
          emCredRef = credRefForCredSet;
        }
      }
      else if (!DbProvCommonUtil.isNullOrEmpty(credName))
      {
        String sCredName = null;
        String sCredOwner = null;
        if (credName.indexOf(CRED_SEP) != -1)
        {
          // Only the first two pieces are used, the first as the credential name and the second as
          // the owner.
          List<String> credList = DbProvCommonUtil.explodeString(credName, CRED_SEP);
          sCredName = credList.get(0);
          sCredOwner = credList.get(1);
        }
        else
        {
          sCredName = credName;
          sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
        }
        emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
            EMCredentialObjectFactory.createDefaultActivity());

      }
      // Saving uses the caller's connection, which is not committed here.
      if (null != emCredRef)
      {
        EMSecurityContext.getCredentialService().saveCredentialReference(conn, emCredRef);
      }
      return emCredRef;
    }
    else
    {
      return emCredRef;
    }
  }

  /**
   * This function sets a target variable with a scalar value
   * 
   * @param tgt
   * @param propertyName
   * @param pubVarName
   */
  public static void setTargetPropertyWithStringVal(Target tgt, String propertyName, String pubVarName)
  {

    ValueObject property = null;

    // Nothing changes unless the target, property name and value are all present and the property
    // already exists as a scalar.
    if (tgt != null && !DbProvCommonUtil.isNullOrEmpty(propertyName) && !DbProvCommonUtil.isNullOrEmpty(pubVarName))
    {
      property = tgt.getProperty(propertyName);
      if (property != null && property instanceof ScalarValue)
      {
        try
        {
          ((ScalarValue) property).setActualValue(pubVarName);
          // The updated property is written back to the target so the change is kept on it.
          tgt.setProperty(propertyName, property);
        }
        catch (LockedVariableException e)
        {
          // A locked variable keeps its current value
        }
      }
    }
  }
}

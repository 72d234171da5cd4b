/*
 * Holds one credential choice, either a named credential or a preferred credential set name,
 * tagged by CredType. getCredRef turns it into an EM credential reference for a given target.
 * equals and hashCode compare by type, named-credential name and owner, and set name, so entries
 * built on separate refreshes can match. getDisplayName derives the label from whichever field the
 * type selects.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class CredentialDataBean
{

  /**
   * Each constant carries a string equal to its own name.
   */
  public static enum CredType
  {
    //preferred or named
    PREF_CRED("PREF_CRED"),
    NAMED_CRED("NAMED_CRED");
    
    private String value;
    
    CredType(String value)
    {
      this.value = value;
    }
  }

  /**
   * Credential type, named by default
   */
  private CredType credType = CredType.NAMED_CRED;
  /**
   * value to display in UI
   */
  private String displayName = "";
  /**
   * Named credential of this type
   */
  private EMCredentialInfo namedCred;
  /**
   * Preferred credential set name of this type
   */
  private String credSet;

  public void setCredType(CredType credType)
  {
    this.credType = credType;
  }
  public CredType getCredType()
  {
    return credType;
  }
  public void setNamedCred(EMCredentialInfo namedCred)
  {
    this.namedCred = namedCred;
  }
  public EMCredentialInfo getNamedCred()
  {
    return namedCred;
  }

  public void setCredSet(String credSet)
  {
    this.credSet = credSet;
  }

  public String getCredSet()
  {
    return credSet;
  }

  /**
   * Requires namedCred for NAMED_CRED and credSet for PREF_CRED; a null type matches neither
   * branch and yields null. Both kinds of reference get an empty extra-info map and the default
   * activity.
   */
  public EMCredentialReference getCredRef(String targetName, String targetType, String authTargetType) throws EMCredentialException
  {
    EMCredentialReference ref = null;

    EMSecurityContext.getSecurityContext();
    EMSecurityContext.getCredentialService();

    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

    if (CredType.NAMED_CRED.equals(credType))
    {
      ref = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(namedCred.getCredOwner(), namedCred.getCredName(), extraInfo, activity);
    }
    else if (CredType.PREF_CRED.equals(credType))
    {
      // A preferred set is resolved by auth target type and set name, then bound to the concrete
      // target through the cast to the cred-set reference type.
      ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(authTargetType, credSet, extraInfo, activity);
      ((EMCredentialReferenceForCredSet)ref).setTargetName(targetName, targetType);
    }

    return ref;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }

    if (!(object instanceof CredentialDataBean))
    {
      return false;
    }

    CredentialDataBean other = (CredentialDataBean)object;
    
    // displayName is left out, so two beans for the same credential are equal whatever label they
    // hold.
    if (credType == null ? other.credType != null : !credType.equals(other.credType))
       return false;

    // Both beans must have a named credential, or both must lack one, before its name and owner
    // are compared.
    if ((namedCred == null) != (other.namedCred == null))
       return false;

    if ((namedCred != null) && (namedCred.getCredName() == null ? other.namedCred.getCredName() != null : !namedCred.getCredName().equals(other.namedCred.getCredName())))
       return false;

    if ((namedCred != null) && (namedCred.getCredOwner() == null ? other.namedCred.getCredOwner() != null : !namedCred.getCredOwner().equals(other.namedCred.getCredOwner())))
       return false;

    if (credSet == null ? other.credSet != null : !credSet.equals(other.credSet))
       return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Mixes the same fields that equals compares, so equal beans get equal hashes. For example, a
    // bean with a null type, no named credential and a null set gives 37*1+0 = 37, then 37*37+0 =
    // 1369.
    int PRIME = 37;
    int result = 1;

    result = PRIME * result + (credType == null ? 0 : credType.hashCode());
    if (namedCred != null)
    {
      result = PRIME * result + (namedCred.getCredName() == null ? 0 : namedCred.getCredName().hashCode());
    }
    if (namedCred != null)
    {
      result = PRIME * result + (namedCred.getCredOwner() == null ? 0 : namedCred.getCredOwner().hashCode());
    }
    result = PRIME * result + (credSet == null ? 0 : credSet.hashCode());
    
    return result;
  }

  public void setDisplayName(String displayName) 
  {
    // A null argument is ignored and the previous label is kept.
    if (displayName != null)
    {
      this.displayName = displayName;
    }
  }

  public String getDisplayName() 
  {
    // The stored label is overwritten from the credential name or set name on every read; only a
    // null type returns what setDisplayName stored. Missing data gives an empty string.
    if (CredType.NAMED_CRED.equals(credType))
    { 
      if (namedCred != null)
      {
        displayName = namedCred.getCredName();
      }
      else
      {
        displayName = "";
      }
    }
    else if (CredType.PREF_CRED.equals(credType))
    {
      if (credSet != null)
      {
        displayName = credSet;
      }
      else 
      {
        displayName = "";
      }
    }

    return displayName;
  }

}

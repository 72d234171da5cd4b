/*
 * Wraps a credential-store reference for one target and derives a display name and a localized
 * type label (named, new or preferred) from it. The constructor and setCredRef both pass the
 * reference through setCredNameAndType, so credName and credType follow the last reference given.
 * The isXxxCred checks then compare credType with labels read from the client-locale message
 * bundle.
 */
package oracle.sysman.ha.dblra.model.credentials;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public abstract class HACredential
{
    /**
     * Field initializers run in textual order, so the bundle must stay declared above the
     * CRED_TYPE labels that read from it, or they would read from a null bundle.
     */
    private ResourceBundle s_msgBundle =  
                              ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HaDbruUiMsg", NLSUtil.getClientLocale());

    /**
     * The type labels are localized text and credType holds one of them, so any value assigned to
     * credType must come from the same bundle keys for the isXxxCred checks to match.
     */
    protected String CRED_TYPE_NAMED = s_msgBundle.getString("CRED_TYPE_NAMED");
    protected String CRED_TYPE_NEW = s_msgBundle.getString("CRED_TYPE_NEW");
    protected String CRED_TYPE_PREFERRED = s_msgBundle.getString("CRED_TYPE_PREFERRED");
    
    protected String targetName;
    protected String targetType;
    protected EMCredentialReference credRef;
    protected String credName;
    protected String credType;
    
    /**
     * Leaves every field unset; a subclass using it must assign the target, type and name itself.
     */
    protected HACredential()
    {
    }
    
    public HACredential(String t, String tt, EMCredentialReference ref) throws EMCredentialException 
    {
        this();
        
        targetName = t;
        targetType = tt;
    
        credRef = ref;
        setCredNameAndType(ref);
    }
    
    public ResourceBundle getMsgBundle()
    {
        return s_msgBundle;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }
    
    public void setCredRef(EMCredentialReference ref) throws EMCredentialException
    {
        this.credRef = ref;
        setCredNameAndType(ref);
    }

    public String getCredName()
    {
        return credName;
    }


    public String getCredType()
    {
        return credType;
    }

    public boolean isNamedCred()
    {
        return credType.equals(CRED_TYPE_NAMED);
    }
    
    public boolean isNewCred()
    {
        return credType.equals(CRED_TYPE_NEW);
    }
    
    public boolean isPreferredCred()
    {
        return credType.equals(CRED_TYPE_PREFERRED);
    }

    private void setCredNameAndType(EMCredentialReference ref) throws EMCredentialException
    {
        // A name reference and a new-credential reference both take the name from their credential
        // info, while a credential set reference uses the set name. Any other reference kind
        // raises an unchecked IllegalArgumentException rather than the declared
        // EMCredentialException.
        switch (ref.getCredReferenceType())
        {
            case CRED_REF_TYPE_NAME:
            {
                credType = CRED_TYPE_NAMED;
                credName = ((EMCredentialReferenceForCredName)ref).getCredentialInfo().getCredName();                
            }
            break;
            
            case CRED_REF_TYPE_NEW_CRED:
            {                
                credType = CRED_TYPE_NEW;
                credName = ((EMCredentialReferenceForNewCred) ref).getCredentialInfo().getCredName();                
            }
            break;
            
            case CRED_REF_TYPE_SET:
            {                
                credType = CRED_TYPE_PREFERRED;
                credName = ((EMCredentialReferenceForCredSet) ref).getCredSetName();                
            }
            break;
            
            default:
                throw new IllegalArgumentException("Invalid Credential type.");
        }
    }
}

/*
 * Extends the target credential with the choices offered for it: the named credentials the
 * credential service finds for the target and authenticating target type, and a list of new
 * credential references issued so far. initNamedCreds and initNewCreds build both lists once, and
 * the lookup helpers scan them linearly by exact name.
 */
package oracle.sysman.ha.dblra.model.credentials;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class HATableCredential extends HACredential
{
    private List<EMCredentialReferenceForNewCred> newCredsList;
    private List<EMCredentialInfo> namedCredsList;
    
    protected String authenticatingTargetType;
    
    
    /**
     * Leaves both lists null, so a subclass using this constructor must call initNamedCreds and
     * initNewCreds itself before any lookup.
     */
    public HATableCredential()
    {
    }

    public HATableCredential(String t, String tt, String tat, EMCredentialReference ref) throws EMCredentialException
    {
        super(t, tt, ref);
        
        // Must be set before initNamedCreds, which passes it to the search as the authenticating
        // target type.
        authenticatingTargetType = tat;
        
        initNamedCreds();
        initNewCreds();
    }

    protected void initNewCreds()
    {
        newCredsList = new LinkedList<EMCredentialReferenceForNewCred>();
    }
    
    protected void initNamedCreds() throws EMCredentialException
    {
        namedCredsList = EMSecurityContext.getCredentialService().
                                              searchNamedCredentials("TARGETS", targetName, 
                                                                             targetType, authenticatingTargetType, null);
    }

    protected EMCredentialInfo getValidNamedCred(String name)
    {        
        for (EMCredentialInfo info : namedCredsList)
        {
            // Case-sensitive match; the first credential with the name wins, and null means none
            // was found.
            if (info.getCredName().equals(name))
                return info;
        }

        return null;
    }

    protected EMCredentialReferenceForNewCred getAlreadyIssuedNewCred(String name) throws EMCredentialException
    {        
        for (EMCredentialReferenceForNewCred newCred : newCredsList)
        {
            if (newCred.getCredentialInfo().getCredName().equals(name))
                return newCred;
        }

        return null;
    }

    protected void addNewCred(EMCredentialReferenceForNewCred ref)
    {
        newCredsList.add(ref);
    }

    /**
     * Returns the list held in the field, so changes made through it change this object's state.
     */
    public List<EMCredentialReferenceForNewCred> getNewCredsList()
    {
        return newCredsList;
    }
    
    public List<EMCredentialInfo> getNamedCredsList()
    {
        return namedCredsList;
    }
}

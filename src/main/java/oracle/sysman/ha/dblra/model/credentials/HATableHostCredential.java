/*
 * Backs a host-credential selector for one database target that starts on the preferred DB host
 * credential set. The JSF select lists from getCredTypeList and getCurrentCredNameList feed
 * setCredType and setCredName. getCredRef builds the matching store reference through
 * updateCredRef only while credRef is null, so a changed type or name takes effect only after
 * updateCredRef or setCredRef runs. The overriding addNewCred keeps at most one issued new
 * credential.
 */
package oracle.sysman.ha.dblra.model.credentials;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class HATableHostCredential extends HATableCredential
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(HATableHostCredential.class);
    
    /**
     * Initialized after the superclass constructor has run, so the message bundle is already
     * available here.
     */
    private String CRED_SET_DB_HOST_CREDS = getMsgBundle().getString("CRED_SET_DB_HOST_CREDS");

    public HATableHostCredential(String t, String tt) throws EMCredentialException
    {
        // Fields are assigned directly because no reference exists yet; credRef stays null so that
        // the first getCredRef builds the preferred set reference.
        targetName = t;
        targetType = tt;
        authenticatingTargetType = "host";
        credName = CRED_SET_DB_HOST_CREDS;
        credType = CRED_TYPE_PREFERRED;

        credRef = null;

        initNamedCreds();
        initNewCreds();
                
    }
    
    public void updateCredRef() throws EMCredentialException
    {
        if (isNamedCred())
        {
            // The name must be one that initNamedCreds found, and any other name is rejected; the
            // reference is then fetched by the credential's GUID.
            EMCredentialInfo info = getValidNamedCred(credName); 
            if (info == null)
                throw new IllegalArgumentException("Invalid Named Credential name " + credName);
            
            EMSecurityContext.getSecurityContext();
            credRef = EMSecurityContext.getCredentialService().getCredentialReference(info.getCredentialGuid());
        }
        else if (isPreferredCred())
        {
            // Builds a reference to the DBHostCreds set for the target type with empty extra info
            // and a default activity, then binds it to this target; the display name is reset to
            // the set label whatever name was chosen.
            EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, 
                    "DBHostCreds", EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap()), EMCredentialObjectFactory.createDefaultActivity());
            
            ref.setTargetName(targetName);
            
            credRef = ref;
            credName = CRED_SET_DB_HOST_CREDS;
        }
        else if (isNewCred())
        {
            // A new credential keeps the existing reference, or the kept new credential when the
            // current reference is of another kind, and records it as the only issued new
            // credential.
            if (!(credRef instanceof EMCredentialReferenceForNewCred) && newCredsPresent())
                credRef = getNewCredsList().get(0);
            addNewCred((EMCredentialReferenceForNewCred)credRef);
        }
        else
        {
            throw new IllegalArgumentException("Invalid Credential type " + credType);
        }
    }

    public List<SelectItem> getCurrentCredNameList() throws EMCredentialException
    {
        List<SelectItem> list = new LinkedList<SelectItem>();
        
        if (isPreferredCred())
        { 
            list.add(new SelectItem(CRED_SET_DB_HOST_CREDS, CRED_SET_DB_HOST_CREDS));
        }
        else if (isNamedCred())
        {
            List<EMCredentialInfo> infoList = getNamedCredsList();
            
            // With no named credentials a single blank item is added, so every branch returns at
            // least one item.
            if (infoList.size() > 0)
            {
                for (EMCredentialInfo info : infoList)
                {
                    list.add(new SelectItem(info.getCredName(), info.getCredName()));
                }
            }
            else
            {
                list.add(new SelectItem("", ""));
            }
        }
        else
        {
            List<EMCredentialReferenceForNewCred> infoList = getNewCredsList();
            
            if (infoList.size() > 0)
            {
                for (EMCredentialReferenceForNewCred info : infoList)
                {
                    list.add(new SelectItem(info.getCredentialInfo().getCredName(), info.getCredentialInfo().getCredName()));
                }
            }
            else
            {
                list.add(new SelectItem("", ""));
            }
        }
            
        return list;
    }
    
    public void setCredName(String credName)
    {
        this.credName = credName;
    }
    
    /**
     * Because the name list is never empty, the name becomes its first label; for example, named
     * credentials A and B with the type set to named give credName A. The reference is not rebuilt
     * here.
     */
    public void setCredType(String credType) throws EMCredentialException
    {
        this.credType = credType;
        List<SelectItem> credNameList = getCurrentCredNameList();
        
        if (credNameList != null && credNameList.size() > 0)
            this.credName = credNameList.get(0).getLabel();
    }

    public EMCredentialReference getCredRef() throws EMCredentialException
    {
        if (credRef == null)
            updateCredRef();
        
        return credRef;
    }
    
    public boolean newCredsPresent()
    {
        return getNewCredsList().size() > 0;
    }

    public List<SelectItem> getCredTypeList()
    {
        List<SelectItem> list = new LinkedList<SelectItem>();
        
        // A SelectItem built from a value alone uses that value as its label. Preferred is always
        // offered, named only when the search found any, and new only after one was recorded.
        list.add(new SelectItem(getMsgBundle().getString("CRED_TYPE_PREFERRED")));
        
        if (getNamedCredsList().size() > 0)
            list.add(new SelectItem(getMsgBundle().getString("CRED_TYPE_NAMED")));
        
        if (getNewCredsList().size() > 0)
            list.add(new SelectItem(getMsgBundle().getString("CRED_TYPE_NEW")));
        
        return list;
    }

    protected void addNewCred(EMCredentialReferenceForNewCred ref)
    {
        // Clearing first keeps the list at most one element long, so get(0) in updateCredRef is
        // the only issued new credential.
        getNewCredsList().clear();
        
        super.addNewCred(ref);
    }
    
    public void setCredRef(EMCredentialReference credRef) throws EMCredentialException
    {
        // The superclass derives the name and type from the given reference, then updateCredRef
        // reconciles it: a named reference is fetched again by GUID, any set reference is replaced
        // by the DBHostCreds set, and a new one becomes the only recorded new credential.
        super.setCredRef(credRef);
        updateCredRef();
    }
}

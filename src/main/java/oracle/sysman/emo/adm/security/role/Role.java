/*
 * Represents a database role whose editable state lives in RoleAttributes, with current and
 * original copies that are exposed to pages as string properties. The authentication type is
 * stored as an int code from 0 to 4 and mapped to and from fixed English names, while setDefault
 * loads the localized labels and is called at the start of each initialize path. Passwords are
 * shown as "******" and that mask is ignored on write. validate adds password and
 * application-package errors to a map. Directory lookup settings are delegated to an AdDetail
 * created in the constructor.
 */
package oracle.sysman.emo.adm.security.role;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.sec.GranteeMsg;
import oracle.sysman.db.rsc.sec.RoleMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.security.AdDetail;
import oracle.sysman.emo.adm.security.Grantee;

/**
 * The Role information object.
 */
public class Role extends Grantee
{
    private RoleSQLGenerator m_roleSQLGenerator =  null;
    /**
     * Localized labels in code order, so index n is the label for authenticationType n; rebuilt on
     * every setDefault.
     */
    private String[] authenticationTypes;
    private AdDetail adDetail = null;

    /**
     * Both attribute sets are in place before setDefault, so getters can be called right after
     * construction.
     */
    public Role()
    {
        super();
        setCurrentAttributes(new RoleAttributes());
        setOriginalAttributes(new RoleAttributes());
        adDetail = new AdDetail();
        setDefault();
    }

    public void setDefault()
    {
        ResourceBundle rb =  ResourceBundle.getBundle(RoleMsg.class.getName(), getLocale());
        
        this.authenticationTypes = new String[5];
        this.authenticationTypes[0] = rb.getString( "NONE");
        this.authenticationTypes[1] = rb.getString( "PASSWORD");
        this.authenticationTypes[2] = rb.getString( "EXTERNAL");
        this.authenticationTypes[3] = rb.getString( "GLOBAL");
        this.authenticationTypes[4] = rb.getString( "APPLICATION");
    }

    /**
     * Attributes are loaded from the database only when an existing role is being edited, not
     * while one is being created.
     */
    public void initializeAll() throws AdminObjectException
    {
        setDefault();
        if(!isCreating())
            initialize();
        super.initializeAll();
    }

    /**
     * After the base load, the current attributes are copied into the original set using flag,
     * creating the original set if none exists.
     */
    public void initialize(int flag) throws AdminObjectException
    {
        setDefault();
        super.initialize(flag);
        Attributes attr = getOriginalAttributes();
        if (attr == null) 
        {
            attr = new RoleAttributes();
            setOriginalAttributes(attr);
        }
        ((RoleAttributes) getCurrentAttributes()).copyTo(attr,flag);
    }

    public void initialize() throws AdminObjectException
    {
        setDefault();
        super.initialize();
    }

    
    public EMObjectXmlInitializer getXmlInitializer() 
    {
        return DBRoleXmlInitializer.instance();
    }


    /**
     * Return the name of the authentication type.
     */
    public String getAuthenticationType()
    {
        // Returns fixed English names rather than the localized labels; any code outside 0–4 gives
        // an empty string.
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        if (current.authenticationType == 0)
        {
            return "None";
        }

        if (current.authenticationType == 1)
        {
            return "Password";
        }

        if (current.authenticationType == 2)
        {
            return "External";
        }

        if (current.authenticationType == 3)
        {
            return "Global";
        }

        if(current.authenticationType == 4)
        {
            return "Application";     
        }

        return "";
    }


    public String getAuthenticationTypeID()
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        // The code as decimal text, such as 1 giving "1"; validate compares against "1" and "4".
        return String.valueOf(current.authenticationType);
    }



    public void setAuthenticationType( String authType)
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        // Matching is exact and case-sensitive; an unrecognized name leaves the code unchanged,
        // and null throws.
        if (authType.equals("None")) {
            current.authenticationType = 0;
        } else if (authType.equals("Password")) {
            current.authenticationType = 1;
        } else if (authType.equals("External")) {
            current.authenticationType = 2;
        } else if (authType.equals("Global")) {
            current.authenticationType = 3;
        } else if (authType.equals("Application")) {
            current.authenticationType = 4;
        }
    }

    public void setDesiredProgram(String desiredProgram)
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        // "1" selects 1 and any other value selects 0; validate uses 1 to word its error as a
        // procedure rather than a package.
        if (desiredProgram.equals("1")) {
            current.desiredProgram = 1;
        } else {
            current.desiredProgram = 0;
        }
    }

    public String getDesiredProgram()
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        return String.valueOf(current.desiredProgram);
    }

    public String [] getAuthenticationTypes()
    {
        // Versions below 8.0 get only the first three labels (codes 0–2). At 8.0 or above the
        // field array itself is returned, so callers that change it change this role's labels.
        if (isVersionEqualOrHigherTo("8.0")) {
            return authenticationTypes;
        } else {
            String [] aTypes = new String[3];
            aTypes[0] = this.authenticationTypes[0];
            aTypes[1] = this.authenticationTypes[1];
            aTypes[2] = this.authenticationTypes[2];
            return aTypes;
        }
    }


    public String getSecretConfirmPassword()
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        // Any non-empty value is masked with a fixed six-star string, so the real length is not
        // shown.
        if(current.confirmePassword.equals(""))
        {
            return "";
        }
    
        return "******";
    }
    

    public String getSecretPassword()
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        if(current.password.equals(""))
        {
            return "";
        }
        return "******";
    }

    
    public void setSecretPassword( String password)
    {
        // A form that posts back the masked "******" keeps the stored password instead of
        // overwriting it with the mask.
        if(password == null || password.equals("******"))
            return;
        setPassword(password);
    }

    public void setSecretConfirmPassword( String confirmpassword)
    {
        if(confirmpassword == null || confirmpassword.equals("******"))
            return;
        setConfirmPassword(confirmpassword);
    }

    
    public String getPassword()
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        return current.password;
    }


    public void setPassword( String rPassword)
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        // bConfirmed is recomputed on each password or confirmation change; rPassword must not be
        // null because equals is called on it.
        current.password = rPassword;
        current.bConfirmed = ( current.password.equals( current.confirmePassword));
    }


    public String getConfirmPassword()
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        return current.confirmePassword;
    }


    public void setConfirmPassword( String rPassword)
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        current.confirmePassword = rPassword;
        // The stored password must not be null because equals is called on it.
        current.bConfirmed = ( current.password.equals( current.confirmePassword));
    }

    public String getDnName()
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        return current.dnName;
    }

    public void setDnName( String dname)
    {
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        // The value is passed through BeanUtils.dnNameprepForSQL before it is stored, so getDnName
        // returns the prepared form.
        current.dnName =  BeanUtils.dnNameprepForSQL(dname);
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        // The generator is fetched once and cached for this role.
        if( m_roleSQLGenerator == null)
        {
            m_roleSQLGenerator = RoleSQLGenerator.getInstance();
        }
        return m_roleSQLGenerator;
    }
    
    public EMObjectInitializer getInitializer()
    {
        int iniType = getInitializationType();
        // Only initialization type 0 has an initializer; every other type gets null.
        if( iniType == 0)
            return DBRoleInitializer.getInstance();
        else
            return null;
    }

    public String getDestination()
    {
        
        return resolveURLPrefix( "/database/security/role");
    }


    public void validate(Hashtable errors)
    {
        // The checks run after the base validation and add to the same map. For the password type
        // (code 1), an empty password reports under secretPassword, and otherwise a mismatch
        // reports under secretConfirmPassword. For the application type (code 4), a blank package
        // name yields NO_PACKAGE_ERROR, formatted with the localized word for procedure when
        // desiredProgram is 1 and for package otherwise.
        super.validate(errors);
        RoleAttributes current = (RoleAttributes) getCurrentAttributes();
        //password not match - check empty password
        if( getAuthenticationTypeID().equals( "1") )
        {
            if(current.password == null || current.password.equals("") )
            {
                ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
                errors.put( "secretPassword", rb.getString("NO_PASSWORD_ERROR"));
            }
            else
            {
                if( !current.password.equals( current.confirmePassword))
                {
                    ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
                    errors.put( "secretConfirmPassword", rb.getString("PASSWORD_NOT_MATCH_ERROR"));
                }
            }
        }
        //checking for empty package name for application role..
        if( getAuthenticationTypeID().equals( "4"))
        {
            if ((current.packageName == null) ||
                (current.packageName.trim().equals("")))
                {
                ResourceBundle rb = ResourceBundle.getBundle(RoleMsg.class.getName(), getLocale());
                MessageFormat fmt =
                    new MessageFormat(rb.getString("NO_PACKAGE_ERROR"));
                Object [] args = new Object[1];
                if (current.desiredProgram == 1)
                    args[0] = rb.getString("PROCEDURE");
                else
                    args[0] = rb.getString("PACKAGE");
                errors.put( "packageName", fmt.format(args));
            }
        }
    }


    public void setPackageName(String packageName){
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        current.packageName = packageName;
    }

    public String getPackageName(){
        RoleAttributes current =  (RoleAttributes) getCurrentAttributes();
        return current.packageName;
    }

    public boolean isReadOnly()
    {
        // Editing is blocked only for a CDB-common role viewed outside the root context while an
        // existing role is being edited.
        return ((RoleAttributes) getCurrentAttributes()).isCDBCommon() &&
                 !isRootContext() && !isCreating();
    }

    /**
     * set search DN.
     */
    
    public void setSearchDn(String searchDn)
    {
        // Directory settings are kept in the AdDetail instance, not in RoleAttributes; getAdDetail
        // hands out that same instance, so changes made through either route are shared.
        adDetail.setSearchDn(searchDn);
    }

    /**
     * retrieve search DN.
     */
    public String getSearchDn()
    {
        return adDetail.getSearchDn();
    }

    /**
     * set ad password.
     */
    public void setAdPassword(String adPassword)
    {
        adDetail.setAdPassword(adPassword);
    }

    /**
     * retrieve ad password.
     */
    public String getAdPassword()
    {
        return adDetail.getAdPassword();
    }

    /**
     * set ad user.
     */
    public void setAdUser(String adUser)
    {
        adDetail.setAdUser(adUser);
    }

    /**
     * retrieve ad user.
     */
    public String getAdUser()
    {
        return adDetail.getAdUser();
    }

    /**
     * set base dn.
     */
    public void setBaseDn(String baseDn)
    {
        adDetail.setBaseDn(baseDn);
    }

    /**
     * retrieve base dn.
     */
    public String getBaseDn()
    {
        return adDetail.getBaseDn();
    }

    /**
     * retrieve dn table.
     */
    public DataObjectList getDnTable()
    {
        return adDetail.getDnTable();
    }

    /**
     * retrieve AdDetail instance.
     */
    public AdDetail getAdDetail()
    {
        return adDetail;
    }

    /**
     * retrieve ADHost name.
     */
    public String getAdHost()
    {
        return adDetail.getAdHost();
    }

    /**
     * set ADHost name.
     */
    public void setAdHost(String adHost)
    {
        adDetail.setAdHost(adHost);
    }

    /**
     * retrieve port number.
     */
    public String getPort()
    {
        return adDetail.getPort();
    }

    /**
     * set the port number.
     */
    public void setPort(String port)
    {
        adDetail.setPort(port);
    }

}

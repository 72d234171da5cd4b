package oracle.sysman.emo.net.config.profile;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/**
 * Authentication Admin object, contains the attributes for the Authentication
 * page.
 */
public class AuthenticationAdminObject extends NetworkObject
        implements NetObjectInitializer
{
    private static final Category s_log
            = Category.getInstance("emo.net");

    /**
     * The Authentication page URL.
     */
    private static final String AUTH_PAGE  = "/net/profile/authentication";
    private static final String SSL_PARAM_PAGE
            = "/net/profile/sslparam";

    /**
     * Default Constructor.
     */
    public AuthenticationAdminObject()
    {
        // Set the current attributes to the actual bean
        setCurrentAttributes(new Authentication());

        // Set the original attributes to the original bean
        setOriginalAttributes(new Authentication());
    }

    /*
     * @see NetworkObject#getInitializer()
     */
    @Override
    public NetObjectInitializer getInitializer()
    {
        // This object serves as its own initializer, so initialize runs on this instance.
        return this;
    }

    /*
     * @see NetObjectInitializer#initialize(Attributes)
     */
    @Override
    public void initialize(Attributes attributes)
            throws AdminObjectException
    {
        // Obtain the beans
        Authentication origBean = (Authentication) getOriginalAttributes();
        // The passed attributes are cast but never used. The current bean is replaced by a clone
        // of the freshly initialized original.
        Authentication currentBean = (Authentication) attributes;


        // The original bean is loaded from the web context first. The clone must follow that load,
        // so the current and original values start out equal.
        origBean.initialize(getWebContext());

        // A clone, not the same object. Edits to the current bean then leave the original intact
        // for checkForModification.
        setCurrentAttributes((Attributes) origBean.clone());

    }

    /**
     * gets the authentication methods.
     *
     * @return the authentication methods
     */
    public String[] getAuthMethods()
    {
        // All accessors read and write the current bean. The original bean is touched only by
        // initialize and checkForModification.
        return ((Authentication) getCurrentAttributes()).getAuthMethods();
    }

    /**
     * sets the authentication methods.
     *
     * @param methods the authentication methods to set
     */
    public void setAuthMethods(String[] methods)
    {
        ((Authentication) getCurrentAttributes()).setAuthMethods(methods);
    }

    /**
     * Gets the available authentication methods.
     *
     * @return the authentication methods
     */
    public String[] getAvailableMethods()
    {
        return ((Authentication) getCurrentAttributes())
                .getAvailableMethods();
    }

    /**
     * Gets the default credential cache file.
     *
     * @return the default file
     */
    public String getDefaultCacheFile()
    {
        // The resource bundle is looked up on each call, using the page's locale.
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // The localized "defaults to" label is followed by two spaces and then the bean's default
        // value. For example, if the label were "Defaults to:" and the value "5", the result would
        // be "Defaults to:  5". A null default becomes the text "null".
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultCacheFile());
    }

    /**
     * Gets the default clock skew.
     *
     * @return the default clock skew
     */
    public String getDefaultClockSkew()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // Same label-plus-two-spaces format as getDefaultCacheFile.
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultClockSkew());
    }

    /**
     * Gets the default configuration file.
     *
     * @return the default configuration file
     */
    public String getDefaultConfigFile()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // Same label-plus-two-spaces format as getDefaultCacheFile.
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultConfigFile());
    }

    /**
     * Gets the default Key table.
     *
     * @return the default key table
     */
    public String getDefaultKeyTable()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // Same label-plus-two-spaces format as getDefaultCacheFile.
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultKeyTable());
    }

    /**
     * Gets the default Kerberos service.
     *
     * @return default Kerberos service
     */
    public String getDefaultKerberosService()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // Same label-plus-two-spaces format as getDefaultCacheFile.
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultKerberosService());
    }

    /**
     * Gets the default Translation file.
     *
     * @return default Kerboros translation file
     */
    public String getDefaultTranslationFile()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // Same label-plus-two-spaces format as getDefaultCacheFile.
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultTranslationFile());
    }


    /**
     * Gets the credential cache file.
     *
     * @return the cache file
     */
    public String getCacheFile()
    {
        return ((Authentication) getCurrentAttributes()).getCacheFile();
    }

    /**
     * Gets the clock skew.
     *
     * @return the clock skew
     */
    public String getClockSkew()
    {
        return ((Authentication) getCurrentAttributes()).getClockSkew();
    }

    /**
     * Gets the configuration file.
     *
     * @return the configuration file
     */
    public String getConfigFile()
    {
        return ((Authentication) getCurrentAttributes()).getConfigFile();
    }

    /**
     * Gets the Key table.
     *
     * @return the key table
     */
    public String getKeyTable()
    {
        return ((Authentication) getCurrentAttributes()).getKeyTable();
    }

    /**
     * Gets the Kerberos service.
     *
     * @return the Kerberos service
     */
    public String getKerberosService()
    {
        return ((Authentication) getCurrentAttributes()).getKerberosService();
    }

    /**
     * Gets the Translation file.
     *
     * @return the Translation file
     */
    public String getTranslationFile()
    {
        return ((Authentication) getCurrentAttributes())
                .getTranslationFile();
    }



    /**
     * sets the cache file.
     *
     * @param cacheFile The cacheFile to set.
     */
    public void setCacheFile(String cacheFile)
    {
        ((Authentication) getCurrentAttributes()).setCacheFile(cacheFile);
    }

    /**
     * sets the clock skew.
     *
     * @param clockSckew The clockSckew to set.
     */
    public void setClockSkew(String clockSckew)
    {
        ((Authentication) getCurrentAttributes()).setClockSkew(clockSckew);
    }

    /**
     * sets the configuration file.
     *
     * @param configFile The configFile to set.
     */
    public void setConfigFile(String configFile)
    {
        ((Authentication) getCurrentAttributes()).setConfigFile(configFile);
    }

    /**
     * sets the key table.
     *
     * @param keyTable The keyTable to set.
     */
    public void setKeyTable(String keyTable)
    {
        ((Authentication) getCurrentAttributes()).setKeyTable(keyTable);
    }

    /**
     * sets the Kerberos service.
     *
     * @param kerService The kerService to set.
     */
    public void setKerberosService(String kerService)
    {
        ((Authentication) getCurrentAttributes()).setKerberosService(kerService);
    }

    /**
     * sets the translation file.
     *
     * @param transFile The transFile to set.
     */
    public void setTranslationFile(String transFile)
    {
        ((Authentication) getCurrentAttributes()).setTranslationFile(transFile);
    }

    /**
     * Gets the default challenge/response required.
     *
     * @return the default challenge/response
     */
    public String getDefaultChallengeResponse()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // Same label-plus-two-spaces format as getDefaultCacheFile.
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultChallengeResponse());
    }

    /**
     * Gets the default keyword.
     *
     * @return the default keyword
     */
    public String getDefaultDefaultKeyword()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        // This is the display form of the default keyword's default value, unlike
        // getDefaultKeyword, which returns the current keyword.
        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultDefaultKeyword());
    }

    /**
     * Gets the default host name.
     *
     * @return the default host name
     */
    public String getDefaultHostName()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultHostName());
    }

    /**
     * Gets the default number of retries.
     *
     * @return the default number of retries
     */
    public String getDefaultNoOfRetries()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultNoOfRetries());
    }

    /**
     * Gets the default port number.
     *
     * @return the default port number
     */
    public String getDefaultPortNumber()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultPortNumber());
    }

    /**
     * Gets the default secret file.
     *
     * @return the default secret file
     */
    public String getDefaultSecretFile()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultSecretFile());
    }

    /**
     * Gets the default accounting flag.
     *
     * @return the default accounting flag
     */
    public String getDefaultSendAccounting()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultSendAccounting());
    }

    /**
     * Gets the default timeout.
     *
     * @return the default timeout
     */
    public String getDefaultTimeout()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultTimeout());
    }

    /**
     * Gets the default interface class name.
     *
     * @return the default interface class name
     */
    public String getDefaultInterfaceClassName()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultInterfaceClassName());
    }

    /**
     * Gets the default interface class path.
     *
     * @return the default interface class path
     */
    public String getDefaultInterfaceClassPath()
    {
        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String defSuffix = rb.getString("DEFAULTS_TO") + "  ";
        return (defSuffix + ((Authentication) getCurrentAttributes())
                .getDefaultInterfaceClassPath());
    }

    /**
     * gets the challenge response.
     *
     * @return Returns the challengeResponse.
     */
    public String getChallengeResponse()
    {
        return ((Authentication) getCurrentAttributes())
                .getChallengeResponse();
    }

    /**
     * gets the default keyword.
     *
     * @return Returns the defaultKeyword.
     */
    public String getDefaultKeyword()
    {
        return ((Authentication) getCurrentAttributes()).getDefaultKeyword();
    }

    /**
     * gets the host name.
     *
     * @return Returns the hostName.
     */
    public String getHostName()
    {
        return ((Authentication) getCurrentAttributes()).getHostName();
    }

    /**
     * gets the number of re-tries.
     *
     * @return Returns the noOfRetries.
     */
    public String getNoOfRetries()
    {
        return ((Authentication) getCurrentAttributes()).getNoOfRetries();
    }

    /**
     * gets the port number.
     *
     * @return Returns the portNumber.
     */
    public String getPortNumber()
    {
        return ((Authentication) getCurrentAttributes()).getPortNumber();
    }

    /**
     * gets the secret file.
     *
     * @return Returns the secretFile.
     */
    public String getSecretFile()
    {
        return ((Authentication) getCurrentAttributes()).getSecretFile();
    }

    /**
     * gets the send accounting flag.
     *
     * @return Returns the sendAccounting.
     */
    public String getSendAccounting()
    {
        return ((Authentication) getCurrentAttributes())
                .getSendAccounting();
    }

    /**
     * gets the timeout.
     *
     * @return Returns the timeout.
     */
    public String getTimeout()
    {
        return ((Authentication) getCurrentAttributes()).getTimeout();
    }

    /**
     * gets the interface class name.
     *
     * @return Returns the interfaceClassName.
     */
    public String getInterfaceClassName()
    {
        return ((Authentication) getCurrentAttributes())
                .getInterfaceClassName();
    }

    /**
     * gets the interface class path.
     *
     * @return Returns the interfaceClassPath.
     */
    public String getInterfaceClassPath()
    {
        return ((Authentication) getCurrentAttributes())
                .getInterfaceClassPath();
    }

    /**
     * sets the challenge response.
     *
     * @param challengeRes The challengeRes to set.
     */
    public void setChallengeResponse(String challengeRes)
    {
        ((Authentication) getCurrentAttributes())
                .setChallengeResponse(challengeRes);
    }

    /**
     * sets the default keyword.
     *
     * @param defaultKeyword The defaultKeyword to set.
     */
    public void setDefaultKeyword(String defaultKeyword)
    {
        ((Authentication) getCurrentAttributes())
                .setDefaultKeyword(defaultKeyword);
    }

    /**
     * sets the host name.
     *
     * @param hostName The hostName to set.
     */
    public void setHostName(String hostName)
    {
        ((Authentication) getCurrentAttributes()).setHostName(hostName);
    }

    /**
     * sets the number of re-tries.
     *
     * @param noRetries The noRetries to set.
     */
    public void setNoOfRetries(String noRetries)
    {
        ((Authentication) getCurrentAttributes()).setNoOfRetries(noRetries);
    }

    /**
     * sets the port number.
     *
     * @param portNumber The portNumber to set.
     */
    public void setPortNumber(String portNumber)
    {
        ((Authentication) getCurrentAttributes())
                .setPortNumber(portNumber);
    }

    /**
     * sets the secret file
     *
     * @param secretFile The secretFile to set.
     */
    public void setSecretFile(String secretFile)
    {
        ((Authentication) getCurrentAttributes()).setSecretFile(secretFile);
    }

    /**
     * sets the send accounting flag.
     *
     * @param sendAccounting The sendAccounting to set.
     */
    public void setSendAccounting(String sendAccounting)
    {
        ((Authentication) getCurrentAttributes())
                .setSendAccounting(sendAccounting);
    }

    /**
     * sets the timeout.
     *
     * @param timeOut The timeOut to set.
     */
    public void setTimeout(String timeOut)
    {
        ((Authentication) getCurrentAttributes()).setTimeout(timeOut);
    }

    /**
     * sets the interface class name.
     *
     * @param intClassName The intClassName to set.
     */
    public void setInterfaceClassName(String intClassName)
    {
        ((Authentication) getCurrentAttributes())
                .setInterfaceClassName(intClassName);
    }

    /**
     * sets the interface class path.
     *
     * @param intClassPath The intClassPath to set.
     */
    public void setInterfaceClassPath(String intClassPath)
    {
        ((Authentication) getCurrentAttributes())
                .setInterfaceClassPath(intClassPath);
    }

    /**
     * @return Returns boolean indicating if challengeResponse is ON or OFF.
     */
    public boolean isEnabledChallengeResponse()
    {
        String value = ((Authentication) getCurrentAttributes()).getChallengeResponse();

        // The match ignores case, so "on" and "On" both count as enabled. Null or any other value
        // means not enabled.
        if (value != null && "ON".equalsIgnoreCase(value))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * @return Returns boolean indicating if challengeResponse is ON or OFF.
     */
    public boolean isDisabledChallengeResponse()
    {
        // Exact negation of the enabled check, so a null or unrecognized value counts as disabled.
        return !isEnabledChallengeResponse();
    }


    /**
     * @return Returns "true" if kerberos V is an authentication method.
     */
    public String getKerberos()
    {
        // Returns the strings "true" and "false", not a boolean. The match is exact and
        // case-sensitive, and the loop goes on after a match without changing the result.
        String[] methods = getAuthMethods();
        String result = "false";
        if (methods != null)
        {
            for (int i = 0; i < methods.length; i++)
            {
                // A null array entry would throw here.
                if (methods[i].equals("KERBEROS5"))
                {
                    result = "true";
                }
            }
        }
        return result;
    }

    /**
     * @return Returns "true" if radius is an authentication method.
     */
    public String getRadius()
    {
        // Same string-valued result and exact "RADIUS" match as getKerberos.
        String[] methods = getAuthMethods();
        String result = "false";
        if (methods != null)
        {
            for (int i = 0; i < methods.length; i++)
            {
                if (methods[i].equals("RADIUS"))
                {
                    result = "true";
                }
            }
        }
        return result;
    }

    /**
     * @return Returns "true" if NTS is an authentication method.
     */
    public String getNTS()
    {
        // Same string-valued result and exact "NTS" match as getKerberos.
        String[] methods = getAuthMethods();
        String result = "false";
        if (methods != null)
        {
            for (int i = 0; i < methods.length; i++)
            {
                if (methods[i].equals("NTS"))
                {
                    result = "true";
                }
            }
        }
        return result;
    }

    /**
     * Validates the settings of the selected authentication methods.
     */
    @Override
    public void validate(Hashtable errors)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("AuthenticationAdminObject : validate() : IN");
        }

        // Clear any old data
        errors.clear();

        ResourceBundle rb
                = ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                           getLocale());

        String[] authMethods = getAuthMethods();

        // A null or empty method list leaves the table empty, which means no errors.
        if (authMethods != null && authMethods.length > 0)
        {
            for (int i = 0; i < authMethods.length; i++)
            {
                String method = authMethods[i];
                //
                // validate kerberos
                //
                if (method.equals("KERBEROS5"))
                {
                    validateKerberos(errors);
                }
                if (method.equals("RADIUS"))
                {
                    validateRadius(errors);
                }
            }
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("AuthenticationAdminObject  : validate() : OUT");
        }
    }

    /*
     * @see AdminObject#checkForModification(String)
     */
    @Override
    public boolean checkForModification(String pageName)
    {
        // Get both the beans
        Authentication orgBean = (Authentication) getOriginalAttributes();
        Authentication currBean = (Authentication) getCurrentAttributes();

        String[] orgAuthMethods = orgBean.getAuthMethods();
        String[] currAuthMethods = currBean.getAuthMethods();

        if (orgAuthMethods == null || currAuthMethods == null)
        {
            // If either list is null, the result is a change only when exactly one of them is
            // null. When both are null it reports no change, and no field is compared.
            return orgAuthMethods != currAuthMethods;
        }

        // Check if there is a difference in the number of methods in original
        // and current profile
        if (orgAuthMethods.length != currAuthMethods.length)
        {
            return true;
        }

        // method to check if the currAuthMethods array has all the entries
        // from orgAuthMethods array

        for (int i = 0; i < orgAuthMethods.length; i++)
        {
            boolean present = false;
            for (int j = 0; j < currAuthMethods.length; j++)
            {
                // Uses exact, case-sensitive equals. The original entries must be non-null, or
                // this throws.
                if (orgAuthMethods[i].equals(currAuthMethods[j]))
                {
                    present = true;
                }
            }
            if (!present)
            {
                return true;
            }
        }

        // Check the fields for kerberos if it is present in the current auth
        // methods
        boolean validateKerberos = false;
        boolean validateRadius = false;
        // currAuthMethods cannot be null here because of the early return above. This check never
        // fails.
        if (currAuthMethods != null)
        {
            for (int i = 0; i < currAuthMethods.length; i++)
            {
                String method = currAuthMethods[i];
                //
                // validate kerberos
                //
                if (method.equals("KERBEROS5"))
                {
                    validateKerberos = true;
                }
                if (method.equals("RADIUS"))
                {
                    validateRadius = true;
                }
            }
        }

        // Kerberos fields are compared only when KERBEROS5 is in the current list. Field edits for
        // a method that is not selected never count as changes.
        if (validateKerberos)
        {
            // Check if the original profile has the kerberos service value and
            // it is valid
            if (orgBean.getKerberosService() != null
                    && orgBean.getKerberosService().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getKerberosService().trim()
                        .equals(currBean.getKerberosService()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if kerberos service is entered in the current profile
                if (currBean.getKerberosService() != null
                        && currBean.getKerberosService().trim().length() > 0)
                {
                    return true;
                }
            }

            // check cacheFile
            // Check if the original profile has the cache file value and
            // it is valid
            if (orgBean.getCacheFile() != null
                    && orgBean.getCacheFile().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getCacheFile().trim().equals(currBean.getCacheFile()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if cacheFile is entered in the current profile
                if (currBean.getCacheFile() != null
                        && currBean.getCacheFile().trim().length() > 0)
                {
                    return true;
                }
            }

            // check kerberos config File
            // Check if the original profile has the config file value
            if (orgBean.getConfigFile() != null
                    && orgBean.getConfigFile().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getConfigFile().trim().equals(currBean.getConfigFile()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if config file is entered in the current profile
                if (currBean.getConfigFile() != null
                        && currBean.getConfigFile().trim().length() > 0)
                {
                    return true;
                }
            }

            // check kerberos translation file
            // Check if the original profile has the translation file value
            if (orgBean.getTranslationFile() != null
                    && orgBean.getTranslationFile().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getTranslationFile().trim()
                        .equals(currBean.getTranslationFile()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if translation file is entered in the current profile
                if (currBean.getTranslationFile() != null
                        && currBean.getTranslationFile().trim().length() > 0)
                {
                    return true;
                }
            }

            // check kerberos key table file
            // Check if the original profile has the key table value
            if (orgBean.getKeyTable() != null
                    && orgBean.getKeyTable().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getKeyTable().trim().equals(currBean.getKeyTable()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if key table is entered in the current profile
                if (currBean.getKeyTable() != null
                        && currBean.getKeyTable().trim().length() > 0)
                {
                    return true;
                }
            }


            // Check if the original profile had the clock skew value and it is
            // valid
            if (orgBean.getClockSkew() != null
                    && orgBean.getClockSkew().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getClockSkew().trim().equals(currBean.getClockSkew()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if clock skew is entered in the current profile
                if (currBean.getClockSkew() != null
                        && currBean.getClockSkew().trim().length() > 0)
                {
                    return true;
                }
            }
        }

        // Check the fields for radius if it is present in the current auth
        // methods
        if (validateRadius)
        {
            // check hostname
            // Check if the original profile has the hostname value and it is
            // valid
            if (orgBean.getHostName() != null
                    && orgBean.getHostName().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getHostName().trim().equals(currBean.getHostName()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if hostname is entered in the current profile
                if (currBean.getHostName() != null
                        && currBean.getHostName().trim().length() > 0)
                {
                    return true;
                }
            }

            // check portnumber
            // Check if the original profile has the portnumber value and it is
            // valid
            if (orgBean.getPortNumber() != null
                    && orgBean.getPortNumber().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getPortNumber().trim().equals(currBean.getPortNumber()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if portnumber is entered in the current profile
                if (currBean.getPortNumber() != null
                        && currBean.getPortNumber().trim().length() > 0)
                {
                    return true;
                }
            }

            // check timeout
            // Check if the original profile has the timeout value and it is
            // valid
            if (orgBean.getTimeout() != null
                    && orgBean.getTimeout().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getTimeout().trim().equals(currBean.getTimeout()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if timeout is entered in the current profile
                if (currBean.getTimeout() != null
                        && currBean.getTimeout().trim().length() > 0)
                {
                    return true;
                }
            }

            // check No of retries
            // Check if the original profile has the noretries value and it is
            // valid
            if (orgBean.getNoOfRetries() != null
                    && orgBean.getNoOfRetries().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getNoOfRetries().trim().equals(currBean.getNoOfRetries()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if noretries is entered in the current profile
                if (currBean.getNoOfRetries() != null
                        && currBean.getNoOfRetries().trim().length() > 0)
                {
                    return true;
                }
            }

            // check secretfile
            // Check if the original profile has the secretfile value and it is
            // valid
            if (orgBean.getSecretFile() != null
                    && orgBean.getSecretFile().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getSecretFile().trim().equals(currBean.getSecretFile()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if secretfile is entered in the current profile
                if (currBean.getSecretFile() != null
                        && currBean.getSecretFile().trim().length() > 0)
                {
                    return true;
                }
            }

            // check sendaccounting
            // Check if the original profile has the sendaccounting value and it is
            // valid
            if (orgBean.getSendAccounting() != null
                    && orgBean.getSendAccounting().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getSendAccounting().trim()
                        .equals(currBean.getSendAccounting()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if sendaccounting is entered in the current profile
                if (currBean.getSendAccounting() != null
                        && currBean.getSendAccounting().trim().length() > 0)
                {
                    return true;
                }
            }

            // check challenge response
            // Check if the original profile has the challenge response value and it is
            // valid
            if (orgBean.getChallengeResponse() != null
                    && orgBean.getChallengeResponse().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getChallengeResponse().trim()
                        .equals(currBean.getChallengeResponse()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if challenge response is entered in the current profile
                if (currBean.getChallengeResponse() != null
                        && currBean.getChallengeResponse().trim().length() > 0)
                {
                    return true;
                }
            }
            // check default keyword
            // Check if the original profile has the default keyword value and
            // it is valid
            if (orgBean.getDefaultKeyword() != null
                    && orgBean.getDefaultKeyword().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getDefaultKeyword().trim()
                        .equals(currBean.getDefaultKeyword()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if default keyword is entered in the current profile
                if (currBean.getDefaultKeyword() != null
                        && currBean.getDefaultKeyword().trim().length() > 0)
                {
                    return true;
                }
            }
            // check interface class name
            // Check if the original profile has the interface class name value
            // and it is valid
            if (orgBean.getInterfaceClassName() != null
                    && orgBean.getInterfaceClassName().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getInterfaceClassName().trim()
                        .equals(currBean.getInterfaceClassName()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if interface class name is entered in the current profile
                if (currBean.getInterfaceClassName() != null
                        && currBean.getInterfaceClassName().trim().length() > 0)
                {
                    return true;
                }
            }
            // check intreface class path
            // Check if the original profile has the interface class path value
            // and it is valid
            if (orgBean.getInterfaceClassPath() != null
                    && orgBean.getInterfaceClassPath().trim().length() != 0)
            {
                // if there is a difference in the original and the current
                // profile
                if (!orgBean.getInterfaceClassPath().trim()
                        .equals(currBean.getInterfaceClassPath()))
                {
                    return true;
                }
            }
            else
            // if it is not present originally
            {
                // if interface class path is entered in the current profile
                if (currBean.getInterfaceClassPath() != null
                        && currBean.getInterfaceClassPath().trim().length() > 0)
                {
                    return true;
                }
            }

        }
        // No method-list or field difference was found for the selected methods. The pageName
        // argument is not consulted.
        return false;
    }


    /**
     * This method validates radius.
     * @param errors the Hashtable containing any errors
     */
    private void validateRadius(Hashtable errors)
    {
        ResourceBundle rb = ResourceBundle.
                getBundle(ProfileMsg.class.getName(), getLocale());

        String hostName = getHostName();
        // Blank or null fields are skipped. Only non-blank values are checked, so every field is
        // optional here.
        if (hostName != null && hostName.trim().length() > 0)
        {
            //
            // Check if the given host name is valid or not.
            //                 
            if (!isValidName(hostName))
            {
                // The localized field label is used as the table key. A second error for the same
                // label would replace the first.
                errors.put(rb.getString("HOST_NAME"), rb
                           .getString("INVALID_HOST"));
            }
        }
        String portNo = getPortNumber();
        if (portNo != null && portNo.trim().length() > 0)
        {
            //
            // Check if the given port number is valid or not.
            //
            if (!isValidNumber(portNo))
            {
                errors.put(rb.getString("PORT_NUMBER"), rb
                           .getString("INVALID_PORT"));
            }
        }
        String timeOut = getTimeout();
        if (timeOut != null && timeOut.trim().length() > 0)
        {
            //
            // Check if the given timeout is valid or not.
            //
            if (!isValidNumber(timeOut))
            {
                errors.put(rb.getString("TIMEOUT"), rb
                           .getString("INVALID_TIMEOUT"));
            }
        }
        String noRetries = getNoOfRetries();
        if (noRetries != null && noRetries.trim().length() > 0)
        {
            //
            // Check if the given no of retries is valid or not.
            //
            if (!isValidNumber(noRetries))
            {
                errors.put(rb.getString("NUMBER_OF_RETRIES"), rb
                           .getString("INVALID_NO_RETRY"));
            }
        }
        // The special-character message comes from NetMsg, while the field label comes from
        // ProfileMsg.
        ResourceBundle rbNet = ResourceBundle.
                       getBundle(NetMsg.class.getName(), getLocale());
        String valU = getSecretFile();
        if (valU != null && valU.trim().length() > 0)
        {
            if (invalidSpecialCharsFound(valU))
            {
                errors.put(rb.getString("SECRET_FILE"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
        }

        String challengeResp = getChallengeResponse();
        // The keyword and interface class fields are checked only when challenge/response is not
        // off, as judged by Authentication.isChallengeRespOff.
        if (!Authentication.isChallengeRespOff(challengeResp))
        {
            // challengeResponse is not off
            String defaultKeyword = getDefaultKeyword();
            if (defaultKeyword != null && defaultKeyword.trim().length() > 0)
            {
                if (!isValidName(defaultKeyword))
                {
                    errors.put(rb.getString("DEFAULT_KEYWORD"), rb
                               .getString("INVALID_KEYWORD"));
                }
            }
            String intClassName = getInterfaceClassName();
            if (intClassName != null && intClassName.trim().length() > 0)
            {
                if (!isValidName(intClassName))
                {
                    errors.put(rb.getString("INTERFACE_CLASS_NAME"), rb
                               .getString("INVALID_CLSNAME"));
                }
            }
            String intClassPath = getInterfaceClassPath();
            if (intClassPath != null && intClassPath.trim().length() > 0)
            {
                // Uses the local character whitelist, which depends on the separator reported by
                // the current bean.
                if (!isValidClassPath(intClassPath))
                {
                    errors.put(rb.getString("INTERFACE_CLASS_PATH"), rb
                               .getString("INVALID_CLSPATH"));
                }
            }
        }
    }

    /**
     * This method validates kerberos.
     * @param errors the Hashtable containing any errors
     */
    private void validateKerberos(Hashtable errors)
    {
        ResourceBundle rb = ResourceBundle.
                getBundle(ProfileMsg.class.getName(), getLocale());

        String kservice = getKerberosService();
        // Blank or null Kerberos fields are skipped, so each one is optional.
        if (kservice != null && kservice.trim().length() > 0)
        {
            //
            // Check if the given Kerberos service name is valid or not.
            //                 
            if (!isValidName(kservice))
            {
                errors.put(rb.getString("KERBEROS_SERVICE_NAME"), rb
                           .getString("INVALID_KERB_SERVICE"));
            }
        }
        ResourceBundle rbNet = ResourceBundle.
                         getBundle(NetMsg.class.getName(), getLocale());
        String valU = getCacheFile();
        if (valU != null && valU.trim().length() > 0)
        {
            if (invalidSpecialCharsFound(valU))
            {
                errors.put(rb.getString("CREDENTIAL_CACHE_FILE"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
        }
        // valU is reused for each file field in turn. Each check reads a fresh value.
        valU = getConfigFile();
        if (valU != null && valU.trim().length() > 0)
        {
            if (invalidSpecialCharsFound(valU))
            {
                errors.put(rb.getString("CONFIGURATION_FILE"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
        }
        valU = getTranslationFile();
        if (valU != null && valU.trim().length() > 0)
        {
            if (invalidSpecialCharsFound(valU))
            {
                errors.put(rb.getString("REALM_TRANSLATION_FILE"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
        }
        valU = getKeyTable();
        if (valU != null && valU.trim().length() > 0)
        {
            if (invalidSpecialCharsFound(valU))
            {
                errors.put(rb.getString("KEY_TABLE"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
        }
        String clockSkew = getClockSkew();
        if (clockSkew != null && clockSkew.trim().length() > 0)
        {
            //
            // Check if the given clock skew is valid or not.
            //                  
            if (!isValidNumber(clockSkew))
            {
                errors.put(rb.getString("CLOCK_SKEW"), rb
                           .getString("INVALID_KERB_CLOCKSKEW"));
            }
        }        
    }

    /**
     * Returns the file separator.
     * @return fileSeparator
     */
    public String getSeparator()
    {
        // Passes through the separator from the current bean. isValidClassPath reads the same
        // value.
        return ((Authentication) getCurrentAttributes()).getSeparator();
    }

    /**
     * This method isValidClassPath checks if the particular user'r inpurt 
     * to class path is valid or not. 
     * @param path the class path to check
     * @return boolean
     */
    private boolean isValidClassPath(String path)
    {
        // Starts false, so an empty path returns false. Each character resets it; the loop stops
        // at the first character outside the allowed set and that false is returned. Returns true
        // only when every character matched.
        boolean result = false;
        // Copied into a buffer only for indexed access; the input is never modified.
        StringBuffer buffer = new StringBuffer(path);
        char fileSepChar;
        char classPathSepChar;
        char driveSpecifier;
        String fileSepr = ((Authentication) getCurrentAttributes()).getSeparator();
        // These defaults apply when the separator is null or anything other than a single
        // backslash. In that case only '/' and ':' count as separators.
        fileSepChar = '/';
        classPathSepChar = ':';
        driveSpecifier = ':';
        if (fileSepr != null)
        {
            // With a backslash file separator, the class path separator becomes ';'. The drive
            // specifier stays ':'.
            if (fileSepr.equals("\\"))
            {
                fileSepChar = '\\';
                classPathSepChar = ';';
            }
        }
        for (int i = 0; i < buffer.length(); i++)
        {
            char pathChar = buffer.charAt(i);
            int value = (int) pathChar;
            result = false;
            // Accepts ASCII digits 0-9 (codes 48 to 57). The bounds are exclusive, so 47 and 58
            // are rejected.
            if (value > 47 && value < 58)
            {
                result = true;
            }
            // Accepts ASCII upper-case letters A-Z (codes 65 to 90).
            if (value > 64 && value < 91)
            {
                result = true;
            }
            // Accepts ASCII lower-case letters a-z (codes 97 to 122).
            if (value > 96 && value < 123)
            {
                result = true;
            }
            // Accepts '.', code 46.
            if (value == 46)
            {
                result = true;
            }
            // Accepts '_', code 95.
            if (value == 95)
            {
                result = true;
            }
            // Accepts '-', code 45.
            if (value == 45)
            {
                result = true;
            }
            if (pathChar == fileSepChar || pathChar == classPathSepChar)
            {
                result = true;
            }
            // The drive specifier is always ':'. So ':' passes even with backslash separators,
            // where the class path separator is ';'. For example, "C:\lib;D:\x" is accepted.
            if (pathChar == driveSpecifier)
            {
                result = true;
            }
            if (!result)
            {
                break;
            }
        }
        return result;
    }

}

/*
 * Exposes the client and server trace directory and file settings of a Logger attribute bean to
 * the page layer, keeping two beans: an original loaded from the web context and a current copy
 * that the setters edit. initialize replaces the current bean with a clone of the freshly loaded
 * original, so the getters and setters only carry loaded values after it has run. validate checks
 * only the sides whose config flag reads "true", and checkForModification compares current against
 * original for those same sides.
 */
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

public class LoggerAdminObject extends NetworkObject implements NetObjectInitializer
{

    private static final Category s_log = Category.getInstance("emo.net");

    /**
     * Both beans start as fresh Logger instances; initialize later loads the original and swaps in
     * a clone of it as the current bean.
     */
    public LoggerAdminObject()
    {
        setCurrentAttributes(new Logger());

        setOriginalAttributes(new Logger());
    }

    public NetObjectInitializer getInitializer()
    {

        return this;
    }

    /**
     * Loads the original bean from the web context, then makes the current bean a clone of it.
     * Edits through the setters go to the clone, and the original stays as the baseline that
     * checkForModification compares against.
     */
    public void initialize(Attributes attributes) throws AdminObjectException
    {

        /**
         * Load the original attributes and use a copy of them as the current attributes
         */

        Logger origBean = (Logger)getOriginalAttributes();

        Logger currentBean = (Logger)attributes;

        origBean.initialize(getWebContext());

        origBean = (Logger)getOriginalAttributes();

        setCurrentAttributes((Attributes)origBean.clone());
    }

    public String getServerConfig()
    {

        return ((Logger)getCurrentAttributes()).getServerConfig();
    }

    public String getClientConfig()
    {

        return ((Logger)getCurrentAttributes()).getClientConfig();
    }

    public void setServerDirName(String dirName)
    {

        ((Logger)getCurrentAttributes()).setServerDirName(dirName);
    }

    /**
     * Each default getter prefixes the localized DEFAULTS_TO text to the bean's default value, so
     * the result is display text rather than a bare path. The resource bundle is looked up on
     * every call using this object's locale.
     */
    public String getDefaultServerDirName()
    {

        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());

        String result = rb.getString("DEFAULTS_TO");

        return result + ((Logger)getCurrentAttributes()).getDefaultServerDirName();
    }

    public String getDefaultClientDirName()
    {

        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());

        String result = rb.getString("DEFAULTS_TO");

        return result + ((Logger)getCurrentAttributes()).getDefaultClientDirName();
    }

    public String getDefaultServerFileName()
    {

        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());

        String result = rb.getString("DEFAULTS_TO");

        return result + ((Logger)getCurrentAttributes()).getDefaultServerFileName();
    }

    public String getDefaultClientFileName()
    {

        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());

        String result = rb.getString("DEFAULTS_TO");

        return result + ((Logger)getCurrentAttributes()).getDefaultClientFileName();
    }

    public String getServerDirName()
    {

        return ((Logger)getCurrentAttributes()).getServerDirName();
    }

    public void setServerFileName(String fileName)
    {

        ((Logger)getCurrentAttributes()).setServerFileName(fileName);
    }

    public String getServerFileName()
    {

        return ((Logger)getCurrentAttributes()).getServerFileName();
    }

    public void setClientDirName(String dirName)
    {

        ((Logger)getCurrentAttributes()).setClientDirName(dirName);
    }

    public String getClientDirName()
    {

        return ((Logger)getCurrentAttributes()).getClientDirName();
    }

    public void setClientFileName(String fileName)
    {

        ((Logger)getCurrentAttributes()).setClientFileName(fileName);
    }

    public String getClientFileName()
    {

        return ((Logger)getCurrentAttributes()).getClientFileName();
    }

    /**
     * Clears the map first so it holds only this run's errors. The client and server checks run
     * independently, so when both flags are "true", errors from both sides can appear under their
     * own keys. The flags are strings compared to "true" exactly, so any other value skips that
     * side, including "TRUE" or null.
     */
    public void validate(Hashtable errors)
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("LoggerAdminObject  :validate IN");
        }

        errors.clear();

        if (getClientConfig().equals("true"))
        {
            validateClientInfo(errors);
        }

        if (getServerConfig().equals("true"))
        {
            validateServerInfo(errors);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("LoggerAdminObject  : validate OUT");
        }
    }

    /**
     * Returns true at the first difference and checks only the sides whose flag is "true". If an
     * original value is null, the field counts as changed only when the current value is
     * non-blank. Otherwise the trimmed current value must equal the original exactly: original
     * "trace" with current " trace " is unchanged, while original "trace" with current "Trace" is
     * changed.
     */
    public boolean checkForModification(String pageName)
    {

        Logger orgBean  = (Logger)getOriginalAttributes();
        Logger currBean = (Logger)getCurrentAttributes();

        String isClientConfig = currBean.getClientConfig();
        String isServerConfig = currBean.getServerConfig();

            if (isClientConfig.equals("true"))
            {

                if (orgBean.getClientDirName() == null)
                {

                    if (currBean.getClientDirName().trim().length() != 0)
                    {
                        return true;
                    }
                }
                else if (!currBean.getClientDirName().trim().equals(orgBean.getClientDirName()))
                {
                    return true;
                }

                if (orgBean.getClientFileName() == null)
                {

                    if (currBean.getClientFileName().trim().length() != 0)
                    {
                        return true;
                    }
                }
                else if (!currBean.getClientFileName().trim().equals(orgBean.getClientFileName()))
                {
                    return true;
                }

            }

            if (isServerConfig.equals("true"))
            {

                if (orgBean.getServerDirName() == null)
                {

                    if (currBean.getServerDirName().trim().length() != 0)
                    {
                        return true;
                    }
                }
                else if (!currBean.getServerDirName().trim().equals(orgBean.getServerDirName()))
                {
                    return true;
                }

                if (orgBean.getServerFileName() == null)
                {

                    if (currBean.getServerFileName().trim().length() != 0)
                    {
                        return true;
                    }
                }
                else if (!currBean.getServerFileName().trim().equals(orgBean.getServerFileName()))
                {
                    return true;
                }
            }
        return false;
    }

    /**
     * The directory is checked for special characters even when blank, but the file name is
     * checked only when it is non-blank. Errors are stored under the keys "clientDirName" and
     * "clientFileName", and a later put on the same key replaces the earlier entry.
     */
    private void validateClientInfo(Hashtable errors)
    {

        String traceDir  = getClientDirName();
        String traceFile = getClientFileName();

        ResourceBundle rb    = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());
        ResourceBundle rbNet = ResourceBundle.getBundle(NetMsg.class.getName(), getLocale());

        if (invalidSpecialCharsFound(traceDir))
        {
            errors.put("clientDirName", rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
        }

        //The below validation has to be done for traceFile only if the user has entered some value.
        //Else, a default value will be used.
        if (traceFile.trim().length() > 0)
        {
            if (!isValidFileName(traceFile))
            {
                errors.put("clientFileName", rb.getString("INVALID_CLIENT_LOG_FILE"));
            }
        }
    }


    /**
     * Applies the same checks as validateClientInfo to the server fields, reporting under
     * "serverDirName" and "serverFileName" with the server-specific file message.
     */
    private void validateServerInfo(Hashtable errors)
    {

        String traceDir  = getServerDirName();
        String traceFile = getServerFileName();

        ResourceBundle rb    = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());
        ResourceBundle rbNet = ResourceBundle.getBundle(NetMsg.class.getName(), getLocale());

        if (invalidSpecialCharsFound(traceDir))
        {
            errors.put("serverDirName", rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
        }

        //The below validation has to be done for traceFile only if the user has entered some value.
        //Else, a default value will be used.
        if (traceFile.trim().length() > 0)
        {
            if (!isValidFileName(traceFile))
            {
                errors.put("serverFileName", rb.getString("INVALID_SERVER_LOG_FILE"));
            }
        }
    }
}

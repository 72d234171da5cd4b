/*
 * Loads encryption settings into an original Encryption bean and works on a clone of it as the
 * current bean, so edits never reach the original. Initialize must run before the getters reflect
 * the profile; it fills in default encryption types and then clones. Every getter and setter reads
 * or writes the current bean. Validate checks the seed only when checkForModification finds a
 * difference between the two beans. That check compares the seed, the server type, the server
 * list, the client type and the client list, in that order.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/**
 * Admin object exposing the encryption settings, keeping an original copy as loaded and a current
 * copy that edits go to.
 */
public class EncryptionAdminObject extends NetworkObject implements NetObjectInitializer
{

    /**
     * Map keys under which getEncryptionType stores each option's stored value and its localized
     * label.
     */
    public static final String    TEXT_KEY  = "textKey";
    public static final String    VALUE_KEY = "valueKey";
    private static final Category s_log     = Category.getInstance("emo.net");

    /**
     * Both slots start with Encryption beans whose fields are all null; until initialize runs, the
     * getters read from this unloaded current bean.
     */
    public EncryptionAdminObject()
    {
        setCurrentAttributes(new Encryption());
        setOriginalAttributes(new Encryption());
    }

    public NetObjectInitializer getInitializer()
    {
        return this;
    }

    public void initialize(Attributes attributes) throws AdminObjectException
    {

        // The cast relies on the original slot holding an Encryption, as the constructor sets it.
        Encryption origBean = (Encryption) getOriginalAttributes();
        Encryption currentBean = (Encryption) attributes;
        // Only the original bean is loaded from the context; the passed attributes are not used.
        origBean.initialize(getWebContext());
        // A missing server or client type defaults to the first entry of m_encTypeValues.
        if (origBean.getServerEncType() == null || origBean.getServerEncType().trim().length() == 0) {
            // Defaults are applied to the original before cloning, so both copies start with the
            // same type and the default alone is never reported as a modification.
            origBean.setServerEncType(Encryption.m_encTypeValues[0]);
        }
        if (origBean.getClientEncType() == null || origBean.getClientEncType().trim().length() == 0) {
            origBean.setClientEncType(Encryption.m_encTypeValues[0]);
        }
        // Clone so that the current attributes do not share state with the
        // original attributes.
        setCurrentAttributes((Attributes) origBean.clone());
    }

    // getters and setters

    public String getServerConfig()
    {
        // Delegates to the current bean only, leaving the original untouched as the baseline that
        // checkForModification compares against.
        return ((Encryption) getCurrentAttributes()).getServerConfig();
    }

    public String getClientConfig()
    {
        return ((Encryption) getCurrentAttributes()).getClientConfig();
    }

    public String getEncSeed()
    {
        return ((Encryption) getCurrentAttributes()).getEncSeed();
    }

    public void setEncSeed(String encSeed)
    {
        ((Encryption) getCurrentAttributes()).setEncSeed(encSeed);
    }

    public String[] getServerEncAlgorithms()
    {
        return ((Encryption) getCurrentAttributes()).getServerEncAlgorithms();
    }

    public String getServerEncType()
    {
        return ((Encryption) getCurrentAttributes()).getServerEncType();
    }

    public void setServerEncAlgorithms(String[] algorithms)
    {
        ((Encryption) getCurrentAttributes()).setServerEncAlgorithms(algorithms);
    }

    public void setServerEncType(String encType)
    {
        ((Encryption) getCurrentAttributes()).setServerEncType(encType);
    }

    public String[] getClientEncAlgorithms()
    {
        return ((Encryption) getCurrentAttributes()).getClientEncAlgorithms();
    }

    public String getClientEncType()
    {
        return ((Encryption) getCurrentAttributes()).getClientEncType();
    }

    public void setClientEncAlgorithms(String[] algorithms)
    {
        ((Encryption) getCurrentAttributes()).setClientEncAlgorithms(algorithms);
    }

    public void setClientEncType(String encType)
    {
        ((Encryption) getCurrentAttributes()).setClientEncType(encType);
    }

    public String[] getAvailableServerAlgorithms()
    {
        return ((Encryption) getCurrentAttributes()).getAvailableServerAlgorithms();
    }

    public String[] getAvailableClientAlgorithms()
    {
        return ((Encryption) getCurrentAttributes()).getAvailableClientAlgorithms();
    }

    /**
     * Builds one option per entry of Encryption.m_encTypeValues, in table order, pairing the raw
     * value with its label from the ProfileMsg bundle for the current locale.
     */
    public ListDataObjectList getEncryptionType()
    {
        ListDataObjectList dataObjList = new ListDataObjectList();
        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());
        for (int i = 0; i < Encryption.m_encTypeValues.length; i++) {
            DictionaryData data = new DictionaryData();
            data.put(VALUE_KEY, Encryption.m_encTypeValues[i]);
            // The value itself is the bundle key, so ResourceBundle.getString throws
            // MissingResourceException if a type has no entry.
            data.put(TEXT_KEY, rb.getString(Encryption.m_encTypeValues[i]));
            dataObjList.addItem(data);
        }
        return dataObjList;
    }

    public void validate(Hashtable errors)
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("EncryptionAdminObject : validate : IN");
        }
        // Errors from earlier calls are discarded; nothing is checked when no field changed.
        errors.clear();
        if (checkForModification("")) {
            ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());
            ResourceBundle rbNet = ResourceBundle.getBundle(NetMsg.class.getName(), getLocale());
            String encSeed = getEncSeed();
            // The trimmed seed must be 10 to 70 characters long, and a null seed is rejected.
            if (encSeed == null || encSeed.trim().length() < 10 || encSeed.trim().length() > 70) {
                // The length check takes precedence: the special-character check runs only on a
                // seed of valid length, so at most one seed error is recorded, keyed by the
                // localized field label.
                errors.put(rb.getString("ENCRYPTION_SEED"), rb.getString("INVALID_ENC_SEED"));
            }
            else if(invalidSpecialCharsFound(encSeed)) {
                //If the input contains invalid special chars then an error message
                //is generated
                errors.put(rb.getString("ENCRYPTION_SEED"),rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
            if (s_log.isDebugEnabled()) {
                s_log.debug("EncryptionAdminObject  : validate : OUT");
            }
        }
    }

    /**
     * Returns true at the first differing field and false only when all five match; blank and null
     * original values are treated alike.
     */
    public boolean checkForModification(String pageName)
    {
        Encryption orgBean = (Encryption) getOriginalAttributes();
        Encryption currBean = (Encryption) getCurrentAttributes();

        // A blank original seed counts as changed only when the current seed is non-blank.
        if (orgBean.getEncSeed() == null || orgBean.getEncSeed().trim().length() == 0) {
            if (currBean.getEncSeed() != null && currBean.getEncSeed().trim().length() > 0) {
                return true;
            }
        }
        else if (!orgBean.getEncSeed().trim().equals(currBean.getEncSeed())) {
            // The original is trimmed but the current value is not, so an original "secret1234"
            // against a current "secret1234 " counts as a change, and so does a null current seed.
            return true;
        }

        if (orgBean.getServerEncType() == null || orgBean.getServerEncType().trim().length() == 0) {
            if (currBean.getServerEncType() != null && currBean.getServerEncType().trim().length() > 0) {
                return true;
            }
        }
        else if (!orgBean.getServerEncType().trim().equals(currBean.getServerEncType()))
            return true;

        // These getters return empty arrays instead of null, so the lengths below can be read
        // without a null check.
        String[] orgAlgo = orgBean.getServerEncAlgorithms();
        String[] currAlgo = currBean.getServerEncAlgorithms();

        // Lists are compared as sets of equal size, so reordering alone is not a change.
        if (orgAlgo.length != currAlgo.length) {
            return true;
        }
        else {
            for (int i = 0; i < orgAlgo.length; i++) {
                boolean present = false;
                boolean found = false;
                for (int j = 0; j < currAlgo.length; j++) {
                    // Containment is checked both ways, so duplicates cannot hide a change,
                    // e.g. {A,A} against {A,B}.
                    if (orgAlgo[i].equals(currAlgo[j])) {
                        present = true;
                    }
                    // Here j also indexes orgAlgo; it stays in range because the length check
                    // above made both arrays the same size.
                    if (orgAlgo[j].equals(currAlgo[i])) {
                        found = true;
                    }
                }
                if (!present || !found) {
                    return true;
                }
            }
        }

        // Client fields follow the same rules as the server fields above.
        if (orgBean.getClientEncType() == null || orgBean.getClientEncType().trim().length() == 0) {
            if (currBean.getClientEncType() != null && currBean.getClientEncType().trim().length() > 0) {
                return true;
            }
        }
        else if (!orgBean.getClientEncType().trim().equals(currBean.getClientEncType()))
            return true;

        orgAlgo = orgBean.getClientEncAlgorithms();
        currAlgo = currBean.getClientEncAlgorithms();

        if (orgAlgo.length != currAlgo.length) {
            return true;
        }
        else {
            for (int i = 0; i < orgAlgo.length; i++) {
                boolean present = false;
                boolean found = false;
                for (int j = 0; j < currAlgo.length; j++) {
                    if (orgAlgo[i].equals(currAlgo[j])) {
                        present = true;
                    }
                    if (orgAlgo[j].equals(currAlgo[i])) {
                        found = true;
                    }
                }
                if (!present || !found) {
                    return true;
                }
            }
        }

        // Reached only when the seed, both types and both algorithm lists all match.
        return false;
    }
}

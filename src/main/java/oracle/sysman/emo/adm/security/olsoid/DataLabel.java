/*
 * Wraps one data label for the admin-object framework, keeping its values in a DataLabelAttr that
 * every getter and setter reads or writes. initialize seeds the policy name and numeric tag from
 * the context. validate gathers per-field error messages into a Hashtable. onCreate and onEdit
 * hand the current attributes to DataLabelManager, along with the connection's directory context
 * and realm DN, and turn any failure into an AdminObjectException. User-facing messages come from
 * the OLSOIDMsg bundle for the object's locale.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.security.ols.policy.Label;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.sec.olsoid.DataLabelConstants;
import oracle.sysman.db.adm.sec.olsoid.Util;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecInitializer;
import oracle.sysman.emo.adm.security.common.EntDBSecObject;

import org.apache.log4j.Category;

public class DataLabel extends EntDBSecObject implements DataLabelConstants
{

    private DataLabelInitializer dataLabelInitializer = null;

    private static final Category s_log = Category
            .getInstance("olsoid.DataLabel");

    public DataLabel()
    {
        super();
        // The current and original attribute holders are two separate DataLabelAttr instances, so
        // edits to the current one leave the original untouched.
        setCurrentAttributes(new DataLabelAttr());
        setOriginalAttributes(new DataLabelAttr());
    }

    private ResourceBundle getBundle()
    {
        // The bundle is looked up again on every call, so it follows the object's locale at the
        // moment of the call.
        return ResourceBundle.getBundle(OLSOIDMsg.class.getName(),
                getLocale());
    }

    @Override
    public EntDBSecInitializer getInitializer()
    {
        // The initializer is built once, with the locale at the first call, and the same instance
        // is returned afterwards.
        if (dataLabelInitializer == null)
        {
            dataLabelInitializer = new DataLabelInitializer(getLocale());
        }
        return dataLabelInitializer;
    }

    private DataLabelAttr getCurrentAttributeDataLabel()
    {
        return (DataLabelAttr) getCurrentAttributes();
    }

    private DataLabelAttr getOriginalAttributeDataLabel()
    {
        return this.getOriginalAttributeDataLabel();
    }

    public String getTag()
    {
        return getCurrentAttributeDataLabel().getTag();
    }

    public String getPolicyName()
    {
        return getCurrentAttributeDataLabel().getPolicyName();
    }

    public List getCompartments()
    {
        return getCurrentAttributeDataLabel().getCompartments();
    }

    public List getGroups()
    {
        return getCurrentAttributeDataLabel().getGroups();
    }

    public Label getLevel()
    {
        return getCurrentAttributeDataLabel().getLevel();
    }

    public String getLabel()
    {
        return getCurrentAttributeDataLabel().getLabel();
    }

    public String getComputedLabel()
    {
        return getCurrentAttributeDataLabel().getComputedLabel();
    }

    public void setTag(String tag)
    {
        getCurrentAttributeDataLabel().setTag(tag);
    }

    public void setPolicyName(String policyName)
    {
        getCurrentAttributeDataLabel().setPolicyName(policyName);
    }

    public void setCompartments(List compartments)
    {
        getCurrentAttributeDataLabel().setCompartments(compartments);
    }

    public void setGroups(List groups)
    {
        getCurrentAttributeDataLabel().setGroups(groups);
    }

    public void getLevel(Label level)
    {
        getCurrentAttributeDataLabel().setLevel(level);
    }

    public void setLabel(String label)
    {
        getCurrentAttributeDataLabel().setLabel(label);
    }

    @Override
    public void initialize() throws AdminObjectException
    {
        AdminObjectContext admObjCtx = getContext();
        // The two context attributes are copied into the current attributes before the base
        // initialization runs, so they are already in place when it does.
        String policyName = (String) admObjCtx
                .getContextAttribute("policyName");
        String tag = (String) admObjCtx.getContextAttribute("numTag");

        DataLabelAttr attr = getCurrentAttributeDataLabel();
        attr.setPolicyName(policyName);
        attr.setTag(tag);

        super.initialize();
    }

    /**
     * This method creates the data Label.
     * 
     * @param conn
     *            Object containing the context.
     * @throws AdminObjectException
     */
    @Override
    protected void onCreate(OIDConnection conn) throws AdminObjectException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entered onCreate()");
        }

        try
        {
            // EntDBSecException is caught before the general Exception so that its own message
            // fills both message arguments of AdminObjectException; any other failure uses its
            // toString() as the first argument.
            DataLabelManager
                    .createDataLabel(conn.getDirContext(), conn.getRealmDn(),
                            getCurrentAttributeDataLabel(), getLocale());
        } catch (EntDBSecException e)
        {
            throw new AdminObjectException(e.getMessage(), e.getMessage(), e);
        } catch (Exception ex)
        {
            throw new AdminObjectException(ex.toString(), ex.getMessage(), ex);
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Exiting onCreate()");
        }
    }

    @Override
    protected void onEdit(OIDConnection conn) throws AdminObjectException
    {
        try
        {
            DataLabelManager
                    .editDataLabel(conn.getDirContext(), conn.getRealmDn(),
                            getCurrentAttributeDataLabel(), getLocale());
        } catch (EntDBSecException e)
        {
            throw new AdminObjectException(e.getMessage(), e.getMessage(), e);
        } catch (Exception ex)
        {
            throw new AdminObjectException(ex.toString(), ex.getMessage(), ex);
        }
    }

    /**
     * @see oracle.sysman.emo.adm.security.common.EntDBSecObject#validate(java.util.Hashtable)
     */
    @Override
    public void validate(Hashtable errors)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entered validate()");
        }
        try
        {
            DataLabelAttr attr = getCurrentAttributeDataLabel();
            String tag = attr.getTag();

            // A null or blank tag records the "cannot be empty" message under "tag". The range
            // check below runs only for a non-blank tag, so the two messages never compete for the
            // same key.
            checkAndSetErrorForNullOrEmptyString(errors, "tag", "NUM_TAG", tag);

            if (tag != null && tag.trim().length() != 0)
            {
                checkNumTagLimits(errors, "tag", tag);
            }
            Label level = attr.getLevel();
            // A level counts as missing when it is null or its short name is null or blank; the
            // error goes under the key "levelDataLabelList".
            if (level == null || level.getShortName() == null
                    || level.getShortName().trim().length() == 0)
            {
                errors.put("levelDataLabelList", getBundle().getString(
                        "V_LEVEL_IS_REQUIRED"));
            }
        } catch (Exception ex)
        {
            // Any exception, including a MissingResourceException from an absent bundle key,
            // becomes a single "Exception" entry rather than leaving validate.
            errors.put("Exception", ex.toString());
        }
    }

    private void checkNumTagLimits(Hashtable errors, String messageKey,
            String numTag)
    {
        if (numTag != null)
        {
            try
            {
                // The tag is parsed as an int and must lie within TAG_MIN_VALUE and TAG_MAX_VALUE
                // inclusive. A non-numeric tag such as "AAAA", or one with surrounding spaces such
                // as " 12", fails to parse and gets the same limit message.
                int intNumTag = (new Integer(numTag)).intValue();
                if (intNumTag < TAG_MIN_VALUE.intValue()
                        || intNumTag > TAG_MAX_VALUE.intValue())
                {
                    // Setting the error condition here
                    errors.put(messageKey, getBundle().getString(
                            "V_NUM_TAG_LIMIT"));
                }
            } catch (Exception e)
            {
                // If the tag has characters values entered like AAAA and
                // if we are trying to convert to a number, java is throwing
                // number format exception.
                // Setting the error condition here
                errors.put(messageKey, getBundle().getString("V_NUM_TAG_LIMIT"));
            }
        }
    }

    private void checkAndSetErrorForNullOrEmptyString(Hashtable errors,
            String messageKey, String msgIdOfPlaceHolder, String data)
    {
        ResourceBundle rb = getBundle();
        // The field's display name is resolved from msgIdOfPlaceHolder and substituted into
        // V_CANNOT_BE_EMPTY through Util.updateMsg. Both bundle lookups run even when data is
        // valid, so a missing key throws here either way.
        String msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);
        String[] args =
        { msgOfPlaceHolder };
        String msg = rb.getString("V_CANNOT_BE_EMPTY");

        if (data == null || data.trim().length() == 0)
        {
            errors.put(messageKey, Util.updateMsg(msg, args));
        }
    }

}

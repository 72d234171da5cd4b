/*
 * Presents the naming settings of a Naming bean to the page layer, keeping an original bean loaded
 * from the web context and a current clone that the setters edit. validate checks the current
 * domain, cell name and meta map, reporting errors under localized field labels.
 * checkForModification compares current against original field by field, then compares the naming
 * method lists without regard to order. getOriginalValues and getCurrentValues expose the toString
 * text of each bean.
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

public class NamingAdminObject extends NetworkObject implements NetObjectInitializer
{

    private static final Category s_log = Category.getInstance("emo.net");

    public NamingAdminObject()
    {

        setCurrentAttributes(new Naming());

        setOriginalAttributes(new Naming());
    }

    public NetObjectInitializer getInitializer()
    {

        return this;
    }

    /**
     * Naming.initialize stores the context and reads the profile into the original bean, and the
     * current bean is then replaced by a clone of it. Setters therefore act on the clone, leaving
     * the original as the comparison baseline.
     */
    public void initialize(Attributes attributes) throws AdminObjectException
    {

        /* Load the original attributes and use a copy of them as the current attributes */

        Naming origBean = (Naming)getOriginalAttributes();

        Naming currentBean = (Naming)attributes;

        origBean.initialize(getWebContext());

        setCurrentAttributes((Attributes)origBean.clone());
    }

    public String getCellName()
    {

        return ((Naming)getCurrentAttributes()).getCellName();
    }

    public void setCellName(String cellName)
    {

        ((Naming)getCurrentAttributes()).setCellName(cellName);
    }

    public String getMetaMap()
    {

        return ((Naming)getCurrentAttributes()).getMetaMap();
    }


    public void setDefaultDomain(String domain)
    {

        ((Naming)getCurrentAttributes()).setDefaultDomain(domain);
    }

    public String getDefaultDomain()
    {

        return ((Naming)getCurrentAttributes()).getDefaultDomain();
    }

    public void setMetaMap(String metaMap)
    {

        ((Naming)getCurrentAttributes()).setMetaMap(metaMap);
    }

    public String[] getNamingMethods()
    {

        return ((Naming)getCurrentAttributes()).getNamingMethods();
    }

    public void setNamingMethods(String[] methods)
    {

        ((Naming)getCurrentAttributes()).setNamingMethods(methods);
    }

    public String[] getAvailableMethods()
    {

        return ((Naming)getCurrentAttributes()).getAvailableMethods();
    }

    public void setAvailableMethods(String[] methods){}

    /**
     * Errors are keyed by localized field labels from the profile bundle rather than by field
     * names. A cell name containing special characters is stored under the same CELL_NAME label,
     * so it replaces any earlier cell-name entry. Null or blank values pass every check.
     */
    public void validate(Hashtable errors)
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("NamingAdminObject  :validate IN");
        }

        errors.clear();

        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());

        if (!isValidDomainName(getDefaultDomain()))
        {
            errors.put(rb.getString("DEFAULT_DOMAIN"), rb.getString("INVLAID_DOMAIN"));
        }

        if (!isValidCellName(getCellName()))
        {
            errors.put(rb.getString("CELL_NAME"), rb.getString("INVLAID_CELLANAME"));
        }

        if (!isValidMetaMap(getMetaMap()))
        {
            errors.put(rb.getString("META_MAP"), rb.getString("INVLAID_METAMAP"));
        }

        ResourceBundle rbNet = ResourceBundle.getBundle(NetMsg.class.getName(), getLocale());

        //Null check the value before validating it.
        String valU = getCellName();
        if((valU!=null) && (valU.trim().length()>0))
        {
          if(invalidSpecialCharsFound(valU))
          {
            errors.put(rb.getString("CELL_NAME"), rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
          }
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("NamingAdminObject  :validate OUT");
        }
    }

    /**
     * A null or blank domain counts as valid; otherwise isValidName decides.
     */
    private boolean isValidDomainName(String domainName)
    {

        boolean result = false;

        if (domainName != null && domainName.trim().length() > 0)
        {
            result = isValidName(domainName);
        }
        else
        {
            result = true;
        }

        return result;
    }

    private boolean isValidCellName(String cellName)
    {

        boolean result = false;

        if (cellName != null && cellName.trim().length() > 0)
        {
            result = true;
        }
        else
        {
            result = true;
        }

        return result;
    }

    /**
     * A null or blank meta map counts as valid; otherwise isValidName decides.
     */
    private boolean isValidMetaMap(String metaMap)
    {

        boolean result = false;

        if (metaMap != null && metaMap.trim().length() > 0)
        {
            result = isValidName(metaMap);
        }
        else
        {
            result = true;
        }

        return result;
    }

    /**
     * Includes the remaining available methods as well as the current values, all read through the
     * current bean.
     */
    public String toString()
    {

        StringBuffer buf = new StringBuffer();

        buf.append("**Available Methods :" + arrayToString(getAvailableMethods()));
        buf.append("**Naming Methods : " + arrayToString(getNamingMethods()));
        buf.append("**Default Domain : " + getDefaultDomain());
        buf.append("**Cell Name :" + getCellName());
        buf.append("**Meta Map : " + getMetaMap());

        return buf.toString();
    }

    /**
     * Uses the same format as Naming.arrayToString, with a comma after every element, e.g.
     * "[A,B,]".
     */
    private String arrayToString(String[] array)
    {

        StringBuffer buf = new StringBuffer();

        buf.append("[");

        if (array != null)
        {
            for (int i = 0; i < array.length; i++)
            {
                buf.append(array[i]);
                buf.append(",");
            }
        }

        buf.append("]");

        return buf.toString();
    }

    public String getOriginalValues()
    {

        Naming origBean = (Naming)getOriginalAttributes();

        return origBean.toString();
    }

    public String getCurrentValues()
    {

        Naming currBean = (Naming)getCurrentAttributes();

        return currBean.toString();
    }

    /**
     * Returns true at the first difference. For the three string fields, a null original counts as
     * changed only if the current value is non-blank. Otherwise the trimmed current value must
     * equal the original exactly, so original "world" and current " world " compare equal.
     */
    public boolean checkForModification(String pageName)
    {

        //Checking for only Original and Current values
        Naming orgBean  = (Naming)getOriginalAttributes();
        Naming currBean = (Naming)getCurrentAttributes();

        //Checking Cell name
        if (orgBean.getCellName() == null)
        {

            if (currBean.getCellName().trim().length() != 0)
            {
                return true;
            }
        }
        else if (!currBean.getCellName().trim().equals(orgBean.getCellName()))
        {
            return true;
        }

        //Checking meta map
        if (orgBean.getMetaMap() == null)
        {

            if (currBean.getMetaMap().trim().length() != 0)
            {
                return true;
            }
        }
        else if (!currBean.getMetaMap().trim().equals(orgBean.getMetaMap()))
        {
            return true;
        }

        //Checking default domain
        if (orgBean.getDefaultDomain() == null)
        {

            if (currBean.getDefaultDomain().trim().length() != 0)
            {
                return true;
            }
        }
        else if (!currBean.getDefaultDomain().trim().equals(orgBean.getDefaultDomain()))
        {
            return true;
        }

        //Checking naming methods
        String[] orgNamingMethods  = orgBean.getNamingMethods();
        String[] currNamingMethods = currBean.getNamingMethods();

        // getNamingMethods never returns null, so both lengths can be read directly; a difference
        // in count alone means the lists changed.
        if(orgNamingMethods.length!=currNamingMethods.length)
        {
          return true;
        }


        //Perform a loop in original and current
        for (int i = 0; i < orgNamingMethods.length; i++)
        {
            boolean present = false;

            for (int j = 0; j < currNamingMethods.length; j++)
            {
                if (orgNamingMethods[i].equals(currNamingMethods[j]))
                {
                    present = true;
                }
            }

            if (!present)
            {
                return true;

            }
        }

        return false;
    }
}

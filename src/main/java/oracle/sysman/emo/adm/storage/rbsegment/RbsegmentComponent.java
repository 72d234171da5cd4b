/*
 * Presents a rollback segment's storage and usage properties as bean-style getters and setters. No
 * state is kept here. Each accessor reads or writes the RbsegmentComponentAttributes held inside
 * the parent Rbsegment's current or original attribute set, and setCurrentAndOriginal creates
 * those objects when they are missing. Getters turn stored values into display text: resource
 * bundle strings, unit names from stored indices, and locale-formatted numbers. Setters trim their
 * input. validate collects messages into a table keyed by field name. Values are loaded from the
 * database by the initializer that getInitializer returns.
 */
package oracle.sysman.emo.adm.storage.rbsegment;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

public class RbsegmentComponent extends ComponentDBObject
{

    public RbsegmentComponent()
    {
    }

    public ComponentAttributes getCurrentAttributes()
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        // The component data lives inside the parent's attribute set, so swapping the parent's
        // current attributes also swaps what every getter here sees.
        return ((RbsegmentAttributes)rbsegment.getCurrentAttributes()).m_compAttributes;
    }

    public ComponentAttributes getOriginalAttributes()
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        return ((RbsegmentAttributes)rbsegment.getOriginalAttributes()).m_compAttributes;
    }

    public void setCurrentAttributes(ComponentAttributes obj)
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        ((RbsegmentAttributes)rbsegment.getCurrentAttributes()).m_compAttributes = (RbsegmentComponentAttributes)obj;
    }

    public void setOriginalAttributes(ComponentAttributes obj)
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        ((RbsegmentAttributes)rbsegment.getOriginalAttributes()).m_compAttributes = (RbsegmentComponentAttributes)obj;
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        return RbsegmentComponentSQLGenerator.getInstance();
    }

    public EMObjectInitializer getInitializer()
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        int iniType = rbsegment.getInitializationType();
        // Only initialization type 0 gets the database initializer; any other type gets null.
        if (iniType == 0)
            return RbsegmentComponentInitializer.getInstance();
        else
            return null;
    }

    public EMObjectXmlInitializer getXmlInitializer()
    {
        return RbsegmentComponentXmlInitializer.instance();
    }

    protected void setCurrentAndOriginal()
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        RbsegmentAttributes currentAttr = (RbsegmentAttributes)rbsegment.getCurrentAttributes();
        // The accessors below dereference these objects without null checks, so they depend on
        // this step having created both of them.
        if (currentAttr.m_compAttributes == null)
            currentAttr.m_compAttributes = new RbsegmentComponentAttributes();
        RbsegmentAttributes originalAttr = (RbsegmentAttributes)rbsegment.getOriginalAttributes();
        if (originalAttr.m_compAttributes == null)
            originalAttr.m_compAttributes = new RbsegmentComponentAttributes();
    }

    public String getRbsegmentName()
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        return rbsegment.getRbsegmentName();
    }

    public void setRbsegmentName(String name)
    {
        Rbsegment rbsegment = (Rbsegment)getParentAdminObject();
        rbsegment.setRbsegmentName(name);
    }

    public String getTablespace()
    {
        // The stored form goes through prepForSQL and the displayed form through prepForDisplay,
        // so the value read back may differ from the text that was set.
        return BeanUtils.prepForDisplay(((RbsegmentComponentAttributes)getCurrentAttributes()).tablespace);
    }

    public void setTablespace(String tablespace)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).tablespace = BeanUtils.prepForSQL(tablespace);
    }

    public String getStatus()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).status;
    }

    public void setStatus(String status)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).status = status.trim();
    }

    public boolean getTypeChecked()
    {
        // The initializer fills type from the segment's owner column. The comparison is
        // case-sensitive, so only an exact PUBLIC owner gives true.
        return getRbsegmentType().equals("PUBLIC");
    }

    public String getRbsegmentType()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).type;
    }

    public void setRbsegmentType(String type)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).type = type.trim();
    }

    public String getExtentManagement()
    {
        Rbsegment parentAdminObject = (Rbsegment)getParentAdminObject();
        ResourceBundle rbRbsegment = parentAdminObject.m_rbRbsegment;
        RbsegmentComponentAttributes rca = (RbsegmentComponentAttributes)getCurrentAttributes();
        String sResult = rca.extent_management;
        // Without a bundle, the raw dictionary value is returned. With one, the match is
        // case-insensitive: DICTIONARY gives the DICTIONARY text, and LOCAL gives MIGRATED_LOCAL
        // when allocation_type is USER and LOCAL otherwise. For example, LOCAL with SYSTEM
        // allocation uses the LOCAL key, and any other value is returned as stored.
        if (rbRbsegment != null)
            if ("DICTIONARY".equalsIgnoreCase(sResult))
                sResult = rbRbsegment.getString("DICTIONARY");
            else
            if ("LOCAL".equalsIgnoreCase(sResult))
                sResult = rbRbsegment.getString("USER".equalsIgnoreCase(rca.allocation_type) ? "MIGRATED_LOCAL" : "LOCAL");
        return sResult;
    }

    public boolean getIsDisableExtent()
    {
        RbsegmentComponentAttributes rca = (RbsegmentComponentAttributes)getCurrentAttributes();
        // True only for locally managed tablespaces whose allocation type is not USER. In that
        // case validate skips every extent-size check.
        return "LOCAL".equalsIgnoreCase(rca.extent_management) && !"USER".equalsIgnoreCase(rca.allocation_type);
    }

    public String getPublic()
    {
        Rbsegment parentAdminObject = (Rbsegment)getParentAdminObject();
        ResourceBundle rbRbsegment = parentAdminObject.m_rbRbsegment;
        // Unlike getExtentManagement, this getter uses the bundle without checking it, so the
        // parent's bundle must be set.
        if (getRbsegmentType().equals("PUBLIC"))
            return rbRbsegment.getString("TXT_YES");
        else
            return rbRbsegment.getString("TXT_NO");
    }

    public String getInitSize()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).initSize;
    }

    public void setInitSize(String initSize)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).initSize = initSize.trim();
    }

    public String getNextSize()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).nextSize;
    }

    public void setNextSize(String nextSize)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).nextSize = nextSize.trim();
    }

    public String getOptSize()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).optSize;
    }

    public void setOptSize(String optSize)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).optSize = optSize.trim();
    }

    public String getMinimum()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).minimum;
    }

    public void setMinimum(String minimum)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).minimum = minimum.trim();
    }

    public String getMaximumOpt()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).maximumOpt;
    }

    public void setMaximumOpt(String maximumOpt)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).maximumOpt = maximumOpt.trim();
    }

    public String getMaximum()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).maximum;
    }

    public void setMaximum(String maximum)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).maximum = maximum.trim();
    }

    public String[] getUnits()
    {
        return ((Rbsegment)getParentAdminObject()).getUnits();
    }

    private int getUnitsIndex(String units)
    {
        return ((Rbsegment)getParentAdminObject()).getUnitsIndex(units);
    }

    private String getUnitsStringFromIndex(int index)
    {
        return ((Rbsegment)getParentAdminObject()).getUnitsStringFromIndex(index);
    }

    public String getInitSizeUnits()
    {
        // Sizes and their units are stored separately: the unit is an index, and the parent
        // Rbsegment translates it to and from its unit names.
        return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).initSizeUnits);
    }

    public String getInitSizeUnitsView()
    {
        // This view returns "" when no size is entered, so a unit is never shown alone. Unlike the
        // other view getters, it has no null check, so initSize must be non-null here.
        if (getInitSize().equals(""))
            return "";
        else
            return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).initSizeUnits);
    }

    public void setInitSizeUnits(String units)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).initSizeUnits = getUnitsIndex(units.trim());
    }

    public String getNextSizeUnits()
    {
        return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).nextSizeUnits);
    }

    public String getNextSizeUnitsView()
    {
        if (getNextSize() != null)
            if (getNextSize().equals(""))
                return "";
            else
            if ((RbsegmentComponentAttributes)getCurrentAttributes() != null)
                return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).nextSizeUnits);
            else
                return "";
        else
            return "";
    }

    public void setNextSizeUnits(String units)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).nextSizeUnits = getUnitsIndex(units.trim());
    }

    public String getOptSizeUnits()
    {
        return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).optSizeUnits);
    }

    public String getOptSizeUnitsView()
    {
        if (getOptSize() != null)
            if (getOptSize().equals(""))
                return "";
            else
            if ((RbsegmentComponentAttributes)getCurrentAttributes() != null)
                return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).optSizeUnits);
            else
                return "";
        else
            return "";
    }

    public void setOptSizeUnits(String units)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).optSizeUnits = getUnitsIndex(units.trim());
    }

    public String getWraps()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).wraps;
    }

    public void setWraps(String wraps)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).wraps = wraps.trim();
    }

    public String getShrinks()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).shrinks;
    }

    public void setShrinks(String shrinks)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).shrinks = shrinks.trim();
    }

    public String getHwmSize()
    {
        String strHwmSize = ((RbsegmentComponentAttributes)getCurrentAttributes()).hwmSize;
        // A non-empty value must parse as a double. NumberFormat.getInstance uses the default
        // locale and at most three fraction digits, so 1234.56789 becomes 1,234.568 in an English
        // locale. A null value passes the empty check and then fails in parseDouble.
        if (!"".equals(strHwmSize))
        {
            java.text.NumberFormat fmt = java.text.DecimalFormat.getInstance();
            return fmt.format(Double.parseDouble(strHwmSize));
        } else
        {
            return strHwmSize;
        }
    }

    public void setHwmSize(String hwmSize)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).hwmSize = hwmSize.trim();
    }

    public String getXacts()
    {
        return ((RbsegmentComponentAttributes)getCurrentAttributes()).xacts;
    }

    public void setXacts(String xacts)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).xacts = xacts.trim();
    }

    public String getHwmSizeUnits()
    {
        return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).hwmSizeUnits);
    }

    public String getHwmSizeUnitsView()
    {
        // This getter tests the formatted value from getHwmSize, so an empty stored size gives no
        // unit.
        if (getHwmSize() != null)
            if (getHwmSize().equals(""))
                return "";
            else
            if ((RbsegmentComponentAttributes)getCurrentAttributes() != null)
                return getUnitsStringFromIndex(((RbsegmentComponentAttributes)getCurrentAttributes()).hwmSizeUnits);
            else
                return "";
        else
            return "";
    }

    public void setHwmSizeUnits(String units)
    {
        ((RbsegmentComponentAttributes)getCurrentAttributes()).hwmSizeUnits = getUnitsIndex(units.trim());
    }

    public void validate(Hashtable errors)
    {
        Rbsegment parentAdminObject = (Rbsegment)getParentAdminObject();
        ResourceBundle rbDBObject = parentAdminObject.m_rbDBObject;
        Rbsegment parentAdminObject1 = (Rbsegment)getParentAdminObject();
        ResourceBundle rbRbsegment = parentAdminObject1.m_rbRbsegment;
        // A tablespace is always required, even when the extent checks below are skipped.
        if (getTablespace() == null || getTablespace().equals(""))
            errors.put("tablespace", rbRbsegment.getString("TXT_SELECT_TABLESPACE"));
        if (getIsDisableExtent())
        {
            return;
        } else
        {
            validateInteger(getInitSize(), "initSize", errors, rbRbsegment);
            validateInteger(getNextSize(), "nextSize", errors, rbRbsegment);
            validateInteger(getOptSize(), "optSize", errors, rbRbsegment);
            validateInteger(getMinimum(), "minimum", errors, rbRbsegment);
            // The maximum is checked only when maximumOpt is VALUE. With UNLIMITED, the maximum
            // field is ignored.
            if (getMaximumOpt().equals("VALUE"))
                validateInteger(getMaximum(), "maximum", errors, rbRbsegment);
            return;
        }
    }

    private void validateInteger(String strValue, String tag, Hashtable errors, ResourceBundle rb)
    {
        // An empty field is treated as not entered and is not an error. A null value fails here,
        // since equals is called on it.
        if (strValue.equals(""))
            return;
        try
        {
            // Values of 0 or -5 get TXT_MUST_BE_POSITIVE. Values such as 2.5, 10K or 3000000000
            // are not parsed as an int, so they get TXT_MUST_BE_INTEGER. Each tag holds one
            // message, and a later put for the same tag replaces it.
            Integer intValue = new Integer(strValue);
            if (intValue.intValue() <= 0)
                errors.put(tag, rb.getString("TXT_MUST_BE_POSITIVE"));
        }
        catch (NumberFormatException e)
        {
            errors.put(tag, rb.getString("TXT_MUST_BE_INTEGER"));
        }
        return;
    }
}

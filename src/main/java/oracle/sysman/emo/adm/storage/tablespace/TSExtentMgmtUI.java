/*
 * Connects UI fields to a TSExtentMgmt component. It maps the component's local flag and integer
 * allocation code to fixed key strings and back. Keys and size units are turned into labels
 * through resource bundles in the parent Tablespace's locale. Every getter and setter delegates to
 * the wrapped component, so this class holds no extent state except a cached unit list.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;

public class TSExtentMgmtUI
{
    /**
     * Every method reads or writes this component. Methods that localize text also need its parent
     * to be a Tablespace.
     */
    private TSExtentMgmt    m_obj;

    public TSExtentMgmtUI(TSExtentMgmt obj)
    {
        m_obj = obj;
    }

    public  String[]    getExtentMgmtTypes()
    {
        return extentMgmtTypeChoices;
    }

    public String getExtentMgmtType()
    {
        // Index 0 means local and 1 means dictionary. These keys are also resource-bundle keys in
        // getExtentMgmtTypeText.
        if (m_obj.isLocal())
            return extentMgmtTypeChoices[0];
        return extentMgmtTypeChoices[1];
    }

    public String getExtentMgmtTypeText()
    {
        ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), ((Tablespace)m_obj.getParentAdminObject()).getLocale());
        // The key, e.g. "EXTENT_LOCAL", is looked up in the TablespaceMsg bundle. A missing key
        // throws MissingResourceException.
        return rb.getString(getExtentMgmtType());
    }

    public void setExtentMgmtType(String type)
    {
        // Any string other than "EXTENT_LOCAL", including an unknown one, selects dictionary
        // management. A null type throws NullPointerException.
        if (type.equals(extentMgmtTypeChoices[0]))
            m_obj.setLocal(true);
        else
            m_obj.setLocal(false);
    }

    public String getLocalExtentMgmtType()
    {
        // allocation: 0 = automatic, 1 = uniform, 2 = user
        int allocation = m_obj.getAllocation();
        if (allocation == 0)
            return localExtentMgmtTypeChoices[0];
        else if (allocation == 1)
            return localExtentMgmtTypeChoices[1];
        else if (allocation == 2)
            return localExtentMgmtTypeChoices[2];
        // An allocation code outside 0 to 2 gives "".
        return "";
    }

    public void setLocalExtentMgmtType(String allocationStr)
    {
       System.out.println("settLocalExtentMgmtType:" + allocationStr);
       // Only "automatic" (0) and "uniform" (1) are handled. "user" or any other string leaves the
       // allocation unchanged.
       if (allocationStr.equals(localExtentMgmtTypeChoices[0]))
       {
           System.out.println("settLocalExtentMgmtType setAllocation AUTO_ALLOCATION");

           m_obj.setAllocation(0);
       }
       else if (allocationStr.equals(localExtentMgmtTypeChoices[1]))
       {
           System.out.println("settLocalExtentMgmtType setAllocation UNIFORM_ALLOCATION");
           m_obj.setAllocation(1);
       }
    }

    public boolean isAutoAllocation()
    {
        int allocation = m_obj.getAllocation();
        // Only code 0 counts, so uniform (1) and user (2) both return false.
        if (allocation == 0)
            return true;
        return false;
    }

    public String getUniAllocSizeUnit()
    {
        return m_obj.getUniAllocSizeUnit();
    }

    public String getUniAllocSizeUnitString()
    {
        // Returns the same raw unit value as getUniAllocSizeUnit, not a localized label.
        return getUniAllocSizeUnit();
    }

    public void setUniAllocSizeUnit(String uniAllocSizeUnit)
    {
        m_obj.setUniAllocSizeUnit(uniAllocSizeUnit);
    }

    public String[] getSizeUnitChoices()
    {
        // Built once per instance on the first call and then cached. Later calls return the same
        // bytes, KB, MB labels even if the tablespace locale changes.
        if (sizeUnitChoices == null)
        {
            ResourceBundle unitsRb = ResourceBundle.getBundle(UnitsMsg.class.getName(), ((Tablespace)m_obj.getParentAdminObject()).getLocale());
            sizeUnitChoices  = new String[3];
            sizeUnitChoices[0] = unitsRb.getString("BYTES");
            sizeUnitChoices[1] = unitsRb.getString("KBYTES");
            sizeUnitChoices[2] = unitsRb.getString("MBYTES");
        }
        return sizeUnitChoices;
    }

    private String[]    sizeUnitChoices = null;

    // Tablespace extent management types
    private final static String[] extentMgmtTypeChoices = {"EXTENT_LOCAL","EXTENT_DICTIONARY"};

    // Extent allocation types for a locally managed tablespace
    private final static String[] localExtentMgmtTypeChoices = { "automatic", "uniform", "user"};

}

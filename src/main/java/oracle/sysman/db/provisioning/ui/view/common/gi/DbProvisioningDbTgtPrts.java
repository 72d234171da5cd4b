/*
 * Name/value pair that can also carry a list of further pairs of the same type. addProperty
 * creates that list on the first add, so getGlbPrtList returns null until something is added or a
 * list is set.
 */
package oracle.sysman.db.provisioning.ui.view.common.gi;

import java.util.ArrayList;
import java.util.List;

public class DbProvisioningDbTgtPrts
{
    private String value;
    private String name;
    
    private List<DbProvisioningDbTgtPrts> glbPrtList = null;
    
    public void setGlbPrtList(List<DbProvisioningDbTgtPrts> glbPrtList)
    {
        this.glbPrtList = glbPrtList;
    }

    public List<DbProvisioningDbTgtPrts> getGlbPrtList()
    {
        return glbPrtList;
    }
    
    public void addProperty(DbProvisioningDbTgtPrts tgtPrt)
    {
        // Lazy creation keeps the list null for pairs that never get children; a list given
        // through setGlbPrtList is added to directly.
        if(glbPrtList == null) glbPrtList = new ArrayList<DbProvisioningDbTgtPrts>();
        
        glbPrtList.add(tgtPrt);
    }
    
    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
    

    public DbProvisioningDbTgtPrts(String name,String value)
    {
        this.name = name;
        this.value = value;
    }
}

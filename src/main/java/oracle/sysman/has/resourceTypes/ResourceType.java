/*
 * Models a resource type on top of ResourceTemplate. It adds a test for built-in types, a message
 * bundle that is loaded lazily, per-column string access and an owner that can be derived from the
 * ACL. getDataAtColumn feeds RTStringComparator and uses the same column numbering as
 * ResourceTypesTable. getOwner can write the owner it finds in the ACL back into the owner field,
 * so later calls skip the parsing.
 */
package oracle.sysman.has.resourceTypes;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.rsc.ResourcesMsg;
import oracle.sysman.has.util.HASUtil;

public class ResourceType extends ResourceTemplate implements Cloneable
{
    private ResourceBundle rb=null;
    public ResourceType(String name, String description, String type)
    {
        setName(name);
        setDescription(description);
        setType(type);
    }
    public ResourceType(){}
    public ResourceType(ResourceType rt)
    {
		super(rt);
    }
    public Object clone() throws CloneNotSupportedException
    {
	return super.clone();
    }
    
    /**
     * Built-in types are those whose name starts with "ora." or equals one of four fixed names. A
     * null name returns false.
     */
    public boolean isInternalResourceType()
    {
        if( getName() != null && (getName().startsWith("ora.") || getName().equals("application") ||
            getName().equals("resource") || getName().equals("cluster_resource") || 
       	    getName().equals("local_resource")) )
        {
            return true;
        }
        return false;
    }
    protected ResourceBundle getBundle()
    {
	// The bundle is loaded on first use for the client locale, unless setBundle has already
	// supplied one.
	if(rb == null)
        {
            rb = ResourceBundle.getBundle(ResourcesMsg.class.getName(),NLSUtil.getClientLocale());
        }
	return rb;
    }

    public void setBundle(ResourceBundle m_resourcesBundle) {
		rb = m_resourcesBundle;
	}

	public String getImage()
    {
        return "No Image";
    }

    public boolean equals(Object o)
    {
        return super.equals(o);
    }

    public int hashCode()
    {
        int result;
        // A null name throws NullPointerException here. A null base type contributes 0.
        result = name.hashCode();
        result = 31 * result + (getBaseType() != null ? getBaseType().hashCode() : 0);
        return result;
    }
    
    public boolean isActionProgramPropertiesAvailable()
    {
       // Throws NullPointerException if either getAgentFileName or getActionScript returns null.
       return (this.getAgentFileName().isTypeSpecific() || this.getActionScript().isTypeSpecific());
    }
    
    /**
     * Column 0 is the name, 1 the type and 2 the owner. Any other index returns "" rather than
     * null.
     */
    public String getDataAtColumn( int col)
    {
      switch(col)
      {
        case 0:   
        {
          return this.getName();
        }
        case 1:   
        {
          return this.getType();
        }
        case 2:
        {
          return this.getOwner();
        }
        default:
        {
          return "";
        }
      }
    }
    
    // Falls back to the owner entry of the ACL when no owner is set
     @Override
    public String getOwner()
    {
        // Example: with no owner set and an ACL of "owner:u1:rwx,pgrp:g1:r-x", the first entry
        // splits into three parts beginning with "owner", so the owner field becomes "u1". A first
        // entry of any other shape leaves the owner unchanged.
        if( !HASUtil.isProperString(owner) && HASUtil.isProperString(this.getAcl()) )
        {
           String[] tmpArr = this.getAcl().split(",");
           if( tmpArr.length > 0 )
           {
              String[] tmp1Arr = tmpArr[0].split(":");
              if( tmp1Arr.length == 3 && tmp1Arr[0].equalsIgnoreCase("owner"))
              {
                 owner = tmp1Arr[1];                        
              }
           }
        }
       return this.owner;
    }
}

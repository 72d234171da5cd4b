/*
 * Holds the editable attributes of one disk-group template and turns them into a single ALTER
 * DISKGROUP statement. In CREATE mode getSQLText emits ADD TEMPLATE with redundancy and striping.
 * Extent-zone attributes are added depending on version flags the caller sets. In any other mode
 * it compares the current values with the ori/orig baseline fields and emits ALTER TEMPLATE only
 * when something differs; otherwise it returns an empty string. sync copies the current values
 * into the baseline and revert copies them back, so the baseline must be recorded (by sync or the
 * setOri/setOrig setters) before the change check is meaningful.
 */
package oracle.sysman.emo.adm.osm;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;

public class MemberTemplate
{
    public String name;

    /**
     * Holds the keyword written into ATTRIBUTES; the two-argument constructor turns disk-group
     * NORMAL into MIRROR here.
     */
    public String redundancy = "UNPROTECTED";

    public String striped = "COARSE";
    
    public String primaryExtentZone = "COLD";

    public String mirrorExtentZone = "COLD"; // used only for NORMAL and HIGH

    /**
     * Any value other than CREATE makes getSQLText build an ALTER TEMPLATE statement instead of
     * ADD TEMPLATE.
     */
    public String mode = "CREATE";

    private String dgName = null;

    /**
     * Field initializers run before constructor bodies, so these baselines hold the defaults
     * UNPROTECTED, COARSE, COLD and COLD even when the two-argument constructor changes
     * redundancy; call sync or the setters to record the real starting state.
     */
    private String oriRedundancy = redundancy;
    private String oriStriped = striped;
    public String origPrimaryExtentZone = primaryExtentZone;
    public String origMirrorExtentZone  = mirrorExtentZone;
    private boolean asmVersionGte11 = false;
    private boolean asmVersionGte11gTB = false;
    private boolean asmVersionGte21c  = false;
    
    public MemberTemplate(String parent)
    {
        super();
        dgName = parent;
    }

    /**
     * Disk-group redundancy maps to the template keyword, ignoring case: NORMAL becomes MIRROR,
     * HIGH stays HIGH, and anything else becomes UNPROTECTED; a null argument keeps the
     * UNPROTECTED default.
     */
    public MemberTemplate(String parent, String dgRedundancy)
    {
        super();
        dgName = parent;
        if(dgRedundancy != null)
        {
            if(dgRedundancy.equalsIgnoreCase("NORMAL"))
            {
                redundancy = "MIRROR";
            }
            else if(dgRedundancy.equalsIgnoreCase("HIGH"))
            {
                redundancy = "HIGH";
            }
            else
            {
                redundancy = "UNPROTECTED";
            }
        }
    }

    public String getName()
    {
        return BeanUtils.prepForDisplay(name);
    }

    public void setName(String name)
    {
        this.name = BeanUtils.prepForSQL(name);
    }

    public String getRedundancy()
    {
        return (redundancy != null ? redundancy : "");
    }

    /**
     * The trim applies only to the comparison, so " UNPROT " becomes UNPROTECTED; any other value,
     * null included, is stored exactly as given.
     */
    public void setRedundancy(String redundancy)
    {
        if(redundancy != null && redundancy.trim().equals("UNPROT"))
            this.redundancy = "UNPROTECTED";
        else
            this.redundancy = redundancy;
    }

    /**
     * Reads the field directly, so a null redundancy gives false; isUnprotected reaches the same
     * answer through getRedundancy, which turns null into an empty string.
     */
    public boolean getIsUnprot()
    {
        return (redundancy != null && redundancy.equalsIgnoreCase("unprotected"));
    }

    public String getStriped()
    {
        return this.striped;
    }

    public void setStriped(String striped)
    {
        this.striped = striped;
    }

    public boolean getStripedYes()
    {
        return getStriped().equalsIgnoreCase("FINE");
    }

    public boolean getStripedNo()
    {
        return getStriped().equalsIgnoreCase("COARSE");
    }

    public boolean isUnprotected()
    {
        return(getRedundancy().equalsIgnoreCase("UNPROTECTED"));
    }

    public boolean isMirrored()
    {
        return(getRedundancy().equalsIgnoreCase("MIRROR"));
    }

    public boolean isHigh()
    {
        return(getRedundancy().equalsIgnoreCase("HIGH"));
    }
    
    public void setMode(String mode)
    {
        this.mode = mode;
    }
    
    public String getMode()
    {
        return mode;
    }
    
    public void setPrimaryExtentZone(String zone)
  	{
  		this.primaryExtentZone = zone;
  	}
      
  	public String  getPrimaryExtentZone()
  	{
  		return this.primaryExtentZone;
  	}
  	
  	public void setMirrorExtentZone(String zone)
  	{
  		this.mirrorExtentZone = zone;
  	}
      
  	public String  getMirrorExtentZone()
  	{
  		return this.mirrorExtentZone;
  	}

    /**
     * Example in CREATE mode with only the 11gTB flag set, redundancy MIRROR, striped FINE and
     * zones HOT and COLD: ALTER DISKGROUP dg ADD TEMPLATE "t" ATTRIBUTES (MIRROR FINE HOT
     * MIRRORCOLD).
     */
    public String getSQLText()
    {
    	   	
        StringBuffer sqlBuff = new StringBuffer();
        String value = getRedundancy();
        
        if ("CREATE".equals(mode)) {
        	sqlBuff.append("ALTER DISKGROUP ").append(this.dgName).append(" ADD TEMPLATE ")
		                .append("\"" + name + "\"")
		                .append(" ATTRIBUTES (").append(value).append(" ").append(striped);
            // The 21c branch is checked first and writes a zone only when it differs from COLD;
            // the 11gTB branch always writes the primary zone. The mirror zone is joined directly
            // to the word MIRROR, giving MIRRORHOT or MIRRORCOLD, and is omitted for unprotected
            // templates.
            if(this.isVersionGte21c())
            {
            	 if(!("COLD".equals(primaryExtentZone)))
             	{
                 	 sqlBuff.append(" ").append(primaryExtentZone);
                 }
            	 if(!this.getIsUnprot() && !"COLD".equals(this.mirrorExtentZone.trim()))
            	 {
            		 sqlBuff.append(" MIRROR").append(this.mirrorExtentZone.trim());
            	 }
            }
            else if(this.isVersionGte11gTB())
            {
            	sqlBuff.append(" ").append(primaryExtentZone);
                if(!this.getIsUnprot())
                {
				    sqlBuff.append(" MIRROR").append(this.mirrorExtentZone.trim());
                }
            }
            sqlBuff.append(")");
        }
        else {
        	// Redundancy or striping counts as changed when either the baseline or the current
        	// value is non-empty and the two are not equal; two null or empty values count as
        	// unchanged. Example: baseline MIRROR COARSE and current MIRROR FINE give ALTER
        	// DISKGROUP dg ALTER TEMPLATE "t" ATTRIBUTES (MIRROR FINE).
        	if(((isValidString(oriRedundancy) || isValidString(value)) && !(isValidString(oriRedundancy) && oriRedundancy.equals(value))) 
        	|| ((isValidString(oriStriped) || isValidString(striped)) &&  !(isValidString(oriStriped) && oriStriped.equals(striped)))
        	|| (isPrimaryExtentZoneChanged())
        	|| (isSecondaryExtentZoneChanged()))
        	{
        		// Striping is always written, even when unchanged; an empty redundancy is dropped
        		// together with its trailing space.
        		sqlBuff.append("ALTER DISKGROUP ").append(this.dgName).append(" ALTER TEMPLATE ")
        		.append("\"" + name + "\"")
		                .append(" ATTRIBUTES (").append(isValidString(value)? value : "").append(isValidString(value)? " " : "").append(striped);
        		
        		// Only the 11gTB flag is consulted here, and only zones that differ from their
        		// baseline are added.
        		if(this.isVersionGte11gTB())
                {
                	 if(isPrimaryExtentZoneChanged())
                 	{
                        sqlBuff.append(" ").append(primaryExtentZone);
                     }
                	 if(!this.getIsUnprot() && isSecondaryExtentZoneChanged())
                	 {
                		 sqlBuff.append(" MIRROR").append(this.mirrorExtentZone.trim());
                	 }
                }
        		sqlBuff.append(")");
        	}
        	else 
        	{
        		// Nothing changed, so the empty string tells callers there is no statement to run.
        		return "";
        	}
        }     
        return sqlBuff.toString();
    }
    
    private boolean isValidString(String str)
    {
		return (str != null && !str.isEmpty());
	}
    
    /**
     * Holds exactly one element, which can be the empty string from getSQLText.
     */
    public Vector getSqlList()
    {
        Vector vector = new Vector(1);
        vector.addElement(getSQLText());
        return vector;
    }

    /**
     * Uses the same UNPROT normalisation as setRedundancy, so the change check in getSQLText
     * compares like with like.
     */
    public void setOriRedundancy(String red)
    {
        if(red != null && red.trim().equals("UNPROT"))
            oriRedundancy = "UNPROTECTED";
        else
            oriRedundancy = red;
    }
    
    public String getOriRedundancy()
    {
        return oriRedundancy;
    }

    public void setOriStriped(String striped)
    {
        oriStriped = striped;
    }

    public String getOriStriped()
    {
        return oriStriped;
    }
    
    /**
     * Makes the current values the baseline; after this, getSQLText in edit mode returns an empty
     * string until an attribute changes.
     */
    void sync()
    {
        oriRedundancy = redundancy;
        oriStriped = striped;
        origPrimaryExtentZone = primaryExtentZone;
        origMirrorExtentZone = mirrorExtentZone;
    }

    public void setOrigPrimaryExtentZone(String zone)
  	{
  		this.origPrimaryExtentZone = zone;
  	}
      
  	public String  getOrigPrimaryExtentZone()
  	{
  		return this.origPrimaryExtentZone;
  	}
  	
  	public void setOrigMirrorExtentZone(String zone)
  	{
  		this.origMirrorExtentZone = zone;
  	}
      
  	public String  getOrigMirrorExtentZone()
  	{
  		return this.origMirrorExtentZone;
  	}
  	
    /**
     * Undoes edits by restoring all four attributes from the baseline recorded by sync or the
     * setters.
     */
    void revert()
    {
        redundancy = oriRedundancy;
        striped = oriStriped;
        primaryExtentZone = origPrimaryExtentZone;
		mirrorExtentZone = origMirrorExtentZone;
    }
    
    
    /**
     * Used both by the change check and to decide which zone clauses the ALTER statement carries.
     */
    public boolean isPrimaryExtentZoneChanged()
  	{
    	return !getPrimaryExtentZone().equals(getOrigPrimaryExtentZone());
  	} 
      
    public boolean isSecondaryExtentZoneChanged()
  	{
    	return !getMirrorExtentZone().equals(getOrigMirrorExtentZone());
  	}
        
    
    public void setVersionGte11g(boolean versionGte11)
    {
        this.asmVersionGte11 = versionGte11;
    }
    
    public boolean isVersionGte11g()
    {
        return this.asmVersionGte11;
    }
    
    public void setVersionGte11gTB(boolean versionGte11gTB)
    {
        this.asmVersionGte11gTB = versionGte11gTB;
    }
    
    public boolean isVersionGte11gTB()
    {
        return this.asmVersionGte11gTB;
    }
    
    public void setVersionGte21c(boolean versionGte21c)
    {
        this.asmVersionGte21c = versionGte21c;
    }
    
    public boolean isVersionGte21c()
    {
        return this.asmVersionGte21c;
    }
    
    public boolean isLaunchExecuteSQLRendered()
    {
        return false;
    }
}

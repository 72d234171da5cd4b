/*
 * Mutable holder for one clone database's summary: target identity, parent database, version,
 * status, test master and masking flags, owner and clone category. Fields are set through the
 * constructor and setters, and two derived getters map the raw target type strings to display
 * labels, returning "-" for a null or blank type. No validation is done, and the flag fields are
 * free-form Strings.
 */
package oracle.sysman.emInternalSDK.db.dbclone.bean;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

public class DbCloneSummaryBean
{
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_displayName = null;
    private String m_parentDbName = null;
    private String m_parentDbType = null;
    private String m_dbVersion = null;
    private String m_targetStatus = null;
    private String m_testMaster = null;
    private String m_dataMasked = null;
    private String m_owner = null;
    /**
     * Enum from TMTargetProperty; remains null until setCloneCategory is called.
     */
    private TMTargetProperty.CloneTypes m_cloneCategory = null;

	  /**
	   * Display labels returned by the two derived getters; they are never stored in the bean's
	   * fields.
	   */
	  private static final String SI_TARGET_TYPE_DISPLAY = "Database Instance";
	  private static final String RAC_TARGET_TYPE_DISPLAY = "Cluster Database";
	  private static final String PDB_TARGET_TYPE_DISPLAY = "Pluggable Database";
	  private static final String UNKNOWN_TARGET_TYPE_DISPLAY = "-";	  
	  
    /**
     * The only constructor, so every instance starts with a target name and type; the other fields
     * start null.
     */
    public DbCloneSummaryBean(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

	   /**
	    * Maps the stored target type to a label; for example "oracle_pdb" gives Pluggable
	    * Database, "oracle_database" gives Database Instance, and null or "   " gives "-".
	    */
	   public String getTargetDisplayType()
	   {
	  	  // trim is used only for the blank check, so " oracle_pdb " passes it but then matches
	  	  // neither literal below.
	  	  if(m_targetType == null || "".equals(m_targetType.trim()))
	  	  {
	  		  return UNKNOWN_TARGET_TYPE_DISPLAY;
	  	  }
	  	  else
	  	  {
	  		  if("oracle_pdb".equals(m_targetType))
	  		  {
	  			  return PDB_TARGET_TYPE_DISPLAY;
	  		  }
	  		  else if("oracle_database".equals(m_targetType))
	  		  {
	  			  return SI_TARGET_TYPE_DISPLAY;
	  		  }
	  		  else
	  		  {
	  			  // Any other non-blank value, such as "rac_database", "ORACLE_PDB" or "
	  			  // oracle_pdb ", falls through to Cluster Database, because the matches above are
	  			  // exact and case-sensitive.
	  			  return RAC_TARGET_TYPE_DISPLAY;
	  		  }
	  	  } 
	   }	
	
    public void setDisplayName(String displayName)
    {
        m_displayName = displayName;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public void setParentDbName(String parentDbName)
    {
        m_parentDbName = parentDbName;
    }

    public String getParentDbName()
    {
        return m_parentDbName;
    }

    public void setParentDbType(String parentDbType)
    {
        m_parentDbType = parentDbType;
    }

    public String getParentDbType()
    {
        return m_parentDbType;
    }

	   /**
	    * Same mapping as getTargetDisplayType but without the PDB case, so a parent type of
	    * "oracle_pdb" is shown as Cluster Database.
	    */
	   public String getParentDbDisplayType()
	   {
	  	  if(m_parentDbType == null || "".equals(m_parentDbType.trim()))
	  	  {
	  		  return UNKNOWN_TARGET_TYPE_DISPLAY;
	  	  }
	  	  else
	  	  {
	  		  if("oracle_database".equals(m_parentDbType))
	  		  {
	  			  return SI_TARGET_TYPE_DISPLAY;
	  		  }
	  		  else
	  		  {
	  			  return RAC_TARGET_TYPE_DISPLAY;
	  		  }
	  	  } 
	   }	
	
    public void setDbVersion(String dbVersion)
    {
        m_dbVersion = dbVersion;
    }

    public String getDbVersion()
    {
        return m_dbVersion;
    }

    public void setTargetStatus(String targetStatus)
    {
        m_targetStatus = targetStatus;
    }

    public String getTargetStatus()
    {
        return m_targetStatus;
    }

    /**
     * Free-form String; the getter returns it unchanged and never compares it with the Y/N or
     * YES/NO constants.
     */
    public void setTestMaster(String testMaster)
    {
        m_testMaster = testMaster;
    }

    public String getTestMaster()
    {
        return m_testMaster;
    }

    public void setDataMasked(String dataMasked)
    {
        m_dataMasked = dataMasked;
    }

    public String getDataMasked()
    {
        return m_dataMasked;
    }

    public void setOwner(String owner)
    {
        m_owner = owner;
    }

    public String getOwner()
    {
        return m_owner;
    }

    public void setCloneCategory(TMTargetProperty.CloneTypes cloneCategory)
    {
        m_cloneCategory = cloneCategory;
    }

    public TMTargetProperty.CloneTypes getCloneCategory()
    {
        return m_cloneCategory;
    }
}

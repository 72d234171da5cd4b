/*
 * Supplies the standby-specific values that the base clone attribute class asks for, mostly by
 * reading them from the CreateBean given to the constructor. The init-parameter object is chosen
 * once and cached in m_initParam, based on the standby flag, the create type and the version
 * flags, and standby edits are then applied to it on every call. Log file entries that match the
 * bean's OMF string are rewritten to a fixed marker. Oracle homes containing "ade" are shortened
 * in dev mode, and several flags are packed into a ":::"-separated options string. Site ID,
 * resource name, object ID, port, protocol and domain are only stored here, set by callers through
 * the setters.
 */
package oracle.sysman.db.dg.crt;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emo.util.dbclone.DBCloneAttributes;
import oracle.sysman.emo.util.dbclone.DatabaseFileItem;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

/**
 *  OEM DBClone DG.
 *  Subclass of DBCloneAttributes for Standby specific clone attributes.
 */
public class DGCloneAttributes extends DBCloneAttributes
{
	/**
	 * Appended after a dot to the 10i global name, and only when it is not empty.
	 */
	private String domainName;
	
	private String siteID;
	private String resName;
	private String dbObjID;
	private String destPort;
	private String destDBName;
	/**
	 * Stays "TCP" until setDestProtocol replaces it.
	 */
	private String destProtocol = "TCP";
	private CreateBean createBean;
	private static final String TEMP_CTL_FILE = "DG_CONTROL_FILE";
	/**
	 * Marker that replaces both the name and newName of log files that use the OMF string.
	 */
	private static final String OMF_FILE = "OMF_FILE";
	private String destTNSAddrWithService;
	protected boolean isBkupStandby = false;
	private boolean useSYSDBAMonCreds = false;
    
    /**
     * The bean must be non-null because nearly every getter dereferences it. In dev mode the
     * inherited m_retainBackupSet flag is also set to true.
     */
    public DGCloneAttributes(CreateBean bean)
	{
		createBean = bean;
		
		if(StandbyUtil.getDevMode()) m_retainBackupSet = true;
	}
	
	/**
	 * Works in place and returns the same array, or null for null input. An entry is rewritten
	 * only when both its newName and the bean's OMF string are non-null and equal. For example, a
	 * newName equal to the OMF string becomes OMF_FILE in both fields. Array elements are assumed
	 * non-null.
	 */
	protected DatabaseFileItem[] postProcessLogfiles(DatabaseFileItem[] files)
    {
	    if(files == null) return null;
	    for(int i=0; i<files.length; i++)
	    {
	    	if(files[i].newName != null && 
			    createBean.getUseOmfString() != null)
			{
				if(files[i].newName.equals(createBean.getUseOmfString()))
				{
					files[i].name = OMF_FILE;
					files[i].newName = OMF_FILE;
					
				}
			}

	    }
		return files;
	}
	
	protected InitParamAttributes getInitParametersAttr()
	{


		// The init-parameter object is built only on the first call. Create type 1 selects a
		// physical class and any other type selects a logical one. Version flags are tested as
		// 11g, then 10.2, then 10i, with 9i as the fallback, so the first flag that is set wins.
		if (this.m_initParam == null)
		{
			if(createBean.getIsStandbyCreation() == false)
			{
				m_initParam = new InitParamAttributes(this);
			}
			else if(createBean.getCreateType() == 1)
			{
				if(createBean.getIs11g())
				{
					m_initParam = new PhysicalInitParameters11g(this);
				}
				else if(createBean.getIs102())
				{
					m_initParam = new PhysicalInitParameters102(this);
				}
				else if(createBean.getIs10i())
				{
					m_initParam = new PhysicalInitParameters10i(this);
				}
				else
					m_initParam = new PhysicalInitParameters9i(this);
			}
			else
			{
				if(createBean.getIs11g())
				{
					m_initParam = new LogicalInitParameters11g(this);
				}
				else if(createBean.getIs102())
				{
					m_initParam = new LogicalInitParameters102(this);
				}
				else if(createBean.getIs10i())
				{
					m_initParam = new LogicalInitParameters10i(this);
				}
				else
					m_initParam = new LogicalInitParameters9i(this);
			}
			
		}
		
		/*special handling for logfile_name_convert*/
		if (createBean.getIsStandbyCreation())
		{
			if (createBean.getIs10i())
				((DGInitParamAttributes)m_initParam).setSpName(createBean.getSpName());


			// log_archive_format is overridden only when the add bean, which is cast to CreateJob,
			// holds a non-empty format.
			if (! StandbyUtil.checkEmpty(((CreateJob)createBean.getAddBean()).getLogArchiveFormat()))
				((DGInitParamAttributes)m_initParam).modify("log_archive_format", ((CreateJob)createBean.getAddBean()).getLogArchiveFormat());


            // A result of zero or more means the compatible version is 10.2.0.0.0 or later.
            if (TemplateManager.compareVersion(createBean.getCompatibleDbVersion(), "10.2.0.0.0") >= 0)
            {
                // The check is a substring search, so any modified name containing
                // "log_file_name_convert" leaves the user's value in place instead of the
                // 'null','null' default.
                String modifiedInitParams = ((DGInitParamAttributes) m_initParam).getModifiedInitParametersNames();

				/* only set log_file_name_convert when it has not been modified already */
                if (modifiedInitParams.indexOf("log_file_name_convert") < 0)
                    ((DGInitParamAttributes) m_initParam).modify("log_file_name_convert", "'null','null'");
            }
		}
		
		return this.m_initParam;
	}
	
	
	public String getClonePurpose()
    {
	    return createBean.getClonePurpose();
    }
	
	public String getIsDG()
	{
		return "Y";
	}
	
	public int getCreateType()
	{
		return createBean.getCreateType();
	}
	
	/*Standby File Layout Starts*/
	
	protected void setDestOracleHome(String oracleHome)
    {
        if(StandbyUtil.getDevMode())
        {
            // The rewrite needs dev mode, "ade" somewhere in the path and no ":". It keeps the
            // text from the separator found in the part before the last separator, and prefixes it
            // with "/ade". If either separator search returns -1, the base setter handles the path
            // unchanged.
            if(oracleHome.indexOf("ade") != -1 && oracleHome.indexOf(":") == -1)
            {
                int index = StandbyUtil.findLastSeparator(oracleHome);
                if(index != -1)
                {
                    String rem = oracleHome.substring(0, index);
                    index = StandbyUtil.findLastSeparator(rem);
                    if(index != -1)
                    {
                        m_destOracleHome = "/ade" + oracleHome.substring(index);
                        return;
                    }
                }
            }
        }
        
        super.setDestOracleHome(oracleHome);
    }
    
    protected void setSrcOracleHome(String oracleHome)
	{
		
		if(StandbyUtil.getDevMode())
        {
            // Follows the same rule as setDestOracleHome, but stores the result in
            // m_srcOracleHome.
            if(oracleHome.indexOf("ade") != -1 && oracleHome.indexOf(":") == -1)
            {
                int index = StandbyUtil.findLastSeparator(oracleHome);
                if(index != -1)
                {
                    String rem = oracleHome.substring(0, index);
                    index = StandbyUtil.findLastSeparator(rem);
                    if(index != -1)
                    {
                        m_srcOracleHome = "/ade" + oracleHome.substring(index);
                        return;
                    }
                }
            }
        }
		super.setSrcOracleHome(oracleHome);

		
	}
	
	public String getDestStandbyCtlFileName()
	{
		// Joins the backup set location, given a terminator by StandbyUtil.addTerminator, with the
		// fixed DG_CONTROL_FILE name.
		return StandbyUtil.addTerminator(m_destBsLocation) + TEMP_CTL_FILE;
	}

	protected String getRestoredControlFileName()
	{
		return "";
	}

	/*Standby Parameters Specific to Mount and Recover Starts*/
	
	public String getSrcTNSAddr()
	{
		return createBean.getPrmyInfo().TNSAddress;
	}

	protected void setDestTNSAddrWithService(String val)
	{
		destTNSAddrWithService = val;
	}

	public String getDestTNSAddrForDG()
	{
		// For 11g this returns the value stored through setDestTNSAddrWithService, which is null
		// until that setter runs. Other versions use the base getDestTNSAddr.
		if(createBean.getIs11g())
			return destTNSAddrWithService;
		else
			return getDestTNSAddr();
	}
	/*END : Specific to Mount and Recover*/
	
	public String getArchLogRestoreDir()
	{
		// When the recovery area is used, the fixed keyword "REC_AREA" replaces a directory.
		if(createBean.getUseRecArea())
			return "REC_AREA";
		else
			return getStbyArchDest();
	}

	public String getStbyArchDest()
	{
		String val = createBean.getStbyArchDest();
		// With ASM conversion on, "DATA" becomes "+DATA" and "+DATA" stays as it is. The bean
		// value must be non-null when the flag is set.
		if(createBean.getConvertASMFlag() && val.startsWith("+") == false)
			val = "+" + val;

		return val;
	}

	public String getRecoveryArea()
	{
		return createBean.getRecoveryArea();
	}

	public String getDestType()
	{
		return createBean.getDestType();
	}
	
	public String getRecAreaSize()
	{
		return createBean.getRecAreaSize();
	}

	public String getRecoveryAreaSize()
	{
		return getRecAreaSize();
	}
	
	public void setSiteID(String val)
	{
		siteID = val;
	}
	
	public void setDBObjID(String val)
	{
		dbObjID = val;
	}
	
	public String getSiteID()
	{
		return siteID;
	}
	
	public void setResName(String val) 
	{  
		resName = val;
	}

	public boolean getUseRecArea()
	{
		return createBean.getUseRecArea();
	}

	public boolean getEnableFlashback()
	{
		return createBean.getEnableFlashback();
	}
	
	public boolean getAutoDelete()
	{
		return createBean.getAutoDelete();
	}

	protected String getDGOptions()
	{
		String devmode = "0";
		if (StandbyUtil.getDevMode())
			devmode =  "1";
		
		// Auto-delete and flashback become "1" only when the recovery area is also in use.
		boolean autodelete = createBean.getAutoDelete() && createBean.getUseRecArea();
		boolean enableFlashback = createBean.getEnableFlashback() && createBean.getUseRecArea();
		String enable_flashback = enableFlashback ? "1" : "0";
		String autostr = autodelete ? "1" : "0";

		boolean convert_logical = createBean.getConvertLogical();
		String convertstr = convert_logical ? "1":"0";
		
		String use_broker = createBean.getUseBroker(true) ? "1" : "0";
		
		String create_snapshot = createBean.getCreateSnapshot() ? "1" : "0";

		// Ten fields are joined in a fixed order, and null fields appear as "null". Example: dev
		// mode off, siteID "5", resName "r", target "t", dbObjID "9", auto-delete on with the
		// recovery area in use and all else off gives "0:::5:::r:::t:::9:::1:::0:::0:::0:::0".
		return devmode + ":::" + siteID + ":::" + resName + ":::" + createBean.getStbyTargetName() + ":::" + dbObjID + 
			   ":::" + autostr + ":::" + convertstr + ":::" + use_broker + ":::" + create_snapshot + ":::" + enable_flashback;
	}
	
	public void setDestPort(String val)
	{
		destPort = val;
	}
	
	public String getDestPort()
	{
		return destPort;
	}
	
	public void setDestProtocol(String val)
	{
		destProtocol = val;
	}
	
	public String getDestProtocol()
	{
		return destProtocol;
	}
	
	public void setDomainName(String val)
	{
		domainName = val;
	}
	
	public String getDomainName()
	{
		return domainName;
	}

	protected String getDestDBUniqueName()
	{
		return createBean.getSpName();
	}
	
	 /* @see oracle.sysman.emo.util.dbclone.DBCloneAttributes#getDestGlobalName()
     */
    public String getDestGlobalName()
    {

		// Example for 10i: SP name "stby" and domain "dom" give "stby_DGMGRL.dom", and an empty
		// domain gives "stby_DGMGRL". Otherwise the same-host case uses m_destSid and all other
		// cases keep m_destDbName. The result is also cached in m_globalName.
		String val = m_destDbName;

        if (createBean.getIs10i())
        {
			val = createBean.getSpName() + "_DGMGRL";

				if (! StandbyUtil.checkEmpty(domainName))
					val = val + "." + domainName;
		}
        else if(m_sameHost)
            val = m_destSid;
        m_globalName = val;

        return m_globalName;
    }

	public void setInitDBName(String name)
	{
		destDBName = name;
	}

	public String getInitDBName()
	{
		return destDBName;
	}
	
	public boolean getIsBkupStandby()
	{
		return this.isBkupStandby;
	}

	public void setIsBkupStandby(boolean bkupOnStandby)
	{
		this.isBkupStandby = bkupOnStandby;
	}

	public String getStandbyCtlFileName()
	{
		// The name depends on the clone purpose, so each purpose gets its own backup control file
		// name.
		return "CONTROL_FILE_BACKUP_" + createBean.getClonePurpose();
	}

	protected boolean getUseRawDevices()
	{
		return createBean.getUseRawDeviceFlag();
	}

	protected String getRegisterDBName()
	{
		return createBean.getStbyTargetName();
	}

	
	protected String getSourceTargetType()
	{
		return createBean.getPrmyType();
	}

	protected String getSourceTargetName()
	{
		return createBean.getSrcDbName();
	}

	protected boolean getIsRac()
	{
		return createBean.getIsRac();
	}
	
	/**
	 * returns the location where the metadata files generated by the Data Guard
     * Broker on the primary database will be put 
	 * @return String
	 */
	public String getPrmyBrokerMetadataFilesLocation()
	{
		return createBean.getPrmyBrokerMetadataFilesLocation();
	}
	
	
	/**
	 * returns the location where the metadata files generated by the Data Guard
     * Broker on the standby database will be put 
	 * @return String
	 */
	
	public String getStbyBrokerMetadataFilesLocation()
	{
		return createBean.getStbyBrokerMetadataFilesLocation();
	}
	
	public boolean isUseSYSDBAMonCreds()
	{
	  return createBean.getUseSYSDBAMonCreds();	
	}
}

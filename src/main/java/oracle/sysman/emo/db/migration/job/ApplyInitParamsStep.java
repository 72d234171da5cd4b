/*
 * Copies the source database's global target properties onto the pluggable database target that
 * was created for it inside the destination container database. execute makes sure a
 * DBConfigHelper is stored in the shared ConfigContext, keeps the configType job parameter as the
 * step ID, and then delegates to copyGlobProps. copyGlobProps looks up the PDB target by its
 * service name and reads the source's global properties from the repository. It copies each
 * user-editable property that has a value into the PDB's property set and saves that set once. The
 * step returns 0 on success and -1 when the PDB target is missing or any exception occurs.
 */
package oracle.sysman.emo.db.migration.job;

import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;

public class ApplyInitParamsStep extends MigrationJobStep
{
	private static final Log4jLogger s_log =
		Log4jLogger.getInstance(ImportPreReqStep.class);

	/**
	 * Set from the configType job parameter in execute and returned by getConfigStepID, so it is
	 * null until execute has run.
	 */
	private String m_configStep;

	/**
	 * Global property names that copyGlobProps skips, matched with case-sensitive equals against
	 * each source property name.
	 */
	private static String TGT_GP_OS = "orcl_gtp_os";
	private static String TGT_GP_PLATFORM = "orcl_gtp_platform";
	private static String TGT_GP_VER = "orcl_gtp_target_version";

    @Override
    public int execute(ConfigContext context) throws ConfigException 
    {
        s_log.debug("Entering method: execute in ApplyInitParamsStep");
        int retVal = 0;

        // Check if the configuration helper object already exists
        DBConfigHelper configHelper = 
        	(DBConfigHelper) context.getContextObject("DBConfigHelper");       
        // The helper is stored under the "DBConfigHelper" key so that later steps sharing this
        // ConfigContext reuse it instead of building another one.
        if (configHelper == null)
        {
        	// Create the configuration helper object this time
        	configHelper = new DBConfigHelper(context.getCommandParameters());
 
        	// Add it to the context for future use
        	context.setContextObject("DBConfigHelper", configHelper);
        }
        
        // Determine the requested operation/config step	
        String commandType = context.getJobCmdParam("configType");
        m_configStep = commandType;

        // The step's result is exactly what copyGlobProps returns: 0, or -1 on any failure.
        retVal = copyGlobProps(context);
        s_log.debug("Leaving method: execute in ApplyInitParamsStep with " + retVal);
        return retVal;
    }
    
    @Override
    public int undo(ConfigContext context) throws ConfigException
    {
        // Nothing is rolled back, so properties already saved on the PDB target stay in place
        // after an undo.
        return 0;
    }
    
    @Override
    public String getConfigStepID()
    {
        return m_configStep;
    }

    private int copyGlobProps(ConfigContext context)
	{
    	int retVal = 0;

    	String expDBTargetName = context.getJobCmdParam("targetDatabase");
    	String expDBTargetType = context.getJobCmdParam("targetType");
    	
    	String cdbTargetName = context.getJobCmdParam("importDBName");
    	String cdbTargetType = context.getJobCmdParam("importDBType");
    	
    	String pdbName = context.getJobCmdParam("importDBService");
    	
    	ConsolidatedDB cdb = new ConsolidatedDB(cdbTargetName, cdbTargetType);
    	PluggableDB pdb;
		Locale loc = NLSUtil.getClientLocale();
	
		try
		{
	    	// The PDB is resolved through the destination CDB by the importDBService value, and
	    	// the lookup may return null.
	    	pdb = cdb.getPluggableDB(pdbName);

	    	String pdbTargetName = "";
	    	String  pdbTargetType = "";

	    	boolean pdbTargetFound = false;
	      	if (pdb != null)
	     	{
	             pdbTargetName = pdb.getTargetName();
	             pdbTargetType = pdb.getTargetType();

	    		 // Both the name and the type must be non-null and non-empty, otherwise the PDB
	    		 // counts as not found.
	    		 if (pdbTargetName != null && !"".equals(pdbTargetName) &&
	    				 pdbTargetType != null && !"".equals(pdbTargetType))
	    		 {
	    			 pdbTargetFound = true;
	    		 }
	      	}

	      	if (!pdbTargetFound)
	      	{
	      		writeJobOutput(context, "NO_TARGET_FOUND", new Object []{pdbName});
	  			// Returns before any repository read, so nothing is written for a missing PDB.
	  			return -1;
	      	}
		
	  		TargetProperties expGlobProps = TargetProperties.getGlobalTargetProperties(
	  				getReposConnection(context), loc, expDBTargetName, expDBTargetType);
	
	  		TargetProperties pdbProps = TargetProperties.getInstance(getReposConnection(context), 
	  				loc, pdbTargetName, pdbTargetType, false);
	  		//try to get global properties of db
			boolean allPropsNull = true;
				
		  	for (TargetPropertyDef expProp : expGlobProps.getTargetProperties())
		  	{
				// A definition is built for every source property, including ones skipped below;
				// it keeps the source's value and flags but takes the PDB's target type.
				TargetPropertyDef pdbProp = new TargetPropertyDef(
					loc,
					pdbTargetType,
					expProp.getPropertyName(),
					expProp.getPropertyValue(),
					expProp.getPropertyType(),
					expProp.getPropertyDisplayName(),
					expProp.getPropertyDisplayNlsID(),
					expProp.getDefaultValue(),
					expProp.isComputed(),
					expProp.isReadOnly(),
					expProp.isHidden(),
					expProp.isCredential(),
					expProp.isRequired(),
					expProp.isSystem());

				String expPropName =  expProp.getPropertyName();
				//don't copy non-user editable values
				if ((expProp.getPropertyValue() != null) && (!expPropName.equals(TGT_GP_OS)) &&
					(!expPropName.equals(TGT_GP_PLATFORM)) && (!expPropName.equals(TGT_GP_VER)))
				{
					// The header message is written only once, before the first copied property;
					// for example, three copyable properties give one header and three value
					// lines.
					if (allPropsNull)
					{
			  			writeJobOutput(context, "COPYING_GLOBAL_PROPERTIES", new Object []{expDBTargetName, pdbTargetName});
			  			allPropsNull = false;
					}	
					
					// Each copied property is echoed to the job output as its display name
					// followed by its value.
					writeOutput("\n" + expProp.getPropertyDisplayName() + " - " +
					        expProp.getPropertyValue(), context.getCommandManager());			
					
					pdbProps.addTargetProperty(pdbProp);
				}
			}
		  	
		  	
		  	// When no property qualified, the PDB properties are not saved and only a notice is
		  	// written.
		  	if (allPropsNull)
		  	{
		  		writeJobOutput(context, "NO_GLOBAL_PROPERTY", new Object []{expDBTargetName});
		  	}
		  	else
		  	{
		  		// All copied properties are written to the repository in a single save after the
		  		// loop.
		  		pdbProps.save(getReposConnection(context), pdbTargetName, pdbTargetType);		  		
		  	}
		}
		catch (Exception e)
		{
			// Any exception, including one raised by the save, turns into -1 and is written to the
			// debug log only.
			retVal = -1;
			s_log.debug("Exception while getting Global Properties for Source DB: ", e);
		}
		return retVal;		
	}

	@Override
	protected String getPerlCommand(ConfigContext context) {
		// Returns null because this step runs no Perl script.
		return null;
	}

}

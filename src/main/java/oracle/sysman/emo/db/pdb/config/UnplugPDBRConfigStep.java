package oracle.sysman.emo.db.pdb.config;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the rconfig XML request that unplugs a PDB from its source CDB, using job parameters and
 * the CDB target's properties.
 */
public class UnplugPDBRConfigStep extends BaseStep
{
	static final public String PDB_UNPLUG_STEP_NAME = "UnplugPDB";

	private static final Logger s_log 		= Logger.getLogger(UnplugPDBRConfigStep.class);

    private ConfigContext configContext =   null;
    private boolean prerequisiteOnlyMode = false;

    
    public UnplugPDBRConfigStep(String requestName)
	{
        super(requestName);
        _stepName = PDB_UNPLUG_STEP_NAME;
    }
    
    protected String getSchemaLocation()
	{
        return "http://www.oracle.com/rconfig " + "/oracle/sysman/assistants/dbca/dbcx/dbcx.xsd";
    }

    public boolean isVerifyOnlyMode()
    {
     	return prerequisiteOnlyMode;
    }

    /**
     * Parsing is a no-op; this step only writes XML.
     */
    public void parseDocument(Document source) throws StepExecutionException {
        
        return;
    }

    /**
     * configContext must be set before this runs; otherwise the first call below throws a
     * NullPointerException.
     */
    protected void createChildren(Document document, Element step)
			throws StepExecutionException 
	{
    	String oracleHomeProp 	= configContext.getJobCmdParam("targetOracleHome");
		String cdbTargetName  	= configContext.getJobCmdParam("targetCDbName");
		String cdbTargetType  	= configContext.getJobCmdParam("targetCDbType");
		String drop             = configContext.getJobCmdParam("isDropPDb");
		String pdbName          = configContext.getJobCmdParam("targetPDbName");

		String cdbGlobalDbName  = null;
		String cdbUniqueName  	= null;
		String dbSid            = null;

		try {
			step.setAttribute("name", pdbName);
			// Only "YES" with any case and padding marks the PDB for drop; a null or other value
			// leaves ISDROP unset.
			if( drop != null && drop.trim().equalsIgnoreCase("YES"))
				step.setAttribute("ISDROP", "true");

			Map<String, String> tgtProps = TargetUtil.getTargetProperties(cdbTargetName, cdbTargetType);

			if (tgtProps != null && tgtProps.size() > 0) {
				if (tgtProps.containsKey("DBName")) {
					cdbUniqueName = tgtProps.get("DBName");
				}
				
				// The global name defaults to DBName and becomes "DBName.DBDomain" only when the
				// domain is non-blank, e.g. ORCL with domain example.com gives ORCL.example.com.
				cdbGlobalDbName = cdbUniqueName;
				if(tgtProps.containsKey("SID")){
					dbSid = tgtProps.get("SID");
				}
									
				if(tgtProps.containsKey("DBDomain")){
					String dbDomain = tgtProps.get("DBDomain");

					if (dbDomain != null && !dbDomain.trim().equals("")) {
						cdbGlobalDbName = cdbUniqueName + "." + dbDomain;
					}
				}

				// The job parameter takes precedence; the target's DBVersion property is used only
				// when the parameter is null or blank.
				String version = configContext.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");

				if ((version == null) || (version.trim().equals(""))) {
					if (tgtProps.containsKey("DBVersion")) {
						version = tgtProps.get("DBVersion");
					}
				}

				//For 12.1.0.1.0, single instance targets get neither global nor unique name,
				//other target types use the unique name without domain as global name.
				if ((version != null)
						&& (VersionUtil.compareVersions("12.1.0.1.0", version) == 0)) {
					// For single-instance 12.1.0.1.0 both names are sent as null; for other types
					// the domain is dropped from the global name.
					if (cdbTargetType.equals("oracle_database")) {
						cdbGlobalDbName = null;
						cdbUniqueName = null;
					} else {
						cdbGlobalDbName = cdbUniqueName;
					}
				}
			} else {
				// A missing or empty property map aborts XML generation as a
				// StepExecutionException.
				throw new Exception("No target properties found for cdb target: "
						+ cdbTargetName);
			}			
		} catch (Exception e) {
			s_log.severe("Unable to get target properties from the given cdb target: "
					+ cdbTargetName, e);
			throw new StepExecutionException(e);
		}
		
		// Any type other than rac_database, including a custom type, is treated as single
		// instance.
		String dbType = cdbTargetType.equals("rac_database")?"dbTypeRAC":"dbTypeSI";

		Element oracleHome = XMLHelper.createElement(document, "SourceDBHome", step);
		XMLHelper.createTextNode(document, oracleHomeProp, oracleHome);

		Credentials targetDBRCreds = null;
		// Credential lookup failures are only logged; the source instance element is then written
		// with null credentials.
		try {
			EMCredentialReference targetDBCreds = null;

			targetDBCreds = configContext
					.getCredentialReference(
							"targetdb_sys_creds",
							cdbTargetName, cdbTargetType);

			if (targetDBCreds != null) {
				String userName = null;
				String password = null;
				userName = targetDBCreds.getCredential().getTargetUsername();
				password = new String(targetDBCreds.getCredential().getAttributeValue("DBPassword"));

				// Credentials are attached only when both the user name and the password are
				// non-blank.
				if (userName != null && !userName.trim().equals("")
						&& password != null && !password.trim().equals("")) {
					targetDBRCreds = new Credentials(userName, password,
							"sysdba", oracleHomeProp, null, null);
				}
			}
		} catch (Exception e) {
			s_log.severe("Error getting target db creds: ", e);
		}

		createInstanceElement(document, "SourceDBInfo", dbType,
				dbSid, cdbGlobalDbName, cdbUniqueName, false,
				targetDBRCreds, null, false, step);
		addPDBDumpInfo(document, step);
	}

	public void setConfigContext(ConfigContext configContext)
	{
		this.configContext = configContext;
	}

	public ConfigContext getConfigContext()
	{
		return configContext;
	}

	public void setPrerequisiteOnlyMode(boolean prerequisiteOnlyMode)
	{
		this.prerequisiteOnlyMode = prerequisiteOnlyMode;
	}

	/**
	 * This method is responsible for adding the unplug pdb dump type under source db info
	 *
	 * @param document
	 * @param step
	 */
	private void addPDBDumpInfo(Document document, Element step)
	{
		// Errors here are logged and swallowed, so a malformed dump section does not stop the rest
		// of the XML.
		try
		{
			String dumptype = configContext.getJobCmdParam("unPDbDumpType");
			String arcLocation = configContext.getJobCmdParam("unPDbArchive");
			String rmanBackup = configContext.getJobCmdParam("unPDbDatafileBackup");
			String pdbTemplate = configContext.getJobCmdParam("unPDbMetaDataFile");
			
			// The DumpType element is always created; for a null or unrecognised dump type it has
			// no attributes or children.
			Element dumpElement = XMLHelper.createElement(document, "DumpType", step);

			if( dumptype!=null && dumptype.equals("TAR") )
			{
				dumpElement.setAttribute("type", dumptype);
				if( arcLocation != null && !arcLocation.trim().equals(""))
				{
					Element arcLocationElement = XMLHelper.createElement(document, "ArcLocation", dumpElement);
					arcLocationElement.setAttribute("location", arcLocation);
				}
			}
			else if( dumptype!=null && dumptype.equals("RMAN") )
			{
				dumpElement.setAttribute("type", dumptype);
				if( rmanBackup != null && !rmanBackup.trim().equals(""))
				{
					Element rmanBackupElement = XMLHelper.createElement(document, "RmanBackup", dumpElement);
					rmanBackupElement.setAttribute("location", rmanBackup);				
				}
				if( pdbTemplate != null && !pdbTemplate.trim().equals(""))
				{
					Element pdbTemplateElement = XMLHelper.createElement(document, "PDBTemplate", dumpElement);
					pdbTemplateElement.setAttribute("location", pdbTemplate);
				}
			}
			else if( dumptype!=null && dumptype.equals("MDXML") )
			{
				dumpElement.setAttribute("type", dumptype);
				if( pdbTemplate != null && !pdbTemplate.trim().equals(""))
				{
					Element pdbTemplateElement = XMLHelper.createElement(document, "PDBTemplate", dumpElement);
					pdbTemplateElement.setAttribute("location", pdbTemplate);
				}
			}

		}
		catch (Exception e)
		{
			s_log.severe("Error while adding pdb storage info: " , e);
		}
	}

    protected String getRequestClassName()
	{
        return "oracle.sysman.assistants.dbca.dbcx.ConfigureDatabase";
    }
   
}

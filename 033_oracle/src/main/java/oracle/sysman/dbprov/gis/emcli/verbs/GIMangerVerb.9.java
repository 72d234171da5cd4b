package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import oracle.sysman.dbprov.gis.emcli.GIOMSSideMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{
	  private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);

	private Properties propertyList = null;
	private String targtName = null;
	private String targetAruId = null;
	private String targtHomeVersion = null;
	private String finalPatchList = null;
	private String ImageId = null;

	  private static String getOptionsString(HashMap<String,List<EMCLIVerbArgumentDefinition>> allGIManagerVerbs )
	  {
		  	
		  	// Builds a Getopt-style option spec: each verb name becomes "name!," and each argument
		  	// "name!," when BOOLEAN or "name:s," otherwise, e.g. verb "create" with a string
		  	// argument "data" gives "create!,data:s,".
		  	Iterator it = allGIManagerVerbs.entrySet().iterator();
		  	// Keyed by the spec text itself so an argument shared by several verbs appears once;
		  	// HashMap gives no fixed order to the output.
		  	Map<String, String> uniqueOptionList = new HashMap<String, String>();
		  		
		    while (it.hasNext()) 
		    {
		        Map.Entry pairs = (Map.Entry)it.next();
		   	 
		   	    // Keys may carry a ":" suffix; only the part before the first colon is the verb
		   	    // name.
		   	    String[] parts = pairs.getKey().toString().split(":");
		   	    
		   	    uniqueOptionList.put(parts[0]+"!,", parts[0]+"!,");
		   	    
		   	    for (EMCLIVerbArgumentDefinition verbDef : ((ArrayList<EMCLIVerbArgumentDefinition>)pairs.getValue()) )
		   	    {
		   	    	String str = verbDef.getmName();
		   	    	if (verbDef.getmArgumentType().equalsIgnoreCase("BOOLEAN"))
		   	    	{
		   	    		str = str +"!,";
		   	    	}
		   	    	else
		   	    	{
		   	    		str = str +":s,";
		   	    	}
	   	    		uniqueOptionList.put(str, str);
		   	    }
		   	
		    }
		 
		    it = uniqueOptionList.entrySet().iterator();
		    
		    String out = "";
		    
		    while (it.hasNext()) 
		    {
		    	Map.Entry pairs = (Map.Entry)it.next();
		    	out = out + pairs.getKey().toString();
		    }
		 
		 // remove the last comma
		 return (out.substring(0, out.length() - 1));
	  }
	  
	
	  /**
	   * Submits a gold image profile procedure built from the "data" argument. Returns true after
	   * printing the variable list or after a successful submit, false on any failure already
	   * reported to the error stream and log.
	   */
	  private boolean createSoftwareImage(List<EMCLIVerbArgumentDefinition> args)
	  {
		    // Any value other than "true" (ignoring case), including a missing argument, means
		    // false.
		    boolean getVariableList = java.lang.Boolean.valueOf(getArgValue(args, "getInputVariableList")).booleanValue();
		    ProcedureConfiguration configuration = null;
		    // Default procedure, replaced below only when a non-empty patch list is resolved.
		    String procName= "DB_PROFILE_BUILDER";
		    
		    if (getVariableList)
		    {
		      ResourceBundle rb = ResourceBundle.getBundle(GIOMSSideMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());

		      this.mOutPrintStream.println(rb.getString("CREATE_IMG_PROFILE_VARIABLE_LIST"));

		      return true;
		    }
		    
		    
		    String inputFile = getArgValue(args, "data");

		    
		    
		  // If no data is passed as argument, then fail the verb
			if (inputFile == null || inputFile.length() == 0)
			{
				this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.");
				s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", new Object[0]);
				return false;
			}
		
		propertyList = new Properties();
		try
		{
			// Backslashes are doubled because Properties.load treats "\" as an escape, so paths
			// like "C:\app" would otherwise lose characters.
			InputStream is = new ByteArrayInputStream( inputFile.replace("\\", "\\\\").getBytes("UTF-8") );
			propertyList.load(is);
			String patchList = propertyList.getProperty("PATCH_LIST");
			// Without PATCH_LIST the target and image lookups are skipped and the default
			// procedure is used.
			if (patchList != null && !patchList.isEmpty()) 
			{
			try
			{
				targtName = propertyList.getProperty("REF_TARGET_NAME");
				// IMAGE_ID is read only when REF_TARGET_NAME is absent, so a reference target
				// takes precedence over an image id.
				if(isNullOrEmpty(targtName))
				{
					ImageId = propertyList.getProperty("IMAGE_ID");
				}
				if (!isNullOrEmpty(targtName))
				{
					// The name is trimmed for the ARU lookup but the untrimmed name is used for
					// the version lookup below.
					this.targetAruId = validateARU_ID(targtName.trim(),"oracle_home", EMExecutionContext.getExecutionContext().getConnection());
					if( isNullOrEmpty(this.targetAruId))
					{
						this.mOutPrintStream.println("\n ARU ID for the given target is not found in EM. Check the target name.\n");
						s_log.severe("\n ARU ID for the given target is not found in EM. Check the target name.\n", new Object[0]);
						return false;
					}
					// A ProcedureException here is swallowed, so the ARU id or version may stay
					// null and are printed as "null".
					this.targtHomeVersion = getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), targtName,"oracle_home");
				}
			} catch (ProcedureException e)
			{
				//nothing to do here. If neither name nor image id is specified, its an error condition. So it will be caught 
				//in the later stages.
			}
				
				if (!isNullOrEmpty(targtName))
				{
					this.mOutPrintStream.println("Target ARUID=" + this.targetAruId + "\n");
					this.mOutPrintStream.println("Target Version=" + this.targtHomeVersion + "\n");
				}
				
				if (!isNullOrEmpty(ImageId))
				{
					this.mOutPrintStream.println("ImageID"+ ImageId + "\n");
				}
		
				// The caller's PATCH_LIST is replaced by the constructed list before the procedure
				// configuration is filled in.
				finalPatchList = constructPatchList(patchList);
								
				propertyList.setProperty("PATCH_LIST", finalPatchList);
				String patchList1 = propertyList.getProperty("PATCH_LIST");
				this.mOutPrintStream.println("PatchList=" + patchList1);
				// An empty constructed list keeps the default procedure even though PATCH_LIST was
				// given.
				if (!isNullOrEmpty(finalPatchList))
				{
					procName = "CLONE_PATCH_CREATEGI";
				}
			}
		}
		catch (IOException e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e + e.getMessage(), e);
			return false;
		} catch (SQLException e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e + e.getMessage(), e);
			return false;
		} catch (LockedVariableException e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e + e.getMessage(), e);
			return false;
		} catch (Exception e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n", e + e.getMessage(), e);
			return false;
		}
		    
		    try
		    {
		      
		      configuration=getProfileProcedureConfiguration(procName);
		      
		      
		      // On false the helper is expected to have reported the problem already, so nothing
		      // more is printed here.
		      if (!validateAndSetImageProfileData(args, configuration))
		      {
		        return false;
		      }
		      
		      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());

		      String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("CreateGoldImageProfile"));

		      ProcedureExecutionManager pem = factory.getExecutionManager();

		      List procInfoList = pem.getExecutionInfosBySubmissionID(guid);

		      // Assumes the submission yields at least one execution; the first one is reported.
		      ProcedureExecutionInfo execInfo = (ProcedureExecutionInfo)procInfoList.get(0);
		      String execGUID = execInfo.getGUID();

		      this.mOutPrintStream.println("Create Gold Image operation has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "'");
		      this.mOutPrintStream.println("You can track the status of operation using the following:");
		      this.mOutPrintStream.println("EMCLI:");
		      this.mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID);

		      // The tracking URL falls back to placeholder text when EM_HOST or EM_PORT is not set
		      // in the environment.
		      String emHostName = System.getenv("EM_HOST");
		      String emPort = System.getenv("EM_PORT");

		      if ((emHostName == null) || (emHostName.isEmpty())) {
		        emHostName = "<EM Host>";
		      }

		      if ((emPort == null) || (emPort.isEmpty())) {
		        emPort = "<EM Port>";
		      }

		      this.mOutPrintStream.println("Browser:\n  https://" + emHostName + ":" + emPort + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n");
		    }
		    catch (PAFException e)
		    {
		      this.mErrorPrintStream.println("Unable to fetch the profile deployment procedure.\n" + e.getMessage());

		      s_log.severe("Unable to fetch the profile deployment procedure.\n" + e.getMessage(), e);

		      return false;
		    }
		    catch (SQLException e)
		    {
		      this.mErrorPrintStream.println("Unable to get the connection.\n" + e.getMessage());

		      s_log.severe("Unable to get the connection.\n" + e.getMessage(), e);

		      return false;
		    }
		    catch (Exception e)
		    {
		      this.mErrorPrintStream.println(e.getMessage());

		      // The cause, if any, is logged separately so its stack trace is kept.
		      s_log.severe(e.getMessage(), new Object[0]);

		      if (e.getCause() != null)
		      {
		        s_log.severe(e.getMessage(), e.getCause());
		      }
		      return false;
		    }
		   

		    return true;
	  }
	  
	

}

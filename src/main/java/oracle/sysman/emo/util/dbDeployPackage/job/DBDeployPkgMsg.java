/*
 * Resource bundle holding the English texts for the database package deployment job and its setup
 * pages, each keyed by a constant from DBDeployPkgMsgID. ListResourceBundle builds its lookup
 * table from getContents on first use, so getString(key) returns the text paired with that key
 * here. Texts containing {0} or {1} are MessageFormat patterns that DeployPackageCommand fills
 * with file paths, connect strings, schema names or statements before writing them to the job
 * output. The other texts are plain labels, descriptions and error messages.
 */
package oracle.sysman.emo.util.dbDeployPackage.job;

import java.util.ListResourceBundle;

/**
 * Each row of contents must be a pair of key then value; ListResourceBundle throws a
 * NullPointerException when it loads the table if any key or value is null.
 */
public class DBDeployPkgMsg extends ListResourceBundle
	{
	  /**
	   * Returns the same static array on every call; the base class reads it once and caches the
	   * pairs, so later lookups do not call this again.
	   */
	  public Object[][] getContents()
	                   {
	                     return(contents);
	                   }



	/**
	 * Row order has no effect on lookup, only the key does, and a key absent here makes getString
	 * throw MissingResourceException. The doubled quote in the DEPLOYMENT_INSTRUCTION_1 text is
	 * MessageFormat escaping, so it prints as one apostrophe once the text is formatted with the
	 * schema name as {0}.
	 */
	static final Object[][] contents =

	{
	                { DBDeployPkgMsgID.DEPLOY_DB_PACKAGES, "Deploy Database Management PL/SQL Packages" },
	                { DBDeployPkgMsgID.DB_DEPLOY_JOB, "Database Management PL/SQL Deployment Job" },
	                { DBDeployPkgMsgID.DB_USERNAME, "DB Username" },
	                { DBDeployPkgMsgID.DB_ROLE,  "DB Role"  },
	                { DBDeployPkgMsgID.DRIVER_FILE_INFO, "Package deployment driver file is at {0}"},
	                { DBDeployPkgMsgID.JDBC_CONN_URL,  "Instantiated JDBC Engine with connect string {0}" },
	                { DBDeployPkgMsgID.LOG_FILE_LOC, "You can view the output of this execution at the following location {0}"},
	                { DBDeployPkgMsgID.EXEC_ALTER_SESSION, "Altering session to set schema to {0}"  },
	                { DBDeployPkgMsgID.COMP_ALTER_SESSION, "Altered session to set schema to {0}"},
	                { DBDeployPkgMsgID.EXEC_MESG, "Executing {0}"  },
	                { DBDeployPkgMsgID.COMPLETE_MESG, "Executed {0}" },
	                { DBDeployPkgMsgID.SQL_SUCCESS, "Driver SQL Script executed normally." },
	                { DBDeployPkgMsgID.SQL_FAILURE, "Driver SQL Script encountered errors."   },
	                { DBDeployPkgMsgID.CURRENT_SQL_STATUS , "Currently executing {0} :: {1}"},
	                { DBDeployPkgMsgID.DEPLOY_JOB_CONFIRMATION, "The job to enable DB Management features was created successfully. Once the job is completed the features will be enabled." },
	                { DBDeployPkgMsgID.PACKAGE_DEPLOYMENT, "Package Deployment" },
	                { DBDeployPkgMsgID.DEPLOYMENT_INSTRUCTION_1, "To be able to use this feature some PL/SQL packages need to be loaded into the target database''s {0} schema." },
	                { DBDeployPkgMsgID.DEPLOYMENT_INSTRUCTION_2, "The simple installation mode will automatically submit a deployment job for this target immediately."},
	                { DBDeployPkgMsgID.DEPLOYMENT_INSTRUCTION_4, "The advanced installation mode allows scheduling the deployment job at a later time as well as running on multiple targets. In both cases, the {0} user must have the following privileges:"},
	                { DBDeployPkgMsgID.PRIV_CREATE_SESSION, "CREATE SESSION"},
	                { DBDeployPkgMsgID.PRIV_ALTER_SESSION, "ALTER SESSION"},
	                { DBDeployPkgMsgID.PRIV_SELECT_ANY_DICTIONARY, "SELECT ANY DICTIONARY"},
	                { DBDeployPkgMsgID.PRIV_CREATE_ANY_TYPE, "CREATE ANY TYPE"},
	                { DBDeployPkgMsgID.PRIV_CREATE_ANY_PROCEDURE, "CREATE ANY PROCEDURE"},
	                { DBDeployPkgMsgID.PRIV_DROP_ANY_TYPE, "DROP ANY TYPE"},
	                { DBDeployPkgMsgID.PRIV_DROP_ANY_PROCEDURE, "DROP ANY PROCEDURE"},
	                { DBDeployPkgMsgID.PRIV_CONNECT, "CONNECT"},
	                { DBDeployPkgMsgID.PRIV_CREATE_TYPE, "CREATE TYPE"},
	                { DBDeployPkgMsgID.PRIV_CREATE_PROCEDURE, "CREATE PROCEDURE"},
	                { DBDeployPkgMsgID.DEPLOYMENT_INSTRUCTION_3, "Note that this package deployment will enable the following database management features: ASH Analytics and SQL Monitoring." },
	                { DBDeployPkgMsgID.SIMPLE_INSTALLATION,	      "Simple Installation"  },
	                { DBDeployPkgMsgID.SIMPLE_INSTALLATION_DESC,  "This is a one-time operation. A job will be submitted automatically immediately for this target only."  },
	                { DBDeployPkgMsgID.INSTALL, "Install" },
	                { DBDeployPkgMsgID.ADVANCED_INSTALLATION, "Advanced Installation" },
	                { DBDeployPkgMsgID.ADVANCED_INSTALLATION_DESC, "Use the Advanced Installation mode to install the packages on multiple targets or to schedule it for a later time." },
	                { DBDeployPkgMsgID.SCHEDULE_INSTALLATION , "Schedule Installation" },
	                { DBDeployPkgMsgID.POST_INSTALLATION_MSG , "Once the job completes, ASH Analytics and SQL Monitoring will be enabled." },
                      { DBDeployPkgMsgID.POST_INSTALLATION_MSG_2, " will be enabled." },
                      { DBDeployPkgMsgID.CLASSIC_TOP_ACTIVITY_MSG_1, "Click " },
                      { DBDeployPkgMsgID.CLASSIC_TOP_ACTIVITY_MSG_2, " to access the classic Top Activity page." },
                      { DBDeployPkgMsgID.CLASSIC_TOP_ACTIVITY, "Classic Top Activity" },
                      { DBDeployPkgMsgID.NO_CRED_PRIV_ERR, "Package deployment not allowed. There are no named credentials defined and you do not have permission to create new named credential." },
                      { DBDeployPkgMsgID.NO_JOB_PRIV_ERR, "Package deployment not allowed. You do not have permission to create a job." },
                      { DBDeployPkgMsgID.MISSING_FEATURE_NAME_ERR, "Required parameter featureName missing from URL." }

	};
}

package oracle.sysman.assistants.common.validation;

import java.io.IOException;

import oracle.cluster.database.DatabaseFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.Oratab;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.attributes.CommonAttributes;

/**
 * This class implements the CVF ValidationTask, and can be used to verify whether
 * a given database, references to which are contained in the
 * ConfigData object passed to the validate() method, is being used by any other
 * on the same machine.<br/>
 * This check would be performed for following categories of DBs:
 * <ul>
 *   <li>DB listed in oratab (UNIX)</li>
 *   <li>DB with a PMON/other process running (for an instance by the
 *       DB on the machine) (UNIX)</li>
 *   <li>DB with a service with the same name as the SID, running on
 *       the current machine (Windows)</li>
 * </ul>
 * If the DB name/SID is found being used by any of these DBs, this test
 * will fail with the status "FAILED_FATAL"
 * 
 */
public class DBIdentificationCheck extends ValidationTask
{
	public DBIdentificationCheck()
	{
	}

	public ValidationResultSet validate(ConfigContext context)
	{
		ValidationResultSet rs = new ValidationResultSet(this);
		OsUtils osUtils = OsUtilsBase.getOsUtils();
		DatabaseInfo dbInfo = context.getSourceDbInfo();
		String localSid = dbInfo.getDbSid();
		String dbUniqueName = dbInfo.getDbUniqueName();
		String[] msgArgs = new String[1];
		boolean alreadyExists = false;
		String messageID = null;

		// For RAC the SID checked is the first instance name: sid plus "1" for an admin-managed
		// database, otherwise the default prefix built from the unique name.
		if (dbInfo.isRAC())
		{
			if (!dbInfo.isServiceCentric() && localSid != null)
			{
				localSid = localSid + "1";
			}
			else
			{
				localSid = getDefaultRACSid(dbUniqueName, false);
			}

			try
			{
				// Finding a resource means the name is taken; any exception falls back to checking
				// the global name with ClusterDatabaseUtils.
				DatabaseFactory.getInstance().getDatabase(dbUniqueName);
				alreadyExists = true; // If a resource of the same DB unique name is found, its an error
			}
			catch (Exception e)
			{
				Trace.out("Ignoring exception while checking for existence of of RAC DB: "
						+ e.getMessage());
				// Ignored as flow continues to go for the next check

				// try cluster db util 
				String gdbName = dbInfo.getDbUniqueName();
				// The domain is added only when it is not blank, for example "orcl" with domain
				// "example.com" gives "orcl.example.com".
				if (dbInfo.getDBDomain() != null && dbInfo.getDBDomain().trim().length() > 0)
				{
					gdbName += "." + dbInfo.getDBDomain();
				}
				ClusterDatabaseUtils cdbUtils = new ClusterDatabaseUtils(gdbName);
				alreadyExists = cdbUtils.isExists();

			}

			if (alreadyExists)
			{
				messageID = "RAC_RESOURCE_EXISTS";
				msgArgs[0] = dbUniqueName;
			}
		}

		if (!alreadyExists)
		{
			msgArgs[0] = localSid;

			if (OsUtilsBase.isUnix())
			{
				Oratab oraTab = new Oratab(context.getSourceHome());

				try
				{
					alreadyExists = oraTab.isSIDPresent(localSid);
					// The message ID is set even when the SID is absent; it is used only if
					// alreadyExists becomes true.
					messageID = "ORATAB_SID_EXISTS";
				}
				catch (InstanceAccessException e)
				{
					// Non-Fatal - log it.
					Trace.out("Exception while checking oratab " + e.getMessage());
				}

				// ora_pmon_dbName, if found running, dictates error
				if (!alreadyExists)
				{
					// The SID is single-quoted so that the shell does not interpret it
					String[] cmds = new String[]
					{ "/bin/sh", "-c", "ps -ef | grep 'ora_pmon_" + String.valueOf(localSid).replace("'", "'\\''") + "'" };
					String result = null;
					String[] spltString;

					try
					{
						result = osUtils.execProgNReturnOutput(cmds, null);
					}
					catch (IOException ie)
					{
						// Non-Fatal - log it.
						Trace.out("Exception while running ps -ef| grep ora_pmon: "
								+ ie.getMessage());
					}

					if (result != null)
					{
						// Each line must end with "_" plus the SID, so "ora_pmon_orcl" matches SID
						// orcl but "ora_pmon_orcl2" does not; grep's own line is skipped.
						spltString = result.split(CommonAttributes.LINE_SEPARATOR);

						for (int c = 0; c < spltString.length; c++)
						{
							if (spltString[c].endsWith("_" + localSid.trim())
									&& spltString[c].indexOf("grep ora_pmon_") < 0)
							{
								alreadyExists = true;
								messageID = "PROCESS_SID_EXISTS";
							}
						}
					}
				}
			}
			else
			{
				// On non-UNIX systems osUtils must be an OsUtilsWindows, or the cast throws
				// ClassCastException.
				if (((OsUtilsWindows) osUtils).isServiceExists("OracleService" + localSid))
				{
					alreadyExists = true;
					messageID = "SERVICE_SID_EXISTS";
				}
			}
		}

		if (!alreadyExists)
		{
			rs.setStatus("SUCCESS");
			rs.addValidationMsg("Info", "UNIQUE_CHECK_PASSED");
		}
		else
		{
			rs.setStatus("FAILED_FATAL");
			rs.addValidationMsg("Error", messageID, msgArgs);
		}

		return rs;
	}

	/*
	 * Gets the default RAC instance prefix for the given DB name
	 * and whether it is to be admin or policy managed.
	 * 
	 * @param  dbUniqueName
	 * @param  bAdminManaged
	 * @return the default prefix
	 */
	private String getDefaultRACSid(String dbUniqueName, boolean bAdminManaged)
	{
		String sid = dbUniqueName;
		StringBuffer suggSID = new StringBuffer(); // Suggested RAC SID
		int len = dbUniqueName.length();
		int sidMaxLength = 8;

		if (OsUtilsBase.isWindows())
			sidMaxLength = 8;

		// Names of 8 characters or more are cut to 8 before filtering, so "salesdb_prod" becomes
		// "salesdb_" and then "salesdb".
		if ((len + 1) > sidMaxLength)
			sid = dbUniqueName.substring(0, sidMaxLength);

		// Only letters and digits are kept; for example "sales-db" with bAdminManaged false gives
		// "salesdb_1".
		for (int i = 0; i < sid.length(); i++)
			if (Character.isLetterOrDigit(sid.charAt(i)))
				suggSID.append(sid.charAt(i));

		if (!(bAdminManaged))
			suggSID.append("_");

		suggSID.append("1");

		return suggSID.toString();
	}

	public String getTaskDescription()
	{
		return this.getMessageBundle().getString("DB_IDENTIFICATION_CHECK_SHORT");
	}
}

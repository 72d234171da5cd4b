package oracle.sysman.dbprov.gis.emcli.verbs;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Emcli verb that checks gold image bundle locations, resolves credentials and ARU IDs, and parses
 * and checks patch property lists for a target.
 */
public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb 
{
	private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);
	private Connection conn = null;
	private String targetAruId = null;

	/**
	 * Runs a perl snippet on the given host that reports whether the bundle location is a writable
	 * directory and whether the bundle file already exists there.
	 * Returns "fileexist", "filenotexist", "dirnotexist" or an empty string when nothing could be run.
	 */
	private String validateBundleLocation(String hostName, String hostCred, String location, String fileName)
			throws SQLException
	{
		String fileNameWithPath = null;
		if (location != null && fileName != null)
		{
			fileNameWithPath = location + "/" + fileName;
		}
		// Values are placed in single-quoted perl literals, so only backslash and quote need escaping
		String quotedLocation = String.valueOf(location).replace("\\", "\\\\").replace("'", "\\'");
		// When location or file name is null, String.valueOf makes the literal text "null", so the
		// perl check looks at a path named "null" and reports it as absent.
		String quotedFileNameWithPath = String.valueOf(fileNameWithPath).replace("\\", "\\\\").replace("'", "\\'");
		// Prints only when the location exists, is a directory and is writable; a missing or
		// read-only directory both report "dirnotexist".
		String checkFile = "my $bundleLoc='" + quotedLocation + "'; my $fileNameWithPath = '" + quotedFileNameWithPath
				+ "'; if(-e \"$bundleLoc\" && -d \"$bundleLoc\" && -w \"$bundleLoc\"){if(-e \"$fileNameWithPath\"){print \"fileexist\"; }else{print \"filenotexist\";}}else{print \"dirnotexist\";}";
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";
		try
		{
			if (!isNullOrEmpty(hostCred))
			{
				os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			}
			else
			{
				// Only a message is printed; execution goes on with null credentials, and the
				// remote call may then fail and leave the output empty.
				mErrorPrintStream.println("Invalid credentials for the given destination host.Please check and submit again.");
			}
		}
		catch (EMCredentialException e)
		{
			s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",
					e);
		}
		try
		{
			// Any failure here is only logged, so the caller cannot tell a failed connection from
			// a host that printed nothing.
			homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds, checkFile, new String[0]);
		}
		catch (Exception e)
		{
			s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name",
					e);
		}
		if (homeResult != null)
		{
			output = homeResult.getOutput();
		}
		return output;
	}

	/**
	 * Builds a credential reference either from a named credential ("name" or "name:owner")
	 * or, when no name is given, from the preferred credential set of the target.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
			String credSetName) throws EMCredentialException, SQLException
	{
		String CRED_SEP = ":";
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		// A named credential wins; the credential set name is used only when no credential name is
		// given.
		if (isNullOrEmpty(credName))
		{
			prefCredSetName = credSetName;
		}
		if (!isNullOrEmpty(prefCredSetName))
		{
			// Without a target type no credential-set reference can be created, so null is
			// returned and nothing is saved.
			if (isNullOrEmpty(targetType))
			{
				return emCredRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			if (!isNullOrEmpty(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		}
		else if (!isNullOrEmpty(credName))
		{
			String sCredName = null;
			String sCredOwner = null;
			// "name:owner" takes the first two parts; a value with only a trailing colon may yield
			// fewer than two parts from explodeString, and get(1) would then fail.
			if (credName.indexOf(CRED_SEP) != -1)
			{
				List<String> credList = explodeString(credName, CRED_SEP);
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else
			{
				sCredName = credName;
				// With no owner given, the named credential is looked up under the current EM
				// user.
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
					EMCredentialObjectFactory.createDefaultActivity());
		}
		if (null != emCredRef)
		{
			// The reference is saved against the execution context connection before it is
			// returned, so callers receive an already stored reference.
			EMSecurityContext.getCredentialService()
					.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), emCredRef);
		}
		return emCredRef;
	}

	/**
	 * Compares the target ARU ID with the platform id of the last patch entry in the patch list.
	 */
	private boolean validateTargetARUIDEWithPatchPlatformId(String patchList, String targetARUId)
			throws PatchCLIException
	{
		new ArrayList<>();
		Map<String, String> propMap = parse(patchList);
		new HashSet<>();
		String platformId = null;
		int maxPatchIndex = getTargetPatchMapNumber(propMap);
		// Each pass overwrites platformId, so only the entry at the highest index decides the
		// result; earlier entries are not compared.
		for (int i = 0; i <= maxPatchIndex; i++)
		{
			String platformIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("platform_id")
					.toString();
			platformId = getNonEmptyPropValue(propMap, platformIdPropName);
		}
		// targetARUId must be non-null here; a null platformId simply gives false.
		if (targetARUId.equalsIgnoreCase(platformId))
		{
			return true;
		}
		return false;
	}

	/**
	 * Looks up the ARU ID of an oracle home, or of the oracle home the given target is installed at.
	 */
	private String validateARU_ID(String targetName, String targetType, Connection mConnection)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String prevARU_ID = null;
		String currentARU_ID = null;
		try
		{
			// For an oracle home the ARU_ID is read straight from its own properties; any other
			// target type is resolved through its "installed_at" association.
			if (targetType.equalsIgnoreCase("oracle_home"))
			{
				stmt = mConnection.prepareStatement("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'");
				stmt.clearParameters();
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
				rs = stmt.executeQuery();
				// Each row overwrites the previous one, so with several rows the last row returned
				// wins; with none the result stays null.
				while (rs.next())
				{
					currentARU_ID = rs.getString(1);
				}
			}
			else
			{
				stmt = mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");
				stmt.clearParameters();
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
				rs = stmt.executeQuery();
				// DISTINCT does not guarantee one row: if the target is installed at homes with
				// different ARU IDs, the last row returned wins.
				while (rs.next())
				{
					currentARU_ID = rs.getString(1);
				}
			}
		}
		catch (Exception se)
		{
			// Errors are swallowed, and whatever value was read before the failure, possibly null,
			// is returned.
			mOutPrintStream.println("Error in ARU ID details. Check OMS logs for more details.");
			s_log.severe("Error in ARU ID home details." + se.getMessage(), new Object[0]);
			return currentARU_ID;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return currentARU_ID;
	}

	/**
	 * Counts the database, pdb and listener targets associated with the given oracle home.
	 */
	private int getCountAssocTargetsForHome(String homeName) throws ProcedureException
	{
		// Counts only database, RAC database, PDB and listener targets whose association points at
		// the named home; a count of 0 means none of these are tied to it.
		String query = " SELECT count(assoct.TARGET_NAME)assocTgtName \n         FROM MGMT$TARGET_ASSOCIATIONS Assoc,   \n         MGMT$TARGET assoct,  MGMT$TARGET t   \n         WHERE ASSOC_TARGET_NAME = t.TARGET_NAME   \n         AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME    \n         AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE   \n         AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n          AND Assoc.SOURCE_TARGET_TYPE  IN ('oracle_database','rac_database','oracle_pdb','oracle_listener') \n          AND t.target_name = ? ";
		int countAssocTgts = 0;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, homeName);
			rset = stmt.executeQuery();
			// A count query always returns one row, so zero stays the default only when that row
			// is missing.
			if (rset.next())
			{
				countAssocTgts = rset.getInt(1);
			}
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		}
		catch (SQLException se)
		{
			s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return countAssocTgts;
	}

	/**
	 * Splits a comma separated list of "patchId:releaseId:platformId:languageId" entries.
	 * A missing platform id falls back to the target ARU ID, a missing language id to "0".
	 */
	private List<String[]> extractPatchTargetEntries(String properties) throws PatchCLIException
	{
		List<String[]> patchTargetEntries = new ArrayList<>();
		// An empty input gives one empty entry, which fails with "Patch Id cannot be null".
		String[] propertyStrings = properties.split(",");
		for (int i = 0; i < propertyStrings.length; i++)
		{
			String curLine = propertyStrings[i];
			// The split happens before the null check; array elements from split are never null,
			// so the check always passes.
			String[] patchDetails = curLine.split(":");
			if (curLine != null)
			{
				String patchId = patchDetails[0];
				String releaseId = null;
				String languageId = null;
				String platformId = null;
				if (patchDetails.length > 1)
				{
					releaseId = patchDetails[1];
				}
				if (patchDetails.length > 2)
				{
					platformId = patchDetails[2];
				}
				if (patchDetails.length > 3)
				{
					languageId = patchDetails[3];
				}
				if (isNullOrEmpty(patchId))
				{
					mOutPrintStream.println("\n Patch Id cannot be null");
					throw new PatchCLIException("Patch Id cannot be null");
				}
				// Example: "1234:5678" has no platform part, so the platform becomes targetAruId
				// and the language becomes "0", giving {1234, 5678, targetAruId, 0}.
				if (isNullOrEmpty(platformId))
				{
					if (isNullOrEmpty(targetAruId))
					{
						mOutPrintStream.println("Target ARU Id cannot be null. Please provide the Platofrm ID in the patch details\n");
						throw new PatchCLIException("Target ARU Id cannot be null. Please provide the Platofrm ID in the patch details\n");
					}
					platformId = targetAruId;
				}
				if (isNullOrEmpty(languageId))
				{
					languageId = "0";
				}
				String[] patchTargetEntry = {patchId, releaseId, platformId, languageId};
				patchTargetEntries.add(patchTargetEntry);
			}
		}
		return patchTargetEntries;
	}

	private String buildPatchTargetEntries(Patch patch, int ctr, String patch_list) throws PatchCLIException
	{
		new StringBuilder().append("patch.").append(ctr).append(".").append("patch_id").toString();
		new StringBuilder().append("patch.").append(ctr).append(".").append("release_id").toString();
		new StringBuilder().append("patch.").append(ctr).append(".").append("platform_id").toString();
		new StringBuilder().append("patch.").append(ctr).append(".").append("language_id").toString();
		patch.getPatchID();
		patch.getReleaseID();
		patch.getPlatformID();
		patch.getLanguageID();
		return patch_list;
	}

	/**
	 * Parses space separated "name=value" pairs into a map, skipping comments and empty entries.
	 * Invalid or duplicate property names raise a PatchCLIException.
	 */
	public Map<String, String> validatePatchList(String properties) throws PatchCLIException
	{
		if (properties != null && !properties.isEmpty())
		{
			Map<String, String> nameValueMap = null;
			// Pairs are separated by single spaces, so a value cannot contain a space; consecutive
			// spaces produce empty tokens, which are skipped as empty lines.
			String[] propertyStrings = properties.split(" ");
			if (propertyStrings != null && propertyStrings.length > 0)
			{
				for (int i = 0; i < propertyStrings.length; i++)
				{
					String curLine = propertyStrings[i];
					if (s_log.isFineEnabled())
					{
						s_log.fine("The current line is : " + curLine);
					}
					if (curLine != null && !curLine.isEmpty())
					{
						curLine = curLine.trim();
					}
					if (curLine != null && !curLine.isEmpty())
					{
						if (!curLine.startsWith("#"))
						{
							if (s_log.isFineEnabled())
							{
								s_log.fine("It is NOT a comment line");
							}
							String[] nvPair = curLine.split("=", 2);
							// Fails only when there is no "=" at all. A line ending in "=" is
							// accepted; with the limit of 2 it splits into a name and an empty
							// value.
							if (nvPair == null || nvPair.length != 2
									&& (nvPair.length != 1 || '=' != curLine.charAt(curLine.length() - 1)))
							{
								PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
										"INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)},
										"INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
										"INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
								throw new PatchCLIException(error);
							}
							String name = nvPair[0];
							String value = null;
							if (nvPair.length == 2)
							{
								value = nvPair[1];
							}
							if (s_log.isFineEnabled())
							{
								s_log.fine("Name value pair is : " + name + " := " + value);
							}
							// A token starting with "=" has an empty name and is silently dropped.
							if (name != null && !name.isEmpty())
							{
								name = name.trim();
								if (!checkIfPropertyNameIsValid(name))
								{
									PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
											"INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)},
											"INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[]{name},
											"INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
									throw new PatchCLIException(error);
								}
								if (value != null && !value.isEmpty())
								{
									value = value.trim();
								}
								if (nameValueMap == null)
								{
									nameValueMap = new HashMap<>();
								}
								// Duplicate names are rejected, not overwritten; the error reports
								// the earlier value.
								if (nameValueMap.containsKey(name))
								{
									PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
									Object[] argsForErrorDesc = new Object[2];
									Object[] argsForActionMsg = new Object[1];
									argsForErrorDesc[0] = name;
									argsForErrorDesc[1] = nameValueMap.get(name);
									argsForActionMsg[0] = name;
									PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc,
											argsForErrorDesc, argsForActionMsg);
									throw new PatchCLIException(cliException);
								}
								nameValueMap.put(name, value);
							}
						}
						else if (s_log.isFineEnabled())
						{
							s_log.fine("It is a comment line!");
						}
					}
					else if (s_log.isFineEnabled())
					{
						s_log.fine("It is a empty line!");
					}
				}
			}
			// Null is returned when the input holds only comments or empty tokens, whereas an
			// empty or null input gives an empty map.
			return nameValueMap;
		}
		return Collections.emptyMap();
	}

	/**
	 * Checks that every patch index has either all four properties or none of them.
	 */
	private boolean validatePatchTargetEntries(Map<String, String> propMap) throws PatchCLIException
	{
		int maxPatchIndex = getTargetPatchMapNumber(propMap);
		int i = 0;
		while (i <= maxPatchIndex)
		{
			String patchIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("patch_id")
					.toString();
			String releaseIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("release_id")
					.toString();
			String platformIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("platform_id")
					.toString();
			String languageIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("language_id")
					.toString();
			String patchId = getPropValue(propMap, patchIdPropName);
			String releaseId = getPropValue(propMap, releaseIdPropName);
			String platformId = getPropValue(propMap, platformIdPropName);
			String languageId = getPropValue(propMap, languageIdPropName);
			// Each index from 0 to the highest index must have all four of patch_id, release_id,
			// platform_id and language_id, or none of them; gaps with none are allowed.
			if (patchId != null && releaseId != null && platformId != null && languageId != null
					|| patchId == null && releaseId == null && platformId == null && languageId == null)
			{
				i++;
				continue;
			}
			PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
			Object[] args = {i};
			PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
			mOutPrintStream.println("PatchId=" + patchId + " releaseId=" + releaseId + " platformId=" + platformId
					+ "languageId=" + languageId + "\n");
			mOutPrintStream.println("Exception occurred while validating patch target entries. "
					+ cliException.getCauseID());
			// Fails on the first incomplete index after printing its values, so later indexes are
			// not checked.
			throw new PatchCLIException(cliException);
		}
		return true;
	}
}

package oracle.sysman.emo.config.dbconfig;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.initparam.BaseInitParametersInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * This is a wrapper class to contain all the initParams and provide functions for such things as writing init.ora.
 */
public class InitParamAttributes
{

	/**
	 * Shared by all instances; every log call below is guarded by isDebugEnabled so the message
	 * strings are only built when debug is on.
	 */
	private static final Category s_log = Category.getInstance(InitParamAttributes.class);

	/**
	 * Unused params that we read from database but not write to disk
	 */
	private static final String[] filterParamsStaticList = new String[] { "cluster_database", "cluster_database_instances",
			"cluster_interconnects", "db_file_name_convert", "dg_broker_config_file1", "dg_broker_config_file2", "dispatchers",
			"fal_client", "fal_server", "ifile", "instance_number", "ldap_directory_access", "log_archive_config",
			"log_archive_min_succeed_dest", "log_file_name_convert", "max_shared_servers", "mts_dispatchers",
			"oracle_trace_collection_path", "oracle_trace_facility_path", "plsql_native_library_dir", "rdbms_server_dn",
			"remote_listener", "service_names", "shared_servers", "shared_server_sessions", "spfile", "thread", "utl_file_dir" };

	/**
	 * Params that relate to memory tab
	 */
	private static final String[] memoryParamsStaticList = new String[] { "memory_target", "sga_target",
			"pga_aggregate_target", "shared_pool_size", "db_cache_size", "java_pool_size", "large_pool_size", "sga_max_size",
			"memory_max_target", "streams_pool_size" };

	/**
	 * Starts as a copy of filterParamsStaticList; addFilterParam grows it without duplicates, and
	 * applyFilter marks every name in it as default.
	 */
	private Vector filterParamList = new Vector();

	private InitParametersAttributes initParams = null; // Contains initramAttributes

	private boolean cdb = false;

	public InitParamAttributes()
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("In InitParametersAttributes Constructor");
		}
		// Replaced wholesale if initialize(InitParametersAttributes) is called later, so filters
		// apply to whichever list was set last.
		initParams = new InitParametersAttributes();
		for (int i = 0; i < filterParamsStaticList.length; i++)
		{
			filterParamList.add(filterParamsStaticList[i]);
		}
	}

	/**
	 * Intialize the types for all InitParameters Get the values at the moment InitParametersAttributes is initialized. Called
	 * after construction of InitParametersAttributes
	 */
	public void initialize(EMConnection conn, boolean isCDB) throws AdminObjectException
	{
		// The CDB flag is stored here and passed to the initializer before it reads values, so
		// both agree on the container mode.
		setCdb(isCDB);
		BaseInitParametersInitializer initializer = new BaseInitParametersInitializer();
		initializer.setCDB(isCDB);

		if (s_log.isDebugEnabled())
		{
			s_log.debug("Initializing InitParametersAttributes");
		}
		initializer.initialize(initParams, conn);
	}

	/**
	 * Intialize InitParamAttributes after construction.
	 */
	public void initialize(InitParametersAttributes parametersAttributes)
	{
		initParams = parametersAttributes;
	}

	/**
	 * Add a parameter to the list of filtered parameters
	 */
	public void addFilterParam(String paramName)
	{
		// Match is exact and case-sensitive, so names differing only in case are kept as separate
		// entries.
		if (!filterParamList.contains(paramName))
		{
			filterParamList.add(paramName);
		}
	}

	/**
	 * @return the filtered params list
	 */
	public Vector getFilteredParamList()
	{
		// Returns the live list, not a copy; changes by the caller affect later calls to
		// applyFilter.
		return filterParamList;
	}

	/**
	 * @return array of all memory related parameters
	 */
	public OneInitParameterAttribute[] getMemoryParameters()
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("Listing memory related parameters");
		}

		ArrayList list = new ArrayList();
		// Output keeps the order of allParameterList, not of memoryParamsStaticList; names are
		// compared case-sensitively.
		for (int i = 0; i < initParams.allParameterList.size(); i++)
		{
			OneInitParameterAttribute obj = (OneInitParameterAttribute) initParams.allParameterList.elementAt(i);

			for (int j = 0; j < memoryParamsStaticList.length; j++)
			{
				if (obj.name.equals(memoryParamsStaticList[j]))
				{
					list.add(obj);
				}
			}
		}

		OneInitParameterAttribute[] array = new OneInitParameterAttribute[list.size()];
		list.toArray(array);
		return array;
	}

	/**
	 * @return array of all filtered parameters
	 */
	public OneInitParameterAttribute[] getFileredParameters()
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("Listing filtered parameters");
		}

		ArrayList list = new ArrayList();
		for (int i = 0; i < initParams.allParameterList.size(); i++)
		{
			OneInitParameterAttribute obj = (OneInitParameterAttribute) initParams.allParameterList.elementAt(i);
			// A name listed twice in the filter list would add the same parameter twice, but
			// addFilterParam prevents that for added names.
			for (int j = 0; j < filterParamList.size(); j++)
			{
				if (obj.name.equals((String) filterParamList.get(j)))
				{
					list.add(obj);
				}
			}
		}

		OneInitParameterAttribute[] array = new OneInitParameterAttribute[list.size()];
		list.toArray(array);
		return array;
	}

	/**
	 * Returns an array of all parameters
	 * 
	 * @return an array if InitParemetrAttribute objects representing all paramters of the database
	 */
	public OneInitParameterAttribute[] getAllParameters()
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("Listing all parameters");
		}

		ArrayList list = new ArrayList();
		for (int i = 0; i < initParams.allParameterList.size(); i++)
		{
			OneInitParameterAttribute obj = (OneInitParameterAttribute) initParams.allParameterList.elementAt(i);
			list.add(obj);
		}

		OneInitParameterAttribute[] array = new OneInitParameterAttribute[list.size()];
		list.toArray(array);
		return array;
	}

	/**
	 * Marks the parameter as default so that it is no longer written out.
	 * 
	 * @param paramName
	 */
	public void filterParameter(String paramName)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("Filtering Parameter: " + paramName);
		}

		OneInitParameterAttribute param = getParameter(paramName);
		if (param != null)
		{
			// Only the default flag changes; the value stays, so setParameterValue can bring the
			// parameter back.
			param.isDefault = true;
		}
	}

	/**
	 * Filter all parameters in the <code>params</code> array based on <code>exclude</code>. If exclude is true, then filter
	 * everything NOT found in the array, otherwise filter everything that IS found in the array.
	 * 
	 * @param params
	 *            - array of parameters to find
	 * @param exclude
	 *            - boolean value dictating whether we are including or excluding <code>params</code>
	 */
	public void filterParameters(String[] params, boolean exclude)
	{
		boolean found = false;
		// Names here are compared ignoring case, unlike getMemoryParameters and
		// getFileredParameters. An empty params array with exclude true marks every parameter as
		// default.
		for (int i = 0; i < initParams.allParameterList.size(); i++)
		{
			found = false;
			OneInitParameterAttribute obj = (OneInitParameterAttribute) initParams.allParameterList.elementAt(i);
			for (int j = 0; j < params.length; j++)
			{
				if (params[j].equalsIgnoreCase(obj.name))
				{
					found = true;
					break;
				}
			}

			if (exclude)
			{
				if (!found)
				{
					filterParameter(obj.name);
				}
			}
			else
			{
				if (found)
				{
					filterParameter(obj.name);
				}
			}

		}
	}

	/**
	 * @func To apply static list filter
	 */
	public void applyFilter()
	{
		// Names that do not exist in the parameter list are skipped quietly by filterParameter.
		for (int i = 0; i < filterParamList.size(); i++)
		{
			filterParameter((String) filterParamList.get(i));
		}
	}

	/**
	 * Get the current value of parameter.
	 * 
	 * @param paramName
	 *            name of the parameter to retrieve
	 * @return the current value of the parameter, NULL if not set
	 */
	public String getParameterValue(String paramName)
	{
		OneInitParameterAttribute param = getParameter(paramName);
		if (param != null)
		{
			return param.value;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Checks to see whether the parameter has been set
	 * 
	 * @param paramName
	 *            name of the parameter to check
	 * @return true if it has been set(non-default), false otherwise
	 */
	public boolean isParameterSet(String paramName)
	{
		OneInitParameterAttribute param = getParameter(paramName);
		if (param != null)
		{
			return !param.isDefault;
		}
		return false;
	}

	/**
	 * Set a parameters value by name
	 * 
	 * @param paramName
	 *            Name of the parameter to set
	 * @param paramValue
	 *            value it will be set to
	 */
	public void setParameterValue(String paramName, String paramValue)
	{
		OneInitParameterAttribute param = getParameter(paramName);
		if (param != null)
		{
			param.value = paramValue;
			// Setting a value always clears the default flag, so the parameter is written out by
			// saveAsString.
			param.isDefault = false;
		}
	}

	/**
	 * Get a reference to a InitParamAttribute by name
	 * 
	 * @param paramName
	 *            name of the init parameter
	 * @return a reference the OneInitParameterAttribute object representing the parameter paramName, or null if no such
	 *         parameter exists
	 */
	public OneInitParameterAttribute getParameter(String paramName)
	{
		OneInitParameterAttribute param = null;
		int index = initParams.allParameterList.findParameter(paramName);
		// findParameter returns -1 or below when the name is absent; any other index is used
		// directly.
		if (index > -1)
		{
			param = (OneInitParameterAttribute) initParams.allParameterList.elementAt(index);
		}

		return param;
	}

	/**
	 * @param fileName
	 *            Pathname of file that will be written with init.ora data
	 */
	public void saveToFile(String fileName) throws IOException
	{
		saveToFile(fileName, false);
	}

	/**
	 * @param fileName
	 *            Pathname of file that will be written with init.ora data
	 * @param writeAllParams
	 *            Whether to write all params or not.
	 */
	public void saveToFile(String fileName, boolean writeAllParams) throws IOException
	{
		BufferedWriter bufFileWriter = null;

		try
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Saving init.ora to file: " + fileName);
			}

			// The file is created or truncated and written as UTF-8 with "\n" line ends and empty
			// values written as ''.
			bufFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
			String strWrite = saveAsString(writeAllParams, "\n", true);
			bufFileWriter.write(strWrite);
			bufFileWriter.newLine();
			bufFileWriter.flush();
			bufFileWriter.close();
		}
		catch (Exception e)
		{
			// The original exception and its message are dropped; callers only see this fixed
			// text.
			throw new IOException("Error ocurred when writing to file");
		}
		finally
		{
			try
			{
				if (bufFileWriter != null)
				{
					// Second close after the one in the try block; any failure from it is ignored.
					bufFileWriter.close();
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * Save the init.ora parameters to a string. This is same as used in saveToFile.
	 * 
	 * @param writeAllParams
	 *            Whether to write all params or not.
	 */
	public String saveAsString(boolean writeAllParams, String newLine, boolean quoteEmptyStrings)
	{
		String strWrite;

		StringBuffer retStrBuf = new StringBuffer();
		InitParametersAttributesList paramList = initParams.allParameterList;
		for (int index = 0; index < paramList.size(); index++)
		{
			// With writeAllParams true, default and suppressed parameters (including ifile) are
			// written too.
			if (writeAllParams || isWritable(index))
			{
				OneInitParameterAttribute param = (OneInitParameterAttribute) paramList.elementAt(index);
				String paramValue = param.value;
				String paramName = param.name;
				// Null values and the literal text "null" (any case, padded) are skipped, so the
				// later equalsIgnoreCase("null") checks never match.
				if ((paramValue != null) && (!paramValue.trim().equalsIgnoreCase("null")))
				{
					if (paramName.equals("event"))
					{
						// Special formatting needed for event parameter
						StringBuffer eventBuf = new StringBuffer();
						appendEventParam(eventBuf, paramValue);
						retStrBuf.append(eventBuf.toString().replace("\n", newLine));
						retStrBuf.append(newLine);
					}
					else if (paramName.equals("mts_dispatchers") || paramName.equals("dispatchers"))
					{
						// Special formatting needed for mts_dispatcher parameter
						appendMTSParam(retStrBuf, paramValue, paramName);
						retStrBuf.append(newLine);
					}
					else if (paramName.equals("control_files"))
					{
						// Special formatting needed for control_files parameter
						appendControlFilesParam(retStrBuf, paramValue);
						retStrBuf.append(newLine);
					}
					else
					{
						if (param.isQuoted)
						{
							if ((paramValue.indexOf("'") == -1) && (paramValue.indexOf("\"") == -1))
							{
								// Add quotes to the parameter value and write it to
								// the init.ora
								if (paramValue.equalsIgnoreCase("null"))
								{
									strWrite = paramName + " = " + paramValue;
								}
								else
								{
									strWrite = paramName + " = '" + paramValue + "'";
								}
							}
							else
							{
								// That is how we will write it.
								strWrite = paramName + " = " + paramValue;
							}
						}
						else
						{
							// This is a Unquoted value which may need quotes.
							// Since it has a comma it is wrapped in parentheses
							if (paramValue.indexOf(",") != -1)
							{
								// A comma means a list, e.g. "a, b" is written as name = (a, b),
								// without adding quotes.
								strWrite = paramName + " = (" + paramValue + ")";
							}
							else
							{
								// Only inner spaces count; trim drops leading and trailing ones
								// first. E.g. "a b" becomes name = 'a b'.
								if (paramValue.trim().indexOf(" ") != -1)
								{
									if ((paramValue.indexOf("'") == -1) && (paramValue.indexOf("\"") == -1))
									{
										// Add quotes to the parameter value and write
										// it to the init.ora
										if (paramValue.equalsIgnoreCase("null"))
										{
											strWrite = paramName + " = " + paramValue;
										}
										else
										{
											strWrite = paramName + " = '" + paramValue + "'";
										}
									}
									else
									{
										// That is how we will write it.
										strWrite = paramName + " = " + paramValue;
									}
								}
								else
								{
									// Only an empty value reaches this check; with
									// quoteEmptyStrings false it is written as "name = " with
									// nothing after it.
									if (quoteEmptyStrings && ((paramValue == null) || paramValue.equals("")))
									{
										strWrite = paramName + " = ''" ;
									}
									else
									{
										strWrite = paramName + " = " + paramValue;
									}
								}
							}
						}

						retStrBuf.append(strWrite);
						retStrBuf.append(newLine);
					}
				}
			}
		}

		if (s_log.isDebugEnabled())
		{
			s_log.debug("Saving init.ora to String: " + retStrBuf.toString());
		}

		return retStrBuf.toString();
	}

	void appendMTSParam(StringBuffer buf, String strParamValue, String mtsDispatcherName)
	{
		String strRetVal = "";
		// Any single quote in the value means it is taken as already quoted and written trimmed as
		// is.
		if (strParamValue.indexOf("'") == -1)
		{
			strRetVal = mtsDispatcherName + " = '" + strParamValue.trim() + "'" ;
		}
		else
		{
			strRetVal = mtsDispatcherName + " = " + strParamValue.trim();
		}

		buf.append(strRetVal);
	}

	void appendControlFilesParam(StringBuffer buf, String strParamValue)
	{
		String strRetVal = "";
		String pstrParamValues = strParamValue;

		boolean bMultipleFiles = false;
		String valueStr = "";
		// Splits on every comma and quotes each unquoted file name. E.g. "a,b" gives control_files
		// = ("a", "b"); a single name gets no parentheses.
		while (!pstrParamValues.equals(""))
		{
			int nFirstCommaPos = -1;
			nFirstCommaPos = pstrParamValues.indexOf(',');
			if (nFirstCommaPos > -1)
			{
				strRetVal = pstrParamValues.substring(0, nFirstCommaPos);
				pstrParamValues = pstrParamValues.substring(nFirstCommaPos + 1);
				if (bMultipleFiles)
				{
					valueStr += ", ";
				}

				if (strRetVal.indexOf("\"") == -1 && strRetVal.indexOf("'") == -1)
				{
					valueStr += "\"" + strRetVal.trim() + "\"";
				}
				else
				{
					valueStr += strRetVal.trim();
				}

				bMultipleFiles = true;
			}
			else
			{
				if (bMultipleFiles)
				{
					valueStr += ", ";
				}
				if ((pstrParamValues.indexOf("\"") == -1) && (pstrParamValues.indexOf("'") == -1))
				{
					valueStr += "\"" + pstrParamValues.trim() + "\"";
				}
				else
				{
					valueStr += pstrParamValues.trim();
				}

				break;
			}
		}

		if (bMultipleFiles)
		{
			valueStr = "(" + valueStr + ")";
		}

		strRetVal = "control_files = " + valueStr;
		buf.append(strRetVal);
	}

	/**
	 * @func To append the event value parsing trace name context forever level 'fix1', 'fix2' into multiple event entries
	 */
	void appendEventParam(StringBuffer buf, String strParamValue)
	{
		String pstrParamValues = strParamValue;
		String strWrite = "";
		String strRetVal = "";

		// Each pass writes one event = ... entry. A comma followed by a qualifier keyword stays in
		// the same event; any other comma starts a new one. Entries are separated by a line break,
		// and only the caller's newLine ends the last one.
		while (!pstrParamValues.equals(""))
		{
			strRetVal = "";
			int nFirstCommaPos = -1;
			nFirstCommaPos = pstrParamValues.indexOf(',');
			while (nFirstCommaPos > -1)
			{
				strRetVal += pstrParamValues.substring(0, nFirstCommaPos);
				pstrParamValues = pstrParamValues.substring(nFirstCommaPos + 1);
				// E.g. "10046 trace name context forever, level 12" stays one event because the
				// part after the comma starts with "level".
				if (isTraceQualifierToken(pstrParamValues))
				{
					nFirstCommaPos = pstrParamValues.indexOf(','); /*
																	 * Go for the next comma if it exist, otherwise take the
																	 * entire remaining part of the string
																	 */
					strRetVal += ",";
					if (nFirstCommaPos == -1)
					{
						strRetVal += pstrParamValues;
						pstrParamValues = "";
						break;
					}
				}
				else
				{
					break;
				}
			}

			// No comma left, so the rest of the value becomes the final event.
			if (strRetVal.equals(""))
			{
				if ((pstrParamValues.indexOf("'") == -1) && (pstrParamValues.indexOf("\"") == -1))
				{
					strRetVal = "event = '" + pstrParamValues.trim() + "'" ;
				}
				else
				{
					strRetVal = "event = " + pstrParamValues.trim();
				}

				pstrParamValues = "";
			}
			else
			{
				if (strRetVal.indexOf("'") == -1 && strRetVal.indexOf("\"") == -1)
				{
					strRetVal = "event = '" + strRetVal.trim() + "'" ;
				}
				else
				{
					strRetVal = "event = " + strRetVal.trim();
				}
			}

			buf.append(strRetVal);
			if (!pstrParamValues.equals(""))
			{
				buf.append("\n");
			}
		}
	}

	/**
	 * @func To check if the token which begins with "off", "after", "forever", "lifetime", "level", "type" keywords
	 */
	boolean isTraceQualifierToken(String token)
	{
		// Prefix match only, so a token such as "offset" also counts as a qualifier.
		token = token.trim().toLowerCase();
		if (token.startsWith("off") || token.startsWith("after") || token.startsWith("forever") || token.startsWith("lifetime")
				|| token.startsWith("level") || token.startsWith("type"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Checks whether the parameter at the given index should be written out.
	 * 
	 * @param index
	 * @return true if the parameter is writable
	 */
	boolean isWritable(int index)
	{
		OneInitParameterAttribute curParam = (OneInitParameterAttribute) initParams.allParameterList.elementAt(index);
		String name = curParam.name;
		// ifile is never written in this path, whatever its default flag.
		if (name.equals("ifile"))
		{
			return false;
		}

		// The suppress flags are set in InitParametersAttributes; when set, the matching
		// destination is left out even if non-default.
		if ((name.equals("log_archive_dest")) && (initParams.m_bSupressLogArchiveDest))
		{
			return false;
		}

		if ((name.equals("log_archive_duplex_dest")) && (initParams.m_bSupressLogArchiveDuplexDest))
		{
			return false;
		}

		return !curParam.isDefault;
	}

	/**
	 * Move a file from OMS machine to target machine
	 * 
	 * @param filespecOMS
	 *            OMS filespec
	 * @param filespecTarget
	 *            Target filespec
	 * @param targetName
	 *            Target name
	 * @param targetType
	 *            Target type
	 */
	public String moveOMSFileToTarget(Connection repConn, String filespecOMS, String filespecTarget, String targetName,
			String targetType, EMCredentialReference credsRef)
	{
		InputStream inputStream = null;
		try
		{
			// Returns the exception message on failure and null on success; no exception reaches
			// the caller.
			RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, targetName, targetType);
			inputStream = ConfigUtil.putRemoteFile(remoteCtrl, credsRef, filespecOMS, filespecTarget);
		}
		catch (Exception e)
		{
			String errmsg = (e.getMessage() != null) ? e.getMessage() : e.toString();
			return errmsg;
		}
		finally
		{
			try
			{
				// If the remote call fails before a stream is assigned, the stream is still null
				// and the resulting exception is swallowed here.
				inputStream.close();
			}
			catch (Exception ignore)
			{
			}
		}

		return null;
	}

	/**
	 * @param cdb
	 *            the cdb to set
	 */
	public void setCdb(boolean cdb)
	{
		this.cdb = cdb;
	}

	/**
	 * @return the cdb
	 */
	public boolean isCdb()
	{
		return cdb;
	}
}

package oracle.sysman.emo.util.data;

import java.util.Hashtable;
import java.util.ResourceBundle;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class generates the Control file and the command line parameter string
 * depending on the values given by the user.
 */
public class LoadParameterGenerator implements LoadConstants
{
	private static final Category m_logger = Category.getInstance(
			"em.jobs.datapump"); //$NON-NLS-1$

	/**
	 * This method generates the command line parameter string. The returned
	 * string contains relevant information that is required for the job to use
	 * the control file. Some of these parameters could be -
	 * <ul>
	 * <li><code>control</code> control file name
	 * <li><code>log</code> log file name
	 * <li><code>load</code> maximum no of records to be loaded
	 * <li><code>data</code> data file
	 * <ul>
	 * @param loadBean The load bean object which holds the information that the
	 * user submitted through the console pages.
	 * @param userParams A hash table containing key value pairs as input
	 * @throws LoadValidateException if unable to build the command
	 * parameters.
	 * @return String The command line parameter string
	 */
	public static String generateParameterCommand(LoadBean loadBean,
			LoadAttributes loadAttributes, Hashtable userParams,
			ResourceBundle resourceBundle) throws LoadValidateException
	{
		if(m_logger.isEnabledFor(Priority.INFO))
			m_logger
					.info("LoadParameterGenerator: Generating the command line parameters:\n");
		StringBuffer parameters = new StringBuffer();
		String controlFile = loadBean.getControlFile();
		if(controlFile == null || controlFile.equals(""))
		{
			String errMsg = resourceBundle
					.getString("INVALID_LOAD_CONTROL_FILE_PARAMETERFILE_ERR");
			throw new LoadValidateException(errMsg);
		}
		controlFile.trim();

		if(loadBean.isDB80orHigher() && controlFile.indexOf(" ") != -1) { //$NON-NLS-1$
			// quote control file and log file parameter when they contain spaces
			parameters.append("CONTROL='" + loadAttributes.controlFile + "' "); //$NON-NLS-1$ nil
		} else {
			parameters.append("CONTROL=" + loadAttributes.controlFile + " "); //$NON-NLS-1$ nil
		}
		if (loadAttributes.generateLog)
		{
			String logFileName = loadBean.getLogFileName();
			if(logFileName != null)
				logFileName.trim();
			if(logFileName != null && !logFileName.equals(""))
				if(loadBean.isDB80orHigher() && logFileName.indexOf(" ") != -1)
				{
					parameters.append("LOG='" + loadAttributes.logFileName + "' ");
				}
				else
				{
					parameters.append("LOG=" + loadAttributes.logFileName + " ");
				}
		}

		String dataFile = loadBean.getDataFile();
		if (loadAttributes.specifyDataFile.equals("YES")) //$NON-NLS-1$ nil
			if(dataFile != null && !dataFile.equals(""))
			{
				dataFile.trim();
				if(loadBean.isDB80orHigher() && dataFile.indexOf(" ") != -1)
				{
					parameters.append("DATA='"
							+ loadBean.getDataFile() + "' ");
				}
				else
				{
					parameters.append("DATA=" + loadBean.getDataFile()
							+ " ");
				}
			}

		String loadType = (String) userParams.get("LOAD_TYPE"); //$NON-NLS-1$ nil
		if(loadType == null || loadType.equals(""))
			;
		else if(loadType.equalsIgnoreCase("CONVENTIONAL"))
			parameters.append("");
		else if (loadType.equalsIgnoreCase("DIRECT"))
			parameters.append("DIRECT=TRUE ");
		else if (loadType.equalsIgnoreCase("PARALLEL_DIRECT"))
			parameters.append("DIRECT=TRUE PARALLEL=TRUE ");
		else
		{
			String errMsg = resourceBundle
					.getString("INVALID_LOAD_LOAD_TYPE_ERR");
			throw new LoadValidateException(errMsg);
		}

		if(loadAttributes.skipRecords && loadAttributes.skip > 0
				&& loadAttributes.skip != 0)
			parameters.append("SKIP=" + loadAttributes.skip + " ");
		if(loadAttributes.limitRecords && loadAttributes.maxLoadRecords > 0
				&& loadAttributes.maxLoadRecords != 0)
			parameters.append("LOAD=" + loadAttributes.maxLoadRecords + " ");
		if(loadAttributes.maxErrorsSize > 0
				&& loadAttributes.maxErrorsSize != 50)
			parameters
					.append("ERRORS=" + loadAttributes.maxErrorsSize + " ");
		if(loadAttributes.limitDiscardRecords && loadAttributes.discardMax > 0
				&& loadAttributes.discardMax != 0)
			parameters.append("DISCARDMAX=" + loadAttributes.discardMax
					+ " ");
		if (loadAttributes.skipUnusableIndexes)
			if(loadAttributes.skipUnusableIndexes)
				parameters.append("SKIP_UNUSABLE_INDEXES=TRUE ");
			else
				parameters.append("SKIP_UNUSABLE_INDEXES=FALSE ");
		if (loadAttributes.skipIndexMaintenance)
			if(loadAttributes.skipIndexMaintenance)
				parameters.append("SKIP_INDEX_MAINTENANCE=TRUE ");
			else
				parameters.append("SKIP_INDEX_MAINTENANCE=FALSE ");
		if(loadAttributes.rows > 0 && loadAttributes.rows != 64)
			parameters.append("ROWS=" + loadAttributes.rows + " ");
		if(loadAttributes.bindSize > 0 && loadAttributes.bindSize != 65535)
			parameters.append("BINDSIZE=" + loadAttributes.bindSize + " ");
		if(loadAttributes.readSize > 0 && loadAttributes.readSize != 65535)
			parameters.append("READSIZE=" + loadAttributes.readSize + " ");

		if (loadAttributes.generateBadFile 
				&& loadAttributes.badFile != null
				&& !loadAttributes.badFile.equals("")) 
		{
			String badFile = loadAttributes.badFile;
			badFile = badFile.trim();
			if(loadBean.isDB80orHigher() 
					&& badFile.indexOf(" ") != -1) {
				parameters.append("BAD='" + badFile + "' ");
			}
			else {
				parameters.append("BAD=" + badFile + " ");
			}
		}
		if(loadAttributes.generateDiscardFile && loadAttributes.discardFile != null && !loadAttributes.discardFile.equals(""))
		{
			String discardFile = loadAttributes.discardFile;
			discardFile = discardFile.trim();
			if(loadBean.isDB80orHigher() && discardFile.indexOf(" ") != -1)
			{
				parameters.append("DISCARD='" + discardFile + "' ");
			}
			else
			{
				parameters.append("DISCARD=" + discardFile + " ");
			}
		}

		if(loadAttributes.overwriteDataFile && userParams.containsKey("LOAD_FILE") && "PARALLEL_DIRECT".equalsIgnoreCase(loadType) && loadAttributes.file != null && !loadAttributes.file.equals(""))
		{
			String file = loadAttributes.file;
			file = file.trim();
			if(loadBean.isDB80orHigher() && file.indexOf(" ") != -1)
			{
				parameters.append("FILE='" + file + "' ");
			}
			else
			{
				parameters.append("FILE=" + file + " ");
			}
		}

		if(userParams.containsKey("LOAD_PARFILE") && loadAttributes.parfile != null && !loadAttributes.parfile.equals(""))
		{
			String parfile = loadAttributes.parfile;
			parfile = parfile.trim();
			if(loadBean.isDB80orHigher() && parfile.indexOf(" ") != -1)
			{
				parameters.append("PARFILE='" + parfile + "' ");
			}
			else
			{
				parameters.append("PARFILE=" + parfile + " ");
			}
		}

		if (loadAttributes.other != null && !loadAttributes.other.equals(""))
		{
			String otherParams = loadAttributes.other;
			otherParams.trim();
			parameters.append(otherParams);
		}
		return parameters.toString();
	}

	/**
	 * This method generates the contents of the control file. These contents
	 * can
	 * include the field parameters which are of the form
	 * <code>invoice NULLIF invoice = BLANKS</code>
	 * @param loadBean The load bean object which holds the information that user
	 * submitted through the console pages.
	 * @throws LoadValidateException
	 * @return String the contents of the control file
	 */
	public static String generateControlFileContents(LoadBean loadBean, ResourceBundle resourceBundle)
			throws LoadValidateException
	{
		if(m_logger.isEnabledFor(Priority.INFO))
			m_logger
					.info("LoadParameterGenerator: Generating the control file:\n");
		String par = ""; //$NON-NLS-1$ nil
		LoadFieldAttributesDS fieldAttributes = (LoadFieldAttributesDS)loadBean.getFieldAttributesTable();
		int rowCount = fieldAttributes.getRowCount();
		par += "LOAD DATA" + "\n"; //$NON-NLS-1$

		//Prepare INFILE line when the data file is not given as a parameter
		if (loadBean.getSpecifyDataFile().equals("NO")) 
		{
			par += "INFILE '" + loadBean.getDataFile() + "'"; //$NON-NLS-1$ nil
			if (!loadBean.isCharacterDelimited() 
					&& loadBean.getFixedLengthDelimiter().equals("USE_RECORD_LENGTH")) //$NON-NLS-1$ nil
			{
				String recordLength = loadBean.getRecordLength();
				if(recordLength != null && !recordLength.equals(""))
				{
					par += " \"FIX " + recordLength + "\"";
				}
			}
			else if (loadBean.isFileCreatedOnWindows())
				par += " \"STR '\\r\\n'\"";
			par += "\n";
		}

		//Prepare INFILE line for a windows data file
		else if (loadBean.isFileCreatedOnWindows()) 
		{
			par += "INFILE '" + loadBean.getDataFile() + "'"; //$NON-NLS-1$ nil
			par += " \"STR '\\r\\n'\"";
			par += "\n";
		}

		par += "APPEND\nINTO TABLE "
				+ loadBean.getLoadTable() + "\n"; //$NON-NLS-1$ nil

		if (loadBean.isCharacterDelimited()) 
		{
			String fieldDel = loadBean.getFieldDelimiter();
			if(fieldDel != null && !fieldDel.equals(""))
			{
				if(fieldDel.trim().equals("<TAB>")) 
				{
					fieldDel = "X'09'";
				}
				else if(fieldDel.trim().equals("<WS>"))
				{
					fieldDel = "WHITESPACE";
				}
				else 
				{
					fieldDel = "'" + fieldDel + "'";
				}
	
				par += "FIELDS TERMINATED BY " + fieldDel +	""; 
				
				//				Get field enclosures if any.
				String fieldEnc = loadBean.getFieldEnclosure();	
				if (fieldEnc != null && !fieldEnc.equals("")) 
				{
					par += " OPTIONALLY ENCLOSED BY '" + fieldEnc
				+ "'";
				}
				par += "\n";
			}
		}

		par += "(\n";

		// place each field at its field index so sqlldr uses the correct field
		int highestFieldIdx = rowCount;
		String [] fieldArr = null;
		if (loadBean.isCharacterDelimited()) 
		{
			highestFieldIdx = fieldAttributes.getHighestFieldIdx();
		}
		fieldArr = new String[highestFieldIdx];
		for (int i=0; i < highestFieldIdx; i++)
		{
			fieldArr[i] = null;
		}
		
		for(int i = 0; i < rowCount; i++) 
		{
			int fieldIdx = i + 1;
			if (loadBean.isCharacterDelimited()) 
			{
				String field = (String)fieldAttributes.getDataAt(i, 0);
				if (field == null || field.equals(""))
					continue;
				fieldIdx = Integer.parseInt(field);
			}
			
			String colName = (String)fieldAttributes.getDataAt(i, 1);
			String fieldPar = "  " + colName;	//$NON-NLS-1$ nil
			if (loadBean.getDataFileFormat().equals("FIXED_LENGTH")) 
			{
				String val = (String)fieldAttributes.getDataAt(i, 3);
				if (val == null || val.equals(""))
					continue;
				fieldPar += "  POSITION("; //$NON-NLS-1$
				fieldPar += val;
				fieldPar += ":"; //$NON-NLS-1$ nil
				int p1 = Integer.parseInt(val);
				val = (String)fieldAttributes.getDataAt(i, 4);
				int p2 = p1 + Integer.parseInt(val);
				p2--;
				fieldPar += p2;
				fieldPar += ")"; //$NON-NLS-1$ nil
			}

			String val = (String)fieldAttributes.getDataAt(i, 2);
			String columnType = mapColumnTypes(val);
			fieldPar += " " + columnType; //$NON-NLS-1$ nil

			val = (String)fieldAttributes.getDataAt(i, 5);
			if(val != null && !val.equals(""))
				fieldPar += " " //$NON-NLS-1$
			+ "NULLIF" + " " + colName + val; //$NON-NLS-1$ nil

			val = (String)fieldAttributes.getDataAt(i, 6);
			if(val != null && !val.equals(""))
				fieldPar += " " + "DEFAULTIF" //$NON-NLS-1$
			+ " " + colName + val; //$NON-NLS-1$ nil
			
			fieldIdx--;
			fieldArr[fieldIdx] = fieldPar;
		}
		
		boolean needComma = false;
		for (int i=0; i<highestFieldIdx; i++)
		{
			if (fieldArr[i] == null) 
			{
				if (!loadBean.isCharacterDelimited())
					continue;
				fieldArr[i] = "  pseudo_field" + (i+1)
						+ " FILLER CHAR";
			}
			if (needComma) 
				par += ",\n"; //$NON-NLS-1$ nil
			needComma = true;
			par += fieldArr[i];
		}

		// line break after the last column listed
		par += "\n";

		par += ")\n";
		return par;
	}//generateControlFileContents
	

	/**
	 * Maps the column types in the mapping table with column types in the
	 * control file. That is the mapping from column types to control file can be
	 * found out here
	 * @param type Column type
	 * @return String Control file column type
	 */

	private static String mapColumnTypes(String type)
	{
		if(type.equals("VARCHAR2") || type.equals("CHAR") || type.equals("NCHAR") || type.equals("VARCHAR") || type.equals("NVARCHAR2") || type.equals("CLOB") || type.equals("NCLOB") || type.equals("LONG"))
			return "CHAR";
		if(type.equals("DATE") || type.equals("INTERVAL DAY TO SECOND") || type.equals("INTERVAL YEAR TO MONTH") || type.equals("TIMESTAMP") || type.equals("TIMESTAMP WITH TIME ZONE") || type.equals("TIMESTAMP WITH LOCAL TIME ZONE"))
			return "DATE";
		if(type.equals("NUMBER"))
			return "INTEGER EXTERNAL";
		if(type.equals("FLOAT"))
		{
			return "FLOAT EXTERNAL";
		} else if (type.equals("BINARY_DOUBLE"))
		{
			return "DECIMAL EXTERNAL";
		} else if (type.equals("RAW") || type.equals("LONG RAW"))
		{
			return "RAW";
		}
		else
		{			
			return "CHAR";
		}
	}//mapColumnTypes
}

/*
 * Holds the state of a dataset editor: name, folder, script text, edit mode, option flags, and a
 * table of rows that each pair one host with include and exclude path lists. parseScript reads
 * script text into DatasetPathItem objects, and populateDatasetPathList turns those into
 * DictionaryData rows in m_datasetPathList. setValueFromRequest and updatePathDataFromRequest
 * rebuild or patch the rows from request parameters named datasetPathTable:*, and doUpdateScript
 * writes the rows back out as script text. Each row's field IDs, link scripts and host URL carry
 * its position, so they are regenerated whenever rows shift. The host mapping from
 * setEMHostClientHostMapping must be set before any row is built, because it is read without a
 * null check.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.ob.DatasetPathItem;
import oracle.sysman.emo.ob.ObConstants;

import org.apache.log4j.Category;

public class DatasetDetailsDS
{
	private final static Category m_logger = Category.getInstance("em.ob");

	/**
	 * Values of m_datasetEditMode. Only these two are ever stored, so isModeScript and isModeGui
	 * are always opposites.
	 */
	public static final String MODE_SCRIPT = "script";
	public static final String MODE_GUI = "helper_gui";
	/**
	 * Keys for the host, include and exclude columns of each table row. setValueFromRequest writes
	 * the same keys as literal strings, so both spellings must stay in step.
	 */
	public static final String COLUMN_HOST = "clmn_host";
	public static final String COLUMN_INCLUDE_PATH = "clmn_includepath";
	public static final String COLUMN_EXCLUDE_PATH = "clmn_excludepath";

	private ResourceBundle m_obBundle;

	private String m_datasetName = null;
	private String m_datasetFolder = null;
	/**
	 * A new dataset starts from the template script in GUI mode.
	 */
	private String m_datasetScript = ObConstants.DS_TEMPLATE.toString();
	private String m_datasetEditMode = MODE_GUI;
	private boolean m_includeCatalog = false;
	private boolean m_excludeOracleDbFiles = false;

	/**
	 * isReadOnly returns the negation of this flag.
	 */
	private boolean m_editDatasetText = false;
	/**
	 * Cleared by parseScript when the script holds something the row table cannot express.
	 * Clearing it also forces script mode.
	 */
	private boolean m_allowModeGui = true;
	private boolean m_isPrevChoiceTemp = false;
	private boolean m_isAllowSaveDataset = false;
	/**
	 * Rows of the path table. Null means getDatasetPathList will seed fresh rows on its next call.
	 */
	private GenDataObjectList m_datasetPathList = null;
	/**
	 * Maps a host name shown in the table to another host name. A non-empty value sets the row's
	 * enableRfs flag to true.
	 */
	private HashMap m_obHostEMHostMapping = null;
	private String m_obAdminHost = null; 
	/**
	 * When set, new blank rows are seeded from the first five of these hosts instead of the admin
	 * host.
	 */
	private String[] m_obHostList = null;
	private String m_hostLovUrl = null;
	/**
	 * Recomputed whenever rows are rebuilt. Stays true while every row has the same host string,
	 * which is kept in m_singleDSHost.
	 */
	private boolean m_isSingleHost = true;
	private String m_singleDSHost = null;

	/**
	 * Selects how many directory levels up the relative path in the link scripts goes.
	 */
	private boolean m_isDSPage = false;

	public DatasetDetailsDS(ResourceBundle obBundle)
	{
		m_obBundle = obBundle;
	}	


	public void setDatasetName(String name)
	{
		m_datasetName = name;
	}

	public String getDatasetName()
	{
		return m_datasetName;
	}
	
	public boolean isNonEmptyDatasetName()
	{
		return (m_datasetName!= null && m_datasetName.length() > 0);
	}

	public void setDatasetFolder(String path)
	{
		m_datasetFolder = path;
	}

	public String getDatasetFolder()
	{
		return m_datasetFolder;
	}

	public void setDatasetScript(String script)
	{
		m_datasetScript = script;
	}

	public String getDatasetScript()
	{
		return m_datasetScript;
	}


	/**
	 * Joins the folder and the name with exactly one slash. Folder "/a/" or "/a" with name "ds"
	 * both give "/a/ds". A null or empty folder gives the name alone.
	 */
	public String getFullDatasetName()
	{
		String fullName = "";
		if(m_datasetFolder != null && (m_datasetFolder.length() > 0))
		{
			fullName = m_datasetFolder;  
			fullName = fullName + ((m_datasetFolder.endsWith("/") ? m_datasetName : '/' + m_datasetName ));
		}
		else
			fullName = m_datasetName;
		return fullName;
	}

	public void setObAdminHost(String host)
	{
		m_obAdminHost = host;
	}

	public String getObAdminHost()
	{
		return m_obAdminHost;
	}

	public boolean isModeScript()
	{
		return m_datasetEditMode.equals(MODE_SCRIPT);
	}

	public boolean isAllowModeGui()
	{
		return m_allowModeGui;
	}
	
	/**
	 * Passing false also switches to script mode. Passing true leaves the current mode unchanged.
	 */
	public void setAllowModeGui(boolean val)
	{
		m_allowModeGui = val;
		if (m_allowModeGui == false)
			setModeScript(true);
	}
		
	public void setModeScript(boolean val)
	{
		m_datasetEditMode = (val ? MODE_SCRIPT : MODE_GUI);			
	}

	public boolean isModeGui()
	{
		return m_datasetEditMode.equals(MODE_GUI);
	}
	
	public void setModeGui(boolean val)
	{
		setModeScript(!val);
	}

	public boolean isExcludeOracleDbFiles()
	{
		return m_excludeOracleDbFiles;
	}

	public void setExcludeOracleDbFiles(boolean val)
	{
		m_excludeOracleDbFiles = val;
	}
	
	public boolean isReadOnly()
	{
		return !m_editDatasetText;
	}

	public boolean isEditDatasetText()
	{
		return m_editDatasetText;
	}

	public void setEditDatasetText(boolean val)
	{
		m_editDatasetText = val;
	}

	public boolean isIncludeCatalog()
	{
		return m_includeCatalog;
	}

	public void setIncludeCatalog(boolean val)
	{
		m_includeCatalog = val;
	}

	public void setPrevChoiceTemp(boolean val)
	{
		m_isPrevChoiceTemp = val;
	}

	public boolean isPrevChoiceTemp()
	{
		return m_isPrevChoiceTemp;
	}

	public void setAllowSaveDataset(boolean val)
	{
		m_isAllowSaveDataset = val;
	}

	public boolean isAllowSaveDataset()
	{
		return m_isAllowSaveDataset;
	}

	/**
	 * Builds one DatasetPathItem per "include host" block. It first resets GUI mode, GUI
	 * permission and the catalog flag, but it does not reset the Oracle-files flag. Lines are
	 * split on newlines, trimmed, and dropped if they start with "#". An empty script, or one made
	 * only of comments, gives an empty list. Statements that come before any host line still
	 * produce an item with a null host. For example, a script holding only "include catalog" gives
	 * one item with no host and no paths.
	 */
	public ArrayList parseScript(String script, boolean readonly)
	{
		ArrayList result = new ArrayList();
		StringTokenizer lineToken = new StringTokenizer(script, "\n");
		int tokenCount = lineToken.countTokens();
		ArrayList lines = new ArrayList();
		setAllowModeGui(true);
		setModeGui(true);
		setIncludeCatalog(false);

		// The inner loop below consumes lines into the current item until it meets a second
		// "include host". The outer loop then starts a new item at that same line.
		if(tokenCount > 0)
		{
			while(lineToken.hasMoreTokens())
			{
				String temp = lineToken.nextToken().trim();
				if(!temp.startsWith("#")) 
				{	
					lines.add(temp);
				}	
			}
			int lineCount = lines.size();
			int pointer = 0;
			while(pointer < lineCount)
			{
				DatasetPathItem item = new DatasetPathItem();
				item.setIsReadOnly(readonly);
				StringBuffer inclPathBuff = new StringBuffer();
				StringBuffer exPathBuff = new StringBuffer();
				StringBuffer nextExPathBuff = new StringBuffer();
				boolean isAdd = true;
				boolean isExclude = false;
				while(pointer < lineCount)
				{
					String elementStr = (String)lines.get(pointer);
					// Example: "include host h1 {" is reduced to "h1". A blank first item still
					// takes the host, because only a non-null host ends the item.
					if(elementStr.startsWith("include host"))
					{
						if(item.getHostName() != null)
						{
							break;
						}
						else 
						{
							elementStr = elementStr.replaceFirst("include host","");
							String regex = "\\{";
							elementStr = elementStr.replaceAll(regex, "");
							item.setHostName(elementStr.trim());
							pointer++;
						}	
					}

					else if(elementStr.startsWith("include path"))
					{
						elementStr = elementStr.replaceFirst("include path","");
						if(elementStr.indexOf("{")> -1)
							elementStr = elementStr.substring(0,elementStr.indexOf("{"));
						elementStr = elementStr.trim();
						if(elementStr.startsWith("\""))
							elementStr = elementStr.substring(1, elementStr.length());
						if(elementStr.endsWith("\""))
							elementStr = elementStr.substring(0, elementStr.length() - 1);
						inclPathBuff.append(elementStr.trim());	
						inclPathBuff.append(",");
						pointer++;
					}

					else if(elementStr.startsWith("exclude name") && !isExclude)
					{
						elementStr = elementStr.replaceFirst("exclude name","");
						elementStr = elementStr.trim();
						if(elementStr.startsWith("\""))
							elementStr = elementStr.substring(1, elementStr.length());
						if(elementStr.endsWith("\""))
							elementStr = elementStr.substring(0, elementStr.length() - 1);
						exPathBuff.append(elementStr); 
						if(!elementStr.endsWith("}"))
						{						
						exPathBuff.append(",");
						pointer++;
						}
						else{
						isExclude=true;}
					}		
					else if(elementStr.startsWith("exclude path") && !isExclude )
					{
						elementStr = elementStr.replaceFirst("exclude path","");
						elementStr = elementStr.trim();
						if(elementStr.startsWith("\""))
							elementStr = elementStr.substring(1, elementStr.length());
						if(elementStr.endsWith("\""))
							elementStr = elementStr.substring(0, elementStr.length() - 1);
						exPathBuff.append(elementStr);
						if(!elementStr.endsWith("}"))
						{						
						exPathBuff.append(",");
						pointer++;
						}
						else{
						isExclude=true;}
					}			
					else if((elementStr.startsWith("exclude name") || elementStr.startsWith("exclude path")) && isExclude)
					{
						elementStr = elementStr.substring("exclude path".length()).trim();
						if(elementStr.startsWith("\""))
							elementStr = elementStr.substring(1, elementStr.length());
						if(elementStr.endsWith("\""))
							elementStr = elementStr.substring(0, elementStr.length() - 1);
						nextExPathBuff.append(elementStr).append(",");
						pointer++;
					}
					else if(elementStr.equals("}"))
					{
						if(isExclude && nextExPathBuff.length() > 0 && !nextExPathBuff.toString().equals(exPathBuff.toString()))
							setAllowModeGui(false);
						nextExPathBuff.setLength(0);
						pointer++;
						isExclude = true;
					}			
					else if(elementStr.startsWith("include catalog"))
					{
						pointer++;
						setIncludeCatalog(true);
					}			
					else if(elementStr.startsWith("exclude oracle database files"))
					{
						pointer++;
						setExcludeOracleDbFiles(true);
					}			
					else
					{
						setAllowModeGui(false);
						pointer++;
					}	
				}
				// Trims the trailing comma and any stray quote. Example: "a,b," becomes "a,b" and
				// "/u01,/u02," becomes "/u01,/u02".
				if(isAdd) 
				{
					if(exPathBuff.length() > 0) 
					{
						String excludePath = exPathBuff.toString().trim();
						if(excludePath.startsWith("\""))
							excludePath = excludePath.substring(1, excludePath.length());
						if(excludePath.endsWith("\""))
							excludePath = excludePath.substring(0, excludePath.length() - 1);
						if(excludePath.endsWith(","))
							excludePath = excludePath.substring(0, excludePath.length() - 1);
						item.setExcludedPath(excludePath);
					}	
					if(inclPathBuff.length() > 0)
					{
						String includedPath = inclPathBuff.toString().trim();				
						if(includedPath.endsWith(","))
							includedPath = includedPath.substring(0, includedPath.length() - 1);
						if(includedPath.startsWith("\""))
							includedPath = includedPath.substring(1, includedPath.length());
						if(includedPath.endsWith("\""))
							includedPath = includedPath.substring(0, includedPath.length() - 1);

						item.setIncludedPath(includedPath);
					}	
					result.add(item);
				}
			}	
		}
		return result;
	}

	/**
	 * Replaces the rows with the parsed script's items and recomputes the single-host state.
	 * Example: hosts h1, h1, h2 leave m_isSingleHost false. An empty script leaves it true with a
	 * null host. A null host appears as "" in the row.
	 */
	public void populateDatasetPathList(String script, boolean readonly)
	{
		ArrayList tmpArr = parseScript(script, readonly);
		m_isSingleHost = true;
		m_singleDSHost = null;
		
		if(tmpArr != null)
		{
			resetDatasetPathList();
			m_datasetPathList = new GenDataObjectList(true);
			
			for(int i = 0; i < tmpArr.size(); i++)
			{
				DatasetPathItem item = (DatasetPathItem) tmpArr.get(i);
				DictionaryData rows = new DictionaryData();			

				String tempStr = (item.getHostName() == null ? "" : item.getHostName());
	
				if(m_isSingleHost)
				{
					if(m_singleDSHost == null)
						m_singleDSHost = tempStr;
	
					else if(!m_singleDSHost.equals(tempStr))
						m_isSingleHost = false;
				}
	
				rows.put(COLUMN_HOST, tempStr);
	
				// Requires the host mapping to be set. A missing or empty mapped host disables
				// enableRfs for the row.
				String EmHost = (String) m_obHostEMHostMapping.get(tempStr);
	
				if(EmHost == null || EmHost.length() <= 0)	
					rows.put("enableRfs", "false");
	
				else
					rows.put("enableRfs", "true");
	
				tempStr = (item.getIncludedPath() == null ? "" : item.getIncludedPath());
				rows.put(COLUMN_INCLUDE_PATH, tempStr);
				tempStr = (item.getExcludedPath() == null ? "" : item.getExcludedPath());
				rows.put(COLUMN_EXCLUDE_PATH, tempStr);		
				// The row's index i is built into the link-script field IDs, so they point at this
				// row's input fields.
				rows.put("include_lov_script", getRfsLovScript("includedpath",i));
				rows.put("exclude_lov_script", getRfsLovScript("excludedpath",i));
				rows.put("host_lov_url", getHostLovUrl(i));
				m_datasetPathList.addItem(rows);
			}
		}
	}

	/**
	 * Creates the list lazily. With no host list it seeds one row for the admin host; otherwise it
	 * seeds one row for each of the first five listed hosts.
	 */
	public GenDataObjectList getDatasetPathList()
	{
		if(m_datasetPathList == null)
		{
			m_datasetPathList = new GenDataObjectList(true);
			if(m_obHostList == null)
			{
				addNewRow(getObAdminHost());
			}
			else
			{				
				addNewRows();
			}
		}	
		return m_datasetPathList;
	}

	public void resetDatasetPathList()
	{
		m_datasetPathList = null;
	}

	/**
	 * Rebuilds the rows from the posted form, then appends blank rows seeded the same way as in
	 * getDatasetPathList.
	 */
	public GenDataObjectList updateAndAddRow(PageInfo  pageInfo)
	{
		resetDatasetPathList();
		setValueFromRequest(pageInfo);
		return addNewRows();
	}

	/**
	 * Rebuilds the rows from the posted form, then removes every row whose selected parameter is
	 * present.
	 */
	public GenDataObjectList deleteSelectedData(PageInfo pageInfo) 
	{
		resetDatasetPathList();
		setValueFromRequest(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();	
		String len = request.getParameter("datasetPathTable:length");
		int noOfrows = 0;
		if(len != null && len.trim().length() > 0)
			noOfrows = Integer.parseInt(len);

		// Removes from the highest index down, so each removal leaves lower indices in place.
		// Example: with rows 1 and 3 selected out of five, removing 1 first would move old row 4
		// into index 3.
		for(int i = noOfrows-1; i>=0 ;i--)
		{
			String selected = request.getParameter("datasetPathTable:selected:" + i);	
			if(selected != null) 
			{				
				m_datasetPathList.removeItem(i);	
			}
		}
		/* populate the lovscript */
		for(int j=0; j<m_datasetPathList.getLength(); j++)
		{
			DictionaryData rows = (DictionaryData) m_datasetPathList.getItem(j);
			rows.put("include_lov_script", getRfsLovScript("includedpath",j));
			rows.put("exclude_lov_script", getRfsLovScript("excludedpath",j));
			rows.put("host_lov_url", getHostLovUrl(j));	
		}	
		// If every row was deleted, fresh seed rows are added so the table is never left empty.
		if(m_datasetPathList.getLength() == 0)
		{
			addNewRows();
		}
		return m_datasetPathList;
	}

	private GenDataObjectList addNewRows()
	{
		if(m_obHostList == null)
			return addNewRow(getObAdminHost());
		// Example: eight listed hosts give rows for the first five only.
		int maxInit = (m_obHostList.length > 5 ? 5 : m_obHostList.length);
		for(int i = 0; i < maxInit; i++)
		{
			String host = m_obHostList[i];
			addNewRow(host);
		}
		return m_datasetPathList;
	}

	/**
	 * Needs m_datasetPathList to exist already. The new row's index equals the current length,
	 * read before the row is added.
	 */
	private GenDataObjectList addNewRow(String host)
	{
		DictionaryData rows = new DictionaryData();
		rows.put(COLUMN_HOST, host);

		String EmHost = (String) m_obHostEMHostMapping.get(host);
		if(EmHost == null || EmHost.length() <= 0)	
			rows.put("enableRfs", "false");
		else
			rows.put("enableRfs", "true");

		rows.put(COLUMN_INCLUDE_PATH, "");
		rows.put(COLUMN_EXCLUDE_PATH, "");		
		rows.put("include_lov_script", getRfsLovScript("includedpath",m_datasetPathList.getLength()));
		rows.put("exclude_lov_script", getRfsLovScript("excludedpath",m_datasetPathList.getLength()));
		rows.put("host_lov_url", getHostLovUrl(m_datasetPathList.getLength()));
		m_datasetPathList.addItem(rows);
		return m_datasetPathList;
	}

	/**
	 * Returns JavaScript that records the URL-encoded field ID, such as
	 * "datasetPathTable:includedpath:3", and opens the lookup dialog. On the dataset page the
	 * relative URL goes one level up; otherwise it goes two.
	 */
	private String getRfsLovScript(String fieldname, int index)
	{
		String fieldID = URLUtil.encode("datasetPathTable:" + fieldname + ":" + index);
		String lovScript = null;
		if(m_isDSPage)
			lovScript = "setLovName('"+ fieldID +"'); openWindow(top, '../page/rfs/postBackWithEvent', 'lovWindow', {width:750, height:550}, true, 'dialog', myCallBack);";
		else
			lovScript = "setLovName('"+ fieldID +"'); openWindow(top, '../../page/rfs/postBackWithEvent', 'lovWindow', {width:750, height:550}, true, 'dialog', myCallBack);";

		return lovScript;
	}

	/**
	 * Adds the encoded hostname field ID to the stored base URL as an extra query parameter after
	 * "&".
	 */
	private String getHostLovUrl(int index)
	{
		String fieldID = URLUtil.encode("datasetPathTable:" + "hostname" + ":" + index);
		return getHostLovUrl() + "&lovName=" + fieldID; 
	}
	
	public void setHostLovUrl(String url)
	{
		m_hostLovUrl = url;
	}

	public String getHostLovUrl()
	{
		return m_hostLovUrl;
	}

	/**
	 * Replaces the rows with those posted, using datasetPathTable:length as the count, trimming
	 * each host, and recomputing the single-host state. Any exception, such as a non-numeric
	 * length or a missing host parameter, is printed and swallowed, which leaves the rows read so
	 * far.
	 */
	public void setValueFromRequest(PageInfo pageInfo)
	{
		try
		{
			HttpServletRequest request = pageInfo.getServletRequest();		
			setDatasetName(request.getParameter("datasetName"));
		
			String len = request.getParameter("datasetPathTable:length");
			int noOfrows = 0;
			if(len != null && len.trim().length() > 0)
				noOfrows = Integer.parseInt(len);
		
			String hostname = null;
			String includedpath = null;
			String excludedpath = null;
		
			m_isSingleHost = true;
			m_singleDSHost = null;
			m_datasetPathList = new GenDataObjectList(true);
		
			for(int i = 0; i < noOfrows ;i++)
			{
				hostname = request.getParameter("datasetPathTable:hostname:" + i);
				hostname = hostname.trim();
				includedpath = request.getParameter("datasetPathTable:includedpath:" + i);	
				excludedpath = request.getParameter("datasetPathTable:excludedpath:" + i);
			
				DictionaryData rows = new DictionaryData();
				rows.put("clmn_host", hostname);

				String EmHost = (String) m_obHostEMHostMapping.get(hostname);
			
				if(EmHost == null || EmHost.length() <= 0)	
					rows.put("enableRfs", "false");
				else	
					rows.put("enableRfs", "true");

				rows.put("clmn_includepath", includedpath);
				rows.put("clmn_excludepath", excludedpath);		
				rows.put("include_lov_script", getRfsLovScript("includedpath",i));
				rows.put("exclude_lov_script", getRfsLovScript("excludedpath",i));
				rows.put("host_lov_url", getHostLovUrl(i));
			
				if(m_isSingleHost)
				{
					if(m_singleDSHost == null)
						m_singleDSHost = hostname;
					else if(!m_singleDSHost.equals(hostname))
						m_isSingleHost = false;
				}		
				m_datasetPathList.addItem(rows);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Overwrites only the include and exclude paths of existing rows by index, keeping hosts and
	 * enableRfs. It needs a row list at least as long as the posted length. Otherwise the
	 * exception is printed and the rows after it stay unchanged.
	 */
	public void updatePathDataFromRequest(PageInfo pageInfo)
	{
		try
		{

			HttpServletRequest request = pageInfo.getServletRequest();		
			setDatasetName(request.getParameter("datasetName"));
			String len = request.getParameter("datasetPathTable:length");
			int noOfrows = 0;
			if(len != null && len.trim().length() > 0)
				noOfrows = Integer.parseInt(len);
		
			String includedpath = null;
			String excludedpath = null;
		
			for(int i = 0; i < noOfrows ;i++)
			{
			
				includedpath = request.getParameter("datasetPathTable:includedpath:" + i);	
				excludedpath = request.getParameter("datasetPathTable:excludedpath:" + i);	
		
				setPathDataAt("includedpath", i, includedpath);
				setPathDataAt("excludedpath", i, excludedpath);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Writes the rows back into script text and stores it only if every row passes the checks;
	 * returns whether it did. A null list returns false and adds no error. An empty list adds
	 * SCRIPT_UPDATE_FAILURE. The catalog and Oracle-files lines come first, then one include host
	 * block per row with a host.
	 */
	public boolean doUpdateScript(Hashtable errors)
	{
		boolean isProper = false;

		if(m_datasetPathList != null)
		{
			int lines = 0;
			int size = m_datasetPathList.getLength();
			StringBuffer scriptBuff = new StringBuffer();
			if(size > 0)
			{				
				if(isIncludeCatalog())
				{				
					scriptBuff.append("\n");
					scriptBuff.append("include catalog");
					scriptBuff.append("\n");
				}
				if(isExcludeOracleDbFiles())
				{				
					scriptBuff.append("\n");
					scriptBuff.append("exclude oracle database files");
					scriptBuff.append("\n");
				}			
				boolean isScriptChange = false;
				boolean ishostExist = true;
				boolean isPathExist = true;

				for(int i = 0; i < size; i++)
				{
					StringBuffer exPathBuf = new StringBuffer();
					DictionaryData tempItem  = (DictionaryData) m_datasetPathList.getItem(i);
					String host = (String) tempItem.selectValue( null, COLUMN_HOST);
					String includePath = (String) tempItem.selectValue(null, COLUMN_INCLUDE_PATH);					
					if(includePath != null)  includePath = includePath.trim();
					String excludePath = (String) tempItem.selectValue(null, COLUMN_EXCLUDE_PATH);
					if(excludePath != null) excludePath = excludePath.trim();
					// Rows whose three columns are all null are skipped. If every row is skipped,
					// SCRIPT_UPDATE_FAILURE is reported.
					if(host != null || includePath != null || excludePath != null)
					{
						if(!isScriptChange)
							isScriptChange = true;
						// An empty host still counts as present, so it triggers the
						// HOST_NAME_REQUIRED error below.
						if(host != null && host.length() > 0)
						{
							scriptBuff.append("\n");
							scriptBuff.append("include host");
							scriptBuff.append(" ");
							scriptBuff.append(host);
							scriptBuff.append(" ");
							scriptBuff.append("{");
							scriptBuff.append("\n");
							if(!isScriptChange)
								isScriptChange = true;
							// The whole string is checked here through its first path; each path
							// is checked again below. A host without an absolute include path
							// marks the path error.
							if(includePath != null && includePath.length() > 0 && isAbsolutePath(includePath))
							{		
								if(excludePath != null && excludePath.length() > 0)
								{
									exPathBuf.append(" ");
									exPathBuf.append("{");
									exPathBuf.append("\n");
									// Each exclude token that contains a slash or backslash is
									// written as "exclude path"; any other token is written as
									// "exclude name". Example: "*.log, /tmp/x" gives exclude name
									// "*.log" and exclude path "/tmp/x".
									StringTokenizer st = new StringTokenizer(excludePath, ",");
									while(st.hasMoreTokens())
									{
										String token = st.nextToken().trim();
	
										if(token != null && !token.equals(""))
										{
											if(token.indexOf(Character.toString('/')) > -1 || token.indexOf(Character.toString('\\')) > -1)
											{	
												exPathBuf.append("     ");
												exPathBuf.append("exclude path");
											}		
											else
											{
												exPathBuf.append("     ");
												exPathBuf.append("exclude name");
											}
											exPathBuf.append(" \"");
											exPathBuf.append(token.trim());
											exPathBuf.append("\"");
											exPathBuf.append("\n");
										}
									}
									exPathBuf.append("    ");
									exPathBuf.append("}");
									exPathBuf.append("\n");
								}
								// The same exclude block follows every include path of the host.
								// Example: include "/u01,/u02" with exclude "*.log" writes two
								// include path lines, each with its own block holding exclude name
								// "*.log".
								String exPathStr = exPathBuf.toString();
								StringTokenizer inclTokenizer = new StringTokenizer(includePath, ",");	
								while(inclTokenizer.hasMoreTokens())
								{
									String token = inclTokenizer.nextToken().trim();
									// An empty or relative token stops this host's paths and marks
									// the path error, so the script is not stored.
									if(token == null || token.equals("") || !isAbsolutePath(token))
									{
										isPathExist = false;
										break;
									}	
									scriptBuff.append("   ");
									scriptBuff.append("include path");
									scriptBuff.append(" \"");
									scriptBuff.append(token);
									scriptBuff.append("\"");
									if(exPathStr.length() > 0)
										scriptBuff.append(exPathStr);
									else
										scriptBuff.append("\n");				
								}		
							}
							else if(isPathExist)
							{
								isPathExist = false;
							}
							// The host block's closing brace gets no newline, because the next
							// block starts with one.
							scriptBuff.append("}");
						}
						else if(ishostExist)
						{
							ishostExist = false;
						}
					}			
				}			
				// A host error is reported in place of a path error. Both use the same ERROR key.
				if(isScriptChange)
				{
					if(ishostExist && isPathExist)
					{
						String script = scriptBuff.toString();
						String[] arr = script.split("\n");					
						if(arr != null)
							lines = arr.length;
	
						setDatasetScript(script);					
						isProper = true;
					}
					else if(!ishostExist)
					{						
						errors.put(m_obBundle.getString("ERROR"), m_obBundle.getString("HOST_NAME_REQUIRED"));
					}
					else if(!isPathExist)
					{
						errors.put(m_obBundle.getString("ERROR"), m_obBundle.getString("INCLUDE_PATH_NAME_REQUIRED"));
					}

				}
				else
				{				
					errors.put(m_obBundle.getString("ERROR"), m_obBundle.getString("SCRIPT_UPDATE_FAILURE"));
				}	

			}
			else
			{				
				errors.put(m_obBundle.getString("ERROR"), m_obBundle.getString("SCRIPT_UPDATE_FAILURE"));
			}	

		}
		return isProper;		
	}	


	/**
	 * Both accessors index the current row list directly, so the index must be within its length.
	 */
	public String getHostAt(int index)
	{	
		DictionaryData tempItem  = (DictionaryData) m_datasetPathList.getItem(index);
		return (String) tempItem.selectValue( null, COLUMN_HOST);
	}

	/**
	 * Changing the host also recomputes enableRfs from the host mapping.
	 */
	public void setHostAt(String host, int index)
	{
		DictionaryData tempItem  = (DictionaryData) m_datasetPathList.getItem(index);
		tempItem.put(COLUMN_HOST, host);
		String EmHost = (String) m_obHostEMHostMapping.get(host);

		if(EmHost != null && EmHost.length() > 0)		
			tempItem.put("enableRfs", "true");
		else
			tempItem.put("enableRfs", "false");
	}

	/**
	 * The column type is matched without regard to case. Any value other than includedpath or
	 * excludedpath changes nothing.
	 */
	public void setPathDataAt(String columnType, int index, String absPath)
	{
		DictionaryData tempItem  = (DictionaryData) m_datasetPathList.getItem(index);
		if(columnType.equalsIgnoreCase("includedpath"))
			tempItem.put(COLUMN_INCLUDE_PATH,absPath);
		else
		if(columnType.equalsIgnoreCase("excludedpath"))
			tempItem.put(COLUMN_EXCLUDE_PATH,absPath);
	}

	public void setEMHostClientHostMapping(HashMap map)
	{
		m_obHostEMHostMapping = map;
	}
	
	public String getEMHostForObHost(String obHost)
	{
		return (String) m_obHostEMHostMapping.get(obHost);
	}

	public void setObHostList(String[] arrHosts)
	{
		m_obHostList = arrHosts;
	}

	/**
	 * Accepts paths that start with "/" or whose second character is ":", as in "C:\data". Strings
	 * of length zero or one also pass, because the relative test needs at least two characters.
	 * Example: "data/x" fails.
	 */
	private boolean isAbsolutePath(String path)
	{
		boolean isAbsPath = true;
		if(path == null)
			isAbsPath = false;		
		else if( (!path.startsWith(Character.toString('/'))) && path.length() > 1 && (!Character.toString(path.charAt(1)).equals(":")))
		{		
			isAbsPath = false;		
		}		
		return isAbsPath;
	}

	public boolean isSingleDSHost()
	{
		return m_isSingleHost;
	}

	/**
	 * Returns the shared host only while every row uses it; otherwise it returns null.
	 */
	public String getSingleDSHost()
	{
		return m_isSingleHost ? m_singleDSHost : null;
	}

	public void setDSPage(boolean b)
	{
		m_isDSPage = b;
	}
}

/*
 * Backs the create, edit and view pages for a Scheduler job class, keeping edited values in a
 * current attribute set and loaded values in an original set. Setters write only to the current
 * set. When an existing class is committed, the two sets are compared and one PL/SQL block of
 * dbms_scheduler set_attribute and set_attribute_null calls is run, binding values in the same
 * order the fragments add placeholders; the current set then becomes the new original. Creation is
 * handed to the parent's commit. Two picker lists, resource consumer groups and services, are
 * queried on demand, cached until a new search is flagged, and paged 25 rows at a time.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.NUMBER;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ClassMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

public class JobClass extends SchemaObject
{

  /**
   * Created lazily by getSQLGenerator from ClassSQLGenerator.getSQLGenerator.
   */
  private ClassSQLGenerator		m_classSQLGenerator = null;
  
  /**
   * Cached result of the last consumer group search. It is null until getRscGrpList runs, so the
   * block size, max and start methods need that call first.
   */
  private oracle.sysman.db.util.GenDataObjectList	  m_rscGrpList	     = null;
  private oracle.sysman.db.util.GenDataObjectList	  m_loggingList		 	 = null;
  /**
   * Search text for the consumer group picker; empty or null matches every group.
   */
  private String 		m_rscGrpName			  = "";
  /**
   * One-based first row of the shown page of consumer groups; each new search resets it to 1.
   */
  private int    		m_rscGrpVal			  = 1;
  /**
   * When true, the next getRscGrpList call reruns the query instead of returning the cached list.
   */
  private boolean 		m_bNewRscGrpSearch = true;

  /**
   * Same roles as the consumer group fields above, for the service picker.
   */
  private oracle.sysman.db.util.GenDataObjectList	  m_serviceList	     = null;
  private String 		m_serviceName			  = "";
  private int    		m_serviceVal			  = 1;
  private boolean 		m_bNewServiceSearch = true;
  
  private String 			  m_cancelURL	= "";
  /**
   * Only stored and returned by this class.
   */
  private boolean            m_needInit          = false;


  /**
   * Starts with separate current and original attribute sets so that commit can compare them.
   */
  public JobClass()
  {
	setCurrentAttributes(new ClassAttributes());
	setOriginalAttributes(new ClassAttributes());
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
  	if (m_classSQLGenerator == null)
  	{
  		m_classSQLGenerator = ClassSQLGenerator.getSQLGenerator();
  	}
  	return m_classSQLGenerator;
  }


  public EMObjectInitializer getInitializer()
  {
	// Only initialization type 0 has an initializer; any other type gets null.
	int		iniType = getInitializationType();

	if (iniType == 0)
	{
	  return ClassInitializer.getInstance();
	}

    return null;
  }


  public void initializeAll() throws AdminObjectException
  {
	// A class being created has nothing in the database to load, so loading runs only when
	// editing.
	boolean	creating = isCreating();
	if (creating == false)
	{
	  initialize();
	}
  }

  public boolean getIsVer11Higher()
   {
   	  // Without a connection the version is treated as below 11.0, which hides the failed-runs
   	  // logging option.
   	  EMConnection conn = getEMConnection();
   	  if (conn != null)
   	  {
   	  	return conn.isVersionEqualOrHigher("11.0");
   	  }
   	  return false;

   }

  public String getClassName()
  {
	String	cname = getName();

	// A null name reads as an empty string, so validate and the headers never receive null.
	if (cname == null)
	  return cname = "";

	return BeanUtils.prepForDisplay(cname);
  }

  public void setClassName(String cname)
  {
	  // Stored in SQL form; getClassName converts it back with prepForDisplay.
	  setName(BeanUtils.prepForSQL(cname));
  }

  public void setLoggingLevel(String loggingLevel)
   {
 	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
 	 current.m_loggingLevel = loggingLevel;
   }

   public String getLoggingLevel()
   {
 	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
 	 return current.m_loggingLevel;
   }


  public void setComments(String comments)
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 current.m_comments = comments;
  }

  public String getLogHistory()
  {
     ClassAttributes current = (ClassAttributes) getCurrentAttributes();
  	 return current.m_logHistory;
  }

  public void setLogHistory(String logHistory)
  {
    ClassAttributes current = (ClassAttributes) getCurrentAttributes();
    current.m_logHistory = logHistory;
  }

  public String getComments()
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 return current.m_comments;
  }

  public void setService(String service)
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 current.m_service = service;
  }

  public String getService()
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 return current.m_service;
  }

  public void setRscGroup(String rscGroup)
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 current.m_rscGroup = rscGroup;
  }

  public String getRscGroup()
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 return current.m_rscGroup;
  }

  public void setPurgePolicy(String purgePolicy)
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 current.m_purgePolicy = purgePolicy;
  }

  public String getPurgePolicy()
  {
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	 return current.m_purgePolicy;
  }

  public void setRscGrpName(String val)
  {
  	m_rscGrpName = val;
  }

  public String getRscGrpName()
  {
  	return m_rscGrpName;
  }
  public int getRscGrpVal()
  {
  	return m_rscGrpVal;
  }

  public int getRscGrpMinValue()
  {
  	return 1;
  }

  public int getRscGrpBlockSize()
  {
  	return m_rscGrpList.getBlockSize();
  }

  public int getRscGrpMaxValue()
  {
  	return m_rscGrpList.getMax();
  }

  public void setRscGrpSearch(boolean val)
  {
  	m_bNewRscGrpSearch = val;
  }

  public void setRscGrpStart(int start)
  {
  	// The list's start is zero-based while m_rscGrpVal is one-based. With block size 25 and 60
  	// rows, start 26 sets the list start to 25. With 25 rows or fewer the list stays on its first
  	// page, but m_rscGrpVal still records the value.
  	int blocksize = m_rscGrpList.getBlockSize();
  	if (m_rscGrpList.getMax() > blocksize)
	  m_rscGrpList.setStart(start - 1);
	m_rscGrpVal = start;
  }

  public DataObjectList getRscGrpList()
  {
  	// Returns the cached rows unless a new search was requested or no search has run yet.
  	if (m_rscGrpList != null && !m_bNewRscGrpSearch)
  	  return m_rscGrpList;

  	m_rscGrpVal = 1;

    PreparedStatement stmt = null;
    ResultSet result = null;
    m_rscGrpList = new GenDataObjectList();
    try
    {
	  stmt = getEMConnection().prepareStatement("SELECT DISTINCT consumer_group "
	                                                          + " FROM sys.dba_rsrc_consumer_groups "
													          + "WHERE consumer_group like ?");
      // An empty search key binds "%", so the LIKE matches every group.
      if (m_rscGrpName != null && !m_rscGrpName.equals(""))
        stmt.setString(1, SearchKeyUtils.convertSearchKey(m_rscGrpName));
      else
        stmt.setString(1, "%");
	  result = stmt.executeQuery();


      // Each row becomes one item with a single "name" key, the key the picker table reads.
      while( (result != null) && result.next() )
	  {
  		int i = 1;
		DictionaryData oneRow = new DictionaryData();

		oneRow.put("name", result.getString(i++));

		m_rscGrpList.addItem(oneRow);
  	  }

    }
    catch (SQLException e)
    {
      // Marks the search as new so the next call queries again instead of returning the partly
      // filled list; the SQL error is rethrown unchecked.
      m_bNewRscGrpSearch = true;
      throw new RuntimeException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }

	// Pages of 25 rows, starting at the first row because m_rscGrpVal was reset to 1 above.
	m_rscGrpList.setBlockSize(25);
	m_rscGrpList.setStart(m_rscGrpVal - 1);



  	m_bNewRscGrpSearch = false;
  	return m_rscGrpList;
  }


  public DataObjectList getRscGrpColFormats()
  {
	// One text column filling the table width, matching the single "name" key of each list row.
	oracle.sysman.db.util.GenDataObjectList list = new oracle.sysman.db.util.GenDataObjectList(false);
	DictionaryData column = new DictionaryData();
	column.put("columnDataFormat", "textFormat");
	column.put("width", "100%");
	list.addItem(column);

	return list;
  }

  public DataObjectList getRscGrpColHeader()
  {
	ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(), getLocale());
	oracle.sysman.db.util.GenDataObjectList list = new oracle.sysman.db.util.GenDataObjectList(false);
	DictionaryData column = new DictionaryData();
	column.put("text", rb.getString("NAME"));
	list.addItem(column);
	return list;
  }



  public void setServiceName(String val)
  {
  	m_serviceName = val;
  }

  public String getServiceName()
   {
  	return m_serviceName;
   }
  public int getServiceVal()
   {
   	return m_serviceVal;
   }

   public int getServiceMinValue()
   {
   	return 1;
   }

   public int getServiceBlockSize()
   {
   	return m_serviceList.getBlockSize();
   }

   public int getServiceMaxValue()
   {
   	return m_serviceList.getMax();
   }

   public void setServiceSearch(boolean val)
   {
   	m_bNewServiceSearch = val;
   }

   /**
    * Same paging as setRscGrpStart, applied to the service list.
    */
   public void setServiceStart(int start)
   {
   	int blocksize = m_serviceList.getBlockSize();
   	if (m_serviceList.getMax() > blocksize)
 	  m_serviceList.setStart(start - 1);
 	m_serviceVal = start;
   }


  public DataObjectList getServiceList()
  {
  	// Same caching, paging and error flow as getRscGrpList, but it queries sys.all_services and
  	// compares against upper(name).
  	if (m_serviceList != null && !m_bNewServiceSearch)
  	  return m_serviceList;

  	m_serviceVal = 1;

    PreparedStatement stmt = null;
    ResultSet result = null;
    m_serviceList = new GenDataObjectList();
    try
    {
	  stmt = getEMConnection().prepareStatement("SELECT DISTINCT name "
	                                                          + " FROM sys.all_services "
													          + "WHERE upper(name) like ?");
      if (m_serviceName != null && !m_serviceName.equals(""))
        stmt.setString(1, SearchKeyUtils.convertSearchKey(m_serviceName));
      else
        stmt.setString(1, "%");
	  result = stmt.executeQuery();


      while( (result != null) && result.next() )
	  {
  		int i = 1;
		DictionaryData oneRow = new DictionaryData();

		oneRow.put("name", result.getString(i++));

		m_serviceList.addItem(oneRow);
  	  }

    }
    catch (SQLException e)
    {
      m_bNewServiceSearch = true;
      throw new RuntimeException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }

	m_serviceList.setBlockSize(25);
	m_serviceList.setStart(m_serviceVal - 1);



  	m_bNewServiceSearch = false;
  	return m_serviceList;
  }

  public DataObjectList getServiceColFormats()
  {
	oracle.sysman.db.util.GenDataObjectList list = new oracle.sysman.db.util.GenDataObjectList(false);
	DictionaryData column = new DictionaryData();
	column.put("columnDataFormat", "textFormat");
	column.put("width", "100%");
	list.addItem(column);

	return list;
  }

  public DataObjectList getServiceColHeader()
  {
		ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(), getLocale());
	oracle.sysman.db.util.GenDataObjectList list = new oracle.sysman.db.util.GenDataObjectList(false);
	DictionaryData column = new DictionaryData();
	column.put("text", rb.getString("NAME"));
	list.addItem(column);
	return list;
  }



  public String getHeader()
  {
	ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(), getLocale());

	String header = "";

	// Editing shows the edit title followed by the display form of the class name.
	if (isCreating() == true)
	  header = rb.getString("CREATE_JOB_CLASS");
	else
	  header = rb.getString("EDIT_JOB_CLASS") + getClassName();

	return header;
  }


    public String getViewHeader()
	{
	  ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(), getLocale());
	  return rb.getString("VIEW_JOB_CLASS") + getClassName();
	}

  public void validate(Hashtable errors)
  {
	ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(), getLocale());

	String schema = getClassName();

	// Adds an entry under "className" when the name is empty; no entry means the name passed.
	if ((schema == null) || (schema.equals("")))
	{
	  errors.put("className",  rb.getString("NAME_SPECIFY"));
	}
  }

  public String getDestination()
  {
    return "class";
  }

  /**
   * Returns a javascript: link, not a plain URL. It opens the "class" page in a 700 by 500 dialog
   * window to pick a consumer group and calls myCallBack. The page gets event selectRscGrp, state
   * create or edit, and, when editing, the class name as oname. The request and the names
   * "target,type" are passed to ParamUtil.appendParams.
   */
  public String getRscGrpURL(PageInfo pageInfo)
  {
	HttpServletRequest request = pageInfo.getServletRequest();
	HashMap props = new HashMap();
	String mode = "create";
	if (!isCreating())
	{
	  mode = "edit";
	  props.put("oname", getClassName());
	}
	props.put("event", "selectRscGrp");
	props.put("state", mode);
    props.put("_em.noNav", "true");
    String url = URLUtil.getURL("class", props, null, true);
    return "javascript:openWindow(window, '" + ParamUtil.appendParams(url, "target,type", request) + "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
  }

  /**
   * Same as getRscGrpURL, except the dialog event is selectService.
   */
  public String getServiceURL(PageInfo pageInfo)
  {
	HttpServletRequest request = pageInfo.getServletRequest();
	HashMap props = new HashMap();
	String mode = "create";
	if (!isCreating())
	{
	  mode = "edit";
	  props.put("oname", getClassName());
	}
	props.put("event", "selectService");
	props.put("state", mode);
    props.put("_em.noNav", "true");
    String url = URLUtil.getURL("class", props, null, true);
    return "javascript:openWindow(window, '" + ParamUtil.appendParams(url, "target,type", request) + "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
  }



   public void  setCancelURL(String val)
    {
    	m_cancelURL = val;
    }

   public String getCancelURL()
   {
    	return m_cancelURL;
   }

   public GenDataObjectList getLoggingList()
   {
 	ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(), getLocale());

 	// Rebuilt on every call. Each jval is a DBMS_SCHEDULER constant name that commit writes into
 	// the PL/SQL text as it is, and that getDisplayLoggingLevel maps back to a label.
 	m_loggingList = new GenDataObjectList(false);

 	DictionaryData row = new DictionaryData();
 	row.put("jtext", rb.getString("FULL"));
 	row.put("jval",  "DBMS_SCHEDULER.LOGGING_FULL");
 	m_loggingList.addItem(row);

 	row =  new DictionaryData();
 	row.put("jtext", rb.getString("RUNS"));
 	row.put("jval", "DBMS_SCHEDULER.LOGGING_RUNS");
 	m_loggingList.addItem(row);

 	row =  new DictionaryData();
 	row.put("jtext", rb.getString("OFF"));
 	row.put("jval", "DBMS_SCHEDULER.LOGGING_OFF");
 	m_loggingList.addItem(row);

 	// The failed-runs level is offered only when the connection reports version 11.0 or higher.
 	if (getIsVer11Higher())
 	{
		row =  new DictionaryData();
		row.put("jtext", rb.getString("FAILED_RUNS"));
		row.put("jval", "DBMS_SCHEDULER.LOGGING_FAILED_RUNS");
		m_loggingList.addItem(row);
 	}
 	return m_loggingList;
  }

  public String getDisplayLoggingLevel()
	{
	 ClassAttributes current = (ClassAttributes) getCurrentAttributes();
	  ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(), getLocale());

	  // Any value outside the four known constants, including null, displays as an empty string.
	  if (("DBMS_SCHEDULER.LOGGING_FULL").equals(current.m_loggingLevel))
		return rb.getString("FULL");
	  else if (("DBMS_SCHEDULER.LOGGING_RUNS").equals(current.m_loggingLevel))
		return rb.getString("RUNS");
	  else if (("DBMS_SCHEDULER.LOGGING_OFF").equals(current.m_loggingLevel))
		return rb.getString("OFF");
	  else if (("DBMS_SCHEDULER.LOGGING_FAILED_RUNS").equals(current.m_loggingLevel))
		  return rb.getString("FAILED_RUNS");
	  else
		return "";
	}


  
  public void setNeedInit(boolean needInit)
  {
	m_needInit = needInit;
  }
  
  public boolean getNeedInit()
  {
	return m_needInit;
  }
 
  /**
   * Loads the named bundle for the page locale; commit uses it for its messages.
   */
  private ResourceBundle getBundle(String className)
   {
	return ResourceBundle.getBundle(className, getLocale());
   }


/**
 * Command Block   Builders
 *
 */

	public String getSQLAttr(String attrName)
	    {
	  	  // Builds one set_attribute call with two placeholders, the class name and then the
	  	  // value. The attribute name is written into the text, not bound: "service" gives "
	  	  // sys.dbms_scheduler.set_attribute( name => ?, attribute => 'service', value => ?); ".
	  	  StringBuffer strbuf = new StringBuffer();
	  	  strbuf.append("  sys.dbms_scheduler.set_attribute( name => ?, attribute => '");
	      strbuf.append(attrName);
	      strbuf.append("', value => ?); ");

	      return strbuf.toString();
	    }

	 public String getSQLAttrNull(String attrName)
		{
	   	  // Has a single placeholder, for the class name.
	   	  StringBuffer strbuf = new StringBuffer();
	   	  strbuf.append("  sys.dbms_scheduler.set_attribute_null( name => ?, attribute => '");
	       strbuf.append(attrName);
	       strbuf.append("'); ");

	       return strbuf.toString();
		}


	  public void addStingAttr(String attrib, String value, StringBuffer sql, List listOfValues, BindValueObject bindValueObject)
	    {
		    // Appends a set_attribute call and its two binds in placeholder order: first the
		    // shared name object, then a new string bind of type 1, which commit binds with
		    // setString.
		    sql.append(getSQLAttr(attrib));
		    BindValueObject bvo = new BindValueObject();
		    bvo.type = 1;
		    bvo.value = value;
		    listOfValues.add(bindValueObject);
		    listOfValues.add(bvo);
	    }

	  public void addAttrNull(String attrib, StringBuffer sql,  List listOfValues, BindValueObject bindValueObject)
	    {
		    // Clears an attribute. Only the name bind is added, matching the single placeholder.
		    sql.append(getSQLAttrNull(attrib));
		    listOfValues.add(bindValueObject);
	    }


	  public void addNumberAttr(String attrib, NUMBER value, StringBuffer sql, List listOfValues, BindValueObject bindValueObject)
	     {
		     // Like addStingAttr, but the value bind is type 2, which commit binds with setNUMBER.
		     sql.append(getSQLAttr(attrib));
		     BindValueObject bvo = new BindValueObject();
		     bvo.type = 2;
		     bvo.value = value;
		     listOfValues.add(bindValueObject);
		     listOfValues.add(bvo);
	     }
	/**
	 * When editing, builds one PL/SQL block that sets or clears only the
	 * changed job class attributes.
	 */
	public void commit() throws oracle.sysman.emSDK.admObj.AdminObjectException
	{
	  EMConnection myConn = getEMConnection();
	  if (myConn == null)
	  {
		throw new oracle.sysman.emSDK.admObj.AdminObjectException("There is no existing database connection");
	  }

	  try
	  {
	    // A new class is created by the parent's commit; the comparison below applies only to a
	    // class already in the database.
	    if(isCreating())
	    {
	      super.commit();
	    }
	    else
	    {
	      StringBuffer strbuf = new StringBuffer();
	      Vector listOfValues = new Vector();
	      String prepStmt = null;

	      ClassAttributes current = (ClassAttributes)getCurrentAttributes();
	      ClassAttributes original = (ClassAttributes)getOriginalAttributes();
	      // A name with no dot is taken as owned by SYS, so the addQuotes result gets "SYS." in
	      // front.
	      String jobClassName = oracle.sysman.db.adm.util.BeanUtils.addQuotes(getName());
	      if (jobClassName != null && jobClassName.indexOf(".") == -1)
	              jobClassName="SYS." + jobClassName;

	      // One bind object for the class name is shared by every fragment and fills each name
	      // placeholder.
	      BindValueObject jcNameObject = new BindValueObject();
	      jcNameObject.type = 1;
	      jcNameObject.value = jobClassName;

	      // Each attribute follows the same three cases. A non-empty current value that differs
	      // from the original is set. An empty or null current value with a non-empty original is
	      // cleared. Otherwise no call is added. A null original counts as different, so a value
	      // entered for the first time is set.
	      if (current.m_loggingLevel != null && !current.m_loggingLevel.equals(""))
	      {
	        if (!current.m_loggingLevel.equals(original.m_loggingLevel))
	        {
	          String logVal = null;
	          if (("DBMS_SCHEDULER.LOGGING_FULL").equals(current.m_loggingLevel))
	              logVal="DBMS_SCHEDULER.LOGGING_FULL";
	          else if (("DBMS_SCHEDULER.LOGGING_RUNS").equals(current.m_loggingLevel))
	        	  logVal="DBMS_SCHEDULER.LOGGING_RUNS";
	          else if (("DBMS_SCHEDULER.LOGGING_OFF").equals(current.m_loggingLevel))
	        	  logVal="DBMS_SCHEDULER.LOGGING_OFF";
	          else if (("DBMS_SCHEDULER.LOGGING_FAILED_RUNS").equals(current.m_loggingLevel))
	                logVal="DBMS_SCHEDULER.LOGGING_FAILED_RUNS";
	           // The logging level is written into the text, not bound, because it is a
	           // DBMS_SCHEDULER constant name rather than a literal. Only a value equal to one of
	           // the four known constants reaches here, and only the name bind is added.
	           if (logVal != null)
	          {
	            strbuf.append("  sys.dbms_scheduler.set_attribute( name => ?, attribute => 'logging_level', value => ");
	            strbuf.append(logVal);
	            strbuf.append("); ");
	            listOfValues.add(jcNameObject);
	          }
	        }
	      }
	      else
	      {
	        if (original.m_loggingLevel != null && !original.m_loggingLevel.equals(""))
	        {
	          addAttrNull("logging_level" , strbuf, listOfValues, jcNameObject);
	        }
	      }

	      if (current.m_logHistory != null && !current.m_logHistory.equals(""))
	      {
	        if (!current.m_logHistory.equals(original.m_logHistory))
	        {
	              addNumberAttr("log_history", new NUMBER(current.m_logHistory) , strbuf, listOfValues, jcNameObject);
	        }
	      }
	      else
	      {
	        if (original.m_logHistory != null && !original.m_logHistory.equals(""))
	        {
	              addAttrNull("log_history", strbuf, listOfValues, jcNameObject);
	        }
	      }


	      if (current.m_rscGroup != null && !current.m_rscGroup.equals(""))
	      {
	        if (!current.m_rscGroup.equals(original.m_rscGroup))
	        {
	              addStingAttr("resource_consumer_group",current.m_rscGroup, strbuf, listOfValues, jcNameObject);
	        }
	      }
	      else
	      {
	        if (original.m_rscGroup != null && !original.m_rscGroup.equals(""))
	        {
	              addAttrNull("resource_consumer_group", strbuf, listOfValues, jcNameObject);
	        }
	      }

	      if (current.m_service != null && !current.m_service.equals(""))
	      {
	        if (!current.m_service.equals(original.m_service))
	        {
	              addStingAttr("service", current.m_service,  strbuf, listOfValues, jcNameObject);
	        }
	      }
	      else
	      {
	        if (original.m_service != null && !original.m_service.equals(""))
	        {
	              addAttrNull("service", strbuf, listOfValues, jcNameObject);
	        }
	      }


	      if (current.m_purgePolicy != null && !current.m_purgePolicy.equals(""))
	      {
	        if (!current.m_purgePolicy.equals(original.m_purgePolicy))
	        {
	              addStingAttr("log_purge_policy",current.m_purgePolicy, strbuf, listOfValues, jcNameObject);
	        }
	      }
	      else
	      {
	        if (original.m_purgePolicy != null && !original.m_purgePolicy.equals(""))
	        {
	              addAttrNull("log_purge_policy", strbuf, listOfValues, jcNameObject);
	        }
	      }


	      if (current.m_comments != null && !current.m_comments.equals(""))
	      {
	        if (!current.m_comments.equals(original.m_comments))
	        {
	              addStingAttr("comments", current.m_comments,  strbuf, listOfValues, jcNameObject);
	        }
	      }
	      else
	      {
	        if (original.m_comments != null && !original.m_comments.equals(""))
	        {
	              addAttrNull("comments", strbuf, listOfValues, jcNameObject);
	        }
	      }


	      // Example: changing log history and clearing comments gives "BEGIN
	      // sys.dbms_scheduler.set_attribute( name => ?, attribute => 'log_history', value => ?);
	      // sys.dbms_scheduler.set_attribute_null( name => ?, attribute => 'comments'); END;" with
	      // the binds name, NUMBER, name.
	      if (strbuf.length() > 0)
	      {
	          strbuf.insert(0, "BEGIN");
	          strbuf.append("END;");

	          prepStmt = strbuf.toString();
	      }

	      // When no attribute changed, nothing runs and the caller gets an informational exception
	      // carrying the RESTORED_ORIGINAL message.
	      if (prepStmt == null)
	      {
	        ResourceBundle rb = getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName());
	        String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
	        throw new oracle.sysman.db.adm.AdminObjectInfoException(objectNotChanged);
	      }

	       OraclePreparedStatement stmt = null;
	       ResultSet result = null;
	       try
	       {
	    	 stmt = (OraclePreparedStatement) myConn.prepareStatement(prepStmt);
	    	 int i = 1;
	    	 // Binds follow list order, so the list order must match the placeholder order. The
	    	 // index i advances only for types 1 and 2.
	    	 for (byte j = 0; j < listOfValues.size(); j++)
	    	 {
	    		 BindValueObject currentObj = (BindValueObject) listOfValues.get(j) ;
	    		 if ( currentObj.type == 1)
	    			 stmt.setString(i++, (String)currentObj.value);
	    		 else if ( currentObj.type == 2)
	    			 stmt.setNUMBER(i++, (NUMBER)currentObj.value);
	    	 }
	    	 result = stmt.executeQuery();
	       }
	       catch (SQLException e)
	       {
	          throw e;
	       }
	       finally
	       {
	         JDBCUtil.close (stmt, result);
	       }

	       // Copies the current set into the original so the next commit compares against what was
	       // just saved, then clears the modified flag. This is reached only after the block ran
	       // without error.
	       Attributes curr = (Attributes)getCurrentAttributes();
	       setOriginalAttributes((Attributes)curr.clone());
	       setModified(false);

	    }
	    return;
	  }
	  catch(SQLException e)
	  {
	    // Any SQLException raised in the try is reported as an AdminObjectException whose
	    // FAILED_TO_COMMIT message includes the database message.
	    MessageFormat fmt = new MessageFormat(getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"));

	    Object[] args =
	    {
	      e.getMessage()
	    };
	    throw new oracle.sysman.emSDK.admObj.AdminObjectException(fmt.format(args));
	  }
	}	
	 
}

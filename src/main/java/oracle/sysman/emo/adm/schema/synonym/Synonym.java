/*
 * Backs the pages that create, view and edit a database synonym. It keeps the synonym's fields in
 * SynonymAttributes objects and derives headers, button states, required flags and LOV launch URLs
 * from the event type. It also validates input and searches the data dictionary for candidate
 * target objects. A search runs when the page sets the LOV object type, schema pattern and search
 * criteria and then asks getDestSchemaAndObjectUIDataSource, which calls setDestSchemaObjects.
 * That method picks one SQL string by the localized type label and by local or remote database,
 * substituting the link-qualified view for %s. getDestLovObjectTypes must have run before a search
 * on a non-collection type, because getRealObjectType maps labels back through the array it fills.
 * DDL comes from the shared SynonymSQLGenerator.
 */
package oracle.sysman.emo.adm.schema.synonym;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SynonymMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.DestSchemaAndObject;
import oracle.sysman.emo.adm.schema.DestSchemaAndObjectDataSource;
import oracle.sysman.emo.adm.schema.DestSchemaAndObjectUIDataSource;
import oracle.sysman.emo.adm.schema.SchemaObject;

public class Synonym extends SchemaObject
{

  // SYNONYM_OBJECT_TYPES_ID contains the constants that represent the keys
  // in every ResourceBundle for getting the name of the locale specific
  // value of BaseAdminObject type.  The value of each key in the ResourceBundle 
  // is a name that is locale specific. To get the actual BaseAdminObject type name 
  // being used to create the object in the database, one must get the 
  // BaseAdminObject type from the getRealObjectType(nlsFormatType) method.

  private SynonymSQLGenerator m_synonymSQLGenerator = null;
  /**
   * Order matters: entry i here and entry i of m_synObjectTypes describe the same type, so
   * getRealObjectType can map a localized label back to its key.
   */
  private String SYNONYM_OBJECT_TYPES_ID[] =
  { "TABLE",
    "VIEW",
    "PACKAGE",
    "PROCEDURE",
    "FUNCTION",
    "TRIGGER", 
    "SEQUENCE",
    "MATERIALIZED_VIEW",
    "SYNONYM",
    "ARRAYTYPE",
    "OBJECTTYPE",
    "TABLETYPE",
    "JAVACLASS"};

  /**
   * Filled on the first getDestLovObjectTypes call with one localized label per
   * SYNONYM_OBJECT_TYPES_ID entry, in the same order, and kept for later calls.
   */
  private String m_synObjectTypes[] = null;
    
  /**
   * Cached list data source and its UI wrapper; resetDestSchmObjDS and setDestSchemaObjects drop
   * them so the next request rebuilds them.
   */
  private DestSchemaAndObjectDataSource m_destSchemaAndObjectDataSource = null;
  private DestSchemaAndObjectUIDataSource m_destSchemaAndObjectUIDataSource = null;
  private String m_destSchemaAndObjectSearchCriteria = null;
  /**
   * One DestSchemaAndObject per row of the last search; each search replaces it with a new Vector.
   */
  private Vector m_destSchemaAndObjects = null;
 
  /**
   * Schema pattern and selected localized type label from the LOV; while the type is null or
   * empty, no search runs and no results are shown.
   */
  private String m_destLovSchemaName = null;		    	
  private String m_destLovObjectType = null;
  /**
   * Event name such as create, createLike, createSynonym or edit; getHeader, getDisable and the
   * button getters call equals on it, so setEventType must come first.
   */
  private String m_eventType = null;
  /**
   * Three binds in order: dictionary object type, owner LIKE pattern, name LIKE pattern.
   */
  private static String SchemaObjectsSQL = 
  "SELECT object_name, owner " +
  "FROM sys.dba_objects " +
  "WHERE object_type = ? " + 
  "AND owner like ? " + 
  " AND object_name like ? " +
  "ORDER BY 1";
 /**
  * The %s is replaced by doSubs with a qualified remote view such as sys.dba_objects@link, because
  * an object name cannot be a bind variable.
  */
 private static String RemoteSchemaObjectsSQL = 
  "SELECT object_name, owner " +
  "FROM %s " +
  "WHERE object_type = ? " + 
  "AND owner like ? " + 
  " AND object_name like ? " +
  "ORDER BY 1";
  
  /**
   * dbms_java.longname gives the full Java class name for the stored object name; NVL falls back
   * to the stored name when it returns null.
   */
  private static String SchemaJavaClassesSQL = 
  "SELECT NVL(dbms_java.longname(object_name), object_name), owner " +
  "FROM sys.dba_objects " +
  "WHERE object_type = ? " +
  "AND owner like ? " + 
  " AND object_name like ? ORDER BY 1";
  
  private static String RemoteSchemaJavaClassesSQL = 
  "SELECT NVL(dbms_java.longname(object_name), object_name), owner " +
  "FROM %s " +
  "WHERE object_type = ? " +
  "AND owner like ? " + 
  " AND object_name like ? ORDER BY 1";

  /**
   * Collection types come from dba_coll_types, split by coll_type, and take only two binds: owner
   * pattern and name pattern.
   */
  private static String SchemaArrayTypesSQL =
  "SELECT type_name, owner " +
  "FROM sys.dba_coll_types " +
  "WHERE owner like ? AND type_name like ? AND coll_type = 'VARYING ARRAY' " +
  "ORDER BY 1";
 
 private static String RemoteSchemaArrayTypesSQL =
  "SELECT type_name, owner " +
  "FROM %s " +
  "WHERE owner like ? AND type_name like ? AND coll_type = 'VARYING ARRAY' " +
  "ORDER BY 1";
  
 private static String SchemaTableTypesSQL =
  "SELECT type_name, owner " +
  "FROM sys.dba_coll_types " +
  "WHERE owner like ? AND type_name like ? AND coll_type = 'TABLE' " +
  "ORDER BY 1";
 
 private static String RemoteSchemaTableTypesSQL =
  "SELECT type_name, owner " +
  "FROM %s " +
  "WHERE owner like ? AND type_name like ? AND coll_type = 'TABLE' " +
  "ORDER BY 1";

  /**
   * Object types come from dba_types filtered on typecode OBJECT, with the same two binds as the
   * collection queries.
   */
  private static String SchemaObjectTypesSQL =
  "SELECT type_name, owner " +
  "FROM sys.dba_types " +
  "WHERE owner like ? AND type_name like ? " +
  "AND typecode = 'OBJECT' " +
  "ORDER BY 1";
  
 private static String RemoteSchemaObjectTypesSQL =
  "SELECT type_name, owner " +
  "FROM %s " +
  "WHERE owner like ? AND type_name like ? " +
  "AND typecode = 'OBJECT' " +
  "ORDER BY 1";

  public Synonym() 
  {
    // Getters and setters cast both attribute sets to SynonymAttributes, so both must be of that
    // class.
    setCurrentAttributes(new SynonymAttributes());
    setOriginalAttributes(new SynonymAttributes());
  }
  
  // Get the SQL Generator.    
  public EMObjectSQLGenerator getSQLGenerator() 
  {
      // Created on first use and kept for the life of this object.
      if(m_synonymSQLGenerator == null)
    m_synonymSQLGenerator = SynonymSQLGenerator.getInstance();
    return m_synonymSQLGenerator;
  }
  
  public EMObjectInitializer getInitializer()
  {
    // Only initialization type 0, from the database, has an initializer; any other type gets null.
    int iniType = getInitializationType();
    
    // 0: initialize from the database
    if (iniType == 0)
      return DBSynonymInitializer.getInstance();
    else
      return null;
  }
  
  public void initializeAll() throws AdminObjectException
  {
    // If the object is being created don't initialize it
    if (!isCreating())
      initialize();
  }

  public EMObjectXmlInitializer getXmlInitializer()
  {
    return DBSynonymXmlInitializer.instance();
  }
  
  public String getHeader()
  {
    // XML-initialized objects get no header.
    if (isXmlInitialized())
      return null;
    else
    {
    // The schema and synonym names fill the placeholders of the edit and view headers; the create
    // header takes no arguments.
    Object[] args = new Object[] {getSchemaName(), getSynonymName()};

      // The three create events share one header, edit has its own, and any other event gets the
      // view header.
      if ( m_eventType.equals("create") || m_eventType.equals("createLike") ||
	   m_eventType.equals("createSynonym"))
      {
	return getNLSMsg("CREATE_SYNONYM");
      }
      else if (m_eventType.equals("edit"))
      {
	return getNLSMsg("EDIT_SYNONYM_HEADER",args);
      }
      else
      { 
	return getNLSMsg("VIEW_SYNONYM_HEADER",args);
      }
    }
  }
  
  // GET METHODS FOR ResourceBundle : SynonymMsg.properties
  
  public String getNLSMsg(String msgID)
  {
    return super.getNLSMsg(SynonymMsg.class.getName(), msgID);
  }

  public String getNLSMsg(String msgID, Object[] args)
  {
    return super.getNLSMsg(SynonymMsg.class.getName(), msgID, args);
  } 

  public String resolveURLPrefix(String url)
  {
    // Adds the /synonym segment before the superclass resolves the URL.
    return super.resolveURLPrefix("/synonym" + url);
  }

  /******************************** Public methods ********************************/

  public String getDestination()
  {
    return resolveURLPrefix("");
  }

public String getReferencedObjDestination()
{
  // Builds a JavaScript link that opens the target-object LOV in a 700 by 500 window.
  return "javascript:launchLov('" + getDestination() + 
    "?event=selectDestSchemaAndObject',700,500)";
  }

  // Get synonym name
  public String getSynonymName()
  {
    String name = getName();
    // A null name is passed on as an empty string.
    if (name == null) name = "";
    return BeanUtils.prepForDisplay(name);
  }

  // Set synonym name
  public void setSynonymName(String name)
  {
    setName(BeanUtils.prepForSQL(name));
  }

  // Get schema name
  public String getSchemaName()
  {
    // While creating a public synonym, the schema is reported as PUBLIC whatever is stored;
    // getCreateSQL depends on this value.
    if(isCreating() &&  getIsPublic())
       return "PUBLIC";
    
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    return BeanUtils.prepForDisplay(current.m_schemaName);
  }

  // Set schema name
  public void setSchemaName(String name)
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    current.m_schemaName = BeanUtils.prepForSQL(name);
  }

  // Get isLocalDB
  public boolean getIsLocalDB()
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    return current.m_bLocalDatabase;
  }

  // Set isLocalDB
  public void setIsLocalDB(boolean isLocalDB)
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();
    
    current.m_bLocalDatabase = isLocalDB;
  }

  // Get destObjectType name
  public String getDestObjectType()
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    return current.m_synObjectType;
  }

  // Set synObjectType name
  public void setDestObjectType(String name)
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    current.m_synObjectType = name;
  }
  
  public void setOnSchemaName(String name) {
	  setDestSchemaName(name);
	}

	public String getOnSchemaName() {
	  return getDestSchemaName();
	}
  // Get dest schema name
  public String getDestSchemaName()
  {

String tmp = BeanUtils.prepForDisplay(((SynonymAttributes)getCurrentAttributes()).
					  m_synSchemaName);
if ( tmp != null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"') {
    return  "\"" + tmp + "\"";
}
else 
    return tmp;
  }

  // Set dest schema name
  public void setDestSchemaName(String name)
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    // Unquoted names are upper-cased, as the database folds unquoted identifiers; double-quoted
    // names keep their case.
    name = SearchKeyUtils.isDoubleQuoted(name) ? name : name.toUpperCase();

    current.m_synSchemaName = BeanUtils.prepForSQL(name);
  }

  // Get dest object name
  public String getOnObjectName() {
    return getDestObjectName();
  }

  public String getDestObjectName() {

    String tmp = BeanUtils.prepForDisplay(((SynonymAttributes)getCurrentAttributes()).m_synObjectName);
    if ( tmp != null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"') {
    return  "\"" + tmp + "\"";
    } else {
    return tmp;
    }
  }

	public void setOnObjectName(String name) {
	  setDestObjectName(name);
	}


  // Set dest object name
  public void setDestObjectName(String name)
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    // Same case rule as setDestSchemaName: quoted input kept as typed, anything else upper-cased
    // before prepForSQL.
    name = SearchKeyUtils.isDoubleQuoted(name) ? name : name.toUpperCase();

    current.m_synObjectName = BeanUtils.prepForSQL(name); 
  }

  // Get DBLink 
  public String getDBLink()
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    return current.m_synDBLink;
  }

  // Set DBLink
  public void setDBLink(String name)
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    current.m_synDBLink = name;
  }

  // Get isPublic
  public boolean getIsPublic()
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    return current.m_isSynPublic;
  }

  // Get hasDBLink
  public boolean getHasDBLink()
  {
     // An empty link string means the synonym has no database link.
     return !getDBLink().equals("");
  }

  // Set isPublic
  public void setIsPublic(boolean isPublic)
  {
    SynonymAttributes current = (SynonymAttributes)getCurrentAttributes();

    current.m_isSynPublic = isPublic;
  }

  // Get dest schema object name
  public String getDestSchemaAndObjectName() 
  {
    String schema = getDestSchemaName();
    String object = getDestObjectName();
    
    // Both parts are required; if either is missing the result is an empty string, otherwise
    // schema.object, e.g. SCOTT and EMP give SCOTT.EMP.
    if (schema == null || schema.equals("") || 
	object == null || object.equals(""))
    {
      return "";
    }
    
    return schema + "." + object;
  } 

  // Set dest schema object name
  // formatted like    schema + "." + object
  public void setDestSchemaAndObjectName(String name) 
  {
    // Splitting the composite name is left to the inherited setCompositeSchemaObjectName.
    setCompositeSchemaObjectName(name);
  } 
  
  public String getSelectSchemaDest()
  {
    return "javascript:launchLov('" + getDestination() + "?event=selectSchema',700,500)";

  }
  
  // Get the selectDestSchemaAndObject destination 
  public String getSelectDestSchemaAndObjectDest()
  {
    return "javascript:launchLov('" + getDestination() + "?event=selectDestSchemaAndObject',700,500)";

  }
  
  public String getSelectDBLinkDest()
  {
    return "javascript:launchLov('" + getDestination() + "?event=selectDBLink',700,500)";


  }

  public String getDBLinkVisibleHeader()
  {
    String dblink = getDBLink();
    // The link label is shown only when a link is set; otherwise an empty string hides it.
    if ((dblink == null) || (dblink.equals("")))
      return "";
    else
      return "Database Link";
  }

  public String getDBLinkVisiblePrompt()
  {
    String dblink = getDBLink();
    if ((dblink == null) || (dblink.equals("")))
      return "";
    else
      return "Database Link";
  }
  
  /********************************* Abstract methods **********************************/
  public void onCompile() throws AdminObjectException
  { 
  } 

  /**
   * Each check is independent and puts a localized message under its form field key, so several
   * errors can be reported at once.
   */
  public void validate(Hashtable errors)
  {

    if((getDestObjectName() == null) || (getDestObjectName().equals("")))
      {
      errors.put("destSchemaAndObjectName", getNLSMsg("SYNONYM_NEED_DEST_OBJECT"));
      }
    // A synonym on another database needs a non-blank link name.
    if(!getIsLocalDB() && (getDBLink() == null || getDBLink().trim().length()==0))
      errors.put("DBLink", 
                 getNLSMsg("SYNONYM_NEED_SERVICE_NAME"));
                    
    // Only private synonyms need a schema.
    if(!getIsPublic() && ((getSchemaName() == null) || (getSchemaName().equals(""))))
      errors.put("schemaName", getNLSMsg("SYNONYM_NEED_SCHEMA_NAME"));
    
    if((getSynonymName() == null) || (getSynonymName().equals("")))
      errors.put("synonymName", getNLSMsg("SYNONYM_NEED_OBJECT_NAME"));
   }

  public void setCreateMode()
  {
    // 0: create mode
    setMode(0);
  }
  
  
  //  Get a DestSchemaAndObjectUIDataSource for this object.
  public DestSchemaAndObjectUIDataSource getDestSchemaAndObjectUIDataSource()
  {
    // Built once and reused until resetDestSchmObjDS or a later setDestSchemaObjects clears it.
    if (m_destSchemaAndObjectUIDataSource == null)
    {
      m_destSchemaAndObjectDataSource = getDestSchmObjDS(); 
      m_destSchemaAndObjectUIDataSource = 
      	new DestSchemaAndObjectUIDataSource(m_destSchemaAndObjectDataSource);
    }
   
    return m_destSchemaAndObjectUIDataSource;
  }
  
  // Get a DestSchemaAndObjectDataSource containing dest schemas and objects
  // list.
  private DestSchemaAndObjectDataSource getDestSchmObjDS()
  {    
    // A failed search does not stop the data source from being built; it then wraps whatever
    // m_destSchemaAndObjects holds.
    try
    {
      setDestSchemaObjects(); 
    }
    catch (SQLException e)
    {
    } 
    
    DestSchemaAndObjectDataSource ds = new 
      DestSchemaAndObjectDataSource(m_destSchemaAndObjects);
    
    ds.setLocale(getLocale());
    
    return ds;
  }
  
  public boolean getShowSelSchmAndObjResults()
  {
    // Results are shown only once a destination object type has been chosen.
    return 
      (m_destLovObjectType != null) && (!m_destLovObjectType.equals(""));
  }
  
  public void resetDestSchmObjDS()
  {
    m_destSchemaAndObjectUIDataSource = null;
    m_destSchemaAndObjectDataSource = null;
  }
      
  // Find all schemas and objects that satisfy both of the following 
  // criteria:
  // 1. objects have the object type selected for dest object type
  // 2. the name of both the schema and object resembles one entered as
  // the search criteria.       
  public void setDestSchemaObjects() throws SQLException
  {
    // Without a chosen type the method returns at once and the previous result list stays in
    // place.
    if (  (m_destLovObjectType == null) ||
          (m_destLovObjectType.equals("")))
    {
      return;
    } 
    
    m_destSchemaAndObjects = null;
    m_destSchemaAndObjects = new Vector();
     
    // schema and name of an object
    String schema = "";
    String objectName = "";  
    String dbLink = getDBLink();
    // A remote search without a link clears the cached data sources and throws a SQLException with
    // the localized message before any statement is prepared.
    if ((getIsLocalDB() == false) &&
    	(dbLink == null || dbLink.trim().length()==0))
    {
    	resetDestSchmObjDS();
    	throw new SQLException(getNLSMsg("SYNONYM_NEED_SERVICE_NAME"));
    }
    // In case of double quotes around them while creating remote synonyms, remove them..
    if( dbLink != null && dbLink.length()>2 &&
    (dbLink.charAt(0) == '"') && (dbLink.charAt(dbLink.length()-1) == '"'))
    	dbLink = dbLink.substring(1,dbLink.length()-1);
    // Quotes around the link were stripped just above, e.g. "LNK" becomes LNK, because the link is
    // later qualified as part of the view name.
    boolean onRemoteDB = (getIsLocalDB() == false) && (dbLink != null) && (dbLink.trim().length()>0);

    String sql = "";

   
    PreparedStatement stmt = null;
    ResultSet result = null;
    String bindings[] = null;
    // The bundle gives the localized labels for the collection and object types, which are
    // compared with the selected label to choose the query.
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    
    // Array, table and object types query the type views with two binds; every other type queries
    // dba_objects with the dictionary type as the first bind.
    if (m_destLovObjectType.equals(rb.getString("ARRAYTYPE")))
    {
      if (!onRemoteDB)
      {
	// Both user inputs go through SearchKeyUtils.convertSearchKey before binding as LIKE patterns.
	bindings = new String[] { SearchKeyUtils.convertSearchKey(m_destLovSchemaName), 
				     SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };
        stmt = getEMConnection().prepareStatement(SchemaArrayTypesSQL);
      }
      else
      {
        bindings = new String[] { SearchKeyUtils.convertSearchKey(m_destLovSchemaName),
                                  SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };

        // Remote case: the view name with @link is passed through SQLCheckUtil.QualifiedSQLName
        // and substituted for %s; the binds are the same as locally.
        stmt = getEMConnection().prepareStatement(
	      doSubs(RemoteSchemaArrayTypesSQL,
          new String[] {SQLCheckUtil.QualifiedSQLName("sys.dba_coll_types@" + dbLink) }));
      }
    }
    else if (m_destLovObjectType.equals(rb.getString("TABLETYPE")))
    {
      if (!onRemoteDB)
      {
	bindings = new String[] { SearchKeyUtils.convertSearchKey(m_destLovSchemaName), 
				     SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };

          stmt = getEMConnection().prepareStatement(SchemaTableTypesSQL);
      }
      else
      {
        bindings = new String[] { SearchKeyUtils.convertSearchKey(m_destLovSchemaName), 
                                  SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };

          stmt = getEMConnection().prepareStatement(
	      doSubs(RemoteSchemaTableTypesSQL,
		     new String[] {SQLCheckUtil.QualifiedSQLName("sys.dba_coll_types@" + dbLink) }));
      }
    }
    else if (m_destLovObjectType.equals(rb.getString("OBJECTTYPE")))
    {
      if (!onRemoteDB)
      {
	bindings = new String[] { SearchKeyUtils.convertSearchKey(m_destLovSchemaName), 
				  SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };

        stmt = getEMConnection().prepareStatement(SchemaObjectTypesSQL);
      }
      else
      {
        bindings = new String[] { SearchKeyUtils.convertSearchKey(m_destLovSchemaName), 
                                  SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };

          stmt = getEMConnection().prepareStatement(
	      doSubs(RemoteSchemaObjectTypesSQL,
		     new String[] {SQLCheckUtil.QualifiedSQLName("sys.dba_types@" + dbLink) }));
      }
    }
    else
    {
      // Maps the localized label back to the dictionary type, e.g. the label for MATERIALIZED_VIEW
      // gives MATERIALIZED VIEW.
      String realType = getRealObjectType(m_destLovObjectType);
      String currentSql = "";

      if (!onRemoteDB)
      {

        bindings = new String[] { getRealObjectType(m_destLovObjectType),
				     SearchKeyUtils.convertSearchKey(m_destLovSchemaName), 
				     SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };

	// Java classes need the longname query so full class names are listed.
	currentSql = realType.equals("JAVA CLASS") ? SchemaJavaClassesSQL : SchemaObjectsSQL;
          stmt = getEMConnection().prepareStatement(currentSql);
      }
      else
      {

        bindings = new String[] { getRealObjectType(m_destLovObjectType),
                                  SearchKeyUtils.convertSearchKey(m_destLovSchemaName), 
                                  SearchKeyUtils.convertSearchKey(m_destSchemaAndObjectSearchCriteria) };

	currentSql = realType.equals("JAVA CLASS") ? 
	  RemoteSchemaJavaClassesSQL : RemoteSchemaObjectsSQL;


          stmt = getEMConnection().prepareStatement(
	    doSubs(currentSql,
		     new String[] {SQLCheckUtil.QualifiedSQLName("sys.dba_objects@" + dbLink) }));
      } 
    }
   
    try
    {

 	 // Bindings are set at positions 1 to n in array order, which matches the order of the ?
 	 // markers in each query.
 	 for (int i = 0 ; i < bindings.length; i++)
	   stmt.setString(i+1, bindings[i]);
      result = stmt.executeQuery();
      
      while (result.next())
      {
        // Column 1 is the object or type name and column 2 the owner, in every query above.
        objectName = result.getString(1); 
        schema =  result.getString(2);
        
        m_destSchemaAndObjects.addElement(new DestSchemaAndObject(schema,objectName));
      }
    }
    catch (SQLException e)
    {
      // Rethrown to the caller after the finally block has closed the statement and result set.
      throw e;
    }
    finally
    {
	JDBCUtil.close(stmt, result);
    }
  
    // Clears the cached UI data source so the next getDestSchemaAndObjectUIDataSource call builds
    // a new one, which runs the search again.
    m_destSchemaAndObjectUIDataSource = null;
  }    
  
  /**
   * Requires m_synObjectTypes to have been filled by getDestLovObjectTypes; a label with no match
   * yields an empty string.
   */
  private String getRealObjectType(String nlsFormatType)
  {
    String realType = "";
    ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    
    int size = m_synObjectTypes.length;
    
    // Loop thru array to find the nlsFormatType in the given 
    // m_synObjectTypes array.  When found, take the non NLS id at the
    // same index; the last match wins.
    for (byte i = 0; i < size ; i++)
    {
      if (nlsFormatType.equals(m_synObjectTypes[i]))
      {
        // Get non NLS format id
        realType = SYNONYM_OBJECT_TYPES_ID[i];
      }
    }

    // Keys with an underscore are turned into the dictionary spelling with a space; other keys
    // pass through unchanged.
    if (realType.equals("MATERIALIZED_VIEW"))
      realType = "MATERIALIZED VIEW";
    else if (realType.equals("JAVACLASS"))
      realType = "JAVA CLASS";
    
    return realType;
  }
  
  public void setDestSchemaAndObjectSearchCriteria(String criteria)
  {
    m_destSchemaAndObjectSearchCriteria = criteria; 
  }
  
  public String getDestSchemaAndObjectSearchCriteria()
  {
    return m_destSchemaAndObjectSearchCriteria; 
  }
	    
	    
	    
  public Vector getDestLovSchemaNames()
  {
    return getSchemaNames();
  }

	    
  public void setDestLovSchemaName(String s)
  {
    m_destLovSchemaName = s;
  }
	    
  public String getDestLovSchemaName()
  {
    return m_destLovSchemaName;
  }
	    
  public String[] getDestLovObjectTypes()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

    // Labels are built once, with the locale in force at the first call, and not rebuilt if the
    // locale changes.
    if (m_synObjectTypes == null)
    {
      m_synObjectTypes = new String[SYNONYM_OBJECT_TYPES_ID.length];
      
      // For each object in SYNONYM_OBJECT_TYPES_ID, a locale specific object will be 
      // found that will act as the NLS format String for the real object name.
      for (byte i = 0; i < SYNONYM_OBJECT_TYPES_ID.length ; i++)
      {
	m_synObjectTypes[i] = rb.getString(SYNONYM_OBJECT_TYPES_ID[i]);      
      }
    }

    return m_synObjectTypes;
  }
	    
	    
  public void setDestLovObjectType(String s)
  {
    m_destLovObjectType = s;
  }
	    
  public String getDestLovObjectType()
  {
    return m_destLovObjectType;
  }

  public void setEventType(String event)
  {
    m_eventType = event; 
  }
  
  public boolean getDisable()
  {
    // Form fields are disabled only when editing.
    return m_eventType.equals("edit");
  }
  
  public String getOKEventValue()
  {
    // On the create events OK fires apply; on any other event it fires cancel.
    if ( m_eventType.equals("create") || m_eventType.equals("createLike") ||
	 m_eventType.equals("createSynonym"))
      return "apply";
    else
      return "cancel";
  } 

  public boolean getShowButton()
  {
    // The button is shown, and fields are marked required below, only for the three create events.
    if ( m_eventType.equals("create") || m_eventType.equals("createLike") ||
	 m_eventType.equals("createSynonym"))
      return true;
    else
      return false;
  } 
  
  public String getRequired()
  {
    if ( m_eventType.equals("create") || m_eventType.equals("createLike") ||
	 m_eventType.equals("createSynonym"))
      return "yes";
    else
      return "no";
  } 
  
  public boolean isShowDatabaseOption()
  {
    EMConnection conn = getEMConnection();
    // The database option is hidden only when the connection reports isATPD; with no connection it
    // is shown.
    return (conn == null || !((DBConnectionWrapper)conn).isATPD());
  }

}

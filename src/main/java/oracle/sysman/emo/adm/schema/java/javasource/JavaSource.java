package oracle.sysman.emo.adm.schema.java.javasource;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.schm.JavaSourceTypeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.java.JavaObject;

/**
 * The JavaSource class defines an object whose contents are the source code of
 * a java source object.
 */
public class JavaSource extends JavaObject
{
  // Static Constants

  public final static String JAVASOURCE_NAME_TYPE = "javaObjectName"; //$NON-NLS-1$
  public final static String JAVASOURCE_CODE_TYPE = "source"; //$NON-NLS-1$

  // Java Source SQL Generator
  private JavaSourceSQLGenerator m_javasourceSQLGenerator = null;
  /**
   * Shared mutable static, not a constant; a change here affects every instance.
   */
  public static String NONE = "none";
  private boolean showErrors;

  // Constructors
  public JavaSource()
  {
    super();

    // create private copies for keeping track of attribute changes
    setCurrentAttributes(new JavaSourceAttributes());
    setOriginalAttributes(new JavaSourceAttributes());

    // newly created objects must initialize schema selection
    setSelectSchemasList(new Vector<>());
  }

  /**
   * Returns the destination for the webflow start up.
   * 
   * @return The path name for the EO wizard's first page
   */
  public String getDestination()
  {
    return resolveURLPrefix("/javaSource"); //$NON-NLS-1$
  }

  /**
   * Returns the resolvers page title. Subtypes can override this method to
   * customize the resolvers page.
   */
  @Override
  public String getResolversPageTitle()
  {
    return "Java Source - Resolvers Page";
  }

  /**
   * Returns the <i>JavaSourceSQLGenerator</i>. One SQL generator is held
   * per JavaSource instance and created on first use.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    // Always null, so the generator is built without a version; the factory ignores the version
    // anyway.
    String dbVersion = null;
    if (m_javasourceSQLGenerator == null)
    {
      m_javasourceSQLGenerator = JavaSourceSQLGenerator
        .getSQLGenerator(dbVersion);
    }
    return m_javasourceSQLGenerator;
  }

  /**
   * Returns a <i>DBJavaSourceInitializer</i> for database objects, otherwise
   * <code>null</code>.
   */
  public EMObjectInitializer getInitializer()
  {
    int iniType = getInitializationType();
    // The result is discarded; the call only fails early with a NullPointerException when there is
    // no connection.
    getEMConnection().getDBVersion();
    // Initialization type 0 selects the database initializer; any other type gets null, which
    // commit() then skips through its instanceof check.
    if (iniType == 0)
    {
      return DBJavaSourceInitializer.getInstance();
    }
    else
    {
      return null;
    }
  }

  /**
   * The base implementation of this method avoids initialization if the object
   * is in the creation path. Note that this method will also fetch the errors
   * property of the object along with the rest of the object information.
   */
  public void initializeAll() throws AdminObjectException
  {
    if (!isCreating())
    {
      initialize();
    }
  }

  /**
   * This method causes all changed attribute values to be written out to the
   * database. Outside of creation, the type, status, time and errors of the
   * object are then refreshed.
   * 
   * @exception AdminObjectException
   *              Thrown in the event that updating the attributes fails.
   */
  public void commit() throws AdminObjectException
  {
    // The base commit writes the changes first, so the refresh below reads the state as the
    // database holds it after the write.
    super.commit();

    // don't refresh status and errors in the middle of a create operation.
    if (isCreating())
    {
      return;
    }

    EMConnection conn = getEMConnection();
    EMObjectInitializer initializer = getInitializer();

    // Only type, status, time and errors are refreshed; the source text and resolvers keep the
    // values just written.
    if (initializer instanceof DBJavaSourceInitializer)
    {
      DBJavaSourceInitializer dbInitializer = (DBJavaSourceInitializer) initializer;
      dbInitializer.initializeTypeStatusAndTime(getCurrentAttributes(), conn);
      dbInitializer.initializeErrors(getCurrentAttributes(), conn);
    }
  }

  /**
   * Returns the SQL to load a file.
   * 
   * @return LoadJava SQL string
   */
  public String getLoadFileSQL()
  {
    return ((JavaSourceSQLGenerator) getSQLGenerator()).getLoadFileSQL(this);
  }

  /**
   * Returns the SQL to drop a file.
   * 
   * @return DropJava SQL string
   */
  public String getDropFileSQL()
  {
    return ((JavaSourceSQLGenerator) getSQLGenerator()).getDropFileSQL(this);
  }

  /**
   * executes a DDL SQL statement using the executeUpdate method of a
   * <i>Statement</i> object with escape processing turned off.
   * 
   * @param sql
   *          a <i>String</i> object representing a SQL statement to execute.
   * 
   */
  public void executeDDL(String sql) throws SQLException
  {
    EMConnection conn = getEMConnection();
    Statement stmt = null;

    try
    {
      stmt = conn.createStatement();
      // Escape processing is turned off so brace sequences in Java source text reach the database
      // unchanged instead of being read as JDBC escapes.
      stmt.setEscapeProcessing(false);
      stmt.executeUpdate(sql);
    } finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Override the base implementation...Database Java Source objects are created
   * with a sequence of statements. Note that the returned String lines have a
   * linefeed terminator on each display line, this may not be suitable in all
   * circumstances.
   * 
   * @return a <i>String</i> containing the text representation resulting from
   *         the list of SQL commands being submitted to the database,
   *         delineated by linefeed characters.
   */
  public String getSQLText()
  {
    String sql = ""; //$NON-NLS-1$
    Vector SQLs;
    // Load and drop mode take precedence over create and edit, and each yields exactly one
    // statement.
    if (isLoadMode())
    {
      SQLs = new Vector(1);
      SQLs.addElement(getLoadFileSQL());
    }
    else if (isDropMode())
    {
      SQLs = new Vector(1);
      SQLs.addElement(getDropFileSQL());
    }
    else if (isCreating())
    {
      SQLs = getCreateSQLs();
    }
    else
    {
      SQLs = getEditSQLs();
    }
    for (int i = 0; i < SQLs.size(); i++)
    {
      // Every statement, including the last, ends with a linefeed; an empty list gives "".
      sql += ((String) SQLs.elementAt(i)) + "\n"; //$NON-NLS-1$
    }
    return sql;
  }

  /**
   * Override the base implementation...Database Java Source objects SQL header
   * should reflect if doing load/drop.
   * 
   * @return a <i>String</i> containing the formatted header string.
   */
  public String getHeader()
  {
    if (isLoadMode())
    {
      return getNLSMsg("LOADJAVA");
    }

    if (isDropMode())
    {
      return getNLSMsg("DROPJAVA");
    }

    Object[] args = new Object[2];
    args[0] = getSchemaName();
    args[1] = getJavaObjectName();

    String header = "";

    // mode 0 is create, mode 2 is view
    if (getMode() == 0)
    {
      header = getNLSMsg("CREATE_JAVA_SOURCE");
    }
    else if (getMode() == 2)
    {
      header = getNLSMsg("VIEW_JAVA_SOURCE_HEADER", args);
    }
    else
    {
      header = getNLSMsg("EDIT_JAVA_SOURCE_HEADER", args);
    }

    return header;
  }

  /**
   * A convenience method for retrieving the value of a message key from the
   * schema java source object type message bundle.
   * 
   * @param msgID
   *          a <i>String</i> object representing the message bundle key.
   */
  public String getNLSMsg(String msgID)
  {
    return super.getNLSMsg(JavaSourceTypeMsg.class.getName(), msgID);
  }

  /**
   * A convenience method for retrieving and formatting the value of a message
   * key from the schema java source object type message bundle.
   * 
   * @param msgID
   *          a <i>String</i> object representing the message bundle key.
   * @param args
   *          an array of <i>Object</i> elements to use for formatting the
   *          message.
   */
  public String getNLSMsg(String msgID, Object[] args)
  {
    return super.getNLSMsg(JavaSourceTypeMsg.class.getName(), msgID, args);
  }

  /**
   * Determine if the JavaSource object is supported at the database level of
   * the current active connection.
   * 
   * @return <code>true</code> is support exists, <code>false</code> if not.
   */
  public boolean isObjectSupported()
  {
    EMConnection conn = getEMConnection();
    if (conn != null)
    {
      // Option code 1 is passed as it stands to the connection's option check; without a
      // connection, support is reported as false.
      return conn.isOptionSupported((short) 1);
    }

    return false;
  }

  /**
   * Returns the SQL to compile a supported database object.
   * 
   * @return SQL string
   */
  public String getCompileSQL()
  {
    return ((JavaSourceSQLGenerator) getSQLGenerator()).getCompileSQL(this);
  }

  /**
   * Get the source code of this parsed object.
   * 
   * @return the source code.
   */
  public String getSourceCode()
  {
    return ((JavaSourceAttributes) getCurrentAttributes()).source;
  }

  /**
   * Set the source code for this parsed object.
   * 
   * @param s
   *          the new source code to set.
   */
  public void setSourceCode(String s)
  {
    ((JavaSourceAttributes) getCurrentAttributes()).source = s;
  }

  /**
   * @return <I>true</I> when the text value of the source property has been
   *         updated.
   */
  public boolean isSourceUpdated()
  {
    String s1 = ((JavaSourceAttributes) getOriginalAttributes()).source;
    String s2 = ((JavaSourceAttributes) getCurrentAttributes()).source;

    // The comparison goes through SearchKeyUtils rather than equals, so it decides which
    // differences in the text count as an update.
    return !SearchKeyUtils.areTextFieldStringsEqual(s1, s2);
  }

  /**
   * Override for Java Source specific attributes. Note that the only time that
   * the Java name is applicable is when in the create mode of operation.
   * 
   * @param errors
   *          A <i>Hashtable</i> object that is the collection of input field
   *          errors.
   */
  public void validate(Hashtable errors)
  {

    ResourceBundle rb = ResourceBundle.getBundle(JavaSourceTypeMsg.class
      .getName(), getLocale());

    // Create and edit need source text; load and drop instead need a schema and a non-blank files
    // list, and name and source are not checked there.
    if (!isDropMode() && !isLoadMode())
    {
      if (isCreating())
      {
        String objectName = getJavaObjectName();
        if (objectName == null || objectName.trim().length() == 0)
        {
          errors.put(JAVASOURCE_NAME_TYPE, rb
            .getString("NAME_MUST_SPECIFY"));
        }

        String schemaName = getSchemaName();
        if (schemaName == null || schemaName.trim().length() == 0)
        {
          errors.put("schemaName", rb
            .getString("SCHEMA_MUST_SPECIFY"));
        }

        String sourceCode = getSourceCode();
        if (sourceCode == null || sourceCode.trim().length() == 0)
        {
          errors.put(JAVASOURCE_CODE_TYPE, rb
            .getString("SOURCE_MUST_SPECIFY"));
        }
      }
      else if (isEditing())
      {
        String sourceCode = getSourceCode();
        if (sourceCode == null || sourceCode.trim().length() == 0)
        {
          errors.put(JAVASOURCE_CODE_TYPE, rb
            .getString("SOURCE_MUST_SPECIFY"));
        }
      }
    }
    else
    // for load and drop mode
    {
      String schemaName = getSchemaName();
      if (schemaName == null || schemaName.trim().length() == 0)
      {
        errors.put("schemaName", rb
          .getString("SCHEMA_MUST_SPECIFY"));
      }
      String fileNames = getFilesList();
      if (fileNames == null || fileNames.trim().length() == 0)
      {
        if (isLoadMode())
        {
          errors.put("fileNames", rb
            .getString("FILES_MUST_SPECIFY_LOAD"));
        }
        else
        {
          errors.put("fileNames", rb
            .getString("FILES_MUST_SPECIFY_DROP"));
        }
      }
    }

  }

}

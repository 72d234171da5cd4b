package oracle.sysman.emo.adm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.memory.Memory;
import oracle.sysman.emo.adm.instance.rsrcgrp.RsrcgrpBean;
import oracle.sysman.emo.adm.instance.rsrcmap.RsrcmapBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.instance.scheduler.Chain;
import oracle.sysman.emo.adm.instance.scheduler.GlobalAttributes;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.JobClass;
import oracle.sysman.emo.adm.instance.scheduler.Program;
import oracle.sysman.emo.adm.instance.scheduler.Schedule;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
import oracle.sysman.emo.adm.olap.dimension.DimensionBean;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.dblink.DbLink;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSource;
import oracle.sysman.emo.adm.schema.mview.MView;
import oracle.sysman.emo.adm.schema.mvlog.MViewLog;
import oracle.sysman.emo.adm.schema.objtype.arraytype.ArrayType;
import oracle.sysman.emo.adm.schema.objtype.objecttype.ObjectType;
import oracle.sysman.emo.adm.schema.objtype.tabletype.TableType;
import oracle.sysman.emo.adm.schema.refgroup.RefGroup;
import oracle.sysman.emo.adm.schema.sequence.Sequence;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Function;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Packagebody;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Procedure;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.adm.schema.synonym.Synonym;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.view.View;
import oracle.sysman.emo.adm.security.dirobject.DirObject;
import oracle.sysman.emo.adm.security.profiles.ProfileBean;
import oracle.sysman.emo.adm.security.role.Role;
import oracle.sysman.emo.adm.security.user.User;
import oracle.sysman.emo.adm.storage.archivelog.Archivelog;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.rbsegment.Rbsegment;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogBean;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import oracle.sysman.emo.adm.storage.tmptbsgrp.TmptbsGroup;
import oracle.sysman.emo.dist.streams.Queue;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisorTasksObject;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

import org.w3c.dom.Node;

/**
 * This class is a base class for displaying a dialog to take a user input from users.
 * We use a model called Document-View model for navigation between create and edit modes.
 * Every subclass of this class must implement an EMObjectInitializer in order for provide
 * current attributes of the managing entity to the dialog to display. Initializer also
 * provides initial attributes to DBObject so that the object now what are modified or changed
 * when the OK button is pressed.
 * 
 */
public abstract
class DBObject extends AdminObject implements Validation, ICDBContextCheck
{
   // set the behavior of the DBObject
   public static final int DB_INITIALIZATION_DATA_SOURCE = 0;

   /**
    * Type values must stay below this count; the only defined type is the data source.
    */
   public static final int NUMBER_OF_INITIALIZATION_TYPE = DB_INITIALIZATION_DATA_SOURCE + 1;

   private int m_initializerType = DB_INITIALIZATION_DATA_SOURCE;

   private Vector m_children = new Vector();

   private EMConnection m_conn = null;

   private Locale m_locale = Locale.getDefault();

   private String m_defaultHeader = "";

   private boolean m_isEnterpriseMode = false;

   private int m_currentInit = 0;

   private String m_type = "";

   protected boolean m_isDefaultDisplayMode = true;

   private boolean m_isTargetSqlTagged = false;

   private String m_targetTag = "";

   /**
    * The token starts as a single space and is replaced only through setXsrfToken.
    */
   public String m_xsrfToken = " ";
   
   /** An indicator to keep track whether DBObject has been initialized with xml */
   private boolean m_xmlInitialized = false;
   
   // 12c changes
   private boolean CDBTarget = false;

   private boolean rootContext = false;

   private boolean m_isCDBEnabled = false;
   // end

   public static final String SUBMIT_SCHEDULER_JOB = " BEGIN DBMS_SCHEDULER.CREATE_JOB ( job_name => ?,job_type => 'PLSQL_BLOCK',job_action => ?,start_date => NULL,repeat_interval => NULL,enabled => TRUE,auto_drop => FALSE,comments => ?);  END; ";

   public static final String RUN_JOB = " BEGIN DBMS_SCHEDULER.RUN_JOB( job_name => ?); END ;";

   private Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.emo.adm");

   public void initialize() throws AdminObjectException
   {
      AdminObjectInfoException e = null;

      /* initialize from the data source */
      if (isEditing() && !isInitialized())
      {
         try
         {
            EMConnection conn = getEMConnection();

            EMObjectInitializer initializer = getInitializer();

            // 12c changes
            initializer.setCDBTarget(this.isCDBTarget());
            initializer.setRootContext(this.isRootContext());
            initializer.setCDB(isCDB());
            initializer.setPDB(isPDB());

            // Attributes are read from the database only in edit mode and only once; create mode
            // takes its defaults from initCreating() instead.
            initializer.initialize(getCurrentAttributes(), conn);
            // Sharing details are read only for schema objects on a connection reporting version
            // 12.0 or higher.
            if(conn != null && conn.isVersionEqualOrHigher("12.0") &&  this instanceof SchemaObject){
             ((SchemaObject)this).initializeSharing();
            }
         }
         catch (AdminObjectInfoException aioe)
         {
            // The failure is held back so super.initialize() still runs and marks the object
            // initialized before the exception reaches the caller.
            e = aioe;
         }

         super.initialize();
      }
      else if (isCreating() && !isInitialized())
      {
         // when you create an object, no other initialization is needed.
         // and all the subclasses must over write the method initCreating()
         // to set default values to each attributes.
         initCreating();

         setInitialized(true);
      }

      if (e != null)
      {
         throw e;
      }
   }




	public String getMType()
	{	return m_type;	}

   /**
    * Sets the operating mode of this DBObject to edit mode.
    */
   public void setEditMode()
   {
      setMode(1);
   }

   /**
    * Sets the operating mode of this DBObject to create mode.
    */
   public void setCreateMode()
   {
      setMode(0);
   }

   public void initialize(int flag) throws AdminObjectException
   {
      AdminObjectInfoException e = null;

      if (isEditing() && !isInitialized(flag))
      {
         try
         {
            EMObjectInitializer initializer = getInitializer();

            // 12c changes
            initializer.setCDBTarget(this.isCDBTarget());
            initializer.setRootContext(this.isRootContext());

            initializer.initialize(getCurrentAttributes(), getEMConnection(), flag);
         }
         catch (AdminObjectInfoException aoie)
         {
            e = aoie;
         }

         // The flag bits are recorded even when the initializer threw, so the same partial load is
         // not retried; the saved exception is rethrown at the end.
         setInitialized(flag);

         // The first partial load in edit mode also marks the whole object as initialized and
         // clears the modified state, so the values just read count as the baseline and not as
         // user changes.
         if (!isInitialized())
         {
            setModified(false);

            setInitialized(true);
         }
      }
      else
      {
         // this object has NOT been initialized at all, so initialize all
         initialize();
      }

      if (e != null)
      {
         throw e;
      }
   }

   public void initializeAll(Node node, EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
   {
      initialize(node, repConn, blGuid, blVersion);
   }
   
   /**
    * Initializes the DBObject using the provided XML node
    * 
    * @param xml The {@link Node} object containing the describeXml gathered while not connected to a database
    * @param repConn The {@link EMConnection} containing a repository connection, for accessing system tenant
    * @param blGuid The baseline guid associated with this object
    * @param blVersion The baseline version associated with the baseline {@code blGuid}
    * @throws AdminObjectException Thrown if the EMObjectXmlInitializer is not implemented for this object, or 
    * during any xml processing
    */
   public void initialize(Node xml, EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
   {
      // XML initialization is only allowed for an edit-mode object that has not yet been
      // initialized; every other state throws.
      if(isEditing() && !isInitialized())
      {
         EMObjectXmlInitializer xmlInitializer = getXmlInitializer();
         if(xmlInitializer != null)
         {
            // The baseline guid and version are passed through unchanged to the XML initializer
            // together with the repository connection.
            xmlInitializer.initialize(getCurrentAttributes(), xml, repConn, blGuid, blVersion);
            super.initialize();
            // This flag is set only after the XML initializer and super.initialize() both finish
            // without throwing.
            setXmlInitialized(true);
         }
         else
            throw new AdminObjectException("Initializing with xml source is not supported for the object.");
      }
      else
      {
         throw new AdminObjectException("Initializing with xml source is not supported for the object.");
      }
   }
   
   /**
    * @return The EMObjectXmlInitializer to be used to initialize this DBObject using a xml source, or
    * null if the EMObjectXmlInitializer is not supported for this object
    */
   public EMObjectXmlInitializer getXmlInitializer() { return null; }

   /**
    * @return True if this object has been initialized with xml, else false.
    */
   public final boolean isXmlInitialized() { return m_xmlInitialized; }
   
   /**
    * Set the initialized status.
    * 
    * @param xmlInitialized The value to set on the DBObject initialization status.
    */
   protected final void setXmlInitialized(boolean xmlInitialized) { m_xmlInitialized = xmlInitialized; }
   
   public final boolean isInitialized(int flag)
   {
      // A flag counts as initialized only when every bit it contains is set; for example, with
      // m_currentInit at 5, flag 4 tests true and flag 6 tests false.
      return (m_currentInit & flag) == flag;
   }

   protected final void setInitialized(int flag)
   {
      // Bits are only ever added here, so a partial initialization is never undone by a later call
      // with another flag.
      m_currentInit |= flag;
   }

   /**
    * Gets the initializer.
    * 
    * @return the EMObject Initializer
    */
   public abstract EMObjectInitializer getInitializer();

   /**
    * initialize all the attributes of the managed objects for saving.
    * 
    * @exception AdminObjectException
    *                thrown when it faile to initialize this object.
    */
   public abstract void initializeAll() throws AdminObjectException;

   /**
    * get the SQL generator to generate the SQL statements in terms of the mode of this object.
    * 
    * @return the SQL generator
    */
   public abstract EMObjectSQLGenerator getSQLGenerator();

   /**
    * Gets the sQLs.
    * 
    * @return the SQLs
    */
   public Vector getDefinitionSQLs() throws AdminObjectException
   {
      // Definition SQL in edit mode needs every attribute loaded first, so it is produced through
      // the create generator from the fully loaded state.
      if (isEditing())
      {
         initializeAll();
      }

     
       return getSQLGenerator().getCreateSQLs(this);
   
   }

   /**
    * Gets the create sQLs.
    * 
    * @return the create SQLs
    */
   public Vector getCreateSQLs()
   {
      // Create SQL is refused in edit mode; callers wanting a full definition of an existing
      // object use getDefinitionSQLs().
      if (isEditing())
      {
         throw new RuntimeException("Calling getCreateSQLs in edit mode.");
      }

      return getSQLGenerator().getCreateSQLs(this);
   }

   /**
    * Gets the edits the sQLs.
    * 
    * @return the edits the SQLs
    */
   public Vector getEditSQLs()
   {
      return getSQLGenerator().getEditSQLs(this);
   }

   /**
    * Sets the initial values when creating this DBObject.
    */
   protected void initCreating()
   {
   }

   public void setInitializationType(int t)
   {
      if (t >= NUMBER_OF_INITIALIZATION_TYPE)
      {
         throw new RuntimeException("Wrong initialization type.");
      }

      m_initializerType = t;

   }

   /**
    * Gets the initialization type.
    * 
    * @return the InitializationType
    */
   public int getInitializationType()
   {
      return m_initializerType;
   }

   /**
    * Gets the EMConnection.
    * 
    * @return the EMConnection
    */
   public EMConnection getEMConnection()
   {
      return m_conn;
   }

   /**
    * Sets the the EMConnection. This must be done after the default constructor so that the EMConnection can be used in initialization.
    */
   public void setEMConnection(EMConnection conn)
   {
      m_conn = conn;
   }

   /**
    * This method is used to submit actual change commands to the managed entity. <br>
    * The subclass must override this method in order to implement the changes.
    * 
    * @exception AdminObjectException
    *                thrown when fail.
    */
   public String commit(String jobName) throws AdminObjectException
   {
      Vector jobAction = getEditSQLs();
      jobAction.iterator();
      jobAction.trimToSize();
      // The statements are copied into an array so the loop bound is fixed before the block text
      // is built.
      String[] jobArray = new String[jobAction.size()];
      String submitString = null;
      for (int i = 0; i < jobArray.length; i++)
      {
         jobArray[i] = (String) jobAction.elementAt(i);
         if (i == 0)
         {
            // The block opener is added only before the first statement, so an empty statement
            // list leaves submitString null and submitJob receives null as the job action.
            submitString = "BEGIN\n";
         }
         // quotes inside the statement must be doubled within the PL/SQL string literal
         String quotedSql = jobArray[i] == null ? null : jobArray[i].replace("'", "''");
         // Each statement runs as dynamic SQL inside one anonymous block, so the statement text is
         // wrapped in single quotes; with two statements the job action reads "BEGIN\n execute
         // immediate '...';\n execute immediate '...';\nEND;".
         submitString = submitString + " execute immediate '" + quotedSql + "';\n";
         if (i == (jobArray.length - 1))
         {
            submitString = submitString + "END;";
         }

      }
      String jobError = submitJob(jobName, submitString);
      cat.debug("job array" + submitString);
      if (jobError == null)
      {
         return jobError;
      }
      else
      {
         return "succ";
      }

   }

   /*
    * This method is used to submit actual change jobs to the managed entity. <br>
    * The subclass must override this method in order to implement the changes.
    */
   public String submitJob(String name, String jobAction) throws AdminObjectException
   {
      ResultSet rset = null;
      OracleCallableStatement stmt = null;
      OracleCallableStatement stmt1 = null;

      String name1 = DBObject.SUBMIT_SCHEDULER_JOB;
      String name2 = DBObject.RUN_JOB;
      String jobName = null;

      try
      {
         if (getEMConnection() == null)
         {
            // Without a connection no job is created and null is returned.
            return null;
         }

         stmt = (OracleCallableStatement) getEMConnection().prepareCall(name1);

         stmt.setString(1, name);
         stmt.setString(2, jobAction);
         stmt.setString(3, "test");
         stmt.execute();

         stmt1 = (OracleCallableStatement) getEMConnection().prepareCall(name2);
         stmt1.setString(1, name);

         jobName = name;

         return jobName;

      }
      catch (SQLException e)
      {
         MessageFormat fmt = new MessageFormat(getBundle(DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"), getLocale());
         Object[] args = { e.getMessage() };

         // Scheduler errors are turned into a localized commit failure message with the ORA error
         // text cleaned up.
         throw new AdminObjectException(SqlUtil.cleanORAErrors(fmt.format(args), getLocale()));
      }
      finally
      {
         // Both statements are closed whether or not the call succeeded.
         JDBCUtil.close(stmt);
         JDBCUtil.close(stmt1);
      }
   }

   /**
    * This method is used to submit actual change commands to the managed entity. <br>
    * The subclass must override this method in order to implement the changes.
    * 
    * @exception AdminObjectException
    *                thrown when fail.
    */
   public void commit() throws AdminObjectException
   {
      if (m_conn == null)
      {
         throw new AdminObjectException("There is no existing database connection");
      }

      try
      {
         Vector stmts = null;

         if (isEditing())
         {
            stmts = getEditSQLs();
         }
         else if (isCreating())
         {
            stmts = getCreateSQLs();
         }

         // Tagging rewrites the statement vector in place before execution, so the executed SQL
         // carries the tag comment.
         if (isTargetSqlTagged())
         {
            tagSqls(stmts);
         }

         boolean noStmts = true;
         if (null != stmts && !stmts.isEmpty())
         {
            for (int i = 0; i < stmts.size(); i++)
            {
               String stmt = (String) stmts.elementAt(i);
               // Null and empty entries are skipped; if nothing runs at all the commit is reported
               // as an info exception meaning the object was left unchanged.
               if (null != stmt && 0 != stmt.length())
               {
                  noStmts = false;
                  executeDDL(stmt);
               }
            }
         }

         if (noStmts)
         {
            ResourceBundle rb = getBundle(DBObjectMsg.class.getName());
            String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
            throw new AdminObjectInfoException(objectNotChanged);
         }

         // The base commit and the children's pseudoCommit run only after every statement has
         // executed without an SQLException.
         super.commit();

         Vector objects = getContainees();
         int num = objects.size();

         // Registered children are committed in registration order, after the parent.
         for (int i = 0; i < num; i++)
         {
            ((ComponentDBObject) objects.elementAt(i)).pseudoCommit();
         }
      }
      catch (SQLException e)
      {
         MessageFormat fmt = new MessageFormat(getBundle(DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"), getLocale());
         Object[] args = { e.getMessage() };

         throw new AdminObjectException(SqlUtil.cleanORAErrors(fmt.format(args), getLocale()));
      }
      catch (CheckFailedException cfe)
      {
         MessageFormat fmt = new MessageFormat(getBundle(DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"), getLocale());
         Object[] args = { cfe.getMessage() };

         throw new AdminObjectException(fmt.format(args));
      }
   }

   public void remove() throws AdminObjectException
   {
      if (m_conn == null)
      {
         throw new AdminObjectException("There is no existing database connection");
      }

      Vector stmts = ((DBObjectSQLGenerator) getSQLGenerator()).getDropSQLs(this);

      try
      {
         // A null drop list is treated the same as an empty one, so nothing is executed.
         for (int i = 0; stmts != null && i < stmts.size(); i++)
         {
            m_conn.executeDDL((String) stmts.elementAt(i));
         }
      }
      catch (SQLException e)
      {
         throw new AdminObjectException(
               SqlUtil.cleanORAErrors("Failed to remove the table: " + e.getMessage(), getLocale()));
      }
   }

   protected void register(ComponentDBObject obj)
   {
      // Children registered here are committed and reinitialized together with this object.
      m_children.addElement(obj);
   }

   protected void deregister(ComponentDBObject obj)
   {
      m_children.removeElement(obj);
   }

   protected Vector getContainees()
   {
      return m_children;
   }

   /**
    * reinitializes this object. This method must be overriden to have compound objects to initialize this object in the correct order.
    */
   public void reinitialize() throws AdminObjectException
   {
      if (isEditing())
      {
         super.reinitialize();

         Vector objects = getContainees();
         int num = objects.size();

         // Children are reinitialized after the parent so they see the parent's refreshed state.
         for (int i = 0; i < num; i++)
         {
            ((ComponentDBObject) objects.elementAt(i)).reinitialize();
         }
      }
   }

   public Vector getSqlList()
   {
      Vector sqlVector = (isCreating() ? getCreateSQLs() : getEditSQLs());
      // A null SQL list is replaced by a one-element list holding an empty string, so callers
      // always get a non-null vector.
      if (sqlVector == null)
      {
         sqlVector = new Vector(1);
         sqlVector.addElement("");
      }

      return sqlVector;
   }

   public void setTargetSqlTagged(boolean t)
   {
      m_isTargetSqlTagged = t;
   }

   public boolean isTargetSqlTagged()
   {
      return m_isTargetSqlTagged;
   }

   public void setTargetTag(String tag)
   {
      m_targetTag = tag;
   }

   public String getTargetTag()
   {
      return m_targetTag;
   }

   public void tagSqls(Vector stmts)
   {
      if (null != stmts && !stmts.isEmpty())
      {
         for (int i = 0; i < stmts.size(); i++)
         {
            String stmt = (String) stmts.elementAt(i);
            if (null != stmt && 0 != stmt.length())
            {
               stmt = stmt + " /* " + getTargetTag() + " */";
               stmts.set(i, stmt);
            }
         }
      }
   }

   public Vector getSqlListForSqlPlus()
   {
      // For these object kinds every statement is a block that SQL*Plus runs only after a
      // terminating slash line, so one slash is appended after the list.
      if (this instanceof RsrcgrpBean || this instanceof RsrcplnBean || this instanceof RsrcmapBean
            || this instanceof Job || this instanceof Chain || this instanceof Schedule || this instanceof Program
            || this instanceof JobClass || this instanceof Window || this instanceof WindowGroup
            || this instanceof GlobalAttributes || this instanceof DimensionBean
            || this instanceof Queue || this instanceof MView || this instanceof MViewLog
            || this instanceof RefGroup || this instanceof oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package
            || this instanceof Packagebody || this instanceof Procedure || this instanceof Function
            || this instanceof Trigger || this instanceof JavaSource || this instanceof ArrayType
            || this instanceof ObjectType || this instanceof TableType || this instanceof AdvisorTasksObject)
      {
         Vector list = (Vector) getSqlList();
         list.add(new String("/"));
         return list;
      }
      else if (this instanceof Tablespace || this instanceof Datafile)
      {
         Vector list = (Vector) getSqlList();
         Vector sqlplusList = new Vector();
         for (int i = 0; i < list.size(); i++)
         {
            sqlplusList.add(list.get(i));
            String currSql = list.get(i).toString().trim();
            // Blank entries are kept in the output but get no slash.
            if (currSql == null || currSql.length() == 0)
            {
               continue;
            }
            String startCurrSql = currSql.substring(0, 5);
            String endCurrSql = currSql.substring(currSql.length() - 4);
            if (startCurrSql != null && startCurrSql.equalsIgnoreCase("BEGIN") && endCurrSql != null
                  && endCurrSql.equalsIgnoreCase("END;"))
            {
               sqlplusList.add(new String("/"));
            }
         }
         return sqlplusList;
      }
      else
      {
         return getSqlList();
      }
   }

   /** Get the boolean value if the LaunchExecuteSQL button is to be shown. */
   public boolean isLaunchExecuteSQLRendered()
   {
      // The connection is cast to DBConnectionWrapper, so a connection of another type or a null
      // connection fails here before any type check.
      if (((DBConnectionWrapper) m_conn).isATPD()
            || ((DBConnectionWrapper) m_conn).isADW()) // don't allow on ATPD or ADW
      {
         return false;
      }
      else if (this instanceof User || this instanceof Role || this instanceof ProfileBean
            || this instanceof DirObject || this instanceof Tablespace || this instanceof Datafile
            || this instanceof Rbsegment || this instanceof RedoLogBean || this instanceof TmptbsGroup
            || this instanceof Archivelog || this instanceof Memory
            || this instanceof InitParameters // config objects
            || this instanceof RsrcgrpBean || this instanceof RsrcplnBean || this instanceof RsrcmapBean
            || this instanceof Job || this instanceof Chain || this instanceof Schedule || this instanceof Program
            || this instanceof JobClass || this instanceof Window || this instanceof WindowGroup
            || this instanceof GlobalAttributes || this instanceof DimensionBean
            || this instanceof Queue || this instanceof MView || this instanceof MViewLog
            || this instanceof RefGroup // scheduled evts and olap
            || this instanceof Table || this instanceof Index || this instanceof View
            || this instanceof Synonym || this instanceof Sequence || this instanceof DbLink
            || this instanceof oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package
            || this instanceof Packagebody || this instanceof Procedure || this instanceof Function
            || this instanceof Trigger || this instanceof JavaSource || this instanceof ArrayType
            || this instanceof ObjectType || this instanceof TableType || this instanceof AdvisorTasksObject)
      {
         return true;
      }
      else
         return false;
   }

   public Locale getLocale()
   {
      return m_locale;
   }

   public void setLocale(Locale l)
   {
      m_locale = l;
   }

   public boolean getIsEnterpriseMode()
   {
      return m_isEnterpriseMode;
   }

   public void setIsEnterpriseMode(boolean isEnterpriseMode)
   {
      m_isEnterpriseMode = isEnterpriseMode;
   }

   /* implements validate API */
   public void validate(Hashtable errors)
   {
   }

   /* sends the DDL to the remote database */
   public void executeDDL(String sql) throws SQLException
   {
      m_conn.executeDDL(sql);
   }

   /**
    * the part of the URL that needs to be prepended to the URL when managing multiple containers or when being managed remotely.
    */
   private String m_urlPrefix = null;

   /**
    * Set the part of the URLs which will be generated by this DBObject that needs to be prepended to it. This may be needed when managing multiple
    * containers, or when being managed remotely.
    * 
    * @param n
    *            the Url Prefix String
    */
   public void setURLPrefix(String n)
   {
      m_urlPrefix = n;
   }

   /**
    * Returns the current Url Prefix.
    * 
    * @return the Url Prefix String, which might be null if not set.
    */
   public String getURLPrefix()
   {
      return m_urlPrefix;
   }

   /**
    * Resolves action URL based on URLPrefix under which this DBInstance is being managed
    * 
    * @param bareURL
    *            is a bare string specified as Action or ContextRelativeURL
    * 
    * @return the actionURL as <URLPrefix> <bareURL>
    */
   public String resolveURLPrefix(String bareURL)
   {
      // Every resolved URL gets "/console" placed before the bare URL; with prefix "/em" and bare
      // URL "/x" the result is "/em/console/x".
      if (m_urlPrefix != null)
      {
         return m_urlPrefix + "/console" + bareURL;
      }

      return "/console" + bareURL;
   }

   private String m_defaultControllerURL = null;

   /**
    * Set the Default Controller URL for this Strategy Object. A default URL can be set and this URL will be used as the action URL of a form while
    * rendering it for commands which do not specify an explicit action URL
    * 
    * @param url
    *            the URL for the action of the Form for the commands which do not specify the action
    */
   public void setDefaultControllerURL(String url)
   {
      m_defaultControllerURL = url;
   }

   /**
    * Returns the current Default Controller URL.
    * 
    * @return the action String to use.
    */
   public String getDefaultControllerURL()
   {
      return m_defaultControllerURL;
   }

   public void setHeader(String header)
   {
      m_defaultHeader = header;
   }

   public String getHeader()
   {
      return m_defaultHeader;
   }

   private ResourceBundle getBundle(String className)
   {
      // Bundles are resolved with this object's locale, so message text follows setLocale.
      return ResourceBundle.getBundle(className, getLocale());
   }

   /**
    * the string for title.
    */
   public String getTitle()
   {
      Object[] args = new Object[1];

      args[0] = getHeader();

      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
      MessageFormat fmt = new MessageFormat(rb.getString("TITLE"), getLocale());
      return fmt.format(args);
   }


	public void setDBObjectType(String type)
	{	m_type = type;	}

	public String getDBObjectType()
	{	return m_type;	}

	public boolean getDisplaySubmitJob()
	{
		// Job submission is never offered on ATPD or ADW connections.
		if (((DBConnectionWrapper)m_conn).isATPD() || ((DBConnectionWrapper)m_conn).isADW()) // don't allow on ATPD or ADW
			return false;

		// Submitting as a job is offered only for creating an index or a materialized view, or for
		// editing a table; the type text is compared ignoring case.
		if (  (("INDEX".equalsIgnoreCase(m_type) && this.isCreating()))         ||

		      (("MATERIALIZED_VIEW".equalsIgnoreCase(m_type) && this.isCreating()))			||

		      (("TABLE".equalsIgnoreCase(m_type) && this.isEditing()))
		)
			return true;
		return false;
	}

	public boolean isFileMapSupported()
	{
		// File mapping support is read from option code 23 on the current connection.
		return this.getEMConnection().isOptionSupported((short) 23);
	}

	public boolean isDefaultDisplayMode()
	{
		return m_isDefaultDisplayMode;
	}

	public void switchTopologyDisplayMode()
	{
		// Each call flips between the default and the other topology display; the button and
		// header texts follow this flag.
		m_isDefaultDisplayMode = !m_isDefaultDisplayMode;
	}

	public String getDisplayModeText()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);

		if (m_isDefaultDisplayMode)
			return rb.getString("TABULAR_TOPO_BUTTON_TEXT");
		else
			return rb.getString("GRAPHICAL_TOPO_BUTTON_TEXT");
	}

	public String getTopologyHeaderText()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);

		if (m_isDefaultDisplayMode)
			return rb.getString("TABULAR_TOPO_HEADER_TEXT");
		else
			return rb.getString("GRAPHICAL_TOPO_HEADER_TEXT");
	}

	public boolean getMappingDisabled()
	{
		// Mapping is enabled only when the connecting role is SYSDBA, compared ignoring case.
		return !this.getEMConnection().getConnectingRole().equalsIgnoreCase("SYSDBA");
	}


	public void setXsrfToken(String token)
        {
                 m_xsrfToken = token;

        }

        public String getXsrfToken()
        {
                 return m_xsrfToken;
        }

        /**
         * This method determines whether the database is CDB.
         * @param conn The connection to the database.
         * @return Whether the database is CDB.
         */
        public static boolean isCDBSupported(EMConnection conn) {
          Log4jLogger logger = Log4jLogger.getInstance("oracle.sysman.emo.adm");
          boolean isCDBEnabled = false;
          // Determine whether the database is CDB enabled.
          PreparedStatement stmt = null;
          ResultSet result = null;
          try {
            // Versions below 12.0 and a null connection skip the query and report that the target
            // is not CDB.
            if (conn != null && conn.isVersionEqualOrHigher("12.0")) {
              stmt = conn.prepareStatement("select CDB from v$database"); 
              result = stmt.executeQuery();
              if (result != null && result.next()) {
                // A CDB column value of YES in any case marks the database as CDB enabled.
                isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
              }
            }
          } catch (SQLException e) {
            // Any exceptions should be logged only as we don't want this
            // to break the product.
            logger.debug(e.getMessage());
          } finally {
            if (stmt != null) {
              JDBCUtil.close(stmt, result);
            }
          }
          
          // If the target is CDB enabled, determine whether the target is the root or PDB.
          boolean isCDBContainer = false;
          // The container name is queried only for a CDB; true is returned only when the current
          // container is CDB$ROOT.
          if (isCDBEnabled) {
            stmt = null;
            result = null;
            try {
              if (conn != null) {
                stmt = conn.prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL"); 
                result = stmt.executeQuery();
                if (result != null && result.next()) {
                  // The comparison ignores case, so any PDB name yields false.
                  isCDBContainer = result.getString(1).equalsIgnoreCase("CDB$ROOT");
                }
              }
            } catch (SQLException e) {
              // Any exceptions should be logged only as we don't want this
              // to break the product.
              logger.debug(e.getMessage());
            } finally {
              if (stmt != null) {
                JDBCUtil.close(stmt, result);
              }
            }
          }
          return isCDBContainer;
        }

         /**
         * This method determines the name of the container (root or pdb) CDB.
         * @param conn The connection to the database.
         * @return the container name.
         */
        public static String getContainerName(EMConnection conn) {
          Log4jLogger logger = Log4jLogger.getInstance("oracle.sysman.emo.adm");
        
          // Determine whether the database is CDB enabled.
          boolean isCDBEnabled = false;
          PreparedStatement stmt = null;
          ResultSet result = null;
          try {
            if (conn != null && conn.isVersionEqualOrHigher("12.0")) {
              stmt = conn.prepareStatement("select CDB from v$database"); 
              result = stmt.executeQuery();
              if (result != null && result.next()) {
                isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
              }
            }
          } catch (SQLException e) {
            // Any exceptions should be logged only as we don't want this
            // to break the product.
            logger.debug(e.getMessage());
          } finally {
            if (stmt != null) {
              JDBCUtil.close(stmt, result);
            }
          }
          
          // If the target is CDB enabled, determine whether the container name is root or PDB name.
        
          String containerName = "";
          if (isCDBEnabled) {
            stmt = null;
            result = null;
            try {
              if (conn != null) {
                stmt = conn.prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL"); 
                result = stmt.executeQuery();
                if (result != null && result.next()) {
                  // Inside a CDB this is either CDB$ROOT or the name of the current pluggable
                  // database.
                  containerName = result.getString(1);
                }
              }
            } catch (SQLException e) {
              // Any exceptions should be logged only as we don't want this
              // to break the product.
              logger.debug(e.getMessage());
            } finally {
              if (stmt != null) {
                JDBCUtil.close(stmt, result);
              }
            }
          }
          return containerName;
        }


        private boolean m_isCDB = false;
       
        private  boolean m_isPDB = false;
  
        public boolean isCDB() {
          return m_isCDB;
        }
      
        public boolean isPDB() {
          return m_isPDB;
        }
      
        public void setCDB(boolean isCDB) {
          m_isCDB = isCDB;
        }
      
        public void setPDB(boolean isPDB) {
          m_isPDB = isPDB;
        }

         public boolean isCDBTarget()
               {
                 return CDBTarget;
           }

        public void setCDBTarget(boolean CDBTarget)
            {
                this.CDBTarget = CDBTarget;
            }


        public boolean isRootContext()
                 {
                  return rootContext;
         }
  
         public void setRootContext(boolean rootContext)
                {
                this.rootContext = rootContext;
            }

        public void setCDBEnabled (boolean isCDBEnabled)
        {
                  this.m_isCDBEnabled =  isCDBEnabled;
                  
        }

        public boolean isCDBEnabled(){ 
          return m_isCDBEnabled;
        }
              
   /**
    * Checks if is CDB feature enabled.
    *
    * @param conn the conn
    * @return true, if is CDB feature enabled
    * @throws SQLException the SQL exception
    */
   public static boolean isCdbFeatureEnabled(EMConnection conn) throws SQLException
   {
           boolean bResult = false; 
           // Unlike isCDBSupported, this method lets an SQLException reach the caller; below 12.0
           // it returns false without querying.
           if(conn != null && conn.isVersionEqualOrHigher("12.0")) 
           { 
                   PreparedStatement stmt = null; 
                   ResultSet result = null; 
                   try 
                   { 
                         // DECODE maps the CDB column to 1 or 0 so that getBoolean can read it
                         // directly.
                         stmt = conn.prepareStatement("SELECT DECODE(cdb,'YES',1,0) FROM v$database"); 
                         result = stmt.executeQuery(); 
                         if(result.next()) 
                         {
                                bResult = result.getBoolean(1);
                         }
                   }
                   finally
                   {
                         // The statement and result set are closed even when the query throws.
                         JDBCUtil.close(stmt, result);
                   } 
           } 
           return bResult; 
   }

}

package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 *  Determines which features are available on the configured
 *  database, based on its version and the connected user's
 *  privileges.
 */
final public class FeatureDeterminant
 implements FeatureVetoer, PlanConstants, SqlConstants
{
   /**
    *  Column index of the category column.
    */
   public final static int CATEGORY_COLUMN = 0x00;

   /**
    *  Column index of the user ID column.
    */
   public final static int USERID_COLUMN = 0x01;

   /**
    *  Whether this object owns the connection and so closes it
    *  on dispose().
    */
   private boolean m_ownCxn;

   /**
    *  The current JDBC connection
    */
   private Connection m_cxn = null;

   /**
    *  The authenticated user's name.
    */
   private String m_connectedUserName = "";

   /**
    *  The settings under which plans are obtained.
    */
   private Properties m_settings = null;

   /**
    *  Used to assess DBMS version-based features.
    */
   private VersionAssessor m_versAssessor = null;

   /**
    *  Used to assess DBMS privilege-based features.
    */
   private PrivilegeAssessor m_privAssessor = null;

   /**
    *  SELECT cursor used by describe().
    */
   private PreparedStatement m_describeStmt = null;

   /**
    *  SELECT cursor object used to retrieve each SQL
    *  text fragment.
    */
   private PreparedStatement m_assembleSqlStmt = null;

   /**
    *  For executing "EXPLAIN PLAN" on a given JDBC connection.
    */
   private ExplainPlanFactory m_explainPlanFactory = null;

   /**
    *  For providing a cached cursor plan.
    */
   private CachedExplainPlanFactory m_cachedPlanFactory = null;

   /**
    *  Logger instance
    */
   private static Log4jLogger s_log = Log4jLogger.getInstance(
      "em.db.perf.sql");

   /**
    *  Private default constructor.
    */
   private FeatureDeterminant()
   {}

   /**
    *  Assesses features available given the specified JDBC connection.
    *  @param  settings  the settings under which to obtain SQLs
    *  @param  cxn       a connection via which JDBC calls will be made
    *  @exception SQLException
    *             thrown to report a database access problem
    */
   public FeatureDeterminant(Properties settings, Connection cxn)
      throws SQLException
   {
      // Runs the private constructor first so every field starts from its declared default before
      // the assignments below.
      this();
      m_settings = settings;
      m_cxn = cxn;
      // This object never owns a connection passed in here, so dispose() leaves it open for the
      // caller to close.
      m_ownCxn = false;
      // Captured once at construction; SessionAlterer compares the parsing schema against this
      // name and restores it afterwards, so it must be the login user, not a later current schema.
      m_connectedUserName = m_cxn.getMetaData().getUserName();
      // Both assessors query the database while being built; a missing DBA or V$ privilege only
      // clears a flag, but a dead connection fails construction here with a SQLException.
      m_versAssessor = new VersionAssessor(m_cxn);
      m_privAssessor = new PrivilegeAssessor(m_cxn);
   }

   /**
    *  Accessor for the connected user name.
    *  @return  the m_connectedUserName
    */
   public String getConnectedUserName()
   {
      return m_connectedUserName;
   }

   /**
    *  Accessor for the connection.
    *  @return  the m_cxn
    */
   public Connection getConnection()
   {
      return m_cxn;
   }

   /**
    *  Allows retrieval of the settings under which these features
    *  should be assessed.
    *  @return    the settings.
    */
   public Properties getSettings()
   {
      return m_settings;
   }

   /**
    *  Adds or removes a setting.
    *  @param  key  the setting's case-sensitive identification
    *  @param  val  the setting's value (use null to remove it)
    */
   public void addSetting(String key, String val)
   {
      if (val == null)
      {
         // Properties rejects null values, so a null value removes the key instead of being
         // stored.
         m_settings.remove(key);
      }
      else
      {
         m_settings.put(key, val);
      }
   }

   /**
    *  Obtains a freshly prepared SELECT cursor for fetching SQL text
    *  pieces, closing any previously opened one.
    *  @return           the compiled SELECT cursor
    *  @exception SQLException
    *             thrown to report a JDBC-detectable problem
    */
   public PreparedStatement getAssembleSqlCursor()
      throws SQLException
   {
      // Only one text piece cursor is kept; the previous one is closed before it is replaced so it
      // is not leaked.
      if (m_assembleSqlStmt != null)
      {
         JDBCUtil.close(m_assembleSqlStmt);
      }
      final String cmd = SqlCollectionUtils.getSQLPieceCommand();
      SqlCollectionUtils.debugJdbc(cmd);
      m_assembleSqlStmt = m_cxn.prepareStatement(cmd);
      SqlCollectionUtils.infoJdbc("SQL text piece SELECT cursor opened.");
      return m_assembleSqlStmt;
   }

   /**
    *  Obtains the plan factory to use: the cached cursor plan factory
    *  unless that feature is vetoed, otherwise the EXPLAIN PLAN factory.
    *  @return          the PlanFactory to use
    *  @exception SQLException
    *             thrown to report a database access problem
    */
   PlanFactory getPlanFactory()
      throws SQLException
   {
      PlanFactory factory = null;

      // The cached cursor plan is preferred; it is vetoed when either the version or the privilege
      // assessor refuses it, for example without V$ access.
      if (!vetoFeature(VetoableFeature.CACHEDCURSORPLAN))
      {
         // Re-use the CachedExplainPlanFactory across calls
         if (m_cachedPlanFactory == null)
         {
            // Created lazily and then kept, so dispose() must close it.
            m_cachedPlanFactory = new CachedExplainPlanFactory();
         }
         // The address, hash value and child number are read again on every call, so changing the
         // settings between calls retargets the same factory; a missing key yields null.
         m_cachedPlanFactory.setSqlAddress(m_settings.getProperty("Address"));
         m_cachedPlanFactory.setSqlHashValue(m_settings
            .getProperty("HashValue"));
         m_cachedPlanFactory.setSqlChildNumber(m_settings
            .getProperty("ChildNumber"));
         factory = m_cachedPlanFactory;
      }
      else
      {
         factory = prepareExplainPlanFactory();
      }

      return factory;
   }

   /**
    *  Obtains the ExplainPlanFactory, prepared with the current
    *  settings.
    *  @return          the ExplainPlanFactory to use
    *  @exception SQLException
    *             thrown to report a database access problem
    */
   public ExplainPlanFactory getExplainPlanFactory()
      throws SQLException
   {
      return prepareExplainPlanFactory();
   }

   /**
    *  Retrieves the column names of the specified table.
    *  @param  schemaName the schema name for this table
    *  @param  tableName  the table name alone
    *  @return            the list of columns
    *  @exception SQLException
    *             thrown to report a JDBC-assessable problem
    */
   ArrayList describe(String schemaName, String tableName)
      throws SQLException
   {
      // Holds column names in the order the query returns them; an unknown table gives an empty
      // list, not an error.
      final ArrayList columns = new ArrayList(30);
      final StringBuffer columnList = getColumnNameCommand();
      ResultSet result = null;
      try
      {
         // Always null on entry in practice, since the finally block below closes and clears the
         // cursor after every call, so each describe prepares a fresh statement.
         if (m_describeStmt == null)
         {
            final String cmd = columnList.toString();
            SqlCollectionUtils.debugJdbc(cmd);
            m_describeStmt = m_cxn.prepareStatement(cmd);
            SqlCollectionUtils.infoJdbc(
               "Object describe SELECT cursor opened.");
         }
         SqlCollectionUtils.debugJdbc(":1 - " + schemaName);
         SqlCollectionUtils.debugJdbc(":2 - " + tableName);
         // Clearing first keeps a value bound by an earlier call from lingering if a bind below
         // fails.
         m_describeStmt.clearParameters();
         m_describeStmt.setString(1, schemaName);
         m_describeStmt.setString(2, tableName);
         SqlCollectionUtils.infoJdbc(
            "Object describe SELECT cursor variables bound.");
         result = m_describeStmt.executeQuery();
         SqlCollectionUtils.infoJdbc("Object describe SELECT issued.");
         while (result.next())
         {
            columns.add(result.getString(1));
         }
      }
      finally
      {
         // The cursor is closed even on success so that no statement stays open between describes.
         JDBCUtil.close(m_describeStmt, result);
         m_describeStmt = null;
      }

      return columns;
   }

   /**
    *  Verifies that the PLAN_TABLE has the proper columns for
    *  this db version.
    *  @return int the version of the plan table, or 0 if its
    *              columns could not be read
    *  @exception SQLException
    *             thrown to report a JDBC detectable problem
    */
   public int verifyPlanTable()
      throws SQLException
   {
      if (s_log.isEnabledFor(Log4jLevel.DEBUG))
      {
         s_log.debug("Verifying plan table...");
      }
      String planTable = m_privAssessor.getPlanTable();
      if (s_log.isEnabledFor(Log4jLevel.DEBUG))
      {
         s_log.debug("Plan table is: " + planTable);
      }

      int flag;
      try
      {
         // Any database failure while describing, such as a missing table or no dictionary access,
         // turns into a version of 0 instead of an exception.
         flag = m_versAssessor.verifyPlanTableColumns(
            describe(m_privAssessor.getPlanTableSchema(),
               m_privAssessor.getPlanTableName()));
      }
      catch (SQLException se)
      {
         flag = 0;
      }

      switch (flag)
      {
         default:
      }
      return flag;
   }

   /**
    *  Creates the plan table in this schema without dropping it first.
    *  @exception SQLException
    *             thrown to report a JDBC-detectable problem
    */
   public void createPlanTable()
      throws SQLException
   {
      createPlanTable(false);
   }

   /**
    *  Creates the plan table in this schema.
    *  @param  withDrop  <code>true</code> if an execute SQL command
    *  "DROP TABLE " + planTable should first be issued.
    *  @exception SQLException
    *             thrown to report a JDBC-detectable problem
    */
   public void createPlanTable(boolean withDrop)
      throws SQLException
   {
      Statement stmt = null;
      try
      {
         stmt = m_cxn.createStatement();
         String planTable = m_privAssessor.getPlanTable();
         if (withDrop)
         {
            try
            {
               // A failed drop, for example when the table does not exist yet, is only logged so
               // that the create below is still attempted.
               stmt.execute("DROP TABLE " + planTable);
            }
            catch (SQLException se)
            {
               if (s_log.isEnabledFor(Log4jLevel.DEBUG))
               {
                  s_log.debug(se, se);
               }
            }
         }
         String spec = m_versAssessor.getPlanTableCreateSpec();
         // The spec comes from the version assessor and supplies everything after the table name,
         // starting with the column list.
         stmt.execute("CREATE TABLE " + planTable + spec);
      }
      finally
      {
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   /**
    *  Drops and re-creates the existing PLAN_TABLE.
    *  @exception SQLException
    *             thrown to report a JDBC-detectable problem
    */
   public void upgradePlanTable()
      throws SQLException
   {
      // Dropping first discards any rows already in the existing plan table.
      createPlanTable(true);
   }

   /**
    *  Returns the schema-qualified plan select command.
    *  @return                   the plan select query
    */
   public String getPlanSelectCommandSchemaName()
   {
      return m_versAssessor.getPlanSelectCommandSchemaName();
   }

   /**
    *  Returns the command to obtain a plan from the plan table.
    *  @return                   the plan select query.
    */
   public String getPlanSelectCommand()
   {
      return m_versAssessor.getPlanSelectCommand();
   }

   /**
    *  Returns the command to obtain multiple plans at once.
    *  @param params         one String[] of parameters per plan
    *  @return               the plans select query.
    */
   public String getPlansSelectCommand(ArrayList params)
   {
      return m_versAssessor.getPlansSelectCommand(params);
   }

   /**
    *  Returns the query listing the column names of a given
    *  owner's table.
    *  @return    the sql select source
    */
   private StringBuffer getColumnNameCommand()
   {
      final StringBuffer columnNameCommand = new StringBuffer(
         "SELECT column_name FROM ");
      // The dictionary view depends on privileges: DBA_TAB_COLUMNS with DBA access, otherwise
      // ALL_TAB_COLUMNS.
      columnNameCommand.append(m_privAssessor.getTabColumnsTable());
      columnNameCommand
         .append(" WHERE owner = :1 AND table_name = :2");
      return columnNameCommand;
   }

   /**
    *  Returns the SQL cursor command for the given condition.
    *  @param  baseSql           the condition to apply
    *  @return                   the sql select source
    */
   public String getSqlCursorCommand(String baseSql)
   {
      return m_versAssessor.getSqlCursorCommand(baseSql);
   }

   /**
    *  Returns the SQL groups cursor command for the given condition.
    *  @param  baseSql           the condition to apply
    *  @return                   the sql select source
    */
   public String getSqlGroupsCursorCommand(String baseSql)
   {
      return m_versAssessor.getSqlGroupsCursorCommand(baseSql);
   }

   /**
    *  Accessor for the DBMS version.
    *  @return   the DBMS version
    */
   protected String getDatabaseVersion()
   {
      return m_versAssessor.getDatabaseVersion();
   }

   /**
    *  Determines whether the connected user has DBA access.
    *  @return                   whether DBA access is granted
    */
   public boolean hasDbaPrivs()
   {
      return m_privAssessor.hasDBAAccess();
   }

   /**
    *  Applies the given outline category.
    *  @param  category         the USE_STORED_OUTLINE category to use
    *  @exception  SQLException throws if the operation fails
    */
   public void applyOutlineCategory(String category)
      throws SQLException
   {
      m_versAssessor.applyOutlineCategory(m_cxn, category);
   }

   /**
    *  Applies the given current schema.
    *  @param  schema           the current schema to use
    *  @exception  SQLException throws if the operation fails
    */
   public void applyCurrentSchema(String schema)
      throws SQLException
   {
      m_versAssessor.applyCurrentSchema(m_cxn, schema);
   }

   /**
    *  Closes any retained cursors and plan factories and, only if
    *  this object owns the connection, closes the connection.
    */
   public void dispose()
   {
      // Each close failure is only logged, so one failing cursor never stops the rest of the
      // cleanup.
      if (m_describeStmt != null)
      {
         try
         {
            m_describeStmt.close();
         }
         catch (SQLException se)
         {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
            {
               s_log.debug(se);
            }
         }
         m_describeStmt = null;
         SqlCollectionUtils.infoJdbc("Object describe cursor closed.");
      }
      if (m_assembleSqlStmt != null)
      {
         try
         {
            m_assembleSqlStmt.close();
         }
         catch (SQLException se)
         {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
            {
               s_log.debug(se);
            }
         }
         m_assembleSqlStmt = null;
         SqlCollectionUtils.infoJdbc(
            "SQL text piece SELECT cursor closed.");
      }
      if (m_explainPlanFactory != null)
      {
         m_explainPlanFactory.dispose();
         m_explainPlanFactory = null;
      }
      if (m_cachedPlanFactory != null)
      {
         m_cachedPlanFactory.dispose();
         m_cachedPlanFactory = null;
      }
      // The version assessor is disposed but the reference is kept, so dispose() is not meant to
      // be followed by further use.
      if (m_versAssessor != null)
      {
         m_versAssessor.dispose();
      }
      // A connection passed to the public constructor is never closed here because m_ownCxn is
      // false.
      if (m_ownCxn && (m_cxn != null))
      {
         try
         {
            m_cxn.close();
         }
         catch (SQLException se)
         {
           // ignore close errors while disposing
         }
         SqlCollectionUtils.infoJdbc("Connection closed.");
      }
   }

   /**
    *  Instantiates the ExplainPlanFactory if needed, sets the current
    *  SQL text, and sets up its SessionAlterer with any current schema
    *  and/or outline category that is not vetoed.
    *  @return          the ExplainPlanFactory to use
    *  @exception SQLException
    *             thrown to report a database access problem
    */
   private ExplainPlanFactory prepareExplainPlanFactory()
      throws SQLException
   {
      if (m_explainPlanFactory == null)
      {
         // The plan table schema and name are fixed when the factory is first created; later
         // changes to the privilege assessor do not reach an existing factory.
         m_explainPlanFactory = new ExplainPlanFactory(
            m_privAssessor.getPlanTableSchema(),
            m_privAssessor.getPlanTableName());
      }

      // set the SQL text
      final String sqlText = m_settings.getProperty("SqlText");
      m_explainPlanFactory.setSqlText(sqlText);

      // A vetoed feature is passed on as null, which SessionAlterer takes to mean leave the
      // session unchanged.
      String schema = null;
      if (!vetoFeature(VetoableFeature.SETCURRENTSCHEMA))
      {
         schema = m_settings.getProperty("ParsingSchema");
      }

      String category = null;
      if (!vetoFeature(VetoableFeature.STOREDOUTLINEPLAN))
      {
         category = m_settings.getProperty("OutlineCategory");
      }

      SessionAlterer alterer = m_explainPlanFactory.getSessionAlterer();
      // The existing alterer is updated in place rather than replaced, so its record of a schema
      // change survives until it is revoked.
      if (alterer == null)
      {
         alterer = new SessionAlterer(schema, category);
         m_explainPlanFactory.setSessionAlterer(alterer);
      }
      else
      {
         alterer.setSchema(schema);
         alterer.setCategory(category);
      }

      return m_explainPlanFactory;
   }


   /**
    *  Determines whether the feature is "vetoed", i.e., NOT
    *  SUPPORTED, based on the DBMS version and the connected
    *  user's privileges.
    *  @param  theFeature   the feature to be veto-checked
    *  @return              true if that feature is not available
    */
   @Override
   public boolean vetoFeature(VetoableFeature theFeature)
   {
      // The switch has only a default branch, so every feature goes through both assessors; either
      // one can veto it.
      boolean veto = true;
      switch (theFeature.getId())
      {
         default:
            veto = m_versAssessor.vetoFeature(theFeature)
               || m_privAssessor.vetoFeature(theFeature);
            break;
      }
      return veto;
   }
}

/*
 * Generates DDL text for every object of one baseline version stored in the repository, together
 * with grant statements and comments, and streams it deflated into a BLOB fetched from the
 * repository. process drives the run: it issues and commits a start call, fetches the BLOB and the
 * database version, then hands each object type in s_genDDLTypes to genDDLForType. That method
 * transforms the stored XML definitions through XSL stylesheets and, for some types, builds grant
 * SQL directly from the grant tables. All output goes through one lazily created buffered
 * deflating stream over the BLOB, which process closes before committing and issuing the end call;
 * a failure while generating or committing issues the fail call instead. The public grant
 * generators that take a grantee name collect their statements into an in-memory vector rather
 * than writing them.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;

/**
 * Generates the DDLs for a change management baseline and writes them,
 * deflated, into the repository BLOB of the baseline version.
 * Outside a servlet environment the XSL root has to be set.
 */

public class CMGenDDLProcessor
{
  /**
   * Baseline key bound as the first parameter of every repository query and call; the SQL converts
   * it with hextoraw, so it is expected as a hex string.
   */
  private String        m_baselineGuid;
  /**
   * Baseline version; the queries keep rows whose first_version <= m_version <= last_version.
   */
  private int           m_version;
  /**
   * Canonized database version read in process; when non-null it is passed to every object
   * stylesheet as the VERSION parameter.
   */
  private String        m_dbVersion;
  /**
   * When non-null, stylesheets are looked up as servlet resources; when null, they are opened as
   * URLs built from m_XSLRoot.
   */
  private ServletContext    m_context;
  /**
   * Shared by every query in this class; issueCall and process commit on it, so those commits
   * cover all pending work done through it.
   */
  private Connection        m_repConn;
  /**
   * Cached by getLob so the start of the run and getDOS use the same BLOB handle.
   */
  private BLOB         m_theLob;
  /**
   * Buffer size reported by the BLOB; writeDDL uses it as the chunk size when piping text into the
   * stream.
   */
  private int           m_lobbufsize;
  /**
   * Buffered, deflating stream over the BLOB, created on first use by getDOS; process closes it
   * once after every type has been generated.
   */
  private BufferedOutputStream m_dos                   = null;
  /**
   * Statements collected by the grant generators when they are called with a grantee name; created
   * on demand by getGrantDDLs and never cleared by this class.
   */
  private Vector          m_grantddls           = null;
  /**
   * Set in the constructor from bit 0x1 of the scope spec flags.
   */
  private boolean       m_grantMode                  = false;

  // Returns the canonized DB version of the given baseline version,
  // or null if the baseline version is not found.
  public static String getCanonizedDBVersion(Connection repConn,
                                             String     baselineGuid,
                                             int        baselineVersion)
    throws SQLException
  {
    // Both handles are closed in the finally block, including on the early return when no row
    // matches.
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
      stmt = repConn.prepareStatement(s_getDBVersion);
      stmt.setString(1, baselineGuid);
      stmt.setInt(2, baselineVersion);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        return null;
      }
      else
      {
        String dbVer = rs.getString(1);
        return CMDDLUtils.canonizeDBVersion(dbVer);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  // Must call this if not running in servlet environment.
  protected String m_XSLRoot = null;
  /**
   * Both stylesheet paths start with m_XSLRoot when there is no servlet context, so this must be
   * set before process in that case.
   */
  public void setXSLRoot(String xslRoot)
  {
    m_XSLRoot = xslRoot;
  }

  // These two are used for comments only.
  private XSLProcessor      m_commentProcessor = null;
  /**
   * Created once and reused for every comment; getCommentStylesheet sets its base URL, so comment
   * transforms resolve relative references against the comment stylesheet.
   */
  private XSLProcessor getCommentProcessor()
  {
    if (m_commentProcessor == null)
    {
      m_commentProcessor = new XSLProcessor();
    }
    return m_commentProcessor;
  }

  /**
   * Compiled comment stylesheet, built on first use and then reused for the rest of the run.
   */
  private XSLStylesheet  m_commentSst       = null;
  private XSLStylesheet getCommentStylesheet()
    throws Throwable
  {

    // The stylesheet is loaded for S_COMMENT_CODE with the same flag values on each call, so
    // caching the first result is enough.
    if (m_commentSst == null)
    {
      try
      {
        String xslfile = null;
        if (m_context != null)
        {
          xslfile =
            CMXSLUtils.WEBAPPS_XSL_PATH + CMXSLUtils.FILE_SEPARATER +
            CMXSLUtils.getStyleSheetName(
              S_COMMENT_CODE,
              false,
              true);

        }
        else
        {
          xslfile =
            m_XSLRoot + CMXSLUtils.WEBAPPS_XSL_PATH +
            CMXSLUtils.FILE_SEPARATER + CMXSLUtils.getStyleSheetName(
              S_COMMENT_CODE,
              false,
              true);
        }

        // Whitespace is preserved so the layout written in the stylesheet carries through into the
        // generated DDL text.
        DOMParser parser = new DOMParser();
        parser.setPreserveWhitespace(true);
        URL xslURL = null;
        if (m_context != null)
        {
          xslURL = CMXMLUtils.getResource(m_context, xslfile);
        }
        else
        {
          xslURL = CMXMLUtils.createURL(xslfile);
        }

        parser.parse(xslURL);
        // The base URL lets the stylesheet resolve relative imports and includes next to its own
        // file.
        getCommentProcessor().setBaseURL(xslURL);
        getCommentProcessor().showWarnings(true);
        m_commentSst =
          getCommentProcessor().newXSLStylesheet(parser.getDocument());

      }
      catch (Throwable t)
      {
        throw t;
      }
    }
    return m_commentSst;
  }

  /**
   * Constructor of the CMGenDDLProcessor.
   */
  public CMGenDDLProcessor(String         baselineGuid,
                           int            version,
                           ServletContext context,
                           Connection     repConn)
  {
    // The fields are assigned before setGrantMode because that method queries the repository
    // through m_repConn and the baseline key.
    m_baselineGuid = baselineGuid;
    m_version      = version;
    m_context      = context;
    m_repConn      = repConn;
    setGrantMode();
  }

  /**
   * Main processing method.
   */
  public void process() throws SQLException
  {
    System.out.println(" CMGenDDLProcessor process IN");
    try
    {
      // The start call commits on its own; getLob then obtains the BLOB that all later output is
      // written into.
      startGenerateDDL();
      getLob();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        e.printStackTrace();
      }
      throw e;
    }

    // Read once here so every transformDefinitions call can pass it on; a missing version row
    // leaves it null and the VERSION parameter is then not set.
    m_dbVersion =
        getCanonizedDBVersion(
          m_repConn,
          m_baselineGuid,
          m_version);

    // Types are processed in the fixed order of s_genDDLTypes, so the DDL text follows that order;
    // the first type that throws ends the loop.
    for (int i = 0, len = s_genDDLTypes.length; i < len; i++)
    {
      try
      {
        genDDLForType(s_genDDLTypes[i]);
      }
      catch (Throwable t)
      {
        if (s_log.isDebugEnabled())
        {
          System.out.println("Non Recoverable Exception genDDLForType >>> ");
          t.printStackTrace();
        }
        try
        {
          // After a failure the fail call is issued and process returns normally; the original
          // Throwable is not rethrown, so callers only get an exception if the fail call itself
          // throws.
          failGenerateDDL();
        }
        catch (SQLException e)
        {
          if (s_log.isDebugEnabled())
          {
            e.printStackTrace();
          }
          throw e;
        }
        return;
      }
    }
    try
    {
      // Closing flushes the buffer and finishes the deflater, writing the last compressed bytes
      // into the BLOB; this must happen before the commit or the stored data would be incomplete.
      getDOS().close();
      if (s_log.isDebugEnabled())
      {
        System.out.println("GENERATE DDL Total length: " +
                           getLob().length() );
      }
      // The commit comes before the end call, so the end call is only issued once the BLOB
      // contents are committed.
      m_repConn.commit();
    }
    catch (Throwable t)
    {
      if (s_log.isDebugEnabled())
      {
        System.out.println("Exception While Committing >>> ");
        t.printStackTrace();
      }
      try
      {
        failGenerateDDL();
      }
      catch (SQLException e)
      {
        if (s_log.isDebugEnabled())
        {
          e.printStackTrace();
        }
        throw e;
      }
      return;
    }
    try
    {
      // Issued only when every type was generated and the commit succeeded.
      endGenerateDDL();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        e.printStackTrace();
      }
      throw e;
    }
    System.out.println(" CMGenDDLProcessor process OUT");
  }

  /**
   * Get the DeflaterOutputStream on repository BLOB.
   */
  private OutputStream getDOS() throws SQLException
  {
    // The BLOB stream is opened at position 0L through getLob, then wrapped so writes are buffered
    // first and compressed on their way into the BLOB.
    if (m_dos == null)
    {
      m_dos =
        new BufferedOutputStream (
          new DeflaterOutputStream(
           getLob().setBinaryStream(0L)));
    }
    return m_dos;
  }

  /**
   * Get the repository BLOB.
   */
  private BLOB getLob() throws SQLException
  {
    // Returns the cached handle, so the repository function runs at most once per successful
    // fetch.
    if (m_theLob != null)
      return m_theLob;

    OracleCallableStatement stmt = null;
    try
    {
      // The repository function returns the BLOB through output parameter 1; parameters 2 and 3
      // are the baseline key and version.
      stmt =
        (OracleCallableStatement)m_repConn.prepareCall(
      s_initLobCall);
      stmt.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.BLOB);
      stmt.setString(2, m_baselineGuid );
      stmt.setInt(3, m_version);
      stmt.execute();
      m_theLob = (BLOB)stmt.getBlob(1);
      // Recorded here so writeDDL has a chunk size; writeDDL reaches this method through getDOS
      // before it reads the field.
      m_lobbufsize =m_theLob.getBufferSize();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return m_theLob;
  }

  /**
   * MAIN DDL GENERATION LOGIC.
   * Transforms the definitions of all baseline objects of the given type
   * into DDLs; for type 1 the table constraints and ref constraints are
   * transformed as well, and the grants belonging to the type are added.
   * @param typecode The type of the object in integer form
   */
  private void genDDLForType(int typecode) throws Throwable
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    try
    {
      // Parameters 2 and 3 are both the version, giving the first_version <= version <=
      // last_version range; parameter 4 is the object type.
      stmt =  m_repConn.prepareStatement(s_getObjsOnType);
      stmt.setString(1, m_baselineGuid);
      stmt.setInt(2, m_version);
      stmt.setInt(3, m_version);
      stmt.setInt(4, typecode);

      rs = stmt.executeQuery();
      if (rs != null)
      {
        // All rows of this type go through the plain overload, so type 0 objects reached here get
        // their CREATE part only.
        transformDefinitions(typecode, rs);
        JDBCUtil.close(rs);
        // Type 0 comes before type 1 in s_genDDLTypes, so the table DDL is already written when
        // the type 1 pass appends the constraint statements cut from the type 0 definitions.
        if (typecode == 1)
        {
          System.out.println(" ~~~ Transform table constr. ");
          // The same prepared statement is reused with only the type changed to 0, so the next two
          // queries return the type 0 definitions again.
          stmt.setInt(4, 0);
          rs = stmt.executeQuery();
          if (rs != null)
          {
            // Table constraints pass: isTblConstr makes transformDefinitions keep only the ALTER
            // TABLE part and set CONSTRAINTS on, REF_CONSTRAINTS off.
            transformDefinitions(0, rs, false, false, true);
          }
          JDBCUtil.close(rs);

          System.out.println(" ~~~ Transform table REF constr. ");
          // Runs the same type 0 query again without rebinding; only the isTblRefConstr flag
          // changes, which swaps the two constraint parameters so only referential constraints are
          // produced.
          rs = stmt.executeQuery();
          if (rs != null)
          {
            transformDefinitions(0, rs, false, false, true, true);
          }
          JDBCUtil.close(rs);
        }
      }
      JDBCUtil.close(stmt);
      // Grant SQL is built from the grant tables right after the objects of the related type:
      // quota and proxy grants follow type 16, system, role and consumer group grants follow type
      // 17, object grants follow type 12.
      if (typecode == 16)
      {
        generateQuotaGrantsSQLs();
        generateProxyGrantsSQLs();
      }
      if (typecode == 17)
      {
        generateSYSGrantsSQLs();
        generateRoleGrantsSQLs();
        generateConsGroupsSQLs();
      }
      if (typecode == 12)
      {
        generateObjGrantsSQLs();
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Plain object pass: not a grant, not dependent, no constraint split.
   */
  private void transformDefinitions(int typecode, ResultSet rs)
    throws Throwable
  {
    transformDefinitions(typecode, rs, false, false, false, false);
  }

  /**
   * Passes isGrant on as false and leaves both constraint flags false; only isDependent is
   * forwarded.
   */
  private void transformDefinitions(int typecode, ResultSet rs, boolean isGrant, boolean isDependent)
    throws Throwable
  {
    transformDefinitions(typecode, rs, false, isDependent, false, false);
  }

  /**
   * Passes isGrant on as false; isDependent and isTblConstr are forwarded and isTblRefConstr is
   * false.
   */
  private void transformDefinitions(int typecode, ResultSet rs, boolean isGrant, boolean isDependent, boolean isTblConstr)
    throws Throwable
  {
    transformDefinitions(typecode, rs, false, isDependent, isTblConstr, false);
  }

  /**
   * Transforms each row of rs, whose columns are definition, object name and schema, through the
   * stylesheet for the type, writing the result into the BLOB stream. It merges matching comments
   * in when the type is commentable and no special flag is set. The first rs.next() here positions
   * on the first row, and the loop below advances the cursor itself at the end of each iteration.
   */
  private void transformDefinitions(int typecode, ResultSet rs,
                                    boolean isGrant, boolean isDependent, boolean isTblConstr, boolean isTblRefConstr)
    throws Throwable
  {
    System.out.println(" IN transformDefinitions. object type: " + typecode);
    if (!rs.next())
    {
      System.out.println("No objects of this type in baseline.");
      return;
    }
    Blob lob               = null;
    XMLDocument xml        = null;
    URL xslURL             = null;
    String xslfile         = null;
    DOMParser parser       = null;
    ByteArrayOutputStream bos         = null;
    XSLProcessor processor = null;
    XSLStylesheet sst      = null;
    String ddl             = null;    //buffer for obtaining DDL
    int totalcnt           = 0;
    // The stylesheet is picked by type code and the dependent flag; without a servlet context the
    // path is prefixed with m_XSLRoot.
    if (m_context != null)
    {
      xslfile =
        CMXSLUtils.WEBAPPS_XSL_PATH + CMXSLUtils.FILE_SEPARATER +
                CMXSLUtils.getStyleSheetName(typecode, false, isDependent);
    }
    else
    {
      xslfile =
        m_XSLRoot + CMXSLUtils.WEBAPPS_XSL_PATH + CMXSLUtils.FILE_SEPARATER +
                CMXSLUtils.getStyleSheetName(typecode, false, isDependent);
    }
    System.out.println(" xslfile name=" + xslfile);
    try
    {
      // A fresh parser and processor are built on each call, since the parameters set below differ
      // by type and by constraint pass.
      parser = new DOMParser();
      parser.setPreserveWhitespace(true);
      if (m_context != null)
        xslURL = CMXMLUtils.getResource(m_context, xslfile);
      else
        xslURL = CMXMLUtils.createURL(xslfile);

      parser.parse(xslURL);
      processor = new XSLProcessor();
      processor.setBaseURL(xslURL);
      processor.showWarnings(true);
      // Types 0, 11, 12 and 4 get the SQLTERMINATOR parameter set to "1".
      if ((typecode == 0) ||
          (typecode == 11)  ||
          (typecode == 12)  ||
          (typecode == 4))
          processor.setParam("", "SQLTERMINATOR", s_paramOn);
      // Asking for constraints as ALTER statements is what lets the type 0 branch below split the
      // CREATE TABLE part from the constraint part at the first ALTER TABLE.
      if (typecode == 0)
        processor.setParam("", "CONSTRAINTS_AS_ALTER", s_paramOn);
      if (typecode == 0 )
      {
        // Exactly one of the two constraint parameters is set to "1" in a constraint pass; the
        // plain type 0 pass sets neither and relies on the stylesheet defaults.
        if (isTblConstr)
        {
          processor.setParam("", s_paramCons,    (isTblRefConstr ? s_paramOff : s_paramOn));
          processor.setParam("", s_paramRefCons, (isTblRefConstr ? s_paramOn  : s_paramOff));
        }
      }
      // Types 16 and 17 get EMUSAGE set to "2".
      if ( typecode == 16 ||
           typecode == 17 )
        processor.setParam("", "EMUSAGE", "2");

      if (m_dbVersion != null)
        processor.setParam("", "VERSION", m_dbVersion);
      sst = processor.newXSLStylesheet(parser.getDocument());
    }
    catch (Throwable t)
    {
      throw t;
    }
    PreparedStatement commentsStmt = null;
    ResultSet commentsRS = null;
    try
    {
      CMDBObjID commentObjID  = null;
      CMDBObjID objectObjID   = null;
      // Comments are merged only in the plain pass of a commentable type, so a table's comments
      // are written once even though its definitions are transformed three times.
      boolean genComments = (
                             CMProcessor.isCommentableType(typecode) &&
                             !isGrant                                &&
                             !isDependent
                             &&  !isTblConstr
                             &&  !isTblRefConstr
                            );
      if (genComments)
      {
        // Parameter 4 selects the base object type and parameter 5 the dependent type
        // S_COMMENT_CODE; the query orders by schema, name and column, matching the object order
        // used by compareObjKey.
        commentsStmt = m_repConn.prepareStatement(s_getDependentsOnType);
        commentsStmt.setString(1, m_baselineGuid);
        commentsStmt.setInt(2, m_version);
        commentsStmt.setInt(3, m_version);
        commentsStmt.setInt(4, typecode);
        commentsStmt.setInt(5, S_COMMENT_CODE);
        commentsRS = commentsStmt.executeQuery();
        // The type is fixed once for the comment key; getNextComment then loads the first
        // comment's name and schema, or marks the key invalid if there are none, so the merge has
        // a starting point.
        commentObjID = new CMDBObjID(null);
        commentObjID.setType(typecode);
        getNextComment(commentsRS, commentObjID);
        objectObjID = new CMDBObjID(null);
        objectObjID.setValid(true);
      }
      // The first row is already current; the loop ends when a row's definition is null or when
      // rs.next() at the bottom of the body finds no more rows.
      while ((lob = rs.getBlob("definition")) != null)
      {
        String oName = rs.getString(2);
        String oOwner = rs.getString(3);
        if (genComments)
        {
          objectObjID.setType(typecode);
          objectObjID.setSchema(oOwner);
          objectObjID.setName(oName);
        }
        // In the plain type 16 pass a row named PUBLIC is skipped without output or comment
        // merging.
        if (!isGrant &&
            !isDependent &&
            typecode == 16 &&
            (oName != null && oName.equals("PUBLIC")))
        {
          if (rs.next()) continue;
          else break;
        }

        xml = null;
        ddl = null;
        // Definitions are stored deflated, so the BLOB is inflated before it is parsed as XML.
        xml = (XMLDocument)CMXMLUtils.parseXMLDocument
                                       (new InflaterInputStream
                                                       (lob.getBinaryStream()));
        if (xml == null)
        {
          // The definition could not be parsed; note that in the output.
          if (s_log.isDebugEnabled())
            s_log.debug("~~Known parsing error. Additional info: " +
                              oName + ", " + oOwner);
          String tName = CMProcessor.intTypeToMDAPIType(typecode);
          // The owner prefix is omitted when null: owner SCOTT and name EMP give "<type name>
          // SCOTT.EMP", a null owner gives "<type name> EMP".
          String fullName = tName + " " + (oOwner == null? "" : oOwner + ".") + oName;
          // A DDL comment line is written in place of the object so the output shows which object
          // is missing, and processing moves on to the next row.
          writeDDL("\n-- Unable to generate DDL for " + fullName + "\n");

          if (rs.next())  continue;
          else break;
        }

        if (!isGrant &&
            !isDependent &&
            typecode == 0)
        {
          // Keep the CREATE part for the tables themselves, the ALTER part for their constraints.

          bos = new ByteArrayOutputStream();
          // The type 0 output is first collected in memory because only part of it is kept,
          // depending on the pass.
          processor.processXSL(sst,
                               xml,
                               bos);

          ddl = bos.toString("UTF-8");

          // Example: "CREATE TABLE T (...);\nALTER TABLE T ADD ...;" puts ALTER TABLE at a
          // position above 0, so the split below applies.
          int alterStart = ddl.indexOf(s_alterTable);

          // When ALTER TABLE is found at position 0 or not at all, the else branch handles it: the
          // plain pass keeps the whole text and a constraint pass writes nothing.
          if (alterStart > 0)
          {
            int createEnd = ddl.indexOf(s_sqlTerminator);
            if (createEnd > 0 && !isTblConstr)
            {
              // Keeps everything up to and including the first ";", which is the end of the CREATE
              // statement; in the example above that is "CREATE TABLE T (...);".
              ddl = ddl.substring(0, createEnd+1);
            }
            else
            {
              // if we're generating table constraints, use alter part only.
              ddl = ddl.substring(alterStart);
            }
          }
          else
          {
            // if no alter part in ddl string, then constraints are already within table creation.
            // therefore, upon subordinate template, remove everything here.
            if (isTblConstr)  ddl = "";
          }
          // Empty results, such as a constraint pass over a table with no ALTER part, are neither
          // written nor counted.
          if (ddl != null && !ddl.equals(""))
          {
            writeDDL(ddl);
            ++totalcnt;
          }
        }
        else
        {
          // Every case other than the plain type 0 pass streams the transform result straight into
          // the compressed BLOB stream.
          processor.processXSL(sst,
                               xml,
                               getDOS());
          ++totalcnt;
        }
        if (genComments)
        {
          // Comments and objects are both read ordered by schema and name, so they can be merged
          // in a single pass. Every comment matching the current object is written right after its
          // DDL. Comments for objects that come earlier in that order are skipped, because the
          // merge only moves forward.
          while ( commentObjID.getValid() &&
                  compareObjKey(commentsRS.getString(2), commentsRS.getString(1),
                                oOwner, oName) < 0 )
          {
            // compareObjKey receives the comment's schema from column 2 and name from column 1
            // before the object's schema and name, so a negative result means the comment belongs
            // to an earlier object.
            getNextComment(commentsRS, commentObjID);
          }
          while ( commentObjID.getValid() &&
                  commentObjID.equals(objectObjID) )
          {
            // Writes the current comment through the shared comment stylesheet right after the
            // object's DDL, then advances; several comments on one object are written in query
            // order.
            generateOneComment(commentsRS);
            System.out.println("Processed a comment for " + objectObjID.toString());
            getNextComment(commentsRS, commentObjID);
          }
        }
        if (rs.next()) continue;
        else break;
      }
      System.out.println(" ==> transform: total ddls generated: " + totalcnt);
    }
    catch (Throwable t)
    {
      throw t;
    }
    finally
    {
      JDBCUtil.close(commentsStmt, commentsRS);
    }
  }

  // Same order as the queries: schema with nulls last, then name with nulls first.
  private static int compareObjKey(String schema1, String name1, String schema2, String name2)
  {
    if (schema1 == null || schema2 == null)
    {
      if (schema1 != schema2) return (schema1 == null) ? 1 : -1;
    }
    else if (!schema1.equals(schema2)) return schema1.compareTo(schema2);
    if (name1 == null || name2 == null)
      return (name1 == name2) ? 0 : ((name1 == null) ? -1 : 1);
    return name1.compareTo(name2);
  }

  /**
   * Column 1 is the base object name and column 2 its schema; marking the key invalid once rows
   * run out stops both merge loops in transformDefinitions.
   */
  private void getNextComment(ResultSet rs, CMDBObjID objID) throws SQLException
  {
    if (rs.next())
    {
      objID.setName(rs.getString(1));
      objID.setSchema(rs.getString(2));
      objID.setValid(true);
    }
    else  objID.setValid(false);
  }

  /**
   * Reads the comment definition from column 3, inflates and parses it, then transforms it with
   * the cached comment stylesheet into the same BLOB stream as the object DDL.
   */
  private void generateOneComment(ResultSet commentRS)   throws Throwable
  {
    Blob commentLOB = commentRS.getBlob(3);
    XMLDocument commentXml = null;
    commentXml = (XMLDocument)CMXMLUtils.parseXMLDocument
                                   (new InflaterInputStream
                                   (commentLOB.getBinaryStream()));
    XSLStylesheet commentSst = getCommentStylesheet();
    try
    {
      getCommentProcessor().processXSL(commentSst,
                                       commentXml,
                                       getDOS());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Getter for grant-mode.
   */
  public boolean getGrantMode()
  {
    return m_grantMode;
  }

  /**
   * Reads the grant mode from the flags of the baseline's scope spec.
   */
  public void setGrantMode()
  {
    // Flags stay 0 when the query returns no row or an SQLException is caught, which leaves grant
    // mode false.
    int ssFlags = 0;
    OracleCallableStatement call = null;
    PreparedStatement objStmt = null;
    ResultSet result = null;
    try
    {
      // The repository function returns the scope spec id as RAW; its string value is then used as
      // the key into the scope spec table.
      call = (OracleCallableStatement)m_repConn.prepareCall(
                                       "begin ? := mgmt_cm.get_baseline_scope_spec(hextoraw(?)); end;");
      call.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.RAW);
      call.setString(2, m_baselineGuid);
      call.execute();
      RAW scopeSpecID = call.getRAW(1);
      objStmt = m_repConn.prepareStatement("select flags from mgmt_cm_scopespecs where ss_guid=?");
      objStmt.clearParameters();
      objStmt.setString(1, scopeSpecID.stringValue());
      result = objStmt.executeQuery();
      if (result != null && result.next())
      {
        ssFlags = result.getInt(1);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(call);
      JDBCUtil.close(objStmt);
    }
    // Only bit 0x1 counts: flags 5 give 5 & 1 = 1 and grant mode on, flags 4 give 0 and grant mode
    // off.
    m_grantMode = ((ssFlags & 0x1) > 0);
  }

  /**
   * Getter for the GRANT_DDLs
   */
  public Vector getGrantDDLs()
  {
    // Filled only by the grant generators called with a non-null grantee name, which add one
    // string per statement.
    if (m_grantddls == null)
      m_grantddls = new Vector(1);
    return m_grantddls;
  }

  // some basic helpers:

  /**
   * Writes a single DDL line.
   * @param ddl String of DDL
   */
  private void writeDDL(String ddl) throws Exception
  {
    try
    {
      // The text is encoded as UTF-8, matching the decoding used for the type 0 output, before it
      // is piped into the compressed stream.
      ByteArrayInputStream bis =
        new ByteArrayInputStream(ddl.getBytes("UTF-8"));

      // Arguments are evaluated left to right, so getDOS has already called getLob and set
      // m_lobbufsize before the field is read.
      CMIOUtils.pipe (bis, getDOS(), m_lobbufsize);
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Start the overall DDL generation process for the given baseline.
   */
  private void startGenerateDDL() throws SQLException
  {
    try
    {
      issueCall(s_startGenerateCall);
    }
    catch (SQLException e)
    {
      throw e;
    }
  }

  /**
   * Fail the overall DDL generation process for the given baseline.
   */
  private void failGenerateDDL() throws SQLException
  {
    try
    {
      issueCall(s_failGenerateCall);
    }
    catch (SQLException e)
    {
      throw e;
    }
  }

  /**
   * End the overall DDL generation process for the given baseline.
   */
  private void endGenerateDDL() throws SQLException
  {
    try
    {
      issueCall(s_endGenerateCall);
    }
    catch (SQLException e)
    {
      throw e;
    }
  }

  /**
   * Call back end repository for specified callstring.
   */
  private void issueCall(String call)
    throws SQLException
  {
    // Binds the baseline key and version as parameters 1 and 2, which matches the start, end and
    // fail call strings.
    OracleCallableStatement stmt = null;
    boolean commited = false;
    try
    {
      stmt = (OracleCallableStatement)m_repConn.prepareCall(call);
      stmt.setString(1, m_baselineGuid );
      stmt.setInt(2, m_version);
      stmt.execute();
            // Each status call commits at once, so its effect holds independently of the later
            // BLOB writes; the commit also covers any other pending work on the connection.
            m_repConn.commit();
      commited = true;
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        // Any failure before the commit, including a failed prepare or execute, leads to a forced
        // rollback; the statement is closed in every case.
        if (!commited)
        {
          if (m_repConn != null) JDBCUtil.forceTransactionRollback(m_repConn);
        }
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }

  /**
     * Generate SQL statements for system grants
     */
  public void generateSYSGrantsSQLs() throws Throwable
  {
    // A null grantee name means all grantees, with each statement written to the BLOB.
    generateSYSGrantsSQLs(null);
  }

  /**
     * Generate SQL statements for system grants
     */
  public void generateSYSGrantsSQLs(String granteeName) throws Throwable
  {
    // Example: grantee SCOTT, privilege CREATE SESSION and flag 1 give GRANT CREATE SESSION TO
    // "SCOTT" WITH ADMIN OPTION; as one line.
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    int cnt                = 0;
    System.out.println(" ~~ SYS Grants ");
    try
    {
      // The grantee form binds parameter 4 to the name and writes nothing to the BLOB; its
      // statements go into the grant vector instead.
      if (granteeName == null)
        stmt = getGrantsStmt(s_getSysGrants);
      else
      {
        stmt = getGrantsStmt(s_getSysGrantsWGrantee);
        stmt.setString(4, granteeName);
      }
      rs = stmt.executeQuery();

      StringBuffer ddlbuf = null;
      String grantee = null;
      String privilege  = null;
      int flag = -1;

      while (rs.next())
      {
        grantee = rs.getString("grantee_name");
        privilege  = rs.getString("privilege");
        flag       = rs.getInt("flag");

        ddlbuf = new StringBuffer();
        if (grantee != null && privilege != null)
        {
          // System privileges are keywords, so they are not quoted like role names.
          ddlbuf.append(s_grant).append(" ").append(privilege)
                .append(" ").append(s_to).append(" ").append(quote(grantee));
          addAdminClause(ddlbuf, flag);
          ddlbuf.append(s_sqlTerminator).append("\n");
        }
        if (granteeName == null)
        {
          writeDDL(ddlbuf.toString());
          ++cnt;
        }
        else
        {
          if (ddlbuf != null)
            getGrantDDLs().add(ddlbuf.toString());
        }
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
     System.out.println(" ==> total ddls generated: " + cnt);
  }

  /**
     * Generate SQL statements for role grants
     */
  public void generateRoleGrantsSQLs() throws Throwable
  {
    generateRoleGrantsSQLs(null);
  }

  /**
     * Generate SQL statements for role grants
     */
  public void generateRoleGrantsSQLs(String granteeName) throws Throwable
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    int cnt                = 0;
    System.out.println(" ~~ ROLE Grants ");

    try
    {
      if (granteeName == null)
        stmt = getGrantsStmt(s_getRoleGrants);
      else
      {
        stmt = getGrantsStmt(s_getRoleGrantsWGrantee);
        stmt.setString(4, granteeName);
      }
      rs = stmt.executeQuery();
      StringBuffer ddlbuf = null;
      String grantee = null;
      String lastgrantee = null;
      String privilege  = null;
      int flag = -1;

      while (rs.next())
      {
        grantee  = rs.getString("grantee_name");
        privilege   = rs.getString("rolepriv");
        flag        = rs.getInt   ("flag");
        ddlbuf = new StringBuffer();
        // Example: rows (A, R1), (A, R2), (B, R3) give GRANT "R1" TO "A"; GRANT "R2" TO "A"; then
        // the default role statement for A followed by GRANT "R3" TO "B";, and finally the default
        // role statement for B.
        if (grantee != null && lastgrantee != null && !grantee.equals(lastgrantee))
          addDefaultClause(ddlbuf, lastgrantee);
        lastgrantee = grantee;
        addSysOrRoleGrantCommonSQLs(ddlbuf, grantee, privilege,  flag);
        if (granteeName == null)
        {
          writeDDL(ddlbuf.toString());
          ++cnt;
        }
        else
        {
          if (ddlbuf != null)
            getGrantDDLs().add(ddlbuf.toString());
        }
      }
      // lastgrantee is non-null only if some row had a grantee, so an empty result adds no default
      // role statement.
      if (lastgrantee != null)
      {
        ddlbuf = new StringBuffer();
        addDefaultClause(ddlbuf, lastgrantee);
        if (granteeName == null)
        {
          writeDDL(ddlbuf.toString());
          ++cnt;
        }
        else
        {
          if (ddlbuf != null)
            getGrantDDLs().add(ddlbuf.toString());
        }
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
     System.out.println(" ==> total ddls generated: " + cnt);
  }

  /**
     * Generate SQL statements for object grants
     */
  public void generateObjGrantsSQLs() throws Throwable
  {
    generateObjGrantsSQLs(null);
  }

  /**
     * Generate SQL statements for object grants
     */
  public void generateObjGrantsSQLs(String granteeName) throws Throwable
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    int cnt                = 0;
    System.out.println(" ~~ Object Grants ");

    try
    {
      if (granteeName == null)
        stmt = getGrantsStmt(s_getObjectGrants);
      else
      {
        stmt = getGrantsStmt(s_getObjectGrantsWGrantee);
        stmt.setString(4, granteeName);
      }
      rs = stmt.executeQuery();
      StringBuffer ddlbuf = null;
      String grantee = null;
      String privilege  = null;
      String objowner = null;
      String objname  = null;
      String colname  = null;
      int flag = -1;
      while (rs.next())
      {
        grantee = rs.getString("grantee_name");
        privilege  = rs.getString("privilege");
        objowner   = rs.getString("obj_owner");
        objname    = rs.getString("obj_name");
        colname    = rs.getString("col_name");
        flag       = rs.getInt("flag");
        // Builds GRANT privilege [(column)] ON "owner"."name" TO "grantee" with optional clauses
        // from the flag; the privilege is not quoted, the owner, object and grantee are.
        ddlbuf = new StringBuffer(s_grant);
        ddlbuf.append(" ").append(privilege);
        addColNameClause(ddlbuf, colname);
        ddlbuf.append(" ").append(s_on).append(" ").append(quote(objowner))
              .append(".")
              .append(quote(objname))
              .append(" ").append(s_to).append(" ").append(quote(grantee));
        // Flag 1 adds WITH GRANT OPTION only, flag 3 adds it and WITH HIERARCHY OPTION, and flag 2
        // adds neither, since the hierarchy clause needs both low bits.
        addGrantClause(ddlbuf, flag);
        addHierarchyClause(ddlbuf, flag);
        ddlbuf.append(s_sqlTerminator).append("\n");
        if (granteeName == null)
        {
          writeDDL(ddlbuf.toString());
          ++cnt;
        }
        else
        {
          if (ddlbuf != null)
            getGrantDDLs().add(ddlbuf.toString());
        }
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    System.out.println(" ==> total ddls generated: " + cnt);
  }

  /**
     * Generate SQL statements for quota grants
     */
  public void   generateQuotaGrantsSQLs() throws Throwable
  {
          generateQuotaGrantsSQLs(null);
  }

  /**
     * Generate SQL statements for quota grants
     */
  public void   generateQuotaGrantsSQLs(String granteeName) throws Throwable
  {
    // Consecutive rows of one grantee are folded into one ALTER USER statement with a QUOTA line
    // per tablespace, so the grouping relies on rows of a grantee coming together.
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    int cnt                = 0;
    System.out.println(" ~~ Quota Grants ");
    try
    {
      if (granteeName == null)
        stmt = getGrantsStmt(s_getQuotaGrants);
      else
      {
        stmt = getGrantsStmt(s_getQuotaGrantsWGrantee);
        stmt.setString(4, granteeName);
      }
      rs = stmt.executeQuery();
      StringBuffer ddlbuf = null;
      String grantee = null;
      String prevGrantee = null;
        String tablespace = null;
      // Holds the current row's limit in bytes; -1 in the data means no limit.
      long maxBytes = -2;

      while (rs.next())
      {
        grantee   = rs.getString(1);
        tablespace   = rs.getString(2);
        maxBytes  = rs.getLong(3);
        // Integer division truncates: 1048576 bytes give "1024 K", 1500 give "1 K", and -1 gives
        // "UNLIMITED".
        String q = ((maxBytes == -1) ? "UNLIMITED" : ((maxBytes/1024) + " K"));

        if (prevGrantee == null || !prevGrantee.equals(grantee))
        {
          // The statement built for the previous grantee is finished and written or collected
          // before a new one starts for the current grantee.
          if (prevGrantee != null)
          {
            ddlbuf
            .append(s_sqlTerminator).append("\n");
            if (granteeName == null)
            {
              writeDDL(ddlbuf.toString());
              ++cnt;
            }
            else
            {
              if (ddlbuf != null)
                getGrantDDLs().add(ddlbuf.toString());
            }
          }
          // Names are wrapped in double quotes here without trimming, unlike quote().
          ddlbuf  = new StringBuffer(s_alterUser).append(" \"").append(grantee).append("\"");
          prevGrantee = grantee;
        }
        ddlbuf   .append("\n  QUOTA ").append(q).append(" ON \"").append(tablespace).append("\"");
      }
      // After the loop the statement for the last grantee is still open and is terminated here;
      // when no rows were read, grantee is null and nothing is emitted.
      if (grantee  != null)
      {
        ddlbuf.append(s_sqlTerminator).append("\n");
        if (granteeName == null)
        {
          writeDDL(ddlbuf.toString());
          ++cnt;
        }
        else
        {
          if (ddlbuf != null)
            getGrantDDLs().add(ddlbuf.toString());
        }
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    System.out.println(" ==> total ddls generated: " + cnt);
  }

  /**
     * Generate SQL statements for proxy grants
     */
  public void generateProxyGrantsSQLs() throws Throwable
  {
    generateProxyGrantsSQLs(null);
  }

  /**
     * Generate SQL statements for proxy grants
     */
  public void generateProxyGrantsSQLs(String granteeName) throws Throwable
  {
    // Example: rows (A, P1), (A, P2), (B, P3) give ALTER USER "A" GRANT CONNECT THROUGH "P1",
    // "P2"; and ALTER USER "B" GRANT CONNECT THROUGH "P3";.
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    int cnt                = 0;
    System.out.println(" ~~ Proxy Grants ");
    try
    {
      if (granteeName == null)
        stmt = getGrantsStmt(s_getProxyGrants);
      else
      {
        stmt = getGrantsStmt(s_getProxyGrantsWGrantee);
        stmt.setString(4, granteeName);
      }
      rs = stmt.executeQuery();
      StringBuffer ddlbuf = null;
      String grantee = null;
      String prevGrantee = null;
      String proxyUser = null;
      // Reset for each new grantee so the separator ", \"" goes only before the second and later
      // proxy users of that grantee.
      boolean firstPU = true;
      while (rs.next())
      {
        grantee   = rs.getString(1);
          proxyUser = rs.getString(2);
        if (prevGrantee == null || !prevGrantee.equals(grantee))
        {
          if (prevGrantee != null)
          {
            ddlbuf.append(s_sqlTerminator).append("\n");
            if (granteeName == null)
            {
              writeDDL(ddlbuf.toString());
              ++cnt;
            }
            else
            {
              if (ddlbuf != null)
                getGrantDDLs().add(ddlbuf.toString());
            }
          }
          // The opening quote for the first proxy user is already part of this prefix, which is
          // why only a closing quote follows each name below.
          ddlbuf  = new StringBuffer(s_alterUser).append(" \"").append(grantee).append("\" GRANT CONNECT THROUGH \"");
          prevGrantee = grantee;
          firstPU = true;
        }
        if (!firstPU) ddlbuf.append(", \"");
          ddlbuf.append(proxyUser).append("\"");
        firstPU = false;
      }
      // Flushes the statement of the last grantee, which no later grantee change terminated.
      if (grantee  != null)
      {
        ddlbuf.append(s_sqlTerminator).append("\n");

        if (granteeName == null)
        {
          writeDDL(ddlbuf.toString());
          ++cnt;
        }
        else
        {
          if (ddlbuf != null)
            getGrantDDLs().add(ddlbuf.toString());
        }
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    System.out.println(" ==> total ddls generated: " + cnt);
  }
  /**
     * Generate SQL statements for consumer group grants
     */
  public void generateConsGroupsSQLs() throws Throwable
  {
    generateConsGroupsSQLs(null);
  }

  /**
     * Generate SQL statements for consumer group grants
     */
  public void generateConsGroupsSQLs(String granteeName) throws Throwable
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    int cnt                = 0;
    System.out.println(" ~~ Consumer Groups ");
    try
    {
      if (granteeName == null)
        stmt = getGrantsStmt(s_getConsGroups);
      else
      {
        stmt = getGrantsStmt(s_getConsGroupsWGrantee);
        stmt.setString(4, granteeName);
      }
      rs = stmt.executeQuery();
      StringBuffer ddlbuf = null;
      String grantee = null;
      String consGroup = null;
      int flags = -1;
      while (rs.next())
      {
        grantee  = rs.getString(1);
        consGroup = rs.getString(2);
        flags    = rs.getInt(3);
        // Bit 0x1 sets grant_option to TRUE; bit 0x2 adds a second block making the group the
        // user's initial one, so flags 3 give both blocks with grant_option TRUE.
        boolean isAdmin = ((flags & 0x1) > 0);
        boolean isInitial = ((flags & 0x2) > 0);
        // Each row becomes an anonymous PL/SQL block rather than a plain statement; names are put
        // between single quotes as given.
        ddlbuf = new StringBuffer("BEGIN\n")
          .append("  dbms_resource_manager_privs.grant_switch_consumer_group(\n")
          .append("    grantee_name => '")
          .append(grantee)
          .append("',\n")
          .append("    consumer_group => '")
          .append(consGroup)
          .append("',\n")
          .append("    grant_option => ")
          .append(isAdmin ? "TRUE" : "FALSE")
          .append("\n")
          .append("  );\n")
          .append("END;\n");
        if (isInitial)
        {
          ddlbuf.append("BEGIN\n")
                .append("  dbms_resource_manager.set_initial_consumer_group(\n")
                .append("    user => '")
                .append(grantee)
                .append("',\n")
                .append("    consumer_group => '")
                .append(consGroup)
                .append("'\n")
                .append("  );\n")
                .append("END;\n");
        }
        if (granteeName == null)
        {
          writeDDL(ddlbuf.toString());
          ++cnt;
        }
        else
        {
          if (ddlbuf != null)
            getGrantDDLs().add(ddlbuf.toString());
        }
      }
    }
    catch (Throwable e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    System.out.println(" ==> total ddls generated: " + cnt);
  }

    // ~~ HELPER METHODS

  private static void addSysOrRoleGrantCommonSQLs(StringBuffer ddlbuf, String grantee,
                                          String priv, int flag)
  {
    // A null grantee or privilege adds nothing, so the buffer keeps only what was already there,
    // such as a default role statement.
    if (ddlbuf == null || grantee == null || priv == null)
    {
      return;
    }

    addGrantToClause(ddlbuf, grantee, priv);
    addAdminClause(ddlbuf, flag);
      ddlbuf.append(s_sqlTerminator).append("\n");
  }

  private static void addGrantToClause(StringBuffer ddl, String grantee, String priv)
  {
    if (ddl == null || priv == null || grantee == null) return;
    // Role names are quoted, unlike system privileges: role R1 to grantee A gives GRANT "R1" TO
    // "A".
    ddl.append(s_grant).append(" ").append(quote(priv))
       .append(" ").append(s_to).append(" ")
       .append(quote(grantee));
  }

  private static void addAdminClause(StringBuffer ddl, int flag)
  {
    // Only bit 0x01 is tested, so any odd flag adds WITH ADMIN OPTION.
    if (ddl != null && (flag & 0x01) == 1)
    {
      ddl.append(" ").append(s_adminOption);
    }
  }

  private static void addGrantClause(StringBuffer ddl, int flag)
  {
    if (ddl != null && (flag & 0x01) == 1)
    {
      ddl.append(" ").append(s_grantOption);
    }
  }

  private static void addHierarchyClause(StringBuffer ddl, int flag)
  {
    // Both of the two low bits must be set; flag 3 or 7 adds the clause, flag 1 or 2 does not.
    if (ddl != null && ((flag & 0x03) == 3))
    {
      ddl.append(" ").append(s_hierarchyOption);
    }
  }

  /**
   * Appends ALTER USER "grantee" DEFAULT ROLE ALL, followed by EXCEPT and the roles whose flag has
   * bit 0x02 clear, then ";" and a newline. Nothing is appended when the grantee has no matching
   * role rows. Example: R1 flag 2, R2 flag 0, R3 flag 1 give ALTER USER "A" DEFAULT ROLE ALL
   * EXCEPT R2, R3;.
   */
  private void addDefaultClause(StringBuffer ddl, String grantee) throws SQLException
  {
    if (ddl == null || grantee == null) return ;
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    boolean hasDefaultClause = false;
    try
    {
      // Parameters 2 to 5 apply the version range to both the role grant and the object rows;
      // parameter 6 is the grantee name.
      stmt = m_repConn.prepareStatement(s_getUserRolePrivs);
      stmt.setString(1, m_baselineGuid);
      stmt.setInt(2, m_version);
      stmt.setInt(3, m_version);
      stmt.setInt(4, m_version);
      stmt.setInt(5, m_version);
      stmt.setString(6, grantee);
      rs = stmt.executeQuery();
      String rolepriv = null;
      int flag = -1;
      boolean hasExceptClause = false;
      while (rs.next())
      {
        if (!hasDefaultClause)
        {
          ddl.append(s_alterUser).append(" ").append(quote(grantee))
             .append(" ").append(s_default);
          hasDefaultClause = true;
        }

        rolepriv = rs.getString("rolepriv");
        flag     = rs.getInt("flag");
        if ((flag & 0x02) == 0)
        {
          if (!hasExceptClause)
          {
            ddl.append(" ").append(s_except)
               .append(" ").append(rolepriv);
            hasExceptClause = true;
          }
          else
          {
            ddl.append(", ").append(rolepriv);
          }
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    if (hasDefaultClause)
      ddl.append(s_sqlTerminator).append("\n");
  }

  /**
   * Blank text and the literal text null are treated like a missing column, so no parenthesised
   * column is added.
   */
  private static void addColNameClause(StringBuffer ddl, String colname)
  {
    if (ddl == null || colname == null ||
        colname.trim().equals("") || colname.trim().equals("null"))
      return;
    ddl.append(" ").append(parenth(colname));
  }

  /**
   * Trims before quoting: " EMP " becomes "\"EMP\""; null is returned unchanged.
   */
  private static String quote(String n)
  {
    return n == null ? n : ("\"" + n.trim() + "\"");
  }

  /**
   * Trims before wrapping: " C1 " becomes "(C1)"; null is returned unchanged.
   */
  private static String parenth(String n)
  {
    return n == null ? n : ("(" + n.trim() + ")");
  }

  /**
   * Binds the baseline key and the version range as parameters 1 to 3; the grantee variants bind
   * parameter 4 themselves, and the caller owns and closes the statement.
   */
  private PreparedStatement getGrantsStmt(String sql)
    throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = m_repConn.prepareStatement(sql);
      stmt.setString(1, m_baselineGuid);
      stmt.setInt(2, m_version);
      stmt.setInt(3, m_version);
      return stmt;
    }
    catch (SQLException e)
    {
      throw e;
    }
  }

    // ~~   STATIC VARIABLES

  private static final Category s_log =
    Category.getInstance(CMGenDDLProcessor.class);

  // sqls for main ddl-generation logic:
  private static final String s_getObjsOnType    =
    "select definition, object_name, object_schema" +
    " from mgmt_cm_baseline_objects" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) and" +
    " object_type    = (?) order by object_schema, object_name nulls first";

  /**
   * Read by getCanonizedDBVersion; one row per baseline version is expected and only the first is
   * used.
   */
  private static final String s_getDBVersion =
    "select db_version" +
    " from mgmt_cm_baseline_versions" +
    " where baseline_guid  = hextoraw(?) and baseline_version = (?) ";

  private static final String s_startGenerateCall =
    "begin mgmt_cm.start_generate_ddl(hextoraw(?),?); end;";
  private static final String s_endGenerateCall =
    "begin mgmt_cm.end_generate_ddl(hextoraw(?),?); end;";
  private static final String s_failGenerateCall =
    "begin mgmt_cm.fail_generate_ddl(hextoraw(?),?); end;";
  /**
   * Output parameter 1 receives the BLOB that all generated DDL is written into.
   */
  private static final String s_initLobCall =
    "begin ? := mgmt_cm.get_ddl_for_generate(hextoraw(?),?); end;";

  // sql ~~constants~~ for grant-ddl generation logic:
  private static final String s_addGranteeName     = "and grantee_name = (?) ";
  /**
   * Grouping in the role, quota and proxy generators depends on this ordering; the grantee
   * variants leave it out because they return rows of a single grantee.
   */
  private static final String s_orderbyGranteeName = "order by grantee_name ";

  // ddl generation of objgrants
  private static final String s_getObjectGrantsNoOrder =
    "select grantee_name, obj_owner, obj_name, col_name, grantor_name, privilege, flag" +
    " from mgmt_cm_baseline_objgrants" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) ";
  private static final String s_getObjectGrants = s_getObjectGrantsNoOrder + s_orderbyGranteeName;
  private static final String s_getObjectGrantsWGrantee = s_getObjectGrantsNoOrder + s_addGranteeName;

  // ddl generation of rolegrants
  private static final String s_getRoleGrantsNoOrder =
    "select grantee_name, rolepriv, flag" +
    " from mgmt_cm_baseline_rolegrants" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) ";
  private static final String s_getRoleGrants = s_getRoleGrantsNoOrder + s_orderbyGranteeName;
  private static final String s_getRoleGrantsWGrantee = s_getRoleGrantsNoOrder + s_addGranteeName;

  // ddl generation of sysgrants
  private static final String s_getSysGrantsNoOrder =
    "select grantee_name, privilege, flag" +
    " from mgmt_cm_baseline_sysgrants" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) ";
  private static final String s_getSysGrants = s_getSysGrantsNoOrder + s_orderbyGranteeName;
  private static final String s_getSysGrantsWGrantee = s_getSysGrantsNoOrder + s_addGranteeName;

  // ddl generation of quotagrants
  private static final String s_getQuotaGrantsNoOrder =
    "select grantee_name, tablespace, maxbytes" +
    " from mgmt_cm_baseline_quotagrants" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) ";
  private static final String s_getQuotaGrants = s_getQuotaGrantsNoOrder + s_orderbyGranteeName;
  private static final String s_getQuotaGrantsWGrantee = s_getQuotaGrantsNoOrder + s_addGranteeName;

  // ddl generation of proxygrants
  private static final String s_getProxyGrantsNoOrder =
    "select grantee_name, proxy_user, 1" +
    " from mgmt_cm_baseline_proxygrants" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) and" +
    " direction = 1 ";

  private static final String s_getProxyGrants         = s_getProxyGrantsNoOrder + s_orderbyGranteeName;
  private static final String s_getProxyGrantsWGrantee = s_getProxyGrantsNoOrder +  s_addGranteeName;
  // ddl generation of consumer group grants
  private static final String s_getConsGroupsNoOrder =
    "select grantee_name, cons_group, flag" +
    " from mgmt_cm_baseline_cons_groups" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) ";
  private static final String s_getConsGroups         = s_getConsGroupsNoOrder + s_orderbyGranteeName;
  private static final String s_getConsGroupsWGrantee = s_getConsGroupsNoOrder + s_addGranteeName;

  //getUserRolePrivs
  private static final String s_getUserRolePrivs =
    "select rg.rolepriv as rolepriv, rg.flag as flag" +
    " from mgmt_cm_baseline_rolegrants rg, mgmt_cm_baseline_objects bo" +
    " where rg.baseline_guid = hextoraw(?) and " +
             "rg.baseline_guid = bo.baseline_guid and " +
             "rg.grantee_name  = bo.object_name and " +
             "rg.first_version <= (?) and rg.last_version  >= (?) and " +
             "bo.first_version <= (?) and bo.last_version  >= (?) and " +
             "bo.object_type = 16 and " +
                   "grantee_name = ?";
  /**
   * Column order here is name, schema, definition, which is what getNextComment and
   * generateOneComment read.
   */
  private static final String s_getDependentsOnType =
    "select base_object_name, base_object_schema, definition" +
    " from mgmt_cm_baseline_dependents" +
    " where baseline_guid  = hextoraw(?) and first_version <= (?) and last_version  >= (?) and" +
    " base_object_type = ? and dependent_type = (?) order by" +
    " base_object_schema, base_object_name, base_object_column nulls first";

  // ~~ sql prefixes ~~ //

  private static final String s_grant                = "GRANT";
  private static final String s_on                   = "ON";
  private static final String s_to                   = "TO";
  private static final String s_adminOption          = "WITH ADMIN OPTION";
  private static final String s_grantOption          = "WITH GRANT OPTION";
  private static final String s_hierarchyOption      = "WITH HIERARCHY OPTION";
  private static final String s_default              = "DEFAULT ROLE ALL";
  private static final String s_except               = "EXCEPT";
  private static final String s_alterUser            = "ALTER USER";
  private static final String s_sqlTerminator        = ";";
  private static final String s_alterTable           = "ALTER TABLE";
  private static final String s_paramCons            = "CONSTRAINTS";
  private static final String s_paramRefCons         = "REF_CONSTRAINTS";

  /**
   * Stylesheet parameters are passed as the strings "1" and "0".
   */
  private static final String s_paramOn              = "1";
  private static final String s_paramOff             = "0";

  // ~~ static public ~~ //
  public static final int S_OBJECT_GRANT_CODE = 0;
  public static final int S_SYSTEM_GRANT_CODE = 1;
  public static final int S_ROLE_GRANT_CODE   = 2;
  /**
   * Passed as the type code when looking up the comment stylesheet and as the dependent type when
   * querying comments.
   */
  public static final int S_COMMENT_CODE  = 1;
  public static final int S_DDL_STATUS_OK = -5;
  public static final int S_DDL_STATUS_RUNNING = -2;
  public static final int S_DDL_STATUS_NEVERRUN = -999;
  // Object types in the order their DDLs are generated.
  private static final int[] s_genDDLTypes =
    new int[]{14, 18, 16, 17, 15, 10, 9, 4, 13, 0, 1, 5, 8, 7, 2, 3, 11, 12, 6};

}

/*
 * Backs a page that shows the comments on one object within one version of a schema comparison.
 * The constructor records the request, locale and resource bundle, then runs initialize to read
 * the comparison header and the object's comparison state from the repository. Only after that
 * does it build an AddOneComment helper for the same object, which supplies the comment table.
 * After construction the getters mostly read fields filled during construction. The title,
 * destination and display helpers also combine those fields with the current request, context or
 * bundle, and setRequestContext lets a kept instance serve a later request.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class  ViewCommentUI
{
    /**
     * Comparison identifier as a hex string; both queries convert it with hextoraw, so it must be
     * valid hex text.
     */
    private String                         m_guid;
    private int                            m_version;
    
    private String                         m_name;
    private String                         m_nameDisplay;
    private String                         m_owner;

    /**
     * The left and right source fields stay null when no comparison row matches the guid and
     * version.
     */
    private String                         m_leftSource;
    private String                         m_leftSourceType;
    private String                         m_leftVersion;
    private String                         m_leftId;
    
    private String                         m_rightSource;
    private String                         m_rightSourceType;
    private String                         m_rightVersion;
    private String                         m_rightId;

    private HttpServletRequest             m_request;
    private ServletContext                 m_context;
    private ResourceBundle                 m_rb;
    private Locale                         m_locale;
    private String                         m_titleString;
   
    private String                   m_schema;
    private int                      m_objectType;
    private String                   m_objectTypeDisplayString;
    private String                   m_objectName;
    
    private AddOneComment                  m_addOneComment;
    
    /**
     * Context-relative image path for the object's comparison state, or null when no object row is
     * found or its state is not 1 to 4.
     */
    private String                         m_comparisonResult;
       
    public ViewCommentUI(HttpServletRequest request, ServletContext context, 
                         String hexguid, int version, String schema, String oname, int otype) 
           throws SQLException 
    {
       m_request = request;
       m_context = context;
       m_locale  = m_request.getLocale(); 
       // Bundle and locale are fixed here; setRequestContext later replaces the request but not
       // these, so labels keep the first request's locale.
       m_rb      = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
       
       m_guid      = hexguid;
       m_version   = version;
       m_objectName = oname;
       m_objectType = otype;
       
       m_schema = schema;
       
       // The numeric type is boxed to look up its key in SpecListDescriptors.s_typeIdBitMap, and
       // that key is then resolved to a localized label through the bundle.
       m_objectTypeDisplayString = CMUIUtils.getDisplayString(m_rb, 
                   (String) SpecListDescriptors.s_typeIdBitMap.get(new Integer(m_objectType)));
       m_titleString = CMUIUtils.getDisplayString(m_rb, "VIEW_COMMENTS");
        
       // initialize runs before the helper is built; if it throws SQLException the constructor
       // fails and no AddOneComment is created.
       initialize(); 
       m_addOneComment = new AddOneComment(request, context, hexguid, version, 
                                           schema, oname, otype);           
    }
    private void initialize() throws SQLException 
    {
       String query;
       // One repository connection serves both queries and is closed only in the finally block.
       Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
       PreparedStatement  stmt = null;
       ResultSet rs   = null;
       
       try{
             query = 
               "select cv.comparison_time as comparison_time, "+ 
               "       cv.timezone_region, "+               
               "       c.comparison_owner as comparison_owner, "+                 
               "       c.comparison_name as comparison_name, "+ 
               "       c.comparison_ss as ss_guid, "+ 
               "       c.left_name as left_source, "+ 
               "       c.left_type as left_source_type, "+ 
               "       cv.left_version as left_version, "+ 
               "       c.left_id as left_id, "+ 
               "       c.right_name as right_source, "+ 
               "       c.right_type as right_source_type, "+ 
               "       cv.right_version as right_version, "+               
               "       c.right_id as right_id, "+ 
               "       bitand(ss.flags,1024) as init_option "+ 
               "from mgmt_cm_comparison_versions cv, mgmt_cm_comparisons c, mgmt_cm_scopespecs ss "+
               "where cv.comparison_guid = c.comparison_guid "+ 
               "and cv.comparison_guid = hextoraw(?) "+
               "and cv.comparison_version = (?) "+ 
               "and c.comparison_ss = ss.ss_guid ";

           // The guid and version pick one comparison version and only the first row is read; if
           // none matches, the name, owner and source fields stay null and m_nameDisplay is not
           // computed either.
           stmt = repConn.prepareStatement(query);
           stmt.setString(1, m_guid);
           stmt.setInt(2, m_version);
           rs = stmt.executeQuery();
           if (rs.next())
           {
              m_name = rs.getString("comparison_name");
              m_nameDisplay = CMUIUtils.getNameWithVersion(m_name, m_version);
              m_owner = rs.getString("comparison_owner");
              
              m_leftSource = rs.getString("left_source");
              m_leftSourceType = rs.getString("left_source_type");
              m_leftVersion = rs.getString("left_version");
              m_leftId = rs.getString("left_id");             
              
              m_rightSource = rs.getString("right_source");
              m_rightSourceType = rs.getString("right_source_type");
              m_rightVersion = rs.getString("right_version");
              m_rightId = rs.getString("right_id");
           }
           // Releases the first statement and result set before the variables are reused for the
           // second query, while the connection stays open.
           JDBCUtil.close(stmt, rs);
           
           
           // A null, empty or all-blank schema counts as no schema; for example "  " trims to ""
           // and selects the query without an object_schema condition.
           boolean nonSchm =( m_schema == null || 
                              "".equals(m_schema.trim()) );

           query = 
               (nonSchm)?
               ("select state "+   
                "from mgmt_cm_comparison_objects "+ 
                "where comparison_guid = hextoraw(?) "+
                "and first_version <= ? "+ 
                "and last_version >= ? "+ 
                "and object_name = ? "+
                "and object_type = ? "):
                ("select state "+
                "from mgmt_cm_comparison_objects "+
                "where comparison_guid = hextoraw(?) "+
                "and first_version <= ? "+
                "and last_version >= ? "+ 
                "and object_schema = ? "+
                "and object_name = ? "+ 
                "and object_type = ? ");
           
           stmt = repConn.prepareStatement(query);
           // A running index is used because the two queries differ in parameter count: without a
           // schema the binds are guid, version, version, name, type (five), with a schema the
           // schema goes before the name (six). The version is bound twice so that first_version
           // <= version <= last_version selects the object row valid at this comparison version.
           int i = 1;
           stmt.setString(i++, m_guid);
           stmt.setInt(i++, m_version);
           stmt.setInt(i++, m_version);
           if(!nonSchm)
           {
              stmt.setString(i++, m_schema);
           }
           stmt.setString(i++, m_objectName);
           stmt.setInt(i++,m_objectType);

           
           rs = stmt.executeQuery();
           if (rs.next())
           {
              // map the comparison state of the object to its status icon
              int state = rs.getInt(1);
              // Prefixing the context path makes the image path absolute within the web
              // application.
              String root = m_request.getContextPath(); 
              // State 4 maps to the different-status image, 1 and 2 to the first- and
              // second-target images, and 3 to the same-status image; any other value leaves
              // m_comparisonResult null.
              if( state == 4 )
              {
                          m_comparisonResult = root+"/ecm/images/compare/different_status.gif";
              }
              else if( state == 1 )
              {
                          m_comparisonResult = root+"/ecm/images/compare/targetfirst_ena.png";
              }
              else if( state == 2 )
              {
                          m_comparisonResult = root+"/ecm/images/compare/targetsecond_ena.png";
              }
              else if( state == 3 )
              {
                          m_comparisonResult = root+"/ecm/images/compare/same_status.gif";
              }
           }
       }
       catch (SQLException e) 
       {
           // Rethrown unchanged; the catch lets the finally block still close the connection,
           // statement and result set.
           throw e;
       }
       finally 
       {
           JDBCUtil.close(repConn, stmt, rs);           
       }
    }
    
    /**
     * getAddOneComment, get the add-comment helper for this object
     * 
     * @return m_addOneComment
     */   
    public AddOneComment getAddOneComment()
    {
       return m_addOneComment;
    }
    /**
     * getCommentTable, get comment table for display
     * 
     * @return the comment table, or null if there is no add-comment helper
     */   
    public TableUIDataSource getCommentTable()
    {
       // Returns null rather than failing when no helper exists.
       return (m_addOneComment == null) ? null : m_addOneComment.getCommentTable();
    }
    
    /**
     * method to update request/response and bean context for re-using the bean across the multiple sessions
     * @param request
     * @param context
     */
    public void setRequestContext(HttpServletRequest request, ServletContext context)
    {
        // Only the request and context change; fields read from the repository, the locale and the
        // bundle stay as set at construction.
        m_request = request;
        m_context = context;
    }
    
    /**
     * method to get comparison name for display
     * @return name
     */
    public String getComparisonNameDisplay()
    {
        return m_nameDisplay;
    }
    
    public String getTitleString()
    {
        return m_titleString;
    }

    public String getBrowserTitle()
    {
        // Reads the current request, so it reflects whatever setRequestContext last installed.
        return CMUIUtils.getBrowserTitle(m_request, getTitleString());
    }

    public String getViewCommentDest()
    {
        // Joins the console servlet path of the current context with the fixed viewComment route.
        return EMServletUtil.getConsoleServletPath(m_context)+s_viewCommentRoot;
    }
    public String getLeftSourceDisplay()
    {
        // A database source is shown by name alone; any other source is shown as its name combined
        // with the version from the comparison row.
        return (getLeftSourceDatabase())? m_leftSource : 
               CMUIUtils.getNameWithVersion(m_leftSource, m_leftVersion);        
    }

    public String getRightSourceDisplay()
    {
        return (getRightSourceDatabase())? m_rightSource :
            CMUIUtils.getNameWithVersion(m_rightSource, m_rightVersion);          
    }

    public String getLeftTypeDisplay()
    {      
        // The label key is DATABASE_TYPE for a database source and BASELINE_NFMT otherwise;
        // getRightTypeDisplay applies the same rule to the right side.
        return (getLeftSourceDatabase())? CMUIUtils.getDisplayString(m_rb, "DATABASE_TYPE") :
            CMUIUtils.getDisplayString(m_rb, "BASELINE_NFMT");
    }

    public boolean getRightSourceDatabase()
    {
        // Both source-type checks pass the stored type string to CMUIUtils, and that string is
        // null if initialize found no comparison row.
        return CMUIUtils.isSourceTypeDatabase(m_rightSourceType);
    }

    public boolean getLeftSourceDatabase()
    {
        return CMUIUtils.isSourceTypeDatabase(m_leftSourceType);
    }

    public String getRightTypeDisplay()
    {
        return  (getRightSourceDatabase())? CMUIUtils.getDisplayString(m_rb, "DATABASE_TYPE") :
                    CMUIUtils.getDisplayString(m_rb, "BASELINE_NFMT");         
    }

    public String getOwner()
    {      
        return m_owner;
    }

    public String getObjectSchema()
    {
        return m_schema;
    }
    
    public String getObjectName()
    {
        return m_objectName;
    }
    
    public String getObjectType()
    {
        // Returns the localized label computed in the constructor, not the numeric type code.
        return m_objectTypeDisplayString;
    }
    

    public String getComparisonResult()
    {
        // A path string, or null in the cases described for the field.
        return m_comparisonResult;
    }

    // static members
    private static String s_viewCommentRoot = "/database/changemgr/viewComment";
    public static String  s_beanKey         = "viewCommentBean"; 
}

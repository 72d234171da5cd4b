/*
 * Fills an XDB resource's attributes object from the database's resource_view using two queries.
 * The first reads general properties (path, owner, creator, last modifier, dates, folder or file
 * type, language, author, comment, content type, character set, display name). The second reads
 * the path of the resource whose XMLRef matches the target's ACLOID. Both queries find the target
 * by its path and owner, take them from the same attributes object, and write results back into
 * it. Any SQLException is logged at debug level and rethrown as AdminObjectException, and the
 * statement and result set are closed in a finally block.
 */
package oracle.sysman.emo.xdb.res;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.xdb.XDBUtil;

public class XDBResourceInitializer extends EMObjectInitializer
{
    /**
     * One static logger under the "em.xdb" category, shared by every instance; all logging helpers
     * below write through it.
     */
    private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");
	
    /**
     * The general query runs before the security query; if the first throws AdminObjectException,
     * the second never runs.
     */
    @Override
    public void initialize(Attributes attribute, EMConnection con) 
        throws AdminObjectException
    {
        logDebugMessage("##### " +
                        "XDBResourceInitializer.initialize() called .....");
        
        initializeGeneralDetails(attribute, con);
        
        initializeSecurityDetails(attribute, con);
    }
    
    
    /**
     * Helper method to log message with a given priority level.
     * DEBUG messages are only logged if debug logging is enabled.
     *
     * @param msg Message to be logged
     * @param priority Priority level for the message.
     */
    protected void logMessage(String msg, Level priority)
    {
        // DEBUG is routed through logDebugMessage so it gets the isDebugEnabled guard; any other
        // level is passed straight to the logger.
        if (priority.equals(Log4jLevel.DEBUG))
            logDebugMessage(msg);
        else
            m_logger.log(priority, msg);
    }

    /**
     * Helper method to log exception with given priority level.
     *
     * @param msg Additional message that will go along with exceptions
     * @param th Throwable instance i.e. Exception
     * @param priority Priority level of the message.
     *
     */
    protected void logException(String msg, Throwable th, Level priority)
    {
        // Same routing as logMessage, but the throwable is passed along so its stack trace is
        // logged with the message.
        if (priority.equals(Log4jLevel.DEBUG))
            logDebugMessage(msg, th);
        else
            m_logger.log(priority, msg, th);
    }

    /**
     * Helper method to log messages of type DEBUG.  This method checks 
     * if the logging is enabled for DEBUG level first before logging the message.
     *
     * @param msg Debug message
     */
    protected void logDebugMessage(String msg)
    {
        if(m_logger.isDebugEnabled())
            m_logger.log(Log4jLevel.DEBUG, msg);
    }

    /**
     * Helper method to log an exception & a message which are
     * of type DEBUG.  This method checks 
     * if the logging is enabled for DEBUG level first before logging the exception/message.
     *
     * @param msg Debug message
     * @param th Exception
     */
    protected void logDebugMessage(String msg, Throwable th)
    {
        if(m_logger.isDebugEnabled())
            m_logger.log(Log4jLevel.DEBUG, msg, th);
    }

    private void initializeGeneralDetails(Attributes attr, EMConnection con) throws AdminObjectException
    {
        // The cast assumes the caller passes an XDBResourceAttributes; any other Attributes
        // subtype throws ClassCastException here, before any SQL runs.
        XDBResourceAttributes xdbResAttrs = (XDBResourceAttributes)attr;
        
        logDebugMessage("##### " +
                        "XDBResourceInitializer.initializeGeneralDetails() called for object name: " +
                        xdbResAttrs.getResName() + ".....");
        
        logDebugMessage("Attributes are: " + xdbResAttrs.toString());
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        try
        {
            
            // EQUALS_PATH(res, ?) = 1 matches the resource at exactly the path in bind 1, and the
            // Owner filter in bind 2 restricts it to that owner. If nothing matches, no row comes
            // back and the attributes stay as they were, with no error. The quoted aliases are the
            // column labels read back by getString and getTimestamp below.
            String sql = " SELECT " +
                " any_path \"resNameCol\"," +
                " extractValue( res, '/Resource/Owner' ) \"resOwnerCol\"," +
                " extractValue( res, '/Resource/Creator' ) \"resCreatorCol\"," +
                " extractValue( res, '/Resource/LastModifier' ) \"lastModifierCol\"," +
                " extractValue( res, '/Resource/CreationDate' ) \"crDateCol\"," +
                " extractValue( res, '/Resource/ModificationDate') \"modDateCol\"," +
                " extract( res, '/Resource/@Container' ).getStringVal() \"typeCol\"," +
                " extractValue( res, '/Resource/Language' ) \"langCol\"," +
                " extractValue( res, '/Resource/Author' ) \"authorCol\"," +
                " extractValue( res, '/Resource/Comment' ) \"commentCol\"," +
                " extractValue( res, '/Resource/ContentType' ) \"contTypeCol\"," +
                " extractValue( res, '/Resource/CharacterSet' ) \"charSetCol\"," +
                " extractValue( res, '/Resource/DisplayName' ) \"dispNameCol\"" +
                " FROM resource_view WHERE" +
                " EQUALS_PATH( res, ? ) = 1 " + "AND extractValue( res, '/Resource/Owner' ) = ?";

            logDebugMessage("Preparing sql [" + sql + "]");
            
            pStmt = con.prepareStatement(sql);
            
            
            logDebugMessage("Setting res name as:" + xdbResAttrs.name 
                            + " and owner as:" + xdbResAttrs.getSchemaName());
            
            // The bind order follows the placeholders: the path comes from the name field, not
            // getResName, and the owner from the schema name.
            pStmt.setString(1, xdbResAttrs.name);
            pStmt.setString(2, xdbResAttrs.getSchemaName());
            
            
            rs = pStmt.executeQuery();
            
            if(rs != null)
            {
                // A while loop rather than a single next: if several rows matched, each row
                // overwrites the previous one, so the last row's values win.
                while(rs.next())
                {
                    logDebugMessage("Setting name....");
                    xdbResAttrs.setResName(rs.getString("resNameCol"));
                    
                    logDebugMessage("Setting owner...");
                    // Because the WHERE clause filters on Owner, this writes back the same owner
                    // that was bound as parameter 2.
                    xdbResAttrs.setSchemaName(rs.getString("resOwnerCol"));
                    
                    logDebugMessage("Setting creator...");
                    xdbResAttrs.setCreator(rs.getString("resCreatorCol"));
                    
                    logDebugMessage("Setting last modifier...");
                    xdbResAttrs.setLastModifier(rs.getString("lastModifierCol"));
                    
                    logDebugMessage("Setting date created...");
                    // Timestamps are turned into display strings with XDBUtil.getFormattedDate,
                    // using the locale returned by the inherited getLocale.
                    xdbResAttrs.setDateCreated(XDBUtil.getFormattedDate(rs.getTimestamp("crDateCol"),
                                                                        getLocale()));
                    
                    logDebugMessage("Setting date modified...");
                    xdbResAttrs.setDateModified(XDBUtil.getFormattedDate(rs.getTimestamp("modDateCol"),
                                                                         getLocale()));
                    
                    logDebugMessage("Setting res type...");
                    
                    // new Boolean(String) is true only for the text "true" in any letter case;
                    // null or any other value gives false, so the resource is typed RESFILE.
                    boolean folder = new Boolean(rs.getString("typeCol")).booleanValue();
                    
                    if(folder)
                    {
                        xdbResAttrs.setResType("RESFOLDER");
                    } else 
                    {
                        xdbResAttrs.setResType("RESFILE");
                    }
                    
                    logDebugMessage("Setting language...");
                    xdbResAttrs.setLanguage(rs.getString("langCol"));
                    
                    logDebugMessage("Setting author...");
                    xdbResAttrs.setAuthor(rs.getString("authorCol"));
                    
                    logDebugMessage("Setting comment...");
                    xdbResAttrs.setComments(rs.getString("commentCol"));
                    
                    logDebugMessage("Setting content type...");
                    xdbResAttrs.setContentType(rs.getString("contTypeCol"));
                    
                    logDebugMessage("Setting character set...");
                    xdbResAttrs.setCharacterSet(rs.getString("charSetCol"));
                    
                    logDebugMessage("Setting display name..");
                    xdbResAttrs.setDisplayName(rs.getString("dispNameCol"));
                }
            }
        } catch (SQLException excp)
        {
            // Logged only at DEBUG level, so the failure is silent in the log unless debug is
            // enabled; the wrapped exception still reaches the caller.
            logException("SQL Exception while getting XDB Resource details", excp, Log4jLevel.DEBUG);
            throw new AdminObjectException(excp);
        } finally
        {
            // Runs on success and on failure, so the statement and result set are released even
            // when a SQLException is being rethrown.
            JDBCUtil.close(pStmt, rs);
        }        
        
    }
    
    private void initializeSecurityDetails(Attributes attr, EMConnection con) throws AdminObjectException
    {
        // Like the general step, this cast requires an XDBResourceAttributes instance.
        XDBResourceAttributes resAttr = (XDBResourceAttributes)attr;
        
        logDebugMessage("##### " +
                        "XDBResourceInitializer.initializeSecurityDetails() called for name: " +
                        resAttr.name + ".....");
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        try
        {
            // The inner subquery finds the ACLOID of the resource matched by path and owner. The
            // outer query returns the any_path of every resource whose XMLRef, passed through
            // sys_op_r2o, equals that ACLOID. If the inner query matches more than one resource,
            // Oracle rejects the single-row comparison and a SQLException results.
            String sql = " SELECT a.any_path FROM resource_view a WHERE " +
                "sys_op_r2o( extractValue( a.res, '/Resource/XMLRef' ) ) = " +
                "( SELECT extractValue( r.res, '/Resource/ACLOID') FROM resource_view r" +
                " WHERE EQUALS_PATH( r.res, ? ) = 1 AND extractValue( r.res, '/Resource/Owner' ) = ? )";

            logDebugMessage("Preparing SQL Statement: [" + sql + " ]");
            
            pStmt = con.prepareStatement(sql);
            
            logDebugMessage("Setting res name as:" + resAttr.name 
                            + " and owner as:" + resAttr.getSchemaName());
            
            // The binds feed the inner subquery in the same order as the general query: path from
            // the name field, then owner.
            pStmt.setString(1, resAttr.name);
            pStmt.setString(2, resAttr.getSchemaName());
            
            rs = pStmt.executeQuery();
            
            // Only the first returned path is used; if no row comes back, the ACL file attribute
            // is left unchanged.
            if(rs != null && rs.next())
            {
                // Column 1 is a.any_path, the repository path of the matched resource.
                resAttr.setResACLFile(rs.getString(1));
            }
            
        } catch (SQLException excp)
        {
            logException("SQL Exception while getting XDB Resource details", excp, Log4jLevel.DEBUG);
            throw new AdminObjectException(excp);
        } finally
        {
            JDBCUtil.close(pStmt, rs);
        }        
    }
}

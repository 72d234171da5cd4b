package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * This class creates an instance of Add Comments Bean.   
 * 
 */

public class AddComments 
{
	/**
	 * Key under which this bean is stored so pages can find the same instance again.
	 */
	public final static String s_beanKey = "addCommentsBean";

    private HttpServletRequest m_request;
    private ServletContext     m_context;
    private java.util.Locale   m_locale;
    private ResourceBundle     m_rb;
    private String             m_guid;
    private int                m_version;

    // property stub fields

    private String             m_comment;

    private CMObj[]            m_objList;

    // static fields to be returned by the helper methods.
    // Corresponds to the console servlet path to different pages.

    private final static String s_root = "/database/changemgr/addComments";

    /**
     * Creates an instance
     * 
     */		
    public AddComments(
        HttpServletRequest request, // the request object
        ServletContext     context, // the servlet context object
        String             guid,    //guid
        int                version, //version number
        CMObj[]            cmObjList
    ) {
        m_request   = request;
        m_context   = context;
        m_guid      = guid;
        m_version   = version;

        // The locale and bundle are fixed from the request given here. A later setRequestContext
        // swaps the request but keeps this language.
        m_locale = m_request.getLocale();

        m_rb = 
            ResourceBundle.getBundle(
                ChangeMgrCommonMsg.class.getName(), 
                m_locale
            );

        // The array is held as passed, not copied, so changes the caller makes to it show up here.
        m_objList = cmObjList;
    }
	
    /**
	 * Adds the entered comment to every object in the <code>CMObj</code>
	 * list of this bean and clears the comment afterwards.
     * <p>
     * If the object list is null or empty nothing is done. If the comment
     * is null or blank an info message is set up instead.
	 *      
     * @param  request       a <code> HttpServletRequest </code> object
     * @return true          indicates success
	 * @see    #AddComments
	 * 
     * @throws SQLException  if an error occurs when calling repository 
	 */
    public boolean doAddComments(
        HttpServletRequest request
    )
        throws SQLException {

        // An empty or missing object list returns false with no message. Only a blank comment sets
        // up the info message.
        if ((m_objList == null) ||
            (m_objList.length == 0)) {
            return false;
        }
                    
		// The trimmed text is written back to m_comment, so a blank comment is left as "" and a
		// kept comment is stored without edge spaces.
		if (m_comment == null ||
            (m_comment=m_comment.trim()).equals("")) {

            // Messaging goes to the request passed in, while the connection and user name come
            // from m_request.
            CMUIUtils.setupMessaging(request, m_rb, "info", null, "NO_COMMENT_ADDED");
			return false;
		}
        
        // add the comments
        
        Connection repConn = null;

        // All objects in the list get the same comment and the current login user name in one
        // repository call.
        try {
            repConn = 
                CMDBUtils.getRepConnection(m_request, m_context);
            
            CMCommandHandler cmcmd = CMCommandHandler.instance();

            cmcmd.addBulkCompObjAnnotation(
                repConn,
                m_objList,
                LoginUtil.getUserName(m_request),       
                m_comment
            );

        } catch(SQLException e) {
            // Rethrown unchanged. m_comment is not cleared, so the user's text is kept for another
            // try.
            throw e;
        } finally {
            // Closes the connection whether the call succeeded or threw.
            JDBCUtil.close(repConn);
        }

        // clear the comment, after a successful comment add.

        m_comment = "";

        return true;
	}
    
    /**
     * Sets the current <code>HttpServletRequest</code> and <code>ServletContext</code>
     * objects.
     * @param    request      The current <code>HttpServletRequest</code> object
     * @param    context      The current <code>ServletContext</code> object
     */	
    public void setRequestContext(
        HttpServletRequest request,
        ServletContext     context) {

        m_request = request;
        m_context = context;
    }

    /**
     * Sets the current <code>CMObj</code> list
     * @param    list         The current <code>CMObj</code> list
     */	
    public void setObjectList(
        CMObj[] list)  {

        m_objList = list;
    }

	/**
	 * Get the browser title.
	 *
	 * @return       the browser title for the page
	 */	
    public String getBrowserTitle() {

        return CMUIUtils.getBrowserTitle(
                   m_request, CMUIUtils.getDisplayString(m_rb, "ADD_COMMENT"));
    }

	/**
	 * Gets the path where this panel should go to, when the user clicks
	 * the button to add the comments.
	 * @return       path for this panel
	 */	
	public String getAddCommentsDest() {
		// The console servlet path comes from the current context, so it follows whatever
		// setRequestContext last set.
		return EMServletUtil.getConsoleServletPath(m_context) + s_root;
	}

	/**
	 * Returns the annotation value entered by user.
     * @return       the annotation value
	 */	
	public String getComment() {return m_comment;}

	/**
	 * Sets the annotation value entered by user.
     * @param          value    comment value
	 */	
	public void setComment(String value) {m_comment = value;}


}

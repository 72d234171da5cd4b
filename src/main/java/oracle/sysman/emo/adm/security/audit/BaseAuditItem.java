/*
 * Shared base for audit items. It holds the user/proxy, session/access and "whenever" choices in
 * an AuditAttributes object and supplies the SQL generator, initializer and command handler
 * singletons. Delete mode switches getSqlList from the inherited list to one filled by
 * setDeleteSQLs, and getDeleteWarning picks its message by the concrete subclass.
 * isValidProxyFormat is the format test that subclasses call from their own validation.
 */
package oracle.sysman.emo.adm.security.audit;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * BaseAuditItem is an Extended DBObject that represents an audit item such as
 * system privilege, object, or statement
 */
public class BaseAuditItem
    extends DBObject
    implements AuditConstants
{
    public static final String TEXT_KEY = "textKey";
    public static final String VALUE_KEY = "valueKey";

    /**
     * Fetched from AuditSQLGenerator on the first getSQLGenerator call and reused after that.
     */
    AuditSQLGenerator m_auditSQLGenerator = null;
    /**
     * Returned by getSqlList only while the item is in delete mode.
     */
    private Vector m_deleteSqlList = new Vector();
    
    public static final int MODE_DELETING = 2;
    private String m_header = "";
    private String m_loginName = "";
    private boolean m_bShowDeleteSQL = false;
    protected boolean m_showUserProxy = true;
    protected boolean m_showSessionAccessOpt = true;

    /**
     * create a default autid option
     */
    public BaseAuditItem()
    {
        setCurrentAttributes(new AuditAttributes());
        setOriginalAttributes(new AuditAttributes());
    }

    public boolean isCreateInContext()
    {
        return false;
    }

    public void initializeAll()
        throws AdminObjectException
    {
        // An item in create mode skips initialize.
        if (!isCreating())
        {
            initialize();
        }
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        if (m_auditSQLGenerator == null)
        {
            m_auditSQLGenerator = AuditSQLGenerator.getInstance();
        }

        return m_auditSQLGenerator;
    }

    public EMObjectInitializer getInitializer()
    {
        return DBAuditInitializer.getInstance();
    }

    public Vector getSqlList()
    {
        // In delete mode this returns the list given to setDeleteSQLs instead of the inherited
        // one.
        if(isDeleting())
            return m_deleteSqlList;
        else
            return super.getSqlList();
    }
    
    public void setDeleteSQLs(String[] sqls)
    {
        // Replaces the earlier list rather than appending to it; a null array throws
        // NullPointerException at the length check.
        m_deleteSqlList.clear();
        for(int i=0; i<sqls.length; i++)
        {
            m_deleteSqlList.add(sqls[i]);
        }
    }
    
    public void setHeader(String header)
    {
        m_header = header;
    }

    public String getHeader()
    {
        return m_header;
    }

    public void setShowUserProxyControll(boolean value)
    {
        m_showUserProxy = value;
    }

    public boolean getShowUserProxyControll()
    {
        return m_showUserProxy;
    }

    public void setShowSessionAccessOption(boolean value)
    {
        m_showSessionAccessOpt = value;
    }

    public boolean getShowSessionAccessOption()
    {
        return m_showSessionAccessOpt;
    }

    public AuditCommandHandler getCommandHandler()
    {
        return AuditCommandHandler.getInstance();
    }

    public void setDeleteMode()
    {
        // Sets MODE_DELETING, the value isDeleting compares getMode against.
        setMode(MODE_DELETING);
    }
    
    public boolean isDeleting()
    {
        return (getMode() == MODE_DELETING);
    }

    public String getDeleteWarning()
    {
        String warning = "";

        ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(),
                                                     getLocale());

        // The subclass is checked in the order object, statement, privilege, and any other
        // subclass gets "".
        if (this instanceof AuditObjectItem)
        {
            warning = rb.getString("NO_LONGER_AUDIT_OBJS_TXT");
        }
        else if (this instanceof AuditStatementItem)
        {
            warning = rb.getString("NO_LONGER_AUDIT_STMTS_TXT");
        }
        else if (this instanceof AuditPrivilegeItem)
        {
            warning = rb.getString("NO_LONGER_AUDIT_PRIVS_TXT");
        }

        return warning;
    }

    public void setUseUserProxy(String value)
    {
        ((AuditAttributes) getCurrentAttributes()).m_useUserProxy = value;
    }

    public String getUseUserProxy()
    {
        return ((AuditAttributes) getCurrentAttributes()).m_useUserProxy;
    }

    public void setByUserName(String user)
    {
        ((AuditAttributes) getCurrentAttributes()).m_byUserName = user;
    }

    public String getByUserName()
    {
        return ((AuditAttributes) getCurrentAttributes()).m_byUserName;
    }

    public void setByProxyName(String proxy)
    {
        ((AuditAttributes) getCurrentAttributes()).m_byProxyName = proxy;
    }

    public String getByProxyName()
    {
        return ((AuditAttributes) getCurrentAttributes()).m_byProxyName;
    }

    public void setSessAccBy(String sessAcc)
    {
        ((AuditAttributes) getCurrentAttributes()).m_sessAccBy = sessAcc;
    }

    public String getSessAccBy()
    {
        return ((AuditAttributes) getCurrentAttributes()).m_sessAccBy;
    }

    public void setWhenEver(String whenEver)
    {
        ((AuditAttributes) getCurrentAttributes()).m_whenEver = whenEver;
    }

    public String getWhenEver()
    {
        return ((AuditAttributes) getCurrentAttributes()).m_whenEver;
    }

    public void setLoginName(String name)
    {
        // The name is stored already passed through prepForSQL, so getLoginName returns the
        // processed value.
        m_loginName = BeanUtils.prepForSQL(name);
    }

    public String getLoginName()
    {
        return m_loginName;
    }

    public void setShowDeleteSQL(boolean v)
    {
        m_bShowDeleteSQL = v;
    }

    public boolean getShowDeleteSQL()
    {
        return m_bShowDeleteSQL;
    }

    /**
     * Chack if user proxy name has the correct format
     */
    protected boolean isValidProxyFormat( String proxyName )
    {
        // After trimming, a valid entry has an opening parenthesis after at least one character
        // and a closing parenthesis as its last character. "scott(hr)" passes, while "(hr)" and
        // "scott" fail. An empty entry fails because it has no "(". The text between the
        // parentheses is not checked.
        proxyName = proxyName.trim();
        int lpIndex = proxyName.indexOf("(");
        if ((lpIndex != -1) && (lpIndex != 0))
        {
            if (proxyName.lastIndexOf(")") != proxyName.length() - 1)
            {
                return false;
            }

            return true;
        }

        return false;
    }
}

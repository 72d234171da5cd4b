/*
 * Backs the database audit settings page: it reads an AuditAttributes object that the shared
 * DBAuditInitializer fills from the EM connection, and from it derives display flags, hint text
 * and localized tab labels. The constructor installs new current and original attribute objects.
 * initializeAll loads them only when not creating. initialize and reInit first record whether the
 * target is a consolidated database and whether the connection is in its root container, and
 * getShowAuditLinks reads both flags later. Most getters cast the current attributes to
 * AuditAttributes. The login name and selected tab live on this bean, not in the attributes.
 */
package oracle.sysman.emo.adm.security.audit;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.util.DBObjUtils;

public class Audit extends DBObject implements AuditConstants
{


    /**
     * TEXT_KEY :    Key used to look up the text of a choice
     */
    public static final String TEXT_KEY = "textKey";

    /**
     * VALUE_KEY :    Key used to look up the value of a choice
     */
    public static final String VALUE_KEY  = "valueKey";



    private Vector m_selectedValues = new Vector();

    /**
     * This is the loginname or the schema for the audit object
     */
    private String m_loginName = "";

    /**
     * Index of the selected tab, 0 until setSelectedTab stores a value, which is kept exactly as
     * passed.
     */
    private int m_selectedTab   = 0;

    /**
     * Constructor
     */
    public Audit() {
        // Set the current and original Admin objects to initialized instances
        // so that we can initialize all later.
        setCurrentAttributes(new AuditAttributes());
        setOriginalAttributes(new AuditAttributes());
    }

    /**
     * In create mode nothing is loaded, so the getters return whatever a new AuditAttributes holds
     * by default.
     */
    public void initializeAll() throws AdminObjectException {
        // only initialize in edit mode
        if ( !isCreating() ) {
            this.initialize();
        }
    }

    public void initialize() throws AdminObjectException
    {
        // The container flags are refreshed on every load, so getShowAuditLinks reflects the
        // connection used by the latest initialize or reInit.
        setCDBTarget(DBObjUtils.isConsolidatedDB(getEMConnection()));
        setRootContext(DBObjUtils.isRootContainer(getEMConnection()));
        getInitializer().initialize(getCurrentAttributes(),  getEMConnection());
    }

    public void reInit() throws AdminObjectException
    {
        setCDBTarget(DBObjUtils.isConsolidatedDB(getEMConnection()));
        setRootContext(DBObjUtils.isRootContainer(getEMConnection()));
        // Same steps as initialize, except the initializer is called through its overload that
        // takes an extra int, here 0.
        getInitializer().initialize(getCurrentAttributes(),  getEMConnection(), 0);
    }

    // implementation of methods required by abstract base class
    public EMObjectSQLGenerator getSQLGenerator() {
        // We don't need an SQLGenerator for this class, so we return null.
        return null;
    }

    public EMObjectInitializer getInitializer() {
        return DBAuditInitializer.getInstance();
    }

    public void validate( Hashtable errors ) {
        super.validate(errors);
    }

    public String getAuditTrail()
    {
       return ( (AuditAttributes)getCurrentAttributes())
               .m_auditTrail;
    } // end getAuditTrail()

    // check whether we should show the links/data or not
    public boolean getShowAuditLinks() {
        // Links appear only with a non-blank trail and, on a consolidated database, only from the
        // root container. For example, trail "DB" on a non-root container gives false, while the
        // same trail on a non-consolidated target gives true.
        if (!getHasAuditTrail()) {
            return false;
        }
        // CDB target but not the root container
        if (isCDBTarget() && !isRootContext()) {
            return false;
        }
        return true;
    }

    public boolean getHasAuditTrail() {
        String auditTrail = getAuditTrail();
        // A trail of only spaces counts as absent, since "  " trims to length 0 and gives false.
        // The file destination and system-operation checks below follow the same rule.
        return auditTrail != null && auditTrail.trim().length() > 0;
    }

    public boolean getNoAuditTrail() {
        return !getHasAuditTrail();
    }

    public boolean isAuditTrailSetToOS() {
        // Whole-value comparison ignoring case: "os" gives true, but any longer value that merely
        // starts with OS gives false.
        if (getHasAuditTrail() && (getAuditTrail().compareToIgnoreCase("OS") == 0)) {
            return true;
        }
        return false;
    }

    // to check if the auditTrail value contains XML
    public boolean isAuditTrailXML() {
        // Unlike the OS check, this is a case-sensitive substring test, so "XML, EXTENDED" gives
        // true and "xml" gives false.
        if (getHasAuditTrail() && (getAuditTrail().indexOf("XML")!= -1)) {
            return true;
        }
        return false;
    }

    public boolean getShowFileDestHint() {
        return getHasAuditFileDest() && !isAuditTrailSetToOS();
    }

    public String getAuditTrailHint() {

        String hint = "";

        MessageFormat msgForm = null;
        Object[] msgArray = null;

        //load resource bundle
        ResourceBundle strings = ResourceBundle.getBundle(AuditMsg.class.getName(), getLocale());
        msgArray = new Object[] {getAuditTrail()};

        // A disabled trail yields the fixed AUDIT_TRAIL_NOT_VALID_HINT text. Otherwise msgArray
        // supplies the trail value as argument 0 of the AUDIT_TRAIL_HINT pattern.
        if ( isAuditEnabled() == false ) {
            hint = strings.getString( "AUDIT_TRAIL_NOT_VALID_HINT" );
        }
        else {
            msgForm = new MessageFormat(strings.getString( "AUDIT_TRAIL_HINT" ));
            hint = msgForm.format( msgArray );
        }

       return hint;

    } // end getAuditTrailHint

    public boolean isAuditEnabled() {

       // Enabled means a non-blank trail other than NONE or FALSE in any case. "DB" gives true,
       // "none" and "False" give false, and null or blank give false before any comparison runs.
       if ( getHasAuditTrail() && (getAuditTrail().compareToIgnoreCase("NONE") != 0) && 
            (getAuditTrail().compareToIgnoreCase("FALSE") != 0)) {
          return true;
       }
       return false;
    }

    public int getNumDefAudOptions()
    {
       return ((AuditAttributes)getCurrentAttributes()).m_numDefAudOpts;
    }

    public String getAuditFileDest()
    {
       return ((AuditAttributes)getCurrentAttributes())
               .m_auditFileDest;
    } // end getAuditFileDest()

    public boolean getHasAuditFileDest() {
        String auditFileDest = getAuditFileDest();
        return auditFileDest != null && auditFileDest.trim().length() > 0;
    }

    public boolean getNoAuditFileDest() {
        return !getHasAuditFileDest();
    }

    public String getAuditSysOperations()
    {
       return ((AuditAttributes)getCurrentAttributes())
               .m_auditSysOp;
    } // end getAuditSysOperations()

    public boolean getHasAuditSysOperations() {
        String auditSysOp = getAuditSysOperations();
        return auditSysOp != null && auditSysOp.trim().length() > 0;
    }

    public boolean getNoAuditSysOperations() {
        return !getHasAuditSysOperations();
    }

    public int getNumAuditObjs()
    {
       return ((AuditAttributes)getCurrentAttributes())
               .m_iNumAuditObjs;
    } // end getNumAuditObjs()

    public int getNumAuditPrivs()
    {
       return ((AuditAttributes)getCurrentAttributes())
               .m_iNumAuditPrivs;
    } // end getNumAuditPrivs()

    public int getNumAuditStmts()
    {
       return ( (AuditAttributes)getCurrentAttributes()).m_iNumAuditStmts;
    } // end getNumAuditStmts()


    public String getAuditedPrivTabText()
    {
        //load resource bundle
        ResourceBundle strings = ResourceBundle.getBundle(AuditMsg.class.getName(), getLocale());
        MessageFormat msgForm = new MessageFormat(strings.getString("NUM_AUDITED_PRIVS"));

        // The privilege count is boxed and passed as argument 0 of the NUM_AUDITED_PRIVS pattern.
        // The object and statement tab labels below build their text the same way from their own
        // keys and counts.
        Object [] msgArray = new Object[] { new Integer(getNumAuditPrivs())};
        return msgForm.format(msgArray);
    } // end getAuditedPrivTabText()

    public String getAuditedObjsTabText()
    {
        //load resource bundle
        ResourceBundle strings = ResourceBundle.getBundle(AuditMsg.class.getName(), getLocale());
        MessageFormat msgForm = new MessageFormat(strings.getString("NUM_AUDITED_OBJS"));

        Object [] msgArray = new Object[] { new Integer(getNumAuditObjs())};
        return msgForm.format(msgArray);

    } // end getAuditedObjsTabText()


    public String getAuditedStmtsTabText()
    {

        //load resource bundle
        ResourceBundle strings = ResourceBundle.getBundle(AuditMsg.class.getName(),
                                                              getLocale());
        MessageFormat msgForm = new MessageFormat(strings.getString("NUM_AUDITED_STMTS"));

        Object [] msgArray = new Object[] { new Integer(getNumAuditStmts())};
        return msgForm.format(msgArray);

    } // end getAuditedStmtsTabText()

    // URL of the audit page
    public String getDestination() {
        // Relative page path handed to resolveURLPrefix, which turns it into the returned URL.
        return resolveURLPrefix("/database/security/audit/audit");
    }

    // Header texts for the statement option columns
    public DataObjectList getColumnHeaderData() {

        // Two header entries, each a DictionaryData with one text value; their insertion order is
        // the column order. The header strings are fixed here rather than read from AuditMsg.
        GenDataObjectList dol = new GenDataObjectList(false);
        DictionaryData columnStmtType = new DictionaryData();
        columnStmtType.put("text", "Statement Option");
        dol.addItem(columnStmtType);

        columnStmtType = new DictionaryData();
        columnStmtType.put("text", "SQL Statements and Operations");
        dol.addItem(columnStmtType);

        return dol;
    }

    public void setUseRolePriv(String useRolePriv)
    {
       ((AuditAttributes)getCurrentAttributes())
               .m_useRolePriv = useRolePriv;
    } // end setUseRolePriv(String)

    public String getUseRolePriv()
    {
       return ( (AuditAttributes)getCurrentAttributes()).m_useRolePriv;
    } // end getUseRolePriv()

    public void setConnect(boolean connect)
    {
       ((AuditAttributes)getCurrentAttributes()).m_connect = connect;
    } // end setConnect(boolean)

    public boolean isConnect()
    {
       return ((AuditAttributes)getCurrentAttributes())
               .m_connect;
    } // end isConnect()

    public void setResource(boolean resource)
    {
       ((AuditAttributes)getCurrentAttributes()).m_resource = resource;
    } // end setResource(boolean)

    public boolean isResource()
    {
       return ( (AuditAttributes)getCurrentAttributes()).m_resource;
    } // end isResource()

    public void setDba(boolean dba)
    {
       ((AuditAttributes)getCurrentAttributes()).m_dba = dba;
    } // end setDba(boolean)

    public boolean isDba()
    {
       return ( (AuditAttributes)getCurrentAttributes()).m_dba;
    } // end isDba()

    public void setLoginName(String loginName)
    {
        m_loginName  = loginName;
    } // end setLoginName(String)

    public String getLoginName()
    {
       return m_loginName;
    } // end getLoginName()

    public void setSelectedTab(int index)
    {
        m_selectedTab = index;
    } // end setSelectedTab(int);

    public int getSelectedTab()
    {
        return m_selectedTab;
    } // end getSelectedTab();

    public boolean getShowOSAuditLinks() {
        // Both flags are read from the connection cast to DBConnectionWrapper, so another
        // connection type makes this throw ClassCastException. OS audit links are hidden when
        // either isATP or isADW is true.
        boolean oa = ((DBConnectionWrapper)getEMConnection()).isATP() ||
                ((DBConnectionWrapper)getEMConnection()).isADW();

        return !oa;
    } // end getShowOSAuditLinks

    public boolean getNoOSAuditTrail() {
        // Always the negation of getShowOSAuditLinks, computed from the same two connection flags.
        return ((DBConnectionWrapper)getEMConnection()).isATP() ||
                ((DBConnectionWrapper)getEMConnection()).isADW();
    } // end getNoOSAuditTrail

} // end Audit

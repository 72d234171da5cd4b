/*
 * Reads a database's audit settings into an AuditAttributes object so the auditing pages can show
 * them. The private constructor and getInstance give callers one lazily created shared
 * initializer. Both initialize overloads run the same sequence of queries: three audit parameters
 * from v$parameter, a PL/SQL count of default audit options, a count of objects with audit flags,
 * and counts of audited privileges and statements. Each query result is stored in its own field of
 * the attributes. The three-argument overload then also runs the base class initialization. Any
 * SQLException, including one raised for a null connection, reaches the caller as an
 * AdminObjectException carrying only the message.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Initialze auditing pages
 */
public class DBAuditInitializer extends EMObjectInitializer
{
    /**
     * Stays null until the first getInstance call, which creates the only instance this class
     * hands out.
     */
    private static DBAuditInitializer s_instance = null;

    // ************************************************************************
    //      Public Methods
    // ************************************************************************

    public static DBAuditInitializer getInstance()
    {
        // Created on the first call; every later call returns that same object.
        if (s_instance == null)
            s_instance = new DBAuditInitializer();

        return s_instance;
    }

    // ************************************************************************
    //      Private Methods
    // ************************************************************************
    private DBAuditInitializer()
    { 
    }

    /**
     * Fills the audit fields first and only then runs the base class initialization with the flag.
     * If that attribute is not an AuditAttributes, the cast throws ClassCastException before any
     * query runs.
     */
    public void initialize(Attributes attribute, EMConnection conn, int initFlag) 
        throws AdminObjectException 
    {
        
        AuditAttributes attr = (AuditAttributes) attribute;
        initializeGeneral(attr, conn);

        // Not reached if initializeGeneral throws, so a database failure skips the base class
        // step.
        super.initialize(attribute, conn, initFlag);
    }

    /**
     * Unlike the three-argument form, this fills only the audit fields and never calls the base
     * class.
     */
    public void initialize(Attributes attribute, EMConnection conn) 
        throws AdminObjectException 
    {
        AuditAttributes attr = (AuditAttributes) attribute;
        initializeGeneral(attr, conn);
    }
 
    /**
     * Runs each query in turn and writes its result into one field of the AuditAttributes. A query
     * that returns no row leaves its field at whatever value it already had.
     */
    private static void initializeGeneral(Attributes attribute, EMConnection conn) 
    throws AdminObjectException 
    {
        AuditAttributes auditAttr = (AuditAttributes) attribute;
        PreparedStatement stmt = null;
        OracleCallableStatement cstmt = null;
        ResultSet result = null;
        // Sums seven counts, each joining obj$ with one per-type table (tab$, view$, seq$,
        // library$, procedure$, type_misc$, dir$) and the owner table user$. A row counts when its
        // audit$ string contains 'S' or 'A'. The table count leaves out the row owned by owner# 0
        // named '_default_auditing_options_'. This user$ form is the default; on 12.1 and later it
        // is replaced below.
        String numAuditObjectsSql = "select (tab.cnt + vw.cnt + seq.cnt " + 
        "+ proc1.cnt + proc2.cnt + type.cnt + dict.cnt) total " +
        "from  " +
        "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.tab$ t " +
        "where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') " +
        "and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) " +
        "and o.owner# = u.user# and o.obj# = t.obj#" +
        ") tab, " +
        "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.view$ v " +
        "where o.type# = 4 and o.owner# = u.user# " +
        "and (instrb(v.audit$,'S') != 0  or instrb(v.audit$,'A') != 0) " +
        "and o.obj# = v.obj#" +
        ") vw, " +
        "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.seq$ s " +
        "where o.type# = 6 and o.owner# = u.user# " +
        "and (instrb(s.audit$,'S') != 0  or instrb(s.audit$,'A') != 0) " +
        "and o.obj# = s.obj#" +
        ") seq, " +
        "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.library$ p " +
        "where o.type# = 22 and o.owner# = u.user# " +
        "and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) " +
        "and o.obj# = p.obj#" +
        ") proc1, " +
        "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.procedure$ p " +
        "where o.type# >= 7 and o.type# <= 9 and o.owner# = u.user# " +
        "and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) " +
        "and o.obj# = p.obj#" +
        ") proc2, " +
        "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.type_misc$ t " +
        "where o.type# = 13 and o.owner# = u.user# " +
        "and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) " +
        "and o.obj# = t.obj#" +
        ") type, " +
        "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.dir$ t " +
        "where o.type# = 23 and o.owner# = u.user# " +
        "and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) " +
        "and o.obj# = t.obj#" +
        ") dict";
        try
        {
            // A null connection becomes an SQLException so the catch block reports it the same way
            // as a database error; the resulting message is null.
            if (conn == null)
            {
                throw new SQLException ();
            }

            /* --------------------------- */
            /* get the Audit trail value */
            /* --------------------------- */
            stmt = conn.prepareStatement("SELECT value from v$parameter WHERE name='audit_trail'");
            result = stmt.executeQuery();
            // Only the first row's value is used.
            if (result.next()) 
            {
                auditAttr.m_auditTrail = result.getString(1);
            }
            // Each statement is closed before the variable is reused, because the finally block
            // can close only the last statement assigned.
            JDBCUtil.close(stmt, result);

            /* ---------------------------- */
            /* get the Audit sys operations value */
            /* --------------------------- */
            stmt = conn.prepareStatement("SELECT value from v$parameter WHERE name='audit_sys_operations'");
            result = stmt.executeQuery();
            if (result.next()) 
            {
                auditAttr.m_auditSysOp = result.getString(1);
            }
            JDBCUtil.close(stmt, result);

            /* ---------------------------- */
            /* get the Audit file dest value */
            /* --------------------------- */
            stmt = conn.prepareStatement("SELECT value from v$parameter WHERE name='audit_file_dest'");
            result = stmt.executeQuery();
            if (result.next()) 
            {
                auditAttr.m_auditFileDest = result.getString(1);
            }
            JDBCUtil.close(stmt, result);

            /* ----------------------- */
            /* get the number of default objects for auditing */
            /* ---------------------------- */
            cstmt = (OracleCallableStatement) conn.prepareCall(
            "declare " + 
            "  alt number; " + 
            "  aud number; " + 
            "  com number; " + 
            "  del number; " + 
            "  gra number; " + 
            "  ind number; " + 
            "  ins number; " + 
            "  loc number; " + 
            "  ren number; " + 
            "  sel number; " + 
            "  upd number; " + 
            "  exe number; " + 
            "  fbk number; " + 
            "  str_version varchar2(32); " + 
            "  version number; " + 
            "  gt10g BOOLEAN; " +
            "begin " + 
            "  select version into str_version from v$instance; " + 
            "  version := substr(str_version, 1,2); " + 
            "  if(version >= 10) then " + 
            "    gt10g := TRUE; " + 
            "  else " + 
            "    gt10g := FALSE; " + 
            "  end if; " + 
            "  fbk := 0; " + 
            "  select count(*) into alt from " + 
            "     (select alt from all_def_audit_opts where alt != '-/-'); " + 
            "  select count(*) into aud from " + 
            "     (select aud from all_def_audit_opts where aud != '-/-'); " + 
            "  select count(*) into com from " + 
            "     (select com from all_def_audit_opts where com != '-/-'); " + 
            "  select count(*) into del from " + 
            "     (select del from all_def_audit_opts where del != '-/-'); " + 
            "  select count(*) into gra from " + 
            "     (select gra from all_def_audit_opts where gra != '-/-'); " + 
            "  select count(*) into ind from " + 
            "     (select ind from all_def_audit_opts where ind != '-/-'); " + 
            "  select count(*) into ins from " + 
            "     (select ins from all_def_audit_opts where ins != '-/-'); " + 
            "  select count(*) into loc from " + 
            "     (select loc from all_def_audit_opts where loc != '-/-'); " + 
            "  select count(*) into ren from " + 
            "     (select ren from all_def_audit_opts where ren != '-/-'); " + 
            "  select count(*) into sel from " + 
            "     (select sel from all_def_audit_opts where sel != '-/-'); " + 
            "  select count(*) into upd from " + 
            "     (select upd from all_def_audit_opts where upd != '-/-'); " + 
            "  select count(*) into exe from " + 
            "     (select exe from all_def_audit_opts where exe != '-/-'); " +
            "  if( gt10g = TRUE ) then "+
            "    select count(*) into fbk from "+ 
            "       (select fbk from all_def_audit_opts where fbk != '-/-'); "+
            "  end if; "+
            "  ? := alt+aud+com+del+gra+ind+ins+loc+ren+sel+upd+exe+fbk; " + 
            "end;");

            cstmt.clearParameters();
            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.execute();
            // The NUMERIC result is read as an int.
            auditAttr.m_numDefAudOpts = cstmt.getInt(1);
            // Closed right away so that only the plain statements below remain open when an error
            // reaches the finally block.
            JDBCUtil.close(cstmt);
                     
            /* ---------------------------- */
            /* get the number of objects for auditing and with def audit */
            /* ---------------------------- */
            if (conn.isVersionEqualOrHigher("12.1")) {
              // From 12.1 on, join the owners against _BASE_USER instead of user$.
              numAuditObjectsSql = "select (tab.cnt + vw.cnt + seq.cnt " +
              "+ proc1.cnt + proc2.cnt + type.cnt + dict.cnt) total " +
              "from  " +
              "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.tab$ t " +
              "where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') " +
              "and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) " +
              "and o.owner# = u.user# and o.obj# = t.obj#" +
              ") tab, " +
              "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.view$ v " +
              "where o.type# = 4 and o.owner# = u.user# " +
              "and (instrb(v.audit$,'S') != 0  or instrb(v.audit$,'A') != 0) " +
              "and o.obj# = v.obj#" +
              ") vw, " +
              "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.seq$ s " +
              "where o.type# = 6 and o.owner# = u.user# " +
              "and (instrb(s.audit$,'S') != 0  or instrb(s.audit$,'A') != 0) " +
              "and o.obj# = s.obj#" +
              ") seq, " +
              "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.library$ p " +
              "where o.type# = 22 and o.owner# = u.user# " +
              "and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) " +
              "and o.obj# = p.obj#" +
              ") proc1, " +
              "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.procedure$ p " + 
              "where o.type# >= 7 and o.type# <= 9 and o.owner# = u.user# " +
              "and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) " +
              "and o.obj# = p.obj#" +
              ") proc2, " +
              "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.type_misc$ t " +
              "where o.type# = 13 and o.owner# = u.user# " +
              "and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) " +
              "and o.obj# = t.obj#" +
              ") type, " +
              "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.dir$ t " +
              "where o.type# = 23 and o.owner# = u.user# " +
              "and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) " +
              "and o.obj# = t.obj#" +
              ") dict";              
            }
            // Runs the _BASE_USER variant on 12.1 and later, otherwise the user$ query built at
            // the start of the method.
            stmt = conn.prepareStatement(numAuditObjectsSql);
            result = stmt.executeQuery();
            if (result.next())
            {
                // The single row's only column holds the seven-way sum.
                auditAttr.m_iNumAuditObjs = result.getInt(1);
            }
            JDBCUtil.close(stmt, result);
            
            /* ---------------------------- */
            /* get number of privileges being audited */
            /* ---------------------------- */
            stmt = conn.prepareStatement("SELECT count(*) from sys.dba_priv_audit_opts");
            // Counts every row of dba_priv_audit_opts, with no filter.
            result = stmt.executeQuery();
            if (result.next())
            {
                auditAttr.m_iNumAuditPrivs = result.getInt(1);
            }
            JDBCUtil.close(stmt, result);
            

            /* ---------------------------- */
            /* get numbers of currently auditing statments */
            /* ---------------------------- */
            stmt = conn.prepareStatement("SELECT count(*) from sys.dba_stmt_audit_opts where "+
              "audit_option not in "+
              " (select name from system_privilege_map)");
            // Any audit option whose name also appears in system_privilege_map is left out of this
            // count.
            result = stmt.executeQuery();
            if (result.next())
            {
                auditAttr.m_iNumAuditStmts = result.getInt(1);
            }
            JDBCUtil.close(stmt, result);

        /* ----------------------- */
        /* show basic error msg for AdminObjectException() */
        /*---------------------------- */
        }
        catch (SQLException e)
        {
            // Only the message text is carried over; the original exception and its SQL state are
            // not attached.
            throw new AdminObjectException(e.getMessage());
        }
        finally
        {
            // Closes whatever was still open when a step threw partway through the sequence.
            JDBCUtil.close(cstmt);
            JDBCUtil.close(stmt, result);
        }
    } 

}

/*
 * Extends AuditAttributes with the state of an object-audit item form: the object's owner and
 * name, the chosen object or synonym and options, and vectors of available, selected and current
 * options. Static tables list pairs of option code and keyword. clone copies five of the vectors,
 * so adding or removing elements on a copy leaves the original's lists unchanged.
 */
package oracle.sysman.emo.adm.security.audit;

import java.util.Vector;

public class AuditObjItemAttributes extends AuditAttributes {

    /**
     * These four fields have package access, unlike the public form fields below.
     */
    String m_owner  = null;
    String m_name   = null;
    String m_auditedOptions = "";
    boolean m_onPublicSyn = false;

    public String m_auditObject                    = "TABLE";
    public String m_synRefOType                    = "TABLE";
    public String m_onAuditObjectType              = "";
    public String m_onObjectName                   = "";
    public String m_onSynonymName                  = "";
    /**
     * These two vectors start null, and clone does not copy them.
     */
    public Vector m_objectAuditOptions             = null;
    public Vector m_objectAuditSynonymOTypeOptions = null;
    public Vector m_availObjectOptions             = new Vector();
    public Vector m_selectedObjectOptions          = new Vector();
    public String m_onObjOrSyn                     = "onObject";
    public Vector m_currentAuditOptions            = new Vector();
    public Vector m_selectedAuditOptions           = new Vector();
    public Vector m_availAuditOptions              = new Vector();

    public boolean m_noaudWhenever                 = false;
    public String m_noaudWheneverChoice            = "SUCCESSFUL";

    /**
     * Position of the keyword in each code pair; for example, {"SEL","SELECT"}[1] is SELECT. The
     * DB_AVAIL_OBJ_AUDIT_OPTIONS_10G table below holds 17 pairs: the 16 of the 9I table plus FBK
     * for FLASHBACK.
     */
    public static final int    AUDIT_OPTION_IDX = 1;

    // Constant string arrays
    public static final String[][] DB_AVAIL_OBJ_AUDIT_OPTIONS_10G=
    {
     {"ALT","ALTER"},
     {"AUD","AUDIT"},
     {"COM","COMMENT"},
     {"DEL","DELETE"},

     {"GRA","GRANT"},
     {"IND","INDEX"},
     {"INS","INSERT"},
     {"LOC","LOCK"},

     {"REN","RENAME"},
     {"SEL","SELECT"},
     {"UPD","UPDATE"},
     {"REF","REFERENCE"},
     {"EXE","EXECUTE"},
     {"CRE","CREATE"},
     {"REA","READ"},
     {"WRI","WRITE"},
     {"FBK","FLASHBACK"}
    };

    public static final String[][] DB_AVAIL_OBJ_AUDIT_OPTIONS_9I =
    {{"ALT","ALTER"},
    {"AUD","AUDIT"},
    {"COM","COMMENT"},{"DEL","DELETE"},

    {"GRA","GRANT"},
    {"IND","INDEX"},
    {"INS","INSERT"},
    {"LOC","LOCK"},

    {"REN","RENAME"},
    {"SEL","SELECT"},
    {"UPD","UPDATE"},
    {"REF","REFERENCE"},
    {"EXE","EXECUTE"},
    {"CRE","CREATE"},
    {"REA","READ"},
    {"WRI","WRITE"}
   };

    /**
     * 14 pairs: the 13 of DEFAULT_AUDIT_OPTIONS plus FBK, without CRE, REA or WRI.
     */
    public static final String[][] DEFAULT_AUDIT_OPTIONS_10G=
    {
     {"ALT","ALTER"},
     {"AUD","AUDIT"},
     {"COM","COMMENT"},
     {"DEL","DELETE"},

     {"GRA","GRANT"},
     {"IND","INDEX"},
     {"INS","INSERT"},
     {"LOC","LOCK"},

     {"REN","RENAME"},
     {"SEL","SELECT"},
     {"UPD","UPDATE"},
     {"REF","REFERENCE"},
     {"EXE","EXECUTE"},
     {"FBK","FLASHBACK"}
   };

    // This constant array is used for the default audit options
    public static final String[][] DEFAULT_AUDIT_OPTIONS =
    {{"ALT","ALTER"},
    {"AUD","AUDIT"},
    {"COM","COMMENT"},{"DEL","DELETE"},

    {"GRA","GRANT"},
    {"IND","INDEX"},
    {"INS","INSERT"},
    {"LOC","LOCK"},

    {"REN","RENAME"},
    {"SEL","SELECT"},
    {"UPD","UPDATE"},
    {"REF","REFERENCE"},
    {"EXE","EXECUTE"}
   };

    /**
     * The shortest table, with 11 pairs ending at UPD and no REF, EXE, CRE, REA, WRI or FBK.
     */
    public static final String[][] DB_AVAIL_OBJ_AUDIT_OPTIONS_8I=
    {{"ALT","ALTER"},
    {"AUD","AUDIT"},
    {"COM","COMMENT"},
    {"DEL","DELETE"},

    {"GRA","GRANT"},
    {"IND","INDEX"},
    {"INS","INSERT"},
    {"LOC","LOCK"},

    {"REN","RENAME"},
    {"SEL","SELECT"},
    {"UPD","UPDATE"}
   };

    @Override
    public Object clone() {
        // The cast requires super.clone to return an instance of this class. The null check below
        // skips the vector copies when it returns null.
        AuditObjItemAttributes ret = (AuditObjItemAttributes)super.clone();

        // copy the option vectors so the clone does not share them
        if ( ret != null ) {
            ret.m_selectedAuditOptions = (Vector)m_selectedAuditOptions.clone();
            ret.m_currentAuditOptions = (Vector)m_currentAuditOptions.clone();
            ret.m_availAuditOptions = (Vector)m_availAuditOptions.clone();
            ret.m_availObjectOptions = (Vector)m_availObjectOptions.clone();
            ret.m_selectedObjectOptions = (Vector)m_selectedObjectOptions.clone();
        }

        return ret;
    }
}

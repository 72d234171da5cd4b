/*
 * Builds, for each object type, the list of audit option names that can be offered, and picks the
 * list that matches the object currently selected. initAuditObjectItem rebuilds two vectors of
 * ObjectAuditOption on the attributes: one for the object types themselves and one for the types a
 * synonym can be built on. Each vector is sorted case-insensitively by type name. It then copies
 * into m_availAuditOptions the list whose type equals m_auditObject. Both lists depend on whether
 * the connection is version 10.0 or higher: FLASHBACK is added for TABLE and VIEW, and RENAME is
 * dropped for MATERIALIZED_VIEW. getInitSQL gives the matching per-object query on
 * dba_obj_audit_opts.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Initialze auditing pages
 */
public class DBAuditObjectInitializer extends EMObjectInitializer
{
    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    private static DBAuditObjectInitializer s_instance = null;

    // ************************************************************************
    //      Public Methods
    // ************************************************************************

    public static DBAuditObjectInitializer getInstance()
    {
        // Created once; later calls return the same object.
        if (s_instance == null)
            s_instance = new DBAuditObjectInitializer();

        return s_instance;
    }

    // ************************************************************************
    //      Private Methods
    // ************************************************************************
    private DBAuditObjectInitializer()
    { 
    }

    /**
     * Delegates straight to the base class and builds no option lists. The cast still throws
     * ClassCastException if the attribute is not an AuditObjItemAttributes.
     */
    public void initialize(Attributes attribute, EMConnection conn, int initFlag) 
        throws AdminObjectException 
    {
        
        AuditObjItemAttributes attr = (AuditObjItemAttributes) attribute;

        super.initialize(attribute, conn, initFlag);
    }

    /**
     * This overload is the one that fills the option lists and the available options.
     */
    public void initialize(Attributes attribute, EMConnection conn) 
        throws AdminObjectException 
    {
        initAuditObjectItem(attribute, conn);
    }
 
    /**
     * Initialization of attributes of audit object item 
     * @param attribute an AuditObjItemAttributes object to initialize
     * @param conn the database connection
     * @throws AdminObjectException 
     */
    public void initAuditObjectItem(Attributes attribute, EMConnection conn) 
        throws AdminObjectException 
    {
        // The caller must pass an AuditObjItemAttributes, or the cast throws ClassCastException.
        AuditObjItemAttributes attr = (AuditObjItemAttributes) attribute;
        PreparedStatement stmt = null;
        ResultSet result = null;

        // Both vectors are replaced with new ones on every call, so nothing carries over from a
        // previous initialization.
        initObjectAuditObjects(conn, attr);
        initObjectAuditSynonymOTypes(conn, attr);

        // initialize available audit options of an object
        for (int i = 0; i < attr.m_objectAuditOptions.size(); i++)
        {
            // The loop searches only the object list, not the synonym list, and it does not stop
            // at a match. If nothing matches, m_availAuditOptions keeps its earlier value.
            ObjectAuditOption opt = (ObjectAuditOption)attr.m_objectAuditOptions.elementAt(i);
            // The match is case-sensitive, so "table" would not select TABLE. m_auditObject must
            // be non-null here. The field is assigned the entry's own list, not a copy of it.
            if (attr.m_auditObject.equals(opt.m_objectType))
                attr.m_availAuditOptions = opt.m_auditOptions;
        }
    }

    /**
     * Takes three bind values: owner, object name and object type. The 10.0-and-later form adds an
     * FBK column after WRI, so callers reading by position get 17 columns instead of 16.
     */
    private String getInitSQL(EMConnection conn)
    {
        boolean is10g = conn.isVersionEqualOrHigher("10.0");
        return is10g ?
          "SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, REF, EXE, CRE, REA, WRI, FBK" +
          "  FROM sys.dba_obj_audit_opts" +
          "  WHERE owner = ? AND object_name = ? and object_type = ?":
          "SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, REF, EXE, CRE, REA, WRI" +
          "  FROM sys.dba_obj_audit_opts" +
          "  WHERE owner = ? AND object_name = ? and object_type = ?";
    }

    public void initObjectAuditObjects(EMConnection conn, AuditObjItemAttributes attr)
    {
    	  conn.isVersionEqualOrHigher("8.0");
    	  conn.isVersionEqualOrHigher("9.0");
    	  // Only this result decides which options appear below.
    	  boolean is10g = conn.isVersionEqualOrHigher("10.0");

        attr.m_objectAuditOptions = new Vector();
        ObjectAuditOption opt = new ObjectAuditOption("TABLE");
        opt.m_auditOptions.add("ALTER");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("COMMENT");
        opt.m_auditOptions.add("DELETE");
        // FLASHBACK is offered for tables only when the connection is version 10.0 or higher.
        if (is10g)
        opt.m_auditOptions.add("FLASHBACK");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("INDEX");
        opt.m_auditOptions.add("INSERT");
        opt.m_auditOptions.add("LOCK");
        opt.m_auditOptions.add("RENAME");
        opt.m_auditOptions.add("SELECT");
        opt.m_auditOptions.add("UPDATE");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("VIEW");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("COMMENT");
        opt.m_auditOptions.add("DELETE");
        if (is10g)        
        opt.m_auditOptions.add("FLASHBACK");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("INSERT");
        opt.m_auditOptions.add("LOCK");
        opt.m_auditOptions.add("RENAME");
        opt.m_auditOptions.add("SELECT"); 
        opt.m_auditOptions.add("UPDATE");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("SEQUENCE");
        opt.m_auditOptions.add("ALTER"); 
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("SELECT");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("PROCEDURE");
        opt.m_auditOptions.add("AUDIT"); 
        opt.m_auditOptions.add("EXECUTE");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("RENAME");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("FUNCTION");
        opt.m_auditOptions.add("AUDIT"); 
        opt.m_auditOptions.add("EXECUTE");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("RENAME");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("PACKAGE");
        opt.m_auditOptions.add("AUDIT"); 
        opt.m_auditOptions.add("EXECUTE");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("RENAME");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("MATERIALIZED_VIEW");
        opt.m_auditOptions.add("ALTER"); 
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("COMMENT");
        opt.m_auditOptions.add("DELETE");
        opt.m_auditOptions.add("INDEX");
        opt.m_auditOptions.add("INSERT");
        opt.m_auditOptions.add("LOCK");
        // For MV, RENAME is not offered from 10g on.
        if (!is10g)
        {
        opt.m_auditOptions.add("RENAME");
        }
        opt.m_auditOptions.add("SELECT");
        opt.m_auditOptions.add("UPDATE");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("DIRECTORY");
        opt.m_auditOptions.add("AUDIT"); 
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("READ");
        attr.m_objectAuditOptions.add(opt);

        // LIBRARY is the only entry here with options that do not include AUDIT.
        opt = new ObjectAuditOption("LIBRARY");
        opt.m_auditOptions.add("EXECUTE");
        opt.m_auditOptions.add("GRANT");
        attr.m_objectAuditOptions.add(opt);

        opt = new ObjectAuditOption("OBJECTTYPE");
        opt.m_auditOptions.add("ALTER"); 
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("GRANT");
        attr.m_objectAuditOptions.add(opt);
 
        // Has no options. Selecting SYNONYM therefore sets m_availAuditOptions to an empty list,
        // while synonym targets are described by the separate synonym list.
        opt = new ObjectAuditOption("SYNONYM");
        attr.m_objectAuditOptions.add(opt);

        // Sort the options
        sortOptions(attr.m_objectAuditOptions); 
    }
    
    /**
     * Sort the options with type name
     */
    private void sortOptions(Vector options)
    {
        // Copies the entries out, sorts the array, and refills the same Vector, so references
        // already held to the vector stay valid. For example, the object list ends up as
        // DIRECTORY, FUNCTION, LIBRARY, MATERIALIZED_VIEW, OBJECTTYPE, PACKAGE, PROCEDURE,
        // SEQUENCE, SYNONYM, TABLE, VIEW.
        ObjectAuditOption[] array =  new ObjectAuditOption [options.size()];
        options.copyInto(array);
        Arrays.sort(array, new AuditOptionComparator());
        // Cleared only after the copy, so the array already holds every entry.
        options.clear();
        for (byte i = 0; i < array.length; i++)
           options.add(array[i]);
    }
    
    /**
     * Compare object types
     */
    class AuditOptionComparator implements Comparator
    {
        /**
         * Puts an entry with a null type name before any named one and treats two null names as
         * equal. Otherwise it compares names case-insensitively, so "ARRAYTYPE" sorts before
         * "objecttype".
         */
        public int compare(Object o1, Object o2)
        {
            ObjectAuditOption opt1 = (ObjectAuditOption)o1;
            ObjectAuditOption opt2 = (ObjectAuditOption)o2;
    
            String name1 = opt1.m_objectType;
            String name2 = opt2.m_objectType;
    
            if (name1 == null && name2 == null)
                return 0;
            if (name1 == null && name2 != null)
                return -1;
            if (name1 != null && name2 == null)
                return 1;
    
            return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
        }
    }
    // Object types a synonym can be built on, with their audit options
    public void initObjectAuditSynonymOTypes(EMConnection conn, AuditObjItemAttributes attr)
    {

        conn.isVersionEqualOrHigher("8.0");
        conn.isVersionEqualOrHigher("9.0");
        boolean is10g = conn.isVersionEqualOrHigher("10.0");

        // Unlike the object list, this one has no DIRECTORY, LIBRARY or SYNONYM entries, and it
        // adds ARRAYTYPE and TABLETYPE.
        attr.m_objectAuditSynonymOTypeOptions = new Vector();
        ObjectAuditOption opt = new ObjectAuditOption("TABLE");
        opt.m_auditOptions.add("ALTER");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("COMMENT");
        opt.m_auditOptions.add("DELETE");
        // FLASHBACK is added under the same version condition as in the object list.
        if(is10g)
                opt.m_auditOptions.add("FLASHBACK");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("INDEX");
        opt.m_auditOptions.add("INSERT");
        opt.m_auditOptions.add("LOCK");
        opt.m_auditOptions.add("RENAME");
        opt.m_auditOptions.add("SELECT");
        opt.m_auditOptions.add("UPDATE");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        opt = new ObjectAuditOption("VIEW");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("COMMENT");
        opt.m_auditOptions.add("DELETE");
        if(is10g)
                opt.m_auditOptions.add("FLASHBACK");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("INSERT");
        opt.m_auditOptions.add("LOCK");
        opt.m_auditOptions.add("RENAME");
        opt.m_auditOptions.add("SELECT");
        opt.m_auditOptions.add("UPDATE");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        opt = new ObjectAuditOption("SEQUENCE");
        opt.m_auditOptions.add("ALTER");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("SELECT");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        opt = new ObjectAuditOption("PROCEDURE");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("EXECUTE");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("RENAME");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        opt = new ObjectAuditOption("FUNCTION");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("EXECUTE");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("RENAME");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        opt = new ObjectAuditOption("PACKAGE");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("EXECUTE");
        opt.m_auditOptions.add("GRANT");
        opt.m_auditOptions.add("RENAME");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        opt = new ObjectAuditOption("MATERIALIZED_VIEW");
        opt.m_auditOptions.add("ALTER");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("COMMENT");
        opt.m_auditOptions.add("DELETE");
        opt.m_auditOptions.add("INDEX");
        opt.m_auditOptions.add("INSERT");
        opt.m_auditOptions.add("LOCK");
        // For MV, RENAME is not offered from 10g on.
        if (!is10g)
        {
        opt.m_auditOptions.add("RENAME");
        }
        opt.m_auditOptions.add("SELECT");
        opt.m_auditOptions.add("UPDATE");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        // Starts with ARRAYTYPE but is placed by the sort, not by the order of these additions.
        opt = new ObjectAuditOption("ARRAYTYPE");
        opt.m_auditOptions.add("ALTER");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("GRANT");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);


        opt = new ObjectAuditOption("OBJECTTYPE");
        opt.m_auditOptions.add("ALTER");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("GRANT");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);

        // Sorts right after TABLE because the shorter prefix comes first. The final order is
        // ARRAYTYPE, FUNCTION, MATERIALIZED_VIEW, OBJECTTYPE, PACKAGE, PROCEDURE, SEQUENCE, TABLE,
        // TABLETYPE, VIEW.
        opt = new ObjectAuditOption("TABLETYPE");
        opt.m_auditOptions.add("ALTER");
        opt.m_auditOptions.add("AUDIT");
        opt.m_auditOptions.add("GRANT");
        attr.m_objectAuditSynonymOTypeOptions.add(opt);


        // Sort the options
        sortOptions(attr.m_objectAuditSynonymOTypeOptions);

    }
}

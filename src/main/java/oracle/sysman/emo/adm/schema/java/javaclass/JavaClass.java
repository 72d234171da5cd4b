/*
 * Edits a Java class stored in the database, mainly its resolver list. Current and original
 * attribute sets are compared to decide whether an ALTER statement is needed. Statements come from
 * a lazily cached SQL generator. Initialization goes through the database initializer, and a
 * commit of an existing class reloads its status and errors. The header and messages are picked by
 * mode: load, drop, create, view or edit.
 */
package oracle.sysman.emo.adm.schema.java.javaclass;

import java.util.Vector;

import oracle.sysman.db.rsc.schm.JavaSourceTypeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.java.JavaObject;
import oracle.sysman.emo.adm.schema.java.JavaResolverList;

public class JavaClass extends JavaObject
{

    /**
     * Built on first use by getSQLGenerator and kept for the object's lifetime.
     */
    private JavaClassSQLGenerator m_javaclassSQLGenerator = null;
    public static String NONE = "none";

    private boolean showErrors;

    /**
     * Checked by getHeader before drop mode, so load mode wins when both are set.
     */
    private boolean m_bLoadMode = false;

    public JavaClass()
    {
        // Separate current and original instances let isObjectChanged compare edits against the
        // loaded state.
        setCurrentAttributes(new JavaClassAttributes());
        setOriginalAttributes(new JavaClassAttributes());
        // start with an empty schema selection list
        setSelectSchemasList(new Vector());
    }

    public boolean isLoadMode()
    {
        return m_bLoadMode;
    }

    public void setLoadMode(boolean bValue)
    {
        m_bLoadMode = bValue;
    }

    public String getLoadFileSQL()
    {
        // The generator's load and drop methods both return fixed placeholder text.
        return ((JavaClassSQLGenerator) getSQLGenerator()).getLoadFileSQL(this);
    }

    public String getDropFileSQL()
    {
        return ((JavaClassSQLGenerator) getSQLGenerator()).getDropFileSQL(this);
    }

    public String getDestination()
    {
        return resolveURLPrefix("/javaClass");
    }

    public String getResolversPageTitle()
    {
        return "Java Class - Resolvers Page";
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        if(m_javaclassSQLGenerator == null)
        {
            // A null version is passed, and the generator factory ignores it.
            m_javaclassSQLGenerator = JavaClassSQLGenerator.getSQLGenerator(null);
        }
        return m_javaclassSQLGenerator;
    }

    public EMObjectInitializer getInitializer()
    {
        int iniType = getInitializationType();
        getEMConnection().getDBVersion();
        // Only initialization type 0 yields the database initializer; any other type returns null.
        if(iniType == 0)
            return DBJavaClassInitializer.getInstance();
        else
            return null;
    }

    public void initializeAll() throws AdminObjectException
    {
        // A class still being created has nothing stored to load, so initialization is skipped.
        if(!isCreating())
        {
            initialize();
        }
    }

    public void commit() throws AdminObjectException
    {

        super.commit();
        // New objects return right after the base commit and get no refresh.
        if(isCreating())
        {
            return;
        }

        EMConnection conn = getEMConnection();
        EMObjectInitializer initializer = getInitializer();

        // A null initializer (non-zero initialization type) fails this check, so no refresh
        // happens.
        if(initializer instanceof DBJavaClassInitializer)
        {
            DBJavaClassInitializer dbInitializer = (DBJavaClassInitializer) initializer;
            // Type, status and time, then errors, are reloaded after the base commit so that the
            // errors a resolve produces can be shown.
            dbInitializer.initializeTypeStatusAndTime(getCurrentAttributes(), conn);
            dbInitializer.initializeErrors(getCurrentAttributes(), conn);
        }
    }


    public String getSQLText()
    {
        String sql = "";
        Vector SQLs;

        if(isCreating())
        {
            SQLs = getCreateSQLs();
        }
        else
        {
            SQLs = getEditSQLs();
        }

        // Each statement ends with a newline: statements "A" and "B" give "A\nB\n", and an empty
        // vector gives "".
        for(int i = 0; i < SQLs.size(); i++)
        {
            sql += (String) SQLs.elementAt(i) + "\n";
        }
        return sql;
    }

    public String getHeader()
    {
        // Order of checks: load, drop, create, then mode 2 for view, and edit otherwise; only view
        // and edit fill in schema and class name.
        if(isLoadMode())
        {
            return getNLSMsg("LOADJAVA");
        }
        else if(isDropMode())
        {
            return getNLSMsg("DROPJAVA");
        }
        else
        {
            String header = "";
            Object[] args =
            {getSchemaName(), getJavaObjectName()};
            if(isCreating())
            {
                header = getNLSMsg("CREATE_JAVA_CLASS");
            }
            else if(getMode() == 2)
            {
                header = getNLSMsg("VIEW_JAVA_CLASS_HEADER", args);
            }
            else
            {
                header = getNLSMsg("EDIT_JAVA_CLASS_HEADER", args);
            }
            return header;
        }
    }

    public String getNLSMsg(String msgID)
    {
        // Messages come from the bundle named by the JavaSourceTypeMsg class.
        return super.getNLSMsg(JavaSourceTypeMsg.class.getName(), msgID);
    }

    public String getNLSMsg(String msgID, Object[] args)
    {
        return super.getNLSMsg(JavaSourceTypeMsg.class.getName(), msgID, args);
    }


    public boolean isObjectSupported()
    {
        EMConnection conn = getEMConnection();
        // Without a connection the object is reported as unsupported.
        if(conn != null)
        {
            // support object only if java option is supported
            return conn.isOptionSupported((short) 1);
        }
        return false;
    }


    public boolean isObjectChanged()
    {
        JavaClassAttributes current = (JavaClassAttributes) getCurrentAttributes();
        JavaClassAttributes original = (JavaClassAttributes) getOriginalAttributes();

        // Only the resolver lists are compared, so changes to any other attribute do not count as
        // a change here.
        JavaResolverList origList = original.getResolverList();
        JavaResolverList currList = current.getResolverList();

        if(!origList.equals(currList))
        {
            return true;
        }

        return false;
    }

    public String getCompileSQL()
    {
        return ((JavaClassSQLGenerator) getSQLGenerator()).getCompileSQL(this);
    }

    /**
     * With isCompiling true nothing is committed; otherwise only the base commit runs, without the
     * status and error reload done by commit().
     */
    public void commit(boolean isCompiling) throws AdminObjectException
    {
        //if it is compiling, skip.

        if(isCompiling)
            return;

        super.commit();
    }
}

/*
 * Loads the stored details of a Java class into its attribute object from the database, as one
 * shared instance. initialize casts the attributes and runs four loaders in a fixed order: type,
 * status and time, then errors, resolvers and schema list. The error query here supplies the SQL
 * that the inherited error loader uses.
 */
package oracle.sysman.emo.adm.schema.java.javaclass;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.java.DBJavaObjectInitializer;

public class DBJavaClassInitializer extends DBJavaObjectInitializer
{
    /**
     * Created on the first getInstance call and reused afterwards; getInitializer ignores its
     * dbVersion argument and returns this same instance.
     */
    private static DBJavaClassInitializer s_instance = null;

    public static EMObjectInitializer getInitializer(String dbVersion)
    {
        return getInstance();
    }

    protected static DBJavaClassInitializer getInstance()
    {
        if(s_instance == null)
        {
            s_instance = new DBJavaClassInitializer();
        }
        return s_instance;
    }

    public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException
    {
        // The attributes must be a JavaClassAttributes, or the cast throws ClassCastException
        // before any loading starts.
        JavaClassAttributes javaclassAttr = (JavaClassAttributes) attribute;
        initializeTypeStatusAndTime(javaclassAttr, con);
        initializeErrors(javaclassAttr, con);
        initializeResolvers(javaclassAttr, con);
        initializeSchemaList(javaclassAttr, con);
    }

    /**
     * This override only delegates, but it is declared in this package, so JavaClass can call it
     * from commit.
     */
    protected void initializeTypeStatusAndTime(Attributes attribute, EMConnection con) throws AdminObjectException
    {
        super.initializeTypeStatusAndTime(attribute, con);
    }

    public String getErrorSql()
    {
        // Binds owner then the full class name; the outer join maps a short stored name to its
        // long name, and NVL falls back to the stored name when no mapping exists, with rows kept
        // in sequence order.
        return "SELECT s.text FROM dba_errors s, javasnm l WHERE s.owner = ? AND s.name = l.short(+) AND NVL(l.longname, s.name) = ? AND s.type = 'JAVA CLASS' ORDER BY s.sequence";
    }
}

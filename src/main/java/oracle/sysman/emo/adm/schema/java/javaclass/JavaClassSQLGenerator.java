/*
 * Generates the SQL text for altering and resolving a Java class. getEditSQLs yields an ALTER only
 * when the resolver list has changed. getCompileSQL adds the resolver clause only if resolvers
 * were changed.
 */
package oracle.sysman.emo.adm.schema.java.javaclass;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class JavaClassSQLGenerator extends DBObjectSQLGenerator
{

    public static JavaClassSQLGenerator getSQLGenerator(String dbVersion)
    {
        // The version is ignored, and each call returns a new generator.
        return new JavaClassSQLGenerator();
    }

    public String getCreateSQL(BaseAdminObject object)
    {
        return null;
    }

    public Vector getEditSQLs(BaseAdminObject object)
    {
        JavaClass javaclass = (JavaClass) object;
        // The result holds at most one statement and is empty when creating or when nothing
        // changed.
        Vector v = new Vector(1);

        // compare the new attrs with the old and only then create the edit sql.

        if(!javaclass.isCreating())
        {
            if(javaclass.isObjectChanged())
            {
                String sql = getAlterSQL(object);

                v.addElement(sql);
            }
        }
        return v;
    }

    public Vector getDropSQLs(DBObject object)
    {
        return null;
    }

    /**
     * The ALTER JAVA CLASS statement to resolve a single class
     * @param object
     */
    public String getCompileSQL(BaseAdminObject object)
    {
        JavaClass obj = (JavaClass) object;
        String[] bindings = new String[3];

        // When resolvers are unchanged, the clause is empty and the class is just re-resolved.
        if(obj.isResolversChanged())
        {
            bindings[2] = obj.resolverClause();
        }
        else
        {
            bindings[2] = "";
        }
        bindings[0] = BeanUtils.addQuotes(obj.getAttrSchemaName());
        bindings[1] = BeanUtils.addQuotes(obj.getAttrJavaObjectName());

        return doSubs("ALTER JAVA CLASS %s.%s %s RESOLVE", bindings);
    }

    public String getAlterSQL(BaseAdminObject object)
    {

        JavaClass obj = (JavaClass) object;
        String[] bindings = new String[3];

        bindings[0] = BeanUtils.addQuotes(obj.getAttrSchemaName());
        bindings[1] = BeanUtils.addQuotes(obj.getAttrJavaObjectName());
        // Unlike getCompileSQL, the resolver clause is always included; getEditSQLs calls this
        // only after a change was detected.
        bindings[2] = obj.resolverClause();
        return doSubs("ALTER JAVA CLASS %s.%s %s RESOLVE", bindings);
    }

    /**
     * Not implemented; returns a placeholder text.
     */
    public String getLoadFileSQL(BaseAdminObject object)
    {
        return "not done yet";
    }

    /**
     * Not implemented; returns a placeholder text.
     */
    public String getDropFileSQL(DBObject object)
    {
        return "not done yet";
    }

}

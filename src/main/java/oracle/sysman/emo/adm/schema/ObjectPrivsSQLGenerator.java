/*
 * Turns the difference between an ObjectPrivilegeBean's original and current privilege rows into
 * GRANT and REVOKE statements. A single lazily created instance serves all beans and keeps no
 * per-bean state. getEditSQLs first asks the bean whether anything changed. It then emits a REVOKE
 * for each original row missing from the current set, then a GRANT for each current row missing
 * from the original, with all revokes placed before any grant.
 */
package oracle.sysman.emo.adm.schema;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Generates the GRANT and REVOKE statements for object privilege changes.
 */
public class ObjectPrivsSQLGenerator
        extends DBObjectSQLGenerator
{
	
    private static ObjectPrivsSQLGenerator s_instance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every bean
     * shares it.
     */
    public static ObjectPrivsSQLGenerator getInstance()
    {
        if (s_instance == null)
            s_instance = new ObjectPrivsSQLGenerator();

        return s_instance;
    }

    /** Return a Vector (of Strings) consisting of SQLs
     *  required to apply the privilege changes made on this object.
     */
    public Vector getEditSQLs(BaseAdminObject object)
    {
        Vector                   sqls    = new Vector();
        ObjectPrivilegeBean bean = (ObjectPrivilegeBean)object;

        // Returns an empty vector, not null, when privOptionsChanged reports no change.
        if (!bean.privOptionsChanged())
        {
            return sqls;
        }

        Vector currRows = bean.getPrivilegesList();
        Vector origRows = bean.getOrigPrivilegesList();

        // Add SQLs to revoke deleted privileges
        Vector delRows = new Vector();

        for (int i = 0; i < origRows.size(); i++)
        {
            OneObjPrivsRowAttributes oneRow = (OneObjPrivsRowAttributes) origRows.elementAt(i);

            // The full contains check is used, so an original row that the current set no longer
            // matches exactly is revoked. If an edited version of it remains in the current set,
            // that version is granted again below, after all the revokes.
            int       index = ((ObjectPrivilegesAttributes) bean.getCurrentAttributes()).contains(oneRow);
            boolean   found = (index != -1);

            if (!found)
            {
                delRows.add(oneRow);
            }
        }

        int delSize = delRows.size();

        if (delSize > 0)
        {
            for (int i = 0; i < delSize; i++)
            {
                OneObjPrivsRowAttributes row  = (OneObjPrivsRowAttributes) delRows.elementAt(i);

                String priv = row.getPrivilege();
                StringBuffer    sql  = new StringBuffer("REVOKE");

                sql.append(" ").append(priv).append(" ON ");

                // The schema qualifier is left out when the schema is exactly PUBLIC. For example,
                // schema HR, object EMP, privilege SELECT and grantee SCOTT give REVOKE SELECT ON
                // HR.EMP FROM SCOTT, with HR, EMP and SCOTT each passed through
                // BeanUtils.prepForSQL.
                if (!bean.getSchemaName().equals("PUBLIC"))
                    sql.append(BeanUtils.prepForSQL(bean.getSchemaName())).append(".");

                sql.append(BeanUtils.prepForSQL(bean.getObjectName())).append(" FROM ").append(BeanUtils.prepForSQL(row.getGrantee()));

                // CASCADE CONSTRAINTS is added only for REFERENCES and FORCE only for EXECUTE,
                // each only when its option is set. The privilege is compared case-sensitively and
                // appended without prepForSQL.
                if (bean.getRevokeCascadeOption() && priv.equals("REFERENCES"))
                {
                    sql.append(" CASCADE CONSTRAINTS");
                }
                if (bean.getRevokeForceOption() && priv.equals("EXECUTE"))
                {
                    sql.append(" FORCE");
                }
                sqls.add(sql.toString());
            }
        }

        // Add SQLs to grant new privileges
        Vector newRows = new Vector();

        for (int i = 0; i < currRows.size(); i++)
        {
            OneObjPrivsRowAttributes oneRow = (OneObjPrivsRowAttributes) currRows.elementAt(i);
            boolean       found = false;

            int index = ((ObjectPrivilegesAttributes) bean.getOriginalAttributes()).contains(oneRow);

            found = (index != -1);

            if (!found)
            {
                newRows.add(oneRow);
            }
        }

        int newSize = newRows.size();
        
        if (newSize > 0)
        {
            for (int i = 0; i < newSize; i++)
            {
                OneObjPrivsRowAttributes row  = (OneObjPrivsRowAttributes) newRows.elementAt(i);

                StringBuffer             sql  = new StringBuffer("GRANT");

                sql.append(" ").append(row.getPrivilege()).append(" ON ");

                if (!bean.getSchemaName().equals("PUBLIC"))
                    sql.append(BeanUtils.prepForSQL(bean.getSchemaName())).append(".");

                sql.append(BeanUtils.prepForSQL(bean.getObjectName())).append(" TO ").append(BeanUtils.prepForSQL(row.getGrantee()));

                // For example, SELECT on HR.EMP to SCOTT with grantable set gives GRANT SELECT ON
                // HR.EMP TO SCOTT WITH GRANT OPTION, with the names passed through prepForSQL.
                if (row.getGrantable())
                {
                    sql.append(" WITH GRANT OPTION");
                }

                sqls.add(sql.toString());
            }
        }

        return sqls;
    }

    /** Object privileges have no drop SQLs; always returns null.
     */
    public Vector getDropSQLs(DBObject object)
    {
        return null;
    }

}

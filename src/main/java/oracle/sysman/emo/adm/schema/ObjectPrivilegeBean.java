/*
 * Holds the editable state of the object privileges granted on one schema object, and the SQL is
 * built from the difference between its two attribute copies. The constructor creates empty
 * current and original ObjectPrivilegesAttributes. initialize then fills the current copy through
 * DBObjPrivsInitializer and deep-clones it into the original. The table data source and the add
 * and remove methods change only the current copy. ObjectPrivsSQLGenerator later compares the two
 * copies, using privOptionsChanged as a first test, to produce REVOKE and GRANT statements. The
 * revoke cascade and force flags travel with the current attributes.
 */
package oracle.sysman.emo.adm.schema;

import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Bean for editing the object privileges granted on a schema object.
 */
public class ObjectPrivilegeBean
        extends SchemaObject
{
    // Bean Attributes
    ObjectPrivsSQLGenerator   m_objPrivsSQLGenerator = null;
    /**
     * Created lazily by getPrivsDataSource and then reused, so a single data source instance
     * serves this bean.
     */
    ObjectPrivilegesDataSource m_objPrivsDataSource  = null;
    private String            m_header               = "";   // Page caption

    /**
     * Creates the object privileges bean.
     */
    public ObjectPrivilegeBean(String sname, String oname, String otype)
    {
        super();
        // Both copies start empty, and the name and type setters below write only to the current
        // copy. The original gets these values only when initialize clones the current copy.
        setCurrentAttributes(new ObjectPrivilegesAttributes());
        setOriginalAttributes(new ObjectPrivilegesAttributes());
        setSchemaName(sname);
        setObjectName(oname);
        setObjectType(otype);
        setCreating(false);
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        // getInstance returns the generator's static shared instance; caching it here only saves
        // the lookup on later calls.
        if (m_objPrivsSQLGenerator == null)
        {
            m_objPrivsSQLGenerator = ObjectPrivsSQLGenerator.getInstance();
        }

        return m_objPrivsSQLGenerator;
    }

    public EMObjectInitializer getInitializer()
    {
        return DBObjPrivsInitializer.getInstance();
    }

    public void initializeAll() throws AdminObjectException
    {
        // A bean marked as creating loads nothing from the database. The constructor sets creating
        // to false, so by default this does load.
        if (!isCreating())
            initialize();
    }

    public String getDestination()
    {
        return resolveURLPrefix("");
    }

    public String resolveURLPrefix(String url)
    {
        // Prepends /objectPrivs to the relative url before the base class resolves it.
        // getDestination passes an empty url, so it resolves /objectPrivs itself.
        return super.resolveURLPrefix("/objectPrivs" + url);
    }

    public void setSchemaName(String name)
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        current.m_sname = name;
    }

    public String getSchemaName()
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return (current.m_sname);
    }

    /**
     * Returns name of the object being currently edited.
     */
    public String getObjectName()
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return (current.m_oname);
    }

    public void setObjectName(String name)
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        current.m_oname = name;
    }

    /**
     * Sets type of the object being currently edited.
     */
    public void setObjectType(String type)
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        current.m_otype = type;
    }

    public String getObjectType()
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return (current.m_otype);
    }

    public int getNumRows()
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return (current.getNumRows());
    }

    public OneObjPrivsRowAttributes getRowAt(int index)
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return (current.getRowAt(index));
    }

    /**
     * Removes a row from vector.
     * @param removeIndex index of the row
     */
    public void removeRow(int removeIndex)
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        // Delegates to the current attributes, which ignore an index outside 0..rows-1.
        current.removeRow(removeIndex);
    }

    public void removeSelectedRows(Vector indexes)
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        // The attributes resolve every index to its row before removing any of them, so removing
        // several rows does not shift the positions of the later ones.
        current.removeSelectedRows(indexes);
    }

    public void addRowsInFront(Vector newRows)
    {
        ObjectPrivilegesAttributes current = (ObjectPrivilegesAttributes) getCurrentAttributes();
        // An existing row that contains matches with its flag cleared is removed first. Adding a
        // row again therefore moves it to the front instead of duplicating it.
        current.addRowsInFront(newRows);
    }

    public ObjectPrivilegesDataSource getPrivsDataSource()
    {
        // Built with a reference back to this bean, so the rows it shows are always those of the
        // current attributes.
        if (m_objPrivsDataSource == null)
            m_objPrivsDataSource = new ObjectPrivilegesDataSource(this);

        return m_objPrivsDataSource;
    }

    public boolean isRemovingRefPriv()
    {
        return getPrivsDataSource().isRemovingRefPriv();
    }

    public boolean isRemovingExecPriv()
    {
        return getPrivsDataSource().isRemovingExecPriv();
    }

    public void initialize() throws AdminObjectException
    {
        // Order matters. The initializer fills the current attributes first, then a row-by-row
        // clone becomes the original. Later edits to the current rows therefore cannot alter the
        // baseline used for diffing.
        getInitializer().initialize(getCurrentAttributes(), getEMConnection());

        setOriginalAttributes((ObjectPrivilegesAttributes) ((ObjectPrivilegesAttributes) getCurrentAttributes()).clone());

        setModified(false);
        setInitialized(true);
    }
    
   /**
     * Returns the SQL statements corresponding to the changes made in the
     * server object.
     * @return vector of SQL statements
     */
    public Vector getSqlList()
    {
        Vector sqlVector = getEditSQLs();

        // When no SQL list is produced, a single-entry placeholder vector is returned, so callers
        // never receive null.
        if (sqlVector == null)
        {
            sqlVector = new Vector(1);
            sqlVector.add("");
        }

        return sqlVector;
    }

    public Vector getOrigPrivilegesList()
    {
        // Reads the baseline captured by initialize; the generator compares it against
        // getPrivilegesList.
        ObjectPrivilegesAttributes orig = (ObjectPrivilegesAttributes) getOriginalAttributes();
        return (orig.getPrivilegesList());
    }

    /**
     * Returns a vector containing the current object privilege rows.
     * @return vector containing object privilege records
     */
    public Vector getPrivilegesList()
    {
        ObjectPrivilegesAttributes curr = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return (curr.getPrivilegesList());
    }

    /**
     * Check if privilege option have been changed.
     * @return true if priv. options have changed, false otherwise
     */
    public boolean privOptionsChanged()
    {
        ObjectPrivilegesAttributes orig = (ObjectPrivilegesAttributes) getOriginalAttributes();
        ObjectPrivilegesAttributes curr = (ObjectPrivilegesAttributes) getCurrentAttributes();

        // check if size changed
        if (orig.getNumRows() != getNumRows())
        {
            return true;
        }

        // check if any changed in any row.
        int size = getNumRows();

        // Equal sizes are not enough. Each current row must be found in the original by the full
        // contains check. For example, if a row was edited in the table so that contains no longer
        // finds it, this returns true even though both counts are equal.
        for (int i = 0; i < size; i++)
        {
            OneObjPrivsRowAttributes row  = getRowAt(i);
            boolean                  bHasRow = (orig.contains(row) != -1);

            if (bHasRow == false)
                return true;
        }

        return false;
    }

    public void setRevokeCascadeOption(boolean cascade)
    {
        // The cascade and force flags are kept in the current attributes. The generator applies
        // cascade only to REFERENCES revokes and force only to EXECUTE revokes.
        ObjectPrivilegesAttributes curr = (ObjectPrivilegesAttributes) getCurrentAttributes();
        curr.m_revokeCascade = cascade;
    }

    public boolean getRevokeCascadeOption()
    {
        ObjectPrivilegesAttributes curr = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return curr.m_revokeCascade;
    }

    public void setRevokeForceOption(boolean force)
    {
        ObjectPrivilegesAttributes curr = (ObjectPrivilegesAttributes) getCurrentAttributes();
        curr.m_revokeForce = force;
    }

    public boolean getRevokeForceOption()
    {
        ObjectPrivilegesAttributes curr = (ObjectPrivilegesAttributes) getCurrentAttributes();
        return curr.m_revokeForce;
    }

    public String getRevokeOptionsText()
    {
        String text = "";

        // References is checked first. If both a REFERENCES row and an EXECUTE row are selected,
        // only the references instruction is returned; with neither selected, the text stays
        // empty.
        if (isRemovingRefPriv())
        {
            text = getNLSMsg(DBObjectMsg.class.getName(), "OBJ_REF_PRIV_REVOKE_OPT_INSTRUCTION");
        }
        else if (isRemovingExecPriv())
        {
            text = getNLSMsg(DBObjectMsg.class.getName(), "OBJ_EXEC_PRIV_REVOKE_OPT_INSTRUCTION");
        }

        return text;
    }

    public void setHeader(String header)
    {
        m_header = header;
    }

    public String getHeader()
    {
        return m_header;
    }    
}

/*
 * Keeps no column data of its own: every accessor goes to the parent Index and reads or replaces
 * the m_indColAttr field of its current or original IndexAttributes. setCurrentAndOriginal creates
 * both containers when they are missing, so it must have run before the column accessors, which
 * cast and dereference the current container. The database initializer is offered only when the
 * parent's initialization type is 0, while the XML initializer is always returned.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

/**
 *  Index Columns component of Index object
 */
public class IndexColumns extends ComponentDBObject
{
    public IndexColumns()
    {
    }

    /**
     *  The column attributes are kept inside the attributes of the
     *  parent Index object; makes sure both current and original exist.
     * @see ComponentDBObject
     */
    protected void setCurrentAndOriginal()
    {
        // The parent must be an Index, or the cast throws ClassCastException.
        Index index = (Index)getParentAdminObject();
        IndexAttributes curIndAttr = (IndexAttributes)index.getCurrentAttributes();
        if (curIndAttr.m_indColAttr == null)
            curIndAttr.m_indColAttr = new IndexColumnsAttributes();

        IndexAttributes oriIndAttr = (IndexAttributes)index.getOriginalAttributes();
        if (oriIndAttr.m_indColAttr == null)
            oriIndAttr.m_indColAttr = new IndexColumnsAttributes();
    }

    /**
     * Returns null until setCurrentAndOriginal or setCurrentAttributes has filled the field.
     */
    public ComponentAttributes getCurrentAttributes()
    {
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getCurrentAttributes()).m_indColAttr;
    }
    public ComponentAttributes getOriginalAttributes()
    {
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getOriginalAttributes()).m_indColAttr;
    }
    /**
     * The argument must be an IndexColumnsAttributes, or the cast throws.
     */
    public void setCurrentAttributes(ComponentAttributes obj)
    {
        Index index = (Index)getParentAdminObject();
        ((IndexAttributes)index.getCurrentAttributes()).m_indColAttr = (IndexColumnsAttributes)obj;
    }
    public void setOriginalAttributes(ComponentAttributes obj)
    {
        Index index = (Index)getParentAdminObject();
        ((IndexAttributes)index.getOriginalAttributes()).m_indColAttr = (IndexColumnsAttributes)obj;
    }

    public int getNumberColumns()
    {
        return getColumnList().size();
    }
    /**
     * Returns the live vector, so a caller's changes alter the current attributes directly.
     */
    public Vector getColumnList()
    {
        IndexColumnsAttributes current =
                            (IndexColumnsAttributes)getCurrentAttributes();
        return current.m_columnList;
    }
    public OneIndexColumnAttributes getColumnAt(int index)
    {
        IndexColumnsAttributes current =
                            (IndexColumnsAttributes)getCurrentAttributes();
        // An index past the end gives null instead of an exception; a negative index still throws
        // from Vector.elementAt.
        if (index >= current.m_columnList.size())
            return null;
        return (OneIndexColumnAttributes) current.m_columnList.elementAt(index);
    }
    public void removeAllColumns()
    {
        IndexColumnsAttributes current =
                            (IndexColumnsAttributes)getCurrentAttributes();
        current.m_columnList.removeAllElements();
    }

    public EMObjectInitializer getInitializer()
    {
        Index index = (Index)getParentAdminObject();
        int iniType = index.getInitializationType();
        // initialization from the database
        if (iniType == 0)
            return DBIndexColumnsInitializer.getInstance();
        else
            return null;

    }

    public EMObjectXmlInitializer getXmlInitializer()
    {
        return DBIndexColumnsXmlInitializer.instance();
    }

}

/*
 * Backs a table of top objects for a wait class or event, one row per object number taken from the
 * parent's ASH rows. In overview mode the rows are read as AshObjClassData, and otherwise as
 * AshObjEventData. The mode is read from the parent on every access, so the parent's mode must
 * match the data list or the casts fail. Object name and type cells are resolved on demand through
 * a ValueResolver, which also keys on the row's container id in a container database. The PDB name
 * column and the PDB suffix on object links come from the same resolver.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshObjClassData;
import oracle.sysman.emo.perf.metric.ash.AshObjEventData;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.PDBInfo;
import oracle.sysman.emo.util.ValueResolver;

public class WaitDetailsObjTable extends WaitDetailsTable
{
    private WaitDetailsObjPie m_objPie;

    /**
     * Column indexes follow the order of getColumnTypes and getColumnNames: 0 is activity, 1 is
     * object number, 2 is PDB name, 3 is object name and 4 is object type.
     */
    protected static final int COLUMN_OBJECT_NAME = 3;
    protected static final int COLUMN_OBJECT_TYPE = 4;
    protected static final int COLUMN_PDB_NAME = 2;

    protected WaitDetailsObjTable (DBMonitoringObject parentBean, WaitDetailsObjPie objPie)
    {
        super (parentBean);
        m_objPie = objPie;
    }

    public String getHeader ()
    {
        return getBundle().getString ("TOP_OBJ_FOR_EVENT");
    }

    public int[] getColumnTypes ()
    {
        // Both arrays are built once and cached in the inherited fields, so their order must stay
        // in step with the index constants.
        if (m_columnTypes == null)
        {
            int [] columnTypes =
            {
                103, // COLUMN_ACTIVITY
                100, // COLUMN_OBJECT_NUMBER
                0,   // COLUMN_PDB_NAME
                100, // COLUMN_OBJ_NAME
                0,   // COLUMN_OBJ_TYPE
            };
            m_columnTypes = columnTypes;
        }
        return m_columnTypes;
    }

    public String[] getColumnNames ()
    {
        if (m_columnNames == null)
        {
            String [] columnNames =
            {
                getBundle().getString ("ACTIVITY_PER"),
                getColumnNameForKey (),
                getBundle().getString ("PDB_NAME"),
                getBundle().getString ("LOCK_OBJECT_NAME"),
                getBundle().getString ("LOCK_OBJECT_TYPE")
            };
            m_columnNames = columnNames;
        }
        return m_columnNames;
    }


    /**
     * Returns null when the object number is not positive, when there is no resolver or when the
     * lookup throws; exceptions are swallowed, so callers fall back to placeholder text or no
     * link.
     */
    protected DbObjAttr getAttrAt (int rowIndex)
    {
        long objnum = -1;
        DbObjAttr attr = null;

        if (_isOverview())
          objnum = ((AshObjClassData)m_ashDataList.getAshData (rowIndex)).getObjNum ();
        else
          objnum = ((AshObjEventData)m_ashDataList.getAshData (rowIndex)).getObjNum ();

        // Object numbers of zero or below are never looked up, so those rows show the unavailable
        // text.
        if (objnum > 0)
        {
            try
            {
                ValueResolver resolver = _getValueResolver();  // can throw exception
                if (resolver != null)
                {
                    // In a container database, the lookup also passes the row's container id, read
                    // with the same mode-dependent cast as the object number.
                    if(((WaitDetails)m_parentBean).getIsCDB())
                    {
                        long conId = -1;
                        if(_isOverview())
                            conId = ((AshObjClassData)m_ashDataList.getAshData(rowIndex)).getConId ();
                        else
                            conId = ((AshObjEventData)m_ashDataList.getAshData(rowIndex)).getConId ();
                        attr = resolver.getDbObjCDB(objnum, conId);
                    }
                    else
                        attr = resolver.getDbObj(objnum);
                }
            }
            catch (Exception e)
            {
            }
        }
        return attr;
    }

    public Object getDataAt (int rowIndex, int columnIndex)
    {
        // Name and type cells resolve the object on every call. The name needs both schema and
        // name, for example "HR" and "EMP" giving "HR.EMP"; otherwise the localized unavailable
        // text is shown.
        if(columnIndex == COLUMN_OBJECT_NAME || columnIndex == COLUMN_OBJECT_TYPE)
        {
            DbObjAttr attr = getAttrAt (rowIndex);
            if (attr != null)
            {
                if (columnIndex == COLUMN_OBJECT_NAME && attr.name != null && attr.schema != null)
                    return attr.schema + "." + attr.name;
                if (columnIndex == COLUMN_OBJECT_TYPE && attr.type != null)
                    return attr.type;
            }
            return getBundle().getString ("UNAVAILABLE");
        }
        else if(columnIndex == COLUMN_PDB_NAME)
            return getPDBName(rowIndex);

        // Activity and object-number cells are left to the base table.
        return super.getDataAt(rowIndex, columnIndex);
    }

    /**
     * Returns the container's name, the localized unknown text when the name is null, or an empty
     * string when anything throws, including a null resolver or a null PDBInfo.
     */
    protected String getPDBName(int rowIndex)
    {
        String name = null;
        try
        {
            long conId = -1;
            if(_isOverview())
                conId = ((AshObjClassData)m_ashDataList.getAshData(rowIndex)).getConId();
            else
                conId = ((AshObjEventData)m_ashDataList.getAshData(rowIndex)).getConId();

            PDBInfo pdb = _getValueResolver().getInfoForConId(conId);
            name = pdb.getName();
            if(name != null)
                return name;
            return getBundle().getString ("UNKNOWN");
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Column 1, the object number, is always hidden, and the PDB name column is hidden outside a
     * container database; all other columns are shown.
     */
    public boolean isColumnHidden (int columnIndex)
    {
        // object number column
        if (columnIndex == 1)
            return true;
        if (columnIndex == COLUMN_PDB_NAME && ((WaitDetails)m_parentBean).getIsCDB() == false)
            return true;

        return false;
    }

    /**
     * Returns the object's view link with the PDB suffix appended, or null when the object can't
     * be resolved or no URL is built.
     */
    protected String getUrlForKey (int rowIndex)
    {
        DbObjAttr attr = getAttrAt (rowIndex);
        if (attr != null)
        {
			String url = LinkingUtil.getObjectURL("view", attr.schema, attr.name, attr.type,
						                    m_parentBean.getContextPath(),
						                    LinkingUtil.getWaitDetailsURL(m_parentBean.getContextPath(),
						                    							  m_parentBean.getTargetName(),
                                                                          m_parentBean.getTargetType(),
						                    							  ((WaitDetails)m_parentBean).getWaitClass() ),
						                    m_parentBean.getTargetName(),
                                            m_parentBean.getTargetType() );
            if (url == null)
                return null;
            return url + getPDBLink(rowIndex);
        }
        return null;
    }

    /**
     * Adds target parameters only in a container database with a non-empty PDB name, using the
     * target name and type that the resolver returns for that name; any exception gives an empty
     * suffix.
     */
    protected String getPDBLink(int rowIndex)
    {
        try
        {
            if(((WaitDetails)m_parentBean).getIsCDB() == false)
                return "";

            String pdbName = getPDBName(rowIndex);
            if(pdbName != null && !pdbName.equals ("") )
            {
                PDBInfo pdb = _getValueResolver().getInfoForPDBName(pdbName);

                return "&cmeTarget=" + pdb.getTargetName() + "&cmeType=" + pdb.getTargetType();
            }
        }
        catch(Exception e)
        {
            return "";
        }
        return "";
    }

    /**
     * When the parent reports a mounted database, no column gets a link; otherwise every column of
     * a row gets the same object link, whatever the column index.
     */
    public String getUrlAt (int rowIndex, int columnIndex)
    {
        if( ((WaitDetails)m_parentBean).isMounted() )
            return null;

        return getUrlForKey(rowIndex);
    }

    protected String getDisplayValueForKey (int rowIndex)
    {
        if(_isOverview())
           return String.valueOf ( ((AshObjClassData)m_ashDataList.getAshData (rowIndex)).getObjNum () );
        return String.valueOf (((AshObjEventData)m_ashDataList.getAshData (rowIndex)).getObjNum () );
    }

    protected String getColumnNameForKey ()
    {
        return getBundle().getString ("OBJECT_NUMBER");
    }

    /**
     * Compares object numbers as longs; descending swaps the operands, so 7 against 3 gives 1
     * ascending and -1 descending.
     */
    protected int compareKeys (AshData obj1, AshData obj2, boolean ascending)
    {
        long objnum1 = -1;
        long objnum2 = -1;

        if (_isOverview() )
        {
            objnum1 = ((AshObjClassData)obj1).getObjNum();
            objnum2 = ((AshObjClassData)obj2).getObjNum();
        }
        else
        {
            objnum1 = ((AshObjEventData)obj1).getObjNum();
            objnum2 = ((AshObjEventData)obj2).getObjNum();
        }

        if (ascending)
        {
            return (objnum1 > objnum2 ? 1 : (objnum1 < objnum2) ? -1 : 0);
        }
        else
        {
            return (objnum2 > objnum1 ? 1 : (objnum2 < objnum1) ? -1 : 0);
        }
    }

    /**
     * For the name and type columns, null entries sort after non-null ones in both directions.
     * Pairs whose numbers are not both positive, whose lookup fails or whose needed fields are
     * null compare as equal. Other columns go to the base comparison.
     */
    protected int _compareEvents (Object e1, Object e2, boolean ascending, int columnIndex)
    {
        if(columnIndex == COLUMN_OBJECT_NAME || columnIndex == COLUMN_OBJECT_TYPE)
        {
            if (e1 == null && e2 == null)
                return 0;
            if (e1 == null && e2 != null)
                return 1;
            if (e1 != null && e2 == null)
                return -1;

            int comparisonRes = 0;
            AshKeyAndData a1 = (AshKeyAndData)e1;
            AshKeyAndData a2 = (AshKeyAndData)e2;

            long objnum1 = -1;
            long objnum2 = -1;

            if (_isOverview())
            {
                objnum1 = ((AshObjClassData)a1.getFirstAshData()).getObjNum();
                objnum2 = ((AshObjClassData)a2.getFirstAshData()).getObjNum();
            }
            else
            {
                objnum1 = ((AshObjEventData)a1.getFirstAshData()).getObjNum();
                objnum2 = ((AshObjEventData)a2.getFirstAshData()).getObjNum();
            }

            if (objnum1 > 0 && objnum2 > 0)
            {
                try
                {
                    // Any exception from the resolver is swallowed, leaving comparisonRes at 0, so
                    // the pair keeps an equal rank.
                    ValueResolver resolver = _getValueResolver ();    // can throw exception
                    if (resolver != null)
                    {
                        // In a container database these lookups also pass the container id, as
                        // getAttrAt does.
                        DbObjAttr attr1 = null;
                        DbObjAttr attr2 = null;
                        if(((WaitDetails)m_parentBean).getIsCDB())
                        {
                            long conId1 = _isOverview() ? ((AshObjClassData)a1.getFirstAshData()).getConId()
                                                        : ((AshObjEventData)a1.getFirstAshData()).getConId();
                            long conId2 = _isOverview() ? ((AshObjClassData)a2.getFirstAshData()).getConId()
                                                        : ((AshObjEventData)a2.getFirstAshData()).getConId();
                            attr1 = resolver.getDbObjCDB(objnum1, conId1);
                            attr2 = resolver.getDbObjCDB(objnum2, conId2);
                        }
                        else
                        {
                            attr1 = resolver.getDbObj(objnum1);
                            attr2 = resolver.getDbObj(objnum2);
                        }
                        if (attr1 != null && attr2 != null)
                        {
                            if (columnIndex == COLUMN_OBJECT_NAME && attr1.name != null && attr1.schema != null &&
                                                        attr2.name != null && attr2.schema != null)
                            {
                                String text1 = attr1.schema + "." + attr1.name;
                                String text2 = attr2.schema + "." + attr2.name;
                                // Compares the "schema.name" strings; for example "HR.EMP" against
                                // "SCOTT.DEPT" is negative ascending and positive descending.
                                comparisonRes = ascending ? text1.compareTo(text2) : text2.compareTo(text1);
                            }
                            else if (columnIndex == COLUMN_OBJECT_TYPE && attr1.type != null && attr2.type != null)
                            {
                                comparisonRes = ascending ? attr1.type.compareTo(attr2.type) : attr2.type.compareTo(attr1.type);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
            return comparisonRes;
        }

        return super._compareEvents(e1, e2, ascending, columnIndex);
    }

    /**
     * The parent is cast to WaitDetails on every call, so the table requires such a parent.
     */
    protected boolean _isOverview()
    {
        return ( ((WaitDetails)m_parentBean).isOverview() );
    }

}

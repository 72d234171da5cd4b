/*
 * Supplies a top-objects activity table whose rows carry a database object number. The value
 * resolver turns that number into a schema-qualified name and an object type for columns 2 and 3.
 * Column 1 holds the object number itself and is hidden, while column 0 and any other column go to
 * the superclass. Each call reads rows as AshObjClassData in overview mode and AshObjEventData
 * otherwise, judged from the parent bean. Links come from the object map of the WaitDetailsObjPie
 * given at construction, keyed by object number.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.util.Map;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsObjPie;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshObjClassData;
import oracle.sysman.emo.perf.metric.ash.AshObjEventData;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

public class MultiTabActivityObjTable extends MultiTabActivityTable
{
	/**
	 * Source of the object-number-to-URL map used by getUrlForKey; it is set only by the
	 * constructors.
	 */
	private WaitDetailsObjPie m_objPie;
	protected static final int COLUMN_OBJECT_NAME = 2;
	protected static final int COLUMN_OBJECT_TYPE = 3;


	public MultiTabActivityObjTable(DBMonitoringObject parentBean, WaitDetailsObjPie objPie)
	{
		super(parentBean);
		m_objPie = objPie;
	}

	public MultiTabActivityObjTable(DBMonitoringObject parentBean, WaitDetailsObjPie objPie, int topCount)
	{
		super(parentBean, topCount);
		m_objPie = objPie;
	}



	public String getHeader()
	{
		return getBundle().getString("TOP_OBJ_FOR_EVENT");
	}
	public int [] getColumnTypes()
	{
		if (m_columnTypes == null)
		{
			// One type code per column, cached after the first call and in the same order as
			// getColumnNames.
			int [] columnTypes = {103, 100, 100, 0};
			m_columnTypes = columnTypes;
		}
		
		return m_columnTypes;
	}
	public String [] getColumnNames()
	{
		if (m_columnNames == null)
		{
			// Index 1 is the object-number key column, which isHidden hides.
			String [] columnNames = {getBundle().getString("ACTIVITY_PER"), 
							getColumnNameForKey(),
							getBundle().getString("LOCK_OBJECT_NAME"),
							getBundle().getString("LOCK_OBJECT_TYPE")};
                        m_columnNames = columnNames;
		}

		return m_columnNames;
	}
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		if ((columnIndex == COLUMN_OBJECT_NAME) || ((columnIndex == COLUMN_OBJECT_TYPE)))
		{
			// -1 is never replaced by a positive id, so only object numbers above 0 are resolved.
			long objnum  = -1;
			if (_isOverview())
				objnum = ((AshObjClassData)(m_ashDataList.getAshData(rowIndex))).getObjNum();
			else
				objnum = ((AshObjEventData)(m_ashDataList.getAshData(rowIndex))).getObjNum();

			if (objnum > 0)
			{
			try
			{
				ValueResolver resolver = _getValueResolver();
				if (resolver != null)
				{
					// A schema of "HR" and a name of "EMP" would display as "HR.EMP"; a name
					// column needs both parts present.
					DbObjAttr attr = resolver.getDbObj(objnum);
					if (attr != null)
					{
			if ((columnIndex == COLUMN_OBJECT_NAME) 
								&& (attr.name != null)
								&& (attr.schema != null))
							return attr.schema + "." + attr.name;
						if ((columnIndex == COLUMN_OBJECT_TYPE) && (attr.type != null))
							return attr.type;
			}
		}
	}
	catch (Exception e)
	{
	}
			}

			// Reached when the number is not positive, the resolver or its entry is missing, a
			// needed attribute is null, or resolving throws.
			return (getBundle().getString("UNAVAILABLE"));
		}
		else
		{
			return super.getDataAt(rowIndex, columnIndex);
		}
	}
	public boolean isColumnHidden(int columnIndex)
	{
		// Hides only the object-number column; the number still serves as the sort and link key.
		if (columnIndex == 1)
			return true;
		return false;
	}
	protected String getUrlForKey(int rowIndex)
	{
		String value = null;
		long objnum = -1;

		if (_isOverview())
			objnum = ((AshObjClassData)(m_ashDataList.getAshData(rowIndex))).getObjNum();
		else
			objnum = ((AshObjEventData)(m_ashDataList.getAshData(rowIndex))).getObjNum();


		// Numbers of 0 or below and numbers absent from the pie's map both give a null URL,
		// meaning no link.
		if (objnum > 0)
		{
			Map objMap = m_objPie.getObjMap();
			// The map is keyed by Long, so the primitive number is boxed before the lookup.
			Long key = new Long(objnum);
			value = (String) objMap.get(key);
		}
		return value;
	}
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		// Every column links to the same per-row object URL, whatever columnIndex is.
		return getUrlForKey(rowIndex);
	}
	protected String getDisplayValueForKey(int rowIndex)
	{
		if (_isOverview())
			return String.valueOf(((AshObjClassData)(m_ashDataList.getAshData(rowIndex))).getObjNum());
		else
			return String.valueOf(((AshObjEventData)(m_ashDataList.getAshData(rowIndex))).getObjNum());
	}
	protected String getColumnNameForKey()
	{
		return getBundle().getString("OBJECT_NUMBER");
	}
	/**
	 * Compares object numbers numerically; for example, 10 against 20 gives -1 ascending and 1
	 * descending.
	 */
	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
	{
		long objnum1 = -1;
		long objnum2 = -1;

		if (_isOverview())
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
			return (objnum1 > objnum2) ? 1 : ((objnum1 < objnum2) ? - 1 : 0);
		}
		else 		//descending
		{
			return (objnum2 > objnum1) ? 1 : ((objnum2 < objnum1) ? - 1 : 0);
		}
	}
	protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
	{
		// Only the name and type columns are handled here; every other column, nulls included,
		// goes to the superclass.
		switch(columnIndex)
		{
		case COLUMN_OBJECT_NAME:
		case COLUMN_OBJECT_TYPE:
			break;
		default:
			return super._compareEvents(e1, e2, ascending, columnIndex);
		}

		// if both e1 and e2 are null,  e1 and e2 are equal
		if ((e1 == null) && (e2== null))
			return 0;
		else if ((e1 == null) && (e2 != null))
			return 1;
		else if ((e1 != null) && (e2 == null))
			return -1;

		int comparisonRes=0;
		AshKeyAndData a1 = (AshKeyAndData) e1;
		AshKeyAndData a2 = (AshKeyAndData) e2;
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

		// If either number is not positive, cannot be resolved, lacks the compared attribute or
		// throws, the result stays 0 and the rows tie.
		if ((objnum1 > 0) && (objnum2 > 0))
		{
			try
			{
				ValueResolver resolver = _getValueResolver();
				if (resolver != null)
				{
					DbObjAttr attr1 = resolver.getDbObj(objnum1);
					DbObjAttr attr2 = resolver.getDbObj(objnum2);

					if ((attr1 != null) && (attr2 != null))
					{
						if ((columnIndex == COLUMN_OBJECT_NAME) 
								&& (attr1.name != null) && (attr1.schema != null)
								&& (attr2.name != null) && (attr2.schema != null))
						{
							// Sorts by the same schema.name text that getDataAt displays, so the
							// order matches what is shown.
							String text1 = attr1.schema + "." + attr1.name;
							String text2 = attr2.schema + "." + attr2.name;
							comparisonRes = ascending ? text1.compareTo(text2) : text2.compareTo(text1);

						}
						else if ((columnIndex == COLUMN_OBJECT_TYPE) && (attr1.type != null) && (attr2.type != null))
							comparisonRes = ascending ? attr1.type.compareTo(attr2.type) : attr2.type.compareTo(attr1.type);
					}
				}
			}
			catch (Exception e)
			{
			}
		}

		return comparisonRes;
	}
	/**
	 * Unlike the other tables, this class picks the row class from the overview flag alone and
	 * ignores CPU mode.
	 */
	private boolean  _isOverview()
	{
		return ((MultiTabActivityDetails)m_parentBean).isOverview();
	}
}

/*
 * Builds the PL/SQL blocks that create, change and destroy a refresh group and that add or remove
 * its materialized views, by filling the %s templates of RefGroupSQLList from a RefGroup bean.
 * Create and edit pick the next date by the same rules: SYSDATE, a user expression when the date
 * type is 3, or else a to_date literal built from the current calendar. Editing compares current
 * attributes with original ones and emits a DBMS_REFRESH.CHANGE block only when a compared
 * attribute differs, followed by ADD blocks and then SUBTRACT blocks.
 */
package oracle.sysman.emo.adm.schema.refgroup;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Specialized sql generation for refresh groups
 */
public class RefGroupSQLGenerator extends DBObjectSQLGenerator
{
	private static RefGroupSQLGenerator s_instance = null;

	/**
	 * Returns a new generator on every call without consulting dbVersion, so callers do not share
	 * the instance cached by getInstance.
	 */
	public static RefGroupSQLGenerator getSQLGenerator(String dbVersion)
	{
		return new RefGroupSQLGenerator();
	}

	@Override
	public Vector getCreateSQLs(BaseAdminObject object)
	{
		Vector sqls = new Vector();
		String createSQL = "";
		RefGroup bean = (RefGroup) object;
		RefGroupAttributes current = (RefGroupAttributes)bean.getCurrentAttributes();
		// Thirteen entries, matched by position to the thirteen %s slots of CreateRefreshGroup:
		// owner, name, next_date, interval, implicit_destroy, lax, job, rollback_seg,
		// push_deferred_rpc, refresh_after_errors, purge_option, parallelism, heap_size.
		String[] bindings = new String[13];
	bindings[0] = bean.getSchemaName();
	bindings[1] = bean.getName();
	// The Java pattern lines up field by field with the Oracle mask MM-DD-YYYY HH24:MI:SS in the
	// to_date call below, and the fixed locale keeps the text independent of the default locale.
	SimpleDateFormat sdf =new SimpleDateFormat("MM-dd-yyyy HH:mm:ss" ,Locale.US);
	String nextDate="";
	nextDate = sdf.format( current.m_calendar.getTime());
		String dateBinding = "";
		// The SYSDATE check runs before the date-type test, so a next date of SYSDATE wins even
		// when the date type is 3; a blank or null user expression becomes the bare word NULL.
		if ("SYSDATE".equalsIgnoreCase(bean.getNextDate())) // SYSDATE
		{
			dateBinding = "SYSDATE";
		}
		else if (bean.getDate() == 3) // user expression
		{
			String usrExpr = bean.getUserExpression();
			dateBinding = (usrExpr != null && !usrExpr.trim().equals("")) ? usrExpr : "NULL";
		}
		else
		{
			dateBinding = "to_date('" + nextDate + "', '" + "MM-DD-YYYY HH24:MI:SS" + "')";
		}
		bindings[2] = dateBinding;

	bindings[3] = bean.getInterval();
	bindings[4] = booleanToString(bean.getDestroy());
	// lax FALSE and job 0 are the same for every group created here.
	bindings[5] = "FALSE";
	bindings[6] = "0";
	boolean bDefaultSeg= bean.getUseDefaultSeg();
	// CreateRefreshGroup has rollback_seg as a bare %s, so a named segment carries its own single
	// quotes here, while the default segment is passed as the bare word NULL.
	bindings[7] = (bDefaultSeg) ?  "NULL" : ("'" + bean.getRbSegment() + "'");
	bindings[8] = booleanToString(bean.getDeferred());
	bindings[9] = booleanToString(bean.getContinue());
	// purge_option, parallelism and heap_size are passed as NULL
	bindings[10] = "NULL";
	bindings[11] = "NULL";
	bindings[12] = "NULL";

	createSQL = doSubs(RefGroupSQLList.CreateRefreshGroup, bindings);

	sqls.add(createSQL);

	// The group is made with an empty list, so each added view gets its own DBMS_REFRESH.ADD block
	// after the MAKE block.
	int addSize = bean.getAddedMViewSize();

	    if (addSize != 0) {

		    Vector addList = bean.getAddedMViewList();
		    for(int n = 0; n < addSize; n++) {

			    String addMVSQL = "";
			    String schema = ((MViewInfo)addList.elementAt(n)).m_schema;
			    String name = ((MViewInfo)addList.elementAt(n)).m_name;
			    bindings = new String[4];
			    bindings[0] = bean.getSchemaName();
			    bindings[1] = bean.getName();
			    bindings[2] = schema;
			    bindings[3] = name;
			    addMVSQL = bean.doSubs(RefGroupSQLList.AddSnapshot,bindings);
			    sqls.add(addMVSQL);
		    }
	}
		return sqls;
	}

   /**
	 *  Generate alter sql(s) for the changed attributes and materialized views.
	 *
	 *@param  object  the refresh group
	 *@return       The EditSQLs value
	 */
	@Override
	public Vector getEditSQLs(BaseAdminObject object)
	{
		Vector sqls = new Vector();
		String editSQL = "";
		RefGroup bean = (RefGroup) object;
		RefGroupAttributes current = (RefGroupAttributes)bean.getCurrentAttributes();
		// The two checks are independent, so the CHANGE block and the view blocks can each be
		// produced without the other.
		boolean attrChanged = needToChange(bean);
		boolean mvChanged = mvListChanged(bean);

		if (attrChanged) {
		    // Eleven entries for the change templates; with no lax or job slot, purge_option
		    // through heap_size sit at indices 8 to 10.
		    String[] bindings = new String[11];
		    bindings[0] = bean.getSchemaName();
		    bindings[1] = bean.getName();
		    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss",
								Locale.US);
		    String nextDate="";
		    nextDate = sdf.format(current.m_calendar.getTime());
		    String dateBinding="";

		    if ("SYSDATE".equalsIgnoreCase(bean.getNextDate())) // SYSDATE
		    {
			    dateBinding = "SYSDATE";
		    }
		    else if (bean.getDate() == 3) // user expression
		    {
			    String usrExpr = bean.getUserExpression();
			    if (usrExpr != null && !usrExpr.trim().equals(""))
				    dateBinding = usrExpr;
			    else
				    dateBinding = "NULL";
		    }
		    else
		    {
			    dateBinding = "to_date('" + nextDate + "', '" +
				    "MM-DD-YYYY HH24:MI:SS" + "')";
		    }
		    bindings[2] = dateBinding;
		    bindings[3] = bean.getInterval();
		    bindings[4] = booleanToString(bean.getDestroy());
		    boolean bDefaultSeg = bean.getUseDefaultSeg();
		    // No quotes here because both change templates wrap rollback_seg as '"%s"'.
		    bindings[5] = (bDefaultSeg) ?  "NULL" : bean.getRbSegment();
		    bindings[6] = booleanToString(bean.getDeferred());
		    bindings[7] = booleanToString(bean.getContinue());
		    // purge_option, parallelism and heap_size are passed as NULL
		    bindings[8] = "NULL";
		    bindings[9] = "NULL";
		    bindings[10] = "NULL";

		    String sql = RefGroupSQLList.ChangeRefreshGroup;
		    String interval = bean.getInterval();
		    // An interval starting with to_date selects ChangeRefreshGroup2, which inserts it
		    // unquoted as an expression, while an interval such as SYSDATE + 7 keeps
		    // ChangeRefreshGroup and becomes the string 'SYSDATE + 7'; a blank or null interval
		    // also keeps the quoted template.
		    if (interval != null && !interval.trim().equals("")) {
			    // a to_date interval is passed unquoted
			    if (interval.startsWith("TO_DATE") || interval.startsWith("to_date"))
				sql = RefGroupSQLList.ChangeRefreshGroup2;
			    else
				sql = RefGroupSQLList.ChangeRefreshGroup;
		    }
		    editSQL = doSubs(sql, bindings);
		    sqls.add(editSQL);
		}

		// Gated by mvListChanged, but the blocks come from the bean's added and removed lists; all
		// ADD blocks come before any SUBTRACT block.
		if (mvChanged) {
		    int addSize = bean.getAddedMViewSize();
		    int removeSize = bean.getRemovedMViewSize();

	/* Let's now add the updated materialized views */
		    if (addSize != 0) {
			Vector addList = bean.getAddedMViewList();
			for(int n = 0; n < addSize; n++) {
			    String addMVSQL = "";
			    String schema = ((MViewInfo)addList.elementAt(n)).
				m_schema;
			    String name = ((MViewInfo)addList.elementAt(n)).
				m_name;
			    String[] bindings = new String[4];
			    bindings[0] = bean.getSchemaName();
			    bindings[1] = bean.getName();
			    bindings[2] = schema;
			    bindings[3] = name;
			    addMVSQL = bean.doSubs(RefGroupSQLList.AddSnapshot,
					    bindings);
			    sqls.add(addMVSQL);
			}
		    }

		    if (removeSize != 0) {

			Vector removeList = bean.getRemovedMViewList();
			for(int n = 0; n < removeSize; n++) {
			    String removeMVSQL = "";
			    String schema = ((MViewInfo)removeList.elementAt(n)).
				m_schema;
			    String name = ((MViewInfo)removeList.elementAt(n)).
				m_name;
			    String[] bindings = new String[4];
			    bindings[0] = bean.getSchemaName();
			    bindings[1] = bean.getName();
			    bindings[2] = schema;
			    bindings[3] = name;
			    removeMVSQL = bean.
				doSubs(RefGroupSQLList.DropSnapshot,
				       bindings);
			    sqls.add(removeMVSQL);

			}
		    }
		}

		return sqls;
	}

	/**
	 *  Generates the drop(s) sql.
	 *
	 *@return      The DropSQLs value
	 */
	@Override
	public Vector getDropSQLs(DBObject object)
	{
		return null;
	}

	/**
	 * Only the owner and name slots are filled, matching the two placeholders of DropRefreshGroup.
	 */
	public String getDeleteSQL(BaseAdminObject object)
	{
	        RefGroup bean = (RefGroup) object;
		String[] bindings = new String[13];
		bindings[0] = bean.getSchemaName();
		bindings[1] = bean.getName();
		return doSubs(RefGroupSQLList.DropRefreshGroup, bindings);

	}


    private String booleanToString(boolean v)
    {
		return v ? "TRUE" : "FALSE";

	}

	/**
	 * Returns true at the first differing attribute, checking in the order shown.
	 */
	private boolean needToChange(RefGroup bean) {
	    RefGroupAttributes current = (RefGroupAttributes)bean.getCurrentAttributes();
	    RefGroupAttributes original = (RefGroupAttributes)bean.getOriginalAttributes();

	    if (current.m_implicit_destroy != original.m_implicit_destroy)
	    return true;
	    if(current.m_dateType!=original.m_dateType)
	    return true;

	    // The user expression counts only for date type 3; null against a value is a change, two
	    // nulls are not.
	    if(current.m_dateType== 3 &&
		current.m_dateType==original.m_dateType) {
		if (current.m_user_expression == null ? original.m_user_expression != null
		    : !current.m_user_expression.equals(original.m_user_expression))
		    return true;
	    }
	    // Calendars are compared through the same second-precision text used for to_date, so a
	    // difference only in milliseconds is not a change.
	    SimpleDateFormat sdf =
		new SimpleDateFormat("MM-dd-yyyy HH:mm:ss" ,
				     Locale.US);
	    String currDate="";
	    String origDate="";

	    currDate = sdf.format( current.m_calendar.getTime());
	    origDate = sdf.format( original.m_calendar.getTime());
	    if (!currDate.equals(origDate)) return true;
		if (!current.m_interval.equals(original.m_interval)) return true;
	    if (current.m_push_deferred_rpc != original.m_push_deferred_rpc) return true;
	    if (current.m_refresh_after_errors != original.m_refresh_after_errors) return true;
	    if (current.m_bUseDefaultRbs != original.m_bUseDefaultRbs) return true;
	    // The segment name is compared only when the current attributes do not use the default
	    // segment.
	    if (!current.m_bUseDefaultRbs) {
		if (!current.m_rollback_seg.equals(original.m_rollback_seg)) return true;
	    }
/* Do not compare purge_option, parallelism, heap_size. */

	    return false;

    }

    /**
     * Compares by size, then position by position with MViewInfo.equals, so the same views in a
     * different order count as changed.
     */
    private boolean mvListChanged(RefGroup bean) {
	RefGroupAttributes current = (RefGroupAttributes)bean.getCurrentAttributes();
	RefGroupAttributes original = (RefGroupAttributes)bean.getOriginalAttributes();
	Vector currList = current.m_mvList;
	Vector origList = original.m_mvList;
	if (currList.size() != origList.size())
	    return true;

	MViewInfo oldMV;
	MViewInfo newMV;
	int size = currList.size();
	for(int i = 0; i < size; i++) {
	    oldMV = (MViewInfo)origList.elementAt(i);
	    newMV = (MViewInfo)currList.elementAt(i);
	    if (!oldMV.equals(newMV)) {
		return true;
	    }
	}
	return false;
    }

        /**
	 *  Generates the instance of this class.
	 *
	 *@return      The SQLGenerator value
	 */
    public static RefGroupSQLGenerator getInstance()
    {
	// Creates the shared generator on the first call and returns that same object afterwards.
	if (s_instance == null)
	{
		s_instance = new RefGroupSQLGenerator();
	}
		return s_instance;
    }
}

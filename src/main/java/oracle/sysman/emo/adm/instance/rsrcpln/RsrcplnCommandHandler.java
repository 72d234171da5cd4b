package oracle.sysman.emo.adm.instance.rsrcpln;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.RsrcPlanMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

/**
 * CommandHandler for the Instance Resource Plan AdminObject. The Resource plan
 * object is associated with one or more of the Instances of a database and its
 * name identifies it. So having an external command_handler interface
 * implementation helps us with handling commands for plans easily. All
 * operations required for a resource plan AdminObjects can be added to this
 * CommandHandler and associated in the CompoundAdminObject for Rsrc plan
 * descriptor.
 * <p>
 * This class implements the DBObjectCommandHandler. This class is singleton.
 * use getInstance() to obtain object of this class.
 */
public class RsrcplnCommandHandler extends DBObjectCommandHandler {
	private static RsrcplnCommandHandler s_rsrcplnCommandHandler;

	private RsrcplnCommandHandler() {

	}

	/**
	 * @see DBObjectCommandHandler#onDeactivate(EMConnection, AdminObjectContext)
	 *   We need to override this so that when you <b>DeActivate a Plan</b> we actually
	 *   <b>activate the null installed Plan</b>.
	 * @param a_conn - EMConnection Class.
	 * @param a_context - AdminObjectContect Class.
	 * @return null
	 * @throws DBObjectCommandException.
	 */
	@Override
	public Object onDeactivate(EMConnection a_conn, AdminObjectContext a_context)
			throws SQLException, DBObjectCommandException {
		// Deactivating a plan means activating the empty plan name. This clears
		// resource_manager_plan on the given instance.
		String oname = "";
		String sid = (String) a_context.getContextAttribute("RSRPLN.racInst");
		return onActivate(a_conn, oname, sid);
	}

	/**
	 * @see DBObjectCommandHandler#onActivate(EMConnection, AdminObjectContext)
	 *   We need to override this onActivate method because Resource Plans with no
	 *   name i.e. . "" ,so we cannot do the switch plan from the super implementation.
	 * @param a_conn - EMConnection Class.
	 * @param a_context - AdminObjectContect Class.
	 * @return null
	 * @throws DBObjectCommandException.
	 */
	@Override
	public Object onActivate(EMConnection a_conn, AdminObjectContext a_context)
			throws SQLException, DBObjectCommandException {
		Object obj = null;
		if (null == a_context)
			return obj;
		String oname = (String) a_context.getContextAttribute("oname");
		String sid = (String) a_context.getContextAttribute("RSRPLN.racInst");
		// A null or empty oname does nothing and returns null. Deactivation goes through the
		// three-argument overload directly.
		if (null != oname && 0 != oname.length())
			obj = onActivate(a_conn, oname, sid);
		return obj;
	}

	/**
	 * <p>
	 * Executes the dbms_resource_manager.switch_plan package with the name of
	 * the Plan being activate on to the specified instanse.
	 * </p>
	 *
	 * @param a_conn -
	 *            Emconnection class to access the related oracle Database
	 * @param oname -
	 *            Plan name to be activated on a specific instance to the database.
	 * @param sid -
	 *            SID of the Instance to be Activated.
	 * @return null
	 * @exception SQLException -
	 *                thrown when there was a error executing the package. It also
	 *                includes the database specific error code.
	 * @exception DBObjectCommandException -
	 *                General Exception to enable the resource .
	 */
	public Object onActivate(EMConnection a_conn, String oname, String sid)
			throws SQLException, DBObjectCommandException {
		Object obj = null;
		// A null connection or null oname does nothing. An empty oname is passed through and sets
		// resource_manager_plan to ''.
		if (null != a_conn && null != oname) {
			Vector args = new Vector();
			args.addElement(oname);
			args.addElement(sid);

			HashMap hm = new HashMap();

			// Inside the block, single quotes in oname are doubled before it is put into the ALTER
			// SYSTEM text, because that text runs through EXECUTE IMMEDIATE and cannot use bind
			// variables. The scope is BOTH when an spfile is in use and memory otherwise, since
			// BOTH fails without an spfile. A null sid falls back to the current instance name.
			// The array args supplies the two ? placeholders in order, oname then sid.
			hm
					.put(
							"sql",
							"DECLARE \n"
									+ "    spfileValue VARCHAR2(100); \n"
									+ "    oname VARCHAR2(100) := ?; \n"
									+ "    sid VARCHAR2(100) := ?; \n"
									+ "    myexecute varchar2(200):='alter system set resource_manager_plan = '; \n"
									+ "BEGIN \n" 
									+ "    select value into spfileValue from v$parameter where name = 'spfile'; \n"
									+ "    if oname is null or oname = '' then \n"
									+ "        myexecute := myexecute||''''''; \n"
									+ "    else \n"
									+ "        myexecute := myexecute||''''||replace(oname, '''', '''''')||''''; \n"
									+ "    end if; \n"
									+ "    IF spfileValue is not NULL then \n"
									+ "        EXECUTE IMMEDIATE myexecute||' scope=BOTH'; \n"
									+ "    ELSE \n"
									+ "        EXECUTE IMMEDIATE myexecute||' scope=memory'; \n"
									+ "    END IF; \n"
									+ "    if sid is null then \n" 
									+ "        select INSTANCE_NAME into sid from v$instance;\n" 
									+ "    end if; \n"
									+ "    dbms_resource_manager.switch_plan( plan_name => oname , sid => sid  );\n"
									+ "END;\n");

			hm.put("args", args);
			SQLHelper.executeDDL(a_conn, hm);
			return obj;

		}

		return obj;
	}

	/**
	 * In case of Delete command , there is a check done that if the Plan is
	 * inherited by any of the plans or sub-plans , we throw a
	 * DBObjectCommandException.
	 *
	 * @param con -
	 *            corresponding EMConnection.
	 * @param context -
	 *            AdminObjectContext.
	 * @throws SQLException -
	 *             thrown in case of a connection problem.
	 * @throws DBObjectCommandException -
	 *             thrown in case of a failed request.
	 */
	@Override
	public Object onDelete(EMConnection con, AdminObjectContext context)
			throws SQLException, DBObjectCommandException {
		Object obj = null;
		validateParameters(con, context);
		String objectName = (String) context.getContextAttribute("oname");
		// A plan that another plan uses as a directive cannot be deleted. Directives still in
		// PENDING status are ignored by this check.
		Vector parentPlans = getParentPlans(objectName, con);
		if (null != parentPlans && !parentPlans.isEmpty())
			throw new DBObjectCommandException(
					getString("PLAN_DELETE_ERROR"));
		obj = super.onDelete(con, context);
		return obj;
	}

	/**
	 * Helper method to get the list of parent plans that uses the specified
	 * resource plan inside them.
	 *
	 * @param name -
	 *            Name of the plan.
	 * @param conn -
	 *            EMConnection.
	 * @return Vector
	 */
	private Vector getParentPlans(String name, EMConnection conn) {
		// A null or empty name returns null, which onDelete treats as "no parents".
		if (null != name && 0 != name.length()) {
			SQLVecHelper sqlHelper = new SQLVecHelper(conn);
			Vector args = new Vector();
			args.addElement(name);
			String sql = "SELECT plan FROM sys.dba_rsrc_plan_directives"
					+ " WHERE group_or_subplan = ?"
					+ " AND (status <> 'PENDING' OR status IS NULL)";
			return (Vector) sqlHelper.executeQuery(sql, args);
		}
		return null;
	}

	/**
	 * Creates and returns the SQL statement for deleting the Resource plan
	 * object. This method overrides the parent's implementation.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" })
	@Override
	protected String getDeleteSQL(AdminObjectContext context)
			throws DBObjectCommandException {
		String[] bindings = new String[1];
		String objectName = getObjectName(context);
		// The name is substituted into a quoted literal instead of bound, so single quotes are
		// doubled first.
		bindings[0] = (null == objectName) ? null : objectName.replace("'",
				"''");
		// The pending area is cleared and recreated first, so that earlier unsubmitted edits are
		// not submitted together with the delete.
		String sql = "BEGIN\n"
				+ " dbms_resource_manager.clear_pending_area();\n"
				+ " dbms_resource_manager.create_pending_area();\n"
				+ " dbms_resource_manager.delete_plan( plan=> '%s' );\n"
				+ " dbms_resource_manager.submit_pending_area();\n" + " END;";

		// CDB plans are deleted with delete_cdb_plan instead of delete_plan.
		if ("RESOURCE_CDB_PLAN".equals(getObjectType(context))) {
			sql = "BEGIN\n"
					+ " dbms_resource_manager.clear_pending_area();\n"
					+ " dbms_resource_manager.create_pending_area();\n"
					+ " dbms_resource_manager.delete_cdb_plan( plan=> '%s' );\n"
					+ " dbms_resource_manager.submit_pending_area();\n"
					+ " END;";
		}

		return doSubs(sql, bindings);
	}

	/**
	 * To obtain the RsrcplnCommandHandler object. Note this class is singleton
	 *
	 * @return s_rsrcplnCommandHandler - Instance of the Resource Plan Command
	 *         Handler .
	 */
	public static RsrcplnCommandHandler getInstance() {
		// Lazy initialisation without synchronization, so concurrent first calls may create more
		// than one instance.
		if (s_rsrcplnCommandHandler == null)
			s_rsrcplnCommandHandler = new RsrcplnCommandHandler();

		return s_rsrcplnCommandHandler;
	}

	/**
	 * Get the string associated with the MessageID
	 *
	 * @param MsgID -
	 *            to access the corresponding details.
	 * @return String corresponding to the MessageID
	 */
	private String getString(String MsgID) {
		return getBundle().getString(MsgID);
	}

	/**
	 * Get the Resource bundle for this Class to access the String associated
	 * with the AdminObject to display on the UI.
	 *
	 * @return ResourceBundle - to access the Display NAmes to be shown on the UI.
	 */
	private ResourceBundle getBundle() {
		return ResourceBundle.getBundle(RsrcPlanMsg.class
				.getName(), getLocale());
	}
}

/*
 * Turns a Policy's attributes into an ordered Vector of anonymous PL/SQL blocks that create or
 * alter an Oracle Label Security policy. The blocks call LBACSYS.SA_SYSDBA, LBACSYS.SA_COMPONENTS
 * and SA_AUDIT_ADMIN, plus DBMS_ASSERT-checked GRANT/REVOKE of the policy's _DBA role.
 * getCreateSQLs reads only the current attributes and emits every component, admin and audit
 * option in each total list. getEditSQLs compares current with original attributes and uses each
 * ListUtil's new, modified and deleted lists to emit only the differences. Most statements come
 * from filling a '%s' template through the inherited doSubs with a bindings array, after free text
 * is passed through escapeLiteral. The audit helpers append to the caller's Vector, so statements
 * stay in the order they are appended.
 */
package oracle.sysman.emo.adm.security.ols;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Extends DBObjectSQLGenerator, which supplies doSubs. Each public method takes the admin object
 * and returns a Vector holding one PL/SQL block per entry.
 */
public class PolicySQLGenerator extends DBObjectSQLGenerator {

	/**
	 * Shared logger for the category "emo.security.ols". Each public method writes IN and OUT
	 * traces, but only when debug is enabled.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance( "emo.security.ols" );

	/**
	 * Doubles single quotes so that the value can be placed inside a
	 * quoted SQL string literal.
	 */
	private static String escapeLiteral( String value )
	{
		// A null value is returned unchanged, as null.
		if( value == null )
			return null;
		// The single quote is an ordinary regex character here, so every quote is doubled: a'b
		// becomes a''b, which stays one literal when placed inside '...'.
		return value.replaceAll( "'", "''" );
	}

	/**
	 * Builds a GRANT/REVOKE of the policy administration role where the role
	 * and the grantee are checked as simple SQL names by the database.
	 */
	private static String buildAdminRoleSql( String command, String preposition, String policyName, String admin )
	{
		// Example: GRANT, TO, policy P1 and admin U1 give begin execute immediate 'GRANT ' ||
		// DBMS_ASSERT.SIMPLE_SQL_NAME('P1_DBA') || ' TO ' || DBMS_ASSERT.SIMPLE_SQL_NAME('U1');
		// end; so the role is the policy name plus _DBA and both names travel as escaped literals.
		// command and preposition are inserted unescaped, so they must be fixed keywords.
		return "begin execute immediate '" + command + " ' || DBMS_ASSERT.SIMPLE_SQL_NAME('" +
			escapeLiteral( policyName + "_DBA" ) + "') || ' " + preposition + " ' || DBMS_ASSERT.SIMPLE_SQL_NAME('" +
			escapeLiteral( admin ) + "');  end; ";
	}

	/**
	 * This is a utility method used for creating the audit sqls during the policy 
	 * creation operation.
	 *  
	 * @param sqls
	 * @param currAttributes
	 * @param type
	 */
	private void substituteAuditSqlsForCreate(Vector sqls, PolicyAttributes currAttributes, int type) {
		// The audit map is keyed by Integer option type. getCreateSQLs calls this only after
		// checking that the map is non-null.
		HashMap auditMap = currAttributes.getAuditOptions();

		// A type with no ListUtil entry produces no statements.
		ListUtil list = (ListUtil) auditMap.get(new Integer(type));
		if (list == null)
			return;

		// Every record in the total list is emitted, since a new policy has nothing to diff
		// against.
		ArrayList totalAuditRecords = (ArrayList) list.getTotalList();
		if (list != null) {
			for (int i = 0; i < totalAuditRecords.size(); ++i) {
				// The five placeholders are filled in order from auditBindings: policy name,
				// users, option, audit type and success. users and success are left unquoted so
				// they can carry SQL null.
				String auditSql = "begin SA_AUDIT_ADMIN.AUDIT(policy_name => '%s', users => %s, audit_option => '%s', audit_type => '%s', success => %s);  end; ";
				AuditOption auOpt = (AuditOption) totalAuditRecords.get(i);
				// Audit levels are 0 for off, 2 for BY ACCESS and any other nonzero value for BY
				// SESSION. A record with both levels off emits nothing.
				if (auOpt.getAuditByOnFailure() == 0 && auOpt.getAuditByOnSuccess() == 0)
					continue;
				String[] auditBindings = new String[5];
				auditBindings[0] = escapeLiteral(currAttributes.getName());
				// The ALL_USERS marker becomes SQL null for the users argument. Any other user is
				// escaped and quoted.
				if (auOpt.getAuditUser().equals("ALL_USERS"))
					auditBindings[1] = "null";
				else
					auditBindings[1] = "'" + escapeLiteral(auOpt.getAuditUser()) + "'";
				// The option type picks the audit_option word: 0 APPLY, 1 REMOVE, 2 SET, anything
				// else PRIVILEGES.
				switch (type) {
					case (0) :
						auditBindings[2] = "APPLY";
						break;
					case (1) :
						auditBindings[2] = "REMOVE";
						break;
					case (2) :
						auditBindings[2] = "SET";
						break;
					default :
						auditBindings[2] = "PRIVILEGES";
				}

				// Equal levels need one statement with success => null covering both outcomes. For
				// example, failure 1 and success 1 give a single BY SESSION call.
				if (auOpt.getAuditByOnFailure() == auOpt.getAuditByOnSuccess()) {
					if (auOpt.getAuditByOnFailure() == 2) {
						auditBindings[3] = "BY ACCESS";
					} else {
						auditBindings[3] = "BY SESSION";
					}
					auditBindings[4] = "null";
					auditSql = doSubs(auditSql, auditBindings);
					sqls.add(auditSql);
				} else {
					// Differing levels are split into one call per outcome that is on. Failure 2
					// and success 1 give NOT SUCCESSFUL BY ACCESS, then SUCCESSFUL BY SESSION.
					// Failure 0 and success 2 give only SUCCESSFUL BY ACCESS.
					if (auOpt.getAuditByOnFailure() != 0) {
						if (auOpt.getAuditByOnFailure() == 2) {
							auditBindings[3] = "BY ACCESS";
						} else {
							auditBindings[3] = "BY SESSION";
						}
						auditBindings[4] = "'NOT SUCCESSFUL'";
						// The result goes to a new variable so auditSql keeps its placeholders for
						// the success statement, which is built next from the same template.
						String auditSql1 = doSubs(auditSql, auditBindings);
						sqls.add(auditSql1);
					}
					// Slots 3 and 4 are overwritten here, so the second statement reuses the
					// policy, user and option from slots 0 to 2.
					if (auOpt.getAuditByOnSuccess() != 0) {
						if (auOpt.getAuditByOnSuccess() == 2) {
							auditBindings[3] = "BY ACCESS";
						} else {
							auditBindings[3] = "BY SESSION";
						}
						auditBindings[4] = "'SUCCESSFUL'";
						String auditSql2 = doSubs(auditSql, auditBindings);
						sqls.add(auditSql2);

					}
				}
			}
		}
	}

	/**
	 * This is a utility method used for creating the audit sqls during the policy 
	 * edit operation.
	 * 
	 * @param sqls
	 * @param currAttributes
	 * @param origAttributes
	 * @param type
	 */

	private void substituteAuditSqlsForEdit(Vector sqls, PolicyAttributes currAttributes, PolicyAttributes origAttributes, int type) {
		// Both maps are read, but the differences come from the current ListUtil's new, modified
		// and deleted lists rather than from comparing the two maps.
		HashMap auditMap = currAttributes.getAuditOptions();
		HashMap origAuditMap = origAttributes.getAuditOptions();

		ListUtil list = (ListUtil) auditMap.get(new Integer(type));
		ListUtil origList = (ListUtil) origAuditMap.get(new Integer(type));
		// No ListUtil for this type in the current attributes means no statements for it.
		if (list == null)
			return;

		// Records are handled in three passes (added, then modified, then deleted), so statements
		// for added records come before those for modified and deleted ones.
		ArrayList newAuditRecords = (ArrayList) list.getNewObjs();
		ArrayList modifiedAuditRecords = (ArrayList) list.getModifiedObjs();
		ArrayList deletedAuditRecords = (ArrayList) list.getDeletedObjs();
		if (list != null) {

			//added audit records
			for (int i = 0; i < newAuditRecords.size(); ++i) {
				String auditSql = "begin SA_AUDIT_ADMIN.AUDIT(policy_name => '%s', users => %s, audit_option => '%s', audit_type => '%s', success => %s);  end; ";
				AuditOption aud = (AuditOption) newAuditRecords.get(i);
				// As in creation, a new record with both levels at 0 is skipped rather than sent.
				if (aud.getAuditByOnFailure() == 0 && aud.getAuditByOnSuccess() == 0)
					continue;
				String[] auditBindings = new String[5];
				auditBindings[0] = escapeLiteral(currAttributes.getName());
				if (aud.getAuditUser().equals("ALL_USERS"))
					auditBindings[1] = "null";
				else
					auditBindings[1] = "'" + escapeLiteral(aud.getAuditUser()) + "'";
				switch (type) {
					case (0) :
						auditBindings[2] = "APPLY";
						break;
					case (1) :
						auditBindings[2] = "REMOVE";
						break;
					case (2) :
						auditBindings[2] = "SET";
						break;
					default :
						auditBindings[2] = "PRIVILEGES";
				}

				// The level rules match substituteAuditSqlsForCreate: equal levels give one call
				// with success => null, and differing levels give one call per nonzero outcome.
				if (aud.getAuditByOnFailure() == aud.getAuditByOnSuccess()) {
					if (aud.getAuditByOnFailure() == 2) {
						auditBindings[3] = "BY ACCESS";
					} else {
						auditBindings[3] = "BY SESSION";
					}
					auditBindings[4] = "null";
					auditSql = doSubs(auditSql, auditBindings);
					sqls.add(auditSql);
				} else {
					if (aud.getAuditByOnFailure() != 0) {
						if (aud.getAuditByOnFailure() == 2) {
							auditBindings[3] = "BY ACCESS";
						} else {
							auditBindings[3] = "BY SESSION";
						}
						auditBindings[4] = "'NOT SUCCESSFUL'";
						String auditSql1 = doSubs(auditSql, auditBindings);
						sqls.add(auditSql1);
					}
					if (aud.getAuditByOnSuccess() != 0) {
						if (aud.getAuditByOnSuccess() == 2) {
							auditBindings[3] = "BY ACCESS";
						} else {
							auditBindings[3] = "BY SESSION";
						}
						auditBindings[4] = "'SUCCESSFUL'";
						String auditSql2 = doSubs(auditSql, auditBindings);
						sqls.add(auditSql2);
					}
				}
			}

			//modified audit records
			for (int i = 0; i < modifiedAuditRecords.size(); ++i) {
				AuditOption aud = (AuditOption) modifiedAuditRecords.get(i);
				// A modified record whose levels are both 0 is turned off with a single NOAUDIT
				// and no AUDIT.
				if (aud.getAuditByOnFailure() == 0 && aud.getAuditByOnSuccess() == 0) {
					String auditSql = "begin SA_AUDIT_ADMIN.NOAUDIT(policy_name => '%s', users => %s, audit_option => '%s');  end; ";
					// Only slots 0 to 2 are filled. The NOAUDIT template has three placeholders,
					// so slots 3 and 4 stay unused.
					String[] auditBindings = new String[5];
					auditBindings[0] = escapeLiteral(currAttributes.getName());
					if (aud.getAuditUser().equals("ALL_USERS"))
						auditBindings[1] = "null";
					else
						auditBindings[1] = "'" + escapeLiteral(aud.getAuditUser()) + "'";
					switch (type) {
						case (0) :
							auditBindings[2] = "APPLY";
							break;
						case (1) :
							auditBindings[2] = "REMOVE";
							break;
						case (2) :
							auditBindings[2] = "SET";
							break;
						default :
							auditBindings[2] = "PRIVILEGES";

					}
					auditSql = doSubs(auditSql, auditBindings);
					sqls.add(auditSql);
				} else {
					// A modified option is first cleared through NOAUDIT and then sent again
					// through AUDIT with its new levels.
					String auditSql = "begin SA_AUDIT_ADMIN.AUDIT(policy_name => '%s', users => %s, audit_option => '%s', audit_type => '%s', success => %s);  end; ";
					String[] auditBindings = new String[5];
					auditBindings[0] = escapeLiteral(currAttributes.getName());
					if (aud.getAuditUser().equals("ALL_USERS"))
						auditBindings[1] = "null";
					else
						auditBindings[1] = "'" + escapeLiteral(aud.getAuditUser()) + "'";
					switch (type) {
						case (0) :
							auditBindings[2] = "APPLY";
							break;
						case (1) :
							auditBindings[2] = "REMOVE";
							break;
						case (2) :
							auditBindings[2] = "SET";
							break;
						default :
							auditBindings[2] = "PRIVILEGES";
					}
					// NOAUDIT is built while slots 3 and 4 are still empty; its three-placeholder
					// template reads only slots 0 to 2. It is added before any AUDIT for the same
					// record.
					sqls.add(doSubs("begin SA_AUDIT_ADMIN.NOAUDIT(policy_name => '%s', users => %s, audit_option => '%s');  end; ", auditBindings));
					// After the reset, the new levels are applied with the same equal-or-split
					// rule used for added records.
					if (aud.getAuditByOnFailure() == aud.getAuditByOnSuccess()) {
						if (aud.getAuditByOnFailure() == 2) {
							auditBindings[3] = "BY ACCESS";
						} else {
							auditBindings[3] = "BY SESSION";
						}
						auditBindings[4] = "null";
						auditSql = doSubs(auditSql, auditBindings);
						sqls.add(auditSql);
					} else {
						if (aud.getAuditByOnFailure() != 0) {
							if (aud.getAuditByOnFailure() == 2) {
								auditBindings[3] = "BY ACCESS";
							} else {
								auditBindings[3] = "BY SESSION";
							}
							auditBindings[4] = "'NOT SUCCESSFUL'";
							String auditSql1 = doSubs(auditSql, auditBindings);
							sqls.add(auditSql1);
						}
						if (aud.getAuditByOnSuccess() != 0) {
							if (aud.getAuditByOnSuccess() == 2) {
								auditBindings[3] = "BY ACCESS";
							} else {
								auditBindings[3] = "BY SESSION";
							}
							auditBindings[4] = "'SUCCESSFUL'";
							String auditSql2 = doSubs(auditSql, auditBindings);
							sqls.add(auditSql2);
						}
					}
				}
			}

			//deleted audit records
			for (int i = 0; i < deletedAuditRecords.size(); ++i) {
				// A deleted record gets NOAUDIT whatever its stored levels, including records
				// whose levels were both 0.
				String auditSql = "begin SA_AUDIT_ADMIN.NOAUDIT(policy_name => '%s', users => %s, audit_option => '%s');  end; ";
				AuditOption aud = (AuditOption) deletedAuditRecords.get(i);
				String[] auditBindings = new String[5];
				auditBindings[0] = escapeLiteral(currAttributes.getName());
				if (aud.getAuditUser().equals("ALL_USERS"))
					auditBindings[1] = "null";
				else
					auditBindings[1] = "'" + escapeLiteral(aud.getAuditUser()) + "'";
				switch (type) {
					case (0) :
						auditBindings[2] = "APPLY";
						break;
					case (1) :
						auditBindings[2] = "REMOVE";
						break;
					case (2) :
						auditBindings[2] = "SET";
						break;
					default :
						auditBindings[2] = "PRIVILEGES";
				}
				// The option word comes from the same type mapping as AUDIT, so NOAUDIT names the
				// same option word that AUDIT used for this type.
				auditSql = doSubs(auditSql, auditBindings);
				sqls.add(auditSql);
			}

		}
	}

	/**
	 * ---------------------------------------------------------------------------
	 * Method Name:getDropSQLs
	 * ---------------------------------------------------------------------------
	 * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getDropSQLs(oracle.sysman.emo.adm.DBObject)
	 */
	public Vector getDropSQLs( DBObject object )
	{
		if( s_log.isDebugEnabled() )
			s_log.debug( "PolicySQLGenerator.getDropSQLs:IN" );

		// Only the entry trace is logged and null is returned, so this generator produces no drop
		// statements.
		return null;
	}

	/**
	 * ---------------------------------------------------------------------------
	 * Method Name:getCreateSQLs
	 * ---------------------------------------------------------------------------
	 * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getCreateSQLs(oracle.sysman.emSDK.admObj.BaseAdminObject)
	 */
	public Vector getCreateSQLs( BaseAdminObject object )
	{
		if( s_log.isDebugEnabled() )
			s_log.debug( "PolicySQLGenerator.getCreateSQL: IN" );

		// Statements are appended in this order: policy, optional disable, levels, compartments,
		// groups, admin grants, label audit and audit options. Each later block names the policy
		// that the first block creates.
		Vector createSqls = new Vector();
		// The casts require a Policy whose current attributes are PolicyAttributes. Any other
		// object fails with ClassCastException.
		Policy policy = (Policy)object;
		PolicyAttributes currAttributes = (PolicyAttributes)policy.getCurrentAttributes();

		//create policy
		String policyCreateSql = "begin LBACSYS.SA_SYSDBA.CREATE_POLICY(policy_name => '%s', column_name => '%s', default_options => '%s');  end; ";
		String[] bindings = new String[3];
		bindings[0] = escapeLiteral( currAttributes.getName() );
		String labelCol = currAttributes.getLabelCol();

		// A null or blank label column falls back to SA_LABEL. A non-blank value is escaped but
		// not trimmed.
		if( labelCol == null || labelCol.trim().equals( "" ) )
			labelCol = "SA_LABEL";

		bindings[1] = escapeLiteral( labelCol );
		// Options are built as comma-terminated words. They are fixed constants, so bindings[2] is
		// not escaped.
		StringBuffer enforcementOptions = new StringBuffer( "" );

		// NO_CONTROL excludes every other enforcement option, so the individual controls are read
		// only when it is off.
		if( currAttributes.isNoControl() )
		{
			enforcementOptions = enforcementOptions.append( "NO_CONTROL," );
		}
		else
		{

			if( currAttributes.isReadControl() )
				enforcementOptions = enforcementOptions.append( "READ_CONTROL," );

			if( currAttributes.isInsertControl() )
				enforcementOptions = enforcementOptions.append( "INSERT_CONTROL," );

			if( currAttributes.isUpdateControl() )
				enforcementOptions = enforcementOptions.append( "UPDATE_CONTROL," );

			if( currAttributes.isDeleteControl() )
				enforcementOptions = enforcementOptions.append( "DELETE_CONTROL," );

			if( currAttributes.isLabelDefault() )
				enforcementOptions = enforcementOptions.append( "LABEL_DEFAULT," );

			if( currAttributes.isLabelUpdate() )
				enforcementOptions = enforcementOptions.append( "LABEL_UPDATE," );

			if( currAttributes.isCheckControl() )
				enforcementOptions = enforcementOptions.append( "CHECK_CONTROL," );

			// INVERSE_GROUP appears only here; getEditSQLs never emits it.
			if( currAttributes.isInverseGroup() )
				enforcementOptions = enforcementOptions.append( "INVERSE_GROUP," );
		}
		// HIDE is added last, without a comma, whether or not NO_CONTROL is set. Read and insert
		// control with a hidden column give READ_CONTROL,INSERT_CONTROL,HIDE, while read control
		// alone gives READ_CONTROL, with the trailing comma kept.
		if( currAttributes.isHideLabelCol() )
			enforcementOptions = enforcementOptions.append( "HIDE" );


		bindings[2] = enforcementOptions.toString();
		policyCreateSql = doSubs( policyCreateSql, bindings );
		//adding the create policy sql to the vector containing the list of sql statements
		createSqls.add( policyCreateSql );

		//disable policy
		if( !currAttributes.isEnabled() )
		{
			// Only a disabled policy needs an extra statement, and it follows CREATE_POLICY
			// directly.
			String policyDisableSql = "begin LBACSYS.SA_SYSDBA.DISABLE_POLICY(policy_name => '%s');  end; ";
			String[] disableBindings = new String[1];
			disableBindings[0] = escapeLiteral( currAttributes.getName() );
			policyDisableSql = doSubs( policyDisableSql, disableBindings );
			createSqls.add( policyDisableSql );
		}

		//create levels list
		ListUtil levelsList = currAttributes.getLevels();
		// A null levels list skips level creation. Otherwise each level in the total list gets
		// CREATE_LEVEL, in list order.
		if( levelsList != null )
		{
			ArrayList levels = (ArrayList)levelsList.getTotalList();
			for( int i = 0; i < levels.size(); ++i )
			{
				String createLevelSql = "begin LBACSYS.SA_COMPONENTS.CREATE_LEVEL(policy_name => '%s', level_num => %s, " +
				"short_name => '%s', long_name => '%s');  end; ";
				LabelComponent levelComp = (LabelComponent)levels.get( i );

				String[] createLevelBindings = new String[4];
				createLevelBindings[0] = escapeLiteral( currAttributes.getName() );
				// The string form of getCompNum goes in unquoted as the numeric level_num.
				createLevelBindings[1] = levelComp.getCompNum().toString();
				createLevelBindings[2] = escapeLiteral( levelComp.getShortName() );
				createLevelBindings[3] = escapeLiteral( levelComp.getLongName() );
				createLevelSql = doSubs( createLevelSql, createLevelBindings );
				createSqls.add( createLevelSql );
			}
		}

		//create compartments list

		ListUtil compartmentsList = currAttributes.getCompartments();
		// Compartments follow the same pattern as levels, with the number bound to comp_num.
		if( compartmentsList != null )
		{
			ArrayList compartments = (ArrayList)compartmentsList.getTotalList();
			for( int i = 0; i < compartments.size(); ++i )
			{
				String createCompartmentSql = "begin LBACSYS.SA_COMPONENTS.CREATE_COMPARTMENT(policy_name => '%s', " +
				"comp_num => %s, short_name => '%s', long_name => '%s');  end; ";
				LabelComponent compartmentComp = (LabelComponent)compartments.get( i );

				String[] createCompartmentBindings = new String[4];
				createCompartmentBindings[0] = escapeLiteral( currAttributes.getName() );
				createCompartmentBindings[1] = compartmentComp.getCompNum().toString();
				createCompartmentBindings[2] = escapeLiteral( compartmentComp.getShortName() );
				createCompartmentBindings[3] = escapeLiteral( compartmentComp.getLongName() );
				createCompartmentSql = doSubs( createCompartmentSql, createCompartmentBindings );
				createSqls.add( createCompartmentSql );
			}
		}

		//create groups list

		ListUtil groupsList = currAttributes.getGroups();
		// Groups are emitted in the total list's order; nothing here reorders them by parent.
		if( groupsList != null )
		{
			ArrayList groups = (ArrayList)groupsList.getTotalList();
			for( int i = 0; i < groups.size(); ++i )
			{
				String createGroupSql = "begin LBACSYS.SA_COMPONENTS.CREATE_GROUP(policy_name => '%s', group_num => %s, " +
				"short_name => '%s', long_name => '%s', parent_name => %s);  end; ";
				LabelComponent groupComp = (LabelComponent)groups.get( i );

				String[] createCompartmentBindings = new String[5];
				createCompartmentBindings[0] = escapeLiteral( currAttributes.getName() );
				createCompartmentBindings[1] = groupComp.getCompNum().toString();
				createCompartmentBindings[2] = escapeLiteral( groupComp.getShortName() );
				createCompartmentBindings[3] = escapeLiteral( groupComp.getLongName() );
				// A null parent becomes unquoted SQL null. Any other value, including a blank one,
				// is escaped and quoted.
				if( groupComp.getParentName() == null )
					createCompartmentBindings[4] = "null";
				else
					createCompartmentBindings[4] = "'" + escapeLiteral( groupComp.getParentName() ) + "'";

				createGroupSql = doSubs( createGroupSql, createCompartmentBindings );
				createSqls.add( createGroupSql );
			}
		}

		//add policy admins list
		ListUtil adminsList = currAttributes.getPolicyAdmins();
		// Each admin in the total list receives the policy's _DBA role through buildAdminRoleSql.
		if( adminsList != null )
		{
			ArrayList admins = (ArrayList)adminsList.getTotalList();
			for( int i = 0; i < admins.size(); ++i )
			{
				String createAdminSql = buildAdminRoleSql( "GRANT", "TO", currAttributes.getName(), (String)admins.get( i ) );
				createSqls.add( createAdminSql );
			}
		}

		//enable label audit
		if( currAttributes.isAuditLabel() )
		{
			// Label auditing is emitted at creation only when requested; nothing is added when it
			// is off.
			String auditLabelSql = "begin SA_AUDIT_ADMIN.AUDIT_LABEL(policy_name => '%s');  end; ";
			String[] auditLabelBindings = new String[1];
			auditLabelBindings[0] = escapeLiteral( currAttributes.getName() );
			auditLabelSql = doSubs( auditLabelSql, auditLabelBindings );
			createSqls.add( auditLabelSql );
		}

		//audit options
		HashMap auditMap = currAttributes.getAuditOptions();
		// Audit types run in the order 0, 2, 1, 3, so APPLY statements come first, then SET,
		// REMOVE and PRIVILEGES.
		if( auditMap != null )
		{
			substituteAuditSqlsForCreate( createSqls, currAttributes, 0 );
			substituteAuditSqlsForCreate( createSqls, currAttributes, 2 );
			substituteAuditSqlsForCreate( createSqls, currAttributes, 1 );
			substituteAuditSqlsForCreate( createSqls, currAttributes, 3 );
		}

		if( s_log.isDebugEnabled() )
			s_log.debug( "PolicySQLGenerator.getCreateSQLs: OUT" );

		// The Vector is never null here; it holds at least the CREATE_POLICY block.
		return createSqls;
	}

	/**
	 * ---------------------------------------------------------------------------
	 * Method Name: getEditSQLs
	 * ---------------------------------------------------------------------------
	 * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getEditSQLs(oracle.sysman.emSDK.admObj.BaseAdminObject)
	 */
	public Vector getEditSQLs( BaseAdminObject object )
	{
		if( s_log.isDebugEnabled() )
			s_log.debug( "PolicySQLGenerator.getEditSQLs: IN" );

		Vector editSqls = new Vector();
		Policy policy = (Policy)object;
		PolicyAttributes currAttributes = (PolicyAttributes)policy.getCurrentAttributes();
		// Both snapshots are needed, because every decision below compares current against
		// original.
		PolicyAttributes origAttributes = (PolicyAttributes)policy.getOriginalAttributes();

		// Equal attributes produce an empty Vector, not null.
		if( !currAttributes.equals( origAttributes ) )
		{
			//alter policy
			String policyEditSql = "begin LBACSYS.SA_SYSDBA.ALTER_POLICY(policy_name => '%s', default_options => '%s');  end; ";
			// There are two placeholders: the policy name and the full replacement option list.
			String[] bindings = new String[2];
			bindings[0] = escapeLiteral( currAttributes.getName() );

			StringBuffer enforcementOptions = new StringBuffer( "" );
			//we append enforcement options only if the options have been modifed otherwise
			//we don't -- this is done to decrease the number of times ALTER_POLICY gets called
			if( currAttributes.isNoControl() != origAttributes.isNoControl() )
			{
				// When NO_CONTROL flips, the full current option set is sent: either NO_CONTROL
				// alone or whichever of the seven individual controls are on.
				if( currAttributes.isNoControl() )
				{
					enforcementOptions = enforcementOptions.append( "NO_CONTROL," );
				}
				else
				{
					if( currAttributes.isReadControl() )
						enforcementOptions = enforcementOptions.append( "READ_CONTROL," );

					if( currAttributes.isInsertControl() )
						enforcementOptions = enforcementOptions.append( "INSERT_CONTROL," );

					if( currAttributes.isUpdateControl() )
						enforcementOptions = enforcementOptions.append( "UPDATE_CONTROL," );

					if( currAttributes.isDeleteControl() )
						enforcementOptions = enforcementOptions.append( "DELETE_CONTROL," );

					if( currAttributes.isLabelDefault() )
						enforcementOptions = enforcementOptions.append( "LABEL_DEFAULT," );

					if( currAttributes.isLabelUpdate() )
						enforcementOptions = enforcementOptions.append( "LABEL_UPDATE," );

					if( currAttributes.isCheckControl() )
						enforcementOptions = enforcementOptions.append( "CHECK_CONTROL," );
				}
			}
			else if( currAttributes.isReadControl() != origAttributes.isReadControl() ||
					currAttributes.isInsertControl() != origAttributes.isInsertControl() ||
					currAttributes.isUpdateControl() != origAttributes.isUpdateControl() || currAttributes.isDeleteControl() != origAttributes.isDeleteControl() ||
					currAttributes.isLabelDefault() != origAttributes.isLabelDefault() ||
					currAttributes.isLabelUpdate() != origAttributes.isLabelUpdate() || currAttributes.isCheckControl() != origAttributes.isCheckControl()
			)
			{
				// If NO_CONTROL is unchanged but any of the seven controls differs, the current
				// controls are restated in full rather than as a delta. For example, original READ
				// only and current READ plus DELETE give READ_CONTROL,DELETE_CONTROL, as the list.
				if( currAttributes.isReadControl() )
					enforcementOptions = enforcementOptions.append( "READ_CONTROL," );

				if( currAttributes.isInsertControl() )
					enforcementOptions = enforcementOptions.append( "INSERT_CONTROL," );

				if( currAttributes.isUpdateControl() )
					enforcementOptions = enforcementOptions.append( "UPDATE_CONTROL," );

				if( currAttributes.isDeleteControl() )
					enforcementOptions = enforcementOptions.append( "DELETE_CONTROL," );

				if( currAttributes.isLabelDefault() )
					enforcementOptions = enforcementOptions.append( "LABEL_DEFAULT," );

				if( currAttributes.isLabelUpdate() )
					enforcementOptions = enforcementOptions.append( "LABEL_UPDATE," );

				if( currAttributes.isCheckControl() )
					enforcementOptions = enforcementOptions.append( "CHECK_CONTROL," );
			}


			// The hide branches depend on whether options were already collected above. In this
			// one HIDE is newly on and options exist, so HIDE is appended to them.
			if( currAttributes.isHideLabelCol() && !origAttributes.isHideLabelCol() &&
					!enforcementOptions.toString().trim().equals( "" ) )
			{
				enforcementOptions = enforcementOptions.append( "HIDE" );
			}
			else if( currAttributes.isHideLabelCol() && !origAttributes.isHideLabelCol() &&
					enforcementOptions.toString().trim().equals( "" ) )
			{
				// HIDE is newly on but no control changed, so the original options are restated
				// with HIDE appended. For example, original READ_CONTROL only gives
				// READ_CONTROL,HIDE.
				if( origAttributes.isNoControl() )
				{
					enforcementOptions = enforcementOptions.append( "NO_CONTROL," );
				}
				else
				{
					if( origAttributes.isReadControl() )
						enforcementOptions = enforcementOptions.append( "READ_CONTROL," );

					if( origAttributes.isInsertControl() )
						enforcementOptions = enforcementOptions.append( "INSERT_CONTROL," );

					if( origAttributes.isUpdateControl() )
						enforcementOptions = enforcementOptions.append( "UPDATE_CONTROL," );

					if( origAttributes.isDeleteControl() )
						enforcementOptions = enforcementOptions.append( "DELETE_CONTROL," );

					if( origAttributes.isLabelDefault() )
						enforcementOptions = enforcementOptions.append( "LABEL_DEFAULT," );

					if( origAttributes.isLabelUpdate() )
						enforcementOptions = enforcementOptions.append( "LABEL_UPDATE," );

					if( origAttributes.isCheckControl() )
						enforcementOptions = enforcementOptions.append( "CHECK_CONTROL," );
				}

				enforcementOptions = enforcementOptions.append( "HIDE" );
			}
			else if( currAttributes.isHideLabelCol() && origAttributes.isHideLabelCol() &&
					!enforcementOptions.toString().trim().equals( "" ) )
			{
				// HIDE was already on and the option list is being replaced, so HIDE is appended
				// again to keep it in the new list.
				enforcementOptions = enforcementOptions.append( "HIDE" );
			}
			else if( currAttributes.isHideLabelCol() && origAttributes.isHideLabelCol() &&
					enforcementOptions.toString().trim().equals( "" ) )
			{
				//no options to hide so we don't append
			}
			else if( !currAttributes.isHideLabelCol() && origAttributes.isHideLabelCol() &&
					enforcementOptions.toString().trim().equals( "" ) )
			{
				//need to unhide the label column for the policy
				//this requires us to reset the original options
				//so we get a list of the original enforcement options
				//and use them
				if( origAttributes.isNoControl() )
				{
					// HIDE turned off with no control change, so the original options are restated
					// without HIDE. Original READ_CONTROL on a hidden column gives READ_CONTROL,
					// as the list.
					enforcementOptions = enforcementOptions.append( "NO_CONTROL," );
				}
				else
				{
					if( origAttributes.isReadControl() )
						enforcementOptions = enforcementOptions.append( "READ_CONTROL," );

					if( origAttributes.isInsertControl() )
						enforcementOptions = enforcementOptions.append( "INSERT_CONTROL," );

					if( origAttributes.isUpdateControl() )
						enforcementOptions = enforcementOptions.append( "UPDATE_CONTROL," );

					if( origAttributes.isDeleteControl() )
						enforcementOptions = enforcementOptions.append( "DELETE_CONTROL," );

					if( origAttributes.isLabelDefault() )
						enforcementOptions = enforcementOptions.append( "LABEL_DEFAULT," );

					if( origAttributes.isLabelUpdate() )
						enforcementOptions = enforcementOptions.append( "LABEL_UPDATE," );

					if( origAttributes.isCheckControl() )
						enforcementOptions = enforcementOptions.append( "CHECK_CONTROL," );
				}
			}


			//we are doing this so that we minimize the amount of times we
			//are calling ALTER_POLICY on the database i.e if we don't need to
			//alter the enforcement options we don't alter the policy and
			//if we do change the enforcement options we only do it once

			if( !enforcementOptions.toString().trim().equals( "" ) )
			{
				// A blank option list means no ALTER_POLICY at all. If only the enabled flag
				// changed, this call is skipped and just the enable or disable below is emitted.
				// When HIDE turns off while control options were collected, none of the hide
				// branches runs and the collected list, without HIDE, is sent here.
				bindings[1] = enforcementOptions.toString();
				policyEditSql = doSubs( policyEditSql, bindings );
				editSqls.add( policyEditSql );
			}

			//enable or disable policy
			if( currAttributes.isEnabled() != origAttributes.isEnabled() )
			{
				String policyEnableDisableSql = null;
				// Enable or disable is emitted only when the flag changed, and always after any
				// ALTER_POLICY.
				if( currAttributes.isEnabled() )
					policyEnableDisableSql =
						"begin LBACSYS.SA_SYSDBA.ENABLE_POLICY(policy_name => '%s');  end; ";
				else
					policyEnableDisableSql =
						"begin LBACSYS.SA_SYSDBA.DISABLE_POLICY(policy_name => '%s');  end; ";

				String[] enableDisableBindings = new String[1];
				enableDisableBindings[0] = escapeLiteral( currAttributes.getName() );
				policyEnableDisableSql = doSubs( policyEnableDisableSql, enableDisableBindings );
				editSqls.add( policyEnableDisableSql );
			}

			//create/edit/drop levels
			if( !currAttributes.getLevels().equals( origAttributes.getLevels() ) )
			{
				// The level lists are compared as ListUtil objects first. When they differ, each
				// level in the total list is classified, in list order, by contains against the
				// new, modified and deleted lists.
				ListUtil levelsList = currAttributes.getLevels();
				if( levelsList != null )
				{
					ArrayList levels = (ArrayList)levelsList.getTotalList();
					ArrayList newLevels = (ArrayList)levelsList.getNewObjs();
					ArrayList modifiedLevels = (ArrayList)levelsList.getModifiedObjs();
					ArrayList deletedLevels = (ArrayList)levelsList.getDeletedObjs();

					for( int i = 0; i < levels.size(); ++i )
					{
						String sql = null;
						String[] levelbindings = null;
						LabelComponent levelComp = (LabelComponent)levels.get( i );

						if( newLevels.contains( levelComp ) )
						{
							sql =
								"begin LBACSYS.SA_COMPONENTS.CREATE_LEVEL(policy_name => '%s', level_num => %s, " +
								"short_name => '%s', long_name => '%s');  end; ";
							levelbindings = new String[4];
							levelbindings[0] = escapeLiteral( currAttributes.getName() );
							levelbindings[1] = levelComp.getCompNum().toString();
							levelbindings[2] = escapeLiteral( levelComp.getShortName() );
							levelbindings[3] = escapeLiteral( levelComp.getLongName() );
						}
						else if( modifiedLevels.contains( levelComp ) )
						{
							// A modified level changes only its long name, keyed by short name;
							// the level number and short name are not altered here.
							sql =
								"begin LBACSYS.SA_COMPONENTS.ALTER_LEVEL(policy_name => '%s', " +
								"short_name => '%s', new_long_name => '%s');  end; ";
							levelbindings = new String[3];
							levelbindings[0] = escapeLiteral( currAttributes.getName() );
							levelbindings[1] = escapeLiteral( levelComp.getShortName() );
							levelbindings[2] = escapeLiteral( levelComp.getLongName() );
						}
						else if( deletedLevels.contains( levelComp ) )
						{
							// A deleted level is dropped only if it still appears in the total
							// list. Components in none of the three lists produce no statement.
							sql =
								"begin LBACSYS.SA_COMPONENTS.DROP_LEVEL(policy_name => '%s', short_name => '%s');  end; ";
							levelbindings = new String[2];
							levelbindings[0] = escapeLiteral( currAttributes.getName() );
							levelbindings[1] = escapeLiteral( levelComp.getShortName() );
						}
						// Bindings stay null for unchanged components, and that is what skips
						// doSubs and the add.
						if( levelbindings != null )
						{
							sql = doSubs( sql, levelbindings );
							editSqls.add( sql );
						}
					}
				}
			}

			//create/edit/drop compartments
			if( !currAttributes.getCompartments().equals( origAttributes.getCompartments() ) )
			{
				// Compartments use the same classification as levels, and ALTER_COMPARTMENT
				// likewise updates only the long name.
				ListUtil compartmentsList = currAttributes.getCompartments();
				if( compartmentsList != null )
				{
					ArrayList compartments = (ArrayList)compartmentsList.getTotalList();
					ArrayList newCompartments = (ArrayList)compartmentsList.getNewObjs();
					ArrayList modifiedCompartments = (ArrayList)compartmentsList.getModifiedObjs();
					ArrayList deletedCompartments = (ArrayList)compartmentsList.getDeletedObjs();

					for( int i = 0; i < compartments.size(); ++i )
					{
						String sql = null;
						String[] compartmentBindings = null;
						LabelComponent compartmentComp = (LabelComponent)compartments.get( i );

						if( newCompartments.contains( compartmentComp ) )
						{
							sql =
								"begin LBACSYS.SA_COMPONENTS.CREATE_COMPARTMENT(policy_name => '%s', comp_num => %s, " +
								"short_name => '%s', long_name => '%s');  end; ";
							compartmentBindings = new String[4];
							compartmentBindings[0] = escapeLiteral( currAttributes.getName() );
							compartmentBindings[1] = compartmentComp.getCompNum().toString();
							compartmentBindings[2] = escapeLiteral( compartmentComp.getShortName() );
							compartmentBindings[3] = escapeLiteral( compartmentComp.getLongName() );
						}
						else if( modifiedCompartments.contains( compartmentComp ) )
						{
							sql =
								"begin LBACSYS.SA_COMPONENTS.ALTER_COMPARTMENT(policy_name => '%s'," +
								"short_name => '%s', new_long_name => '%s');  end; ";
							compartmentBindings = new String[3];
							compartmentBindings[0] = escapeLiteral( currAttributes.getName() );
							compartmentBindings[1] = escapeLiteral( compartmentComp.getShortName() );
							compartmentBindings[2] = escapeLiteral( compartmentComp.getLongName() );
						}
						else if( deletedCompartments.contains( compartmentComp ) )
						{
							sql =
								"begin LBACSYS.SA_COMPONENTS.DROP_COMPARTMENT(policy_name => '%s', short_name => '%s');  end; ";
							compartmentBindings = new String[2];
							compartmentBindings[0] = escapeLiteral( currAttributes.getName() );
							compartmentBindings[1] = escapeLiteral( compartmentComp.getShortName() );
						}

						if( compartmentBindings != null )
						{
							sql = doSubs( sql, compartmentBindings );
							editSqls.add( sql );
						}
					}
				}
			}


			//create/edit/drop groups
			if( !currAttributes.getGroups().equals( origAttributes.getGroups() ) )
			{
				ListUtil groupsList = currAttributes.getGroups();
				if( groupsList != null )
				{
					ArrayList groups = (ArrayList)groupsList.getTotalList();
					ArrayList newGroups = (ArrayList)groupsList.getNewObjs();
					ArrayList modifiedGroups = (ArrayList)groupsList.getModifiedObjs();
					ArrayList deletedGroups = (ArrayList)groupsList.getDeletedObjs();

					for( int i = 0; i < groups.size(); ++i )
					{
						String sql = null;
						String[] groupbindings = null;
						LabelComponent groupComp = (LabelComponent)groups.get( i );

						if( newGroups.contains( groupComp ) )
						{
							sql =
								"begin LBACSYS.SA_COMPONENTS.CREATE_GROUP(policy_name => '%s', group_num => %s, " +
								"short_name => '%s', long_name => '%s', parent_name => %s);  end; ";
							groupbindings = new String[5];
							groupbindings[0] = escapeLiteral( currAttributes.getName() );
							groupbindings[1] = groupComp.getCompNum().toString();
							groupbindings[2] = escapeLiteral( groupComp.getShortName() );
							groupbindings[3] = escapeLiteral( groupComp.getLongName() );
							// Unlike getCreateSQLs, a blank parent name is also sent as SQL null
							// here.
							if( groupComp.getParentName() != null &&
									!groupComp.getParentName().trim().equals( "" ) )
								groupbindings[4] = "'" + escapeLiteral( groupComp.getParentName() ) + "'";
							else
								groupbindings[4] = "null";
						}
						else if( modifiedGroups.contains( groupComp ) )
						{
							sql =
								"begin LBACSYS.SA_COMPONENTS.ALTER_GROUP(policy_name => '%s', short_name => '%s', " +
								"new_long_name => '%s');  end; ";
							groupbindings = new String[3];
							groupbindings[0] = escapeLiteral( currAttributes.getName() );
							groupbindings[1] = escapeLiteral( groupComp.getShortName() );
							groupbindings[2] = escapeLiteral( groupComp.getLongName() );

							//also reset the parent of the modified group
							String sql1 =
								"begin LBACSYS.SA_COMPONENTS.ALTER_GROUP_PARENT('%s',  '%s',  %s);  end; ";
							// ALTER_GROUP_PARENT takes positional arguments: policy, group short
							// name and parent. This block is added before the ALTER_GROUP built
							// above, so the parent is reset first.
							String[] groupbindings1 = new String[3];
							groupbindings1[0] = escapeLiteral( currAttributes.getName() );
							groupbindings1[1] = escapeLiteral( groupComp.getShortName() );
							if( groupComp.getParentName() == null )
								groupbindings1[2] = groupComp.getParentName();
							else
								groupbindings1[2] = "'" + escapeLiteral( groupComp.getParentName() ) + "'";

							sql1 = doSubs( sql1, groupbindings1 );
							editSqls.add( sql1 );
						}
						else if( deletedGroups.contains( groupComp ) )
						{
							sql =
								"begin LBACSYS.SA_COMPONENTS.DROP_GROUP(policy_name => '%s', short_name => '%s');  end; ";
							groupbindings = new String[2];
							groupbindings[0] = escapeLiteral( currAttributes.getName() );
							groupbindings[1] = escapeLiteral( groupComp.getShortName() );
						}

						if( groupbindings != null )
						{
							sql = doSubs( sql, groupbindings );
							editSqls.add( sql );
						}
					}
				}
			}


			//add/remove policy admins
			if( !currAttributes.getPolicyAdmins().equals( origAttributes.getPolicyAdmins() ) )
			{
				// Admins are plain strings. New ones get a GRANT of the _DBA role and deleted ones
				// a REVOKE, both through buildAdminRoleSql; unchanged ones produce nothing.
				ListUtil adminsList = currAttributes.getPolicyAdmins();
				if( adminsList != null )
				{
					ArrayList admins = (ArrayList)adminsList.getTotalList();
					ArrayList newAdmins = (ArrayList)adminsList.getNewObjs();
					ArrayList deletedAdmins = (ArrayList)adminsList.getDeletedObjs();

					for( int i = 0; i < admins.size(); ++i )
					{
						String sql = null;
						String admin = (String)admins.get( i );
						if( newAdmins.contains( admin ) )
						{
							sql = buildAdminRoleSql( "GRANT", "TO", currAttributes.getName(), admin );
						}
						else if( deletedAdmins.contains( admin ) )
						{
							sql = buildAdminRoleSql( "REVOKE", "FROM", currAttributes.getName(), admin );
						}
						if( sql != null )
							editSqls.add( sql );
					}
				}
			}


			// Label auditing changes only when the flag changed: AUDIT_LABEL when turned on,
			// NOAUDIT_LABEL when turned off.
			if( currAttributes.isAuditLabel() != origAttributes.isAuditLabel() )
			{
				String auditLabelSql = null;
				if( currAttributes.isAuditLabel() )
					auditLabelSql = "begin SA_AUDIT_ADMIN.AUDIT_LABEL(policy_name => '%s');  end; ";
				else
					auditLabelSql = "begin SA_AUDIT_ADMIN.NOAUDIT_LABEL(policy_name => '%s');  end; ";

				String[] auditLabelBindings = new String[1];
				auditLabelBindings[0] = escapeLiteral( currAttributes.getName() );
				auditLabelSql = doSubs( auditLabelSql, auditLabelBindings );
				editSqls.add( auditLabelSql );
			}

			//audit options
			HashMap auditMap = currAttributes.getAuditOptions();
			// Types use the same order as creation (0, 2, 1, 3), and each call diffs one option
			// type's ListUtil.
			if( auditMap != null )
			{
				substituteAuditSqlsForEdit( editSqls, currAttributes, origAttributes, 0 );
				substituteAuditSqlsForEdit( editSqls, currAttributes, origAttributes, 2 );
				substituteAuditSqlsForEdit( editSqls, currAttributes, origAttributes, 1 );
				substituteAuditSqlsForEdit( editSqls, currAttributes, origAttributes, 3 );
			}

		}

		if( s_log.isDebugEnabled() )
			s_log.debug( "PolicySQLGenerator.getEditSQLs: OUT" );

		// The Vector may be empty when nothing it handles has changed.
		return editSqls;
	}
}

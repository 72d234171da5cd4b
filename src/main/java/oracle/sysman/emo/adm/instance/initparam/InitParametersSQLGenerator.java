/*
 * Builds Oracle ALTER SYSTEM SET statements for the initialization parameters edited on an
 * InitParameters object. Each apply method compares the current attribute list with the original
 * one, entry by entry at the same index. It collects the entries that changed and emits one
 * statement per entry, skipping control_files. Each statement goes to sqls and its entry to
 * sqlParams when those vectors are non-null. The SCOPE, DEFERRED and SID clauses depend on SPFILE
 * use, on the RAC option of the connection and on each entry's isDynamic value (2 deferred, other
 * positive immediate, zero or less static). Each method returns a PARAM_ code, and getChanges
 * merges the results of the running-instance and SPFILE passes.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class InitParametersSQLGenerator extends EMObjectSQLGenerator
{

	/**
	 * Shared instance, built on the first getInstance call and reused after that; the constructor
	 * is private so this is the only way to get one.
	 */
	private static InitParametersSQLGenerator s_instance = null;

	/**
	 * Result codes returned by the apply methods. Their numbers matter because getChanges uses
	 * Math.max on them, but PARAM_SHUTDOWN (1) sorts below the two ALTERED codes, so it is checked
	 * separately.
	 */
	public static final int PARAM_NOALTER = 0;

	public static final int PARAM_SHUTDOWN = 1;

	public static final int PARAM_IMM_ALTERED = 2;

	public static final int PARAM_DEF_ALTERED = 3;

	/**
	 * Indexed by the result code, for example msg[PARAM_DEF_ALTERED] is "PARAM_DEF_ALTERED".
	 */
	public static final String[] msg = { "PARAM_NOALTER", "PARAM_SHUTDOWN",
			"PARAM_IMM_ALTERED", "PARAM_DEF_ALTERED" };

	public static InitParametersSQLGenerator
	getInstance()
	{
		if (s_instance == null)
			s_instance = new InitParametersSQLGenerator();
		return s_instance;
	}

	private InitParametersSQLGenerator()
	{
	}

	/**
	 * Runs the running-parameter pass before the SPFILE pass into the same vectors, so its
	 * statements come first. PARAM_SHUTDOWN from either pass wins; otherwise the larger code wins,
	 * e.g. IMM (2) and DEF (3) give 3, while IMM and SHUTDOWN give SHUTDOWN.
	 */
	public int
	getChanges(BaseAdminObject object, Vector sqls, Vector sqlParams, Vector nonDynParams)
	{

		// get dynamic paremeters altering sqls
		int rst = getApplyDynamicParamsSqls(sqls, sqlParams, nonDynParams, object);

		// get SPfile parameters altering sqls
		int spRst = getApplySPParamsSqls(sqls, sqlParams, nonDynParams, object);
		if (rst == PARAM_SHUTDOWN || spRst == PARAM_SHUTDOWN)
			rst = PARAM_SHUTDOWN;
		else
			rst = Math.max(rst, spRst);

		return rst;
	}

	@Override
	public Vector
	getEditSQLs(BaseAdminObject object)
	{
		// Passing null for sqlParams and nonDynParams keeps only the statement text, and the
		// result code is dropped.
		Vector sqls = new Vector();
		getChanges(object, sqls, null, null);

		return sqls;
	}

	/**
	 * Formats a value for the right side of SET. It trims the value first. An empty String or
	 * Filename value becomes ''. A multi-valued string with no quote characters is split on commas
	 * and each piece is single-quoted, so "a,b" gives 'a', 'b'; pieces are not trimmed, so "a, b"
	 * gives 'a', ' b'. A quoted or string value with no quotes is wrapped in double quotes. Any
	 * value that already contains a quote is returned as is.
	 */
	public String
	processValue(OneInitParameterAttribute att)
	{
		String newValue = att.value.trim();

		boolean isStringType = (att.type.equalsIgnoreCase("String") || att.type
				.equalsIgnoreCase("Filename"));

		if (isStringType && newValue.equals(""))
			newValue = "''"; // atleast 2 single quotation
		else if (isStringType && att.isMultiValue)
		{
			if (newValue.indexOf("'") == -1 && newValue.indexOf("\"") == -1)
			{
				StringTokenizer t = new StringTokenizer(newValue, ",");
				if (t.hasMoreTokens())
					newValue = "'" + t.nextToken() + "'";
				while (t.hasMoreTokens())
					newValue = newValue + ", '" + t.nextToken() + "'";
			}
		}
		else if ((att.isQuoted || isStringType) && newValue.indexOf("'") == -1
				&& newValue.indexOf("\"") == -1)
		{

			newValue = "\"" + newValue + "\"";
		}
		return newValue;
	}

	/**
	 * Handles allParameterList. Static changes come first, as SCOPE=SPFILE statements, and only on
	 * a non-RAC instance with an SPFILE. Dynamic changes follow, with the scope taken from the
	 * apply-to-both setting. The original list is read at the same index, so both lists must hold
	 * the same parameters in the same order.
	 */
	public int
	getApplyDynamicParamsSqls(Vector sqls, Vector sqlParams, Vector changedNonDynParams,
			BaseAdminObject object)
	{

		String sql = null;
		boolean isRAC = isRACSupported(((DBObject) object).getEMConnection());
		boolean alteredDeferredParam = false;

		InitParameters obj = (InitParameters) object;

		boolean useSPFile = ((InitParametersAttributes) obj.getCurrentAttributes()).useSPFile;

		InitParametersAttributesList curAttsList = ((InitParametersAttributes) obj
				.getCurrentAttributes()).allParameterList;
		InitParametersAttributesList orgAttsList = ((InitParametersAttributes) obj
				.getOriginalAttributes()).allParameterList;

		InitParametersAttributesList newValueElements = new InitParametersAttributesList();

		// does the parameter list contain control_management_pack_access ?
		boolean containLicense = false;

		for (int i = 0; i < curAttsList.size(); i++)
		{
			OneInitParameterAttribute curA = (OneInitParameterAttribute) curAttsList
					.elementAt(i);
			OneInitParameterAttribute orgA = (OneInitParameterAttribute) orgAttsList
					.elementAt(i);

			// An entry counts as changed if editStatus is 1, or its value differs (ignoring case
			// for Boolean), or its updateComment differs.
			if (curA.editStatus == 1)
			{

				newValueElements.addElement(curA);

			}
			else if (curA.type.equalsIgnoreCase("Boolean"))
			{

				if (!curA.value.equalsIgnoreCase(orgA.value)
						|| !curA.updateComment.equals(orgA.updateComment))
				{
					newValueElements.addElement(curA);
				}

			}
			else if (!curA.value.equals(orgA.value)
					|| !curA.updateComment.equals(orgA.updateComment))
			{
				newValueElements.addElement(curA);
			}

			// The licensing flag is set when the parameter is anywhere in the list, whether or not
			// it was changed.
			if (curA.name.equalsIgnoreCase("control_management_pack_access"))
			{
				containLicense = true;
			}
		}

		if (containLicense)
		{
			obj.setContainLicensing(true);
		}
		else
		{
			obj.setContainLicensing(false);
		}

		// Returns 0 (PARAM_NOALTER) before any static entry is added to changedNonDynParams.
		if (newValueElements.size() == 0)
			return 0; //no parameter altered

		boolean alteredNonDynParam = false;

		for (int index = 0; index < newValueElements.size(); index++)
		{

			OneInitParameterAttribute newItem = (OneInitParameterAttribute) newValueElements
					.elementAt(index);

			// Every static change is recorded here, even on RAC or without an SPFILE, where no
			// statement is emitted for it.
			if (newItem.isDynamic <= 0)
			{
				if (changedNonDynParams != null)
					changedNonDynParams.addElement(newItem);
				alteredNonDynParam = true;
			}

			// alter static parameters
			if (!isRAC && useSPFile && newItem.isDynamic <= 0)
			{
				String name = newItem.name;

				// control_files gets no statement but still counts as a changed static parameter
				// for the restart result.
				if ( !name.equalsIgnoreCase("control_files"))
				{
					sql = "ALTER SYSTEM SET " + newItem.name + " = "
							+ processValue(newItem) + " SCOPE=SPFILE";
					String updateComment = newItem.updateComment;
					if (updateComment != null && !updateComment.trim().equals(""))
					{
						// Doubles single quotes inside the comment, so it's becomes
						// COMMENT='it''s'.
						updateComment = " COMMENT='" + updateComment.replace("'", "''") + "'";
						sql += updateComment;
					}

					if (sqls != null)
						sqls.addElement(sql);

					if (sqlParams != null)
						sqlParams.addElement(newItem);
				}
			}
		}

		// Second pass, so every dynamic statement follows all static ones in sqls.
		for (int index = 0; index < newValueElements.size(); index++)
		{

			OneInitParameterAttribute newItem = (OneInitParameterAttribute) newValueElements
					.elementAt(index);

			boolean applyToMemory = obj.getApplyToBothModes();

			//alter dynamic parameters
			if (newItem.isDynamic > 0)
			{

				String name = newItem.name;

				if ( !name.equalsIgnoreCase("control_files"))
				{
					sql = "ALTER SYSTEM SET " + newItem.name + " = "
							+ processValue(newItem);
					String updateComment = newItem.updateComment;
					if (updateComment != null && !updateComment.trim().equals(""))
					{
						updateComment = " COMMENT='" + updateComment.replace("'", "''") + "'";
						sql += updateComment;
					}

					if (newItem.isDynamic == 2)
					{ // DEFERRED
						sql += " DEFERRED";
						alteredDeferredParam = true;
					}

					// Without an SPFILE no SCOPE clause is added, so the statement changes the
					// running instance only.
					if (useSPFile)
					{ // SPFILE

						if (applyToMemory)
						{ // BOTH
							sql += " SCOPE=BOTH";
						}
						else
						{
							sql += " SCOPE=MEMORY";
						}
					}

					// SID
					if (isRAC)
					{
						if (newItem.name
								.equalsIgnoreCase("control_management_pack_access"))
						{
							sql += " SID='*'";
						}
						else
						{
							sql += " SID='" + String.valueOf(newItem.sid).replace("'", "''") + "'";
						}
					}

					if (sqls != null)
						sqls.addElement(sql);

					if (sqlParams != null)
						sqlParams.addElement(newItem);
				}
			}
		}

		// restart warning
		if (alteredNonDynParam && ! isRAC)
		{
			return PARAM_SHUTDOWN;
		}

		// defered warning
		if (alteredDeferredParam)
		{
			return PARAM_DEF_ALTERED;
		}

		return PARAM_IMM_ALTERED;
	}

	/**
	 * Handles allSPParameterList, using the same change test, in one pass over static and dynamic
	 * entries. It returns PARAM_NOALTER when no SPFILE is in use or nothing changed. Unlike the
	 * running-parameter pass, any static change returns PARAM_SHUTDOWN, on RAC as well.
	 */
	public int
	getApplySPParamsSqls(Vector sqls, Vector sqlParams, Vector changedNonDynParams,
			BaseAdminObject object)
	{

		String sql = null;
		boolean isRAC = isRACSupported(((DBObject) object).getEMConnection());

		InitParameters obj = (InitParameters) object;

		boolean useSPFile = ((InitParametersAttributes) obj.getCurrentAttributes()).useSPFile;

		if (!useSPFile)
			return PARAM_NOALTER;

		boolean alteredDeferredParam = false;

		InitParametersAttributesList curAttsList = ((InitParametersAttributes) obj
				.getCurrentAttributes()).allSPParameterList;
		InitParametersAttributesList orgAttsList = ((InitParametersAttributes) obj
				.getOriginalAttributes()).allSPParameterList;

		InitParametersAttributesList newValueElements = new InitParametersAttributesList();

		for (int i = 0; i < curAttsList.size(); i++)
		{

			OneInitParameterAttribute curA = (OneInitParameterAttribute) curAttsList
					.elementAt(i);
			OneInitParameterAttribute orgA = (OneInitParameterAttribute) orgAttsList
					.elementAt(i);

			if (curA.editStatus == 1)
			{
				newValueElements.addElement(curA);
			}
			else if (curA.type.equalsIgnoreCase("Boolean"))
			{

				if (!curA.value.equalsIgnoreCase(orgA.value)
						|| !curA.updateComment.equals(orgA.updateComment))
				{
					newValueElements.addElement(curA);
				}
			}
			else if (!curA.value.equals(orgA.value)
					|| !curA.updateComment.equals(orgA.updateComment))
			{
				newValueElements.addElement(curA);
			}
		}

		if (newValueElements.size() == 0)
			return PARAM_NOALTER;

		boolean alteredNonDynParam = false;

		for (int index = 0; index < newValueElements.size(); index++)
		{

			OneInitParameterAttribute newItem = (OneInitParameterAttribute) newValueElements
					.elementAt(index);

			boolean applyToMemory = obj.getApplyToBothModes();

			if (newItem.isDynamic <= 0)
			{
				if (changedNonDynParams != null)
					changedNonDynParams.addElement(newItem);
				alteredNonDynParam = true;
				// A static entry always gets SCOPE=SPFILE, whatever the apply-to-both setting.
				applyToMemory = false;
			}

			String name = newItem.name;

			if ( !name.equalsIgnoreCase("control_files"))
			{

				String sid = null;
				// A null, empty or "*" sid means all instances, as does
				// control_management_pack_access; otherwise the entry's own sid is used.
				if (isRAC)
				{
					// if sid is "*", then its for all the instances
					if (newItem.sid == null || newItem.sid.equals("")
							|| newItem.sid.equals("*"))
					{
						sid = "*";
					}
					else
					{
						if (newItem.name
								.equalsIgnoreCase("control_management_pack_access"))
						{
							sid = "*";
						}
						else
						{
							sid = newItem.sid;
						}
					}
				}

				sql = "ALTER SYSTEM SET " + name + " = " + processValue(newItem);

				// for comment
				String updateComment = newItem.updateComment;
				if (updateComment != null && !updateComment.trim().equals(""))
				{
					updateComment = " COMMENT='" + updateComment.replace("'", "''") + "'";
					sql += updateComment;
				}
				//end for comment

				if (applyToMemory)
				{ // both
					if (newItem.isDynamic == 2)
					{ // deferred
						sql += " DEFERRED SCOPE=BOTH";
					}
					else
					{
						sql += " SCOPE=BOTH";
					}
				}
				else
				{
					sql += " SCOPE=SPFILE";
				}

				if (isRAC && sid != null)
				{
					sql += " SID='" + sid.replace("'", "''") + "'";
				}

				if (sqls != null)
					sqls.addElement(sql);

				if (sqlParams != null)
					sqlParams.addElement(newItem);
			}
		}

		// Sets the deferred flag for every changed entry with isDynamic 2, including control_files
		// and entries written only to the SPFILE.
		for (int index = 0; index < newValueElements.size(); index++)
		{

			OneInitParameterAttribute newItem = (OneInitParameterAttribute) newValueElements
					.elementAt(index);

			if (newItem.isDynamic == 2)
			{ // deferred
				alteredDeferredParam = true;
			}
		}

		// restart warning
		if (alteredNonDynParam)
		{
			return PARAM_SHUTDOWN;
		}

		// defered warning
		if (alteredDeferredParam)
		{
			return PARAM_DEF_ALTERED;
		}
		return PARAM_IMM_ALTERED;
	}

	/**
	 * Writes every changed SPFILE entry, static or dynamic, with SCOPE=SPFILE and never DEFERRED,
	 * for use before a restart. On RAC, control_management_pack_access gets no special case here.
	 * It returns PARAM_SHUTDOWN if any static entry changed, otherwise PARAM_NOALTER, even when
	 * statements were emitted.
	 */
	public int
	getApplySPFileBeforeRestartSqls(Vector sqls, Vector sqlParams, Vector changedNonDynParams,
			BaseAdminObject object)
	{

		String sql = null;
		boolean isRAC = isRACSupported(((DBObject) object).getEMConnection());

		InitParameters obj = (InitParameters) object;

		boolean useSPFile = ((InitParametersAttributes) obj.getCurrentAttributes()).useSPFile;
		if (!useSPFile)
			return PARAM_NOALTER;

		InitParametersAttributesList curAttsList = ((InitParametersAttributes) obj
				.getCurrentAttributes()).allSPParameterList;
		InitParametersAttributesList orgAttsList = ((InitParametersAttributes) obj
				.getOriginalAttributes()).allSPParameterList;

		InitParametersAttributesList newValueElements = new InitParametersAttributesList();

		for (int i = 0; i < curAttsList.size(); i++)
		{

			OneInitParameterAttribute curA = (OneInitParameterAttribute) curAttsList
					.elementAt(i);
			OneInitParameterAttribute orgA = (OneInitParameterAttribute) orgAttsList
					.elementAt(i);

			if (curA.editStatus == 1)
			{
				newValueElements.addElement(curA);
			}
			else if (curA.type.equalsIgnoreCase("Boolean"))
			{

				if (!curA.value.equalsIgnoreCase(orgA.value)
						|| !curA.updateComment.equals(orgA.updateComment))
				{
					newValueElements.addElement(curA);
				}
			}
			else if (!curA.value.equals(orgA.value)
					|| !curA.updateComment.equals(orgA.updateComment))
			{
				newValueElements.addElement(curA);
			}
		}

		if (newValueElements.size() == 0)
			return PARAM_NOALTER;

		boolean alteredNonDynParam = false;

		for (int index = 0; index < newValueElements.size(); index++)
		{

			OneInitParameterAttribute newItem = (OneInitParameterAttribute) newValueElements
					.elementAt(index);

			if (newItem.isDynamic <= 0)
			{
				if (changedNonDynParams != null)
					changedNonDynParams.addElement(newItem);
				alteredNonDynParam = true;
			}

			String name = newItem.name;

			if ( !name.equalsIgnoreCase("control_files"))
			{

				String sid = null;
				if (isRAC)
				{
					// if sid is "*", then its for all the instances
					if (newItem.sid == null || newItem.sid.equals("")
							|| newItem.sid.equals("*"))
					{
						sid = "*";
					}
					else
					{
						sid = newItem.sid;
					}
				}

				sql = "ALTER SYSTEM SET " + name + " = " + processValue(newItem);

				// for comment
				String updateComment = newItem.updateComment;
				if (updateComment != null && !updateComment.trim().equals(""))
				{
					updateComment = " COMMENT='" + updateComment.replace("'", "''") + "'";
					sql += updateComment;
				}
				//end for comment

				sql += " SCOPE=SPFILE";

				if (isRAC && sid != null)
				{
					sql += " SID='" + sid.replace("'", "''") + "'";
				}

				if (sqls != null)
					sqls.addElement(sql);

				if (sqlParams != null)
					sqlParams.addElement(newItem);
			}
		}

		// restart warning
		if (alteredNonDynParam)
		{
			return PARAM_SHUTDOWN;
		}
		return PARAM_NOALTER;
	}

	/**
	 * Applies changed dynamic SPFILE entries to memory only, with SCOPE=MEMORY. Unlike the other
	 * passes it ignores editStatus, so only a changed value or comment counts. Static changes are
	 * neither reported nor written. Once any change exists it returns DEF or IMM, even if every
	 * change was static and no statement was produced.
	 */
	public int
	getApplySPtoDynSqls(Vector sqls, Vector sqlParams, BaseAdminObject object)
	{
		String sql = null;
		boolean isRAC = isRACSupported(((DBObject) object).getEMConnection());

		InitParameters obj = (InitParameters) object;

		boolean useSPFile = ((InitParametersAttributes) obj.getCurrentAttributes()).useSPFile;

		if (!useSPFile)
			return PARAM_NOALTER;

		boolean alteredDeferredParam = false;

		InitParametersAttributesList curAttsList = ((InitParametersAttributes) obj
				.getCurrentAttributes()).allSPParameterList;
		InitParametersAttributesList orgAttsList = ((InitParametersAttributes) obj
				.getOriginalAttributes()).allSPParameterList;

		InitParametersAttributesList newValueElements = new InitParametersAttributesList();

		for (int i = 0; i < curAttsList.size(); i++)
		{

			OneInitParameterAttribute curA = (OneInitParameterAttribute) curAttsList
					.elementAt(i);
			OneInitParameterAttribute orgA = (OneInitParameterAttribute) orgAttsList
					.elementAt(i);

			if (curA.type.equalsIgnoreCase("Boolean"))
			{

				if (!curA.value.equalsIgnoreCase(orgA.value)
						|| !curA.updateComment.equals(orgA.updateComment))
				{
					newValueElements.addElement(curA);
				}
			}
			else if (!curA.value.equals(orgA.value)
					|| !curA.updateComment.equals(orgA.updateComment))
			{
				newValueElements.addElement(curA);
			}
		}

		if (newValueElements.size() == 0)
			return PARAM_NOALTER;

		for (int index = 0; index < newValueElements.size(); index++)
		{

			OneInitParameterAttribute newItem = (OneInitParameterAttribute) newValueElements
					.elementAt(index);

			//alter dynamic parameters
			if (newItem.isDynamic > 0)
			{

				String name = newItem.name;

				if ( !name.equalsIgnoreCase("control_files"))
				{

					String sid = null;
					if (isRAC)
					{
						// if sid is "*", then its for all the instances
						if (newItem.sid == null || newItem.sid.equals("")
								|| newItem.sid.equals("*"))
						{
							sid = "*";
						}
						else
						{
							sid = newItem.sid;
						}
					}

					sql = "ALTER SYSTEM SET " + name + " = " + processValue(newItem);

					// for comment
					String updateComment = newItem.updateComment;
					if (updateComment != null && !updateComment.trim().equals(""))
					{
						updateComment = " COMMENT='" + updateComment.replace("'", "''") + "'";
						sql += updateComment;
					}
					//end for comment

					if (newItem.isDynamic == 2)
					{ // DEFERRED
						sql += " DEFERRED";
						alteredDeferredParam = true;
					}

					sql += " SCOPE=MEMORY";

					if (isRAC && sid != null)
					{
						sql += " SID='" + sid.replace("'", "''") + "'";
					}

					if (sqls != null)
						sqls.addElement(sql);

					if (sqlParams != null)
						sqlParams.addElement(newItem);
				}
			}
		}

		// defered warning
		if (alteredDeferredParam)
		{
			return PARAM_DEF_ALTERED;
		}
		else
		{
			return PARAM_IMM_ALTERED;
		}

	}

	/**
	 * A null connection gives false, so every pass treats it as a single instance.
	 */
	public boolean
	isRACSupported(EMConnection con)
	{
		// option 2 is the RAC option
		return (con != null && con.isOptionSupported((short) 2));
	}

}

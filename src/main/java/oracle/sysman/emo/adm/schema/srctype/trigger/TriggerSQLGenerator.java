/*
 * Builds the DDL that creates, recreates, enables or disables, renames, drops and compiles a
 * trigger, working from a Trigger and its current and original TriggerAttributes. Each statement
 * comes from a TriggerSQLList template with positional %s slots, filled through doSubs from a
 * string array that has one entry per slot, in order. The private clause helpers each build one
 * fragment of the CREATE statement and return an empty string when their clause does not apply.
 * getEditSQLs chooses which of these statements an edit needs and puts them in order.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class TriggerSQLGenerator extends DBObjectSQLGenerator
{
	/**
	 * Shared instance, built on the first getInstance call and returned by every later call.
	 */
	private static TriggerSQLGenerator s_instance = null;

	public static TriggerSQLGenerator getInstance()
	{
		if (s_instance == null)
			s_instance = new TriggerSQLGenerator();

		return s_instance;
	}

	/**
	 * Rebuilds the trigger from its stored source, which must begin just after the CREATE keyword;
	 * the result is a one-element Vector.
	 */
	public Vector getDefinitionSQL(BaseAdminObject object)
	{
		Vector  defSQLs = new Vector();
		Trigger trigger = (Trigger) object;

		defSQLs.add("CREATE OR REPLACE " + trigger.getTriggerSource());
		return defSQLs;
	}

	/**
	 * The eleven bindings line up, by position, with the eleven %s slots of TriggerCreate.
	 */
	public String getCreateSQL(BaseAdminObject object)
	{
		String            sql        = 
            TriggerSQLList.TriggerCreate;
		Trigger           trigger    = (Trigger) object;
		TriggerAttributes tAttrs     = (TriggerAttributes)
															 trigger.getCurrentAttributes();
		String[]          bindings   = new String[11];

		// Returns "OR REPLACE " with a trailing space, because the template puts TRIGGER right
		// after this slot, giving "CREATE OR REPLACE TRIGGER".
		bindings[0]	 = replaceClause(trigger);
		bindings[1]	 = BeanUtils.addQuotes(tAttrs.getSchemaName());

		// An existing trigger is addressed by its original name; a pending rename is issued
		// separately by getAlterRenameSQL.
		if (trigger.isCreating())
		{
			bindings[2]	= BeanUtils.addQuotes(tAttrs.name);
		}
		else
		{
			bindings[2]	= BeanUtils.addQuotes(trigger.getOrigName());
		}

		// Slots 3 to 5 sit side by side in the template, so a row-level update trigger reads like
		// "BEFORE\nUPDATE OF "C1"": the event fragment begins with a newline and the column
		// fragment with a space.
		bindings[3] = beforeAfterInsteadofClause(trigger);
		bindings[4] = onEventClause(trigger);
		bindings[5] = onUpdateColumnsClause(trigger);

		// The ON target depends on the object type: a quoted schema.object for tables and views,
		// "schema".SCHEMA for schema triggers, or DATABASE / PLUGGABLE DATABASE.
		String objectType = trigger.getObjectType();

		if (objectType.equalsIgnoreCase(Trigger.TABLE)
		    || objectType.equalsIgnoreCase(Trigger.VIEW))
		{
			bindings[6] =
					BeanUtils.addQuotes(tAttrs.getOnSchema()) + "." +
					BeanUtils.addQuotes(tAttrs.getOnObject());
		}

		if (objectType.equalsIgnoreCase(Trigger.SCHEMA))
		{
			bindings[6] = onSchemaClause(trigger);
		}

		if (objectType.equalsIgnoreCase(Trigger.DATABASE))
		{
			bindings[6] = onDatabaseClause(trigger);
		}

		bindings[7]	 = referencingClause(trigger);
		bindings[8]	 = forEachRowClause(trigger);
		bindings[9]	 = whenClause(trigger);
		bindings[10] = trigger.getTriggerBody();

		String tempsql = doSubs(sql, bindings);

        // Carriage returns anywhere in the statement, trigger body included, become spaces, so
        // CRLF line ends are left as a space followed by LF.
        tempsql = tempsql.replace('\r', ' ');

		return tempsql;
	}

	/**
	 * Returns null when no attributes differ and neither the name nor the enabled state changed. A
	 * rename is always added last, because the CREATE statement (for an existing trigger) and the
	 * enable statement both address the trigger by its original name.
	 */
	public Vector getEditSQLs(BaseAdminObject object)
	{
		Trigger trigger = (Trigger) object;
		boolean needRecreate =
				TriggerAttributes.diff(trigger.getCurrentAttributes(),
			    						   trigger.getOriginalAttributes());
		Vector  sqls    = null;

		if (needRecreate)
		{
			boolean enableChanged = trigger.isEnableModified();

			sqls = new Vector();
			sqls.addElement(getCreateSQL(object));

			if (enableChanged)
				sqls.addElement(getAlterEnableSQL(object));
			/*
			 *  get rename sql
			 */
			boolean nameChange = trigger.isNameChanged();

			if (nameChange)
			{
				if (sqls == null)
					sqls = new Vector();
				sqls.addElement(getAlterRenameSQL(object));
			}
		}
		else
		{
			boolean nameChange   = trigger.isNameChanged();
			boolean enableChange = trigger.isEnableModified();

			if (enableChange)
			{
				if (sqls == null)
					sqls = new Vector();

				sqls.addElement(getAlterEnableSQL(object));
			}

			if (nameChange)
			{
				if (sqls == null)
					sqls = new Vector();

				sqls.addElement(getAlterRenameSQL(object));
			}
		}

		return sqls;
	}

	/**
	 * Example: schema HR, old name T1, new name T2 gives ALTER TRIGGER "HR"."T1"  RENAME TO "T2",
	 * with two spaces because slot 2 is empty.
	 */
	public String getAlterRenameSQL(BaseAdminObject object)
	{
		String            sql        = 
            TriggerSQLList.TriggerAlter;
		Trigger           trigger    = (Trigger) object;
		TriggerAttributes tAttrs =
				(TriggerAttributes) trigger.getCurrentAttributes();
		TriggerAttributes tAttrsOrig =
				(TriggerAttributes) trigger.getOriginalAttributes();
		String[]          bindings   = new String[4];

		bindings[0]	= BeanUtils.addQuotes(tAttrs.getSchemaName());
		bindings[1]	= BeanUtils.addQuotes(tAttrsOrig.getObjectName());
		bindings[2]	= "";

		if (trigger.isNameChanged())
			bindings[3] = " RENAME TO " +
				BeanUtils.addQuotes(tAttrs.getObjectName());
		else
			bindings[3] = "";

		return	doSubs(sql, bindings);
	}

	/**
	 * Addresses the trigger by its original name, so it has to run before any rename in the same
	 * batch.
	 */
	public String getAlterEnableSQL(BaseAdminObject object)
	{
        String            sql        = 
            TriggerSQLList.TriggerAlter;
		Trigger           trigger    = (Trigger) object;
		TriggerAttributes tAttrs = (TriggerAttributes)
															 trigger.getCurrentAttributes();
		String[]          bindings   = new String[4];

		bindings[0]	= BeanUtils.addQuotes(tAttrs.getSchemaName());
		bindings[1]	= BeanUtils.addQuotes(trigger.getOrigName());
		bindings[2]	= (trigger.isEnable()
				       ? "ENABLE"
				       : "DISABLE");
		bindings[3]	= "";

		return	doSubs(sql, bindings);
	}

	public Vector getDropSQLs(DBObject object)
	{
		Vector sqls = new Vector(1);

		sqls.addElement(getDropSQL(object));
		return sqls;
	}

	private String getDropSQL(BaseAdminObject object)
	{
        String            sql        = 
            TriggerSQLList.TriggerDrop;
		Trigger           trigger    = (Trigger) object;
		TriggerAttributes tAttrs = (TriggerAttributes)
															 trigger.getCurrentAttributes();
		String[]          bindings   = new String[2];

		bindings[0]	= BeanUtils.addQuotes(tAttrs.getSchemaName());
		// The original name is used, so a drop issued after an unsaved rename targets the existing trigger.
		bindings[1]	= BeanUtils.addQuotes(trigger.getOrigName());
		return	doSubs(sql, bindings);
	}

	public Vector getCompileSQLs(BaseAdminObject object)
	{
		Vector sqls = new Vector(1);

		sqls.addElement(getCompileSQL(object));
		return sqls;
	}

	/**
	 * Example: schema HR, trigger T1 gives ALTER TRIGGER "HR"."T1" COMPILE; the last slot is
	 * empty.
	 */
	private String getCompileSQL(BaseAdminObject object)
	{
        String            sql        = 
            "ALTER %s %s.%s COMPILE%s";
		Trigger	       obj        = (Trigger) object;
		TriggerAttributes tAttrs     =  
            (TriggerAttributes) obj.getCurrentAttributes();           
		String[]          bindings   = new String[4];

		bindings[0]	= "TRIGGER";
		bindings[1]	= BeanUtils.addQuotes(tAttrs.getSchemaName());
		bindings[2]	= BeanUtils.addQuotes(tAttrs.getObjectName());
		bindings[3]	= "";

		return	doSubs(sql, bindings);
	}

	private String onDatabaseClause(Trigger trigger)
	{
		return trigger.isRealPDB() ? "PLUGGABLE DATABASE" : "DATABASE";
	}

	private String onSchemaClause(Trigger trigger)
	{
		TriggerAttributes tAttrs =
				(TriggerAttributes) trigger.getCurrentAttributes();

		return BeanUtils.addQuotes(tAttrs.getOnSchema()) + ".SCHEMA";
	}

	/**
	 * Events are joined by "\nOR ", and the list also starts with a newline. ERROR is written as
	 * SERVERERROR. Example: [INSERT, ERROR] gives "\nINSERT\nOR SERVERERROR". An empty event list
	 * gives just "\n".
	 */
	private String onEventClause(Trigger trigger)
	{
		String eventClause = "\n";

		for (int i = 0; i < trigger.getEvents().size(); i++)
		{
			if (i != 0)
				eventClause = eventClause + "\nOR ";

			String event = (String) trigger.getEvents().elementAt(i);

			if (event.equalsIgnoreCase("ERROR"))
				event = "SERVERERROR";

			eventClause = eventClause + event;
		}

		return eventClause;
	}

	private String replaceClause(Trigger trigger)
	{
		if (trigger.isReplace())
		{
			return "OR REPLACE ";
		}
		else
		{
			return "";
		}
	}
	
	private String beforeAfterInsteadofClause(Trigger trigger)	
	{			
		String theSQL = "";	
				
		// 0 maps to BEFORE and 1 to AFTER; any other value maps to INSTEAD OF.
		switch (trigger.getBeforeAfterInsteadof())	
		{	
			case 0:
				theSQL = "BEFORE";
				break;
			case 1:	
				theSQL = "AFTER";		
				break;		
			default:	
				theSQL = "INSTEAD OF";
		}
		// view triggers are always INSTEAD OF
		if ("VIEW".equals(trigger.getObjectType())){
		  theSQL = "INSTEAD OF";
		}
		return theSQL;	
	}

	private String onUpdateColumnsClause(Trigger trigger)
	{
		TriggerAttributes tAttrs = (TriggerAttributes)
				trigger.getCurrentAttributes();
		TriggerOnUpdColumnList OnUpdColumnList =
				tAttrs.getOnUpdColumnList();

		// The column list is used only for UPDATE triggers; a trigger without UPDATE gets no OF
		// clause, even if columns are recorded.
		if (!trigger.isUpdate() || (OnUpdColumnList.size() == 0))
			return "";

		String onUpdateColumnsClause = "";
		boolean firstColumn = true;

		// Only columns flagged fireTrigger are listed. Example: A (flagged), B (not flagged), C
		// (flagged) gives OF "A", "C". With no flagged columns the result is "".
		for (short i = 0; i < OnUpdColumnList.size(); i++)
		{
			TriggerOnUpdColumn onUpdateColumn =
					OnUpdColumnList.columnAt(i);

			if (onUpdateColumn.fireTrigger)
			{
				if (firstColumn)
				{
					onUpdateColumnsClause =
							" OF " + BeanUtils.addQuotes(onUpdateColumn.name);
					firstColumn = false;
				}
				else
				{
					onUpdateColumnsClause = onUpdateColumnsClause
							+ ", "
							+ BeanUtils.addQuotes(onUpdateColumn.name);
				}
			}
		}

		return onUpdateColumnsClause;
	}

	private String referencingClause(Trigger trigger)
	{
		if (!trigger.isTableOrViewObjType())
			return "";

		if (!trigger.isForEachRow())
			return "";

		// The clause is omitted only when both aliases are empty; a missing one falls back to its
		// default. Example: old alias O with an empty new alias gives " REFERENCING OLD AS O NEW
		// AS NEW".
		if (trigger.getOldRef().equals("") && trigger.getNewRef().equals(""))
			return "";

		String referencingClause = " REFERENCING OLD AS ";

		if (trigger.getOldRef().equals(""))
			referencingClause = referencingClause + "OLD";
		else
			referencingClause = referencingClause + trigger.getOldRef();
		referencingClause = referencingClause + " NEW AS ";
		if (trigger.getNewRef().equals(""))
			referencingClause = referencingClause + "NEW";
		else
			referencingClause = referencingClause + trigger.getNewRef();
		return referencingClause;
	}

	/**
	 * Only row-level triggers on tables or views get FOR EACH ROW; schema and database triggers
	 * never do.
	 */
	private String forEachRowClause(Trigger trigger)
	{
		if (!trigger.isTableOrViewObjType())
			return "";

		if (!trigger.isForEachRow())
			return "";

		return " FOR EACH ROW";
	}

	private String whenClause(Trigger trigger)
	{
		// The condition is put inside parentheses exactly as stored; an empty condition leaves out
		// the WHEN clause.
		if (trigger.getCondition().equals(""))
			return "";

		return " WHEN (" + trigger.getCondition() + ")";
	}

	private String enableClause(Trigger trigger)
	{
		if (trigger.isEnable())
			return "ENABLE";

		return "DISABLE";
	}
}

/*
 * Builds the PL/SQL that creates or alters a data label. getCreateSQLs and getEditSQLs read the
 * DataLabel's attribute objects and assemble a label string from its level, compartments and
 * groups. They escape the string values with quoteLiteral and pass three bindings, with a template
 * from DataLabelSQLList, to the inherited doSubs. Each of the two returns a Vector holding at most
 * one statement. The edit path adds nothing unless the current and original attributes differ.
 */
package oracle.sysman.emo.adm.security.ols.datalabel;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.security.ols.LabelComponent;

public class DataLabelSQLGenerator extends DBObjectSQLGenerator
{

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

	public Vector getDropSQLs(DBObject dbo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLGenerator.getDropSQLs:IN");

		return null;
	}

	// Get SQL to create the new Data Label
	public Vector getCreateSQLs(BaseAdminObject emo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLGenerator.getCreateSQL: IN");

		Vector createSqls = new Vector();
		DataLabel dataLabel = (DataLabel) emo;
		DataLabelAttributes currAttributes = (DataLabelAttributes) dataLabel.getCurrentAttributes();

		String createSql = DataLabelSQLList.CREATE_DATA_LABEL;
		// The three bindings fill the template's placeholders in order: the quoted policy name,
		// the numeric tag, then the quoted label string.
		String bindings[] = new String[3];

		bindings[0] = quoteLiteral(currAttributes.getPolicyName());
		// The tag is not escaped or quoted because the label_tag placeholder in the CREATE
		// template has no quotes around it, so the value goes in as a number.
		bindings[1] = Long.toString(currAttributes.getNumericTag());

		StringBuffer buffer = new StringBuffer("");
		buffer.append(currAttributes.getLevel());

		// The label string has the form level[:compartments][:groups]. For example, level C with
		// compartments A and B and group G gives C:A,B:G, and with no compartments or groups it is
		// just C.
		boolean compsExist = false;
		if (currAttributes.getCompartments().getDisplayedList().size() > 0)
		{
			compsExist = true;

			buffer.append(":");
			ArrayList comps = (ArrayList) currAttributes.getCompartments().getDisplayedList();
			for (int i = 0; i < comps.size(); i++)
			{
				LabelComponent comp = (LabelComponent) comps.get(i);
				// Commas go between short names, never before the first one.
				if (i != 0)
					buffer.append(",");

				buffer.append(comp.getShortName());
			}
		}
		if (currAttributes.getGroups().getDisplayedList().size() > 0)
		{
			buffer.append(":");
			// With no compartments a second colon keeps the groups in the third field, so level C
			// with only group G gives C::G rather than C:G.
			if (!compsExist)
				buffer.append(":");

			ArrayList groups = (ArrayList) currAttributes.getGroups().getDisplayedList();
			for (int i = 0; i < groups.size(); i++)
			{
				LabelComponent group = (LabelComponent) groups.get(i);
				if (i != 0)
					buffer.append(",");

				buffer.append(group.getShortName());
			}
		}
		// The whole label string is escaped here because the template wraps label_value in single
		// quotes.
		bindings[2] = quoteLiteral(buffer.toString());

		createSql = doSubs(createSql, bindings);

		createSqls.add(createSql);
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLGenerator.getCreateSQL: OUT");

		return createSqls;
	}

	// Get SQL to alter Data Label
	public Vector getEditSQLs(BaseAdminObject emo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLGenerator.getEditSQL: IN");

		Vector editSqls = new Vector();

		DataLabel dataLabel = (DataLabel) emo;
		DataLabelAttributes currAttributes = (DataLabelAttributes) dataLabel.getCurrentAttributes();
		DataLabelAttributes origAttributes = (DataLabelAttributes) dataLabel.getOriginalAttributes();

		// Relies on DataLabelAttributes.equals; when nothing changed, the returned Vector is empty
		// rather than null.
		if (!currAttributes.equals(origAttributes)) // generate SQL only if there is a change
		{
			String editSql = DataLabelSQLList.ALTER_DATA_LABEL;
			String bindings[] = new String[3];

			bindings[0] = quoteLiteral(currAttributes.getPolicyName());
			// The current name fills label_value and the rebuilt string fills new_label_value in
			// the ALTER template.
			bindings[1] = quoteLiteral(currAttributes.getName());

			StringBuffer buffer = new StringBuffer("");

			// Uses the same label-string rules as getCreateSQLs, so a change to the format must be
			// made in both places.
			buffer.append(currAttributes.getLevel());

			boolean compsExist = false;
			if (currAttributes.getCompartments().getDisplayedList().size() > 0)
			{
				compsExist = true;

				buffer.append(":");
				ArrayList comps = (ArrayList) currAttributes.getCompartments().getDisplayedList();
				for (int i = 0; i < comps.size(); i++)
				{
					LabelComponent comp = (LabelComponent) comps.get(i);
					if (i != 0)
						buffer.append(",");

					buffer.append(comp.getShortName());
				}
			}
			if (currAttributes.getGroups().getDisplayedList().size() > 0)
			{
				buffer.append(":");
				if (!compsExist)
					buffer.append(":");

				ArrayList groups = (ArrayList) currAttributes.getGroups().getDisplayedList();
				for (int i = 0; i < groups.size(); i++)
				{
					LabelComponent group = (LabelComponent) groups.get(i);
					if (i != 0)
						buffer.append(",");

					buffer.append(group.getShortName());
				}
			}

			bindings[2] = quoteLiteral(buffer.toString());

			editSql = doSubs(editSql, bindings);

			editSqls.add(editSql);
		}
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLGenerator.getEditSQL: OUT");

		return editSqls;
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String quoteLiteral(String value)
	{
		// Null passes through unchanged. Otherwise each single quote is doubled, so A'B becomes
		// A''B and the quotes around the template's placeholder stay balanced.
		if (value == null)
			return null;

		return value.replaceAll("'", "''");
	}

}

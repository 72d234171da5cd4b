package oracle.sysman.emo.perf.comm.sql.parse;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ListIterator;

import oracle.qsma.QsmaSql;
import oracle.qsma.QsmaSqlEntity;
import oracle.qsma.QsmaSqlExpression;
import oracle.qsma.QsmaSqlRelOperator;
import oracle.qsma.QsmaSqlValidationBase;
import oracle.qsma.QsmaSqlWhere;
import oracle.sysman.emo.perf.comm.ptrn.PatternMatch;
import oracle.sysman.emo.perf.comm.ptrn.Template;
import oracle.sysman.emo.perf.comm.ptrn.TemplateFieldBinding;
import oracle.sysman.emo.perf.comm.ptrn.TemplateFieldMatcher;
import oracle.sysman.emo.perf.comm.ptrn.TemplateMismatchException;

/**
 * A Template detects the use of an IN predicate, recognizing the
 * categorical respective parts accordingly.  The templated structure
 * is discovered among the WHERE conditions of a query expression.
 */
public class InSubqueryTemplate extends Template implements TemplateFieldMatcher
{
	private final static String IN_SUBQUERY_FIELD = "InSubquery";

	/**
	 * MAIN METHOD FOR UNIT TESTING ONLY
	 */
	public static void main (String[] args)
	{
		if (args.length == 1)
		{
			try {
				QsmaSql sqlParse = new QsmaSql ();
				// The numeric arguments here are passed to the parser as they stand.
				sqlParse.parseBuffer (args[0], 4, false);
				sqlParse.setFlag (8);
				sqlParse.clearFlag (1024);
				sqlParse.setValidationClass (new QsmaSqlValidationBase ());
				sqlParse.validate ();
	
				QueryTreePattern qtp = new QueryTreePattern (new InSubqueryTemplate ());

				// Call Pattern Matcher to get all IN predicate matches found in the parse tree
				Object trunk = sqlParse.getTree ();
				PatternMatch m = null;
				StringBuffer buf = null;

				ListIterator iter = qtp.getAllMatchesIn (trunk).listIterator ();
				if (iter.hasNext())
				{
					do {
						m = (PatternMatch)iter.next ();
						System.out.println (m.toString());
					
						System.out.println ("Form -------> " + sqlParse.format ((QsmaSqlExpression)m.getForm (), 0, 80));
					
						buf = new StringBuffer ();
						ListIterator bindingIter = m.getBindings ();
						TemplateFieldBinding b = null;
						while (bindingIter.hasNext())
						{
							b = (TemplateFieldBinding)bindingIter.next ();
							buf.append ('[');
							buf.append (b.getFieldName ());
							buf.append (',');
							buf.append (sqlParse.format ((QsmaSqlEntity)b.getSubForm (), 0, 80));
							buf.append (']');
							buf.append (' ');
						}
						System.out.println ("Bindings ---> " + buf.toString());
					
						InVsExistsTransformer ivxt = new InVsExistsTransformer ();
						Object [] transforms = ivxt.getSupportedTransforms ();

						// Only the first supported transform is tried on each match.
						if (transforms.length > 0) {
							// The tree is validated before and after, so the printout reflects the
							// transformed tree.
							sqlParse.validate ();
							ivxt.applyTransform (transforms [0], m);
							sqlParse.validate ();
							System.out.println ("Transformed to: ");
							System.out.println (sqlParse.format (0, 80));
						} else {
							System.out.println ("No transformations possible.");
						}
					
					} while (iter.hasNext());					
				}
				else
				{
					System.out.println ("No matches found.");
				}
			}
			catch (Throwable t)
			{
				System.err.println (t.getMessage());
				t.printStackTrace (System.err);
			}
		}
	}

	/**
	 * Create a Template to detect an IN subquery predicate.
	 */
	public InSubqueryTemplate ()
	{
		super ();
		addFieldName (IN_SUBQUERY_FIELD);
	}

	/**
	 * Uses the value of a given field name to select the corresponding
	 * Matcher for it.
	 * @param fieldName the name of the field to be matched
	 */
	public TemplateFieldMatcher getFieldMatcher (String fieldName)
		throws TemplateMismatchException
	{
		// Only the single registered field is accepted; this Template is its own matcher.
		if (IN_SUBQUERY_FIELD.equals (fieldName))
			return this; // a very specific match
		else
			throw new TemplateMismatchException (this, fieldName);
	}

	/**
	 * The applicability determination is very simple in this case:
	 * the form must be a QsmaSqlExpression.  Other checks will happen
	 * at the level of expected field contents.
	 */
	public boolean isFormApplicable (Object form)
	{
		return form instanceof QsmaSqlExpression;
	}

	/**
	 * Extracts the first IN operator found among the WHERE conditions
	 * of an SQL expression.
	 */
	public Iterator subFormIterator (Object form)
		throws TemplateMismatchException
	{
		QsmaSqlExpression exp = null;
		// Non-expressions are rejected with an empty field name, as no field applies yet.
		if (!(form instanceof QsmaSqlExpression))
			throw new TemplateMismatchException (this, "");
		else
			exp = (QsmaSqlExpression)form;

		ArrayList inConditions = new ArrayList (1);
		WhereConditionList conditions = new WhereConditionList (
			(QsmaSqlWhere)exp.getWhere());

		// Add the first IN operator (operator code 12) that appears in the list of WHERE conditions.
		QsmaSqlRelOperator relOp = null;
		Iterator condIter = conditions.iterator();
		while (condIter.hasNext()) 
		{
			relOp = (QsmaSqlRelOperator)condIter.next ();
			// Only the first IN operator is returned, so a query with several IN predicates yields
			// one match.
			if (relOp.getOperator () == 12) {
				inConditions.add (relOp);
				break;
			}
		}
		
		// No IN predicate means no match; Pattern logs this and moves on to the next expression.
		if (inConditions.size() == 0) {
			throw new TemplateMismatchException (this, IN_SUBQUERY_FIELD);
		}

		return inConditions.iterator ();
	}

	/**
	 * Binds an IN operator whose subquery does not select "*" to the
	 * given field; throws a TemplateMismatchException otherwise.
	 */
	public TemplateFieldBinding match (String fieldName, Object subForm)
		throws TemplateMismatchException
	{
		// This is the only query component that we're interested in right now.
		if (IN_SUBQUERY_FIELD.equals (fieldName)
			&& subForm instanceof QsmaSqlRelOperator)
		{
			QsmaSqlRelOperator inOperator = (QsmaSqlRelOperator)subForm;
			if (inOperator.getOperator() != 12) {
				throw new TemplateMismatchException (this, fieldName);
			}
			
			// Assert that the subquery referenced by this IN predicate does
			// not specify "*" in its select target list.
			Enumeration childEnum = inOperator.getChildElements ();
			QsmaSqlExpression exp = null;
			// A missing or non-expression second operand, such as an IN over a literal list, is
			// turned into a mismatch rather than a crash.
			try {
				childEnum.nextElement (); // drop 1st operand (the one on the LHS)
				exp = (QsmaSqlExpression)childEnum.nextElement (); // snag subquery
			} catch (Exception e) {
				throw new TemplateMismatchException (this, fieldName);
			}

			// Subqueries selecting "*" are rejected, since the transform pairs select columns
			// one-to-one with outer operands.
			if (QueryTreePattern.columnListContainsWildcard (exp.getSelectList ()))
				throw new TemplateMismatchException (this, fieldName);

			// Due to the matching effort that went into matching the inner bits of the
			// IN predicate, the clause binds directly to this match
			return new TemplateFieldBinding (fieldName, subForm);
		}

		throw new TemplateMismatchException (this, fieldName);
	}
} // InSubqueryTemplate

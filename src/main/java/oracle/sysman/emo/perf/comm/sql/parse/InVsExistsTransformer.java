package oracle.sysman.emo.perf.comm.sql.parse;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.ListIterator;

import oracle.qsma.QsmaSqlEntity;
import oracle.qsma.QsmaSqlExpression;
import oracle.qsma.QsmaSqlLiteral;
import oracle.qsma.QsmaSqlRelOperator;
import oracle.qsma.QsmaSqlTableRef;
import oracle.qsma.QsmaSqlWhere;
import oracle.sysman.emo.perf.comm.ptrn.FormMismatchException;
import oracle.sysman.emo.perf.comm.ptrn.PatternMatch;
import oracle.sysman.emo.perf.comm.ptrn.TemplateFieldBinding;
import oracle.sysman.emo.perf.comm.ptrn.Transformer;

/**
 * We formulate this Transformer as one which is able to tranform
 * each in-list predicate to an EXISTS predicate.
 * <p>
 * Here is a before-n-after in SQL:
 * <pre>
 *
 *	<em>BEFORE</em>						<em>AFTER</em>
 *
 *	select DEPTNO, ENAME				select DEPTNO, ENAME
 *		from EMP							from EMP
 *		where JOB in (							where EXISTS (
 *			select JOB								select 1
 *				from EMP								from EMP E
 *				where DEPTNO = 10							where DEPTNO = 10
 *				)									and E.JOB = JOB
 * </pre>
 * <p>
 * The AFTER query is considered equivalent, because each
 * outer query row corresponds and applies to:
 * <UL>
 * <LI>no inner query result row, 
 * <LI>only one inner query result row, or
 * <LI>many inner query result rows.
 * </UL>
 * The join condition is effectively what would be
 * established if the non-matters of overall output accountability
 * and query-column ambiguity would be left aside.
 */
public class InVsExistsTransformer implements Transformer
{
	private final static String IN_TO_EXISTS_TRANSFORM = "InToExistsTransform";

	/**
	 * Constructor
	 */
	public InVsExistsTransformer ()
	{
		super ();
	}

	public Object [] getSupportedTransforms ()
	{
		return new Object [] { IN_TO_EXISTS_TRANSFORM };
	}

	public boolean applyTransform (Object transform, PatternMatch match)
		throws FormMismatchException
	{
		if (!IN_TO_EXISTS_TRANSFORM.equals (transform)) {
			// An unknown transform name is reported against the pattern and form of the match.
			throw new FormMismatchException (match.getPattern().getClass(), match.getForm());
		}
	
		Iterator fieldNameIter = match.getOrigin ().fieldNameIterator ();
		ListIterator bindIter = match.getBindings();
	
		// A match with no fields or bindings is left unchanged but still reported as handled.
		if (!fieldNameIter.hasNext() || !bindIter.hasNext())
			return true;

		TemplateFieldBinding bind = (TemplateFieldBinding)bindIter.next ();
		// Bindings must line up with the Template's first field; otherwise nothing is changed.
		if (!fieldNameIter.next ().equals (bind.getFieldName()))
			return true;

		QsmaSqlRelOperator inOperator = (QsmaSqlRelOperator)bind.getSubForm ();
		QsmaSqlEntity outerValueList = null;
		QsmaSqlExpression distinctSubq = null;

		Enumeration operandEnum = inOperator.getChildElements ();
		if (operandEnum.hasMoreElements()) {
			outerValueList = (QsmaSqlEntity)operandEnum.nextElement ();
		}
		if (operandEnum.hasMoreElements ()) {
			distinctSubq = (QsmaSqlExpression)operandEnum.nextElement ();
		}

		// Assert non-null presence of 2 operands or don't modify the operator any further
		if (outerValueList == null || distinctSubq == null)
			return true;

		// Reset the inOperator to have EXISTS as its semantic and retain its original position.
		// It is understood to have negligible attributes and clauses if it contains the parts:
		// RelOperator (1 child)
		//		- expression (1 child)
		//			- where (1 child)
		//				- relOp (...)
		inOperator.deleteChild (outerValueList);
		inOperator.setOperator (17);
		inOperator.setName ("EXISTS");
		QsmaSqlRelOperator existsOperator = inOperator;

		// 1.Set the expression to have a single constant '1' in its visible SELECT target list.
		QsmaSqlEntity innerValueList = distinctSubq.getSelectList ();
		QsmaSqlLiteral one = new QsmaSqlLiteral ();
		one.setLongValue (1L);
		QsmaSqlEntity oneList = new QsmaSqlEntity (16);
		oneList.addChild (one);
		distinctSubq.setSelectList (oneList);
	
		// 2.Reset the SELECT duplicates option
		distinctSubq.setDuplicatesOption (0);

		// 3. All table names must be uniquely identified to avoid subtly changing query behavior
		QsmaSqlExpression constantSubq = distinctSubq;
		// Inner tables get aliases so the join condition can refer to them apart from same-named
		// outer tables.
		QsmaSqlEntity tableList = constantSubq.getTableList ();
		if (tableList != null) {
			Enumeration tableEnum = tableList.getChildElements ();
			while (tableEnum.hasMoreElements())
			{
				QsmaSqlEntity tableRef = (QsmaSqlEntity)tableEnum.nextElement ();
				if (tableRef instanceof QsmaSqlTableRef)
					QueryTreePattern.aliasUniquely ((QsmaSqlTableRef)tableRef);
			}
		}

		// 4.A dereferencing condition is added to the WHERE clause of the new subquery
		QsmaSqlWhere where = (QsmaSqlWhere)constantSubq.getWhere ();
		QsmaSqlEntity condParent = null;
		// With no WHERE, the new WHERE itself holds the join condition.
		if (where == null) { // create new where construct on expression
			where = new QsmaSqlWhere ();
			constantSubq.setWhere (where);
			condParent = where;
		} else { // insert extra connective with existing where expressions
			Enumeration condEnum = where.getChildElements ();
			// Only the first existing condition is moved under the new AND, which then
			// takes its place in the WHERE.
			if (condEnum.hasMoreElements ())
			{
				// The one non-root condition is elevated to a child of the new AND condition
				QsmaSqlEntity op = (QsmaSqlEntity)condEnum.nextElement();

				QsmaSqlRelOperator andOperator = new QsmaSqlRelOperator ();
				andOperator.setOperator (9);
				andOperator.setName ("AND");
				condParent = andOperator;
				where.deleteChild (op);
				andOperator.addChild (op);
				where.addChild (andOperator);
			}
		}

		/*
		 * This stuff is accumulated and set as the last step in the move
		 * down a given query nesting level.
		 */
		QsmaSqlRelOperator eqOperator = new QsmaSqlRelOperator ();
		eqOperator.setOperator (1);
		eqOperator.setName ("=");

		// Join inner operand with outer operand using logical connectives
		// depending on the complexity of join requirement.
		QsmaSqlRelOperator cond = eqOperator;

		Enumeration innerValueEnum = innerValueList.getChildElements ();
		Enumeration outerValueEnum = outerValueList.getChildElements ();
		// Pairs columns position by position; extras on the longer side are dropped. For example,
		// inner (A,B,C) against outer (X,Y) gives A=X AND B=Y.
		if (innerValueEnum.hasMoreElements () && outerValueEnum.hasMoreElements ())
		{
			eqOperator.addChild ((QsmaSqlEntity)innerValueEnum.nextElement ());
			eqOperator.addChild ((QsmaSqlEntity)outerValueEnum.nextElement ());
			for (; innerValueEnum.hasMoreElements () && outerValueEnum.hasMoreElements ();)
			{
				// setup for new condition in tree
				QsmaSqlRelOperator andOperator = new QsmaSqlRelOperator ();
				andOperator.setOperator (9);
				andOperator.setName ("AND");
				andOperator.addChild (cond);
				cond = andOperator;
	
				eqOperator = new QsmaSqlRelOperator ();
				eqOperator.setOperator (1);
				eqOperator.setName ("=");
				eqOperator.addChild ((QsmaSqlEntity)innerValueEnum.nextElement ());
				eqOperator.addChild ((QsmaSqlEntity)outerValueEnum.nextElement ());
				andOperator.addChild (eqOperator);
			}
		}
		else
		{
			// When either side has no children, the two lists are compared directly as whole
			// entities.
			eqOperator.addChild (innerValueList);
			eqOperator.addChild (outerValueList);
		}
	
		// The join condition is added under the subquery's WHERE condition parent.
		if (cond != null)
			condParent.addChild (cond);

		return true;
	}
} // InVsExistsTransformer

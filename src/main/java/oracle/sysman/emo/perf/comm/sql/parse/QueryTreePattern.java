package oracle.sysman.emo.perf.comm.sql.parse;

import java.util.AbstractSet;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.qsma.QsmaSqlColumnRef;
import oracle.qsma.QsmaSqlEntity;
import oracle.qsma.QsmaSqlExpression;
import oracle.qsma.QsmaSqlTableRef;
import oracle.qsma.QsmaSqlTopEntity;
import oracle.sysman.emo.perf.comm.ptrn.FormMismatchException;
import oracle.sysman.emo.perf.comm.ptrn.FormTraversal;
import oracle.sysman.emo.perf.comm.ptrn.Pattern;
import oracle.sysman.emo.perf.comm.ptrn.Template;

/**
 * A QueryTreePattern forms a wrapper around some other Template and facilitates
 * its use against the Object structures most used in QSMA-specific
 * SQL parser applications.
 */
public class QueryTreePattern extends Pattern
{
	public static boolean columnListContainsWildcard (QsmaSqlEntity columnList)
	{
		boolean foundWildcard = false;
		Enumeration columnEnum = columnList.getChildElements ();
		// Stops at the first wildcard; non-column entries in the list are ignored.
		while (columnEnum.hasMoreElements() && !foundWildcard) {
			QsmaSqlEntity child = (QsmaSqlEntity)columnEnum.nextElement();
			if ((Object)child instanceof QsmaSqlColumnRef)
				foundWildcard |= ((QsmaSqlColumnRef)(Object)child).getWildcard ();
		}
		return foundWildcard;
	}

	static AbstractSet gatherAliasesOf (QsmaSqlExpression exp)
	{
		HashSet aliases = new HashSet ();
		if (exp != null)
		{
			QsmaSqlEntity tableList = exp.getTableList ();
			if (tableList != null)
			{
				Enumeration childEnum = tableList.getChildElements ();
				while (childEnum.hasMoreElements())
				{
					QsmaSqlEntity tableRef = (QsmaSqlEntity)childEnum.nextElement ();
					if (tableRef instanceof QsmaSqlTableRef)
					{
						String alias = ((QsmaSqlTableRef)tableRef).getAliasName ();
						if (alias != null && alias.length () > 0)
							aliases.add (alias);
					}
				}
			}
			// Recurses outward through enclosing query levels, so aliases of every outer level
			// count as taken.
			aliases.addAll (gatherAliasesOf (getContainingExpression (exp)));
		}
		return aliases;
	}

	/**
	 * Returns the QsmaSqlExpression parent of the given entity.
	 */
	static QsmaSqlExpression getContainingExpression (QsmaSqlEntity ent)
	{
		QsmaSqlExpression exp = null;
		if (ent != null)
		{
			QsmaSqlEntity parent = ent.getParentEntity ();
			// Climbs until the nearest enclosing expression; null when none exists.
			for (; parent != null && !(parent instanceof QsmaSqlExpression);
				parent = parent.getParentEntity()) { }
			exp = (QsmaSqlExpression)parent;
		}
		return exp;
	}

	public static void aliasUniquely (QsmaSqlTableRef tableRef)
	{
		String aliasName = tableRef.getAliasName ();
		// A table that already has an alias keeps it and its columns stay as they are.
		if (aliasName == null || aliasName.length() == 0)
		{
			// Gather aliases to compare with...
			AbstractSet aliases = gatherAliasesOf (getContainingExpression (tableRef));
			// ...then rename after first letter of table name or 'v'
			int i = 0;
			if (!tableRef.getDerived())
				aliasName = tableRef.getName().substring (0,1);
			else
				aliasName = "v";
			
			if (aliases.contains (aliasName))
			{
				// ...starting w/0 and adding +1 to find unique new name
				for (; aliases.contains (aliasName + i); i++) { }
				aliasName = aliasName + i;
			}

			// XXX: NOTE: Aliasing of table also entails aliasing of column refs
			tableRef.setAliasName (aliasName);

			// Seek instances for all QsmaSqlColumnRef within the given entity.  These are
			// either QsmaSqlTableRef instances or QsmaSqlEntities (with instances of
			// QsmaSqlColumnRef or text elements instead of in-line QsmaSqlTableRef)
			Vector cols = tableRef.getSelectColumns();
			int col = 0;
			QsmaSqlEntity columnRef = null;
			// Each column list is given the new alias so column references stay tied to this
			// table.
			for (; col < cols.size (); col++) {
				columnRef = tableRef.getSelectColumn (col);
				if ((Object)columnRef instanceof QsmaSqlColumnRef)
					((QsmaSqlColumnRef)(Object)columnRef).setAliasName (aliasName);
			}
			cols = tableRef.getWhereColumns ();
			for (col = 0; col < cols.size (); col++) {
				columnRef = tableRef.getWhereColumn (col);
				if ((Object)columnRef instanceof QsmaSqlColumnRef)
					((QsmaSqlColumnRef)(Object)columnRef).setAliasName (aliasName);
			}
			cols = tableRef.getStartWithColumns ();
			for (col = 0; col < cols.size(); col++) {
				columnRef = tableRef.getStartWithColumn (col);
				if ((Object)columnRef instanceof QsmaSqlColumnRef)
					((QsmaSqlColumnRef)(Object)columnRef).setAliasName (aliasName);
			}
			cols = tableRef.getConnectByColumns ();
			for (col = 0; col < cols.size(); col++) {
				columnRef = tableRef.getConnectByColumn (col);
				if ((Object)columnRef instanceof QsmaSqlColumnRef)
					((QsmaSqlColumnRef)(Object)columnRef).setAliasName (aliasName);
			}
			cols = tableRef.getOrderByColumns ();
			for (col = 0; col < cols.size(); col++) {
				columnRef = tableRef.getOrderByColumn (col);
				if ((Object)columnRef instanceof QsmaSqlColumnRef)
					((QsmaSqlColumnRef)(Object)columnRef).setAliasName (aliasName);
			}
		}
	}

	/**
	 * Traversal logic for this kind of Pattern should be able to reach
	 * all independently-evaluated query level expressions in a parsetree when
	 * given an instance of QsmaSqlTopEntity.  However, all other forms
	 * can be presumed to be terminal or unsupported.
	 */
	class ExpressionTraversal implements FormTraversal
	{
		private Iterator m_expressionIter;

		ExpressionTraversal()
		{
			m_expressionIter = null;
		}

		/**
		 * Always null, so Pattern restores the traversal to an empty state after each search.
		 */
		public Object getGlobalForm () { return null; }

		public void setGlobalForm (Object form) throws FormMismatchException
		{
			// Only a top entity is traversed; null clears the traversal and any other form is a
			// mismatch.
			if (form instanceof QsmaSqlTopEntity)
			{
				m_expressionIter = ((QsmaSqlTopEntity)form).getExpressions().iterator();
			}
			else if (form != null)
			{
				Class qtpCls = null;
				// Lookup failure leaves the class null, which FormMismatchException cannot name.
				try { qtpCls = Class.forName ("oracle.sysman.emo.perf.comm.sql.parse.QueryTreePattern"); }
				catch (ClassNotFoundException cnfe) { }
				// just need to signal exception in runtime environ.
				throw new FormMismatchException (qtpCls, form);
			}
			else
				m_expressionIter = null;
		}

		public void notifyOfMatch (Object form)
		{
		}

		public boolean hasNext ()
		{
			return (m_expressionIter == null ? false : m_expressionIter.hasNext());
		}

		public Object next ()
		{
			// Returns null once unset instead of failing, matching hasNext returning false.
			return (m_expressionIter == null ? null : m_expressionIter.next ());
		}

		public void remove ()
		{
		}
	} // class ExpessionTraversal


	/**
	 * QueryTreePattern constructor.
	 */
	public QueryTreePattern (Template template)
	{
		super (template);
	}

	/**
	 * Returns an instance of a FormTraversal class that iterates over
	 * the 'expressions' visible in the QsmaSqlTopEntity that it is
	 * given to traverse.
	 */
	public FormTraversal getDefaultFormTraversal ()
	{
		// A fresh traversal on each call, so concurrent searches never share an iterator.
		return new ExpressionTraversal ();
	}

}

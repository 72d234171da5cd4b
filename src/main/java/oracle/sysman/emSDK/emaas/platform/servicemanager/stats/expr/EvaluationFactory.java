/*
 * Declares the factory that a parser calls to build expression nodes: string expressions, simple
 * expressions, terms, factors, ids and system values. Each is returned as the empty marker type
 * Evaluate, and each may throw ParseException. Operators carry numeric ids that map back to their
 * constants through a shared static map.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.javacc.ParseException;

public interface EvaluationFactory
{
	public static interface Evaluate
	{ 
	}
	
	public static enum FACTORTYPE
	{
		LITERAL, NUMBER, STRING_EXPR
	} ;
	

	/**
	 * Filled as each OPERATOR constant is constructed, so getOperator(7) returns MULT, and an id
	 * with no constant, such as 10, returns null.
	 */
	public static Map<Integer, OPERATOR> operatorMap = new HashMap<Integer, OPERATOR>();
	
	public static enum OPERATOR
	{
		LEADINGCHARS(12),
		TRAILINGCHARS(13),
		SUBSTRINGPOS(14),
		PLUS(5),
		MINUS(6),
		MULT(7),
		DIV(8),
		MOD(9);

		/**
		 * Each constant registers itself under its id; a second constant with the same id would
		 * replace the first in the map.
		 */
		OPERATOR(int id) {
			operatorMap.put(id, this);
		}

		@Override
		public String toString()
		{
			return this.name();
		}

		public static OPERATOR getOperator (int id) {
			return operatorMap.get(id);
		}
	};

	public Evaluate newStringExpr(Evaluate left, OPERATOR operator, Evaluate right) throws ParseException;
	public Evaluate newSimpleExpr(Evaluate left, OPERATOR operator, Evaluate right) throws ParseException;
	public Evaluate newTerm(Evaluate left, OPERATOR operator, Evaluate right) throws ParseException;
	public Evaluate newSystemValue(String literal) throws ParseException ;

	public Evaluate newFactor(FACTORTYPE factortype, String literal) throws ParseException;

	public Evaluate newFactor(FACTORTYPE factortype, Evaluate simpleExpr) throws ParseException;

	public Evaluate newId(String idPrefix, String literal) throws ParseException;
	

}

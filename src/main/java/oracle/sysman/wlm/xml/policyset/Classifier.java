package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.ASClassifierType;
import oracle.wlm.schemas.policyset.DBClassifierType;
import oracle.wlm.schemas.policyset.EntryPtSetType;
import oracle.wlm.schemas.policyset.ObjectFactory;

/**
 * Wraps exactly one node, AS or DB; which one is non-null decides the tier and which expression
 * list every method reads and writes.
 */
public class Classifier {

	private ObjectFactory jaxbObjectFactory = null;
	private ASClassifierType jaxbNodeAS = null;
	private DBClassifierType jaxbNodeDB = null;
	JAXBContext jaxbContext = null;

	/**
	 * Create the Classifier for App Server or MAS Tier
	 * 
	 * @param node
	 * @param of
	 * @param ctxt
	 */
	Classifier(ASClassifierType node, ObjectFactory of, JAXBContext ctxt) {
		this.jaxbNodeAS = node;
		this.jaxbNodeDB = null;
		this.jaxbObjectFactory = of;
		this.jaxbContext = ctxt;
	}

	/**
	 * Create a Database Classifier
	 * 
	 * @param node
	 * @param of
	 * @param ctxt
	 */
	Classifier(DBClassifierType node, ObjectFactory of, JAXBContext ctxt) {
		this.jaxbNodeDB = node;
		this.jaxbNodeAS = null;
		this.jaxbObjectFactory = of;
		this.jaxbContext = ctxt;
	}

	/**
	 * Return the Tiertype this is AS or Db
	 * 
	 * @return
	 */
	public TierType getTierType() {
		// With neither node set, this still reports ASTier.
		if (this.jaxbNodeDB != null) {
			return TierType.DBTier;
		}
		return TierType.ASTier;
	}

	/**
	 * Get the order of this classifier.
	 * 
	 * @return
	 */
	public Integer getOrder() {
		// Null means no order is set on the node; the BigInteger is narrowed with intValue, so
		// values beyond int range wrap.
		if (this.jaxbNodeDB != null) {
			if (this.jaxbNodeDB.getOrder() != null)
				return this.jaxbNodeDB.getOrder().intValue();
		} else {
			if (this.jaxbNodeAS != null) {
				if (this.jaxbNodeAS.getOrder() != null)
					return this.jaxbNodeAS.getOrder().intValue();
			}
		}
		return null;
	}

	/**
	 * Set the order of this classifier within all classifiers in a policy
	 * 
	 * @param myOrder
	 */
	public void setOrder(Integer myOrder) {
		if (this.jaxbNodeDB != null) {
			// A null myOrder throws NullPointerException here, so the order cannot be cleared
			// through this method.
			this.jaxbNodeDB.setOrder(new BigInteger(myOrder.toString()));
		} else {
			this.jaxbNodeAS.setOrder(new BigInteger(myOrder.toString()));
		}
	}

	/**
	 * Given a String return an ClassifierExpression
	 * 
	 * @param expr
	 */
	public ClassifierExpression addExpression(String expr)
			throws WLMLibException {
		// The entry is appended to the node's list only after setExpression parses it, so a
		// malformed expression leaves no entry behind when the exception is thrown.
		EntryPtSetType eps = this.jaxbObjectFactory.createEntryPtSetType();
		List ll = null;
		TierType tt = TierType.ASTier;
		// need to figure out whether we are look at AS or DB fields
		if (jaxbNodeAS == null) {
			tt = TierType.DBTier;
			ll = jaxbNodeDB.getDBExpression();
		} else {
			tt = TierType.ASTier;
			ll = jaxbNodeAS.getWebExpression();
		}
		ClassifierExpression ce = new ClassifierExpression(eps,
				this.jaxbObjectFactory, tt);

		ce.setExpression(expr);
		ll.add(eps);
		return ce;
	}

	/**
	 * add a classifier given an Param name, Operator and Args
	 * 
	 * @param param
	 * @param operator
	 * @param args
	 */
	public ClassifierExpression addExpression(String param, String operator,
			String[] args) throws WLMLibException {

		// Null or empty input returns null without touching the node, unlike the single-string
		// overload, which throws.
		if ((args == null) || (args.length == 0))
			return null;
		if ((operator == null) || (operator.length() == 0))
			return null;
		if ((param == null) || (param.length() == 0))
			return null;

		EntryPtSetType eps = this.jaxbObjectFactory.createEntryPtSetType();
		List ll = null;
		TierType tt = TierType.ASTier;
		// need to figure out whether we are look at AS or DB fields
		if (jaxbNodeAS == null) {
			tt = TierType.DBTier;
			ll = jaxbNodeDB.getDBExpression();
		} else {
			tt = TierType.ASTier;
			ll = jaxbNodeAS.getWebExpression();
		}

		ClassifierExpression ce = new ClassifierExpression(eps,
				this.jaxbObjectFactory, tt);
		ll.add(eps);
		ce.setExpression(param, operator, args);
		return ce;

	}

	/**
	 * Delete Parameter from Classifier expression list
	 * 
	 * @param paramName
	 */
	public void deleteExpression(String paramName) throws WLMLibException {
		Boolean found = false;
		List ll = null;
		if (jaxbNodeAS != null)
			ll = jaxbNodeAS.getWebExpression();
		else
			ll = jaxbNodeDB.getDBExpression();

		// Removes every entry with this parameter name. After a remove, the index stays put, so
		// an entry directly after a removed one is also checked.
		for (int i = 0; i < ll.size(); i++) {
			EntryPtSetType eps = (EntryPtSetType) ll.get(i);
			// An entry with no parameter name throws NullPointerException here.
			if (eps.getParamName().equals(paramName)) {
				ll.remove(i);
				i--;
				found = true;
			}
		}

		if (found == false) {
			throw new WLMLibException("Classifer parameter \"" + paramName
					+ "\" not found");
		}
	}

	/**
	 * Delete Parameter from Classifier expression List
	 * 
	 * @param expr
	 * @throws WLMLibException
	 */
	public void deleteExpression(ClassifierExpression expr)
			throws WLMLibException {
		this.deleteExpression(expr.getParameter());
	}

	/**
	 * Get all classifier expressions
	 * 
	 * @return
	 */
	public ArrayList<ClassifierExpression> getAllExpressions() {
		ArrayList<ClassifierExpression> al = new ArrayList<ClassifierExpression>();

		List ll = null;
		TierType tt = TierType.ASTier;
		// need to figure out whether we are look at AS or DB fields
		if (jaxbNodeAS != null) {
			ll = jaxbNodeAS.getWebExpression();
			tt = TierType.ASTier;
		} else {
			ll = jaxbNodeDB.getDBExpression();
			tt = TierType.DBTier;
		}

		// Wrappers share the underlying entries, so edits through them change this classifier.
		for (int i = 0; i < ll.size(); i++) {
			EntryPtSetType eps = (EntryPtSetType) ll.get(i);
			ClassifierExpression ce = new ClassifierExpression(eps,
					this.jaxbObjectFactory, tt);
			al.add(ce);
		}
		return al;
	}

	/**
	 * Match the classifier given a parameter and operator return true on match
	 * 
	 * @param param
	 * @param operator
	 * @return
	 */
	public Boolean match(String param, String operator) {
		// A null operator matches any operator for the parameter; only the first matching entry
		// counts.
		Boolean isMatch = false;
		ArrayList<ClassifierExpression> cel = this.getAllExpressions();
		for (int i = 0; i < cel.size(); i++) {
			ClassifierExpression ce = cel.get(i);
			if (param.equals(ce.getParameter())) {
				if ((operator == null) || (operator.equals(ce.getOperator()))) {
					isMatch = true;
					break;
				}
			}
		}
		return isMatch;
	}

	/**
	 * Find ClassifierExpression object given a parameter name
	 * 
	 * @param param
	 * @return
	 */
	public ClassifierExpression getExpression(String param) {
		// Returns only the first expression with this parameter name; a null param throws.
		ArrayList<ClassifierExpression> cel = this.getAllExpressions();
		for (int i = 0; i < cel.size(); i++) {
			ClassifierExpression ce = cel.get(i);
			if (param.equals(ce.getParameter())) {

				return ce;
			}
		}
		return null;
	}

	/**
	 * Find values given a parameter name
	 * 
	 * @param param
	 * @return String Array (Possibly to big) or null
	 */
	public String[] findValues(String param) {

		ClassifierExpression ce = this.getExpression(param);
		if (ce != null)
			return ce.getValues();
		return null;

	}

	/**
	 * Find operator given Parameter Name
	 * 
	 * @param param
	 * @return String representing operator
	 */
	public String findOperator(String param) {

		ClassifierExpression ce = this.getExpression(param);
		if (ce != null)
			return ce.getOperator();
		return null;

	}

	/**
	 * Validate Classifier definition
	 * 
	 * @throws WLMLibException
	 */
	public void validate() throws WLMLibException {
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
		if (jaxbNodeAS != null)
			DOMHelper.validate(jaxbContext, jaxbNodeAS, is);

		else
			DOMHelper.validate(jaxbContext, jaxbNodeDB, is);
	}

	/**
	 * This may return a very big array!!!! Note not sure this will be
	 * implemented as a method as it breaks encapsulation
	 * 
	 * @return
	 */
	public String[] dumpClassifierExprs() {
		String[] exprs = null;

		ArrayList<ClassifierExpression> cel = this.getAllExpressions();
		// Has one string per expression, in list order, each formatted as "param operator
		// value...".
		exprs = new String[cel.size()];
		for (int i = 0; i < cel.size(); i++) {
			exprs[i] = cel.get(i).getExpression();
		}
		return exprs;
	}

}

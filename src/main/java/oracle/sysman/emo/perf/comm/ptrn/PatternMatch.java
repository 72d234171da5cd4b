package oracle.sysman.emo.perf.comm.ptrn;

import java.util.AbstractList;
import java.util.ListIterator;

/**
 * Each PatternMatch records which Pattern and Template
 * were used, and which Form and set of bindings to that
 * Form resulted in a clean match.
 */
public class PatternMatch
{
	protected Pattern		m_pattern;
	protected Template		m_origin;
	protected Object		m_form;
	/**
	 * One TemplateFieldBinding per Template field, in field-name order, as built by
	 * Template.applyTo.
	 */
	protected AbstractList	m_bindings;
	
	// no-arg constructor not available
	PatternMatch (Pattern pattern, Template origin, Object form, AbstractList bindings)
	{
		m_pattern = pattern;
		m_origin = origin;
		m_form = form;
		m_bindings = bindings;
	}

	public Pattern getPattern () { return m_pattern; }
	public Template getOrigin () { return m_origin; }
	public Object getForm () { return m_form; }
	/**
	 * A fresh iterator on each call, so callers may walk the bindings more than once.
	 */
	public ListIterator getBindings () { return m_bindings.listIterator (); }
} // class PatternMatch

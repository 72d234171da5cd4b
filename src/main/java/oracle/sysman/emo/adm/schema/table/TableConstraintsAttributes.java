/*
 * Holds a table's constraints as a Vector of OneTableConstraintAttributes, the object
 * TableConstraints stores in the parent table's current and original attributes. clone builds a
 * new list of cloned elements, and lookups search the list by name or by the type "PRIMARY".
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/*This class is used to hold constraint attributes for table*/
public class TableConstraintsAttributes extends ComponentAttributes
{
	/**
	 * Public and read directly by TableConstraints; setConstraintList swaps the reference, so
	 * holders of the old vector stop seeing changes.
	 */
	public Vector m_constraintList	  = new Vector();

//OVERRIDDEN METHOD FROM ATTRIBUTES
public Object clone() {
	TableConstraintsAttributes clone = null;
	clone = (TableConstraintsAttributes) super.clone();
	// A fresh vector keeps the clone from sharing its list with this object.
	clone.m_constraintList = new Vector();
	int num = m_constraintList.size();
	for (int i=0; i<num; i++)
	{
		OneTableConstraintAttributes con = (OneTableConstraintAttributes)m_constraintList.elementAt(i);
		// Before each copy, the source constraint itself gets a 1-based ordinal from its position
		// and has its new flag cleared, so the third element gets ordinal 3 in both lists.
		con.setConstraintOrdinal((short)(i+1));
		con.setNew(false);
		clone.m_constraintList.addElement(con.clone());
	}
	return clone;
}

// ATTRIBUTES METHODS
protected void	addConstraint(OneTableConstraintAttributes oneAttr)
{ 
	m_constraintList.addElement(oneAttr);
}

protected void removeAllConstraints()
{ 
	m_constraintList.removeAllElements();
}

public OneTableConstraintAttributes getConstraint(String constraintName)
{
	OneTableConstraintAttributes con = null;
	
	int num = m_constraintList.size();
	for (int i=0; i<num; i++)
	{
		OneTableConstraintAttributes c = (OneTableConstraintAttributes)m_constraintList.elementAt(i);
		if (c.getConstraintName().equals(constraintName))
		{
			con = c;
			break;
		}
	}
	return con;
}


public Vector getConstraintList()
{
	return m_constraintList;
}
public void setConstraintList(Vector value)
{
	m_constraintList = value;
}

public OneTableConstraintAttributes getPrimaryKey()
{
	// Returns the first constraint whose type is "PRIMARY", or null when there is none.
	for (int i=0; i<m_constraintList.size(); i++)
		if (((OneTableConstraintAttributes)m_constraintList.elementAt(i)).getConstraintType().equals("PRIMARY"))

			return (OneTableConstraintAttributes)m_constraintList.elementAt(i);
	return null;
}

} // END OF CLASS

/*
 * Exposes a table's constraint list, which lives in the parent Table's current and original
 * TableAttributes rather than in this object. Every accessor casts the parent admin object to
 * Table and reads or replaces the constraints attribute there, and setCurrentAndOriginal makes
 * sure both slots hold an attributes object. The public add, remove and lookup methods work on the
 * current list, matching by exact name or by the type "PRIMARY". For an existing table, initialize
 * also copies the key and null state of changed columns from the current to the original column
 * attributes. The SQL generator and the database initializer are created lazily and cached in
 * fields.
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

/*This class is used to hold Constraints object for Table*/
public class TableConstraints extends ComponentDBObject
{
/**
 * Created on the first getSQLGenerator call and reused after that.
 */
private TableConstraintsSQLGenerator m_tableConstraintsSQLGenerator = null;
/**
 * Created by getInitializer only when the parent table's initialization type is 0.
 */
private DBTableConstraintsInitializer m_constraintInitializer = null;


public String getDestination()
{
	// The destination comes from the parent table; this component keeps none of its own.
	Table table = (Table) getParentAdminObject();
	return table.getDestination();
}

// OVERRIDDEN ABSTRACT METHOD
protected void setCurrentAndOriginal()
{
	// Puts an empty constraints attribute into the current and the original table attributes
	// wherever one is missing, so the casts in the getters below find an object; attributes that
	// already exist are left untouched.
	Table table = (Table)getParentAdminObject();

	TableAttributes curTabAttr = (TableAttributes) table.getCurrentAttributes();
	if (curTabAttr.getConstraintsAttr() == null)
	{
		curTabAttr.setConstraintsAttr(new TableConstraintsAttributes());
	}

	TableAttributes oriTabAttr = (TableAttributes) table.getOriginalAttributes();
	if (oriTabAttr.getConstraintsAttr() == null)
	{
		oriTabAttr.setConstraintsAttr(new TableConstraintsAttributes());
	}
}
	
// OVERRIDDEN METHOD FROM ADMINOBJECT
public void initialize() throws AdminObjectException
{
	// On the first call, an existing table runs the base initialization and then syncs its
	// columns, while a table being created skips base initialization here; later calls just
	// delegate to super.
	if (!isInitialized())
	{
		if (isCreating())
		{
			Vector constraints = getConstraintList();
			if (constraints != null)
			   for (int i=0; i<constraints.size(); i++)
			   {
			       OneTableConstraintAttributes attributes = (OneTableConstraintAttributes) constraints.elementAt(i);
			   }
		}
		else
		{
			super.initialize();
			
			// copy the constraint state of changed columns to the original columns
			TableAttributes currTable = (TableAttributes) ((Table)getParentAdminObject()).getCurrentAttributes();
			TableColumnsAttributes currColumns = currTable.getTableColumnsAttr();		
			TableAttributes origTable = (TableAttributes) ((Table)getParentAdminObject()).getOriginalAttributes();
			TableColumnsAttributes origColumns = origTable.getTableColumnsAttr();		
			// Each changed current column is matched to its original by column ID, not by
			// position; a column with no original counterpart keeps its changed flag and nothing
			// is copied.
			for (int i=0; i<currColumns.getColumnList().size(); i++)
			{
				OneTableColumnAttributes currCol = currColumns.getColumnAt(i);
				if (currCol != null && currCol.getChanged())
				{
					OneTableColumnAttributes origCol = origColumns.getColumnWithID(currCol.getColID());
					if (origCol != null)
					{
						// Clearing the flag makes the copy happen once per change; the fields
						// copied are the primary key flag, both constraint names, the
						// new-constraint flag and nullability.
						currCol.setChanged(false);
						origCol.setPrimaryKeyCol(currCol.getPrimaryKeyCol());
						origCol.setConstraintName(currCol.getConstraintName());
						origCol.setGeneratedConstraintName(currCol.getGeneratedConstraintName());
						origCol.setNewConstraint(currCol.getNewConstraint());
						origCol.setAllowNull(currCol.getAllowNull());
					}
				}
			}
		}
	}
	else
	{
		super.initialize();
	}
}

public ComponentAttributes getCurrentAttributes()
{
	Table table = (Table)getParentAdminObject();
	return ((TableAttributes) table.getCurrentAttributes()).getConstraintsAttr();
}

public ComponentAttributes getOriginalAttributes()
{
	Table table = (Table)getParentAdminObject();
	return	((TableAttributes)table.getOriginalAttributes()).getConstraintsAttr();
}

/**
 * The cast requires obj to be a TableConstraintsAttributes, otherwise a ClassCastException is
 * thrown.
 */
public void setCurrentAttributes(ComponentAttributes obj)
{
	Table table = (Table)getParentAdminObject();
	((TableAttributes) table.getCurrentAttributes()).setConstraintsAttr((TableConstraintsAttributes)obj);
}

public void setOriginalAttributes(ComponentAttributes obj)
{
	Table table = (Table)getParentAdminObject();
	((TableAttributes)table.getOriginalAttributes()).setConstraintsAttr((TableConstraintsAttributes)obj);
}

// CONSTRAINT  METHODS
public int getNumberConstraints() { 
	return getConstraintList().size(); }

/**
 * Returns the live vector, not a copy, so a caller that edits it changes the table's current
 * constraints directly.
 */
public Vector getConstraintList() { 
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	if (current != null)
		return current.m_constraintList; 
	else
		return null;
}

public OneTableConstraintAttributes getConstraintAt(int index) { 
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	// An index that is negative or not below the count gives null instead of an exception; with 3
	// constraints, index 3 returns null.
	if (index >= 0 && index < getNumberConstraints())
		return (OneTableConstraintAttributes)current.m_constraintList.elementAt(index);
	else
		return null;
}

/**
 * A constraint counts as valid when it names at least one column or has a check condition with
 * non-blank text; null attrs, or a check condition of only spaces and no columns, give false.
 */
public boolean isConstraintValid( OneTableConstraintAttributes attrs )
{
    boolean valid = false;

    if ( attrs != null )
    {
        if ( attrs.getColumnNames() != null && ( ! attrs.getColumnNames().isEmpty() ))
            valid = true;
        else if ( attrs.getCheckCondition() != null && attrs.getCheckCondition().trim().length() > 0 )
            valid = true;
    }

    return valid;
}

/**
 * Appends without checking for a duplicate name; setConstraint replaces by name instead.
 */
public void addConstraint(OneTableConstraintAttributes con) { 
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	current.m_constraintList.addElement(con); 
}

public void addConstraintAt(OneTableConstraintAttributes con, int index) { 
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	// There is no range check here, so Vector throws ArrayIndexOutOfBoundsException when index is
	// greater than the size.
	current.m_constraintList.insertElementAt(con, index); 
}

public void removeConstraintAt(int index) { 
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	// An index out of range is ignored silently.
	if (index >= 0 && index < getNumberConstraints())
		current.m_constraintList.removeElementAt(index); 
}

public void removeAllConstraints() { 
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	current.m_constraintList.removeAllElements(); 
}

public OneTableConstraintAttributes getConstraint(String constraintName)
{
	OneTableConstraintAttributes con = null;
	
	// Linear, case-sensitive search by name in which the first match wins; null is returned when
	// none matches.
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	int num = current.m_constraintList.size();
	for (int i=0; i<num; i++)
	{
		OneTableConstraintAttributes c = (OneTableConstraintAttributes)current.m_constraintList.elementAt(i);
		if (c.getConstraintName().equals(constraintName))
		{
			con = c;
			break;
		}
	}
	return con;
}

public OneTableConstraintAttributes getPrimaryKey()
{
	OneTableConstraintAttributes con = null;
	
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	int num = current.m_constraintList.size();
	for (int i=0; i<num; i++)
	{
		OneTableConstraintAttributes c = (OneTableConstraintAttributes)current.m_constraintList.elementAt(i);
		// Compares the type to the literal "PRIMARY" and returns the first such constraint, or
		// null.
		if (c.getConstraintType().equals("PRIMARY"))
		{
			con = c;
			break;
		}
	}
	return con;
}

/*Resets the PK and UK flags of all columns from the current constraints.*/
public void setColumnFlags()
{
	Table table = (Table) getParentAdminObject();
	TableColumnsAttributes tableColAttrs = ((TableAttributes)table.getCurrentAttributes()).getTableColumnsAttr();
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes();

	OneTableColumnAttributes col = null;
	OneTableConstraintAttributes con = null;

	// The first pass clears both key flags on every column, so keys dropped since the last call no
	// longer mark their columns.
	int i=0, num=tableColAttrs.getColumnCount();
	for (i=0; i<num; i++)
	{
		col = tableColAttrs.getColumnAt(i);
		col.setPrimaryKeyCol(false);
		col.setUniqueKeyCol(false);
	}

	num = current.m_constraintList.size();
	Vector cols = null;
	int j=0;
	// The second pass hands each column named by a PRIMARY or UNIQUE constraint to
	// setKeyColWithName with that type; a column in both kinds of constraint is passed once for
	// each.
	for (i=0; i<num; i++)
	{
		con = (OneTableConstraintAttributes)current.m_constraintList.elementAt(i);
		//We need to set the PK and UK columns flag for both in-line and out-of-line constraints
		if ("PRIMARY".equals(con.getConstraintType()) || "UNIQUE".equals(con.getConstraintType()))
		{
			cols = con.getColumnNames();
			for (j=0; j<cols.size(); j++)
			{
				tableColAttrs.setKeyColWithName((String)cols.elementAt(j), con.getConstraintType(), true);
			}
		}
	}
}

public void setConstraint(OneTableConstraintAttributes con)
{
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	int num = current.m_constraintList.size();
	boolean found = false;
	// Replaces the first constraint with the same name in place, keeping its position, or appends
	// when none matches; with [A,B], passing B' gives [A,B'] and passing C gives [A,B,C].
	for (int i=0; i<num; i++)
	{
		OneTableConstraintAttributes c = (OneTableConstraintAttributes)current.m_constraintList.elementAt(i);
		if (c.getConstraintName().equals(con.getConstraintName()))
		{
			current.m_constraintList.setElementAt(con, i);
			found = true;
			break;
		}
	}
	if (!found) addConstraint(con);
}

private void resetConstraintLists()
{
	// Clears both the current and the original list, whereas removeAllConstraints clears only the
	// current one.
	TableConstraintsAttributes current = (TableConstraintsAttributes)getCurrentAttributes(); 
	TableConstraintsAttributes original = (TableConstraintsAttributes)getOriginalAttributes(); 
	current.m_constraintList.removeAllElements();
	original.m_constraintList.removeAllElements();
}

private OneTableConstraintAttributes getOriginalConstraint(String constraintName)
{
	OneTableConstraintAttributes con = null;
	
	// Same name search as getConstraint, but over the original list.
	TableConstraintsAttributes original = (TableConstraintsAttributes)getOriginalAttributes(); 
	int num = original.m_constraintList.size();
	for (int i=0; i<num; i++)
	{
		OneTableConstraintAttributes c = (OneTableConstraintAttributes)original.m_constraintList.elementAt(i);
		if (c.getConstraintName().equals(constraintName))
		{
			con = c;
			break;
		}
	}
	return con;
}

/**
 Gets the SQL Generator for this type

 @return - The SQL Generator for this type
 */
public EMObjectSQLGenerator getSQLGenerator()
{
	if (m_tableConstraintsSQLGenerator == null)
		m_tableConstraintsSQLGenerator = new TableConstraintsSQLGenerator();
	return m_tableConstraintsSQLGenerator;
}
/**
 Gets the Initializer for this type

 @return - this initializer for this type
 */
public EMObjectInitializer getInitializer()
{
	Table table = (Table)getParentAdminObject();
	// Only initialization type 0 creates an initializer; for other types the field is returned as
	// it stands.
	int iniType = table.getInitializationType();
	if (iniType == 0 && m_constraintInitializer == null)
		m_constraintInitializer = new DBTableConstraintsInitializer();
	return m_constraintInitializer;
}
/**
 Gets the XmlInitializer for this type

 @return - this initializer for this type
 */
public EMObjectXmlInitializer getXmlInitializer()
{
		// Uses the shared instance from DBTableConstraintsXmlInitializer rather than a per-object
		// field.
		return DBTableConstraintsXmlInitializer.instance();
}

}

/*
 * Supplies the rows of the configured init parameters table, with a column layout that depends on
 * the database version. Versions below 10 get eight columns; 10 and later get nine, with Comments
 * inserted at index 4 so every later column shifts right by one. The constructor chooses header
 * labels, from the message bundle or English fallbacks, and then sets the comparator flips.
 * getRowDataAt, setRowDataAt and isRowReadOnlyAt each repeat the same version check, so their
 * indexes match the header order.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

/**
 * Data source for initial Init Parameters table's rows in Instance Parameters page.
 * 
 */
public class ConfiguredInitParametersTwoDDS extends InitParametersTwoDDataSource
{

	protected String[] columnNames = null;

	public ConfiguredInitParametersTwoDDS(InitParametersAttributesList paramsList, ResourceBundle msgBundle)
	{
		super(paramsList, msgBundle);
		// Sized for the 10-and-later layout and replaced by an eight-slot array when the version
		// check below is true. i fills each slot in turn, so the label order must match the cases
		// in getRowDataAt.
		columnNames = new String[9];
		int i = 0;
		// databases before 10g have no comments column
		if(VersionUtil.compareVersion(this.getDBVersion(),"10") < 0)
		{
			columnNames = new String[8];
			if(msgBundle == null)
			{
				columnNames[i++] = "Name";
				columnNames[i++] = "Help";
				columnNames[i++] = "Revisions";
				columnNames[i++] = "Value";
				columnNames[i++] = "Type";
				columnNames[i++] = "Basic";
				columnNames[i++] = "Dynamic";
				columnNames[i++] = "Category";
			}
			else
			{
				columnNames[i++] = msgBundle.getString("NAME");
				columnNames[i++] = msgBundle.getString("HELP");
				columnNames[i++] = msgBundle.getString("REVISIONS");
				columnNames[i++] = msgBundle.getString("VALUE");
				columnNames[i++] = msgBundle.getString("TYPE");
				columnNames[i++] = msgBundle.getString("BASIC");
				columnNames[i++] = msgBundle.getString("DYNAMIC");
				columnNames[i++] = msgBundle.getString("CATEGORY");
			}
		}
		else
		{
			if(msgBundle == null)
			{
				columnNames[i++] = "Name";
				columnNames[i++] = "Help";
				columnNames[i++] = "Revisions";
				columnNames[i++] = "Value";
				columnNames[i++] = "Comments";
				columnNames[i++] = "Type";
				columnNames[i++] = "Basic";
				columnNames[i++] = "Dynamic";
				columnNames[i++] = "Category";
			}
			else
			{
				columnNames[i++] = msgBundle.getString("NAME");
				columnNames[i++] = msgBundle.getString("HELP");
				columnNames[i++] = msgBundle.getString("REVISIONS");
				columnNames[i++] = msgBundle.getString("VALUE");
				columnNames[i++] = msgBundle.getString("COMMENTS");
				columnNames[i++] = msgBundle.getString("TYPE");
				columnNames[i++] = msgBundle.getString("BASIC");
				columnNames[i++] = msgBundle.getString("DYNAMIC");
				columnNames[i++] = msgBundle.getString("CATEGORY");
			}
		}
		// Runs after the labels are chosen, and its flip indexes follow the same version test as
		// the label layout.
		this.initRowComparators();
	}

	public void initRowComparators()
	{
		super.initRowComparators();
		setComparatorFlip(1, true); // help column
		setComparatorFlip(2, true); // revisions column
		// Basic and Dynamic sit one column further right when Comments exists; Basic is 5 before
		// version 10 and 6 from 10 on.
		if(VersionUtil.compareVersion(this.getDBVersion(),"10") < 0)
		{
			setComparatorFlip(5, true); // basic column
			setComparatorFlip(6, true); // dynamic column
		}
		else
		{
			setComparatorFlip(6, true); // basic column
			setComparatorFlip(7, true); // dynamic column
		}		
	}

	public String[] getColumnNames()
	{
		return this.columnNames;
	}

	// neither historical changes column nor help column could be edited
	
	public void setRowDataAt(Object row, 
			                             int columnIndex, 
                                         Object obj)
	{
		// Only "Value" and, from 10g on, "Comments" are editable
		OneInitParameterAttribute att = (OneInitParameterAttribute) row;		
		// Any other column index does nothing, and obj is cast to String, so callers must pass
		// text for these columns.
		if (columnIndex == 3)
		{
			att.value = (String) obj;
		}
		else if(columnIndex == 4 &&
				VersionUtil.compareVersion(this.getDBVersion(),"10") >= 0) // comments
		{
			att.updateComment = (String) obj;				
		}
	}
	public Object getRowDataAt(Object row, int columnIndex)
	{
		// before 10g: Name, Help, Revisions, Value, Type, Basic, Dynamic, Category
		// 10g and later: Name, Help, Revisions, Value, Comments, Type, Basic, Dynamic, Category
		OneInitParameterAttribute att = (OneInitParameterAttribute) row;
		// Default for unmatched indexes, a null help id and a zero revision count, so those cells
		// show blank text rather than null.
		Object st = (Object) "";
		switch(columnIndex)
		{
			case 0:
				st = (Object) att.name;
				break;
			case 1:
				if(att.helpID != null)
					st = att.helpID;
				break;
			case 2:
				// A count of 0 leaves the cell blank instead of showing 0.
				if(att.historicalChanges > 0)
				{
					st = new Integer(att.historicalChanges);
				}
				break;
			case 3:
				st = (Object) att.value;
				break;
			case 4:
				if(VersionUtil.compareVersion(this.getDBVersion(),"10") < 0) //9i
				{
					st =	(Object) att.type;
				}
				else
				st = att.updateComment;
				break;							
			case 5:
				if(VersionUtil.compareVersion(this.getDBVersion(),"10") < 0)
				{
					st = new Boolean(att.isBasic);	
				}
				else
				st = (Object) att.type;
			
				break;
			case 6:
				if(VersionUtil.compareVersion(this.getDBVersion(),"10") < 0)
				{
					st = new Boolean(att.isDynamic > 0);
				}
				else
				st =	new Boolean(att.isBasic);
			
				break;
			case 7:
				if(VersionUtil.compareVersion(this.getDBVersion(),"10") < 0)
				{
					// The category value is used as a key into the message bundle, so the cell
					// shows the bundle's text for it rather than the raw value.
					st = getMsgBundle().getString(att.category);
				}
				else
				st = new Boolean(att.isDynamic > 0);					
			 	break;
			case 8:
				st = getMsgBundle().getString(att.category);
				break;
		}
		return st;
	}
	
	// only the value column, and from 10g on the comments column, may be editable
	public boolean isRowReadOnlyAt(Object row, int columnIndex)
	{
		if(columnIndex==3 ||
			(columnIndex==4 &&	VersionUtil.compareVersion(this.getDBVersion(),"10") >= 0))
		{
			// Editable columns defer to the parameter's own read-only flag; every other column is
			// read-only.
			return ((OneInitParameterAttribute)row).isReadOnly;
		}
		return true;   	
	}
}

package oracle.sysman.emo.adm.security.olsoid;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.security.ols.policy.Label;
import oracle.security.ols.policy.LbacException;
import oracle.sysman.db.adm.sec.olsoid.PolicyConstants;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/**
 * An implementation of UIXDataSourc for an Group table. This class maintains
 * the group names,group tags and editable status
 * 
 */
public class GroupTableList extends UIXDataSource implements PolicyConstants
{
    /**
     * Maximum row count of the table.
     */
    public static final int MAX_ROW_COUNT = 2000;

    /**
     * Number of columns in tableList
     */
    private static final int NUM_COLS     = 5;

    /**
     * Column index for long name
     */
    public static final int LONG_NAME_INDEX  = 0;

    /**
     * Column index for short name
     */
    public static final int SHORT_NAME_INDEX = 1;

    /**
     * Column index for num tag
     */
    public static final int NUM_TAG_NAME_INDEX = 2;

    /**
     * Column index for parent name
     */
    public static final int PARENT_NAME_INDEX = 3;

    /**
     *Is editable index.
     */
    public static final int IS_EDITABLE_INDEX = 4;
    
    private Locale            locale           = null;

    /**
     * The following logger is used to log messages
     */

    private static final Category s_log = Category
            .getInstance("olsoid.GroupTableList");

    /**
     * Column data types (0 string, 1 long).
     */
    private static int[]  m_colTypes   = { 0, 
    									   0,
    									   1,
    									   0
    								     };

    
    /**
     * Constructor to initialize the table internals
     * 
     * @param locale
     */
    public GroupTableList(Locale locale)
    {
        // Five columns are created, but m_colTypes lists only four types and the editable flag
        // column has no comparator.
        super(NUM_COLS);
        setLocale(locale);
        setBlockSize(10);

        setComparator(LONG_NAME_INDEX, new UIXDataSourceComparatorString(LONG_NAME_INDEX));
        setComparator(SHORT_NAME_INDEX, new UIXDataSourceComparatorString(SHORT_NAME_INDEX));
        // The num tag column holds Long values where the tag parses, so it gets a numeric
        // comparator.
        setComparator(NUM_TAG_NAME_INDEX, new UIXDataSourceComparatorLong(NUM_TAG_NAME_INDEX));        
        setComparator(PARENT_NAME_INDEX, new UIXDataSourceComparatorString(PARENT_NAME_INDEX));
       

        // Only the num tag column gets a sorting status, so only it is set up for sorting.
        setColumnSortingStatus(NUM_TAG_NAME_INDEX, 2);
    }



    /**
     * Populates the group list with the given groups and marks
     * each of these rows as not editable.
     * @param groupsList
     */
    public void initPolulate(List groupsList)
    {

		 	// Populate the Uix table data source with groups list
	        populate(groupsList);
	        // populate has already written the rows, so this pass overwrites each flag with false;
	        // later calls to populate then keep the short name and tag of these rows.
	        if (null != groupsList)
	        {
	            ListIterator li = groupsList.listIterator();
	            // getStartIndex() is 1-based, so the first item of the list lands at absolute row
	            // start - 1. With start index 11, list item 2 goes to row 12.
	            int startIndex = getStartIndex() - 1;
	            while (li.hasNext())
	            {
	                Label label = (Label) li.next();
	                int absoluteIndex = startIndex + li.previousIndex(); 

	                // Mark the rows as blank/not editable.
	                setDataAt(absoluteIndex, IS_EDITABLE_INDEX, new Boolean(false));	               	                
	                
	            }
	        }
    }
    
    /**
     * This method is used to populate data in internal table object.
     * Rows are only added when the table is empty; rows marked as
     * not editable keep their short name and num tag.
     * 
     * @param groupsList -
     *            list of groups
     */

    public void populate(List groupsList)
    {

        if (null != groupsList)
        {
            ListIterator li = groupsList.listIterator();
            // Rows are addressed from the current page start, so the list is taken to be the rows
            // of that page.
            int startIndex = getStartIndex() - 1;
            
            // Add rows only if the UIX table has none yet
            if(getLength() == 0)
            {
            	// Rows are added only on the first load; later calls overwrite rows in place and
            	// do not resize, so a longer list than the table writes past its end.
            	addRows(groupsList.size());
            	 if(s_log.isDebugEnabled())
                 	s_log.debug("Added " + groupsList.size() + " rows.");     
            }
        
            while (li.hasNext())
            {
                Label label = (Label) li.next();
                int absoluteIndex = startIndex + li.previousIndex(); 
                setDataAt(absoluteIndex, LONG_NAME_INDEX, label.getLongName());
                setDataAt(absoluteIndex, PARENT_NAME_INDEX, label.getParentName());
                
                // The flag is null on a first load, so the row is treated as editable.
                Boolean isEditable = (Boolean) getDataAt(absoluteIndex, IS_EDITABLE_INDEX);
                
                if(s_log.isDebugEnabled())
                	s_log.debug(absoluteIndex + "|" + label.getLongName() + "|"
                                    + label.getShortName() + "|"
                                    + label.getTag() + "|"
                                    + label.getParentName() + "|"
                                    + isEditable);
                
                // Rows marked not editable keep their existing values
                if (null != isEditable && !isEditable.booleanValue())
                {                   
                    // The long and parent names were already refreshed above, while the short
                    // name, tag and flag stay as they were.
                    continue;
                }
                
                setDataAt(absoluteIndex, SHORT_NAME_INDEX, label.getShortName());
                
                // A null or empty tag is stored as null, so getList builds the label with a null
                // tag.
                if (null == label.getTag() || 0 == label.getTag().length())
                {
                	setDataAt(absoluteIndex, NUM_TAG_NAME_INDEX, null);
                }
                else
                {
                	try
                	{
                		// A numeric tag is stored as Long so the numeric comparator can sort it; a
                		// non-numeric one is stored as the raw String, so this column can hold
                		// either type.
                		setDataAt(absoluteIndex, NUM_TAG_NAME_INDEX, new Long(label.getTag()));
                	}
                	catch (Exception e)
                	{                	
                		// Keep the non numeric tag as entered
                		setDataAt(absoluteIndex, NUM_TAG_NAME_INDEX, label.getTag());
                		// The parse failure is logged and is not passed on, so the caller does not
                		// see it.
                		s_log.error("Num Tag entered by the user is non numeric", e);
                	}
                }
                
                // Mark the rows as editable.
                setDataAt(absoluteIndex, IS_EDITABLE_INDEX, new Boolean(true));
            }
        }

    }

    
    
    
    /**
     * This method is used to populate data in internal table object.
     * @param dirCtx -
     *            Directory Context.
     * @param realmDn -
     *            DN of OracleContext being used by OLS.
     * @param policyName -
     *            name of the policy
     * @throws EntDBSecException -
     *             Exception that encapsulates ADM Security exceptions
     */

    public void populate(DirContext dirCtx, String realmDn, String policyName)
            throws EntDBSecException
    {    
        // Reloading keeps the short name and tag of rows already marked not editable, because of
        // the rule in populate(List).
        List groupsList = PolicyManager.getGroups(dirCtx, realmDn, policyName, getLocale());
        populate(groupsList);
    }
    
    
    
    /**
     * This method is used to populate new selected groups to existing data.
     * @param groupsList
     */
    public void populateNew(List groupsList)
    {
        // Add all new groups to the existing list
    	if (null != groupsList)
        {
            // Each new group is appended at the end of the table, whatever the current page.
            ListIterator li = groupsList.listIterator();
            while (li.hasNext())
            {
                Label label = (Label) li.next();               
                
                // Add the group only if it is not already in the table
                if (false == isComponentExistingInUix(label.getShortName()))
                {
            		addRows(1);
                    int uixTableLength = getLength() - 1;
                                        
                    if(s_log.isDebugEnabled())
	                	s_log.debug(uixTableLength + "|" + label.getLongName() + "|"
	                                    + label.getShortName() + "|"
	                                    + label.getTag());
                                        
                    setDataAt(uixTableLength, LONG_NAME_INDEX, label.getLongName());
                    setDataAt(uixTableLength, SHORT_NAME_INDEX, label.getShortName());
                    // As in populate, a null or empty tag is stored as null and a non-numeric
                    // tag is kept as entered.
                    if (null == label.getTag() || 0 == label.getTag().length())
                    {
                    	setDataAt(uixTableLength, NUM_TAG_NAME_INDEX, null);
                    }
                    else
                    {
                    	try
                    	{
                    		setDataAt(uixTableLength, NUM_TAG_NAME_INDEX, new Long(label.getTag()));
                    	}
                    	catch (NumberFormatException e)
                    	{
                    		setDataAt(uixTableLength, NUM_TAG_NAME_INDEX, label.getTag());
                    		s_log.error("Num Tag of the selected group is non numeric", e);
                    	}
                    }
                    setDataAt(uixTableLength, PARENT_NAME_INDEX, label.getParentName());
                    // New groups are marked not editable, so a later populate leaves their short
                    // name and tag alone.
                    setDataAt(uixTableLength, IS_EDITABLE_INDEX, new Boolean(false));
                                        
                    if(s_log.isDebugEnabled())
                    	s_log.debug("Added Group '" + label.getLongName() + "' to the Group table list.");
                }
                else
                {
                	if(s_log.isDebugEnabled())
                    	s_log.debug("Selected Group '" + label.getLongName() + "' already exists in the table.");
                }
           }
        }
        else
        {
        	// This is reached only for a null list; an empty list just adds nothing.
        	s_log.info("Group List is either null or empty.");
        }
    	
    }
    
    /**
     * This method is used to check whether the short name passed
     * exists in the UIX table, ignoring case.
     * 
     * @param shortName
     * @return true if a row with this short name exists
     */
    public boolean isComponentExistingInUix(String shortName)
    {
    	
    	boolean isExisting = false;
    	
    	// A blank short name never matches
    	if(null == shortName || shortName.trim().length() == 0)
    		return isExisting;
    	
    	int size = getLength();
    	// This is a linear scan over every row, not only the current page.
    	for(int i = 0; i < size ; i++) 
    	{
    		// The cast assumes the short name column holds only Strings or null.
    		String shortNameInUix = (String) getDataAt(i, SHORT_NAME_INDEX);
    		        				
    		if(null != shortNameInUix && shortNameInUix.trim().length() != 0)
    		{
    		   if(shortNameInUix.equalsIgnoreCase(shortName))
    			{
    				isExisting = true;
    				break;
    			}
    		}
    	}
    	
    	return isExisting;
    }
    
    /**
     * This method is used to add five rows.
     */
    public void add5Rows()
    {
    	// The five added rows are blank, so every column reads null and the flag null counts as
    	// editable.
    	super.addRows(5);
	
    }

   
    /**
     * This is an overridden method of UIXDataSource.selectValue()
     * 
     * @param context -
     *            rendering context
     * @param select -
     *            object selection
     * @return object -- if select equals 0 is long name ; if select equals 1 is
     *         is short name ; if select equals 2 is num tag ; if select equals
     *         3 is parent name ; if select equals 4 is isEditable ;
     */
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;

        
        if (select.equals("0"))
        {
            retObj = getDataAt(m_rowIndex, LONG_NAME_INDEX);
        }
        else if (select.equals("1"))
        {
            retObj = getDataAt(m_rowIndex, SHORT_NAME_INDEX);
        }
        else if (select.equals("2"))
        {
            retObj = getDataAt(m_rowIndex, NUM_TAG_NAME_INDEX);
        }
        else if (select.equals("3"))
        {
            retObj = getDataAt(m_rowIndex, PARENT_NAME_INDEX);
        }
        else if (select.equals("4"))
        {
            retObj = getDataAt(m_rowIndex, IS_EDITABLE_INDEX); 
        }
        else if (select.equals("readOnly"))
        {
        	// readOnly is the inverse of the flag, and a null flag gives false, so blank rows can
        	// be edited.
        	Boolean isEditable = (Boolean) getDataAt(m_rowIndex, IS_EDITABLE_INDEX);     
        	
        	if(null != isEditable && !isEditable.booleanValue())
            {
        		retObj = new Boolean(true);
            }
        	else
        		retObj = new Boolean(false);
        }
        else if (select.equals("hide"))
        {
        	// hide is true when rows exist; its meaning is set by whoever reads this key.
        	if (getLength() == 0)
        		retObj = new Boolean(false);
        	else
        		retObj = new Boolean(true);
        }
        else if(select.equals("tableAlterText"))
        {
        	// This key always returns null rather than the superclass value.
        	retObj = null;
        }
        else
        {
            retObj = super.selectValue(context, select);
        }

        return retObj;
    }
    
    /**
     * This returns the superclass start index, which is 1-based as used by the relative-index
     * methods below.
     */
    public int getStartIndex()
    {
        return super.getStartIndex();  
    }
    
    public int getRowCount()
    {
        return super.getRowCount();
    }
    
    /**
     * Gets the OLS specific information associated with this component as a List object.
     * 
     * @return List of OLS Label objects
     */
    public List getList()
    {
    	if(s_log.isDebugEnabled())
        	s_log.debug("Entered getList()");
    	
    	int length = getLength();
    	List groupsList = new ArrayList(length);
        
        for(int rowIndex = 0; rowIndex < length; rowIndex++)
        {
        	// Every row is read, not only the current page, so blank added rows become labels with
        	// null fields.
        	String longName = (String) getDataAt(rowIndex, LONG_NAME_INDEX);
        	String shortName = (String) getDataAt(rowIndex, SHORT_NAME_INDEX);
        	Object objNumTag = getDataAt(rowIndex, NUM_TAG_NAME_INDEX);
        	Long longNumTag = null;
        	String numTag = null;
        	
        	if(null != objNumTag)
        	{
        		// The tag is a Long when it parsed and a String when it did not, so it is turned
        		// back into text either way.
        		if(objNumTag instanceof Long)
        		{
        			longNumTag = (Long) objNumTag;
        			numTag = longNumTag.toString();
        		}
        		else
        			numTag = objNumTag.toString();        			
        	}
        	
        	String parent = (String) getDataAt(rowIndex, PARENT_NAME_INDEX);
        	
        	Label label = new Label(numTag, shortName, longName, parent);
        	
        	if(s_log.isDebugEnabled())
        		s_log.debug(rowIndex + "|" + label.getLongName() + "|"
                        + label.getShortName() + "|"
                        + label.getTag() + "|"
                        + label.getParentName());
        	groupsList.add(label);
        }
        
        if(s_log.isDebugEnabled())
        	s_log.debug("Added " + groupsList.size() + " groups to the list from " + length + "in UIXTableList.");
        
        if(s_log.isDebugEnabled())
        	s_log.debug("Exiting getList()");
        
        return groupsList;
    }
    
    /**
     * @param removeIndex -- index of the row to delete
     */
    public void removeRow(int removeIndex)
    {
        super.removeRow(removeIndex);
    }
    
    
    
    /**
     * Unlike removeRow this removes a row by its index relative to the
     * current page, as the UIX table knows only the absolute index
     * @param removeRelativeIndex
     */
    public void removeRelativeRow(int removeRelativeIndex)
    {
        // The start index is 1-based: with start 21, relative row 0 is absolute row 20.
        int startIndex = getStartIndex() - 1;
        int relativeIndex = startIndex + removeRelativeIndex;
        super.removeRow(relativeIndex);
    }
    
    
    /**
     * Uses the same 1-based page offset as removeRelativeRow.
     */
    public Object getRelativeDataAt(int rowIndex, int columnIndex)
    {
        int startIndex = getStartIndex() - 1;
        int relativeIndex = startIndex + rowIndex;
        return getDataAt(relativeIndex, columnIndex);
    }
    
    
    /**
     * This is a command-line check that loads groups from a directory and prints them.
     */
    public static void main(String[] args)
    {
        String host = "ldap.example";
        String port = "389";
        String bind = "cn=orcladmin";
        String pass = "PASSWORD_PLACEHOLDER";
        Locale locale = Locale.getDefault();
        String realmDn = "dc=example,dc=com";

        DirContext dirContext = null;
        try
        {
            dirContext = PolicyManager.initOIDContext(host, port, bind, pass);
            GroupTableList tableList = new GroupTableList(locale);
            tableList.populate(dirContext, realmDn, "SADM");
            List levels = tableList.getList();
            ListIterator li = levels.listIterator();
            while (li.hasNext())
            {
                Label label = (Label) li.next();
                System.out.println(li.previousIndex() + "|"
                        + label.getLongName() + "|" + label.getShortName()
                        + "|" + label.getTag() + "|"
                        + label.getParentName());
            }
        }
        catch (NamingException e)
        {
            e.printStackTrace();
        }
        catch (LbacException e)
        {
            e.printStackTrace();
        }
        catch (EntDBSecException e)
        {
            e.printStackTrace();
        }

    }

}

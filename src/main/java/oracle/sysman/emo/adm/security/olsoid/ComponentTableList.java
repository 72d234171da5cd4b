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
 * The utility class to populate the UIX table, methods to get the levels or
 * compartments from the OID and populate them in the UIX table and also get the
 * list of components available in the UIX table.
 */
public class ComponentTableList extends UIXDataSource implements
        PolicyConstants
{
    /**
     * Maximum rows that the UIX table can display
     */
    public static final int MAX_ROW_COUNT = 2000;
    /**
     * Number of columns that will be displayed in the UIX table
     */
    private static final int NUM_COLS = 4;
    /**
     * Column index to store the Long Name of the component
     */
    public static final int LONG_NAME_INDEX = 0;
    /**
     * Column index to store the Short Name of the component
     */
    public static final int SHORT_NAME_INDEX = 1;
    /**
     * Column index to store the Num Tag of the component
     */
    public static final int NUM_TAG_NAME_INDEX = 2;
    /**
     * Column index to store the whether the component is editable or not
     */
    public static final int IS_EDITABLE_INDEX = 3;

    private Boolean editing = new Boolean(false);
    // Given the locale in the constructor.
    private Locale locale = null;

    /**
     * Constant for OLS Logging
     */
    private static final Category s_log = Category
            .getInstance("olsoid.ComponentTableList");

    /**
     * Column types
     */
    private static int[] m_colTypes =
    { 0, 0, 1 };

    /**
     * Public Constructor
     * @param locale Locale to be used for JNDI Operations
     */
    public ComponentTableList(Locale locale)
    {
        this();
        // Populate the Level list, used by the jspx pages
        setLocale(locale);
    }

    /**
     * Public Constructor
     */
    public ComponentTableList(Locale locale, boolean isEditng)
    {
        this();
        // Populate the Level list, used by the jspx pages
        setLocale(locale);
        setEditing(isEditng);
    }

    /**
     * Private Constructor that sets up the columns, block size and sorting.
     */
    private ComponentTableList()
    {
        // We have four columns to display in the srw table
        super(NUM_COLS);
        // Number of rows per block; 10 is used as the default.
        setBlockSize(10);
        // Define comparator for each column to be used in sorting
        setComparator(LONG_NAME_INDEX, new UIXDataSourceComparatorString(
                LONG_NAME_INDEX));
        setComparator(SHORT_NAME_INDEX, new UIXDataSourceComparatorString(
                SHORT_NAME_INDEX));
        setComparator(NUM_TAG_NAME_INDEX, new UIXDataSourceComparatorLong(
                NUM_TAG_NAME_INDEX));
        // Default column which the UIX uses when an asc or desc is clicked but
        // a column is not selected.
        // By default the NUM_TAG_NAME_INDEX is used as the sorting column
        setColumnSortingStatus(NUM_TAG_NAME_INDEX, 2);
    }

    /**
     * Populates the list of Levels available in the UIX List and these are
     * non-editable (<code>setDataAt(absoluteIndex, IS_EDITABLE_INDEX, new
     * Boolean(false))</code>). Set the IS_EDITABLE_INDEX cell value to false
     * for each of the rows.
     * 
     * @param components
     */
    public void initPolulate(List components)
    {
        // First time populating the list
        populate(components);

        // A null list adds no rows and changes no cells, but the populate call above has already
        // run and skipped it in the same way.
        if (components != null)
        {
            ListIterator li = components.listIterator();
            // Because all components should be
            // non-editable
            int startIndex = getStartIndex() - 1;

            while (li.hasNext())
            {
                Label label = (Label) li.next();

                // li.previousIndex() is the position of the label just returned, so with a start
                // index of 11 the first label lands on absolute row 10 and the third on row 12.
                int absoluteIndex = startIndex + li.previousIndex();
                // All coming from the database would be
                // non-editable, so set
                // the editable cell value to false.
                setDataAt(absoluteIndex, IS_EDITABLE_INDEX, new Boolean(false));
            }
        }
    }

    /**
     * Populates the UIX list with the list of components. Mainly this method
     * would be helpful first time when populating the levels for the first
     * time, or when populating the compartments for the first time.
     * 
     * @param components
     *            List of components (Levels or Compartments)
     */
    public void populate(List components)
    {
        if (components != null)
        {
            ListIterator li = components.listIterator();

            // getStartIndex() is one-based while the row indexes used by setDataAt are zero-based,
            // so one is subtracted; every component is then written relative to the first row of
            // the current block.
            int startIndex = getStartIndex() - 1;

            // Rows are only added when the table is empty, so a second populate on a filled table
            // overwrites existing rows in place, and a longer list than the table has rows writes
            // past its end.
            if (getLength() == 0)
            {

                addRows(components.size());
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("Added " + components.size() + " rows.");
                }
            }

            while (li.hasNext())
            {
                Label label = (Label) li.next();

                int absoluteIndex = startIndex + li.previousIndex();

                // log the values for debugging purpose.
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(absoluteIndex + "|" + label.getLongName() + "|"
                            + label.getShortName() + "|" + label.getTag());
                }

                // After the component is saved in the OID server
                // we should only set the Long Name
                setDataAt(absoluteIndex, LONG_NAME_INDEX, label.getLongName());

                // Check to see whether the component is editable or not,
                // if it is not editable then the short name or the editable
                // cell values need not be set.
                Boolean isEditable = (Boolean) getDataAt(absoluteIndex,
                        IS_EDITABLE_INDEX);
                // A null flag means the row has never been filled, so it is treated as editable;
                // rows marked false keep their short name and tag and only get the long name
                // refreshed.
                if (isEditable == null || isEditable.booleanValue())
                {
                    setDataAt(absoluteIndex, SHORT_NAME_INDEX, label
                            .getShortName());
                    // An empty or null tag clears the cell rather than leaving an old tag in the
                    // row.
                    if (label.getTag() != null && label.getTag().length() != 0)
                    {
                        try
                        {
                            // To handle the non numeric values entered into the
                            // TAG
                            setDataAt(absoluteIndex, NUM_TAG_NAME_INDEX, new Long(
                                    label.getTag()));

                        } catch (Exception e)
                        {
                            // A tag that does not parse as a number is kept as the raw string, so
                            // this column can hold either a Long or a String; getList and the Long
                            // comparator meet both kinds.
                            setDataAt(absoluteIndex, NUM_TAG_NAME_INDEX, label
                                    .getTag());
                            s_log.error(
                                    "Num Tag entered by the user is non numeric",
                                    e);
                        }
                    } else
                    {
                        setDataAt(absoluteIndex, NUM_TAG_NAME_INDEX, null);
                    }
                    // Set the Editable flag to true, so that in the populate
                    // method
                    // we should be over writting the label.getShortName() and
                    // tag. The upate call is not required every time.
                    setDataAt(absoluteIndex, IS_EDITABLE_INDEX, new Boolean(
                            true));
                }

            } // while ends here

        } // components not null ends here
    }

    /**
     * Will be called inside the jspx pages to populate the components of the
     * policy and the type will be either "level" or "compartments"
     * 
     * @param dirCtx
     * @param realmDn
     * @param policyName
     * @param componentType
     */
    public void populate(DirContext dirCtx, String realmDn, String policyName,
            String componentType) throws EntDBSecException
    {
        // Any component type other than "level" or "compartments" is ignored and leaves the table
        // unchanged; a null type throws NullPointerException here.
        if (componentType.equals("level"))
        {
            List levels = PolicyManager.getLevels(dirCtx, realmDn, policyName,
                    getLocale());
            populate(levels);
        } else if (componentType.equals("compartments"))
        {
            List compartments = PolicyManager.getCompartments(dirCtx, realmDn,
                    policyName, getLocale());
            populate(compartments);
        }
    }

    /**
     * This method is to append the new components to the existing components.
     * This would be used when the user press "Add..." button in the Levels page
     * or the Compartments Page.
     * 
     * @param components
     */
    public void populateNew(List components)
    {
        // Labels whose short name already appears in the table, compared case-insensitively, are
        // skipped, so the same list can be appended twice without duplicating rows.
        if (components != null)
        {
            ListIterator li = components.listIterator();

            while (li.hasNext())
            {
                Label label = (Label) li.next();
                // Add the component to the component list only if it is not
                // existing in the UIX table.
                if (!isComponentExistingInUix(label.getShortName()))
                {
                    // One row needs to be added
                    addRows(1);
                    // we have added new row so the size
                    // of the table would increase by 1 and therefore
                    // the index of the added row would be one less than the new
                    // size of the table
                    int uixTableLength = getLength() - 1;

                    // log the values for debugging purpose.
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug(uixTableLength + "|" + label.getLongName()
                                + "|" + label.getShortName() + "|"
                                + label.getTag());
                    }
                    setDataAt(uixTableLength, LONG_NAME_INDEX, label
                            .getLongName());
                    setDataAt(uixTableLength, SHORT_NAME_INDEX, label
                            .getShortName());
                    // As in populate, a null or empty tag leaves the cell empty and a
                    // non-numeric tag is kept as the raw string.
                    if (label.getTag() != null && label.getTag().length() != 0)
                    {
                        try
                        {
                            setDataAt(uixTableLength, NUM_TAG_NAME_INDEX, new Long(label
                                    .getTag()));
                        } catch (NumberFormatException e)
                        {
                            setDataAt(uixTableLength, NUM_TAG_NAME_INDEX, label
                                    .getTag());
                        }
                    }
                    // The added row is marked as non-editable
                    setDataAt(uixTableLength, IS_EDITABLE_INDEX, new Boolean(
                            false));

                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("Added Component '"
                                + label.getLongName()
                                + "' to the Component table list.");
                    }
                } else
                {
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("Selected Component '"
                                + label.getLongName()
                                + "' already exists in the table.");
                    }
                }

            }
        } // if components_list is non-null ends here
        else
        {
            s_log.info("Component List is either null or empty.");
        }

    }

    /**
     * This method checks whether the component being added into the UIX list
     * already exists in the UIX list or not. If it exists then don't add the
     * component into the UIX list.
     * 
     * @param shortName
     * @return true - if component is already in the UIX list. False - if the
     *         component is not the UIX list.
     */
    public boolean isComponentExistingInUix(String shortName)
    {
        boolean isExisting = false;
        // A null or blank short name is never reported as existing, so such labels are always
        // appended by populateNew.
        if (shortName != null && shortName.trim().length() != 0)
        {
            int size = getLength();

            for (int i = 0; i < size; i++)
            {
                String shortNameInUix = (String) getDataAt(i, SHORT_NAME_INDEX);
                if (shortNameInUix != null
                        && shortNameInUix.trim().length() != 0
                        && shortNameInUix.equalsIgnoreCase(shortName))
                {
                    isExisting = true;
                    break;
                }
            } // for i ends here
        } // shortName is not empty or null ends here
        return isExisting;
    }

    // NOTE: This method is an overridden method that is invoked by UIX Table.
    // DO NOT change the signature of this method.
    @Override
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;
        // The select keys "0" to "3" match the column index constants; any other key not handled
        // below falls through to the superclass.
        if (select.equals("0"))
        {
            retObj = getDataAt(m_rowIndex, LONG_NAME_INDEX);
        } else if (select.equals("1"))
        {
            retObj = getDataAt(m_rowIndex, SHORT_NAME_INDEX);
        } else if (select.equals("2"))
        {
            retObj = getDataAt(m_rowIndex, NUM_TAG_NAME_INDEX);
        } else if (select.equals("3"))
        {
            retObj = getDataAt(m_rowIndex, IS_EDITABLE_INDEX);
        } else if (select.equals("readOnly"))
        {
            Boolean isEditable = (Boolean) getDataAt(m_rowIndex,
                    IS_EDITABLE_INDEX);
            // Only an explicit false flag makes the row read-only; rows with no flag yet, such as
            // blank rows from add5Rows, stay writable.
            if (isEditable != null && !(isEditable).booleanValue())
            {
                retObj = new Boolean(true);
            } else
            {
                retObj = new Boolean(false);
            }
        } else if (select.equals("hide"))
        {
            // "hide" is true whenever the table has at least one row and false only when it is
            // empty.
            if (getLength() == 0)
            {
                retObj = new Boolean(false);
            } else
            {
                retObj = new Boolean(true);
            }
        } else
        {
            retObj = super.selectValue(context, select);
        }
        return retObj;
    }

    /**
     * Resets to the size of zero, that is removing all the rows.
     */
    @Override
    public void reset()
    {
        super.reset();
    }

    /**
     * Adds five blank rows to the UIX table that the user could fill in.
     */
    public void add5Rows()
    {
        super.addRows(5);
    }

    /**
     * Returns the list of Levels or Compartments currently available in the UIX
     * list.
     * 
     * @return list of components
     */
    public List getList()
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entered getList()");
        }
        int length = getLength();
        List components = new ArrayList(length);

        for (int rowIndex = 0; rowIndex < length; rowIndex++)
        {

            String longName = (String) getDataAt(rowIndex, LONG_NAME_INDEX);
            String shortName = (String) getDataAt(rowIndex, SHORT_NAME_INDEX);
            Object objNumTag = getDataAt(rowIndex, NUM_TAG_NAME_INDEX);
            Long longNumTag = null;
            String numTag = null;

            // The tag cell may hold a Long, a String kept from a failed parse, or null; all are
            // turned back into the string form that Label takes.
            if (objNumTag != null)
            {
                if (objNumTag instanceof Long)
                {
                    longNumTag = (Long) objNumTag;
                    numTag = longNumTag.toString();
                } else
                {
                    numTag = objNumTag.toString();
                }
            }
            // Rows are returned in stored order, including blank rows whose cells are all null.
            Label label = new Label(numTag, shortName, longName);
            if (s_log.isDebugEnabled())
            {
                s_log.debug(rowIndex + "|" + label.getLongName() + "|"
                        + label.getShortName() + "|" + label.getTag() + "|"
                        + label.getParentName());
            }
            components.add(label);

        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Added " + components.size()
                    + " components to the list from " + length + "in "
                    + "UIXTableList.");
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Exiting getList()");
        }
        return components;
    }

    /**
     * needed for the sorting and row selection
     * 
     * @param removeIndex
     */
    @Override
    public void removeRow(int removeIndex)
    {
        super.removeRow(removeIndex);
    }

    /**
     * needed for use with row selection because selection will not work with
     * sorting otherwise
     * 
     * @param removeRelativeIndex
     */
    public void removeRelativeRow(int removeRelativeIndex)
    {
        // The index is relative to the current block: with a start index of 21, relative row 3
        // removes absolute row 22.
        int startIndex = getStartIndex() - 1;
        int relativeIndex = startIndex + removeRelativeIndex;
        super.removeRow(relativeIndex);
    }

    /**
     * needed for use with row selection because selection will not work with
     * sorting otherwise
     * 
     * @param rowIndex
     * @param columnIndex
     * @return the cell value at the row relative to the current start index
     */
    public Object getRelativeDataAt(int rowIndex, int columnIndex)
    {
        // Uses the same block-relative mapping as removeRelativeRow.
        int startIndex = getStartIndex() - 1;
        int relativeIndex = startIndex + rowIndex;
        return getDataAt(relativeIndex, columnIndex);
    }

    /**
     * Unit Test for this class
     */
    public static void main(String[] args)
    {
        String host = "ldap-host.example";
        String port = "389";
        String bind = "cn=orcladmin";
        String pass = "<password>";
        Locale locale = Locale.getDefault();
        String realmDn = "dc=example,dc=com";

        try
        {
            DirContext dirContext = PolicyManager.initOIDContext(host, port,
                    bind, pass);

            ComponentTableList tableList = new ComponentTableList(locale);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("--- Levels ---");
            }

            tableList.populate(dirContext, realmDn, "SADM", "level");
            List levels = tableList.getList();
            ListIterator li = levels.listIterator();

            while (li.hasNext())
            {
                Label label = (Label) li.next();
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(li.previousIndex() + "|" + label.getLongName()
                            + "|" + label.getShortName() + "|"
                            + label.getTag() + "|" + label.getParentName());
                }

            }
            if (s_log.isDebugEnabled())
            {
                s_log.debug("--- Compartments ---");
            }
            // The table is emptied before loading compartments; otherwise populate would find rows
            // present, add none, and overwrite the level rows in place.
            tableList.reset();
            tableList.populate(dirContext, realmDn, "SADM", "compartments");

            List compartments = tableList.getList();
            ListIterator compartmentIterator = compartments.listIterator();

            while (compartmentIterator.hasNext())
            {
                Label label = (Label) compartmentIterator.next();
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(compartmentIterator.previousIndex() + "|"
                            + label.getLongName() + "|" + label.getShortName()
                            + "|" + label.getTag() + "|"
                            + label.getParentName());
                }

            }

        } catch (NamingException e)
        {
            e.printStackTrace();
        } catch (LbacException e)
        {
            e.printStackTrace();
        } catch (EntDBSecException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param isEditing
     *            The editing to set.
     */
    public void setEditing(boolean isEditing)
    {
        this.editing = new Boolean(isEditing);
    }

    /**
     * @return Returns the editing.
     */
    public Boolean isEditing()
    {
        return editing;
    }

}

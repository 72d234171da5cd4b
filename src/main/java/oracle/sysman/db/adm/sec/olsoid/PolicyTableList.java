/*
 * Turns a list of policy summaries into a sortable, paged five-column table for the policy list
 * page, and answers the page's value lookups for each row. Rows are filled either from a list the
 * caller supplies or from the directory through PolicyManager, with the name and column as strings
 * and the three counts as Long values. The constructor fixes the page size, the per-column
 * comparators and the default sort, so those settings are in place before any row is added.
 */
package oracle.sysman.db.adm.sec.olsoid;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.olsoid.PolicyManager;
import oracle.sysman.emo.adm.security.olsoid.PolicySummary;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class PolicyTableList extends UIXDataSource implements PolicyConstants
{
    public static final int MAX_ROW_COUNT = 20;
 
    /**
     * Must equal the number of column index constants below and the length of m_colTypes, since
     * the constructor indexes m_colTypes up to NUM_COLS - 1.
     */
    private static final int NUM_COLS = 5;

    public static final int POLICY_NAME_INDEX = 0;
    public static final int COLUMN_NAME_INDEX = 1;
    public static final int NUM_SUBSCRIBED_DATABASES_INDEX = 2;
    public static final int NUM_USER_PROFILES_INDEX = 3;
    public static final int NUM_POLICY_ADMINS_INDEX = 4;

    public static final String POLICY_DESTINATION = "policyDestination";

    private Locale locale = null;
    private static final Category s_log = Category.getInstance("olsoid.PolicyTableList");
    // column data types: 0 = string, 1 = number
    private static int[] m_colTypes = new int[] {0, 0, 1, 1, 1};

    public PolicyTableList(Locale locale)
    {
        super(NUM_COLS);

        int index;
        
        this.setLocale(locale);
        this.setBlockSize(BLOCK_SIZE);

        //Collate Integer columns as well
        for (index = 0 ; index < NUM_COLS ; index++) 
        {
            // Every column first gets status 1; the call after the loop then changes the policy
            // name column to 2, so that call must stay after the loop.
            this.setColumnSortingStatus(index, 1);
            if (m_colTypes[index] == 1)
                this.setComparator(index, new UIXDataSourceComparatorLong(index));
            else
                this.setComparator(index, new UIXDataSourceComparatorString(index));
        }

        //Always default to ascending sort order
        this.setColumnSortingStatus(POLICY_NAME_INDEX, 2);
    }

    /**
     * A null summary adds nothing; otherwise one row is appended and the new last row, at
     * getLength() - 1, is filled.
     */
    public void add(PolicySummary summary)
   {
       if (null == summary)
           return;
       addRows(1);

       int index = super.getLength() - 1;
       if (s_log.isDebugEnabled())
         s_log.debug(index + "|" + summary.getPolicyName() + "|" + summary.getColumnName() +"|" + summary.getNumOfSubscribedDatabases() + "|" + summary.getNumOfUserProfiles() + "|" + summary.getNumOfPolicyAdmins());
       this.setDataAt(index, POLICY_NAME_INDEX, summary.getPolicyName());
       this.setDataAt(index, COLUMN_NAME_INDEX, summary.getColumnName());
       // Each count goes through toString and new Long, so a count that is not a whole number
       // throws NumberFormatException and a null count throws NullPointerException.
       this.setDataAt(index, NUM_SUBSCRIBED_DATABASES_INDEX, new Long(summary.getNumOfSubscribedDatabases().toString()));
       this.setDataAt(index, NUM_USER_PROFILES_INDEX, new Long(summary.getNumOfUserProfiles().toString()));
       this.setDataAt(index, NUM_POLICY_ADMINS_INDEX, new Long(summary.getNumOfPolicyAdmins().toString()));

   }

    /**
     * A null list adds nothing; each summary is written at its position in the list, so the table
     * must be empty first for each summary to land in the row just added for it.
     */
    public void populate(List policies)
    {
        if (policies != null)
        {
            for (ListIterator li = policies.listIterator(); li.hasNext();)
            {
                PolicySummary summary = (PolicySummary)li.next();
                if (s_log.isDebugEnabled())
                  s_log.debug(li.previousIndex() + "|" + summary.getPolicyName() + "|" + summary.getColumnName() +"|" + summary.getNumOfSubscribedDatabases() + "|" + summary.getNumOfUserProfiles() + "|" + summary.getNumOfPolicyAdmins());
                addRows(1);
                this.setDataAt(li.previousIndex(), POLICY_NAME_INDEX, summary.getPolicyName());
                this.setDataAt(li.previousIndex(), COLUMN_NAME_INDEX, summary.getColumnName());
                this.setDataAt(li.previousIndex(), NUM_SUBSCRIBED_DATABASES_INDEX, new Long(summary.getNumOfSubscribedDatabases().toString()));
                this.setDataAt(li.previousIndex(), NUM_USER_PROFILES_INDEX, new Long(summary.getNumOfUserProfiles().toString()));
                this.setDataAt(li.previousIndex(), NUM_POLICY_ADMINS_INDEX, new Long(summary.getNumOfPolicyAdmins().toString()));
            }
        }
    }

    /**
     * Loads the summaries from the directory for the given realm with this table's locale; an
     * EntDBSecException from the load passes to the caller and no rows are added.
     */
    public void populate(DirContext dirCtx, String realmDn) throws EntDBSecException
    {
        List policies = PolicyManager.getPoliciesSummary(dirCtx, realmDn, getLocale());
        populate(policies);
    }

    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj  = null;
        
        // Selects are matched against the constant names as text, e.g. "POLICY_NAME_INDEX", not
        // against their int values; a null select throws NullPointerException.
        if (select.equals("POLICY_NAME_INDEX")) {
            retObj = getDataAt(m_rowIndex, POLICY_NAME_INDEX);
        } else if (select.equals("COLUMN_NAME_INDEX")) {
            retObj = getDataAt(m_rowIndex, COLUMN_NAME_INDEX);
        } else if (select.equals("NUM_SUBSCRIBED_DATABASES_INDEX")) {
            retObj = getDataAt(m_rowIndex, NUM_SUBSCRIBED_DATABASES_INDEX);
        } else if (select.equals("NUM_USER_PROFILES_INDEX")) {
            retObj = getDataAt(m_rowIndex, NUM_USER_PROFILES_INDEX);
        } else if (select.equals("NUM_POLICY_ADMINS_INDEX")) {
            retObj = getDataAt(m_rowIndex, NUM_POLICY_ADMINS_INDEX);
        } else if (select.equals("policyDestination")) {
            String policyName = (String) getDataAt(m_rowIndex, POLICY_NAME_INDEX);
            // For a row whose policy name is HR this gives POLICY_CONTROLLER_URL followed by
            // "?event=view&&policyName=HR".
            StringBuffer destinationUrl = new StringBuffer(POLICY_CONTROLLER_URL);
            destinationUrl.append("?");
            destinationUrl.append("event");
            destinationUrl.append("=");
            destinationUrl.append("view");
            destinationUrl.append("&&");
            destinationUrl.append(POLICY_NAME);
            destinationUrl.append("=");
            destinationUrl.append(policyName);
            retObj = destinationUrl.toString();
        } else if (select.equals("hide")) {
            // Returns false for an empty table and true once any row exists.
            if (getLength() == 0)
                retObj = new Boolean(false);
            else
               retObj = new Boolean(true);
        } else 
        {
            // Any other select is left to the superclass.
            retObj = super.selectValue(context, select);
        }

        return retObj;
    }

    public void removeRow(int removeIndex)
    {
        super.removeRow(removeIndex);
    }

    // used when it is necessary to know the relative row index instead of the absolute row 
    // index, Ex: inside a nested pageObject
    public void removeRelativeRow(int removeRelativeIndex)
    {
        // startIndex is set to one less than the first index that is displayed on the current page
        int startIndex = this.getStartIndex() - 1;
        // With getStartIndex() returning 11 and a relative index of 2, startIndex is 10 and row 12
        // is removed.
        int relativeIndex = startIndex + removeRelativeIndex;
        super.removeRow(relativeIndex);
    }

    // used when it is necessary to know the relative row index instead of the absolute row 
    // index, Ex: inside a nested pageObject
    public Object getRelativeDataAt(int rowIndex, int columnIndex)
    {
        // startIndex is set to one less than the first index that is displayed on the current page
        int startIndex = this.getStartIndex() - 1;
        // Uses the same offset as removeRelativeRow, e.g. getStartIndex() 11 and rowIndex 1 read
        // row 11.
        int relativeIndex = startIndex + rowIndex;
        return getDataAt(relativeIndex, columnIndex);
    }

}

/*
 * Presents a policy's user profiles as a sortable four-column table with a block size of ten for
 * the UIX rendering layer. populate asks UserProfileManager for profile summaries and writes each
 * into a new row: name, maximum read label, maximum write label and privileges. During rendering,
 * selectValue answers per-row keys from the current row index, including a link to the profile
 * view page. The relative helpers turn an index within the displayed block into an absolute row
 * number.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.sec.olsoid.UserProfileConstants;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class UserProfileTableList extends UIXDataSource
  implements UserProfileConstants
{
  public static final int MAX_ROW_COUNT = 10;
  private static final int NUM_COLS = 4;
  public static final int PROFILE_NAME_INDEX = 0;
  public static final int MAXIMUM_READ_LABEL_INDEX = 1;
  public static final int MAXIMUM_WRITE_LABEL_INDEX = 2;
  public static final int PRIVILEGES_INDEX = 3;
  public static final String PROFILE_DESTINATION = "profileDestination";
  private Locale locale = null;
  private static final Category s_log = Category.getInstance("olsoid.UserProfileTableList");

  /**
   * Sets four columns and a block size of ten, matching NUM_COLS and MAX_ROW_COUNT. Column 0 gets
   * sorting status 2 and the other columns get 1, and each column sorts with a string comparator
   * on its own index.
   */
  public UserProfileTableList(Locale locale)
  {
    super(4);
    setLocale(locale);
    setBlockSize(10);

    setColumnSortingStatus(0, 2);
    setColumnSortingStatus(1, 1);
    setColumnSortingStatus(2, 1);
    setColumnSortingStatus(3, 1);

    setComparator(0, new UIXDataSourceComparatorString(0));
    setComparator(1, new UIXDataSourceComparatorString(1));
    setComparator(2, new UIXDataSourceComparatorString(2));
    setComparator(3, new UIXDataSourceComparatorString(3));
  }

  /**
   * Appends one row per summary. Errors from the manager propagate as EntDBSecException, and a
   * null list adds nothing.
   */
  public void populate(DirContext dirCtx, String realmDn, String policyName) throws EntDBSecException
  {
    List userProfiles = UserProfileManager.getUserProfilesSummary(dirCtx, realmDn, policyName, getLocale());
    if (userProfiles != null)
    {
      ListIterator li = userProfiles.listIterator();
      while (li.hasNext())
      {
        UserProfileSummary userProfile = (UserProfileSummary)li.next();
        if (s_log.isDebugEnabled())
        {
          s_log.debug(li.previousIndex() + "|" + userProfile);
        }
        // The row is added before the writes so that previousIndex(), which after next() is the
        // position of the summary just read, names a row that exists. On an empty table, summary 0
        // fills row 0, summary 1 fills row 1, and so on.
        addRows(1);
        setDataAt(li.previousIndex(), 0, userProfile.getProfileName());
        setDataAt(li.previousIndex(), 1, userProfile.getMaximumReadLabel());
        setDataAt(li.previousIndex(), 2, userProfile.getMaximumWriteLabel());
        setDataAt(li.previousIndex(), 3, userProfile.getPrivileges());
      }
    }
  }

  public void removeRow(int removeIndex)
  {
    super.removeRow(removeIndex);
  }

  /**
   * Converts an index within the displayed block to an absolute row: with getStartIndex() at 11
   * and a relative index of 2, row 11 - 1 + 2 = 12 is removed.
   */
  public void removeRelativeRow(int removeRelativeIndex)
  {
    int startIndex = getStartIndex() - 1;
    int relativeIndex = startIndex + removeRelativeIndex;
    super.removeRow(relativeIndex);
  }

  /**
   * Uses the same offset as removeRelativeRow, so relative row 0 reads absolute row
   * getStartIndex() - 1.
   */
  public Object getRelativeDataAt(int rowIndex, int columnIndex)
  {
    int startIndex = getStartIndex() - 1;
    int relativeIndex = startIndex + rowIndex;
    return getDataAt(relativeIndex, columnIndex);
  }

  /**
   * Keys "0" to "3" return that column of row m_rowIndex, and keys not handled here go to the
   * superclass. select must not be null, because equals is called on it.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    if (select.equals("0"))
    {
      retObj = getDataAt(this.m_rowIndex, 0);
    }
    else if (select.equals("1"))
    {
      retObj = getDataAt(this.m_rowIndex, 1);
    }
    else if (select.equals("2"))
    {
      retObj = getDataAt(this.m_rowIndex, 2);
    }
    else if (select.equals("3"))
    {
      retObj = getDataAt(this.m_rowIndex, 3);
    }
    else if (select.equals("profileDestination"))
    {
      // The link points to the profile controller page and carries event=view and the row's
      // profile name as parameters.
      String profileName = (String)getDataAt(this.m_rowIndex, 0);
      Hashtable hash = new Hashtable();
      hash.put("event", "view");
      hash.put("profileName", profileName);
      retObj = URLUtil.getURL("/console/database/EntDBSec/OLSOID/UserProfileController", hash);
    }
    else if (select.equals("hide"))
    {
      // "hide" yields false for an empty table and true once any row exists.
      if (getLength() == 0)
      {
        retObj = new Boolean(false);
      }
      else
      {
        retObj = new Boolean(true);
      }
    }
    else
    {
      retObj = super.selectValue(context, select);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Row Index: " + this.m_rowIndex + ", Return Object: " + retObj);
    }

    return retObj;
  }

}

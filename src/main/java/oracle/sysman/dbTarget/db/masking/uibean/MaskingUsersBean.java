/*
 * Holds the state of a paged, sortable list of users, together with the action and privilege to
 * apply (GRANT and OPERATOR unless set), the chosen principal type, the users picked so far and
 * the URL to return to. doSort and doGoto read the request parameters "value" and "state", reorder
 * or reposition the shared GenDataObjectList, and then record the start location that
 * getStartLocation reports back to the page. Both handlers work on the list that setPageData last
 * supplied, so the list has to be set before either is called.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

public class MaskingUsersBean
{
  private Map<String, String> tdmObjects   = new HashMap<String, String>();
  private String instructionText;
  private GenDataObjectList m_pageData     = null;
  private String userName                  = null;
  private Integer m_startLocation          = new Integer(0); // used for pagination
  private String m_returnUrl               = "/database/masking/definitions"; // return to definition page
  /**
   * setSelectedUsers replaces this set with the caller's instance, and getSelectedUsers returns
   * that same instance, so a caller that adds to it changes this bean's selection.
   */
  private HashSet<String> m_selectedUsers  = new HashSet<String>(); // tracks selected users on refreshes
  private String m_principalType;

  private String action                    ="GRANT";
  private String privilege                 ="OPERATOR";

  public MaskingUsersBean()
  {
  }

  public void setPageData(GenDataObjectList in_pageData){
    m_pageData = in_pageData;
  }

  public GenDataObjectList getPageData(){
    return this.m_pageData;
  }

  public Integer getTableMaxValue(){
    // Reports zero rather than failing when no page data has been set.
    return (m_pageData == null)? new Integer(0) : new Integer(m_pageData.getMax());
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getUserName()
  {
    return userName;
  }

  /* Sorts the page data using the request parameters
   * "value" = requested column to sort by
   * "state" = sort status (ascending/descending)
   */
  public void doSort(HttpServletRequest request) 
  { 
    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");
    if (sortValue != null) {

       // A non-numeric "value" leaves the index at 0, so the first column is sorted.
       int columnIndex = 0;
       try {
         columnIndex = Integer.parseInt(sortValue);
       } catch (NumberFormatException e) {
         ; // Invalid value
       }
       if (sortState != null && sortState.trim().length() > 0) {
         // sort receives true as its second argument for any non-blank state other than exactly
         // "ascending", and false for "ascending"; a missing or blank state uses the one-argument
         // sort instead.
         boolean ascending = false;
         if (sortState.equals("ascending")) {
           ascending = true;
         }
         m_pageData.sort(columnIndex, !ascending);
       } else {
         m_pageData.sort(columnIndex);
       }
       // The list is rewound to its first entry only when it holds more rows than one block, but
       // the reported start location is reset to 0 in either case.
       if (m_pageData.getMax() > m_pageData.getBlockSize()) {
         m_pageData.setStart(0);
       }
       setStartLocation(new Integer(0));
    }
  }  
  
  /* this method takes a string which is a number representing what page to go to
   */
  public void doGoto(HttpServletRequest request) { 
    String gotoVal = request.getParameter("value");
    // A missing or blank value becomes "0", which paginateListData ignores, so the list keeps its
    // position while the start location becomes 0.
    if (gotoVal == null || "".equals(gotoVal.trim())) {
       gotoVal = "0";
    }    
    this.paginateListData(gotoVal);
    int start = 0;
    // "all" fails to parse and also yields 0, so for example "3" stores start location 3 while
    // "all" stores 0.
    try {
      start = Integer.parseInt(gotoVal);
    } catch (NumberFormatException e) {
      start = 0; // "all" or other non-numeric value
    }
    setStartLocation(new Integer(start)); 
  }
  
  /*
   @param - a string with a number value, or "all"
   @return - none
  */
  private void paginateListData(String value)
  {
	// Example: "3" gives num 3, and the list starts at index 2 in piecemeal mode; "all" turns on
	// show-all; "0", negative numbers and other text change nothing, and nothing happens without
	// page data.
	int num = 0;
    boolean all = false;
	if ( (value != null) && (value.equals("all")) ) {
       all = true;
	}
	else
	{
	  try
	  {
		num = Integer.parseInt(value);
	  }
	  catch (NumberFormatException nfe)
	  {
       num = 0;
	  }
	}
    if ( (m_pageData != null && num > 0) ||
         (m_pageData != null && all == true) )
    {
      if (num > 0)
      {
        // The requested value counts from 1 while setStart counts from 0, hence the subtraction.
        m_pageData.setStart(num - 1);
        m_pageData.setPieceMeal(true);
      }
      else if (all == true)
      {
        m_pageData.setShowAll(true);
      }
    }
  }//end paginateListData

  /*
  / Start Location is initially 0, after a goto or sort action has been taken
  / it can be changed to another number
  */
  public Integer getStartLocation()
  {
    return m_startLocation;
  }

  public void setStartLocation(Integer val)
  {
    m_startLocation = val;
  }//end setStartLocation

  public void setInstructionText(String instructionText)
  {
    this.instructionText = instructionText;
  }

  public String getInstructionText()
  {
    return instructionText;
  }

  public void setAction(String action)
  {
    this.action = action;
  }

  public String getAction()
  {
    return action;
  }

  public void setPrivilege(String privilege)
  {
    this.privilege = privilege;
  }

  public String getPrivilege()
  {
    return privilege;
  }
  
  public void setTdmObjects(Map<String, String> tdmObjects){
  this.tdmObjects = tdmObjects;
  }

  public Map<String, String> getTdmObjects(){
  return tdmObjects;
  }
  
  public void setReturnUrl(String url)
  {
    m_returnUrl = url;
  }
  
  public String getReturnUrl()
  {
  return m_returnUrl;
  }
  
  public void setSelectedUsers(HashSet<String> users)
  {
  m_selectedUsers = users;
  }
  
  public HashSet<String> getSelectedUsers()
  {
  return this.m_selectedUsers;
  }
  
  public void setSelectedPrincipalType(String type)
  {
    m_principalType = type;
  }
  
  public String getSelectedPrincipalType()
  {
    // An unset principal type is reported as "ALL" rather than null.
    if (m_principalType == null) {
      return "ALL";
    } else {
      return m_principalType;
    }
  }
}

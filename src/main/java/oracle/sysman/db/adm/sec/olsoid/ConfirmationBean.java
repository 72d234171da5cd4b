/*
 * Holds the state of a delete confirmation page: the names of the objects to be deleted, the
 * selected row entries, the message text and the URLs for the yes and no answers. The getters
 * return the stored lists themselves, so the add and remove methods and any caller that edits a
 * returned list all change the same data.
 */
package oracle.sysman.db.adm.sec.olsoid;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ConfirmationBean
{
  private List deleteObjectNames = new ArrayList();
  private String yesButtonUrl = null;
  private String noButtonUrl = null;
  private List selectedIndices = new ArrayList();
  private String messageText = null;

  public String getMessageText()
  {
    return messageText;
  }

  public void setMessageText(String messageText)
  {
    this.messageText = messageText;
  }

  public List getDeleteObjectNames()
  {
    return deleteObjectNames;
  }

  /**
   * Stores the given list itself, so later add and remove calls change the caller's list; passing
   * null makes those calls and the comma-separated getter throw NullPointerException.
   */
  public void setDeleteObjectNames(List deleteObjectName)
  {
    this.deleteObjectNames = deleteObjectName;
  }

  /**
   * List.remove(Object) drops only the first equal entry, so a name added twice stays once.
   */
  public void removeDeleteObjectName(String deleteObjectName)
  {
    deleteObjectNames.remove(deleteObjectName);
  }

  public void addDeleteObjectName(String deleteObjectName)
  {
    deleteObjectNames.add(deleteObjectName);
  }

  /**
   * Joins the entries in list order, e.g. ["A", "B"] gives "A, B", and an empty list gives an
   * empty string.
   */
  public String getCommaSeparatedDeleteObjectNames()
  {
    StringBuffer strDeleteObjectNames = new StringBuffer();
    
    ListIterator li = deleteObjectNames.listIterator();
    while (li.hasNext()) {
        // The separator is chosen by the buffer's length, not by position, so an entry that prints
        // as an empty string gets no separator after it: ["", "B"] gives "B".
        if (strDeleteObjectNames.length() != 0)
            strDeleteObjectNames.append(", ");
        strDeleteObjectNames.append(li.next());
    }

    return strDeleteObjectNames.toString();
  }
  
  public String getNoButtonUrl()
  {
    return noButtonUrl;
  }

  public void setNoButtonUrl(String noButtonUrl)
  {
    this.noButtonUrl = noButtonUrl;
  }

  public String getYesButtonUrl()
  {
    return yesButtonUrl;
  }

  public void setYesButtonUrl(String yesButtonUrl)
  {
    this.yesButtonUrl = yesButtonUrl;
  }

  public List getSelectedIndices()
  {
    return selectedIndices;
  }
  
  public void setSelectedIndices(List selectedIndices)
  {
    this.selectedIndices = selectedIndices;
  }

  /**
   * Removes the first element that equals the given bean by its equals method; nothing changes if
   * none matches.
   */
  public void removeSelectedIndex(SelectedIndexBean selectedIndexBean)
  {
    selectedIndices.remove(selectedIndexBean);
  }

  public void addSelectedIndex(SelectedIndexBean selectedIndexBean)
  {
    selectedIndices.add(selectedIndexBean);
  }
}

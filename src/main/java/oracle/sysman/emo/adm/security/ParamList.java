/*
 * Stores string parameters in insertion order in two parallel vectors, one holding each value and
 * one its may-need-fix flag.
 */
package oracle.sysman.emo.adm.security;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Parameter list with a flag per parameter telling
 * whether its value may need fixing.
 *
 */
public class ParamList
{
  /**
   * params and mayNeedFix must stay the same length so index i refers to one parameter in both;
   * addItem and clearParameters change both together.
   */
  private Vector params;
  private Vector mayNeedFix;

  // Constructor
  public ParamList()
  {
    // Initial capacity 10 with increment 0, so a full Vector doubles its capacity.
    params = new Vector(10,0);
    mayNeedFix = new Vector(10,0);
  }

  /**
   * Strings given here are flagged true, whereas addItem(String) flags false.
   */
  public ParamList(String[] paramStrings)
  {
    this( paramStrings, true );
  }

  public ParamList(String[] paramStrings, boolean needFix)
  {
    this();
    for (int i = 0; i < paramStrings.length; i++)
    {
      addItem(paramStrings[i],needFix);
    }
  }

  /**
   * Returns a new array of the values in insertion order; an empty list gives an empty array.
   */
  public String[] getIDLRepresentation()
  {
    String[] paramStrings = new String[params.size()];
    Enumeration theEnum = params.elements();
    int i = 0;
    while(theEnum.hasMoreElements())
    {
      paramStrings[i] = (String)theEnum.nextElement();
      i = i + 1;
    }
    return(paramStrings);
  }

  public void addItem(String newItem)
  {
    addItem( newItem, false );
  }

  public void addItem(String newItem, boolean mayFix)
  {
    params.addElement(newItem);
    mayNeedFix.addElement(new Boolean(mayFix));
  }

  /**
   * An index outside 0 to numParams()-1 throws ArrayIndexOutOfBoundsException, as does needsFix.
   */
  public String getItem(int index)
  {
    String item = (String) params.elementAt(index);
    return (item);
  }

  public boolean needsFix(int index)
  {
    Boolean item = (Boolean) mayNeedFix.elementAt(index);
    return (item.booleanValue());
  }

  public int numParams()
  {
    int count = params.size();
    return ( count );
  }

  public void clearParameters()
  {
    params.removeAllElements();
    mayNeedFix.removeAllElements();
  }
}

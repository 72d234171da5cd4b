/*
 * Wraps an alternative-actions node: a knob message ID, an optional no-action-possible message and
 * a list of rejected actions. Rejected entries become Action objects with the Rejected category,
 * so they read from Action's shared action field and carry no ID or rank. The object factory and
 * context are passed through to each wrapper built.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.recommendations.AltActionsType;
import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.ActionType;
import oracle.wlm.schemas.wlmcommon.MsgType;

public class AlternativeAction
{
  private ObjectFactory     jaxbObjectFactory;
  private AltActionsType    jaxbNode;
  private JAXBContext       jaxbContext;

  AlternativeAction(AltActionsType node, ObjectFactory of, JAXBContext ctxt)
  {
    jaxbNode = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
  }
  
  public String getKnobMsgID()
  {
    return jaxbNode.getKnobMsgID();
  }
  
  /**
   * True only when the node holds a no-action-possible message; getNoActionPossible returns that
   * message or null.
   */
  public boolean isNoActionPossible()
  {
    MsgType jmsg = jaxbNode.getNoActionPossible();
    return  (jmsg != null); 
  }
  
  /**
   * A null or empty rejected list both count as having no rejected actions.
   */
  public boolean hasRejectedActions()
  {
    List<ActionType> ll = jaxbNode.getRejAction();
    if (ll != null && ll.size() > 0)
      return true;
    else
      return false;
  }
  
  public Message getNoActionPossible()
  {
    MsgType jmsg = jaxbNode.getNoActionPossible();
    if (jmsg == null)
      return null;
    else
      return new Message(jmsg, jaxbObjectFactory, jaxbContext);
  }
  
  /**
   * Returns a new list on each call, one Rejected Action per rejected entry, in order.
   */
  public ArrayList<Action> getRejActions() throws WLMLibException
  {
    ArrayList<Action>  al = new ArrayList<Action>();
    List<ActionType> ll = jaxbNode.getRejAction();
    Iterator<ActionType> it = ll.iterator();
    while (it.hasNext())
    {
      ActionType jat = it.next();
      Action act = new Action(jat, jaxbObjectFactory,jaxbContext,ActionCategory.Rejected);
      al.add(act);
    }
    return al;
  }
  
}

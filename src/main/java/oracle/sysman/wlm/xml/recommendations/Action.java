/*
 * Wraps one JAXB action node from a recommendations document and exposes its fields as library
 * types such as Message and Results. The constructor checks the node type and stores it in one of
 * three fields chosen by the category, so every getter switches on actionCategory to read the
 * right field. Action and Rejected share one field, while InProgress and Recommended each have
 * their own. The object factory and context are passed on unchanged to each wrapper built here,
 * and allocation data can only be read from Recommended actions.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.ActionType;
import oracle.wlm.schemas.wlmcommon.CGMappingType;
import oracle.wlm.schemas.wlmcommon.MsgPartType;
import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.RcmdAllocationType;
import oracle.wlm.schemas.wlmcommon.ResultsType;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeType;

public class Action
{
  /**
   * Fixed at construction; it decides which of the three node fields is non-null.
   */
  private ActionCategory   actionCategory;
  private ObjectFactory    jaxbObjectFactory;
  /**
   * Set only for the Action and Rejected categories; the other two node fields stay null for
   * those.
   */
  private ActionType       jaxbNodeAction;
  private ActionType       jaxbNodeRecommended;
  private ActionType       jaxbNodeInProgress;
  private JAXBContext      jaxbContext;

  /**
   * Package-private; every category requires an ActionType node, otherwise WLMLibException is
   * thrown before any field is set.
   */
  Action(Object node, ObjectFactory of, JAXBContext ctxt, ActionCategory actCat) throws WLMLibException
  {
    switch (actCat)
    {
    case Action:
      if (!(node instanceof ActionType))
        throw new WLMLibException("Invalid Parameters to Action Constuctor");
      jaxbNodeAction = (ActionType) node;
      break;
    case Rejected:
      if (!(node instanceof ActionType))
        throw new WLMLibException("Invalid Parameters to Rejected Action Constuctor");
      jaxbNodeAction = (ActionType) node;
      break;
    case InProgress:
      if (!(node instanceof ActionType))
        throw new WLMLibException("Invalid Parameters to InProgress Action Constuctor");
      jaxbNodeInProgress = (ActionType) node;
      break;
    case Recommended:
      if (!(node instanceof ActionType))
        throw new WLMLibException("Invalid Parameters to Recommended Constuctor");
      jaxbNodeRecommended = (ActionType) node;
      break;
    default:
      throw new WLMLibException("Unknown value in ActionCategory enum");
    }
    actionCategory = actCat;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
  }
  
  public ActionCategory getActionCategory()
  {
    return actionCategory;
  }
  
  /**
   * Only Recommended and InProgress nodes give an ID here; Action and Rejected return null.
   */
  public String getActionID()
  {
    if (actionCategory == ActionCategory.Recommended)
      return jaxbNodeRecommended.getActionID();
    else if (actionCategory == ActionCategory.InProgress)
      return jaxbNodeInProgress.getActionID();
    else
      return null;
  }
  
  /**
   * Converts the schema's BigInteger rank with intValue, so a rank beyond int range keeps only its
   * low 32 bits. Action and Rejected categories throw instead of returning a rank.
   */
  public int getRank() throws WLMLibException
  {
    BigInteger rank = null;
    if (actionCategory == ActionCategory.Recommended)
    {
      rank = jaxbNodeRecommended.getRank();
      return rank.intValue();
    }
    else if (actionCategory == ActionCategory.InProgress)
    {
      rank = jaxbNodeInProgress.getRank();
      return rank.intValue();
    }
    else
      throw new WLMLibException("No rank for Action Category: " + actionCategory);
  }
  
  /**
   * Only in-progress actions report a completion time; every other category yields null.
   */
  public Calendar getCompTime()
  {
    if (actionCategory == ActionCategory.InProgress)
      return jaxbNodeInProgress.getCompTime();
    else
      return null;
  }
  
  /**
   * A Message is returned for every category, even when the node has no action line; in that case
   * it wraps a null part and its getTextFromMessage returns null.
   */
  public Message getActionLine()
  {
    Message msg = null;
    MsgPartType jmpt = null;
    switch (actionCategory)
    {
    case Action:
    case Rejected:
      jmpt = jaxbNodeAction.getActionLine();
      break;
    case InProgress:
      jmpt = jaxbNodeInProgress.getActionLine();
      break;
    case Recommended:
      jmpt = jaxbNodeRecommended.getActionLine();
      break;
    default:
    }
    msg = new Message(jmpt, jaxbObjectFactory, jaxbContext);
    return msg;
  }
  
  /**
   * As with getActionLine, an absent detail still yields a Message, whose getTextFromMessage then
   * returns null.
   */
  public Message getActionDetail()
  {
    Message msg = null;
    MsgType jmsg = null;
    switch (actionCategory)
    {
    case Action:
    case Rejected:
      jmsg = jaxbNodeAction.getActionDetail();
      break;
    case InProgress:
      jmsg = jaxbNodeInProgress.getActionDetail();
      break;
    case Recommended:
      jmsg = jaxbNodeRecommended.getActionDetail();
      break;
    default:
    }
    msg = new Message(jmsg, jaxbObjectFactory, jaxbContext);
    return msg;
  }
  
  /**
   * Returns the node's duration string as-is, with no parsing or unit conversion.
   */
  public String getDuration()
  {
    String duration = null;
    switch (actionCategory)
    {
    case Action:
    case Rejected:
      duration = jaxbNodeAction.getDuration();
      break;
    case InProgress:
      duration = jaxbNodeInProgress.getDuration();
      break;
    case Recommended:
      duration = jaxbNodeRecommended.getDuration();
      break;
    default:
    }
    return duration;
  }
  
  public Message getRationale()
  {
    Message msg = null;
    MsgType jmsg = null;
    switch (actionCategory)
    {
    case Action:
    case Rejected:
      jmsg = jaxbNodeAction.getRationale();
      break;
    case InProgress:
      jmsg = jaxbNodeInProgress.getRationale();
      break;
    case Recommended:
      jmsg = jaxbNodeRecommended.getRationale();
      break;
    default:
    }
    // Rationale is optional: absence gives null rather than an empty Message, unlike getActionLine
    // and getActionDetail.
    if (jmsg == null)
      return null;
    msg = new Message(jmsg, jaxbObjectFactory, jaxbContext);
    return msg;
  }
  
  /**
   * Always wraps the node's results, even when that value is null.
   */
  public Results getResults()
  {
    ResultsType jres = null;
    switch (actionCategory)
    {
    case Action:
    case Rejected:
      jres = jaxbNodeAction.getResults();
      break;
    case InProgress:
      jres = jaxbNodeInProgress.getResults();
      break;
    case Recommended:
      jres = jaxbNodeRecommended.getResults();
      break;
    default:
    }
    return new Results(jres, jaxbObjectFactory, jaxbContext);
  }
  
  /**
   * Only Recommended actions have jaxbNodeRecommended set, so this check rejects every other
   * category. Builds one AllocationSet per server-pool size element, in document order.
   */
  ArrayList<AllocationSet> getAllSvrPoolSizes() throws WLMLibException
  {
    if (jaxbNodeRecommended == null)
      throw new WLMLibException("Can only get allocations from Recommended Actions");
    RcmdAllocationType rat = jaxbNodeRecommended.getRcmdAllocation();
    List<SvrPoolSizeType> ll = (List<SvrPoolSizeType>) rat.getSvrPoolSize();
    ArrayList<AllocationSet> all = new ArrayList<AllocationSet>();
    Iterator<SvrPoolSizeType> it = ll.iterator();
    while (it.hasNext())
    {
      SvrPoolSizeType jal = it.next();
      AllocationSet as = new AllocationSet(jal, jaxbContext);
      all.add(as);
    }
    return all;    
  }
  
  /**
   * Returns the single consumer-group mapping of the recommended allocation, wrapped so its
   * allocations can be listed with getAllCGMappings.
   */
  AllocationSet getConsumerGroupMapping() throws WLMLibException
  {
    if (jaxbNodeRecommended == null)
      throw new WLMLibException("Can only get allocations from Recommended Actions");
    RcmdAllocationType rat = jaxbNodeRecommended.getRcmdAllocation();
    CGMappingType cgm = rat.getCGMapping();
    return new AllocationSet(cgm, jaxbContext);
  }
  
}

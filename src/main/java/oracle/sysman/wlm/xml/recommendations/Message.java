/*
 * Turns message nodes from recommendations XML into localized text by looking up each part's
 * message ID in a resource bundle and formatting the part's parameters into it. A Message wraps
 * either a whole message of several parts or a single part, and getTextFromMessage returns one
 * string per part. The locale and bundle are loaded lazily with en_US on the first text request
 * unless setLocale was called first, so setLocale must come before getTextFromMessage for any
 * other locale.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.MsgPartType;
import oracle.wlm.schemas.wlmcommon.MsgType;

public class Message
{
  private Locale              locale;
  private ResourceBundle      messages;
  private ObjectFactory       jaxbObjectFactory;
  /**
   * At most one of these two node fields is set, by the matching constructor; the no-argument
   * constructor leaves both null.
   */
  private MsgType             jaxbNodeMessage;
  private MsgPartType         jaxbNodeMessagePart;
  private JAXBContext         jaxbContext;
  
  public Message(MsgType node, ObjectFactory of, JAXBContext ctxt) 
  {
    jaxbNodeMessage = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
  }
  
  public Message(MsgPartType node, ObjectFactory of, JAXBContext ctxt)
  {
    jaxbNodeMessagePart = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
  }
  
  public Message() throws WLMLibException
  {
    setDefaultLocale();
  }
  
  private void setDefaultLocale() throws WLMLibException
  {
    Locale loc = null;
    try
    {
      loc = new Locale("en", "US");
    }
    catch (NullPointerException e)
    {
      throw new WLMLibException("Null pointer exception: " + e.getMessage());
    }
    setLocale(loc);
  }
  
  /**
   * The locale is stored before the bundle lookup; a missing bundle surfaces as WLMLibException
   * rather than MissingResourceException.
   */
  public void setLocale(Locale myLocale) throws WLMLibException
  {
    locale = myLocale;
    try
    {
      messages = ResourceBundle.getBundle("oracle.wlm.rules.WLMMessages", locale);
    }
    catch (NullPointerException e)
    {
      throw new WLMLibException("Null pointer: " + e.getMessage());
    }
    catch (MissingResourceException e)
    {
      throw new WLMLibException("Resource Bundle not found: " + e.getMessage());
    }
    return;
  }
  
  /**
   * Only a whole message node carries a resource; a single part returns null.
   */
  public String getResource()
  {
    if (jaxbNodeMessage == null)
      return null;
    return jaxbNodeMessage.getResource();
  }
  
  public String[] getTextFromMessage() throws WLMLibException
  {
    String[] sa = null;
    if (locale == null)
      setDefaultLocale();
    // A single part takes precedence; with neither node set the result is null rather than an
    // empty array.
    if (jaxbNodeMessagePart != null)
    {
      sa = new String[1];
      sa[0] = getTextFromMessagePart(jaxbNodeMessagePart);
    }
    else if (jaxbNodeMessage != null)
    {
      List<MsgPartType> ll = (List<MsgPartType>) jaxbNodeMessage.getMsgPart();
      sa = new String[ll.size()];
      for (int i = 0; i < ll.size(); i++)
      {
        MsgPartType mp = (MsgPartType) ll.get(i);
        sa[i] = getTextFromMessagePart(mp);
      }
    }
    return sa;
  }
  
  private String getTextFromMessagePart(MsgPartType mp)
  {
    List<Object> ll = mp.getStrParmOrNumParmOrDTParm();
    Object[] args = new Object[ll.size()];
    for (int i = 0; i < ll.size(); i++)
    { // unwind the CHOICE group for the arguments
      Object o = ll.get(i);
      if (o instanceof MsgPartType.StrParm)
        args[i] = ((MsgPartType.StrParm )o).getValue();
      else if (o instanceof MsgPartType.NumParm)
      {
        Double d = ((MsgPartType.NumParm )o).getValue();
        args[i] = d;
      }
      else if (o instanceof MsgPartType.DTParm)
      {
        Calendar cal = ((MsgPartType.DTParm )o).getValue();
        // Calendar parameters are passed as Date so MessageFormat can apply date formats; an entry
        // of any other type leaves its slot null.
        args[i] = cal.getTime();
      }
    }
    String msgID = mp.getMsgID();
    String output = null;
    try
    {
      // The first lookup makes a missing ID fail before formatting, and any failure, including a
      // bad pattern, yields "Missing Resource: " plus the ID. For example, a pattern "{0} used
      // {1}" with a string parameter "pool1" and a number parameter 3.0 formats as "pool1 used 3".
      messages.getString(msgID);
      MessageFormat formatter = new MessageFormat("");
      formatter.setLocale(locale);
      formatter.applyPattern(messages.getString(msgID));
      output = formatter.format(args);
    }
    catch (Exception e)
    {
      output = "Missing Resource: " + msgID;
    }
    return output;
  }
}

package oracle.sysman.wlm.xml.whatifoutput;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.wlmcommon.MsgPartType;
import oracle.wlm.schemas.wlmcommon.MsgType;

/**
 * JAXB representation of the message.
 */
public class Message
{
   /**
    * Stays null for instances built from a JAXB node until getTextFromMessage falls back to en_US.
    */
   private Locale           locale;
   private ResourceBundle   messages;
   /**
    * Exactly one of the two node fields is set by each node constructor; the no-argument
    * constructor sets neither, so getTextFromMessage then returns null.
    */
   private MsgType          jaxbNodeMessage;
   private MsgPartType      jaxbNodeMessagePart;
   private JAXBContext      jaxbContext;


   /**
    * Creates the Message.
    *
    * @param node JAXB <code>MsgType</code> node.
    *
    * @param ctxt JAXB current context.
    */
   public Message(MsgType node, JAXBContext ctxt)
   {
      jaxbNodeMessage = node;
      jaxbContext = ctxt;
   }


   /**
    * Creates the Message.
    *
    * @param node JAXB <code>MsgPartType</code> node.
    *
    * @param ctxt JAXB current context.
    */
   public Message(MsgPartType node, JAXBContext ctxt)
   {
      jaxbNodeMessagePart = node;
      jaxbContext = ctxt;
   }


   /**
    * Creates the Message.
    * 
    * Default locale
    * 
    * @exception WLMLibException.
    */
   public Message() throws WLMLibException
   {
      setDefaultLocale();
   }
   
   
   /**
    * Sets the locale to use for the message, if locale is not set.
    *  
    * @exception WLMLibException
    */
   private void setDefaultLocale() throws WLMLibException
   {
      Locale loc = null;
      try
      {
         // Both arguments are literals, so the NullPointerException branch below is never taken
         // here.
         loc = new Locale("en", "US");   
      }
      catch (NullPointerException e)
      {
         throw new WLMLibException("Null pointer exception: " + e.getMessage());
      }
      
      setLocale(loc);
   }
   
   
   /**
    * Sets the locale to use for the message.
    *  
    * @param myLocale the locale to use for the message.
    * 
    * @exception WLMLibException
    */
   public void setLocale(Locale myLocale) throws WLMLibException
   {
      locale = myLocale;
      
      try
      {
         // The bundle is looked up through the standard fallback chain, so a locale without its
         // own bundle resolves to a parent or the base bundle before MissingResourceException is
         // raised.
         messages = ResourceBundle.getBundle("oracle.wlm.rules.WLMMessages", locale);
      
      } catch (NullPointerException e)
      {
         throw new WLMLibException("Null pointer: " + e.getMessage());
      
      } catch (MissingResourceException e)
      {
         throw new WLMLibException("Resource Bundle not found: " + e.getMessage());
      }
   }
   
   
   /**
    * Gets the Resource.
    *
    * @return the Resource.
    */
   public String getResource()
   {
      // Only the full message node carries a resource; a message built from a single part always
      // yields null.
      if (jaxbNodeMessage != null)
         return jaxbNodeMessage.getResource();

      return null;
   }


   /**
    * Gets the text elements of message.
    *
    * @return String[] text message parts.
    * 
    * @throws WLMLibException 
    */
   public String[] getTextFromMessage() throws WLMLibException
   {
      String    sa[] = null;
      
      // Lazily applies en_US so JAXB-built messages can be formatted without calling setLocale
      // first.
      if (locale == null)
      {
         setDefaultLocale();
      }
      // A part node takes precedence; a full message yields one string per part, and an empty part
      // list yields an empty array.
      if (jaxbNodeMessagePart != null)
      {
         sa = new String[1];
         sa[0] = getTextFromMessagePart(jaxbNodeMessagePart);
      
      }
   
      else if (jaxbNodeMessage != null)
      {
         List  ll = jaxbNodeMessage.getMsgPart();
   
         sa = new String[ll.size()];
   
         for (int i=0; i < ll.size(); i++)
         {
            MsgPartType mp = (MsgPartType)ll.get(i);
   
            sa[i] = getTextFromMessagePart(mp);
         }
      }
   
      return sa;
   }


   /**
    * Gets a localized text element from the specified message part node.
    *  
    * @param mp a <code>MsgPartType</code> node.
    * 
    * @return a formatted message part.
    */
   private String getTextFromMessagePart(MsgPartType mp)
   {
      List  ll = mp.getStrParmOrNumParmOrDTParm();
      // Arguments keep their document order, so {0} in the pattern maps to the first parameter; an
      // element of an unrecognized type leaves its slot null.
      Object    args[] = new Object[ll.size()];

      for (int i=0; i<ll.size(); i++)
      {
         Object    o = ll.get(i);

         if (o instanceof MsgPartType.StrParm)
           args[i] = ((MsgPartType.StrParm)o).getValue();
         else if (o instanceof MsgPartType.NumParm)
         {
           Double  d = ((MsgPartType.NumParm)o).getValue();

           args[i] = d;
         }
         else if (o instanceof MsgPartType.DTParm)
         {
           Calendar  cal = ((MsgPartType.DTParm)o).getValue();
           // Converted to Date because MessageFormat date and time formats expect a Date, not a
           // Calendar.
           args[i] = cal.getTime();
         }
      }

      String    msgID = mp.getMsgID();
      // The locale must be set before applyPattern, since subformats in the pattern are created
      // using the formatter's current locale.
      MessageFormat formatter = new MessageFormat("");
      formatter.setLocale(locale);
      // An unknown message ID makes getString throw MissingResourceException, which propagates
      // unchecked.
      formatter.applyPattern(messages.getString(msgID));
      String    output = formatter.format(args);

      return (output);
   }
}

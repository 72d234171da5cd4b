package oracle.sysman.emo.dist.streams.subscriber;

import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * SubscriberInitializer is the initializer for subscriber attributes.
 * 
 */
public class SubscriberInitializer extends EMObjectInitializer
{
  // log4j logger
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

 /**
  * Constructor for the SubscriberInitializer class.
  *
  * @param locale the instance of Locale class related to the client session.
  */
  public SubscriberInitializer(Locale locale)
  {
     // Stores the client session locale on the initializer.
     setLocale(locale);
  }

   /**
    * initialize - is invoked to set up the attributes object of a subscriber.
    * No data is retrieved; the attributes are left unchanged.
    * @exception AdminObjectException if any error occurs during the initialization
    * @param  attrs  the attributes of the subscriber instance
    * @param  conn  the instance of the connection to the database
    */
   public void initialize(Attributes attrs, EMConnection conn)
     throws AdminObjectException
   {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug ("SubscriberInitializer.initialize IN");
     }

     // The cast fails with ClassCastException unless the caller passes SubscriberAttributes; the
     // variable is otherwise unused and the attributes stay unchanged.
     SubscriberAttributes subscriberAttributes = (SubscriberAttributes)attrs;

     //empty initialize
     if( s_log.isDebugEnabled() )
     {
       s_log.debug ("SubscriberInitializer.initialize  OUT");
     }
   }
}

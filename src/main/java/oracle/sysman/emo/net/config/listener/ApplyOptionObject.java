/*
 * Gathers the facts about a pending listener change and turns them into flags and localized
 * messages for an apply-options page. Those facts are the new and old listener names, the target
 * name, the new and old ports, whether the listener is running and whether the protocol or
 * password changed. The constructor stores its inputs and then derives whether the target needs
 * updating and whether the listener should be started; setters can override both later. The
 * message methods read the ListenerMsg or SDKUIMsg bundles for getLocale() and fill MessageFormat
 * patterns with the stored values. The changed key is static, so all instances share the value
 * from the most recently constructed one.
 */
package oracle.sysman.emo.net.config.listener;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;

import org.apache.log4j.Category;

public class ApplyOptionObject
{

  private static final Category s_log = Category.getInstance("emo.net");

  private Locale   m_locale = null;
  private String   m_listenerName;
  private String 	m_targetName;
  private String  	m_newTargetPort;
  private String   m_oldTargetPort;
  private boolean 	m_bListenerStarted;
  private boolean 	m_bProtocolChanged;
  private boolean	m_bPswdChanged;
  private String 	m_lsnrTargetGUID;
  private boolean	m_bUpdateTarget;
  private boolean	m_bStartListener;
  private String   m_old_LsnrName;
  /**
   * Static, so each constructor call overwrites it for every existing instance.
   */
  private static String   m_changedKey;

  public ApplyOptionObject(String newLsnrName, String oldLsnrName, String targetName, String newPort,
				String oldPort, boolean started, boolean protChanged, String newKey)
  {
    m_listenerName = newLsnrName;
    m_old_LsnrName = oldLsnrName;
    m_targetName 	= targetName;
    m_newTargetPort = newPort;
    m_oldTargetPort = oldPort;
    m_bListenerStarted = started;
    m_bProtocolChanged	= protChanged;
    m_changedKey = newKey;
    // Derived here, before setPasswordChanged can be called, so m_bPswdChanged is still false and
    // the password branch of getTargetChange cannot affect this value; a later password flag
    // changes it only through setUpdateTarget.
    m_bUpdateTarget	= getTargetChange();
    // Starts equal to whether the listener is already running.
    m_bStartListener	= getListenerState();
  }
	
  public void setPasswordChanged( boolean pswdChanged )
  {
    m_bPswdChanged = pswdChanged;
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  
  public String getNewTargetPort()
  {
    return m_newTargetPort;
  }
	
  public boolean getStartListener()
  {
    return m_bStartListener;
  }
	
  public void setStartListener(boolean state)
  {
    m_bStartListener = state;
  }

  public boolean getUpdateTarget()
  {
    return m_bUpdateTarget;
  }
	
  public void setUpdateTarget(boolean state)
  {
    m_bUpdateTarget = state;
  }

  public boolean getListenerState()
  {
    return m_bListenerStarted;
  }

  public boolean getProtocolChanged()
  {
    return m_bProtocolChanged;
  }

  public boolean isListenerRenaming()
  {
    // Compares ignoring case, so "LISTENER" renamed to "listener" is not a rename; m_old_LsnrName
    // must be non-null.
    return ( !m_old_LsnrName.equalsIgnoreCase(m_listenerName  ));
  }
	
  public String getLsnrTargetGUID()
  {
    return m_lsnrTargetGUID;
  }
	
  public void setLsnrTargetGUID( String guid )
  {
    m_lsnrTargetGUID = guid;
  }
	
  public boolean getPasswordChanged()
  {
    return m_bPswdChanged;
  }

  public boolean getTargetChange()
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("@@@@@@@@@ getTargetChange  :m_bProtocolChanged " + m_bProtocolChanged);

    // When both ports are known, only a port difference (case-insensitive) or a rename counts, and
    // the protocol and password flags are ignored: ports "1521" to "1522" gives true, while "1521"
    // to "1521" with the same name gives false even if the protocol changed. Otherwise the
    // protocol flag, then the password flag, then a rename decide.
    if(	(m_newTargetPort!=null)&&(m_oldTargetPort!=null))
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("@@@@@@@@@ getTargetChange Port : " + !m_newTargetPort.equalsIgnoreCase(m_oldTargetPort));
        s_log.debug("@@@@@@@@@ getTargetChange isListenerRenaming : " + isListenerRenaming());
      }
			
      return ( !m_newTargetPort.equalsIgnoreCase(m_oldTargetPort))||isListenerRenaming();
    }
    else
    {
      if (m_bProtocolChanged)
      {
        return true;
      }
      else if (m_bPswdChanged)
      {
        return true;
      }
      else
      {
        s_log.debug("@@@@@@@@@ getTargetChange isListenerRenaming : " + isListenerRenaming());
        return isListenerRenaming();
      }
    }

  }


  public String getRestartTip() 
  {
    // A stopped listener needs no restart, so null is returned.
    if (m_bListenerStarted )
    {
	
      ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale());
      // create and add the tip
      StringBuffer restartTip = new StringBuffer();

      if( m_bProtocolChanged ) 
       restartTip.append(rb.getString("RESTART_PROTOCL_CHANGED_TIP"));

      if( m_bPswdChanged ) {
       restartTip.append(rb.getString("RESTART_PASSWORD_CHANGED_TIP"));
      }

      // The protocol and password tips are joined directly when both apply; the generic restart
      // tip is used only when neither applies.
      if (restartTip.length() > 0) {
         return restartTip.toString();
      }
      else {
         return rb.getString("RESTART_LSN_OPTION_TIP");
      }
    }
    // no restart, so no resource
    return null;
  }


  public String getTargetChangeMsg()
  {

   // Depends only on a new port being known, not on a rename or a protocol change.
   if( m_newTargetPort != null )
   {
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale());
    return rb.getString("TARGET_UPDATE");
   }
   else
   return null;
  }


  public String getTargetChangeTip()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale()); 
    // Chooses the pattern by a new port and a rename. With both, the args map {0} target, {1} new
    // name, {2} old name, {3} new port, {4} old port. With a port only, they map {0} target, {1}
    // new port, {2} old port. With no port, a rename formats the target and names; otherwise a
    // fixed protocol or password tip is returned, or null.
    if( m_newTargetPort != null ){
      if (isListenerRenaming())
      {
        Object[] args =
        {
          m_targetName,
          m_listenerName,
          m_old_LsnrName,
          m_newTargetPort,
          m_oldTargetPort
        }
        ;
        MessageFormat msgFmt = new MessageFormat( rb.getString("TARGET_UPDATE_PORT_LSNRNAME_TIP"));
        return msgFmt.format(args);
      }
      else {
        Object[] args =
        {
          m_targetName,
          m_newTargetPort,
          m_oldTargetPort
        }
        ;
        MessageFormat msgFmt = new MessageFormat( rb.getString("TARGET_UPDATE_TIP"));
        return msgFmt.format(args);
      }
    }
    else 
    {
      if( isListenerRenaming() )
      {
        Object[] args =
        {
          m_targetName,
          m_listenerName,
          m_old_LsnrName
        }
        ;
        MessageFormat msgFmt = new MessageFormat( rb.getString("TARGET_UPDATE_LSNR_RENAME_TIP"));
        return msgFmt.format(args);
      }
      else
      {
        if( s_log.isDebugEnabled() )
          s_log.debug("@@@@@@@@@ getTargetChangeTip  :m_bProtocolChanged " + m_bProtocolChanged);
        if (m_bProtocolChanged)
        {
          return rb.getString("PROTOCL_CHANGED_TIP");
        }
        else if(m_bPswdChanged) 
        {
          return rb.getString("PASSWORD_CHANGED_TIP");
        }
        else
        {
          return null;
        }
      }
    }
		
  }


  /**
   * Return the locale to use for this object
   */
  public Locale getLocale()
  {
    // Resolved lazily, so setLocale(null) falls back to the JVM default on the next call.
    if (m_locale == null)
    {
      // by default we will use the Default
      m_locale = Locale.getDefault();
    }
    return m_locale;
  }

  /**
   * set the locale for this object.
   */
  public void setLocale(Locale l)
  {
    m_locale = l;
  }

  public String getTitle()
  {
    // The localized header becomes argument {0} of the SDKUIMsg TITLE pattern.
    String args[] = new String[1];
    args[0] = getHeader();

    // The title uses getLocale.
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
  }

  public String getListenerName()
  {
    return m_listenerName;
  }

  public static String getChangedKey()
  {
    return m_changedKey;
  }




  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale());
    Object[] args =
    {
      m_listenerName
    }
    ;
    // The listener name fills {0} of the APPLY_OPTION_HDR pattern.
    MessageFormat msgFmt = new MessageFormat( rb.getString( "APPLY_OPTION_HDR"));
    return msgFmt.format(args);
  }

  public Vector getCheckboxNames()
  {
    // Capacity two, but only the single "updateTarget" name is added.
    Vector checkboxes = new Vector(2);
    checkboxes.addElement("updateTarget");
    return checkboxes;
  }


}

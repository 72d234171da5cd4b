/*
 * Adapts a ListenerInfo for display in a listener table and also serves as the form model for a
 * listener that has not been created yet. A null ListenerInfo puts the entry in create mode, where
 * name and home come from the new* fields and type and file name are null; otherwise they are read
 * from the wrapped info. Status text and icon follow one precedence: forced running, then actually
 * running, then the GI-listener flag (N/A and no icon), then down.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.netconfig.ListenerInfo;

public class ListenerUIInfo
{
  private static final String STATUS_UP = "STATUS_UP";

  private static final String STATUS_NOT_APPLICABLE = "N/A";
  
  private ListenerInfo info = null;
  
  private String newListenerName = null;
  
  private String newListenerPort = null;
  
  private String newListenerHome = null;
  
  private boolean selected = false;
  
  private ResourceBundle configBundle = null;
  
  private boolean isGiListener = false;
  
  /**
   * When true, status and icon report running without consulting the wrapped info, even in create
   * mode.
   */
  private boolean overrideStatusAsRunning = false;
  
  public ListenerUIInfo(ListenerInfo listenerInfo)
  {
    this(listenerInfo,false);
  }
  
  /**
   * Loads the message bundle for the client locale once, at construction, so getStatus uses that
   * locale for the object's whole lifetime.
   */
  public ListenerUIInfo(ListenerInfo listenerInfo,boolean overrideStatusAsRunning)
  {
    info = listenerInfo;
    Locale locale = NLSUtil.getClientLocale();
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
    this.overrideStatusAsRunning = overrideStatusAsRunning;
  }
  
  /**
   * Passes no listener info, so the entry starts in create mode.
   */
  public ListenerUIInfo()
  {
    this(null);
  }
  
  public String getName()
  {
    if (isCreateMode())
    {
      return newListenerName;
    }
    else
    {
      return info.getName();
    }
  }
  
  public String getType()
  {
    if (isCreateMode())
    {
      return null;
    }
    else
    {
      return info.getType();
    }
  }
  
  public String getHome()
  {
    if (isCreateMode())
    {
      return newListenerHome;
    }
    else
    {
      return info.getHome();
    }
  }
  
  public String getFileName()
  {
    if (isCreateMode())
    {
      return null;
    }
    else
    {
      return info.getFileName();
    }
  }
  
  /**
   * Builds one label-only SelectItem per port of the wrapped info. It dereferences info, so it
   * needs a non-null info and cannot serve create mode. isMultiplePorts builds this whole list
   * only to count it.
   */
  public List getPorts()
  {
    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    for (int i = 0; i < info.getPorts().size(); i++)
    {
      SelectItem item = new SelectItem();
      item.setLabel((String)info.getPorts().get(i));
      items.add(item);
    }
    return items;
  }
  
  public boolean isMultiplePorts()
  {
    if (getPorts().size() > 1)
    {
       return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * 
   * @return Return the first port
   */
  public String getPort()
  {
    // Also requires a non-null info. It returns null for an empty port list and never reads
    // newListenerPort.
    if (info.getPorts().size() > 0)
    {
      return (String)info.getPorts().get(0);
    }
    else
    {
      return null;
    }
 }
  
  /**
   * Returns null, meaning no icon, both in create mode without the override and for a stopped GI
   * listener.
   */
  public String getStatusIcon()
  {
    if (overrideStatusAsRunning)
    {
      return "/images/targetup_ena.png";
    }
    else if (info != null)
    {
      if (info.isRunning())
      {
        return "/images/targetup_ena.png";
      }
      else if(isGiListener())
      {
        return null;
      }
      else
      {
        return "/images/targetdown_ena.png";
      }
    }
    else
    {
      return null;
    }
  }
  
  public boolean isGiListener()
  {
    return isGiListener;
  }

  public void setGiListener(boolean isGiListener)
  {
    this.isGiListener = isGiListener;
  }

  /**
   * Only STATUS_UP and STATUS_DOWN are looked up in the bundle; N/A is returned as a literal
   * string and is not translated.
   */
  public String getStatus()
  {
    if (overrideStatusAsRunning)
    {
      return configBundle.getString(STATUS_UP);
    }
    else if (info != null)
    {
      if (info.isRunning())
      {
        return configBundle.getString(STATUS_UP);
      }
      else if(isGiListener())
      {
          return STATUS_NOT_APPLICABLE;
      }
      else
      {
        return configBundle.getString("STATUS_DOWN");
      }
    }
    else
    {
      return STATUS_NOT_APPLICABLE;
    }
  }
  
  /**
   * Create mode means no existing listener backs this entry.
   * @return Returns true if in create mode.
   */
  public boolean isCreateMode()
  {
    if (info == null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void setNewListenerName(String newListenerName)
  {
    this.newListenerName = newListenerName;
  }

  public String getNewListenerName()
  {
    return newListenerName;
  }

  public void setNewListenerPort(String newListenerPort)
  {
    this.newListenerPort = newListenerPort;
  }

  public String getNewListenerPort()
  {
    return newListenerPort;
  }
  
  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setNewListenerHome(String newListenerHome)
  {
    this.newListenerHome = newListenerHome;
  }

  public String getNewListenerHome()
  {
    return newListenerHome;
  }

}

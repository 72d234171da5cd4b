/*
 * Holds one step of a scheduler chain: its name, type code, the owner and name of the object it
 * runs, a parent name, the chain it belongs to and its state. Identifier helpers put the parent
 * and a dot in front of a name whenever a parent is set. getDescValues and getDesc turn the same
 * fields into localized label and value text, one as an ordered map and one as an HTML fragment,
 * each using resource bundles loaded for the given locale.
 */
package oracle.sysman.emo.adm.instance.scheduler.chain;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.ChainTopoMsg;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;

public class Step
{
  /**
   * String fields start as empty strings, but the setters accept anything, so the helpers below
   * check for both null and empty.
   */
  String m_name = "";

  String m_type = "";

  String m_objectOwner = "";

  String m_objectName = "";

  ChainDataSource m_chainDS = null;

  String m_parent = "";

  String m_chainOwnerName = "";

  String m_state = "";

  /**
   * Type codes compared against m_type; getObjectType maps three of them to the short labels that
   * follow.
   */
  public static final String BEGIN = "BEGIN";
  public static final String END = "END";
  public static final String PROGRAM = "PROGRAM";
  public static final String EVENT = "EVENT_SCHEDULE";
  public static final String SUBCHAIN = "SUBCHAIN";
  public static final String COND_BEGIN = "CONDITIONAL BEGIN";
  public static final String CONDITION = "CONDITION";


  public static final String PROGRAM_S = "Program";
  public static final String EVENT_S = "Event";
  public static final String SUBCHAIN_S = "Subchain";

  public Step(String name,String type,String objectOwner,String objectName)
  {
    m_name = name;
    m_type = type;
    m_objectOwner = objectOwner;
    m_objectName = objectName;
  }
  public void setName(String val)
  {
    m_name = val;
  }
  public String getName()
  {
    return m_name;
  }
  public void setType(String val)
  {
    m_type = val;
  }
  public String getType()
  {
    return m_type;
  }
  public void setChainDS(ChainDataSource val)
  {
    m_chainDS = val;
  }
  public ChainDataSource getChainDS()
  {
    return m_chainDS;
  }
  public boolean isBeginType()
  {
    return (BEGIN.equals(m_type));
  }
  public String getParent()
  {
    return m_parent;
  }
  public void setParent(String val)
  {
    m_parent = val;
  }
  public String getChainOwnerName()
  {
    return m_chainOwnerName;
  }
  public void setChainOwnerName(String val)
  {
    m_chainOwnerName = val;
  }
  public String getState()
  {
    return m_state;
  }
  public void setState(String val)
  {
    m_state = val;
  }
  /**
   * Qualifies the step name with its parent when one is set, e.g. parent "C1" and name "S1" give
   * "C1.S1"; a null or empty parent yields the bare name.
   */
  public String getID()
  {
    if ((m_parent!=null)&&(!m_parent.equals("")))
    {
      return m_parent+"."+m_name;
    }
    return m_name;
  }

  /**
   * Builds the begin node name from the BEGIN constant, e.g. "C1.BEGIN" under parent "C1", or just
   * "BEGIN" with no parent.
   */
  public String getBeginName()
  {
    String name = BEGIN;
    if ((m_parent!=null)&&(!m_parent.equals("")))
    {
      name = m_parent+"."+name;
    }
    return name;
  }

  public String getEndName()
  {
    String name = m_name;
    if ((m_parent!=null)&&(!m_parent.equals("")))
    {
      name = m_parent+"."+name;
    }
    return name;
  }
  /**
   * Prefixes the CONDITION constant with the parent, e.g. "C1.CONDITION".
   */
  public String getCondBeginName()
  {
    String name = CONDITION;
    if ((m_parent!=null)&&(!m_parent.equals("")))
    {
      name = m_parent+"."+name;
    }
    return name;
  }
  /**
   * Any other type code, including BEGIN and END, maps to an empty string.
   */
  public String getObjectType()
  {
    if (PROGRAM.equals(m_type))
    {
      return PROGRAM_S;
    }
    if (EVENT.equals(m_type))
    {
      return EVENT_S;
    }
    if (SUBCHAIN.equals(m_type))
    {
      return SUBCHAIN_S;
    }
    return "";
  }
  /**
   * Joins owner and object name with a dot, skipping each part when null or empty, so owner "S"
   * with no name gives "S." and a name alone gives just the name.
   */
  public String getObjectOwnerName()
  {
    String name = "";
    if ((m_objectOwner!=null)&&(!m_objectOwner.equals("")))
    {
      name = m_objectOwner+".";
    }
    if ((m_objectName!=null)&&(!m_objectName.equals("")))
    {
      name = name+m_objectName;
    }
    return name;
  }

  /**
   * Keys are localized labels and values are raw field text. The LinkedHashMap keeps the order
   * chain, step type, object, state, and each entry is added only when its field is set.
   */
  public java.util.LinkedHashMap<String,String> getDescValues(Locale locale)
  {
    java.util.LinkedHashMap<String,String> descValuesMap = new java.util.LinkedHashMap<String,String>();
    ResourceBundle chTopoRb = ResourceBundle.getBundle(ChainTopoMsg.class.getName(),locale); 
    ResourceBundle chRb = ResourceBundle.getBundle(ChainsMsg.class.getName(), locale);
    ResourceBundle jobRb = ResourceBundle.getBundle(JobsMsg.class.getName(), locale);
    
    if ((m_chainOwnerName!=null)&&(!m_chainOwnerName.equals("")))
    {
      String name = chTopoRb.getString("CHAIN");
      String value = m_chainOwnerName;
      descValuesMap.put(name,value);
    }
    // Begin, end and conditional-begin steps get no type row; program, event and subchain codes
    // get a localized label, and any other code is shown as it stands.
    if((m_type!=null) && (!m_type.equals("")) && !("BEGIN".equals(m_type)) && !("END".equals(m_type)) && !("CONDITIONAL BEGIN".equals(m_type)))
    {
      String name = chRb.getString("STEP_TYPE");
      String value = "";
      if (PROGRAM.equals(m_type))
      {
        value = chTopoRb.getString("PROGRAM");
      }
      else if (EVENT.equals(m_type))
      {
        value = chTopoRb.getString("EVENT_SCHEDULE");
      }
      else if (SUBCHAIN.equals(m_type))
      {
        value = chTopoRb.getString("SUBCHAIN");
      }
      else if(!("BEGIN".equals(m_type))&& !("END".equals(m_type))&& !"CONDITIONAL BEGIN".equals(m_type))
      {
      		value = m_type;
      }
      descValuesMap.put(name,value);
    }
    
    // The object row needs both owner and name, unlike getObjectOwnerName, which accepts either
    // part alone.
    if(m_objectOwner != null && !m_objectOwner.equals("") && m_objectName != null && !m_objectName.equals(""))
    {
      String objectName = chRb.getString("STEP_OBJECT");
      String objectValue = m_objectOwner+"."+m_objectName;
      descValuesMap.put(objectName,objectValue);
    }

    if(getState()!=null && !getState().equals(""))
    {
      String stateName  = jobRb.getString("STATE");
      descValuesMap.put(stateName,getState());
    }

    return descValuesMap;
  }

  /**
   * The chain line is always written, with an empty value when no chain name is set; lines are
   * separated by "<br />" for HTML display.
   */
  public String getDesc(Locale locale)
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChainTopoMsg.class.getName(),locale);
    ResourceBundle jobRb = ResourceBundle.getBundle(JobsMsg.class.getName(),locale);
    StringBuffer buf = new StringBuffer();
    buf.append(rb.getString("CHAIN"));
    buf.append(" :  ");
    if ((m_chainOwnerName!=null)&&(!m_chainOwnerName.equals("")))
    {
      buf.append(m_chainOwnerName);
    }
    buf.append("<br />");
    // Begin, end, conditional-begin and unrecognized types return right after their label, so the
    // object and state lines appear only for program, event and subchain steps.
    if (PROGRAM.equals(m_type))
    {
      buf.append(rb.getString("PROGRAM"));
      buf.append(" :  ");
    }
    else if (EVENT.equals(m_type))
    {
      buf.append(rb.getString("EVENT_SCHEDULE"));
      buf.append(" :  ");
    }
    else if (SUBCHAIN.equals(m_type))
    {
      buf.append(rb.getString("SUBCHAIN"));
      buf.append(" :  ");
    }
    else if (BEGIN.equals(m_type))
    {
      buf.append(rb.getString("BEGIN"));
      return buf.toString();
    }
    else if (END.equals(m_type))
    {
      buf.append(rb.getString("END"));
      return buf.toString();
    }
    else if (COND_BEGIN.equals(m_type))
    {
      buf.append(rb.getString("COND_BEGIN"));
      return buf.toString();
    }
    else
    {
    		buf.append(m_type);
    		return buf.toString();
    }
    // E.g. a program step with owner "S", name "P" and state "R" ends with "<program label> :
    // S.P<br /><state label> :  R".
    String name = "";
    if ((m_objectOwner!=null)&&(!m_objectOwner.equals("")))
    {
      name = m_objectOwner+".";
    }
    if ((m_objectName!=null)&&(!m_objectName.equals("")))
    {
      name = name+m_objectName;
    }
    buf.append(name);
    buf.append("<br />");
    if ((getState()!=null)&&(!getState().equals("")))
    {
      buf.append(jobRb.getString("STATE"));
      buf.append(" :  ");
      buf.append(getState());
    }
    return buf.toString();
  }
  public String getObjectOwner()
  {
    return m_objectOwner;
  }
  public String getObjectName()
  {
    return m_objectName;
  }

}

/*
 * Holds one static service entry of a listener configuration and converts it between parsed
 * name-value form and text. init(NVPair) reads a SID_DESC description: a PROGRAM pair marks a
 * program service with arguments and environment variables, and its absence marks a database
 * service. init(boolean) instead sets up an empty entry of either kind. toString writes the fields
 * back as a SID_DESC string and leaves out empty fields. clone copies the environment map, so a
 * copy can be edited apart from its source.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.net.nl.NVNavigator;
import oracle.net.nl.NVPair;
import oracle.sysman.emSDK.admObj.Attributes;

import org.apache.log4j.Category;

public class StaticServiceAttributes extends Attributes
{
  private static final Category s_log = Category.getInstance( "emo.net" );

  /**
   * Once an init method has run, each string field holds an empty string, never null, for an
   * absent value; toString relies on this.
   */
  public String     m_sid;
  public String     m_gdbname;
  public String     m_oracleHome;
  public String     m_programName;
  public String     m_programArgZero;
  public String     m_programArgs;
  /**
   * Maps each environment variable name to its value; null for a database service, which makes the
   * env accessors do nothing.
   */
  public HashMap    m_programEnvs;
  public boolean    m_bDbService;

  public void init(NVPair serviceDesc)
  {
    NVNavigator navigator = new NVNavigator();
    NVPair tmpNVPair = null;
    NVPair serviceDescNVP = null;
  
    if (s_log.isDebugEnabled())
    { 
      s_log.debug("StaticService: constructor IN serviceDesc=" + serviceDesc.toString()); 
    } 

    // All later lookups are made within the SID_DESC pair found here.
    serviceDescNVP = navigator.findNVPairRecurse(serviceDesc, "SID_DESC");

    //
    // Find program
    //
    tmpNVPair = navigator.findNVPair(serviceDescNVP, "PROGRAM");
  
    if (tmpNVPair != null)
    {
      m_programName = tmpNVPair.getAtom();
      m_bDbService = false;

      // find argv0
      tmpNVPair = navigator.findNVPair(serviceDescNVP, "ARGV0");
      if (tmpNVPair != null)
      {
        m_programArgZero = tmpNVPair.getAtom();
      }
      else
      {
        m_programArgZero = "";
      }

      // find args
      tmpNVPair = navigator.findNVPair(serviceDescNVP, "ARGS");
      if (tmpNVPair != null)
      {
        m_programArgs = tmpNVPair.getAtom();
      }
      else
      {
        m_programArgs = "";
      }

      // find envs
      tmpNVPair = navigator.findNVPair(serviceDescNVP, "ENVS");
      // A program service always gets a map, which stays empty when no ENVS pair is present.
      m_programEnvs = new HashMap();
      if (tmpNVPair != null)
      {
        String envs = tmpNVPair.getAtom().trim();
        
        int beginIndex = 0;
        int endIndex = envs.length();

        // One surrounding quote of either kind is dropped at each end, and the two ends are
        // checked independently. Example: A=1,B=2 wrapped in double quotes becomes A=1,B=2.
        if (envs.startsWith("\"") || envs.startsWith("'"))
        {
          beginIndex = 1;
        }
        if (envs.endsWith("\"") || envs.endsWith("'"))
        {
          endIndex--;
        }

        envs = envs.substring(beginIndex, endIndex);

        // Each comma-separated entry is kept only if it splits into exactly two tokens on '='.
        // Example: A=1,B,C=2=3 keeps only A=1. StringTokenizer skips empty tokens, so A==1 is kept
        // as A=1 and A= is dropped. A later duplicate name overwrites the earlier value.
        StringTokenizer envsTokenizer = new StringTokenizer(envs, ",");
        StringTokenizer envTokenizer;
        while (envsTokenizer.hasMoreElements())
        {
          envTokenizer = new StringTokenizer((String) envsTokenizer.nextElement(), "=");
          if (envTokenizer.countTokens() == 2)
          {
            m_programEnvs.put(envTokenizer.nextToken(), envTokenizer.nextToken());
          }
        }
      }

    }
    else // must be a database service
    {
      m_programName = "";
      m_programArgZero = "";
      m_programArgs = "";
      m_bDbService = true;
      m_programEnvs = null;
    }
  
    // find global db name, Mandatory parameter for database service 
    tmpNVPair = navigator.findNVPair(serviceDescNVP, "GLOBAL_DBNAME");
    if (tmpNVPair != null)
    {
      m_gdbname = tmpNVPair.getAtom();
    }
    else
    {
      m_gdbname = "";
    }
  
    // find sid, Mandatory parameter for database service 
    tmpNVPair = navigator.findNVPair(serviceDescNVP, "SID_NAME");
    if (tmpNVPair != null)
    {
      m_sid = tmpNVPair.getAtom();
    }
    else
    {
      m_sid = "";
    }
  
    // find Oracle Home, Mandatory parameter for database service 
    tmpNVPair = navigator.findNVPair(serviceDescNVP, "ORACLE_HOME");
    if (tmpNVPair != null)
    {
      m_oracleHome = tmpNVPair.getAtom();
    }
    else
    {
      m_oracleHome = "";
    }
  
    if (s_log.isDebugEnabled())
    { 
      s_log.debug("Constructed Service=" + toString()); 
    } 
  }

  /**
   * Resets every field for a new entry; only a program service gets an environment map.
   */
  public void init(boolean bDbService)
  {
    m_bDbService = bDbService;
    m_sid = "";
    m_gdbname = "";
    m_oracleHome = "";
    m_programName = "";
    m_programArgZero = "";
    m_programArgs = "";
    if (m_bDbService)
    {
      m_programEnvs = null;
    }
    else
    {
      m_programEnvs = new HashMap();
    }
  }

  /**
   * Returns the variable names in HashMap iteration order, which need not match the order they
   * were parsed in; returns an empty array when there is no map.
   */
  public String[] getProgramEnvs()
  {
    if (m_programEnvs != null)
    {
      Iterator envsIter = m_programEnvs.keySet().iterator();
      String[] retEnvs = new String[m_programEnvs.size()];
      for (int i = 0; envsIter.hasNext(); i++)
      {
        retEnvs[i] = (String) envsIter.next();
      }
      return retEnvs;
    }
    else
    {
      return new String[0];
    }
  }

  public String getProgramEnvValue(String envName)
  {
    if (m_programEnvs != null)
    {
      return (String) m_programEnvs.get(envName);
    }
    else
    {
      return null;
    }
  }

  public void setProgramEnv(String envName, String value)
  {
    if (m_programEnvs != null)
    {
      m_programEnvs.put(envName, value);
    }
  }

  public void remProgramEnv(String envName)
  {
    if (m_programEnvs != null)
    {
      m_programEnvs.remove(envName);
    }
  }

  public String toString()
  {
    StringBuffer str = new StringBuffer(); 
  
    str.append("(SID_DESC="); 
  
    if (!m_gdbname.equals(""))
    {
      str.append("(GLOBAL_DBNAME="+m_gdbname+")"); 
    }
  
    if (!m_sid.equals(""))
    {
      str.append("(SID_NAME="+m_sid+")"); 
    }
  
    if (!m_oracleHome.equals(""))
    {
      str.append("(ORACLE_HOME="+m_oracleHome+")"); 
    }

    if (!m_programName.equals(""))
    {
      str.append("(PROGRAM="+m_programName+")"); 
    }
    if (!m_programArgZero.equals(""))
    {
      str.append("(ARGV0="+m_programArgZero+")"); 
    }
    if (!m_programArgs.equals(""))
    {
      str.append("(ARGS="+m_programArgs+")"); 
    }
    // ENVS is always written with double quotes, so a single-quoted input comes back
    // double-quoted, and its variables may appear in a different order.
    String[] envs = getProgramEnvs();
    if (envs.length > 0)
    {
      str.append("(ENVS=\"");
      for (int i = 0; i < envs.length; i++)
      {
        if (i > 0)
        {
          str.append(",");
        }
        str.append(envs[i] + "=" + getProgramEnvValue(envs[i]));
      }
      str.append("\")");
    }
  
    str.append(")"); 
  
    return str.toString();
  }

  public Object clone()
  {
    StaticServiceAttributes obj = null;
    obj = (StaticServiceAttributes) super.clone();

    // The copy always gets a map, empty if the source had none, so a cloned database service
    // accepts setProgramEnv. The map itself is new, while its keys and values are the same string
    // objects.
    obj.m_programEnvs = new HashMap();
    if (m_programEnvs != null)
    {
      obj.m_programEnvs = new HashMap(m_programEnvs.size());
      Iterator envsIter = m_programEnvs.keySet().iterator();
      for (int i = 0; envsIter.hasNext(); i++)
      {
        Object key;
        obj.m_programEnvs.put( (key = envsIter.next()), m_programEnvs.get(key));
      }
    }
    return obj;
  }
}

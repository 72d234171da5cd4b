/*
 * Supplies a three-column table model (step name, status icon, log file link) over a list of
 * ComponentItem steps. The list is filled either by parsing an XML document of Step elements or by
 * taking a prepared list; getDataAt then builds a UI bean or string for each cell. Before
 * rendering, callers set the current step index and the remote log location, target name and
 * target type, because log links appear only when all three are set and only for rows up to the
 * current step. getComponentStatusUI wraps this source in one ComponentStatusUI that is created
 * once and then reused.
 */
package oracle.sysman.db.util.config;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ComponentStatusDS extends SortableDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(ComponentStatusDS.class);
  /**
   * Localized headers filled in the constructor; getColumnCount returns this array's length, which
   * fixes the table at three columns.
   */
  private String m_columnNames[];
  
  /**
   * Type codes indexed by NAME_IDX, STATUS_IDX and LOGFILE_IDX; getColumnType reads this array
   * without a bounds check, so an index outside 0..2 throws.
   */
  private static final int s_columnTypes[] = {
    0,
    108,
    108};
      
  private static final int s_columnAlignments[] = {
    201, 
    203, 
    201};
  
     
  /**
   * Column positions; they index the header, type and alignment arrays and pick the branch taken
   * in getDataAt.
   */
  public static final int NAME_IDX          = 0;  
  public static final int STATUS_IDX        = 1;
  public static final int LOGFILE_IDX       = 2;
  
  /**
   * Status codes double as indexes into STATUS_TEXT and STATUS_ICON, so all three must keep the
   * same order.
   */
  public static final int STATUS_PENDING    = 0;
  public static final int STATUS_RUNNING    = 1;
  public static final int STATUS_COMPLETE   = 2;
  public static final int STATUS_FAILED     = 3;
  
   
  /**
   * Matched against the status attribute ignoring case in initialize(String), and shown as the
   * icon's tooltip.
   */
  private static final String STATUS_TEXT[]={"Pending",
                                             "Running",
                                             "Complete",
                                             "Failed"
                                            };
  
   private static final String STATUS_ICON[]={"/em/images/pending_16.png",
                                              "/em/images/database/config/runapplication.png",
                                              "/em/images/completeind_status.gif",
                                              "/em/images/error_status.png"};
  
  private static final String DOWNLOAD_CONTROLLER_URI = "/em/console/database/dist/streams";
  private ComponentStatusUI      m_ComponentStatusUI = null;
  private ResourceBundle m_configBundle = null;
  /**
   * Rows of ComponentItem; null until an initialize call sets it, which getRowCount reports as
   * zero rows.
   */
  private ArrayList m_componentList = null;
  /**
   * Row that execution has reached; -1 means none, so getCurrentItem returns null and no log links
   * are built.
   */
  private int m_currentStepIndex = -1;
  private int m_failedStepIndex = -1;
  private String m_remoteLogLocation = null; 
  private String m_targetName = null;
  private String m_targetType = null;
    
  public ComponentStatusDS(ResourceBundle bundle)
  {
    m_configBundle = bundle;
    this.m_columnNames     = new String[3];
    this.m_columnNames[NAME_IDX]            = m_configBundle.getString("STEP");
    this.m_columnNames[STATUS_IDX]          = m_configBundle.getString("STATUS");
    this.m_columnNames[LOGFILE_IDX]         = m_configBundle.getString("LOG_FILE");
    
    try
    {
      // A failure here is only logged, so the object is still constructed with its headers.
      super.populate();
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(), e);      
    }
  }
  
  
  public void initialize(String xml)
  {
    // Null or empty input returns at once and keeps any list set earlier.
    if (xml==null || xml.length()==0)
    {      
      return;
    }
    try 
    {
        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        // Reject DOCTYPE declarations so external entities cannot be resolved
        try
        {
          dfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException fe)
        {
          // Parsers that lack the feature throw here; the fallback turns off entity reference
          // expansion instead, and parsing continues.
          dfactory.setExpandEntityReferences(false);
        }
        DocumentBuilder builder = dfactory.newDocumentBuilder();
        Document dom = builder.parse(new InputSource(new StringReader(xml)));
        Element stepsRoot = dom.getDocumentElement();
        
        // Matches Step elements at any depth below the root, in document order, which becomes row
        // order.
        NodeList stepNodes =  stepsRoot.getElementsByTagName("Step");
        
        Element stepNode;
        // With no Step elements the earlier list is kept, not cleared.
        if(stepNodes!= null && stepNodes.getLength()>0)
        {
            m_componentList = new ArrayList();
            for(int i=0; i<stepNodes.getLength(); i++)
            {
              stepNode     = (Element) stepNodes.item(i);
              String name  = stepNode.getAttribute("name");
              String logfile  = stepNode.getAttribute("log");
              // getAttribute yields an empty string for a missing attribute, so a missing or
              // unknown status matches nothing and stays STATUS_PENDING; "FAILED" gives 3 and
              // "Done" gives 0.
              String status  = stepNode.getAttribute("status");
              
              int statusCode = STATUS_PENDING;
              
              if( status!= null)
              {
                for(int si=0; si < STATUS_TEXT.length; si++)
                {
                  if(status.equalsIgnoreCase(STATUS_TEXT[si]))
                  {                    
                    statusCode=si;
                    break;
                  }
                }
              }
            
              ComponentItem objItem        = new ComponentItem(name, statusCode, logfile);
              m_componentList.add(objItem);
            }
        }
    }
    catch (ParserConfigurationException pe)
    {
        s_log.error("Caught ParserConfigurationException during parsing stepslist XML:" + pe);
    }
    catch (SAXException se)
    {
        s_log.error("Caught SAXException during parsing stepslist XML:" + se);
    }
    catch (IOException io)
    {
        s_log.error("Caught IOException during parsing stepslist XML:" + io);
    }
    
    return;			   
  }  

 
  /**
   * Stores the caller's list itself rather than a copy; its elements must be ComponentItem because
   * getDataAt casts them.
   */
  public void initialize(ArrayList componentList)
  {
    m_componentList = componentList;
    
  } 

  public int getColumnType(int columnIndex) 
  {
    return s_columnTypes[columnIndex];
  }

  public int getColumnAlignment(int columnIndex) 
  {
    return s_columnAlignments[columnIndex];
  }

  public SimpleTableUIDataSource getComponentStatusUI()
  {
    if (m_ComponentStatusUI == null) 
    {
      m_ComponentStatusUI = new ComponentStatusUI(this);
    }
    return (m_ComponentStatusUI);
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }
  
            
  public int getRowCount() 
  {
    if(m_componentList==null)
      return 0;
    
    return m_componentList.size();
  }

  public int getColumnCount() 
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_componentList;
  }

  /**
   * The name column returns the plain string, the status and log columns get new beans on each
   * call, and any other column returns null. rowIndex must lie within the list, and the status
   * code must be 0..3 to index the icon and text arrays.
   */
  public Object getDataAt(int rowIndex, int columnIndex) 
  {
    ComponentItem objItem = (ComponentItem)m_componentList.get(rowIndex);
     
    if (columnIndex == STATUS_IDX)
    {
      FlowLayoutBean flb = new FlowLayoutBean();
      // One-pixel spacer placed before the icon in the flow layout.
      SpacerBean sb = new SpacerBean();
      sb.setAttributeValue(UIConstants.WIDTH_ATTR, "1");
      
      ImageBean ib  = new ImageBean();
      ib.setSource(STATUS_ICON[objItem.getStatus()]);
      ib.setShortDesc(STATUS_TEXT[objItem.getStatus()]);
            
      flb.addIndexedChild(sb); 
      flb.addIndexedChild(ib);
      return (flb); 
      
    }  
    else if (columnIndex == NAME_IDX)
    {
      return (objItem.getName());
    }
    else if (columnIndex == LOGFILE_IDX)
    {
      StyledTextBean tb = new StyledTextBean();
      tb.setText(objItem.getLogName());
      // If any of the three remote settings is unset, the log name is shown as plain text.
      if(m_remoteLogLocation!=null && m_targetName!=null && m_targetType!=null)
      {
        //Only link log files of steps that execution has already reached
        if(rowIndex<=m_currentStepIndex)
        {
          // Posts the fetchLogFile event with type stepLog, which
          // CustomJobResultsHandler.handleEvent handles; the name is escaped because it sits
          // inside a single-quoted JavaScript string.
          String url= "javascript:submitForm('results', true, {event:'fetchLogFile',type:'stepLog',logfile:'"+ escapeJsString(objItem.getLogName())+"'})";
          tb.setDestination(url);
        }
      }
      return tb;
    }
    
    return null;
  } 
 
  public void setCurrentStepIndex(int currentStepIndex)
  {
    m_currentStepIndex = currentStepIndex;
  }

  public int getCurrentStepIndex()
  {
    return m_currentStepIndex;
  }
  
  /**
   * A non-negative index must be below the row count, or the list lookup throws.
   */
  public ComponentItem getCurrentItem()
  {
    if(m_currentStepIndex>-1)
      return (ComponentItem)(m_componentList.get(m_currentStepIndex));
    else
      return null;
  }
  
  public void setFailedStepIndex(int failedStepIndex)
  {
    m_failedStepIndex = failedStepIndex;
  }
  
  public int getFailedStepIndex()
  {
    return m_failedStepIndex;
  }
  
  public void setRemoteLogLocation(String location)
  {
    m_remoteLogLocation = location;
  }
  
  public void setTargetName(String name)
  {
    m_targetName = name;
  }
  
  public void setTargetType(String type)
  {
    m_targetType = type;
  }

  private static String escapeJsString(String value)
  {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '_' || c == '-' || c == '/')
      {
        sb.append(c);
      }
      else
      {
        sb.append('\\').append('u').append(Integer.toHexString(c | 0x10000).substring(1));
      }
    }
    return sb.toString();
  }
}

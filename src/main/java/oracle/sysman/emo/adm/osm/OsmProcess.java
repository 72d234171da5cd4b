/*
 * Runs a disk group operation (mount, dismount, scrub, or create followed by mount) across a list
 * of instance connections on a worker thread, and exposes its progress to a polling page. The
 * caller sets the context, instance names, connections, option choice, current instance and, for
 * create, the disk group bean, then calls startProcessing, which builds the step labels and starts
 * ProgressThread. The thread advances m_numberOfStepsCompleted, flags failed steps in m_isError
 * and stores one result message per instance in m_error. Meanwhile the page reads getAllStepsData,
 * getPercentCompleteData, getTimeInterval and processingDone until the thread sets the done flag.
 */
package oracle.sysman.emo.adm.osm;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public class    OsmProcess
{
  // FIELDS
  private String        target                = "";
  /**
   * Despite its name, this map holds success and failure messages alike, keyed by instance name,
   * "mainText" for a single-step create, or "error" for a failure outside the per-instance loop.
   */
  private Hashtable     m_error               = null;
  private boolean       m_bProcessingError    = false;
  private Thread        progressThread        = null;
  /**
   * Starts true so that cancelProcessing does nothing before the first run; the worker thread sets
   * it to true again when it finishes.
   */
  private boolean       m_processingDone      = true;
  private boolean       m_bFinalRefresh       = false;
  /**
   * Set by cancelProcessing; the worker checks it once per instance before running that instance's
   * command.
   */
  protected boolean     m_processingCancelled = false;
  AdminObjectContext    m_context             = null;
  /**
   * m_instConnections and m_instNames are parallel: index i of one belongs to index i of the
   * other, and the worker walks both by the same index.
   */
  Vector                m_instConnections     = null;
  Vector                m_instNames           = null;
  /**
   * One of "MOUNT", "DISMOUNT", "MOUNTALL", "DISMOUNT_ALL", "scrub" or "create"; each text method
   * picks its message by this value and returns or stores nothing for any other value.
   */
  String                m_optionChoice        = "";
  /**
   * For create, names the instance where the disk group is created; that instance gets step 0 and
   * is left out of the later mount steps.
   */
  String                m_currentInstanceName = "";
  /**
   * Read only when m_optionChoice is "create"; its commit builds the disk group before any mount
   * runs.
   */
  private DiskGroup     m_diskGroupBeanForCreate = null; //for create operation
  // these fields are for progress meter
  public String[]       m_steps; 
  public boolean[]      m_isError;
  /**
   * Also serves as the index of the step shown as current, because getAllStepsData marks the step
   * at this index as in progress.
   */
  public int            m_numberOfStepsCompleted = 0;
  /**
   * Recomputed from the step count on every call to getPercentCompleteData rather than tracked on
   * its own.
   */
  private int           m_percentComplete        = 0;
  private Locale        m_locale                 = null;

  public OsmProcess(Locale locale) 
  {
    m_locale = locale;
  }
  
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * This function is called when process is started
   */
  public void startProcessing()
  {
    // Every status field is reset before the thread starts, so a reused object does not show the
    // previous run's errors, cancel flag or progress.
    m_processingDone      = false;
    m_bFinalRefresh       = false;
    m_error = new Hashtable();
    m_bProcessingError    = false;
    m_processingCancelled = false;
    m_numberOfStepsCompleted  = 0;
    // all pages must have steps initialized
    m_steps     = initSteps();
    m_percentComplete = 0;   
    // The operation runs on its own thread and this call returns at once; the caller learns the
    // outcome only by polling processingDone, processingError and getError.
    progressThread = new Thread(new ProgressThread());
    progressThread.start();
  }

  public final boolean processingDone()
  {
    return m_processingDone;
  }

  public final void setProcessingDone()
  {
    m_processingDone = true;
  }


  /**
   * Builds one label per instance name. For create, step 0 is the create step and the creating
   * instance's own mount step is dropped, so the other instances shift. Example: names [A, B, C]
   * with current instance B gives steps[0] = create, A in steps[1], B skipped, C in steps[2]. With
   * the creating instance present once in the list, n names fill exactly n slots.
   */
  protected String[] initSteps()
  {
    int numSteps = 0;
    
    if (m_instNames != null)
      numSteps = m_instNames.size();

    String steps [] = new String[numSteps];

    // The create label uses the "oname" context attribute and the creating instance name, the same
    // text that getHeader shows.
    if (m_optionChoice.equals("create"))
    {
      Object[] args = { (String) m_context.getContextAttribute("oname"), m_currentInstanceName };
      String msg = MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("CREATE_DISKGROUP_WITH_NAME"), args);
      steps[0] = msg;      
    }

    m_isError = new boolean[numSteps];

    boolean bSkippedCreateInstance = false;

    for (int i = 0; i < numSteps ; i++)
    {      
      if (m_optionChoice.equals("create")
           && m_currentInstanceName.equals((String)m_instNames.elementAt(i)))
      {
        // the creating instance is covered by the first step
        bSkippedCreateInstance = true;
        continue;
      }

      Object[] args = { performOperationString(), m_instNames.elementAt(i) };
      String msg = MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("OPERATION_ON_INSTANCE"), args);

      // Instances listed before the creating one go one slot later, behind the create step; once
      // that instance has been passed, index i is already free.
      if (m_optionChoice.equals("create")
           && (!bSkippedCreateInstance))
      {
        steps[i+1] = msg;
        m_isError[i+1] = false;
      }
      else
      {
        steps[i] = msg;
        m_isError[i] = false;        
      }
    }
    return steps;
  }

  public final Hashtable getError()
  {
    return m_error;
  }

  public final boolean processingError()
  {
    return m_bProcessingError;
  }

  public void setTarget(String target)
  {
    this.target = target;    
  }

  public void setContext(AdminObjectContext context)
  {
    m_context = context;
  }

  public void setInstConnections(Vector instConn)
  {
    m_instConnections = instConn;
  }

  public void setInstNames(Vector instNames)
  {
    m_instNames = instNames;
  }

  public void setOptionChoice(String optionChoice)
  {
    m_optionChoice = optionChoice;
  }

  public void setDiskGroupBeanForCreate(DiskGroup dg)
  {
    m_diskGroupBeanForCreate = dg;
  }

  public void setCurrentInstanceName(String inst)
  {
    m_currentInstanceName = inst;
  }


  private boolean m_isAccessible = false;
  
  public void setIsAccessible()
  {
    m_isAccessible = true;
  }
  
  /**
   * Returns the interval between two refresh
   * 
   * @return  Time intervals in milisecond
   */
  public int getTimeInterval()  
  {
    // Polling slows to 60000 ms once setIsAccessible has been called, drops to 500 ms after the
    // work finishes so the page moves on quickly, and is 5000 ms while the work runs.
    if (m_isAccessible)
      return  60000;
    else if ( m_processingDone )
      return 500;    
    else
      return  5000;
  }
  
  public void setFinalRefresh()
  {
    m_bFinalRefresh = true;
  }
  
  public boolean getFinalRefresh()
  {
    return m_bFinalRefresh;
  }
  
  /**
   * This method will return the number of steps in the current process.
   * @return  Number of steps in process
   */
  public final int numSteps()
  {
    // Valid only after startProcessing, because m_steps is null until initSteps has run.
    return m_steps.length;
  }

  /**
   * This methods moves the process one step ahead
   * No error checking done
   */
  public final void nextStep()
  {
    m_numberOfStepsCompleted++;
  }

  /**
   * This methods returns true if the current operation is cancellable
   */
  public  boolean isOperationCancellable()
  {
    // A single-step process is not offered as cancellable, since the worker checks for a cancel
    // only between instances.
    if (numSteps() == 1)
      return false;
    else
      return true;
  }

  /**
   * This method lets you cancel the outstanding processing
   */
  public  void cancelProcessing()
  {
    // Once the work has finished, a cancel request is ignored, so a completed run never shows as
    // cancelled.
    if (m_processingDone)
      return;

    m_processingCancelled = true;
  }

  public final boolean processingCancelled()
  {
    return m_processingCancelled;
  }

  public final DataObjectList getAllStepsData()
  {
    // Returns null before the first startProcessing, when no step labels exist.
    if (m_steps == null)
      return null;
    GenDataObjectList list = new GenDataObjectList(false);

    for (int i = 0; i < m_steps.length; i++)
    {
      DictionaryData data = new DictionaryData();

      // Steps before the completed count show as done or failed according to m_isError; the step
      // at the count shows as current; later steps show as pending.
      if (i < m_numberOfStepsCompleted)
      {
        if (m_isError[i])
        {
          data.put("renderedError", new Boolean(true));
          data.put("renderedDone" , new Boolean(false));
        }
        else
        {
          data.put("renderedError", new Boolean(false));
          data.put("renderedDone" , new Boolean(true));
        }        
        data.put("current"      , new Boolean(false));
      }
      else if (i == m_numberOfStepsCompleted)
      {
        data.put("renderedDone"  , new Boolean(false));
        data.put("current"       , new Boolean(true));
        data.put("renderedError" , new Boolean(false));
      }
      else
      {
        data.put("renderedDone"  , new Boolean(false));
        data.put("current"       , new Boolean(false));
        data.put("renderedError" , new Boolean(false));
      }
      data.put("text", m_steps[i]);
      list.addItem(data);
    }

    // After a cancel request an extra "Cancelling..." row is appended and flagged as an error, so
    // the list then has one more row than numSteps.
    if (processingCancelled())
    {
      DictionaryData data = new DictionaryData();
      data.put("renderedDone"  , new Boolean(false));
      data.put("current"       , new Boolean(false));
      data.put("renderedError" , new Boolean(true));
      data.put("text", "Cancelling...");
      list.addItem(data);
    }

    return list;
  }

  /**
   *
   * Get percent complete. It protects so that its never more than 100
   */
  public final int getPercentCompleteData()
  {
    // Returns 0 before any step completes, which also avoids dividing before the counter moves.
    if (m_numberOfStepsCompleted == 0)
      return 0;

    // Integer division rounds down: with 2 of 3 steps completed this gives 200 / 3 = 66. The
    // counter can reach the step count only at the end, and the clamp below caps the result at
    // 100.
    m_percentComplete = m_numberOfStepsCompleted * 100/numSteps();

    if (m_percentComplete > 100)
      m_percentComplete = 100;

    return m_percentComplete;
  }


  /**
   * "create" shares the mount text because, after the create step, the remaining instances are
   * mounted. An "oname" of "ALL" selects the all-disk-groups message.
   */
  public String performOperationString()
  {
    String oname = (String) m_context.getContextAttribute("oname");

    if (m_optionChoice.equals("MOUNT")
      || m_optionChoice.equals("create"))
    {
      if (oname.equals("ALL"))
        return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("MOUNT_ALL_DISKGROUPS");
      else
      {
        Object[] args = { oname };
        return MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("MOUNT_DISKGROUP_WITH_NAME"), args);
      }
    }
    else if (m_optionChoice.equals("DISMOUNT"))
    {
      if (oname.equals("ALL"))
        return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("DISMOUNT_ALL_DISKGROUPS");
      else
      {
        Object[] args = { oname };
        return MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("DISMOUNT_DISKGROUP_WITH_NAME"), args);
      }
    }
    else if (m_optionChoice.equals("MOUNTALL"))
      return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("MOUNT_ALL_DISKGROUPS");
    else if (m_optionChoice.equals("DISMOUNT_ALL"))
      return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("DISMOUNT_ALL_DISKGROUPS");
    else if (m_optionChoice.equals("scrub"))
    {
      Object[] args = { oname};
      return MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("SCRUB_DISKGROUP_WITH_NAME"), args);
    }
    else
      return "";
  }

  /**
   * Performs the operation itself. It writes the shared status fields that the polling methods
   * read and sets m_processingDone on every path that reaches its end.
   */
  private class ProgressThread implements Runnable
  {

    public void run()
    {
      try
      {
        // Create runs as one step on the current instance's side before any per-instance mount.
        if (m_optionChoice.equals("create"))
        {
        //create the disk group  first
       
          try
          {
            String msg = "";
            //Validate here
            if (m_diskGroupBeanForCreate.isVersionGte11gSmartScan())
            {
              short disksType = m_diskGroupBeanForCreate.getSelectDiskDataSource().getTypeOfDisks(true);
              // mixed disk types
              if (disksType == 1)
              {
                msg = MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("ERROR_CREATE_DISKGROUP_WITH_MIXED_DISKS"), null);
                throw new AdminObjectException(msg);
              }
            }

            m_diskGroupBeanForCreate.commit();
            
            Object[] args = { ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("DISKGROUP"), (String) m_context.getContextAttribute("oname")};
            // The success message is keyed by the creating instance when there are several steps,
            // or by "mainText" when create is the only step.
            msg = MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("CREATE_ALIAS_SUCC_MSG"), args);
           
            //Pretty naive logic this one - calling a create diskgroup as one stop.
            m_isError[0] = false;
            //Since more than one step, we do a m_error.put with key as instance name.
            //But there is only one step in create as first one, so handle like for ALL
            if (numSteps() > 1)
              m_error.put(m_currentInstanceName, msg);
            else
              m_error.put("mainText", msg);

          }
          catch (AdminObjectException e)
          {
            // A create failure ends the run: step 0 is flagged, the counter is set to 1 so that
            // step shows as finished, and no mount is tried. Exceptions other than
            // AdminObjectException reach the outer handler instead.
            if (numSteps() > 1)
              m_error.put(m_currentInstanceName, e.getMessage());           
            else
              m_error.put("mainText", e.getMessage());
            
            m_bProcessingError = true;
            m_isError[0] = true;
            m_processingDone = true;
            m_numberOfStepsCompleted = 1;
            return;
          }

          //then mount on the other instances
          m_numberOfStepsCompleted = 1;
          // After a successful create, the other instances are mounted only when the disk group is
          // RAC ASM and mount-all-on-create is set; otherwise the run finishes with just the
          // create step.
          if (!(m_diskGroupBeanForCreate.getRacAsm() && m_diskGroupBeanForCreate.isMountAllOnCreate()))
          {
            //return right away if its not rac-asm
            //if rac-asm, we want to check mount all option
            m_processingDone = true;
            return;
          }
        }

        OsmObjectCommandHandler commHandler = OsmObjectCommandHandler.getInstance();
        // For create, the per-instance command is "MOUNT"; every other choice is passed to the
        // command handler unchanged.
        String operation = m_optionChoice;
        if (m_optionChoice.equals("create"))
          operation = "MOUNT";

        boolean bSkippedCreateInstance = false;

        // The loop walks every connection even after a cancel, so each remaining instance gets its
        // own result entry.
        for (int i = 0 ; i < m_instConnections.size(); i++)
        {
          // is the processing cancelled?
          if (processingCancelled()
               && !(m_optionChoice.equals("create")
                     && m_currentInstanceName.equals((String)m_instNames.elementAt(i))))
          {
            // Once cancelled, every remaining instance other than the creating one gets a cancel
            // message and an error flag and is skipped, but the loop still visits them all.
            m_error.put((String)m_instNames.elementAt(i),ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("ERROR_CANCELED"));
            // The step index uses the same shift as initSteps: for create, an instance before the
            // creating one sits at i+1. For the other choices bSkippedCreateInstance stays false,
            // so i is used.
            m_bProcessingError = true;
            if (m_optionChoice.equals("create") && !bSkippedCreateInstance)
              m_isError[i+1] = true;
            else
              m_isError[i] = true;
            continue;
          }

          // Points the counter at this instance's step before the command runs, so the page shows
          // it as current. Example with [A, B, C] and current B: A gives 1, and C gives 2 after B
          // is skipped.
          if (m_optionChoice.equals("create"))
          {
            if (m_currentInstanceName.equals((String)m_instNames.elementAt(i)))
            {
              bSkippedCreateInstance = true;
              continue;
            }

            if (bSkippedCreateInstance)
              m_numberOfStepsCompleted = i;
            else
            // increment number of steps completed only for create
              m_numberOfStepsCompleted = i+1;            
          }
          else
            m_numberOfStepsCompleted = i;

          try
          {
            // A null entry in the connection list is treated as an unreachable instance, not as an
            // exception.
            EMConnection c = (EMConnection) m_instConnections.elementAt(i);
            if (c != null)
            {
              commHandler.commandIssued(operation, c, m_context);

              // On success the instance's entry in m_error receives the success text, so every
              // visited instance ends with exactly one message.
              getSuccessMessage((String)m_instNames.elementAt(i));
            }

            else
            {
               // m_numberOfStepsCompleted already holds this instance's step index, so the failure
               // flag lands on the matching row.
               m_error.put((String)m_instNames.elementAt(i),ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("ERROR_NO_CONNECTION"));
               m_bProcessingError = true;
               m_isError[m_numberOfStepsCompleted] = true;
            }
          }
          catch (Exception e)
          {
            //process all errors
            m_error.put((String)m_instNames.elementAt(i),e.getMessage() != null ? e.getMessage() : e.toString());
            m_bProcessingError = true;
            m_isError[m_numberOfStepsCompleted] = true;
          }
        }
        // After the loop the counter equals the connection count, which marks every step finished
        // when there is one connection per step.
        m_numberOfStepsCompleted = m_instConnections.size();
      }
      catch(Exception e)
      {
        // Failures outside the per-instance handlers, including non-AdminObjectException errors
        // from the create, go under the "error" key and do not flag any step.
        m_error.put("error", e.getMessage() != null ? e.getMessage() : e.toString());
        m_bProcessingError = true;
      }
      // at the end of the loop
      m_processingDone = true;
    }
  }

  /**
   * Stores the success text for one instance under its name; "create" uses the mount texts because
   * the loop mounts after creating. Nothing is stored for an unknown option choice.
   */
  private void getSuccessMessage(String instName)
  {
    String oname = (String) m_context.getContextAttribute("oname");

    if (m_optionChoice.equals("MOUNT")
          || m_optionChoice.equals("create"))
    {
      if (oname.equals("ALL"))
        m_error.put(instName, ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("ALL_MOUNT_SUCC_MSG"));
      else
      {
        Object[] args = {ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("DISKGROUP"), (String) m_context.getContextAttribute("oname")};
        
        String msg = MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("MOUNT_SUCC_MSG"), args);
         m_error.put(instName, msg);
      }
    }
    else if (m_optionChoice.equals("DISMOUNT"))
    {
      if (oname.equals("ALL"))
        m_error.put(instName, ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("DISMOUNT_ALL_SUCC_MSG"));
      else
      {
        Object[] args = {ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("DISKGROUP"),  (String) m_context.getContextAttribute("oname")};
        String msg = MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("DISMOUNT_SUCC_MSG"), args);
        
        m_error.put(instName, msg);
      }
    }
    else if (m_optionChoice.equals("MOUNTALL"))
      m_error.put(instName, ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("ALL_MOUNT_SUCC_MSG"));
    else if (m_optionChoice.equals("DISMOUNT_ALL"))
      m_error.put(instName, ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("DISMOUNT_ALL_SUCC_MSG"));
    else if (m_optionChoice.equals("scrub"))
    {
      Object[] args = {ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("DISKGROUP"),  (String) m_context.getContextAttribute("oname")};
      String msg = MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("SCRUB_SUCC_MSG"), args);      
      m_error.put(instName, msg);
    }
  }

  /**
   *  Strings returned by the class
   *  ex. Mounting disk group
   */
  public String getProcessIsDoingText()
  {
    // Gives the present-tense activity text; scrub and any unknown choice return an empty string.
    String oname = (String) m_context.getContextAttribute("oname");

    if (m_optionChoice.equals("MOUNT"))
    {
      if (oname.equals("ALL"))
         return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("PROCESS_MOUNTING_ALL_DISKGROUPS");
      else
      {
        Object[] args = {oname};
        return MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("PROCESS_MOUNTING_DISKGROUP"), args);
      }
    }
    else if (m_optionChoice.equals("DISMOUNT"))
    {
      if (oname.equals("ALL"))
         return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("PROCESS_DISMOUNTING_ALL_DISKGROUPS");
      else
      {
        Object[] args = {oname};
        return MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("PROCESS_DISMOUNTING_DISKGROUP"), args);
      }
    }
    else if (m_optionChoice.equals("MOUNTALL"))
      return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("PROCESS_MOUNTING_ALL_DISKGROUPS");
    else if (m_optionChoice.equals("DISMOUNT_ALL"))
      return ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("PROCESS_DISMOUNTING_ALL_DISKGROUPS");
    else if (m_optionChoice.equals("create"))
    {
      Object[] args = { oname };
      return MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("PROCESS_CREATING_DISKGROUP"), args);
    }
    else
      return "";
  }

  /**
   * For create, the header reuses the step-0 label, and other choices use the
   * performOperationString text; either is then wrapped in the PROCESSING pattern.
   */
  public String getHeader()
  {
    String str = "";

    if(m_optionChoice.equals("create"))
    {
      Object[] args = { (String) m_context.getContextAttribute("oname"), m_currentInstanceName };
      str =  MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName() , getLocale()).getString("CREATE_DISKGROUP_WITH_NAME"), args);
    }
    else
      str = performOperationString();
    
    Object[] args = { str };
    return MessageFormat.format(ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale()).getString("PROCESSING"), args);
  }

  /**
   * Wraps the header in the SDKUIMsg TITLE pattern, so the title always matches the header.
   */
  public String getTitle()
  {
    Object[] args = new Object[1];
    args[0] = getHeader();
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName() , getLocale()).getString("TITLE"), args);
  }
  
  /**
   * Returned as a fixed English sentence that does not depend on the locale, unlike the other
   * texts, which come from the resource bundle.
   */
  public String getBoldText()
  {
    return "Please wait while the operation is being completed. You will be automatically taken to the next screen once the process is complete.";
  }

  public String getDescriptionText()
  {
    return "";
  }
}

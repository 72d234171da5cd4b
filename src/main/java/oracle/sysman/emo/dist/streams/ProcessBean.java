package oracle.sysman.emo.dist.streams;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Base class for long procedure busy pages, which show a number of steps that are
 * progressing and indicate the progress of the procedure using a progress bar.
 */
public class ProcessBean
{

      /**
      * Update the progress bar refresh in steps of one.
      */
     public static int SLOW = 1;

     /**
     * Update the progress bar refresh in steps of three.
     */
    public static int MEDIUM = 3;


    /**
     * Update the progress bar refresh divided by number of
     * steps in procedure. i.e. Moves once per step
     */
    public static int PERSTEP = 5;

    /**
     * The setup bean which is populated with definitions for
     * the various steps and the step being executed.
     */
    private StreamSetupBean m_setupBean = null;

    
  /**
    *Oracle connection used by the processing.
    *This can be accessed as protected as it may be sometimes required by developer directly.
    */
   protected OracleConnection repSess = null;
   /**
    * Page information passed in by the constructor or setPageInfo; execute hands it to the script
    * generator on the pre-10gR2 path.
    */
   protected  PageInfo m_pageInfo;

  /** 
    *Flag for whether showing of Cancel button is desired or not.
    *Useful as some procedure can not be cancelled in a simple way
    *Or may just not be desired 
    *This can be set using 'setShowCancel' method.
    */
   private boolean m_showCancel = false;

  /** 
    *Flag for whether showing of AlertLog button is desired or not.
    *For a process which might want to show pointer to Alert Log
    *to view the result/warnings. Logs button will be included if
    *this is true.
    */
   private boolean m_showAlertLogs = false;

    /**
     * The thread that runs the procedure and writes the progress.
     */
    private Thread progressThread = null;

    /**
     * Keeps track of whether or not any of the progress lines
     * were the result of a warning.  Useful when a procedure
     * outputs errors even though everything completes successfully.
     */
    protected boolean m_bWarnings = false;

    /**
     * Ensures that at most, the progress bar gets to 95% and no further. The last
     * 5% will be moved over only once the processing is done. This is necessary
     * since at this point, we cant actually figure out the exact progress of
     * processing anyway!
     */
    private final int MAX_NOT_FINISHED = 95;

    /** True if the processing has completed. */
    private boolean m_processingDone = false;

    /** True if the processing has started. */
    private boolean m_processingInProg = false;

    /** True if processing has been cancelled. */
    protected boolean m_processingCancelled = false;

    /** Describes the various stages of processing. */
    public String[] m_steps;

    /** Number of steps of processing that are complete. */
    public int m_numberOfStepsCompleted = 0;

    /** Percent complete, relects how far through progress we are. */
    private int m_percentComplete = 0;

    /** Whether progress bar moves with every refresh a little (SLOW, MEDIUM), or once per step (PERSTEP)*/
    private int m_refreshType=PERSTEP;

    /** Output of processing - individual step text. */
    protected StringBuffer m_output;

    /** Save typing, newline for output. replace all new line char to this.*/
    protected static String NL = "\n";

    /** Warning indicator, will be prepended to all warning messages. */
    private String WARNING;

     /** General string  for the error's. */
     private String m_error; 

     /** 
       * When set, the next call to nextStep does not advance the step count;
       * nextStep always resets it to false.
       */
     protected boolean stepLock;

     /** Resource Bundle. */
     private ResourceBundle m_rBundle ;

     /**
      * Taken from the setup bean when one is given to the constructor, otherwise null.
      */
     EMConnection emConn = null;
     /**
      * Picks which script generator execute calls; true by default, so the 10gR2 script is
      * produced unless setIs10gR2(false) is called.
      */
     boolean is10gR2 = true;


      /**
       * Hastable for holding warnings
       */
      private Hashtable warnings = new Hashtable();

      /** 
       * Hastable for holding errors
       */
      private Hashtable errors = new Hashtable();

      /** 
       * Hashtable for holding info
       */
      private Hashtable info = new Hashtable();

      /**
       * Hastable for holding urls
       */
      private Hashtable urls = new Hashtable();

    /**
     * Returns the live table, not a copy; execute adds the bundle's ERROR text mapped to the
     * exception message when generation fails.
     */
    public Hashtable getWarnings() {
      return warnings;
    }

    public Hashtable getErrors() {
      return errors;
    }

    public Hashtable getInfo() {
      return info;
    }

    public Hashtable getUrls() {
      return urls;
    }

      /** Default constructor. */
    public ProcessBean(){
   }
     
      /**
       * Create a ProcessBean with a resource bundle, and page info
       * @param rb
       * @param pageinfo
       */
     public ProcessBean(ResourceBundle rb, PageInfo pageinfo){
        // Delegates with a null setup bean, so emConn stays null and execute fails at its first
        // call on the bean.
        this(rb,pageinfo,null);
     }     

  /**
   * Constructor for ProcessBean
   *
   * Sets the resource bundle for messages, the PageInfo and the setup bean
   */
  public ProcessBean(ResourceBundle rb, PageInfo pageinfo, StreamSetupBean bean){
           m_rBundle = rb;
           m_pageInfo = pageinfo;
           // Guarded so a null bean does not throw here; the bean itself is stored either way.
           this.emConn = (bean != null) ? bean.getEMConnection() : null;
           this.m_setupBean = bean;
           WARNING= "warning";

   }
 
     /**
      * Start procedure processing. This will start the thread that
      * will actually run the work, then return so that page refresh
      * thread can gather up the info on the progress and put it in
      * the output by calling getPercentCompleteData and getOutput.
     */
     public void startProcessing()
     {
       // The buffer is only created here, so writeProgress, getOutput or cancelProcessing before
       // startProcessing throw NullPointerException.
       m_output = new StringBuffer("");

        m_bWarnings = false;
         m_processingDone = false;
         m_processingCancelled = false;
         m_processingInProg = true;
         m_numberOfStepsCompleted = 0;
         // Steps are read before the thread starts so numSteps is valid on the first refresh.
         m_steps = initSteps();

         m_percentComplete = 0;
         // Processing runs on its own thread; the page polls getOutput and getPercentCompleteData
         // from the request thread, and these fields are shared without synchronization.
         progressThread = new Thread(new ProgressThread());
         progressThread.start();
     } // end startProcessing.
    
    /**
      *To return total number of steps of the overall processing.  
      */
    public final int numSteps()
    {
        // Throws NullPointerException until startProcessing or getAllStepsData has set m_steps.
        return (m_steps.length);
    }

    /**
     * Put the current thread to sleep.
     * @param secs number of seconds to sleep
     */
    public void sleep(int secs)
    {
        try
        {
            // An interrupt ends the sleep early and is ignored, so the caller goes on.
            Thread.sleep(secs * 1000);
        }
        catch (InterruptedException dontCare)
        {
        }
    }


   public String getHeader(){
       return "Header";
    }
    public String getTitle(){
       return "Title";
    }

    /**
     * @return the destination glsp
     */
    public String getDestination()
    {  

      return "/console/database/dist/streams/setup";
    } // end getDestination.

    public String getPageName(){
       return "editScripts";
    }

    public String getDescription()
    {
        return "description edit script.";
    }

    /**
      * @return the long description
      */
    public String getLongDescription()
    {
        return "Long Description";
    }

    /**
     * Returns the names of the processing steps; subclasses override this
     * to supply their own steps.
     */
    protected  String[] initSteps(){

        String steps[] = new String[3];
        steps[0] = "Initializing Connection";
        steps[1] = "Generating SCript";
        steps[2] = "Copying Remote Script file";
        return steps;
    }

    /**
     * Called by the framework to give us page information.
     * @param pageInfo
     */
    public void setPageInfo(PageInfo pageInfo) {
      this.m_pageInfo=pageInfo;
    }

    /**
     * Create a dataObjectlist with the data for all of the steps, their titles,
     * and their states.  This will be used to fill the page itself.
     */
    public final DataObjectList getAllStepsData()
    {
	    // Takes the step names from initSteps, so subclasses' own steps are listed.
	    m_steps = initSteps();

        if (m_steps == null)
        {
            return null;
        }

        GenDataObjectList listOfSteps = new GenDataObjectList(false);
        DictionaryData   stepDetails;

        // OK, for each task do this.
        for (int stepNumber = 0; stepNumber < m_steps.length; stepNumber++)
        {
            stepDetails = new DictionaryData();

            // Render the rendered done flag, helps make the page render the done image
            // for those steps which are completed
            // ------------------------------------------
            if (stepNumber < m_numberOfStepsCompleted)
            {
                // Step is rendered as the state of done.
                stepDetails.put("renderedDone", new Boolean(true));
                // A step before the completed count is done; the one equal to it is current; later
                // ones are neither. With 1 of 3 done, step 0 is done, step 1 current, step 2
                // pending.
                stepDetails.put("current"     , new Boolean(false));
            }
            else if (stepNumber == m_numberOfStepsCompleted)
            {
                // Step is rendered as the current step.
                stepDetails.put("renderedDone", new Boolean(false));
                stepDetails.put("current"     , new Boolean(true));
            }
            else
            {
                stepDetails.put("renderedDone", new Boolean(false));
                stepDetails.put("current"     , new Boolean(false));
            }

            // Render the traditional items
            // ----------------------------
            stepDetails.put("text"        , m_steps[stepNumber]);

            listOfSteps.addItem(stepDetails);

        } // For each step.

        return (listOfSteps);

    }

    /**
     * Allow consumers to define their own resource bundle to use for looking up all
     * messages for this class, and subclasses should do the same.
     * @param rb resource bundle to replace current one
    */
    public final void setDGBundle(ResourceBundle rb) {
       this.m_rBundle=rb;
       //Right now step names are contained in the steps-array
         initSteps(); 
    }


    /** @return true if processing is in progress, false otherwise */
    public final boolean processingInProg()
    {
        return m_processingInProg;
    }

     /** @return true if processing is done, false otherwise. */
    public final boolean processingDone()
    {
        return m_processingDone;
    }

     /* to mark step processing is complete */
    public final void setProcessingDone()
     {
        m_processingInProg  = false;
        m_processingDone    = true;
        // Only drops the connection reference; it does not stop the worker thread.
        cleanup();
    }

    /**
     * @return the string for cancel button
     */
     public String getCancelButton()
    {
        return "Cancel";
    }
   
    /**
     * Advances the number of completed steps unless stepLock is set;
     * stepLock is always cleared afterwards.
     */
    public void nextStep()
    {
        // stepLock lets one call be skipped; it is cleared even when no step was advanced.
        if(!stepLock)
             m_numberOfStepsCompleted++;
        stepLock =false;
    }

    /**
     * User pressed the cancel button
     * Cleans up, and unless processing is already done, adds the cancel line
     * to the output and marks processing as cancelled.
     */
    public void cancelProcessing()
    {
        cleanup();
         // Once done, cancel adds nothing to the output and does not set the cancelled flag.
         if( m_processingDone )
            return;
        writeProgress("processing cancelled");
        m_processingCancelled = true;
    }

    //Handles the Cancel button
    public void handleCancel(){
       cleanup();
    }
  
    // Releases the reference to the connection
    public void cleanup()
    {
        try
        {
            // Drops the reference only; the connection is not closed here.
            if (repSess != null)
                repSess = null;
        }
        catch (Exception e)
         {
         }
    }

   /**
    *@return the oracle replication session, use this instead of repSess, for accessing db.
    */
   public OracleConnection getRepSess()  {
               return repSess;
   }

   /**
     * Return true if processing has been cancelled.
   */
   public final boolean processingCancelled()
   {
        return m_processingCancelled;
   }

   /**
    * We should write to the buffer from the thread doing the processing
    * ie want to give the appearance of an ongoing procedure - this is what
    * we shall to do so 
    */
    public final void writeProgress(String out)
    {
        m_output.append(out + NL);
    }

    //Appends without a new line; add the new line yourself if needed
   public final void writeProgressNONL(String out)
    {
        m_output.append(out);
    }

   public void writeProgressWarn(String out){
        m_bWarnings = true;
        // The marker is prepended without a separator, e.g. "warning" + "x" gives "warningx".
        m_output.append(WARNING + out + NL);

   }

    /**
     * Return current output, reflects
     * current state of progress.
     */
    public final String getOutput()
    {
        return m_output.toString();
    }

   /**
     * Ask the processing how far through it is. The method returns
     * a number between 0 and 100 that can be used to reflect the
     * actual progress of the processing of the step.
     */
    public final int getPercentCompleteData()
    {
        // Move percent complete at intervals or when done
        if( m_refreshType!=PERSTEP){
          // Interval mode: done, or all steps counted, jumps straight to 100.
          if( m_processingDone || (m_numberOfStepsCompleted == numSteps()) )
             return 100;
            
          // Each poll adds SLOW (1) or MEDIUM (3), so progress depends on refresh count, not real
          // work.
          m_percentComplete = m_percentComplete + m_refreshType;
            
          // Capped at 95 until every step is counted; e.g. at 94 with MEDIUM, the next poll gives
          // 97 internally but returns 95.
          if (m_percentComplete > MAX_NOT_FINISHED
            && (m_numberOfStepsCompleted < numSteps()))
             return MAX_NOT_FINISHED;
        }else{

         // Move percent complete per step
          if (m_numberOfStepsCompleted == 0)
          {
             return 0;
          }

          // Integer division: 1 of 3 steps gives 33, 2 gives 66, 3 gives 100.
          m_percentComplete = ((m_numberOfStepsCompleted * 100) / numSteps());
          // Guards against more completions than steps, e.g. extra nextStep calls.
          if (m_percentComplete > 100)
          {
             m_percentComplete = 100;
          }

         }// Per Step.

        return m_percentComplete;

    } // End getPercentCompleteData.

    /**
     * Gets whether or not this one of the steps has been rendered.  Used
     * to determine which of the steps to show as checked
     * @param	step step number
     */
    public final boolean isStepRendered(int step)
    {
        // Same rule as the done flag in getAllStepsData: steps below the completed count count as
        // rendered.
        if (step < m_numberOfStepsCompleted)
            return true;
        return false;
    }    

    /**
     * Note error during processing.
     */
    public final void setError(String s)
    {
        m_error = s;

    }  // End SetError.

    /**
     * @return the current error that occurred during processing.
     */
    public final String getError()
    {
        return m_error;
    }

    public final boolean processingError()
    {
        // Any non-null error, including an empty string, counts as an error.
        if (m_error != null)
        {
            return true;
        }

        return false;
    }

    /** To instruct that we have a button param that will take us to the Alert Logs Page*/
    public void showAlertLogs(boolean b){
       m_showAlertLogs =b;
    }

    /** @return true if we are to show the Alert Logs button */
    public boolean getShowAlertLogs(){
      return m_showAlertLogs;
    }

    //Convenience methods.also for subclasses to call as the variables are privates
    //Can be overriden if yu want to change dynamically.
    public void setShowCancel(boolean b){
       m_showCancel =b;
    }
    public boolean getShowCancel(){
        return m_showCancel;
    }
    public boolean getShowNoCancel(){
        return !m_showCancel;
    }

   public void setRefreshType(int refreshType){
      m_refreshType=refreshType;
    }
    
    /** @return whether a cancel warning is to be shown */
    public boolean getShowCancelWarn(){
        // Subclasses override these three to show a warning before cancelling.
        return false;
    }

    /** @return the Cancel Warning */
    public String getCancelWarn(){
        return "";
    }
 
    /** @return the type of the cancel warning */
    public String getCancelWarnType(){
        return "none";
    }



    /** Runnable that runs the processing of the process bean.*/
    private class ProgressThread
        implements Runnable
    {
       /**
        * Writes the cancelled line to the output buffer.
        * @return whether we should update the output buffer or not.
        */
       public boolean handleCancel()
       {
        // Writes the cancel line and returns false; run never calls it.
        writeProgress("processing cancelled");
        return false;
        }

        /**
         * Runs the processing by calling execute.
         */
        public void run()
        {
             execute();
       
       }

    }// end Class ProgressThread.
 
    public void setIs10gR2(boolean b){
        this.is10gR2 = b;
    }

    //Generates the setup script, stores it in the setup bean and writes the progress of each step.
    public void execute() {
        // Page name is assigned but not used here.
        String pageName = "editScript";
        String content = null;
   	    
        // Set the refresh type to compatible with original timing
        setRefreshType(PERSTEP);

        //To again set the script as edited type..
        try {
            // These run before the null check below, so a null bean throws here and goes to the
            // catch block.
            m_setupBean.setPerformAction("FALSE");    
            m_setupBean.setScriptEdited(false); 
  
            StreamSetupSQLGenerator sqlGen = StreamSetupSQLGenerator.getInstance();
            if (m_setupBean != null) {
                // Each step advances the count before its text is written, so the bar and list
                // lead the output by one step.
                nextStep();
                sleep(3);
                writeProgress(m_steps[0]);
                // Chooses the 10gR2 script or the 10.1-and-earlier script generator.
                if (is10gR2)
                  content = sqlGen.getReplicationSetupScript(m_setupBean);
                else
                  content = sqlGen.getReplicateSQLFor101OrBelow(m_setupBean, m_pageInfo, false);
                //Set the script in the Setup Bean.
                nextStep();
                writeProgress(m_steps[1]);
                sleep(3);
                // The generated script is stored on the bean for the edit page to read.
                m_setupBean.setSetupScript(content);
                nextStep();
                writeProgress(m_steps[2]);
                sleep(3);
            }
        } catch (Exception e) {
          // Marks done before recording the error, so a poller can see done before errors is
          // filled.
          setProcessingDone();
          e.printStackTrace();
          String err = m_rBundle.getString("ERROR");
          setError(err);
	  // Hashtable rejects null keys and values, hence both checks.
	  if ( (err != null) && (e.getMessage() != null) ) 
                errors.put(err, e.getMessage());
        }

	  // The error message is recorded with setError; the warning header lookup is discarded.
	  if((content == null) || (!errors.isEmpty()))
  	   setError(m_rBundle.getString("SCRIPT_GEN_ERROR"));
	  else
	   m_rBundle.getString("EDIT_SCRIPT_WARNING_HEADER");

		// Called even after the catch already did, and the step count is forced to 3 so the page
		// shows all steps done, even on error.
		setProcessingDone();
                // Hardcoded to the three steps of initSteps; if the step count changes, this
                // must change too.
                m_numberOfStepsCompleted = 3;

    } // end execute.

} // end class.

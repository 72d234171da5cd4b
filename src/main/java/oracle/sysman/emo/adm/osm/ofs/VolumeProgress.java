/*
 * Runs one volume command (enable, disable, enable all, disable all or delete) against each
 * selected ASM instance in turn on a background thread, and supplies the texts and rows a progress
 * page reads while it runs. setVolumeProgress must be called first: it takes the selected instance
 * names, the event and its message keys from the VolumeBean. startVolumeProcessing then launches
 * ProgressThread. The thread and page requests share the per-instance status kept on AsmInstance
 * objects, the current index, the start, complete and cancel flags, and a per-instance deadline;
 * isTimeout, which isComplete and getResultMessages also call, interrupts the thread once that
 * deadline passes.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Tracks the progress of a volume operation executed on each selected ASM instance.
 */
public class VolumeProgress
{
	/**
	 * Status codes stored on each AsmInstance; ProgressThread moves an instance to IN_PROCESS and
	 * then to DONE, ERROR or TIMEOUT, and setCancel marks instances not yet reached as CANCEL.
	 * WAIT is never set here; getResultMessages reads it as an instance the loop did not reach.
	 */
	public static final int STATUS_WAIT       = 0;
	public static final int STATUS_IN_PROCESS = 1;  
	public static final int STATUS_DONE       = 2;
	public static final int STATUS_ERROR      = 3;
	public static final int STATUS_CANCEL     = 4;
	public static final int STATUS_TIMEOUT    = 5;
	  
	/**
	 * Returned by getTimeInterval: the shorter value once processing is complete, the longer one
	 * while it runs.
	 */
	public static final int TIME_INTERVAL_NORMAL = 5000;
	public static final int TIME_INTERVAL_DONE = 500;

	/**
	 * Each message-set array holds six bundle keys in the order given by the I_ indexes below;
	 * setVolumeProgress picks one by event name.
	 */
	private static final String[] SA_ENABLE_VOL = new String[] 
	{ 
		"HEADER_PROCESSING_ENABLE_VOL", 
		"PROGRESS_STATUS_ENABLE_VOL", 
		"PROGRESS_ENABLE_VOL", 
		"MSG_SUCCESS_ENABLE_VOLUME",
		"MSG_ERROR_VOLUME_ENABLE",
		"MSG_CANCEL_VOLUME_ENABLE"
	};

	private static final String[] SA_DISABLE_VOL = new String[] 
	{ 
		"HEADER_PROCESSING_DISABLE_VOL", 
		"PROGRESS_STATUS_DISABLE_VOL", 
		"PROGRESS_DISABLE_VOL", 
		"MSG_SUCCESS_DISABLE_VOLUME",
		"MSG_ERROR_VOLUME_DISABLE",
		"MSG_CANCEL_VOLUME_DISABLE"
	};

	private static final String[] SA_ENABLE_ALL_VOL = new String[] 
	{
		"HEADER_PROCESSING_ENABLE_ALL_VOL", 
		"PROGRESS_STATUS_ENABLE_ALL_VOL", 
		"PROGRESS_ENABLE_ALL_VOL", 
		"MSG_SUCCESS_ENABLE_ALL_VOLUME",
		"MSG_ERROR_ALL_VOLUME_ENABLE",
		"MSG_CANCEL_ALL_VOLUME_ENABLE"
	};

	private static final String[] SA_DISABLE_ALL_VOL = new String[] 
	{
		"HEADER_PROCESSING_DISABLE_ALL_VOL", 
		"PROGRESS_STATUS_DISABLE_ALL_VOL", 
		"PROGRESS_DISABLE_ALL_VOL", 
		"MSG_SUCCESS_DISABLE_ALL_VOLUME",
		"MSG_ERROR_ALL_VOLUME_DISABLE",
		"MSG_CANCEL_ALL_VOLUME_DISABLE"
	};

	private static final String[] SA_DELETE_VOL = new String[] 
	{
		"HEADER_PROCESSING_DELETE_VOL", 
		"PROGRESS_STATUS_DELETE_VOL", 
		"PROGRESS_DELETE_VOL", 
		"MSG_SUCCESS_DELETE_VOLUME",
		"MSG_ERROR_DELETE_VOLUME",
		"MSG_CANCEL_DELETE_VOLUME"
	};

	private static final int I_HEADER 						= 0;
	private static final int I_PROGRESS_STATUS 		= 1;
	private static final int I_PAGE_STATUS 			= 2;
	private static final int I_SUCCESS_MSG 			= 3;
	private static final int I_ERROR_MSG 				= 4;
	private static final int I_CANCEL_MSG 			= 5;
	
	/**
	 * Each instance gets this many minutes from the moment ProgressThread starts it.
	 */
	private static final int TIMEOUT_MINUTE	= 2;			// minutes
	
	private Locale m_locale = Locale.getDefault();
	private ResourceBundle rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), m_locale);
	
	/**
	 * Deadline for the instance now running, replaced by ProgressThread for each instance; an
	 * instance started at minute 0 is timed out by any isTimeout check after minute 2.
	 */
	private volatile GregorianCalendar m_gcTimeout = new GregorianCalendar();
	private PageInfo m_pageInfo = null;
	private VolumeBean m_volumeBean = null;
	private Vector m_vItems = null;
	private Thread progressThread = null;
  private RemoteHostOperation m_remoteHostOperationBean = null;
	/**
	 * True from the thread's first step until its loop ends or stopOfsProcessing clears it;
	 * isTimeout only checks the clock while it is true.
	 */
	private volatile boolean m_bStart = false;
	private volatile boolean m_bComplete = false;
	private volatile boolean m_bCancel = false;
	private boolean m_bIsRacAsm = false;
	private volatile boolean m_bNoError = true;
	
	private String m_sEvent 									= "";
	private String m_sProgressMsgID 					= "";
	private String m_sHeaderMsgID 						= "";
	private String m_sPageStatusMsgID 				= "";
	private String m_sResultSucMsgID 					= "";
	private String m_sResultErrorMsgID				= "";
	private String m_sCancelMsgID 						= "";
	private String m_sParam 									= "";
	private String m_sLastResultMsg						= "";
	private String m_sInProcessInstances			= "";
	private String[] m_saMsgSetting 					= null;
	
	/**
	 * Position in m_vItems of the instance being worked on, and so also the count of instances
	 * before it; getCompletion and setCancel rely on both meanings.
	 */
	private volatile int iExecute_index								= 0;
  
  // Common codes
  
  public void setVolumeProgress(PageInfo pageInfo, VolumeBean volumeBean)
  {
		// Must come first: it sets the locale and bundle used by every message lookup.
		setPageInfo(pageInfo);
  	
  	m_volumeBean = volumeBean;

		m_vItems = volumeBean.getSelectedInstance();
  	m_sEvent = volumeBean.getEvent();
  	m_bIsRacAsm = volumeBean.isMultipleAsmInstances();
  	
  	// Only the start and error flags are reset; m_bCancel, m_bComplete and iExecute_index keep
  	// their values from any earlier run.
  	m_bStart = false;
  	m_bNoError = true;
  	
  	// set string to know what type the event is
  	
    if ("ENABLE_VOLUME".equals(m_sEvent))
    	m_saMsgSetting = SA_ENABLE_VOL;
    else if ("DISABLE_VOLUME".equals(m_sEvent))
    	m_saMsgSetting = SA_DISABLE_VOL;
		else if ("ENABLE_ALL_VOLUME".equals(m_sEvent))
    	m_saMsgSetting = SA_ENABLE_ALL_VOL;
		else if ("DISABLE_ALL_VOLUME".equals(m_sEvent))
    	m_saMsgSetting = SA_DISABLE_ALL_VOL;
    else if ("DELETE_VOLUME".equals(m_sEvent))
    	m_saMsgSetting = SA_DELETE_VOL;
    	
    // An event matching none of the five names leaves m_saMsgSetting and the message keys as they
    // were before this call.
    if (m_saMsgSetting != null)
    {
			m_sHeaderMsgID = m_saMsgSetting[I_HEADER];
			m_sProgressMsgID = m_saMsgSetting[I_PROGRESS_STATUS];
			m_sPageStatusMsgID = m_saMsgSetting[I_PAGE_STATUS];
			m_sResultSucMsgID = m_saMsgSetting[I_SUCCESS_MSG];
			m_sResultErrorMsgID = m_saMsgSetting[I_ERROR_MSG];
			m_sCancelMsgID = m_saMsgSetting[I_CANCEL_MSG];
    }
	
    m_sParam = volumeBean.getVolume().getVolume();
  }

  public void setPageInfo(PageInfo pageInfo)
  {
  	m_pageInfo=pageInfo;
  	setLocale(pageInfo.getServletRequest().getLocale());  	
  }

  public void setLocale(Locale locale)
  {  	
    m_locale = locale;
    rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), locale);
  }

  public Locale getLocale()
  {
  	return(m_locale);
  }

	// on cancel, marks the instances not yet executed as cancelled
  public void setCancel(boolean bCancel)
  {
  	AsmInstance asmInstance = null;
  	String sInstanceName = null;
		m_bCancel = bCancel;
  	// Only instances after the current index are marked; the one at the index keeps running and
  	// the thread leaves its loop after it. With 4 items and the thread at index 1, items 2 and 3
  	// become STATUS_CANCEL.
  	if (bCancel && (!isComplete()) && (m_vItems != null))
  	{
			// to display [STATUS_CANCEL] message	
			for (int i=getExecuteIndexAt()+1;i<m_vItems.size();i++)
	    {
	  		sInstanceName = (String)m_vItems.elementAt(i);
	    	if ((asmInstance = m_volumeBean.getAsmInstance(sInstanceName)) != null)
	    	{
			  	asmInstance.setStatus(STATUS_CANCEL);
			  	asmInstance.setMessage(AsmInstance.UNINITIALIZED_STRING);
	    	}
	   	}
  	}
  }
  
  public String getConfirmationID()
  {
  	return(m_sResultSucMsgID);
  }
  
  // common functions for both General and Progress page
  
	public String getHeader()
	{
  	return(rb.getString(m_sHeaderMsgID));
	}
  
  public String getPageStatus()
  {
    Object[] args = { m_sInProcessInstances };
    return(Message.getString(m_pageInfo, m_sPageStatusMsgID, args));
  }

  public String getCompletion()
  {
  	int iAt = getExecuteIndexAt(); 
  	int iTotal = getTotalItem();
  	 
  	// With the thread at index 1 of 4 this gives 25.0; after a full run the index equals the size,
  	// giving 100. With no items the double division 0.0/0.0 gives NaN rather than throwing.
  	double dPerCent = (((new Integer(iAt)).doubleValue() / (new Integer(iTotal)).doubleValue()) * 100.0);
    Object[] args = { iAt+"", iTotal+"", util.round(dPerCent, 2)+"" };
    
    return(Message.getString(m_pageInfo, "PROGRESS_STATUS_COMPLETE", args));
  }
  
  public void initInProcessInstances()
  {
  	// A snapshot: getPageStatus and getCancelAtMessage show the list captured by the last call
  	// here, not the live state.
  	m_sInProcessInstances = getInstancesListStatus(STATUS_IN_PROCESS);
  }
  
  public String getInProcessInstances()
  {
  	return(m_sInProcessInstances);
  }

  public String getInstancesListStatus(int iStaus)
  {
    StringBuffer sbResult = new StringBuffer();
    String s = "";
    String sInstanceName = "";
    String sfieldSeparator = rb.getString("FIELD_SEPARATOR");

    if (m_vItems != null)
    {
			AsmInstance asmInstance = null;
	    
	    for (int i=0;i<m_vItems.size();i++)
	    {
	  		sInstanceName = (String)m_vItems.elementAt(i);
	    	if  (((asmInstance = m_volumeBean.getAsmInstance(sInstanceName)) != null) &&
			       (iStaus == asmInstance.getStatus()))
	    	{
	  			// s is empty before the first match, so no separator leads; with A and C in
	  			// process and B waiting, STATUS_IN_PROCESS yields A, separator, C.
	  			sbResult.append(s + sInstanceName);
			  	s = sfieldSeparator;
			  }
	   	}
    }
    
  	return(sbResult.toString());
  }
  
  public String getCancelAtMessage()
  {
  	Object[] args = { getInProcessInstances() };
    return(Message.getString(m_pageInfo, "MSG_WAITING_TO_COMPLETE", args));
  }
  
  public Boolean getIsCancel()
  {
  	return(new Boolean(isCancel()));
  }
  
  public String getLastResultMessage()
  {
		return(m_sLastResultMsg);
  }
  
  // retrieve result message for each instance
  public Hashtable getResultMessages()
  {
  	AsmInstance asmInstance = null;
  	String sInstanceName = null;
  	String sMsg = null;
  	String sParam = "";
  	// Read once before the loop; the call may also stop processing, and it decides whether a
  	// still-waiting instance reads as timed out or never executed.
  	boolean bTimeout = isTimeout();	
  	Hashtable htResult = new Hashtable();
  	
  	if (m_vItems != null)
  	{
	    for (int i=0;i<m_vItems.size();i++)
	    {
	  		sInstanceName = (String)m_vItems.elementAt(i);
	    	if ((asmInstance = m_volumeBean.getAsmInstance(sInstanceName)) != null)
	    	{
	    		sMsg = asmInstance.getMessage();
	    		// Any stored message routes to the error template even when the status is not
	    		// ERROR; ProgressThread clears the message when it starts an instance and fills it
	    		// only on an exception.
	    		if ((asmInstance.getStatus() == STATUS_ERROR) || (util.isValidString(sMsg)))
	    		{
				    Object[] args = { sMsg };
				    sMsg = Message.getString(m_pageInfo, m_sResultErrorMsgID, args);
	    		}
	    		else
	    		{
	    			if (asmInstance.getStatus() == STATUS_CANCEL)
	    				sMsg = rb.getString(m_sCancelMsgID);
	    			else if (asmInstance.getStatus() == STATUS_DONE)
	    			{
	    				// getSuccessfulParameter returns an empty string for ENABLE_VOLUME and
	    				// DISABLE_VOLUME; when util.isValidString rejects the parameter the
	    				// success key is read as a plain string.
	    				sParam = getSuccessfulParameter(); 
	    				if (util.isValidString(sParam))
				    	{
						    Object[] args = { sParam };
						    sMsg = Message.getString(m_pageInfo, m_sResultSucMsgID, args);
						  }
	    				else
	    				{
			    			sMsg = rb.getString(m_sResultSucMsgID);
	    				}
	    			}
	    			else if (asmInstance.getStatus() == STATUS_TIMEOUT)
			    	{
				    	sMsg = rb.getString("MSG_ABORTED_TIMEOUT");
			    	}
			    	else if (asmInstance.getStatus() == STATUS_WAIT)
			    	{
				    	sMsg = rb.getString((bTimeout) ? "MSG_ABORTED_TIMEOUT" : "MSG_NEVER_EXECUTED");
			    	}
	    			else
			    	{
				    	sMsg = rb.getString("UNKNOWN");
			    	}
	    		}
	  			// Names the bean cannot resolve get no entry, so the table can hold fewer keys
	  			// than m_vItems has names.
	  			htResult.put(sInstanceName, sMsg);
			  }
	   	}
  	}
  	
  	return(htResult);
  }

  // volume page
  
  public boolean isNoError()
  {
  	return(m_bNoError);
  }
  
  public boolean isCancel()
  {
  	return(m_bCancel);
  }
  
	public boolean isRacAsm()
	{
		return(m_bIsRacAsm);
	}

  public Boolean getIsRacAsm()
  {
  	return(new Boolean(isRacAsm()));
  }
	
	public Boolean getShowSelectedVolume()
	{
		return(new Boolean(("ENABLE_VOLUME".equals(m_sEvent)) || ("DISABLE_VOLUME".equals(m_sEvent)) || ("DELETE_VOLUME".equals(m_sEvent))));
	}
	
	// get parameter for the success message: the disk group or the selected volume
  public String getSuccessfulParameter()
  {
  	String sResult = "";
  	
    // The ALL events report the disk group and DELETE_VOLUME the selected volume; any other event
    // gets an empty string.
    if ("ENABLE_ALL_VOLUME".equals(m_sEvent) || "DISABLE_ALL_VOLUME".equals(m_sEvent))
    	sResult = m_volumeBean.getVolume().getDiskGroup();
		else if ("DELETE_VOLUME".equals(m_sEvent))
			sResult = m_volumeBean.getSelectedVolume();
		
		return(sResult);
  }

  // for progress page
  
  public int getTimeInterval()
  {
  	if (isComplete())
  		return(TIME_INTERVAL_DONE);
  	else
	    return(TIME_INTERVAL_NORMAL);
  }

  public int getExecuteIndexAt()
  {
  	return(iExecute_index);
  }
  
  public int getTotalItem()
  {
  	return(((m_vItems != null) ? m_vItems.size() : 0));
  }
  
  public boolean isComplete()
  {
  	// to detect that time is out
  	isTimeout();
  	
  	return(m_bComplete);
  }

  public boolean isStart()
  {
  	return(m_bStart);
  }
  
  public boolean isTimeout()
  {
  	boolean bResult = isStart();
  	
  	// Before the thread starts, and after it ends or is stopped, this returns false without
  	// reading the clock.
  	if (bResult)
  	{
  		GregorianCalendar now = new GregorianCalendar();
			bResult = now.after(m_gcTimeout);

			String s = "min=" + m_gcTimeout.get(Calendar.MINUTE);

			s = "Now min=" + now.get(Calendar.MINUTE);

			s = m_gcTimeout.toString();
			s = now.toString();

			s = s + "";
			// If the thread is in its 100 ms sleep, the interrupt ends it with
			// InterruptedException and that instance becomes STATUS_TIMEOUT; clearing m_bStart
			// makes later calls return false.
			if (bResult)
  			stopOfsProcessing();
  	}
  	
	  return(bResult);
  }

	public Vector getItems()
	{
		return(m_vItems);
	}
	
	public final DataObjectList getVolumeProgressData()
	{
		AsmInstance asmInstance = null;
	  GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = null;

    String s = null;
	  
  	// One row per resolvable instance, with the renderedError, renderedDone and current flags
  	// taken from its status and a text built from the progress key and the instance name.
  	if (m_vItems != null && !m_vItems.isEmpty())
  	{
	    for (int i=0;i<m_vItems.size();i++)
	    {
	  		s = (String)m_vItems.elementAt(i);
	    	if ((asmInstance = m_volumeBean.getAsmInstance(s)) != null)
	    	{
	        column = new DictionaryData();

	        int iStatus = asmInstance.getStatus();
	        
	        column.put("renderedError", new Boolean(iStatus == STATUS_ERROR));
	        column.put("renderedDone", new Boolean(iStatus == STATUS_DONE));
	        column.put("current", new Boolean(iStatus == STATUS_IN_PROCESS));
					
			    Object[] args = { s };
			    column.put("text", Message.getString(m_pageInfo, m_sProgressMsgID, args));

			    list.addItem(column);
			  }
	   	}
  	}
  	
    return list;  
	}
  
	// Start the processing
  public void startVolumeProcessing()
  {
  	AsmInstance asmInstance = null;
  	
  	if (m_volumeBean.isSelectedInstancesCommand())
  	{
  	}

  	m_sLastResultMsg = "";
  	// A cancel before start marks the run complete and no thread is created.
  	m_bComplete = isCancel();
		if (!isComplete())
		{
  	  progressThread = new Thread(new ProgressThread());
  		progressThread.start();
		}

		// Runs right after start(), so the thread may not have marked its first instance yet and
		// the list can be empty.
		initInProcessInstances();
	}	

	public void stopOfsProcessing()
	{
  	// The loop does not test the interrupt flag itself; after an interrupt it records the outcome
  	// and moves on to the next instance.
  	if (progressThread != null)
	 		progressThread.interrupt();
	  	
	  m_bStart = false;
	}
   
  /**
   * Runnable run once per startVolumeProcessing; it walks m_vItems by iExecute_index, runs the
   * event's command on each instance's connection and records the outcome on the AsmInstance.
   */
  private class ProgressThread implements Runnable
  {
  	
		public void run()
		{
			String s = "";
			AsmInstance asmInstance = null;
			
			m_bStart = true;
			iExecute_index = 0;

			// The loop runs on its own thread, so m_bStart, m_bComplete, iExecute_index and
			// instance statuses are read by page requests while this thread changes them; the
			// fields of this class are volatile and no lock is taken.
			while (iExecute_index < m_vItems.size())
			{
	  		s = (String)m_vItems.elementAt(iExecute_index);
    		// A name the bean cannot resolve is skipped with no status change but still advances
    		// the index.
    		if ((asmInstance = m_volumeBean.getAsmInstance(s)) != null)
    		{
    			asmInstance.setMessage("");
				  asmInstance.setStatus(STATUS_IN_PROCESS);
					// Reset for each instance, so the two-minute limit applies per instance, not
					// to the whole run.
					GregorianCalendar gcTimeout = new GregorianCalendar();
					gcTimeout.add(Calendar.MINUTE, TIMEOUT_MINUTE);
					m_gcTimeout = gcTimeout;
					
			  	try
			  	{
			  		Thread.sleep(100);
			  		if ("ENABLE_VOLUME".equals(m_sEvent))
			  			m_volumeBean.executeEnableVolume(asmInstance.getEMConnection());
			    	else if ("DISABLE_VOLUME".equals(m_sEvent))
			    		m_volumeBean.executeDisableVolume(asmInstance.getEMConnection());
						else if ("ENABLE_ALL_VOLUME".equals(m_sEvent))
			    		m_volumeBean.executeEnableAllVolume(asmInstance.getEMConnection());
			    	else if ("DISABLE_ALL_VOLUME".equals(m_sEvent))
			    		m_volumeBean.executeDisableAllVolume(asmInstance.getEMConnection());
			  	  else if ("DELETE_VOLUME".equals(m_sEvent))
			  	  	m_volumeBean.executeDeleteVolume(asmInstance.getEMConnection());
			  	  asmInstance.setStatus(STATUS_DONE);
			  	}
			  	catch (InterruptedException ie)
			  	{
			  		asmInstance.setStatus(STATUS_TIMEOUT);
	    			m_bNoError = false;
			  	}
			  	catch (Exception e)
			  	{
			  		asmInstance.setStatus(STATUS_ERROR);
			  		// The exception text becomes both the instance message, which routes it to the
			  		// error template in getResultMessages, and the last result message.
			  		asmInstance.setMessage(m_sLastResultMsg = e.toString());
	    			m_bNoError = false;
			  	}
			  }
	  		
	  		// Checked after the instance finishes and before the increment, so iExecute_index
	  		// stays on the last executed instance, matching the index after which setCancel marked
	  		// the rest.
	  		if (isCancel())		// cancel the rest
	  			break;
	  			
				iExecute_index++;
			}
			
			// Set even after a cancel break, so isComplete turns true and getTimeInterval switches
			// to the short interval.
			m_bComplete = true;
			m_bStart = false;
		}
  
  }

}

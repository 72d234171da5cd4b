package oracle.sysman.wlm.client;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanException;

import oracle.sysman.wlm.xml.policyset.PerformanceClass;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.whatifinput.AnalysisType;
import oracle.sysman.wlm.xml.whatifinput.WhatIfInput;

/**
 * WLMServerStubs is a skeleton implementation of the WLMAdminMBean whose 
 * methods deliver static documents in response to client requests. It
 * maintains enough client state to enforce the WLMAdmin protocol requirements
 * placed on client application developers by the interface definition of 
 * WLMAdminMBean.  
 * 
 */
public class WLMServerStubs implements WLMAdminMBean
{
	private Properties props = null;
	private Deployment deployment = Deployment.LOCAL;	
	private boolean enabled = true;
	private PolicySet currentPolicySet = null;
	private String currentPolicy = "Default"; // WLMAdmin default
	private Hashtable<String,Boolean> enabledPCs = new Hashtable<String, Boolean>();
	/**
	 * Records creation time only; no method of this class reads it.
	 */
	private Calendar uptime = Calendar.getInstance();
	
	/** Constructor.
	 * 
	 * @throws MBeanException declared by the MBean contract
	 */
	public WLMServerStubs() throws MBeanException
	{
		super();
	}
	
/**
 * Used by client/server to determine if the two sides can interoperate.
 * This stub always reports protocol version 1.
 * 
 * @param clientMinVersion Client's minimum protocol version integer
 * @param clientMaxVersion Client's maximum protocol version integer
 * @return Server's protocol version
 * @throws MBeanException declared by the MBean contract
 */
	public int exchangeAPIVersionInfo(int clientMinVersion, int clientMaxVersion) 
		throws MBeanException
	{
		return 1;
	}
	
/** Enables WLM for use by a client (be careful with globally enabling WLM!)
 * 
 * @param deploy One of "local" or "global" 
 * @throws MBeanException if WLM is already enabled, the deployment type is
 *         invalid or there is no current Policy Set
 */
	public void enable(java.lang.String deploy) 
		throws MBeanException
	{
		// The stub starts out enabled, so a first call fails unless disable() ran before it.
		if( enabled )
			throw new MBeanException(new Exception(), "WLM already enabled");
		
		Deployment dep = Deployment.NONE;
			
		// Matching is exact and case-sensitive; a null deploy throws NullPointerException rather
		// than MBeanException.
		if( deploy.equals("local") )
			dep = Deployment.LOCAL;
		else
			if( deploy.equals("global") )
				dep = Deployment.GLOBAL;
			else
				throw new MBeanException(new Exception(), 
						"Invalid deployment type");

		// Checked after the deployment string, so a bad type is reported before a missing Policy
		// Set. Neither deployment nor enabled changes on any failure.
		if( currentPolicySet == null )
			throw new MBeanException(new Exception(), 
			"No current Policy Set");
		
		deployment = dep;
		enabled = true;
	}


/** Disables WLM for use by a client
 * 
 * @throws MBeanException if WLM is already disabled
 */
	public void disable() 
		throws MBeanException
	{
		// Disabling also clears the deployment, so getDeployment() reports NONE until enable()
		// succeeds again.
		if( !enabled )
			throw new MBeanException(new Exception(), "WLM already disabled");
		else
		{
			enabled = false;
			deployment = Deployment.NONE;
		}
	}

/** Gets a copy of the currently active PolicySet.
 * It is conceivable that other Policy Sets exist
 * that may be activated via WLMAdmin.enablePolicySet()
 * @return XML-formatted String representation of the currently active Policy Set.
 * @throws MBeanException if there is no active Policy Set or it cannot be marshalled
 */
	public java.lang.String fetchPolicySet() 
		throws MBeanException
	{
		if( currentPolicySet == null )
			throw new MBeanException(new Exception("No currently active policy set"));

		String ps = null;
		
		try
		{
			ps = currentPolicySet.marshalToString();
		}
		catch(WLMLibException e)
		{
			throw new MBeanException(e);
		}

		return ps;
	}

/** Enable the supplied Policy Set and make the supplied Policy active.
 * The supplied Policy Set must contain a Policy with the supplied name. Note 
 * that enabling a Policy Set always leaves the supplied Policy active.
 * @param policySet XML-formatted Policy Set data for the new active Policy Set.
 * @param policyName Name of the Policy within the supplied Policy Set to activate.
 * @throws MBeanException If the Server cannot service the request 
 */
	public void enablePolicySet(java.lang.String policySet, 
			java.lang.String policyName) 
			throws MBeanException
	{
		// Nothing is assigned to the fields until the document parses and names the policy, so a
		// failed call leaves the previous Policy Set and Policy in place.
		PolicySet ps = null;
		
			// This will raise an exception in the server terminology (no Policy)
		try
		{
			ps = (PolicySet)WLMDocumentFactory.unmarshalFromString(
					policySet, WLMDocumentType.PolicySet);
			// Called only for its exception: a missing policy name surfaces as WLMLibException and
			// aborts the switch.
			ps.getPerformancePolicy(policyName);
		}
		catch(WLMLibException e)
		{
			throw new MBeanException(e);
		}

		currentPolicySet = ps;
		currentPolicy = policyName;
		
		// A new Policy Set invalidates any per-class monitoring selection made against the old
		// one.
		enabledPCs = new Hashtable<String,Boolean>();
	}

/** Activate the named Policy in the current Policy Set at the Server.
 * A Policy with the supplied name must exist in the current Policy Set.
 * @param policyName Name of the Policy within the supplied Policy Set to activate.
 * @throws MBeanException If the Server cannot service the request 
 */
	public void activatePolicy(java.lang.String policyName) 
		throws MBeanException
		{
		try
		{
			// Throws NullPointerException, not MBeanException, when no Policy Set has been enabled
			// yet.
			currentPolicySet.getPerformancePolicy(policyName);
		}
		catch(WLMLibException e)
		{
			throw new MBeanException(e);
		}
		
		currentPolicy = policyName;
		}


/** Creates a pre-formatted default Policy Set for the UI 
 * 
 * @return A Policy Set in XML-formatted String form.
 * @throws MBeanException if the server cannot generate the required document
 */
	public java.lang.String generateDefaultPolicySet() 
		throws MBeanException
	{
		String result = null;
		
		try
		{
			result = Util.getXMLExampleAsString("SimplePolicyv0_96.xml");
		}
		catch(WLMLibException e)
		{
			throw new MBeanException(e, "Can't read Example XML document");
		}
		
		return result;

	}

/** Define the Performance Classes that will be monitored while the current Policy is active.
 * 
 * @param pcNames an array of names of Performance Classes to be monitored in the
 *        active Policy.
 * @throws MBeanException If the Server cannot fulfill the request 
 */
	public void enablePCMetricsCollection(java.lang.String[] pcNames) 
		throws MBeanException
	{
		if( !enabled )
			throw new MBeanException(new Exception(), "WLM not enabled");
		
		if( currentPolicySet == null )
			throw new MBeanException(new Exception(), 
			"No current Policy Set");
		
		if( pcNames != null )
    		for(String pcName : pcNames)
    		{
    			// Every name is validated before enabledPCs is touched, so one bad name leaves the
    			// earlier selection intact.
    			if( !currentPolicySet.hasPerformanceClass(pcName) )
        			throw new MBeanException(new Exception(), 
        					"Performance Class \"" + pcName + 
        					"\" not in Policy Set");
    		}
		
		// Starting from a fresh table drops names from any earlier call, so each call replaces the
		// selection rather than adding to it.
		enabledPCs = new Hashtable<String,Boolean>();
		
		// Mark ALL PCs in the Policy disabled first...
		List<PerformanceClass> ll = currentPolicySet.getAllPerformanceClasses();
		
		Iterator<PerformanceClass> iter = ll.iterator();
		
		while(iter.hasNext() )
		{
			PerformanceClass perfClass = (PerformanceClass)iter.next();
			
			enabledPCs.put( perfClass.getName(), Boolean.FALSE );
		} 
		
		// and then Enable individually
		if( pcNames != null )
			for(String pcName : pcNames)
			{
				// A null or empty array leaves every class in the Policy Set marked FALSE, which
				// turns monitoring off for all of them.
				enabledPCs.put( pcName, Boolean.TRUE );
			}

	}


/** Fetch the Server OSRC settings for the current Policy Set.
 * 
 * @return OSRC settings for the active Policy Set (as a Policy Document) in
 *         XML-formatted String form.
 * @throws MBeanException If the Server cannot service the request
 */

	public java.lang.String fetchResourceAllocationSettings()
        throws MBeanException
		{
		if( !enabled )
			throw new MBeanException(new Exception(), "WLM not enabled");
				
		if( currentPolicySet == null )
			throw new MBeanException(new Exception(), 
			"No current Policy Set");
				
		String results;

		try
		{			
			results = Util.getXMLExampleAsString("RescAllocSet_v0_3.xml");
		}
		catch( WLMLibException e )
		{
			throw new MBeanException( e );
		}
		
		return results;
		}

/** Fetch a list of recommendations
 * 
 * @return An example recommendations document in XML-formatted String form
 * @throws MBeanException If the Server cannot fulfill the request
 */
	public java.lang.String fetchRecommendations() 
		throws MBeanException
	{
		// Special test mode, server violates the protocol giving the reasonable default!
		if( !enabled )
			this.enabled = true;

		// Install the default Policy Set if none is current
		if( currentPolicySet == null )
		{
			try
			{
				// Goes through the same parse path as a client-supplied document, so a broken
				// example file fails here with MBeanException.
				String s = this.generateDefaultPolicySet();
				
				PolicySet ps = (PolicySet)WLMDocumentFactory.unmarshalFromString(
						s, WLMDocumentType.PolicySet);
				
				// setPolicySet leaves currentPolicy and enabledPCs unchanged.
				this.setPolicySet( ps );
			}
			catch(WLMLibException wlib)
			{
				throw new MBeanException(wlib);
			}
		}
		
		String results;

			try
			{
				results = Util.getXMLExampleAsString("Rec_tc_202_v0_8.xml");
			}
			catch( WLMLibException e )
			{
				throw new MBeanException( e );
			}
		
		return results;
	}
	
	
	public String fetchRecommendations(int num) throws MBeanException
	{
		if( !enabled )
			throw new MBeanException(new Exception(), "WLM not enabled");
				
		if( currentPolicySet == null )
			throw new MBeanException(new Exception(), 
			"No current Policy Set");
		
		String results;
		
		// Only 1 to 10 is accepted, e.g. 0 or 11 throws; every valid value returns the same
		// document.
		if( num < 1 || num > 10 )
			throw new MBeanException( 
					new Exception("Invalid index for Recommendations example"));
		
		else
			try
			{
				results = Util.getXMLExampleAsString("Rec_tc_202_v0_8.xml");
			}
			catch( WLMLibException e )
			{
				throw new MBeanException( e );
			}
		
		return results;
	}

	
/** Run a "What If" analysis.
 * 
 * @param whatIfInput <WHAT-IFINPUTDOCUMENT> in XML-formatted String form, 
 *        which defines the type of analysis requested 
 * @return A WHAT-IFOUTPUTDOCUMENT containing the results of the analysis.
 * @throws MBeanException if the Server cannot run the analysis or if the server
 *         rejects the document as invalid
 */
	public java.lang.String performWhatIf(java.lang.String whatIfInput) 
		throws MBeanException
		{
		String propName = null;
		
		if( !enabled )
			throw new MBeanException(new Exception(), "WLM not enabled");

		if( currentPolicySet == null )
			throw new MBeanException(new Exception(), 
			"No current Policy Set");

		try
		{
			WhatIfInput wif = (WhatIfInput)WLMDocumentFactory.unmarshalFromString(
					whatIfInput, WLMDocumentType.WhatIfInput);
			AnalysisType type = wif.getAnalysisType();
			
			// Resolved inside the try so a parse failure and an unknown type both become
			// MBeanException before any file is read.
			switch( type )
			{
			case CONSUMER_GROUP_MAPPING:
				propName = "WhatIf-CGMap-Out_v0_1.xml";
				break;
			case PROJECTED_DEMAND:
				propName = "WhatIf-Demand-Out_v0_1.xml";
				break;
			case SERVER_GROUP_SIZES:
				propName = "WhatIf-SGSize-Out_v0_1.xml";
				break;
			// A null type from getAnalysisType() would make the switch throw NullPointerException
			// instead.
			case UNDEFINED:
				throw new MBeanException( new Exception(), "Unknown WhatIfInput document type");
			}
		}
		catch( WLMLibException e )
		{
			throw new MBeanException(e);
		}

		String result = null;

		try
		{
			// propName stays null only for an enum constant not listed in the switch.
			result = Util.getXMLExampleAsString(propName);
		}
		catch( WLMLibException e )
		{
			throw new MBeanException(e);
		}

		return result;
	}
	
	/** 
	 * Activate specific Recommendations from a fetchRecommendations() call
	 * 
	 * @param actionID An action returned from a fetchRecommendations() call
	 * @throws MBeanException if the Server cannot support the request
	 */
		public void makeItSo(java.lang.String actionID) 
			throws MBeanException
	{
			// Only the preconditions are checked; actionID is not examined and no state changes.
			if( !enabled )
				throw new MBeanException(new Exception(), "WLM not enabled");
				
			if( currentPolicySet == null )
				throw new MBeanException(new Exception(), 
				"No current Policy Set");
	}
	

	/**
	 * Unlike most fetch methods, needs neither an enabled WLM nor a Policy Set.
	 */
	public java.lang.String fetchStatus() 
		throws MBeanException
	{
		String result = null;
		try
		{
			result = Util.getXMLExampleAsString("WLMStatus_v0_4.xml");
		}
		catch( WLMLibException e )
		{
			throw new MBeanException(e);
		}
		return result;
	}

	public java.lang.String fetchHistoricalData(long startInterval, 
			long stopInterval, int intervalStep) 
		throws MBeanException
	{
		String result = null;
		
		try
		{
			// Only steps 5 and 60 have documents; any other step returns null without an
			// exception. The interval bounds are not used.
			if( intervalStep == 5 )
				result = Util.getXMLExampleAsString("WLMHistData5secs_v0_2.xml");
			else
				if( intervalStep ==  60)
					result = Util.getXMLExampleAsString("WLMHistData60secs_v0_2.xml");
		}
		catch( WLMLibException e )
		{
			throw new MBeanException(e);
		}	
		
		return result;
	}

/**
 * UI call for fetching snapshot of current/live metrics and data from the 
 * server.
 * 
 * @return List of current metric data. 
 * @throws MBeanException if the Server cannot support the request.
 */
	public java.lang.String fetchMetrics() 
		throws MBeanException
	{
		String result;
		
		try
		{
			result = Util.getXMLExampleAsString("UI_metrics_v0_6.xml");
		}
		catch( WLMLibException e )
		{
			throw new MBeanException( e );
		}
		
		return result;
	}

	public String fetchClassifierDescription() 
		throws MBeanException
	{
		String result;
		
		try
		{
			result = Util.getXMLExampleAsString("WLMDBClassifierSet_v0_3.xml");
		}
		catch( WLMLibException e )
		{
			throw new MBeanException( e );
		}
		
		return result;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	public Deployment getDeployment()
	{
		return this.deployment;
	}
	
	/**
	 * Bypasses the enable and policy-name checks of enablePolicySet.
	 */
	public void setPolicySet(PolicySet ps)
	{
		currentPolicySet = ps;
	}
	
	
} /* End: Class WLMServerStubs */

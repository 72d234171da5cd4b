/*
 * Registers the page handlers for the cluster resource pages under "has/..." and the workload
 * management pages under "wlm/..." with the page handler manager for this servlet context. Each
 * setPageHandler call is followed by one or more addPageSegment calls that attach a credential UI
 * segment to the same path key. The segment names the credential set that page needs. The method
 * then registers the "has" driver and UI provider classes with their factories, and destroy does
 * nothing.
 */
package oracle.sysman.has.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.has.resourceTypes.ResourceTypesController;
import oracle.sysman.has.resources.ResourcesController;
import oracle.sysman.has.serverGroups.ServerGroupsController;
import oracle.sysman.has.siha.SihaController;
import oracle.sysman.has.stateChange.StateChangeController;
import oracle.sysman.has.swb.driver.HasDriver;
import oracle.sysman.has.swb.uiProvider.HasUiProvider;
import oracle.sysman.wlm.WlmbaseController;
import oracle.sysman.wlm.config.WLMConfigController;
import oracle.sysman.wlm.metrics.MetricsController;
import oracle.sysman.wlm.policy.PolicyController;
import oracle.sysman.wlm.recommend.RecommendationController;
import oracle.sysman.wlm.recommend.WhatIfAnalysisController;

public class HASIntegration extends Integration
{
    /**
     * Each path key is registered once. The has pages all ask for clusterHostCreds and most wlm
     * pages ask for wlmCreds, so a new page should repeat the same two-call pattern with the
     * credential set it needs.
     */
    public void init(ServletContext context) 
    {
		PageHandlerManager phm = PageHandlerManager.getInstance(context);
        
	    /**
         * Set the credential requirements for every page. 
         */
	    phm.setPageHandler("has/resources",new ResourcesController());
	    phm.addPageSegment("has/resources","CREDENTIALS_SDK_UI_SEGMENT","clusterHostCreds");

	    phm.setPageHandler("has/resourceTypes",new ResourceTypesController());
	    phm.addPageSegment("has/resourceTypes","CREDENTIALS_SDK_UI_SEGMENT","clusterHostCreds");
      
      phm.setPageHandler("has/serverGroups",new ServerGroupsController());
      phm.addPageSegment("has/serverGroups","CREDENTIALS_SDK_UI_SEGMENT","clusterHostCreds");
      
      phm.setPageHandler("has/stateChange",new StateChangeController());
      phm.addPageSegment("has/stateChange","CREDENTIALS_SDK_UI_SEGMENT","clusterHostCreds");
      
      phm.setPageHandler("has/siha",new SihaController());
      phm.addPageSegment("has/siha","CREDENTIALS_SDK_UI_SEGMENT","clusterHostCreds");

	  ///Workload Management
	  WlmbaseController wlmBaseHandler = new WlmbaseController();
	  
	  PolicyController wlmPolicyHandler = new PolicyController();
	  RecommendationController wlmRecoHandler = new RecommendationController();
      WhatIfAnalysisController whatIfHandler = new WhatIfAnalysisController();
	 
      MetricsController WLMMetricHandler = new MetricsController();
      WLMConfigController WLMConfigHandler = new WLMConfigController();
      
	  phm.setPageHandler("wlm/wlmbase",wlmBaseHandler);
	  phm.addPageSegment("wlm/wlmbase","CREDENTIALS_SDK_UI_SEGMENT","wlmCreds");
	 
	  phm.setPageHandler("wlm/wlmpolicy",wlmPolicyHandler);
	  phm.addPageSegment("wlm/wlmpolicy","CREDENTIALS_SDK_UI_SEGMENT","wlmCreds");
	  
	  phm.setPageHandler("wlm/wlmRecommendation",wlmRecoHandler);
	  phm.addPageSegment("wlm/wlmRecommendation","CREDENTIALS_SDK_UI_SEGMENT","wlmCreds");
	 
	  phm.setPageHandler("wlm/recommend/WhatIfAnalysis",whatIfHandler);
	  phm.addPageSegment("wlm/recommend/WhatIfAnalysis","CREDENTIALS_SDK_UI_SEGMENT","wlmCreds");
	  
      phm.setPageHandler("wlm/wlmMetrics", WLMMetricHandler);
      phm.addPageSegment("wlm/wlmMetrics","CREDENTIALS_SDK_UI_SEGMENT","wlmCreds");
      
      phm.setPageHandler("wlm/wlmConfigure", WLMConfigHandler); 
      // wlmConfigure is the only page given two credential segments, one for cluster database host
      // credentials and one for cluster database credentials.
      phm.addPageSegment("wlm/wlmConfigure","CREDENTIALS_SDK_UI_SEGMENT","clusterDBHostCreds");
      phm.addPageSegment("wlm/wlmConfigure","CREDENTIALS_SDK_UI_SEGMENT","clusterDBCreds");

      
      // The returned manager is not kept.
      IntegrationManager.getInstance(context);
      // The driver is registered under "has" through a newly constructed factory, while the UI
      // provider is registered under the same key through the factory's shared instance.
      DriverFactory driverFactory = new DriverFactory();
      driverFactory.registerDriver("has", HasDriver.class);
      UiProviderFactory.getInstance().registerUiProvider("has", HasUiProvider.class);
      
    }
  
	public void destroy(ServletContext context) {
	}

}

package oracle.webcenter.concurrent;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.adf.share.ADFContext;
import oracle.adf.share.http.ServletADFContext;

/**
 * A servlet context listener that starts the WebCenterExecutor when the
 * context is initialized and shuts it down when the context is destroyed.
 */
public class WebCenterExecutorContextListener implements ServletContextListener {
  public WebCenterExecutorContextListener() {
    super();
    }

  public void contextInitialized(ServletContextEvent sce) {
    try {
    // The ADF context is bound only for this call; the finally removes it so the container thread
    // does not keep it.
    ServletADFContext.initThreadContextIfNeeded(sce.getServletContext());
    // Set before startup so that startup sees the flag.
    WebCenterExecutor.getConfig().setIsWebLogicServer(true);
    WebCenterExecutor.startup();
    } finally {
    ADFContext.getCurrent().removeAsCurrent();
    }
  }

  public void contextDestroyed(ServletContextEvent sce) {
    try {
    ServletADFContext.initThreadContextIfNeeded(sce.getServletContext());
    WebCenterExecutor.shutdown();
    TimerFactory.stopDefaultTimer();
    } finally {
    ADFContext.getCurrent().removeAsCurrent();
    }
  }
}

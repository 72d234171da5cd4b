/*
 * Adapts a servlet context to PropertiesSource, so its init parameters act as property names and
 * values, read live from the context.
 */
package oracle.sysman.emaas.cos.service.rest;

import java.util.Enumeration;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;

public class ServletContextPropertiesSource extends PropertiesSource {

	private final ServletContext servletContext;
	
	public ServletContextPropertiesSource(ServletContext servletContext)
	{
		this.servletContext = servletContext;
	}
	
	@Override
	public Enumeration<?> getPropertyNames()
	{
		return servletContext.getInitParameterNames();
	}
	
	@Override
	public Object get(String name)
	{
		// Per the servlet API, this returns null when no init parameter has that name.
		return servletContext.getInitParameter(name);
	}
}

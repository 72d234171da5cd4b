/*
 * Supplies JAX-RS with the Jackson ObjectMapper for JSON output: the constructor takes the mapper
 * from JSONReader once, and getContext returns that same instance on every call.
 */
package oracle.sysman.emaas.cos.service.rest;

import javax.ws.rs.Produces;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Provider
@Produces("application/json")
public class JacksonConfigurator implements ContextResolver<ObjectMapper> {

	
	private static final Logger LOGGER = LogManager.getLogger(JacksonConfigurator.class);
	
	private final ObjectMapper mapper;
	
	public JacksonConfigurator() {
		LOGGER.debug("Inside Jackson configurator");
		mapper = JSONReader.getCosJacksonMapper();
		mapper.getSerializationConfig().withSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		LOGGER.debug("Exit Jackson configurator");
	}
	
	
	@Override
	public ObjectMapper getContext(Class<?> clazz) {
		LOGGER.trace("Using Jackson Configurator");
		return mapper;
	}
}

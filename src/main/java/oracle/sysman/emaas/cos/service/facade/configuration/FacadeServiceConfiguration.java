/*
 * Spring configuration that publishes two beans: a Jackson 1.x ObjectMapper taken from the shared
 * JSONReader helper with field detection widened, and a plainly constructed CosServiceLookup.
 */
package oracle.sysman.emaas.cos.service.facade.configuration;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FacadeServiceConfiguration {
  @Bean
  public ObjectMapper getObjectMapper() {
    ObjectMapper objectMapper = JSONReader.getCosJacksonMapper();
    // Fields of any visibility, private included, are detected, so model classes can be read and
    // written without public getters or setters.
    objectMapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
    return objectMapper;
  }

  @Bean
  public CosServiceLookup getCosServiceLookup() {
    return new CosServiceLookup();
  }
}

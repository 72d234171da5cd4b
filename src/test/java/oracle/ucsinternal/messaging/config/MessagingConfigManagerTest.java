package oracle.ucsinternal.messaging.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import oracle.ucsinternal.messaging.config.MessagingConfig.DriverConfig;

import org.junit.jupiter.api.Test;

/**
 * The user's e-mail driver (example/cloud-messaging-driver.xml) checked against the shipped configuration
 * template (usermessagingconfigtemplate.xml).
 */
class MessagingConfigManagerTest
{
  private static DriverConfig usersDriver() throws Exception
  {
    return JAXBContext.newInstance(DriverConfig.class).createUnmarshaller()
      .unmarshal(new StreamSource(new File("example/cloud-messaging-driver.xml")), DriverConfig.class).getValue();
  }

  @Test
  void theUsersDriverIsRefusedForItsPortOutOfRange() throws Exception
  {
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> MessagingConfigManager.validate(usersDriver()));
    assertEquals("The value '70000' for the property 'OutgoingMailServerPort' is invalid. Valid values are [1, 65535]", e.getMessage());
  }

  @Test
  void aNewDriverThatSendsNeedsItsOutgoingServer()
  {
    DriverConfig driver = new DriverConfig("alerts", "email", null, "em_server1",
                                           MessagingConfigTemplate.getInstance().getDriverTemplate("email"));
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> MessagingConfigManager.validate(driver));
    assertEquals("The property 'OutgoingMailServer' is mandatory since the dependency 'Capability:Send||Both' is fulfilled."
                 + " It must be set to a valid value.", e.getMessage());
  }
}

package oracle.ucsinternal.messaging.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import oracle.ucsinternal.messaging.config.MessagingConfig.DriverConfig;

import org.junit.jupiter.api.Test;

/**
 * The user's e-mail driver (example/cloud-messaging-driver.xml) checked against the shipped configuration
 * template (usermessagingconfigtemplate.xml).
 */
class MessagingConfigManagerTest
{
  @Test
  void theUsersDriverIsValidAndRefusedForAPortOutOfRange() throws Exception
  {
    new Host(System.out).run("call", MessagingConfigManager.class.getName(), "validate", "@example/cloud-messaging-driver.xml");
    Path wrong = Files.createTempFile("driver", ".xml");
    Files.writeString(wrong, Files.readString(Path.of("example/cloud-messaging-driver.xml")).replace("\"587\"", "\"70000\""));
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new Host(System.out).run(
      "call", MessagingConfigManager.class.getName(), "validate", "@" + wrong));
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

  @Test
  void aDriverWhoseCapabilityHasNoValueIsValid() throws Exception
  {
    Path driver = Files.createTempFile("driver", ".xml");
    Files.writeString(driver, Files.readString(Path.of("example/cloud-messaging-driver.xml"))
      .replace("<Property name=\"Capability\" value=\"Send\"/>", "<Property name=\"Capability\"/>"));
    new Host(System.out).run("call", MessagingConfigManager.class.getName(), "validate", "@" + driver);
  }
}

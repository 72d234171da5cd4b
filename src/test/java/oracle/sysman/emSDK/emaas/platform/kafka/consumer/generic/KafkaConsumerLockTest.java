package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class KafkaConsumerLockTest
{
  @Test
  void awaitReturnsAtOnceWhenTheStopWasAlreadyRevoked() throws Exception
  {
    KafkaConsumerLock lock = new KafkaConsumerLock();
    lock.stopRequested();
    lock.stopRevoked();

    assertTimeoutPreemptively(Duration.ofSeconds(2), () -> lock.await(lock.register()));
  }
}

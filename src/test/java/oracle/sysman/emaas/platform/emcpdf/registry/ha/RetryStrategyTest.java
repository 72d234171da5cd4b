package oracle.sysman.emaas.platform.emcpdf.registry.ha;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RetryStrategyTest
{
  @Test
  void anInterruptDuringTheBackOffEndsTheRetriesAndKeepsTheFlag()
  {
    RetryStrategy strategy = new RetryStrategy();
    Thread.currentThread().interrupt();
    try {
      strategy.updateStatusOnFailure();
      assertTrue(Thread.currentThread().isInterrupted());
      assertFalse(strategy.shouldRetry());
    } finally {
      Thread.interrupted();
    }
  }
}

package oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotificationProcessorTest
{
  private final NotificationProcessor processor = NotificationProcessor.getInstance(NotificationProcessor.LICENSE_CHANGE_NOTIF_TOPIC_1);

  @BeforeEach
  void start()
  {
    processor.start();
  }

  @AfterEach
  void stop()
  {
    Thread.interrupted();
    processor.stop();
  }

  private static Runnable slow(AtomicBoolean done)
  {
    return () -> {
      try
      {
        Thread.sleep(300);
        done.set(true);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
    };
  }

  @Test
  void aFailingTaskDoesNotEndTheWaitForTheOtherTasks()
  {
    AtomicBoolean done = new AtomicBoolean();
    Runnable failing = () -> {
      throw new IllegalArgumentException("Notification Group is null");
    };
    processor.process(Arrays.asList(failing, slow(done)));
    assertTrue(done.get());
  }

  @Test
  void anInterruptWhileWaitingIsKeptForTheCaller()
  {
    Thread.currentThread().interrupt();
    processor.process(Arrays.asList(slow(new AtomicBoolean())));
    assertTrue(Thread.interrupted());
  }
}

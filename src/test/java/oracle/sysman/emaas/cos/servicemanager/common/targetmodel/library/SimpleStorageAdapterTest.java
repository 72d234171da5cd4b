package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

import org.junit.jupiter.api.Test;

class SimpleStorageAdapterTest
{
  private static void verify(String owningService, String createdBy, String callerService, String userId) throws Throwable
  {
    Method verify = SimpleStorageAdapter.class.getDeclaredMethod("verifyUpdateDeleteAction",
        String.class, String.class, String.class, String.class);
    verify.setAccessible(true);
    try {
      verify.invoke(SimpleStorageAdapter.getInstance(), owningService, createdBy, callerService, userId);
    }
    catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  @Test
  void theCreatorOfTheOwningServiceMayChangeTheResource() throws Throwable
  {
    verify("orchestration", "alice", "orchestration", "alice");
  }

  @Test
  void anotherUserOfTheOwningServiceMayNotChangeTheResource()
  {
    ServiceException error = assertThrows(ServiceException.class, () -> verify("orchestration", "alice", "orchestration", "bob"));
    assertEquals(ServiceErrorCode.OPERATION_NOT_SUPPORTED, error.getExceptionCode());
  }
}

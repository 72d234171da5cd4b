package oracle.sysman.emo.perf.metric.hist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

class AshHistEventCtxTest
{
  /** Binds the context's values on a statement that records the highest index bound. */
  private static int highestBoundIndex(AshHistCtx ctx) throws Exception
  {
    int[] max = {0};
    PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(
      PreparedStatement.class.getClassLoader(), new Class[] {PreparedStatement.class},
      (proxy, method, args) -> {
        if (method.getName().startsWith("set") && args != null && args[0] instanceof Integer)
          max[0] = Math.max(max[0], (Integer) args[0]);
        return null;
      });
    ctx.setBindVariables(stmt);
    return max[0];
  }

  private static int placeholders(AshHistCtx ctx)
  {
    return ctx.getQuery().length() - ctx.getQuery().replace("?", "").length();
  }

  @Test
  void overviewWaitEventBindsAsManyValuesAsItsQueryHasPlaceholders() throws Exception
  {
    AshHistWaitEventCtx ctx = new AshHistWaitEventCtx(1L, 1, "Overview");
    assertEquals(placeholders(ctx), highestBoundIndex(ctx));
  }

  @Test
  void overviewServiceEventBindsAsManyValuesAsItsQueryHasPlaceholders() throws Exception
  {
    AshHistServiceEventCtx ctx = new AshHistServiceEventCtx(1L, 1, 42L, "Overview");
    assertEquals(placeholders(ctx), highestBoundIndex(ctx));
  }
}

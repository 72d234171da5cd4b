package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Hands out the loggers of the registry client.
 *
 * Loggers are usually kept in static fields, created before the service had a chance to pick its
 * logging back end. So the loggers given out here are light handles that look up the real logger
 * from the current {@link ILoggerFactory} when they are first used, and again after
 * {@link #initComponent(ILoggerFactory)} or {@link #restartLogging()}.
 *
 * The default factory is {@link Log4j2LoggerFactory} when Log4j 2 is available, else one writing
 * to java.util.logging.
 */
public final class LogManager
{
  private static volatile ILoggerFactory s_factory = defaultFactory();

  /**
   * Bumped on every change of factory or restart; a handle whose generation differs looks its
   * logger up again.
   */
  private static final AtomicInteger s_generation = new AtomicInteger();

  private LogManager()
  {
  }

  public static Logger getLogger(String name)
  {
    return new ManagedLogger(name);
  }

  /**
   * Switches every logger, including those already handed out, to the given factory. A null
   * factory restores the default one.
   */
  public static void initComponent(ILoggerFactory loggerFactory)
  {
    s_factory = (loggerFactory != null) ? loggerFactory : defaultFactory();
    s_generation.incrementAndGet();
  }

  /**
   * Makes every logger look up its back-end logger again, so that a logging configuration set up
   * by the container after the loggers were created takes effect.
   */
  public static void restartLogging()
  {
    s_generation.incrementAndGet();
  }

  private static ILoggerFactory defaultFactory()
  {
    Log4j2LoggerFactory log4j2 = new Log4j2LoggerFactory();
    if (log4j2.isAvailable())
    {
      return log4j2;
    }
    return new JulLoggerFactory();
  }

  /**
   * Handle given to the callers; resolves the back-end logger lazily.
   */
  private static final class ManagedLogger implements Logger
  {
    private final String name;
    private volatile Logger delegate;
    private volatile int generation = -1;

    ManagedLogger(String name)
    {
      this.name = name;
    }

    private Logger delegate()
    {
      int current = s_generation.get();
      Logger d = delegate;
      if (d == null || generation != current)
      {
        d = s_factory.getLogger(name);
        delegate = d;
        generation = current;
      }
      return d;
    }

    @Override
    public void trace(String message, Object... args)
    {
      delegate().trace(message, args);
    }

    @Override
    public void debug(String message, Object... args)
    {
      delegate().debug(message, args);
    }

    @Override
    public void info(String message, Object... args)
    {
      delegate().info(message, args);
    }

    @Override
    public void warn(String message, Object... args)
    {
      delegate().warn(message, args);
    }

    @Override
    public void error(String message, Object... args)
    {
      delegate().error(message, args);
    }

    @Override
    public boolean isDebugEnabled()
    {
      return delegate().isDebugEnabled();
    }
  }

  /**
   * Fallback when Log4j 2 cannot be loaded: formats the "{}" placeholders itself and writes to
   * java.util.logging.
   */
  private static final class JulLoggerFactory implements ILoggerFactory
  {
    @Override
    public Logger getLogger(final String name)
    {
      final java.util.logging.Logger jul = java.util.logging.Logger.getLogger(name);
      return new Logger()
      {
        @Override
        public void trace(String message, Object... args)
        {
          log(Level.FINEST, message, args);
        }

        @Override
        public void debug(String message, Object... args)
        {
          log(Level.FINE, message, args);
        }

        @Override
        public void info(String message, Object... args)
        {
          log(Level.INFO, message, args);
        }

        @Override
        public void warn(String message, Object... args)
        {
          log(Level.WARNING, message, args);
        }

        @Override
        public void error(String message, Object... args)
        {
          log(Level.SEVERE, message, args);
        }

        @Override
        public boolean isDebugEnabled()
        {
          return jul.isLoggable(Level.FINE);
        }

        private void log(Level level, String message, Object[] args)
        {
          if (!jul.isLoggable(level))
          {
            return;
          }
          Throwable thrown = null;
          StringBuilder sb = new StringBuilder();
          int argIndex = 0;
          int nargs = (args == null) ? 0 : args.length;
          String msg = String.valueOf(message);
          int from = 0;
          int at;
          while ((at = msg.indexOf("{}", from)) >= 0 && argIndex < nargs)
          {
            sb.append(msg, from, at).append(args[argIndex++]);
            from = at + 2;
          }
          sb.append(msg.substring(from));
          // An argument left over after the placeholders is logged as the exception when it is one.
          if (argIndex < nargs && args[nargs - 1] instanceof Throwable)
          {
            thrown = (Throwable) args[nargs - 1];
          }
          LogRecord record = new LogRecord(level, sb.toString());
          record.setLoggerName(name);
          record.setThrown(thrown);
          jul.log(record);
        }
      };
    }

    @Override
    public boolean isAvailable()
    {
      return true;
    }
  }
}

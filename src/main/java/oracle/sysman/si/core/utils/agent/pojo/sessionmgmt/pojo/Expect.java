package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Talks to an interactive shell (ssh channel or telnet socket): sends text and waits until the
 * text received matches a pattern (a prompt, a banner). A reader thread collects what the device
 * sends; {@link #expect(String, long)} consumes it up to and including the match.
 */
public class Expect
{
  private final InputStream in;
  private final OutputStream out;
  private final StringBuilder buffer = new StringBuilder();
  private final Thread reader;
  private volatile boolean closed = false;
  private IOException readError = null;
  private boolean eof = false;
  private String output = "";
  private String match = null;

  public Expect(InputStream in, OutputStream out)
  {
    this.in = in;
    this.out = out;
    this.reader = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        readLoop();
      }
    }, "Expect-reader");
    this.reader.setDaemon(true);
    this.reader.start();
  }

  private void readLoop()
  {
    byte[] buf = new byte[4096];
    try
    {
      int n;
      while (!closed && (n = in.read(buf)) != -1)
      {
        String s = new String(buf, 0, n, StandardCharsets.UTF_8);
        synchronized (buffer)
        {
          buffer.append(s);
          buffer.notifyAll();
        }
      }
    }
    catch (IOException e)
    {
      synchronized (buffer)
      {
        if (!closed)
        {
          readError = e;
        }
      }
    }
    synchronized (buffer)
    {
      eof = true;
      buffer.notifyAll();
    }
  }

  /** Sends the text as it is. */
  public void send(String text) throws IOException
  {
    out.write(text.getBytes(StandardCharsets.UTF_8));
    out.flush();
  }

  /** Sends the text followed by a carriage return. */
  public void sendLine(String text) throws IOException
  {
    send(text + "\r");
  }

  /**
   * Waits up to {@code timeoutSecs} seconds until the received text contains a match of the
   * regular expression. The text before the match becomes {@link #getOutput()}; both are consumed.
   *
   * @return the matched text
   * @throws TimeoutException when nothing matches in time (the received text is kept)
   * @throws IOException when the connection ends or fails first
   */
  public String expect(String regex, long timeoutSecs) throws IOException, TimeoutException
  {
    return expectMillis(Pattern.compile(regex), timeoutSecs * 1000L);
  }

  public String expectMillis(Pattern pattern, long timeoutMillis) throws IOException, TimeoutException
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    synchronized (buffer)
    {
      while (true)
      {
        Matcher m = pattern.matcher(buffer);
        if (m.find())
        {
          output = buffer.substring(0, m.start());
          match = m.group();
          buffer.delete(0, m.end());
          return match;
        }
        if (readError != null)
        {
          throw readError;
        }
        if (eof || closed)
        {
          throw new IOException("Connection closed while waiting for '" + pattern.pattern() + "'");
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0)
        {
          throw new TimeoutException("Timed out waiting for '" + pattern.pattern() + "'");
        }
        try
        {
          buffer.wait(left);
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          throw new TimeoutException("Interrupted waiting for '" + pattern.pattern() + "'");
        }
      }
    }
  }

  /** The text received before the last match. */
  public String getOutput()
  {
    return output;
  }

  /** The text of the last match. */
  public String getMatch()
  {
    return match;
  }

  /** Text received and not consumed yet. */
  public String getBuffer()
  {
    synchronized (buffer)
    {
      return buffer.toString();
    }
  }

  public void clearBuffer()
  {
    synchronized (buffer)
    {
      buffer.setLength(0);
    }
  }

  public void close()
  {
    closed = true;
    try
    {
      in.close();
    }
    catch (IOException ignore)
    {
      // closing
    }
    try
    {
      out.close();
    }
    catch (IOException ignore)
    {
      // closing
    }
    synchronized (buffer)
    {
      buffer.notifyAll();
    }
  }
}

package console.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Runs the start with a file of command output as the target's session (setting console.si.session). */
public final class SiSession
{
  private SiSession()
  {
  }

  /** Writes the text as a session file in the directory. */
  public static Path write(Path dir, String text) throws IOException
  {
    return Files.writeString(dir.resolve("si-session.txt"), text, StandardCharsets.UTF_8);
  }

  /** The start's result of the arguments, the commands answered from the file. */
  public static Object run(Path file, String... args) throws Exception
  {
    System.setProperty(CommandSession.SETTING, file.toString());
    Host host = new Host(System.out);
    try
    {
      return host.run(args);
    }
    finally
    {
      System.clearProperty(CommandSession.SETTING);
      host.close();
    }
  }

  /** What the start printed for the arguments. */
  public static String print(Path file, String... args) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
    System.setProperty(CommandSession.SETTING, file.toString());
    Host host = new Host(out);
    try
    {
      host.print(host.run(args));
    }
    finally
    {
      System.clearProperty(CommandSession.SETTING);
      host.close();
    }
    return bytes.toString(StandardCharsets.UTF_8);
  }
}

/*
 * Tests the discover_workloads verb in two ways: in-process, by building its command and options
 * and injecting its context by reflection, and through the host, the way the client runs it. Each
 * test then checks the return code and the text the verb writes to the error stream. The out and
 * err buffers are shared by run and errors. A test that calls run twice resets err in between, so
 * errors() reads only the latest message.
 */
package oracle.sysman.db.dbreplaycli.pojo.verb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;

import org.junit.jupiter.api.Test;

/**
 * The discover_workloads verb of database replay: it reads the user's template (the cliImportData
 * XML) and refuses an incomplete or unreadable one with its own message. The server hands the verb
 * its context (connection, user, options read against its definition) through the @VerbContext
 * fields; the test does the same.
 */
class DiscoverVerbTest
{
  /**
   * Namespace that template puts on the cliImportData root, so every body is read as elements of
   * that namespace.
   */
  private static final String NS = "http://xmlns.oracle.com/sysman/db/dbreplay";

  /**
   * JUnit 5 makes a new instance for each test method, so these buffers start empty in every test.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  /**
   * Options come in name/value pairs, e.g. run("template", xml) gives the single Option
   * template=xml. An odd count would read past the end of the array.
   */
  private int run(String... options) throws Exception
  {
    List<Option> list = new ArrayList<>();
    for (int i = 0; i < options.length; i += 2)
      list.add(new Option(options[i], options[i + 1]));
    Command command = new Command(null, list, Locale.ENGLISH);
    // The verb's option definition that readOptions checks the command's options against, as the
    // server does before calling the verb.
    CommandOptions opt = new CommandOptions("input_file:s,template:s,include_replays!,format:s,debug!");
    opt.readOptions(command.getOptions(), Locale.ENGLISH);

    DiscoverVerb verb = new DiscoverVerb();
    // Copies the server's injection into each @VerbContext field: the parsed options for a
    // CommandOptions field, the user "sysman" for a String field, and null for any other type.
    // setAccessible lets the set work whatever the field's access modifier is.
    for (Field f : DiscoverVerb.class.getDeclaredFields())
    {
      if (!f.isAnnotationPresent(VerbContext.class))
        continue;
      f.setAccessible(true);
      f.set(verb, f.getType() == CommandOptions.class ? opt : f.getType() == String.class ? "sysman" : null);
    }
    // Auto-flushing UTF-8 streams put everything the verb prints into the buffers before execute
    // returns.
    return verb.execute(command, new PrintStream(out, true, StandardCharsets.UTF_8), new PrintStream(err, true, StandardCharsets.UTF_8));
  }

  private String errors()
  {
    // trim drops the trailing line break, so a whole message can be compared with equals.
    return err.toString(StandardCharsets.UTF_8).trim();
  }

  private static String template(String body)
  {
    return "<cliImportData xmlns=\"" + NS + "\">" + body + "</cliImportData>";
  }

  @Test
  void hostHandsTheVerbItsContextAndTheTemplateFileAsTheClientDoes() throws Exception
  {
    // The host gets the file's path as -input_file=template:<path>. This template names only the
    // target, so 50 is expected, the same code as for an incomplete template.
    java.nio.file.Path file = java.nio.file.Files.createTempFile("template", ".xml");
    java.nio.file.Files.writeString(file, template("<targetName>sales</targetName><targetType>oracle_database</targetType>"));
    console.host.Host host = new console.host.Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(50, host.run("verb", DiscoverVerb.class.getName(), "execute", "-input_file=template:" + file, "@out", "@err"));
      // With no template option at all the verb returns 1.
      assertEquals(1, host.run("verb", DiscoverVerb.class.getName(), "execute", "-format=csv", "@out", "@err"));
    }
    finally
    {
      // Runs even when an assertion fails, so the temporary file is always deleted.
      host.close();
      java.nio.file.Files.delete(file);
    }
  }

  @Test
  void aTemplateWithoutTheCredentialsOrDirectoryIsRefused() throws Exception
  {
    // Has the host and the directory but neither credential reference.
    String noCreds = template("<targetName>sales</targetName><targetType>oracle_database</targetType>"
                              + "<dbHostName>db01.example.com</dbHostName><directoryPath>/u01/capture</directoryPath>");
    assertEquals(50, run("template", noCreds));
    assertEquals("The XML input file is missing valid values for some required elements. Consult the help text for this "
                 + "command to see an example of the expected content for the XML input file.", errors());

    err.reset();
    // Has both credential references but no directoryPath, and is still refused with 50.
    String noDirectory = template("<targetName>sales</targetName><targetType>oracle_database</targetType>"
                                  + "<dbHostName>db01.example.com</dbHostName>"
                                  + "<dbCredRef><credName>DBC</credName></dbCredRef><dbHostCredRef><credName>HC</credName></dbHostCredRef>");
    assertEquals(50, run("template", noDirectory));
    assertEquals(true, errors().startsWith("The XML input file is missing valid values"));
  }

  @Test
  void aTemplateThatIsNoXmlOrHasAnOuterEntityIsNotRead() throws Exception
  {
    // Input that is not XML gives 245 and the parse-error message, not the missing-values one.
    assertEquals(245, run("template", "not xml"));
    assertEquals("An exception occurred while parsing the XML input file.", errors());

    err.reset();
    // A DOCTYPE that declares an external entity used as the target name. The expected code is 50,
    // the missing-values code, not the 245 of a parse failure.
    String withEntity = "<!DOCTYPE x [<!ENTITY e SYSTEM \"file:///etc/hostname\">]>" + template("<targetName>&e;</targetName>");
    assertEquals(50, run("template", withEntity));
  }
}

package oracle.sysman.si.core.utils.agent.pojo.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A file holding recorded responses as an XML properties document, one entry per request key
 * (and sequence number, when recordings are numbered). An entry recorded without data stands for
 * "no response".
 */
class XmlArchive
{
  private static final String SEQUENCE_SEPARATOR = "#";

  private final File file;

  XmlArchive(File file)
  {
    this.file = file;
  }

  private static String entryKey(String key, String sequence)
  {
    return (sequence == null || sequence.isEmpty()) ? key : key + SEQUENCE_SEPARATOR + sequence;
  }

  private Properties load() throws IOException
  {
    Properties p = new Properties();
    if (file.isFile() && file.length() > 0)
    {
      try (InputStream in = new FileInputStream(file))
      {
        p.loadFromXML(in);
      }
    }
    return p;
  }

  /** The data recorded for the key and sequence; null when none (or recorded as no response). */
  String getXMLEntry(String key, String sequence) throws IOException
  {
    synchronized (XmlArchive.class)
    {
      String data = load().getProperty(entryKey(key, sequence));
      return (data == null || data.isEmpty()) ? null : data;
    }
  }

  /** Records the data (null: no response) for the key and sequence, replacing an earlier entry. */
  void putXMLEntry(String key, String sequence, String data) throws IOException
  {
    synchronized (XmlArchive.class)
    {
      Properties p = load();
      p.setProperty(entryKey(key, sequence), data == null ? "" : data);
      File parent = file.getParentFile();
      if (parent != null)
      {
        parent.mkdirs();
      }
      try (OutputStream out = new FileOutputStream(file))
      {
        p.storeToXML(out, "recorded responses", "UTF-8");
      }
    }
  }
}

package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits command output into lines and each line into fields, and walks over the lines.
 * <p>
 * Fields are numbered from 1. Blank lines are dropped. With the default separator (white space) a
 * line is trimmed before it is split; with any other separator (a regular expression) the line is
 * split as it is, so a line starting with the separator has an empty first field.
 * <p>
 * The tokenizer keeps a position: {@link #next()} returns the line at the position and moves past
 * it; the {@code nextIf...} methods search forward from the position and move past the line found
 * (or leave the position as it was when none is found).
 */
public class MultiLineTokenizer
{
  public static final String DEFAULT_SEPARATOR = "\\s+";

  private final List<TokenizedLine> lines;
  private final String separator;
  private int position = 0;

  public MultiLineTokenizer(String text)
  {
    this(text, DEFAULT_SEPARATOR);
  }

  public MultiLineTokenizer(String text, String separator)
  {
    this.separator = (separator == null) ? DEFAULT_SEPARATOR : separator;
    this.lines = new ArrayList<TokenizedLine>();
    if (text != null)
    {
      String joiner = joinerOf(this.separator);
      boolean whitespace = DEFAULT_SEPARATOR.equals(this.separator) || "\\s".equals(this.separator)
          || " ".equals(this.separator) || " +".equals(this.separator);
      Pattern p = Pattern.compile(this.separator);
      for (String raw : text.split("\r?\n"))
      {
        if (raw.trim().isEmpty())
        {
          continue;
        }
        String line = whitespace ? raw.trim() : raw;
        lines.add(new TokenizedLine(line, p.split(line, -1), joiner));
      }
    }
  }

  private MultiLineTokenizer(List<TokenizedLine> lines, String separator)
  {
    this.lines = lines;
    this.separator = separator;
  }

  /** The text put back between joined fields: a space for white space, else the separator's literal text. */
  private static String joinerOf(String separator)
  {
    if (separator.startsWith("\\s") || separator.trim().isEmpty() || " +".equals(separator))
    {
      return " ";
    }
    return separator.replace("\\", "");
  }

  public String getSeparator()
  {
    return separator;
  }

  /** Number of (non-blank) lines. */
  public int getCount()
  {
    return lines.size();
  }

  public boolean hasNext()
  {
    return position >= 0 && position < lines.size();
  }

  /** The line at the position (null past the end); the position moves past it. */
  public TokenizedLine next()
  {
    if (!hasNext())
    {
      return null;
    }
    return lines.get(position++);
  }

  /** Moves the position to the given line index (0 = first line). */
  public void seek(int index)
  {
    position = index;
  }

  public int getPosition()
  {
    return position;
  }

  /** The line at the given index, without moving the position; null when out of range. */
  public TokenizedLine getLine(int index)
  {
    return (index >= 0 && index < lines.size()) ? lines.get(index) : null;
  }

  public List<TokenizedLine> getLines()
  {
    return Collections.unmodifiableList(lines);
  }

  /**
   * Searches forward from the position for a line whose field {@code fieldNo} equals
   * {@code value}; returns it and moves past it, or returns null and leaves the position.
   */
  public TokenizedLine nextIfExact(int fieldNo, String value)
  {
    int idx = nextIndexIfExact(Math.max(position, 0), fieldNo, value);
    return take(idx);
  }

  /**
   * Searches forward from the position for a line whose field {@code fieldNo} contains a match of
   * the regular expression; returns it and moves past it, or returns null and leaves the position.
   */
  public TokenizedLine nextIfMatch(int fieldNo, String regex)
  {
    Pattern p = Pattern.compile(regex);
    for (int i = Math.max(position, 0); i < lines.size(); i++)
    {
      if (lines.get(i).fieldMatches(fieldNo, p))
      {
        return take(i);
      }
    }
    return null;
  }

  /**
   * Searches forward from the position for a line of exactly {@code count} fields; returns it and
   * moves past it, or returns null and leaves the position.
   */
  public TokenizedLine nextIfcount(int count)
  {
    for (int i = Math.max(position, 0); i < lines.size(); i++)
    {
      if (lines.get(i).getNumberOfFields() == count)
      {
        return take(i);
      }
    }
    return null;
  }

  /** Index of the first line from {@code start} whose first field equals {@code value}, or -1. */
  public int nextIndexIfExact(int start, String value)
  {
    return nextIndexIfExact(start, 1, value);
  }

  /** Index of the first line from {@code start} whose field {@code fieldNo} equals {@code value}, or -1. */
  public int nextIndexIfExact(int start, int fieldNo, String value)
  {
    if (start < 0)
    {
      return -1;
    }
    for (int i = start; i < lines.size(); i++)
    {
      String f = lines.get(i).getField(fieldNo);
      if (f != null && f.equals(value))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Counts the lines from the position on whose field {@code fieldNo} matches the regular
   * expression, as long as they follow each other; the position moves past them.
   */
  public int getMatchCount(int fieldNo, String regex)
  {
    Pattern p = Pattern.compile(regex);
    int count = 0;
    while (hasNext() && lines.get(position).fieldMatches(fieldNo, p))
    {
      position++;
      count++;
    }
    return count;
  }

  /**
   * A tokenizer over lines {@code start} to {@code end} (both included) of this one. An end before
   * the start means up to the last line; a negative start gives an empty tokenizer.
   */
  public MultiLineTokenizer getSubTokenizer(int start, int end)
  {
    List<TokenizedLine> sub = new ArrayList<TokenizedLine>();
    if (start >= 0 && start < lines.size())
    {
      int last = (end < start || end >= lines.size()) ? lines.size() - 1 : end;
      sub.addAll(lines.subList(start, last + 1));
    }
    return new MultiLineTokenizer(sub, separator);
  }

  private TokenizedLine take(int idx)
  {
    if (idx < 0)
    {
      return null;
    }
    position = idx + 1;
    return lines.get(idx);
  }

  @Override
  public String toString()
  {
    return lines.toString();
  }

  /**
   * One line and its fields (numbered from 1).
   */
  public static class TokenizedLine
  {
    private final String line;
    private final String[] fields;
    private final String joiner;

    public TokenizedLine(String line, String[] fields, String joiner)
    {
      this.line = line;
      this.fields = fields;
      this.joiner = joiner;
    }

    /** Field {@code fieldNo} (1 = first), or null when the line has no such field. */
    public String getField(int fieldNo)
    {
      if (fieldNo < 1 || fieldNo > fields.length)
      {
        return null;
      }
      return fields[fieldNo - 1];
    }

    public int getNumberOfFields()
    {
      return fields.length;
    }

    public String[] getFields()
    {
      return Arrays.copyOf(fields, fields.length);
    }

    /** All fields joined again. */
    public String getJoinFields()
    {
      return getJoinFields(1, fields.length);
    }

    /**
     * Fields {@code from} to {@code to} (both included, 1 = first; -1 or a number past the last
     * field means the last field) joined again; null when {@code from} is past the last field.
     */
    public String getJoinFields(int from, int to)
    {
      return getJoinFields(joiner, from, to);
    }

    /** As {@link #getJoinFields(int, int)}, joined with the given separator. */
    public String getJoinFields(String joiner, int from, int to)
    {
      int last = (to < 0 || to > fields.length) ? fields.length : to;
      int first = Math.max(from, 1);
      if (first > last)
      {
        return null;
      }
      StringBuilder sb = new StringBuilder();
      for (int i = first; i <= last; i++)
      {
        if (i > first)
        {
          sb.append(joiner);
        }
        sb.append(fields[i - 1]);
      }
      return sb.toString();
    }

    boolean fieldMatches(int fieldNo, Pattern p)
    {
      String f = getField(fieldNo);
      return f != null && p.matcher(f).find();
    }

    /** The line as it was read. */
    public String getLine()
    {
      return line;
    }

    @Override
    public String toString()
    {
      return line;
    }
  }
}

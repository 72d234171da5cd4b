package oracle.sysman.emo.dblinks;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Class to define a database link
 * 
 */
public class DBLink
{
  /** Name of the link */
  private String name = null;

  /** Owner user of the link (non-SYS for private links) */
  private String owner = null;

  /** Connect descriptor of the database link (What/Where is the link target?) */
  private String connectDescriptor = null;

  /** Net Service Name from connect descriptor */
  private String netAlias = null;

  /**
   * Global database name of the target database (In other
   * terms, to which db do we connect when we use the link?)
   */
  private String globalDBName = null;

  /** Last-accessed date of the link */
  private Date lastAccessed = null;

  /** Link target database - DB object described */
  private DB linkDestination = null;
  
  /** Link source database - DB object described */
  private DB linkSource = null;

  /** DB object instance hosting the link (Where is the link?) */
  private DB linkParent = null;

  /** Source database in agent targetname format */
  private String sourceTargetName = null;

  /** Source database SCN information in string format */
  private String sourceTargetSCNInfo = null;

  /**
   * One bit is added here to determine if the link should be ignored if it's an
   * incoming link (outgoing links by default do not get "ignored", since they
   * can be offending targets)
   */
  private boolean ignoreLink = false;
  
  /**
   * Will help to show the source database for incoming links
   */
  private boolean isIncomingLink = false;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(
      "DBLink");

  /** default ctor */
  public DBLink()
  {
  }


  /**
   * True when this link is reached from another database rather than leaving this one.
   */
  public boolean getIsIncomingLink()
  {
    return isIncomingLink;
  }
  public void setIsIncoming(boolean val)
  {
    isIncomingLink = val;
  }

  /** Returns the value of the ignore flag set on the link */
  public boolean getIgnoreLink()
  {
    return ignoreLink;
  }

  /** Sets whether the link must be ignored for refresh operations (ignore=true)*/
  public void setIgnoreLink(boolean ignore)
  {
    ignoreLink = ignore;
  }

  /** Sets the parent db hosting this link (where the link lives) */
  public void setParentDB(DB parent)
  {
    linkParent = parent;
  }

  /** Gets the parent db hosting this link (where the link lives) */
  public DB getParentDB()
  {
    return linkParent;
  }

  /** Sets the name of this link */
  public void setName(String name)
  {
    this.name = name;
  }

  /** Retrieves the name of this link (as seen in dba_db_links) */
  public String getName()
  {
    return this.name;
  }

  /**Sets the global database name of the target database of this db link */
  public void setGlobalDBName(String name)
  {
    globalDBName = name;
  }

  /** Retrieves the global database name of the target DB of this db link */
  public String getGlobalDBName()
  {
    return globalDBName;
  }

  /**
   * Sets the user used for the connection to the target of this link (Link
   * creator or source db name)
   */
  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  /**Retrieves the user used for the connection to the target of this link (Link
   * creator or source db name)
   */
  public String getOwner()
  {
    return owner;
  }

  /** Sets the net alias (net service name) for the link,if any */
  public void setNetAlias(String val)
  {
    netAlias = val;
  }

  /** Retrieves the net alias (net service name) for the link,if any */
  public String getNetAlias()
  {
    return netAlias;
  }

  /**
   * Sets the connect descriptor (target of the link in connect string format)
   */
  public void setConnectDescriptor(String connectDescriptor)
  {
    this.connectDescriptor = connectDescriptor;
  }

  /**
   * Retrieves the connect descriptor (target of the link in connect string format)
   */
  public String getConnectDescriptor()
  {
    return connectDescriptor;
  }

  /**
   * Sets the (usually?) date of the latest transaction that used this link when
   * connecting to its target
   */
  public void setLastAccessed(Date lastAccessed)
  {
    this.lastAccessed = lastAccessed;
  }

  /**
   * Retrieves the (usually?) date of the latest transaction that used this link
   * when connecting to its target
   */
  public Date getLastAccessed()
  {
    return lastAccessed;
  }

  /** Sets the target database of this link */
  public void setLinkDestination(DB linkDestination)
  {
    this.linkDestination = linkDestination;
  }

  /** Retrieves the link target database (as a DB object) */
  public DB getLinkDestination()
  {
    return linkDestination;
  }

  /** Sets the source database of this link (as  agent targetname string in <tt>&lt;dbname&gt;:&lt;dbtype&gt;</tt> format 
   */
  public void setSourceTargetName(String sourceTargetName)
  {
    this.sourceTargetName = sourceTargetName;
  }

  /** Gets the source database of this link (as  agent targetname string in <tt>&lt;dbname&gt;:&lt;dbtype&gt;</tt> format
   */
  public String getSourceTargetName()
  {
    return sourceTargetName;
  }

  /**
   * Resets all attributes that might be used as search criteria for a link to
   * the empty string
   */
  public void clearSearchCriteria()
  {
    setSourceTargetName("");
    setName("");
    setConnectDescriptor("");
    setOwner("");
  }

  /**
   * Checks if a given db link matches the required (based on set values) search
   * criteria. If a value is set for a criteria, the link matches if its value
   * contains it.
   * 
   * @param searchDBLink -
   *          the DBLink with all the search criteria. Values not set in this
   *          link will ignore the respective search criterion
   * @return true - if find criteria is matched, false - if not
   */
  public boolean matches(DBLink searchDBLink)
  {
    boolean matches = false;
    boolean sourceTargetMatches = true;
    boolean nameMatches = true;
    boolean connectDescriptorMatches = true;
    boolean ownerMatches = true;

    // A null or empty criterion leaves its flag true, so only the criteria actually set on the
    // search link can reject this link.
    if (searchDBLink.getSourceTargetName() != null
        && !searchDBLink.getSourceTargetName().equals(""))
    {  
      // StringTokenizer treats "=>" as a set of delimiter characters, not a two-character token,
      // so any '=' or '>' splits the name.
      String delim="=>";
      // A null source target name here makes the StringTokenizer constructor throw, so links
      // searched by source need this value set.
      String name=getSourceTargetName();
      StringTokenizer st=new StringTokenizer(name,delim);
      // Any name that does not split into exactly two parts rejects the link outright, even when
      // every other criterion would match.
      if (st.countTokens()!=2)
        return false;
      String sname=st.nextToken().trim();
      String dname=st.nextToken().trim();
      // Either end of the link may match, for example "orcl" matches both "ORCL => REMOTE" and
      // "REMOTE => ORCL".
      sourceTargetMatches = checkStringMatchRegex(sname,searchDBLink.getSourceTargetName()) ||
                            checkStringMatchRegex(dname,searchDBLink.getSourceTargetName());
    }
    if (searchDBLink.getName() != null && !searchDBLink.getName().equals(""))
      nameMatches = checkStringMatch(getName(), searchDBLink.getName());
    if (searchDBLink.getConnectDescriptor() != null && 
        !searchDBLink.getConnectDescriptor().equals(""))
    {
      connectDescriptorMatches = checkStringMatch(getConnectDescriptor(),
                                                  searchDBLink.getConnectDescriptor());
    }
    if (searchDBLink.getOwner() != null && !searchDBLink.getOwner().equals(""))
      ownerMatches = checkStringMatch(getOwner(), searchDBLink.getOwner());

    // All set criteria must hold; a missing value on this link (null) fails its criterion inside
    // checkStringMatch.
    matches = sourceTargetMatches && nameMatches && connectDescriptorMatches 
        && ownerMatches;
    return matches;
  }

  /**
   * Checks if one string matches another.
   * If the original string is of the kind &lt;hostname&gt;:&lt;port&gt; then only
   * hostname is considered for the match. The matched value is not
   * case-sensitive.
   * 
   * @param orgString -
   *          the original string that undergoes check
   * @param searchString -
   *          the search string to check against the original string
   * @return true if the original string contains the search string, false
   *         otherwise
   */
  public boolean checkStringMatch(String orgString, String searchString)
  {
    // Null on either side is never a match, even when the search string would otherwise be empty.
    if (orgString == null || searchString == null)
      return false;

    boolean stringMatches = true;
    // If original string has the format <hostname>:<port>, we only take in
    // consideration
    // hostname for match
    int separatorIndex = orgString.indexOf(":");
    String searchKey = "";
    if (separatorIndex != -1)
    {
      searchKey = orgString.substring(0, separatorIndex);
    }
    else
    {
      searchKey = orgString;
    }
    // A plain containment test after upper-casing both sides, for example "ABC" is found in
    // "xabcy".
    int matchIndex = searchKey.toUpperCase()
                              .indexOf(searchString.toUpperCase());
    if (matchIndex == -1)
    {
      stringMatches = false;
    }
    return stringMatches;
  }

  /**
   * Checks if one string matches a regex (case-insensitive). If it does not,
   * falls back to {@link #checkStringMatch(String, String)} with the regex
   * used as a plain search string.
   * 
   * @param orgString -
   *          the original string that undergoes check
   * @param regex -
   *          the regex to check against the original string
   * @return true if the original string matches the regex or contains it,
   *         false otherwise
   */
  public boolean checkStringMatchRegex(String orgString, String regex)
   {
    try {
      // Uses a full-string match, so a regex must cover the whole name rather than a part of it.
      Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
      Matcher matcher = pattern.matcher(orgString);
      if (matcher.matches())
        return true;
    } catch (Exception e)
    {  
      DBLinkUtil.logStackTrace(e);
      s_log.error("checkStringMatchRegex Exception : " + e.getMessage());
    }
    // Also reached when the regex compiles but does not match, letting a substring of the host
    // part succeed.
    return (checkStringMatch(orgString, regex));
  }
  
  /**
   * Free-form SCN details of the source database, kept as text for display.
   */
  public void setSourceTargetSCNInfo(String sourceTargetSCNInfo)
  {
    this.sourceTargetSCNInfo = sourceTargetSCNInfo;
  }
  
  public String getSourceTargetSCNInfo()
  {
    return sourceTargetSCNInfo;
  }
  
  public void setLinkSource(DB linkSource)
  {
    this.linkSource = linkSource;
  }
  
  public DB getLinkSource()
  {
    return linkSource;
  }
}

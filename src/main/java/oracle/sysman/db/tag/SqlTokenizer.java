/*
 * Splits a SQL or PL/SQL string into typed tokens, one per call, so callers can treat whitespace,
 * quoted text, comments, optimizer hints and reserved words differently. The constructor fixes the
 * input and a cursor. Each nextToken call reads from the cursor, writes the token's exact text
 * into the caller's one-element array and returns a type code. Every character consumed goes into
 * some token, so joining the texts of all tokens returned before NO_MORE_TOKENS rebuilds the input
 * exactly. Keyword tests use a shared lookup table that is built once from the lowercase word list
 * when the class loads.
 */
package oracle.sysman.db.tag;

import java.util.Hashtable;

class SqlTokenizer
{
  /**
   * Set view of the word list. Only the keys are used, each mapped to an empty string, so a lookup
   * is one hash probe instead of a scan of the array. It is shared by all instances and written
   * only by the static initializer.
   */
  private static Hashtable keywords;

  /**
   * Lowercase word list that fills the keyword table; entries must stay lowercase to match,
   * because isKeyword lowercases its argument. nextToken only passes runs of ASCII letters, digits
   * and underscores to isKeyword, so entries holding a space, '%' or '$' match only when isKeyword
   * is called directly. For example, "%rowtype" arrives as the token "%" followed by the keyword
   * "rowtype". A repeated entry just overwrites the same key.
   */
  static String sqlKeywords[] = { "access", "add", "all", "alter", "and",
                                  "any", "as", "asc", "audit", "between", "by",
                                  "char", "check", "cluster", "column",
                                  "comment", "compress", "connect", "create",
                                  "current", "date", "dbhigh", "dblow",
                                  "dbmac", "decimal", "default", "delete",
                                  "desc", "distinct", "drop", "else",
                                  "exclusive", "exists", "file", "float",
                                  "for", "from", "grant", "group", "having",
                                  "identified", "immediate", "in", "increment",
                                  "index", "initial", "insert", "integer",
                                  "intersect", "into", "is", "label", "level",
                                  "like", "lock", "long", "maxextents",
                                  "minus", "mlslabel", "mode", "modify",
                                  "noaudit", "nocompress", "not", "nowait",
                                  "null", "number", "of", "offline", "on",
                                  "online", "option", "or", "order", "oslabel",
                                  "pctfree", "prior", "privileges", "public",
                                  "raw", "readup", "rename", "resource",
                                  "revoke", "row", "rowid", "rownum", "rows",
                                  "select", "session", "set", "share", "size",
                                  "smallint", "start", "successful", "synonym",
                                  "sysdate", "table", "then", "to", "trigger",
                                  "uid", "union", "unique", "update", "user",
                                  "validate", "values", "varchar", "varchar2",
                                  "view", "whenever", "where", "with",
                                  "writedown", "writeup",

                                  // Additional tokens
                                  "account", "activate", "admin", "advise",
                                  "after", "all_rows", "allocate", "analyze",
                                  "ancillary", "archive", "archivelog", "array",
                                  "associate", "at", "attribute", "attributes",
                                  "authenticated", "authid", "authorization",
                                  "autoallocate", "autoextend", "automatic",
                                  "backup", "become", "before", "begin",
                                  "behalf", "bfile", "binding", "bitmap",
                                  "blob", "block", "body", "both", "bound",
                                  "broadcast", "buffer_pool", "build", "cache",
                                  "cache_instances", "call", "cancel",
                                  "cascade", "cast", "category", "cfile",
                                  "chained", "change", "char_cs", "character",
                                  "checkpoint", "child", "choose", "chunk",
                                  "class", "clear", "clob", "clone", "close",
                                  "close_cached_open_cursors", "coalesce",
                                  "column_value", "columns", "commit",
                                  "committed", "compatibility", "compile",
                                  "complete", "composite_limit", "compute",
                                  "connect_time", "consistent", "constraint",
                                  "constraints", "container", "contents",
                                  "context", "continue", "controlfile",
                                  "convert", "cost", "cpu_per_call",
                                  "cpu_per_session", "create_stored_outlines",
                                  "current_date", "current_schema",
                                  "current_time", "current_timestamp",
                                  "current_user", "cursor", "cycle",
                                  "dangling", "data", "database", "datafile",
                                  "datafiles", "dataobjno", "day", "dba",
                                  "ddl", "deallocate", "debug", "dec",
                                  "declare", "deferrable", "deferred",
                                  "definer", "degree", "demand", "deref",
                                  "determines", "dictionary", "dimension",
                                  "directory", "disable", "disassociate",
                                  "disconnect", "dismount", "distributed",
                                  "dml", "double", "dump", "each", "enable",
                                  "end", "enforce", "entry", "escape",
                                  "estimate", "events", "except", "exceptions",
                                  "exchange", "excluding", "execute", "expire",
                                  "explain", "extends", "extent", "extents",
                                  "externally", "extract",
                                  "failed_login_attempts", "false", "fast",
                                  "first_rows", "flagger", "flob", "flush",
                                  "force", "foreign", "freelist", "freelists",
                                  "full", "function", "functions", "generated",
                                  "global", "globally", "global_name",
                                  "groups", "hash", "hashkeys", "header",
                                  "heap", "hierarchy", "id", "idgenerators",
                                  "idle_time", "if", "including",
                                  "incremental", "indexed", "indexes",
                                  "indextype", "indextypes", "indicator",
                                  "ind_partition", "ind_partition_set",
                                  "initially", "initrans", "instance",
                                  "instances", "instead", "int",
                                  "intermediate", "interval", "invalidate",
                                  "isolation", "isolation_level", "java",
                                  "join", "keep", "key", "kill", "layer",
                                  "leading", "less", "library", "limit",
                                  "link", "list", "lob", "local", "locator",
                                  "locked", "log", "logfile", "logging",
                                  "logical_reads_per_call",
                                  "logical_reads_per_session", "logoff",
                                  "logon", "manage", "managed", "management",
                                  "master", "materialized", "max",
                                  "maxarchlogs", "maxdatafiles", "maxinstances",
                                  "maxlogfiles", "maxloghistory",
                                  "maxlogmembers", "maxsize", "maxtrans",
                                  "maxvalue", "method", "min", "member",
                                  "merge", "minimize", "minimum", "minextents",
                                  "minute", "minvalue", "monitoring", "month",
                                  "mount", "move", "movement",
                                  "mts_dispatchers", "multiset", "named",
                                  "national", "nchar", "nchar_cs", "nclob",
                                  "needed", "nested", "nested_table_id",
                                  "network", "never", "new", "next",
                                  "nls_calendar", "nls_characterset",
                                  "nls_comp", "nls_currency",
                                  "nls_date_format", "nls_date_language",
                                  "nls_iso_currency", "nls_lang",
                                  "nls_language", "nls_numeric_characters",
                                  "nls_sort", "nls_special_chars",
                                  "nls_territory", "no", "noarchivelog",
                                  "nocache", "nocycle", "noforce", "nologging",
                                  "nomaxvalue", "nominimizing", "nominvalue",
                                  "nomonitoring", "none", "noorder",
                                  "nooverride", "noparallel", "norely",
                                  "noresetlogs", "noreverse", "normal",
                                  "nosort", "nothing", "novalidate", "numeric",
                                  "nvarchar2", "object", "objno",
                                  "objno_reuse", "off", "oid", "oidindex",
                                  "old", "only", "opcode", "open", "operator",
                                  "optimal", "optimizer_goal", "organization",
                                  "outline", "overflow", "overlaps", "own",
                                  "package", "packages", "parallel",
                                  "parameters", "parent", "partition",
                                  "partitions", "partition_set", "password",
                                  "password_grace_time", "password_life_time",
                                  "password_lock_time", "password_reuse_max",
                                  "password_reuse_time",
                                  "password_verify_function", "pctincrease",
                                  "pctthreshold", "pctused", "pctversion",
                                  "percent", "permanent", "plan",
                                  "plsql_debug", "post_transaction", "prebuilt",
                                  "precision", "prepare", "preserve",
                                  "primary", "private", "private_sga",
                                  "privilege", "procedure", "profile", "purge",
                                  "query", "queue", "quota", "random", "range",
                                  "rba", "read", "real", "rebuild",
                                  "records_per_block", "recover",
                                  "recoverable", "recovery", "recycle",
                                  "reduced", "ref", "references",
                                  "referencing", "refresh", "rely", "replace",
                                  "reset", "resetlogs", "resize", "resolve",
                                  "resolver", "restrict", "restricted",
                                  "resume", "return", "returning", "reuse",
                                  "reverse", "rewrite", "role", "roles",
                                  "rollback", "rule", "sample", "savepoint",
                                  "sb4", "scan", "scan_instances", "schema",
                                  "scn", "scope", "sd_all", "sd_inhibit",
                                  "sd_show", "second", "segment", "seg_block",
                                  "seg_file", "selectivity", "sequence",
                                  "serializable", "servererror",
                                  "session_cached_cursors", "sessions_per_user",
                                  "shared", "shared_pool", "shrink", "shutdown",
                                  "single", "skip", "skip_unusable_indexes",
                                  "snapshot", "some", "sort", "source",
                                  "specification", "split", "sql_trace",
                                  "standby", "startup", "statement_id",
                                  "statistics", "stop", "storage", "store",
                                  "structure", "subpartition", "subpartitions",
                                  "subpartition_rel", "subpartition_set",
                                  "summary", "suspend", "switch",
                                  "sys_op_enforce_not_null$", "sys_op_noexpand",
                                  "sys_op_ntcimg$", "sysdba", "sysoper",
                                  "system", "tables", "tablespace",
                                  "tablespace_no", "tabno", "tempfile",
                                  "temporary", "than", "the", "thread",
                                  "through", "timestamp", "time", "timeout",
                                  "timezone_hour", "timezone_minute",
                                  "time_zone", "toplevel", "trace", "tracing",
                                  "trailing", "transaction", "transitional",
                                  "triggers", "true", "truncate", "tx", "type",
                                  "types", "ub2", "uba", "unarchived", "undo",
                                  "uniform", "unlimited", "unlock",
                                  "unrecoverable", "until", "unusable",
                                  "unused", "upd_indexes", "updatable", "urowid",
                                  "usage", "use", "use_stored_outlines",
                                  "user_defined", "using", "validation",
                                  "value", "varray", "varying", "when",
                                  "without", "work", "write", "xid", "year",
                                  "zone",

                                  // PL/SQL keywords
                                  "arraylen", "binary_integer", "boolean",
                                  "natural", "naturaln", "pls_integer",
                                  "positiven", "rowtype",

                                  // PL/SQL keywords
                                  "abort", "accept", "assert", "assign",
                                  "base_table", "char_base", "clusters",
                                  "colauth", "constant", "crash", "currval",
                                  "data_base", "debugoff", "debugon",
                                  "definition", "delay", "delta", "digits",
                                  "dispose", "do", "exception_init", "exit",
                                  "%found", "form", "generic", "interface",
                                  "%isopen", "limited", "lock table", "mod",
                                  "nchar2", "nextval", "%notfound",
                                  "number_base", "others", "out", "positive",
                                  "pragma", "raise", "read only", "read write",
                                  "record", "release", "remr",
                                  "restrict_references", "%rowcount",
                                  "rowlabel", "%rowtype", "run", "separate",
                                  "set transaction", "space", "sql",
                                  "sqlcode", "sqlerrm", "statement", "stddev",
                                  "string", "subtype", "sum", "tabauth",
                                  "task", "terminate", "%type", "variance",
                                  "views", "while", "xor",

                                  "loop",

                                  "elsif" };

  /**
   * Static initializers run in textual order, so this block runs after the array above has been
   * filled, and it loads every entry before any tokenizer can be used.
   */
  static
  {
    keywords = new Hashtable();
    for (int i = 0; i < sqlKeywords.length; i++)
      keywords.put(sqlKeywords[i], "");
  }

  /**
   * Return codes of nextToken, all distinct; NO_MORE_TOKENS is the only one that consumes no
   * input.
   */
  static final int NO_MORE_TOKENS = 100;
  static final int WHITE_SPACE = 101;
  static final int STRING = 102;
  static final int COMMENT = 103;
  static final int KEYWORD = 104;
  static final int HINT = 105;
  static final int QUOTED_TEXT = 106;
  /**
   * Covers everything without its own code: punctuation, operators, single non-ASCII characters,
   * numbers, and words that are not in the keyword list.
   */
  static final int OTHER = 999;

  /**
   * Input text, fixed for the life of the instance; nothing resets the cursor, so each pass over a
   * string needs a new tokenizer.
   */
  private String sql;
  /**
   * Position of the next unread character, from 0 up to length; it only moves forward.
   */
  private int index;
  /**
   * Cached input length; nextToken returns NO_MORE_TOKENS once index reaches it.
   */
  private int length;

  /**
   * A null sql fails here with a NullPointerException from sql.length(), while an empty string
   * gives a tokenizer whose first call returns NO_MORE_TOKENS.
   */
  SqlTokenizer(String sql)
  {
    this.sql = sql;
    index = 0;
    length = sql.length();
  }

  /**
   * Accepts exactly the four characters that open a WHITE_SPACE token in nextToken. Other
   * whitespace, such as a form feed, falls to the default branch and comes back as a one-character
   * OTHER token.
   */
  boolean iswhite(char ch)
  {
    if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n')
      return true;
    else
      return false;
  }

  /**
   * ASCII-only word-character test used to start and extend word runs; accented letters and '$',
   * '#' or '%' end a run and become separate OTHER tokens.
   */
  boolean isalnum(char ch)
  {
    if (ch >= 'a' && ch <= 'z')
      return true;
    if (ch >= 'A' && ch <= 'Z')
      return true;
    if (ch >= '0' && ch <= '9')
      return true;
    if (ch == '_')
      return true;
    return false;
  }

  /**
   * Reads one token at the cursor, stores its text in text[0] and returns its type code; text
   * needs at least one element. Each branch other than end of input consumes at least one
   * character, so a loop calling this until NO_MORE_TOKENS always ends. Example: "SELECT 'a' --
   * c\n" yields KEYWORD "SELECT", WHITE_SPACE " ", STRING "'a'", WHITE_SPACE " ", COMMENT "-- c",
   * WHITE_SPACE "\n", then NO_MORE_TOKENS.
   */
  int nextToken(String text[])
  {
    StringBuffer b;

    // At end of input text[0] keeps its previous value, so callers must test the return code, not
    // the text.
    if (index == length)
    {
      return NO_MORE_TOKENS;
    }

    // A fresh buffer per token keeps text from one call out of the next.
    b = new StringBuffer();

    // The first character alone picks the token kind; only '-' and '/' look one character further.
    switch (sql.charAt(index))
    {
      case ' ':
      case '\t':
      case '\r':
      case '\n':
        // The first character is already known to be whitespace, and characters are then taken
        // until a non-whitespace character or the end. The bounds test comes first, so charAt is
        // never called at length.
        while (true)
        {
          b.append(sql.charAt(index++));
          if (index >= length || !iswhite(sql.charAt(index)))
          {
            break;
          }
        }
        text[0] = b.toString();
        return WHITE_SPACE;

      // Single-quoted literal from the opening quote through the next quote. Quotes are not
      // escaped, so 'it''s' comes back as STRING "'it'" followed by STRING "'s'". An unclosed
      // literal runs to the end of the input and is still returned as STRING.
      case '\'':
      {
        // consume leading quote
        b.append(sql.charAt(index++));

        // consume until we reach the end of the string
        while (index < length && sql.charAt(index) != '\'')
          b.append(sql.charAt(index++));

        // consume trailing quote, if present
        if (index < length)
          b.append(sql.charAt(index++));

        text[0] = b.toString();
        return STRING;
      }

        /*
         * Quoted text starts with a double quote and ends with the next
         * double quote.
         */
      case '"':
      {
        // consume leading quote
        b.append(sql.charAt(index++));

        // consume until we reach the end of the quoted text
        while (index < length && sql.charAt(index) != '"')
          b.append(sql.charAt(index++));

        // consume trailing quote, if present
        if (index < length)
          b.append(sql.charAt(index++));

        // Double-quoted text follows the same rules as a single-quoted literal, including running
        // to the end when unclosed, but gets its own code.
        text[0] = b.toString();
        return QUOTED_TEXT;
      }

      // A '-' opens a line comment only when another '-' follows; the index + 1 check keeps charAt
      // inside the string when '-' is the last character.
      case '-':
        if (index + 1 < length && sql.charAt(index + 1) == '-')
        {
          /*
           * This is comment
           */
          int i = sql.indexOf('\n', index);
          String s = null;

          // Without a later newline, the comment takes the rest of the input.
          if (i < 0)
          {
            s = sql.substring(index, length);
            index = length;
          }
          else
          {
            s = sql.substring(index, i);
            // The cursor stops on the newline, not past it, so the newline is not part of COMMENT
            // and starts the next WHITE_SPACE token.
            index = i;
          }

          b.append(s);
          text[0] = b.toString();
          return COMMENT;
        }

        /*
         * A lone minus sign; not a keyword
         */
        b.append(sql.charAt(index++));
        text[0] = b.toString();
        return OTHER;

      // A '/' followed by '*' opens a block comment, which is returned as HINT whether or not it
      // holds an optimizer hint; any other '/' is a single OTHER token.
      case '/':
        if (index + 1 < length && sql.charAt(index + 1) == '*')
        {
          /*
           * This is optimizer hint
           */

          char ch;

          b.append(sql.charAt(index++));
          b.append(sql.charAt(index++));

          // An unclosed block comment consumes everything to the end of the input and is still
          // returned as HINT.
          while (index != length)
          {
            ch = sql.charAt(index++);
            b.append(ch);

            if (ch == '*' && index < length && sql.charAt(index) == '/')
            {
              b.append(sql.charAt(index++));
              break;
            }
          }

          text[0] = b.toString();
          return HINT;
        }

        /*
         * A lone slash; not a keyword
         */
        b.append(sql.charAt(index++));
        text[0] = b.toString();
        return OTHER;

      // Any other first character is either the start of a word run or a single special character
      // such as '(', ',', '.' or '='.
      default:
        if (isalnum(sql.charAt(index)))
        {
          // Digits count as word characters, so "123" and "t1" each form one run. Such runs come
          // back as OTHER unless they are in the keyword list, as "sb4" is.
          do
          {
            b.append(sql.charAt(index++));
          }
          while (index < length && isalnum(sql.charAt(index)));

          text[0] = b.toString();

          // The run keeps its original case in text[0] and only the lookup is lowercased, so
          // "Select" returns KEYWORD with text "Select".
          if (isKeyword(text[0]))
            return KEYWORD;
          else
            return OTHER;
        }
        else
        {
          /*
           * A special character
           */
          b.append(sql.charAt(index++));
          // Only one character is taken, so a two-character operator such as "<=" or "||" comes
          // back as two OTHER tokens.
          text[0] = b.toString();
          return OTHER;
        }
    }
  }

  /**
   * Case-insensitive membership test against the shared table; text must not be null.
   */
  boolean isKeyword(String text)
  {
    return keywords.containsKey(text.toLowerCase());
  }
}

/*
 * Holds the SQL text for reading and changing the database's audit settings. It covers audit
 * parameters from v$parameter, counts and per-object details of object audit options, privilege
 * and statement audit options, default object options, and NOAUDIT templates. Object options are
 * decoded either from the audit$ columns of dictionary base tables or from dba_obj_audit_opts.
 * Every member is a public static final String: callers pick a variant, bind its ? markers in the
 * stated order or fill the %s slots of a template, and run it. The count queries read the same
 * sources, with the same exclusions, as the detail queries beside them, so a change to one needs
 * the same change to its partner.
 */
package oracle.sysman.emo.adm.security.audit;

/**
 * Holds only constants, with no methods and no instance fields, so nothing here tracks which
 * variant suits a connection. The caller must choose among the base, DB12c, DBATP and 10g forms
 * itself and owns statement preparation, binding and reading of results.
 */
public class AuditSQLList 
{
  /**
   * Each of these three lookups returns the value column of one v$parameter row, or no row at all
   * when the name is absent, so callers must handle an empty result. The names are written in
   * lower case to match how v$parameter stores parameter names.
   */
  public static final String AuditTrailInfo       = "SELECT value from v$parameter WHERE name='audit_trail'";
  /**
   * Same single-row lookup for audit_sys_operations. The value comes back as text, so a caller
   * testing it compares strings rather than reading a boolean.
   */
  public static final String AuditSysOpInfo       = "SELECT value from v$parameter WHERE name='audit_sys_operations'";
  /**
   * Same single-row lookup for audit_file_dest. The setting's text is returned exactly as
   * v$parameter holds it.
   */
  public static final String AuditFileDestInfo    = "SELECT value from v$parameter WHERE name='audit_file_dest'";

  /**
   * Sums seven count subqueries, one per base table (tab$, view$, seq$, library$, procedure$,
   * type_misc$, dir$). Each joins obj$ to its table on obj# and to user$ on owner#, is limited to
   * one type# or the 7-to-9 range, and keeps only rows whose audit$ holds an 'S' or 'A' somewhere.
   * Since count(*) without GROUP BY always yields one row, the comma join yields exactly one row,
   * column total. Example: 3 tables and 1 view give 3+1+0+0+0+0+0 = 4. The table branch drops the
   * '_default_auditing_options_' row of owner# 0, like every detail query.
   */
  public static final String NumAuditObjects     =
    "select (tab.cnt + vw.cnt + seq.cnt + proc1.cnt + proc2.cnt + type.cnt + dict.cnt) total from "+
    " (select count(*) cnt from sys.obj$ o, sys.user$ u, sys.tab$ t where o.type# = 2 and not "+
    "(o.owner# = 0 and o.name = '_default_auditing_options_') and (instrb(t.audit$,'S') != 0  or "+
    "instrb(t.audit$,'A') != 0) and o.owner# = u.user# and o.obj# = t.obj#) tab, "+
    "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.view$ v where o.type# = 4 and "+
    "o.owner# = u.user# and (instrb(v.audit$,'S') != 0  or instrb(v.audit$,'A') != 0) and "+
    "o.obj# = v.obj#) vw, (select count(*) cnt from sys.obj$ o, sys.user$ u, sys.seq$ s where "+
    "o.type# = 6 and o.owner# = u.user# and (instrb(s.audit$,'S') != 0  or "+
    "instrb(s.audit$,'A') != 0) and o.obj# = s.obj#) seq, (select count(*) cnt from "+
    "sys.obj$ o, sys.user$ u, sys.library$ p where o.type# = 22 and o.owner# = u.user# and "+
    "(instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#) proc1, "+
    "(select count(*) cnt from sys.obj$ o, sys.user$ u, sys.procedure$ p where o.type# >= 7 and "+
    "o.type# <= 9 and o.owner# = u.user# and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) "+
    "and o.obj# = p.obj#) proc2, (select count(*) cnt from sys.obj$ o, sys.user$ u, sys.type_misc$ t "+
    "where o.type# = 13 and o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) "+
    "and o.obj# = t.obj#) type, (select count(*) cnt from sys.obj$ o, sys.user$ u, sys.dir$ t where "+
    "o.type# = 23 and o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) "+
    "and o.obj# = t.obj#) dict";

  /**
   * Gives the same seven counts and the same total as NumAuditObjects, but joins owner rows from
   * sys."_BASE_USER" instead of sys.user$. The escaped double quotes in the Java literal produce a
   * quoted identifier, which is required because the name starts with an underscore and an
   * unquoted identifier must start with a letter. It pairs with AuditObjectsDetailDB12c, which
   * makes the same substitution, so a change to any branch filter here must also be made there and
   * in the sys.user$ pair.
   */
  public static final String NumAuditObjectsDB12c = "select (tab.cnt + vw.cnt + seq.cnt + proc1.cnt + proc2.cnt + type.cnt + dict.cnt) total from "+
    " (select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.tab$ t where o.type# = 2 and not "+
    "(o.owner# = 0 and o.name = '_default_auditing_options_') and (instrb(t.audit$,'S') != 0  or "+
    "instrb(t.audit$,'A') != 0) and o.owner# = u.user# and o.obj# = t.obj#) tab, "+
    "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.view$ v where o.type# = 4 and "+
    "o.owner# = u.user# and (instrb(v.audit$,'S') != 0  or instrb(v.audit$,'A') != 0) and "+
    "o.obj# = v.obj#) vw, (select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.seq$ s where "+
    "o.type# = 6 and o.owner# = u.user# and (instrb(s.audit$,'S') != 0  or "+
    "instrb(s.audit$,'A') != 0) and o.obj# = s.obj#) seq, (select count(*) cnt from "+
    "sys.obj$ o, sys.\"_BASE_USER\" u, sys.library$ p where o.type# = 22 and o.owner# = u.user# and "+
    "(instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#) proc1, "+
    "(select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.procedure$ p where o.type# >= 7 and "+
    "o.type# <= 9 and o.owner# = u.user# and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) "+
    "and o.obj# = p.obj#) proc2, (select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.type_misc$ t "+
    "where o.type# = 13 and o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) "+
    "and o.obj# = t.obj#) type, (select count(*) cnt from sys.obj$ o, sys.\"_BASE_USER\" u, sys.dir$ t where "+
    "o.type# = 23 and o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) "+
    "and o.obj# = t.obj#) dict";

  /**
   * Counts every row of sys.dba_priv_audit_opts with no filter, giving one row with one number,
   * zero when nothing is listed. AuditPrivsDetail reads the same rows; with '%' bound to all three
   * of its markers it returns as many rows as this count, because nvl turns a NULL column into
   * '%', which matches the pattern '%'.
   */
  public static final String NumAuditPrivs        = "SELECT count(*) from sys.dba_priv_audit_opts";
  /**
   * Counts statement audit options in sys.dba_stmt_audit_opts, leaving out any whose audit_option
   * text equals a name in system_privilege_map. AuditStmtsDetail applies the same NOT IN
   * exclusion, so this count equals its row count when all three of its binds are '%'. The match
   * here is exact text and is not case-folded, unlike the upper() comparison in
   * GetStmtAuditOptions.
   */
  public static final String NumAuditStmts        = "SELECT count(*) from sys.dba_stmt_audit_opts where audit_option not in "+
                                                        " (select name from system_privilege_map)";

    
  /**
   * Lists each audited object as owner, object_name and object_type, then sixteen groups of three
   * columns in the SELECT's action order: 51 columns, which callers read by position. The inner
   * union cuts audit$ into character pairs joined by '/'. Each group yields the action label, or
   * NULL when the pair is '-/-' or a bare '/' (both characters NULL because audit$ is short). It
   * then maps the first and third characters: 'S' to 'BY SESSION', 'A' to 'BY ACCESS', anything
   * else to 'NOT SET'. The three ? markers filter owner, object_name and object_type by LIKE after
   * the union, and rows sort by owner, then object_name.
   */
  public static final String AuditObjectsDetail   = 
    "select owner, object_name, object_type, decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+ 
    "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), decode(substr(AUD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(AUD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                        " 'NOT SET'),"+
    "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ren, '-/-', NULL, '/', NULL, 'RENAME') , decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                      " 'NOT SET'),"+
    "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE') , decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                            " 'NOT SET'),"+
    "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                        " 'NOT SET'),"+
    "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', "+
                                                       "'NOT SET'),"+
    "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(rea, '-/-', NULL, '/', NULL, 'READ'), decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                     " 'NOT SET'),"+
    "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                      " 'NOT SET'),"+
    "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET') FROM ("+
    " select" +
    " u.name owner, o.name object_name, 'TABLE' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.user$ u, sys.tab$ t where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') and" +
    " (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and" +
    " o.owner# = u.user# and o.obj# = t.obj#" +
    " union all " +
    " select u.name owner, o.name object_name, 'VIEW' object_type," + 
    " substr(v.audit$, 1, 1) || '/' || substr(v.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(v.audit$, 3, 1) || '/' || substr(v.audit$, 4, 1) aud," + /* 7 audit */
    " substr(v.audit$, 5, 1) || '/' || substr(v.audit$, 6, 1) com," + /* 1 comment */
    " substr(v.audit$, 7, 1) || '/' || substr(v.audit$, 8, 1) del," + /* 2 delete */
    " substr(v.audit$, 9, 1) || '/' || substr(v.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(v.audit$, 11, 1) || '/' || substr(v.audit$, 12, 1) ind," + /* 20 index */
    " substr(v.audit$, 13, 1) || '/' || substr(v.audit$, 14, 1) ins," + /* 3 insert */
    " substr(v.audit$, 15, 1) || '/' || substr(v.audit$, 16, 1) loc," + /* 9 lock */
    " substr(v.audit$, 17, 1) || '/' || substr(v.audit$, 18, 1) ren," + /* 10 rename */
    " substr(v.audit$, 19, 1) || '/' || substr(v.audit$, 20, 1) sel," + /* 6 select */
    " substr(v.audit$, 21, 1) || '/' || substr(v.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(v.audit$, 25, 1) || '/' || substr(v.audit$, 26, 1) exe," + /* 41 execute */
    " substr(v.audit$, 27, 1) || '/' || substr(v.audit$, 28, 1) cre," + /* 14 create */
    " substr(v.audit$, 29, 1) || '/' || substr(v.audit$, 30, 1) rea," + /* 12 read */
    " substr(v.audit$, 31, 1) || '/' || substr(v.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.user$ u, sys.view$ v where o.type# = 4 and" +
    " o.owner# = u.user# and (instrb(v.audit$,'S') != 0  or instrb(v.audit$,'A') != 0) and o.obj# = v.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'SEQUENCE' object_type," + 
    " substr(s.audit$, 1, 1) || '/' || substr(s.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(s.audit$, 3, 1) || '/' || substr(s.audit$, 4, 1) aud," + /* 7 audit */
    " substr(s.audit$, 5, 1) || '/' || substr(s.audit$, 6, 1) com," + /* 1 comment */
    " substr(s.audit$, 7, 1) || '/' || substr(s.audit$, 8, 1) del," + /* 2 delete */
    " substr(s.audit$, 9, 1) || '/' || substr(s.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(s.audit$, 11, 1) || '/' || substr(s.audit$, 12, 1) ind," + /* 20 index */
    " substr(s.audit$, 13, 1) || '/' || substr(s.audit$, 14, 1) ins," + /* 3 insert */
    " substr(s.audit$, 15, 1) || '/' || substr(s.audit$, 16, 1) loc," + /* 9 lock */
    " substr(s.audit$, 17, 1) || '/' || substr(s.audit$, 18, 1) ren," + /* 10 rename */
    " substr(s.audit$, 19, 1) || '/' || substr(s.audit$, 20, 1) sel," + /* 6 select */
    " substr(s.audit$, 21, 1) || '/' || substr(s.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(s.audit$, 25, 1) || '/' || substr(s.audit$, 26, 1) exe," + /* 41 execute */
    " substr(s.audit$, 27, 1) || '/' || substr(s.audit$, 28, 1) cre," + /* 14 create */
    " substr(s.audit$, 29, 1) || '/' || substr(s.audit$, 30, 1) rea," + /* 12 read */
    " substr(s.audit$, 31, 1) || '/' || substr(s.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.user$ u, sys.seq$ s" +
    " where o.type# = 6 and" +
    " o.owner# = u.user# and (instrb(s.audit$,'S') != 0  or instrb(s.audit$,'A') != 0) and o.obj# = s.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'PROCEDURE' object_type," + 
    " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud," + /* 7 audit */
    " substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com," + /* 1 comment */
    " substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del," + /* 2 delete */
    " substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind," + /* 20 index */
    " substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins," + /* 3 insert */
    " substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc," + /* 9 lock */
    " substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren," + /* 10 rename */
    " substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel," + /* 6 select */
    " substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe," + /* 41 execute */
    " substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre," + /* 14 create */
    " substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea," + /* 12 read */
    " substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.user$ u, sys.library$ p" +
    " where o.type# = 22 and" +
    " o.owner# = u.user# and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'PROCEDURE' object_type, " + 
    " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud," + /* 7 audit */
    " substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com," + /* 1 comment */
    " substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del," + /* 2 delete */
    " substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind," + /* 20 index */
    " substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins," + /* 3 insert */
    " substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc," + /* 9 lock */
    " substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren," + /* 10 rename */
    " substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel," + /* 6 select */
    " substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe," + /* 41 execute */
    " substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre," + /* 14 create */
    " substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea," + /* 12 read */
    " substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.user$ u, sys.procedure$ p" +
    " where o.type# >= 7 and o.type# <= 9 and o.owner# = u.user# and" +
    " (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'TYPE' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.user$ u, sys.type_misc$ t" +
    " where o.type# = 13 and" +
    " o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and o.obj# = t.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'DIRECTORY' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.user$ u, sys.dir$ t" +
    " where o.type# = 23 and" +
    " o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and o.obj# = t.obj#" +
    ")" +
    " where nvl(owner,'%') like ? and nvl(object_name,'%') like ?"+
    "and nvl(object_type, '%') like ? order by owner, object_name";

  /**
   * Has the same columns, branches and bind order as AuditObjectsDetail, but joins owner names
   * from sys."_BASE_USER" instead of sys.user$, matching NumAuditObjectsDB12c. Worked example for
   * one group: audit$ starting 'S-' gives alt 'S/-', so the ALTER group returns 'ALTER', 'BY
   * SESSION', 'NOT SET'; audit$ starting '--' gives '-/-', so NULL, 'NOT SET', 'NOT SET'. The ref
   * column is the literal '-/-' in every branch, so its group always returns NULL, 'NOT SET', 'NOT
   * SET', and audit$ characters 23 and 24 are not read here.
   */
  public static final String AuditObjectsDetailDB12c   =
    "select owner, object_name, object_type, decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), decode(substr(AUD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(AUD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                        " 'NOT SET'),"+                                                         
    "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ren, '-/-', NULL, '/', NULL, 'RENAME') , decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                      " 'NOT SET'),"+                                                       
    "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE') , decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                            " 'NOT SET'),"+                                                     
    "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                        " 'NOT SET'),"+                                                         
    "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', "+
                                                       "'NOT SET'),"+
    "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+                                      
    "decode(rea, '-/-', NULL, '/', NULL, 'READ'), decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                     " 'NOT SET'),"+                                                        
    "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+                                      
    "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                      " 'NOT SET'),"+                                                       
    "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET') FROM ("+
    " select" +       
    " u.name owner, o.name object_name, 'TABLE' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */      
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */         
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */    
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */        
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */    
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */  
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */   
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */   
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */ 
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri" +  /* 16 write */  
    " from sys.obj$ o, sys.\"_BASE_USER\" u, sys.tab$ t where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') and" +
    " (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and" +
    " o.owner# = u.user# and o.obj# = t.obj#" +
    " union all " +
    " select u.name owner, o.name object_name, 'VIEW' object_type," + 
    " substr(v.audit$, 1, 1) || '/' || substr(v.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(v.audit$, 3, 1) || '/' || substr(v.audit$, 4, 1) aud," + /* 7 audit */
    " substr(v.audit$, 5, 1) || '/' || substr(v.audit$, 6, 1) com," + /* 1 comment */
    " substr(v.audit$, 7, 1) || '/' || substr(v.audit$, 8, 1) del," + /* 2 delete */
    " substr(v.audit$, 9, 1) || '/' || substr(v.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(v.audit$, 11, 1) || '/' || substr(v.audit$, 12, 1) ind," + /* 20 index */
    " substr(v.audit$, 13, 1) || '/' || substr(v.audit$, 14, 1) ins," + /* 3 insert */
    " substr(v.audit$, 15, 1) || '/' || substr(v.audit$, 16, 1) loc," + /* 9 lock */
    " substr(v.audit$, 17, 1) || '/' || substr(v.audit$, 18, 1) ren," + /* 10 rename */
    " substr(v.audit$, 19, 1) || '/' || substr(v.audit$, 20, 1) sel," + /* 6 select */
    " substr(v.audit$, 21, 1) || '/' || substr(v.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(v.audit$, 25, 1) || '/' || substr(v.audit$, 26, 1) exe," + /* 41 execute */
    " substr(v.audit$, 27, 1) || '/' || substr(v.audit$, 28, 1) cre," + /* 14 create */
    " substr(v.audit$, 29, 1) || '/' || substr(v.audit$, 30, 1) rea," + /* 12 read */
    " substr(v.audit$, 31, 1) || '/' || substr(v.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.\"_BASE_USER\" u, sys.view$ v where o.type# = 4 and" +
    " o.owner# = u.user# and (instrb(v.audit$,'S') != 0  or instrb(v.audit$,'A') != 0) and o.obj# = v.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'SEQUENCE' object_type," + 
    " substr(s.audit$, 1, 1) || '/' || substr(s.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(s.audit$, 3, 1) || '/' || substr(s.audit$, 4, 1) aud," + /* 7 audit */
    " substr(s.audit$, 5, 1) || '/' || substr(s.audit$, 6, 1) com," + /* 1 comment */
    " substr(s.audit$, 7, 1) || '/' || substr(s.audit$, 8, 1) del," + /* 2 delete */
    " substr(s.audit$, 9, 1) || '/' || substr(s.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(s.audit$, 11, 1) || '/' || substr(s.audit$, 12, 1) ind," + /* 20 index */
    " substr(s.audit$, 13, 1) || '/' || substr(s.audit$, 14, 1) ins," + /* 3 insert */
    " substr(s.audit$, 15, 1) || '/' || substr(s.audit$, 16, 1) loc," + /* 9 lock */
    " substr(s.audit$, 17, 1) || '/' || substr(s.audit$, 18, 1) ren," + /* 10 rename */
    " substr(s.audit$, 19, 1) || '/' || substr(s.audit$, 20, 1) sel," + /* 6 select */
    " substr(s.audit$, 21, 1) || '/' || substr(s.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(s.audit$, 25, 1) || '/' || substr(s.audit$, 26, 1) exe," + /* 41 execute */
    " substr(s.audit$, 27, 1) || '/' || substr(s.audit$, 28, 1) cre," + /* 14 create */
    " substr(s.audit$, 29, 1) || '/' || substr(s.audit$, 30, 1) rea," + /* 12 read */
    " substr(s.audit$, 31, 1) || '/' || substr(s.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.\"_BASE_USER\" u, sys.seq$ s where o.type# = 6 and" +
    " o.owner# = u.user# and (instrb(s.audit$,'S') != 0  or instrb(s.audit$,'A') != 0) and o.obj# = s.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'PROCEDURE' object_type," + 
    " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud," + /* 7 audit */
    " substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com," + /* 1 comment */
    " substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del," + /* 2 delete */
    " substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind," + /* 20 index */
    " substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins," + /* 3 insert */
    " substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc," + /* 9 lock */
    " substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren," + /* 10 rename */
    " substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel," + /* 6 select */
    " substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe," + /* 41 execute */
    " substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre," + /* 14 create */
    " substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea," + /* 12 read */ 
    " substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.\"_BASE_USER\" u, sys.library$ p" +
    " where o.type# = 22 and" +
    " o.owner# = u.user# and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'PROCEDURE' object_type, " +
    " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud," + /* 7 audit */
    " substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com," + /* 1 comment */
    " substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del," + /* 2 delete */
    " substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind," + /* 20 index */
    " substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins," + /* 3 insert */
    " substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc," + /* 9 lock */
    " substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren," + /* 10 rename */
    " substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel," + /* 6 select */
    " substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe," + /* 41 execute */
    " substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre," + /* 14 create */
    " substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea," + /* 12 read*/ 
    " substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri" + /* 16 write */
    " from sys.obj$ o, sys.\"_BASE_USER\" u, sys.procedure$ p" +
    " where o.type# >= 7 and o.type# <= 9 and o.owner# = u.user# and" +
    " (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'TYPE' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.\"_BASE_USER\" u, sys.type_misc$ t" +
    " where o.type# = 13 and" +
    " o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and o.obj# = t.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'DIRECTORY' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri" +  /* 16 write */
    " from sys.obj$ o, sys.\"_BASE_USER\" u, sys.dir$ t" +
    " where o.type# = 23 and" +
    " o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and o.obj# = t.obj#" +
    ")" +
    " where nvl(owner,'%') like ? and nvl(object_name,'%') like ?"+
    "and nvl(object_type, '%') like ? order by owner, object_name";

  /**
   * Produces the same 51 columns in the same order as AuditObjectsDetail, but takes the per-action
   * values straight from the columns of sys.dba_obj_audit_opts instead of slicing audit$ from the
   * base tables. The decode expressions are unchanged, so they expect each value from that view in
   * the same form of two characters around a slash. The three LIKE filters sit inside the inline
   * view, in owner, object_name, object_type order. There is no ORDER BY, so rows arrive in
   * whatever order the view produces, and REF is again the constant '-/-'.
   */
  public static final String AuditObjectsDetailDBATP   = 
    "select owner, object_name, object_type, decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), decode(substr(AUD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(AUD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                        " 'NOT SET'),"+                                                         
    "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ren, '-/-', NULL, '/', NULL, 'RENAME') , decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                      " 'NOT SET'),"+                                                       
    "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE') , decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                            " 'NOT SET'),"+                                                     
    "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                        " 'NOT SET'),"+                                                         
    "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', "+
                                                       "'NOT SET'),"+
    "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+                                      
    "decode(rea, '-/-', NULL, '/', NULL, 'READ'), decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                     " 'NOT SET'),"+                                                        
    "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+                                      
    "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS',"+
                                                      " 'NOT SET'),"+                                                       
    "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET') FROM "+
    " ("+ 
    " SELECT owner, object_name, object_type, ALT, AUD, COM, DEL, GRA, IND, INS,"+
    " LOC, REN, SEL, UPD, '-/-' ref,                                            /* dummy REF column */"+ 
    " EXE, CRE, REA, WRI, FBK from sys.dba_obj_audit_opts"+
    " WHERE nvl(owner, '%') like ? and nvl(object_name, '%') like ? and nvl(object_type, '%') like ?" +
    " )";

  /**
   * Extends the detail query with a seventeenth group, FLASHBACK, built from audit$ characters 23
   * and 24, which the other detail queries skip; that makes 54 columns in all. The group comes
   * after WRITE, so positions 1 to 51 match the AuditObjectsDetail layout. Owners are joined from
   * sys.user$. As in every detail query, both the library$ branch and the procedure$ branch label
   * their rows 'PROCEDURE', so an object_type filter of 'PROCEDURE' returns both. Binding '%' to
   * all three markers returns every row that NumAuditObjects counts.
   */
  public static final String AuditObjectsDetail10g =
    "select owner, object_name, object_type, decode(alt, '-/-', NULL, '/', NULL, 'ALTER'), decode(substr(ALT, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(ALT, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(AUD, '-/-', NULL, '/', NULL, 'AUDIT'), decode(substr(aud, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(aud, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(com, '-/-', NULL, '/', NULL, 'COMMENT'), decode(substr(COM, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(COM, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(del, '-/-', NULL, '/', NULL, 'DELETE'), decode(substr(DEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(DEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(gra, '-/-', NULL, '/', NULL, 'GRANT'), decode(substr(GRA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(GRA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ind, '-/-', NULL, '/', NULL, 'INDEX'), decode(substr(IND, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(IND, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ins, '-/-', NULL, '/', NULL, 'INSERT'), decode(substr(INS, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(INS, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(loc, '-/-', NULL, '/', NULL, 'LOCK'), decode(substr(LOC, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(LOC, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ren, '-/-', NULL, '/', NULL, 'RENAME'), decode(substr(REN, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(REN, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(sel, '-/-', NULL, '/', NULL, 'SELECT'), decode(substr(SEL, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(SEL, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(upd, '-/-', NULL, '/', NULL, 'UPDATE'), decode(substr(UPD, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(UPD, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(ref, '-/-', NULL, '/', NULL, 'REFRERENCE'), decode(substr(REF, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(REF, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(exe, '-/-', NULL, '/', NULL, 'EXECUTE'), decode(substr(EXE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(EXE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(cre, '-/-', NULL, '/', NULL, 'CREATE'), decode(substr(CRE, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(CRE, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(rea, '-/-', NULL, '/', NULL, 'READ'), decode(substr(REA, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(REA, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(wri, '-/-', NULL, '/', NULL, 'WRITE'), decode(substr(WRI, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(WRI, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(fbk, '-/-', NULL, '/', NULL, 'FLASHBACK'), decode(substr(FBK, 1, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET'),"+
    "decode(substr(FBK, 3, 1), 'S', 'BY SESSION', 'A', 'BY ACCESS', 'NOT SET')"+
    "FROM ( select u.name owner, o.name object_name, 'TABLE' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */      
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */         
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */    
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */        
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */    
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */  
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */   
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */   
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */ 
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri," +  /* 16 write */
    " substr(t.audit$, 23, 1) || '/' || substr(t.audit$, 24, 1) fbk" +  /* 59 flashback */
    " from sys.obj$ o, sys.user$ u, sys.tab$ t where o.type# = 2 and not (o.owner# = 0 and o.name = '_default_auditing_options_') and" +
    " (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and" +
    " o.owner# = u.user# and o.obj# = t.obj#" +
    " union all " +
    " select u.name owner, o.name object_name, 'VIEW' object_type," + 
    " substr(v.audit$, 1, 1) || '/' || substr(v.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(v.audit$, 3, 1) || '/' || substr(v.audit$, 4, 1) aud," + /* 7 audit */
    " substr(v.audit$, 5, 1) || '/' || substr(v.audit$, 6, 1) com," + /* 1 comment */
    " substr(v.audit$, 7, 1) || '/' || substr(v.audit$, 8, 1) del," + /* 2 delete */
    " substr(v.audit$, 9, 1) || '/' || substr(v.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(v.audit$, 11, 1) || '/' || substr(v.audit$, 12, 1) ind," + /* 20 index */
    " substr(v.audit$, 13, 1) || '/' || substr(v.audit$, 14, 1) ins," + /* 3 insert */
    " substr(v.audit$, 15, 1) || '/' || substr(v.audit$, 16, 1) loc," + /* 9 lock */
    " substr(v.audit$, 17, 1) || '/' || substr(v.audit$, 18, 1) ren," + /* 10 rename */
    " substr(v.audit$, 19, 1) || '/' || substr(v.audit$, 20, 1) sel," + /* 6 select */
    " substr(v.audit$, 21, 1) || '/' || substr(v.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(v.audit$, 25, 1) || '/' || substr(v.audit$, 26, 1) exe," + /* 41 execute */
    " substr(v.audit$, 27, 1) || '/' || substr(v.audit$, 28, 1) cre," + /* 14 create */
    " substr(v.audit$, 29, 1) || '/' || substr(v.audit$, 30, 1) rea," + /* 12 read */
    " substr(v.audit$, 31, 1) || '/' || substr(v.audit$, 32, 1) wri," +  /* 16 write */
    " substr(v.audit$, 23, 1) || '/' || substr(v.audit$, 24, 1) fbk" +  /* 59 flashback */
    " from sys.obj$ o, sys.user$ u, sys.view$ v where o.type# = 4 and" +
    " o.owner# = u.user# and (instrb(v.audit$,'S') != 0  or instrb(v.audit$,'A') != 0) and o.obj# = v.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'SEQUENCE' object_type," + 
    " substr(s.audit$, 1, 1) || '/' || substr(s.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(s.audit$, 3, 1) || '/' || substr(s.audit$, 4, 1) aud," + /* 7 audit */
    " substr(s.audit$, 5, 1) || '/' || substr(s.audit$, 6, 1) com," + /* 1 comment */
    " substr(s.audit$, 7, 1) || '/' || substr(s.audit$, 8, 1) del," + /* 2 delete */
    " substr(s.audit$, 9, 1) || '/' || substr(s.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(s.audit$, 11, 1) || '/' || substr(s.audit$, 12, 1) ind," + /* 20 index */
    " substr(s.audit$, 13, 1) || '/' || substr(s.audit$, 14, 1) ins," + /* 3 insert */
    " substr(s.audit$, 15, 1) || '/' || substr(s.audit$, 16, 1) loc," + /* 9 lock */
    " substr(s.audit$, 17, 1) || '/' || substr(s.audit$, 18, 1) ren," + /* 10 rename */
    " substr(s.audit$, 19, 1) || '/' || substr(s.audit$, 20, 1) sel," + /* 6 select */
    " substr(s.audit$, 21, 1) || '/' || substr(s.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(s.audit$, 25, 1) || '/' || substr(s.audit$, 26, 1) exe," + /* 41 execute */
    " substr(s.audit$, 27, 1) || '/' || substr(s.audit$, 28, 1) cre," + /* 14 create */
    " substr(s.audit$, 29, 1) || '/' || substr(s.audit$, 30, 1) rea," + /* 12 read */
    " substr(s.audit$, 31, 1) || '/' || substr(s.audit$, 32, 1) wri," +  /* 16 write */
    " substr(s.audit$, 23, 1) || '/' || substr(s.audit$, 24, 1) fbk" +  /* 59 flashback */
    " from sys.obj$ o, sys.user$ u, sys.seq$ s where o.type# = 6 and" +
    " o.owner# = u.user# and (instrb(s.audit$,'S') != 0  or instrb(s.audit$,'A') != 0) and o.obj# = s.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'PROCEDURE' object_type," + 
    " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud," + /* 7 audit */
    " substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com," + /* 1 comment */
    " substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del," + /* 2 delete */
    " substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind," + /* 20 index */
    " substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins," + /* 3 insert */
    " substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc," + /* 9 lock */
    " substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren," + /* 10 rename */
    " substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel," + /* 6 select */
    " substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe," + /* 41 execute */
    " substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre," + /* 14 create */
    " substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea," + /* 12 read */ 
    " substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri," +  /* 16 write */
    " substr(p.audit$, 23, 1) || '/' || substr(p.audit$, 24, 1) fbk" +  /* 59 flashback */    
    " from sys.obj$ o, sys.user$ u, sys.library$ p" +
    " where o.type# = 22 and" +
    " o.owner# = u.user# and (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'PROCEDURE' object_type, " +
    " substr(p.audit$, 1, 1) || '/' || substr(p.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(p.audit$, 3, 1) || '/' || substr(p.audit$, 4, 1) aud," + /* 7 audit */
    " substr(p.audit$, 5, 1) || '/' || substr(p.audit$, 6, 1) com," + /* 1 comment */
    " substr(p.audit$, 7, 1) || '/' || substr(p.audit$, 8, 1) del," + /* 2 delete */
    " substr(p.audit$, 9, 1) || '/' || substr(p.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(p.audit$, 11, 1) || '/' || substr(p.audit$, 12, 1) ind," + /* 20 index */
    " substr(p.audit$, 13, 1) || '/' || substr(p.audit$, 14, 1) ins," + /* 3 insert */
    " substr(p.audit$, 15, 1) || '/' || substr(p.audit$, 16, 1) loc," + /* 9 lock */
    " substr(p.audit$, 17, 1) || '/' || substr(p.audit$, 18, 1) ren," + /* 10 rename */
    " substr(p.audit$, 19, 1) || '/' || substr(p.audit$, 20, 1) sel," + /* 6 select */
    " substr(p.audit$, 21, 1) || '/' || substr(p.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(p.audit$, 25, 1) || '/' || substr(p.audit$, 26, 1) exe," + /* 41 execute */
    " substr(p.audit$, 27, 1) || '/' || substr(p.audit$, 28, 1) cre," + /* 14 create */
    " substr(p.audit$, 29, 1) || '/' || substr(p.audit$, 30, 1) rea," + /* 12 read*/ 
    " substr(p.audit$, 31, 1) || '/' || substr(p.audit$, 32, 1) wri," + /* 16 write */
    " substr(p.audit$, 23, 1) || '/' || substr(p.audit$, 24, 1) fbk" +  /* 59 flashback */  
    " from sys.obj$ o, sys.user$ u, sys.procedure$ p" +
    " where o.type# >= 7 and o.type# <= 9 and o.owner# = u.user# and" +
    " (instrb(p.audit$,'S') != 0  or instrb(p.audit$,'A') != 0) and o.obj# = p.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'TYPE' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri," +  /* 16 write */
    " substr(t.audit$, 23, 1) || '/' || substr(t.audit$, 24, 1) fbk" +  /* 59 flashback */
    " from sys.obj$ o, sys.user$ u, sys.type_misc$ t" +
    " where o.type# = 13 and" +
    " o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and o.obj# = t.obj#" +
    " union all" +
    " select u.name owner, o.name object_name, 'DIRECTORY' object_type," + 
    " substr(t.audit$, 1, 1) || '/' || substr(t.audit$, 2, 1) alt," + /* # 4 alter */
    " substr(t.audit$, 3, 1) || '/' || substr(t.audit$, 4, 1) aud," + /* 7 audit */
    " substr(t.audit$, 5, 1) || '/' || substr(t.audit$, 6, 1) com," + /* 1 comment */
    " substr(t.audit$, 7, 1) || '/' || substr(t.audit$, 8, 1) del," + /* 2 delete */
    " substr(t.audit$, 9, 1) || '/' || substr(t.audit$, 10, 1) gra," + /* 19 grant, 5 is the WGC one ! */
    " substr(t.audit$, 11, 1) || '/' || substr(t.audit$, 12, 1) ind," + /* 20 index */
    " substr(t.audit$, 13, 1) || '/' || substr(t.audit$, 14, 1) ins," + /* 3 insert */
    " substr(t.audit$, 15, 1) || '/' || substr(t.audit$, 16, 1) loc," + /* 9 lock */
    " substr(t.audit$, 17, 1) || '/' || substr(t.audit$, 18, 1) ren," + /* 10 rename */
    " substr(t.audit$, 19, 1) || '/' || substr(t.audit$, 20, 1) sel," + /* 6 select */
    " substr(t.audit$, 21, 1) || '/' || substr(t.audit$, 22, 1) upd," + /* 8 update */
    " '-/-' ref,                                            /* dummy REF column */" +
    " substr(t.audit$, 25, 1) || '/' || substr(t.audit$, 26, 1) exe," + /* 41 execute */
    " substr(t.audit$, 27, 1) || '/' || substr(t.audit$, 28, 1) cre," + /* 14 create */
    " substr(t.audit$, 29, 1) || '/' || substr(t.audit$, 30, 1) rea," + /* 12 read */
    " substr(t.audit$, 31, 1) || '/' || substr(t.audit$, 32, 1) wri," +  /* 16 write */
    " substr(t.audit$, 23, 1) || '/' || substr(t.audit$, 24, 1) fbk" +  /* 59 flashback */
    " from sys.obj$ o, sys.user$ u, sys.dir$ t" +
    " where o.type# = 23 and" +
    " o.owner# = u.user# and (instrb(t.audit$,'S') != 0  or instrb(t.audit$,'A') != 0) and o.obj# = t.obj#" +
    ")" +
    " where nvl(owner,'%') like ? and nvl(object_name,'%') like ?"+
    "and nvl(object_type, '%') like ? order by owner, object_name";

  /**
   * Lists privilege audit options as privilege, user_name, proxy_name, success and failure. The
   * bind order is user_name, proxy_name, then privilege, which differs from the column order.
   * Because nvl maps a NULL column to '%', such a row passes only when the pattern also matches
   * the text '%', as '%' does and 'A%' does not. Rows sort by user_name with NULL taken as a
   * single space, which under binary ordering puts rows without a user first. Example: binds '%',
   * '%', 'CREATE%' keep every privilege beginning with CREATE, for any user or proxy.
   */
  public static final String AuditPrivsDetail     =
    "SELECT"+
    " privilege, user_name, proxy_name, success, failure from sys.dba_priv_audit_opts"+
    " WHERE nvl(user_name, '%') like ? and nvl(proxy_name, '%') like ? and nvl(privilege, '%') like ?"+
    " order by nvl(user_name, ' ')";

  /**
   * Has the same five-column shape, bind order and NULL handling as AuditPrivsDetail, over
   * sys.dba_stmt_audit_opts, with audit_option as the first column and the third bind. The NOT IN
   * subquery drops options whose text equals a system privilege name, matching NumAuditStmts.
   * Example: binds 'APP_USER', '%', 'TABLE' keep only rows for user APP_USER whose option is
   * exactly 'TABLE', since a LIKE pattern without wildcards acts as equality.
   */
  public static final String AuditStmtsDetail     = 
    "SELECT"+
    " audit_option, user_name, proxy_name, success, failure from sys.dba_stmt_audit_opts"+
    " WHERE nvl(user_name, '%') like ? and nvl(proxy_name, '%') like ? and nvl(audit_option, '%') "+
    " like ? and audit_option not in (select name from system_privilege_map)"+
    " order by nvl(user_name, ' ')";
  
  /**
   * NOAUDIT template with one %s slot, in java.util.Formatter syntax, for the option list. The
   * value is placed into the statement as text rather than bound, so it must already be valid
   * NOAUDIT syntax. Example: String.format(NoAuditSQL, "SELECT ANY TABLE") gives "NOAUDIT SELECT
   * ANY TABLE".
   */
  public static final String NoAuditSQL           = 
    "NOAUDIT %s";
  /**
   * Two slots filled in order: the options, then the object. Example: "SELECT, UPDATE" and
   * "APP.ORDERS" give "NOAUDIT SELECT, UPDATE ON APP.ORDERS". The object text is inserted as
   * written, so a schema-qualified or quoted name must be passed in that form.
   */
  public static final String NoAuditOnSQL         =
     "NOAUDIT %s ON %s";
  /**
   * Works like NoAuditOnSQL but puts the DIRECTORY keyword before the object slot, as the NOAUDIT
   * ... ON form requires for directory objects. Example: "READ" and "DATA_DIR" give "NOAUDIT READ
   * ON DIRECTORY DATA_DIR".
   */
  public static final String NoAuditOnDirSQL      =
     "NOAUDIT %s ON DIRECTORY %s";
  /**
   * Takes the options, then the user list, for options recorded against particular users. Example:
   * "CREATE TABLE" and "APP_USER" give "NOAUDIT CREATE TABLE BY APP_USER".
   */
  public static final String NoAuditByUserSQL     = 
    "NOAUDIT %s BY %s";
  /**
   * Three slots in order: the options, the proxy, then the user the proxy acts for. Example:
   * "SELECT TABLE", "MID_TIER" and "APP_USER" give "NOAUDIT SELECT TABLE BY MID_TIER ON BEHALF OF
   * APP_USER". Passing fewer than three arguments to String.format throws
   * MissingFormatArgumentException.
   */
  public static final String NoAuditByUserProxySQL   =
    "NOAUDIT %s BY %s ON BEHALF OF %s";
   
  /**
   * Reads the raw option values for one object: sixteen columns in the same action order as the
   * detail queries' groups, REF included. The three markers bind owner, object_name and
   * object_type by exact equality, with no wildcards, so each must match the stored text, case
   * included.
   */
  public static final String InitAuditObjectOptions =
    "SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, REF, EXE, CRE, REA, WRI "+
    " FROM sys.dba_obj_audit_opts "+ 
    " WHERE owner = ? AND object_name = ? and object_type = ?";

  /**
   * Performs the same lookup as InitAuditObjectOptions with FBK added as a seventeenth column, so
   * the first sixteen columns sit at the same positions in both.
   */
  public static final String InitAuditObjectOptions10g =
    "SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, REF, EXE, CRE, REA, WRI, FBK "+
    " FROM sys.dba_obj_audit_opts "+ 
    " WHERE owner = ? AND object_name = ? and object_type = ?";

  /**
   * Reads the default object audit options from all_def_audit_opts. It returns twelve columns: the
   * per-object actions except REF, CRE, REA and WRI. With no WHERE clause, every row of the view
   * comes back.
   */
  public static final String GetDefaultAuditOptions =
    "SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, EXE "+
    " FROM all_def_audit_opts";

  /**
   * Adds FBK as a thirteenth column after EXE. These thirteen columns are the ones
   * GetNumDefObjAuditOptions counts when their value is not '-/-'; FBK is counted only when
   * v$instance reports a major version of at least 10.
   */
  public static final String GetDefaultAuditOptions10g =
    "SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, EXE, FBK "+
    " FROM all_def_audit_opts";

    // OPTIMIZE THIS
    // USE nvl(column,'/') != '/' instead of column != '-/-'
  public static final String GetNumDefObjAuditOptions =
    "declare "+
    "  alt number; "+
    "  aud number; "+
    "  com number; "+
    "  del number; "+
    "  gra number; "+
    "  ind number; "+
    "  ins number; "+
    "  loc number; "+
    "  ren number; "+
    "  sel number; "+
    "  upd number; "+
    "  exe number; "+
    "  fbk number; "+
    "  str_version varchar2(32); "+
    "  version number; "+
    "  gt10g BOOLEAN; "+
    "begin "+
    "  select version into str_version from v$instance; "+
    "  version := substr(str_version, 1,2); "+
    "  if(version >= 10) then "+
    "    gt10g := TRUE; "+
    "  else "+
    "    gt10g := FALSE; "+
    "  end if; " +
    "  fbk := 0; "+
    "  select count(*) into alt from "+
    "     (select alt from all_def_audit_opts where alt != '-/-'); "+
    "  select count(*) into aud from "+
    "     (select aud from all_def_audit_opts where aud != '-/-'); "+
    "  select count(*) into com from "+
    "     (select com from all_def_audit_opts where com != '-/-'); "+
    "  select count(*) into del from "+
    "     (select del from all_def_audit_opts where del != '-/-'); "+
    "  select count(*) into gra from "+
    "     (select gra from all_def_audit_opts where gra != '-/-'); "+
    "  select count(*) into ind from "+
    "     (select ind from all_def_audit_opts where ind != '-/-'); "+
    "  select count(*) into ins from "+
    "     (select ins from all_def_audit_opts where ins != '-/-'); "+
    "  select count(*) into loc from "+
    "     (select loc from all_def_audit_opts where loc != '-/-'); "+
    "  select count(*) into ren from "+
    "     (select ren from all_def_audit_opts where ren != '-/-'); "+
    "  select count(*) into sel from "+
    "     (select sel from all_def_audit_opts where sel != '-/-'); "+
    "  select count(*) into upd from "+
    "     (select upd from all_def_audit_opts where upd != '-/-'); "+
    "  select count(*) into exe from "+
    "     (select exe from all_def_audit_opts where exe != '-/-'); "+
    "  if( gt10g = TRUE ) then "+
    "    select count(*) into fbk from "+
    "       (select fbk from all_def_audit_opts where fbk != '-/-'); "+
    "  end if; " +
    "  ? := alt+aud+com+del+gra+ind+ins+loc+ren+sel+upd+exe+fbk; "+
    "end;";

  /**
   * Returns one name column of system privileges from system_privilege_map with property 0, minus
   * a fixed list of seventeen names, sorted by name. The exclusion list is compared as exact text,
   * so an entry only takes effect when it matches the map's spelling and case.
   */
  public static final String GetAvailableAuditSystemPrivileges =
    "SELECT name FROM system_privilege_map WHERE property=0 AND name not in ('SYSDBA','SYSOPER','READUP', " +
    "'READUP DBHIGH', 'WRITEDOWN', 'WRITEDOWN DBLOW','WRITEUP', 'WRITEUP DBHIGH', 'DEBUG CONNECT ANY'," +
    "'DEBUG CONNECT USER', 'ADMINISTER SECURITY', 'CREATE SECURITY PROFILE', 'CREATE ANY SECURITY PROFILE',"+
    " 'DROP ANY SECURITY PROFILE', 'ALTER ANY SECURITY PROFILE', 'ALTER OPERATOR', 'EXTENDS TYPE') ORDER BY name";

 /**
  * Both sides of the comparison go through upper(), so the match ignores case; for example, an
  * option stored as 'create directory' is dropped because upper() gives 'CREATE DIRECTORY'. UNION
  * ALL may repeat a name, which does not change the result of a NOT IN test. The single name
  * column comes back sorted.
  */
 public static final String GetStmtAuditOptions = 
   /* statement audit options that are neither system privileges nor one of the listed directory/EXISTS/library options */
   "SELECT name from stmt_audit_option_map where upper(name) not in ("+
   " select upper(name) from system_privilege_map union all"+                   
   " select 'CREATE DIRECTORY' name from dual union all"+
   " select 'DROP DIRECTORY' name from dual union all"+
   " select 'EXISTS' name from dual union all"+
   " select 'GRANT LIBRARY' name from dual"+
   " )"+
    " order by name";
}

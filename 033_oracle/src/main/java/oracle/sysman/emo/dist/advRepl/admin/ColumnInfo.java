package oracle.sysman.emo.dist.advRepl.admin;

public class ColumnInfo {}

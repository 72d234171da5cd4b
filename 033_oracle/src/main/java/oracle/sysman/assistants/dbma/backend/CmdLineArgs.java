package oracle.sysman.assistants.dbma.backend; public class CmdLineArgs {}

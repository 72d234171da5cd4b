package oracle.sysman.assistants.dbma.backend.storage; public class DBFreeSpacer {}

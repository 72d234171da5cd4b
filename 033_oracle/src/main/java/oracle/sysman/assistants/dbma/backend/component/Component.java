package oracle.sysman.assistants.dbma.backend.component; public class Component {}

package oracle.sysman.assistants.dbma.backend.mep; public class SystemResourceHandler {}

/*
 * Supplies the Brazilian Portuguese texts that emcli help shows for the verb that converts a
 * single-instance database into a cluster database. As a ListResourceBundle, the class is found by
 * java.util.ResourceBundle.getBundle when that is asked for the pt_BR locale of its base bundle
 * name. getBundle creates it through the public no-argument constructor, and the key/value pairs
 * are then read through getContents. Lookups for the help group title, the one-line summary and
 * the full usage page are answered from those pairs. A key missing here falls through to the
 * parent bundle chain. The static table is the class's only state.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * The class name must stay the base bundle name plus the _pt_BR suffix. ResourceBundle.getBundle
 * finds locale variants by appending the locale's language and country to the base name, so after
 * a rename pt_BR lookups would quietly fall back to a less specific bundle.
 */
public class RconfigClientSideMsg_pt_BR extends ListResourceBundle
{

  /**
   * Kept public and argument-free because ResourceBundle.getBundle creates bundle classes
   * reflectively through such a constructor. If it is removed or given parameters, loading fails
   * for this locale. It does no work, since all the data lives in the static table.
   */
  public RconfigClientSideMsg_pt_BR()
  {
  }

    /**
     * ListResourceBundle calls this the first time any key is looked up and copies the pairs into
     * an internal map. Every later lookup is then a map hit rather than a scan of the array.
     */
    @Override
    public Object[][] getContents()
    {
  // Returns the shared static table itself rather than a copy. Every row must be a non-null String
  // key followed by a non-null value, because ListResourceBundle throws NullPointerException while
  // building its map otherwise. If a key appeared twice, only the later row's value would be kept.
  return msg;
    }

  /**
   * Holds three rows: the help group title, the one-line summary and the full usage page. Lookups
   * use these exact key strings, so the keys must stay untranslated while only the values are
   * localized. Accented characters are written as Unicode escapes, which the Java compiler turns
   * into the real characters, so the source stays plain ASCII. The usage page is a single string
   * joined with +, and its newline and tab escapes control the printed layout. Option names are
   * indented one tab and their descriptions mostly three. Where the source writes a
   * backslash-escaped backslash before an escaped quote, as in the -sysdbaCreds, -nodeList and
   * -serverPoolList lines, the printed help shows a backslash before the quote. The other options
   * print plain quotes.
   */
  static final Object msg[][] = {

{"RCONFIG_HELP_GROUP","Reconfigurar Verbos do Job"},     

 {"RCONFIG_SUMMARY", "  -- Converter um banco de dados de Inst\u00e2ncia Individual em um banco de dados Real Application Cluster (RAC)"},

 {"RCONFIG_USAGE", 


"  emcli convert_to_cluster_database \n"+

"        -sourceTargetName=\"Alvo do banco de dados de uma \u00fanica inst\u00e2ncia a ser convertido para RAC\"\n"+
"        -sysdbaCreds=\\\"Credenciais com nome para o usu\u00e1rio SYSDBA\\\"\n"+
"        -hostCreds=\"Credencial com nome do Host\"\n"+
"        [-newOracleHome=\"Oracle Home do RAC, se mover para um home diferente\"]\n"+
"        [-racConfigType=\"ADMIN_MANAGED | POLICY_MANAGED\"]\n"+
"        [-nodeList=\\\"Nomes dos n\u00f3s separados por v\u00edrgula para banco de dados RAC Gerenciado por Admin\\\"]\n"+
"        [-serverPoolList=\\\"Lista separada por v\u00edrgulas de pools de servidores do banco de dados Gerenciado por Pol\u00edtica\\\"]\n"+
"        [-databaseArea=\"Localiza\u00e7\u00e3o de armazenamento compartilhada para arquivos do banco de dados\"]\n"+
"        [-recoveryArea=\"Localiza\u00e7\u00e3o de armazenamento compartilhada para arquivos de recupera\u00e7\u00e3o\"]\n"+
"        [-listenerPort=\"porta de Listener do RAC\"]\n"+
"        [-instanceNamePrefix=\"Prefixo do Nome da Inst\u00e2ncia\"]\n"+
"        [-suspendAfterCopy=\"Suspender job de convers\u00e3o ap\u00f3s copiar o armazenamento para a \u00e1rea de armazenamento compartilhada. Use esta op\u00e7\u00e3o para planejar o tempo de inatividade do banco de dados. O banco de dados ser\u00e1 submetido a shutdown s\u00f3 quando o job suspenso for retomado. O job pode ser retomado usando a interface do usu\u00e1rio do sistema de jobs do Enterprise Manager.\"]\n\n"+

"[ ] indica que o par\u00e2metro \u00e9 opcional.\n\n\n"+

"Descri\u00e7\u00e3o\n\n"+

"Converta um banco de dados de Inst\u00e2ncia \u00danica em um banco de dados Real Application Cluster (RAC).\n\n\n"+

"Op\u00e7\u00f5es\n"+

"\t-sourceTargetName\n"+
"\t\t\tO nome do alvo do Enterprise Manager do banco de dados de uma \u00fanica inst\u00e2ncia a ser convertido para o banco de dados RAC. As vers\u00f5es do banco de dados 10.2.0.1.0 e superiores s\u00e3o suportadas para convers\u00e3o. O alvo do banco de dados de uma \u00fanica inst\u00e2ncia deve existir em um dos n\u00f3s do cluster onde o banco de dados do RAC ser\u00e1 criado e o cluster deve ser um alvo do Enterprise Manager.\n\n"+

"\t-sysdbaCreds\n"+
"\t\t\tCredenciais com nome do banco de dados que t\u00eam privil\u00e9gios SYSDBA no banco de dados a ser convertido em um banco de dados RAC.\n\n"+

"\t-hostCreds\n"+
"\t\tCredenciais com nome do host do usu\u00e1rio que possui a instala\u00e7\u00e3o do Oracle home.\n\n"+

"\t-newOracleHome\n"+
"\t\t\tO local do Oracle Home do RAC do banco de dados convertido. S\u00f3 precisar\u00e1 ser informado se for diferente do Oracle Home do banco de dados de inst\u00e2ncia \u00fanica a ser convertido.\n\n"+

"\t-racConfigType\n"+
"\t\t\tTipo de configura\u00e7\u00e3o do RAC. Os valores v\u00e1lidos s\u00e3o POLICY_MANAGED e ADMIN_MANAGED. POLICY_MANAGED s\u00f3 \u00e9 v\u00e1lido para banco de dados de vers\u00f5es 11.2 ou superior. Se n\u00e3o for especificado, o padr\u00e3o ser\u00e1 ADMIN_MANAGED.\n"+
"\t\t\t\t- \n"+
"\t-nodeList\n"+
"\t\t\tLista de nomes de n\u00f3 v\u00e1lidos para o banco de dados RAC ADMIN_MANAGED. Deve incluir o n\u00f3 no qual existe o banco de dados de inst\u00e2ncia \u00fanica a ser convertido. Se n\u00e3o for informado, todos os n\u00f3s do cluster ser\u00e3o usados.\n\n"+

"\t-serverPoolList\n"+
"\t\t\tLista separada por v\u00edrgulas de nomes do pool de servidores para bancos de dados POLICY_MANAGED RAC. Aplic\u00e1vel s\u00f3 para as vers\u00f5es do banco de dados 11.2 ou superior.\n\n"+

"\t-databaseArea\n"+
"\t\t\tNovo local para arquivos de dados do banco de dados RAC. Esse local deve ser compartilhado entre os n\u00f3s do cluster. Pode ser um local do Sistema de Arquivos do Cluster ou um grupo de discos do Gerenciamento de Armazenamento Autom\u00e1tico. Se n\u00e3o for especificado, os arquivos do banco de dados existentes j\u00e1 dever\u00e3o estar no armazenamento compartilhado e os arquivos n\u00e3o ser\u00e3o movidos durante a convers\u00e3o do RAC.\n\n"+

"\t-recoveryArea\n"+
"\t\t\tLocal da \u00e1rea de recupera\u00e7\u00e3o r\u00e1pida do banco de dados RAC. Esse local deve ser compartilhado entre os n\u00f3s do cluster. Pode ser um local do Sistema de Arquivos do Cluster ou um grupo de discos do Gerenciamento de Armazenamento Autom\u00e1tico. Se n\u00e3o for especificado, o local da \u00e1rea de recupera\u00e7\u00e3o existente j\u00e1 dever\u00e1 estar no armazenamento compartilhado e n\u00e3o ser\u00e1 alterado durante a convers\u00e3o do RAC.\n\n"+

"\t-listenerPort\n"+
"\t\t\tPorta do novo listener do RAC a ser criada para o novo banco de dados RAC. Se n\u00e3o for informada, o listener existente ser\u00e1 usado. Essa op\u00e7\u00e3o s\u00f3 \u00e9 aplic\u00e1vel \u00e0s vers\u00f5es 10.2 e 11.1 do banco de dados. Para vers\u00f5es 11.2 ou superiores, esse valor ser\u00e1 ignorado e o banco de dados RAC ser\u00e1 sempre registrado com o listener existente no Cloud Infrastructure home.\n\n"+

"\t-instanceNamePrefix\n"+
"\t\t\tPrefixo do nome da inst\u00e2ncia a ser criado para o banco de dados RAC gerenciado pelo Administrador. Se n\u00e3o for fornecido, o valor padr\u00e3o ser\u00e1 usado.\n\n"+


"\nExemplos\n\n"+

"O banco de dados de inst\u00e2ncia \u00fanica chamado sidb \u00e9 convertido em um banco de dados RAC usando as credenciais com nome do banco de dados do sidb com privil\u00e9gios SYSDBA. As credenciais com nome do host com o tipo de configura\u00e7\u00e3o padr\u00e3o ADMIN_MANAGED RAC s\u00e3o especificadas. Os arquivos de banco de dados e a \u00e1rea de recupera\u00e7\u00e3o est\u00e3o em um armazenamento compartilhado e n\u00e3o mudam durante a convers\u00e3o do RAC.\n\n"+

"emcli convert_to_cluster_database \n"+
"-sourceTargetName=sidb \n"+
"-sysdbaCreds=sysCreds  \n"+
"-hostCreds=hostCreds \n"+
"-racConfigType=ADMIN_MANAGED\n\n"+

"O banco de dados de inst\u00e2ncia \u00fanica chamado sidb \u00e9 convertido em um banco de dados RAC usando as credenciais com nome do banco de dados do sidb com privil\u00e9gios SYSDBA. As credenciais com nome do host com o tipo de configura\u00e7\u00e3o POLICY_MANAGED do RAC s\u00e3o especificadas. Como a vers\u00e3o do banco de dados \u00e9 11.2 ou superior, informe tamb\u00e9m a lista de nomes de pool de servidores separados por v\u00edrgulas para o banco de dados RAC POLICY_MANAGED. Um novo local chamado +DATA \u00e9 criado para armazenar os arquivos de dados do banco de dados RAC. Uma \u00e1rea de recupera\u00e7\u00e3o r\u00e1pida chamada +RECOVERY \u00e9 criada para armazenar os arquivos de recupera\u00e7\u00e3o.\n\n"+

"emcli convert_to_cluster_database \n"+
"-sourceTargetName=sidb \n"+
"-sysdbaCreds=sysCreds  \n"+
"-hostCreds=hostCreds \n"+
"-racConfigType=POLICY_MANAGED\n"+
"-serverPoolList=sp1,sp2 \n"+
"-databaseArea=+DATA \n"+
"-recoveryArea=+RECOVERY\n\n\n"+

"O banco de dados de inst\u00e2ncia \u00fanica chamado sidb \u00e9 convertido em um banco de dados RAC usando as credenciais com nome do banco de dados do sidb com privil\u00e9gios SYSDBA. As credenciais com nome do host s\u00e3o informadas. Os nomes de n\u00f3 node1 e node 2 do banco de dados RAC ADMIN_MANAGED tamb\u00e9m s\u00e3o informados. Um novo local /u01/share/oradata \u00e9 criado para armazenar os arquivos de dados do banco de dados RAC. Uma \u00e1rea de recupera\u00e7\u00e3o r\u00e1pida /u01/share/fra -listenerPort=1525 \u00e9 criada para armazenar os arquivos de recupera\u00e7\u00e3o.\n\n\n"+

"emcli convert_to_cluster_database \n"+
"-sourceTargetName=sidb \n"+
"-sysdbaCreds=sysCreds  \n"+
"-hostCreds=hostCreds \n"+
"-nodeList=node1,node2\n"+
"-databaseArea=/u01/share/oradata \n"+
"-recoveryArea=/u01/share/fra -listenerPort=1525\n"}

};
}

/*
 * Supplies Brazilian Portuguese messages for a set of installation validation checks: disk space,
 * shared storage, cluster listeners, ASM, Grid Infrastructure and Clusterware, Oracle home
 * ownership, database identifiers, server pools, cluster verification tasks, memory and
 * initialization parameters, oratab permission, user equivalence, VIPs and node membership.
 * ResourceBundle.getBundle selects the class by its pt_BR suffix. The inherited ListResourceBundle
 * machinery asks getContents for the key/value table, and each later getString call reads from the
 * map built from it. Most checks have a short title key ending in _SHORT, used as is, plus success
 * and failure texts, several with placeholders for paths, sizes, versions, users or node lists.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

/**
 * Because this subclasses ListResourceBundle, only getContents needs overriding; handleGetObject
 * and getKeys are inherited and work from the table it returns. Because the class name ends in
 * _pt_BR, a lookup under a pt_BR locale finds it before the language-only or base bundle of the
 * same family. Any key not present here is passed up the parent chain that getBundle wires in, and
 * if no bundle holds it the lookup ends in MissingResourceException. The class must stay public
 * with a public no-argument constructor, here the implicit one, so getBundle can instantiate it
 * reflectively.
 */
public class ValidationResourceBundle_pt_BR extends ListResourceBundle {


    /**
     * The inherited lookup code calls this, not clients, who go through getString or getObject.
     * ListResourceBundle reads the result once, on the first lookup, and copies each row into a
     * hash map keyed by its first element. Every row must therefore hold its key at index 0 and
     * its value at index 1, with neither null, or loading fails with an exception. If a key
     * appeared twice, the later row would replace the earlier one in that map. Keys are matched
     * exactly and case-sensitively, so a caller's key string must match the first element
     * character for character.
     */
    public Object[][] getContents() {
        // This returns the static array itself, so the base class builds its map from the rows as
        // they stand at first use. A caller formatting a sized message might use NOT_ENOUGH_SPACE
        // with a path, 2048 and 1000 through a MessageFormat created for the pt_BR locale. The
        // Integer arguments are then written with the Brazilian grouping dot, so {1} shows as
        // "2.048", while {2} stays "1000", since the dot is placed only once a number reaches four
        // digits. Messages whose pattern has "\n\n" before {0}, such as CAN_NOT_USE_ASM, put the
        // supplied reason after a blank line, separate from the lead-in sentence.
        return contents;
    }

    /**
     * Each value is a java.text.MessageFormat pattern: {0}, {1}, {2} are filled in order from the
     * caller's arguments, so reordering placeholders within a message changes which argument lands
     * where. A literal apostrophe in any pattern would need doubling to survive formatting. The
     * commas that lead some rows instead of trailing them are only layout; the array still holds
     * one row per pair.
     */
    static Object[][] contents = {

            {"SPACE_CHECK_SHORT", "Verificação de espaço em disco"},

            {"SHARED_CHECK_SHORT", "Verificação de armazenamento compartilhado"},

            {"ENOUGH_SPACE", "O {0} possui espaço suficiente. O espaço necessário é {1} MB; o espaço disponível é {2} MB."},

            {"SPACE_VALIDATION_FAILED", "Falha ao validar espaço em disco para o local {0}"},

            {"LOCATION_SHARED", "O {0} é compartilhado nos nós do cluster."},

            {"LOCATION_NOT_SHARED", "O {0} não é compartilhado nos nós do cluster."},

            {"NOT_ENOUGH_SPACE", "O {0} não possui espaço suficiente. O espaço necessário é {1} MB; o espaço disponível é {2} MB."},

            {"LOCATION_NOT_EXIST", "O local {0} não existe."},

            {"LOCATION_NOT_WRITABLE", "O local {0} não pode ser gravado."},

            {"RAC_LISTENER_CHECK_SHORT", "Verificação do listener do RAC"},

            {"SCAN_LSNR_NOT_COFG", "O Scan Listener não está configurado no Home de Grid Infrastructure. Para criar um banco de dados, é necessário que o scan listener esteja configurado."},

         {"SCAN_LISTENER_NOT_RUNNING_WARNING", "O listener de varredura não está sendo executado no home do Grid Infrastructure."},

            {"DEFAULT_LSNR_NOT_COFG", "O listener padrão \"LISTENER\" não está configurado no home do Grid Infrastructure."},

            {"DEFAULT_LSNR_NOT_RUNNING_ON_NODES", "O listener padrão não está sendo executado nos nós {0}."},

            {"RAC_LSNR_CHECK_FAILED", "Não é possível verificar o status do listener de varredura ou do listener padrão: \n\n {0}."},

            {"RAC_LSNR_CHECK_SUCCEEDED", "Validação do listener padrão bem-sucedida."},

            {"SCAN_LSNR_CHECK_SUCCEEDED", "Validação do listener de varredura bem-sucedida."},

            {"ASM_CHECK_SHORT", "Verificação do ASM"},

            {"CAN_NOT_USE_ASM", "Não é possível usar o ASM para o armazenamento do banco de dados pelo seguinte motivo: \n\n{0}"},

            {"ASM_VERSION_NOT_COMPATIBLE", "O versão do ASM deve ser igual ou superior à versão do home do banco de dados. A versão do home do seu banco de dados é {0} e a versão do ASM é {1}. Você precisa atualizar o ASM."},

            {"ASM_NEEDS_UPGRADE", "O versão do ASM deve ser igual ou superior à versão do home do banco de dados. A versão do home do seu banco de dados alvo é {0} e a versão do ASM é {1}. Você precisa atualizar o ASM para poder atualizar o banco de dados."},

            {"NO_DISKGROUPS_FOUND", "Nenhum grupo de disco do ASM encontrado."},

            {"ASM_CHECK_SUCCEEDED", "Verificação do ASM bem-sucedida."},

            {"ASM_CHECK_FAILED", "Falha na verificação do ASM ocorrida pelo seguinte motivo: \n\n{0}"},

            {"RAC_HOME_CHECK_SHORT", "Verificação do home do RAC"},

            {"GI_NOT_CONFIGURED", "O home do Grid Infrastructure não está instalado e configurado no host selecionado."},

            {"GI_NOT_RUNNING", "O Grid Infrastructure não está sendo executado no host selecionado."},

            {"GI_VERSION_NOT_COMPATIBLE", "O versão do home do Grid Infrastructure deve ser igual ou superior à versão do home do banco de dados. A versão do home do seu banco de dados é {0} e a versão do home do Grid Infrastructure é {1}."},

            {"GI_CHECK_FAILED", "Não é possível verificar o status e a versão do Grid Infrastructure."},

            {"GI_CHECK_SUCCEEDED", "Validação do Grid Infrastructure bem-sucedida."},

            {"GI_CONFIGURED_RUNNING", "O Grid Infrastructure está configurado e em execução."},

            {"GI_NOT_CONFIGURED_PRE112", "O home do Clusterware não está instalado e configurado no host selecionado."},

            {"GI_NOT_RUNNING_PRE112", "O Clusterware não está sendo executado no host selecionado."},

            {"GI_VERSION_NOT_COMPATIBLE_PRE112", "A versão do home do Clusterware deve ser igual ou superior à versão do home do banco de dados. A versão do home do seu banco de dados é {0} e a versão do home do Grid Infrastructure é {1}"},

            {"GI_CHECK_FAILED_PRE112", "Não é possível verificar o status e a versão do Clusterware."},

            {"GI_CONFIGURED_RUNNING_PRE112", "O Clusterware está configurado e em execução."},

            {"GI_HOME_IS_NOT_CLUSTER", "O home do Grid Infrastructre detectado é para servidores standalone, não para clusters."},


            {"ORACLE_NOT_RAC_ENABLED", "O binário Oracle não está vinculado à opção RAC"},

            {"NOT_CLUSTER_HOME", "O Oracle home não está instalado como um home de cluster. Você precisa registrá-lo como um home de cluster no Inventário."},


            {"GI_CHECK_SHORT", "Verificação da versão do Grid Infrastructure"},

            {"ORACLE_HOME_OWNER_CHECK_SHORT", "Verificação do proprietário do Oracle Home"},

            {"ORACLE_HOME_OWNER_CHECK_FAILED", "Não foi possível verificar se o usuário \"{0}\" é o proprietário do Oracle home \"{1}\"."},

            {"NOT_ORACLE_HOME_OWNER", "O usuário \"{0}\" não é o proprietário do Oracle home \"{1}\"."},

            {"ORACLE_HOME_OWNER_VERIFIED", "O usuário \"{0}\" é o proprietário do Oracle home \"{1}\"."},

            {"DB_IDENTIFICATION_CHECK_SHORT", "Verificação da identificação do banco de dados"},

            {"RAC_RESOURCE_EXISTS", "Já existe um banco de dados com o nome \"{0}\" registrado como banco de dados do RAC. Especifique outro nome para o banco de dados."},

            {"ORATAB_SID_EXISTS", "Já existe uma instância de banco de dados com o identificador de sistema Oracle (SID) \"{0}\" no arquivo oratab. Especifique outro SID."},

            {"PROCESS_SID_EXISTS", "Já existe uma instância de banco de dados com o identificador de sistema Oracle (SID) \"{0}\" sendo executada nesta máquina. Especifique outro SID."},

            {"SERVICE_SID_EXISTS", "Já existe um serviço de banco de dados com o identificador de sistema Oracle (SID) \"{0}\" nesta máquina. Especifique outro SID."},

            {"UNIQUE_CHECK_PASSED", "Verificação do identificador exclusivo de banco de dados aprovada."},

            {"SERVER_POOL_CHECK_SHORT", "Verificação do pool de servidores"},

            {"VALIDATION_OF_SP_FAILED", "Falha na validação do pool de servidores \"{0}\" - {1}."},

            {"VALIDATION_OF_SP_SUCCEEDED", "Validação do pool de servidores bem-sucedida."},

            {"SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "Os servidores disponíveis não são suficientes para serem alocados para o pool de servidores."},

            {"SERVER_NOT_AVAILABLE_FOR_CREATE", "Os servidores disponíveis não são suficientes para a criação de um pool de servidores."},

            {"SERVER_POOL_ALREADY_EXIST", "Já existe um pool de servidores com o nome \"{0}\"."},

            {"CREATION_OF_SP_WILL_AFFECT", "A criação do pool de servidores \"{0}\" terá efeito nos seguintes recursos - {1}."},

            {"CRSADMIN_ROLE_REQ", "Atribuição Admin do CRS necessária para criar um pool de servidores."},

       {"CVU_CHECK_SHORT", "Verificações do Utilitário de Verificação de Cluster"},

       {"CVU_TASK_SUCCEEDED","Verificação do Cluster \"{0}\" bem-sucedida no nó \"{1}\"; valor esperado: {2}; valor real: {3}."},

       {"CVU_TASK_SUCCEEDED_NORESULT","Verificação do Cluster \"{0}\" bem-sucedida no nó \"{1}\"."},

       {"CVU_TASK_FAILED","Falha na Verificação do Cluster nos nós: {0}."},

       {"CVU_TASK_SUCCEEDED_ALL","Verificação do Cluster \"{0}\" bem-sucedida nos nós: {1}."},

       {"MEMORY_PARAMS_VERIFIED","Verificação de Parâmetros de Memória bem-sucedida"},

       {"MEMORY_PARAMS_CHECK_FAILED","Falha ao verificar Parâmetros de Memória por causa do seguinte motivo: {0}"}

       ,{"MEMORY_PARAMS_CHECK_DESC","Verificação de Parâmetros de Memória"}

       ,{"INIT_PARAMS_VERIFIED","Verificação de Parâmetros de Inicialização bem-sucedida"}

       ,{"INIT_PARAMS_CHECK_FAILED","Falha ao verificar Parâmetros de Inicialização por causa do seguinte motivo: {0}"}

       ,{"INIT_PARAMS_CHECK_DESC","Verificação de Parâmetros de Inicialização"}

       ,{"ORATAB_CHECK_SHORT","Verificação da Permissão do Oratab"}

       ,{"ORATAB_CHECK_SUCCEED","Verificação da permissão do oratab bem-sucedida."}

       ,{"ORATAB_CHECK_ERR","Falha ao verificar permissão do oratab: {0}"}

       ,{"ORATAB_CHECK_RAC_ERR","Falha ao verificar permissão do oratab: {0}"}

       ,{"ORATAB_CHECK_RAC_SUCCEED","Verificação da permissão do oratab bem-sucedida em todos os nós."}

       ,{"ORATAB_CHECK_NO_PERMISSION_ORATAB","O usuário não possui permissão para modificar o arquivo Oratab no nó {0}."}

       ,{"UNEXPECTED_ERROR","Não foi possível executar a operação devido a um erro inesperado: {0}"}
       
       ,{"VALIDATE_USEREQ","Validar Equivalência do Usuário"}
       
       ,{"VALIDATE_USEREQ_SUCCESS","Validação da equivalência do usuário bem-sucedida."}
       
       ,{"VALIDATE_VIPS","Validar Vips"}
       
       ,{"VALIDATE_VIPS_SUCCESS","Validação de endereços Vip bem-sucedida."}
       
       ,{"VALIDATE_NODES","Validar Associação de Nó"}
       
       ,{"VALIDATE_NODES_SUCCESS","Validação de associação de nó bem-sucedida."}
     

    }; // List of contents


} // End of class

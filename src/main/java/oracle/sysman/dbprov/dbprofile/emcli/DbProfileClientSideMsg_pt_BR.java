/*
 * Supplies the Brazilian Portuguese help text for the command-line verbs that create, describe,
 * delete, list, edit and refresh database profiles, as a resource bundle keyed by message name.
 * The standard bundle loader chooses this class for the pt_BR locale because its name is the base
 * name followed by that locale suffix. The loader then reads the entries through getContents. Each
 * verb has a short summary entry and a longer usage entry, and one more entry titles the whole
 * help group. A key not found here is looked up in the parent bundles of the usual locale chain,
 * ending with the base-name bundle.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * The class must stay public with an accessible no-argument constructor (the implicit one here),
 * because ResourceBundle.getBundle creates it by reflection. ListResourceBundle supplies
 * getString, getObject, handleGetObject and getKeys, so this subclass only has to provide the
 * key/value table. If no bundle in the chain holds a requested key, the lookup throws
 * MissingResourceException rather than returning null.
 */
public class DbProfileClientSideMsg_pt_BR extends ListResourceBundle
{
    /**
     * Each row is a pair: a String key first, then its String text. ListResourceBundle throws
     * NullPointerException if either element of a row is null, and ClassCastException if a key is
     * not a String. If a key appears twice, the later row replaces the earlier one. The keys must
     * stay identical across all locale variants of this bundle, so that lookups made in any locale
     * find their entry. Each summary value begins with a tab and two dashes. Each usage value is a
     * chain of string constants that the compiler joins into one literal. Its embedded \n and \t
     * give the printed layout: syntax, description, options, exit codes and examples. In that
     * syntax, square brackets mark optional arguments. For example, the create example uses
     * frequency:interval with repeat:30 and grace_period:60. By its own text this means a run
     * every 30 minutes, and a run is skipped if it cannot start within 60 minutes of its slot. The
     * UPDATE_PROFILE keys hold the text for the edit_dbprofile verb.
     */
    static Object[][] contents =
    { 
    		{ "DBPROFILE_HELP_GROUP", "Verbo do Job de Perfil do Banco de Dados"},
            { "CREATE_DBPROFILE_SUMMARY", "\t-- Criar Perfil do Banco de Dados" },
            { "CREATE_DBPROFILE_USAGE", 
                    "emcli create_dbprofile\n\t" +
                    " -input_file=data:\"absolute file path\"\n\t" +
                    " [-schedule=\n" + 
                    "\t \t [frequency:interval|weekly|monthly|yearly];\n" +
                    "\t \t start_time:yy-MM-dd HH:mm;\n" + 
                    "\t \t end_time:yy-MM-dd HH:mm;\n" +
                    "\t \t [repeat:#m];\n" +
                    "\t \t [months:#,#,#,...];\n" +
                    "\t \t [days:#,#,#,...];\n" +
                    "\t \t [tz:{timezone ID}];\n" +
                    "\t \t [grace_period:xxx];\n" +
                    "\t ]\n" +
                    "\t [-purge_policy=DAYS|SNAPSHOTS: number]\n\n" +
                    "Descrição\n" +
                    "\t Cria um novo Perfil de Banco de Dados\n"+
                    "\nOpções\n" +
                    "\t -input_file\n" +
                    "\t     Este é um arquivo de propriedade que descreve completamente o tipo de perfil que será criado e as opções usadas\n" +
                    "\t     Use \"emcli help describe_dbprofile_input\" para obter ajuda para preencher os valores do arquivo de propriedades\n" +
                    "\n\t -schedule\n" +
                    "\t     frequency: Tipo de frequência com a qual o Perfil de Banco de Dados será criado. Pode ser um intervalo (em minutos), ou então semanalmente, mensalmente ou anualmente\n" +
                    "\t     start_time: Denota o horário de início da criação do Componente do Perfil de Banco de Dados no formato aa-MM-dd HH:mm\n" +
                    "\t     end_time: Denota o horário de término da Repetição da Criação do Componente do Perfil de Banco de Dados formato aa-MM-dd HH:mm\n" +
                    "\t     repeat: Taxa de repetição na qual o Perfil de Banco de Dados será criado. Se a frequência for um intervalo, a repetição será expressa em minutos\n" +
                    "\t     months: Número de meses após os quais ocorrerá a repetição da Criação do Componente do Perfil de Banco de Dados\n" +
                    "\t     days: Número de dias após os quais ocorrerá a repetição da Criação do Componente do Perfil de Banco de Dados\n" +
                    "\t     tz: ID do Fuso Horário, por exemplo: tz:America/New_York\n" +
                    "\t     grace_period: Período, em minutos, que define o retardo máximo permitido ao tentar criar um Perfil de Banco de Dados. Se o sistema do job não puder iniciar a execução dentro de um período igual ao horário programado + período de tolerância, a criação do Perfil de Banco de Dados será ignorada. Por padrão, o período de tolerância é indefinido\n" +
                    "\n\t -purge_policy\n" +
                    "\t     Você pode expurgar os dados coletados com base no número de dias ou contagem de snapshots. Se o valor de purge_policy não for especificado, ele terá como padrão o valor NONE. Valores permitidos: DAYS, SNAPSHOT\n" +
                    "\t     DAYS - especifique o número de dias após os quais o componente de dados deve ser expurgado.\n" +
                    "\t     SNAPSHOT - especifique a contagem ou o número de componentes de dados após os quais os dados mais antigos serão expurgados\n\n" +
					"Códigos de Saída\n" +
					"\t 0 Na operação bem-sucedida\n" +
					"\t  Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n"+
                    "\nExemplo\n" +
                    "\t emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n" +
		            "\t     Cria um novo perfil de Banco de Dados com base no arquivo de propriedades \"profile.txt\" com a programação e a política de expurgação especificadas.\n"
            },
            { "DESCRIBE_PROFILE_SUMMARY", "\t-- Descrever Entrada de Perfil do Banco de Dados" },
            { "DESCRIBE_PROFILE_USAGE",
            		"emcli describe_dbprofile_input\n\t" +
                    " [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]\n\n" +
                    "Descrição\n" +
                    "\t Lista e descreve todas as variáveis de entrada da criação do Perfil de Banco de Dados.\n"+
                    "\nOpções\n" +
            	    "\t -data_mode\n" +
                    "\t     Modo de Dados para o qual o Perfil de Banco de Dados precisa ser submetido.\n\n" +
					"Códigos de Saída\n" +
					"\t 0 Na operação bem-sucedida\n" +
					"\t  Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n"+
                    "\nExemplo\n" +
                    "\t emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n" +
		            "\t     Lista todas as variáveis de entrada necessárias para criar o perfil do bd do snapshot.\n"
            },
            { "DELETE_PROFILE_SUMMARY", "\t-- Excluir Perfil do Banco de Dados" },
            { "DELETE_PROFILE_USAGE", 
            	"emcli delete_dbprofile\n\t" +
				" -comp_loc=\"Nome e localização do componente do Perfil de Banco de Dados na biblioteca de software\"\n\t" +
				" [-version=\"Nome da versão do componente do Perfil de Banco de Dados\"]\n\n" +
                "Descrição\n" +
                "\t Exclui um Componente do Perfil de Banco de Dados existente\n"+
				"\nOpções\n" +
                "\t -comp_loc\n" +
                "\t     É uma combinação do nome e da localização do Componente do Perfil de Banco de Dados\n" +
				"\t -version\n" +
				"\t     Nome da versão do componente do Perfil de Banco de Dados\n\n" +
				"Códigos de Saída\n" +
				"\t 0 Na operação bem-sucedida\n" +
				"\t  Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n"+
				"\nExemplo\n" +
				"\t emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n" +
				"\t     Exclui o componente do perfil de Banco de Dados com o nome: \"RMAN_Profile\", versão: \"RMAN_Backup_10_04_14_12_40_PM\" e localização: \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
            },
            { "LIST_PROFILES_SUMMARY", "\t-- Listar Perfis de Banco de Dados" },
            { "LIST_PROFILES_USAGE",
                    "emcli list_dbprofiles [-details]\n\n" +
                    "Descrição\n" +
                    "\t Lista todos os perfis de banco de dados.\n"+
                    "\nOpções\n" +
                    "\t -details\n" +
                    "\t     Mostra mais detalhes para cada perfil de banco de dados.\n\n" +
					"Códigos de Saída\n" +
					"\t 0 Na operação bem-sucedida\n" +
					"\t  Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n"+
                    "\nExemplo\n" +
                    "\t emcli list_dbprofiles -details\n\n" +
                    "\t Saída:\n"+
		            "\t     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n"+
		            "\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"+
		            "\t     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n"+
		            "\t     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"+
		            "\t     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n"+
		            "\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n\n"+
		            "\t Lista em detalhes todos os perfis de banco de dados existentes.\n"
            },
                        { "UPDATE_PROFILE_SUMMARY", "\t-- Editar Política de Programação e Expurgação de Perfil" },
            { "UPDATE_PROFILE_USAGE", 
            	"emcli edit_dbprofile\n\t" +
				" -comp_loc=\"Localização do componente do Perfil de Banco de Dados na biblioteca de software\"\n\t" +				
				" [-schedule=\n"+
				"\t \t [NONE]|[frequency:interval|weekly|monthly|yearly];\n"+
				"\t \t start_time:yy-MM-dd HH:mm;\n"+ 
				"\t \t end_time:yy-MM-dd HH:mm;\n"+
				"\t \t [repeat:#m];\n"+
				"\t \t [months:#,#,#,...];\n"+
				"\t \t [days:#,#,#,...];\n"+
				"\t \t [tz:{timezone ID}];\n"+
				"\t \t [grace_period:xxx];\n"+
				"\t ]\n"+
				"\t [-purge_policy=\n"+ 
				"\t \t DAYS|SNAPSHOTS: number]\n"+
    			"\n[-version=\n"+
                "\t \t SNAPSHOT NAME: nome do snapshot\n"+ 
    			"\n-retain=\n"+
                "\t \t forever| bypolicy ]\n"+
                "\n]\n\n"+
                "Descrição\n" +
                "\t Edita a programação e a política de expurgação de um Perfil de Banco de Dados existente\n"+
                "\nOpções\n" +                
				"\t -comp_loc\n"+ 
				"\t     É uma combinação do nome e da localização do Perfil de Banco de Dados\n\n"+ 

				"\t -schedule\n"+ 
				"\t     frequency: Tipo de frequência com a qual o Perfil de Banco de Dados será criado. Pode ser um intervalo (minutos) ou pode ser semanalmente, mensalmente ou anualmente\n"+ 
				"\t     start_time: Denota o horário de início da criação do Componente do Perfil de Banco de Dados no formato aa-MM-dd HH:mm\n"+ 
				"\t     end_time: Denota o horário de término da Repetição da Criação do Componente do Perfil de Banco de Dados no formato aa-MM-dd HH:mm\n"+ 
				"\t     repeat: Taxa de repetição na qual o Perfil de Banco de Dados será criado. Se a frequência for um intervalo, a repetição será expressa em minutos\n"+ 
				"\t     months: Número de meses após os quais ocorrerá a repetição da Criação do Componente do Perfil de Banco de Dados\n"+ 
				"\t     days: Número de dias após os quais ocorrerá a repetição da Criação do Componente do Perfil de Banco de Dados\n"+ 
				"\t     tz: ID do Fuso Horário, por exemplo: tz:America/New_York\n"+ 
				"\t     grace_period: Um período, em minutos, que define o retardo máximo permitido ao tentar criar um Perfil de Banco de Dados. Se o sistema do job não puder iniciar a execução dentro de um período igual ao horário programado + período de tolerância, ele determinará que a criação do Perfil de Banco de Dados seja ignorada. Por padrão, o período de tolerância é indefinido\n"+ 
				
				"\n\t -purge_policy\n"+ 
				"\t     Você pode expurgar os dados coletados com base no número de dias ou na contagem de snapshots. Se a opção purge_policy não for especificada, o valor padrão de NONE será adotado. Valores permitidos: DAYS; SNAPSHOT\n"+ 
				"\t     DAYS especifique o número de dias após os quais o componente de dados deve ser expurgado.\n"+
				"\t     SNAPSHOT especifique a contagem ou o número de componentes de dados após os quais os dados mais antigos serão expurgados\n" +
				"\t-version\n"+ 
				"\t    Nome da Versão do backup necessário para a modificação da política de retenção. Essa opção, juntamente com a opção de retenção, é usada só para modificar a política de retenção para uma versão específica do perfil.\n"+ 
				"\t-retain\n"+ 
				"\t    Defina forever para manter o snapshot fora da política de expurgação e para manter o perfil para sempre.\n"+ 
				"\t    Defina bypolicy para manter o snapshot na política de expurgação.\n"+ 
					
					"\nCódigos de Saída\n" +
					"\t 0 Em caso de sucesso\n" +
					"\t  Valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n"+
					"\nExemplos :\n" +
					"\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n" +
		            "\t     Edita a programação e a política de expurgação do perfil de Banco de Dados cujo nome é \"RMAN_Profile\" e a localização é \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n\n"+
					"\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" -version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n"+ 
					"\t     Define o snapshot com o nome 'Snapshot_11_08_2016_06_14_01_AM' como reter para sempre e nunca será expurgado." 
            },
            { "REFRESH_PROFILE_SUMMARY", "\t-- Atualizar Perfil Único" },
            { "REFRESH_PROFILE_USAGE", 
                "emcli refresh_dbprofile\n\t" +
                		" -comp_loc=\"Localização do componente do Perfil de Banco de Dados na biblioteca de software\"\n\n" +
                "Descrição\n" +
                "\t Cria um novo snapshot sob o Perfil de Banco de Dados especificado\n"+
				"\nOpções\n" +
                "\t -comp_loc\n" +
                "\t     É uma combinação de nome e localização do Componente do Perfil de Banco de Dados\n\n" +
					"Códigos de Saída\n" +
					"\t 0 No sucesso da operação\n" +
					"\t  Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n"+
				"\nExemplo\n" +
                "\t emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n" +
				"\t     Cria um novo snapshot do perfil de Banco de Dados com o nome \"RMAN_Profile\" e a localização \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
           }
    };
    
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static array itself, so every instance of this class hands back the
        // same object. The field is not final, so a change made before the first lookup alters
        // what is loaded. After the base class has built its map, later edits to the array are not
        // seen by that bundle instance.
        return contents; 
    }
}

-- Dados do servidor da empresa (stand-in): script SQLite que o servidor.Servidor executa ao iniciar.
-- Tabelas "srv_*" sao so do servidor (RCAs, carteiras e o que chega pelo socket) e nunca vao para o
-- arquivo dbr; todas as outras tabelas formam o dbr que cada RCA baixa em /Atualizadora.
-- Regras do dbr (ver ImportadorTabelas): cliente sem clistacad/clistaret, cliloc sem cliloccod,
-- nenhuma tabela com nome de tabela local do app (ped, pedi, nv, mens_sai...), datas ISO
-- (extrato em dd/mm/yyyy), flags 'S'/'N'.
-- Outras areas acrescentam blocos no fim, marcados com um comentario com o nome da area.

-- ===================== tabelas so do servidor =====================
create table srv_rca (rcacod integer primary key, rcanome text, rcasenha text);
create table srv_carteira (rcacod integer, clicod integer);
create table srv_acesso (id integer primary key autoincrement, rcacod integer, versao text, dtultatualizacao text, quando text);
create table srv_cliente_recebido (id integer primary key autoincrement, rcacod integer, clicnpjcpf text, clirazao text,
	clifantasia text, cliierg text, clifoneent text, clifaxent text, clirua text, clibairro text, cliloccod text, clicep text,
	cliemail text, clistacad text, cliracod text, clipontoreferencia text, cliobs text, cli_plano_pagamento text, climuncod text,
	status text, mensagem text, quando text);
create table srv_pedido (id integer primary key autoincrement, rcacod integer, idped text, pedcod text, vltped text,
	pedclicod text, pedclicnpj text, pedfilcod text, pedtvcod text, pedplpgcod text, pedcobcod text, pedcobtipo text,
	pedpedcli text, pedobs text, peddtlan text, pedindice text, pedobsnota text, peddtpreventrega text,
	pedendentregacod text, pedreferenciaerp text, pedtipofrete text, pedemailpedido text,
	status text, corte text, statuserp text, mensagem text, quando text);
create table srv_pedido_item (pedido integer, procod text, qt text, vl text, promcod text, descqtdecod text, stvl text, ipivl text);
create table srv_pedido_parcela (pedido integer, parcela text, dtvenc text);
create table srv_naovenda (id integer primary key autoincrement, rcacod integer, idnv text, clicod text, motcod text, obs text,
	dtlan text, lat text, long text, status text, mensagem text, quando text);
create table srv_mensagem_recebida (id integer primary key autoincrement, rcacod integer, menscod text, destcod text,
	titulo text, dtlanc text, texto text, status text, mensagem text, quando text);
create table srv_mensagem_lida (id integer primary key autoincrement, rcacod integer, mensdtlanc text, status text, quando text);

insert into srv_rca values (10, 'Carlos Vendedor', 'senha10');
insert into srv_rca values (20, 'Ana Representante', 'senha20');
insert into srv_carteira values (10, 1);
insert into srv_carteira values (10, 2);
insert into srv_carteira values (10, 3);
insert into srv_carteira values (20, 3);
insert into srv_carteira values (20, 4);

-- ===================== dbr =====================
-- conf: uma linha por RCA; o RCA recebe so a sua. conf_urlatualiza e um caminho: o servidor poe na
-- frente o host:porta pelo qual o app o alcancou (o app acrescenta "http://").
create table conf (confrcacod integer, confrcanome text, confipped text, confportaped integer, conf_urlatualiza text,
	conf_usa_pp_padrao_cli text, conf_desconto_positivo text, confpvusaobsnf text, confpvusapreventrega text,
	confpvsugerepreventrega text, confpvusaindice text, confpvexibevalorunit text, confpvusafretefob text,
	conf_limiteobs integer, confnumped integer, confqtdiasmaxentrega integer, confvincularboniftroca text,
	confmaj_ie_invalida text, confemailpedido text, confusacadcliente text, conf_permite_alterar_cli text,
	conf_trata_cli_lat_long text, confclisugpontorefobs text, confcliplanopadrao integer, conf_modo_st integer,
	conf_senha_login text, conf_senha text, conf_versaoatual text, conf_qtde_itens integer,
	confqtdiasmaxsematualizar integer, confurlimagem text, confexibeestoque text, conflayoutcatalogo integer,
	conf_bloq_bo_avista text, conf_bloq_dh_aprazo text);
insert into conf values (10, 'Carlos Vendedor', '', 55257, '/albelix/versao/albelix.apk',
	'N', 'S', 'S', 'S', 'N', 'S', 'S', 'S', 100, 0, 30, 'N', 'N', 'S', 'S', 'S', 'N', 'N', 1, 0,
	'', '1234', '1.0', 40, 5, '/albelix/imagens/abertura.jpeg', 'S', 0, 'N', 'N');
insert into conf values (20, 'Ana Representante', '', 55257, '/albelix/versao/albelix.apk',
	'N', 'S', 'S', 'S', 'N', 'S', 'S', 'S', 100, 0, 30, 'N', 'N', 'S', 'S', 'S', 'N', 'N', 1, 0,
	'4321', '1234', '1.0', 40, 5, '/albelix/imagens/abertura.jpeg', 'S', 0, 'N', 'N');

create table filial (filcod integer, fildes text, filcodpreco integer, filpadrao text, filuf text, filcnpj text, filie text,
	filrazaosocial text, filfantasia text, filendereco text, filbairro text, filcidade text, filcep text, filfone text);
insert into filial values (1, 'Matriz', 1, 'S', 'SP', '22333444000181', '110042490114', 'Distribuidora Exemplo Ltda', 'Distribuidora Exemplo',
	'Rua das Industrias, 100', 'Centro', 'Sao Paulo', '01001000', '1130001000');
insert into filial values (2, 'Filial Rio', 1, 'N', 'RJ', '22333444000262', '12345678', 'Distribuidora Exemplo Ltda', 'Distribuidora Exemplo RJ',
	'Av. Brasil, 2000', 'Penha', 'Rio de Janeiro', '21020000', '2130002000');

create table municipio (muncodibge integer, mundes text, munuf text);
insert into municipio values (3550308, 'Sao Paulo', 'SP');
insert into municipio values (3509502, 'Campinas', 'SP');
insert into municipio values (3304557, 'Rio de Janeiro', 'RJ');

create table loc (loccod integer, locdes text, locuf text, locmuncod integer, locmundes text);
insert into loc values (1, 'Sao Paulo - Centro', 'SP', 3550308, 'Sao Paulo');
insert into loc values (2, 'Campinas', 'SP', 3509502, 'Campinas');
insert into loc values (3, 'Rio de Janeiro - Zona Norte', 'RJ', 3304557, 'Rio de Janeiro');

create table ramo (racod integer, rades text);
insert into ramo values (1, 'Supermercado');
insert into ramo values (2, 'Padaria');
insert into ramo values (3, 'Mercearia');

create table cligrupo1 (grupo1cod integer, grupo1des text, grupo1nome text);
insert into cligrupo1 values (1, 'Varejo', 'Varejo');
insert into cligrupo1 values (2, 'Atacado', 'Atacado');

create table cliente (clicod integer, clicnpjcpf text, clirazao text, clifantasia text, cliierg text, clifoneent text,
	clifaxent text, clirua text, clibairro text, cliuf text, climuncod integer, climun text, cliloccod integer, clilocdes text,
	clilatitude numeric, clilongitude numeric, clilimcred numeric, clilimdisp numeric, clicep text, cliemail text,
	clisimplesnacional text, clicalculast text, clitccod integer, clipermitetvbo text, cliracod integer, clirades varchar(100),
	clipontoreferencia varchar(40), cliobs text, cli_plano_pagamento integer, clibloq text, clibloqobs text, clicob text,
	clipzmax integer, clirank text, clidsv integer, cligrupo1cod integer, clicontricms text, clipercaum numeric,
	clircasupparcod integer, cliredecod integer, cli_uc_data text, cli_uc_valor numeric, cli_uc_dias integer);
insert into cliente values (1, '11222333000181', 'Mercado Bom Preco Ltda', 'Bom Preco', '110042490114', '1132221111',
	'', 'Rua Augusta, 500', 'Consolacao', 'SP', 3550308, 'Sao Paulo', 1, 'Sao Paulo - Centro',
	-23.5505, -46.6333, 10000, 8000, '01305000', 'compras@bompreco.com.br',
	'N', 'S', 1, 'S', 1, 'Supermercado', 'Perto do metro', '', 2, 'N', '', 'Boleto',
	60, 'A', 10, 1, 'S', 0, 0, 0, '2024-05-02', 1530.50, 12);
insert into cliente values (2, '44555666000181', 'Padaria Pao Quente ME', 'Pao Quente', '12345679', '2133334444',
	'', 'Rua Uranos, 120', 'Ramos', 'RJ', 3304557, 'Rio de Janeiro', 3, 'Rio de Janeiro - Zona Norte',
	-22.8450, -43.2500, 5000, 1200, '21060000', 'padaria@paoquente.com.br',
	'S', 'S', 1, 'N', 2, 'Padaria', '', '', 1, 'N', '', 'Dinheiro',
	30, 'B', 20, 1, 'S', 2.5, 0, 0, '2024-04-20', 420.00, 24);
insert into cliente values (3, '52998224725', 'Jose da Silva', 'Mercearia do Ze', 'ISENTO', '1934445555',
	'', 'Rua Barao de Jaguara, 10', 'Centro', 'SP', 3509502, 'Campinas', 2, 'Campinas',
	-22.9056, -47.0608, 2000, 0, '13015000', '',
	'N', 'N', 1, 'N', 3, 'Mercearia', '', 'Cliente com titulos em atraso', 1, 'S', 'Bloqueado por inadimplencia', 'Dinheiro',
	0, 'C', 45, 1, 'N', 0, 0, 0, '2024-02-10', 95.90, 94);
insert into cliente values (4, '77888999000181', 'Supermercado Central SA', 'Central', '110042490114', '1135556666',
	'', 'Av. Paulista, 1000', 'Bela Vista', 'SP', 3550308, 'Sao Paulo', 1, 'Sao Paulo - Centro',
	-23.5614, -46.6559, 50000, 45000, '01310100', 'central@central.com.br',
	'N', 'S', 1, 'S', 1, 'Supermercado', '', '', 2, 'N', '', 'Boleto',
	60, 'A', 7, 2, 'S', 0, 0, 0, '2024-05-03', 8800.00, 11);

create table cliloc (clilocclicod integer, clilocfilcod integer, cliloclpcod integer);
insert into cliloc values (1, 1, 1);
insert into cliloc values (1, 2, 1);
insert into cliloc values (2, 1, 1);
insert into cliloc values (2, 2, 1);
insert into cliloc values (3, 1, 2);
insert into cliloc values (4, 1, 1);

create table cliend (cliendcod integer, cliendclicod integer, cliendrua text, cliendbai text, cliendmun text, cliendcep text);
insert into cliend values (1, 1, 'Rua Augusta, 500 - Doca 2', 'Consolacao', 'Sao Paulo', '01305000');
insert into cliend values (2, 1, 'Rua Frei Caneca, 80', 'Consolacao', 'Sao Paulo', '01307000');
insert into cliend values (3, 2, 'Rua Uranos, 120', 'Ramos', 'Rio de Janeiro', '21060000');

create table lp (lpcod integer, lpdes text, lpprincipal text);
insert into lp values (1, 'Livro Principal', 'S');
insert into lp values (2, 'Livro Atacado', 'N');

create table plpg (plpgcod integer, plpgdes text, plpgpzmed integer, plpgcolpr integer, plpgnegociado text, especial text);
insert into plpg values (1, 'A Vista', 0, 1, 'N', 'N');
insert into plpg values (2, '30/60 dias', 45, 2, 'N', 'N');
insert into plpg values (3, 'Negociado', 30, 3, 'S', 'S');

-- planos por cliente (mesmas colunas de plpg + o cliente)
create table cliplpg (cliplpgclicod integer, plpgcod integer, plpgdes text, plpgpzmed integer, plpgcolpr integer,
	plpgnegociado text, especial text, cliplpgnegociado text);
insert into cliplpg values (1, 1, 'A Vista', 0, 1, 'N', 'N', 'N');
insert into cliplpg values (1, 2, '30/60 dias', 45, 2, 'N', 'N', 'N');
insert into cliplpg values (1, 3, 'Negociado', 30, 3, 'S', 'S', 'S');
insert into cliplpg values (2, 1, 'A Vista', 0, 1, 'N', 'N', 'N');
insert into cliplpg values (3, 1, 'A Vista', 0, 1, 'N', 'N', 'N');
insert into cliplpg values (4, 1, 'A Vista', 0, 1, 'N', 'N', 'N');
insert into cliplpg values (4, 2, '30/60 dias', 45, 2, 'N', 'N', 'N');

create table cob (cobcod integer, cobdes text, cobtipo text, cobclicod integer, cobpadrao text, cobpzmediomin integer, cobpzmediomax integer);
insert into cob values (1, 'Boleto Bancario', 'BOL', 1, 'S', 0, 60);
insert into cob values (2, 'Dinheiro', 'DIN', 1, 'N', 0, 0);
insert into cob values (2, 'Dinheiro', 'DIN', 2, 'S', 0, 0);
insert into cob values (2, 'Dinheiro', 'DIN', 3, 'S', 0, 0);
insert into cob values (1, 'Boleto Bancario', 'BOL', 4, 'S', 0, 60);

create table tv (tvcod integer, tvdes text, tvpadrao text, tvtipo text);
insert into tv values (1, 'Venda', 'S', 'V');
insert into tv values (2, 'Bonificacao', 'N', 'B');
insert into tv values (3, 'Troca', 'N', 'T');

create table progrupo1 (grupo1cod integer, grupo1des text, grupo1nome text);
insert into progrupo1 values (1, 'Alimentos', 'Alimentos');
insert into progrupo1 values (2, 'Limpeza', 'Limpeza');

create table progrupo2 (grupo2cod integer, grupo2des text, grupo2nome text);
insert into progrupo2 values (1, 'Mercearia', 'Mercearia');
insert into progrupo2 values (2, 'Oleos', 'Oleos');
insert into progrupo2 values (3, 'Detergentes', 'Detergentes');

create table cores (corcod integer, corrgb text);
insert into cores values (1, '#2E7D32');
insert into cores values (2, '#C62828');

create table procor (procorcod integer, procorcorcod integer);
insert into procor values (1, 1);
insert into procor values (2, 2);

create table produto (procod integer, prounico text, prodes text, promarca text, proemb text, proembunid text, proembcod integer,
	proembmast integer, proembmastunid text, promaster integer, prodivunit integer, proncm text, procodbar text, prosta text,
	proest numeric, proref text, progrupocod integer, progrupo1cod integer, progrupo2cod integer, proprocorcod integer,
	prodeppcod integer, prosecpcod integer, procatcod integer, proscatcod integer, pro_dtultvenda text, procombo text,
	proarqfoto text, proprincipalcod integer);
insert into produto values (1001, '1001', 'Arroz Tipo 1 5kg', 'Tio Joao', 'FD 6X5KG', 'UN', 1, 6, 'FD', 6, 1, '10063021', '7891234560011', 'A',
	120, 'ARZ5', 1, 1, 1, 1, 1, 1, 1, 1, '2024-05-02', 'N', '/albelix/imagens/1001.png', 1001);
insert into produto values (1002, '1002', 'Feijao Carioca 1kg', 'Camil', 'FD 10X1KG', 'UN', 1, 10, 'FD', 10, 1, '07133319', '7891234560028', 'A',
	80, 'FJC1', 1, 1, 1, 1, 1, 1, 1, 1, '2024-04-28', 'N', '/albelix/imagens/1002.png', 1002);
insert into produto values (1003, '1003', 'Oleo de Soja 900ml', 'Soya', 'CX 20X900ML', 'UN', 1, 20, 'CX', 20, 1, '15079011', '7891234560035', 'A',
	5, 'OLS9', 1, 1, 2, 2, 1, 2, 1, 2, '2024-03-15', 'N', '/albelix/imagens/1003.png', 1003);
insert into produto values (1004, '1004', 'Detergente Neutro 500ml', 'Limpol', 'CX 24X500ML', 'UN', 1, 24, 'CX', 24, 1, '34022000', '7891234560042', 'A',
	300, 'DTN5', 2, 2, 3, 1, 2, 3, 2, 3, '2024-05-01', 'N', '/albelix/imagens/1004.png', 1004);

create table preco (precoprocod integer, precolpcod integer, precoc1 numeric, precoc2 numeric, precoc3 numeric, precoc4 numeric,
	precoc5 numeric, precoc6 numeric, precoc7 numeric, precoc8 numeric, precoc9 numeric, precodesc numeric, precoaum numeric,
	precopercmajcpf numeric, precostperc numeric, precodescfob numeric, precovlipi numeric, precoindicefcp numeric);
insert into preco values (1001, 1, 25.90, 26.90, 26.50, 25.90, 25.90, 25.90, 25.90, 25.90, 25.90, 5, 10, 2, 0, 1, 0, 0);
insert into preco values (1002, 1, 8.49, 8.89, 8.69, 8.49, 8.49, 8.49, 8.49, 8.49, 8.49, 5, 10, 2, 0, 1, 0, 0);
insert into preco values (1003, 1, 7.99, 8.39, 8.19, 7.99, 7.99, 7.99, 7.99, 7.99, 7.99, 3, 5, 2, 0, 1, 0, 0);
insert into preco values (1004, 1, 2.49, 2.69, 2.59, 2.49, 2.49, 2.49, 2.49, 2.49, 2.49, 10, 10, 2, 0, 1, 0, 0);
insert into preco values (1001, 2, 24.90, 25.90, 25.50, 24.90, 24.90, 24.90, 24.90, 24.90, 24.90, 5, 10, 2, 0, 1, 0, 0);
insert into preco values (1002, 2, 7.99, 8.39, 8.19, 7.99, 7.99, 7.99, 7.99, 7.99, 7.99, 5, 10, 2, 0, 1, 0, 0);
insert into preco values (1003, 2, 7.49, 7.89, 7.69, 7.49, 7.49, 7.49, 7.49, 7.49, 7.49, 3, 5, 2, 0, 1, 0, 0);
insert into preco values (1004, 2, 2.29, 2.49, 2.39, 2.29, 2.29, 2.29, 2.29, 2.29, 2.29, 10, 10, 2, 0, 1, 0, 0);

create table estoque (estprocod integer, estfilcod integer, estqtde numeric, estprocorcod integer);
insert into estoque values (1001, 1, 120, 1);
insert into estoque values (1002, 1, 80, 1);
insert into estoque values (1003, 1, 5, 2);
insert into estoque values (1004, 1, 300, 1);
insert into estoque values (1001, 2, 40, 1);
insert into estoque values (1002, 2, 0, 1);

-- ST/IPI por produto e par de UFs (origem da filial, destino do cliente)
create table stpro (stprocod integer, stprouforigem text, stproufdestino text, stproiva numeric, stproaliqst numeric,
	stprpercredbc numeric, stprpautaicms numeric, stprpautaiscmsst numeric, stpraliqipi numeric, stproaliqicms numeric);
insert into stpro values (1001, 'SP', 'SP', 0, 0, 0, 0, 0, 0, 7);
insert into stpro values (1002, 'SP', 'SP', 0, 0, 0, 0, 0, 0, 7);
insert into stpro values (1003, 'SP', 'SP', 30, 8.5, 0, 0, 0, 0, 18);
insert into stpro values (1004, 'SP', 'SP', 40, 12, 0, 0, 0, 5, 18);
insert into stpro values (1001, 'SP', 'RJ', 0, 0, 0, 0, 0, 0, 12);
insert into stpro values (1002, 'SP', 'RJ', 0, 0, 0, 0, 0, 0, 12);
insert into stpro values (1003, 'SP', 'RJ', 35, 9, 0, 0, 0, 0, 12);
insert into stpro values (1004, 'SP', 'RJ', 45, 13, 0, 0, 0, 5, 12);
insert into stpro values (1001, 'RJ', 'RJ', 0, 0, 0, 0, 0, 0, 20);
insert into stpro values (1002, 'RJ', 'RJ', 0, 0, 0, 0, 0, 0, 20);
insert into stpro values (1003, 'RJ', 'RJ', 30, 8.5, 0, 0, 0, 0, 20);
insert into stpro values (1004, 'RJ', 'RJ', 40, 12, 0, 0, 0, 5, 20);

create table RPROMIX (promix_cod integer, promix_des text, promix_dtultvenda text, promix_qtde numeric, promix_vlr numeric);
insert into RPROMIX values (1001, 'Arroz Tipo 1 5kg', '2024-05-02 10:15:00', 12, 310.80);
insert into RPROMIX values (1004, 'Detergente Neutro 500ml', '2024-04-15 16:40:00', 48, 119.52);

create table promocao (promid integer, promcod integer, promvalor numeric, promtipovalor text, prompermitedeb text,
	promempparcod integer, promproprincipalcod integer, promlivrocod integer, promloccod integer, promcliredecod integer,
	promsupparcod integer, promrcaparcod integer, promracod integer, promcliparcod integer, promppate text, prompzmed integer,
	promplpgcod integer, promtccod integer, promdeppcod integer, promsecpcod integer, promcatcod integer, promscatcod integer,
	promprocod integer);
insert into promocao values (1, 501, 10, 'A', 'N', 0, 0, 0, 0, 0, 0, 0, 0, 0, 'N', 0, 0, 0, 0, 0, 0, 0, 1002);

create table descqtde (descqtde_cod integer, descqtde_pro integer, descqtde_loc integer, descqtde_emp integer, descqtde_pl integer,
	descqtde_lp integer, descqtde_pzmed integer, descqtde_qtde numeric, descqtde_qtate numeric, descqtde_desc numeric);
insert into descqtde values (1, 1001, 0, 0, 0, 1, 60, 10, 49, 2);
insert into descqtde values (2, 1001, 0, 0, 0, 1, 60, 50, 9999, 4);

create table conf_restricao (cr_rcacod integer, cr_filialcod integer, cr_marcacod integer, cr_secpcod integer);
insert into conf_restricao values (20, 2, 0, 0);

create table brinde (brindecod integer, brindedes text, brindedtini text, brindedtfim text);
insert into brinde values (1, 'Compre 10 Arroz e ganhe 1 Detergente', '2024-01-01', '2030-12-31');

create table brindecomp (brindecompbrindecod integer, brindecompprocod integer, brindecompprodes text, brindecompproemb text,
	brindecomppround text, brindecompqt numeric);
insert into brindecomp values (1, 1001, 'Arroz Tipo 1 5kg', 'FD 6X5KG', 'UN', 10);

create table brindepremio (brindepremiobrindecod integer, brindepremioprocod integer, brindepremioprodes text,
	brindepremioproemb text, brindepremiopround text, brindepremioqt numeric);
insert into brindepremio values (1, 1004, 'Detergente Neutro 500ml', 'CX 24X500ML', 'UN', 1);

-- combos: uma linha por item (tipopro C = componente, B = brinde)
create table combo2 (combocod integer, combodes text, combodtini text, combodtfim text, combosistematica text,
	comboitemcod integer, comboitemdes text, comboitemmarca text, comboitemembalagem text, comboitemunidade text,
	comboitemvlmin numeric, comboitemvlmax numeric, comboitemqtde integer, comboitemvalor numeric, comboitempercst numeric,
	tipopro text);
insert into combo2 values (1, 'Cesta Basica', '2024-01-01', '2030-12-31', 'Leve arroz e feijao com preco especial',
	1001, 'Arroz Tipo 1 5kg', 'Tio Joao', 'FD 6X5KG', 'UN', 23.00, 25.90, 2, 24.50, 0, 'C');
insert into combo2 values (1, 'Cesta Basica', '2024-01-01', '2030-12-31', 'Leve arroz e feijao com preco especial',
	1002, 'Feijao Carioca 1kg', 'Camil', 'FD 10X1KG', 'UN', 7.50, 8.49, 2, 8.00, 0, 'C');
insert into combo2 values (1, 'Cesta Basica', '2024-01-01', '2030-12-31', 'Leve arroz e feijao com preco especial',
	1004, 'Detergente Neutro 500ml', 'Limpol', 'CX 24X500ML', 'UN', 0, 0, 1, 0, 0, 'B');

create table combo (combocod integer, comboprocod integer, comboqtde integer);
insert into combo values (1, 1001, 2);
insert into combo values (1, 1002, 2);

create table motnv (motnvcod integer, motnvnome text);
insert into motnv values (1, 'Cliente com estoque');
insert into motnv values (2, 'Comprador ausente');
insert into motnv values (3, 'Preco alto');

create table dest (destcod integer, destnome text);
insert into dest values (1, 'Supervisor de Vendas');
insert into dest values (2, 'Departamento Financeiro');

create table mens_ent (mensdtlanc text, menstitulo text, menstexto text);
insert into mens_ent values ('2024-05-02 08:30:00', 'Campanha de maio', 'Oleo de soja com 10% de desconto ate o fim do mes.');

create table cliped (clipedcod integer, clipedclicod integer, clipedclides text, clipedfilcod integer, clipedfildes text,
	clipedtvcod integer, clipedplpgcod integer, clipedplpgdes text, clipedcobcod integer, clipedcobdes text, clipedcobtipo text,
	clipedindice numeric, clipeddtlan text, clipedvl numeric);
insert into cliped values (9001, 1, 'Mercado Bom Preco Ltda', 1, 'Matriz', 1, 2, '30/60 dias', 1, 'Boleto Bancario', 'BOL', 1, '2024-05-02 10:15:00', 1530.50);
insert into cliped values (9002, 2, 'Padaria Pao Quente ME', 1, 'Matriz', 1, 1, 'A Vista', 2, 'Dinheiro', 'DIN', 1, '2024-04-20 14:00:00', 420.00);

create table clipedi (clipedipedcod integer, clipediprocod integer, clipediprodes text, clipediqt numeric, clipedivl numeric,
	clipedivltab numeric, clipedipercdesc numeric);
insert into clipedi values (9001, 1001, 'Arroz Tipo 1 5kg', 50, 26.90, 26.90, 0);
insert into clipedi values (9001, 1004, 'Detergente Neutro 500ml', 75, 2.47, 2.69, 8.2);
insert into clipedi values (9002, 1002, 'Feijao Carioca 1kg', 50, 8.40, 8.49, 1.06);

create table pedinfo (pinfo_pedcod integer, pinfo_rcacod integer, pinfo_pedclicnpj text, pinfo_peddtlan text, pinfo_status text, pinfo_corcod integer);
insert into pedinfo values (9001, 10, '11222333000181', '2024-05-02 10:15:00', 'Faturado', 1);

create table extrato (extclicod integer, extdup text, extparc text, extcob text, extvl numeric, extdtemi text, extcarreg text,
	extdtvenc text, extdiasatraso integer, extvljuros numeric, extvlfinal numeric, extbanco text, extag text, extcc text,
	extnumcheq text, extemit text);
insert into extrato values (1, '45120', '1', 'BOL', 765.25, '02/05/2024', '', '01/06/2024', 0, 0, 765.25, '', '', '', '', '');
insert into extrato values (1, '45120', '2', 'BOL', 765.25, '02/05/2024', '', '01/07/2024', 0, 0, 765.25, '', '', '', '', '');
insert into extrato values (3, '44001', '1', 'DIN', 95.90, '10/02/2024', '', '10/03/2024', 60, 5.75, 101.65, '', '', '', '', '');

create table rfatcli (rfatcli_clicod integer, rfatcli_mes_ext text, rfatcli_ano integer, rfatcli_mes integer, rfatcli_vl numeric, rfatcli_qtped integer);
insert into rfatcli values (1, 'Abril', 2024, 4, 3200.00, 2);
insert into rfatcli values (1, 'Maio', 2024, 5, 1530.50, 1);
insert into rfatcli values (2, 'Abril', 2024, 4, 420.00, 1);

create table confrel (confrelid integer, confreldes text, confreldet text, confrelsit text);
insert into confrel values (1, 'Debito e Credito', 'Flex do RCA', 'S');
insert into confrel values (2, 'Resumo de Vendas', 'Vendas por dia e por mes', 'S');
insert into confrel values (3, 'Desempenho de Vendas', 'Vendas x meta', 'S');
insert into confrel values (4, 'Pedidos', 'Pedidos por dia', 'S');
insert into confrel values (5, 'Inadimplencia', 'Clientes com titulos vencidos', 'S');
insert into confrel values (6, 'Comissoes', 'Comissao do periodo', 'S');
insert into confrel values (7, 'Clientes sem Venda', 'Clientes sem compra', 'S');
insert into confrel values (8, 'Produtos Positivados', 'Mix positivado', 'S');
insert into confrel values (9, 'Devolucoes', 'Devolucoes do periodo', 'S');
insert into confrel values (10, 'Brindes', 'Brindes vigentes', 'S');
insert into confrel values (11, 'Entregas', 'Entregas em rota', 'S');

create table rcom (rcom_periodo text, rcom_vlfat numeric, rcom_vldevol numeric, rcom_vlliq numeric, rcom_vlcom numeric,
	rcom_perccom numeric, rcom_vlestorno numeric, rcom_vlvale numeric, rcom_vlcomliq numeric, rcom_perccomliq numeric);
insert into rcom values ('01/05/2024 a 31/05/2024', 25000.00, 500.00, 24500.00, 735.00, 3, 20.00, 50.00, 665.00, 2.71);

create table rdesven (rdesven_dia text, rdesven_ven numeric, rdesven_meta numeric, rdesven_tot_ven numeric, rdesven_tot_meta numeric,
	rdesven_tot_acumulado numeric, rdesven_tot_proj numeric, rdesven_periodo text, rdesven_tot_dif numeric,
	rdesven_tot_qtde_cli integer, rdesven_tot_qtde_cli_posi integer, rdesven_tot_perc_cli_posi numeric,
	rdesven_tot_qtde_cli_cad integer, rdesven_tot_perc_cli_cad numeric, rdesven_tot_meta_mix integer,
	rdesven_tot_qtde_mix integer, rdesven_tot_perc_mix numeric);
insert into rdesven values ('2024-05-02', 1530.50, 1200.00, 2450.50, 30000.00, 2450.50, 35000.00, '01/05/2024 a 31/05/2024', -27549.50,
	4, 2, 50, 1, 25, 40, 12, 30);
insert into rdesven values ('2024-05-03', 920.00, 1200.00, 2450.50, 30000.00, 2450.50, 35000.00, '01/05/2024 a 31/05/2024', -27549.50,
	4, 2, 50, 1, 25, 40, 12, 30);

create table rdevol (rdevol_periodo text, rdevol_dev_clicod integer, rdevol_dev_clides text, rdevol_dev_dt text, rdevol_dev_num text,
	rdevol_dev_serie text, rdevol_dev_valor numeric, rdevol_dev_motiv text, rdevol_ven_num text, rdevol_ven_serie text,
	rdevol_ven_dt text, rdevol_ven_valor numeric);
insert into rdevol values ('01/05/2024 a 31/05/2024', 1, 'Mercado Bom Preco Ltda', '2024-05-03', '771', '1', 53.80, 'Avaria', '45120', '1', '2024-05-02', 1530.50);

create table rfat (rfat_dt text, rfat_vl numeric, rfat_qt_ped integer, rfat_qt_cli integer);
insert into rfat values ('2024-05-02', 1530.50, 1, 1);
insert into rfat values ('2024-05-03', 920.00, 2, 2);

create table rped (rped_dt text, rped_vl numeric, rped_qt_ped integer, rped_qt_cli integer);
insert into rped values ('2024-05-02', 1610.00, 2, 1);
insert into rped values ('2024-05-03', 980.00, 2, 2);

create table rflex (periodo text, fat_vldebcred numeric, ped_vldebcred numeric, dev_vldebcred numeric, vldebcred numeric,
	vllimite numeric, vlsaldo numeric, fat_percdebcred numeric, ped_percdebcred numeric, dev_percdebcred numeric,
	percdebcred numeric, pvpercdif numeric, nfpercdif numeric, percsaldo numeric);
insert into rflex values ('01/05/2024 a 31/05/2024', 120.00, -35.50, 0, 84.50, 500.00, 584.50, 0.48, -0.14, 0, 0.34, 1.2, 0.8, 116.9);

create table rflexi (rflexi_dt text, rflexi_diff numeric, rflexi_vlr numeric, rflexi_ven numeric, rflexi_tab numeric);
insert into rflexi values ('2024-05-02', 120.00, 1530.50, 1530.50, 1410.50);
insert into rflexi values ('2024-05-03', -35.50, 920.00, 920.00, 955.50);

create table rinad (rinad_clicod integer, rinad_clides text, rinad_clifan text, rinad_valor numeric, rinad_maxatr integer,
	rinad_qttit integer, rinad_maxvenc text);
insert into rinad values (3, 'Jose da Silva', 'Mercearia do Ze', 101.65, 60, 1, '2024-03-10');

create table rinad_item (rinad_item_clicod integer, rinad_item_valor numeric, rinad_item_notafiscal text, rinad_item_cob text, rinad_item_venc text);
insert into rinad_item values (3, 101.65, '44001', 'DIN', '2024-03-10');

create table resvendia (resvendia_dia text, resvendia_vl numeric, resvendia_qtped integer, resvendia_qtcli integer);
insert into resvendia values ('2024-05-02', 1530.50, 1, 1);
insert into resvendia values ('2024-05-03', 920.00, 2, 2);

create table resvenmes (resvenmes_mes text, resvenmes_vl numeric, resvenmes_qtped integer, resvenmes_qtcli integer);
insert into resvenmes values ('2024-04', 3620.00, 3, 2);
insert into resvenmes values ('2024-05', 2450.50, 3, 3);

create table rentrega (carnum text, nfnum text, datasaidaveiculo text, destino text, clicod integer, clides text, motdes text, motfone text);
insert into rentrega values ('ABC1D23', '45120', '2024-05-03', 'Sao Paulo', 1, 'Mercado Bom Preco Ltda', 'Joao Motorista', '11988887777');

-- ===================== area historico (combos e brindes do pedido) =====================
-- combo 2: componentes sem preco (a regra do combo recusa: valor do combo zero);
-- combo 3: um componente sem preco ao lado de um com preco (a regra do item recusa).
insert into combo2 values (2, 'Combo sem preco', '2024-01-01', '2030-12-31', '',
	1003, 'Oleo de Soja 900ml', 'Soya', 'CX 20X900ML', 'UN', 0, 0, 1, 0, 0, 'C');
insert into combo2 values (3, 'Combo Limpeza', '2024-01-01', '2030-12-31', '',
	1004, 'Detergente Neutro 500ml', 'Limpol', 'CX 24X500ML', 'UN', 2.00, 2.49, 6, 2.30, 0, 'C');
insert into combo2 values (3, 'Combo Limpeza', '2024-01-01', '2030-12-31', '',
	1003, 'Oleo de Soja 900ml', 'Soya', 'CX 20X900ML', 'UN', 0, 0, 1, 0, 0, 'C');
-- brinde 2: promocao encerrada do feijao (nao e oferecida).
insert into brinde values (2, 'Feijao com desconto (encerrada)', '2020-01-01', '2020-12-31');
insert into brindecomp values (2, 1002, 'Feijao Carioca 1kg', 'FD 10X1KG', 'UN', 5);
insert into brindepremio values (2, 1004, 'Detergente Neutro 500ml', 'CX 24X500ML', 'UN', 1);

-- ===================== area catalogo e relatorios =====================
-- RCAs 30 e 40: mesma conf do RCA 10 com os outros layouts do catalogo (1 CIF/FOB, 2 sem preco).
insert into srv_rca values (30, 'Paulo Catalogo CIF FOB', 'senha30');
insert into srv_rca values (40, 'Rita Catalogo Sem Preco', 'senha40');
insert into srv_carteira values (30, 1);
insert into srv_carteira values (40, 1);
insert into conf select * from conf where confrcacod = 10;
update conf set confrcacod = 30, confrcanome = 'Paulo Catalogo CIF FOB', conflayoutcatalogo = 1 where rowid = last_insert_rowid();
insert into conf select * from conf where confrcacod = 10;
update conf set confrcacod = 40, confrcanome = 'Rita Catalogo Sem Preco', conflayoutcatalogo = 2 where rowid = last_insert_rowid();
-- Resumo de vendas do mes corrente (a tela mostra so o mes atual e os dois anteriores).
insert into resvendia values (date('now', 'localtime', 'start of month'), 700.00, 2, 2);
insert into resvendia values (date('now', 'localtime', 'start of month', '+1 day'), 350.25, 1, 1);
insert into resvenmes values (strftime('%Y-%m', 'now', 'localtime'), 1050.25, 3, 3);

-- ===================== area pedidos (cabecalho e itens do pedido) =====================
-- tvtipo com as siglas que o app le (TipoDoTipoVenda: VE venda, BO bonificacao, TR troca)
update tv set tvtipo = 'VE' where tvcod = 1;
update tv set tvtipo = 'BO' where tvcod = 2;
update tv set tvtipo = 'TR' where tvcod = 3;
-- descricao de cada cor (legenda de cores dos produtos)
alter table cores add column cordes text;
update cores set cordes = 'Estoque normal' where corcod = 1;
update cores set cordes = 'Estoque baixo' where corcod = 2;

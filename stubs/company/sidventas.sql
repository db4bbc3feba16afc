-- Stand-in for the company's data: the sidventas.db it sends to a point of sale, schema and sample rows.
-- Dates are epoch seconds, written relative to now so that the promotions, balances and documents
-- keep their meaning on any day: N = CAST(strftime('%s','now') AS INTEGER), a day is 86400.
-- Company Distribuidora del Sur, zone 4 "Zona Norte", seller 12 Carlos Gomez, point of sale 3, caja 15.

-- Schema version 11 (dbutils._getdbversion), lowest app versionCode 1, app version stamped by main.
CREATE TABLE DBVersion (UniqueID INTEGER PRIMARY KEY, Version INTEGER NOT NULL, AppMinVersion INTEGER NOT NULL, AppVersion INTEGER NOT NULL);
INSERT INTO DBVersion VALUES (1, 11, 1, 0);

-- Row 1: the company and this point of sale; row 2: the name, gross-income number and activity start
-- printed on documents.
CREATE TABLE EmpresaDatos (UniqueID INTEGER PRIMARY KEY, cui_emp TEXT, Nom_Emp TEXT, dir_emp TEXT, tel_emp TEXT, sit_emp INTEGER,
  zonorg TEXT, nzoorg TEXT, nveorg TEXT, venorg INTEGER, pvtorg INTEGER, npvorg TEXT, ClaveAdmin TEXT, tiporg INTEGER,
  TipLstCli INTEGER, ControlStock INTEGER, fechaOrgT INTEGER, StockDecimal INTEGER, AuxLng INTEGER, AuxLng3 INTEGER);
INSERT INTO EmpresaDatos VALUES (1, '30-71234567-9', 'DISTRIBUIDORA DEL SUR', 'Av. San Martin 1450 - Rosario', '0341-4412233', 1,
  '4', 'Zona Norte', 'Carlos Gomez', 12, 3, 'Preventa Norte', 'SUR2468', 1, 0, 1, CAST(strftime('%s','now') AS INTEGER) - 30*86400, 1, 0, 1);
INSERT INTO EmpresaDatos (UniqueID, cui_emp, Nom_Emp, tel_emp) VALUES (2, '921-765432-1', 'DISTRIBUIDORA DEL SUR S.A.', '01/03/2009');

CREATE TABLE EmpDtFactura (UniqueID INTEGER PRIMARY KEY, facUniqueUlt INTEGER, pvOrgT INTEGER, fAOrgT INTEGER, fBOrgT INTEGER, fcOrgT INTEGER,
  intOrgT INTEGER, remOrgT INTEGER, PreveOrgT INTEGER, ReciboOrgT INTEGER, CajaOrgT INTEGER, Category INTEGER, VariosTipo INTEGER,
  AuxLng INTEGER, AuxLng2 INTEGER, AuxLng3 INTEGER);
-- AuxLng3: the documents below were already sent, so nothing is pending.
INSERT INTO EmpDtFactura VALUES (1, 110, 3, 1520, 3410, 0, 0, 0, 812, 233, 15, 0, 1, 0, 0, 102);

CREATE TABLE Localidad (UniqueID INTEGER PRIMARY KEY, desloca TEXT, Category INTEGER);
INSERT INTO Localidad VALUES (1, 'ROSARIO CENTRO', 1);
INSERT INTO Localidad VALUES (2, 'FUNES', 0);
INSERT INTO Localidad VALUES (3, 'GRANADERO BAIGORRIA', 0);

CREATE TABLE ClienteCategoria (UniqueID INTEGER PRIMARY KEY, Detalle TEXT, DetaCod TEXT, Category INTEGER);
INSERT INTO ClienteCategoria VALUES (1, 'Autoservicio', 'AUT', 2);
INSERT INTO ClienteCategoria VALUES (2, 'Almacen Tradicional', 'TRA', 5);
INSERT INTO ClienteCategoria VALUES (3, 'Kiosco', 'KIO', 6);
INSERT INTO ClienteCategoria VALUES (4, 'Maxikiosco', 'MAX', 7);
INSERT INTO ClienteCategoria VALUES (5, 'Otros', 'OTR', 10);

CREATE TABLE SitIVA (UniqueID INTEGER PRIMARY KEY, des_sitiva TEXT, dletra_sitiva TEXT);
INSERT INTO SitIVA VALUES (1, 'Responsable Inscripto', 'RI');
INSERT INTO SitIVA VALUES (2, 'Monotributo', 'MT');
INSERT INTO SitIVA VALUES (3, 'Consumidor Final', 'CF');
INSERT INTO SitIVA VALUES (4, 'Exento', 'EX');

-- Price lists: Mostrar >0 shown, >90 the default one; Category 10 not used for promotion discounts.
CREATE TABLE Lista (UniqueID INTEGER PRIMARY KEY, DesLista TEXT, Mostrar INTEGER, Category INTEGER);
INSERT INTO Lista VALUES (1, 'Lista 1 Mayorista', 1, 0);
INSERT INTO Lista VALUES (2, 'Lista 2 Supermercados', 1, 0);
INSERT INTO Lista VALUES (3, 'Lista 3 General', 99, 0);
INSERT INTO Lista VALUES (4, 'Lista 4 Kioscos', 1, 0);
INSERT INTO Lista VALUES (5, 'Lista 5 Especial', 0, 10);

-- No-sale reasons.
CREATE TABLE Motivos (UniqueID INTEGER PRIMARY KEY, Desc TEXT);
INSERT INTO Motivos VALUES (1, 'Cerrado');
INSERT INTO Motivos VALUES (2, 'Tiene stock');
INSERT INTO Motivos VALUES (3, 'Sin dinero');
INSERT INTO Motivos VALUES (4, 'Volver otro dia');

CREATE TABLE Banco (UniqueID INTEGER PRIMARY KEY, Nmb TEXT);
INSERT INTO Banco VALUES (1, 'Banco Nacion');
INSERT INTO Banco VALUES (2, 'Banco de Santa Fe');
INSERT INTO Banco VALUES (3, 'Banco Galicia');

-- Customers (the company's codes; the app gives new ones codes from 1000001). Category 1 = to audit.
CREATE TABLE Clientes (UniqueID INTEGER PRIMARY KEY, NomClie TEXT, DocClie TEXT, sitClie INTEGER, listaClie INTEGER, CUIclie TEXT,
  LocNroClie INTEGER, CategClie INTEGER, TelClie TEXT, maiclie TEXT, Category INTEGER, CredVarios INTEGER, DiasVarios INTEGER,
  AuxByte1 INTEGER, AuxByte2 INTEGER, DescVar REAL, auxint1 INTEGER, Impuestos INTEGER);
INSERT INTO Clientes VALUES (101, 'ALMACEN DON JOSE', 'BELGRANO 234', 1, 3, '20-12345678-6', 1, 2, '0341-4551020', 'donjose@example.com', 0, 50000, 15, 0, 0, 0, 0, 0);
INSERT INTO Clientes VALUES (102, 'KIOSCO EL SOL', 'CORDOBA 1120', 3, 4, '', 1, 3, '0341-4223344', NULL, 0, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO Clientes VALUES (103, 'SUPERMERCADO LA ECONOMIA', 'HIPOLITO YRIGOYEN 850', 1, 2, '30-70987654-3', 2, 1, '0341-4934455', 'compras@laeconomia.example.com', 0, 200000, 30, 0, 0, 5, 0, 0);
INSERT INTO Clientes VALUES (104, 'DESPENSA MARTA', 'SAN LORENZO 45', 2, 3, '27-23456789-4', 2, 2, '0341-4935566', NULL, 0, 20000, 7, 0, 0, 0, 0, 0);
INSERT INTO Clientes VALUES (105, 'MAXIKIOSCO 24 HS', 'MITRE 1500', 3, 4, '', 3, 4, NULL, NULL, 0, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO Clientes VALUES (106, 'AUTOSERVICIO LOS ANDES', 'SARMIENTO 780', 1, 1, '30-71555666-2', 3, 1, '0341-4710099', NULL, 0, 150000, 21, 0, 0, 0, 0, 2);
INSERT INTO Clientes VALUES (107, 'PANADERIA LA ESPIGA', 'URQUIZA 310', 2, 3, '20-30111222-7', 1, 5, NULL, NULL, 0, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO Clientes VALUES (108, 'BAR EL PUERTO', 'AV. BELGRANO 2020', 3, 3, '', 2, 5, NULL, NULL, 0, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO Clientes VALUES (109, 'ROTISERIA DONA ROSA', 'ESPANA 66', 2, NULL, '27-33444555-1', 3, 2, NULL, NULL, 0, 10000, 7, 0, 0, 0, 0, 0);
INSERT INTO Clientes VALUES (110, 'ALMACEN SAN CAYETANO', 'RIOJA 901', 1, 3, '20-28999888-5', 1, 2, '0341-4401122', NULL, 1, 30000, 15, 0, 0, 0, 0, 0);

-- The route: Dia 1 (Sunday) to 7 (Saturday) as DateTime.GetDayOfWeek, 0 = any day; Vis_rp 0 = to visit.
CREATE TABLE Recorrido (UniqueID INTEGER PRIMARY KEY, Cli_rp INTEGER, Dia INTEGER, Vis_rp INTEGER, Ord_rp INTEGER, Fch_RP INTEGER, Lat_RP REAL, Lon_RP REAL);
INSERT INTO Recorrido VALUES (1, 101, 1, 0, 1, 0, 0, 0);
INSERT INTO Recorrido VALUES (2, 102, 1, 0, 2, 0, 0, 0);
INSERT INTO Recorrido VALUES (3, 103, 2, 0, 1, 0, 0, 0);
INSERT INTO Recorrido VALUES (4, 104, 2, 0, 2, 0, 0, 0);
INSERT INTO Recorrido VALUES (5, 105, 3, 0, 1, 0, 0, 0);
INSERT INTO Recorrido VALUES (6, 106, 3, 0, 2, 0, 0, 0);
INSERT INTO Recorrido VALUES (7, 101, 4, 0, 1, 0, 0, 0);
INSERT INTO Recorrido VALUES (8, 107, 4, 0, 2, 0, 0, 0);
INSERT INTO Recorrido VALUES (9, 102, 5, 0, 1, 0, 0, 0);
INSERT INTO Recorrido VALUES (10, 108, 5, 0, 2, 0, 0, 0);
INSERT INTO Recorrido VALUES (11, 103, 6, 0, 1, 0, 0, 0);
INSERT INTO Recorrido VALUES (12, 105, 6, 0, 2, 0, 0, 0);
INSERT INTO Recorrido VALUES (13, 104, 7, 0, 1, 0, 0, 0);
INSERT INTO Recorrido VALUES (14, 106, 7, 0, 2, 0, 0, 0);
INSERT INTO Recorrido VALUES (15, 109, 0, 0, 3, 0, 0, 0);
INSERT INTO Recorrido VALUES (16, 110, 0, 0, 4, 0, 0, 0);

-- Drop size (expected purchase) per customer.
CREATE TABLE clientesdrop (UniqueID INTEGER PRIMARY KEY, Valor INTEGER);
INSERT INTO clientesdrop VALUES (101, 25000);
INSERT INTO clientesdrop VALUES (103, 80000);

-- Open documents per customer; VtoT due date, FechT issue date. 101 owes two documents not yet due,
-- 103 one overdue, 104's is paid (SaldoT 0).
CREATE TABLE ClienteSaldo (UniqueID INTEGER PRIMARY KEY, Category INTEGER, CliT INTEGER, NroT INTEGER, LetraT TEXT, PVT INTEGER, diaT INTEGER,
  TipoT INTEGER, SenT INTEGER, VtoT INTEGER, FechT INTEGER, ImpT REAL, SaldoT REAL, ImpPagado REAL, NroRecibo INTEGER);
INSERT INTO ClienteSaldo VALUES (1, 1, 101, 1490, 'A', 3, 0, 1, 0, CAST(strftime('%s','now') AS INTEGER) + 10*86400, CAST(strftime('%s','now') AS INTEGER) - 5*86400, 18500.50, 18500.50, 0, 0);
INSERT INTO ClienteSaldo VALUES (2, 1, 101, 1502, 'A', 3, 0, 1, 0, CAST(strftime('%s','now') AS INTEGER) + 20*86400, CAST(strftime('%s','now') AS INTEGER) - 2*86400, 7320.00, 4320.00, 3000, 225);
INSERT INTO ClienteSaldo VALUES (3, 1, 103, 3380, 'A', 3, 0, 1, 0, CAST(strftime('%s','now') AS INTEGER) - 12*86400, CAST(strftime('%s','now') AS INTEGER) - 42*86400, 96400.00, 96400.00, 0, 0);
INSERT INTO ClienteSaldo VALUES (4, 2, 104, 3391, 'B', 3, 0, 1, 0, CAST(strftime('%s','now') AS INTEGER) - 3*86400, CAST(strftime('%s','now') AS INTEGER) - 10*86400, 12150.00, 0, 12150.00, 230);

-- Cheques taken (Category 10 pending, 0 booked); none yet.
CREATE TABLE Cheque (UniqueID INTEGER PRIMARY KEY, Cliente INTEGER, Category INTEGER, NroChq INTEGER, AuxInt INTEGER, Importe REAL, FechaVenc INTEGER, NroFactGuia INTEGER);

CREATE TABLE Rubros (UniqueID INTEGER PRIMARY KEY, Nombre TEXT, Orden INTEGER, porcmax INTEGER);
INSERT INTO Rubros VALUES (1, 'BEBIDAS', 1, 10);
INSERT INTO Rubros VALUES (2, 'LACTEOS', 2, 5);
INSERT INTO Rubros VALUES (3, 'ALMACEN', 3, 15);
INSERT INTO Rubros VALUES (4, 'LIMPIEZA', 4, 10);

CREATE TABLE mercapvdor (provID INTEGER PRIMARY KEY, provnom TEXT);
INSERT INTO mercapvdor VALUES (1, 'BEBIDAS DEL LITORAL');
INSERT INTO mercapvdor VALUES (2, 'LACTEOS LA PRADERA');
INSERT INTO mercapvdor VALUES (3, 'ALIMENTOS PAMPA');

-- Goods: prices Lista1-5 without VAT, impprod internal tax per unit, pubprod suggested public price,
-- stkprod/stcprod stock, AuxByte2 minimum stock, StkantProd the promotion it is in (set by mdl._compruebopromos),
-- senprod 1 any document, quantity discounts Cant/Porc1-2descProd.
CREATE TABLE Mercaderia (UniqueID INTEGER PRIMARY KEY, desprod TEXT, sruprod INTEGER, provprod INTEGER, impprod REAL, senprod INTEGER,
  pubprod REAL, stkprod INTEGER, stcprod INTEGER, AuxByte2 INTEGER, StkantProd INTEGER, Lista1 REAL, Lista2 REAL, Lista3 REAL,
  Lista4 REAL, Lista5 REAL, ivaPorcProd REAL, descuento REAL, cantxPqte INTEGER, OrdCentral INTEGER, ARCOA TEXT,
  Cant1descProd INTEGER, Cant2descProd INTEGER, Porc1descProd REAL, Porc2descProd REAL, SenalBulto1 INTEGER, senactprod INTEGER);
INSERT INTO Mercaderia VALUES (1001, 'GASEOSA COLA 2.25 L', 1, 1, 95, 1, 2400, 120, 120, 12, 0, 1650, 1600, 1550, 1580, 1500, 21, 0, 6, 1, '7790000010017', 12, 24, 3, 5, 1, 0);
INSERT INTO Mercaderia VALUES (1002, 'GASEOSA LIMA 2.25 L', 1, 1, 95, 1, 2300, 80, 80, 12, 0, 1600, 1550, 1500, 1530, 1450, 21, 0, 6, 2, '7790000010024', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (1003, 'AGUA MINERAL 1.5 L', 1, 1, 0, 1, 1100, 200, 200, 24, 0, 720, 700, 680, 690, 650, 21, 0, 6, 3, '7790000010031', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (1004, 'JUGO DE NARANJA 1 L', 1, 1, 0, 1, 1500, 40, 40, 6, 3, 1020, 990, 960, 980, 930, 21, 0, 12, 4, '7790000010048', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (1005, 'SODA SIFON 2 L', 1, 1, 0, 1, 900, 60, 60, 6, 0, 560, 540, 520, 530, 500, 21, 0, 6, 5, '7790000010055', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (2001, 'LECHE ENTERA 1 L', 2, 2, 0, 1, 1250, 150, 150, 24, 0, 880, 860, 840, 850, 820, 10.5, 0, 12, 6, '7790000020016', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (2002, 'YOGUR BEBIBLE FRUTILLA 1 L', 2, 2, 0, 1, 1700, 30, 30, 6, 0, 1180, 1150, 1120, 1140, 1090, 21, 5, 12, 7, '7790000020023', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (3001, 'FIDEOS SPAGHETTI 500 G', 3, 3, 0, 1, 1050, 300, 300, 20, 0, 700, 680, 660, 670, 640, 10.5, 0, 20, 8, '7790000030015', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (3002, 'ARROZ LARGO FINO 1 KG', 3, 3, 0, 1, 1600, 90, 90, 10, 0, 1100, 1070, 1040, 1060, 1010, 10.5, 0, 10, 9, '7790000030022', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (3003, 'ACEITE DE GIRASOL 1.5 L', 3, 3, 0, 1, 3900, 0, 0, 6, 0, 2700, 2650, 2600, 2620, 2550, 21, 0, 12, 10, '7790000030039', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (4001, 'LAVANDINA 1 L', 4, 3, 0, 1, 800, 70, 70, 12, 0, 520, 500, 480, 490, 460, 21, 0, 15, 11, '7790000040014', 0, 0, 0, 0, 0, 0);
INSERT INTO Mercaderia VALUES (4002, 'DETERGENTE 750 ML', 4, 3, 0, 1, 1400, 45, 45, 12, 0, 980, 950, 920, 940, 900, 21, 0, 12, 12, '7790000040021', 0, 0, 0, 0, 0, 0);

-- Promotions: 1 for every channel (10% from 12 units, 15% from 24, plus a bonus soda), 2 only for
-- customer 101 (AUTOS3 1), 3 already over. AUTOS1 and the channel columns enable it per channel.
CREATE TABLE MercaPromo (UniqueID INTEGER PRIMARY KEY, DesPromo TEXT, FecIniPromo INTEGER, FecFinPromo INTEGER, AUTOS3 INTEGER,
  Cantidad1 INTEGER, Cantidad2 INTEGER, Cantidad3 INTEGER, Cantidad4 INTEGER, Cantidad5 INTEGER,
  CantSkuPromo1 INTEGER, CantSkuPromo2 INTEGER, CantSkuPromo3 INTEGER, CantSkuPromo4 INTEGER, CantSkuPromo5 INTEGER,
  AUTOS1 INTEGER, TRADIC INTEGER, KIOVEN INTEGER, KIOMAX INTEGER, OTROS INTEGER);
INSERT INTO MercaPromo VALUES (1, 'GASEOSAS 2.25 L: 10% X 12, 15% X 24', CAST(strftime('%s','now') AS INTEGER) - 7*86400, CAST(strftime('%s','now') AS INTEGER) + 30*86400, 0,
  12, 24, 0, 0, 0, 1, 2, 0, 0, 0, 1, 1, 1, 1, 1);
INSERT INTO MercaPromo VALUES (2, 'AGUA MINERAL CLIENTE ESPECIAL 8%', CAST(strftime('%s','now') AS INTEGER) - 7*86400, CAST(strftime('%s','now') AS INTEGER) + 30*86400, 1,
  6, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 1, 1);
INSERT INTO MercaPromo VALUES (3, 'JUGOS DE VERANO 12%', CAST(strftime('%s','now') AS INTEGER) - 60*86400, CAST(strftime('%s','now') AS INTEGER) - 5*86400, 0,
  6, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 1, 1);

CREATE TABLE MercaPromoClie (codpromo INTEGER, codclie INTEGER);
INSERT INTO MercaPromoClie VALUES (2, 101);

CREATE TABLE MercaPromoDeta (codPromo INTEGER, sku INTEGER, cant1 REAL, cant2 REAL, cant3 REAL, cant4 REAL, cant5 REAL,
  porc1 REAL, porc2 REAL, porc3 REAL, porc4 REAL, porc5 REAL, subTipo INTEGER);
INSERT INTO MercaPromoDeta VALUES (1, 1001, 12, 24, 0, 0, 0, 10, 15, 0, 0, 0, 1);
INSERT INTO MercaPromoDeta VALUES (1, 1002, 12, 24, 0, 0, 0, 10, 15, 0, 0, 0, 1);
INSERT INTO MercaPromoDeta VALUES (2, 1003, 6, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0);
INSERT INTO MercaPromoDeta VALUES (3, 1004, 6, 0, 0, 0, 0, 12, 0, 0, 0, 0, 0);

-- Goods added by a promotion (the bonus).
CREATE TABLE MercaPromoDetaA (codPromo INTEGER, sku INTEGER, cant REAL, porc REAL, Tipo INTEGER, descrip TEXT);
INSERT INTO MercaPromoDetaA VALUES (1, 1005, 1, 100, 1, 'BONIFICA 1 SODA SIFON');

-- Sub-promotion 1: the gaseosas counted together.
CREATE TABLE MercaPromoSub (UniqueID INTEGER PRIMARY KEY, Cantidad1 INTEGER, Cantidad2 INTEGER, Cantidad3 INTEGER, Cantidad4 INTEGER, Cantidad5 INTEGER,
  CantSkuPromo1 INTEGER, CantSkuPromo2 INTEGER, CantSkuPromo3 INTEGER, CantSkuPromo4 INTEGER, CantSkuPromo5 INTEGER);
INSERT INTO MercaPromoSub VALUES (1, 12, 24, 0, 0, 0, 1, 2, 0, 0, 0);

-- Two-dimension promotions (schema 9 on): none in force.
CREATE TABLE MercaPromo2D (UniqueID INTEGER PRIMARY KEY, DesPromo TEXT, FecIniPromo INTEGER, FecFinPromo INTEGER,
  Cantidad1 INTEGER, Cantidad2 INTEGER, Cantidad3 INTEGER, Cantidad4 INTEGER, Cantidad5 INTEGER,
  CantSkuPromo1 INTEGER, CantSkuPromo2 INTEGER, CantSkuPromo3 INTEGER, CantSkuPromo4 INTEGER, CantSkuPromo5 INTEGER);
CREATE TABLE MercaPromo2DDeta (codPromo INTEGER, sku INTEGER, subTipo INTEGER);
CREATE TABLE MercaPromo2DSub (CodPromo INTEGER, SubTipo INTEGER, desc1 REAL, desc2 REAL, desc3 REAL, desc4 REAL, desc5 REAL,
  cant1 REAL, cant2 REAL, cant3 REAL, cant4 REAL, cant5 REAL, porc1 REAL, porc2 REAL, porc3 REAL, porc4 REAL, porc5 REAL);

-- Per-customer discounts and goods, received with the prices.
CREATE TABLE MercaDescuentoCliente (UniqueID INTEGER PRIMARY KEY, CodClie INTEGER, sku INTEGER, Porc REAL);
INSERT INTO MercaDescuentoCliente VALUES (1, 103, 2001, 3);
CREATE TABLE MercaxaClie (UniqueID INTEGER PRIMARY KEY, CodClie INTEGER, sku INTEGER);
INSERT INTO MercaxaClie VALUES (1, 106, 3002);

-- Taxes: Category 2 = perceptions by VAT situation; TipoRet 2 gross income, 3 VAT, 5 earnings; Origen 0 on
-- the total, else on the net.
CREATE TABLE Impuestos (UniqueID INTEGER PRIMARY KEY, Category INTEGER, SitIVAImp INTEGER, TipoRet INTEGER, Origen INTEGER, Porcentaje REAL, Descripcion TEXT);
INSERT INTO Impuestos VALUES (1, 2, 1, 2, 1, 3, 'Percepcion Ingresos Brutos');
INSERT INTO Impuestos VALUES (2, 2, 2, 2, 1, 2, 'Percepcion Ingresos Brutos');

-- Documents of the current caja (sen_fac <255) and an older one; Category 1 invoice A, 15 pre-sale.
CREATE TABLE Factura (UniqueID INTEGER PRIMARY KEY, let_fac TEXT, pv_fac INTEGER, Nro_fac INTEGER, cli_fac INTEGER, con_fac INTEGER,
  Category INTEGER, fec_fac INTEGER, Ven_fac INTEGER, net_fac REAL, iva_fac REAL, des_fac REAL, Ext_fac REAL, imp_fac REAL,
  RetIB_fac REAL, RetIVA_fac REAL, RetGan_fac REAL, tot_fac REAL, sen_fac INTEGER);
INSERT INTO Factura VALUES (90, 'V', 3, 805, 104, 60, 15, CAST(strftime('%s','now') AS INTEGER) - 9*86400, CAST(strftime('%s','now') AS INTEGER) - 9*86400,
  8520, 1096.20, 0, 0, 0, 0, 0, 0, 9616.20, 255);
INSERT INTO Factura VALUES (101, 'V', 3, 811, 101, 60, 15, CAST(strftime('%s','now') AS INTEGER) - 1*86400, CAST(strftime('%s','now') AS INTEGER) - 1*86400,
  9300, 1953, 0, 0, 570, 0, 0, 0, 11823, 0);
INSERT INTO Factura VALUES (102, 'A', 3, 1519, 103, 50, 1, CAST(strftime('%s','now') AS INTEGER) - 1*86400, CAST(strftime('%s','now') AS INTEGER) + 29*86400,
  10320, 1083.60, 0, 0, 0, 309.60, 0, 0, 11403.60, 0);

-- Lines: UniqueID = document * 100 + line; pun_movFac the unit price (internal tax included), iva_movFac and imp_movfac the line's VAT and internal tax.
CREATE TABLE FacturaDeta (UniqueID INTEGER PRIMARY KEY, CodFac_movFAc INTEGER, mer_movFAc INTEGER, senalc INTEGER, Des_movFac TEXT,
  can_movFac REAL, pun_movFac REAL, iva_movFac REAL, ivaPorc_movfac REAL, imp_movfac REAL, Pub_movFac REAL, ntlst_movfac REAL,
  lista_movfac INTEGER, Descuento_movFa REAL);
INSERT INTO FacturaDeta VALUES (9001, 90, 3001, 0, 'FIDEOS SPAGHETTI 500 G', 10, 660, 693, 10.5, 0, 1050, 660, 3, 0);
INSERT INTO FacturaDeta VALUES (9002, 90, 4001, 0, 'LAVANDINA 1 L', 4, 480, 403.20, 21, 0, 800, 480, 3, 0);
INSERT INTO FacturaDeta VALUES (10101, 101, 1001, 0, 'GASEOSA COLA 2.25 L', 6, 1645, 1953, 21, 570, 2400, 1550, 3, 0);
INSERT INTO FacturaDeta VALUES (10201, 102, 2001, 0, 'LECHE ENTERA 1 L', 12, 860, 1083.60, 10.5, 0, 1250, 860, 2, 0);

CREATE TABLE FacturaObs (UniqueID INTEGER PRIMARY KEY, CodFac INTEGER, Obs TEXT);
INSERT INTO FacturaObs VALUES (101, 101, 'Entregar por la tarde');

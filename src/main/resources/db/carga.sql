-- carga: the mass load (com.peltetor.util.CargaMasiva). Each record of the file is staged in
-- Carga<Anexo> (IdFuncionario, or UsuarioRH in the HR annexes, then the fields in file order); then
-- "Execute Carga<Anexo> '<id>'" inserts a row into CARGA, and the trigger on CARGA
-- (com.peltetor.db.CargaTrigger) moves the staged rows of that id into Anexo<X> (UltimaCarga = 1)
-- or, when a field fails its check, into ErrAnexo<X> with the DescripcionError.

CREATE TABLE CARGA (
  IDCARGA INT NULL,
  ANEXO VARCHAR(50),
  IDFUNCIONARIO VARCHAR(255)
);

CREATE TABLE CargaAnexo1II (
  IdFuncionario VARCHAR(1000),
  IdTipo VARCHAR(1000),
  Numero VARCHAR(1000),
  FechaSuscripcion VARCHAR(1000),
  Duracion VARCHAR(1000),
  Descripcion VARCHAR(1000),
  ImporteTotal VARCHAR(1000),
  Entidad VARCHAR(1000),
  Observaciones VARCHAR(1000)
);

CREATE TABLE ErrAnexo1II (
  IdFuncionario INT,
  IdTipo VARCHAR(1000),
  Numero VARCHAR(1000),
  FechaSuscripcion VARCHAR(1000),
  Duracion VARCHAR(1000),
  Descripcion VARCHAR(1000),
  ImporteTotal VARCHAR(1000),
  Entidad VARCHAR(1000),
  Observaciones VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo2III (
  IdFuncionario VARCHAR(1000),
  NumeroOficio VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Observaciones VARCHAR(1000)
);

CREATE TABLE ErrAnexo2III (
  IdFuncionario INT,
  NumeroOficio VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Observaciones VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo2IV (
  IdFuncionario VARCHAR(1000),
  NombreInstitucion VARCHAR(1000),
  NoCuenta VARCHAR(1000),
  TipoInversion VARCHAR(1000),
  Saldo VARCHAR(1000),
  FechaVencimiento VARCHAR(1000)
);

CREATE TABLE ErrAnexo2IV (
  IdFuncionario INT,
  NombreInstitucion VARCHAR(1000),
  NoCuenta VARCHAR(1000),
  TipoInversion VARCHAR(1000),
  Saldo VARCHAR(1000),
  FechaVencimiento VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo2IV1 (
  IdFuncionario VARCHAR(1000),
  NoCuenta VARCHAR(1000),
  Nombre VARCHAR(1000),
  Chequera VARCHAR(1000),
  Banco VARCHAR(1000),
  Inicial VARCHAR(1000),
  Final VARCHAR(1000),
  Numero VARCHAR(1000),
  Fecha VARCHAR(1000),
  Importe VARCHAR(1000)
);

CREATE TABLE ErrAnexo2IV1 (
  IdFuncionario INT,
  NoCuenta VARCHAR(1000),
  Nombre VARCHAR(1000),
  Chequera VARCHAR(1000),
  Banco VARCHAR(1000),
  Inicial VARCHAR(1000),
  Final VARCHAR(1000),
  Numero VARCHAR(1000),
  Fecha VARCHAR(1000),
  Importe VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo2IV2 (
  IdFuncionario VARCHAR(1000),
  Fecha VARCHAR(1000),
  NoCuenta VARCHAR(1000),
  Banco VARCHAR(1000),
  Beneficiario VARCHAR(1000),
  NoCheque VARCHAR(1000),
  Importe VARCHAR(1000)
);

CREATE TABLE ErrAnexo2IV2 (
  IdFuncionario INT,
  Fecha VARCHAR(1000),
  NoCuenta VARCHAR(1000),
  Banco VARCHAR(1000),
  Beneficiario VARCHAR(1000),
  NoCheque VARCHAR(1000),
  Importe VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo2IV3 (
  IdFuncionario VARCHAR(1000),
  Fecha VARCHAR(1000),
  NoCuenta VARCHAR(1000),
  NombreInstitucion VARCHAR(1000),
  TipoInversion VARCHAR(1000),
  Vencimiento VARCHAR(1000),
  Saldo VARCHAR(1000)
);

CREATE TABLE ErrAnexo2IV3 (
  IdFuncionario INT,
  Fecha VARCHAR(1000),
  NoCuenta VARCHAR(1000),
  NombreInstitucion VARCHAR(1000),
  TipoInversion VARCHAR(1000),
  Vencimiento VARCHAR(1000),
  Saldo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo2V (
  IdFuncionario VARCHAR(1000),
  NumeroDocumento VARCHAR(1000),
  NombreDeudor VARCHAR(1000),
  Concepto VARCHAR(1000),
  FechaVencimiento VARCHAR(1000),
  Importe VARCHAR(1000),
  Saldo VARCHAR(1000)
);

CREATE TABLE ErrAnexo2V (
  IdFuncionario INT,
  NumeroDocumento VARCHAR(1000),
  NombreDeudor VARCHAR(1000),
  Concepto VARCHAR(1000),
  FechaVencimiento VARCHAR(1000),
  Importe VARCHAR(1000),
  Saldo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo2VI (
  IdFuncionario VARCHAR(1000),
  NumeroDocumento VARCHAR(1000),
  NombreAcreedor VARCHAR(1000),
  Concepto VARCHAR(1000),
  FechaVencimiento VARCHAR(1000),
  Importe VARCHAR(1000),
  Saldo VARCHAR(1000)
);

CREATE TABLE ErrAnexo2VI (
  IdFuncionario INT,
  NumeroDocumento VARCHAR(1000),
  NombreAcreedor VARCHAR(1000),
  Concepto VARCHAR(1000),
  FechaVencimiento VARCHAR(1000),
  Importe VARCHAR(1000),
  Saldo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3IV1 (
  UsuarioRH VARCHAR(255),
  Nombre VARCHAR(1000),
  Puesto VARCHAR(1000),
  Categoria VARCHAR(1000),
  Adscripcion VARCHAR(1000),
  TipoPlaza VARCHAR(1000),
  SueldoBase VARCHAR(1000),
  Compensacion VARCHAR(1000),
  OtrasPrestaciones VARCHAR(1000),
  Total VARCHAR(1000),
  Observaciones VARCHAR(1000),
  ClaveTipoNomina VARCHAR(1000),
  IdUnidadAdministrativa VARCHAR(1000)
);

CREATE TABLE ErrAnexo3IV1 (
  IdFuncionario INT,
  Nombre VARCHAR(1000),
  Puesto VARCHAR(1000),
  Categoria VARCHAR(1000),
  Adscripcion VARCHAR(1000),
  TipoPlaza VARCHAR(1000),
  SueldoBase VARCHAR(1000),
  Compensacion VARCHAR(1000),
  OtrasPrestaciones VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE ErrAnexo3IV1RH (
  UsuarioRH VARCHAR(255),
  Nombre VARCHAR(1000),
  Puesto VARCHAR(1000),
  Categoria VARCHAR(1000),
  Adscripcion VARCHAR(1000),
  TipoPlaza VARCHAR(1000),
  SueldoBase VARCHAR(1000),
  Compensacion VARCHAR(1000),
  OtrasPrestaciones VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000),
  ClaveTipoNomina VARCHAR(1000),
  IdUnidadAdministrativa VARCHAR(1000)
);

CREATE TABLE ResumenAnexo3iv1RH (
  UsuarioRH VARCHAR(255),
  IdUnidadGobierno INT,
  IdUnidadAdministrativa VARCHAR(1000),
  RegACargar INT,
  RegError INT
);

CREATE TABLE CargaAnexo3IV2 (
  UsuarioRH VARCHAR(255),
  Nomina VARCHAR(1000),
  Nombre VARCHAR(1000),
  Situacion VARCHAR(1000),
  DeComisionado VARCHAR(1000),
  AComisionado VARCHAR(1000),
  FechaDePeriodo VARCHAR(1000),
  FechaAPeriodo VARCHAR(1000),
  Observaciones VARCHAR(1000),
  ClaveTipoNomina VARCHAR(1000),
  IdUnidadAdministrativa VARCHAR(1000)
);

CREATE TABLE ErrAnexo3IV2 (
  IdFuncionario INT,
  Nomina VARCHAR(1000),
  Nombre VARCHAR(1000),
  Situacion VARCHAR(1000),
  ComisionadoDE VARCHAR(1000),
  ComisionadoA VARCHAR(1000),
  PeriodoDE VARCHAR(1000),
  PeriodoA VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE ErrAnexo3IV2RH (
  UsuarioRH VARCHAR(255),
  Nomina VARCHAR(1000),
  Nombre VARCHAR(1000),
  Situacion VARCHAR(1000),
  ComisionadoDE VARCHAR(1000),
  ComisionadoA VARCHAR(1000),
  PeriodoDE VARCHAR(1000),
  PeriodoA VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000),
  ClaveTipoNomina VARCHAR(1000),
  IdUnidadAdministrativa VARCHAR(1000)
);

CREATE TABLE ResumenAnexo3iv2RH (
  UsuarioRH VARCHAR(255),
  IdUnidadGobierno INT,
  IdUnidadAdministrativa VARCHAR(1000),
  RegACargar INT,
  RegError INT
);

CREATE TABLE CargaAnexo3IV5 (
  UsuarioRH VARCHAR(255),
  Numero VARCHAR(1000),
  Nombre VARCHAR(1000),
  Puesto VARCHAR(1000),
  UnidadAdministrativa VARCHAR(1000),
  ClaveTipoNomina VARCHAR(1000),
  IdUnidadAdministrativa VARCHAR(1000)
);

CREATE TABLE ErrAnexo3IV5 (
  IdFuncionario INT,
  NoEmpleado VARCHAR(1000),
  Nombre VARCHAR(1000),
  Puesto VARCHAR(1000),
  UAdministrativa VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE ErrAnexo3IV5RH (
  UsuarioRH VARCHAR(255),
  NoEmpleado VARCHAR(1000),
  Nombre VARCHAR(1000),
  Puesto VARCHAR(1000),
  UAdministrativa VARCHAR(1000),
  DescripcionError VARCHAR(1000),
  ClaveTipoNomina VARCHAR(1000),
  IdUnidadAdministrativa VARCHAR(1000)
);

CREATE TABLE ResumenAnexo3iv5RH (
  UsuarioRH VARCHAR(255),
  IdUnidadGobierno INT,
  IdUnidadAdministrativa VARCHAR(1000),
  RegACargar INT,
  RegError INT
);

CREATE TABLE CargaAnexo3IX (
  IdFuncionario VARCHAR(1000),
  NoExpediente VARCHAR(1000),
  NoProgresivo VARCHAR(1000),
  Nombre VARCHAR(1000),
  Destino VARCHAR(1000),
  EstadoInmueble VARCHAR(1000),
  TipoInmueble VARCHAR(1000),
  TipoAccion VARCHAR(1000),
  Observaciones VARCHAR(1000)
);

CREATE TABLE ErrAnexo3IX (
  IdFuncionario INT,
  NoExpediente VARCHAR(1000),
  NoProgresivo VARCHAR(1000),
  Nombre VARCHAR(1000),
  Destino VARCHAR(1000),
  EstadoInmueble VARCHAR(1000),
  TipoInmueble VARCHAR(1000),
  TipoAccion VARCHAR(1000),
  Observaciones VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3V1 (
  IdFuncionario VARCHAR(1000),
  NoInventario VARCHAR(1000),
  Descripcion VARCHAR(1000),
  Marca VARCHAR(1000),
  Modelo VARCHAR(1000),
  Serie VARCHAR(1000),
  Valor VARCHAR(1000),
  Ubicacion VARCHAR(1000),
  Resguardante VARCHAR(1000),
  Tipo VARCHAR(1000)
);

CREATE TABLE ErrAnexo3V1 (
  IdFuncionario INT,
  NoInventario VARCHAR(1000),
  Descripcion VARCHAR(1000),
  Marca VARCHAR(1000),
  Modelo VARCHAR(1000),
  Serie VARCHAR(1000),
  Valor VARCHAR(1000),
  Ubicacion VARCHAR(1000),
  Resguardante VARCHAR(1000),
  Tipo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3V2 (
  IdFuncionario VARCHAR(1000),
  Clave VARCHAR(1000),
  NumFactura VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Tipo VARCHAR(1000)
);

CREATE TABLE ErrAnexo3V2 (
  IdFuncionario INT,
  Clave VARCHAR(1000),
  NumFactura VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Tipo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3V3 (
  IdFuncionario VARCHAR(1000),
  Clave VARCHAR(1000),
  NumFactura VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Tipo VARCHAR(1000)
);

CREATE TABLE ErrAnexo3V3 (
  IdFuncionario INT,
  Clave VARCHAR(1000),
  NumFactura VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Tipo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3V4 (
  IdFuncionario VARCHAR(1000),
  NoInventario VARCHAR(1000),
  NoEconomico VARCHAR(1000),
  Marca VARCHAR(1000),
  Modelo VARCHAR(1000),
  Color VARCHAR(1000),
  Placas VARCHAR(1000),
  Tipo VARCHAR(1000),
  Serie VARCHAR(1000),
  Resguardante VARCHAR(1000),
  Observaciones VARCHAR(1000)
);

CREATE TABLE ErrAnexo3V4 (
  IdFuncionario INT,
  NoInventario VARCHAR(1000),
  NoEconomico VARCHAR(1000),
  Marca VARCHAR(1000),
  Modelo VARCHAR(1000),
  Color VARCHAR(1000),
  Placas VARCHAR(1000),
  Tipo VARCHAR(1000),
  Serie VARCHAR(1000),
  Resguardante VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3V5 (
  IdFuncionario VARCHAR(1000),
  Clave VARCHAR(1000),
  Calibre VARCHAR(1000),
  Matricula VARCHAR(1000),
  Nombre VARCHAR(1000),
  Cargo VARCHAR(1000)
);

CREATE TABLE ErrAnexo3V5 (
  IdFuncionario INT,
  Clave VARCHAR(1000),
  Calibre VARCHAR(1000),
  Matricula VARCHAR(1000),
  Nombre VARCHAR(1000),
  Cargo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3V6 (
  IdFuncionario VARCHAR(1000),
  Clave VARCHAR(1000),
  NumFactura VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Tipo VARCHAR(1000)
);

CREATE TABLE ErrAnexo3V6 (
  IdFuncionario INT,
  Clave VARCHAR(1000),
  NumFactura VARCHAR(1000),
  Fecha VARCHAR(1000),
  Concepto VARCHAR(1000),
  Importe VARCHAR(1000),
  Tipo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3V7 (
  IdFuncionario VARCHAR(1000),
  Titulo VARCHAR(1000),
  Fecha VARCHAR(1000),
  Autores VARCHAR(1000),
  Nombre VARCHAR(1000),
  Departamento VARCHAR(1000),
  Tipo VARCHAR(1000)
);

CREATE TABLE ErrAnexo3V7 (
  IdFuncionario INT,
  Titulo VARCHAR(1000),
  Fecha VARCHAR(1000),
  Autores VARCHAR(1000),
  Nombre VARCHAR(1000),
  Departamento VARCHAR(1000),
  Tipo VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3VI (
  IdFuncionario VARCHAR(1000),
  NoNombre VARCHAR(1000),
  Unidad VARCHAR(1000),
  PrecioUnitario VARCHAR(1000),
  Existencia VARCHAR(1000),
  Importe VARCHAR(1000),
  Observacion VARCHAR(1000)
);

CREATE TABLE ErrAnexo3VI (
  IdFuncionario INT,
  NoNombre VARCHAR(1000),
  Unidad VARCHAR(1000),
  PrecioUnitario VARCHAR(1000),
  Existencia VARCHAR(1000),
  Importe VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3X (
  IdFuncionario VARCHAR(1000),
  Clave VARCHAR(1000),
  Programa VARCHAR(1000),
  Municipio VARCHAR(1000),
  MontoAprobado VARCHAR(1000),
  MontoEjercido VARCHAR(1000),
  FechaInicial VARCHAR(1000),
  FechaFinal VARCHAR(1000),
  AvanceFisico VARCHAR(1000),
  AvanceFinanciero VARCHAR(1000),
  Observacion VARCHAR(1000)
);

CREATE TABLE ErrAnexo3X (
  IdFuncionario INT,
  Clave VARCHAR(1000),
  Programa VARCHAR(1000),
  Municipio VARCHAR(1000),
  MontoAprobado VARCHAR(1000),
  MontoEjercido VARCHAR(1000),
  FechaInicial VARCHAR(1000),
  FechaFinal VARCHAR(1000),
  AvanceFisico VARCHAR(1000),
  AvanceFinanciero VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3XI (
  IdFuncionario VARCHAR(1000),
  Clave VARCHAR(1000),
  Programa VARCHAR(1000),
  Municipio VARCHAR(1000),
  InversionEjercida VARCHAR(1000),
  Observacion VARCHAR(1000)
);

CREATE TABLE ErrAnexo3XI (
  IdFuncionario INT,
  Clave VARCHAR(1000),
  Programa VARCHAR(1000),
  Municipio VARCHAR(1000),
  InversionEjercida VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3XII (
  IdFuncionario VARCHAR(1000),
  Clave VARCHAR(1000),
  Obra VARCHAR(1000),
  NoContrato VARCHAR(1000),
  AnticipoOtorgado VARCHAR(1000),
  AnticipoAmortizado VARCHAR(1000),
  SaldoAnticipoAmortizar VARCHAR(1000),
  NombreContratista VARCHAR(1000),
  Observacion VARCHAR(1000)
);

CREATE TABLE ErrAnexo3XII (
  IdFuncionario INT,
  Clave VARCHAR(1000),
  Obra VARCHAR(1000),
  NoContrato VARCHAR(1000),
  AnticipoOtorgado VARCHAR(1000),
  AnticipoAmortizado VARCHAR(1000),
  SaldoAnticipoAmortizar VARCHAR(1000),
  NombreContratista VARCHAR(1000),
  Observacion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3XV (
  IdFuncionario VARCHAR(1000),
  Identificacion VARCHAR(1000),
  Expediente VARCHAR(1000),
  Periodo VARCHAR(1000),
  Ubicacion VARCHAR(1000),
  Documento VARCHAR(1000)
);

CREATE TABLE ErrAnexo3XV (
  IdFuncionario INT,
  Identificacion VARCHAR(1000),
  Expediente VARCHAR(1000),
  Periodo VARCHAR(1000),
  Ubicacion VARCHAR(1000),
  Documento VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3XVI (
  IdFuncionario VARCHAR(1000),
  Identificacion VARCHAR(1000),
  Expediente VARCHAR(1000),
  Periodo VARCHAR(1000),
  Ubicacion VARCHAR(1000),
  Documento VARCHAR(1000)
);

CREATE TABLE ErrAnexo3XVI (
  IdFuncionario INT,
  Identificacion VARCHAR(1000),
  Expediente VARCHAR(1000),
  Periodo VARCHAR(1000),
  Ubicacion VARCHAR(1000),
  Documento VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TABLE CargaAnexo3XVII (
  IdFuncionario VARCHAR(1000),
  Expediente VARCHAR(1000),
  Asunto VARCHAR(1000),
  FechaInicio VARCHAR(1000),
  Situacion VARCHAR(1000),
  FechaSolucion VARCHAR(1000)
);

CREATE TABLE ErrAnexo3XVII (
  IdFuncionario INT,
  Expediente VARCHAR(1000),
  Asunto VARCHAR(1000),
  FechaInicio VARCHAR(1000),
  Situacion VARCHAR(1000),
  FechaSolucion VARCHAR(1000),
  DescripcionError VARCHAR(1000)
);

CREATE TRIGGER CargaTrigger AFTER INSERT ON CARGA FOR EACH ROW CALL "com.peltetor.db.CargaTrigger";

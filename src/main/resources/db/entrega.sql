-- entrega
CREATE TABLE AnexoEstatus (
  IdFuncionario INT,
  IdAnexo INT,
  Estatus VARCHAR(1),
  IdUsuario INT,
  FechaActualizacion VARCHAR(30),
  Observacion VARCHAR(1000)
);

CREATE TABLE EntregaEstatus (
  IdFuncionario INT,
  Estatus VARCHAR(1),
  Fecha BIGINT,
  Observacion VARCHAR(1000)
);

CREATE TABLE Enlace (
  IdEnlace INT,
  Nombre VARCHAR(255),
  ApePaterno VARCHAR(255),
  ApeMaterno VARCHAR(255),
  IdUsuario INT,
  IdUnidadGobierno INT,
  TipoUsuario INT,
  Email VARCHAR(255)
);

CREATE TABLE UsuarioLimitado (
  IdUsuarioLimitado INT,
  IdFuncionario INT,
  Nombre VARCHAR(255),
  ApePaterno VARCHAR(255),
  ApeMaterno VARCHAR(255),
  FecIni VARCHAR(30),
  FecFin VARCHAR(30),
  IdUsuario INT
);

CREATE TABLE UsuarioRH (
  IdUsuarioRH INT,
  Nombre VARCHAR(255),
  ApePaterno VARCHAR(255),
  ApeMaterno VARCHAR(255),
  IdUsuario INT
);

CREATE TABLE UsuarioAnexo (
  IdAnexo INT,
  IdFuncionario INT,
  IdUsuarioLimitado INT
);

CREATE TABLE MensajeRH (
  IdRenglon INT IDENTITY,
  IdUnidadGobierno INT,
  IdUnidadAdministrativa INT,
  TipoMov VARCHAR(1),
  ValorAnterior VARCHAR(1000),
  Leido INT
);

CREATE TABLE DatosGeneralesActa (
  IdFuncionario INT,
  UnidadGobierno VARCHAR(255),
  UnidadAdministrativa VARCHAR(255),
  Ciudad VARCHAR(255),
  Hora VARCHAR(30),
  FechaActa INT,
  Direccion VARCHAR(1000),
  NombreEntrega VARCHAR(255),
  NombreRecibe VARCHAR(255),
  Cargo VARCHAR(255),
  FechaEntrante INT,
  TestigoEntrega VARCHAR(255),
  TestigoRecibe VARCHAR(255),
  UnidadTestigoRecibe VARCHAR(255),
  PuestoTestigoEntrega VARCHAR(255),
  PuestoTestigoRecibe VARCHAR(255),
  DireccionTestigoEntrega VARCHAR(1000),
  DireccionTestigoRecibe VARCHAR(1000),
  ResponsableOrgano VARCHAR(255),
  ResponsableCoordinacion VARCHAR(255),
  ResponsableSecretaria VARCHAR(255),
  PuestoRepresentante VARCHAR(255),
  HoraConclusionActa VARCHAR(30),
  FechaFirma INT,
  TipoActa INT,
  NombreExpide VARCHAR(255),
  PuestoExpide VARCHAR(255),
  DocIdenFuncSaliente VARCHAR(255),
  DocIdenFuncEntrante VARCHAR(255),
  FechaActualInformacion INT,
  NumeroUnidadesAdmvas INT,
  MotivoSeparacionCargo VARCHAR(1000),
  CiudadOrigenSaliente VARCHAR(255),
  FechaPosesionCargoSaliente INT,
  FechaDejaCargoSaliente INT,
  DomicilioActualSaliente VARCHAR(1000),
  DocIdenTestigoSaliente VARCHAR(255),
  CiudadOrigenEntrante VARCHAR(255),
  DomicilioActualEntrante VARCHAR(1000),
  DocIdenTestigoEntrante VARCHAR(255),
  EnlaceSecretaria VARCHAR(255),
  PuestoEntrante VARCHAR(255),
  Observaciones VARCHAR(1000000),
  ArchivoAnexo VARCHAR(1000),
  OtrosHechos VARCHAR(1000000)
);

CREATE TABLE Adendum (
  IdRenglon INT IDENTITY,
  IdFuncionarioAnt INT,
  IdFuncionarioNvo INT,
  IdAnexo INT,
  Observacion VARCHAR(1000000)
);

CREATE TABLE AnexoArchivo (
  IdAnexoArchivo INT IDENTITY,
  IdAnexo INT,
  IdFuncionario INT,
  RutaAcceso VARCHAR(1000),
  NombreArchivo VARCHAR(1000),
  RutaWeb VARCHAR(1000)
);

CREATE TABLE AnexosXML (
  IdAnexo INT,
  IdFuncionario INT,
  Estatus VARCHAR(1),
  IdUsuario INT,
  AnexoXML VARCHAR(1000000),
  AnexoXSL VARCHAR(1000000),
  AnexoTMP VARCHAR(1000000),
  FechaActualizacion VARCHAR(30)
);

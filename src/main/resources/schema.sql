-- Tables that the module's SQL reads and no entity maps.
create table if not exists tmovimientos (id bigint auto_increment primary key, csubsistema varchar(2),
  ctransaccion varchar(10), versiontransaccion varchar(4), rubro int, cpersona_compania int, ccuenta varchar(20),
  subcuenta int, monto decimal(19, 6), cmoneda varchar(4), fcontable date);
create table if not exists tcuentasbatchprocesar (ccuenta varchar(20), cpersona_compania int, fproceso date,
  cproceso varchar(20), subcuenta int, csubsistema varchar(2), csubsistema_transaccion varchar(2),
  ctransaccion varchar(10), versiontransaccion varchar(4));
create table if not exists tcuentafechacontable (ccuenta varchar(20), cpersona_compania int, fultimocierre date,
  csubsistema_transaccion varchar(2), ctransaccion varchar(10), versiontransaccion varchar(4), cresultado varchar(1),
  primary key (ccuenta, cpersona_compania, fultimocierre, csubsistema_transaccion, ctransaccion, versiontransaccion));
create table if not exists ttipostitulovalor (ctipotitulovalor varchar(10), cidioma varchar(3), descripcion varchar(100),
  fhasta timestamp, primary key (ctipotitulovalor, cidioma, fhasta));
create sequence if not exists scuenta;

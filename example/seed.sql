-- Example data: company 2, an issuer with a limit in USD, the INV referential rate, the purchase
-- events and their items, and the nostro account that pays the purchase.
delete from temisorcuposinversion; delete from ttasasreferenciales; delete from teventossubsistematransaccion;
delete from tdefinicionrubros; delete from tcuenta where ccuenta = '0100000001';
insert into temisorcuposinversion (cpersona_emisor, cmoneda, fhasta, cupo) values (500, 'USD', '2999-12-31 00:00:00', 100000);
insert into ttasasreferenciales (cpersona_compania, ctasareferencial, cmoneda, fhasta, tasa) values (2, 'INV', 'USD', '2999-12-31 00:00:00', 4.5);
insert into teventossubsistematransaccion (csubsistema, cevento, cpersona_compania, csubsistema_transaccion, ctransaccion, versiontransaccion, rubro)
  values ('11', 'COMPRA_INVERSION', 2, '11', '4001', '01', null), ('11', 'CREDNOSTRO_COMPRAINVERSION', 2, '11', '4002', '01', 1);
insert into tdefinicionrubros (csubsistema, ctransaccion, versiontransaccion, rubro, categoria, cgrupobalance) values
  ('11', '4001', '01', 1, 'PRMINV', '1'), ('11', '4001', '01', 2, 'DESINV', '2'), ('11', '4001', '01', 4, 'INTINV', '1'),
  ('11', '4001', '01', 5, 'IPRIMA', '5'), ('11', '4001', '01', 6, 'IDESCT', '4');
insert into tcuenta (ccuenta, cpersona_compania, fhasta, cmoneda, nombrecuenta) values ('0100000001', 2, '2999-12-31 00:00:00', 'USD', 'NOSTRO USD');

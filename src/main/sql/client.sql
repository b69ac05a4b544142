-- A client's database (named by its CustomerDB) holds one table a meter, VENMET<MeterID>; this is meter 1's.
-- DateTime is text 'yyyy-MM-dd HH:mm:ss' (the app compares it with strings such as '2026-12-16 00:00:00 AM');
-- T30 is the imported and T34 the exported energy, both cumulative, in Wh.
CREATE TABLE VENMET1 (
    DateTime VARCHAR(19),
    T30 DECIMAL(18, 3),
    T34 DECIMAL(18, 3)
);

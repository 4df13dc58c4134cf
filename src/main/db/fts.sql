-- The fulltext database (raw resource "fts", zstd-packed); build.py makes it with the reference
-- database attached as "dict". Definition holds the article text without markup.
PRAGMA user_version = 10;

CREATE VIRTUAL TABLE fts USING fts5(Name, Definition, _id UNINDEXED);
INSERT INTO fts(Name, Definition, _id) SELECT Name, striptags(Definition), _id FROM dict.dictionary;

-- Stand-in for the spellfix1 table that SpellcheckQuery reads (no served SQLite has spellfix1):
-- the words of the fulltext table, so "word MATCH ?" finds a word as the articles spell it.
-- score 0 passes any maxScore; top holds the app's default top (ConfigSpellcheckForLang).
CREATE VIRTUAL TABLE spellfix USING fts5(word, score UNINDEXED, top UNINDEXED);
CREATE VIRTUAL TABLE temp.vocab USING fts5vocab(main, fts, row);
INSERT INTO spellfix(word, score, top) SELECT term, 0, 3 FROM temp.vocab;

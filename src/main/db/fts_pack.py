#!/usr/bin/env python3
"""Builds the raw resource "fts" that unzipDatabaseFlow unpacks: the fulltext database of fts.sql
(through build.py) with the spellfix stand-in of spellfix.sql, packed with zstd.
   python3 src/main/db/fts_pack.py  -> src/main/res/raw/fts"""
import os, sqlite3, subprocess, sys, tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(os.path.dirname(HERE), "res", "raw", "fts")

with tempfile.TemporaryDirectory() as tmp:
    db = os.path.join(tmp, "fts.db")
    subprocess.run([sys.executable, os.path.join(HERE, "build.py"), "--fts", db], check=True)
    con = sqlite3.connect(db)
    con.executescript(open(os.path.join(HERE, "spellfix.sql"), encoding="utf-8").read())
    con.commit()
    con.execute("VACUUM")
    con.close()
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    subprocess.run(["zstd", "-19", "-q", "-f", db, "-o", OUT], check=True)

#!/usr/bin/env python3
"""Builds the bundled databases from the SQL scripts beside this file.
   python3 src/main/db/build.py            -> src/main/assets/medical.zip (medical.db inside)
   python3 src/main/db/build.py --fts OUT  -> also the fulltext database OUT (pack it with zstd)"""
import os, re, sqlite3, sys, tempfile, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(os.path.dirname(os.path.dirname(HERE)))

def build(path, script, attach=None):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.create_function("striptags", 1, lambda html: re.sub(r"<[^>]*>", "", html.replace("</p><p>", " ")))
    if attach:
        db.execute("ATTACH DATABASE ? AS dict", (attach,))
    db.executescript(open(os.path.join(HERE, script), encoding="utf-8").read())
    db.commit()
    if attach:
        db.execute("DETACH DATABASE dict")
    db.execute("VACUUM")
    db.close()

with tempfile.TemporaryDirectory() as tmp:
    base = os.path.join(tmp, "medical.db")
    build(base, "medical.sql")
    out = os.path.join(ROOT, "src", "main", "assets", "medical.zip")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
        info = zipfile.ZipInfo("medical.db", (2024, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, open(base, "rb").read())
    if "--fts" in sys.argv:
        build(sys.argv[sys.argv.index("--fts") + 1], "fts.sql", attach=base)

package spellcheck

typealias SpellCorrector = app.dravetor.SpellcheckQuery

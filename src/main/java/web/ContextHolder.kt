package web

typealias ContextHolder = browser.ContextHolder

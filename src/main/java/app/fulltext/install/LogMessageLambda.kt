/*
 * Builds a log message from text according to kind; kind 4 and any kind above 10 return the text
 * unchanged.
 */
package app.fulltext.install

import app.util.AppUtils
import app.util.StartDetailEvent

class LogMessageLambda(private val text: String, private val kind: Int) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> "onCreated pageInternalUrl=$text"
        1 -> "startDetail $text"
        // Kind 2 is not a message: each time it is invoked it posts a StartDetailEvent on the
        // event bus and returns Unit.
        2 -> {
            AppUtils.getEventBus().post(StartDetailEvent(text))
            Unit
        }
        3 -> "referrerUrl - $text"
        4 -> text
        5 -> "FirstPrepare.onCreate $text"
        6 -> "loadAndSwitchLanguage requestBuilder.addModule lang=$text"
        7 -> "loadAndSwitchLanguage manager.startInstall lang=$text"
        8 -> "toastAndLog text=$text"
        9 -> "readRawTextFile filename=$text"
        10 -> "setLinkList json: $text"
        else -> text
    }
}

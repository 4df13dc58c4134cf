package app.fulltext.install

import androidx.activity.ComponentActivity

/**
 * Источник фабрики ViewModel по умолчанию для [activity].
 */
class ActivityFactoryLambda(private val activity: ComponentActivity) : () -> Any {
    /**
     * The factory is read on each invoke, not captured at construction.
     */
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}

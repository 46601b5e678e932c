/*
 * Supplies a ChatViewModel for a ComponentActivity through a zero-argument function, so it can be
 * passed wherever a ViewModel-producing lambda is expected. Each invoke hands Koin's
 * resolveViewModel the activity's own ViewModelStore and Koin scope, along with the optional
 * qualifier and parameter producer.
 */
package org.talnoro.android.genesyschat.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.talnoro.android.genesyschat.presentation.viewmodel.ChatViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the ChatViewModel for the activity through its Koin scope
class ChatViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // Caller-supplied extras take precedence; without a producer, the activity's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        return resolveViewModel(
            vmClass = ChatViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            key = null,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}

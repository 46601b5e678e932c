/*
 * Koin module for the chat screen. A factory builds a fresh ChatViewModel from ten injected
 * dependencies, while the use cases, GHApplication and GenesysUtils are singletons shared by every
 * consumer.
 */
package org.talnoro.android.genesyschat.presentation.koin

import android.app.Application
import org.talnoro.android.GHApplication
import org.talnoro.android.genesyschat.data.utils.GenesysUtils
import org.talnoro.android.genesyschat.domain.usecase.GetAsynchChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetDisconnectChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetDownloadFileUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetFileLimitUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetGenesysConfigUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetRefreshChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetSendChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetSendFileUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetWaitTimeUseCase
import org.talnoro.android.genesyschat.presentation.viewmodel.ChatViewModel
import org.koin.dsl.module

val appModule = module {
    // Because this is a factory, each injection builds a new ChatViewModel. The arguments are
    // passed by position, so their order must match the constructor's parameter order.
    factory {
        ChatViewModel(
            get<GetAsynchChatUseCase>(),
            get<GetRefreshChatUseCase>(),
            get<GetSendChatUseCase>(),
            get<GetSendFileUseCase>(),
            get<GetFileLimitUseCase>(),
            get<GetDownloadFileUseCase>(),
            get<GetDisconnectChatUseCase>(),
            get<GetGenesysConfigUseCase>(),
            get<GenesysUtils>(),
            get<GetWaitTimeUseCase>()
        )
    }
    // Each single is created lazily on first request and then reused by all ViewModels.
    single { GetAsynchChatUseCase(get()) }
    single { GetRefreshChatUseCase(get()) }
    single { GetSendChatUseCase(get()) }
    single { GetSendFileUseCase(get()) }
    single { GetFileLimitUseCase(get()) }
    single { GetDownloadFileUseCase(get()) }
    single { GetDisconnectChatUseCase(get()) }
    // Needs an Application binding in the Koin graph, or resolution fails when this use case is
    // first requested.
    single { GetGenesysConfigUseCase(get<Application>()) }
    single { GetWaitTimeUseCase(get()) }
    single { GHApplication() }
    // GenesysUtils is referenced without parentheses, so the same object is returned every time.
    single { GenesysUtils }
}

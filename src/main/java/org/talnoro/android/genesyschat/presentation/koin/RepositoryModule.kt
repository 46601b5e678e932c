/*
 * Binds ChatRepository to one shared ChatRepositoryImpl, whose dependency Koin resolves from the
 * other modules.
 */
package org.talnoro.android.genesyschat.presentation.koin

import org.koin.dsl.module
import org.talnoro.android.genesyschat.data.repository.ChatRepositoryImpl
import org.talnoro.android.genesyschat.domain.repository.ChatRepository

val repositoryModule = module {
    single<ChatRepository> { ChatRepositoryImpl(get()) }
}

package org.talnoro.android.genesyschat.domain.model

/**
 * The chat settings of one environment of the config (name "Production" or "QA").
 */
data class EnvironmentUIModel(
    val active_chats: ActiveChatsUIModel,
    val api_authentication: ApiAuthenticationUIModel,
    val attachments: AttachmentsUIModel,
    val lost_connection: LostConnectionUIModel,
    val name: String,
    val splash_screen: List<SplashScreenUIModel>
)

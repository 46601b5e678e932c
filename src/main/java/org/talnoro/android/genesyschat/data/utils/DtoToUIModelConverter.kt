/*
 * Turns network response DTOs into the UI models the screens read, with one function per response
 * type, each building a new model field by field. Nullable lists from the server become empty
 * lists, and missing system attributes become GenesysConstants.EMPTY, so the UI models carry fewer
 * nulls. The send-message conversion differs: it copies messages through a Gson JSON round trip
 * instead of mapping them by hand. The object holds no state, so the functions can be called in
 * any order.
 */
package org.talnoro.android.genesyschat.data.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.talnoro.android.genesyschat.data.model.AsynchChatResponseDto
import org.talnoro.android.genesyschat.data.model.DisconnectChatResponseDto
import org.talnoro.android.genesyschat.data.model.RefreshChatResponseDto
import org.talnoro.android.genesyschat.data.model.SendChatResponseDto
import org.talnoro.android.genesyschat.data.model.WaitTimeResponseDto
import org.talnoro.android.genesyschat.data.model.genesys.GenesysConfigDTO
import org.talnoro.android.genesyschat.domain.model.ActiveChatsUIModel
import org.talnoro.android.genesyschat.domain.model.ApiAuthenticationUIModel
import org.talnoro.android.genesyschat.domain.model.AsynchChatUIModel
import org.talnoro.android.genesyschat.domain.model.AttachmentsUIModel
import org.talnoro.android.genesyschat.domain.model.DisconnectChatUIModel
import org.talnoro.android.genesyschat.domain.model.EnvironmentUIModel
import org.talnoro.android.genesyschat.domain.model.EventAttributesUIModel
import org.talnoro.android.genesyschat.domain.model.FileLimitModel
import org.talnoro.android.genesyschat.domain.model.FromUIModel
import org.talnoro.android.genesyschat.domain.model.GCTISYSTEMUIModel
import org.talnoro.android.genesyschat.domain.model.GenesysConfigUIModel
import org.talnoro.android.genesyschat.domain.model.LostConnectionUIModel
import org.talnoro.android.genesyschat.domain.model.MessageUIModel
import org.talnoro.android.genesyschat.domain.model.OperationUIModel
import org.talnoro.android.genesyschat.domain.model.RefreshChatUIModel
import org.talnoro.android.genesyschat.domain.model.SendChatUIModel
import org.talnoro.android.genesyschat.domain.model.SplashScreenUIModel
import org.talnoro.android.genesyschat.domain.model.WaitTimeUIModel

//Converts data send by WEB API in DTO objects to UI Model to be views by UI
object DtoToUIModelConverter {
    /**
     * Each message is rebuilt as a MessageUIModel that copies chatEnded from the whole response,
     * so every message says whether the chat has ended. A null message list becomes an empty
     * ArrayList. A message without event attributes gets null eventAttributes, while one with
     * attributes but no GCTI_SYSTEM gets flex_push_mode set to EMPTY.
     */
    fun convertToAsynchChatUIModel(data: AsynchChatResponseDto) = AsynchChatUIModel(
        alias = data.alias,
        chatEnded = data.chatEnded,
        chatId = data.chatId,
        messages = data.messages?.map {
            MessageUIModel(
                chatEnded = data.chatEnded,
                eventAttributes = it.eventAttributes?.let { eventAttributesDto ->
                    EventAttributesUIModel(
                        GCTISYSTEMUIModel(
                            eventAttributesDto.GCTI_SYSTEM?.flex_push_mode ?: GenesysConstants.EMPTY
                        )
                    )
                },
                from = FromUIModel(
                    nickname = it.from.nickname,
                    participantId = it.from.participantId,
                    type = it.from.type
                ),
                index = it.index,
                type = it.type,
                utcTime = it.utcTime
            )
        } ?: ArrayList(),
        monitored = data.monitored,
        nextPosition = data.nextPosition,
        secureKey = data.secureKey,
        statusCode = data.statusCode,
        userId = data.userId
    )

    /**
     * Same mapping as the async conversion, but each message also keeps its text and userData, and
     * quit_reason_code is carried over with the same EMPTY fallback. For example, a message whose
     * GCTI_SYSTEM is null yields both flex_push_mode and quit_reason_code as EMPTY.
     */
    fun convertToRefreshChatUIModel(data: RefreshChatResponseDto) = RefreshChatUIModel(
        alias = data.alias,
        chatEnded = data.chatEnded,
        chatId = data.chatId,
        messages = data.messages?.map {
            MessageUIModel(
                chatEnded = data.chatEnded,
                eventAttributes = it.eventAttributes?.let { eventAttributesDto ->
                    EventAttributesUIModel(
                        GCTISYSTEMUIModel(
                            flex_push_mode = eventAttributesDto.GCTI_SYSTEM?.flex_push_mode ?: GenesysConstants.EMPTY,
                            quit_reason_code = eventAttributesDto.GCTI_SYSTEM?.quit_reason_code ?:GenesysConstants.EMPTY)
                    )
                },
                from = FromUIModel(
                    nickname = it.from.nickname,
                    participantId = it.from.participantId,
                    type = it.from.type
                ),
                index = it.index,
                type = it.type,
                utcTime = it.utcTime,
                text = it.text,
                userData = it.userData
            )
        } ?: ArrayList(),
        monitored = data.monitored,
        nextPosition = data.nextPosition,
        statusCode = data.statusCode,
        secureKey = data.secureKey,
        userId = data.userId
    )

    /**
     * Messages are serialised to JSON and parsed back as List<MessageUIModel?>, so fields are
     * matched by their JSON names, and MessageUIModel fields with no matching name are not filled
     * from the data. There is no empty-list fallback here: a null messages value becomes the JSON
     * null and parses back as null.
     */
    fun convertToSendChatUIModel(data: SendChatResponseDto) = SendChatUIModel(
        alias = data.alias,
        chatEnded = data.chatEnded,
        chatId = data.chatId,
        messages = Gson().fromJson(
            Gson().toJson(data.messages), object : TypeToken<List<MessageUIModel?>?>() {}.type
        ),
        monitored = data.monitored,
        nextPosition = data.nextPosition,
        secureKey = data.secureKey,
        statusCode = data.statusCode,
        userId = data.userId,
        userData = data.userData,
        errors = data.errors
    )
    /**
     * Reads userData from the first message only, cast to JsonObject. The response must hold at
     * least one message whose userData is a JSON object; an empty list throws
     * IndexOutOfBoundsException, and a missing or non-object value fails the cast.
     */
    fun convertToFileLimitModel(data: SendChatResponseDto) = FileLimitModel(
        alias = data.alias,
        chatEnded = data.chatEnded,
        chatId = data.chatId,
        monitored = data.monitored,
        nextPosition = data.nextPosition,
        secureKey = data.secureKey,
        statusCode = data.statusCode,
        userId = data.userId,
        userData = data.messages[0].get("userData") as JsonObject,
        errors = data.errors
    )

    /**
     * Keeps only chat status fields; messages, secureKey and userId are not carried over.
     */
    fun convertToDisconnectChatUIModel(data: DisconnectChatResponseDto) = DisconnectChatUIModel(
        alias = data.alias,
        chatEnded = data.chatEnded,
        chatId = data.chatId,
        monitored = data.monitored,
        nextPosition = data.nextPosition,
        statusCode = data.statusCode
    )

    /**
     * Copies the configuration tree level by level: environments, then each environment's splash
     * screens, then each screen's operation hours. Only the environment list has a null fallback;
     * the nested objects and lists are read directly. For example, two environments with three
     * splash screens each give two EnvironmentUIModels holding three SplashScreenUIModels apiece.
     */
    fun convertToGenesysConfigUIModel(data: GenesysConfigDTO)= GenesysConfigUIModel(
        environment = data.environment?.map { environmentDto ->
            EnvironmentUIModel(
                active_chats = ActiveChatsUIModel(
                    proxy_user = environmentDto.active_chats.proxy_user,
                    main_user = environmentDto.active_chats.main_user
                ),
                api_authentication = ApiAuthenticationUIModel(
                    ping_token = environmentDto.api_authentication.ping_token
                ),
                attachments = AttachmentsUIModel(
                    file_size_mb = environmentDto.attachments.file_size_mb,
                    maximum_files = environmentDto.attachments.maximum_files,
                    total_upload_mb = environmentDto.attachments.total_upload_mb
                ),
                lost_connection = LostConnectionUIModel(
                    retries = environmentDto.lost_connection.retries,
                    timeout = environmentDto.lost_connection.timeout
                ),
                name = environmentDto.name,
                splash_screen = environmentDto.splash_screen.map { splashScreenDto ->
                    SplashScreenUIModel(
                        channel_name = splashScreenDto.channel_name,
                        operation_holiday_text = splashScreenDto.operation_holiday_text,
                        genesys = splashScreenDto.genesys,
                        operation_hours = splashScreenDto.operation_hours.map {
                            // Produces one OperationUIModel per operation-hours entry, in the same
                            // order, with closed, enabled_day and open copied as given.
                            OperationUIModel(
                                closed = it.closed,
                                enabled_day = it.enabled_day,
                                open = it.open
                            )
                        },
                        survey_after_messages_both_sides =
                        splashScreenDto.survey_after_messages_both_sides,
                        survey_in_browser = splashScreenDto.survey_in_browser,
                        survey_url = splashScreenDto.survey_url,
                        url = splashScreenDto.url,
                        operation_hours_text_closed = splashScreenDto.operation_hours_text_closed,
                        operation_hours_text_open = splashScreenDto.operation_hours_text_open,
                        show_wait_time = splashScreenDto.show_wait_time,
                        timezone = splashScreenDto.timezone,
                        wait_time_url_identifier = splashScreenDto.wait_time_url_identifier
                    )

                }
            )
        } ?: ArrayList()
    )

    /**
     * Carries the wait-time value over unchanged.
     */
    fun convertToWaitTimeUIModel(data: WaitTimeResponseDto)=WaitTimeUIModel(
        value = data.value
    )
}

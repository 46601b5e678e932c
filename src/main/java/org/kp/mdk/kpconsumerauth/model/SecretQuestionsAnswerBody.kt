package org.kp.mdk.kpconsumerauth.model

/**
 * All four fields are non-null, unlike the nullable fields of SecretQuestion.
 */
data class SecretQuestionsAnswerBody(val questionId: String, val groupId : String, val text:String,  val answer:String)

/*
 * Carries the outcome of a REST call as an integer code plus optional body text, and can travel in
 * intents as a Parcelable. Real HTTP statuses arrive through createEntity, while negative sentinel
 * codes mark failures without a usable HTTP status. The predicates compare the code against these
 * values, and two helpers parse the body as JSON to pull out error details.
 */
package org.talnoro.android.services;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse implements Parcelable
{
	/**
	 * The sentinels are negative so they can never collide with an HTTP status code.
	 */
	private static final int NOT_AUTHORIZED = -2;
	private static final int UNDEFINED = -1;
	private int code;
	private String responseText;

	public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>()
	{
		public BaseResponse createFromParcel(Parcel in)
		{
			return new BaseResponse(in);
		}

		public BaseResponse[] newArray(int size)
		{
			return new BaseResponse[size];
		}
	};

	public int getCode() {
		return code;
	}

	/**
	 * Leaves responseText null, so the JSON helpers cannot be used on responses built here.
	 */
	private BaseResponse(int errorCode)
	{
		code = errorCode;
		logCode();
	}

	private BaseResponse(int code, String responseText)
	{
		this.code = code;
		// The body is stored trimmed, and a null body throws NullPointerException here.
		this.responseText = responseText.trim();
	}

	/**
	 * Fields are read in the same order writeToParcel writes them, and changing one order without
	 * the other scrambles code and text.
	 */
	private BaseResponse(Parcel src)
	{
		code = src.readInt();
		responseText = src.readString();
	}

	static BaseResponse createEntity(int code, String responseText)
	{
		return new BaseResponse(code, responseText);
	}

	static BaseResponse createUndefinedErrorResponse()
	{
		return new BaseResponse(UNDEFINED);
	}

	static BaseResponse createUndefinedSuccessResponse()
	{
		return new BaseResponse(HttpURLConnection.HTTP_OK);
	}

	static BaseResponse createNotAuthErrorResponse() {
		return new BaseResponse(NOT_AUTHORIZED);
	}

	public String getResponseText()
	{
		return responseText;
	}

	public boolean isUndefinedError()
	{
		return code == UNDEFINED;
	}

	public boolean isNotAuthError()
	{
		return code == NOT_AUTHORIZED;
	}

	public boolean isErrorInParams()
	{
		return code == HttpURLConnection.HTTP_BAD_REQUEST;
	}

	public boolean isNotFoundError()
	{
		return code == HttpURLConnection.HTTP_NOT_FOUND;
	}

	/**
	 * Expects a body like {"ERROR":{"NOT_FOUND":...}}. A missing ERROR object or unparsable text
	 * throws JSONException instead of returning false.
	 */
	public boolean isNotFoundErrorMessage() throws JSONException
	{
		final JSONObject jsonObject = new JSONObject(responseText);
		return jsonObject.getJSONObject("ERROR")
				.has("NOT_FOUND");
	}

	/**
	 * Returns the first entry of ERROR.VALIDATION as a string, and an empty or missing array
	 * throws JSONException.
	 */
	public String getValidationErrorName() throws JSONException
	{
		final JSONObject jsonObject = new JSONObject(responseText);
		return jsonObject.getJSONObject("ERROR")
				.getJSONArray("VALIDATION")
				.get(0)
				.toString();
	}

	/**
	 * Only 200 and 201 count as success, and the undefined-success factory uses 200 so it passes
	 * this check.
	 */
	public boolean isSuccess()
	{
		return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED;
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(code);
		dest.writeString(responseText);
	}


	@NonNull
	@Override
	public String toString() {
		return "BaseResponse{" +
				"code=" + code +
				", responseText='" + responseText + '\'' +
				'}';
	}

	public void logCode() {
	}
}

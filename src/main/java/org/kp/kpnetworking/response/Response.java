package org.kp.kpnetworking.response;

import com.google.gson.internal.$Gson$Preconditions;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * This class is used to map the response to Java object.
 *
 */
public class Response {
	/**
	 * the response body.
	 */
	protected String mResponse;
	/**
	 * the HTTP status code.
	 */
	protected int mHTTPStatusCode;
	/**
	 * the bytes.
	 */
	private byte[] mBytes;
	/**
	 * the content type.
	 */
	private String mContentType;
	/**
	 * The encoding.
	 */
	private String mEncoding;
	/**
	 * the input stream.
	 */
	private InputStream mInputStream;
	/**
	 * flag to mark if it is from cache.
	 */
	private boolean mIsFromCache;

	/**
	 * headers of the response.
	 */
	protected Map<String, List<String>> mHeaders;

	/**
	 * Constructor.
	 *
	 */
	public Response() {
	}

	/**
	 * Constructor.
	 *
	 * @param response
	 *            the response.
	 * @param statusCode
	 *            the status code.
	 */
	public Response(String response, int statusCode) {
		mResponse = response;
		mHTTPStatusCode = statusCode;
	}

	/**
	 * Set response headers.
	 */
	public void setHeaders(Map<String, List<String>> headers) {
		mHeaders = headers;
	}

	/**
	 * Getter for HTTP status code.
	 */
	public int getHTTPStatusCode() {
		return mHTTPStatusCode;
	}

	/**
	 * setter for HTTP status code.
	 */
	public void setHTTPStatusCode(final int httpStatusCode) {
		mHTTPStatusCode = httpStatusCode;
	}

	/**
	 * Getter for response.
	 */
	public String getResponse() {
		return mResponse;
	}

	/**
	 * get the values for a specific header.
	 * 
	 * @param key
	 *            the key.
	 * @return the list of values.
	 */
	public List<String> getHeaderValue(String key) {
		// A null key fails here, before any map lookup.
		$Gson$Preconditions.checkNotNull(key);
		// Returns null both when no headers were set and when the key is absent. Keys must match
		// the stored case exactly.
		if (mHeaders != null) {
			return mHeaders.get(key);
		}
		return null;
	}

	/**
	 * get the response headers.
	 * 
	 * @return the headers.
	 */
	public Map<String, List<String>> getHeaders() {
		return mHeaders;
	}

	/**
	 * Convenience method for retrieving successful or unsuccessful result.
	 *
	 * @return flag
	 */
	public boolean wasSuccessful() {
		// 200 through 299 inclusive count as success. For example, 204 gives true and 304 gives
		// false.
		return (mHTTPStatusCode >= 200 && mHTTPStatusCode < 300);
	}

	/**
	 * Setter for bytes.
	 */
	public void setBytes(byte[] bytes) {
		mBytes = bytes;
	}

	/**
	 * Getter for bytes.
	 */
	public byte[] getBytes() {
		return mBytes;
	}

	/**
	 * Setter for content type.
	 */
	public void setContentType(String contentType) {
		mContentType = contentType;
	}

	/**
	 * Getter for content type.
	 */
	public String getContentType() {
		return mContentType;
	}

	/**
	 * Setter for encoding.
	 */
	public void setEncoding(String encoding) {
		mEncoding = encoding;
	}

	/**
	 * Getter for encoding.
	 */
	public String getEncoding() {
		return mEncoding;
	}

	/**
	 * Set the input stream.
	 * 
	 * @param stream
	 *            the stream.
	 */
	public void setInputStream(InputStream stream) {
		mInputStream = stream;
	}

	/**
	 * Getter for input stream.
	 */
	public InputStream getInputStream() {
		return mInputStream;
	}

	/**
	 * Convenience method to create a input stream reader from a response
	 * object. <b>Important:</b> Please be mindful of the ease of use of
	 * this method. Ensure a streamreader is really needed before calling. There
	 * could be side effects or extra overhead accrued from using a
	 * streamreader. If the purpose is to read line by line a buffered reader
	 * could be created from this.
	 *
	 *
	 * @return InputStreamReader
	 */
	public InputStreamReader getInputStreamReader() {
		// Each call wraps the same stream, so reading through one reader consumes it for all
		// callers. The platform default charset is used, not mEncoding, and a stream must be set
		// first.
		return new InputStreamReader(mInputStream);
	}

	/**
	 * Whether this response is from the cache.
	 */
	public boolean isFromCache() { return mIsFromCache; }

	/**
	 * mark whether this response is from the cache.
	 * 
	 * @param isFromCache
	 *            whether the cache was hit.
	 */
	public void setIsFromCache(boolean isFromCache) { mIsFromCache = isFromCache; }

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// The exact class must match, so an ErrorResponse never equals a plain Response with the
		// same body and code.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final Response response = (Response) o;

		// Only the status code and body text decide equality. Headers, bytes, content type,
		// encoding and the cache flag are ignored.
		if (mHTTPStatusCode != response.mHTTPStatusCode) {
			return false;
		}
		return mResponse != null ? mResponse.equals(response.mResponse) : response.mResponse == null;
	}

	@Override
	public int hashCode() {
		// The hash uses the same two fields as equals, which keeps the two consistent. For
		// example, a null body with status 200 hashes to 200.
		int result = mResponse != null ? mResponse.hashCode() : 0;
		result = 31 * result + mHTTPStatusCode;
		return result;
	}
}

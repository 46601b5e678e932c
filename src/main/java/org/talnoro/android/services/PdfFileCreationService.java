package org.talnoro.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
* Purpose: To query the API for a pdf file and broadcast the response
*/
public class PdfFileCreationService extends BaseTokenIntentService {
	
	public static final String PDF_FILE = "org.talnoro.android.PDF_FILE";
	private static final String FILE_NAME_SUFFIX = "FILE_NAME_SUFFIX";

	public PdfFileCreationService(){
		super("PdfFileCreationService");
	}
	
	public PdfFileCreationService(String name) {
		super(name);
	}
	
	/**
	 * fileNameSuffix is passed on to getResponseByUrlWithFile; it is read back with -1 when
	 * absent.
	 */
	public static Intent createPdfFileCreationRequestIntent(Context context, String url, int fileNameSuffix){
		Intent intent = new Intent(context, PdfFileCreationService.class);
		intent.putExtra("REQUEST_URL", url);

		intent.putExtra(FILE_NAME_SUFFIX, fileNameSuffix);
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Reference the PDf file
		BaseResponse response = RestClient.getResponseByUrlWithFile(intent.getStringExtra("REQUEST_URL"), this, intent.getIntExtra(FILE_NAME_SUFFIX, -1));

		// Create and send the intent needed for the receiver
		Intent pdfIntent = new Intent(PDF_FILE);
		// The broadcast is always sent with the fixed PDF_FILE action, whether or not the download
		// succeeded.
		pdfIntent.putExtra("RESPONSE", response);
		LocalBroadcastManager.getInstance(this).sendBroadcast(pdfIntent);
	}
}

/*
 * Turns raw digit strings into a display form, "1 (area) prefix-suffix", with an optional
 * extension. It also opens the dialer for a number, falling back to a text share chooser when no
 * app can dial.
 */
package org.talnoro.android.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneNumberUtil {

	private PhoneNumberUtil() {		
	}
	
	public static String formatPhoneNumberString(String numbers) {
		String formattedNumber;
		
		// With 10 or more characters, the first three become the area code, the next three the
		// prefix and the rest the suffix. "3125550100" gives "1 (312) 555-0100", and longer input
		// leaves its extra characters in the suffix. Shorter input returns a fixed message instead
		// of a number.
		if (numbers.length() < 10) {
			formattedNumber = "Invalid phone number";
		} else {			
			String pnArea = numbers.substring(0, 3);
			String pnPrefix = numbers.substring(3, 6);
			String pnSuffix = numbers.substring(6);
			formattedNumber = String.format("1 (%s) %s-%s", pnArea, pnPrefix, pnSuffix);
		}
		
		return formattedNumber;		
	}
	
	public static String formatPhoneNumberStringWithExtension(String phoneNumber) {
		String formattedNumber = null;
		String originalNumber = phoneNumber;
		boolean hasExtension = false;
		String extension = "";
		
		// Only a lowercase 'x' marks an extension. "3125550100x42" splits into "3125550100" and
		// "42".
		int indexOfX = originalNumber.indexOf('x');
		if (indexOfX > -1) {
			hasExtension = true;
			extension = phoneNumber.substring(indexOfX + 1);
			originalNumber = originalNumber.substring(0, indexOfX);
		}
		
		// An 11-character number loses its first character, so "13125550100" formats like its
		// 10-digit form.
		if (originalNumber.length() == 11) {
			originalNumber = originalNumber.substring(1);
		}

		if (originalNumber.length() == 10) {
			String digitsOnly = originalNumber;
			String pnArea = digitsOnly.substring(0, 3);
			String pnPrefix = digitsOnly.substring(3, 6);
			String pnSuffix = digitsOnly.substring(6);
			if (hasExtension) {
				formattedNumber = String.format("1 (%s) %s-%s, ext. %s", pnArea, pnPrefix, pnSuffix, extension);				
			} else {
				formattedNumber = String.format("1 (%s) %s-%s", pnArea, pnPrefix, pnSuffix);
			}
		}
		
		// Any length other than 10 after trimming, such as 9 or 12, gives this text.
		if (formattedNumber==null) {
			formattedNumber = "Phone Number Not Available";
		}
		
		return formattedNumber;		
	}

	/**
	 * Opens the dialer with the number; where nothing can dial (a tablet), the number is offered
	 * to the apps that can share text instead.
	 */
	public static void callOrSharePhoneNumber(Context context, String phoneNumber) {
		if (context == null || phoneNumber == null) return;
		// Everything except digits, '+', ',' and 'x' is removed before the number goes into the
		// tel: URI.
		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.replaceAll("[^0-9+,x]", "")));
		// Starting an activity from a context that is not an activity requires a new task.
		if (!(context instanceof android.app.Activity)) dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(dial);
		} catch (ActivityNotFoundException e) {
			// The share text is the number as given, not the stripped form.
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, phoneNumber);
			Intent chooser = Intent.createChooser(share, null);
			if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		}
	}
}

package org.talnoro.android.security;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;

import org.apache.commons.lang.StringUtils;
import org.talnoro.android.utilities.Logger;

public class EncryptedEditTextPreference extends EditTextPreference
{
	public EncryptedEditTextPreference(Context context)
	{
		super(context);
	}
	
	public EncryptedEditTextPreference(Context context, AttributeSet attrs, int defStyle)
	{
	    super(context, attrs, defStyle);
	}
	
	public EncryptedEditTextPreference(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	}
	
	/**
	 * The stored text is ciphertext. The superclass copies getText() into the field, so the
	 * decrypted value is put in the field after that call; the stored value is left as it is. A
	 * blank value is shown unchanged.
	 */
	@Override
	protected void onBindDialogView(View view)
	{
		String editTextVal = this.getText();
		String decryptedVal = editTextVal;
		
		if(!StringUtils.isBlank(editTextVal))
		{
			try
			{
				decryptedVal = StringCrypto.decrypt(editTextVal);
			}
			catch(Exception e)
			{
				Logger.LogWarn(this.getClass().getName(), "Decryption of preference value failed.", e);
			}
		}
		
		super.onBindDialogView(view);
		
		if(!StringUtils.isBlank(editTextVal))
		{
			this.getEditText().setText(decryptedVal);
		}
	}
	
	/**
	 * On confirm, the field text is replaced with its trimmed, encrypted form before the
	 * superclass reads and stores it.
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		if(positiveResult)
		{
			try
			{
				String editTextVal = this.getEditText().getText().toString().trim();
				String encryptedValue = StringCrypto.encrypt(editTextVal);
				this.getEditText().setText(encryptedValue);
			}
			catch(Exception e)
			{
				Logger.LogWarn(this.getClass().getName(), "Encryption of preference value failed.", e);
			}
		}
		
		super.onDialogClosed(positiveResult);
	}
}

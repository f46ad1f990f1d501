/*
 * Masks an account string for display, keeping at most the first three characters plus, for
 * emails, the domain, and for seven or more characters, everything from index 7.
 */
package com.gardarex.employer.util;

import android.text.TextUtils;

public class AccountCipherShow {
	public static String getMosaicAccount(String account) {
		String newAccount = "";
		if (TextUtils.isEmpty(account))
			return newAccount;

		// Only the part before the first "@" is masked, and only emails[1] is appended, so text
		// after any second "@" is dropped.
		if (account.contains("@")) { // email
			String[] emails = account.split("@");
			if (emails[0].length() >= 4) {
				newAccount = emails[0].substring(0, 3);
				for (int i = 3; i < emails[0].length(); i++) {
					newAccount += "*";
				}
			} else {
				for (int i = 0; i < emails[0].length(); i++) {
					newAccount += "*";
				}
			}
			newAccount += ("@" + emails[1]);
		} else if (account.length() >= 7) { // phone number
			// Characters 3 to 6 become four stars: "13000000000" gives "130****0000".
			newAccount = account.substring(0, 3) + "****" + account.substring(7);
		} else if (account.length() >= 4) {
			newAccount = account.substring(0, 3);
			for (int i = 3; i < account.length(); i++) {
				newAccount += "*";
			}
		} else {
			for (int i = 0; i < account.length(); i++) {
				newAccount += "*";
			}
		}

		return newAccount;
	}

	/**
	 * Prints the masked phone and email samples.
	 */
	public static void main(String[] args) {
		String phone = "13000000000";
		System.out.println(getMosaicAccount(phone));

		String email = "sample@mail.example";
		System.out.println(getMosaicAccount(email));
	}
}

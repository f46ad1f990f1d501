/*
 * Fetches the user's address list and default address from the server, each behind a loading
 * dialog that is closed as soon as a success response arrives. Both methods decode resultData with
 * Gson and report through a caller-supplied callback. A non-200 code shows resultMessage as a
 * toast and calls the callback's failure method. Only requestSuccess is overridden, so network
 * errors go to ApiCallback's own handling.
 */
package com.gardarex.employer.activity.util;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.AddressListCallback;

import java.util.List;

public class AddressUtil {
	/**
	 * 获取地址列表
	 * 
	 * @param context
	 * @param requestAddress
	 */
	public static void getAddressList(Context context,
			final AddressListCallback requestAddress) {
		final Dialog progressDialog = LoadingDialogUtil
				.showLoadingDialog(context);
		ApiClient.getWithTicketDialog("v1/address", context, true,
				new ApiCallback() {
					@Override
					public void requestSuccess(
							BaseResultVo baseResultVo) {
						progressDialog.dismiss();
						// A 401 returns here without calling either callback, so the caller gets
						// neither a list nor onEmpty.
						if (baseResultVo.resultCode == 401) {
							return;
						}
						if (baseResultVo.resultCode == 200) {
							// resultData is parsed as a JSON array of Address. The anonymous
							// TypeToken keeps the generic element type that erasure would
							// otherwise drop.
							List<Address> list = new Gson().fromJson(
									baseResultVo.resultData,
									new TypeToken<List<Address>>() {
									}.getType());
							requestAddress.onAddressList(list);
						} else {
							requestAddress.onEmpty();
							ToastUtil.getInstance().show(
									baseResultVo.resultMessage);
						}
					};
				}, progressDialog);
	}
	
	public static void  getDefaultAddress(Context context,final OnGetDefaultAddressListener onGetDefaultAddress){
      final Dialog progressDialog =	LoadingDialogUtil.showLoadingDialog(context);
      ApiClient.getWithTicketDialog("v1/address/default", context, true,new ApiCallback() {
		
		@Override
		public void requestSuccess(BaseResultVo baseResultVo) {
			progressDialog.dismiss();
			// Any code other than 200, including 401, goes to the error callback, unlike
			// getAddressList.
			if (baseResultVo.resultCode!=200) {
				onGetDefaultAddress.getUserDefaultAddressError();
				ToastUtil.getInstance().show(baseResultVo.resultMessage);
			}else {
				Address jsonToObject=new Gson().fromJson(baseResultVo.resultData, new TypeToken<Address>(){}.getType());
				onGetDefaultAddress.getUserDefaultAddressSuccess(jsonToObject);
			}
		}
	},progressDialog);
	}
	     /**
	      * Each success response calls exactly one of these: success with the parsed address for
	      * code 200, error otherwise.
	      */
	     public interface OnGetDefaultAddressListener{
	    	 public void getUserDefaultAddressSuccess(Address address);
	    	 public void getUserDefaultAddressError();
	     }
}

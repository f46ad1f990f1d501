/*
 * Logs a user in with credentials previously stored in shared preferences, then persists the
 * returned session. The ticket goes to preferences, the profile goes to both the in-memory
 * application cache and the UserDAO database, and the user name is registered as the push alias.
 * The outcome goes back to the hosting context, which must implement MapResultCallback:
 * onMapResult for a 200 code, onResult otherwise.
 */
package com.gardarex.employer.content.address;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.myinterface.MapResultCallback;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;

import cn.jpush.android.api.TagAliasCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginPresenter {

	private Context context;
	private MapResultCallback listener;

	public LoginPresenter(Context context) {
		this.context = context;
		// The cast throws ClassCastException if the context does not implement MapResultCallback.
		listener = (MapResultCallback) context;
	}


	/**
	 * Stores the ticket under the "ticket" key that SessionManager.isLoggedIn checks. It then
	 * copies the profile fields from the response map into a new User before caching and saving
	 * it.
	 */
	private void saveUser(Map<String,String> resuleMap ){
		String tEtStr =resuleMap.get("ticket");

		SPUtil.put(MyApplication.getAppContext(),"ticket",tEtStr);

		User user = new User();
		user.userName = resuleMap.get("userName");
		user.realName = resuleMap.get("realName");
		user.age = resuleMap.get("age");
		user.sex = resuleMap.get("");
		user.picId = resuleMap.get("");
		user.property =resuleMap.get("property");
		user.imUserName =resuleMap.get("imUserName");
		user.imPassword =resuleMap.get("imPassword");
		user.nick =resuleMap.get("nick");
		user.userId =resuleMap.get("userId");


		CacheApplication.getInstance().user = user;

		new UserDAO().save(user);
	}

	/**
	 * userType must be a numeric string, since it is parsed with Integer.parseInt after a
	 * successful response. A request error only runs the default ApiCallback handling and calls
	 * neither listener method.
	 */
	public void login(final String userType,String loginWay,String code){
		final String postUrl = "v1/user/loginNew";
		// Both default to an empty string when nothing has been stored.
		final String userName = (String) SPUtil.get(context, "username", "");
		final String password = (String) SPUtil.get(context, "password", "");
		Map<String,String> params = new HashMap<String,String>();
		params.put("userName", userName);
		params.put("password", password);

		params.put("userType", userType);
		params.put("deviceType", "1");
		params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
		params.put("clientVersion", CacheApplication.packageInfo.versionName);
		params.put("securityCode", code);
		params.put("loginWay", loginWay);

		ApiClient.post(postUrl, context,  params, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				if (result.resultCode == 200) {
					SPUtil.put(context,"userLoginType", Integer.parseInt(userType));

					SPUtil.put(context,"lianmeng", false);

					String dataString = result.resultData;
					// The data is read as a flat string-to-string map. saveUser runs before the
					// listener, so the ticket and user are already stored when the screen reacts.
					Map<String,String> resuleMap = new Gson().fromJson(dataString, new TypeToken<Map<String, String>>() {}.getType());
					saveUser(resuleMap);
					SPUtil.put(context, "currentCompanyType", resuleMap.get("jobState"));
					// The alias result is ignored.
					cn.jpush.android.api.JPushInterface.setAlias(context, userName, new TagAliasCallback() {

						@Override
						public void gotResult(int arg0, String arg1, Set<String> arg2) {
						}
					});

					listener.onMapResult(resuleMap,userType);

				}else{
					listener.onResult(result);
				}
			}
			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);

			}

		}, null);
	}

}

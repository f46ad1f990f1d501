/*
 * Application-wide store reached through the static instance. It holds the signed-in user, the
 * business, address and job picks, and two three-level job trees keyed by service way. onCreate
 * records the instance and package info and restores a saved user. Screens load a tree through
 * loadJobTreeOne or loadJobTreeTwo, whose callback fires only after that tree's arrays and maps
 * have been replaced. findParentJob walks those structures, while allLeafJobs and jobIdByName
 * gather entries from both trees.
 */
package com.gardarex.employer.base.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.myinterface.VolleyStringCallback;
import com.gardarex.employer.myinterface.Watcher.WatcherHub;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.bean.JobberPropertyModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用缓存：当前用户、网点、地址、个人信息和两棵服务岗位树（1 上门服务，2 到店服务）
 */
public class CacheApplication extends ConfigApplication {

    /**
     * Assigned in onCreate, so getInstance and getContext return null or fail before the
     * Application has been created.
     */
    public static CacheApplication instance;
    public static PackageInfo packageInfo;

    public User user = new User();
    public Business business = new Business();
    public Address address = new Address();
    public PersonalInfoModel personalInfo = new PersonalInfoModel();
    public JobberPropertyModel jobberModel = new JobberPropertyModel();
    public Job currentJob = new Job();
    public Job selectedJob = new Job();
    public WatcherHub watcher = new WatcherHub();

    public int loginCount;
    public int notifyCount;
    public boolean isReady;

    public Job[] serviceOneJobArray = new Job[0];
    public Job[] serviceTwoJobArray = new Job[0];
    public Map<String, Job[]> serviceOneChildren = new HashMap<>();
    public Map<String, Job[]> serviceOneGrandchildren = new HashMap<>();
    public Map<String, Job[]> serviceTwoChildren = new HashMap<>();
    public Map<String, Job[]> serviceTwoGrandchildren = new HashMap<>();
    public List<Job> allLeafJobs = new ArrayList<>();
    public Map<String, String> jobIdByName = new HashMap<>();
    public Job[] extraJobArray = new Job[0];
    public Map<String, Job[]> extraJobMapA = new HashMap<>();
    public Map<String, Job[]> extraJobMapB = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty PackageInfo, whose versionCode is 0, so checkVersionUpdated
            // still has a value to compare.
            packageInfo = new PackageInfo();
        }
        // A user saved by UserDAO replaces the blank default; otherwise the empty User stays.
        User saved = new UserDAO().getUser();
        if (saved != null) {
            user = saved;
        }
    }

    public static CacheApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context e() {
        return getContext();
    }

    /**
     * 首次安装或版本更新后返回true，并记住当前版本号
     */
    public boolean checkVersionUpdated(Context context) {
        // The default -1 means no version has been saved, so a first run returns true unless
        // versionCode is itself -1.
        int saved = (int) SPUtil.get(context, "versionCode", -1);
        if (saved == packageInfo.versionCode) {
            return false;
        }
        SPUtil.put(context, "versionCode", packageInfo.versionCode);
        return true;
    }

    public void showExitDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("确定退出吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitApp();
                    }
                }).show();
    }

    public void exitApp() {
        notifyCount = 0;
        // Works only on activities pushed by BaseConfigActivity.onCreate; notifyCount is cleared
        // first.
        ActivityStack.getInstance().finishAll();
    }

    /**
     * 退出登录后清除缓存的用户状态
     */
    public void resetState() {
        // Replaces the per-user objects with blank ones; address, the job trees, watcher,
        // notifyCount and isReady are left unchanged.
        user = new User();
        business = new Business();
        personalInfo = new PersonalInfoModel();
        jobberModel = new JobberPropertyModel();
        currentJob = new Job();
        selectedJob = new Job();
        loginCount = 0;
    }

    public boolean isAdminPhone() {
        return false;
    }

    /**
     * 在对应服务方式的岗位树中找到jobId所在的一级岗位
     */
    public Job findParentJob(String jobId, String serviceWay) {
        // Any serviceWay other than "1", null included, selects the second tree.
        boolean one = "1".equals(serviceWay);
        Job[] firsts = one ? serviceOneJobArray : serviceTwoJobArray;
        Map<String, Job[]> children = one ? serviceOneChildren : serviceTwoChildren;
        Map<String, Job[]> grandchildren = one ? serviceOneGrandchildren : serviceTwoGrandchildren;
        // Checks each first-level job, then its second-level children, then their third-level
        // children, and returns the first-level ancestor on a match. A third-level id under second
        // S under first F returns F. Returns null if the id is in neither level.
        for (Job first : firsts) {
            if (first.id.equals(jobId)) {
                return first;
            }
            for (Job second : children.get(first.id)) {
                if (second.id.equals(jobId)) {
                    return first;
                }
                for (Job third : grandchildren.get(second.id)) {
                    if (third.id.equals(jobId)) {
                        return first;
                    }
                }
            }
        }
        return null;
    }

    public void loadJobTreeOne(Context context, VolleyStringCallback callback) {
        loadJobTree(context, "1", callback);
    }

    public void loadJobTreeTwo(Context context, VolleyStringCallback callback) {
        loadJobTree(context, "2", callback);
    }

    /**
     * 加载一棵三级岗位树，完成后以服务方式("1"/"2")回调onString
     */
    private void loadJobTree(Context context, final String serviceWay, final VolleyStringCallback callback) {
        // Sends the current address's city name with the service way.
        Map<String, String> params = new HashMap<>();
        params.put("cityName", address.cityName);
        params.put("serviceWay", serviceWay);
        ApiClient.getQueryDialog("/v1/job/tree", context, params, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                // On a non-200 code, the error callback gets resultMessage and both trees stay as
                // they were.
                if (result.resultCode != 200) {
                    callback.onStringError(serviceWay, new VolleyError(result.resultMessage));
                    return;
                }
                // resultData is a list of first-level jobs, each carrying its second and third
                // levels in children.
                List<Job> firsts = new Gson().fromJson(result.resultData, new TypeToken<List<Job>>() {
                }.getType());
                Map<String, Job[]> children = new HashMap<>();
                Map<String, Job[]> grandchildren = new HashMap<>();
                // a reload replaces this tree's leaves instead of adding them again
                for (Job[] leaves : ("1".equals(serviceWay) ? serviceOneGrandchildren : serviceTwoGrandchildren).values()) {
                    // Runs before the grandchildren map is swapped below, so the previous load's
                    // leaves for this tree can still be reached here.
                    allLeafJobs.removeAll(java.util.Arrays.asList(leaves));
                }
                for (Job first : firsts) {
                    // Only first- and third-level names are recorded. A duplicate name overwrites
                    // the earlier id, also across trees, and unlike allLeafJobs these entries are
                    // not removed on reload.
                    jobIdByName.put(first.jobName, first.id);
                    // Keyed by the parent's id, which is the lookup findParentJob and
                    // SelectJobActivity use.
                    children.put(first.id, first.children.toArray(new Job[0]));
                    for (Job second : first.children) {
                        grandchildren.put(second.id, second.children.toArray(new Job[0]));
                        for (Job third : second.children) {
                            // allLeafJobs collects third-level jobs only, from both trees.
                            allLeafJobs.add(third);
                            jobIdByName.put(third.jobName, third.id);
                        }
                    }
                }
                // The new array and maps are built locally and assigned here in one step, so the
                // previous tree's arrays and maps are left untouched.
                if ("1".equals(serviceWay)) {
                    serviceOneJobArray = firsts.toArray(new Job[0]);
                    serviceOneChildren = children;
                    serviceOneGrandchildren = grandchildren;
                } else {
                    serviceTwoJobArray = firsts.toArray(new Job[0]);
                    serviceTwoChildren = children;
                    serviceTwoGrandchildren = grandchildren;
                }
                // Called after the assignment, so onString can read the new tree, as
                // SelectJobActivity does.
                callback.onString(serviceWay);
            }

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                callback.onStringError(serviceWay, error);
            }
        }, null);
    }
}

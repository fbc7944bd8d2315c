/*
 * A retained fragment that issues runtime permission requests and routes each system answer to the
 * PublishSubject waiting for that permission. Callers store one subject per permission name with
 * addSubject, then call requestPermissionsForNames. onRequestPermissionsResult accepts only
 * request code 42, computes the rationale flags and passes everything to dispatchResults. For each
 * permission, dispatchResults removes its subject, emits one Permission to it and completes it.
 */
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

/**
* 保存每个权限请求的subject，并把系统返回的权限结果派发给它们
* */
public class RxPermissionsFragment extends Fragment {

    private boolean logging;
    /**
    * 这个map保存了一个装权限的权限名的map，通过权限的名字进行查找
    * */
    private Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    /**
    * 添加一个权限对应的subject
    * */
    public PublishSubject<Permission> addSubject(String permission, PublishSubject<Permission> subject) {
        // Returns the subject previously stored under that name, or null if there was none. A
        // second add for the same name replaces the first, and the replaced subject then never
        // receives a result.
        return subjects.put(permission, subject);
    }

    /**
    * 调用 Fragment.requestPermissions
    *
     * 必须在这里添加注解，因为rxpermissions可以兼容6.0以下的系统
     *
     * 只有6.0的才可以申请权限
     *
     *  permissions[]：请求的权限的集合数组
     * */
    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissionsForNames(String[] permissions) {
        //申请权限，结果由 onRequestPermissionsResult 处理
        requestPermissions(permissions, 42);
    }

    /**
    * 派发权限结果
    *
     * 参数来自 onRequestPermissionsResult
     */
    void dispatchResults(String[] permissions, int[] grantResult, boolean[] shouldShowRationale) {
        //获得数组的大小
        int size = permissions.length;
        // The three arrays are walked in parallel, so they must have the same length and order.
        for (int i = 0; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject<Permission> subject = subjects.get(permissions[i]);
            if (subject == null) {
                // Occurs if the permission has not been requested by this particular
                // block of code, which we should not allow.
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't " +
                        "find the corresponding permission request.");
                // Returning ends the whole loop. Later permissions in the same result get no
                // emission, and their subjects stay in the map.
                return;
            }
            // Removed before emitting, so hasSubject already returns false when subscribers react
            // to onNext.
            subjects.remove(permissions[i]);
            boolean granted = grantResult[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRationale[i]));
            // Each subject receives exactly one Permission and then completes.
            subject.onCompleted();
        }
    }


    /**
    * 检查权限是否同意了
    * */
    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
    * 检查权限是否被策略撤销
    * */
    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevokedByPolicy(String permission) {
        // Asks the PackageManager whether device policy revoked the permission for this app's
        // package.
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    /**
    * 获得这个权限对应的subject
    * */
    public PublishSubject<Permission> getSubject(String permission) {
        return subjects.get(permission);
    }

    /**
    * 是否存在这个权限对应的subject
    * */
    public boolean hasSubject(String permission) {
        return subjects.containsKey(permission);
    }

    /**
    * 只有在logging为true的情况下才输出日志
    * */
    void log(String message) {
        if (logging) {
            Log.d("RxPermissions", message);
        }
    }

    /**
    * 生命周期函数
    * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps the subjects map across configuration changes, so results
        // that arrive after a rotation still find their subjects.
        super.onCreate(savedInstanceState);
        //配置变化时保留这个实例
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //只处理本类发出的请求
        if (requestCode == 42) {
            // Filled in request order, so index i lines up with permissions[i] and grantResults[i]
            // in dispatchResults.
            boolean shouldShowRequestPermissionRationale[] = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                //shouldShowRequestPermissionRationale表示是不是需要向用户讲解为啥要请求这个权限
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            //参数一：请求的权限的集合
            dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
        }
    }
}

/*
 * Base for fragments that build their view in initView and load data in initData. initData runs
 * from onActivityCreated, after onCreateView, so the view already exists when it is called. The
 * class also reads the login flag from shared preferences and carries a data object handed over
 * when fragments are switched.
 */
package com.minerio.lrtssdk.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();

    // 切换 fragment 时传入的数据
    private Object dataObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 布局创建完成后加载数据
        initData();
    }

    // 获取布局View
    protected abstract View initView(LayoutInflater inflater);

    // 加载数据
    protected abstract void initData();

    // 是否登录
    public boolean isLogin() {
        // Uses getContext, so call this only while the fragment is attached; the flag reads false
        // when it has never been stored.
        SharedPreferences settingSP = getContext().getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE);
        return settingSP.getBoolean("is_login", false);
    }

    public Object getDataObject() {
        return dataObject;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }
}

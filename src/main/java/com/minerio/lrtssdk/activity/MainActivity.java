/*
 * Hosts the app's two main tabs and connects the screen to the music and update services. onCreate
 * either sends a first launch to WelcomeGuideActivity or starts and binds MyMusicService and
 * CheckUpdateService. Only when the music service connects does init run, which checks VIP status
 * and builds the tab fragments. Tab clicks go through showFragment, which keeps one fragment per
 * class in a map and shows the chosen one while hiding the rest. The static currentTag records
 * which fragment is visible, and isBound tells onDestroy whether the bindings were made.
 */
package com.minerio.lrtssdk.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.base.BaseActivity;
import com.minerio.lrtssdk.base.BaseFragment;
import com.minerio.lrtssdk.fragment.MineFragment;
import com.minerio.lrtssdk.fragment.RingFragment;
import com.minerio.lrtssdk.interfaces.NotificationActionListener;
import com.minerio.lrtssdk.model.ResultModel;
import com.minerio.lrtssdk.service.CheckUpdateService;
import com.minerio.lrtssdk.service.MyMusicService;
import com.minerio.lrtssdk.tool.AppManager;
import com.minerio.lrtssdk.tool.ClickUtil;
import com.minerio.lrtssdk.tool.HttpUtil;
import com.minerio.lrtssdk.tool.ValueUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set when MyMusicService connects and nulled when it disconnects, so callers of
     * getMyMusicService must handle null.
     */
    public MyMusicService myMusicService;
    private TextView tvRing, tvMine;
    private ImageView ivSearch;
    private Context context = this;
    /**
     * Keyed by fragment class name and null until init runs, so showFragment and tab clicks depend
     * on the music service having connected.
     */
    private Map<String, BaseFragment> fragments;
    /**
     * Static, so it is shared by every MainActivity instance and outlives any one of them; it
     * holds the key of the fragment showFragment last made visible.
     */
    public static String currentTag = null;
    private CheckUpdateService updateService;
    /**
     * Set only after both bindService calls, so one flag covers unbinding both connections.
     */
    private boolean isBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is true, so a missing preference counts as a first launch. That path returns
        // before setContentView and binding, so isBound stays false and onDestroy unbinds nothing.
        if (getSharedPreferences("com.minerio.ring.setting", MODE_PRIVATE).getBoolean("is_first", true)) {
            // 首次启动先显示引导页
            startActivity(new Intent(getContext(), WelcomeGuideActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        bindServiceConnection();
    }

    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast needs the binder handed out by MyMusicService; any other binder type throws
            // ClassCastException here.
            myMusicService = ((MyMusicService.MyBinder) service).getService();
            AppManager.getAppManager().setMusicService(myMusicService);

            // Of these callbacks only onExit acts; the play, pause, next and completion events are
            // received and ignored.
            myMusicService.setNotificationActionListener(new NotificationActionListener() {
                @Override
                public void onMusicPlay() {

                }

                @Override
                public void onMusicPause() {

                }

                @Override
                public void onMusicNext() {

                }

                @Override
                public void onMusicCompletion() {

                }

                @Override
                public void onExit() {
                    AppManager.getAppManager().exit(false);
                }
            });
            // Views, click listeners and fragments are set up here rather than in onCreate. If the
            // service connects again after a disconnect, init runs again and builds a new
            // fragments map.
            init();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            myMusicService = null;
        }
    };

    @Override
    protected void onResume() {
        if (myMusicService != null && myMusicService.getMediaPlayer() != null && myMusicService.getMediaPlayer().isPlaying()) {

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if (isBound) {
            // Unbinds both connections together because the single isBound flag was set only after
            // both binds.
            this.unbindService(sc);
            this.unbindService(updateConn);
        }

        super.onDestroy();
    }


    public void init() {
        // The empty default means no stored user, and queryVip is skipped unless
        // ValueUtil.StringEmpty rejects the value.
        String userId = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE).getString("user_id", "");
        if (!ValueUtil.StringEmpty(userId)) {
            queryVip(userId);
        }
        tvRing = (TextView) findViewById(R.id.tvRing);
        tvMine = (TextView) findViewById(R.id.tvMine);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);

        tvRing.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        fragments = new HashMap<>();
        fragments.put(RingFragment.class.getName(), new RingFragment());
        fragments.put(MineFragment.class.getName(), new MineFragment());

        // Always true here because two entries were just put, so startup selects the ring tab and
        // shows RingFragment.
        if (fragments.size() > 0) {
            currentTag = RingFragment.class.getName();
            tvRing.setSelected(true);
            showFragment(currentTag, null);
        }
    }


    /**
     * The tag must be a key in fragments, and fragments and currentTag must already be set. For
     * example, from the ring tab, showFragment with MineFragment's name pauses RingFragment and
     * switches currentTag. It then adds MineFragment to flContainer on first use, or calls its
     * onResume later, hides RingFragment and shows MineFragment.
     */
    public void showFragment(String tag, Object dataObject) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //提示：此处为隐藏当前fragment
        fragments.get(currentTag).onPause();
        currentTag = tag;
        BaseFragment fragmentBeShow = fragments.get(tag);
        fragmentBeShow.setDataObject(dataObject);

        // An added fragment is only resumed and shown, so each fragment is added to the container
        // once and then toggled with hide and show.
        if (fragmentBeShow.isAdded()) {
            //别一个tab建已经添加进fragment
            fragmentBeShow.onResume();
        } else {
            ft.add(R.id.flContainer, fragmentBeShow, tag);
        }
        // Every fragment except the requested one is hidden, so exactly one of the mapped
        // fragments stays visible after the commit.
        for (Iterator<Map.Entry<String, BaseFragment>> fragmentIterator = fragments.entrySet().iterator(); fragmentIterator.hasNext(); ) {
            Map.Entry<String, BaseFragment> entry = fragmentIterator.next();
            BaseFragment fragment = entry.getValue();//fragment
            String tagTemp = entry.getKey();//fragment标签
            if (!tagTemp.equals(tag)) {
                ft.hide(fragment);
            } else {
                ft.show(fragment);
            }
        }
        // commit schedules the transaction rather than running it at once, so visibility changes
        // appear on a later pass of the main thread.
        ft.commit();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRing:
                //需加判断防止短期内多次点击
                if (!ClickUtil.isDoubleClick(1)) {
                    if (!tvRing.isSelected()) {
                        tvRing.setSelected(true);
                    }
                    if (tvMine.isSelected()) {
                        tvMine.setSelected(false);
                    }
                    // The search icon is visible only on the ring tab; the mine branch below sets
                    // it to GONE.
                    ivSearch.setVisibility(View.VISIBLE);
                    showFragment(RingFragment.class.getName(), null);
                }
                break;
            case R.id.tvMine:
                if (!ClickUtil.isDoubleClick(1)) {
                    if (!tvMine.isSelected()) {
                        tvMine.setSelected(true);
                    }
                    if (tvRing.isSelected()) {
                        tvRing.setSelected(false);
                    }
                    ivSearch.setVisibility(View.GONE);
                    showFragment(MineFragment.class.getName(), null);
                }
                break;
            case R.id.ivSearch:
                startActivity(new Intent(getContext(), SearchRingActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Each service is started before it is bound, so it keeps running after onDestroy unbinds it
     * and is not limited to the binding's lifetime.
     */
    private void bindServiceConnection() {
        Intent intent = new Intent(context, MyMusicService.class);
        startService(intent);
        bindService(intent, sc, Context.BIND_AUTO_CREATE);

        Intent intentUpdate = new Intent(context, CheckUpdateService.class);
        startService(intentUpdate);
        bindService(intentUpdate, updateConn, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    private ServiceConnection updateConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Gives the update service a reference to this activity.
            updateService = ((CheckUpdateService.MyBuild) service).getService();
            updateService.setActivity(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * The stored user_id is sent as the phone parameter. A non-empty response code is read as an
     * integer. For example, code "15" stores vip true and vip_price "15", while code "0" stores
     * vip false and leaves any earlier vip_price in place.
     */
    private void queryVip(String phone) {
        String url = "http://api.ringvendor.example:8209/requestApi/v144/wrdd/checkVip";
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("cpid", "1027");
        HttpUtil.get(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                System.out.println("请求数据成功 " + content);
                if (content != null && !TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    ResultModel result = gson.fromJson(content, ResultModel.class);
                    // An empty code means the server gave no result, so only its message is logged
                    // and the stored VIP flags are left unchanged.
                    if (ValueUtil.StringEmpty(result.getCode())) {
                        Log.i(TAG, "onSuccess: " + result.getMessage());
                    } else {
                        int price = Integer.parseInt(result.getCode());
                        SharedPreferences userSP = getContext().getSharedPreferences("com.minerio.ring.user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor userEditor = userSP.edit();
                        if (price > 0) {
                            //懒人听书请求成功
                            userEditor.putBoolean("vip", true);
                            userEditor.putString("vip_price", result.getCode());
                            Log.i(TAG, "onSuccess: 懒人听书请求成功");
                        } else {
                            //懒人听书请求失败
                            userEditor.putBoolean("vip", false);
                            Log.i(TAG, "onFail: 懒人听书请求失败");
                        }
                        // commit writes synchronously, so vip and vip_price are on disk before the
                        // callback returns.
                        userEditor.commit();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable throwable) {
                Log.i(TAG, "onFailure: 请求失败");
            }
        });
    }


    /**
     * Returns null before the music service connects or after it disconnects.
     */
    public MyMusicService getMyMusicService() {
        return myMusicService;
    }

}

/*
 * A lazily created single instance that tracks open activities in a stack and holds one music
 * service reference for shared access. exit finishes every tracked activity, empties the stack and
 * can also end the process.
 */
package com.minerio.lrtssdk.tool;

import android.app.Activity;

import com.minerio.lrtssdk.service.MyMusicService;

import java.util.ArrayList;
import java.util.Stack;

// Activity 栈和音乐服务的管理
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();
    private MyMusicService musicService;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public MyMusicService getMusicService() {
        return musicService;
    }

    public void setMusicService(MyMusicService musicService) {
        this.musicService = musicService;
    }

    // 退出应用：结束所有 Activity，killProcess 为 true 时再结束进程
    public void exit(boolean killProcess) {
        // Iterates over a copy so that a removeActivity call during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
        if (killProcess) {
            // Ends the whole process with status 0; the finish calls above have only been
            // requested by then.
            System.exit(0);
        }
    }
}

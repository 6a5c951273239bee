/*
 * Callback for a button in a list row, with its row position.
 */
package com.minerio.lrtssdk.interfaces;

import android.view.View;

// 列表项中按钮的点击事件
public interface ListBtnClickListener {
    void onButtonClicked(View v, int position);
}

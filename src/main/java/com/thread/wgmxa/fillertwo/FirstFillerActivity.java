/*
 * On creation it only inflates its single layout; it reads no extras, returns no result and holds
 * no state of its own.
 */
package com.thread.wgmxa.fillertwo;

import android.app.Activity;
import android.os.Bundle;

import com.thread.wgmxa.R;

public class FirstFillerActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monster_com_thread_wgmxa_uanfbe4_activity_duefzd3);
    }
}

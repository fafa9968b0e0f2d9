/*
 * Shows the logo on a fullscreen, title-less landscape screen, fades it out and then runs
 * SplashRunnable through a Handler. The fade starts 3000 ms in and lasts 500 ms, so the runnable
 * posted at 3500 ms fires as the logo becomes fully transparent.
 */
package com.cynetor.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.cynetor.R;

public class ActivitySplash extends BaseActivity {

    private Handler handler;

    private Runnable hideRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_splash);
            handler = new Handler();
            hideRunnable = new SplashRunnable(this);
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setDuration(500);
            // Keeps the logo transparent once the fade ends.
            anim.setFillAfter(true);
            anim.setStartOffset(3000);
            findViewById(R.id.iv_logo).startAnimation(anim);
            handler.postDelayed(hideRunnable, 3500);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending runnable so it cannot fire after destroy.
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        handler = null;
        hideRunnable = null;
    }
}

/*
 * Base activity that gates toasts on a destroyed flag and, when a subclass reports immersive mode,
 * hides the system bars each time the window gains focus. onDestroy sets the flag and onResume
 * clears it, so isDead returns true only between a destroy and the next resume.
 */
package com.cynetor.activities;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {
    private boolean destroyed;

    public void showToast(int stringId) {
        showToastWithDuration(stringId, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(int stringId, int length) {
        if(isDead() == false) {
            Toast.makeText(this, getString(stringId), length).show();
        }
    }

    public void showToast(String string) {
        if(isDead() == false) {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract boolean isImmersiveMode();

    public boolean isDead() {
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        destroyed = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(isImmersiveMode() && hasFocus){
            // Above API 19 the sticky immersive flag is added. Otherwise the extra flag only
            // repeats FULLSCREEN, which the mask below already holds.
            int additionalFlag = Build.VERSION.SDK_INT > 19 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_FULLSCREEN;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | additionalFlag);
        }
    }
}

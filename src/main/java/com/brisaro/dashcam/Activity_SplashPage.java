/*
 * Shows a splash screen: it hides the action bar, animates the logo and schedules a DispatchTask
 * with code 28 to run after 2000 ms. The skip button gets a separate app.ui.DispatchTask with code
 * 0.
 */
package com.brisaro.dashcam;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import app.tasks.DispatchTask;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_SplashPage extends AppCompatActivity{
    public final boolean splashShown = true;
    /**
     * Built on the thread that constructs the activity, the main thread, so the delayed task runs
     * on the UI thread.
     */
    public final Handler handler = new Handler();
    public final DispatchTask runnable = new DispatchTask(28, this);

    @Override
    public final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        ImageView imageView = findViewById(R.id.splash_logo);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
        imageView.startAnimation(animation);
        handler.postDelayed(runnable, 2000);
        Button skipButton = findViewById(R.id.splash_skip_button);
        skipButton.setOnClickListener(new app.ui.DispatchTask(0, this));
    }
}

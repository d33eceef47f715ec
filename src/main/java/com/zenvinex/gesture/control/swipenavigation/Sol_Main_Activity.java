/*
 * Runs the launcher settings screen. It loads the stored bar settings into one switch and three
 * sliders, then writes each later change back through Sol_Preference_Utils. After each change it
 * broadcasts an action so the navigation service can redraw. Turning the switch on only broadcasts
 * the show action once the accessibility service is enabled and overlay drawing is allowed.
 * Otherwise it opens the matching system settings screen and flips itself back off.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

/**
 * Launcher screen: turns the navigation bar on and off, sets its size, colour and opacity, and
 * opens the gesture screen.
 */
public class Sol_Main_Activity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    Switch sw_Navigation;
    SeekBar sb_Width;
    SeekBar sb_Height;
    SeekBar sb_Opacity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sol__main_);

        sw_Navigation = findViewById(R.id.sw_navigation);
        sb_Width = findViewById(R.id.sb_width);
        sb_Height = findViewById(R.id.sb_height);
        sb_Opacity = findViewById(R.id.sb_opacity);

        // Stored values are loaded before any listener is attached. Restoring them therefore
        // neither writes the preferences back nor sends broadcasts.
        sw_Navigation.setChecked(Sol_Preference_Utils.isServiceEnabled());
        sb_Width.setProgress(Sol_Preference_Utils.getBarWidth());
        sb_Height.setProgress(Sol_Preference_Utils.getBarHeight());
        sb_Opacity.setProgress(Sol_Preference_Utils.getBarAlpha());

        sw_Navigation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // When turned off, the bar is hidden and the stored flag is cleared; this branch
                // does not change the stored flag when turned on.
                if (!isChecked) {
                    sendBroadcast(new Intent(Sol_Utils_Action.ACTION_HIDE_NAVIGATION_BAR));
                    Sol_Preference_Utils.setServiceEnabled(false);
                } else if (!isAccessibilityServiceEnabled()) {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    // Setting the switch back to false runs this listener again with isChecked
                    // false. That pass takes the first branch, which broadcasts a hide and stores
                    // the flag as false.
                    button.setChecked(false);
                } else if (!Settings.canDrawOverlays(Sol_Main_Activity.this)) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())));
                    button.setChecked(false);
                } else {
                    sendBroadcast(new Intent(Sol_Utils_Action.ACTION_SHOW_NAVIGATION_BAR));
                }
            }
        });
        sb_Width.setOnSeekBarChangeListener(this);
        sb_Height.setOnSeekBarChangeListener(this);
        sb_Opacity.setOnSeekBarChangeListener(this);
        findViewById(R.id.color_gray).setOnClickListener(this);
        findViewById(R.id.color_orange).setOnClickListener(this);
        findViewById(R.id.color_black).setOnClickListener(this);
        findViewById(R.id.color_blue).setOnClickListener(this);
        findViewById(R.id.btn_gesture_actions).setOnClickListener(this);
    }

    /**
     * ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of flattened component names, or
     * null when unset; null is treated as an empty list. unflattenFromString accepts both the
     * short form "pkg/.Cls" and the full form "pkg/pkg.Cls", so either form matches this service.
     * An entry without a slash unflattens to null and never matches.
     */
    private boolean isAccessibilityServiceEnabled() {
        ComponentName service = new ComponentName(this, Sol_navigation_service.class);
        String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        for (String name : TextUtils.split(enabled == null ? "" : enabled, ":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Apart from the gesture button, every view given this listener is one of the four colour
        // swatches.
        if (view.getId() == R.id.btn_gesture_actions) {
            startActivity(new Intent(this, Sol_Action_Gesture_Activity.class));
        } else {
            // Each swatch's background is the colour it stands for.
            Sol_Preference_Utils.setBarColor(((ColorDrawable) view.getBackground()).getColor());
            // Only the RGB choice is stored here. Opacity is kept separately and combined later by
            // getBarColorWithAlpha.
            sendBroadcast(new Intent(Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_COLOR));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This fires on every progress step, including programmatic setProgress calls, because
        // fromUser is not checked. Width and height share the size broadcast. Opacity sends the
        // colour broadcast because alpha is folded into the bar colour.
        switch (seekBar.getId()) {
            case R.id.sb_width:
                Sol_Preference_Utils.setBarWidth(progress);
                sendBroadcast(new Intent(Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_SIZE));
                break;
            case R.id.sb_height:
                Sol_Preference_Utils.setBarHeight(progress);
                sendBroadcast(new Intent(Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_SIZE));
                break;
            case R.id.sb_opacity:
                Sol_Preference_Utils.setBarAlpha(progress);
                sendBroadcast(new Intent(Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_COLOR));
                break;
        }
    }

    /**
     * Both tracking callbacks are required by the interface and intentionally do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

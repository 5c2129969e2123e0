/*
 * Acts as the entry screen: it starts crash reporting, goes full screen, and chooses between two
 * paths based on the stored "privacy_checked" flag. If the flag is already true, the privacy views
 * are hidden and MainActivity opens after splashDelay milliseconds through splashHandler, whose
 * pending work onDestroy clears. Otherwise the privacy notice with its link is shown. Ticking the
 * checkbox swaps the plain Get Started button for a second one, whose click stores the flag as
 * true, opens MainActivity and finishes. The preferences object is kept in the static
 * AppUtils.preferences field, so it is shared through that field.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppManager;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    /**
     * The wait before opening MainActivity, in milliseconds. The value 2000 gives a two-second
     * splash for users who already accepted.
     */
    private static int splashDelay = 2000;

    private CheckBox privacyCheckBox;
    private TextView policyText;
    private LinearLayout privacyLayout, buttonLayout;

    /**
     * The two buttons share one spot, and only one is visible at a time. Only
     * getStartedCheckedButton gets a click listener, so Get Started does nothing until the box is
     * ticked.
     */
    Button getStartedButton;
    Button getStartedCheckedButton;
    /** Holds the timed opening of MainActivity, so that it can be dropped when this screen goes. */
    private final Handler splashHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AppManager.getInstance().init(this);
        privacyCheckBox = (CheckBox) findViewById(R.id.cbPrivacy);
        getStartedButton = (Button) findViewById(R.id.btnGetStarted);
        getStartedCheckedButton = (Button) findViewById(R.id.btnGetStartedChecked);
        buttonLayout = (LinearLayout) findViewById(R.id.llButton);
        policyText = (TextView) findViewById(R.id.tvPolicy);
        privacyLayout = (LinearLayout) findViewById(R.id.llprivacy);
        AppUtils.preferences = getSharedPreferences("com.veldara.caller.numbertracker.pro.preferences", MODE_PRIVATE);
        // A missing key defaults to false, so a first launch takes the privacy path.
        if (AppUtils.preferences.getBoolean("privacy_checked", false)) {
            privacyLayout.setVisibility(View.GONE);
            splashHandler.postDelayed(new Runnable(){
                public void run() {
                    Intent in = new Intent(SplashActivity.this,MainActivity.class);
                    startActivity(in);
                    finish();
                }
            }, splashDelay);
        } else {
            privacyLayout.setVisibility(View.VISIBLE);
            privacyCheckBox.setVisibility(View.VISIBLE);
            getStartedButton.setVisibility(View.VISIBLE);
            // This starting state matches the unticked checkbox: the plain button is shown and the
            // working one is hidden.
            getStartedCheckedButton.setVisibility(View.GONE);

            SpannableString spannableString = new SpannableString("Privacy Policy");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
            spannableString.setSpan(foregroundColorSpan, 0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Html.fromHtml turns the anchor into a clickable link span. The link only responds to
            // taps because of the LinkMovementMethod set next.
            policyText.setText(Html.fromHtml("By clicking Get Started button, you are agree to the <a href='" + "http://www.privacypolicycenter.com/view.php?v=POLICY_ID_PLACEHOLDER&n=Caller-Name-" + "'>" + spannableString + "</a>"));

            policyText.setMovementMethod(LinkMovementMethod.getInstance());
            // The link draws in the link colour, so the span's blue is given as that colour.
            policyText.setLinkTextColor(foregroundColorSpan.getForegroundColor());

            privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        getStartedButton.setVisibility(View.GONE);
                        getStartedCheckedButton.setVisibility(View.VISIBLE);
                    }else{
                        getStartedButton.setVisibility(View.VISIBLE);
                        getStartedCheckedButton.setVisibility(View.GONE);
                    }
                }
            });

            getStartedCheckedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reopens the same preferences file into the static field before writing.
                    // apply() updates the in-memory values at once and writes to disk in the
                    // background, so the next launch reads true and skips the notice.
                    AppUtils.preferences = getSharedPreferences("com.veldara.caller.numbertracker.pro.preferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = AppUtils.preferences.edit();
                    editor.putBoolean("privacy_checked", true);
                    editor.apply();
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);

                    startActivity(i);
                    // Finishing removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Back or a turn of the phone during the wait must not open MainActivity afterwards.
        splashHandler.removeCallbacksAndMessages(null);
    }
}

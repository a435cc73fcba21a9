/*
 * Shows the user's referral code and lets them share an invite. The code shown is the stored
 * "username" preference. The share button reads that preference again and puts it in a plain-text
 * ACTION_SEND intent, opened through a system chooser. Both the back arrow and the system back key
 * go to MainActivity.
 */
package system.worldgame.worldgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.utils.common;

public class Referearn extends AppCompatActivity {
    ImageView backbt;
    Button referbtn;
    TextView refercode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_nearn);
        backbt = (ImageView) findViewById(R.id.backbtn);
        referbtn = (Button) findViewById(R.id.referButton);
        refercode = (TextView) findViewById(R.id.referCode);
        // When no username is stored, the default "" leaves the code field empty.
        refercode.setText(common.getPreferenceString(getApplicationContext(), "username", ""));
        backbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // finish removes this screen, so back from MainActivity does not return here.
                finish();

            }
        });

        referbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Reffer And Earn");
                // The code is read from preferences at click time, not from refercode, so the
                // message always carries the stored value.
                String textMsg="*Addicted to PUBG?* \n\n" +
                        "Want to make some cash out of it?? Try out WorldGame, an eSports Platform. Join Daily PUBG Matches & Get Rewards on Each Kill you Score. Get Huge Prize on Getting Chicken Dinner. Just Download the WorldGame Android App & Register using the Promo Code given below to Get Rs 5 Free Signup Bonus.\n\n" +
                        "*Download Link:*\n" +
                        "https://play.google.com/store/apps/details?id=system.worldgame.worldgame\n" +
                        "Your Promo Code is : *"+common.getPreferenceString(getApplicationContext(), "username", "")+"*";
                shareIntent.putExtra(Intent.EXTRA_TEXT, textMsg );
                startActivity(Intent.createChooser(shareIntent, "Share via WorldGame"));
            }
        });

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; starting MainActivity explicitly
        // makes it the next screen whatever was below.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
}

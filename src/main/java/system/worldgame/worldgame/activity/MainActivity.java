/*
 * Hosts the main tabbed screen shown after login. onCreate starts crash reporting, selects the
 * Play tab so a fragment appears at once, and fills the top-bar button from the stored balance.
 * The bottom navigation listener swaps the fragment in main_container for four tabs, each behind a
 * connectivity check, and opens Referearn as a separate activity for the fifth. The balance button
 * and the update text leave this screen through intents.
 */
package system.worldgame.worldgame.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so these can be reached without an instance. Each onCreate points them at the views
     * of the newest MainActivity.
     */
    public static Button balanceTopBar;
    static TextView update;

    static {
        // Runs when the class is first loaded. If the native library is missing, loading fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fabric must set up Crashlytics before logUser sets user details on it.
        Fabric.with(this, new Crashlytics());
        logUser();
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The listener is attached before this click, so the click runs it and loads PlayFragment
        // on start. When offline, the container stays empty and a toast is shown instead.
        bottomNavigationView.findViewById(R.id.play_id).performClick();
        update = (TextView) findViewById(R.id.update);

        balanceTopBar = (Button) findViewById(R.id.balancetop);
        // A stored "0" is shown as "₹ 0". Any other value, for example "150", is shown exactly as
        // stored with no currency sign, and a missing key leaves the button empty.
        if (common.getPreferenceString(getApplicationContext(), "balance", "").equals("0")) {
            balanceTopBar.setText("₹ 0");
        } else {
            balanceTopBar.setText(common.getPreferenceString(getApplicationContext(), "balance", ""));
        }

        balanceTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen as the wallet opens, so it is not kept in the back
                // stack.
                Intent intent = new Intent(getApplicationContext(), WalltetAdd.class);
                startActivity(intent);
                finish();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the link to whichever installed app handles it, which opens
                // the store page for this app's package.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=system.worldgame.worldgame"));
                startActivity(i);
            }
        });
    }
    /**
     * Returning true marks the tapped item as selected, even in the offline branches where the
     * fragment does not change. False is returned only for ids not listed.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.play_id:
                    if (Constant.isNetworkAvailable(getApplicationContext())) {
                        PlayFragment playFragment = new PlayFragment();
                        // replace removes whatever fragment is in main_container, and a new
                        // fragment instance is created on every selection.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, playFragment).commit();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet!.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                case R.id.ongoing_id:
                    if (Constant.isNetworkAvailable(getApplicationContext())) {
                        OngoingFragment ongoingFragment = new OngoingFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, ongoingFragment).commit();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet!.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                case R.id.result_id:
                    if (Constant.isNetworkAvailable(getApplicationContext())) {
                        PlayResult playResult = new PlayResult();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, playResult).commit();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet!.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                case R.id.me_id:
                    if (Constant.isNetworkAvailable(getApplicationContext())) {
                        Profilefram profilefram = new Profilefram();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, profilefram).commit();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet!.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                case R.id.earn_id:
                    // Unlike the other tabs, this opens a separate activity and does not check
                    // connectivity.
                    Intent intent = new Intent(getApplicationContext(), Referearn.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    return true;
            }
            return false;
        }

    };


    private void logUser() {

        // Sets fixed identity values that are attached to later crash reports. They are not taken
        // from the stored preferences.
        Crashlytics.setUserIdentifier("jane");
        Crashlytics.setUserEmail("jane@mail.example");
        Crashlytics.setUserName("Jane Doe");
    }

}

/*
 * Start screen that offers login or registration, or skips itself when a user is already stored. A
 * non-empty username preference, written by a successful login, sends the user straight to
 * MainActivity. Otherwise the two controls open Login_activity or Registraition after a
 * connectivity check, and each replaces this screen.
 */
package system.worldgame.worldgame.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

public class MainDashActivity extends AppCompatActivity{
    Button createnew;
    TextView alreadyh;
    CoordinatorLayout coordinatorLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_main);
        alreadyh = (TextView) findViewById(R.id.alreadyhaveac);
        createnew = (Button) findViewById(R.id.createnew);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.maincoordinatorLayout);

        // There is no return after finish, so the rest of onCreate still runs and wires the
        // buttons on a screen that is already closing.
        if (!common.getPreferenceString(getApplicationContext(), "username", "").equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            // overridePendingTransition exists only from this API level on, which is why the call
            // is guarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

        }
        alreadyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(MainDashActivity.this, Login_activity.class);
                    startActivity(intent);
                    finish();

                } else {
                    snackbaar("Please check internet");
                }

            }
        });

        createnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(MainDashActivity.this, Registraition.class);
                    startActivity(intent);
                    finish();

                } else {
                    snackbaar("Please check internet");
                }

            }
        });
    }

    public void snackbaar(String msg) {
        // The OK action has an empty listener. Tapping it only dismisses the snackbar, which
        // Snackbar does after any action click.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super.onBackPressed, so this screen closes without a
        // transition override.
        finish();
    }
}

/*
 * Collects sign-up fields, checks that the required ones are filled, and posts them as a form to
 * the URL returned by the native method stringFrompregistraition. OkHttp sends the request on a
 * background thread, and the callback hands the JSON reply to the UI thread. A status of "0" only
 * shows the server message. Any other status opens Veryfied, and every status except "2" saves the
 * returned user_id first. Sign-in leads to Login_activity and back leads to MainDashActivity.
 */
package system.worldgame.worldgame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

/**
 * The activity is its own click listener for both buttons; onClick dispatches on the view id.
 */
public class Registraition extends AppCompatActivity implements View.OnClickListener {
    EditText fullna, eml, mobil, pswd, refrelcd,pubgusername;
    Button signinButton, registerButton;

    static {
        // stringFrompregistraition is only linked once this library is loaded; calling it earlier
        // throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registraition);

        fullna = (EditText) findViewById(R.id.fullname);
        pubgusername = (EditText) findViewById(R.id.pubgusername);
        eml = (EditText) findViewById(R.id.email);
        mobil = (EditText) findViewById(R.id.mobile);
        pswd = (EditText) findViewById(R.id.password);
        refrelcd = (EditText) findViewById(R.id.refrelcode);

        signinButton = (Button) findViewById(R.id.signin);
        signinButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.registerbtn);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainDashActivity.class));
        finish();
        // The slide animation is set after finish so it plays as this screen leaves.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

    }

    // Register And Sign IN Button Functionality

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {

            case R.id.registerbtn:
                // The network check comes first, so with no connection no dialog or request is
                // made and only a toast appears.
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    register();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.signin:
                // Moving to sign-in also requires a connection; offline the user stays here with a
                // toast.
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(this, Login_activity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }
    }

    // Register Api Feching Funcationality

    private void register() {
        String name = fullna.getText().toString();
        String pubgname=pubgusername.getText().toString();
        String email = eml.getText().toString();
        String mobile = mobil.getText().toString();
        String pass = pswd.getText().toString();
        String promocode = refrelcd.getText().toString();

        // Validation stops at the first empty field, in the order name, username, email, mobile,
        // password, so each tap shows one error. For example, with email and password both empty
        // only the email error appears. The referral code is optional and is sent as "" when
        // blank.
        if (name.isEmpty()) {
            fullna.setError(" Enter Full Name"); // error
        } else if (pubgname.isEmpty()) {
            pubgusername.setError(" Enter PUBG Username"); // error
        }
        else if (email.isEmpty()) {
            eml.setError(" Enter E-mail ID");// error
        } else if (mobile.isEmpty()) {
            mobil.setError(" Enter Mobile Number");// error
        } else if (pass.isEmpty()) {
            pswd.setError(" Enter Password"); // error
        } else {

            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(false);
            dialog.setTitle("Loading");
            dialog.setMessage("Please Wait...");
            // The dialog is dismissed in both onFailure and onResponse, so it closes whether or
            // not the server answers.
            dialog.show();
            OkHttpClient client = new OkHttpClient();
            RequestBody post_body = new FormBody.Builder()
                    .add("secrete", Constant.secrete)
                    .add("first_name", name)
                    .add("last_name", name)
                    .add("username", pubgname)
                    .add("email", email)
                    .add("mobile", mobile)
                    .add("password", pass)
                    .add("promocode", promocode)
                    .build();

            final Request request = new Request.Builder()
                    .post(post_body)
                    .url(stringFrompregistraition())
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    dialog.dismiss();
                    // A failed request is only logged; the user sees the dialog close with no
                    // message.
                    Log.w("failure Response", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    dialog.dismiss();
                    // body().string() reads the whole reply on the background thread and can be
                    // called only once per response.
                    final String mMessage = response.body().string();
                    Log.d("messafge", mMessage);
                    if (Registraition.this != null) {
                        // Toasts, startActivity and finish must run on the main thread, so parsing
                        // and navigation are posted through runOnUiThread.
                        Registraition.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject json_user = new JSONObject(mMessage);
                                    // Status "0" keeps the user on the form and shows the server's
                                    // message.
                                    if (json_user.getString("status").equals("0")) {
                                        Toast.makeText(getApplicationContext(), json_user.getString("message"), Toast.LENGTH_LONG).show();
                                    } else if (json_user.getString("status").equals("2")) {
                                        Intent intent = new Intent(Registraition.this, Veryfied.class);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                                    } else {
                                        // Every other status stores user_id, which SelectSeat and
                                        // Statstic later send with their requests. If the reply
                                        // has no user_id, getString throws and the navigation
                                        // below is skipped.
                                        common.setPreferenceString(getApplicationContext(), "user_id", json_user.getString("user_id"));
                                        Toast.makeText(getApplicationContext(), json_user.getString("message"), Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(Registraition.this, Veryfied.class);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Implemented in native-lib; its result is used as the registration request URL.
     */
    public native String stringFrompregistraition();

}

/*
 * Signs a user in and runs password recovery, all on one screen. onCreate wires three clickable
 * views to onClick, which checks connectivity before it opens registration, starts login or opens
 * the first recovery dialog. Every request goes through RetrofitXClient's API with
 * Constant.secrete as its first argument and runs asynchronously. Each callback dismisses its own
 * progress dialog and then branches on the string in the reply's status field. The recovery
 * dialogs hand the open dialog to the next step, which cancels it, and they share the user id
 * through the user_id preference rather than through fields.
 */
package system.worldgame.worldgame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.retrofit.RetrofitXClient;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

/**
 * Login screen. It checks the username and password, posts them through RetrofitXClient and routes
 * on the JSON "status" field. It also hosts the forgot-password flow as three chained dialogs:
 * request, then OTP with new password, then success.
 */
public class Login_activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * View references looked up in onCreate after setContentView. frgtpass and createnewacc are
     * only click targets, while pubgussr and passwrd are read by login.
     */
    TextView frgtpass, createnewacc;
    Button signin;
    EditText passwrd, pubgussr;

    static {
        // Runs once when the class is first loaded, before any instance exists. If the native
        // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the activity
        // cannot start.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(R.layout.activity_login_activity);
        frgtpass = (TextView) findViewById(R.id.forgotpass);
        createnewacc = (TextView) findViewById(R.id.createnewacc);
        pubgussr = (EditText) findViewById(R.id.pubgusernamelogin);
        passwrd = (EditText) findViewById(R.id.passwordlogin);

        signin = (Button) findViewById(R.id.signinlogin);
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        signin.setOnClickListener(this);
        frgtpass.setOnClickListener(this);
        createnewacc.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch checks connectivity first, so an offline tap only shows a toast and starts
        // no request or dialog.
        switch (view.getId()) {
            case R.id.forgotpass:
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    showForgotPasswordDialog();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.createnewacc:
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(this, Registraition.class);
                    startActivity(intent);
                    // Unlike the successful login paths, this branch does not finish the login
                    // screen, so it stays in the back stack.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.signinlogin:
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    login();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. The explicit intent then brings up
        // MainDashActivity, which forwards to MainActivity itself when a username is stored.
        super.onBackPressed();
        Intent intent = new Intent(this, MainDashActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Validates both fields and shows an error only on the first empty one, then posts the
     * credentials. Empty means exactly "", so a username made of spaces passes and is sent.
     */
    private void login() {
        String pubgu = pubgussr.getText().toString();
        String pass = passwrd.getText().toString();
        if (pubgu.equals("")) {
            pubgussr.setError("Enter PUBG Username");
        } else if (pass.equals("")) {
            passwrd.setError("Enter Password");
        } else {
            // Stays on screen until a callback runs. Both onResponse and onFailure reach a dismiss
            // call, including the null-body case, which is routed into onFailure.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(false);
            dialog.setTitle("Loading");
            dialog.setMessage("Please Wait...");
            dialog.show();
            // enqueue runs the request off the main thread and, on Android, delivers the callbacks
            // on the main thread. That is why the callbacks can touch dialogs, toasts and intents
            // directly.
            RetrofitXClient.getInstance().getApi().login(Constant.secrete, pubgu, pass).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit leaves body() null for non-2xx replies, so those replies are
                    // treated as failures. Handing them to onFailure keeps a single dismiss path.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    dialog.dismiss();
                    try {

                        // string() consumes the OkHttp body, so it is read only once. A non-JSON
                        // reply throws JSONException, which is only printed, and the user stays on
                        // this screen with no message.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // "0" shows the server message. "2" stores only user_id and opens
                        // Veryfied. Any other value, such as "1", is taken as a full login. A
                        // reply without status makes getString throw and lands in the catch.
                        if (jsonObject.getString("status").equals("0")) {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else if (jsonObject.getString("status").equals("2")) {
                            common.setPreferenceString(getApplicationContext(), "user_id", jsonObject.getString("user_id"));
                            Intent intent = new Intent(Login_activity.this, Veryfied.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        } else {
                            // MainDashActivity skips its start screen when username is non-empty,
                            // and MainActivity shows balance in its top bar. If a key is missing,
                            // getString throws, the keys after it are not saved and the screen
                            // does not change.
                            common.setPreferenceString(getApplicationContext(), "username", jsonObject.getString("username"));
                            common.setPreferenceString(getApplicationContext(), "user_id", jsonObject.getString("user_id"));
                            common.setPreferenceString(getApplicationContext(), "balance", jsonObject.getString("balance"));
                            Toast.makeText(getApplicationContext(), "Logged in Successfully", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Login_activity.this, MainActivity.class);
                            startActivity(intent);
                            // finish removes the login screen, so back from MainActivity does not
                            // return here.
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only dismisses the dialog. Network errors and error replies show the user no
                    // message.
                    dialog.dismiss();

                }
            });


        }
    }

    /**
     * Builds the first recovery step, a full-screen dialog that asks for an email and a mobile
     * number and posts them to forgotPassword. Back presses and outside touches are disabled, so
     * only end_data or a status "1" reply closes it.
     */
    public void showForgotPasswordDialog() {
// custom dialog
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog, null);
        final AlertDialog forgotDialog = new AlertDialog.Builder(this).create();
        forgotDialog.setCanceledOnTouchOutside(false);
        forgotDialog.setCancelable(false);
        forgotDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        final Button end_data = (Button) view.findViewById(R.id.end_data);
        final Button send_button = (Button) view.findViewById(R.id.send_button);
        final EditText mail = (EditText) view.findViewById(R.id.forgotmail);
        final EditText phonnum = (EditText) view.findViewById(R.id.forgotphone);
        // Checks the email first and then the phone, each against the exact empty string, and
        // marks only the first empty field before anything is sent.
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mailsend = mail.getText().toString();
                String phone = phonnum.getText().toString();
                if (mailsend.equals("")) {
                    mail.setError("Enter Email");
                } else if (phone.equals("")) {
                    phonnum.setError("Enter Mobile Number");
                } else {
                    final ProgressDialog pDialog = new ProgressDialog(Login_activity.this);
                    pDialog.setIndeterminate(false);
                    pDialog.setTitle("Loading");
                    pDialog.setMessage("Please Wait...");
                    pDialog.show();
                    // The views used here are final locals captured by the callbacks. Each dialog
                    // instance therefore has its own listeners, and no activity field records
                    // which dialog is open.
                    RetrofitXClient.getInstance().getApi().forgotPassword(Constant.secrete, mailsend, phone).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            pDialog.dismiss();
                            try {

                                JSONObject jsonObject = new JSONObject(response.body().string());

                                // The inner try covers the getString calls, and the outer one
                                // covers reading the body and building the JSONObject. Both only
                                // print the error.
                                try {
                                    if (jsonObject.getString("status").equals("0")) {
                                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    } else if (jsonObject.getString("status").equals("1")) {
                                        // This overwrites any user_id stored by an earlier login.
                                        // showOtpDialog sends exactly this value with the OTP.
                                        common.setPreferenceString(getApplicationContext(), "user_id", jsonObject.getString("user_id"));
                                        // Passes the still-open request dialog so the OTP step can
                                        // cancel it. On "0" or any other status, the request
                                        // dialog stays open for another try.
                                        showOtpDialog(forgotDialog);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please contect world Game", Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            pDialog.dismiss();
                        }
                    });


                }
            }
        });
        end_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the flow without any request, leaving the user on the login screen.
                forgotDialog.dismiss();

            }
        });
        forgotDialog.setView(view);
        forgotDialog.show();


        // Reads the visible display frame; the result is not used
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
    }

    /**
     * Second recovery step. It cancels the request dialog, then shows a full-screen,
     * non-cancelable dialog that takes the OTP and a new password and posts them, with the stored
     * user_id, to changePasswordWithOtp.
     */
    private void showOtpDialog(AlertDialog previousDialog) {
        previousDialog.cancel();
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.otpdilog, null);
        final AlertDialog otpDialog = new AlertDialog.Builder(this).create();
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(false);
        otpDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        final Button end_data = (Button) view.findViewById(R.id.end_data);
        final Button otp_send_button = (Button) view.findViewById(R.id.otp_send_button);
        final EditText otpenrt = (EditText) view.findViewById(R.id.otp_edit);
        final EditText otppass = (EditText) view.findViewById(R.id.newotppass);
        otp_send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = otpenrt.getText().toString();
                String new_pass = otppass.getText().toString();

                // Same validation as the previous step: the OTP first, then the new password, each
                // checked against the exact empty string.
                if (otp.equals("")) {
                    otpenrt.setError("Enter OTP Here");
                } else if (new_pass.equals("")) {
                    otppass.setError("Enter New Password.");
                } else {
                    final ProgressDialog pDialog = new ProgressDialog(Login_activity.this);
                    pDialog.setIndeterminate(false);
                    pDialog.setTitle("Loading");
                    pDialog.setMessage("Please Wait...");
                    pDialog.show();
                    // Logs the user id under the tag user_ids. The same preference is read again
                    // for the request argument below.
                    Log.d("user_ids", common.getPreferenceString(getApplicationContext(), "user_id", ""));
                    // user_id is read from preferences at click time, so it is the one saved by
                    // showForgotPasswordDialog. If the key is absent, "" is sent.
                    RetrofitXClient.getInstance().getApi().changePasswordWithOtp(Constant.secrete, common.getPreferenceString(getApplicationContext(), "user_id", ""), new_pass, otp).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            pDialog.dismiss();

                            try {

                                JSONObject jsonObject = new JSONObject(response.body().string());
                                try {
                                    // Only status "1" moves on to the success dialog. Every other
                                    // value, including "0", shows the server message and leaves
                                    // the OTP dialog open for a retry.
                                    if (jsonObject.getString("status").equals("1")) {
                                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                        // Passes otpDialog so the success step closes it.
                                        showSuccessDialog(otpDialog);

                                    } else if (jsonObject.getString("status").equals("0")) {
                                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            pDialog.dismiss();
                        }
                    });

                }
            }
        });
        end_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only this dialog. The request dialog was already cancelled, so the
                // user is back on the login screen.
                otpDialog.dismiss();

            }
        });
        otpDialog.setView(view);
        otpDialog.show();


        // Reads the visible display frame; the result is not used
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
    }

    /**
     * Last recovery step. It replaces the OTP dialog with a confirmation whose single button
     * closes it, and it makes no request and stores nothing.
     */
    private void showSuccessDialog(AlertDialog previousDialog) {
        previousDialog.cancel();
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.successdilog, null);
        final AlertDialog successDialog = new AlertDialog.Builder(this).create();
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setCancelable(false);
        successDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        final Button otp_success_button = (Button) view.findViewById(R.id.otp_success_button);
        otp_success_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the last dialog. The login fields still hold whatever was typed before
                // recovery began.
                successDialog.cancel();
            }
        });
        successDialog.setView(view);
        successDialog.show();


        // Reads the visible display frame; the result is not used
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
    }

}

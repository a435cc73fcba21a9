/*
 * A screen where the user enters a verification pin. Creation wires the click handling and, on API
 * 23 and above, asks for RECEIVE_SMS if it is not yet granted; the grant result only shows a
 * toast. Tapping the verify button trims the pin and rejects an empty one. Otherwise it posts the
 * user id, the secret and the pin through Volley to a URL from a native method, behind a progress
 * dialog. A reply with status "0" shows the server's message and keeps the screen; any other
 * status opens the login screen and finishes this one.
 */
package system.worldgame.worldgame.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

public class Veryfied extends AppCompatActivity  implements View.OnClickListener {
    //Defining views
    Button next;
    EditText pintext;
    TextView resend;
    RequestQueue requestQueue;
    /**
     * The same code must be passed to requestPermissions and checked in onRequestPermissionsResult
     * to pair the request with its result.
     */
    private static final int SMS_PERMISSION_REQUEST_CODE = 100;

    static {
        // Loads native-lib so stringFromJNIverify can supply the verify endpoint URL.
        System.loadLibrary("native-lib");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        next = (Button) findViewById(R.id.otpbtn);
        pintext = (EditText) findViewById(R.id.edveryfyotp);
        resend = (TextView) findViewById(R.id.resendcode);

        //attaching click listener
        next.setOnClickListener(this);
        resend.setOnClickListener(this);
        // Runtime permission checks exist only from API 23. Below that, a permission declared in
        // the manifest is granted at install, so no request is made.
        if(Build.VERSION.SDK_INT>=23 ) {
            if(checkSelfPermission(Manifest.permission.RECEIVE_SMS)!= PackageManager.PERMISSION_GRANTED )
            {
                requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, SMS_PERMISSION_REQUEST_CODE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the verify button's id starts verification; any other click, including one on
        // resend, does nothing here.
        if(v.getId()==R.id.otpbtn) {
            verifyotp();
        }

    }

    private void verifyotp() {
        // Trimming makes a pin of only spaces count as empty, so "  " is rejected like "".
        final String otp = pintext.getText().toString().trim();

        if(otp.equals("")){
            Toast.makeText(getApplicationContext(),"Enter Pin !",Toast.LENGTH_LONG).show();
        }
        else{
            final ProgressDialog pDialog = new ProgressDialog(Veryfied.this);
            pDialog.setMessage("Loading...");
            pDialog.show();


            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    stringFromJNIverify(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("setting",response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // status is compared as a string. Only "0" keeps the user here and
                                // shows the server's "message"; any other value, such as "1", goes
                                // to login.
                                if (jsonObject.getString("status").equals("0")) {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(Veryfied.this, Login_activity.class);
                                    startActivity(intent);
                                    // finish removes this screen, so back from the login screen
                                    // does not return to pin entry.
                                    finish();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dismiss sits after the try/catch, so the dialog closes even when
                            // the reply is not valid JSON.
                            pDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            // The toast appends the VolleyError's text to the message, for example
                            // a timeout or a no-connection error.
                            Toast.makeText(Veryfied.this, "Check Internet..." + error, Toast.LENGTH_LONG).show();

                        }

                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // otp is the final local captured at tap time, so later edits to the field do
                    // not change a request already queued.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", common.getPreferenceString(getApplicationContext(), "user_id", ""));
                    params.put("secrete", Constant.secrete);
                    params.put("otp", otp);
                    return params;
                }
            };
            // The first verify attempt builds the request queue, and later attempts reuse it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(stringRequest);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here beyond the default handling done by
        // super.
        if (requestCode == SMS_PERMISSION_REQUEST_CODE){
            // an interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(this,"SMS permission granted",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(this,"SMS permission denied",Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Implemented in native-lib and returns the pin-verification endpoint URL.
     */
    public native String stringFromJNIverify();
}

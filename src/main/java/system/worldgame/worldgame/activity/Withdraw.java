/*
 * A fragment holding a withdrawal form with a mobile number and an amount. On the withdraw button
 * it checks the network, validates both fields, and posts the secret, the number, the local IP,
 * the stored username and user id, the amount and the type "withdraw". The POST goes through
 * OkHttp to a URL from a native method. The reply arrives off the UI thread. It is parsed on the
 * UI thread only if the fragment still has an activity, and the server's message then appears in
 * the same TextView used for input errors. A network failure is only logged.
 */
package system.worldgame.worldgame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class Withdraw extends Fragment implements View.OnClickListener{

    Button withdrawButton;
    EditText amountWithdra, numberWithdra;
    /**
     * A single TextView shows validation errors, the offline notice and the server's reply, so
     * each new message replaces the last.
     */
    TextView errorMes;

    static {
        // Loads native-lib so stringFromwithdraw can supply the withdrawal endpoint URL.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view =  inflater.inflate(R.layout.fragment_withdraw_tab2, container, false);

        amountWithdra = (EditText)view.findViewById(R.id.amountWithdraw);
        numberWithdra = (EditText)view.findViewById(R.id.numberWithdraw);
        withdrawButton = (Button)view.findViewById(R.id.withdrawButton);
        errorMes = (TextView)view.findViewById(R.id.errorMsg);

        withdrawButton.setOnClickListener(this);

        // The message area starts hidden and is shown only when there is something to report.
        errorMes.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.withdrawButton){
            if(Constant.isNetworkAvailable(getContext())) {
                errorMes.setVisibility(View.GONE);
                String amount = amountWithdra.getText().toString();
                final String number = numberWithdra.getText().toString();
                // Checks run in order: mobile number, then a whole amount, then minimum. Only the
                // first failing check is shown.
                if(number.equals("")){
                    errorMes.setText("Please Enter Paytm Mobile Number");
                    errorMes.setVisibility(View.VISIBLE);
                }
                else if(!amount.matches("\\d{1,9}")){
                    errorMes.setText("Please Enter Amount!");
                    errorMes.setVisibility(View.VISIBLE);
                }
                else if(Integer.parseInt(amount)<50){
                    errorMes.setText("Minimum Withdrawable Amount is ₹50 !");
                    errorMes.setVisibility(View.VISIBLE);
                }
                else{
                    errorMes.setVisibility(View.GONE);
                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = new FormBody.Builder()
                            .add("secrete", Constant.secrete)
                            .add("paytm_mobile_number", number)
                            .add("ip_address", Constant.getLocalIpAddress())
                            .add("user_name",common.getPreferenceString(getContext(),"username",""))
                            .add("user_id",common.getPreferenceString(getContext(), "user_id", ""))
                            .add("amount",amount)
                            .add("type", "withdraw")
                            .build();
                    Request request = new Request.Builder()
                            .post(body)
                            .url(stringFromwithdraw())
                            .build();
                    Call call = client.newCall(request);
                    // enqueue sends the request on an OkHttp worker thread, and onClick returns at
                    // once.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // A connection failure is written only to the log; the user sees no
                            // change on screen.
                            Log.w("failure Response", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read once on the worker thread and kept as a final local
                            // for the UI-thread runnable.
                            final String mMessage = response.body().string();
                            Log.d("messafge",mMessage);

                            final FragmentActivity activity = getActivity();
                            // getActivity returns null once the fragment is detached; the reply is
                            // then dropped, and no view is touched.
                            if(activity!=null){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                                try {
                                                    JSONObject jsonresult = new JSONObject(mMessage);
                                                    String message;
                                                    // Whatever the status, the server's "message" is
                                                    // shown. A reply missing "status" or "message"
                                                    // throws JSONException and leaves the text
                                                    // unchanged.
                                                    if (jsonresult.getString("status").equals("1")) {
                                                        message = jsonresult.getString("message");
                                                        errorMes.setText(message);
                                                        errorMes.setVisibility(View.VISIBLE);
                                                    } else {
                                                        message = jsonresult.getString("message");
                                                        errorMes.setText(message);
                                                        errorMes.setVisibility(View.VISIBLE);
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
            else{
               // Offline, the notice is shown and no validation or request takes place.
               errorMes.setVisibility(View.VISIBLE);
               errorMes.setText("Please Connect Internet");
            }
        }

    }

    /**
     * Implemented in native-lib and returns the withdrawal endpoint URL.
     */
    public native String stringFromwithdraw();
}

/*
 * Fragment that shows where to send a deposit and lets the user report one. When the view is
 * created it binds the widgets, hides the error label and calls loadWalletDetails, which fetches a
 * QR image URL, a mobile number and the balance, then writes the balance into static text views on
 * MainActivity and WalltetAdd. Tapping the add button checks the input and sends amount,
 * transaction ID, stored username and user_id as a "deposit" request. Both requests show a
 * progress dialog that each callback dismisses. errorMes shows both local validation errors and
 * server messages.
 */
package system.worldgame.worldgame.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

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

public class AddMoney extends Fragment implements View.OnClickListener {
    EditText addamount;
    EditText transid;
    Button addButton;
    TextView errorMes,paytmNumber;
    ImageView qrImage;

    /**
     * Balance string from the last successful loadWalletDetails response; null until one arrives.
     */
    String balance;

    static {
        // Runs once when the class is first initialized; if "native-lib" cannot be loaded, the
        // class fails to load with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public AddMoney() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_money_tab1, container, false);

        addamount = (EditText) view.findViewById(R.id.addaddamount);
        transid = (EditText)view.findViewById(R.id.amountEdittransaction);
        addButton = (Button)view.findViewById(R.id.addButton);
        errorMes = (TextView)view.findViewById(R.id.errorMessage);
        paytmNumber = (TextView)view.findViewById(R.id.numberpytm);
        qrImage = (ImageView)view.findViewById(R.id.qrimage);
        addButton.setOnClickListener(this);

        errorMes.setVisibility(View.GONE);
        // Runs on every view creation, so a recreated view fetches the details again.
        loadWalletDetails();
        return view;
    }

    @Override
    public void onClick(View v) {

        int idbutn = v.getId();
        if (idbutn == R.id.addButton){

            // With no network, only the "Please Connect Internet" message is shown and no request
            // is made.
            boolean network = Constant.isNetworkAvailable(getContext());
            if (network == true){
                errorMes.setVisibility(View.GONE);
                String amount = addamount.getText().toString();
                String transactionId = transid.getText().toString();
                // Checks run in order: no whole amount, amount under 20, empty transaction ID.
                // Only the first failing check is shown.
                if (!amount.matches("\\d{1,9}")){
                    errorMes.setText("Please Enter Amount!");
                    errorMes.setVisibility(View.VISIBLE);
                }else if (Integer.parseInt(amount) < 20) {
                    errorMes.setText("Amount Should be gratore 20Rupee ");
                    errorMes.setVisibility(View.VISIBLE);

                }else if (transactionId.equals("")){
                    errorMes.setText("Please Enter Wallet Transaction ID");
                    errorMes.setVisibility(View.VISIBLE);
                }else {

                    errorMes.setVisibility(View.GONE);
                    //send to server apu
                    final ProgressDialog dialog = new ProgressDialog(getContext());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("Please Wait...");
                    dialog.setTitle("Loading");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    // Arguments go in this order: Constant.secrete, transaction ID, local IP,
                    // username, user_id, amount, then the fixed type "deposit"; username and
                    // user_id fall back to "" when not stored.
                    RetrofitXClient.getInstance()
                            .getApi().addmoneytowallete(Constant.secrete,
                                    transactionId,
                                    Constant.getLocalIpAddress(),
                                    common.getPreferenceString(getContext(),"username",""),
                                    common.getPreferenceString(getContext(),"user_id",""),
                                    amount,
                                    "deposit"
                            ).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Retrofit gives a null body for unsuccessful responses; passing it to
                            // onFailure still closes the dialog.
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            Log.d("reonseretrofitaddmoney",response.body().toString());

                            dialog.dismiss();
                            try {
                                // string() reads the whole body, which can be read only once.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // Both outcomes show the server's "message"; if "status" or
                                // "message" is missing, JSONException is only printed and the
                                // label keeps its earlier state.
                                if (jsonObject.getString("status").equals("1")){

                                    String mess = jsonObject.getString("message");
                                    Log.d("message1",mess);
                                    errorMes.setText(mess);
                                    errorMes.setVisibility(View.VISIBLE);

                                }else {
                                    String mess = jsonObject.getString("message");
                                    Log.d("message2",mess);
                                    errorMes.setText(mess);
                                    errorMes.setVisibility(View.VISIBLE);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Only the dialog is closed, so on a failed request the user sees no
                            // message.
                            dialog.dismiss();

                        }
                    });
                }
            }else {
                errorMes.setVisibility(View.VISIBLE);
                errorMes.setText("Please Connect Internet");
            }
        }
    }

    private void loadWalletDetails() {

        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please Wait");
        dialog.setTitle("Loading");
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Fetches the deposit details for the stored user_id, or for "" if none is stored.
        RetrofitXClient.getInstance().getApi().getqrcode(Constant.secrete,common.getPreferenceString(getContext(),"user_id",""))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        Log.d("responseretrofit",response.body().toString());
                        dialog.dismiss();
                        try {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // When status is not "1", nothing on screen changes.
                            if (jsonObject.getString("status").equals("1")){

                                 balance = jsonObject.getString("balance");
                                 String number = jsonObject.getString("mobile");
                                 paytmNumber.setText(number);
                                 // Picasso loads this URL into qrImage asynchronously, after this
                                 // callback returns.
                                 String image = jsonObject.getString("image");

                                Picasso.get().load(image).into(qrImage);

                                // A balance of "0" and any other value both end up as "₹ " plus
                                // the value, for example "₹ 150". MainActivity.balanceTopBar and
                                // WalltetAdd.walBal are static and must already be set, or this
                                // throws NullPointerException.
                                if (balance.equals("0")){
                                    MainActivity.balanceTopBar.setText("₹ 0");
                                    WalltetAdd.walBal.setText("₹ 0");
                                }else {
                                    MainActivity.balanceTopBar.setText("₹ "+balance);
                                    WalltetAdd.walBal.setText("₹ " +balance);
                                }
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Only the dialog is closed; the number, QR image and balances keep
                        // whatever they showed before.
                        dialog.dismiss();

                    }
                });
    }
}

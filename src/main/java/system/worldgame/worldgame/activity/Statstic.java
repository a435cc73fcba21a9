package system.worldgame.worldgame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.adapter.SendmoneyAdapter;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

public class Statstic extends AppCompatActivity {
    static {
        System.loadLibrary("native-lib");
    }
    RecyclerView sendrview;
    TextView nodata;
    ArrayList<TransactionDataclass> mysndlist = new ArrayList<>();
    SendmoneyAdapter mysndAdapter;
    TransactionDataclass sndcls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statstic);

        sndcls=new TransactionDataclass();
        nodata=(TextView)findViewById(R.id.nodata);
        sendrview = (RecyclerView) findViewById(R.id.mylevel);
        LinearLayoutManager    lm = new LinearLayoutManager(getApplicationContext());
        sendrview.setLayoutManager(lm);
        if (Constant.isNetworkAvailable(getApplicationContext())) {
            loadStatistics();
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect Internet !", Toast.LENGTH_SHORT).show();
        }


    }

    private void loadStatistics() {
        nodata.setVisibility(View.GONE);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please Wait...");
        dialog.setTitle("Loading");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        OkHttpClient client = new OkHttpClient();
        RequestBody post_body = new FormBody.Builder()
                .add("user_id",common.getPreferenceString(getApplicationContext(), "user_id", ""))
                .add("secrete","YOUR_API_SECRET")
                .build();
        final Request request = new Request.Builder()
                .post(post_body)
                .url((stringFromstatic()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dialog.dismiss();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dialog.dismiss();
                final String mMessage = response.body().string();
                Log.d("messafge", mMessage);
                try {
                    JSONObject json = new JSONObject(mMessage);
                    final JSONArray marketblnc = json.getJSONArray("data");
                    Gson gson = new Gson();
                    mysndlist.clear();
                    for (int i = 0; i < marketblnc.length(); i++) {
                        sndcls = gson.fromJson(marketblnc.get(i).toString(), TransactionDataclass.class);
                        mysndlist.add(sndcls);
                    }
                    if (Statstic.this != null) {
                        Statstic.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if(marketblnc.length()==0){
                                    nodata.setVisibility(View.VISIBLE);
                                }
                                else{
                                    nodata.setVisibility(View.GONE);
                                    mysndAdapter = new SendmoneyAdapter(Statstic.this, mysndlist);
                                    sendrview.setAdapter(mysndAdapter);

                                }
                            }
                        });
                    }


                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    public native String stringFromstatic();
}

/*
 * Fetches the user's statistics list and shows it in a RecyclerView. onCreate checks the network
 * and calls loadStatistics, which posts the stored user_id and Constant.secrete to the URL from
 * native stringFromstatic. On the background thread, the callback parses the reply's "data" array
 * with Gson into TransactionDataclass items in the shared statistics list. On the UI thread it
 * then either shows the nodata view for an empty array or attaches a new SendmoneyAdapter over
 * that list. Back returns to MainActivity with a slide animation.
 */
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
    RecyclerView recyclerView;
    TextView nodata;
    /**
     * Filled by the network callback and handed to the adapter. It is cleared before each parse,
     * so repeated loads do not duplicate rows.
     */
    ArrayList<TransactionDataclass> statistics = new ArrayList<>();
    SendmoneyAdapter adapter;
    /**
     * Holds the most recently parsed item; the instance made in onCreate is replaced on the first
     * parse.
     */
    TransactionDataclass statistic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statstic);

        statistic=new TransactionDataclass();
        nodata=(TextView)findViewById(R.id.nodata);
        recyclerView = (RecyclerView) findViewById(R.id.mylevel);
        LinearLayoutManager    lm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lm);
        // With no connection only a toast appears, and neither the list nor the nodata view is
        // shown.
        if (Constant.isNetworkAvailable(getApplicationContext())) {
            loadStatistics();
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect Internet !", Toast.LENGTH_SHORT).show();
        }


    }

    private void loadStatistics() {
        // nodata is hidden while loading so it appears only after a reply with an empty array.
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
                .add("secrete",Constant.secrete)
                .build();
        final Request request = new Request.Builder()
                .post(post_body)
                .url(stringFromstatic())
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
                    // getJSONArray throws when "data" is missing or is not an array. The catch
                    // below then leaves the screen blank.
                    final JSONArray data = json.getJSONArray("data");
                    Gson gson = new Gson();
                    statistics.clear();
                    for (int i = 0; i < data.length(); i++) {
                        // Each element is turned back into JSON text and mapped by Gson onto
                        // TransactionDataclass fields. For example, a three-element array produces
                        // three list items.
                        statistic = gson.fromJson(data.get(i).toString(), TransactionDataclass.class);
                        statistics.add(statistic);
                    }
                    if (Statstic.this != null) {
                        Statstic.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // data.length() matches the list size, because each element adds
                                // exactly one item.
                                if(data.length()==0){
                                    nodata.setVisibility(View.VISIBLE);
                                }
                                else{
                                    nodata.setVisibility(View.GONE);
                                    // A new adapter is built on every load instead of updating an
                                    // existing one.
                                    adapter = new SendmoneyAdapter(Statstic.this, statistics);
                                    recyclerView.setAdapter(adapter);

                                }
                            }
                        });
                    }


                } catch (JSONException je) {
                    // A parse error is only printed. The dialog is already gone and nodata stays
                    // hidden.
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
        // The animation is set after finish so it plays as this screen leaves.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    /**
     * Implemented in native-lib; its result is the URL for the statistics request.
     */
    public native String stringFromstatic();
}

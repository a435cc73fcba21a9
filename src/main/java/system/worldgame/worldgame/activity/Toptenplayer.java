/*
 * Shows the leaderboard screen. On creation it checks the network and, if connected, posts the
 * stored user id and a secret form field to a URL returned by a native method. It then parses the
 * reply's "data" array into TopPlayer rows with Gson. OkHttp calls back on a background thread, so
 * the list is filled there and the adapter is attached through runOnUiThread. A progress dialog
 * covers the request and is dismissed on both the failure and the response path. Back navigation
 * opens the main screen and finishes this one.
 */
package system.worldgame.worldgame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import system.worldgame.worldgame.adapter.TopPlayerAdapter;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

public class Toptenplayer  extends AppCompatActivity {

    RecyclerView recyclerView;
    TopPlayerAdapter adapter;
    ArrayList<TopPlayer> players = new ArrayList<>();
    TopPlayer player;

    static {
        // The native library must be loaded before stringFromtopten runs, because that native
        // method supplies the request URL.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_players);
        player = new TopPlayer();

        recyclerView = (RecyclerView) findViewById(R.id.topPlayersListRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // When offline, only a toast is shown; no request is made and the RecyclerView keeps no
        // adapter.
        if (Constant.isNetworkAvailable(getApplicationContext())) {

            loadTopPlayers();

        } else {
            Toast.makeText(getApplicationContext(), "Please Connect Internet !", Toast.LENGTH_SHORT).show();
        }

    }


    private void loadTopPlayers() {

        final ProgressDialog progressDialog = new ProgressDialog(Toptenplayer.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("user_id", common.getPreferenceString(getApplicationContext(), "user_id", ""))
                .add("secrete", "YOUR_SECRET")
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(stringFromtopten())
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once, and both callbacks run later on an OkHttp worker thread, not
        // the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure is only logged, so the user sees the dialog close and an empty
                // list.
                progressDialog.dismiss();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                progressDialog.dismiss();
                // The body can be read only once, so it is kept in mMessage for both logging and
                // parsing.
                final String mMessage = response.body().string();
                Log.d("messafge",mMessage);
                try {
                    // If the reply is not JSON or has no "data" array, a JSONException is caught
                    // and the list is left as it was.
                    JSONObject jsonresult = new JSONObject(mMessage);
                    final JSONArray jsondata = jsonresult.getJSONArray("data");
                    Gson gson = new Gson();
                    // Clearing first keeps a repeated load from appending duplicate rows to the
                    // shared list.
                    players.clear();
                    for (int i = 0; i < jsondata.length(); i++) {
                        // Each array element is turned back into JSON text and mapped onto
                        // TopPlayer field by field, so keys must match the field names.
                        player = gson.fromJson(jsondata.get(i).toString(), TopPlayer.class);
                        players.add(player);
                    }
                    if(Toptenplayer.this!=null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty "data" array leaves the RecyclerView without an
                                // adapter, so nothing is drawn.
                                if(jsondata.length()==0){

                                }else{
                                    // A new adapter wraps the same players list on every
                                    // successful load.
                                    adapter = new TopPlayerAdapter(Toptenplayer.this,players);
                                    recyclerView.setAdapter(adapter);
                                }

                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }


    /**
     * Implemented in native-lib and returns the leaderboard endpoint URL used by loadTopPlayers.
     */
    public native String stringFromtopten();


    @Override
    public void onBackPressed() {
        // After the default back handling, the main screen is started explicitly and this activity
        // finishes with a slide-out animation.
        super.onBackPressed();
        startActivity(new Intent(Toptenplayer.this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}

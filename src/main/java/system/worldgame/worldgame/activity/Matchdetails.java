/*
 * Shows the details of one match and its participant list. onCreate fills the text views from the
 * launching Intent's extras and, when extras exist, calls loadMatchDetails. That method asks the
 * server for the full record, keyed by mymatchnum and the stored user_id. The reply decides
 * whether the room ID and password line appears, and it supplies the participant rows for the
 * RecyclerView. The Retry button reruns that same request, and the Select Seat button hands
 * mymatchnum and type on to SelectSeat.
 */
package system.worldgame.worldgame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.adapter.MatchdetailsAdapter;
import system.worldgame.worldgame.retrofit.RetrofitXClient;
import system.worldgame.worldgame.utils.MatchdetailsDataclass;
import system.worldgame.worldgame.utils.common;

public class Matchdetails extends AppCompatActivity {
RecyclerView recyclerView;
 ArrayList<MatchdetailsDataclass> participants = new ArrayList<>();
 MatchdetailsAdapter adapter;
 TextView aboutttl,typ,mtchversion,matchmap,matchcost,matchentryfee,matchdatetime,matchwinprise,matchkillprzs,
 roompass,loadpart;
 /**
  * matchid is only displayed as the title; mymatchnum is the value sent to the server, reused by
  * Retry and passed to SelectSeat, so it must stay set once onCreate has read it.
  */
 String matchid=null,entryfee,matchsedual,winPrize,killPrize,type,map,version,mymatchnum;
 MatchdetailsDataclass details;
     Button retry;
     LinearLayout participantsHeader;


     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.userresult);
         retry=(Button)findViewById(R.id.retry);
         // Stays hidden until a request fails with the message "timeout".
         retry.setVisibility(View.GONE);
         retry.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Reads the field, so a retry repeats the request for the same match number that
                 // onCreate stored.
                 loadMatchDetails(mymatchnum);
             }
         });
         Bundle bundle=getIntent().getExtras();
         loadpart=(TextView)findViewById(R.id.participet);
         participantsHeader=(LinearLayout)findViewById(R.id.showhide);
         details=new MatchdetailsDataclass();
         roompass=(TextView)findViewById(R.id.roomidpass);
         aboutttl=(TextView)findViewById(R.id.titleabout);
         typ=(TextView)findViewById(R.id.Type);
         mtchversion=(TextView)findViewById(R.id.matchVersion);
         matchmap=(TextView)findViewById(R.id.matchMap);
         matchcost=(TextView)findViewById(R.id.matchpaidtype);
         matchentryfee=(TextView)findViewById(R.id.entryFeex);
         matchdatetime=(TextView)findViewById(R.id.timedate);
         matchwinprise=(TextView)findViewById(R.id.wiinigpris);
         matchkillprzs=(TextView)findViewById(R.id.killprise);
         roompass.setVisibility(View.GONE);
         // With no extras nothing is filled in and no request is made, so the list stays empty and
         // Retry stays hidden.
         if (bundle != null) {
             mymatchnum=bundle.getString("mymatchnumber");
             matchid = bundle.getString("matchnumber");
             aboutttl.setText(matchid);
             type = bundle.getString("type");
             typ.setText("Type: " + type);
             version = bundle.getString("version");
             mtchversion.setText("Version: " + version);
             map = bundle.getString("map");
             matchmap.setText("Map: " + map);
             entryfee = bundle.getString("entryfee");
             // The "entryfee" extra must be a decimal integer string: "0" gives Free and "50"
             // gives Paid, while a missing or non-numeric value makes parseInt throw before the
             // remaining fields are set.
             if (Integer.parseInt(entryfee) == 0) {
                 matchcost.setText("Match Type: Free");
             } else {
                 matchcost.setText("Match Type: Paid");
             }
             matchentryfee.setText("Entry Fee: " + entryfee);
             matchsedual = bundle.getString("matchsedual");
             matchdatetime.setText("Match Schedule: " + matchsedual);
             winPrize = bundle.getString("winprise");
             matchwinprise.setText("Winnign Prize: " + winPrize);
             killPrize = bundle.getString("killprise");
             matchkillprzs.setText("Per Kill: " + killPrize);
             loadpart.setText("Participants");
             participantsHeader.setVisibility(View.VISIBLE);
             // This only enqueues the call; Retrofit delivers the reply later on the main thread,
             // after onCreate has finished and recyclerView below has been assigned.
             loadMatchDetails(mymatchnum);
         }
         findViewById(R.id.selectseat).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(Matchdetails.this, SelectSeat.class);
                 intent.putExtra("mymatchnumber", mymatchnum);
                 intent.putExtra("type", type);
                 startActivity(intent);
             }
         });
         recyclerView = (RecyclerView) findViewById(R.id.matchrecyclerview);
         LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
         recyclerView.setLayoutManager(layoutManager1);
     }



     /**
      * Shows a progress dialog that touches outside cannot cancel, then enqueues
      * getfullmatchdetails with the match number and the stored "user_id", which is an empty
      * string when none is saved. Both callback paths dismiss the dialog.
      */
     private void loadMatchDetails(String mymatchnum) {
         final ProgressDialog progressDialog = new ProgressDialog(this);
         progressDialog.setCanceledOnTouchOutside(false);
         progressDialog.setMessage("Please Wait...");
         progressDialog.setTitle("Loading");
         progressDialog.setCanceledOnTouchOutside(false);
         progressDialog.show();
         RetrofitXClient.getInstance().getApi().
                 getfullmatchdetails("YOUR_API_KEY", mymatchnum, common.getPreferenceString(getApplicationContext(), "user_id", "")).enqueue(new Callback<MatchdetailsDataclass>() {
             @Override
             public void onResponse(Call<MatchdetailsDataclass> call, final Response<MatchdetailsDataclass> response) {
                 if (response.body() == null) {
                     // A reply without a body is wrapped in an HttpException and passed to
                     // onFailure, so the dialog is dismissed there; that exception's message is
                     // never "timeout", so Retry stays hidden in this case.
                     onFailure(call, new HttpException(response));
                     return;
                 }
                 progressDialog.dismiss();
                 retry.setVisibility(View.GONE);
                 Log.d("messafgddvgggjge", response.body().toString());
                 if (Matchdetails.this == null) {
                     return;
                 } else {
                     Matchdetails.this.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             // Only status "2" reveals the line, formatted as "RoomID = <roomid> |
                             // Password = <password>"; any other status hides it again, which
                             // matters when a retried request follows an earlier status-"2" reply.
                             if (response.body().getStatus().equals("2")) {
                                 roompass.setVisibility(View.VISIBLE);
                                 roompass.setText("RoomID = " + response.body().getRoomid() + " | " + "Password = " + response.body().getPassword());
                             } else {
                                 roompass.setVisibility(View.GONE);
                             }
                             // An empty participant list sets no adapter, so the view keeps
                             // whatever rows it showed before, or stays blank on the first load.
                             if (response.body().getData().size() != 0) {
                                 adapter = new MatchdetailsAdapter(Matchdetails.this, response.body().getData());
                                 recyclerView.setAdapter(adapter);
                             }
                         }
                     });
                 }
             }

             @Override
             public void onFailure(Call<MatchdetailsDataclass> call, Throwable t) {
                 progressDialog.dismiss();
                 Log.d("msg", String.valueOf(t.getMessage()));
                 // Only a failure whose message is exactly "timeout" offers Retry; every other
                 // error hides it.
                 if ("timeout".equals(t.getMessage())) {
                     retry.setVisibility(View.VISIBLE);
                 } else {
                     retry.setVisibility(View.GONE);
                 }
             }
         });

     }

     public native String stringFromxpi();
     static {
         // The native library is loaded once when the class is initialised, which must happen
         // before stringFromxpi can be called; if the library is missing, initialisation fails
         // with UnsatisfiedLinkError.
         System.loadLibrary("native-lib");
     }

 }

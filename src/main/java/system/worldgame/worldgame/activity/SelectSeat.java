/*
 * Lets the user pick a seat for a match and then join it. onCreate reads the "mymatchnumber" and
 * "type" extras. showSeats then creates one adapter chosen by type: 100 is passed for "Solo", 25
 * for "Squad" and 50 for any other value. Tapping a seat stores its name and position and asks for
 * confirmation, and confirming checks the radio button and shows the overlay. Next opens
 * showJoinDialog, which asks for a game name and posts the booking to the URL from native
 * stringSeatfixedAPI. It returns to MainActivity unless the reply status is "0".
 */
package system.worldgame.worldgame.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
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
import system.worldgame.worldgame.adapter.DuoseatAdapter;
import system.worldgame.worldgame.adapter.SeatAdapter;
import system.worldgame.worldgame.adapter.SingleseatAdapter;
import system.worldgame.worldgame.interfaces.SeatClickListener;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.SeatData;
import system.worldgame.worldgame.utils.common;

public class SelectSeat extends AppCompatActivity {
Button next,reselect;
RecyclerView recyclerView;
/**
 * type is compared against "Solo" and "Squad" both when building the list and when reselecting.
 * mymatchnum, seatname and type are all sent in the join request.
 */
String type,mymatchnum,seatname;
/**
 * teamno is the position reported by the seat click listener and is sent as team_id. It stays null
 * until a seat is tapped.
 */
Integer teamno;
SeatData seatData;
View view;
/**
 * Only the adapter that matches type is created and the other two stay null, so any code using an
 * adapter must branch on type the same way showSeats does.
 */
SingleseatAdapter singleadapter;
DuoseatAdapter duoadapter;
SeatAdapter sqdadapter;
static {
    // Needed before stringSeatfixedAPI can be called; otherwise the native call throws
    // UnsatisfiedLinkError.
    System.loadLibrary("native-lib");
}
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seatselection);
        Bundle bundle = getIntent().getExtras();
        next=findViewById(R.id.nextselect);
        reselect=findViewById(R.id.reselect);
        recyclerView = findViewById(R.id.viewseatingset);
        view=findViewById(R.id.overlay);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        seatData = new SeatData();
        // The overlay starts hidden. It is shown once a seat is confirmed and hidden again by
        // reselect.
        findViewById(R.id.overlay).setVisibility(View.GONE);
        if (bundle != null) {
            mymatchnum = bundle.getString("mymatchnumber");
            type = bundle.getString("type");
        }

        // showSeats branches on type, so it has to run after the extras are read.
        showSeats();

    }



    /**
     * All three branches wire the same confirm and cancel dialogs; only the adapter class and the
     * number passed to it differ.
     */
    private void showSeats() {
        if(type.equals("Solo")){
            singleadapter = new SingleseatAdapter(SelectSeat.this, 100);
            recyclerView.setAdapter(singleadapter);
            singleadapter.setClickListener(new SeatClickListener() {
                @Override
                public void onClick(final int finalPosition, String seatnumber,final RadioButton seat) {
                    // The tapped seat is stored at once, before the dialog is answered. Next later
                    // sends whatever seatname and teamno hold at that moment.
                    seatname=seatnumber;
                    teamno=finalPosition;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SelectSeat.this);
                    // A non-cancelable dialog forces an explicit yes or No, so the radio button
                    // ends up either checked or reset.
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure,You want to Confirm This Seat.?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(SelectSeat.this, "You clicked Team: " + finalPosition+" "+seatname,
                                    Toast.LENGTH_LONG).show();
                            seat.setChecked(true);
                            // Confirming shows the overlay view; the reselect button hides it
                            // again.
                            findViewById(R.id.overlay).setVisibility(View.VISIBLE);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        // No unchecks the button, and notifyDataSetChanged redraws every row from
                        // the adapter's own state.
                        seat.setChecked(false);
                        singleadapter.notifyDataSetChanged();
                        }
                    });
                    builder.create().show();
                }
            });
        }
        else if (type.equals("Squad")) {
            // Same flow as the Solo branch, using SeatAdapter with 25.
            sqdadapter = new SeatAdapter(SelectSeat.this, 25);
            recyclerView.setAdapter(sqdadapter);
            sqdadapter.setClickListener(new SeatClickListener() {
                @Override
                public void onClick(final int finalPosition, String seatnumber, final RadioButton seat) {
                    seatname=seatnumber;
                    teamno=finalPosition;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SelectSeat.this);
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure,You want to Confirm This Seat.?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(SelectSeat.this, "You clicked Team: " + finalPosition+" "+seatname,
                                    Toast.LENGTH_LONG).show();
                            seat.setChecked(true);
                            findViewById(R.id.overlay).setVisibility(View.VISIBLE);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        seat.setChecked(false);
                        sqdadapter.notifyDataSetChanged();
                        }
                    });
                    builder.create().show();

                }
            });
        }
        else {
            // Any type other than "Solo" or "Squad" lands here, including unexpected values, and
            // uses DuoseatAdapter with 50.
            duoadapter = new DuoseatAdapter(SelectSeat.this, 50);
            recyclerView.setAdapter(duoadapter);
            duoadapter.setClickListener(new SeatClickListener() {
                @Override
                public void onClick(final int finalPosition, String seatnumber,final RadioButton seat) {
                    seatname=seatnumber;
                    teamno=finalPosition;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SelectSeat.this);
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure,You want to Confirm This Seat.?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(SelectSeat.this, "You clicked Team: " + finalPosition+" "+seatname,
                                    Toast.LENGTH_LONG).show();
                            seat.setChecked(true);
                            findViewById(R.id.overlay).setVisibility(View.VISIBLE);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            seat.setChecked(false);
                            duoadapter.notifyDataSetChanged();
                        }
                    });
                    builder.create().show();
                }
            });
        }
        // Reselect hides the overlay and redraws the rows. It does not clear seatname or teamno.
        reselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.overlay).setVisibility(View.GONE);
                // This mirrors the branch in showSeats, so only the adapter that was actually
                // created is touched.
                if(type.equals("Solo")){
                    singleadapter.notifyDataSetChanged();
                }
                else if (type.equals("Squad")) {
                    sqdadapter.notifyDataSetChanged();
                }
                else {
                    duoadapter.notifyDataSetChanged();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // seatname stays null until the first seat tap. Pressing Next on a fresh screen
                // therefore only shows this toast.
                if (seatname == null) {
                    Toast.makeText(SelectSeat.this, "Select your seat", Toast.LENGTH_LONG).show();
                } else {
                    showJoinDialog(seatname,teamno);
                }
            }
        });

    }


    /**
     * Inflates dialoggetusrname into an AlertDialog. The seat and team are passed in as finals so
     * the click listener's request can use them.
     */
    public void showJoinDialog(final String seatname, final Integer teamno) {

        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialoggetusrname, null);

        final android.support.v7.app.AlertDialog joinDialog = new android.support.v7.app.AlertDialog.Builder(SelectSeat.this)
                .create();

        // Asks for the dialog window to match the parent's width and height.
        joinDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        Button cancel = (Button) promptsView.findViewById(R.id.end_data);
        Button ok = (Button) promptsView.findViewById(R.id.send_button);
        final EditText pubgName = (EditText) promptsView.findViewById(R.id.pubgnm);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = pubgName.getText().toString();
                // An empty name sets an error and sends nothing; the dialog stays open.
                if (name.equals("")) {
                    pubgName.setError("Enter Your PubG Name");
                } else {

                    final ProgressDialog dialog = new ProgressDialog(SelectSeat.this);
                    dialog.setIndeterminate(false);
                    dialog.setTitle("Loading");
                    dialog.setMessage("Please Wait...");
                    dialog.show();
                    OkHttpClient client = new OkHttpClient();
                    // team_id is teamno as text, so position 7 is sent as "7". user_id and
                    // username come from stored preferences (Registraition saves user_id) and
                    // default to "" when missing. pay_reference_id is always the fixed text
                    // "Wallete".
                    RequestBody post_body = new FormBody.Builder()
                            .add("secrete", Constant.secrete)
                            .add("match_number", mymatchnum)
                            .add("pubg_username", name)
                            .add("pay_reference_id","Wallete")
                            .add("ip_address", Constant.getLocalIpAddress())
                            .add("team_id", String.valueOf(teamno))
                            .add("seat_id", seatname)
                            .add("type", type)
                            .add("user_id", common.getPreferenceString(getApplicationContext(), "user_id", ""))
                            .add("username", common.getPreferenceString(getApplicationContext(), "username", ""))
                            .build();

                    final Request request = new Request.Builder()
                            .post(post_body)
                            .url(stringSeatfixedAPI())
                            .build();

                    // The request runs asynchronously, and the progress dialog is dismissed in
                    // both the failure and the response path.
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
                            if (SelectSeat.this != null) {
                                // The toast and navigation below must run on the main thread, so
                                // the JSON reply is handled in runOnUiThread.
                                SelectSeat.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject json = new JSONObject(mMessage);
                                            // Status "0" only shows the message. The join dialog
                                            // is not dismissed, so the user can edit the name and
                                            // retry.
                                            if (json.getString("status").equals("0")) {
                                                Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG).show();
                                            } else {

                                                // Any other status shows the message, opens
                                                // MainActivity and finishes this screen.
                                                Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent(SelectSeat.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                        }
                                        } catch (JSONException e) {
                                            // A malformed reply is only printed, and the screen
                                            // stays as it was.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only the join dialog; the chosen seat and the overlay are left as
                // they were.
                joinDialog.dismiss();
            }
        });
        // The inflated view must be attached before show so the dialog displays it.
        joinDialog.setView(promptsView);
        joinDialog.show();
        Rect displayRectangle = new Rect();
        Window window = SelectSeat.this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
    }

/**
 * Implemented in native-lib; its result is the URL for the seat-join request.
 */
public native String stringSeatfixedAPI();
}

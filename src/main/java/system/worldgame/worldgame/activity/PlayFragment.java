/*
 * onCreateView hides MainActivity's update notice, asks for missing permissions and calls
 * loadUpcomingMatches with the stored "user_id". The reply sets the notice and the top-bar
 * balance. It then shows either the empty message or a fresh TivketAdapter, whose click listener
 * passes a match number to joinMatch. On a status-"1" reply, joinMatch calls loadUpcomingMatches
 * again so the list reflects the join. Both requests write to MainActivity's static update and
 * balanceTopBar views, so MainActivity must have set them before this fragment's view is created.
 */
package system.worldgame.worldgame.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.adapter.TivketAdapter;
import system.worldgame.worldgame.interfaces.ItemClickListener;
import system.worldgame.worldgame.retrofit.Data;
import system.worldgame.worldgame.retrofit.RetrofitXClient;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

/**
 * Lists upcoming matches, shows the app-update notice, refreshes the top-bar balance and joins
 * matches through joinMatch.
 */
public class PlayFragment extends Fragment {

    RecyclerView recyclerView;
    TivketAdapter tktadapter;
    String balance;
    TextView txtview;
    TickertData tickertData;
    String ids;
    ShimmerFrameLayout mShimmerViewContainer;
    LinearLayout upcomingLinearLayout, participatedLinearLayout;
    /**
     * Set in onAttach and used for the "user_id" read and the "balance" write, while joinMatch
     * uses getContext() instead.
     */
    public Context activity;
    Button retry;
    /**
     * Request code sent with the permission request and compared in onRequestPermissionsResult.
     */
    final int MULTIPLE_PERMISSIONS = 1;
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS};
    ArrayList<TickertData> myelist = new ArrayList<>();
 public native String stringFromjoin();

    public PlayFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        recyclerView = view.findViewById(R.id.cardtickit);
        retry=(Button)view.findViewById(R.id.retry);
        retry.setVisibility(View.GONE);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the full load, redisplaying the shimmer container.
                loadUpcomingMatches();
            }
        });
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
       txtview = (TextView) view.findViewById(R.id.textViewno);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tickertData = new TickertData();
        // The result is not used, so the load below starts even while the permission dialog is
        // open.
        checkPermissions();
        // Hidden up front so that a notice from an earlier view does not linger; each reply then
        // decides whether to show it.
        MainActivity.update.setVisibility(View.GONE);
        loadUpcomingMatches();
        return view;
    }


    public void setArguments(String ids) {
        this.ids = ids;
    }

    private void loadUpcomingMatches() {
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        RetrofitXClient.getInstance().getApi().upcomingMatches("YOUR_API_KEY", common.getPreferenceString(activity, "user_id", "")).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // A reply without a body becomes an HttpException for onFailure, whose message
                // never equals "timeout", so Retry stays hidden.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.d("response", response.body().toString());
                retry.setVisibility(View.GONE);
                // Kept raw for the preference write at the end of this method, so the text "null"
                // is saved as it is.
                balance = response.body().getBalance();
                // version code of this build; a different server value shows the update notice
                String version=String.valueOf(10);

                // Only equality is checked, so a server code of "9" shows the notice just as "11"
                // does, with getUpdt_msg as its text.
                if(response.body().getV_code().equals(version)){

                    MainActivity.update.setVisibility(View.GONE);
                }else{
                    MainActivity.update.setVisibility(View.VISIBLE);
                    MainActivity.update.setText(response.body().getUpdt_msg());
                }

                // For status "0" the server's message is shown in place of the list, and no
                // adapter is set, so rows from an earlier load remain attached.
                if (response.body().getStatus().equals("0"))
                {
                    txtview.setVisibility(View.VISIBLE);
                    txtview.setText(response.body().getMessage());
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);

                    // Both "null" and "0" display as "₹ 0"; any other value, such as "75",
                    // displays as "₹ 75".
                    if (!response.body().getBalance().equals("null") && !response.body().getBalance().equals("0")) {
                        MainActivity.balanceTopBar.setText("\u20B9 " + response.body().getBalance());
                    }else {
                        MainActivity.balanceTopBar.setText("\u20B9 " + 0);
                    }
                }

                else
                {
                    txtview.setVisibility(View.GONE);
                    if (!response.body().getBalance().equals("null") && !response.body().getBalance().equals("0")) {
                        MainActivity.balanceTopBar.setText("\u20B9 " + response.body().getBalance());
                    } else {
                        MainActivity.balanceTopBar.setText("\u20B9 " + 0);
                    }

                    // Each load builds a new adapter, so the click listener has to be attached
                    // again to every new instance, as done just below.
                    tktadapter = new TivketAdapter(getActivity(), response.body().getData());
                    recyclerView.setAdapter(tktadapter);
                    // Tapping an entry's join button passes that entry's match number to joinMatch.
                    tktadapter.setClickListener(new ItemClickListener() {
                        @Override
                        public void onClick(View view, String matchnumber) {
                          joinMatch(matchnumber);
                        }
                    });
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);

                }
                // Runs for both statuses, so the stored "balance" tracks every reply that has a
                // body, including the text "null".
                common.setPreferenceString(activity,"balance",balance);
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                Log.d("msg", String.valueOf(t.getMessage()));
                // Retry appears only for a failure whose message is exactly "timeout"; all other
                // failures hide it.
                if("timeout".equals(t.getMessage()))
                {
                    retry.setVisibility(View.VISIBLE);
                }else
                {
                    retry.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the match number, the stored username in both name fields, the fixed source "Wallet" and the
     * device's local IP. Status "1" means the join went through.
     */
    private void joinMatch(String matchnumber) {
        String ipAddress = Constant.getLocalIpAddress();
        RetrofitXClient.getInstance().getApi().joinMatch("YOUR_API_KEY", matchnumber, common.getPreferenceString(getContext(), "username", ""),
                common.getPreferenceString(getContext(), "username", ""), "Wallet", ipAddress).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // Routed to onFailure, which only logs, so a failed join shows nothing to the user
                // and offers no Retry.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The reply can come after the user has left this tab, when there is no screen to
                // show it on.
                if (!isAdded()) {
                    return;
                }
                Log.d("response", response.body().toString());
                // On success the message is toasted and the list is requested again.
                // notifyDataSetChanged acts on the current adapter at once, and the reload later
                // replaces that adapter with a new one. tktadapter is non-null here because the
                // join was started from its click listener.
                if (response.body().getStatus().equals("1")) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    loadUpcomingMatches();
                    tktadapter.notifyDataSetChanged();

                } else if (response.body().getMessage().equals("Pubg Username Already Exist..!")) {
                    // A reply carrying exactly this message only shows the toast and stays on the
                    // list.
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // Every other reply whose status is not "1" shows its message and then opens
                    // WalltetAdd with a slide transition.
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    Intent myintent = new Intent(getContext(), WalltetAdd.class);
                    getContext().startActivity(myintent);
                    // getActivity() is non-null here because isAdded() was checked above.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                Log.d("msg", String.valueOf(t.getMessage()));

            }
        });
    }


    /**
     * Gathers every listed permission not yet granted and requests them together; returns true
     * only when all three were granted beforehand.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getActivity(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0) {
                    int PermissionReadPhoneState = grantResults[0];
                    boolean PermissionGranted = PermissionReadPhoneState == PackageManager.PERMISSION_GRANTED;
                } else {

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animation resumes only when a network is available.
        if (Constant.isNetworkAvailable(getActivity())) {
            mShimmerViewContainer.startShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation while the fragment is paused.
        mShimmerViewContainer.stopShimmer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
    }

    static {
        // Loads "native-lib" once at class initialisation, which must happen before stringFromjoin
        // can be called; a missing library makes initialisation fail with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
}

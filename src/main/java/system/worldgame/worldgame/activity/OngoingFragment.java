/*
 * Shows the user's ongoing matches. onCreateView binds the views, asks for any missing storage and
 * SMS permissions and calls loadOngoingMatches, which sends the stored "user_id" to
 * ongoingMatches. Status "0" shows the empty-list text. Any other status puts the data into a new
 * OngoingAdapter, writes the balance to MainActivity's top bar and saves it under "balance". The
 * shimmer placeholder covers the list until a reply arrives and is started and stopped by onResume
 * and onPause. The context kept by onAttach is the one used for the preference reads and writes.
 */
package system.worldgame.worldgame.activity;

import android.Manifest;
import android.content.Context;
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

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.adapter.OngoingAdapter;
import system.worldgame.worldgame.retrofit.Data;
import system.worldgame.worldgame.retrofit.RetrofitXClient;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

public class OngoingFragment extends Fragment {
    RecyclerView recyclerView;
    OngoingAdapter tktadapter;
    String balance;
    TextView txtview;
    TickertData tickertData;
    String ids;
    ShimmerFrameLayout mShimmerViewContainer;
    LinearLayout upcomingLinearLayout,participatedLinearLayout;
    /**
     * Assigned in onAttach, which runs before onCreateView, so it is set by the time the first
     * request reads "user_id".
     */
    public Context activity;
    Button retry;
    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult.
     */
    final int MULTIPLE_PERMISSIONS = 1;
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS};
    ArrayList<TickertData> myelist = new ArrayList<>();

    public OngoingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);


        txtview =(TextView)view.findViewById(R.id.textViewno);
        retry=(Button)view.findViewById(R.id.retry);
        // Retry reruns the whole load, which makes the shimmer container visible again.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOngoingMatches();
            }
        });
        retry.setVisibility(View.GONE);
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        recyclerView = view.findViewById(R.id.cardtickit);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tickertData = new TickertData();

        // The returned flag is ignored: matches load whether or not the permissions are granted,
        // and the system dialog does not delay the request.
        checkPermissions();
        loadOngoingMatches();

        return view;
    }

    private void loadOngoingMatches() {
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        RetrofitXClient.getInstance().getApi().ongoingMatches("YOUR_API_KEY", common.getPreferenceString(activity,"user_id","")).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // A reply without a body goes to onFailure as an HttpException, whose message is
                // never "timeout", so Retry stays hidden.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.d("response", response.body().toString());
                retry.setVisibility(View.GONE);
                // Status "0" means there is no list: the shimmer is hidden and the empty text
                // shown, and the balance is neither displayed nor saved on this path.
                if (response.body().getStatus().equals("0")) {
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                    txtview.setVisibility(View.VISIBLE);
                } else {
                    txtview.setVisibility(View.GONE);
                    balance = response.body().getBalance();
                    // The server's text "null" is displayed as "₹ 0" but still saved as "null"
                    // under "balance"; a value such as "120" is displayed as "₹ 120" and saved as
                    // "120".
                    if (balance.equals("null")) {
                        MainActivity.balanceTopBar.setText("\u20B9 " + 0);
                    } else {
                        MainActivity.balanceTopBar.setText("\u20B9 " + balance);
                    }
                    myelist.clear();
                    // A new adapter is built on each load, replacing the rows from any earlier
                    // call.
                    tktadapter = new OngoingAdapter(getActivity(), response.body().getData());
                    recyclerView.setAdapter(tktadapter);
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                    common.setPreferenceString(activity, "balance", balance);
                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                Log.d("msg", String.valueOf(t.getMessage()));
                // Retry is offered only when the failure message equals "timeout"; any other error
                // hides it.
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
     * Overloads Fragment.setArguments(Bundle) with a String; it only stores the value in ids and
     * leaves the fragment's argument Bundle untouched.
     */
    public void setArguments(String ids) {
        this.ids = ids;
    }

    public void showParticipatedMatchesList() {
        participatedLinearLayout.setVisibility(View.INVISIBLE);
    }

    public void hideUpcomingMatchesList() {
        upcomingLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Collects each listed permission not yet granted and asks for all of them in one request;
     * returns true only when all three were already granted, and false after issuing the request.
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
        // The shimmer animation restarts on resume only when a network is available.
        if (Constant.isNetworkAvailable(getActivity())) {
            mShimmerViewContainer.startShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation while the fragment is not in the foreground.
        mShimmerViewContainer.stopShimmer();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity=context;
    }
}

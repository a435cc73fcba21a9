/*
 * Shows the signed-in user's completed matches in a list fetched from the server. onCreateView
 * wires the views and starts the first load. loadCompletedMatches sends the user id kept in
 * preferences; on reply it either shows the server's message or hands the match list to
 * ResultAdapter. The shimmer placeholder is shown while loading, and the retry button appears only
 * after a failure whose message is "timeout".
 */
package system.worldgame.worldgame.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.adapter.ResultAdapter;
import system.worldgame.worldgame.retrofit.Data;
import system.worldgame.worldgame.retrofit.RetrofitXClient;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

/**
 * Lists the completed matches. A card opens the match's result page.
 */
public class PlayResult extends Fragment {
    RecyclerView recyclerView;
    ResultAdapter resultAdapter;
    TextView txtview;
    ShimmerFrameLayout mShimmerViewContainer;
    Button retry;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the first load
     * can already read the user id from preferences through it.
     */
    public Context activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        txtview = (TextView) view.findViewById(R.id.textViewno);
        retry = (Button) view.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCompletedMatches();
            }
        });
        // Stays hidden until a load fails with the message "timeout"; its listener reruns the same
        // request.
        retry.setVisibility(View.GONE);
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        recyclerView = view.findViewById(R.id.cardtickit);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadCompletedMatches();
        return view;
    }

    private void loadCompletedMatches() {
        // Makes the placeholder visible again on every load, retries included; its animation is
        // started only in onResume.
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        RetrofitXClient.getInstance().getApi().completedMatches("YOUR_API_KEY", common.getPreferenceString(activity, "user_id", "")).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // Retrofit leaves the body null for an unsuccessful HTTP status, so such a reply
                // takes the failure path with an HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                retry.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                // Status "0" means there is no list: the server's message is shown and the adapter
                // is left alone. Any other status, not only "1", builds a new adapter from
                // getData().
                if (response.body().getStatus().equals("0")) {
                    txtview.setVisibility(View.VISIBLE);
                    txtview.setText(response.body().getMessage());
                } else {
                    txtview.setVisibility(View.GONE);
                    resultAdapter = new ResultAdapter(getActivity(), response.body().getData());
                    recyclerView.setAdapter(resultAdapter);
                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                Log.d("msg", String.valueOf(t.getMessage()));
                // Only a message exactly equal to "timeout" shows retry; an HttpException or any
                // other error hides it.
                retry.setVisibility("timeout".equals(t.getMessage()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shimmer animation only when a network is connected; offline, the
        // placeholder stays still.
        if (Constant.isNetworkAvailable(getActivity())) {
            mShimmerViewContainer.startShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation while the fragment is not in front.
        mShimmerViewContainer.stopShimmer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
    }
}

/*
 * A fragment that lists the user's wallet transactions. When its view is created it checks the
 * network and, if connected, sends a Volley POST to a URL from a native method, carrying the
 * secret and the stored user id. A reply whose status is "0" shows the empty-state layout. Any
 * other status maps the "data" array into CustomList items with Gson and attaches a new
 * TransactionAdapter. A shimmer placeholder is shown while loading and is stopped and hidden once
 * a response or an error arrives.
 */
package system.worldgame.worldgame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.adapter.TransactionAdapter;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

public class Transaction extends Fragment {

    RecyclerView recyclerView;
    TransactionAdapter adapter;

    ArrayList<CustomList> customLists = new ArrayList<>();
    CustomList customList;
    ShimmerFrameLayout mShimmerViewContainer;
    LinearLayout noTxnsLayout;

    static {
        // Loads native-lib so stringFromtransaction can supply the endpoint URL.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view =  inflater.inflate(R.layout.fragment_transaction_tab3, container, false);
        customList = new CustomList();



        mShimmerViewContainer = view.findViewById(R.id.shimmer_container);
        noTxnsLayout = view.findViewById(R.id.noTxnLayout);
        recyclerView =  view.findViewById(R.id.txnListRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Offline, only a toast appears and loadTransactions is never called, so no request goes
        // out.
        if(Constant.isNetworkAvailable(getContext())) {
            loadTransactions();

        }
        else{
            Toast.makeText(getContext(),"Please Connect Internet !",Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void loadTransactions() {
       // The shimmer is made visible before the request, so it covers the list until a callback
       // hides it.
       mShimmerViewContainer.setVisibility(View.VISIBLE);

        // A fresh request queue is built for each load.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                stringFromtransaction(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("messafge",response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // status is compared as the string "0". A reply without "status"
                            // throws JSONException into the outer catch, which skips both
                            // branches.
                            if (jsonObject.getString("status").equals("0")) {

                                // Only the empty-state layout is revealed here; any adapter set by
                                // an earlier load stays on the RecyclerView.
                                noTxnsLayout.setVisibility(View.VISIBLE);

                            } else {
                                try {
                                    Gson gson = new Gson();
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // Cleared before refilling so a reload does not duplicate
                                    // rows.
                                    customLists.clear();
                                    for (int j = 0; j < data.length(); j++) {
                                        // Each element is re-serialized and mapped onto CustomList
                                        // by field name.
                                        customList = gson.fromJson(data.get(j).toString(), CustomList.class);
                                        customLists.add(customList);

                                    }
                                    adapter = new TransactionAdapter(getActivity(), customLists);
                                    recyclerView.setAdapter(adapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // These lines sit after the try/catch, so the shimmer is hidden even when
                        // JSON parsing fails.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path hides the shimmer and logs the error, but shows the user
                        // no message.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);

                        Log.d("responsesasasas123",error.toString());

                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                params.put("secrete",Constant.secrete);
                params.put("user_id", common.getPreferenceString(getContext(),"user_id",""));
                return params;
            }};

        requestQueue.add(stringRequest);

    }


    /**
     * Implemented in native-lib and returns the transaction-list endpoint URL.
     */
    public native String stringFromtransaction();

}

/*
 * Shows a numbered list of players for a match, with one row per MatchdetailsRetro in the list
 * passed to the constructor. The list is kept by reference, so the rows follow whatever the caller
 * later puts in it, provided the caller notifies the adapter.
 */
package system.worldgame.worldgame.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.retrofit.MatchdetailsRetro;

public class MatchdetailsAdapter extends RecyclerView.Adapter<MatchdetailsAdapter.ViewHolder>{
    Activity context;
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    ArrayList<MatchdetailsRetro> list=new ArrayList<>();
    ArrayList<MatchdetailsRetro> filterList=new ArrayList<>();

    public MatchdetailsAdapter(Activity context, ArrayList<MatchdetailsRetro> list) {
        this.context=context;
        this.list=list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.gamejoindetails,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The serial number is the one-based row position rather than a value from the data, so
        // the third row shows 3.
        holder.sirnumber.setText(String.valueOf(position+1));
        // The player's username is the only field shown from each entry.
        holder.nameplayer.setText(list.get(position).getPubg_username());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sirnumber,nameplayer;
        CardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.mainCard);
            sirnumber=itemView.findViewById(R.id.detnum);
            nameplayer=itemView.findViewById(R.id.detnumplayerName);

        }
    }
}

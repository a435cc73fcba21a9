/*
 * Shows a leaderboard of TopPlayer rows in a RecyclerView, with one topplayers_item per entry
 * holding the position, the name and the winnings after a rupee sign. The adapter keeps the list
 * passed to its constructor, so the row count follows that list.
 */
package system.worldgame.worldgame.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.activity.TopPlayer;

public class TopPlayerAdapter extends RecyclerView.Adapter<TopPlayerAdapter.Viewholder> {

    /**
     * The constructor replaces this initial empty list with the caller's list, so all rows come
     * from the caller.
     */
    ArrayList<TopPlayer> list = new ArrayList<>();
    Activity context;

    public TopPlayerAdapter(Activity context, ArrayList<TopPlayer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    @NonNull
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topplayers_item,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        holder.sr.setText(list.get(position).getPostion());
        holder.name.setText(list.get(position).getPalyer_name());
        // Example: winnings of "250" show as "₹ 250".
        holder.wining.setText("₹ " + list.get(position).getWinning());

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView sr,name,wining;
        public Viewholder(@NonNull View itemView) {
            super(itemView);

            // The three views are looked up once per inflated row and reused on every bind.
            sr=(TextView)itemView.findViewById(R.id.playerPosition);
            name=(TextView)itemView.findViewById(R.id.playerName);
            wining=(TextView)itemView.findViewById(R.id.playerWinning);
        }
    }
}

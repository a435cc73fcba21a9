/*
 * Renders ongoing matches as cards from a caller-owned list of DataResponse objects, turning
 * title, schedule and rupee amounts into text. Each card has two actions. The spectate button
 * opens the match's link through an ACTION_VIEW intent. Tapping the card starts the Matchdetails
 * screen with the match's fields passed as intent extras. Both actions apply the same slide
 * animation pair right after startActivity.
 */
package system.worldgame.worldgame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.activity.Matchdetails;
import system.worldgame.worldgame.interfaces.ItemClickListener;
import system.worldgame.worldgame.retrofit.DataResponse;

public class OngoingAdapter extends RecyclerView.Adapter<OngoingAdapter.ViewHolder> {
    Activity context;
    ArrayList<DataResponse> list = new ArrayList<>();
    int i;
    private ItemClickListener clickListener;

    public OngoingAdapter(Activity context, ArrayList<DataResponse> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ongoing_game_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The title joins name and number, so the name "Squad" with number 12 shows as "Squad -
        // Match #12".
        holder.ttl.setText(list.get(position).getMatch_name() + " - Match #" + list.get(position).getMatch_number());
        // Shows as " Time: <date> at <time>", with a leading space before "Time".
        holder.timetbl.setText(" Time: " + list.get(position).getDate() + " at " + list.get(position).getTime());
        // Amounts get a rupee prefix and no number formatting, so a value of 50 shows as "₹ 50".
        // The same holds for per-kill and entry fee.
        holder.winprize.setText("₹ " + list.get(position).getWin_price());
        holder.perkill.setText("₹ " + list.get(position).getPer_kill());
        holder.entryfee.setText("₹ " + list.get(position).getEntry_fee());
        holder.matchtype.setText(list.get(position).getType());
        holder.matchversion.setText(list.get(position).getVersion());
        holder.map.setText(list.get(position).getMap());

        // Both click handlers capture the position passed to this bind and read the list entry at
        // that index only when tapped.
        holder.spectetebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The link string is handed to whichever app handles it. If no app can,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLink()));
                context.startActivity(intent);
                // Called after startActivity so the animation applies to the transition that has
                // just been started.
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Matchdetails.class);

                // "mymatchnumber" carries the bare match number, while "matchnumber" carries the
                // formatted title. The receiving screen must read each value under these exact key
                // names.
                intent.putExtra("mymatchnumber", list.get(position).getMatch_number());

                intent.putExtra("matchnumber", list.get(position).getMatch_name() + " - Match #" + list.get(position).getMatch_number());
                intent.putExtra("type", list.get(position).getType());
                intent.putExtra("version", list.get(position).getVersion());
                intent.putExtra("map", list.get(position).getMap());
                intent.putExtra("entryfee", list.get(position).getEntry_fee());
                // The schedule extra carries only the date, not the time shown on the card.
                intent.putExtra("matchsedual", list.get(position).getDate());
                intent.putExtra("winprise", list.get(position).getWin_price());
                intent.putExtra("killprise", list.get(position).getPer_kill());

                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each card view once per inflated ongoing_game_item layout. findViewById returns null
     * for any ID the layout does not contain.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ttl, timetbl;
        TextView winprize, perkill, entryfee, matchtype, matchversion, map, spotsleft, size;
        ImageView img;
        Button joinButton, spectetebtn;
        ProgressBar progressBar;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mainCard);
            ttl = itemView.findViewById(R.id.title);
            timetbl = itemView.findViewById(R.id.timedate);
            winprize = itemView.findViewById(R.id.winPrize);
            perkill = itemView.findViewById(R.id.perKill);
            entryfee = itemView.findViewById(R.id.entryFee);
            matchtype = itemView.findViewById(R.id.matchType);
            matchversion = itemView.findViewById(R.id.matchVersion);
            map = itemView.findViewById(R.id.matchMap);
            spotsleft = itemView.findViewById(R.id.spots);
            size = itemView.findViewById(R.id.size);
            img = itemView.findViewById(R.id.img);
            joinButton = itemView.findViewById(R.id.joinButton);
            spectetebtn = itemView.findViewById(R.id.spectateButton);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}

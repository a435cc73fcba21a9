/*
 * Binds match records to game_item cards in a RecyclerView. Each card shows the title, schedule,
 * prize amounts, fill level and a join button whose label and style depend on the join flag and
 * the spots left. A join tap is passed with the match number to the ItemClickListener given to
 * setClickListener. A card tap opens Matchdetails with the row's fields as intent extras. The
 * adapter reads the caller's list directly, so both share the same rows.
 */
package system.worldgame.worldgame.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

public class TivketAdapter extends RecyclerView.Adapter<TivketAdapter.ViewHolder> {

    /**
     * After construction this holds the caller's list; the item count and every bound row come
     * from it.
     */
    ArrayList<DataResponse> list = new ArrayList<>();
    ArrayList<DataResponse> filterList = new ArrayList<>();
    /**
     * Used both to inflate rows and to start Matchdetails with a custom transition, which needs an
     * Activity rather than a plain context.
     */
    Activity context;
    /**
     * The join-button handler calls this without a null check, so it must be set before a join tap
     * on a match with spots left.
     */
    private ItemClickListener clickListener;

    public TivketAdapter(Activity context, ArrayList<DataResponse> list) {
        this.context = context;
        this.list = list;
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    @Override
    @NonNull
    public TivketAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.game_item,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Example: name "Squad" and number "12" give "Squad - Match #12"; a card tap sends the
        // same string as the "matchnumber" extra.
        holder.ttl.setText(list.get(position).getMatch_name() + " - Match #" + list.get(position).getMatch_number());
        holder.timetbl.setText(" Time: " + list.get(position).getDate() + " at " + list.get(position).getTime());
        holder.winprize.setText("₹ " + list.get(position).getWin_price());
        holder.perkill.setText("₹ " + list.get(position).getPer_kill());
        holder.entryfee.setText("₹ " + list.get(position).getEntry_fee());
        holder.matchtype.setText(list.get(position).getType());
        holder.matchversion.setText(list.get(position).getVersion());
        holder.map.setText(list.get(position).getMap());
        // The fill count is shown against a fixed 100 and also drives the progress bar; "37" shows
        // "37/100" and progress 37. The value must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        holder.size.setText(list.get(position).getLoad_participants() + "/100");
        holder.progressBar.setProgress(Integer.parseInt(list.get(position).getLoad_participants()));
        // Join flag "1" marks a joined match; any other value gets the plain JOIN style. Both
        // branches set text, background and colour because a recycled holder keeps the styling of
        // the row it last showed.
        if (list.get(position).getJoin().equals("1")){
            holder.joinButton.setText("JOINED");
            holder.joinButton.setBackgroundResource(R.color.colorPrimaryDark);
            holder.joinButton.setTextColor(Color.WHITE);
        }else {
            holder.joinButton.setText("JOIN");
            holder.joinButton.setBackgroundResource(R.drawable.buttonback);
            holder.joinButton.setTextColor(Color.parseColor("#ff23283a"));
        }

        // Runs after the join-flag block, so a full match shows MATCH FULL even when the user has
        // joined. The spots-left value must be an integer string.
        if (Integer.parseInt(list.get(position).getShot_left()) == 0){
            holder.spotsleft.setTextColor(Color.RED);
            holder.spotsleft.setText("No Spots Left! Match is Full.");
            holder.joinButton.setText("MATCH FULL");
            holder.joinButton.setTextColor(Color.WHITE);
            holder.joinButton.setBackgroundResource(R.color.colorPrimaryDark);
        }else {
            holder.spotsleft.setText("Only " + list.get(position).getShot_left() + " spots left");
            // Copies the size label's colours to undo the red left on a recycled holder that last
            // showed a full match.
            holder.spotsleft.setTextColor(holder.size.getTextColors());
        }

        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spots are checked again at tap time; for a full match the tap only reapplies the
                // full styling and the listener is not called.
                if (Integer.parseInt(list.get(position).getShot_left()) == 0){
                    holder.joinButton.setText("MATCH FULL");
                    holder.joinButton.setTextColor(Color.WHITE);
                    holder.joinButton.setBackgroundResource(R.color.colorPrimaryDark);
                }else {
                    // Passes the server's match number, not the adapter position, so the receiver
                    // can identify the match.
                    clickListener.onClick(v,list.get(position).getMatch_number());
                }

            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bare number goes under "mymatchnumber" and the formatted title under
                // "matchnumber", so Matchdetails gets both.
                Intent intent = new Intent(context,Matchdetails.class);
                intent.putExtra("mymatchnumber",list.get(position).getMatch_number());
                intent.putExtra("matchnumber",list.get(position).getMatch_name() + " - Match #" + list.get(position).getMatch_number());
                intent.putExtra("type",list.get(position).getType());
                intent.putExtra("version",list.get(position).getVersion());
                intent.putExtra("map",list.get(position).getMap());
                intent.putExtra("entryfee",list.get(position).getEntry_fee());
                intent.putExtra("matchsedual",list.get(position).getDate());
                intent.putExtra("winprise",list.get(position).getWin_price());
                intent.putExtra("killprise",list.get(position).getPer_kill());
                context.startActivity(intent);
                // Called right after startActivity so that the slide animation applies to this
                // transition.
                context.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * These views are looked up once per inflated row and reused on every bind.
         */
        TextView entryfee,winprize,size,timetbl,ttl,perkill,spotsleft,map,matchtype,matchversion;
        ImageView img;
        Button joinButton;
        CardView cardView;
        ProgressBar progressBar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.mainCard);
            ttl = (TextView)itemView.findViewById(R.id.title);
            timetbl = (TextView)itemView.findViewById(R.id.timedate);
            winprize =(TextView)itemView.findViewById(R.id.winPrize);
            perkill = (TextView)itemView.findViewById(R.id.perKill);
            entryfee = (TextView)itemView.findViewById(R.id.entryFee);
            matchtype = (TextView)itemView.findViewById(R.id.matchType);
            matchversion = (TextView)itemView.findViewById(R.id.matchVersion);
            map = (TextView)itemView.findViewById(R.id.matchMap);
            spotsleft = (TextView)itemView.findViewById(R.id.spots);
            size = (TextView)itemView.findViewById(R.id.size);
            img = (ImageView)itemView.findViewById(R.id.img);
            joinButton = (Button)itemView.findViewById(R.id.joinButton);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);


        }
    }
}

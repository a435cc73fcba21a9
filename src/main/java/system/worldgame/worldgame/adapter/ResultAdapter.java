/*
 * Lists finished matches as cards from a caller-owned DataResponse list, showing the same fields
 * as the ongoing list but with a shorter title. Tapping a card starts ResultDetails with the match
 * number as its only extra. The watch button opens the match link in whichever app handles it. The
 * match number is also written to the debug log under the "helloresult" tag on each bind and on
 * each card tap.
 */
package system.worldgame.worldgame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.activity.ResultDetails;
import system.worldgame.worldgame.retrofit.DataResponse;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder>{
    Activity context;
    ArrayList<DataResponse> list=new ArrayList<>();
    ArrayList<DataResponse> filterList=new ArrayList<>();

    public ResultAdapter(Activity context, ArrayList<DataResponse> list) {
        this.context=context;
        this.list=list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.resultgame,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The title is name, " #" and number, for example "Squad #12", unlike the " - Match #"
        // form on ongoing cards.
        holder.ttl.setText(list.get(position).getMatch_name()+" #"+list.get(position).getMatch_number());
        holder.timetbl.setText(" Time: "+list.get(position).getDate()+" at "+list.get(position).getTime());
        holder.winprize.setText("₹ "+list.get(position).getWin_price());
        holder.perkill.setText("₹ "+list.get(position).getPer_kill());
        holder.entryfee.setText("₹ "+list.get(position).getEntry_fee());
        holder.matchtype.setText(list.get(position).getType());
        holder.matchversion.setText(list.get(position).getVersion());
        holder.map.setText(list.get(position).getMap());
        // Runs on every bind, so scrolling a row off screen and back logs the same number again.
        Log.d("helloresult",list.get(position).getMatch_number());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ResultDetails.class);
                Log.d("helloresult",list.get(position).getMatch_number());
                // Here "matchnumber" holds the bare number, whereas the ongoing cards use the same
                // key for the formatted title.
                intent.putExtra("matchnumber",list.get(position).getMatch_number());
                context.startActivity(intent);
                // Must follow startActivity to take effect for this transition.
                context.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });
        holder.watchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the card tap, this opens the link without a custom transition animation.
                // It throws ActivityNotFoundException if no app handles the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLink()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the card views once per inflated resultgame layout. The watch button is looked up
     * under the ID wathnow.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ttl,timetbl;
        TextView winprize,perkill,entryfee,matchtype,matchversion,map;
        ImageView img;
        Button joinButton,watchNow;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.mainCard);
            ttl=itemView.findViewById(R.id.title);
            timetbl=itemView.findViewById(R.id.timedate);
            winprize=itemView.findViewById(R.id.winPrize);
            perkill=itemView.findViewById(R.id.perKill);
            entryfee=itemView.findViewById(R.id.entryFee);
            matchtype=itemView.findViewById(R.id.matchType);
            matchversion=itemView.findViewById(R.id.matchVersion);
            map=itemView.findViewById(R.id.matchMap);
            img=itemView.findViewById(R.id.img);
            joinButton=itemView.findViewById(R.id.joinButton);
            watchNow=itemView.findViewById(R.id.wathnow);

        }
    }
}

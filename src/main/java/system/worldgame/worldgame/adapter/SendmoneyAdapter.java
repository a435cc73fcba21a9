/*
 * Shows transaction history rows, one per TransactionDataclass in the list passed to the
 * constructor, each with serial number, match title, play date and the paid and won amounts. The
 * list is kept by reference, so the caller changes what is shown by editing it and notifying the
 * adapter.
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
import system.worldgame.worldgame.activity.TransactionDataclass;

public class SendmoneyAdapter extends RecyclerView.Adapter<SendmoneyAdapter.Viewholder>{
    Activity context;
    ArrayList<TransactionDataclass> list=new ArrayList<>();

    public SendmoneyAdapter(Activity context, ArrayList<TransactionDataclass> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.mysendtview,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // The serial number comes from the data, not from the row position as in the player list.
        holder.sr.setText(list.get(position).getSr_no());
        // Name and number are joined as in the results list, for example "Squad #12".
        holder.matchName.setText(list.get(position).getMatch_name()+" #"+list.get(position).getMatch_number());
        // The date is shown after the fixed prefix "Played on ".
        holder.dt.setText("Played on "+list.get(position).getDate());
        // Paid and won amounts both show as the raw value with a rupee prefix, for example "₹ 20".
        holder.pay.setText("₹ "+list.get(position).getPaid());
        holder.won.setText("₹ "+list.get(position).getWon());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the five text views once per inflated mysendtview layout.
     */
    public class Viewholder extends RecyclerView.ViewHolder{
        TextView sr,matchName,dt,pay,won;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            sr=itemView.findViewById(R.id.srno);
            matchName=itemView.findViewById(R.id.matchname);
            dt=itemView.findViewById(R.id.dates);
            pay=itemView.findViewById(R.id.paid);
            won=itemView.findViewById(R.id.wons);
        }
    }
}

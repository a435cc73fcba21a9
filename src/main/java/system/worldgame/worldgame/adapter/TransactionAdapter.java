/*
 * Lists transactions from CustomList rows, each in a transactions_item with remark, date and time,
 * type and a signed amount. A type of exactly "CREDIT" is shown in green with a plus sign. Every
 * other type is shown in red with a minus sign. Row count and content come straight from the list
 * passed to the constructor.
 */
package system.worldgame.worldgame.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.activity.CustomList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Viewholder> {

    ArrayList<CustomList> list = new ArrayList<>();
    Activity context;

    public TransactionAdapter(Activity context, ArrayList<CustomList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    @NonNull
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transactions_item,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        holder.remark.setText(list.get(position).getName());
        // Date and time are joined as "<date> at <time>".
        holder.dt.setText(list.get(position).getDate() + " at " +list.get(position).getTime());

        // This is a case-sensitive match, so "credit" in lowercase falls into the red branch. Both
        // branches set colour and text, because a recycled holder keeps the colours of its
        // previous row.
        if (list.get(position).getType().equals("CREDIT")){

                // Green comes from the app's colour resources, while the other branch uses the
                // platform's red constant.
                holder.type.setTextColor(context.getResources().getColor(R.color.green));
                holder.amount.setTextColor(context.getResources().getColor(R.color.green));
                holder.type.setText(list.get(position).getType());
                // Example: an amount of "100" shows "+ ₹100" for a credit and "- ₹100" otherwise.
                holder.amount.setText("+ ₹" + list.get(position).getAmount());

        }else {
            holder.type.setTextColor(Color.RED);
            holder.amount.setTextColor(Color.RED);
            holder.type.setText(list.get(position).getType());
            holder.amount.setText("- ₹" + list.get(position).getAmount());
        }

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        TextView amount,remark,dt,type;
        @SuppressLint("CutPasteId")
        public Viewholder(View itemView) {
            super(itemView);

            type=(TextView)itemView.findViewById(R.id.txnType);
            remark = (TextView) itemView.findViewById(R.id.txnRemark);
            dt=(TextView)itemView.findViewById(R.id.txnDate);
            amount=(TextView)itemView.findViewById(R.id.txnAmount);
        }
    }
}

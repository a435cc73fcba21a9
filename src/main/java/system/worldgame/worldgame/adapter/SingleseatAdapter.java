/*
 * Offers one seat per row for solo matches, with teamCount rows each labelled by a one-based team
 * number. Tapping the seat shows a toast, then passes the team number, the seat button's text and
 * the button itself to the SeatClickListener. That listener must be set through setClickListener
 * before any tap.
 */
package system.worldgame.worldgame.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.interfaces.SeatClickListener;

/**
 * Solo variant with one seat button per team row. `teamCount` gives the row count.
 */
public class SingleseatAdapter extends RecyclerView.Adapter<SingleseatAdapter.Viewholder>{
    Activity context;
    private SeatClickListener seatListener;
    /**
     * Returned as is by getItemCount; zero gives an empty list.
     */
    int teamCount;
    public SingleseatAdapter(Activity context,int teamCount){
        this.context=context;
        this.teamCount=teamCount;
    }
    public void setClickListener(SeatClickListener seatListener){
        this.seatListener=seatListener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.singleseatview,parent,false);
        return new Viewholder(view);
    }


    @Override
    public void onBindViewHolder(final Viewholder holder, int position) {
        // For example, position 0 becomes team 1 in the label, the toast and the listener call.
        final int finalPosition1 = position+1;
        holder.textteam1.setText("Team :"+finalPosition1);
        // Registered again on each bind, so a recycled row reports its new team number.
        holder.s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Toast.makeText(context,holder.s1.getText()+"/pos:"+finalPosition1,Toast.LENGTH_LONG).show();
                // The button's text is read when tapped. Passing the button lets the listener
                // change that seat's view directly.
                seatListener.onClick(finalPosition1,holder.s1.getText().toString(),holder.s1);
            }
        });

    }
    private void openalertdilog(RadioButton s1, String text) {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Are you sure,You wanted to make decision");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(context,"You clicked yes button",Toast.LENGTH_LONG).show();
                    }
                });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog=alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return teamCount;
    }

    /**
     * Holds only the team label and the single seat button from singleseatview.
     */
    public class Viewholder extends RecyclerView.ViewHolder{
        TextView textteam1;
        RadioButton s1;

        public Viewholder(View itemView) {
            super(itemView);
            textteam1=itemView.findViewById(R.id.teamset);
            s1=itemView.findViewById(R.id.seatone);
        }
    }
}

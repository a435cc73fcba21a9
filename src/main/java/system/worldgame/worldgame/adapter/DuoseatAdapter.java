/*
 * Lists team rows for picking a seat, two seat buttons per row, with the row count set at
 * construction rather than taken from a data list. Each bound row labels itself with a one-based
 * team number. It wires both buttons so a tap shows a toast and then hands the team number, the
 * button's text and the button itself to the SeatClickListener given through setClickListener.
 * That listener must be set before any seat is tapped, because the click handlers call it without
 * a null check.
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
 * Shows `teamCount` team rows with two seat buttons each.
 */
public class DuoseatAdapter extends RecyclerView.Adapter<DuoseatAdapter.Viewholder> {
    /**
     * Serves as the inflater source for rows and as the context for the toasts.
     */
    Activity context;
    private SeatClickListener seatListener;
    /**
     * Returned as is by getItemCount; a value of 0 gives an empty list.
     */
    int teamCount;
    public DuoseatAdapter(Activity context,int teamCount){
        this.context=context;
        this.teamCount=teamCount;
    }
    public void setClickListener(SeatClickListener seatListener){
        this.seatListener=seatListener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.duoseatview,parent,false);
        return new Viewholder(view);    }

    @Override
    public void onBindViewHolder(final Viewholder holder, int position) {
        // Converts the zero-based adapter position to the team number that is shown and reported,
        // so position 0 becomes "Team :1" and the listener receives 1.
        final int finalPosition = position+1;
        holder.textteam1.setText("Team :"+finalPosition);
        // Listeners are created again on every bind and replace those of the row's previous
        // binding, so a recycled row reports its new team number.
        holder.s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Toast.makeText(context,holder.s1.getText()+"/pos:"+finalPosition,Toast.LENGTH_LONG).show();
                // The button's text is read at tap time, not at bind time. Passing the button lets
                // the listener act on that exact seat view.
                seatListener.onClick(finalPosition,holder.s1.getText().toString(),holder.s1);
            }
        });
        holder.s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Toast.makeText(context,holder.s2.getText()+"/pos:"+finalPosition,Toast.LENGTH_LONG).show();
                // Same path as the first seat: the team number is the same and only the button
                // text and view differ.
                seatListener.onClick(finalPosition,holder.s2.getText().toString(),holder.s2);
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
     * Finds the label and both seat buttons once for each inflated view, so rebinding does not
     * repeat the view lookups.
     */
    public class Viewholder extends RecyclerView.ViewHolder{
        TextView textteam1;
        RadioButton s1,s2;

        public Viewholder(View itemView) {
            super(itemView);
            textteam1=itemView.findViewById(R.id.teamset);
            s1=itemView.findViewById(R.id.seatone);
            s2=itemView.findViewById(R.id.seattwo);
        }
    }
}

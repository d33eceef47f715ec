/*
 * A RecyclerView adapter that lists apps, showing each app's icon and label. When a row is tapped,
 * it reports that app's package name to the Sol_Pick_App_Listener given at construction.
 * filterList swaps in a new list, which then drives every count, bind and click.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Sol_Adapter_App extends RecyclerView.Adapter<Sol_Adapter_App.ViewHolder> {

    Sol_Pick_App_Listener mlistener;
    Context mcontext;
    ArrayList<Sol_Object_App> app_List;

    /**
     * Replaces the list reference instead of copying it, then rebinds every row so the click
     * listeners refer to positions in the new list.
     */
    public void filterList(ArrayList<Sol_Object_App> filterlist) {
        app_List = filterlist;
        notifyDataSetChanged();
    }

    public Sol_Adapter_App(Context mcontext, ArrayList<Sol_Object_App> app_List, Sol_Pick_App_Listener mlistener) {
        this.mcontext = mcontext;
        this.app_List = app_List;
        this.mlistener = mlistener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sol_item_app,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Parses the stored icon string as a URI and loads it as a bitmap, showing a half-size
        // thumbnail first.
        Glide.with(mcontext)
                .asBitmap()
                .load(Uri.parse(app_List.get(position).getIcon()))
                .thumbnail(0.5f)
                .into(holder.im_icon);
        // The label is looked up from the package name each time a row is bound.
        holder.tv_name.setText(Sol_Utils.getApplicationLabel(mcontext, app_List.get(position).getPkgName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.onAppPicked(app_List.get(position).getPkgName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return app_List.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView im_icon;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            im_icon = itemView.findViewById(R.id.im_icon);
            tv_name = itemView.findViewById(R.id.tv_app);
        }
    }
}

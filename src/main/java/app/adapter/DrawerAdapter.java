/*
 * Fills a navigation drawer list from two parallel arrays, a title string and an icon resource id
 * per row, and reports taps to an ItemClickCallback with the tapped row's position. The row count
 * is the length of titles, so iconIds must be at least as long.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.ItemClickCallback;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {
    private String[] titles;
    private int[] iconIds;
    ItemClickCallback itemClickListener;

    public DrawerAdapter(String[] titles, int[] iconIds, ItemClickCallback itemClickListener) {
        this.titles=titles;
        this.iconIds=iconIds;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        holder.nameView.setText(titles[position]);
        // iconIds holds drawable resource ids, which setImageResource resolves directly.
        holder.iconView.setImageResource(iconIds[position]);
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_drawer,parent,false);
        final DrawerViewHolder dvh=new DrawerViewHolder(v,viewType);
        // The lambda captures the final holder and reads its position at tap time, so the callback
        // gets the row that holder currently shows.
        v.setOnClickListener(view -> itemClickListener.onItemClick(view, dvh.getPosition()));
        return dvh;
    }

    @Override
    public int getItemViewType(int position) {
        //each position is its own view type, so views are never recycled between rows
        return position;
    }

    public static class DrawerViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;
        public DrawerViewHolder(View v, int type){
            super(v);
            nameView=(TextView) v.findViewById(R.id.tvDrawerName);
            iconView=(ImageView) v.findViewById(R.id.ivDrawerIcon);
        }
    }
}

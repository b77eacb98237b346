/*
 * Shows a row of menu tags and keeps one of them highlighted; each tag is a string map holding a
 * name, an image and an "isSelect" flag. A click reports the tag's id, name and bind-time position
 * to the listener, then clears "isSelect" in every row, sets it on the clicked row and rebinds
 * everything, so the flag stored in the maps drives the highlight. On the adapter's first bind, if
 * that bind is for position 0, the listener is also called once for that tag without any click.
 */
package com.adapter.files.deliverAll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.general.files.GeneralFunctions;
import com.squareup.picasso.Picasso;
import com.tolo.food.R;
import com.view.MTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuTagAdapter extends RecyclerView.Adapter<MenuTagAdapter.MyViewHolder> {

    private ArrayList<HashMap<String, String>> list;
    private Context mContext;
    /**
     * Cleared on the first bind, whatever its position, so the automatic first-tag call can fire
     * at most once per adapter.
     */
    private boolean isFirstTime = true;

    public MenuTagAdapter(Context mContext, GeneralFunctions generalFunc, OnItemClickListener onItemClickListener) {
        this.list = new ArrayList<>();
        this.mContext = mContext;
        this.generalFunc = generalFunc;
        this.itemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_tag, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardArea;
        MTextView txtMenuName;
        ImageView menuImg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardArea = itemView.findViewById(R.id.cardArea);
            txtMenuName = itemView.findViewById(R.id.txtMenuName);
            menuImg = itemView.findViewById(R.id.menuImg);
        }
    }

    private GeneralFunctions generalFunc;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onMenuItemClickList(String menuID, String menuName, int position);
    }

    /**
     * Stores the caller's list itself, so the "isSelect" writes made on click also change the
     * caller's maps.
     */
    public void setUpdateData(ArrayList<HashMap<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final HashMap<String, String> item = list.get(position);

        holder.txtMenuName.setText(item.get("name"));

        /*---LOAD IMAGE FROM PICASSO---*/
        String imageName = item.get("vImageResized");
        Picasso.get().load(imageName)
                .placeholder(R.mipmap.ic_no_icon)
                .error(R.mipmap.ic_no_icon)
                .into(holder.menuImg);

        // Resets the card to white before the selection check so that a recycled card which was
        // highlighted does not keep the theme color.
        holder.cardArea.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // "isSelect" must be present in every row; a missing value throws NullPointerException
        // here.
        if (item.get("isSelect").equalsIgnoreCase("Yes")) {
            holder.cardArea.setBackgroundColor(mContext.getResources().getColor(R.color.appThemeColor_1));
            holder.txtMenuName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.txtMenuName.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.cardArea.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // position is the value captured when this row was bound, not looked up at click
                // time.
                itemClickListener.onMenuItemClickList(item.get("iFoodMenuId"), item.get("name"), position);
                // Only the item clicked last stays selected, across later binds.
                for (HashMap<String, String> row : list) {
                    row.put("isSelect", "No");
                }
                item.put("isSelect", "Yes");
                notifyDataSetChanged();
            }
        });

        // If the first bind is for position 1 or later, the flag still flips and no automatic call
        // ever happens. The call below does not set "isSelect", so the first tag is highlighted
        // only if its map already says "Yes".
        if (isFirstTime) {
            isFirstTime = false;
            if (position == 0) {
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClickList(item.get("iFoodMenuId"), item.get("name"), position);
                }
            }
        }
    }
}

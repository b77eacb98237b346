/*
 * Shows food menu rows in a RecyclerView, where each row is a map of string values that
 * onBindViewHolder reads by key. setUpdateData swaps in the caller's list and redraws everything.
 * Each bind fills in the name, then shows either a struck-out original price with an offer price
 * or a single theme-colored price, loads the image through Picasso, sets its height and wires a
 * card click. The colors and placeholder drawable are read once in the constructor and reused on
 * every bind. A click reports the row's menu id and its stored "pos" value to the
 * OnItemClickListener.
 */
package com.adapter.files.deliverAll;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.general.files.GeneralFunctions;
import com.squareup.picasso.Picasso;
import com.tolo.food.R;
import com.view.MTextView;
import com.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.MyViewHolder> {

    private ArrayList<HashMap<String, String>> list;
    private Context mContext;
    private GeneralFunctions generalFunc;
    /**
     * Gray marks a price struck out by an offer, and themeColor marks a plain price; both are
     * resolved once here rather than on every bind.
     */
    private final int grayColor;
    private final int themeColor;
    private final Drawable placeHolderImage;

    public FoodMenuAdapter(Context mContext, GeneralFunctions generalFunc, OnItemClickListener onItemClickListener) {
        this.list = new ArrayList<>();
        this.mContext = mContext;
        this.generalFunc = generalFunc;
        this.itemClickListener = onItemClickListener;
        this.grayColor = mContext.getResources().getColor(R.color.gray);
        this.placeHolderImage = mContext.getResources().getDrawable(R.mipmap.ic_no_icon);
        this.themeColor = mContext.getResources().getColor(R.color.appThemeColor_1);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_menu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the passed list itself rather than a copy, so changes the caller later makes to it
     * appear on the next bind; notifyDataSetChanged rebinds every visible row.
     */
    public void setUpdateData(ArrayList<HashMap<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final HashMap<String, String> item = list.get(position);
        holder.txtFoodMenuName.setText(item.get("vItemType"));

        String originalPrice = item.get("StrikeoutPriceConverted");

        // The offer branch is taken only when "fOfferAmtNotZero" equals "Yes", ignoring case;
        // every row needs this key, because a missing value throws NullPointerException here. For
        // example, "yes" shows the struck-out price plus the discount price, while "No" shows one
        // price.
        if (item.get("fOfferAmtNotZero").equalsIgnoreCase("Yes")) {
            holder.txtFoodMenuPrice.setText(originalPrice);
            // ORs the strike-through flag into the existing flags so that any other paint flags on
            // the view are kept.
            holder.txtFoodMenuPrice.setPaintFlags(holder.txtFoodMenuPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtFoodMenuPrice.setTextColor(grayColor);
            holder.txtOfferPrice.setText(item.get("fDiscountPricewithsymbolConverted"));
            holder.txtOfferPrice.setVisibility(View.VISIBLE);
        } else {
            holder.txtFoodMenuPrice.setTextColor(themeColor);
            holder.txtFoodMenuPrice.setText(originalPrice);
            // Clears just the strike-through flag, so a recycled row shows an offer-free price
            // plainly.
            holder.txtFoodMenuPrice.setPaintFlags(holder.txtFoodMenuPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtOfferPrice.setVisibility(View.GONE);
        }

        String imageName = item.get("vImageResized");

        // A null or empty "vImageResized" counts as missing, and the image view is made visible
        // only when a name exists.
        boolean isImageMissing = imageName == null || TextUtils.isEmpty(imageName);
        if (!isImageMissing) {
            holder.menuImage.setVisibility(View.VISIBLE);
        }
        if (isImageMissing) {
            // A missing name is replaced with this fixed string so Picasso still gets a path; if
            // that load fails, the error drawable read in the constructor is shown.
            imageName = "https://www.test.com/ghg";
        }
        Picasso.get().load(imageName)
                .placeholder(R.mipmap.ic_no_icon)
                .error(placeHolderImage)
                .into(holder.menuImage);

        // The cast requires the image's parent in item_food_menu to be a LinearLayout. The height
        // comes from the row's "heightOfImage" via GeneralFunctions.parseIntegerValue with 0 as
        // its first argument, so each row can carry its own image height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.menuImage.getLayoutParams();
        layoutParams.height = GeneralFunctions.parseIntegerValue(0, item.get("heightOfImage"));
        holder.menuImage.setLayoutParams(layoutParams);

        holder.cardArea.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // Passes the row's own "pos" value, parsed the same way, instead of the adapter
                // position, so the caller gets back whatever index it stored in the map.
                itemClickListener.onMenuItemClickList(item.get("iFoodMenuId"), GeneralFunctions.parseIntegerValue(0, item.get("pos")));
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardArea;
        SelectableRoundedImageView menuImage;
        MTextView txtFoodMenuName, txtFoodMenuPrice, txtOfferPrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardArea = itemView.findViewById(R.id.cardArea);
            menuImage = itemView.findViewById(R.id.menuImage);
            txtFoodMenuName = itemView.findViewById(R.id.txtFoodMenuName);
            txtFoodMenuPrice = itemView.findViewById(R.id.txtFoodMenuPrice);
            txtOfferPrice = itemView.findViewById(R.id.txtOfferPrice);
        }
    }

    /**
     * Set only in the constructor and may be null, in which case a card click does nothing.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onMenuItemClickList(String menuID, int position);
    }
}

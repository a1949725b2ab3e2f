/*
 * Feeds a ListView with gas station rows for one fuel type. The list and fuel type come from the
 * constructor or setList, and setList swaps both and then redraws. getView reuses a recycled row
 * when one is given, otherwise it inflates one. newView stores the row's child views in a
 * ViewHolder tag, which bindView then reads. bindView fills the texts, picks which badge icon to
 * show from the station's best, closest and cheapest flags, and alternates the background
 * drawables on odd and even rows.
 */
package com.dorrodex.gasapp;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class GasAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Held as passed, not copied; getCount, getItem and getItemId all read it directly.
     */
    private List<GasStation> mStationsList;
    /**
     * Chooses both the price shown, through GasStation.getPrice, and the fuel label on every row.
     */
    private MainActivity.FuelType mGasType;

    private Context mContext;

    public GasAdapter(Context context, List<GasStation> result, MainActivity.FuelType gasType) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStationsList = result;
        mGasType = gasType;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mStationsList.size();
    }

    @Override
    public GasStation getItem(int position) {
        return mStationsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the station's own id, so the id stays the same when the row position changes.
        return getItem(position).getStationId();
    }


    public void setList(List<GasStation> result, MainActivity.FuelType gasType) {
        mStationsList = result;
        mGasType = gasType;
        notifyDataSetChanged();
    }


    /**
     * Binding runs on every call, including recycled rows, so each field and visibility is reset
     * from the current item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = newView(parent);
        } else {
            view = convertView;
        }
        bindView(view, position);
        return view;
    }

    /**
     * The holder is attached with setTag; bindView casts the tag back, so a row view must come
     * from here.
     */
    private View newView(ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        final View v = mInflater.inflate(R.layout.item_gas, parent, false);
        holder.stationName = (TextView) v.findViewById(R.id.station_name);
        holder.gasType = (TextView) v.findViewById(R.id.gas_type);
        holder.gasPrice = (TextView) v.findViewById(R.id.gas_price);
        holder.distance = (TextView) v.findViewById(R.id.station_distance);
        holder.stationAddres = (TextView) v.findViewById(R.id.station_addres);
        holder.closest = (TextView) v.findViewById(R.id.station_mark_question);
        holder.best = (TextView) v.findViewById(R.id.station_mark_star);
        holder.cheapest = (TextView) v.findViewById(R.id.station_mark_dollar);
        holder.stationTextLayout = (LinearLayout) v.findViewById(R.id.station_name_layout);
        v.setTag(holder);

        return v;
    }

    private void bindView(View v, int position) {
        GasStation item = getItem(position);

        ViewHolder holder = (ViewHolder) v.getTag();
        String distance;
        // Drops the last four characters, e.g. "1.25 miles" becomes "1.25 m";
        // strings of four characters or fewer are shown whole. A null distance throws.
        if (item.getDistance().length() > 4) {
            distance = item.getDistance().substring(0, item.getDistance().length() - 4);
        } else {
            distance = item.getDistance();
        }

        holder.stationName.setText(item.getStationName());
        // The price string is put into the gas_price_text resource format; a fuel type with no
        // match gives "0".
        holder.gasPrice.setText(mContext.getString(R.string.gas_price_text, item.getPrice(mGasType)));
        holder.distance.setText(distance);
        holder.gasType.setText(mGasType.getId());
        holder.stationAddres.setText(item.getAddress());

        // Best shows only the star. Closest alone shows the question mark, and cheapest alone
        // shows the dollar. Closest and cheapest together also show only the star, and no flag
        // hides all three. The star is INVISIBLE rather than GONE next to another badge, so it
        // still takes its space.
        if (item.isBest()) {
            holder.best.setVisibility(View.VISIBLE);
            holder.closest.setVisibility(View.GONE);
            holder.cheapest.setVisibility(View.GONE);
        } else if (item.isClosest() && !item.isCheapest()) {
            holder.best.setVisibility(View.INVISIBLE);
            holder.closest.setVisibility(View.VISIBLE);
            holder.cheapest.setVisibility(View.GONE);
        } else if (item.isCheapest() && !item.isClosest()) {
            holder.best.setVisibility(View.INVISIBLE);
            holder.closest.setVisibility(View.GONE);
            holder.cheapest.setVisibility(View.VISIBLE);
        } else if (item.isCheapest() && item.isClosest()) {
            holder.best.setVisibility(View.VISIBLE);
            holder.closest.setVisibility(View.GONE);
            holder.cheapest.setVisibility(View.GONE);
        } else {
            holder.best.setVisibility(View.GONE);
            holder.closest.setVisibility(View.GONE);
            holder.cheapest.setVisibility(View.GONE);
        }


        // Odd positions, e.g. 1 and 3, get the "odd" drawables, and even positions get the plain
        // ones.
        if (position % 2 != 0) {
            holder.stationTextLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_gray_odd_background));
            // setBackgroundDrawable can replace padding with the drawable's own, so the 5dp left
            // padding is set after the background.
            holder.stationTextLayout.setPadding(convertDpToPixel(5, mContext), 0, 0, 0);
            holder.gasType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_odd_background));
            holder.gasPrice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_odd_background));
            holder.distance.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_odd_background));

        } else {
            holder.stationTextLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_gray_background));
            holder.stationTextLayout.setPadding(convertDpToPixel(5, mContext), 0, 0, 0);
            holder.gasType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_background));
            holder.gasPrice.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_background));
            holder.distance.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gas_text_background));
        }
    }

    /**
     * Caches child views of one row so bindView avoids findViewById on each bind.
     */
    static class ViewHolder {
        public TextView stationName;
        public TextView gasType;
        public TextView gasPrice;
        public TextView distance;
        public TextView stationAddres;
        public TextView closest;
        public TextView best;
        public TextView cheapest;
        public LinearLayout stationTextLayout;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates. For example, 5dp at 480 dpi
     * gives 15px, and 5dp at 240 dpi gives 7.5, which becomes 7.
     */
    public static int convertDpToPixel(float dp, Context context) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);

        return (int) px;
    }

}

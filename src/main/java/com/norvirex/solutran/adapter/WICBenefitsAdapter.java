package com.norvirex.solutran.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.Benefit;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Each row shows a benefit's image, description and remaining text. Once no units remain, the row
 * switches to a gray and red scheme.
 */
public final class WICBenefitsAdapter extends RecyclerView.Adapter<WICBenefitsAdapter.ViewHolder> {

    private Context context;
    private List<Benefit> benefits;
    /**
     * The item listener that is triggered when an item is clicked.
     */
    private WICBenefitItemListener benefitItemListener;

    /**
     * Creates an WICBenefitsAdapter object.
     *
     * @param context             the context
     * @param benefits            the list of benefits to be bound to the recyclerview
     * @param benefitItemListener the onclick listener for items in the list
     */
    public WICBenefitsAdapter(Context context, List<Benefit> benefits, WICBenefitItemListener benefitItemListener) {
        this.context = context;
        this.benefits = benefits;
        this.benefitItemListener = benefitItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wic_benefit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Get the current benefit
        final Benefit benefit = benefits.get(position);
        // Load image if one is provided, else use default image
        if (!TextUtils.isEmpty(benefit.getImageUrl())) {
            // Picasso shows the logo both while loading and when the load fails, so the image slot
            // is never blank.
            Picasso.with(holder.benefitImageView.getContext())
                    .load(benefit.getImageUrl())
                    .placeholder(R.drawable.ic_dashboard_logo)
                    .error(R.drawable.ic_dashboard_logo)
                    .into(holder.benefitImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // gray scale if empty
                            if (benefit.getAvailableUnits() == 0d) {
                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0);
                                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                holder.benefitImageView.setColorFilter(filter);
                            } else {
                                holder.benefitImageView.setColorFilter(null);
                            }
                        }

                        @Override
                        public void onError() {
                            // A failed load shows the logo without the gray filter, whatever the
                            // remaining units.
                            holder.benefitImageView.setColorFilter(null);
                        }
                    });

        } else {
            Picasso.with(holder.benefitImageView.getContext()).cancelRequest(holder.benefitImageView);
            holder.benefitImageView.setColorFilter(null);
            holder.benefitImageView.setImageResource(R.drawable.ic_dashboard_logo);
        }
        holder.titleTextView.setText(benefit.getDescription());
        // Update available text
        holder.availableTextView.setText(benefit.getRemainingText(context));

        // Set the benefit color scheme depending  on benefit's available units
        if (benefit.getAvailableUnits() == 0d) {
            holder.itemlinearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_three));
            holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.benefit_circular_progress_bar_red));
            holder.availableTextView.setTextColor(ContextCompat.getColor(context, R.color.lipstick_two));
        } else {
            holder.itemlinearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.benefit_circular_progress_bar));
            // Progress is the share of issued units already used, as a percent rounded up. Counted
            // as decimals, 8 issued and 3 available give ceil(5 / 8 * 100) = ceil(62.5) = 63.
            int usedPercent = (int) Math.ceil(((benefit.getTotalIssuedUnits() - benefit.getAvailableUnits()) / benefit.getTotalIssuedUnits()) * 100.0);
            holder.progressBar.setProgress(usedPercent);
            holder.availableTextView.setTextColor(ContextCompat.getColor(context, R.color.charcoal_grey_two));
        }
        // The listener is set again on every bind, so a recycled row reports the benefit it shows
        // now. benefitItemListener must be non-null by the time a row is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notify the listener of the clicked benefit
                benefitItemListener.onItemClicked(benefit);
            }
        });
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    /**
     * ViewHolder represent a row in the adapter
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemlinearLayout;

        ProgressBar progressBar;

        ImageView benefitImageView;

        TextView titleTextView;

        TextView availableTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Listener for clicks on items in the list
     */
    public interface WICBenefitItemListener {
        /**
         * Indicates a benefit was just clicked
         *
         * @param benefit the clicked benefit
         */
        void onItemClicked(Benefit benefit);
    }
}

/*
 * Handles a tap on one price row of the adviser purchase screen. It records the chosen price id on
 * the activity, clears the selected state of every row's price text, and then selects the tapped
 * row's own text, so exactly one row shows as selected.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserBuyActivity;
import com.torlavia.client.bean.AadviserPrice;

/**
 * Selects one service package: marks its button and unmarks the others in the list.
 */
public class PriceClickListener implements View.OnClickListener {
	final AdviserBuyActivity activity;
	final LinearLayout layout;
	final TextView text;
	final AadviserPrice price;

	public PriceClickListener(AdviserBuyActivity activity, LinearLayout layout, TextView text, AadviserPrice price) {
		this.activity = activity;
		this.layout = layout;
		this.text = text;
		this.price = price;
	}

	@Override
	public void onClick(View v) {
		AdviserBuyActivity.setSelectedPriceId(activity, price.id);
		// Children without an adviser_price_text view are skipped by the null check. The tapped
		// text is unselected here too, then selected again below.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View other = layout.getChildAt(i).findViewById(R.id.adviser_price_text);
			if (other != null) {
				other.setSelected(false);
			}
		}
		text.setSelected(true);
	}
}

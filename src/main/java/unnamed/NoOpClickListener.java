package unnamed;

import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;

/**
 * Click handler with an empty body; attaching it makes a view clickable while doing nothing on
 * click.
 */
public class NoOpClickListener implements View.OnClickListener {
	final MainProblemActivity activity;
	public NoOpClickListener(MainProblemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {}

}

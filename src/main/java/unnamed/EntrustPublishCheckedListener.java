package unnamed;

import android.widget.CompoundButton;

import com.torlavia.client.activity.EntrustPublishActivity;

/**
 * Makes the publish screen's agree checkbox clickable only while the watched button is checked;
 * unchecking locks the agree box in whatever state it holds.
 */
public class EntrustPublishCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final EntrustPublishActivity activity;
	public EntrustPublishCheckedListener(EntrustPublishActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(isChecked){
			EntrustPublishActivity.getAgreeCheckBox(activity).setClickable(true);
		}else{
			EntrustPublishActivity.getAgreeCheckBox(activity).setClickable(false);
		}
	}
}

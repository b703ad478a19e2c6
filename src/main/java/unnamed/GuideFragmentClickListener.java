/*
 * Click listener that leaves the guide screen: any click starts MainActivity from the fragment's
 * activity and then finishes that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.fragment.GuideFragment;

public class GuideFragmentClickListener implements View.OnClickListener{
    final GuideFragment fragment;
    
    public GuideFragmentClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already at the top of the task
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.getActivity().startActivity(intent);
        // Finishing after startActivity removes the guide activity, so Back from MainActivity does
        // not return to it.
        fragment.getActivity().finish();
    }
}

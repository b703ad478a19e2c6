/*
 * Opens UserTop3Activity from the fragment's activity on click, passing a subtab value of 1
 * through SchemaUtil.redirect; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.SchemaUtil;

public class Top3ClickListener implements View.OnClickListener
{
    final MainHomeFragment fragment;

    public Top3ClickListener(MainHomeFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SchemaUtil.redirect(fragment.getActivity(), UserTop3Activity.class,
                "subtab", 1);
    }
}

/*
 * On click, if the clicked view is a TagView, sets its text to TagView.getProcessMsg(). It acts on
 * the clicked view, not on the TagView given at construction.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.widget.TagView;

public class TagViewClickListener implements View.OnClickListener {

	final TagView view;
	public TagViewClickListener(TagView host) {
		view = host;
	}
	
	@Override
	public void onClick(View v) {
		if(v!=null&&v instanceof TagView){
			((TagView)v).setText(TagView.getProcessMsg());
		}
	}

}
